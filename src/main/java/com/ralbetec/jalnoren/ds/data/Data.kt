package com.ralbetec.jalnoren.ds.data

import android.view.View

/**
 * What a module row shows, resolved once per module.
 */
class DsModuleData {
    var moduleName: String? = null
    var desc: String? = null
    var simpleName: String? = null
    var className: String? = null
    var packageName: String? = null
    var resolvedName: String? = null
    var sdkVersionJson: String? = null
}

/**
 * An icon with a title in a window's menu; the row bound to it is reported through onTargetChanged.
 */
abstract class IconMenuItem(var icon: Int, var title: String) {
    var touchListener: View.OnTouchListener? = null
        private set
    var targetListener: ((View) -> Unit)? = null
        private set

    abstract fun onClick()

    fun setOnTouchListener(listener: View.OnTouchListener) {
        touchListener = listener
    }

    fun onTargetChanged(listener: (View) -> Unit) {
        targetListener = listener
    }
}
