package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.ds.base.base.BaseController
import com.ralbetec.jalnoren.ds.base.controller.ControllerData

/**
 * Module names in alphabetical order, case ignored.
 */
class ComponentNameComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int = a.compareTo(b, ignoreCase = true)
}

/**
 * Module rows by module name (other rows by title).
 */
class ModuleComparator : Comparator<BaseController> {
    override fun compare(a: BaseController, b: BaseController): Int =
        ComponentNameComparator().compare(nameOf(a), nameOf(b))

    private fun nameOf(item: BaseController): String = if (item is ControllerData) item.moduleName else item.title
}
