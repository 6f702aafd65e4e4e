/*
 * Relays a popup purchase result to the caller. For any result other than "5", it first records
 * the order's sku and module ids as a reward purchase through PurchaseManager.addRewardPurchase.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.managers.paymethod.PayMethod
import rx.Observer

/**
 * 描述：购买结果类
 */
class PurchaseResultObserver(
    private val observer: Observer<String>?,
    private val data: PayMethod,
) : Observer<String> {
    override fun onNext(result: String) {

        // 结果不为"5"时记录激励视频购买
        if ("5" != result) {
            // data.sku must be non-null, or the !! throws before the caller is notified.
            PurchaseManager.addRewardPurchase(
                OwnPurchaseBean(
                    data.sku!!,
                    data.moduleIDList
                )
            )
        }
        observer?.onNext(result)
    }

    override fun onCompleted() {
        observer?.onCompleted()
    }

    override fun onError(e: Throwable?) {
        observer?.onError(e)
    }
}
