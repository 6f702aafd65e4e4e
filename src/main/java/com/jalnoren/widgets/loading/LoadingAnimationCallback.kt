/*
 * Forwards frame-animation events to a BBLoadingLayout. Every event is logged through the layout's
 * static printLog, but only a stop also calls handleAnimationStopped.
 */
package com.jalnoren.widgets.loading

import android.graphics.Bitmap
import com.jalnoren.utils.frameanimation.FrameAnimator.AnimationListener

/**
 * @Description: 加载动画回调
 */
class LoadingAnimationCallback : AnimationListener {

    private val layout: BBLoadingLayout

    constructor(layout: BBLoadingLayout) {
        this.layout = layout
    }

    override fun AnimationStopped() {
        BBLoadingLayout.printLog(layout, "AnimationStopped")
        BBLoadingLayout.handleAnimationStopped(layout)
    }

    override fun onAnimationRepeat() {
        BBLoadingLayout.printLog(layout, "onAnimationRepeat")
    }

    override fun onUpdate(frame: Int, bitmap: Bitmap?) {
        BBLoadingLayout.printLog(layout, "onUpdate")
    }
}
