/*
 * Feeds a RecyclerView of goods groups: each GoodsGroupData becomes a row whose view class follows
 * its type code, and one footer row follows the last group. All row views get the same UiConfig,
 * sized from the host view, and the shared click callback, and grid rows also share the adapter's
 * RecycledViewPool. Binding passes a group only to rows that are BaseGoodsGroupView instances.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.BaseGoodsGroupView
import com.ralbetec.jalnoren.eshop.page.shop.view.FootView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsFillScreenView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsGridView

class GoodsAdapter(
    view: View,
    private val groups: MutableList<GoodsGroupData>,
    private val clickListener: ShopAdapterCallback
) :
    RecyclerView.Adapter<GoodsAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(data: GoodsGroupData) {
            // A local copy lets the is check below smart-cast it.
            val itemView = itemView
            if (itemView is BaseGoodsGroupView) {
                itemView.setData(data)
            }
        }
    }

    /**
     * The longer side becomes the width and the shorter the height; if the host is not yet laid
     * out, both are 0 and UiConfig keeps its zero sizes.
     */
    private val uiConfig = UiConfig(
        Math.max(view.width, view.height), Math.min(view.width, view.height)
    )
    var recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * 此处给出一个[RecycledViewPool]，目的在于让子RecyclerView复用统一资源
     */
    fun getRecycledPool() = recycledViewPool

    // 创建一个新的View
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view: View
        //商品选区
        if (viewType == GoodsGroupData.Type.GRID.code) {
            view = GoodsGridView(parent.context, uiConfig, clickListener).apply {
                // Only grid rows get this pool, so their item views can be reused from one grid
                // row to another.
                setRecycledViewPool(this@GoodsAdapter.recycledViewPool)
            }
        } else if (viewType == GoodsGroupData.Type.BANNER.code) {
            view = GoodsBannerView(parent.context, uiConfig, clickListener)
        } else if (viewType == GoodsGroupData.Type.FILL_SCREEN.code) {
            view = GoodsFillScreenView(parent.context, uiConfig, clickListener)
        } else if (viewType == GoodsGroupData.Type.FOOT.code) {
            view = FootView(parent.context, uiConfig, clickListener)
        } else {
            // Unknown type codes get a plain View, which bind leaves untouched.
            view = View(parent.context)
        }
        return ViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        // The extra row is the footer, so 3 groups give 4 rows and row 3 is FOOT.
        return groups.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (position == groups.size) {
            return GoodsGroupData.Type.FOOT.code
        }
        return groups[position].typeCode
    }

    //绑定数据
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // The footer row has no group to bind.
        if (position < groups.size) {
            holder.bind(groups[position])
        }
    }
}
