/*
 * A titled grid of goods shown in a GridRecyclerView. The config constructor stores the config and
 * callback and applies the left indent. setData shows or hides the title and builds a
 * GoodsGridViewAdapter, binding it to the recycler with a GridViewConfig before setting it as the
 * adapter. isValid looks at where the last visible item sits. setRecycledViewPool lets several
 * grids reuse item views from one pool.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsGridViewAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.ShopAdapterCallback
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridViewConfig
import com.ralbetec.jalnoren.eshop.widget.gridview.impl.GridRecyclerView
import com.superdo.magina.autolayout.AutoLayoutMetrics
import com.superdo.magina.autolayout.widget.AutoLinearLayout

class GoodsGridView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    BaseGoodsGroupView(context, attrs, defStyleAttr) {
    private val titleView: TextView
    private val recyclerView: GridRecyclerView
    private val groupLayout: AutoLinearLayout
    private var action: ShopAdapterCallback? = null
    private var config = UiConfig(0, 0)

    init {
        inflate(context, R.layout.layout_goods_grid, this)
        titleView = findViewById(R.id.group_title)
        recyclerView = findViewById(R.id.goods_grid)
        groupLayout = findViewById(R.id.goods_group)
    }

    constructor(context: Context, config: UiConfig, action: ShopAdapterCallback) : this(context) {
        this.config = config
        this.action = action
        if (config.hasLeftIndent) {
            groupLayout.setPadding((100 * AutoLayoutMetrics.getScale()).toInt(), 0, 0, 0)
        }

    }


    override fun setData(data: GoodsGroupData) {
        if (data.isTitleShow) {
            titleView.visibility = View.VISIBLE
            titleView.text = data.title
            titleView.setTextColor(data.titleColor)
        } else {
            titleView.visibility = View.GONE
        }

        val adapter = GoodsGridViewAdapter(data, action)
        // The line count comes from the group data. Item size and both spacings come from
        // UiConfig.
        val gridViewConfig = GridViewConfig(data.lineCount, config.gridItemSize, config.gridHorizontalSpacing,config.gridVerticalSpacing)
        adapter.bindGrid(gridViewConfig, recyclerView)
        recyclerView.adapter = adapter
    }

    override fun isValid(): Boolean {
        // The recycler's layout manager must be a LinearLayoutManager or a subclass of it. Any
        // other type makes this cast throw.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastIndex = layoutManager.findLastVisibleItemPosition()
        // The longer screen side serves as the right edge, so the check holds in either
        // orientation.
        val keyScreenRight = maxOf(AutoLayoutMetrics.getScreenWidth(), AutoLayoutMetrics.getScreenHeight()).toFloat()
        // If the last visible position has no attached view, the grid is reported invalid.
        val view = layoutManager.findViewByPosition(lastIndex)?: return false
        val adapter = recyclerView.adapter
        // Valid when there is no adapter, when the last visible item is not the final one, or when
        // the final item extends past the right edge. For example, 10 items with item 9 at x 1800
        // and width 200 on a 1920 screen gives 2000 > 1920, which is true.
        return adapter == null || adapter.itemCount != lastIndex + 1 || view.x + view.width > keyScreenRight
    }

    // Sharing one pool across grids lets item views released by one grid be reused by another.
    fun setRecycledViewPool(pool: RecyclerView.RecycledViewPool) {
        recyclerView.setRecycledViewPool(pool)
    }

}
