package com.ralbetec.jalnoren.autolayout.extensions.utils

import android.os.Handler
import android.os.Looper

/**
 * Counts down whole seconds on the main thread: one onCount a second with the seconds left, then
 * onFinish. Cancel stops it; start again resumes from where it stopped.
 */
class CountdownTimer private constructor(private val countTotal: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: CountdownListener? = null
    private var count = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            count++
            listener?.onCount(count, countTotal, INTERVAL, (countTotal - count).toFloat())
            if (count >= countTotal) {
                running = false
                listener?.onFinish()
            } else {
                handler.postDelayed(this, INTERVAL)
            }
        }
    }

    fun setOnCountListener(listener: CountdownListener) {
        this.listener = listener
    }

    fun start() {
        if (running || count >= countTotal) return
        running = true
        handler.postDelayed(tick, INTERVAL)
    }

    fun cancel() {
        running = false
        handler.removeCallbacks(tick)
    }

    interface CountdownListener {
        /** count: ticks so far of countTotal; countInterval in ms; countTimeInt: seconds left. */
        fun onCount(count: Long, countTotal: Long, countInterval: Long, countTimeInt: Float)
        fun onFinish()
    }

    companion object {
        private const val INTERVAL = 1000L

        /** A timer of the given seconds, or null when there is nothing to count. */
        fun create(seconds: Long): CountdownTimer? = if (seconds > 0) CountdownTimer(seconds) else null
    }
}
