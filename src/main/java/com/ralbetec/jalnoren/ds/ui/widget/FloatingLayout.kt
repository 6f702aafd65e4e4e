/*
 * Makes a draggable floating button that shrinks away when tapped. Every touch goes first to a
 * GestureDetector. Dragging moves the view by translation, and the drop point is stored in
 * DsSystemConfig. clampToParent restores that point or falls back to a default near the bottom
 * right. fold hides the view and then calls unfoldFun, and the owner calls unfold to bring it
 * back, while the folded flag stops either from running twice.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.ds.core.databinding.DsLayoutFloatingBinding
import com.ralbetec.jalnoren.ds.utils.DsSystemConfig

/**
 * Describe：可移动的悬浮控件
 */
class FloatingLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val binding: DsLayoutFloatingBinding = DsLayoutFloatingBinding.inflate(LayoutInflater.from(context), this, true)
    private val gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            Log.e("MoveLayout", "Click detected")
            fold()
            return true
        }
    })

    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    private var savedX = 0f
    private var savedY = 0f
    private var folded = false
    /**
     * Called after the shrink ends and the view is GONE.
     */
    var unfoldFun: (() -> Unit)? = null

    /**
     * Posted so that parent and view sizes are known. A stored value of 0 or less, or one beyond
     * the parent size minus half this view, is replaced and saved back. x moves to the right edge
     * and y to three heights above the bottom, e.g. a 1080 by 1920 parent and a 150 by 150 view
     * give 930 and 1470.
     */
    fun clampToParent() {
        post {
            val parentView = parent as ViewGroup
            var x = DsSystemConfig.floatingX
            var y = DsSystemConfig.floatingY

            if (x <= 0 || x > parentView.width - width / 2F) {
                x = parentView.width - width.toFloat()
                DsSystemConfig.floatingX = x
            }
            translationX = x

            if (y <= 0 || y > parentView.height - height / 2F) {
                y = parentView.height - height * 3F
                DsSystemConfig.floatingY = y
            }
            translationY = y
        }
    }

    /**
     * Repeated taps during the 100 ms shrink return here early.
     */
    private fun fold() {
        if (folded) {
            return
        }
        folded = true
        savedX = translationX
        savedY = translationY
        ObjectAnimator.ofPropertyValuesHolder(this,
            PropertyValuesHolder.ofFloat(SCALE_X, 1f, 0f),
            PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 0f)
        ).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    visibility = GONE
                    unfoldFun?.invoke()
                }
            })
            duration = 100
            start()
        }
    }

    fun unfold() {
        if (!folded) {
            return
        }
        // Re-reads the stored position, so the button reappears where it was last dropped or at
        // the default.
        clampToParent()
        folded = false
        visibility = VISIBLE
        ObjectAnimator.ofPropertyValuesHolder(this,
            PropertyValuesHolder.ofFloat(SCALE_X, 0f, 1f),
            PropertyValuesHolder.ofFloat(SCALE_Y, 0f, 1f)
        ).apply {
            duration = 100
            start()
        }
    }

    /**
     * The offset taken on DOWN keeps the finger's distance from the view constant while MOVE sets
     * the translation. Returning true claims the whole gesture, so MOVE and UP keep arriving.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchOffsetX = event.rawX - x
                touchOffsetY = event.rawY - y
            }

            MotionEvent.ACTION_MOVE -> {
                translationX = event.rawX - touchOffsetX
                translationY = event.rawY - touchOffsetY
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                DsSystemConfig.floatingX = translationX
                DsSystemConfig.floatingY = translationY
            }

            else -> {
            }
        }
        return true
    }
}
