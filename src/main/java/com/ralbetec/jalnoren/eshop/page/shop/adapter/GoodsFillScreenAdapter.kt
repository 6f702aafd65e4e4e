/*
 * Shows a group's goods one per ViewPager page as large GoodsItemView cards sized by UiConfig.
 * Before each view is built, its goods object is tagged with the group.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView

class GoodsFillScreenAdapter(
    private val groupData: GoodsGroupData,
    private val config: UiConfig,
    private val clickListener: ShopAdapterCallback?,
    private val sizeListener: (screenWidth: Int, screenHeight: Int) -> Unit
)
    : PagerAdapter() {

    override fun getCount(): Int {
        // There is no wrap here: one page per item, so the modulo below leaves the position
        // unchanged.
        return groupData.items.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page's key object is the view itself, as returned from instantiateItem.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val index = position % groupData.items.size
        groupData.items[index].also { goodsData ->
            goodsData.run {
                setGroupId(groupData.areaID)
                setGroupName(groupData.title)
                // False marks these goods as not shown in a banner.
                setBannerState(false)
            }
            // only the first page reports its size
            val firstPageSizeListener = if (position == 0) sizeListener else null
            val view = GoodsItemView(container.context, goodsData, config = config, adapter = clickListener, isLargeSize = true, updateCardSizeListener = firstPageSizeListener)
            container.addView(view)
            return view
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the page view that instantiateItem added.
        container.removeView(`object` as View)
    }
}
