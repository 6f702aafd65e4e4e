package com.ralbetec.android.analysis.sharjah.business.presenter;

/**
 * Told each time an upload round (or batch) is over.
 */
public interface RequestStatusCallback {
    void onceRequestOverStatusCallBack();
}
