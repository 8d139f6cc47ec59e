/*
 * Declares one suspend-style insert that links a quote to a sign.
 */
package app.database.dao;

import com.welvonix.model.QuoteSignJoin;

import kotlin.coroutines.Continuation;

public interface QuoteSignJoinDao {
    Object insert(QuoteSignJoin quoteSignJoin, Continuation<? super Long> continuation);
}
