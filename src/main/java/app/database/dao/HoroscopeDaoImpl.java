/*
 * Implements the horoscope queries against the horoscopes table of a shared RoomDatabase. Writes
 * go through one insertion adapter and one reusable delete statement, both built in the
 * constructor. Each write runs in its own transaction through CoroutinesRoom, which resumes the
 * caller's Continuation when the work finishes. The three per-sign lookups return LiveData
 * registered with the invalidation tracker on horoscopes. After a committed insertAll or
 * deleteAll, any active lookup requeries and emits the new row, or null when none matches.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvonix.model.Horoscope;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class HoroscopeDaoImpl implements HoroscopeDao {

    /**
     * The database that every query and statement here runs on; the adapter and the delete
     * statement are bound to it at construction.
     */
    public final RoomDatabase __db;
    /**
     * Prepared once and reused for every insertAll. INSERT OR REPLACE means a Horoscope whose id
     * already exists overwrites that row instead of failing.
     */
    public final EntityInsertionAdapter<Horoscope> __insertionAdapterOfHoroscope;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public HoroscopeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHoroscope = new EntityInsertionAdapter<Horoscope>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `horoscopes` (`id`,`sign_id`,`title`,`content`,`relative_date`,`date`) VALUES (?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column list in createQuery: id 1, sign_id 2,
            // title 3, content 4, relative_date 5, date 6. Reordering either side shifts values
            // into the wrong columns. The three text fields may be null and then bind SQL NULL;
            // the numeric fields are bound as longs.
            @Override
            public void bind(SupportSQLiteStatement stmt, Horoscope value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getSignId());
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getContent());
                }
                stmt.bindLong(5, value.getRelativeDate());
                if (value.getDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDate());
                }
            }
        };
        // Hands out one compiled DELETE for reuse, so deleteAll must acquire it and release it
        // back on each call.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM horoscopes";
            }
        };
    }

    /**
     * Returns the date text of one row whose relative_date is 0, or null if there is none; LIMIT 1
     * with no ORDER BY leaves open which row is read when several exist. The Object result is
     * either the value or Kotlin's suspended marker, with the real value delivered through
     * $completion. The false flag runs the read outside a transaction.
     */
    @Override
    public Object getTodayDate(Continuation<? super String> $completion) {
        // A fresh query object is taken from Room's pool on each call and released in the finally
        // below once its single run is done.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT date FROM horoscopes WHERE relative_date = 0 LIMIT 1", 0);
        return CoroutinesRoom.execute(this.__db, false, new Callable<String>() {
            @Override
            public String call() throws Exception {
                Cursor _cursor = DBUtil.query(HoroscopeDaoImpl.this.__db, _statement, false, null);
                try {
                    return _cursor.moveToFirst() ? _cursor.getString(0) : null;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Watches the row for signId with relative_date 0, rerunning call() whenever the horoscopes
     * table is invalidated while observed. If several rows match, only the cursor's first row is
     * used.
     */
    @Override
    public LiveData<Horoscope> getTodayHoroscope(int signId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM horoscopes WHERE sign_id = ? AND relative_date = 0", 1);
        _statement.bindLong(1, signId);
        // Because call() can run many times over the LiveData's life, the bound statement is kept
        // and released only when the Callable is finalized, not after each query.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"horoscopes"}, false, new Callable<Horoscope>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public Horoscope call() throws Exception {
                Cursor _cursor = DBUtil.query(HoroscopeDaoImpl.this.__db, _statement, false, null);
                try {
                    // Columns are found by name, so the order in which SELECT * returns them does
                    // not matter; a missing column throws here rather than reading a wrong value.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfSignId = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    int _cursorIndexOfRelativeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_date");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    // Stays null when no row matches, so observers receive null, for example right
                    // after deleteAll.
                    Horoscope _result = null;
                    if (_cursor.moveToFirst()) {
                        _result = new Horoscope(_cursor.getLong(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfSignId), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfContent), _cursor.getInt(_cursorIndexOfRelativeDate), _cursor.getString(_cursorIndexOfDate));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Same lookup as getTodayHoroscope but selects relative_date = 1. The row mapping is
     * duplicated across all three lookups, so a column change needs the same edit in each.
     */
    @Override
    public LiveData<Horoscope> getTomorrowHoroscope(int signId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM horoscopes WHERE sign_id = ? AND relative_date = 1", 1);
        _statement.bindLong(1, signId);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"horoscopes"}, false, new Callable<Horoscope>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public Horoscope call() throws Exception {
                Cursor _cursor = DBUtil.query(HoroscopeDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfSignId = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    int _cursorIndexOfRelativeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_date");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    Horoscope _result = null;
                    if (_cursor.moveToFirst()) {
                        _result = new Horoscope(_cursor.getLong(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfSignId), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfContent), _cursor.getInt(_cursorIndexOfRelativeDate), _cursor.getString(_cursorIndexOfDate));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Same lookup as the other two but selects relative_date = -1.
     */
    @Override
    public LiveData<Horoscope> getYesterdayHoroscope(int signId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM horoscopes WHERE sign_id = ? AND relative_date = -1", 1);
        _statement.bindLong(1, signId);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"horoscopes"}, false, new Callable<Horoscope>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public Horoscope call() throws Exception {
                Cursor _cursor = DBUtil.query(HoroscopeDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfSignId = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    int _cursorIndexOfRelativeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_date");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    Horoscope _result = null;
                    if (_cursor.moveToFirst()) {
                        _result = new Horoscope(_cursor.getLong(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfSignId), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfContent), _cursor.getInt(_cursorIndexOfRelativeDate), _cursor.getString(_cursorIndexOfDate));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Inserts every Horoscope in list in one transaction. If any insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. The true
     * flag marks this as a write, so CoroutinesRoom runs it on Room's transaction executor.
     */
    @Override
    public Object insertAll(final List<Horoscope> list, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                HoroscopeDaoImpl.this.__db.beginTransaction();
                try {
                    // Each element reuses the adapter's compiled statement; an empty list commits
                    // an empty transaction and changes no rows.
                    HoroscopeDaoImpl.this.__insertionAdapterOfHoroscope.insert(list);
                    HoroscopeDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HoroscopeDaoImpl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Removes every horoscope row in one write transaction. The resulting invalidation makes
     * active lookups emit null.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired before the transaction starts and released inside finally after it
                // ends, so the shared statement returns to the pool even when the delete throws.
                SupportSQLiteStatement _stmt = HoroscopeDaoImpl.this.__preparedStmtOfDeleteAll.acquire();
                HoroscopeDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    HoroscopeDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HoroscopeDaoImpl.this.__db.endTransaction();
                    HoroscopeDaoImpl.this.__preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, $completion);
    }
}
