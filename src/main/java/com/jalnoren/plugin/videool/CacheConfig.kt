package com.jalnoren.plugin.videool

import com.ralbetec.jalnoren.base.BaseHelper

/**
 * Settings of the online video cache.
 */
object CacheConfig {
    /** Debug builds let cached play urls expire sooner. */
    fun isDebug(): Boolean = BaseHelper.isDebugMode()
}
