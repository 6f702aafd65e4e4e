package com.jalnoren.base

import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * Log lines of the app's features, each marked with the feature (module) it comes from.
 */
object AppLogger {
    fun log(tag: String, msg: String?, module: String) {
        LogUtil.i(tag, "[$module] $msg")
    }
}
