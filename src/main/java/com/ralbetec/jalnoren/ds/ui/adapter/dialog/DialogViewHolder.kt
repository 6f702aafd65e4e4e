/*
 * A row for a dialog item: it shows the title and description and runs the item's onClick when
 * tapped. Other data leaves the row unchanged.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.dialog

import com.ralbetec.jalnoren.ds.base.base.DialogItem
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterDialogBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class DialogViewHolder(private val binding: DsAdapterDialogBinding) : BaseViewHolder(binding.root) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is DialogItem) return
        binding.titleText.text = data.title
        binding.descText.text = data.desc
        // The click listener is replaced on every bind, so a recycled row runs the current item's
        // action.
        itemView.setOnClickListener { data.onClick() }
    }
}
