package com.jalnoren.plugins.pao

import com.jalnoren.plugin.rate.PluginRate
import com.jalnoren.plugin.rate.manager.RateReviewManager
import com.jalnoren.utils.CacheStore
import com.ralbetec.jalnoren.base.BaseHelper

/**
 * The rate dialog of this build: the store's in-app review. Once a review flow has ended the user
 * counts as having acted on it.
 */
object RatePao {
    private const val KEY_OPERATED = "RATE_OPERATED_TIME"

    @JvmStatic
    fun hasOperated(): Boolean = CacheStore.getLong(KEY_OPERATED, 0L) > 0L

    @JvmStatic
    fun showRateDialog(source: String) {
        RateReviewManager().launchGoogleReview(BaseHelper.getApplication()) {
            CacheStore.put(KEY_OPERATED, System.currentTimeMillis())
            PluginRate.showLog("评价结束 $source")
        }
    }
}
