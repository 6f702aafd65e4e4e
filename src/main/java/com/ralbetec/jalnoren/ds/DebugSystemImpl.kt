package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.ds.base.base.IDebugSystem
import com.ralbetec.jalnoren.ds.base.page.DsPageGroup
import com.ralbetec.jalnoren.ds.database.data.LogEntity
import com.ralbetec.jalnoren.ds.manager.LogManager

/**
 * The debug system in debug mode: pages go to the panel, log lines to the log store.
 */
object DebugSystemImpl : IDebugSystem {

    /**
     * The page fills its widgets here, once, before the panel lists it.
     */
    override fun addPage(page: DsPageGroup) {
        page.init()
        DebugPanel.pageFiles = DebugPanel.pageFiles + page
    }

    /**
     * The line is both the entry's text and what its type is read from.
     */
    override fun logEvent(message: String) {
        LogManager.add(LogEntity.createLog(null, mutableListOf(message), arrayOf(message)))
    }

    override fun flush() {
        LogManager.flush()
    }
}
