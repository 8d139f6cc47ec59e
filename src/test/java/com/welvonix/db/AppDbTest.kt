/*
 * Tests AppDb on a Robolectric database. It covers horoscopes read per sign and relative day,
 * quotes paged by sign, and migration from a hand-built version 1 file. Each test builds the
 * database itself through AppDb.build, and tearDown closes it only if that happened. LiveData
 * queries are read through read, which pumps the main looper until a value arrives or five seconds
 * pass. DAO calls run inside runBlocking.
 */
package com.welvonix.db

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.paging.LimitOffsetDataSource
import org.robolectric.RuntimeEnvironment
import com.welvonix.model.Horoscope
import com.welvonix.model.Quote
import com.welvonix.model.QuoteSignJoin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppDbTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * lateinit because each test builds the database at its own point; the migration test builds
     * it only after writing the old file.
     */
    private lateinit var db: AppDb

    @After
    fun tearDown() {
        // Covers tests that fail before db is assigned.
        if (::db.isInitialized) db.close()
    }

    /** Room computes the value on its own threads and posts it to the main looper. */
    private fun <T> LiveData<T>.read(): T? {
        var emitted = false
        var value: T? = null
        // observeForever makes the LiveData active so its query runs. The observer sets emitted
        // even for a null value, so a query with no row still ends the wait.
        observeForever { value = it; emitted = true }
        val end = System.currentTimeMillis() + 5000
        // Sleeps briefly and drains the main looper, where the result is delivered, until a value
        // arrives or 5 s pass; on timeout null is returned.
        while (!emitted && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return value
    }

    @Test
    fun horoscopesAreReadPerSignAndDayAndDeleted() = runBlocking<Unit> {
        db = AppDb.build(context)
        val dao = db.horoscopeDao()
        // An empty table yields no date, so the result is null.
        assertNull(dao.getTodayDate())
        // Sign 1 gets a row for each relative day −1, 0 and 1, while sign 2 gets only day 0.
        dao.insertAll(listOf(
            Horoscope(1, 1, "y1", "c", -1, "2026-12-15"),
            Horoscope(2, 1, "t1", "c", 0, "2026-12-16"),
            Horoscope(3, 1, "n1", "c", 1, "2026-12-17"),
            Horoscope(4, 2, "t2", "c", 0, "2026-12-16")
        ))
        assertEquals("y1", dao.getYesterdayHoroscope(1).read()!!.title)
        assertEquals("t1", dao.getTodayHoroscope(1).read()!!.title)
        assertEquals("n1", dao.getTomorrowHoroscope(1).read()!!.title)
        assertEquals("t2", dao.getTodayHoroscope(2).read()!!.title)
        // Sign 2 has no day-1 row, so the query emits null.
        assertNull(dao.getTomorrowHoroscope(2).read())
        // Expected to be the date of the day-0 rows.
        assertEquals("2026-12-16", dao.getTodayDate())
        dao.deleteAll()
        // After deleteAll the same query emits null.
        assertNull(dao.getTodayHoroscope(1).read())
    }

    @Test
    fun quotesArePagedBySignNewestFirst() = runBlocking<Unit> {
        db = AppDb.build(context)
        val quotes = db.quoteDao()
        assertNull(quotes.getLatestId())
        assertNull(quotes.getFirstId())
        // Quotes 1 and 3 are joined to sign 5 and quote 2 to sign 6.
        for (id in 1L..3L) quotes.insert(Quote(id, "q$id"))
        db.quoteSignJoinDao().insert(QuoteSignJoin(1, 5))
        db.quoteSignJoinDao().insert(QuoteSignJoin(3, 5))
        db.quoteSignJoinDao().insert(QuoteSignJoin(2, 6))
        // The factory's data source is cast to LimitOffsetDataSource so that loadRange can read
        // positions 0 to 10 directly, off the main thread.
        val page = withContext(Dispatchers.IO) {
            (quotes.getQuotesBySign(5).create() as LimitOffsetDataSource<Quote>).loadRange(0, 10)
        }
        // Only sign 5's quotes come back, highest id first: 3, then 1.
        assertEquals(listOf(3L, 1L), page.map { it.id })
        // getLatestId and getFirstId return the highest and lowest ids, 3 and 1.
        assertEquals(3L, quotes.getLatestId())
        assertEquals(1L, quotes.getFirstId())
    }

    @Test
    fun versionOneDatabaseMigratesKeepingHoroscopes() = runBlocking<Unit> {
        // Writes a version 1 file, with the horoscopes table and its unique sign/relative-day
        // index, at the path AppDb is expected to open, before the database is built.
        val file = context.getDatabasePath("horoscope.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `horoscopes` (`id` INTEGER NOT NULL, `sign_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `relative_date` INTEGER NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`id`))")
            it.execSQL("CREATE UNIQUE INDEX `index_horoscopes_sign_id_relative_date` ON `horoscopes` (`sign_id`, `relative_date`)")
            it.execSQL("INSERT INTO horoscopes VALUES (7, 4, 'kept', 'c', 0, '2026-12-16')")
            // User version 1 makes Room migrate the file when AppDb.build opens it.
            it.version = 1
        }
        db = AppDb.build(context)
        // The row written before the migration must survive it.
        assertEquals("kept", db.horoscopeDao().getTodayHoroscope(4).read()!!.title)
        // After migration a signs table exists and holds 12 rows.
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM signs").use {
            it.moveToFirst()
            assertEquals(12, it.getInt(0))
        }
    }
}
