package ui.quote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.paging.PagedList
import com.welvonix.model.Quote

/**
 * The screen's state from the server sync status and the stored quotes: stored quotes show
 * whatever the sync does; with none, Updating is Loading, Error is Error and Success an empty list.
 */
class QuoteStateObserver(
    status: LiveData<SyncStatus>,
    pagedList: LiveData<PagedList<Quote>>
) : MediatorLiveData<QuoteState>() {

    init {
        addSource(status) { update(it, pagedList.value) }
        addSource(pagedList) { update(status.value, it) }
    }

    private fun update(status: SyncStatus?, list: PagedList<Quote>?) {
        value = when {
            list != null && list.isNotEmpty() -> QuoteState.Success(list)
            status is SyncStatus.Error -> QuoteState.Error
            status == SyncStatus.Success -> QuoteState.Success(list)
            else -> QuoteState.Loading
        }
    }
}
