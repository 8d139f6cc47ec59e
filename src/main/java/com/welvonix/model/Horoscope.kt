package com.welvonix.model

/**
 * One row of the horoscopes table; relativeDate is -1 for yesterday, 0 for today, 1 for tomorrow.
 */
data class Horoscope(
    val id: Long,
    val signId: Int,
    val title: String?,
    val content: String?,
    val relativeDate: Int,
    val date: String?
)

enum class HoroscopeDate { YESTERDAY, TODAY, TOMORROW }
