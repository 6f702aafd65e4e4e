/*
 * Keeps the base layer's process-wide state in static fields: the Application, package and process
 * names, version details, debug switches read from system properties, lazily computed storage
 * paths and the user's consent state. init must run first, because getContext and everything that
 * reaches the package manager, files or preferences uses the stored Application.
 * loadDebugProperties compares against packageName, so package-specific matches work only after
 * init or setPackageName. Several values are cached on first use (files paths, meta-data, the
 * main-process check, consent state), so any setting they depend on must be made before that first
 * read.
 */
package com.ralbetec.jalnoren.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.manager.ActivityStackManager;
import com.ralbetec.jalnoren.base.manager.AppForegroundHelper;
import com.ralbetec.jalnoren.base.manager.TimestampManager;
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;
import com.ralbetec.jalnoren.base.utils.ProcessUtils;
import com.ralbetec.jalnoren.graft.BBGraftManager;
import com.ralbetec.jalnoren.graft.core.GraftTypeStore;
import com.ralbetec.jalnoren.utils.AssetsUtil;
import com.ralbetec.jalnoren.utils.FileUtils;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.concurrent.locks.ReentrantLock;

public class BaseHelper {
    /**
     * Meta-data key whose string value loadAppInfo stores as AppInfo's case number.
     */
    private static final String caseNumberKey = "BB_CASE_NUMBER";
    /**
     * System properties read by loadDebugProperties; their values set the debug switches below.
     */
    private static final String debugAppProperty = "debug.jalnoren.app";
    private static final String debugAutoProperty = "debug.jalnoren.auto";
    private static final String grantedResultKey = "bb_user_granted_result";
    /**
     * Stored consent codes are 1 for granted and -1 for denied; 0 in grantedResult means nothing
     * has been recorded yet.
     */
    private static final int grantedState = 1;
    private static final int deniedState = -1;
    public static final String logTag = "BBHelper";
    private static AppInfo appInfo = new AppInfo();
    private static String filesPath;
    private static String externalFilesPath;
    private static File externalStorageDir;
    /**
     * Set through setUseExternalStorage. It makes isDebugMode true and makes getFilesPath prefer
     * the app's external files directory.
     */
    private static boolean useExternalStorage = false;
    private static String debugAppFlag;
    /**
     * debugAll is true for the property value "all" or for this package's name, and debugEnabled
     * only for "debug". autoDebugAll applies the same matching as debugAll to the auto property.
     */
    private static boolean debugAll = false;
    private static boolean debugEnabled = false;
    private static String autoDebugFlag;
    private static boolean autoDebugAll = false;
    private static int grantedResult = 0;

    private static String processName;
    private static Application application;
    private static String packageName;
    /**
     * A soft reference lets the meta-data bundle be reclaimed under memory pressure; getMetaData
     * reloads it once it has been cleared.
     */
    private static SoftReference<Bundle> metaDataCache;
    private static ReentrantLock lock = new ReentrantLock();
    /**
     * Boxed so that null can mean the result has not been computed yet.
     */
    private static Boolean mainProcessCache = null;
    private static boolean initFlag = false;
    /**
     * When set, its answer takes priority over the stored consent state and overwrites it on each
     * isUserAgreed call.
     */
    private static com.ralbetec.jalnoren.base.interfaces.AgreementCallback agreementCallback;

    public BaseHelper() {
    }

    public static boolean isUserAgreed() {
        com.ralbetec.jalnoren.base.interfaces.AgreementCallback callback = agreementCallback;
        if (callback != null) {
            boolean agreement = callback.isAgreement();
            // Each query that goes through the callback persists the answer, so a later call
            // without a callback sees the last result.
            saveGrantedResult(agreement);
            return agreement;
        } else {
            // Without a callback, an unrecorded state (0) counts as agreed; only a stored denial
            // (-1) returns false.
            return getGrantedResult() >= 0;
        }
    }

    // Reads an Android system property through the getprop command.
    public static String getSystemProperty(String property) {
        String line = null;
        BufferedReader input = null;
        Process process = null;

        try {
            // Only the first output line is kept, and any IOException makes the method return
            // null.
            process = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The child process is destroyed whether or not reading succeeded.
            if (process != null) {
                process.destroy();
            }

        }

        return line;
    }

    public static boolean isMainProcess() {
        // Both names are null before init, and TextUtils.equals treats two nulls as equal, so this
        // returns true in that state.
        return TextUtils.equals(getPackageName(), getProcessName());
    }

    private static String readProcessName() {
        return ProcessUtils.getProcessName(getContext());
    }

    public static boolean isAppOnForeground() {
        return AppForegroundHelper.getInstance().isAppOnForeground();
    }

