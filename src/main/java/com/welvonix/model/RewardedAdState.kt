package com.welvonix.model

/**
 * Where a rewarded ad stands for the screen that offers it.
 */
sealed class RewardedAdState {
    object Init : RewardedAdState()

    data class Error(val msg: String?) : RewardedAdState()

    object AdCompleted : RewardedAdState()
}
