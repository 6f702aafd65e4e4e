package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseController
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton
import com.ralbetec.jalnoren.ds.base.controller.ControllerSwitch

/**
 * A page widget that runs an action when tapped.
 */
abstract class WidgetGroupBase(title: String) : BaseController(title) {
    abstract fun onClick()
}

abstract class WidgetGroup(title: String) : WidgetGroupBase(title)

abstract class WidgetButton(title: String) : WidgetGroupBase(title)

/**
 * A choice among options, shown as one value that moves on to the next option on each tap.
 */
abstract class WidgetMenu(title: String, options: List<String>) : ControllerRadioButton(title, options)

abstract class WidgetSwitch(title: String) : ControllerSwitch(title, "")

class WidgetPair(val key: String, val value: String) : BaseController(key)

class WidgetJson(title: String, val json: String) : BaseController(title)

/**
 * A download shown with its state text and progress (0-100).
 */
class WidgetDownload(title: String, val state: String, val progress: Int) : BaseController(title)
