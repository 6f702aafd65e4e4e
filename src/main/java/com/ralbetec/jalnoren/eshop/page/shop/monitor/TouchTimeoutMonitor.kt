/*
 * Tracks the last touch time in a process-wide singleton and broadcasts when the user goes idle.
 * attachToWindow swaps the window callback for a proxy that reports finger lifts to onTouch. Each
 * touch records the time, broadcasts TOUCH_ACTION and starts a one-second timer if none is
 * running. The timer broadcasts TIMEOUT_ACTION once and then stops itself, so the next touch
 * starts a new timer. No broadcast is sent until setContext is called, and release stops the timer
 * and drops the context.
 */
package com.ralbetec.jalnoren.eshop.page.shop.monitor

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Window
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/**
 *
 * 负责在用户上一次页面交互超时后发送通知
 */
class TouchTimeoutMonitor {
    companion object {
        const val TOUCH_ACTION = "monitor_touch"
        const val TIMEOUT_ACTION = "monitor_timeout"

        @JvmStatic
        fun getInstance() = InstanceHolder.monitor
    }


    private var context: Context? = null

    private var lastTouchTime = System.currentTimeMillis()

    private var disposable: Disposable? = null


    private object InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        val monitor = TouchTimeoutMonitor()
    }

    fun release() {
        disposeTimer()
        context = null
    }

    fun onTouch() {
        try {
            // The timer callback also reads lastTouchTime and disposable, so both are changed only
            // under this lock, and the null check keeps a single timer alive.
            synchronized(this) {
                lastTouchTime = System.currentTimeMillis()
                context?.sendBroadcast(Intent(TOUCH_ACTION))
                if (disposable == null) {
                    disposable = startTimer()
                }
            }
            EshopLogUtil.e("update")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun disposeTimer() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            disposable = null
        }
    }

    @SuppressLint("CheckResult")
    private fun startTimer(): Disposable {
        return Observable.interval(1, TimeUnit.SECONDS)
            .subscribe {
                val currentTime = System.currentTimeMillis()
                synchronized(this) {
                    // Integer division rounds down, so 2999 ms of idle gives 2 and the timer keeps
                    // waiting, while 3000 ms gives 3 and fires. With one-second ticks, this comes
                    // roughly 3 to 4 seconds after the last touch.
                    if ((currentTime - lastTouchTime) / 1000 > 2) {
                        context?.sendBroadcast(Intent(TIMEOUT_ACTION))
                        EshopLogUtil.e("sendBroadcast")
                        disposeTimer()
                    }
                }
            }
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun attachToWindow(window: Window) {
        EshopLogUtil.e("inject")
        val callback = window.callback
        val handler = CallbackInvocationHandler(callback)
        val proxyCallback = Proxy.newProxyInstance(
            Window.Callback::class.java.classLoader,
            arrayOf(Window.Callback::class.java),
            handler
        ) as Window.Callback
        window.callback = proxyCallback
        // Starts the countdown at once, so a window that is never touched still times out.
        onTouch()
    }
}
