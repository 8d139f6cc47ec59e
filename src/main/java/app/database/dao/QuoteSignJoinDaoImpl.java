/*
 * Stores quote-to-sign links on the shared RoomDatabase, through one reusable insertion adapter
 * run inside a write transaction for each insert.
 */
package app.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvonix.model.QuoteSignJoin;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class QuoteSignJoinDaoImpl implements QuoteSignJoinDao {

    public final RoomDatabase __db;
    /**
     * The pair (quote_id, sign_id) is the primary key, so inserting an existing pair replaces that
     * row instead of failing.
     */
    public final EntityInsertionAdapter<QuoteSignJoin> __insertionAdapterOfQuoteSignJoin;

    public QuoteSignJoinDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfQuoteSignJoin = new EntityInsertionAdapter<QuoteSignJoin>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `quote_sign_join` (`quote_id`,`sign_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QuoteSignJoin value) {
                stmt.bindLong(1, value.getQuoteId());
                stmt.bindLong(2, value.getSignId());
            }
        };
    }

    /**
     * The returned value is SQLite's internal rowid. Because quote_sign_join has a composite key,
     * that rowid is neither the quote id nor the sign id. Both ids must name existing quotes and
     * signs rows to satisfy the table's foreign keys.
     */
    @Override
    public Object insert(final QuoteSignJoin quoteSignJoin, Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                QuoteSignJoinDaoImpl.this.__db.beginTransaction();
                try {
                    Long rowId = Long.valueOf(QuoteSignJoinDaoImpl.this.__insertionAdapterOfQuoteSignJoin.insertAndReturnId(quoteSignJoin));
                    QuoteSignJoinDaoImpl.this.__db.setTransactionSuccessful();
                    return rowId;
                } finally {
                    QuoteSignJoinDaoImpl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }
}
