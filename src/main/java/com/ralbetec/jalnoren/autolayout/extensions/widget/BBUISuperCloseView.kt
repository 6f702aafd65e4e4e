/*
 * A close button that shows either a clickable close icon or a countdown number over a rounded,
 * colored background, chosen by closeType. Construction inflates a layout, finds its container,
 * icon and text views, then reads XML attributes for size, radii, colors, icon, text size,
 * countdown length and close type. Each style setter reapplies the background. In click mode a tap
 * on the view invokes clickAction. In countdown mode the owner calls restartCountdown or
 * resumeCountdown, ticks update the text and the remaining time, and countdownOverAction runs when
 * the timer finishes; changing closeType, release and detaching stop a running countdown.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.autolayout.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.extensions.utils.CountdownTimer
import com.superdo.magina.autolayout.util.toAutoSize
import com.superdo.magina.autolayout.util.toAutoSizeFloat
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 超级关闭按钮
 *
 * 功能:可切换样式的关闭按钮
 *          1.点击按钮立即关闭
 *          2.界面显示时展示倒计时(可自定义时长),倒计时结束后自动关闭
 */
class BBUISuperCloseView @JvmOverloads constructor(
    private val context: Context,
    private val attributeSet: AttributeSet? = null,
    private val defStyleAttr: Int = 0,
) : AutoFrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Assigned in init before initView, so the setters triggered while reading attributes already
     * have views to update.
     */
    private lateinit var parentLayout: AutoLinearLayout
    private lateinit var closeImageView: ImageView
    private lateinit var countdownTextView: AutoTextView
    /**
     * Null until a countdown is started, and again after a non-positive start or after detaching;
     * cancelCountdown leaves it in place.
     */
    private var countdownTimer: CountdownTimer? = null

    /**
     * 倒计时完成回调
     */
    var countdownOverAction: (() -> Unit)? = null

    /**
     * 点击回调
     */
    var clickAction: (() -> Unit)? = null

    // ===== 样式属性字段 =====
    /** 圆角半径数组 */
    var radiusArray: FloatArray = floatArrayOf(0f, 0f, 0f, 0f)
        set(value) {
            // FloatArray comparison is by reference, so any newly assigned array, even one with
            // equal contents, reapplies the background and redraws.
            if (field != value) {
                field = value
                applyShapeBackground()
                this.invalidate()
            }
        }

    /** 背景色 */
    var solid: Int = -1
        set(value) {
            if (field != value) {
                field = value
                applyShapeBackground()
                this.invalidate()
            }
        }

    /** 关闭图标宽度 */
    private var imageWidth = DEFAULT_IMAGE_WIDTH

    /** 关闭图标高度 */
    private var imageHeight = DEFAULT_IMAGE_HEIGHT

    /** 关闭图标资源 */
    private var closeImageDrawable: Drawable? = null

    /** 倒计时文字大小 */
    private var countdownTextSize = DEFAULT_COUNTDOWN_TEXT_SIZE

    /** 倒计时文字颜色 */
    private var countdownTextColor = DEFAULT_COUNTDOWN_TEXT_COLOR

    /**
     * 倒计时时间
     */
    var countdownTime = DEFAULT_COUNTDOWN_TIME
    /**
     * Seconds left for resumeCountdown. It is copied from countdownTime after attributes are read,
     * overwritten on each tick, and set to 0 when a countdown starts with no time.
     */
    var tempCountdownTime = 0L

    /**
     * 关闭类型：1倒计时关闭，16点击关闭
     * @see CloseType.COUNTDOWN_CLOSE_TYPE
     * @see CloseType.CLICK_CLOSE_TYPE
     */
    var closeType = CloseType.CLICK_CLOSE_TYPE
        set(value) {
            // There is no equality check, so every assignment reapplies the mode, including the
            // one in readAttributes. A value other than the two constants leaves the views
            // unchanged and only cancels the countdown.
            field = value
            when (value) {
                CloseType.COUNTDOWN_CLOSE_TYPE -> {
                    // Uses countdownTime, so readAttributes must read the time before the type;
                    // the number shown is the full length, not tempCountdownTime.
                    showCountdownText()
                    countdownTextView?.visibility = VISIBLE
                    closeImageView?.visibility = GONE
                }
                CloseType.CLICK_CLOSE_TYPE -> {
                    applyCloseImage()
                    countdownTextView?.visibility = GONE
                    closeImageView?.visibility = VISIBLE
                }
            }
            // Switching mode always stops a running countdown, but the timer object and the
            // remaining time are kept.
            cancelCountdown()
        }

    companion object {
        /** 默认背景色 */
        private const val DEFAULT_SOLID_COLOR = Color.WHITE

        /** 默认关闭图标宽度 */
        private const val DEFAULT_IMAGE_WIDTH = 20f

        /** 默认关闭图标高度 */
        private const val DEFAULT_IMAGE_HEIGHT = 20f

        /** 默认倒计时文字大小 */
        private const val DEFAULT_COUNTDOWN_TEXT_SIZE = 48f

        /** 默认倒计时文字颜色 */
        private const val DEFAULT_COUNTDOWN_TEXT_COLOR = Color.BLACK

        /** 默认倒计时时间 */
        private const val DEFAULT_COUNTDOWN_TIME = 5L
    }

    /**
     * The constants are plain Ints, 1 and 16; the annotation has source retention and only groups
     * them.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CloseType {
        companion object {
            /** 倒计时关闭类型 */
            const val COUNTDOWN_CLOSE_TYPE = 0x00000001

            /** 点击关闭类型 */
            const val CLICK_CLOSE_TYPE = 0x00000010
        }
    }


    /**
     * The layout is inflated with this view as its parent, so the returned view is this and the
     * lookups find its children.
     */
    init {
        val view = View.inflate(context, R.layout.bbui_super_close_view, this)
        parentLayout = view.findViewById<AutoLinearLayout>(R.id.parentFl)
        closeImageView = view.findViewById<ImageView>(R.id.iv)
        countdownTextView = view.findViewById<AutoTextView>(R.id.tv)
        initView()
    }

    /**
     * Ends with applyShapeBackground so the background and click listener are set even if no style
     * setter fired while reading attributes.
     */
    private fun initView() {
        readAttributes()
        applyShapeBackground()
    }

    private fun readAttributes() {
        // Three styleables are read from the same attribute set: AutoView for the container size,
        // BBUI for radii, and BBUISuperCloseView for everything else.
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.BBUISuperCloseView)
        ta?.apply {
            //body宽和高
            val parent = parentLayout
            val bodyAttrs: AttributeSet? = attributeSet
            parent?.let { pl ->
                pl.context?.let { context ->
                    val bodyTa = context.obtainStyledAttributes(
                        bodyAttrs,
                        R.styleable.AutoView
                    )
                    bodyTa?.let {
                        // Sizes are read as ints defaulting to 20 and scaled with toAutoSize on
                        // the container. If the container has no layout params, its size is left
                        // as inflated.
                        val autoWidth =
                            it.getInt(R.styleable.AutoView_auto_width, DEFAULT_IMAGE_WIDTH.toInt())
                        val autoHeight =
                            it.getInt(R.styleable.AutoView_auto_height, DEFAULT_IMAGE_HEIGHT.toInt())
                        it.recycle()

                        pl.layoutParams?.let { lp ->
                            lp.width = pl.toAutoSize(autoWidth).toInt()
                            lp.height = pl.toAutoSize(autoHeight).toInt()
                        }
                    }
                }
            }

            // 圆角属性
            this@BBUISuperCloseView.radiusArray = getContext()?.let { ctx ->
                val radiusTa: TypedArray? =
                    ctx.obtainStyledAttributes(attributeSet, R.styleable.BBUI)
                if (radiusTa != null) {
                    val value: FloatArray
                    // A single bbui_radius overrides every per-side value and fills all four
                    // entries.
                    if (radiusTa.hasValue(R.styleable.BBUI_bbui_radius)) {
                        val radius = radiusTa.getFloat(R.styleable.BBUI_bbui_radius, 0f)
                        value = floatArrayOf(radius, radius, radius, radius)
                    } else {
                        // Indexes 1 and 3 come from vertical or top/bottom, and indexes 0 and 2
                        // come from horizontal or left/right; a combined value beats the separate
                        // ones. For example, radius_vertical 8 and radius_left 4 with no right
                        // give [4, 8, 0, 8].
                        val tempFloat = FloatArray(4)
                        if (radiusTa.hasValue(R.styleable.BBUI_bbui_radius_vertical)) {
                            tempFloat[1] = radiusTa.getFloat(R.styleable.BBUI_bbui_radius_vertical, 0f)
                            tempFloat[3] = tempFloat[1]
                        } else {
                            tempFloat[1] = radiusTa.getFloat(R.styleable.BBUI_bbui_radius_top, 0f)
                            tempFloat[3] =
                                radiusTa.getFloat(R.styleable.BBUI_bbui_radius_bottom, 0f)
                        }

                        if (radiusTa.hasValue(R.styleable.BBUI_bbui_radius_horizontal)) {
                            tempFloat[2] =
                                radiusTa.getFloat(R.styleable.BBUI_bbui_radius_horizontal, 0f)
                            tempFloat[0] = tempFloat[2]
                        } else {
                            tempFloat[0] = radiusTa.getFloat(R.styleable.BBUI_bbui_radius_left, 0f)
                            tempFloat[2] =
                                radiusTa.getFloat(R.styleable.BBUI_bbui_radius_right, 0f)
                        }

                        value = tempFloat
                    }
                    radiusTa.recycle()
                    value
                } else {
                    floatArrayOf(0f, 0f, 0f, 0f)
                }
            } ?: floatArrayOf(0f, 0f, 0f, 0f)

            // 背景色
            this@BBUISuperCloseView.solid =
                getColor(R.styleable.BBUISuperCloseView_bbui_solid, this@BBUISuperCloseView.solid)

            // 关闭图标宽度
            this@BBUISuperCloseView.imageWidth = getFloat(
                R.styleable.BBUISuperCloseView_bbui_colose_image_width,
                this@BBUISuperCloseView.imageWidth
            )

            // 关闭图标高度
            this@BBUISuperCloseView.imageHeight = getFloat(
                R.styleable.BBUISuperCloseView_bbui_colose_image_height,
                this@BBUISuperCloseView.imageHeight
            )

            // 关闭图标
            this@BBUISuperCloseView.closeImageDrawable =
                getDrawable(R.styleable.BBUISuperCloseView_bbui_colose_image_drawable)

            // 倒计时文字大小
            this@BBUISuperCloseView.countdownTextSize = getFloat(
                R.styleable.BBUISuperCloseView_bbui_countdown_text_size,
                this@BBUISuperCloseView.countdownTextSize
            )

            // 倒计时文字颜色
            this@BBUISuperCloseView.countdownTextColor = getColor(
                R.styleable.BBUISuperCloseView_bbui_countdown_text_color,
                this@BBUISuperCloseView.countdownTextColor
            )

            // 倒计时时间
            countdownTime = getInt(
                R.styleable.BBUISuperCloseView_bbui_countdown_time,
                countdownTime.toInt()
            ).toLong()
            // Remaining time starts at the full length, so a resumeCountdown before any tick runs
            // the whole countdown.
            tempCountdownTime = countdownTime

            // 关闭类型
            closeType = getInt(R.styleable.BBUISuperCloseView_bbui_close_type, closeType)
            // Recycled only after every value has been read from this TypedArray.
            recycle()
        }
    }

    /**
     * Radii are passed in array order 0 to 3. Each call sets the click listener again, replacing
     * the previous one with the same handler.
     */
    private fun applyShapeBackground() {
        ShapeBuilder.newBuilder()
            .setRadius(radiusArray[0], radiusArray[1], radiusArray[2], radiusArray[3])
            .setSolidColor(solid)
            .applyTo(parentLayout)
        this.setOnClickListener { handleClick(it) }
    }

    /**
     * The icon size is scaled through toAutoSizeFloat on this view and written into the existing
     * layout params. Without a drawable attribute, the layout's own image stays.
     */
    private fun applyCloseImage() {
        closeImageView?.apply {
            val s = this@BBUISuperCloseView
            this.layoutParams?.let { lp ->
                lp.width = s.toAutoSizeFloat(imageWidth).toInt()
                lp.height = s.toAutoSizeFloat(imageHeight).toInt()
            }

            this@BBUISuperCloseView.closeImageDrawable?.let { this.setImageDrawable(it) }
        }
    }

    /**
     * Shows the full countdownTime until ticks replace it.
     */
    private fun showCountdownText() {
        countdownTextView?.apply {
            this.setUnitTextSize(countdownTextSize)
            this.setTextColor(countdownTextColor)
            this.text = countdownTime.toString()
        }
    }

    /**
     * Taps in countdown mode are ignored, so only the timer ends that mode.
     */
    private fun handleClick(v: View?) {
        if (closeType == CloseType.CLICK_CLOSE_TYPE) {
            clickAction?.invoke()
        }
    }

    /**
     * 释放:取消倒计时
     */
    fun release() {
        cancelCountdown()
    }

    /**
     * Builds a timer but does not start it; resumeCountdown and restartCountdown call start
     * afterwards, and that call does nothing when the timer is null.
     */
    private fun startCountdown(seconds: Long) {
        // 时长 <= 0，直接结束
        if (seconds <= 0) {
            // A non-positive length ends at once: it shows 0, clears the remaining time and the
            // timer, and fires countdownOverAction synchronously.
            countdownTextView?.text = 0.toString()
            tempCountdownTime = 0L
            countdownTimer?.cancel()
            countdownTimer = null
            countdownOverAction?.invoke()
            return
        }
        // The earlier timer is cancelled before being replaced, so it does not keep ticking into
        // the same text.
        countdownTimer?.cancel()
        countdownTimer = CountdownTimer.create(seconds)?.apply {
            setOnCountListener(object : CountdownTimer.CountdownListener {
                override fun onCount(
                    count: Long,
                    countTotal: Long,
                    countInterval: Long,
                    countTimeInt: Float
                ) {
                    val s = this@BBUISuperCloseView
                    // Posted to the view's message queue so text changes run on the UI thread. The
                    // text shows the Float's toString, while the remaining time keeps only whole
                    // seconds; for example, 3.7 shows "3.7" and stores 3.
                    s.post {
                        countdownTextView?.text = countTimeInt.toString()
                        tempCountdownTime = countTimeInt.toLong()
                    }
                }

                // Called directly, without post, unlike onCount.
                override fun onFinish() {
                    countdownOverAction?.invoke()
                }
            })
        }
    }

    /**
     * Cancels without clearing the timer or tempCountdownTime, so a later resumeCountdown
     * continues from the last tick.
     */
    fun cancelCountdown() {
        // 取消计时
        countdownTimer?.cancel()
    }

    /**
     * Starts a fresh timer for the seconds left; with nothing left, it fires countdownOverAction
     * instead.
     */
    fun resumeCountdown() {
        startCountdown(tempCountdownTime)
        countdownTimer?.start()
    }

    /**
     * Always starts over from the full countdownTime, ignoring tempCountdownTime.
     */
    fun restartCountdown() {
        startCountdown(countdownTime)
        countdownTimer?.start()
    }

    /**
     * The timer is cancelled and dropped before the view leaves the window; tempCountdownTime is
     * kept for a later resume.
     */
    override fun onDetachedFromWindow() {
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDetachedFromWindow()
    }
}
