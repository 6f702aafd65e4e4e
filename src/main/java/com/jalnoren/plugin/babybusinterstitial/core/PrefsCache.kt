package com.jalnoren.plugin.babybusinterstitial.core

import com.ralbetec.jalnoren.base.sp.DefaultSpUtil

/**
 * The own interstitial's stored state: how often each ad (by app key) was shown, as text.
 */
object PrefsCache {
    private const val SHOW_COUNT = "jalnoren_interstitial_show_"

    fun getShowCount(appKey: String): String = DefaultSpUtil.getInstance().getString(SHOW_COUNT + appKey, "0")

    fun setShowCount(appKey: String, count: String) {
        DefaultSpUtil.getInstance().putString(SHOW_COUNT + appKey, count)
    }

    fun resetShowCount(appKey: String) {
        DefaultSpUtil.getInstance().remove(SHOW_COUNT + appKey)
    }
}