    public static String getDefaultStoragePath() {
        return getStoragePath(false);
    }

    public static String getDebugAppFlag() {
        return debugAppFlag;
    }

    public static String getExternalFilesPath() {
        // Computed once and never refreshed. When the external files directory is unavailable, the
        // internal files directory is used instead.
        if (TextUtils.isEmpty(externalFilesPath)) {
            File rootDir = getContext().getExternalFilesDir(null);
            if (rootDir == null) {
                rootDir = getContext().getFilesDir();
            }

            externalFilesPath = rootDir.getAbsolutePath();
        }

        return externalFilesPath;
    }

    public static File getExternalStorageDir() {
        if (externalStorageDir == null) {
            externalStorageDir = Environment.getExternalStorageDirectory();
        }

        return externalStorageDir;
    }

    public static String getFilesPath() {
        // Cached on the first call, so the directory chosen then stays fixed even if
        // setUseExternalStorage changes later.
        if (TextUtils.isEmpty(filesPath)) {
            Context context = getContext();
            File rootDir;
            if (isUseExternalStorage()) {
                rootDir = context.getExternalFilesDir(null);
                if (rootDir == null) {
                    rootDir = context.getFilesDir();
                }
            } else {
                rootDir = context.getFilesDir();
            }

            filesPath = rootDir.getAbsolutePath();
        }

        return filesPath;
    }

    @Deprecated
    public static boolean isAppOnForegroundCompat(boolean fastFlag) {
        return isAppOnForeground();
    }

    public static String getMetaString(String key, String defaultValue) {
        Bundle bundle = getMetaData();
        // A missing bundle or a missing key returns defaultValue; the other getMeta methods below
        // follow the same rule.
        return bundle != null ? bundle.getString(key, defaultValue) : defaultValue;
    }

    public static boolean isAutoDebugAll() {
        return autoDebugAll;
    }

    /**
     * Tries shared storage, then app external files, then internal files. The result always ends
     * with a separator, e.g. "<storage>/com.ralbetec.jalnoren/<package>/" when subDirFlag is true.
     */
    public static String getStoragePath(boolean subDirFlag) {
        String storagePath;
        // Availability is checked on every call; nothing in this method is cached.
        if (canUseExternalStorage()) {
            if (subDirFlag) {
                // With subDirFlag the package directory sits under a shared com.ralbetec.jalnoren
                // folder; without it, the package directory sits directly under the storage root.
                storagePath = getExternalStorageDir().getAbsolutePath() + File.separator + "com.ralbetec.jalnoren" + File.separator + getPackageName() + File.separator;
            } else {
                storagePath = getExternalStorageDir().getAbsolutePath() + File.separator + getPackageName() + File.separator;
            }
        } else if (canUseExternalFiles()) {
            storagePath = getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator;
        } else {
            storagePath = getContext().getFilesDir().getAbsolutePath() + File.separator;
        }

        return storagePath;
    }

    public static boolean getMetaBoolean(String key, boolean defaultValue) {
        Bundle bundle = getMetaData();
        return bundle != null ? bundle.getBoolean(key, defaultValue) : defaultValue;
    }

    public static boolean isDebugMode() {
        // External-storage mode alone is enough for debug mode.
        return isUseExternalStorage() || isDebugEnabled();
    }

