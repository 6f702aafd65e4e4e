/*
 * Contract for reporting a push notification click from its data string.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter;

public interface PushClickPresenter {
    void reportPushClick(String pushData);
}
