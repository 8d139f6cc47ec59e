/*
 * Keeps a local quote store in step with the network quote API. A run asks for the page after the
 * newest stored id, writes each quote and its sign links on the IO dispatcher, and reports
 * progress through status. A run starts when the view model is created, and another when the paged
 * list reaches its last item. The Updating status makes any second run that starts while one is
 * active return false at once.
 */
package ui.quote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.database.dao.QuoteDao
import app.database.dao.QuoteSignJoinDao
import logging.Logger
import app.network.QuoteSource
import com.welvonix.model.Quote
import com.welvonix.model.QuoteApi
import com.welvonix.model.QuoteSignJoin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.UnknownHostException

class QuoteViewModel(
        val quoteDao: QuoteDao,
        private val quoteSignJoinDao: QuoteSignJoinDao
) : ViewModel() {

    inner class BoundaryCallback : PagedList.BoundaryCallback<Quote>() {

        override fun onItemAtEndLoaded(itemAtEnd: Quote) {
            if (!loadingMore) {
                viewModelScope.launch {
                    // A sync already in progress would refuse this request, so the flag lets that
                    // sync start one more run after it finishes.
                    if (status.value == SyncStatus.Updating) endReachedWhileUpdating = true
                    updateQuotesFromServer()
                }
            }
        }

        override fun onZeroItemsLoaded() = Unit

        override fun onItemAtFrontLoaded(itemAtFront: Quote) = Unit

    }

    var loadingMore = false

    /**
     * Set when the end of the list is reached during a sync, whose refusal would lose that request.
     */
    private var endReachedWhileUpdating = false

    private val mutableStatus = MutableLiveData<SyncStatus>()
    val status: LiveData<SyncStatus> = mutableStatus

    init {
        refreshQuotes()
    }

    val boundaryCallback = BoundaryCallback()

    /**
     * A null id means nothing is stored yet, so the first page is requested.
     */
    suspend fun getQuotes(lastQuoteId: Long?): List<QuoteApi> {
        return if (lastQuoteId == null)
            QuoteSource.api.getQuotes()
        else
            QuoteSource.api.getQuotes(lastQuoteId)
    }

    /**
     * Each quote is inserted first, then one join row for each of its sign ids.
     */
    suspend fun saveQuotes(quotes: List<QuoteApi>) {
        withContext(Dispatchers.IO) {
            quotes.forEach { quoteApi ->
                quoteDao.insert(Quote(quoteApi.id, quoteApi.quote))

                quoteApi.signIds.forEach { signId ->
                    quoteSignJoinDao.insert(QuoteSignJoin(quoteApi.id, signId.toLong()))
                }
            }
        }
    }

    suspend fun updateQuotesFromServer(): Boolean {

        // The check and the set below happen with no suspension between them, so two runs on the
        // main dispatcher cannot both get past here.
        if (status.value == SyncStatus.Updating) {
            Logger.log("Already updating")
            return false
        }

        mutableStatus.value = SyncStatus.Updating
        // Cleared here so only end-of-list requests made during this run cause a rerun.
        endReachedWhileUpdating = false

        val lastId = quoteDao.getLatestId()

        val quotes = try {
            getQuotes(lastId)
        } catch (e: Exception) {
            // A host lookup failure is not logged, but it is still reported as an Error status.
            if (e !is UnknownHostException) {
                Logger.logError(e)
            }
            mutableStatus.value = SyncStatus.Error(e.message)
            return false
        }

        try {
            saveQuotes(quotes)
        } catch (e: Exception) {
            Logger.logError(e)
            mutableStatus.value = SyncStatus.Error(e.message)
            return false
        }

        // Status becomes Success before any rerun, so the new run passes the guard and asks for
        // the page after the newest saved id.
        mutableStatus.value = SyncStatus.Success
        // An empty page means the end has nothing more to ask for.
        if (endReachedWhileUpdating && quotes.isNotEmpty()) refreshQuotes()
        return true
    }

    /**
     * The returned Job lets a caller wait for or cancel the run.
     */
    fun refreshQuotes(): Job {
        return viewModelScope.launch {
            updateQuotesFromServer()
        }
    }
}
