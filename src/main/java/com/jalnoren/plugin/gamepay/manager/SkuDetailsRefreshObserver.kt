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
        for (details1SkuDetail in details) {
            for (_skuDetail in skuDetails) {
                if (TextUtils.equals(details1SkuDetail.sku, _skuDetail.sku)) {
                    details1SkuDetail.price = _skuDetail.price
                    details1SkuDetail.originalPrice = _skuDetail.originalPrice
                    details1SkuDetail.name = _skuDetail.name
                    details1SkuDetail.desc = _skuDetail.desc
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
