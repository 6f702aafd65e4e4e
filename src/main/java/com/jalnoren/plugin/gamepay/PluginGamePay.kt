/*
 * Exposes in-app purchase support as an app module that is also its own PayService implementation.
 * Each PayService call forwards to InAppGoodsManager or PurchaseManager, passing the caller's
 * observer through unchanged. After SDK init it registers a config request callback that records
 * an analytics event built from the already-paid purchases.
 */
package com.jalnoren.plugin.gamepay

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.OwnPurchaseManager
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugin.gamepay.manager.InAppGoodsManager
import com.jalnoren.plugin.gamepay.manager.PurchaseManager
import com.jalnoren.plugins.interfaces.PayService
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import rx.Observer

/**
 * 支持内购的组件
 */
class PluginGamePay(context: Context) : AppModule<PayService>(context), PayService {

    override fun getModuleName(): String {
        return "GamePay"
    }

    override fun getModuleImpl(): PayService {
        // The module and its service are one object, so getModuleImpl hands out this same
        // instance.
        return this
    }

    override fun getSkuDetails(skuList: List<String>?, observer: Observer<List<SkuDetailBean>>?) {
        InAppGoodsManager.fetchSkuDetails(skuList, observer)
    }

    override fun queryPurchasesAsync(observer: Observer<List<OwnPurchaseBean>>?) {
        PurchaseManager.queryOwnPurchases(observer)
    }

    override fun queryPurchases(): List<OwnPurchaseBean> {
        return PurchaseManager.getOwnPurchases()
    }

    override fun pay(data: PayMethod, observer: Observer<String>?) {
        PurchaseManager.purchase(data, observer)
    }

    /**
     * Returns null when PurchaseManager finds no pay method for the id, while pay needs a non-null
     * PayMethod.
     */
    override fun createPayMethodData(id: String): PayMethod? {
        return PurchaseManager.findPayMethodByModule(id)
    }

    override fun afterSDKInit() {
        // The parent init runs before the request callback is added.
        super.afterSDKInit()
        // 添加一个请求回调
        ConfigManager.getInstance().addRequestCallback { success ->
            if (success) {
                // Recorded only after a successful config request; a failed request records
                // nothing.
                AnalysisManager.recordEvent(
                    "Z07F9C15F_C1C0_150D_1852_71C662018F61",
                    OwnPurchaseManager.reportPurchases(OwnPurchaseManager.alreadyPaid)
                )
            }
        }
    }

    override fun desc(): String {
        return "游戏内购支持组件"
    }

}
