package com.ralbetec.jalnoren.ds.base.base

import com.ralbetec.jalnoren.ds.base.page.DsPageGroup

/**
 * Root of everything the debug panel lists.
 */
open class BaseItem

/**
 * A panel row with a title and a description.
 */
abstract class BaseController(val title: String = "", val desc: String = "") : BaseItem()

abstract class InfoController(title: String, desc: String) : BaseController(title, desc)

abstract class ControllerItem(title: String, desc: String) : BaseController(title, desc)

abstract class FlowItem(title: String, desc: String) : BaseController(title, desc)

/**
 * A row that runs an action when tapped.
 */
abstract class DialogItem(title: String, desc: String) : BaseController(title, desc) {
    abstract fun onClick()
}

interface BranchTagReceiver {
    fun updateBranchTags(list: List<String>?)
}

/**
 * What the debug system offers to the rest of the app: debug pages and log lines.
 */
interface IDebugSystem {
    fun addPage(page: DsPageGroup)

    fun logEvent(message: String)

    fun flush()

    /**
     * Used while the debug system is not loaded (release mode): pages and log lines are dropped.
     */
    object Default : IDebugSystem {
        override fun addPage(page: DsPageGroup) {}

        override fun logEvent(message: String) {}

        override fun flush() {}
    }
}
