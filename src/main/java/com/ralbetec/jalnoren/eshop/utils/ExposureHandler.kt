package com.ralbetec.jalnoren.eshop.utils

import android.view.View

/**
 * Calls onExposed once each time the view comes on screen: attached, visible and in a focused
 * window. refreshData lets the next sighting count again.
 */
class ExposureHandler(private val view: View, private val onExposed: () -> Unit) {
    private var attached = false
    private var visible = false
    private var focused = false
    private var exposed = false

    fun refreshData() {
        exposed = false
        check()
    }

    fun onAttachedToWindow() {
        attached = true
        focused = view.hasWindowFocus()
        check()
    }

    fun onDetachedFromWindow() {
        attached = false
        exposed = false
    }

    fun onVisibilityAggregated(isVisible: Boolean) {
        visible = isVisible
        check()
    }

    fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        focused = hasWindowFocus
        check()
    }

    private fun check() {
        if (!exposed && attached && visible && focused) {
            exposed = true
            onExposed()
        }
    }
}
