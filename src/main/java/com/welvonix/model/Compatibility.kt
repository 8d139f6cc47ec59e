package com.welvonix.model

/**
 * Compatibility of two signs, in percent, for every ordered pair (a sign with itself included).
 */
object Compatibility {
    // Rows and columns in Sign order: BELIER, TAUREAU, GEMEAUX, CANCER, LION, VIERGE, BALANCE,
    // SCORPION, SAGITTAIRE, CAPRICORNE, VERSEAU, POISSON.
    private val table = arrayOf(
        intArrayOf(75, 48, 83, 42, 93, 45, 70, 50, 95, 47, 78, 55),
        intArrayOf(48, 80, 50, 85, 58, 90, 65, 88, 40, 96, 45, 85),
        intArrayOf(83, 50, 72, 55, 88, 60, 93, 45, 80, 52, 91, 53),
        intArrayOf(42, 85, 55, 78, 62, 82, 50, 94, 44, 66, 46, 97),
        intArrayOf(93, 58, 88, 62, 80, 55, 92, 57, 96, 48, 70, 51),
        intArrayOf(45, 90, 60, 82, 55, 77, 63, 86, 49, 94, 58, 68),
        intArrayOf(70, 65, 93, 50, 92, 63, 74, 56, 86, 54, 90, 60),
        intArrayOf(50, 88, 45, 94, 57, 86, 56, 79, 52, 89, 48, 95),
        intArrayOf(95, 40, 80, 44, 96, 49, 86, 52, 76, 51, 89, 58),
        intArrayOf(47, 96, 52, 66, 48, 94, 54, 89, 51, 81, 60, 79),
        intArrayOf(78, 45, 91, 46, 70, 58, 90, 48, 89, 60, 73, 56),
        intArrayOf(55, 85, 53, 97, 51, 68, 60, 95, 58, 79, 56, 80)
    )

    val compat: Map<SignPair, Int> = Sign.values().flatMap { first ->
        Sign.values().map { second -> SignPair(first, second) to table[first.ordinal][second.ordinal] }
    }.toMap()
}