    public static String getStorageSubPath(String moduleName) {
        // An empty module name is replaced by the stored graft type, but only when grafting is
        // enabled and this process may use it.
        if (BBGraftManager.getInstance().enable() && TextUtils.isEmpty(moduleName) && BBGraftManager.isAvailableProcess()) {
            moduleName = GraftTypeStore.getType();
        }

        String path = getExternalFilesPath();
        // A subfolder is appended only for graft types. For example, base path /data/x/files with
        // graft type "shop" gives /data/x/files/shop, while any other name returns the base path
        // unchanged.
        return !BBGraftManager.getInstance().isGraftType(moduleName) ? path : path + File.separator + moduleName;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    public static boolean isUseExternalStorage() {
        return useExternalStorage;
    }

    public static String getAppIdentifier() {
        return getAppInfo().getAppIdentifier();
    }

    public static boolean isDebugEnabled() {
        return debugAll || debugEnabled;
    }

    public static boolean isDebugAll() {
        return debugAll;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * Names already set through setProcessName or setPackageName are kept; only empty ones are
     * filled in.
     */
    public static void init(Application app) {
        application = app;
        if (TextUtils.isEmpty(processName)) {
            processName = readProcessName();
        }

        if (TextUtils.isEmpty(packageName)) {
            packageName = getContext().getPackageName();
        }

        // Depends on packageName from the step above, because it queries the package manager with
        // it.
        loadAppInfo();
        NetUtil.register();
    }

    public static String getFilesSubPath(String moduleName) {
        if (BBGraftManager.getInstance().enable() && TextUtils.isEmpty(moduleName) && BBGraftManager.isAvailableProcess()) {
            moduleName = GraftTypeStore.getType();
        }

        String path = getFilesPath();
        // Applies the same rule as getStorageSubPath but starts from getFilesPath, so the base
        // directory follows the external-storage switch.
        return !BBGraftManager.getInstance().isGraftType(moduleName) ? path : path + File.separator + moduleName;
    }

    private static void loadAppInfo() {
        try {
            // On NameNotFoundException the AppInfo fields keep their previous values.
            PackageInfo info = getContext().getPackageManager().getPackageInfo(packageName, 0);
            appInfo.setVersionName(info.versionName);
            appInfo.setVersionCode(info.versionCode);
            appInfo.setFirstInstallTime(info.firstInstallTime);
            appInfo.setLastUpdateTime(info.lastUpdateTime);
            appInfo.setCaseNumber(getMetaString(caseNumberKey, null));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    public static int getGrantedResult() {
        // 0 means unknown, so preferences are read again on every call until a non-zero value is
        // stored.
        if (grantedResult == 0) {
            grantedResult = DefaultSpUtil.getInstance().getInt(grantedResultKey, 0);
        }

        return grantedResult;
    }

    public static boolean canUseExternalFiles() {
        boolean canUse = false;

        try {
            File dir = getContext().getExternalFilesDir(null);
            // The directory must exist and be readable and writable; any throwable counts as
            // unavailable.
            if (dir != null && dir.canRead() && dir.canWrite()) {
                canUse = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return canUse;
    }

    public static boolean canUseExternalStorage() {
        boolean canUse = false;

        try {
            File dir = Environment.getExternalStorageDirectory();
            if (dir != null && dir.canRead() && dir.canWrite()) {
                canUse = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return canUse;
    }

    // The result is cached after the first check.
    public static boolean isMainOrGraftProcess() {
        try {
            // Computed once, and either the main process or a graft process counts. If the check
            // throws, true is returned and nothing is cached, so the next call tries again.
            if (mainProcessCache == null) {
                mainProcessCache = TextUtils.equals(getPackageName(), getProcessName()) || BBGraftManager.getInstance().isGraftProcess(null);
            }

            return mainProcessCache;
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isMainProcessFor(String moduleName) {
        try {
            // Graft module names use the graft-process test and all other names use the
            // main-process test; any exception is treated as the main process.
            return BBGraftManager.getInstance().isGraftType(moduleName) ? BBGraftManager.getInstance().isGraftProcess(null) : TextUtils.equals(getPackageName(), getProcessName());
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isActivityOnForeground() {
        return AppForegroundHelper.getInstance().isCurrentProcessForeground();
    }

    public static int getGraftVersion() {
        com.ralbetec.jalnoren.graft.template.TemplateInfo graftInfo = BBGraftManager.getInstance().getTemplateInfo();
        // Falls back to the host app's own version code when no template info is loaded.
        return graftInfo != null ? graftInfo.versionCode : getVersionCode();
    }

    public static Bundle getMetaData() {
        Bundle bundle = null;
        if (metaDataCache != null) {
            bundle = metaDataCache.get();
        }

        // The bundle is reloaded when there is no cache yet or the soft reference has been
        // cleared.
        if (bundle == null) {
            try {
                PackageManager packageManager = getContext().getPackageManager();
                if (packageManager == null) {
                    return null;
                }

                ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                bundle = info.metaData;
                if (bundle == null) {
                    // A package without meta-data returns null without caching, so it is looked up
                    // again on the next call.
                    return bundle;
                }

                metaDataCache = new SoftReference<>(info.metaData);
            } catch (Exception e) {
                // Any failure prints the stack trace and returns null.
                e.printStackTrace();
            }
        }

        return bundle;
    }

    @Deprecated
    public static boolean isActivityOnForegroundCompat(boolean fastFlag) {
        return isActivityOnForeground();
    }

    public static void trimLowMemory() {
        try {
            AssetsUtil.onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String concatPath(String... paths) {
        return FileUtils.concat(paths);
    }

    public static String getProcessName() {
        return processName;
    }

    public static int getVersionCode() {
        return getAppInfo().getVersionCode();
    }

    public static String getGraftChannel() {
        com.ralbetec.jalnoren.graft.template.TemplateInfo graftInfo = BBGraftManager.getInstance().getTemplateInfo();
        return graftInfo != null ? graftInfo.appName : getAppName();
    }

    public static boolean isLogEnabled() {
        // Logging is on in debug mode, or when the debug app property is exactly "log".
        return isDebugMode() || TextUtils.equals(debugAppFlag, "log");
    }

    public static void handleException(Throwable error) {
        if (error != null) {
            // In debug mode the error is rethrown wrapped in a RuntimeException; otherwise it is
            // only printed. A null error is ignored.
            if (isDebugMode()) {
                throw new RuntimeException(error);
            } else {
                error.printStackTrace();
            }
        }
    }

    public static double getMetaDouble(String key, double defaultValue) {
        Bundle bundle = getMetaData();
        return bundle != null ? bundle.getDouble(key, defaultValue) : defaultValue;
    }

    protected static void setAgreementCallback(com.ralbetec.jalnoren.base.interfaces.AgreementCallback callback) {
        agreementCallback = callback;
    }

    public static float getMetaFloat(String key, float defaultValue) {
        Bundle bundle = getMetaData();
        return bundle != null ? bundle.getFloat(key, defaultValue) : defaultValue;
    }

    public static String getCallerClassName(int deep) {
        try {
            // Index deep + 1 skips this method's own frame, so deep 0 names the direct caller. The
            // source file name minus its extension is returned, for example "BaseHelper.java"
            // gives "BaseHelper". Any failure, such as too large a depth, returns null.
            String className = (new Throwable()).getStackTrace()[deep + 1].getFileName();
            return className.substring(0, className.lastIndexOf("."));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getGraftTag() {
        com.ralbetec.jalnoren.graft.template.TemplateInfo graftInfo = BBGraftManager.getInstance().getTemplateInfo();
        if (graftInfo != null) {
            return graftInfo.packageName;
        } else {
            return getPackageName();
        }
    }

    public static int getMetaInt(String key, int defaultValue) {
        Bundle bundle = getMetaData();
        return bundle != null ? bundle.getInt(key, defaultValue) : defaultValue;
    }

    public static void loadDebugProperties() {
        debugAppFlag = getSystemProperty(debugAppProperty);
        autoDebugFlag = getSystemProperty(debugAutoProperty);
        // Matching against packageName lets one device property target a single app, while "all"
        // targets every app that reads it.
        debugAll = TextUtils.equals(debugAppFlag, "all") || TextUtils.equals(debugAppFlag, packageName);
        // Only the exact value "debug" sets this flag; "log" affects isLogEnabled alone.
        debugEnabled = TextUtils.equals(debugAppFlag, "debug");
        autoDebugAll = TextUtils.equals(autoDebugFlag, "all") || TextUtils.equals(autoDebugFlag, packageName);
    }

    public static void setUseExternalStorage(boolean use) {
        useExternalStorage = use;
    }

    public static Activity getTopActivity() {
        return ActivityStackManager.getInstance().getTopActivity();
    }

    public static int getGraftFlag() {
        com.ralbetec.jalnoren.graft.template.TemplateInfo graftInfo = BBGraftManager.getInstance().getTemplateInfo();
        // Returns 0 when no template info is loaded; getGraftLevel below does the same.
        return graftInfo != null ? graftInfo.flag : 0;
    }

    public static long getMetaLong(String key, long defaultValue) {
        Bundle bundle = getMetaData();
        return bundle != null ? bundle.getLong(key, defaultValue) : defaultValue;
    }

    public static String getAppName() {
        return getAppInfo().getAppName();
    }

    public static Application getApplication() {
        return application;
    }

    public static void saveTimestamp(long time) {
        TimestampManager.getInstance().saveTimestamp(time);
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static Activity getActivityByName(String activityName) {
        return ActivityStackManager.getInstance().getActivityByName(activityName);
    }

    public static void setProcessName(String name) {
        processName = name;
    }

    public static int getGraftLevel() {
        com.ralbetec.jalnoren.graft.template.TemplateInfo graftInfo = BBGraftManager.getInstance().getTemplateInfo();
        return graftInfo != null ? graftInfo.level : 0;
    }

    public static void saveGrantedResult(boolean isGranted) {
        // Updates the in-memory value and preferences together, so getGrantedResult does not need
        // to reload.
        if (isGranted) {
            grantedResult = grantedState;
            DefaultSpUtil.getInstance().putInt(grantedResultKey, grantedState);
        } else {
            grantedResult = deniedState;
            DefaultSpUtil.getInstance().putInt(grantedResultKey, deniedState);
        }

    }

    public static void startActivityWithContext(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void startActivityFromApp(Intent intent) {
        // Android requires this flag when an activity is started from the Application context
        // rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
