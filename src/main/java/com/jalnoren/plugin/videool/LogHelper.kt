package com.jalnoren.plugin.videool

import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * Debug lines of the online video plugin; the text is built only in debug builds.
 */
object LogHelper {
    private const val TAG = "VideoOl"

    fun debug(message: () -> String) {
        if (CacheConfig.isDebug()) {
            LogUtil.d(TAG, message())
        }
    }
}
