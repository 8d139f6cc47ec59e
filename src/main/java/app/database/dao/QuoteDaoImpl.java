/*
 * Implements quote storage on the shared RoomDatabase. Inserts go through one reusable INSERT OR
 * REPLACE adapter inside a write transaction, and the id lookups are one-off reads.
 * getQuotesBySign returns a factory whose QuoteDataSource instances page through the quotes joined
 * to one sign.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvonix.model.Quote;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class QuoteDaoImpl implements QuoteDao {

    public final RoomDatabase __db;
    /**
     * Built once and reused; a Quote with an existing id replaces that row.
     */
    public final EntityInsertionAdapter<Quote> __insertionAdapterOfQuote;

    public QuoteDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfQuote = new EntityInsertionAdapter<Quote>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `quotes` (`id`,`quote`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Quote value) {
                stmt.bindLong(1, value.getId());
                if (value.getQuote() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getQuote());
                }
            }
        };
    }

    /**
     * The statement is bound once here and shared by every QuoteDataSource the factory creates.
     * Listing both quotes and quote_sign_join as observed tables makes a change to either one
     * invalidate the current source, so paging builds a new one. The unqualified id in ORDER BY
     * resolves to q.id, the only id column in the join, so the highest ids come first.
     */
    @Override
    public DataSource.Factory<Integer, Quote> getQuotesBySign(int signId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT q.* FROM quotes q INNER JOIN quote_sign_join qsj ON q.id = qsj.quote_id WHERE qsj.sign_id = ?  ORDER BY id DESC", 1);
        _statement.bindLong(1, signId);
        return new DataSource.Factory<Integer, Quote>() {
            @Override
            public QuoteDataSource create() {
                return new QuoteDataSource(this, QuoteDaoImpl.this.__db, _statement, false, "quotes", "quote_sign_join");
            }
        };
    }

    /**
     * Returns the SQLite row id of the written row. Because quotes.id is the table's single
     * INTEGER primary key, that row id equals the quote's id.
     */
    @Override
    public Object insert(final Quote quote, Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                QuoteDaoImpl.this.__db.beginTransaction();
                try {
                    Long rowId = Long.valueOf(QuoteDaoImpl.this.__insertionAdapterOfQuote.insertAndReturnId(quote));
                    QuoteDaoImpl.this.__db.setTransactionSuccessful();
                    return rowId;
                } finally {
                    QuoteDaoImpl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns the highest quote id, or null when the quotes table has no rows.
     */
    @Override
    public Object getLatestId(Continuation<? super Long> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM quotes ORDER BY id DESC LIMIT 1", 0);
        return CoroutinesRoom.execute(this.__db, false, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                Cursor _cursor = DBUtil.query(QuoteDaoImpl.this.__db, _statement, false, null);
                try {
                    Long _result = null;
                    if (_cursor.moveToFirst()) {
                        if (!_cursor.isNull(0)) {
                            _result = Long.valueOf(_cursor.getLong(0));
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Mirrors getLatestId with ascending order, giving the lowest id, or null when quotes is
     * empty.
     */
    @Override
    public Object getFirstId(Continuation<? super Long> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM quotes ORDER BY id ASC LIMIT 1", 0);
        return CoroutinesRoom.execute(this.__db, false, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                Cursor _cursor = DBUtil.query(QuoteDaoImpl.this.__db, _statement, false, null);
                try {
                    Long _result = null;
                    if (_cursor.moveToFirst()) {
                        if (!_cursor.isNull(0)) {
                            _result = Long.valueOf(_cursor.getLong(0));
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
