/*
 * A Scroller that ignores the requested duration and eases out along a quintic curve.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class QuintScroller(
    context: Context, interpolator: Interpolator = DEFAULT_INTERPOLATOR) : Scroller(context, interpolator) {

    private val scrollDuration = 600

    companion object {

        private val DEFAULT_INTERPOLATOR = Interpolator { t ->
            var t = t
            t -= 1.0f
            // (t−1)^5 + 1 is 0 at t=0 and 1 at t=1, and is already 0.96875 at t=0.5, so the motion
            // slows sharply toward the end.
            t * t * t * t * t + 1f
        }
    }

    // always scrolls with a fixed duration
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }
}
