package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseController

/**
 * A page widget that runs an action when tapped.
 */
abstract class WidgetGroupBase(title: String) : BaseController(title) {
    abstract fun onClick()
}

abstract class WidgetGroup(title: String) : WidgetGroupBase(title)

abstract class WidgetButton(title: String) : WidgetGroupBase(title)

/**
 * Cycles through its options on each tap.
 */
abstract class WidgetMenu(title: String, val options: List<String>) : BaseController(title) {
    abstract fun getSelected(): Int

    abstract fun onSelected(index: Int)
}

abstract class WidgetSwitch(title: String) : BaseController(title) {
    abstract fun isChecked(): Boolean

    abstract fun onCheckedChange(checked: Boolean)
}

class WidgetPair(val key: String, val value: String) : BaseController(key)

class WidgetJson(title: String, val json: String) : BaseController(title)

/**
 * A download shown with its state text and progress (0-100).
 */
class WidgetDownload(title: String) : BaseController(title) {
    var state: String = ""
    var progress: Int = 0
}
