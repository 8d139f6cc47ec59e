/*
 * Runs HoroscopeUpdater against a local HoroscopeServer and a fresh AppDb, with ServerAddress
 * pointed at the server's port before each test. One test checks that a successful update stores
 * yesterday, today and tomorrow for sign ids 1 to 12, each row dated by its relative day. The
 * other test checks that a failed update reports ERROR and keeps the 36 stored rows.
 */
package app.data

import app.data.HoroscopeUpdater.UpdateStatus
import app.network.ServerAddress
import com.welvonix.db.AppDb
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.HoroscopeServer
import util.DateFormats
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HoroscopeUpdaterTest {
    private val db = AppDb.build(RuntimeEnvironment.getApplication())
    private val updater = HoroscopeUpdater(db.horoscopeDao())

    @Before
    fun start() {
        ServerAddress.baseUrl = "http://127.0.0.1:${HoroscopeServer.start(0)}/"
    }

    @After
    fun stop() {
        HoroscopeServer.stop()
        db.close()
    }

    /**
     * Reads the rows raw and sorted by sign and relative date, so the expected list can be built
     * in the same nested order, such as "5 -1 " followed by yesterday's date.
     */
    private fun rows() = db.openHelper.readableDatabase
        .query("SELECT sign_id, relative_date, date FROM horoscopes ORDER BY sign_id, relative_date").use {
            generateSequence { if (it.moveToNext()) "${it.getInt(0)} ${it.getInt(1)} ${it.getString(2)}" else null }.toList()
        }

    @Test
    fun updateStoresThreeDaysOfTheTwelveSigns() = runBlocking {
        assertEquals(UpdateStatus.INIT, updater.status)
        assertEquals(UpdateStatus.SUCCESS, updater.update())
        // days holds yesterday, today and tomorrow in the stored format, and index relative + 1
        // maps -1..1 onto 0..2. The check against today() confirms the middle entry.
        val days = (-1..1).map { day ->
            DateFormats.dateFormat.format(Calendar.getInstance().apply { add(Calendar.DATE, day) }.time)
        }
        assertEquals(DateFormats.today(), days[1])
        assertEquals((1..12).flatMap { sign -> (-1..1).map { "$sign $it ${days[it + 1]}" } }, rows())
    }

    @Test
    fun failedUpdateReportsErrorAndKeepsStoredRows() = runBlocking {
        updater.update()
        // Stopping the server after a good update makes the second update fail while the rows from
        // the first one remain.
        HoroscopeServer.stop()
        assertEquals(UpdateStatus.ERROR, updater.update())
        assertEquals(UpdateStatus.ERROR, updater.status)
        assertEquals(36, rows().size)
    }
}
