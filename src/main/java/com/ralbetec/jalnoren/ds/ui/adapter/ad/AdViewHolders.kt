/*
 * Rows for ad information. A group row shows its title above a nested list of the group's items,
 * and an item row shows a title and a description. Each holder returns early on data of another
 * type, leaving the row as it was.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.ad

import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbetec.jalnoren.ds.base.ad.AdGroupItem
import com.ralbetec.jalnoren.ds.base.ad.AdItem
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterAdItemBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterAdListBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

class AdGroupViewHolder(private val binding: DsAdapterAdListBinding) : BaseViewHolder(binding.root) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is AdGroupItem) return
        binding.titleText.text = data.title
        // A new layout manager and CommonAdapter are made on every bind, so a recycled group row
        // never keeps the previous group's items.
        binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        binding.recyclerView.adapter = CommonAdapter(data.items)
    }
}

class AdItemViewHolder(private val binding: DsAdapterAdItemBinding) : BaseViewHolder(binding.root) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is AdItem) return
        binding.titleText.text = data.title
        binding.descText.text = data.desc
    }
}
