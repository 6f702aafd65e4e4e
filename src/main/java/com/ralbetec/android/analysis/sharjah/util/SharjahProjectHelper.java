/*
 * Reads project settings from the application's manifest meta-data and caches them twice: raw
 * values in META_DATA_CACHE through loadMetaData, and parsed values in static fields. Each getter
 * takes its meta-data key name from a string resource through ModuleManager.getContext(), loads
 * the value and parses it. A zero or empty field means not loaded, so setters override values and
 * resetting a field makes the next getter read the meta-data again.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.analysis.sharjah.R;
import com.ralbetec.android.base.ModuleManager;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

/**
 * 读取并缓存 metaData 中的项目配置
 */

public class SharjahProjectHelper {

    private static final Map<String, Object> META_DATA_CACHE = new ConcurrentHashMap<>();

    private static int pageReportVersion = 0;
    private static int sBusinessProductID = 0;
    private static int sProjectID = 0;
    private static String sSecretKey = "";
    private static String sXxteaKey = "";

    /**
     * Returns the meta-data value, null when the key is absent from the bundle, and an empty
     * string when there is no bundle or the lookup throws.
     */
    public static Object getMeta(Context context, String metaKey) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                return appInfo.metaData.get(metaKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @description 获取页面上报版本号
     */
    public static int getPageReportVersion() {

        // A value that fails to parse, including the text "null" that String.valueOf gives for a
        // missing key, leaves the field at 0, so the lookup repeats on later calls.
        if (pageReportVersion == 0) {
            String key = ModuleManager.getContext().getString(R.string.sharjah_page_report_version);
            Object value = loadMetaData(ModuleManager.getContext(), key);
            try {
                pageReportVersion = Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
                pageReportVersion = 0;
            }
        }
        return pageReportVersion;
    }

    /**
     * @description 获取产品id
     */
    public static long getProductID() {
        // The int field is widened to long; numbers beyond the int range fail parsing and give 0.
        if (sBusinessProductID == 0) {
            String key = ModuleManager.getContext().getString(R.string.sharjah_business_product_id);
            Object value = loadMetaData(ModuleManager.getContext(), key);
            try {
                sBusinessProductID = Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
                sBusinessProductID = 0;
            }
        }
        return sBusinessProductID;
    }

    /**
     * @description 获取Project id
     */
    public static long getProjectID() {
        if (sProjectID == 0) {
            String key = ModuleManager.getContext().getString(R.string.sharjah_project_id);
            Object value = loadMetaData(ModuleManager.getContext(), key);
            try {
                sProjectID = Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
                sProjectID = 0;
            }
        }
        return sProjectID;
    }

    public static String getSecretKey() {

        if (TextUtils.isEmpty(sSecretKey)) {
            String key = ModuleManager.getContext().getString(R.string.sharjah_secret_key);
            Object value = loadMetaData(ModuleManager.getContext(), key);
            sSecretKey = String.valueOf(value);
        }

        // A missing key stores the text "null", which is not empty and so is never reloaded; that
        // text, like an empty value, is answered with a fixed fallback string.
        if ("null".equals(sSecretKey) || TextUtils.isEmpty(sSecretKey)) {
            return "Official";
        }
        return sSecretKey;
    }

    public static String getXxteaKey() {

        if (TextUtils.isEmpty(sXxteaKey)) {
            String key = ModuleManager.getContext().getString(R.string.sharjah_xxtea_key);
            Object value = loadMetaData(ModuleManager.getContext(), key);
            sXxteaKey = String.valueOf(value);
        }

        if ("null".equals(sXxteaKey) || TextUtils.isEmpty(sXxteaKey)) {
            return "Official";
        }
        return sXxteaKey;
    }

    /**
     * @description 读取并缓存metaData
     */
    public static Object loadMetaData(final Context context, final String key) {
        // Cached keys return without locking; the second lookup under the lock keeps concurrent
        // first calls for one key from each reading the meta-data.
        Object value = META_DATA_CACHE.get(key);
        if (value != null) {
            return value;
        }
        synchronized (META_DATA_CACHE) {
            value = META_DATA_CACHE.get(key);
            if (value == null) {
                value = SharjahProjectHelper.getMeta(context, key);
                // ConcurrentHashMap rejects null values, so a missing key is logged and looked up
                // again on every call, while getMeta's empty-string fallback is cached.
                if (value == null) {
                    Log.e("SharjahProjectHelper", "************** can not find value for " + key);
                } else {
                    META_DATA_CACHE.put(key, value);
                }
            }
        }
        return value;
    }

    /**
     * @description 设置BusinessProductID
     */
    public static void setProductID(int productID) {
        // Overrides the cached value; passing 0 makes the next getProductID read the meta-data
        // again.
        sBusinessProductID = productID;
    }

    /**
     * @description 设置ProjectID
     */
    public static void setProjectID(int projectID) {
        sProjectID = projectID;
    }

    public static void setSecretKey(String secretKey) {
        sSecretKey = secretKey;
    }

    public static void setXxteaKey(String xxteaKey) {
        sXxteaKey = xxteaKey;
    }

}
