package com.ralbetec.jalnoren.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.jalnoren.bean.AppInfoBean;
import com.ralbetec.jalnoren.base.BaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Facts about this build and the apps on the device.
 */
public class ApkUtil {
    /**
     * Prefix of the package names of the maker's apps (this app's own package has it too).
     */
    private static final String FAMILY_PREFIX = "com.ralbetec.jalnoren.";

    /**
     * This build is the overseas one: Play billing (GamePay), Appodeal, the Google web/verify
     * plugins and the ShopConfig_Oversea asset are its parts.
     */
    public static boolean isInternationalApp() {
        return true;
    }

    public static String getAiolosKey() {
        return BaseHelper.getMetaString("and_aiolos_key", "");
    }

    public static int getAiolosProductId() {
        return BaseHelper.getMetaInt("and_aiolos_productid", 0);
    }

    public static String getAppName() {
        return BaseHelper.getAppName();
    }

    /**
     * Opens the url in the browser from the top activity (from the app with a new task when none
     * is shown); flags are added to the intent.
     */
    public static void openBrowser(String url, int flags) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(flags);
        Activity activity = BaseHelper.getTopActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            BaseHelper.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Installed apps that are not part of the system.
     */
    public static List<AppInfoBean> getInstalledAppList() {
        List<AppInfoBean> apps = new ArrayList<>();
        for (PackageInfo info : BaseHelper.getContext().getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(new AppInfoBean(info.packageName));
            }
        }
        return apps;
    }

    /**
     * Package names of the maker's other apps installed on the device.
     */
    public static List<String> getInstalledJalnoRenAppPackageName() {
        String own = BaseHelper.getContext().getPackageName();
        List<String> names = new ArrayList<>();
        for (AppInfoBean app : getInstalledAppList()) {
            if (app.getPackageName().startsWith(FAMILY_PREFIX) && !app.getPackageName().equals(own)) {
                names.add(app.getPackageName());
            }
        }
        return names;
    }

    /**
     * A package of the maker's family of apps.
     */
    public static boolean isJalnoRenPackage(String packageName) {
        return packageName != null && packageName.startsWith(FAMILY_PREFIX);
    }

    public static boolean isInstalled(String packageName) {
        try {
            BaseHelper.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
