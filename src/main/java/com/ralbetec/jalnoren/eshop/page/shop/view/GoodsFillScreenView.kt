/*
 * A titled horizontal pager of goods, scrolled with a QuintScroller swapped in through reflection.
 * The config constructor applies the left indent, pager size and page margin from UiConfig.
 * setData shows or hides the title and installs a GoodsFillScreenAdapter. That adapter reports
 * page dimensions through a callback, and resizePager uses them to set a pager height that keeps
 * their aspect ratio at the configured width. isValid holds while the pager is not on its last
 * page.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsFillScreenAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.QuintScroller
import com.ralbetec.jalnoren.eshop.page.shop.adapter.ShopAdapterCallback
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.superdo.magina.autolayout.AutoLayoutMetrics
import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 * 一行占满屏的商品视图
 */
class GoodsFillScreenView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    BaseGoodsGroupView(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val viewPager: ViewPager
    private val groupLayout: AutoLinearLayout
    private var action: ShopAdapterCallback? = null
    private var pageWidth = 0
    private var pageHeight = 0
    private var config = UiConfig(0, 0)
    init {
        inflate(context, R.layout.layout_goods_fill_screen, this)
        titleView = findViewById(R.id.group_title)
        viewPager = findViewById(R.id.fill_screen_goods)
        groupLayout = findViewById(R.id.goods_group)
        replaceScroller()
    }

    constructor(context: Context, config: UiConfig, action: ShopAdapterCallback) : this(context) {
        this.config = config
        this.action = action
        // When the config asks for it, the whole group is indented by 100 scaled units on the
        // left.
        if (config.hasLeftIndent) {
            groupLayout.setPadding((100 * AutoLayoutMetrics.getScale()).toInt(), 0, 0, 0)
        }
        UIUtils.setViewWidthAndHeight(viewPager,config.pageWidth,config.pageHeight)
        viewPager.pageMargin = config.pageMargin

    }

    override fun setData(data: GoodsGroupData) {
        if (data.isTitleShow) {
            titleView.visibility = View.VISIBLE
            titleView.text = data.title
            titleView.setTextColor(data.titleColor)
        } else {
            titleView.visibility = View.GONE
        }

        // The adapter calls back with a page width and height, and the pager is resized from that
        // ratio.
        val adapter = GoodsFillScreenAdapter(data, config, action) { pageWidth, pageHeight ->
            resizePager(pageWidth, pageHeight)
        }
        viewPager.adapter = adapter
    }

    fun replaceScroller() {
        val scroller = QuintScroller(context)
        try {
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.setAccessible(true)
            mScroller[viewPager] = scroller
        }
        catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    // The width is taken from config.pageWidth on the first call and kept afterwards. The height
    // scales the reported ratio to that width. For example, a configured width of 1000 and a
    // reported 400 by 200 page gives a height of 500.
    private fun resizePager(pageWidth: Int, pageHeight: Int) {
        if (this.pageWidth == 0) {
            this.pageWidth = config.pageWidth
        }
        this.pageHeight = (this.pageWidth.toFloat() * (pageHeight.toFloat() / pageWidth)).toInt()
        UIUtils.setViewWidthAndHeight(viewPager,this.pageWidth,this.pageHeight)
    }

    override fun isValid(): Boolean {
        // Without an adapter the view is invalid. Otherwise it is valid until the last page is
        // current. For example, with 3 pages, positions 0 and 1 are valid and 2 is not.
        val adapter: PagerAdapter = viewPager.adapter?: return false
        return viewPager.currentItem < adapter.count - 1
    }


}
