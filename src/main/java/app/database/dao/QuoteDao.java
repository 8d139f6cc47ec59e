package app.database.dao;

import androidx.paging.DataSource;

import com.welvonix.model.Quote;

import kotlin.coroutines.Continuation;

public interface QuoteDao {

    Object getFirstId(Continuation<? super Long> p0);

    Object insert(Quote p0, Continuation<? super Long> p1);

    Object getLatestId(Continuation<? super Long> p0);

    DataSource.Factory<Integer, Quote> getQuotesBySign(int signId);
}
