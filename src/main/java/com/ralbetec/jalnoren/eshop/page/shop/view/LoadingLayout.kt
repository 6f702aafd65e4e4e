/*
 * Shows a loading indicator that plays a character frame animation once, shrinks the character and
 * its background away, then pops the next character in a fixed rotation back in, and repeats until
 * hidden or detached. showLoading starts the cycle. When the frame animation stops,
 * playExitAnimation runs, and its end starts playEnterAnimation, which starts the next frame
 * animation as soon as it begins. Only one AnimatorSet and one FrameAnimationPlayer are held at a
 * time, and each step replaces them. Separately, a dot text cycles every 700 ms from construction
 * until detach.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.interfaces.EshopLoadingUtil
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.jalnoren.utils.frameanimation.FrameAnimationPlayer
import com.jalnoren.utils.frameanimation.FrameAnimator
import com.superdo.magina.autolayout.util.ScaleUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout

import java.util.Random

class LoadingLayout : AutoFrameLayout, IEshopLoading {

    companion object {
        const val TAG = "BBLoadingLayout_TAG"

        /**
         * Static images used instead of animation when memory use must be limited; kept in the
         * companion, so the chosen index is shared by every instance.
         */
        private val characterDefaultList = arrayListOf(
                R.drawable.qiqi_default,
                R.drawable.miaomiao_default,
                R.drawable.tutu_default,
                R.drawable.zhuangzhuang_default,
                R.drawable.pipi_default,
                R.drawable.xiaofu_default
        )

        private var defaultIndex = 0

        fun getDefaultCharacterRes() = characterDefaultList[defaultIndex]

        fun randomizeDefaultIndex() {
            // Called from hideLoading, so a later low-memory showLoading may show a different
            // character; the result lies in 0 to size minus one.
            defaultIndex = Random().nextInt(characterDefaultList.size)
        }
    }

    /**
     * Frame array resources handed to FrameAnimator.createPlayer; the rotation walks through them
     * in this order.
     */
    private val characterList = arrayListOf(
            R.array.qiqi_frame_array,
            R.array.miaomiao_frame_array,
            R.array.tutu_frame_array,
            R.array.zhuangzhuang_frame_array,
            R.array.pipi_frame_array,
            R.array.xiaofu_frame_array
    )

    private lateinit var context: Context

    /**
     * Starts at -1 so the first getNextCharacterIndex call yields 0.
     */
    private var currentIndex = -1
    private var dotText = ""

    private lateinit var loadingBgView: View
    private lateinit var loadingIv: ImageView
    private lateinit var loadingDotTv: TextView

    /**
     * Set once on detach; afterwards playFrameAnimation returns at once, which ends the cycle even
     * if a late animator callback arrives.
     */
    private var isDetached = false
    private var frameAnimation: FrameAnimationPlayer? = null
    /**
     * When true, showLoading pops the background and character in from zero scale and ignores
     * repeat calls while visible; when false, every call restarts the frame animation at full
     * scale.
     */
    var isTextMode = false
    private var animatorSet: AnimatorSet? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = this.getContext()
        val v = View.inflate(context, R.layout.layout_loading, this)
        loadingBgView = v.findViewById(R.id.loadingBgView)
        loadingIv = v.findViewById(R.id.loadingIv)
        loadingDotTv = v.findViewById(R.id.loadingDotTv)
        // Pivot for the scale animations, in scaled pixels; on tablets both coordinates are taken
        // at 80 percent of the scaled value.
        loadingIv.pivotX = ScaleUtil.scaleSize(350) * if (UIUtils.isTablet(context)) 0.8f else 1.0f
        loadingIv.pivotY = ScaleUtil.scaleSize(513) * if (UIUtils.isTablet(context)) 0.8f else 1.0f

        // dotRunnable is already set here because property initializers run before a secondary
        // constructor body.
        advanceDots()
        // Hidden until showLoading is called.
        visibility = View.GONE
    }

    private fun getNextCharacterIndex(): Int {
        currentIndex += 1
        // Wraps after the last entry, e.g. index 5 steps to 6 and is reset to 0.
        if (currentIndex >= characterList.size) {
            currentIndex = 0
        }
        return currentIndex
    }

    override fun showLoading() {
        if (visibility == View.VISIBLE && isTextMode) {
            return
        }
        visibility = View.VISIBLE

        // Low-memory path: shows one static image and starts no animation, so there is no
        // rotation.
        if (ShopManager.getCallback()?.needLimitMemoryUsage() == true) {
            loadingIv.setImageResource(getDefaultCharacterRes())
            return
        }

        if (isTextMode) {
            loadingBgView.scaleX = 0f
            loadingBgView.scaleY = 0f
            loadingIv.scaleX = 0f
            loadingIv.scaleY = 0f
            // Posted so the enter animation starts on a later main-thread pass instead of inside
            // this call.
            post { playEnterAnimation(characterList[getNextCharacterIndex()]) }
        } else {
            loadingBgView.scaleX = 1f
            loadingBgView.scaleY = 1f
            loadingIv.scaleX = 1f
            loadingIv.scaleY = 1f

            // Placeholder image set before the frame animation starts.
            loadingIv.setImageResource(R.drawable.qiqi_default)
            playFrameAnimation(characterList[getNextCharacterIndex()])
        }
    }

    /**
     * index is a frame array resource, not a position. The background grows over 350 ms, then the
     * character over 300 ms; the frame animation starts when the set starts, so the character
     * already animates while it scales.
     */
    private fun playEnterAnimation(index: Int) {
        val bgAnimate = ObjectAnimator.ofPropertyValuesHolder(loadingBgView,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f))
                .setDuration(350L)
        bgAnimate.interpolator = OvershootInterpolator(1.1f)
        val characterAnimate = ObjectAnimator.ofPropertyValuesHolder(loadingIv,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f))
                .setDuration(300L)
        characterAnimate.interpolator = OvershootInterpolator(1.1f)

        // Cancelling an AnimatorSet also reports its end, so listeners are removed first;
        // otherwise the old exit listener would start a second enter animation.
        resetAnimatorSet()
        animatorSet?.run {
            playSequentially(bgAnimate, characterAnimate)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) = Unit
                override fun onAnimationEnd(animation: Animator?) = Unit
                override fun onAnimationCancel(animation: Animator?) = Unit
                override fun onAnimationStart(animation: Animator?) = playFrameAnimation(index)
            })
            start()
        }
    }

    /**
     * Reverse of the enter: the character shrinks over 250 ms, then after a 100 ms delay the
     * background over 150 ms; on end the next character enters, closing the loop.
     */
    private fun playExitAnimation() {
        val bgAnimate = ObjectAnimator.ofPropertyValuesHolder(loadingBgView,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f))
                .setDuration(150L)
        bgAnimate.startDelay = 100L
        val characterAnimate = ObjectAnimator.ofPropertyValuesHolder(loadingIv,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f))
                .setDuration(250L)

        resetAnimatorSet()
        animatorSet?.run {
            playSequentially(characterAnimate, bgAnimate)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) = Unit
                override fun onAnimationCancel(animation: Animator?) = Unit
                override fun onAnimationStart(animation: Animator?) = Unit
                override fun onAnimationEnd(animation: Animator?) = playEnterAnimation(characterList[getNextCharacterIndex()])
            })
            start()
        }
    }

    private fun resetAnimatorSet() {
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
    }

    /**
     * Non-looping because the stop callback is what moves the cycle on to the exit animation; the
     * previous player is released before it is replaced.
     */
    private fun playFrameAnimation(index: Int) {
        if (isDetached) {
            return
        }
        val animation = FrameAnimator.createPlayer(loadingIv, index, 8)
        frameAnimation?.release()
        frameAnimation = animation
        frameAnimation?.setAnimationListener(object : FrameAnimator.AnimationListener {
            override fun onUpdate(frameIndex: Int, bitmap: Bitmap?) = Unit
            override fun onAnimationRepeat() = Unit
            override fun AnimationStopped() = playExitAnimation()
        })
        frameAnimation?.setLooping(false)
        frameAnimation?.start()
    }

    override fun hideLoading() {
        if (View.GONE == visibility) {
            return
        }
        visibility = View.GONE
        frameAnimation?.stop()
        // Paused rather than cancelled; the set is dropped the next time resetAnimatorSet or
        // detach runs.
        animatorSet?.pause()

        randomizeDefaultIndex()
    }

    private fun advanceDots() {
        // Cycles ".", "..", "...", then back to "."; the first call turns the empty start value
        // into ".".
        dotText = if ("..." == dotText) "." else dotText + "."
        loadingDotTv.text = dotText
        // Reschedules itself every 700 ms whatever the visibility; only onDetachedFromWindow
        // removes it.
        loadingDotTv.postDelayed(dotRunnable, 700)
    }

    private val dotRunnable = Runnable { advanceDots() }

    override fun setOnCloseListener(listener: OnClickListener) {
        EshopLoadingUtil.bindLoadingListener(this, listener)
    }

    override fun onDetachedFromWindow() {
        loadingDotTv.removeCallbacks(dotRunnable)
        isDetached = true
        // Listeners go before cancel so the exit listener cannot start a new enter animation on a
        // detached view.
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = null
        frameAnimation?.release()
        frameAnimation = null
        super.onDetachedFromWindow()
    }
}
