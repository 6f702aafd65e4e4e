/*
 * Hosts the status strip, the entry view and the floating button of the debug panel in one
 * inflated layout. The constructor fills the strip's texts and colours, then wires the listeners.
 * A click on the entry view opens the panel dialog, and quick taps on the strip open the DS home
 * screen. The floating button and the foldable view hand control to each other as either one
 * folds. A bottom bar slides in with posted text and slides out after a delay, with
 * messageAnimator holding whichever slide is running.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.RelativeLayout
import android.widget.Toast
import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.ds.DebugPanel
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsLayoutEntranceBinding
import com.ralbetec.jalnoren.ds.utils.DSIPC
import com.ralbetec.jalnoren.ds.utils.DsSystemConfig

/**
 * Describe：状态提示条和入口按钮所在的容器View
 */
class EntranceLayout(context: Context) : RelativeLayout(context) {

    /**
     * It is declared above the init block, so it is inflated before refreshViews and
     * setupListeners use it.
     */
    private val binding: DsLayoutEntranceBinding = DsLayoutEntranceBinding.inflate(LayoutInflater.from(context), this, true)

    private var lastTapTime: Long = 0
    private var tapCount = 0
    /**
     * Holds the running bottom-bar slide, or null. Both show and hide cancel it before starting
     * their own.
     */
    var messageAnimator: ObjectAnimator? = null

    val relContainer: RelativeLayout
        get() = binding.relContainer

    init {
        refreshViews()
        setupListeners()
        afterInit()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        binding.entranceView.setOnClickListener { DebugPanel.showDialog(context) }
        // A touch more than 1200 ms after the window start sets tapCount to 3 and starts a new
        // window. Each later touch inside that window decrements it, and openDsHome runs at 0,
        // e.g. touches at 0, 300, 600 and 900 ms give 3, 2, 1, 0. Returning false leaves the event
        // to other handlers.
        binding.container.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (System.currentTimeMillis() - lastTapTime > 1200) {
                        tapCount = 3
                        lastTapTime = System.currentTimeMillis()
                        Toast.makeText(context, "连续点击3次打开调试界面", Toast.LENGTH_SHORT).show()
                    } else {
                        tapCount--
                        if (tapCount == 0) {
                            openDsHome()
                        }
                    }
                }
            }
            false
        }
        // Runs once the floating button has shrunk away. With no widget items it opens the dialog
        // and brings the button straight back. Otherwise it opens foldableView at the button's
        // centre, e.g. translationX 930 and width 150 give x = 1005.
        binding.floatingLayout.unfoldFun = {
            if (DebugPanel.getWidgetItems().isEmpty()) {
                DebugPanel.showDialog(context)
                binding.floatingLayout.unfold()
            } else {
                val x = binding.floatingLayout.translationX + binding.floatingLayout.width / 2F
                val y = binding.floatingLayout.translationY + binding.floatingLayout.height / 2F
                binding.foldableView.show(x, y)
            }
        }
        binding.foldableView.foldFun = {
            binding.floatingLayout.unfold()
        }
        binding.floatingLayout.clampToParent()
    }

    /**
     * 刷新显示的数据
     */
    fun refreshViews() {
        // The background colour follows BaseHelper.isUseExternalStorage. The alpha view is fully
        // shown or fully transparent per DsSystemConfig.isDebugVisible.
        if (BaseHelper.isUseExternalStorage()) {
            binding.container.setBackgroundResource(R.color.ds_color_debug)
        } else {
            binding.container.setBackgroundResource(R.color.ds_color_release)
        }
        if (DsSystemConfig.isDebugVisible) {
            binding.alphaView.alpha = 1f
        } else {
            binding.alphaView.alpha = 0f
        }
        binding.versionText.text = getVersionName(BaseHelper.getContext())
        binding.channelText.text = DebugPanel.getChannel()
        binding.branchText.text = DebugPanel.getBranch()
        binding.releaseTimeText.text = DebugPanel.getReleaseTime()
    }


    fun logMessage(log: String) {
    }

    private inner class HideAnimatorListener(private val layout: EntranceLayout) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            binding.bottomBar.visibility = GONE
            messageAnimator = null
        }
    }

    /**
     * The hide is scheduled as soon as the show ends, so a message stays up about 3 seconds.
     */
    private inner class ShowAnimatorListener(private val layout: EntranceLayout) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            messageAnimator = null
            hideBottomBarIfVisible()
        }
    }

    fun afterInit() {}
    fun setBottomCenterText(text: String?) {
        try {
            binding.bottomBar.post {
                binding.bottomBar.setText(text)
                toggleBottomBar()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Slides the bar down by its own height in 150 ms after a 3000 ms delay, then sets it GONE.
     * Listeners are removed before cancel because cancel still ends the animator, which would run
     * the old listener's end step.
     */
    fun hideBottomBarIfVisible() {
        if (binding.bottomBar.visibility != GONE) {
            binding.bottomBar.post {
                if (messageAnimator != null) {
                    messageAnimator!!.removeAllListeners()
                    messageAnimator!!.cancel()
                    messageAnimator = null
                }
                val animator = ObjectAnimator.ofFloat(binding.bottomBar, "translationY", binding.bottomBar.translationY, binding.bottomBar.height.toFloat())
                animator.setDuration(150)
                animator.setStartDelay(3000)
                animator.addListener(HideAnimatorListener(this))
                animator.start()
                messageAnimator = animator
            }
        }
    }

    /**
     * A bar that is not VISIBLE is shown and slid back to translationY 0. A visible bar only gets
     * its delayed hide restarted, so a new message extends its time on screen.
     */
    fun toggleBottomBar() {
        if (binding.bottomBar.visibility != VISIBLE) {
            binding.bottomBar.post {
                binding.bottomBar.visibility = VISIBLE
                if (messageAnimator != null) {
                    messageAnimator!!.removeAllListeners()
                    messageAnimator!!.cancel()
                    messageAnimator = null
                }
                val animator = ObjectAnimator.ofFloat(binding.bottomBar, "translationY", binding.bottomBar.translationY, 0f)
                animator.setDuration(150)
                animator.addListener(ShowAnimatorListener(this))
                animator.start()
                messageAnimator = animator
            }
        } else {
            hideBottomBarIfVisible()
        }
    }

    companion object {
        /**
         * Describe：打开DS首页
         */
        fun openDsHome() {
            DSIPC.toDsHomeActivity()
        }

        /**
         * Returns "" when the package is not found. A null versionName becomes the text "null"
         * through the string template.
         */
        fun getVersionName(context: Context): String {
            val packageManager = context.packageManager
            var versionName = ""
            try {
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                versionName = "${packageInfo.versionName}"
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return versionName
        }
    }
}
