/*
 * Rows for widget items: buttons and groups, menus, switches, key/value pairs, JSON text and
 * download progress. Each holder fills the row from one widget type and returns early for any
 * other. Only the button, menu and switch rows react to input. The switch row uses the same bindTo
 * helper as the controller switch row.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import com.ralbetec.jalnoren.ds.base.widget.WidgetDownload
import com.ralbetec.jalnoren.ds.base.widget.WidgetGroupBase
import com.ralbetec.jalnoren.ds.base.widget.WidgetJson
import com.ralbetec.jalnoren.ds.base.widget.WidgetMenu
import com.ralbetec.jalnoren.ds.base.widget.WidgetPair
import com.ralbetec.jalnoren.ds.base.widget.WidgetSwitch
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterWidgetJsonBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterWidgetPairBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetButtonBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetDownloadBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetMenuBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetSwitchBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.bindTo

/**
 * Buttons and widget groups: the title, and the widget's action on a tap.
 */
class WidgetButtonViewHolder(private val binding: DsItemWidgetButtonBinding) : BaseViewHolder(binding.root) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is WidgetGroupBase) return
        binding.titleText.text = data.title
        // Replaced on every bind, so a recycled row calls the current widget's onClick.
        itemView.setOnClickListener { data.onClick() }
    }
}

class WidgetMenuViewHolder(private val binding: DsItemWidgetMenuBinding) : BaseViewHolder(binding.root) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is WidgetMenu) return
        binding.titleText.text = data.title
        // getOrNull turns an out-of-range selection, including any selection over an empty option
        // list, into an empty value instead of an exception.
        binding.valueText.text = data.options.getOrNull(data.getSelected()) ?: ""
        itemView.setOnClickListener {
            // With no options a tap does nothing, which also avoids taking a remainder by zero.
            if (data.options.isNotEmpty()) {
                // Each tap moves to the next option and wraps at the end. With 3 options and
                // selection 2, next is (2 + 1) % 3 = 0.
                val next = (data.getSelected() + 1) % data.options.size
                data.onSelected(next)
                // The shown value is set from next directly rather than read back through
                // getSelected.
                binding.valueText.text = data.options[next]
            }
        }
    }
}

class WidgetSwitchViewHolder(private val binding: DsItemWidgetSwitchBinding) : BaseViewHolder(binding.root) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is WidgetSwitch) return
        binding.titleText.text = data.title
        binding.switchView.bindTo(data)
    }
}

class WidgetPairViewHolder(private val binding: DsAdapterWidgetPairBinding) : BaseViewHolder(binding.root) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is WidgetPair) return
        binding.keyText.text = data.key
        binding.valueText.text = data.value
    }
}

class WidgetJsonViewHolder(private val binding: DsAdapterWidgetJsonBinding) : BaseViewHolder(binding.root) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is WidgetJson) return
        binding.titleText.text = data.title
        binding.jsonText.text = data.json
    }
}

class WidgetDownloadViewHolder(private val binding: DsItemWidgetDownloadBinding) : BaseViewHolder(binding.root) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is WidgetDownload) return
        binding.titleText.text = data.title
        binding.stateText.text = data.state
        // ProgressBar clamps the value to its own range, so an out-of-range progress shows as
        // empty or full.
        binding.progressBar.progress = data.progress
    }
}
