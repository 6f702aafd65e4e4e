/*
 * Answers questions about this app and the device by querying the system ActivityManager,
 * PackageManager, StatFs and Settings, and decides when to purge and when to upload the stored
 * behavior records. Most lookups use ModuleManager's context or a caller-supplied Context, and
 * failures are usually caught and turned into a fallback value such as -1, "", null, 0 or false.
 * isAppRunning chains getPackageName2, getPackageUid, isPackageOnTop and isUidServiceRunning.
 * cleanupDbIfNeeded and handleUploadAction work through SharjahDBManager, and cleanupDbIfNeeded
 * keeps its last-check time in PersistCache so the throttle survives restarts.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistCache;

import java.util.List;

public class DeviceAppInfo {

    /**
     * Lazily created singleton that lives for the rest of the process once getInstance has built
     * it.
     */
    private static DeviceAppInfo instance;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, the minimum gap that cleanupDbIfNeeded enforces between
     * two row-count checks.
     */
    private final long intervalMillis = 24 * 60 * 60 * 1000;


    /**
     * The unlocked null check skips locking once the instance exists, and the second check inside
     * the lock stops two threads that both saw null from each building an instance.
     */
    public static DeviceAppInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceAppInfo.class) {
                if (instance == null) {
                    instance = new DeviceAppInfo();
                }
            }
        }
        return instance;
    }

    private DeviceAppInfo() {
    }

    public static String getDeviceModel() {
        if (Build.MODEL != null) {
            // The pattern \\s* removes every whitespace character, not just the ends, so "Pixel 7
            // Pro" becomes "Pixel7Pro"; a null model yields "".
            return Build.MODEL.trim().replaceAll("\\s*", "");
        }
        return "";
    }

    public static boolean isPackageOnTop(Context context, String packageName) {
        /*         * 如果Task的数量>0  
         * */
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 100 tasks are checked, and each is matched by its base activity's package, so a
        // task anywhere in the list counts, not only the front one.
        List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(100);
        if (tasks.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.baseActivity.getPackageName().equals(packageName))
                return true;
        }
        return false;
    }

    public static int getPackageUid(Context context, String packageName) {
        try {
            PackageManager mPackageManager = context.getPackageManager();
            // A package that cannot be found raises an exception, which is swallowed so that the
            // method falls through to -1.
            ApplicationInfo applicationInfo = mPackageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                return applicationInfo.uid;
            }
        } catch (Exception e) {
        }
        // -1 means not installed or lookup failed; isAppRunning treats any uid <= 0 as not
        // running.
        return -1;
    }

    private boolean isProcessForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // Only this process's own pid is matched; lower importance values are more
                    // important, so <= IMPORTANCE_FOREGROUND (100) means foreground, and a missing
                    // entry or an exception gives false.
                    if (appProcess.pid == pid) {
                        // true 前台;false 后台
                        return appProcess.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;// 100
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*  
     * 如果Servie的数量>0
     * */
    public static boolean isUidServiceRunning(Context context, int uid) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 200 running services are checked, and a service from any component sharing the uid
        // is enough for true.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(200);
        if (runningService.size() > 0) {
            for (ActivityManager.RunningServiceInfo serviceInfo : runningService) {
                if (uid == serviceInfo.uid)
                    return true;
            }
        }
        return false;
    }

    /**
     * 此方法可以用来判断某一个服务是否正在运行
     *
     * @param className 要判断的服务类名
     * @return true代表正在运行，false代表服务没有正常运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 services reported are compared, by exact fully qualified class name.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 获取位于顶部的acticity名称
     *
     * @param context 上下文
     * @return
     */
    public String getTopActivityName(Context context) {
        String topActivityName = null;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only one task is requested; an empty list makes get(0) throw, which is caught and
            // leaves the result null.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos != null) {
                ComponentName f = runningTaskInfos.get(0).topActivity;
                // ComponentName.toString gives the form ComponentInfo{package/class}, not a bare
                // class name.
                topActivityName = f.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return topActivityName;
    }

    /**
     * 获取apk版本名
     *
     * @return apk包版本名
     */
    public String getAppVersionName() {
        String appVersion = "";
        try {
            PackageManager pm = ModuleManager.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ModuleManager.getContext().getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "" when the package lookup fails.
        return appVersion;
    }


    public boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Starts as true and flips to false once any process at exactly IMPORTANCE_FOREGROUND
        // lists this package; there is no early exit, so the whole list is scanned.
        boolean isAppInBackground = true;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                String[] activeProcesses = appProcess.pkgList;
                for (String activeProcess : activeProcesses) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isAppInBackground = false;
                    }
                }
            }
        }
        return isAppInBackground;
    }

    public boolean isAppRunning() {
        String packageName = getPackageName2();
        int packageUid = getPackageUid(ModuleManager.getContext(), packageName);
        // A uid of -1 from a failed lookup, or 0, skips both probes.
        if (packageUid > 0) {
            boolean onTop = false;
            boolean serviceRunning = false;
            onTop = isPackageOnTop(ModuleManager.getContext(), packageName);
            serviceRunning = isUidServiceRunning(ModuleManager.getContext(), packageUid);
            //进入存活性判断
            boolean isRunning = onTop || serviceRunning;
            return isRunning;
        }
        return false;
    }

    public boolean isWithinTimeWindow(long createTime) {
        // 当日开始的时间
        long currentDayStartMills = DateUtil.getInstance().getDayStartMillis();
        // 当日结束的时间
        long currentDayEndMills = DateUtil.getInstance().getDayEndMillis();

        // Both bounds are exclusive, so a createTime exactly at the day's start or end millis is
        // outside the window.
        return currentDayStartMills < createTime && createTime < currentDayEndMills;
    }

    public boolean cleanupDbIfNeeded() {
        long now = System.currentTimeMillis();
        // Default 0 makes the very first call always run the check.
        long lastCheckTime = PersistCache.getDefaultInstance().getLong("DBTableRowsCountValidity", 0);
        if (now - lastCheckTime >= intervalMillis) {
            //每24小时再次检查有累计数据
            PersistCache.getDefaultInstance().putLong("DBTableRowsCountValidity", now);
            try {
                //获取所有表的数据量
                int allRowsCount = SharjahDBManager.getInstance().queryDBAllTableRecord();
                if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
                    Logger.logDebug("bb_sharjah", "间隔24小时再次检查有累计数据量，count ：" + allRowsCount);
                }
                // Example: 250 rows with 30 invalid deleted leaves 220, which is >= 200, so all
                // UserBehaviorEntry rows are removed and true is returned; with 60 invalid, 190
                // remain and nothing more is deleted.
                if (allRowsCount >= 200) {
                    //有累计数据，先查询是否有无效数据，删除无效数据
                    int invalidDataCount = 0;
                    if (allRowsCount >= 200) {
                        invalidDataCount = SharjahDBManager.getInstance().deleteInvalidBehaviorData();
                    }
                    //清除数据后再次查询
                    int countWithoutInvalidData = allRowsCount - invalidDataCount;
                    if (countWithoutInvalidData >= 200) {
                        //如果超过200条数据认定是无效数据，直接清理掉
                        SharjahDBManager.getInstance().deleteInfo(UserBehaviorEntry.class, "");
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
                Logger.logDebug("bb_sharjah", "检查24小时内有累计数据量，时间未到不需要检查");
            }
        }
        // False covers not due yet, fewer than 200 rows, a surviving count under 200, or an
        // exception.
        return false;
    }

    /**
     * 判断是否有广播接收者可以处理指定的action（以最后一个action为准）
     *
     * @param actions 广播接收者所要处理的Intent
     */
    public boolean isBroadcastActionRegistered(String[] actions) {
        boolean result = false;
        if ((actions != null) && (actions.length != 0)) {
            final Intent intent = new Intent();
            for (String action : actions) {
                // Each setAction replaces the previous one, so for {"a", "b"} only "b" is
                // resolved.
                intent.setAction(action);
            }

            // True as soon as at least one receiver resolves for that action.
            List<ResolveInfo> list = ModuleManager.getContext().getPackageManager().queryBroadcastReceivers(intent, 0);
            if ((list != null) && !list.isEmpty()) {
                result = true;
            }
        }
        return result;
    }

    public void handleUploadAction(String action, int type) {
        //应用存活上报数据
        if (action.equalsIgnoreCase("upload_user_active_data")) {
            //根据type确定数据上报逻辑
            if (type == 0) {
                // Type 0 uploads without checking for data; type 3 first checks that rows exist;
                // any other type does nothing.
                BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().uploadRecodeInfo();
            }
            if (type == 3) {
                // The row total across all tables decides whether the type 3 upload happens at
                // all.
                int totalDataCount = SharjahDBManager.getInstance().queryDBAllTableRecord();
                if (totalDataCount <= 0) {//说明没有要上报的数据 直接return
                    Logger.logDebug("bb_sharjah", "uploadRecordData没有数据需要上传了");
                    return;
                }
                BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().uploadRecodeInfo();
            }
        }
    }

    /**
     * 获取AndroidId
     *
     * @return AndroidId字符串
     */
    public String getAndroidId() {
        return Settings.System.getString(ModuleManager.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public long getAvailableStorageBytes() {
        long size = 0;
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Example: a 4096-byte block size with 1,000 free blocks gives 4,096,000 bytes; any
            // failure leaves 0.
            size = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public String getPackageName2() {
        String pkgName = "";
        try {
            PackageManager pm = ModuleManager.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ModuleManager.getContext().getPackageName(), 0);
            // "" on failure, which then makes getPackageUid return -1 and isAppRunning return
            // false.
            pkgName = pi.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgName;
    }
}
