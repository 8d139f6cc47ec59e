/*
 * Runs QuoteViewModel against a local HoroscopeServer and an AppDb built over the Robolectric
 * application, then reads the stored rows back with raw SQL. The first test follows successive
 * page syncs, a failure caused by a broken foreign key and one caused by a stopped server. The
 * second test asks for the next page while the first refresh is still running. Each test points
 * ServerAddress.baseUrl at the port that start returns, and stop() shuts the server and the
 * database after each test.
 */
package ui.quote

import android.os.Looper
import app.network.ServerAddress
import com.welvonix.db.AppDb
import com.welvonix.model.Quote
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.HoroscopeServer

@RunWith(RobolectricTestRunner::class)
class QuoteViewModelTest {
    private val db = AppDb.build(RuntimeEnvironment.getApplication())

    @After
    fun stop() {
        HoroscopeServer.stop()
        db.close()
    }

    /**
     * Returns the first column of every row as a Long, in cursor order. generateSequence ends at
     * the first null, which comes when moveToNext answers false, and use closes the cursor when
     * the block ends or throws.
     */
    private fun column(sql: String) = db.openHelper.readableDatabase.query(sql).use {
        generateSequence { if (it.moveToNext()) it.getLong(0) else null }.toList()
    }

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds plus the idling), and leaves as soon
     * as the status is no longer Updating. Each round runs what is queued on the main looper,
     * which Robolectric otherwise leaves pending. The final assert makes both a timeout and an
     * Error fail the test.
     */
    private fun waitWhileUpdating(viewModel: QuoteViewModel) {
        for (i in 0 until 500) {
            if (viewModel.status.value != SyncStatus.Updating) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(SyncStatus.Success, viewModel.status.value)
    }

    @Test
    fun quotesAndTheirSignsAreStoredPageAfterPage() = runBlocking {
        ServerAddress.baseUrl = "http://127.0.0.1:${HoroscopeServer.start(0)}/"
        // The first page comes from the refresh the view model starts itself.
        val viewModel = QuoteViewModel(db.quoteDao(), db.quoteSignJoinDao())
        waitWhileUpdating(viewModel)
        assertEquals((1L..10L).toList(), column("SELECT id FROM quotes ORDER BY id"))
        assertEquals(listOf(1L, 4L, 7L), column("SELECT sign_id FROM quote_sign_join WHERE quote_id = 1 ORDER BY sign_id"))

        assertTrue(viewModel.updateQuotesFromServer())
        assertEquals((1L..20L).toList(), column("SELECT id FROM quotes ORDER BY id"))
        assertEquals(SyncStatus.Success, viewModel.status.value)

        // Without its signs, the next page's links break the foreign key: the sync reports it and ends.
        db.openHelper.writableDatabase.execSQL("DELETE FROM signs")
        assertFalse(viewModel.updateQuotesFromServer())
        assertTrue(viewModel.status.value is SyncStatus.Error)

        HoroscopeServer.stop()
        assertFalse(viewModel.updateQuotesFromServer())
        assertTrue(viewModel.status.value is SyncStatus.Error)
    }

    @Test
    fun theEndReachedDuringASyncGetsTheNextPageOnceThatSyncSucceeds() = runBlocking {
        ServerAddress.baseUrl = "http://127.0.0.1:${HoroscopeServer.start(0)}/"
        val viewModel = QuoteViewModel(db.quoteDao(), db.quoteSignJoinDao())
        // The refresh from init is under way, so this end's own request is refused.
        viewModel.boundaryCallback.onItemAtEndLoaded(Quote(1, ""))
        waitWhileUpdating(viewModel)
        assertEquals((1L..20L).toList(), column("SELECT id FROM quotes ORDER BY id"))
    }
}
