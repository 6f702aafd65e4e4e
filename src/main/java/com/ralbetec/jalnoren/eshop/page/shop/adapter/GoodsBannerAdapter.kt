/*
 * Serves the goods of one banner group to a ViewPager, building a GoodsBannerItemView for each
 * page and passing clicks to the optional callback. Pages map onto items by position modulo the
 * item count, which lets the inflated count from getCount wrap around the same goods.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerItemView

class GoodsBannerAdapter(
    private val groupData: GoodsGroupData,
    private val clickListener: ShopAdapterCallback?
)
    : PagerAdapter() {

    override fun getCount(): Int {
        // With several items the count is 1,000,000 × size, so paging seems endless. For example,
        // 3 items give 3,000,000 pages. A single item gets one page and no wrap, an empty group none.
        return if (groupData.items.size > 1) 1000000 * groupData.items.size else groupData.items.size
    }

    /**
     * This is the real number of goods, unlike the wrapped page count from getCount.
     */
    fun getItemCount(): Int {
        return groupData.items.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        // With 3 items, position 3,000,001 maps to index 1.
        val index = position % groupData.items.size
        groupData.items[index].also { goodsData ->
            goodsData.run {
                // Tags the shared goods object with its group and banner state before the view is
                // built from it.
                setGroupId(groupData.areaID)
                setGroupName(groupData.title)
                setBannerState(true)
            }
            val view = GoodsBannerItemView(container.context, goodsData)
            view.setOnClickListener {
                clickListener?.onBannerClick(goodsData)
            }
            container.addView(view)
            return view
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
