package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.BaseController
import com.ralbetec.jalnoren.ds.base.base.InfoController

/**
 * Key/value lines, computed each time the row is shown.
 */
abstract class ControllerMessages(title: String, desc: String) : InfoController(title, desc) {
    abstract fun getMessages(): Map<String, String>
}

abstract class ControllerSwitch(title: String, desc: String) : BaseController(title, desc) {
    abstract fun isChecked(): Boolean

    abstract fun onCheckedChange(checked: Boolean)
}

/**
 * One registered module; moduleData caches what the row resolved about it.
 */
class ControllerData(val moduleName: String) : BaseController(moduleName) {
    var moduleData: Any? = null
}

/**
 * A single choice among options.
 */
abstract class ControllerRadioButton(title: String, val options: List<String>) : BaseController(title) {
    abstract fun getSelected(): Int

    abstract fun onSelected(index: Int)
}
