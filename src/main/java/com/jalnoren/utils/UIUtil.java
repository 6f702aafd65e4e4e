/*
 * Static helpers that read app resources, set view backgrounds and images, identify the device,
 * classify the active network, rank the device into tiers 9 to 13, and run work or start
 * activities on the main thread. Nearly every helper reaches the app through App.get(), and the
 * threading helpers use its handler and mainThreadId. getNetworkTypeString depends on
 * getNetworkCode, which depends on isHighSpeedNetwork. getPhoneLevel uses getTotalMemory and
 * isLargeScreen, and getDeviceIdModulo uses getAndroidId, toHex and getDeviceId. The tier results
 * and total memory are cached in static fields, so each is computed once per process.
 */
package com.jalnoren.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.widgets.BBVideoView;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBDeviceUtil;
import com.ralbetec.jalnoren.utils.BitmapUtil;
import com.ralbetec.jalnoren.utils.CountryUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.ralbetec.jalnoren.utils.PermissionUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

/**
 * UI工具的封装
 */
public class UIUtil {
    /**
     * Log tag used by getMemoryLevel and getPhoneLevel when they report the level they computed.
     */
    public static final String TAG = "UIUtil";

    /**
     * Sentinel that marks TOTAL_MEMORY_BYTES as not yet read; a real byte count can never be
     * negative.
     */
    private static final long TOTAL_MEMORY_UNKNOWN = -1L;

    /**
     * Cached result of getTotalMemory in bytes, filled on the first getPhoneLevel call that needs
     * it.
     */
    private static long TOTAL_MEMORY_BYTES = TOTAL_MEMORY_UNKNOWN;
    /**
     * Zero means not yet computed; getMemoryLevel fills it once, including the fallback value when
     * an error occurs.
     */
    private static int MEMORY_LEVEL = 0;
    /**
     * Zero means not yet computed; getPhoneLevel fills it once and returns the cached value on
     * every later call.
     */
    private static int CPU_LEVEL = 0;

    /**
     * APN names compared against the lowercased network extra info in getNetworkCode; the ctwap
     * and ctnet names are matched as literal prefixes of the preferred APN's user column instead.
     */
    public final static String APN_CMNET = "cmnet";
    public final static String APN_CMWAP = "cmwap";
    public final static String APN_3GNET = "3gnet";
    public final static String APN_3GWAP = "3gwap";
    public final static String APN_UNINET = "uninet";
    public final static String APN_UNIWAP = "uniwap";
    public final static String APN_CTNET = "ctnet";
    public final static String APN_CTWAP = "ctwap";
    /**
     * Content URI that getNetworkCode queries for the preferred APN row, from which it reads the
     * "user" column.
     */
    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * getNetworkCode returns only these codes: 0 for no network, 4 for wifi, 5 to 16 for mobile
     * APN and speed pairs, and 17 when nothing matched.
     */
    public final static int NET_NONE = 0;
    public final static int NET_WIFI = 4;
    public final static int NET_CODE_5 = 5;
    public final static int NET_CODE_6 = 6;
    public final static int NET_CODE_7 = 7;
    public final static int NET_CODE_8 = 8;
    public final static int NET_CODE_9 = 9;
    public final static int NET_CODE_10 = 10;
    public final static int NET_CODE_11 = 11;
    public final static int NET_CODE_12 = 12;
    public final static int NET_CODE_13 = 13;
    public final static int NET_CODE_14 = 14;
    public final static int NET_CODE_15 = 15;
    public final static int NET_CODE_16 = 16;
    public final static int NET_UNKNOWN = 17;

