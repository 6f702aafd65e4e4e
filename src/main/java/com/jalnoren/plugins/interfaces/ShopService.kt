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
     * The callback receives a list whose entries may be null.
     */
    fun getSkuDetail(vip: Boolean, callback: (List<SkuDetailBean?>) -> Unit)
    fun vipPurchase(proId: String)
    fun refreshData()
    fun openShopRecordsActivity()
    fun alreadyPayList(): List<OwnPurchaseBean?>

    /**
     * Mutable holder passed to openShop and openShopDetail; callers may also pass null instead of
     * options.
     */
    class ShopOptions {
        /** 页面来源  */
        var source = 0

        /** 购买页面请求码  */
        var requestCode = 0

        /** 埋点字段  */
        var mode = 0

        /** 单独跳卖某个商品  */
        var enabled = false

        @Deprecated("弃用")
        var skuId: String = ""

        @Deprecated("弃用")
        var title: String = ""

        @Deprecated("弃用")
        var subtitle: String = ""

        /** 版本紧急维护  */
        var version: String = "4"

        /** 单独跳转商品价格  */
        var price: String = ""

        /** 单独跳转商品货币类型  */
        var currency: String = ""
    }
}
