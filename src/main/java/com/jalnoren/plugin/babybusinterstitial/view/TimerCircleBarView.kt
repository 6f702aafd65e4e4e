/*
 * Draws a ring that fills clockwise from the top as a countdown runs, and reports whole seconds
 * and completion to a TimerListener. setup must run first: it sizes the view and stroke, turns
 * seconds into ticks and resets progress. start runs an RxJava interval of 50 ms ticks on the main
 * thread for only the ticks still left. Each tick updates sweepAngle through onTick and redraws.
 * pause banks the ticks done so far into completedTicks so the next start resumes from there.
 */
package com.jalnoren.plugin.babybusinterstitial.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.jalnoren.plugin.babybusinterstitial.R
import com.jalnoren.utils.UIUtil
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * 自定义环形计时视图，可以设置总时长和尺寸
 *
 * 1、配置总时长、view的尺寸
 *
 * 2、开始计时
 *
 * 3、暂停计时
 */
class TimerCircleBarView : View {

    /**
     * Twenty ticks per second gives a 50 ms interval period. totalTicks and the one-second
     * progress check both derive from this value.
     */
    private val ticksPerSecond = 20
    private val progressPaint by lazy { Paint() }
    private val bgPaint by lazy { Paint() }
    private var subscription: Subscription? = null
    //每个tick增加的角度
    private var angleStep = 0f
    //总tick数（最终进度）
    private var totalTicks = 0
    //本轮计时已走的tick数
    private var tick = 0
    //已完成tick数
    private var completedTicks = 0
    //扫过的角度
    private var sweepAngle = 0f
    /**
     * Assigned only in configureBounds, so onDraw throws if it runs before setup.
     */
    private lateinit var arcRect: RectF

    private var listener: TimerListener? = null

    constructor(context: Context) : super(context) { initPaints() }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) { initPaints() }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) { initPaints() }

    private fun initPaints() {
        bgPaint.style = Paint.Style.STROKE
        bgPaint.color = UIUtil.getColorById(R.color.plugin_jalnoren_interstitial_timer_bg)
        bgPaint.isAntiAlias = true

        progressPaint.style = Paint.Style.STROKE
        progressPaint.color = UIUtil.getColorById(R.color.plugin_jalnoren_interstitial_timer_progress)
        progressPaint.isAntiAlias = true
    }

    //配置view的宽高、线宽和总时长（秒）
    fun setup(desiredWidth: Float, desiredHeight: Float, strokeWidth: Float, totalTime: Int, timerListener: TimerListener) {
        configureBounds(desiredWidth, desiredHeight, strokeWidth)
        setProgressNum(totalTime)
        listener = timerListener
    }

    //开始计时
    fun start() {
        // This check stops a second start call from adding another interval while one is still
        // active.
        val isRunning = subscription != null && !subscription!!.isUnsubscribed
        val leftTime = totalTicks - completedTicks
        if (!isRunning && leftTime > 0) {
            subscription = Observable.interval(1000L / ticksPerSecond, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(leftTime)
                    .subscribe(object : Observer<Long> {
                        override fun onCompleted() {
                            listener?.onFinished()
                            subscription = null
                        }

                        override fun onError(e: Throwable) {
                            listener?.onFinished()
                            subscription = null
                        }

                        override fun onNext(index: Long) {
                            // Kept so pause can add the ticks received in this run to completedTicks.
                            tick = index.toInt() + 1
                            // The index restarts at 0 on each run, so completedTicks is added to
                            // keep the angle continuous after a pause. With 60 total ticks and 20
                            // completed, a resumed run's indices 0..39 map to ticks 20..59.
                            onTick(completedTicks + index)
                        }

                    })
        }
    }

    //暂停计时
    fun pause() {
        // Unsubscribing stops further onNext calls. Then the ticks from this run are banked, and
        // tick is cleared so a repeated pause adds nothing.
        subscription?.unsubscribe()
        completedTicks += tick
        tick = 0
    }

    interface TimerListener {

        fun onFinished()

        fun onProgress(progress: Int)
    }

    private fun configureBounds(desiredWidth: Float, desiredHeight: Float, strokeWidth: Float) {
        val scaleRatio = AutoLayout.getUnitSize()
        // Insets the rect by half the stroke so the ring stays inside the view. Width 100, stroke
        // 10 and scale 1 give a rect from 5 to 95.
        val offset = strokeWidth * 0.5f * scaleRatio
        //圆弧的外接矩形
        arcRect = RectF(offset, offset,
                desiredWidth * scaleRatio - offset,
                desiredHeight * scaleRatio - offset)

        LayoutUtil.adapterView4RL(this, desiredWidth, desiredHeight)

        bgPaint.strokeWidth = strokeWidth * scaleRatio
        progressPaint.strokeWidth = strokeWidth * scaleRatio
    }

    private fun setProgressNum(totalTime: Int) {
        // For example, 3 seconds gives 60 ticks and 6 degrees per tick. A totalTime of 0 leaves
        // leftTime at 0, so start never subscribes.
        totalTicks = totalTime * ticksPerSecond
        tick = 0
        completedTicks = 0
        angleStep = 360f / totalTicks
    }

    private fun onTick(tick: Long) {
        sweepAngle = angleStep * tick
        //每秒通知时间
        if (tick % ticksPerSecond == 0L) {
            val shownProgress = (tick / ticksPerSecond).toInt()
            listener?.onProgress(shownProgress)
        }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //先画整个的路径
        canvas?.drawArc(arcRect, 0f, 360f, false, bgPaint)
        //再画进度
        canvas?.drawArc(arcRect, -90f, sweepAngle, false, progressPaint)
    }
}
