package com.welvonix.model

data class Quote(val id: Long, val quote: String?)

/**
 * A quote as the server sends it, with the ids of the signs it belongs to.
 */
data class QuoteApi(val id: Long, val quote: String, val signIds: List<Int>)

data class QuoteSignJoin(val quoteId: Long, val signId: Long)
