/*
 * Exposes the account plugin through a static singleton and runs an optional third-party
 * auto-login. autoLogin reads the isAutoLogin flag. It then skips the attempt when the user is
 * already logged in or a cancellation is on record. A cancelled attempt writes a timestamp to
 * CacheStore, and that timestamp blocks later attempts until clearCancelRecords removes it. The
 * helper is also its own default AccountPlugin module, and login is handed on to PluginDispatcher.
 */
package com.jalnoren.plugins.helper;

import android.content.Context;

import com.jalnoren.plugins.interfaces.AccountPlugin;
import com.jalnoren.plugins.interfaces.PluginDispatcher;
import com.jalnoren.utils.CacheStore;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.BasePluginDefaults;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;
import com.ralbetec.jalnoren.overseas.account.base.AccountManager;
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback;

/**
 * 账户插件帮助类
 */
public class AccountHelper extends BaseManagerTemplate<AccountPlugin> implements AccountPlugin {

    /**
     * Created eagerly; the static getInstance reaches the plugin only through this instance's
     * getImpl().
     */
    private static final AccountHelper INSTANCE = new AccountHelper();

    /**
     * 自动登录
     * 使用三方账号的自动登录
     */
    public static void autoLogin(Context context, Runnable callback) {
        // A missing or null config value counts as off, because only Boolean.TRUE passes the check
        // below. Every early return and every RequestCallback branch runs a non-null callback
        // once, so the caller's flow continues whatever the outcome.
        Boolean isAutoLogin = ConfigManager.getInstance().getConfig(
                "matrix_Account_Config",
                "isAutoLogin",
                false,
                Boolean.class
        );
        //1、不自动登录
        if (!Boolean.TRUE.equals(isAutoLogin)) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        //2、已登录
        if (AccountManager.getData().isLogin()) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        //3、用户取消过登录
        if (isCancelledRecently()) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        //4、尝试自动登录
        AccountManager.getAccountBusiness().thirdLoginAuto(
                context,
                new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onFail(String failStr) {
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onCancel() {
                        //记录最近取消登录时间
                        recordCancelLoginTime();
                        // The cancellation time is already stored when this runs, so an autoLogin
                        // call made from inside the callback skips the attempt.
                        if (callback != null) {
                            callback.run();
                        }
                    }
                });
    }

    /**
     * 记录最近取消登录时间
     */
    public static void recordCancelLoginTime() {
        CacheStore.put("ACCOUNT_USER_CANCEL_LOGIN_TIME", System.currentTimeMillis());
    }

    public static AccountPlugin getInstance() {
        return INSTANCE.getImpl();
    }

    //是否记录过取消登录时间
    private static boolean isCancelledRecently(){
        // Any stored positive timestamp counts, however old; an absent key reads as 0 and lets
        // auto-login go ahead.
        return  CacheStore.getLong("ACCOUNT_USER_CANCEL_LOGIN_TIME",0L) > 0L;
    }

    // 清除取消记录
    public static void clearCancelRecords(){
        // Also removes the login tip time key, so both records reset together.
        CacheStore.remove("ACCOUNT_USER_CANCEL_LOGIN_TIME");
        CacheStore.remove("ACCOUNT_LOGIN_TIP_EXPLORE_TIME");
    }

    @Override
    public void release() {

    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Account";
    }

    @Override
    protected AccountPlugin getDefaultModule() {
        // The helper hands itself to the template as the default implementation.
        return this;
    }

    @Override
    public boolean isModuleEnable() {
        return BasePluginDefaults.isModuleEnable(this);
    }

    @Override
    public boolean isModuleExist() {
        return BasePluginDefaults.isModuleExist(this);
    }

    @Override
    public void login(Context context, LoginCallback callback) {
        PluginDispatcher.login(this, context, callback);
    }

    @Override
    public void logout() {
    }

    @Override
    public String getModuleTag() {
        return "";
    }
}
