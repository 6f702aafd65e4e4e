/*
 * Receives the product-details result for a popup purchase and finds the entry whose sku equals
 * the order's sku. It tags that entry with the current purchase mode and hands the order to the
 * PurchaseView plugin, with a PurchaseResultObserver to receive the outcome. When no entry
 * matches, a toast is shown on the UI thread and the caller gets an error. Query errors are also
 * forwarded to the caller.
 */
package com.jalnoren.plugin.gamepay.manager

import android.text.TextUtils
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugins.interfaces.PurchaseViewPlugin
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import rx.Observer

/**
 * 描述：购买商品类
 */
class PurchaseProductObserver(
    private val observer: Observer<String>?,
    private val data: PayMethod,
    private val curMode: String,
    private val pluginProvider: Any,
) : Observer<List<SkuDetailBean>> {

    override fun onNext(skuDetails: List<SkuDetailBean>) {
        var skuDetail: SkuDetailBean? = null
        for (candidate in skuDetails) {
            if (TextUtils.equals(data.sku, candidate.sku)) {
                skuDetail = candidate
                break
            }
        }

        if (skuDetail == null) {
            UIUtil.runOnUiThread {
                showProductNotFoundToast()
            }
            observer?.onError(Throwable(Throwable("No product")))

            return
        }

        // pluginProvider was checked to be a PurchaseViewPlugin in PurchaseManager before this
        // observer was built, so the cast holds for that path.
        skuDetail.setPurchaseType(curMode)
        (pluginProvider as PurchaseViewPlugin).purchase(
            data, skuDetail, PurchaseResultObserver(
                observer, data
            )
        )
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
        observer?.onError(e)
    }

    companion object {
        private fun showProductNotFoundToast() {
            ToastUtil.showToastShort("支付商品不存在")
        }
    }
}
