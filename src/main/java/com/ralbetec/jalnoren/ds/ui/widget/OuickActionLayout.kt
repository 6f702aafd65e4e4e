/*
 * Shows a floating, draggable debug panel that lists DebugPanel's widget items and scales itself
 * in and out. show() cancels any pending hide and reloads the list. After layout it centres the
 * panel on the given point, clamped inside the parent, and scales it up from zero. hide() scales
 * it down, then sets it GONE and calls foldFun. Dragging moves the panel by translation, and on
 * release the drag distance is added to the floating position stored in DsSystemConfig.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralbetec.jalnoren.ds.DebugPanel
import com.ralbetec.jalnoren.ds.core.databinding.DsLayoutQuickActionBinding
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import com.ralbetec.jalnoren.ds.utils.DsSystemConfig
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class OuickActionLayout(context: Context, attrs: AttributeSet?) :
    AutoRelativeLayout(context, attrs) {
    /**
     * Screen position of the finger at ACTION_DOWN. On release it is subtracted from the final
     * position to get the drag distance.
     */
    var rawX = 0f
    var rawY = 0f
    private var posX = 0f
    private var posY = 0f
    var layAlpha = 0f
    var foldFun: (() -> Unit)? = null

    /**
     * Offset of the finger from the panel's x and y at ACTION_DOWN. During a move it is kept
     * constant, so the finger stays on the same spot of the panel.
     */
    private var touchX: Float = 0f
    private var touchY: Float = 0f

    private val binding =
        DsLayoutQuickActionBinding.inflate(LayoutInflater.from(context), this, true)

    private var adapter: CommonAdapter? = null

    /**
     * The hide animation currently allowed to finish. Its end listener acts only while this still
     * refers to it, which lets show() cancel a hide without the panel then going GONE.
     */
    private var hideAnimator: Animator? = null

    init {
        layAlpha = 1f
        // The adapter field is initialised to null before init runs, so this branch always runs on
        // construction.
        if (adapter == null) {
            adapter = CommonAdapter(mutableListOf<Any>())
            binding.recyclerView.setLayoutManager(
                StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            )
            binding.recyclerView.adapter = adapter
        }

        binding.apply {
            val self = this@OuickActionLayout
            openButton.setOnClickListener { v -> onActionClick(context, self, v) }
            alphaButton.setOnClickListener { v -> cycleLayAlpha(self, v) }
            closeButton.setOnClickListener { v -> onCloseClick(self, v) }
        }
    }

    private fun updateAdapterItems() {
        adapter?.replaceItems(DebugPanel.getWidgetItems())
    }

    fun show(x: Float, y: Float) {
        // The field is cleared before cancel() because cancelling ends the animator. The end
        // callback then fails the identity check in hide() and does neither the GONE nor foldFun.
        val pendingHide = hideAnimator
        hideAnimator = null
        pendingHide?.cancel()
        setVisibility(View.VISIBLE)
        updateAdapterItems()
        // Posted so that width and height reflect the layout pass that follows becoming VISIBLE.
        // placeAndAnimateIn needs them to centre and clamp the panel.
        post { placeAndAnimateIn(this, x, y) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                rawX = event.rawX
                rawY = event.rawY
                // getX() includes translation. For example, with x at 100 and rawX at 130, touchX
                // is 30, and a later move to rawX 200 sets translationX to 170.
                touchX = event.rawX - getX()
                touchY = event.rawY - getY()
            }

            MotionEvent.ACTION_MOVE -> {
                setTranslationX(event.rawX - touchX)
                setTranslationY(event.rawY - touchY)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Adds the net drag to the stored position. For example, a stored 50, a down at
                // rawX 100 and an up at 160 store 110.
                DsSystemConfig.floatingX = DsSystemConfig.floatingX + event.rawX - rawX
                DsSystemConfig.floatingY = DsSystemConfig.floatingY + event.rawY - rawY
            }

            else -> {}
        }

        // Consumes every event so that the MOVE and UP events of the gesture keep arriving here.
        return true
    }

    fun hide() {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(SCALE_X, 1f, 0f),
            PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 0f)
        )
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (hideAnimator !== animation) return
                hideAnimator = null
                setVisibility(View.GONE)
                foldFun?.invoke()
            }
        })
        animator.setDuration(100)
        hideAnimator = animator
        animator.start()
    }

    private companion object {
        private fun onActionClick(context: Context, self: OuickActionLayout, v: View?) {
            DebugPanel.showDialog(context)
            self.hide()
        }

        private fun placeAndAnimateIn(self: OuickActionLayout, x: Float, y: Float) {
            val parent = self.getParent() as ViewGroup
            // Centres on (x, y) and then clamps. For example, with a parent 1080 wide, a panel 400
            // wide and x at 1000, posX is 800, which is clamped to 680.
            self.posX = x - self.width / 2
            self.posY = y - self.height / 2
            if (self.posX < 0) {
                self.posX = 0f
            } else if (self.posX > parent.width - self.width) {
                self.posX = (parent.width - self.width).toFloat()
            }
            if (self.posY < 0) {
                self.posY = 0f
            } else if (self.posY > parent.height - self.height) {
                self.posY = (parent.height - self.height).toFloat()
            }
            self.setTranslationX(self.posX)
            self.setTranslationY(self.posY)
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                self,
                PropertyValuesHolder.ofFloat(SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 0f, 1f)
            )
            animator.addListener(object : AnimatorListenerAdapter() {})
            animator.setDuration(100)
            animator.start()
        }

        private fun cycleLayAlpha(self: OuickActionLayout, v: View?) {
            // Steps the alpha down by 0.1 per click and wraps back to fully opaque once it drops
            // below 0.3.
            self.layAlpha -= 0.1f
            if (self.layAlpha < 0.3f) {
                self.layAlpha = 1f
            }
            self.setAlpha(self.layAlpha)
        }

        private fun onCloseClick(self: OuickActionLayout, v: View?) {
            self.hide()
        }
    }
}
