package com.ralbetec.android.config.library.interfaces;

import com.ralbetec.android.config.library.bean.RequestResultParam;

/**
 * Told of the outcome of every config request.
 */
public interface RequestResultCallback {
    void onRequestResult(RequestResultParam param);
}
