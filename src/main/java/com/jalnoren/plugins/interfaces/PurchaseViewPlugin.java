package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethod;

import rx.Observer;

/**
 * A purchase view module ("PurchaseView"): sells a goods by payment or a reward video, and tells
 * the result ("5": closed without a reward) to the observer.
 */
public interface PurchaseViewPlugin {
    void purchase(PayMethod payMethod, SkuDetailBean skuDetail, Observer<String> observer);
}
