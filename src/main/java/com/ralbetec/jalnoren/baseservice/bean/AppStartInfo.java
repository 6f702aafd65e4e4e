/*
 * Keeps launch statistics for the app and persists them as Gson JSON in DefaultSpUtil under a
 * single key. getAppStartInfo loads the saved object once per process and calls update. In the
 * main or graft process, update detects a version change, resets the per-version counters, records
 * the new launch and saves. Other processes only copy the persisted launch times into the static
 * fields, without writing anything. The statics APP_START_TIME and APP_LAST_START_TIME hold this
 * process's values and are not serialized, while the instance fields carry values from one launch
 * to the next.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppStartInfo {

    /**
     * Gson stores each non-static field under its own name, so renaming or retyping a field stops
     * previously saved values from loading into it.
     */
    private static final String APP_INFO_KEY = "BB_AppStartInfo";
    private long firstStartTime;
    private long firstStartVersionCode;
    private long appStartCount;
    /**
     * The local-midnight timestamp of each distinct day on which the app was started.
     */
    private  List<Long> appStartDateList;
    /**
     * Every version code recorded at launch. A new entry is appended whenever the current version
     * differs from the last entry, so the last element is the version of the most recent
     * main-process launch.
     */
    private List<Long> versionCodeList;

    private long curVersionFirstStartTime;

    private long lastStartTime;
    /**
     * Persisted copy of the latest launch time; on the next launch it becomes lastStartTime.
     */
    private long appStartTime;
    private int curVersionAppStartCount;

    private static AppStartInfo INSTANCE;
    /**
     * Set in update; a nonzero value means update has already run in this process.
     */
    private static long APP_START_TIME;
    private static long APP_LAST_START_TIME;


    public long getFirstStartTime() {
        return firstStartTime;
    }

    public long getAppStartCount() {
        return appStartCount;
    }


    public List<Long> getVersionCodeList() {
        return versionCodeList;
    }

    /**
     * 获取app当前启动时间
     */
    public long getAppStartTime() {
        // Reads the static value set by update, not the persisted appStartTime field, and is 0
        // until update has run.
        return APP_START_TIME;
    }

    /**
     * 获取app上次启动时间
     */
    public long getLastStartTime() {
        return APP_LAST_START_TIME;
    }

    /**
     * 当前版本启动次数
     */
    public long getCurVersionAppStartCount() {
        return curVersionAppStartCount;
    }

    /**
     * 当前版本第一次启动时间
     */
    public long getCurVersionFirstStartTime() {
        return curVersionFirstStartTime;
    }

    /**
     * 当前版本是否是第一次启动
     */
    public boolean isFirstStartCurVersion(){
        // curVersionFirstStartTime is set to the launch time only on the first launch after a
        // version reset, so this is true only during that launch, or in a secondary process
        // mirroring it.
        return curVersionFirstStartTime == APP_START_TIME;
    }

    /**
     * 第一次安装的版本号
     */
    public long getFirstStartVersionCode() {
        return firstStartVersionCode;
    }

    /**
     * app是否是第一次安装
     */
    public boolean isFirstInstall(){
        // True on every launch while the installed version equals the first recorded version, not
        // only on the very first launch.
        return getFirstStartVersionCode() == BaseHelper.getAppInfo().getVersionCode();
    }

    /**
     * 获取app启动信息，首次获取时从Sp读取并调用update
     */
    public static AppStartInfo getAppStartInfo() {
        if (INSTANCE == null) {
            // An empty string means nothing has been saved yet; any other value is parsed with
            // Gson.
            String value = DefaultSpUtil.getInstance().getString(APP_INFO_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                INSTANCE = new Gson().fromJson(value, AppStartInfo.class);
            }
            if (INSTANCE == null) {
                INSTANCE = new AppStartInfo();
            }
            // update is only called here when INSTANCE is first created.
            INSTANCE.update();
        }
        return INSTANCE;
    }

    /**
     * Returns local midnight, in the default time zone, of the day that contains time, so any two
     * times on the same calendar day map to the same value.
     */
    private long getDayTimestamp(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTimeInMillis();
    }

    /**
     * 安装或升级新版本，重置某些信息
     * @param curVersionCode 当前版本号
     */
    private void resetCurVersionData(long curVersionCode){
        curVersionAppStartCount = 0;
        curVersionFirstStartTime = 0;
        // Zeroing this makes the next updateCurVersionData set lastStartTime to 0, so the first
        // launch of a new version reports no previous launch.
        appStartTime = 0;
        //初次安装才记录安装版本
        if (versionCodeList == null) {
            versionCodeList = new ArrayList<>();
            firstStartVersionCode = curVersionCode;
        }

        // Example: saved list [10] and current version 11 give the list [10, 11], and
        // getLastVersionCode then returns 10.
        versionCodeList.add(curVersionCode);
    }

    private void updateCurVersionData(){
        // The previous launch time must be copied before APP_START_TIME is overwritten with the
        // current time on the next line.
        lastStartTime = APP_LAST_START_TIME = appStartTime;
        APP_START_TIME = System.currentTimeMillis(); //设置新启动的时间
        appStartTime = APP_START_TIME;
        curVersionAppStartCount++;

        if (curVersionFirstStartTime == 0) {
            curVersionFirstStartTime = APP_START_TIME;
        }

        if (firstStartTime == 0) {
            firstStartTime = APP_START_TIME;
        }

        appStartCount++;

        if (appStartDateList == null){
            appStartDateList = new ArrayList<>();
        }

        // Two launches on the same day produce the same key, so the list grows only on a new day.
        long dayTimestamp = getDayTimestamp(APP_START_TIME);
        if (!appStartDateList.contains(dayTimestamp)){
            appStartDateList.add(dayTimestamp);
        }
    }

    private void save() {
        // Static fields are skipped by Gson, so only the instance values are stored.
        String value = new Gson().toJson(this);
        DefaultSpUtil.getInstance().putString(APP_INFO_KEY, value);
    }

    /**
     * 更新app启动信息
     */
    public void update() {
        // Stops a second call in the same process from counting another launch or saving again.
        if (APP_START_TIME!= 0) {
            return;
        }
        // Secondary processes mirror the times saved by the main process and never count, reset or
        // save.
        if(!BaseHelper.isMainOrGraftProcess()){
            APP_START_TIME = appStartTime;
            APP_LAST_START_TIME = lastStartTime;
            return;
        }

        // Falls back to 0 when no version has been recorded, so on a first run with a nonzero
        // version code the reset branch is taken.
        long preVersion = getVersionCodeList() == null || getVersionCodeList().size()==0
                ? 0
                : getVersionCodeList().get(getVersionCodeList().size() - 1);
        //若当前版本不等于上一版本
        if (preVersion != BaseHelper.getAppInfo().getVersionCode()) {
             resetCurVersionData(BaseHelper.getAppInfo().getVersionCode());
        }

        updateCurVersionData();
        save();
        // Logs the launch summary once, after saving.
        LogUtil.d("AppHelper", BBAppHelper.getAppStartInfo());
    }

    public int getActiveDays() {
        if (appStartDateList == null){
            return 0;
        }
        // The number of distinct calendar days with at least one main-process launch.
        return appStartDateList.size();
    }

    @Override
    public String toString() {
        try {
            Format format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            return "AppStartInfo\n"
                    +"\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n"
                    +"\u2502         \u5e94\u7528\u542f\u52a8\u4fe1\u606f        \n"
                    +"\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n"
                    +"│ 应用启动时间:"+format.format(getAppStartTime())+"\n"
                    +"│ 上一次启动时间："+format.format(getLastStartTime())+"\n"
                    +"│ 首次启动时间:"+format.format(getFirstStartTime())+"\n"
                    +"│ 首次安装版本:"+getFirstStartVersionCode()+"\n"
                    +"│ 上一个版本:"+getLastVersionCode()+"\n"
                    +"│ 当前版本:"+BBAppHelper.getVersionCode()+"\n"
                    +"│ 当前版本启动次数:"+getCurVersionAppStartCount()+"\n"
                    +"│ 应用启动次数:"+getAppStartCount()+"\n"
                    +"\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500";
        }catch (Exception e){
            e.printStackTrace();
            // Fallback that prints the raw millisecond and count fields without date formatting.
            return "AppStartInfo{" +
                    "firstStartTime=" + firstStartTime +
                    ", firstStartVersionCode=" + firstStartVersionCode +
                    ", appStartCount=" + appStartCount +
                    ", versionCodeList=" + versionCodeList +
                    ", curVersionFirstStartTime=" + curVersionFirstStartTime +
                    ", curVersionLastStartTime=" + lastStartTime +
                    ", appStartTime=" + appStartTime +
                    ", curVersionAppStartCount=" + curVersionAppStartCount +
                    '}';
        }
    }

    public long getLastVersionCode() {
        try {
            // Needs at least two recorded versions and returns the second-to-last one; otherwise
            // it returns 0.
            if (versionCodeList != null && versionCodeList.size() > 1) {
                return versionCodeList.get(versionCodeList.size() - 2);
            }
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
        return 0;
    }
}
