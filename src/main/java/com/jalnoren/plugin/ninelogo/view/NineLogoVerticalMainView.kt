/*
 * Vertical nine-grid wall view that fills up to nine logo slots from the list the base class
 * delivers, reports the shown items to AdWallPao and loops a bounce animation on the play button.
 * showPages inflates the layout, binds each slot it finds by its numbered id, submits the shown
 * sublist on ThreadManager, schedules the first animation message and may start two SVGA
 * animations. The main-thread handler replays the bounce every 3600 ms until the view is detached.
 * Releasing the play button after touching it dismisses the wall.
 */
package com.jalnoren.plugin.ninelogo.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import com.jalnoren.bean.CommonConfig
import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.databinding.NineLogoVerticalActivityBinding
import com.jalnoren.plugins.pao.AdWallPao
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.base.proxy.ThreadManager
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData

/**
 * Describe:手机竖排九宫格logo页面
 */
class NineLogoVerticalMainView(
    context: Context,
    exitAction: Runnable,
) : BaseAdWallMainView(context, exitAction), View.OnTouchListener {

    /**
     * Stays null until showPages inflates the layout, which is why the animation code reaches it
     * with ?.
     */
    private var binding: NineLogoVerticalActivityBinding? = null
    private val logoViews = arrayOfNulls<LogoTagView>(LOGO_COUNT)
    private var handler: Handler? = null

    init {
        // 主线程消息，用于循环播放按钮动画
        handler = Handler(Looper.getMainLooper()) { msg: Message -> handleMessage(msg) }
    }

    /**
     * Returning false also passes the message on to the Handler's own handleMessage, which does
     * nothing in a plain Handler.
     */
    private fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_PLAY_ANIMATION -> {
                startScaleAnimation()
                return false
            }

            else -> return false
        }
    }

    /**
     * Each run builds the four-step sequence anew and schedules the next run 3600 ms later, so the
     * bounce repeats until onDetachedFromWindow clears the handler's messages.
     */
    private fun startScaleAnimation() {
        val animationSet = AnimationSet(true) //true 共享插值器
        for (am in scaleAnimation) {
            animationSet.addAnimation(am)
        }
        binding?.nineLogoPlayBtn?.startAnimation(animationSet)
        handler?.sendEmptyMessageDelayed(MSG_PLAY_ANIMATION, ANIMATION_DELAY_MS)
    }

    private fun submitPages(list: List<WeMediaData>) {
        AdWallPao.explore(list)
    }

    private val scaleAnimation: List<Animation>
        /**
         * 播放按钮的缩放动画序列
         */
        get() {
            // Each step scales on top of the size the previous step leaves, about the view centre:
            // 0.7, then ×1.69 ≈ 1.18, then ×0.75 ≈ 0.89, then ×1.13 ≈ 1.00. The offsets chain each
            // step after the last, giving starts at 0, 150, 392 and 542 ms and an end at 600 ms.
            val list: MutableList<Animation> = ArrayList()
            // 0.1 先缩小动画
            val scale: Animation = ScaleAnimation(
                1f,
                .7f,
                1f,
                .7f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            scale.duration = 150 //缩放大小的时间
            scale.fillAfter = true //播放完停留在最后的大小
            scale.startOffset = 0 // 播放延迟时间，先开始缩小

            // 0.2 开始放大
            val startOffset = scale.duration.toInt().toLong()
            val scale2: Animation = ScaleAnimation(
                1f,
                1.69f,
                1f,
                1.69f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            scale2.duration = 242 //缩放大小的时间
            scale2.fillAfter = true //播放完停留在最后的大小
            scale2.startOffset =
                startOffset //放的播放延迟时间=缩小的播放时间+缩小的播放延迟时间，这样放大的时候之前的缩小就会播放完。
            val startOffset2 = startOffset + scale2.duration.toInt().toLong()

            // 0.3 再稍微缩小一点点
            val scale3: Animation = ScaleAnimation(
                1f,
                .75f,
                1f,
                .75f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            scale3.duration = 150 //缩放大小的时间
            scale3.fillAfter = true //播放完停留在最后的大小
            scale3.startOffset =
                startOffset2 //当前延迟时间=放大播放延迟+放大播放时间，这样就在放大的动画后执行缩小动画。
            val startOffset3 = startOffset2 + scale3.duration.toInt().toLong()

            // 0.4 最后放大一下
            val scale4: Animation = ScaleAnimation(
                1f,
                1.13f,
                1f,
                1.13f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            scale4.duration = 58 //缩放大小的时间
            scale4.fillAfter = true //播放完停留在最后的大小
            scale4.startOffset = startOffset3 //当前延迟时间=最后缩小播放延迟+最后缩小播放时间，这样就在最后缩小的动画后执行最终的缩放频率。

            list.add(scale)
            list.add(scale2)
            list.add(scale3)
            list.add(scale4)

            return list
        }

    /**
     * Only the play button reaches here, because it is the only view this class registers itself
     * on as touch listener.
     */
    private fun onPlayButtonClick(v: View) {
        when (v.id) {
            R.id.nine_logo_play_btn -> dismiss()

            else -> {
                // 其他图标不处理
            }
        }
    }

    override fun showPages(list: List<WeMediaData>) {
        this.binding = NineLogoVerticalActivityBinding.inflate(LayoutInflater.from(context))

        addView(binding!!.root)

        // 1. 设置按钮的触摸事件
        binding!!.nineLogoPlayBtn.setOnTouchListener(this)


        // 2. 循环填充9宫格上的信息，注意下标和不同view的对应关系
        val logoTexMax = if (list.size > LOGO_COUNT) LOGO_COUNT else list.size //最多9个logo
        for (i in 0..<logoTexMax) {
            // Index i maps to the view named nine_logo_icon with suffix i + 1. If no such view is
            // found, the slot is skipped.
            val nineLogoIcon: LogoTagView? =
                findViewById(
                    resources.getIdentifier(
                        "nine_logo_icon" + (i + 1),
                        "id",
                        context.packageName
                    )
                )
            if (nineLogoIcon != null) {
                val bean = list[i]
                nineLogoIcon.setTag(list[i])
                nineLogoIcon.bind(presenter, bean, i)
                logoViews[i] = nineLogoIcon
            }
        }


        // 3. 提交数据
        val subList: List<WeMediaData> = list.subList(0, logoTexMax)
        ThreadManager.run {
            submitPages(subList)
        }

        // 4. 播放按钮动画
        handler?.sendEmptyMessageDelayed(MSG_PLAY_ANIMATION, ANIMATION_DELAY_MS)

        // 5. 鸟和qiqi
        if (!CommonConfig.get().wallViewHideSvga) {
            // The SVGA files are decoded only when CommonConfig does not hide them.
            SVGAParser(context).decodeFromAssets(
                "svga/ninelogo_bird_bones.svga",
                BirdSvgaCallback(this.binding!!)
            )
            SVGAParser(context).decodeFromAssets(
                "svga/ninelogo_qiqi_bones.svga",
                QiqiSvgaCallback(this.binding!!)
            )
        }
    }

    override fun onDetachedFromWindow() {
        // Clearing every message ends the repeating bounce, which would otherwise keep
        // rescheduling itself on the main looper.
        handler?.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // 按下时放大
            v.setScaleX(1.1f)
            v.setScaleY(1.1f)
            // 把之前的动画取消
            if (v.id != R.id.nine_logo_play_btn) {
                binding?.nineLogoPlayBtn?.clearAnimation()
            }
            playHit()
        } else if (event.action == MotionEvent.ACTION_UP) {
            // 缩小
            v.setScaleX(1f)
            v.setScaleY(1f)
            onPlayButtonClick(v)
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            // 缩小
            v.setScaleX(1f)
            v.setScaleY(1f)

            if (v.id != R.id.nine_logo_play_btn) {
                // 重新播放动画
                startScaleAnimation()
            }
        }

        // Returning true keeps the rest of the gesture coming here, so ACTION_UP and ACTION_CANCEL
        // also arrive.
        return true
    }

    private class BirdSvgaCallback(private val binding: NineLogoVerticalActivityBinding) :
        SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            // Decoding completes later, so the view may already have left the window; in that case
            // the animation is not started.
            if (!binding.birdSvgaView.isAttachedToWindow) {
                return
            }
            binding.birdSvgaView.visibility = View.VISIBLE
            binding.birdSvgaView.setVideoItem(videoItem)
            binding.birdSvgaView.startAnimation()
        }

        override fun onError() {
        }
    }

    private class QiqiSvgaCallback(private val binding: NineLogoVerticalActivityBinding) :
        SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            if (!binding.qiqiSvgaView.isAttachedToWindow) {
                return
            }
            binding.qiqiSvgaView.visibility = View.VISIBLE
            binding.qiqiSvgaView.setVideoItem(videoItem)
            binding.qiqiSvgaView.startAnimation()
        }

        override fun onError() {
        }
    }

    companion object {

        // logo 数量
        private const val LOGO_COUNT = 9

        // 播放按钮动画
        private const val MSG_PLAY_ANIMATION = 1
        /**
         * Gap between the starts of two bounces; with a 600 ms sequence, the button rests about
         * 3000 ms between bounces.
         */
        private const val ANIMATION_DELAY_MS = 3600L

    }
}
