/*
 * The Shop module is looked up again on every call rather than held, so each answer follows
 * whether the module is registered at that moment. Both page openers go through open, which posts
 * to the main thread, finds the module and a host activity there, and only logs when either is
 * missing.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.plugins.interfaces.ShopService
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.utils.HandlerUtil

/**
 * The goods pages of the Shop module (ShopService), opened over the current screen on the main
 * thread; and its owned list, kept by the shop ("local mode") while the module is there.
 */
class GoodsOrderManager {
    companion object {
        private const val TAG = "GoodsOrderManager"

        fun getShopService(): ShopService? = AppModuleManager.get().getModule("Shop") as? ShopService

        fun openGoodsPage(context: Context, options: ShopService.ShopOptions) {
            open(context) { shop, activity -> shop.openShop(activity, options) }
        }

        fun openGoodsDetail(context: Context, options: ShopService.ShopOptions) {
            open(context) { shop, activity -> shop.openShopDetail(activity, options) }
        }

        fun isLocalMode(): Boolean = getShopService() != null

        /**
         * Null entries of the shop's list are dropped, and a missing module or list gives an empty
         * list, never null.
         */
        fun getLocalPurchases(): List<OwnPurchaseBean> = getShopService()?.alreadyPayList()?.filterNotNull() ?: emptyList()

        private fun open(context: Context, action: (ShopService, Activity) -> Unit) {
            HandlerUtil.runOnUiThread {
                val shop = getShopService()
                // A context that is not an activity falls back to the app's current activity.
                val activity = context as? Activity ?: App.getInstance().currentActivity
                if (shop == null || activity == null) {
                    LogUtil.e(TAG, "no shop or no screen to open it on")
                } else {
                    action(shop, activity)
                }
            }
        }
    }
}
