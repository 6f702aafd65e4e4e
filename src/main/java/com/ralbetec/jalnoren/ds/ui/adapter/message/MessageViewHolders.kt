/*
 * Rows for the log list and the window menu. App log rows show time, type and message; network log
 * rows show title, time and the network data. Icon menu rows show an icon entry wired to its
 * IconMenuItem. Each holder returns early for data of another type.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.annotation.SuppressLint
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterLogBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterNetLogBinding
import com.ralbetec.jalnoren.ds.data.IconMenuItem
import com.ralbetec.jalnoren.ds.database.data.LogEntity
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.widget.IconMenuLayout
import com.ralbetec.jalnoren.ds.utils.TimeFormatUtil

class AppLogViewHolder(private val binding: DsAdapterLogBinding) : BaseViewHolder(binding.root) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is LogEntity) return
        binding.timeText.text = TimeFormatUtil.formatTime(data.timestamp)
        binding.tagText.text = data.logType
        // The message lines, or the converted arguments when the entry has no lines.
        val lines = data.getMsgList()
        // msgText is used when it is non-empty. Otherwise the lines are joined with newlines, and
        // a null list gives an empty string, because ?: applies only to the join.
        binding.messageText.text = if (data.msgText.isNotEmpty()) data.msgText else lines?.joinToString("\n") ?: ""
    }
}

class NetLogViewHolder(private val binding: DsAdapterNetLogBinding) : BaseViewHolder(binding.root) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is LogEntity) return
        binding.titleText.text = data.title
        binding.timeText.text = TimeFormatUtil.formatTime(data.timestamp)
        binding.messageText.text = data.netData
    }
}

class IconMenuViewHolder(private val layout: IconMenuLayout) : BaseViewHolder(layout) {
    @SuppressLint("ClickableViewAccessibility")
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is IconMenuItem) return
        layout.setIcon(data.icon)
        layout.setTitle(data.title)
        layout.setOnClickListener { data.onClick() }
        // Passing a null touchListener also clears a listener left on the row by a previous item.
        layout.setOnTouchListener(data.touchListener)
        // targetListener receives the row on every bind, so the item is told which view currently
        // shows it.
        data.targetListener?.invoke(layout)
    }
}
