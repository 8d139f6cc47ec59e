/*
 * Pages through quote rows for Room's paging library. LimitOffsetDataSource runs the given query
 * with LIMIT and OFFSET for each page and passes that page's cursor to convertRows. The table
 * names given here decide which writes invalidate the source.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import com.welvonix.model.Quote;

import java.util.ArrayList;
import java.util.List;

public class QuoteDataSource extends LimitOffsetDataSource<Quote> {
    // The factory that creates this source is passed in but not used
    public QuoteDataSource(DataSource.Factory<Integer, Quote> factory, RoomDatabase db, RoomSQLiteQuery sqLiteQuery, boolean inTransaction, String... tables) {
        super(db, sqLiteQuery, inTransaction, tables);
    }

    /**
     * Walks the cursor from its start to its end, so each row of the page becomes one Quote.
     * Columns are found by name, and the list is presized to the page's row count.
     */
    @Override
    public List<Quote> convertRows(Cursor cursor) {
        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int quoteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "quote");
        ArrayList<Quote> queryResult = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            long id = cursor.getLong(idColumn);
            String quote = cursor.getString(quoteColumn);
            queryResult.add(new Quote(id, quote));
        }
        return queryResult;
    }
}
