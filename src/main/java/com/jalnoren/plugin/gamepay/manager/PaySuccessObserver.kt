/*
 * Relays a payment result to the caller's observer and shows a short toast for success or failure.
 * On success it first records the bought sku and module ids as already paid in PurchaseManager, so
 * the caller is notified only after the purchase is stored.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.R
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import rx.Observer

/**
 * 描述：支付结果
 */
class PaySuccessObserver(
    private val observer: Observer<String>?,
    private val data: PayMethod,
) : Observer<String> {

    override fun onNext(status: String) {
        ToastUtil.showToastShort(UIUtil.getStringById(R.string.bb_common_purchase_success))

        // data.sku must be non-null here, or the !! throws before the caller's onNext runs.
        PurchaseManager.addAlreadyPaid(
            OwnPurchaseBean(
                data.sku!!,
                data.moduleIDList
            )
        )

        observer?.onNext(status)
    }

    override fun onCompleted() {
        observer?.onCompleted()
    }

    override fun onError(e: Throwable?) {
        ToastUtil.showToastShort(UIUtil.getStringById(R.string.bb_common_purchase_fail))
        observer?.onError(e)
    }
}
