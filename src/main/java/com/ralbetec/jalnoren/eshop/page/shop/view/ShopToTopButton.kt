/*
 * Slides a to-top box horizontally in and out by animating its translationX between two scaled
 * offsets, starting at the hidden one; show and hide share one animator field, whose running
 * animation is cancelled and replaced on each change.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.eshop.R
import com.superdo.magina.autolayout.util.ScaleUtil

class ShopToTopButton : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Lazy so the lookup runs only on the first getBox call, which comes after init has inflated
     * the layout.
     */
    private val boxLazy by lazy { findViewById<AutoRoundShadowView>(R.id.box) }

    private var shownTranslationX = ScaleUtil.scaleSize(110).toFloat()
    private var hiddenTranslationX = ScaleUtil.scaleSize(400).toFloat()

    private fun getBox() = boxLazy
    var animator: ObjectAnimator? = null

    init {
        View.inflate(context, R.layout.layout_to_top, this)
        getBox().translationX = hiddenTranslationX
    }

    /**
     * Animates from the box's current translationX, so reversing mid-slide continues from where it
     * stopped; a call while already at the target does nothing.
     */
    private fun animateTranslationX(targetX: Float) {
        if (getBox().translationX == targetX) {
            return
        }
        animator?.cancel()
        val animator = ObjectAnimator.ofFloat(getBox(), "translationX", getBox().translationX, targetX)
        animator.duration = 300
        animator.start()
        this.animator = animator
    }

    fun show() {
        animateTranslationX(shownTranslationX)
    }

    fun hide() {
        animateTranslationX(hiddenTranslationX)
    }
}
