package com.jalnoren.plugins.interfaces;

import android.content.Context;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.overseas.account.base.AccountManager;
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback;

/**
 * Calls of the plugin facades that go to a service: the sign-in of the account plugin goes to
 * the account SDK's third-party sign-in.
 */
public final class PluginDispatcher {
    private PluginDispatcher() {}

    public static void login(AccountPlugin plugin, Context context, AccountPlugin.LoginCallback callback) {
        AccountManager.getAccountBusiness().thirdLoginAuto(context, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess();
            }

            @Override
            public void onFail(String failStr) {
                LogUtil.e(plugin.getModuleName(), "login failed: " + failStr);
                callback.onCancel();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
