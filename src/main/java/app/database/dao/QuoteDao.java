/*
 * Declares quote access: suspend-style id lookups and insert taking a Continuation, and a paged
 * per-sign list exposed as a DataSource.Factory.
 */
package app.database.dao;

import androidx.paging.DataSource;

import com.welvonix.model.Quote;

import kotlin.coroutines.Continuation;

public interface QuoteDao {

    Object getFirstId(Continuation<? super Long> continuation);

    Object insert(Quote quote, Continuation<? super Long> continuation);

    Object getLatestId(Continuation<? super Long> continuation);

    DataSource.Factory<Integer, Quote> getQuotesBySign(int signId);
}
