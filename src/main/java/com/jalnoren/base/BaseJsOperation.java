package com.jalnoren.base;

import android.content.Context;
import android.text.TextUtils;

/**
 * Base of the JavaScript bridges of the app's web pages: the page's title and the install state
 * of the apps it shows are given by the page's screen.
 */
public abstract class BaseJsOperation {

    public BaseJsOperation(Context context) {
    }

    /**
     * Tells the page the install state of an app (0 failed, 1 downloading, 2 downloaded, 3 installed).
     */
    protected abstract void updateInstallState(String appKey, String state);

    protected abstract String getWebTitle();

    /**
     * The download url with the page's source key as its "sk" parameter.
     */
    protected String getUrl(String url, String sk) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sk)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "sk=" + sk;
    }
}
