package com.jalnoren.plugins.pao

import android.app.Activity
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.route.BBRoute
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * Smallest version for the ad plugins (the shop's is the full one): the purchase and subscribe
 * pages open through the shop's goods-page route, with where they were opened from.
 */
class PaoRouter {
    companion object {
        private const val GOODS_PAGE = "jalnoren://account/openGoodsPage"

        fun getActiveRoute(): String? = GOODS_PAGE

        fun reportExposure(source: SubscribeSourceRouteBean) {
            AnalysisManager.recordEvent("subscribe_entry_exposure", JsonUtil.toJson(source))
        }

        fun openRoute(activity: Activity?, source: SubscribeSourceRouteBean, force: Boolean) {
            BBRoute.openProtocol(GOODS_PAGE + "?" + JsonUtil.toJson(source))
        }
    }
}
