package com.jalnoren.plugins.pao

import android.app.Activity
import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.plugins.interfaces.ShopService
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * The app's pay pages: the purchase and subscribe entries open the shop's goods page (the only
 * pay page of this build), with where they were opened from as its statistics source.
 */
class PaoRouter {
    companion object {
        private const val GOODS_PAGE = "jalnoren://account/openGoodsPage"

        /**
         * The route of the pay page; null while the shop module isn't there.
         */
        fun getActiveRoute(): String? = if (GoodsOrderManager.getShopService() != null) GOODS_PAGE else null

        fun reportExposure(source: SubscribeSourceRouteBean) {
            AnalysisManager.recordEvent("subscribe_entry_exposure", JsonUtil.toJson(source))
        }

        fun openRoute(activity: Activity?, source: SubscribeSourceRouteBean, showProductList: Boolean) {
            open(activity, source, showProductList)
        }

        fun openSubscribe(context: Context, source: SubscribeSourceRouteBean, showProductList: Boolean) {
            open(context, source, showProductList)
        }

        private fun open(context: Context?, source: SubscribeSourceRouteBean, showProductList: Boolean) {
            val options = ShopService.ShopOptions()
            options.version = source.page
            options.enabled = showProductList
            GoodsOrderManager.openGoodsPage(context ?: App.getInstance(), options)
        }
    }
}
