/*
 * Holds one shop page's identifiers and maps, and one GoodsGroupData per area.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

data class GoodsPageData(
    val pageID: String,
    val areaCount: Int,
    val abGroupNo: String,
    val areaData: List<GoodsGroupData>,
    val fieldData: Map<String, String>,
    val pageData: Map<String, String>
)
