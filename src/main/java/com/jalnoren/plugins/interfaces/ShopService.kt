/*
 * Declares the shop contract: opening the shop or a detail page, fetching SKU details through a
 * callback, starting a VIP purchase by product id, refreshing data, opening purchase records and
 * listing owned purchases. ShopOptions carries the optional settings for both open calls.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean

/**
 * Describe：商品接口
 */
interface ShopService {
    fun openShop(activity: Activity, options: ShopOptions?)
    fun openShopDetail(activity: Activity, options: ShopOptions?)
    /**
     * Results arrive through the callback, not a return value, and the list may hold null entries.
     */
    fun getSkuDetail(vip: Boolean, callback: (List<SkuDetailBean?>) -> Unit)
    fun vipPurchase(proId: String)
    fun refreshData()
    fun openShopRecordsActivity()
    fun alreadyPayList(): List<OwnPurchaseBean?>

    class ShopOptions {
        /** 道具数  */
        var propsTotalNum = 0

        /** 奖励时长  */
        var rewardTime = 0

        /** 奖励类型  */
        var rewardType = 0

        /** 显示奖励  */
        var showReward = false

        @Deprecated("弃用")
        var moduleId: String = ""

        @Deprecated("弃用")
        var goodsId: String = ""

        @Deprecated("弃用")
        var gameFreeConfig: String = ""

        /** 埋点来源  */
        var sharjahSource: String = "4"

        /** 单独跳转商品价格  */
        var price: String = ""

        /** 单独跳转商品货币类型  */
        var currency: String = ""
    }
}
