package com.welvonix.model

import com.android.billingclient.api.SkuDetails

/**
 * What the premium screen shows: the offer (with the subscription's details once loaded) or the
 * active premium.
 */
sealed class PremiumState {
    data class NotPremium(val premiumDetails: SkuDetails?) : PremiumState()

    object Premium : PremiumState()
}
