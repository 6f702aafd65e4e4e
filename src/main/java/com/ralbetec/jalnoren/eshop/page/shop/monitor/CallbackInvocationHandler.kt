/*
 * Wraps a window callback so every call is forwarded to it unchanged, but a finger lift seen in
 * dispatchTouchEvent first restarts the touch-timeout countdown.
 */
package com.ralbetec.jalnoren.eshop.page.shop.monitor

import android.view.MotionEvent
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class CallbackInvocationHandler(private val callback: Any) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        if ("dispatchTouchEvent" == method?.name) {
            val motionEvent = args?.get(0) as MotionEvent

            if (MotionEvent.ACTION_UP == motionEvent.action) {
                TouchTimeoutMonitor.getInstance().onTouch()
            }
        }
        // Null args become an empty array so the forwarded call still has a spread argument.
        return method?.invoke(callback, *(args ?: arrayOf()))
    }
}
