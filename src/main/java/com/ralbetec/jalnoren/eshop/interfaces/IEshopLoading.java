package com.ralbetec.jalnoren.eshop.interfaces;

import android.view.View;

/**
 * A loading view the shop shows while it loads: the shop's LoadingLayout or one the host binds.
 */
public interface IEshopLoading {
    void showLoading();

    void hideLoading();

    void setOnCloseListener(View.OnClickListener listener);
}
