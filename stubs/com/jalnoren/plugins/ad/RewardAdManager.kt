/*
 * Stand-in for the rewarded-video ad wrapper (the ad plugin's reward video), which has no ad
 * network here: no video ever loads, so none is shown and no reward is given.
 */
package com.jalnoren.plugins.ad

import com.ralbetec.jalnoren.base.proxy.LogUtil

object RewardAdManager {
    val rewardAd = RewardAd()

    fun isLoaded(): Boolean = rewardAd.isLoaded

    class RewardAd {
        val isLoaded: Boolean
            get() = false

        fun show() {
            LogUtil.i("RewardAdManager", "no reward video loaded")
        }
    }
}
