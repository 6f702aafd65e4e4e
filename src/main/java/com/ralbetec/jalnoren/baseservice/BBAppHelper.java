package com.ralbetec.jalnoren.baseservice;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.baseservice.bean.AppConfigBean;
import com.ralbetec.jalnoren.baseservice.bean.AppStartInfo;
import com.ralbetec.jalnoren.utils.ApkUtil;

import java.util.Locale;

/**
 * App-wide facts for the modules: version, start statistics, SDK init rules.
 */
public class BBAppHelper {
    public static int getVersionCode() {
        return BaseHelper.getAppInfo().getVersionCode();
    }

    public static String getVersionName() {
        return BaseHelper.getAppInfo().getVersionName();
    }

    /**
     * Whether this is the overseas build (ApkUtil decides).
     */
    public static boolean isInternationalApp() {
        return ApkUtil.isInternationalApp();
    }

    public static AppStartInfo getAppStartInfo() {
        return AppStartInfo.getAppStartInfo();
    }

    public static AppConfigBean getAppConfig() {
        return new AppConfigBean();
    }

    /**
     * SDKs are initialised as soon as the user has agreed.
     */
    public static boolean autoInitSDK() {
        return true;
    }

    /**
     * Module callbacks run on the main thread.
     */
    public static boolean callbackOnUIThread() {
        return true;
    }

    /**
     * Puts the resources of the context back on the device's locale.
     */
    @SuppressWarnings("deprecation")
    public static void resetLocale(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(Locale.getDefault());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
