/*
 * Shows a two-dot loading animation. It inflates layout_button_loading, then slides its two dots
 * toward each other by a scaled 125 units and back, in endless 1.5 s linear sweeps. The running
 * AnimatorSet is held in animatorSet, and startAnimation cancels any earlier set before building a
 * new one, so repeated starts do not stack. Attaching to the window and visibility changes start
 * the animation, and detaching or hiding stops it.
 */
package com.ralbetec.jalnoren.eshop.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.ralbetec.jalnoren.eshop.R
import com.superdo.magina.autolayout.util.ScaleUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class ButtonLoadingView : AutoRelativeLayout {

    var animatorSet: AnimatorSet? = null
    lateinit var dotLeft: View
    lateinit var dotRight: View

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.layout_button_loading, this)
        dotLeft = findViewById(R.id.dot_left)
        dotRight = findViewById(R.id.dot_right)
    }

    @SuppressLint("Recycle")
    fun startAnimation() {
        if (animatorSet != null) {
            animatorSet!!.cancel()
            animatorSet = null
        }
        // The left dot moves right and the right dot moves left by the same distance, so their
        // motion mirrors.
        val leftDotAnimator = ObjectAnimator.ofFloat(dotLeft, "translationX", 0f, ScaleUtil.scaleSize(125))
        leftDotAnimator.interpolator = LinearInterpolator()
        leftDotAnimator.duration = 1500
        leftDotAnimator.repeatCount = ValueAnimator.INFINITE
        // REVERSE with INFINITE makes each cycle run out and back, so the set never ends unless
        // cancelled.
        leftDotAnimator.repeatMode = ValueAnimator.REVERSE
        val rightDotAnimator = ObjectAnimator.ofFloat(dotRight, "translationX", 0f, -ScaleUtil.scaleSize(125))
        rightDotAnimator.interpolator = LinearInterpolator()
        rightDotAnimator.duration = 1500
        rightDotAnimator.repeatCount = ValueAnimator.INFINITE
        rightDotAnimator.repeatMode = ValueAnimator.REVERSE
        animatorSet = AnimatorSet()
        animatorSet!!.playTogether(leftDotAnimator, rightDotAnimator)
        animatorSet!!.start()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching only starts the animation when the view is already visible. Later changes go
        // through onVisibilityChanged.
        if (visibility == View.VISIBLE) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // Stopping here ends the endless animators once the view leaves the window.
        stopAnimation()
        super.onDetachedFromWindow()
    }

    fun stopAnimation() {
        if (animatorSet != null) {
            animatorSet!!.cancel()
            animatorSet = null
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be this view or an ancestor, and the check uses that view's new
        // visibility.
        if (visibility == View.VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }
}