    /**
     * Allowed tier values for getMemoryLevel and getPhoneLevel; SOURCE retention means the
     * annotation is visible only at compile time and is gone at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneLevel {
        /**
         * 机型分为9-13五档
         */
        int LEVEL_9 = 9;
        int LEVEL_10 = 10;
        int LEVEL_11 = 11;
        int LEVEL_12 = 12;
        int LEVEL_13 = 13;
    }


    /**
     * 获取应用的Resources
     */
    public static Resources getResources() {
        // Helpers below that take no Context read resources through this App-wide instance.
        return App.get().getResources();
    }

    public static String getStringById(int strResId) {
        return App.get().getString(strResId);
    }

    /**
     * 根据id获取string并按参数格式化
     */
    public static String getFormattedString(int strResId, Object... args) {
        // String.format uses the default locale; if the args do not fit the format string, it
        // throws IllegalFormatException.
        return String.format(getResources().getString(strResId), args);
    }

    /**
     * 根据名称获取string类型的值
     */
    public static String getStringResByName(String resName) {
        // getIdentifier returns 0 when no string has that name, and getString(0) then throws
        // Resources.NotFoundException, so a caller must pass an existing name.
        return App.get().getString(getResources().getIdentifier(resName, "string", App.get().getPackageName()));
    }

    /**
     * 根据id获取color
     *
     * @param colorId 颜色id值
     * @return 最终获取到的颜色值
     */
    public static int getColorById(int colorId) {
        return ContextCompat.getColor(App.get(), colorId);
    }

    public static Drawable getDrawableById(int drawableId) {
        return ContextCompat.getDrawable(App.get(), drawableId);
    }

    /**
     * Takes the last four characters of the Android id, hex-encodes their char codes and parses
     * that as a decimal int. Example: "ab12" gives "61623132", so modulo 100 returns 32. Any of
     * these throws and falls back to the device id: a char whose hex form holds a letter, an id
     * under four characters, or a zero modulo. In international builds the id is "a1", so
     * substring throws, getDeviceId is empty, and the result is 0.
     */
    public static int getDeviceIdModulo(int modulo) {
        try {
            String str = getAndroidId();
            str = str.substring(str.length() - 4);
            return Integer.parseInt(toHex(str)) % modulo;
        } catch (Exception e1) {
            try {
                // Fallback when the Android id path throws: the modulo is taken on the long before
                // the int cast, so the result always fits, and an empty device id makes parseLong
                // throw and leads to 0.
                return (int) (Long.parseLong(getDeviceId()) % modulo);
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    /**
     * 根据资源id设置view的背景
     *
     * @param view    需要设置的view
     * @param drawRes 设置的drawable资源id
     */
    public static void setViewBackgroundById(View view, int drawRes) {
        // Decodes the resource through BitmapUtil and wraps the result in a new BitmapDrawable, so
        // each call builds its own drawable instead of reusing a cached one.
        setViewBackground(view, getDrawableFromRes(drawRes));
    }

    /**
     * 设置view的背景图，传入路径
     *
     * @param view 需要设置的view
     * @param url  设置的图片地址
     */
    public static void setViewBackgroundByPath(View view, String url) {
        setViewBackground(view, getDrawableFromPath(url));
    }

    /**
     * 设置View的背景
     *
     * @param view 需要设置的view
     * @param draw 设置的drawable资源
     */
    public static void setViewBackground(View view, Drawable draw) {
        // Passing null as draw removes the view's current background.
        view.setBackground(draw);
    }

    /**
     * 设置view的背景为bitmap的设置
     *
     * @param view   需要设置的view
     * @param bitmap 设置的bitmap
     */
    public static void setViewBackgroundBitmap(View view, Bitmap bitmap) {
        // Wraps the bitmap with the app's Resources so that the drawable takes the display density
        // into account.
        view.setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * 根据资源id加载图片
     *
     * @param drawableResId 图片资源Id
     * @return drawable的资源
     */
    private static Drawable getDrawableFromRes(int drawableResId) {
        Bitmap bitmap = BitmapUtil.getBitmapFromResId(App.get(), drawableResId);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * 加载assets下的图片，返回Drawable
     *
     * @param imgName assets下图片的名字，例如 bg.png
     * @return 加载到的drawable
     */
    public static Drawable getDrawableFromAssets(String imgName) {
        Bitmap bitmap = BitmapUtil.getBitmapFromAssets(imgName);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * 加载指定绝对路径下的图片
     *
     * @param path 文件路径
     * @return 生成的Drawable
     */
    public static Drawable getDrawableFromPath(String path) {
        Bitmap bitmap = BitmapUtil.getBitmapFromPath(path);
        return new BitmapDrawable(getResources(), bitmap);
    }


    /**
     * 根据name取到需要的资源，一般用在需要字符串拼接的时候
     *
     * @param resClass 资源名（r.类名）
     * @param resName  名字
     * @return 资源id
     */
    public static int getResourceId(String resClass, String resName) {
        // Note the argument order: the name goes first and resClass is the type, for example
        // "drawable". The result is 0 when no such resource exists.
        return getResources().getIdentifier(resName, resClass, App.get().getPackageName());
    }

    /**
     * 转换十六进制字符串
     *
     * @param arg 需要转换的字符串
     * @return 转换后的16进制字符串
     */
    public static String toHex(String arg) {
        // Each char becomes its hex code without zero padding, so "a1" gives "6131", while a char
        // below 0x10 yields a single digit and output lengths vary.
        String str = "";
        for (int i = 0; i < arg.length(); i++) {
            str += Integer.toHexString(arg.charAt(i));
        }
        return str;
    }

    /**
     * Classifies the active connection as none, wifi, a mobile code chosen by APN and radio speed,
     * or NET_UNKNOWN; any exception along the way also yields NET_UNKNOWN.
     */
    public static int getNetworkCode(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A missing active network, or one that reports itself unavailable, counts as no
            // network before any type check.
            if (info == null || !info.isAvailable()) {
                return NET_NONE;
            }
            final int netType = info.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                return NET_WIFI;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                // Computed before the APN checks because each mobile branch below picks one of two
                // codes by speed, such as 5 for fast or 7 for slow.
                boolean isHighSpeed = isHighSpeedNetwork(context);
                // The preferred APN row is checked first; a user beginning with "ctwap" or "ctnet"
                // decides the code and closes the cursor before returning, and in any other case
                // the cursor is closed and the extra info is used instead.
                Cursor c = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
                if (c != null) {
                    boolean hasRow = c.moveToFirst();
                    int userIndex = c.getColumnIndex("user");
                    // getColumnIndex returns -1 when the column is absent, so both a first row and
                    // the column must exist before the value is read.
                    if (hasRow && userIndex >= 0) {
                        final String user = c.getString(userIndex);
                        if (!TextUtils.isEmpty(user)) {
                            if (user.startsWith("ctwap")) {
                                c.close();
                                return isHighSpeed ? NET_CODE_5 : NET_CODE_7;
                            } else if (user.startsWith("ctnet")) {
                                c.close();
                                return isHighSpeed ? NET_CODE_6 : NET_CODE_8;
                            }
                        }
                    }
                    c.close();
                }
                // The extra info holds the APN name; it is lowercased with Locale.ENGLISH so that
                // locale rules cannot alter letters, and "3GNET" becomes "3gnet".
                final String netMode = info.getExtraInfo();
                if (netMode != null) {
                    // Stays -1 for any APN name outside the six cases, and no case below handles
                    // -1, so the method falls through to NET_UNKNOWN.
                    int type = -1;
                    switch (netMode.toLowerCase(Locale.ENGLISH)) {
                        case APN_CMNET:
                            type = 1;
                            break;
                        case APN_CMWAP:
                            type = 0;
                            break;
                        case APN_3GNET:
                            type = 2;
                            break;
                        case APN_3GWAP:
                            type = 4;
                            break;
                        case APN_UNINET:
                            type = 3;
                            break;
                        case APN_UNIWAP:
                            type = 5;
                            break;
                    }
                    // Example: APN "uninet" maps to type 3; on an LTE radio isHighSpeed is true,
                    // so the method returns NET_CODE_14, and on EDGE it returns NET_CODE_16.
                    switch (type) {
                        case 0:
                            return isHighSpeed ? NET_CODE_9 : NET_CODE_11;
                        case 1:
                            return isHighSpeed ? NET_CODE_10 : NET_CODE_12;
                        case 2:
                        case 3:
                            return isHighSpeed ? NET_CODE_14 : NET_CODE_16;
                        case 4:
                        case 5:
                            return isHighSpeed ? NET_CODE_13 : NET_CODE_15;
                    }
                }
            }
        } catch (Exception e) {
            // A failure from getSystemService, the APN query or getNetworkType, such as a denied
            // permission, lands here and the method returns NET_UNKNOWN.
            e.printStackTrace ();
        }

        return NET_UNKNOWN;
    }

    /**
     * Turns the network code into a string label: "2" for wifi, "4" for the slow mobile codes, "5"
     * for the fast ones, "0" for none, and "6" for anything else, including NET_UNKNOWN.
     */
    public static String getNetworkTypeString(Context context) {
        // Default label kept for NET_UNKNOWN and any code outside the groups below.
        String type = "6";
        int netCode = getNetworkCode(context);
        // Example: LTE on APN "cmnet" gives NET_CODE_10 from getNetworkCode, which falls in the
        // fast group, so the label is "5".
        if (netCode == NET_WIFI) {
            //wifi
            type = "2";
        } else if (netCode == NET_CODE_8 || netCode == NET_CODE_7 || netCode == NET_CODE_11 || netCode == NET_CODE_12 ||
                netCode == NET_CODE_15 || netCode == NET_CODE_16) {
            //2g
            type = "4";
        } else if (netCode == NET_CODE_5 || netCode == NET_CODE_6 || netCode == NET_CODE_9 || netCode == NET_CODE_10 ||
                netCode == NET_CODE_13 || netCode == NET_CODE_14) {
            //3g
            type = "5";
        } else if (netCode == NET_NONE) {
            //无网络
            type = "0";
        }
        return type;
    }

    /**
     * Returns true for the listed 3G, 4G and 5G radio types. It returns false for CDMA, GPRS,
     * EDGE, IDEN and any other value, including an unknown type.
     */
    private static boolean isHighSpeedNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // If getNetworkType throws for lack of permission, the exception reaches the catch in
        // getNetworkCode, which then returns NET_UNKNOWN.
        @SuppressLint("MissingPermission") int networkType = telephonyManager.getNetworkType();
        if (networkType == TelephonyManager.NETWORK_TYPE_CDMA
                || networkType == TelephonyManager.NETWORK_TYPE_GPRS
                || networkType == TelephonyManager.NETWORK_TYPE_EDGE) {
            //cdma / 2G/edge
            return false;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0) {
            //3g
            return true;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_A) {
            //3g
            return true;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_UMTS) {
            //3g
            return true;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_EHRPD) {
            return true;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
            return true;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_HSDPA) {
            return true;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_HSPA) {
            return true;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_HSPAP) {
            return true;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_HSUPA) {
            return true;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_IDEN) {
            //2g
            return false;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
            //4g
            return true;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_NR) {
            //5g
            return true;
        } else {
            //其他类型
            return false;
        }
    }

    /**
     * 获取总内存
     *
     * @param c context
     * @return 总内存
     */
    public static long getTotalMemory(Context c) {
        ActivityManager am = (ActivityManager) c
                .getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes; getPhoneLevel compares it against byte thresholds.
        return info.totalMem;
    }

    /**
     * 判断屏幕方向
     *
     * @return 如果当前是竖屏返回true，横屏false
     */
    public static boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLargeScreen() {
        // Masks the size bits of screenLayout, so both LARGE and XLARGE count as large screens.
        return (App.get().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取Android id
     */
    public static String getAndroidId() {
        // International builds skip the system lookup and always get this fixed value, which makes
        // getDeviceIdModulo's substring step throw.
        if (ApkUtil.isInternationalApp()) {
            //国际版返回固定值
            return "a1";
        } else {
            return Settings.System.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * 获取deviceId
     *
     * @return 有权限、系统低于Android 10且不是大屏设备时返回设备ID, 否则返回""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId() {
        if (ApkUtil.isInternationalApp()) {
            //国际版返回空
            return "";
        } else {
            // All three conditions must hold; otherwise the empty string below is returned, and
            // getDeviceIdModulo and getDeviceUniqueId treat that as having no device id.
            if (PermissionUtil.hasPermission(android.Manifest.permission.READ_PHONE_STATE)
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !isLargeScreen()) {
                return ((TelephonyManager)
                        App.get().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        }
        return "";
    }

    public static String getImeiBySlot(int slot) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    App.get().getSystemService(Context.TELEPHONY_SERVICE);
            // The method is looked up by name at run time; a missing method, a denied permission
            // or a failed invoke all go to the catch and produce "".
            Method method = telephonyManager.getClass().getMethod("getImei", int.class);
            // If the platform call itself returns null, that null is returned as is rather than
            // "".
            return (String) method.invoke(telephonyManager, slot);
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getCarrierCode(Context context) {
        // Without READ_PHONE_STATE the subscriber id is never requested.
        if (!PermissionUtil.hasPermission(android.Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = telephonyManager.getSubscriberId();
        if (IMSI != null) {
            // The "46002" prefix is folded into "46000"; any prefix not listed, and a null
            // subscriber id, give the empty string.
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                return "46000";
            }
            if (IMSI.startsWith("46001")) {
                return "46001";
            }
            if (IMSI.startsWith("46003")) {
                return "46003";
            }
            if (IMSI.startsWith("46020")) {
                return "46020";
            }
        }
        return "";
    }


    /**
     * 获取本地保存的UUID，没有则生成并保存
     */
    public static String getUuid() {
        // The value is persisted in CacheStore under "UUID", so it stays stable across calls; an
        // empty stored value is treated as missing and replaced.
        String uuid = CacheStore.getString("UUID", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            CacheStore.putString("UUID", uuid);
        }
        return uuid;
    }

    /**
     * 获取设备唯一id
     */
    public static String getDeviceUniqueId() {
        //用户信息不可读取时返回空字符串
        if (CountryUtil.userInfoCanNotRead()) return "";
        // The permission check goes through PackageManager, with the permission name supplied by
        // PermissionUtil.getPermission.
        try {
            PackageManager pm = App.get().getPackageManager();
            int hasPerm = pm.checkPermission(PermissionUtil.getPermission("READ_PHONE_STATE"), App.get().getPackageName());
            String deviceId = "";
            String androidId = "";
            if (hasPerm == PackageManager.PERMISSION_GRANTED) {
                deviceId = getDeviceId();
                androidId = getAndroidId();
                // A non-empty device id wins; otherwise the Android id is returned, and that id
                // stays "" when the permission is not granted.
                if (deviceId != null && !"".equals(deviceId)) {
                    return deviceId;
                }
            }
            return androidId;
        } catch (Exception e) {
            Log.e("UIUtil", e.toString());
        }
        return "";
    }

    public static float getScaleRatio(int standardWidth, int standardHeight, int actualWidth, int actualHeight) {
        // Example: standard 1080x1920 and actual 1080x2400 give 1.0 and 1.25, and the smaller
        // value, 1.0, is returned. A zero standard side gives Infinity or NaN rather than an
        // exception.
        final float widthRatio = actualWidth * 1f / standardWidth;
        final float heightRatio = actualHeight * 1f / standardHeight;
        return widthRatio < heightRatio ? widthRatio : heightRatio;
    }

    public static float getScreenDiagonal() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            // Reads App.get().activity directly; if it is null, the NullPointerException is caught
            // and the method returns 0.
            App.get().activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            double densityDpi = dm.densityDpi;
            // Uses densityDpi on both axes. Example: 1080x1920 at 480 dpi gives 2.25 and 4.0
            // inches, and a diagonal of about 4.59.
            return (float)
                    Math.sqrt(Math.pow(screenWidth / densityDpi, 2) +
                            Math.pow(screenHeight / densityDpi, 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The context must be an Activity or the cast throws. Example: 1080 px at density 3.0
        // gives 360 dp.
        return dm.widthPixels / dm.density;
    }

    public static double getScreenInch(Activity context) throws Exception {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Uses the physical xdpi and ydpi per axis, unlike getScreenDiagonal, which uses the
        // single densityDpi value.
        double widthInches = (screenWidth / dm.xdpi);
        double heightInches = (screenHeight / dm.ydpi);
        double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

        DebugLog.log("inch:" + diagonalInches);
        // Example: 1080x1920 at 400 dpi on both axes gives 2.7 and 4.8, a diagonal of about 5.51,
        // and 5.71 is returned after adding 0.2.
        return diagonalInches + 0.2;
    }

    public static String getTopActivityName() {
        ActivityManager am = (ActivityManager) App.get().getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Takes the topmost task and keeps the text after the last dot, so "a.b.MainActivity"
        // becomes "MainActivity"; a name without a dot is returned whole, because lastIndexOf
        // gives -1.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String className = cn.getClassName();
        String activtyName = className.substring(className.lastIndexOf(".")+1);
        return activtyName;
    }

    /**
     * 判断当前是否为低配置设备（内存等级或机型等级为9，或系统低于Android 7.0）
     * */
    public static boolean isLowEndDevice() {
        // Level 9 is the lowest tier, so either tier being at the bottom is enough, as is an OS
        // version below Android 7.0.
        return getMemoryLevel() <= 9 || getPhoneLevel() <= 9 || Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /**
     * 获取机型内存等级，9-13 五档
     */
    public static int getMemoryLevel() {
        if (MEMORY_LEVEL != 0) {
            return MEMORY_LEVEL;
        }
        try {
            // maxMemory is the per-app heap limit, here in MB. Example: 256 gives 12, and 512
            // gives 13.
            final int runningPhoneLevel = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
            if (runningPhoneLevel < 130) {
                MEMORY_LEVEL = 9;
            } else if (runningPhoneLevel < 150) {
                MEMORY_LEVEL = 10;
            } else if (runningPhoneLevel < 200) {
                MEMORY_LEVEL = 11;
            } else if (runningPhoneLevel < 300) {
                MEMORY_LEVEL = 12;
            } else {
                MEMORY_LEVEL = 13;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The fallback level is cached too, so a failed first attempt is never retried.
            MEMORY_LEVEL = 11;
        }
        DebugLog.logWithTag(TAG, "runningPhoneLevel:" + MEMORY_LEVEL);
        return MEMORY_LEVEL;
    }

    /**
     * 根据CPU核数、运存和CPU最高频率计算机型档次
     *
     * @return 9-13 的机器档位
     */
    public static int getPhoneLevel() {
        if (CPU_LEVEL != 0) {
            return CPU_LEVEL;
        }
        try {
            // Total memory has its own cache, separate from CPU_LEVEL.
            if (TOTAL_MEMORY_BYTES == TOTAL_MEMORY_UNKNOWN) {
                TOTAL_MEMORY_BYTES = getTotalMemory(App.get());
            }

            int cpuCount = Runtime.getRuntime().availableProcessors();
            // Checks run top to bottom and the first match wins; four or fewer cores give 9
            // whatever the memory. The CPU frequency, in kHz, is only read when memory is under
            // 5368709120 bytes.
            if (cpuCount <= 4) {
                //4核及以下为9
                CPU_LEVEL = 9;
            } else if (TOTAL_MEMORY_BYTES < 2.3622320128E9) {
                //运存小于2.2G为9
                CPU_LEVEL = 9;
            } else if (!isLargeScreen() && TOTAL_MEMORY_BYTES < 3.4359738368E9) {
                //非大屏且运存小于3.2G为9
                CPU_LEVEL = 9;
            } else if (cpuCount < 8) {
                //少于8核
                if (TOTAL_MEMORY_BYTES < 5368709120L && BBDeviceUtil.getCPUMaxFreqKHz() < 1.9E6) {
                    //运存<5G且频率<1.9g 为9
                    CPU_LEVEL = 9;
                } else {
                    if (TOTAL_MEMORY_BYTES <= 7516192768L) {
                        // <=7G运存  10
                        CPU_LEVEL = 10;
                    } else if (TOTAL_MEMORY_BYTES < 9663676416L) {
                        // 7G-< 9G 11
                        CPU_LEVEL = 11;
                    } else {
                        //9G及以上 11
                        CPU_LEVEL = 11;
                    }
                }
            } else {
                //8核及以上
                if (TOTAL_MEMORY_BYTES < 5368709120L && BBDeviceUtil.getCPUMaxFreqKHz() < 1.9E6) {
                    //运存<5G且频率<1.9g 为9
                    CPU_LEVEL = 9;
                } else {
                    // Example: 8 cores and 8589934592 bytes is not under 7516192768 but is under
                    // 9663676416, so the level is 12; with 6 cores the same memory gives 11 from
                    // the branch above.
                    if (TOTAL_MEMORY_BYTES < 7516192768L) {
                        //<7G 运存 11
                        CPU_LEVEL = 11;
                    } else if (TOTAL_MEMORY_BYTES < 9663676416L) {
                        //7-9G 12
                        CPU_LEVEL = 12;
                    } else {
                        //9G及以上 13
                        CPU_LEVEL = 13;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback of 12 is cached, so later calls return it without retrying.
            CPU_LEVEL = 12;
        }
        LogUtil.e(TAG, "phoneLevel:" + CPU_LEVEL);
        return CPU_LEVEL;
    }

    public static void disableForceDark(Window window) {
        // 29 is Android 10, the first version whose views have setForceDarkAllowed.
        if (window == null || Build.VERSION.SDK_INT < 29) {
            return;
        }
        try {
            // Called by reflection through ReflectUtil with the parameter type given by name; any
            // failure is printed and ignored, so force dark stays as it was.
            ReflectUtil.invokeMethod(window.getDecorView(), "setForceDarkAllowed", new String[]{"boolean"},
                    new Object[]{false});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fixDarkModeForActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // getLocalClassName drops the application package prefix, so the ".jalnoren." match runs on
        // the remainder.
        String className = activity.getLocalClassName();
        if (!TextUtils.isEmpty(className) && className.contains(".jalnoren.")) {
            disableForceDark(activity.getWindow());
        }
    }

    public static void setTextViewDrawableTop(Context context, int resId, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // setCompoundDrawables uses the drawable's bounds as given, so without setBounds the icon
        // would have zero size. A missing resource returns null and throws here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getManufacturerCompact() {
        // Only spaces are removed, so "Foo Bar" becomes "FooBar"; other characters are left as
        // they are.
        return Build.MANUFACTURER.replace(" ", "");
    }

    public static String getModelCompact() {
        return Build.MODEL.replace(" ", "");
    }

    /**
     * 获取外部存储可用空间大小，单位MB
     *
     * @return MB为单位的值
     */
    public static int getAvailableStorageMb() {
        try {
            // Reads free space on the primary external storage volume; any failure returns 0.
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            long availableSize = blockSize * blocks;
            // byte to MB
            return (int) (availableSize / 1024 / 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取当前的语言组
     *
     * @return 语言组信息
     */
    public static String getLangGroup() {
        // This and the next three language getters pass straight through to LanguageUtil.
        return LanguageUtil.getLangGroup();
    }

    /**
     * 获取当前语言
     */
    public static String getLanguage() {
        return LanguageUtil.getLanguage();
    }

    /**
     * 获取当前的中文类型
     */
    public static String getChineseLanguage() {
        return LanguageUtil.getLanguageChinese();
    }

    /**
     * 获取当前语言
     */
    public static int getLanguageCode() {
        return LanguageUtil.getLanguageInt();
    }

    /**
     * 清空VideoView的背景，使其背景透明
     */
    public static void clearVideoBackground(BBVideoView videoSurface) {
        // A null view is ignored; otherwise a transparent background lets whatever lies behind the
        // video surface show through.
        if (videoSurface != null) {
            videoSurface.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 像素转换DP
     */
    public static int px2dp(int pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer. Example:
        // 100 px at density 2.75 is 36.36, which gives 36.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * sp转换成像素
     */
    public static int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size setting. Example: 14 sp at 3.0 gives 42.5,
        // which becomes 42.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * dp转换成px
     */
    public static int dp2px(int dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 is 27.5, and with the extra 0.5 it becomes 28. For
        // negative input the cast truncates toward zero after adding 0.5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScaleFactor(int value) {
        // The product is truncated, not rounded, so a scale of 0.75 on 3 gives 2.
        return (int) (AutoLayout.getScale() * value);
    }

    // 防止录屏/截屏
    public static void preventScreenCapture() {
        Log.i("防止录屏", "防止录屏/截屏");
        // FLAG_SECURE applies only to the window of the activity App.get().getActivity() returns
        // at call time; allowScreenshot clears it on the current activity.
        App.get().getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void runOnUiThread(Runnable r) {
        // On the main thread r runs at once and the caller waits for it; from any other thread it
        // is posted to App.handler and runs later.
        if (android.os.Process.myTid() == App.mainThreadId) {
            r.run();
        } else {
            App.handler.post(r);
        }
    }

    /**
     * 有刘海屏时调整view的布局
     */
    public static void adjustForNotch(View view, float l, float t, float r, float b) {
        // Without a notch the view's layout is left unchanged.
        if (NotchScreenUtil.hasNotch(App.get())) {
            LayoutUtil.setViewLayout(view, 0, 0, l, t, r, b);
        }
    }

    public static void suppressTouchFor(int msecs) {
        final App app = App.get();
        // Set at once and reset by a separately posted runnable. With overlapping calls, the
        // earliest reset to fire clears the flag, even if a later call asked for a longer period.
        app.touchSuppressed = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                app.touchSuppressed = false;
            }
        }, msecs);
    }

    /**
     * delay is in milliseconds, as Handler.postDelayed expects.
     */
    public static void postDelayed(Runnable r, int delay) {
        App.handler.postDelayed(r, delay);
    }

    public static RelativeLayout showSplashLayout(Activity activity) {
        try {
            // Android 12 and later get null, so callers must handle a null layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return null;
            }
            // The overlay is added to the decor view itself, so it covers the activity's whole
            // window content.
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            Context aContext = rootView.getContext();

            ImageView splashView = new ImageView(aContext);

            RelativeLayout splashLayout = new RelativeLayout(rootView.getContext());
            //全屏显示
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The image box is the screen's size, anchored at the top-left.
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPixels, heightPixels);
            params.leftMargin = 0;
            params.topMargin = 0;

            // The raw resource named "splash" is looked up by name at run time.
            splashView.setImageResource(aContext.getResources().getIdentifier("splash", "raw", aContext.getPackageName()));

            // CENTER_CROP fills the screen-sized box and crops any part of the image that does not
            // fit the screen's aspect ratio.
            splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            splashLayout.addView(splashView, params);

            // Added as the last child, so it draws over the existing content; the caller holds the
            // returned layout and must remove it to reveal the activity.
            rootView.addView(splashLayout);

            return splashLayout;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void startActivitySafely(final Intent intent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The launch happens on the main thread; a null current activity makes this a
                    // no-op, and a launch failure such as a missing target activity is printed and
                    // swallowed.
                    Activity activity = App.get().getCurrentActivity();
                    if (activity != null) {
                        activity.startActivity(intent);
                        // Must follow startActivity to replace the default transition with a
                        // fade-in while the outgoing screen is held by slide_null.
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void startActivityForResultOnMain(final Intent intent, final int requestCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the Safely variants, this reads App.get().activity rather than
                // getCurrentActivity and has no catch, so a launch exception propagates on the
                // main thread.
                if (App.get().activity != null) {
                    App.get().activity.startActivityForResult(intent, requestCode);
                    App.get().activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
                }
            }
        });
    }

    public static void startActivityForResultSafely(final Intent intent, final int requestCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = App.get().getCurrentActivity();
                    if (activity != null) {
                        activity.startActivityForResult(intent, requestCode);
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void runOnMainThread(Runnable r) {
        // Same behavior as runOnUiThread.
        runOnUiThread(r);
    }

	/*
	 * 是否是夜间模式
	 */
    public static boolean isNightMode() {
        final String isNightModel = getStringById(R.string.is_night_model);
        DebugLog.print("isNightModel = " + isNightModel);
        // True only when the resource text is exactly "true"; any other value, including "TRUE",
        // gives false.
        return TextUtils.equals("true", isNightModel);
    }

    /**
     * 允许屏幕截屏
     */
    public static void allowScreenshot() {
        Log.i("防止录屏", "移除防止录屏/截屏操作");
        // Clears the flag only on the window of the activity App.get().getActivity() returns at
        // call time, which may differ from the one preventScreenCapture secured.
        App.get().getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

}
