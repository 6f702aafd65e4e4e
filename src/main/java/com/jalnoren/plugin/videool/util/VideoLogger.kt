/*
 * Both reports go through tell, which resolves the string resource once and sends that same text
 * to the debug log and to a short toast. The one instance holds no state.
 */
package com.jalnoren.plugin.videool.util

import android.content.Context
import com.jalnoren.R
import com.jalnoren.plugin.videool.LogHelper
import com.ralbetec.jalnoren.utils.ToastUtil

/**
 * Tells the user (and the log) why no video list came.
 */
class VideoLogger private constructor() {
    companion object {
        private val instance = VideoLogger()

        @JvmStatic
        fun getInstance() = instance
    }

    fun onNoNetwork(context: Context) = tell(context, R.string.network_not_available)

    fun onLoadFailed(context: Context) = tell(context, R.string.videool_load_failed)

    private fun tell(context: Context, text: Int) {
        val message = context.getString(text)
        LogHelper.debug { message }
        ToastUtil.showToastShort(message)
    }
}
