/*
 * Updates the caller's product list with fresh store data. For each detail, every returned entry
 * with the same sku overwrites price, original price, name and description, and the same changed
 * list is then passed on to the caller.
 */
package com.jalnoren.plugin.gamepay.manager

import android.text.TextUtils
import com.jalnoren.bean.SkuDetailBean
import rx.Observer

/**
 * 描述：界面商品刷新类
 */
class SkuDetailsRefreshObserver(
    private val details: List<SkuDetailBean>,
    private val observer: Observer<List<SkuDetailBean>>?,
) : Observer<List<SkuDetailBean>> {

    override fun onNext(skuDetails: List<SkuDetailBean>) {
        // Details with no matching returned entry keep their old values, and if several entries
        // share a sku, the last one wins.
        for (detail in details) {
            for (storeDetail in skuDetails) {
                if (TextUtils.equals(detail.sku, storeDetail.sku)) {
                    detail.price = storeDetail.price
                    detail.originalPrice = storeDetail.originalPrice
                    detail.name = storeDetail.name
                    detail.desc = storeDetail.desc
                }
            }
        }

        observer?.onNext(details)
    }

    override fun onCompleted() {
        observer?.onCompleted()
    }

    override fun onError(e: Throwable) {
        observer?.onError(e)
    }
}
