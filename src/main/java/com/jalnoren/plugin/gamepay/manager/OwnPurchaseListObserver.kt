/*
 * Relays the owned-purchases query to the caller's observer and, on each result list, also stores
 * that list in PurchaseManager.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.OwnPurchaseBean
import rx.Observer

/**
 * 描述：已购买商品列表查询回调
 */
class OwnPurchaseListObserver(private val observer: Observer<List<OwnPurchaseBean>>?) :
    Observer<List<OwnPurchaseBean>> {

    override fun onNext(purchaseBeans: List<OwnPurchaseBean>?) {

        observer?.onNext(purchaseBeans)

        // needsRefresh is passed in before it is reset, so only the first result after startup
        // replaces the stored map, and later results merge into it.
        PurchaseManager.saveAlreadyPaid(
            purchaseBeans,
            PurchaseManager.needsRefresh
        )

        if (PurchaseManager.needsRefresh) {
            PurchaseManager.needsRefresh = false
        }
    }

    override fun onCompleted() {
        observer?.onCompleted()
    }

    override fun onError(e: Throwable?) {
        observer?.onError(e)
    }
}
