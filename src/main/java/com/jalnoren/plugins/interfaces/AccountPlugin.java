/*
 * Declares the account module contract: a tag, login with a callback that reports success or
 * cancellation, logout, and release, on top of the base plugin interface.
 */
package com.jalnoren.plugins.interfaces;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin;

public interface AccountPlugin extends IBasePlugin {
    String getModuleTag();

    /**
     * 登录
     *
     * @param context  上下文
     * @param callback 回调函数
     */
    void login(Context context, LoginCallback callback);

    void release();

    /**
     * 登出
     */
    void logout();

    /**
     * 登录相关的回调
     */
    interface LoginCallback {
        void onSuccess();

        void onCancel();
    }
}
