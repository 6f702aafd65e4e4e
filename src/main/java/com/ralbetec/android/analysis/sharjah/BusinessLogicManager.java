/*
 * Collects and uploads analytics for one app process by watching activity lifecycle,
 * foreground/background changes, network changes and screen or Home broadcasts. Activity callbacks
 * feed per-activity behavior lists in userBehaviorEntryMap, and writeUserBehaviorToList passes
 * finished entries on to the behavior and development-history logic. Stored records are uploaded
 * on cold start, on a warm return after 30 minutes, on each move to the background and on network
 * changes. startup must run first so the lifecycle callbacks exist; the first created activity
 * then registers the receivers through initDeviceAndMission. exitReport flushes everything, drops
 * the per-session objects and unregisters the receivers, so the next created activity sets them up
 * again.
 */
package com.ralbetec.android.analysis.sharjah;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserPathDataEntry;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.PushClickPresenterImpl;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.logic.PageViewMonitorLogic;
import com.ralbetec.android.analysis.sharjah.logic.UserBehaviorAnalyticsLogic;
import com.ralbetec.android.analysis.sharjah.logic.UserDevelopmentHistroyAnalyticsLogic;
import com.ralbetec.android.analysis.sharjah.port.IExitRequestCallBack;
import com.ralbetec.android.analysis.sharjah.port.IRequestOverForExit;
import com.ralbetec.android.analysis.sharjah.receiver.HomeAndScreenWatcherReceiver;
import com.ralbetec.android.analysis.sharjah.receiver.HomeKeyCallBack;
import com.ralbetec.android.analysis.sharjah.receiver.LocalBroadcastReceiver;
import com.ralbetec.android.analysis.sharjah.util.AsyncTaskHelper;
import com.ralbetec.android.analysis.sharjah.util.FlagCache;
import com.ralbetec.android.analysis.sharjah.util.ProcessHelper;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.mode.NetStates;
import com.ralbetec.android.networkchange.mode.NetWorkStateMonitor;
import com.ralbetec.android.networkchange.port.NetWorkStateListener;
import com.ralbetec.jalnoren.base.BaseHelper;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 模块业务逻辑管理,外部接口
 */
public class BusinessLogicManager implements Application.ActivityLifecycleCallbacks, NetWorkStateListener, HomeKeyCallBack {
    private static volatile BusinessLogicManager instance;
    private UserBehaviorAnalyticsLogic userBehaviorAnalyticsLogic;
    private UserDevelopmentHistroyAnalyticsLogic userDevelopmentHistroyAnalyticsLogic;
    private PageViewMonitorLogic pageViewMonitorLogic;
    private UserBehaviorPresenterImpl userBehaviorPresenter;
    private PushClickPresenterImpl pushCLickPresenter;
    private LocalBroadcastReceiver localBroadcastReceiver;
    /**
     * Time of the most recent onActivityPaused; zero means no pause yet or reset by exit, which
     * turns off the 30-minute warm-start check.
     */
    private long pagePauseTimeMillis;
    private boolean isInit = false;
    //热启动返回，true==需要，false==不需要
    private boolean needBackGroundReturn;

    /**
     * Set when stored records exist but device info is not ready yet; read and cleared on the
     * background task of clickHomeKeyCallBack, so it is volatile.
     */
    private volatile boolean startUpLoadRetry;

    /**
     * Count of started but not yet stopped activities; it drops to zero only when every activity
     * is hidden, which is taken as going to the background.
     */
    private int countNum;
    /**
     * Created but not yet destroyed activities, oldest first; currentActivity reads the tail, and
     * exitReport takes their class names as flush keys.
     */
    private List<Activity> mActivitys;
    /**
     * When the last background upload pass ran; compared on the worker thread to skip passes less
     * than 3 seconds apart.
     */
    private volatile long lastTime;

    //本地广播Action
    private String[] localBroadcastAction = new String[]{"com.android.cookie.changed"};
    //Home键及屏幕状态监听广播
    private HomeAndScreenWatcherReceiver homeAndScreenWatcherReceiver = null;
    /**
     * System actions for screen off, screen on, unlock and system dialog closing, which the
     * receiver reports back through clickHomeKeyCallBack.
     */
    private String[] homeAndScreenWatcherAction = new String[]{
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS,
            Intent.ACTION_SCREEN_OFF,
            Intent.ACTION_SCREEN_ON,
            Intent.ACTION_USER_PRESENT
    };

