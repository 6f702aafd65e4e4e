/*
 * Holds the style settings for one goods area; GoodsGroupData reads headerShow, headerTitle,
 * layout and the "fontColor" entry of fieldData.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

data class GoodsGroupStyle(
    val areaStyleID: Int,
    val headerShow: Int,
    val headerTitle: String,
    val headerIco: String,
    val headerMore: Int,
    val headerMoreTag: String,
    val headerMoreID: String,
    val moreColumn: Int,
    val rollType: Int,
    val layout: String,
    val readCount: Int,
    val fieldData: Map<String, String>
)
