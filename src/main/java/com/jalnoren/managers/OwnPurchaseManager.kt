package com.jalnoren.managers

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugins.interfaces.PayService
import com.jalnoren.plugins.pao.GoodsController
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import rx.Observer

/**
 * The user's owned purchases and the game's payments: through the GamePay module (PayService)
 * when it is loaded, else straight from the store. The owned list is read once and kept until a
 * purchase or clearCache drops it.
 */
object OwnPurchaseManager {
    private const val TAG = "OwnPurchaseManager"
    private const val PURCHASE_CONFIG = "matrix_InAppPurchase_Config"

    private var ownPurchases: List<OwnPurchaseBean>? = null

    val alreadyPaid: List<OwnPurchaseBean>
        get() = queryPurchases()

    fun getPayService(): Any? = AppModuleManager.get().getModule("GamePay")

    fun getBillingClient(): Any? = GoodsController.plugin

    @Synchronized
    fun queryPurchases(): List<OwnPurchaseBean> {
        ownPurchases?.let { return it }
        val service = getPayService()
        val list = if (service is PayService) service.queryPurchases() else GoodsController.purchasedGoods ?: emptyList()
        ownPurchases = list
        return list
    }

    fun getPurchases(): List<OwnPurchaseBean> = queryPurchases()

    fun getOwnedPurchases(): List<OwnPurchaseBean> = queryPurchases()

    /**
     * A copy, which the caller may change.
     */
    fun getOwnPurchaseList(): MutableList<OwnPurchaseBean> = ArrayList(queryPurchases())

    fun getPurchasedList(refresh: Boolean): List<OwnPurchaseBean> {
        if (refresh) {
            clearCache()
        }
        return queryPurchases()
    }

    @Synchronized
    fun clearCache() {
        ownPurchases = null
    }

    fun recordPurchase(message: String) {
        recordLog("支付成功 $message")
        clearCache()
    }

    fun recordLog(msg: String) {
        LogUtil.i(TAG, msg)
        PurchaseDataManager.getInstance().appendLog(msg)
    }

    /**
     * The owned skus for the analytics event, comma separated.
     */
    fun reportPurchases(purchases: List<OwnPurchaseBean>): String = purchases.joinToString(",") { it.sku }

    /**
     * The reward mode a purchase view sells under (remote config): "once", "oneDay",
     * "timeLimit", "forever"; empty for none.
     */
    fun getPurchaseMode(): String =
        ConfigManager.getInstance()?.getConfig(PURCHASE_CONFIG, "purchaseMode", "") ?: ""

    fun getUnlockTime(): String =
        ConfigManager.getInstance()?.getConfig(PURCHASE_CONFIG, "unlockTime", "") ?: ""

    /**
     * The modules the game sells: loads their goods, so that they can be paid for.
     */
    fun setModuleIds(moduleIds: List<String>?) {
        (getPayService() as? PayService)?.getSkuDetails(moduleIds, object : Observer<List<SkuDetailBean>> {
            override fun onNext(details: List<SkuDetailBean>) = recordLog("商品信息 " + details.size)

            override fun onCompleted() {}

            override fun onError(e: Throwable) = recordLog("商品信息失败 " + e.message)
        })
    }

    fun getPayMethod(moduleId: String): PayMethod? = (getPayService() as? PayService)?.createPayMethodData(moduleId)

    fun findPayMethod(key: String): PayMethod? = getPayMethod(key)

    /**
     * Pays for the game; a success drops the owned list, so the next read has the purchase.
     */
    fun payWithMethod(method: PayMethod) {
        recordLog("支付 " + JsonUtil.toJson(method))
        val observer = object : Observer<String> {
            override fun onNext(result: String) = recordPurchase(result)

            override fun onCompleted() {}

            override fun onError(e: Throwable) = recordLog("支付失败 " + e.message)
        }
        val service = getPayService()
        if (service is PayService) service.pay(method, observer) else GoodsController.purchase(method, observer)
    }
}