    //用户行为，key -- activityName, value -- 行为数据列表
    public Map<String, List<UserBehaviorEntry>> userBehaviorEntryMap;
    //用户路径，key -- activityName, value -- 路径数据
    public HashMap<String, UserPathDataEntry> userPathDataEntryMap;

    private BusinessLogicManager() {

    }

    /**
     * The holder class is initialised on the first call, so the instance is created lazily, and
     * the JVM's class-initialisation lock makes that creation happen once.
     */
    public static BusinessLogicManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static final BusinessLogicManager instance = new BusinessLogicManager();
    }

    /**
     * Creates the presenter with the behavior logic as its callback; both getters lock this
     * manager, so the nested call takes the same reentrant lock. Exit nulls both fields together,
     * so a later call pairs a new presenter with a new logic object.
     */
    public synchronized UserBehaviorPresenterImpl userBehaviorPresenter() {
        if (null == userBehaviorPresenter) {
            userBehaviorPresenter = new UserBehaviorPresenterImpl();
            userBehaviorPresenter.setCallback(userBehaviorAnalyticsLogic());
        }
        return userBehaviorPresenter;
    }

    public synchronized PushClickPresenterImpl pushCLickPresenter() {
        if (null == pushCLickPresenter) {
            pushCLickPresenter = new PushClickPresenterImpl();
        }
        return pushCLickPresenter;
    }

    public synchronized UserBehaviorAnalyticsLogic userBehaviorAnalyticsLogic() {
        if (null == userBehaviorAnalyticsLogic) {
            userBehaviorAnalyticsLogic = new UserBehaviorAnalyticsLogic();
        }
        return userBehaviorAnalyticsLogic;
    }

    public synchronized UserDevelopmentHistroyAnalyticsLogic getUserDevelopmentHistroyAnalyticsLogic() {
        if (null == userDevelopmentHistroyAnalyticsLogic) {
            userDevelopmentHistroyAnalyticsLogic = new UserDevelopmentHistroyAnalyticsLogic();
        }
        return userDevelopmentHistroyAnalyticsLogic;
    }

    public synchronized PageViewMonitorLogic pageViewMonitorLogic() {
        if (null == pageViewMonitorLogic) {
            pageViewMonitorLogic = new PageViewMonitorLogic();
        }
        return pageViewMonitorLogic;
    }

    public void setNeedBackGroundReturn(boolean need) {
        needBackGroundReturn = need;
    }

    public boolean isNeedBackGroundReturn() {
        return needBackGroundReturn;
    }

    /**
     * 添加用户行为Entry
     *
     * @param activityName 当前活动页面Activity名称
     * @param mark         标记activityName，用来判断VerifyData是否Push到列表
     * @param entry        单条用户行为数据
     */
    public synchronized void addUserBehaviorEntryMapItem(String activityName, String mark, UserBehaviorEntry entry) {
        // Map is made lazily and is set to null again by exitPushVerifyDataToList, so every add
        // after an exit starts a fresh map.
        if (null == userBehaviorEntryMap) {
            userBehaviorEntryMap = new ConcurrentHashMap<>();
        }
        if (!TextUtils.isEmpty(activityName)) {
            // Non-empty list for this activity: the entry is appended and the method returns
            // without flushing mark. A missing key or an empty list falls through to start a new
            // list.
            if (userBehaviorEntryMap.containsKey(activityName)) {
                List<UserBehaviorEntry> mapDataList = userBehaviorEntryMap.get(activityName);
                int mapDataListSize = mapDataList.size();
                if (mapDataListSize > 0) {
                    UserBehaviorEntry historyDataEntry = null;
                    if (null != mapDataList) {
                        if (!mapDataList.isEmpty()) {
                            //添加Entry前，检查是进行中的页面active Event还是页面jump(EventCode==null)
                            //应用内页面间跳转
                            if (TextUtils.isEmpty(entry.getEventCode())) {
                                historyDataEntry = mapDataList.get(mapDataListSize - 1);
                                if (null != historyDataEntry) {
                                    if (TextUtils.isEmpty(historyDataEntry.getEventCode())) {
                                        long historyStartTime = historyDataEntry.getCreateDate();
                                        long currentStartTime = entry.getCreateDate();
                                        //计算上一页面停留时长并写入
                                        int pageDuringTime = (int) (Math.abs(currentStartTime - historyStartTime) / 1000L);
                                        historyDataEntry.getRead().setPageSecond(pageDuringTime);
                                        writeUserBehaviorToList(historyDataEntry, "event_type_page_jump");
                                    }
                                }
                            }
                            //处理正常业务流程 replaceData
                            mapDataList.add(entry);

                            if (null != historyDataEntry) {
                                if (TextUtils.isEmpty(historyDataEntry.getEventCode())) {
                                    mapDataList.remove(historyDataEntry);
                                }
                            }
                        }
                    }
                    return;
                }
            }
            // First entry for this activity, or its list was empty; a new list replaces any old
            // one.
            List<UserBehaviorEntry> dataList = new ArrayList<>();
            dataList.add(entry);
            userBehaviorEntryMap.put(activityName, dataList);

            // A non-empty mark names another activity whose collected entries are flushed and
            // removed through pushVerifyDataToList.
            if (!TextUtils.isEmpty(mark)) {
                pushVerifyDataToList(mark);
            }
        }
    }

    /**
     * 添加/更新用户路径Entry
     *
     * @param activityName  当前活动页面Activity名称
     * @param pathDataEntry 用户路径数据
     */
    public synchronized void addUserPathDataEntryMapItem(String activityName, UserPathDataEntry pathDataEntry) {
        if (null == userPathDataEntryMap) {
            userPathDataEntryMap = new HashMap<>();
        }
        if (!TextUtils.isEmpty(activityName)) {
            // Last write wins: one path entry per activity name, and a null entry is stored as
            // given.
            userPathDataEntryMap.put(activityName, pathDataEntry);
        }
    }

    /**
     * 清除指定页面的VerifyData数据：页面数据全部为页面跳转数据时，移除其中第一条
     *
     * @param activityName 页面Activity名称
     */
    public void clearSpecialPageInfo(String activityName) {
        if (!TextUtils.isEmpty(activityName)) {
            if (null != userBehaviorEntryMap) {
                if (userBehaviorEntryMap.containsKey(activityName)) {
                    List<UserBehaviorEntry> userBehaviorEntries = userBehaviorEntryMap.get(activityName);
                    if (null != userBehaviorEntries) {
                        if (!userBehaviorEntries.isEmpty()) {
                            // Works on a copy-on-write copy, so the remove inside the loop does
                            // not upset iteration, and the copy replaces the map value when the
                            // list changes.
                            CopyOnWriteArrayList<UserBehaviorEntry> tempList = new CopyOnWriteArrayList<>();
                            tempList.addAll(userBehaviorEntries);

                            // Any entry with an event code cancels the removal, so lists that mix
                            // events with jumps are left as they are.
                            boolean isAllPageJump = true;
                            for (UserBehaviorEntry entry : tempList) {
                                if (null != entry) {
                                    if (!TextUtils.isEmpty(entry.getEventCode())) {
                                        isAllPageJump = false;
                                        break;
                                    }
                                }
                            }

                            for (UserBehaviorEntry entry : tempList) {
                                if (null != entry) {
                                    if (isAllPageJump) {
                                        if (TextUtils.isEmpty(entry.getEventCode())) {
                                            // Only the first jump entry is dropped, and the method
                                            // returns at once. If isAllPageJump is true but every
                                            // entry is null, nothing is removed and the map is
                                            // left unchanged.
                                            tempList.remove(entry);
                                            if (null != userBehaviorEntryMap) {
                                                userBehaviorEntryMap.put(activityName, tempList);
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns the most recently created activity that has not been destroyed, which is not always
     * the one in front; null when none are tracked.
     */
    public Activity currentActivity() {
        if (null != mActivitys) {
            if (!mActivitys.isEmpty()) {
                return mActivitys.get(mActivitys.size() - 1);
            }
        }
        return null;
    }

    private void pushActivity(Activity activity) {
        if (mActivitys == null) {
            // Synchronized list so adds and removes from lifecycle callbacks are each atomic.
            mActivitys = Collections.synchronizedList(new LinkedList<Activity>());
        }
        mActivitys.add(activity);
    }

    private void popActivity(Activity activity) {
        if (mActivitys != null) {
            if (mActivitys.contains(activity)) {
                mActivitys.remove(activity);
            }
        }
    }

    /**
     * Flush order matters: every tracked activity's entries are written before the maps are
     * cleared, and the exit listener is set before coerceUploadReport so it is attached to the
     * same logic instance that does the upload.
     */
    public void exitReport(final IExitRequestCallBack callBack) {
        if (null != mActivitys) {
            if (!mActivitys.isEmpty()) {
                List<String> cacheDataList = new ArrayList<>();
                for (Activity activity : mActivitys
                ) {
                    cacheDataList.add(activity.getClass().getName());
                }
                exitPushVerifyDataToList(cacheDataList);
                cacheDataList.clear();
                mActivitys.clear();
                mActivitys = null;
            }
        }
        // When the forced upload reports completion, the behavior logic and presenter are dropped
        // under the manager lock so the getters build new ones. The caller then gets the logic's
        // simple class name, and the flag cache is cleared.
        userBehaviorAnalyticsLogic().setRequestOverForExitListener(new IRequestOverForExit() {
            @Override
            public void iRequestCallBackForExit() {
                synchronized (BusinessLogicManager.this) {
                    userBehaviorAnalyticsLogic = null;
                    userBehaviorPresenter = null;
                }
                if (null != callBack) {
                    callBack.requestCallBackInterface(UserBehaviorAnalyticsLogic.class.getSimpleName());
                }
                FlagCache.getInstance().clearFlags();
            }
        });
        userBehaviorAnalyticsLogic().coerceUploadReport();
        // Development-history and page-view uploads are forced only when enabled in the module
        // config bean.
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isOpenDevelopmentHistoryAnalytics()) {
            getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
        }
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            pageViewMonitorLogic().coerceUploadReport();
        }
        // Runs straight after the uploads are started, without waiting for the exit listener, so
        // receivers are unregistered and timers reset right away.
        recycleBeanToGC();
    }


    /**
     * Closes every entry kept for this activity with the seconds from its creation date to now.
     * Entries with an event code go out as data-check events and the rest as page jumps, then the
     * key is removed. The key is removed even when its list is null or empty.
     */
    public void pushVerifyDataToList(String activityName) {
        if (null != userBehaviorEntryMap) {
            if (userBehaviorEntryMap.containsKey(activityName)) {
                List<UserBehaviorEntry> verifyDataEntryList = userBehaviorEntryMap.get(activityName);
                if (null != verifyDataEntryList) {
                    if (!verifyDataEntryList.isEmpty()) {

                        // A snapshot copy lets the loop run while other code changes the stored
                        // list.
                        CopyOnWriteArrayList<UserBehaviorEntry> tempList = new CopyOnWriteArrayList<>();
                        tempList.addAll(verifyDataEntryList);

                        long activityFinishedTime = System.currentTimeMillis();
                        if (!tempList.isEmpty()) {
                            for (UserBehaviorEntry entry : tempList
                            ) {
                                if (null != entry) {
                                    long activityStartTime = entry.getCreateDate();
                                    // Created 42300 ms before the finish time gives 42 seconds;
                                    // Math.abs keeps the value positive if the clock moved back.
                                    int pageDuringTime = (int) (Math.abs(activityFinishedTime - activityStartTime) / 1000L);
                                    if (null != entry.getRead()) {
                                        entry.getRead().setPageSecond(pageDuringTime);
                                    }
                                    writeUserBehaviorToList(entry, TextUtils.isEmpty(entry.getEventCode()) ? "event_type_page_jump" : "event_type_data_check");
                                }
                            }
                        }
                    }
                }

                try {
                    if (null != userBehaviorEntryMap && !userBehaviorEntryMap.isEmpty() && userBehaviorEntryMap.containsKey(activityName)) {
                        userBehaviorEntryMap.remove(activityName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Flushes each given name, then drops both maps, since the session is over; later adds
     * recreate them lazily.
     */
    public void exitPushVerifyDataToList(List<String> cacheMarkList) {
        for (String item : cacheMarkList
        ) {
            pushVerifyDataToList(item);
        }
        if (null != userBehaviorEntryMap) {
            userBehaviorEntryMap.clear();
            userBehaviorEntryMap = null;
        }
        if (null != userPathDataEntryMap) {
            userPathDataEntryMap.clear();
            userPathDataEntryMap = null;
        }
    }

    protected void writeUserBehaviorToList(UserBehaviorEntry entry, String eventType) {
        writeUserBehaviorToList(entry, eventType, false);
    }

    /**
     * Entries without a session ID are dropped. The clone is taken before the behavior logic
     * receives the entry, so the development-history logic gets its own copy as it stood at this
     * point.
     */
    protected void writeUserBehaviorToList(UserBehaviorEntry entry, String eventType, boolean pushUploadTaskQueue) {
        if (null != entry) {
            if (!TextUtils.isEmpty(entry.getSessionID())) {
                UserBehaviorEntry tempEntry = (UserBehaviorEntry) entry.clone();
                getInstance().userBehaviorAnalyticsLogic().writeUserBehaviorToList(entry, eventType, pushUploadTaskQueue);
                if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isOpenDevelopmentHistoryAnalytics()) {
                    getInstance().getUserDevelopmentHistroyAnalyticsLogic().syncFilterDevelopmentHistoryToList(tempEntry, eventType);
                }
            }

        }
    }

    /**
     * Empty IDs are only logged; non-empty ones go to the push-click presenter, which is created
     * if needed.
     */
    public void submitPushClick(String pushClickId) {
        if (!TextUtils.isEmpty(pushClickId)) {
            pushCLickPresenter().reportPushClick(pushClickId);
        } else {
            Logger.logDebug("bb_sharjah", "pushClickId不能为空");
        }
    }

    /**
     * 冷启动
     */
    public void startup() {
        // Lifecycle callbacks are registered only when the base helper supplies an application;
        // the stored-data check still runs either way.
        Application application = BaseHelper.getApplication();
        if (null != application) {
            application.registerActivityLifecycleCallbacks(this);
        }
        Logger.logDebug("bb_sharjah", "冷启动");
        checkDBAndUpload();
    }

    /**
     * 启动检查数据库并上报
     */
    private void checkDBAndUpload() {
        // Stores the process ID first and then counts pending records across all tables. An upload
        // starts only when there is data and device init info exists; otherwise the retry flag
        // defers it to the next background pass.
        fetchPidAndServerTime();
        int uploadDBCount = SharjahDBManager.getInstance().queryDBAllTableRecord();
        if (uploadDBCount > 0) {
            String initInfo = BBSharjahAnalysis.getInstance().getDeviceInitInfo();
            if (!TextUtils.isEmpty(initInfo)) {
                startUpLoadRetry = false;
                userBehaviorAnalyticsLogic().uploadRecodeInfo(true);
            } else {
                //设备信息未初始化，稍后重试上报
                startUpLoadRetry = true;
            }
        } else {
            Logger.logFormat("bb_sharjah", "启动检查上报，无数据上报");
        }
    }

    /**
     * 初始化网络监听，启动上传检查机制
     */
    public void initDeviceAndMission() {
        // Called from every onActivityCreated; the isInit flag limits the setup to once per
        // session, and recycleBeanToGC clears it so setup runs again after an exit.
        if (!isInit) {
            isInit = true;
            BBNetWorkChange.getInstance(ModuleManager.getContext()).initModule();
            registerBroadcastReceiver();
            //删除七天以前的数据
            SharjahDBManager.getInstance().deleteUserReportEntryOutsideSevenDay();
        }
    }

    /**
     * 退出时重置状态，回收页面监测逻辑、推送点击Presenter，并注销广播
     */
    private synchronized void recycleBeanToGC() {
        // Zeroing pagePauseTimeMillis turns off the warm-start check, and zeroing lastTime lets
        // the next background pass upload without waiting for the 3-second window.
        pagePauseTimeMillis = 0;
        lastTime = 0;
        isInit = false;
        startUpLoadRetry = false;
        pageViewMonitorLogic = null;
        pushCLickPresenter = null;
        unRegisterBroadcastReceiver();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void fetchPidAndServerTime() {
        // Only the main process records its PID. The default of -1 never equals a real PID, so the
        // first run always writes it, and later runs write only when the process has been
        // restarted with a new PID.
        if (ProcessHelper.isMainProcess(ModuleManager.getContext())) {
            int sysPid = android.os.Process.myPid();
            int cachePid = PersistCache.getInstance("sharjah_config").getInt("spf_key_main_process_id", -1);
            if (cachePid != sysPid) {
                PersistCache.getInstance("sharjah_config").putInt("spf_key_main_process_id", sysPid);
            }
        }
    }

    //网络状态变化监听,并上传
    @NetWorkStateMonitor(monitorFilter = {NetStates.TYPE_WIFI, NetStates.TYPE_MOBILE})
    @Override
    public void netWorkStateChangeCallback(int oldStatus, int newStatus) {
        // Callbacks are limited to Wi-Fi and mobile by the annotation; a callback with the same
        // old and new status does nothing.
        if (oldStatus != newStatus) {
            int uploadDBCount = SharjahDBManager.getInstance().queryDBAllTableRecord();
            if (uploadDBCount > 0) {
                Logger.logFormat("bb_sharjah", "网络变化上报策略");
                userBehaviorAnalyticsLogic().uploadRecodeInfo();
            } else {
                Logger.logFormat("bb_sharjah", "网络。db已经没有数据需要上传了");
            }
        }
    }

    /**
     * 注册网络监听，本地广播监听
     */
    public void registerBroadcastReceiver() {
        // Network listener, local broadcast receiver and screen/Home receiver are added together
        // here and removed together in unRegisterBroadcastReceiver, which exit relies on.
        BBNetWorkChange.getInstance(ModuleManager.getContext()).registerPageNetWorkChangeListener(this);
        registerLocalBroadcastReceiver();
        registerHomeAndScreenWatcherReceiver();
    }

    /**
     * Receivers for the app's own and the system's broadcasts only (not exported, from API 33).
     */
    private static void registerNotExported(BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED and the three-argument registerReceiver exist only from API 33, so
        // older devices use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ModuleManager.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ModuleManager.getContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * 注册Home键广播
     */
    private void registerHomeAndScreenWatcherReceiver() {
        // A new receiver is made each time; callers must unregister first or the old instance
        // stays registered with no field pointing to it.
        homeAndScreenWatcherReceiver = new HomeAndScreenWatcherReceiver();
        homeAndScreenWatcherReceiver.setCallback(this);
        IntentFilter intentFilter = new IntentFilter();
        for (String action : homeAndScreenWatcherAction) {
            intentFilter.addAction(action);
        }
        registerNotExported(homeAndScreenWatcherReceiver, intentFilter);
    }

    /**
     * 注册本地广播
     */
    private void registerLocalBroadcastReceiver() {
        localBroadcastReceiver = new LocalBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        for (String action : localBroadcastAction) {
            intentFilter.addAction(action);
        }
        registerNotExported(localBroadcastReceiver, intentFilter);
    }

    /**
     * 注销网络监听广播
     */
    public void unRegisterBroadcastReceiver() {
        BBNetWorkChange.getInstance(ModuleManager.getContext()).unregisterPageNetWorkChangeListener(this);
        unRegisterLocalBroadcastReceiver();
        unRegisterHomeAndScreenWatcherReceiver();
    }

    /**
     * 注销Home键广播
     */
    private void unRegisterHomeAndScreenWatcherReceiver() {
        if (null != homeAndScreenWatcherReceiver) {
            // The callback is detached before unregistering, and the field is nulled afterwards so
            // a second call skips unregisterReceiver, which throws for a receiver that is not
            // registered.
            homeAndScreenWatcherReceiver.setCallback(null);
            ModuleManager.getContext().unregisterReceiver(homeAndScreenWatcherReceiver);
            homeAndScreenWatcherReceiver = null;
        }
    }

    /**
     * 注销本地广播
     */
    private void unRegisterLocalBroadcastReceiver() {
        if (null != localBroadcastReceiver) {
            ModuleManager.getContext().unregisterReceiver(localBroadcastReceiver);
            localBroadcastReceiver = null;
        }
    }

    /**
     * 应用内Activity生命周期回调
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Setup is tried on every creation but runs only while isInit is false; the activity is
        // then tracked for currentActivity and exitReport.
        initDeviceAndMission();
        pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped: A starts (1), B starts on top (2), A
        // stops (1), B stops (0), and only the last step counts as going to the background.
        countNum++;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The warm-start check runs before the page name is updated, and it clears the background
        // flag on every resume.
        checkRuleForActivityResume();
        BBSharjahAnalysis.getInstance().setPageName(activity.getClass().getName());
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            pageViewMonitorLogic().onResume(activity);
        }
    }

    private void checkRuleForActivityResume() {
        //根据热启动时间间隔
        if (pagePauseTimeMillis > 0) {
            if (isNeedBackGroundReturn()) {
                long delayTime = System.currentTimeMillis() - pagePauseTimeMillis;
                if (delayTime >= 30 * 60 * 1000L) {
                    Logger.logFormat("bb_sharjah", "热启动，距离上次启动30min");
                    checkDBAndUpload();
                } else {
                    Logger.logFormat("bb_sharjah", "热启动，距离上次启动不足30min");
                }
            }
        }
        setNeedBackGroundReturn(false);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Updated on every pause, so the warm-start interval runs from the last pause before the
        // app was hidden.
        pagePauseTimeMillis = System.currentTimeMillis();
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            pageViewMonitorLogic().onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        countNum--;
        // Zero started activities means the app went to the background; the flag arms the
        // 30-minute check for the next resume, and the shared handler is called with reason
        // "homekey".
        if (countNum == 0) {
            //所有页面均不可见，视为退到后台
            setNeedBackGroundReturn(true);
            clickHomeKeyCallBack(true, "homekey");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the activity from the stack, then flushes and removes its collected behavior
        // entries under its class name.
        if (null != mActivitys) {
            if (!mActivitys.isEmpty()) {
                if (mActivitys.contains(activity)) {
                    popActivity(activity);
                }
            }
        }
        pushVerifyDataToList(activity.getClass().getName());
    }

    /**
     * 处理home键点击回调
     *
     * @param isBackground 是否到后台，true，到后台，false，前台
     * @param reason       退到后台的原因，如homekey、recentapps
     */
    @Override
    public void clickHomeKeyCallBack(final boolean isBackground, final String reason) {
        // 子线程
        AsyncTaskHelper.execute(new AsyncTaskHelper.BackgroundTask<Object>() {

            // A pass more than 3 seconds after the last one forces an upload and retries pending
            // push clicks. lastTime is updated on every pass, so calls at t and t+2s upload once,
            // and the first pass after a reset always uploads because lastTime is zero.
            @Override
            public Object doInBackground() throws Throwable {
                if (isBackground) {
                    if (Math.abs(System.currentTimeMillis() - lastTime) > 3000) {
                        Logger.logFormat("bb_sharjah", "到后台上报");
                        UmengAssistHelper.eventPot("z010");
                        userBehaviorAnalyticsLogic().coerceUploadReport();
                        pushCLickPresenter().retryPendingUpload();
                    }
                    lastTime = System.currentTimeMillis();
                    // Consumes the retry deferred by checkDBAndUpload while device info was
                    // missing, at most once per flag setting.
                    if (startUpLoadRetry) {
                        startUpLoadRetry = false;
                        userBehaviorAnalyticsLogic().uploadRecodeInfo(true);
                    }

                    SharjahAnalysisModuleConfigBuildBean configBean = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean();
                    if (null != configBean) {
                        //开启发展历史分析时，按Home键或最近任务键退到后台则上报
                        if (configBean.isOpenDevelopmentHistoryAnalytics()) {
                            // Development-history upload is limited to the homekey and recentapps
                            // reasons; other background reasons skip it.
                            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                                BusinessLogicManager.getInstance().getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
                            }
                        }
                        //页面停留时间:PageViews监测是否开启
                        if (configBean.isPageViewsMonitor()) {
                            // Ends page-view timing for the visible page when monitoring is
                            // enabled.
                            BusinessLogicManager.getInstance().pageViewMonitorLogic().jumpOutOfPager();
                        }
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Object o) {

            }
        });

    }
}
