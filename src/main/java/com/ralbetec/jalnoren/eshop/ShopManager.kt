/*
 * Process-wide entry point of the shop module. It holds the host's ShopCallback and an
 * in-shop-center flag, and it broadcasts refresh requests on the RxBus topic HOME_REFRESH_ACTION.
 * It also resets GoodsDataManager and starts the shop, detail and transaction-record screens.
 * Before starting the shop or detail screen, each opener clears EshopPayManager's added modules
 * and passes the config's Sharjah settings to SharjahEventManager.
 */
package com.ralbetec.jalnoren.eshop

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager
import com.ralbetec.jalnoren.eshop.manager.GoodsDataManager
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.utils.RxBus

object ShopManager {
    /**
     * Stays null until setCallback is called, and getCallback returns null until then.
     */
    private var callback: ShopCallback? = null
    private var isInShopCenter = false

    fun isInShopCenter(): Boolean {
        return isInShopCenter
    }

    fun setCallback(callback: ShopCallback) {
        this.callback = callback
    }

    fun getCallback(): ShopCallback? {
        return callback
    }

    fun setShopCenterState(isInShopCenter: Boolean) {
        this.isInShopCenter = isInShopCenter
    }

    /**
     * Targets one item by its id. The no-argument overload sends TAG_REFRESH_ALL_ITEM instead to
     * ask for every item.
     */
    fun refreshData(goodsId: String) {
        RxBus.get().post(
            "HOME_REFRESH_ACTION", Action(
                "KEY_REFRESH_ITEM",
                goodsId
            )
        )
    }

    fun refreshData() {
        RxBus.get().post(
            "HOME_REFRESH_ACTION", Action(
                "KEY_REFRESH_ITEM",
                "TAG_REFRESH_ALL_ITEM"
            )
        )
    }

    fun refreshDataWhenNetChange() {
        // Uses a separate action key from refreshData, so listeners can treat a network change
        // differently from a plain refresh.
        RxBus.get().post(
            "HOME_REFRESH_ACTION", Action(
                "KEY_REFRESH_ITEM_WHEN_NET_CHANGE",
                "TAG_REFRESH_ALL_ITEM"
            )
        )
    }
    fun clearData(){
        // Page data is dropped only when a callback is set and reports no cache. Without a
        // callback it is kept, but reset() runs in every case.
        if (callback != null && !callback!!.hasCache()) {
            GoodsDataManager.sharedInstance.pageData = null
        }
        GoodsDataManager.sharedInstance.reset()

    }

    fun isInternationalApp(): Boolean {
        return BBAppHelper.isInternationalApp()
    }

    /**
     * A two-argument call resolves to this overload rather than the one with a default isFromPc,
     * so it puts no isFromPc extra.
     */
    fun openShopRecordsActivity(activity: Activity, info: Map<String, List<String>>) {
        val intent = Intent(activity, TransactionRecordsActivity::class.java)
        // The map travels as a single JSON string under the extra "json".
        intent.putExtra("json", Gson().toJson(info))
        activity.startActivity(intent)
    }

    fun openShopActivity(
        activity: Activity,
        productEshopConfig: EshopConfigBean?
    ) {
        // Runs before every shop entry so pay modules added for an earlier visit do not carry
        // over.
        EshopPayManager.getInstance().clearAddedModules()
        EshopLogUtil.d(
            "ShopManager",
            "进入首页的参数：" + JsonUtil.toJson(productEshopConfig)
        )
        // A null config passes null here, which also replaces any Sharjah settings set earlier.
        SharjahEventManager.get()
            .setSharjahBean(productEshopConfig?.getSharjahConfig())
        EshopActivity.start(activity, productEshopConfig)
    }

    /**
     * 打开商城详情页
     *
     * @param activity            activity
     * @param productEshopConfig 商城详情参数
     */
    fun openShopDetailActivity(
        activity: Activity,
        productEshopConfig: EshopConfigBean?
    ) {
        EshopPayManager.getInstance().clearAddedModules()
        EshopLogUtil.d(
            "ShopManager",
            "进入详情页的参数：" + JsonUtil.toJson(productEshopConfig)
        )
        SharjahEventManager.get()
            .setSharjahBean(productEshopConfig?.getSharjahConfig())
        EshopDetailActivity.start(activity, productEshopConfig)
    }

    /**
     * 打开商城购买记录
     *
     * @param activity                       activity
     * @param info 以JSON形式传给购买记录页的参数
     * @param isFromPc 传给购买记录页的isFromPc标记
     */
    fun openShopRecordsActivity(
        activity: Activity,
        info: Map<String, List<String>>,
        isFromPc: Boolean = false
    ) {
        val intent = Intent(activity, TransactionRecordsActivity::class.java)
        intent.putExtra("json", Gson().toJson(info))
        // Always puts isFromPc, false unless the caller passes true.
        intent.putExtra("isFromPc", isFromPc)
        activity.startActivity(intent)
    }
}
