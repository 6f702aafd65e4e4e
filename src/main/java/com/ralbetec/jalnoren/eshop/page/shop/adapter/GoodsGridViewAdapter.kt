/*
 * Adapts one goods group to the grid widget's GridRecyclerViewAdapter. Each goods item becomes a
 * GoodsItemView whose data is fixed when its holder is created, because bindItemView does nothing.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView
import com.ralbetec.jalnoren.eshop.widget.gridview.core.BaseAdapter
import com.ralbetec.jalnoren.eshop.widget.gridview.impl.GridRecyclerViewAdapter

class GoodsGridViewAdapter(
    private val groupData: GoodsGroupData,
    private val clickListener: ShopAdapterCallback? = null
) : GridRecyclerViewAdapter() {

    class ViewHolder(itemView: View) : BaseAdapter.ItemViewHolder(itemView)

    override fun getDataSize(): Int {
        return groupData.items.size
    }

    /**
     * Returns the goods at the position; the other methods look items up through it.
     */
    override fun getItemSize(position: Int): GoodsData {
        return groupData.items[position]
    }

    override fun createItemViewHolder(parent: ViewGroup, position: Int): BaseAdapter.ItemViewHolder {
        getItemSize(position).also { goodsData ->
            goodsData.run {
                setGroupId(groupData.areaID)
                setGroupName(groupData.title)
                setBannerState(false)
            }
            // The view gets null for its third argument and reports clicks to the optional
            // callback.
            return ViewHolder(GoodsItemView(parent.context, goodsData, null, clickListener))
        }
    }

    override fun getViewType(position: Int): String {
        // The goods id serves as this position's view type string.
        return getItemSize(position).goodsId
    }

    override fun bindItemView(parent: ViewGroup, holder: BaseAdapter.ItemViewHolder, position: Int) {}

    override fun getItemViewType(position: Int): Int {
        // Every position in the group returns the same code, derived from the group's areaID.
        return groupData.areaID.hashCode()
    }
}
