package com.jalnoren.managers

import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * Smallest version for the ad plugins (the shop's is the full one): billing answers unpaid, so
 * nothing is purchased.
 */
object OwnPurchaseManager {
    fun recordLog(msg: String) {
        LogUtil.i("OwnPurchaseManager", msg)
    }

    fun getPurchasedList(refresh: Boolean): List<Any> = emptyList()
}
