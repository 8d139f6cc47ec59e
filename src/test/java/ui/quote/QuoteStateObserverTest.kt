/*
 * Checks how a QuoteStateObserver folds a sync status and a paged quote list into one QuoteState.
 * With no list set, Updating gives Loading and an error gives Error. Once the list holds quotes,
 * every status gives Success with that same list.
 */
package ui.quote

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import com.welvonix.model.Quote
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuoteStateObserverTest {
    /**
     * Builds a PagedList over the given ids, each as Quote(id, "q" + id), with a page size of 10;
     * loadRange gives nothing, so the initial load holds every item. Running notify and fetch on
     * the calling thread lets build() finish that load before it returns.
     */
    private fun pagedList(vararg ids: Long) = PagedList.Builder(object : PositionalDataSource<Quote>() {
        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Quote>) =
            callback.onResult(ids.map { Quote(it, "q$it") }, 0, ids.size)

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Quote>) =
            callback.onResult(emptyList())
    }, 10).setNotifyExecutor { it.run() }.setFetchExecutor { it.run() }.build()

    @Test
    fun eachStatusMapsToItsStateAndStoredQuotesStayShown() {
        val status = MutableLiveData<SyncStatus>()
        val list = MutableLiveData<PagedList<Quote>>()
        val state = QuoteStateObserver(status, list).apply { observeForever {} }

        status.value = SyncStatus.Updating
        assertSame(QuoteState.Loading, state.value)
        status.value = SyncStatus.Error("hors ligne")
        assertSame(QuoteState.Error, state.value)
        val empty = pagedList()
        list.value = empty
        status.value = SyncStatus.Success
        assertSame(empty, (state.value as QuoteState.Success).pagedList)

        val quotes = pagedList(2, 1)
        list.value = quotes
        for (value in listOf(SyncStatus.Updating, SyncStatus.Error(null), SyncStatus.Success)) {
            status.value = value
            assertSame(quotes, (state.value as QuoteState.Success).pagedList)
        }
    }
}
