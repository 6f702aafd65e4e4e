package com.ralbetec.jalnoren.eshop.data.inapp;

import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;

import kotlin.jvm.functions.Function1;

/**
 * Gives the app's in-app goods to the callback (null when they can't be had).
 */
public interface InAppDataSource {
    void getInAppGoods(Function1<InAppProductBean, Void> callback, boolean forceRequest);
}
