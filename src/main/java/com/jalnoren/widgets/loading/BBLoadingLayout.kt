/*
 * Holds no state of its own; everything sits in the companion. There are two log helpers under one
 * fixed tag, and a hook that hides the layout it is given when the animation stops.
 */
package com.jalnoren.widgets.loading

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * Loading overlay: the stop event of its frame animation (LoadingAnimationCallback) takes it away.
 */
class BBLoadingLayout(context: Context) : FrameLayout(context) {

    companion object {
        private const val TAG = "BBLoadingLayout_TAG"

        fun log(msg: String) {
            LogUtil.d(TAG, msg)
        }

        fun printLog(layout: BBLoadingLayout, msg: String) {
            // The identity hash, printed in hex, tells apart the log lines of different layout
            // instances.
            LogUtil.d(TAG, "${Integer.toHexString(System.identityHashCode(layout))} $msg")
        }

        fun handleAnimationStopped(layout: BBLoadingLayout) {
            // GONE, unlike INVISIBLE, also gives up the layout's space in its parent.
            layout.visibility = View.GONE
        }
    }
}
