package com.ralbetec.jalnoren.pc.core.helper

import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil

object LogHelper {
    /**
     * The message is built only when logging is on.
     */
    fun i(msg: () -> String) {
        if (BaseHelper.isLogEnabled()) {
            LogUtil.i("ParentCenter", msg())
        }
    }
}
