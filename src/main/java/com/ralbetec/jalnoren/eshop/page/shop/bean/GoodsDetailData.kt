/*
 * Holds one shop item's fields as Gson reads them and turns the price strings into numbers and
 * display text. Each price string parses to a Float, or to 0 if parsing fails. The format methods
 * print whole amounts without decimals and all other amounts with two.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class GoodsDetailData(

    val picType: String = "1",//图片类型
    val tagPic: String = "",//标签
    var goodsName: String = "",//商品名称
    val goodsID: String = "",//商品ID
    var price: String = "",//价格
    var original_Price: String = "",//原价
    val goodsIcon: String = "",//icon图
    val endVerID: String = "",//截止游戏版本号
    val startVerID: String = "",//起始游戏版本号
    val moduleID: String = "",//模块ID
    val inAppProductID: String = "",//IAP商品内购ID
    val goodsType: Int = 0,//商品类型
    val unionGoodsID: String = "",//联合商品ID
    val moduleIDList: List<String> = listOf(),//模块ID列表
    @SerializedName("goodsFreeConfig")//商品试玩信息
    val goodsFreeConfig: GoodsFreeConfigBean? = null
) {

    /**
     * Stays null until setPriceTag is called.
     */
    private var priceTag: String? = null

    /**
     * 获取原价
     */
    val originalPrice: Float get() {
        // An empty or non-numeric string throws here, so the result is 0f.
        return try {
            original_Price.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
    }

    /**
     * 获取定价
     */
    val price_2: Float get() {
        return try {
            price.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
    }

    /**
     * A null or blank tag both give "¥".
     */
    fun getPriceTag(): String? = if (priceTag.isNullOrBlank()) "¥" else priceTag

    fun setPriceTag(priceTag: String) {
        this.priceTag = priceTag
    }

    fun getFormatPrice() = price_2.let {
        // A zero fractional part picks "%.0f": 12.0 gives "12", while 12.5 gives "12.50".
        val df = if (it - it.toInt().toFloat() == 0F) {
            String.format(Locale.CHINESE, "%.0f", it)
        } else {
            String.format(Locale.CHINESE, "%.2f", it)
        }
        return@let df
    }

    /**
     * Uses the same whole-number rule, applied to the original price.
     */
    fun getFormatOriginalPrice() = originalPrice.let {
        val df = if (it - it.toInt().toFloat() == 0F) {
            String.format(Locale.CHINESE, "%.0f", it)
        } else {
            String.format(Locale.CHINESE, "%.2f", it)
        }
        return@let df
    }

}
