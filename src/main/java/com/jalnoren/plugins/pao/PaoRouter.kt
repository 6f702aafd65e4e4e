package com.jalnoren.plugins.pao

import android.app.Activity
import android.content.Context
import com.jalnoren.route.BBRouteUtil
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import org.json.JSONObject

/**
 * The app's pay pages: the purchase and subscribe entries open the shop's goods page (the only
 * pay page of this build) through its route, over the current screen, with where they were
 * opened from (its page is the shop's statistics source). The page shows its goods either way,
 * so the entries' flags (force, product list) change nothing.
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

        fun openRoute(activity: Activity?, source: SubscribeSourceRouteBean, force: Boolean) {
            open(source)
        }

        fun openSubscribe(context: Context, source: SubscribeSourceRouteBean, showProductList: Boolean) {
            open(source)
        }

        private fun open(source: SubscribeSourceRouteBean) {
            BBRouteUtil.openProtocol(GOODS_PAGE + "?" + JSONObject(JsonUtil.toJson(source)).put("source", source.page))
        }
    }
}
