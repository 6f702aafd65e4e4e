package com.jalnoren.plugins.pao

import com.jalnoren.app.App
import com.jalnoren.config.ConfigKeys
import com.jalnoren.helper.BBPayHelper
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * Access to the remove-ads purchase: which remove-ads goods the app sells (remote config
 * ConfigKeys.REMOVE_AD_GOODS), the entry's exposure and the purchase page, through PaoRouter.
 */
object RemoveAdsPao {

    private fun sells(goods: String): Boolean =
        ConfigManager.getInstance()?.getConfig(ConfigKeys.REMOVE_AD_GOODS, goods, false) ?: false

    fun hasNoAd(): Boolean = sells("noAd")

    fun hasUnlockAll(): Boolean = sells("unlockAll")

    fun hasStoreOrSubscription(): Boolean = PaoRouter.getActiveRoute() != null

    /**
     * The user still gets ads.
     */
    fun needShowAdView(): Boolean = !BBPayHelper.isNoAd()

    fun showAdsEntry(source: SubscribeSourceRouteBean) {
        PaoRouter.reportExposure(source)
    }

    /**
     * Opens the purchase page; showType (the entry's page style) and force change nothing, as the
     * goods page is the one pay page (see PaoRouter).
     */
    fun openRemoveAds(showType: Int, force: Boolean, source: SubscribeSourceRouteBean) {
        PaoRouter.openRoute(App.getInstance().currentActivity, source, force)
    }
}
