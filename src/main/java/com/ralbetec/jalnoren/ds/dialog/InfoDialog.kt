/*
 * A full-screen dialog with one content list whose items four tabs swap: info, modules, logs and
 * plugin pages. Each tab calls showItems or showLogs, and both replace the item list of the single
 * shared adapter. The horizontal label row is visible only while logs are shown, and its selected
 * label picks the log type. The info tab is shown when the dialog opens.
 */
package com.ralbetec.jalnoren.ds.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.DebugPanel
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.manager.LogManager
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import com.ralbetec.jalnoren.ds.ui.adapter.LabelAdapter

/**
 * The debug panel: app and device info, the modules, the logs filtered by type, and the pages the
 * plugins added.
 */
class InfoDialog(context: Context) : Dialog(context) {
    /**
     * One adapter serves every tab; switching tabs replaces its whole item list instead of
     * creating a new adapter.
     */
    val adapter = CommonAdapter(mutableListOf())
    private val labelList: RecyclerView
    private val labelAdapter: LabelAdapter

    init {
        setContentView(R.layout.ds_dialog_info)
        // Called after setContentView so the window fills the screen instead of wrapping its
        // content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val contentList = findViewById<RecyclerView>(R.id.dsContentList)!!
        contentList.layoutManager = LinearLayoutManager(context)
        contentList.adapter = adapter
        val labels = DebugPanel.getLogLabelList()
        labelAdapter = LabelAdapter(labels) { showLogs(it.text) }
        labelList = findViewById(R.id.dsLabelList)!!
        labelList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        labelList.adapter = labelAdapter
        findViewById<View>(R.id.dsTabInfo)!!.setOnClickListener { showInfo() }
        findViewById<View>(R.id.dsTabModules)!!.setOnClickListener { showItems(DebugPanel.getModuleItems()) }
        // Reopens the label selected last, which is index 0 at first; an empty label list would
        // make this lookup throw.
        findViewById<View>(R.id.dsTabLogs)!!.setOnClickListener { showLogs(labels[labelAdapter.selected].text) }
        findViewById<View>(R.id.dsTabPages)!!.setOnClickListener { showItems(DebugPanel.pageFiles) }
        showInfo()
    }

    private fun showInfo() {
        // General debug items come first, followed by the app's own items, in one list.
        showItems(DebugPanel.getAllItems() + DebugPanel.getAppItems())
    }

    private fun showItems(items: List<Any>) {
        labelList.visibility = View.GONE
        adapter.replaceItems(items)
    }

    /**
     * The entries of one log type, newest first; queued entries are flushed in first.
     */
    private fun showLogs(type: String) {
        LogManager.flush()
        // showItems hides the label row, so every log view has to make it visible again.
        labelList.visibility = View.VISIBLE
        adapter.replaceItems(LogManager.getLogs(type))
    }
}
