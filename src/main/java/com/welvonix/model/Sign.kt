/*
 * Defines the twelve signs, each with its database id and resource ids for its name, date range
 * and icon; fromId turns a stored id back into its constant.
 */
package com.welvonix.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.welvonix.R

/**
 * The twelve signs; each id is the one the signs table holds.
 */
enum class Sign(
    val id: Int,
    @StringRes val sign: Int,
    @StringRes val dateRange: Int,
    @DrawableRes val icon: Int
) {
    /**
     * Order matters as well as the ids: each ordinal is one less than its id, Compatibility
     * indexes its table by ordinal, and lists built from values() show the signs in this order.
     */
    BELIER(1, R.string.sign_belier, R.string.date_range_belier, R.drawable.ic_sign_belier),
    TAUREAU(2, R.string.sign_taureau, R.string.date_range_taureau, R.drawable.ic_sign_taureau),
    GEMEAUX(3, R.string.sign_gemeaux, R.string.date_range_gemeaux, R.drawable.ic_sign_gemeaux),
    CANCER(4, R.string.sign_cancer, R.string.date_range_cancer, R.drawable.ic_sign_cancer),
    LION(5, R.string.sign_lion, R.string.date_range_lion, R.drawable.ic_sign_lion),
    VIERGE(6, R.string.sign_vierge, R.string.date_range_vierge, R.drawable.ic_sign_vierge),
    BALANCE(7, R.string.sign_balance, R.string.date_range_balance, R.drawable.ic_sign_balance),
    SCORPION(8, R.string.sign_scorpion, R.string.date_range_scorpion, R.drawable.ic_sign_scorpion),
    SAGITTAIRE(9, R.string.sign_sagittaire, R.string.date_range_sagittaire, R.drawable.ic_sign_sagittaire),
    CAPRICORNE(10, R.string.sign_capricorne, R.string.date_range_capricorne, R.drawable.ic_sign_capricorne),
    VERSEAU(11, R.string.sign_verseau, R.string.date_range_verseau, R.drawable.ic_sign_verseau),
    POISSON(12, R.string.sign_poisson, R.string.date_range_poisson, R.drawable.ic_sign_poisson);

    companion object {
        @JvmStatic
        fun fromId(id: Int): Sign? = values().firstOrNull { it.id == id }
    }
}
