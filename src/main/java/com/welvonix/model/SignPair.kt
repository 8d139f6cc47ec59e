package com.welvonix.model

/**
 * An ordered pair of signs, the key of the compatibility table.
 */
data class SignPair(val first: Sign, val second: Sign)
