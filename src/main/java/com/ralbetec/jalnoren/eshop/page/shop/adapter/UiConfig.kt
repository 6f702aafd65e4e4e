package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.util.Size
import com.superdo.magina.autolayout.AutoLayout

//商品选区UI配置
data class UiConfig(
    //1920
    val screenWidth: Int,
    //1080
    val screenHeight: Int,
    //商品选区卡片尺寸
    var itemWidth: Int = 0,
    var itemHeight: Int = 0,
    var itemSpace: Int = 0,
    //Banner图高度
    var bannerHeight: Int = 0,
    //商品区宽度
    var groupWidth: Int = 0,
    //屏幕是否加宽
    var isWidescreen: Boolean = false
) {

    /**
     * 以1920为基准，商品选区卡片尺寸宽高分别占比22.135%和20.364，间距占比2.0833%
     * 以1920为基准，Banner图高度为360/1920
     */
    init {
        // With a zero side the whole init is skipped, so all sizes stay 0 and isWidescreen stays
        // false.
        if(screenHeight != 0 && screenWidth != 0) {
            // A float ratio: 1920/1080 (1.78) is not wide, 2340/1080 (2.17) and 2136/1080 (1.98)
            // are.
            val rate = screenWidth.toFloat() / screenHeight;
            if (rate > 1.962963f) {
                isWidescreen = true
                groupWidth = (screenWidth - AutoLayout.getScale() * 100).toInt()
            } else if (rate < 1.962963f) {
                isWidescreen = false
                groupWidth = screenWidth
            } else {
                //不变
                isWidescreen = false
                groupWidth = screenWidth
            }

            // With groupWidth 1920 this gives itemWidth 425, itemHeight 391, itemSpace 40 and
            // bannerHeight 360. fourItemWidth is then 4×425+3×40 = 1820.
            itemWidth = (groupWidth.toFloat() * 0.22135417f).toInt()
            itemHeight = (groupWidth.toFloat() * 0.20364584f).toInt()
            itemSpace = (groupWidth.toFloat() * 0.020833334f).toInt()
            bannerHeight = (groupWidth.toFloat() * 0.1875f).toInt()
        }
    }

    /**
     * 取四个卡片的宽度
     */
    val fourItemWidth: Int
        get() = (itemWidth * 4 + itemSpace * 3)

    /**
     * A widened screen indents the groups by the 100 units it took off groupWidth.
     */
    val hasLeftIndent: Boolean
        get() = isWidescreen

    /**
     * Full-screen goods: a page as wide as four cards, two card rows high, one card gap apart.
     */
    val pageWidth: Int
        get() = fourItemWidth

    val pageHeight: Int
        get() = itemHeight * 2 + itemSpace

    val pageMargin: Int
        get() = itemSpace

    /**
     * Grid groups: cards of the card size with card gaps, four columns and two rows on a screen.
     */
    val gridItemSize: Size
        get() = Size(itemWidth, itemHeight)

    val gridHorizontalSpacing: Int
        get() = itemSpace

    val gridVerticalSpacing: Int
        get() = itemSpace

    val gridColumn: Int
        get() = 4

    val gridRow: Int
        get() = 2
}
