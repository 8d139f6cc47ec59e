package ui.quote

import androidx.paging.PagedList
import com.welvonix.model.Quote

/**
 * What the quote screen shows: the progress bar, the quotes, or the error layout.
 */
sealed class QuoteState {
    object Loading : QuoteState()
    class Success(@JvmField val pagedList: PagedList<Quote>?) : QuoteState()
    object Error : QuoteState()
}
