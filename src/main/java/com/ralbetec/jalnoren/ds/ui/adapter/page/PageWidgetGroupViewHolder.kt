/*
 * Binds a DsPageGroup to a collapsible row with a title, an optional bracketed description, a
 * quick-action checkbox and a three-column staggered grid of the group's widgets. The unfolded
 * flag lives on the group itself, so a click flips it and a later rebind restores it.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.page

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import com.ralbetec.jalnoren.ds.base.page.DsPageGroup
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterPageWidgetGroupBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import com.ralbetec.jalnoren.ds.utils.DsSystemConfig
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class PageWidgetGroupViewHolder(private val binding: DsAdapterPageWidgetGroupBinding) : BaseViewHolder(binding.root) {
    var widgetAdapter: CommonAdapter? = null
    @SuppressLint("SetTextI18n")
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is DsPageGroup)return
        binding.titleView.text = data.name
        // Parentheses are added only to a non-empty description, e.g. "net" shows as "(net)".
        if(data.describe.isNullOrEmpty()){
            binding.describeView.text = data.describe
        }else{
            binding.describeView.text = "(${data.describe})"
        }

        // The RecyclerView's tag holds its adapter. After the first bind, the layout manager and
        // adapter are not set again and only the items are replaced.
        val oldAdapter = binding.recyclerView.tag
        if (oldAdapter is CommonAdapter) {
            widgetAdapter = oldAdapter
        }
        if (widgetAdapter == null) {
            widgetAdapter = CommonAdapter(data.widgets).also {
                it.trackingEnabled = true
            }
            binding.recyclerView.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
            binding.recyclerView.adapter = widgetAdapter
            binding.recyclerView.tag = widgetAdapter
        }else{
            widgetAdapter?.replaceItems(data.widgets)
        }

        itemView.setOnClickListener {
            data.isUnfold = !data.isUnfold
            setContentVisible(data.isUnfold)
        }
        // Clearing the listener first keeps the programmatic isChecked below from calling
        // setQuickActionEnabled, so only user toggles are saved.
        binding.checkBox.setOnCheckedChangeListener(null)
        binding.checkBox.isChecked = DsSystemConfig.isQuickActionEnabled(data)
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            DsSystemConfig.setQuickActionEnabled(data.name, isChecked)
        }
        setContentVisible(data.isUnfold)
    }

    fun setContentVisible(visible: Boolean) {
        binding.contentView.isVisible = visible
    }
}
