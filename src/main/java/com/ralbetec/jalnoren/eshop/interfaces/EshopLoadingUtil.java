/*
 * Static hook that takes a loading view and a click listener; its body does nothing with either.
 */
package com.ralbetec.jalnoren.eshop.interfaces;

import android.view.View;

public final class EshopLoadingUtil {
    public static void bindLoadingListener(IEshopLoading loading, View.OnClickListener listener) {
        // 空实现
    }
}
