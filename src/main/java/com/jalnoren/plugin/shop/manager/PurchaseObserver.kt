/*
 * Adapts an Rx Observer<String> payment result into the two callbacks that PurchaseManager passes
 * in, running each on the UI thread. onNext and onError share one Once tag, so only the first
 * result of either kind within 500 ms is delivered. onCompleted does nothing.
 */
package com.jalnoren.plugin.shop.manager

import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import jonathanfinerty.once.Once
import rx.Observer

internal class PurchaseObserver(
    private val successCallback: () -> Unit,
    private val errorCallback: (Int, String) -> Unit
) : Observer<String> {

    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        // 购买流程结束需要去除500ms以内重复回调
        if (Once.beenDone(500L, "ShopCenter.PayResult")) return
        Once.markDone("ShopCenter.PayResult")

        // The exception message carries the numeric code and the cause's message carries the text.
        // A missing or non-numeric code becomes 1 (for example "abc" gives 1), and a missing cause
        // gives 支付异常 原因未知.
        val code = e.message ?: ""
        val message = e.cause?.message ?: "None"
        LogUtil.d(TAG, "支付异常 code: $code message: $message")

        UIUtil.runOnUiThread { errorCallback.invoke(code.toIntOrNull() ?: 1, e.cause?.message ?: "支付异常 原因未知") }
    }

    override fun onNext(purchaseType: String) {
        // 购买流程结束需要去除500ms以内重复回调
        if (Once.beenDone(500L, "ShopCenter.PayResult")) return
        Once.markDone("ShopCenter.PayResult")

        LogUtil.d(TAG, "支付成功 purchaseType: $purchaseType")

        UIUtil.runOnUiThread { successCallback.invoke() }
    }

    companion object {
        private const val TAG = "PurchaseManager"
    }
}
