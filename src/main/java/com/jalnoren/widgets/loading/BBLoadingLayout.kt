package com.jalnoren.widgets.loading

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalnoren.utils.frameanimation.FrameAnimationPlayer
import com.jalnoren.utils.frameanimation.FrameAnimator
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * Loading overlay: loops a frame animation (an array resource of drawables) while shown; hiding
 * stops the animation, and the stop event (LoadingAnimationCallback) takes the overlay away.
 */
class BBLoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val imageView = ImageView(context)
    private var player: FrameAnimationPlayer? = null

    init {
        addView(imageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = View.GONE
    }

    fun showLoading(frameArrayRes: Int, frameRate: Int) {
        player?.release()
        visibility = View.VISIBLE
        player = FrameAnimator.createPlayer(imageView, frameArrayRes, frameRate).apply {
            setLooping(true)
            setAnimationListener(LoadingAnimationCallback(this@BBLoadingLayout))
            start()
        }
    }

    fun hideLoading() {
        player?.stop()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player?.release()
    }

    companion object {
        const val TAG = "BBLoadingLayout_TAG"

        fun log(msg: String) {
            LogUtil.d(TAG, msg)
        }

        fun printLog(layout: BBLoadingLayout, msg: String) {
            LogUtil.d(TAG, "${Integer.toHexString(System.identityHashCode(layout))} $msg")
        }

        fun handleAnimationStopped(layout: BBLoadingLayout) {
            layout.player?.release()
            layout.player = null
            layout.visibility = View.GONE
        }
    }
}
