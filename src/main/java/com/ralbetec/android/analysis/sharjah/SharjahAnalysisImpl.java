/*
 * Turns calls from app code into UserBehaviorEntry records, each holding a session id, an event
 * code, a filtered argument map and, where given, page path and read timing, and hands them to
 * BusinessLogicManager. Entries go either to its upload list under an event type string or to its
 * per-page cache keyed by a page name. initModule must run first: it fixes the effective
 * configuration (passed in, or restored from PersistCache), sets up the shared NetworkManager and
 * an OkHttp builder template, opens the database, and starts BusinessLogicManager unless pre-init
 * defers that to aftInit. Daily aggregates for usage, distance and album plays are merged into the
 * day's rows through SharjahDBManager lookups followed by updateAll or save. Lifecycle calls and
 * some raw-Map overloads are forwarded to SharjahAnalysisBridge, and exit handling counts
 * completion callbacks from the logic classes named in logicClassName.
 */
package com.ralbetec.android.analysis.sharjah;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.interfaces.SharjahAnalysisBridge;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.analysis.sharjah.bean.EventArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.ImmutableArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserDistanceEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserPathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReadEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.analysis.sharjah.db.DBDataMigration;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.logic.UserBehaviorAnalyticsLogic;
import com.ralbetec.android.analysis.sharjah.network.UserDataReportInterceptor;
import com.ralbetec.android.analysis.sharjah.network.converter.SharjahGsonConverterFactory;
import com.ralbetec.android.analysis.sharjah.port.IExitRequestCallBack;
import com.ralbetec.android.analysis.sharjah.util.DateUtil;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.table.port.IDatabaseListener;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.networkchange.util.NetworkUtils;
import com.ralbetec.jalnoren.network.NetworkManager;
import com.ralbetec.jalnoren.network.interceptor.TimeOutInterceptor;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

/**
 * Each public report method builds one UserBehaviorEntry or one daily aggregate row and passes it
 * to BusinessLogicManager; nothing is sent over the network here directly. Per-instance state: the
 * effective configuration, the caller's own configuration (null when none was passed), the OkHttp
 * builder template, the album-to-day map that limits album rows to once a day, an optional
 * IAiolosParamFetcher, and a countdown of logic classes still owing an exit callback, which starts
 * at the length of logicClassName, one entry.
 */
public class SharjahAnalysisImpl implements IBBSharjahAnalysis {

    //参与退出上报的业务逻辑模块类名
    public final String[] logicClassName = {
            UserBehaviorAnalyticsLogic.class.getSimpleName()
    };

    //尚未完成退出上报的模块数量
    private int exitRequestCallBackForSuccess = logicClassName.length;

    //当前生效的配置
    private SharjahAnalysisModuleConfigBuildBean analysisModuleConfigBuildBean;
    //模块初始化时候传入的参数配置实例
    private SharjahAnalysisModuleConfigBuildBean sharjahAnalysisModuleConfigBuildBean;
    //缓存客户端builder模板
    private OkHttpClient.Builder builder;

    /**
     * Returns the configuration chosen by newBuilder: the caller's bean, a bean restored from the
     * sharjah_config cache, or a fresh default bean. It is null until initModule has reached
     * newBuilder.
     */
    public SharjahAnalysisModuleConfigBuildBean getAnalysisModuleConfigBuildBean() {
        return analysisModuleConfigBuildBean;
    }

    /**
     * Returns the template built by requestBuilder during initModule, with timeouts and
     * UserDataReportInterceptor already applied; null until initModule has run initRetrofit.
     */
    public OkHttpClient.Builder getBuilder() {
        return builder;
    }

    //记录已统计的专辑及其统计日期
    private HashMap<Integer, Integer> checkAlbumInfoMap = new HashMap<>();

    //调用接口所需的动态参数提供类（未设置时使用AiolosAssistHelper内的方法）
    private IAiolosParamFetcher mAiolosParamFetcher;

    /**
     * The order of steps matters: configuration first, then network setup that reads it, then the
     * database, then BusinessLogicManager startup, then storing appKey and channel. A null
     * argument leaves the module uninitialised; a config bean of any other type counts as no
     * config, so the effective one is restored from the cache.
     */
    @Override
    public void initModule(IAnalysisModuleInfo moduleInitInfo) throws Exception {
        if (moduleInitInfo == null) {
            return;
        }
        // The instanceof test already rejects null, so only a SharjahAnalysisModuleConfigBuildBean
        // is kept; any other object leaves the field as it was, which is null on a first call.
        if (moduleInitInfo.getConfigBuildBean() != null && moduleInitInfo.getConfigBuildBean() instanceof SharjahAnalysisModuleConfigBuildBean) {
            sharjahAnalysisModuleConfigBuildBean = (SharjahAnalysisModuleConfigBuildBean) moduleInitInfo.getConfigBuildBean();
        }
        // Must run before initRetrofit, because requestBuilder falls back to the effective
        // configuration that newBuilder stores; without it every timeout would take its 3-second
        // default.
        newBuilder(sharjahAnalysisModuleConfigBuildBean);
        initRetrofit();

        //数据库初始化
        try {
            // The database is registered under the config name dbconfig_sharjah. A failure here is
            // printed and swallowed, so initialisation still goes on to start the business logic.
            DatabaseManager.getInstance().initModule("dbconfig_sharjah", new IDatabaseListener() {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    Logger.logFormat("TEST_数据库创建", "onCreate");
                    // Data migration runs only when the database is first created; an upgrade from
                    // an older version does not migrate and only logs the old and new version
                    // numbers.
                    DBDataMigration.getInstance().dataMigration();
                }

                @Override
                public void onUpgrade(int oldVersion, int newVersion) {
                    Logger.logFormat("TEST_数据库升级", oldVersion + " >>> " + newVersion);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //若没有预初始化，直接进行正常启动，预初始化将在调用aftInit()后再启动
        if (sharjahAnalysisModuleConfigBuildBean == null || !sharjahAnalysisModuleConfigBuildBean.isPreInit()) {
            // With no caller config, or with pre-init off, startup happens now; with pre-init on
            // it waits for aftInit, which clears the flag and then starts.
            BusinessLogicManager.getInstance().startup();
        }

        // Only non-empty appKey and channel values are written, so an empty value in a later
        // config leaves the previously stored one in the cache.
        if (sharjahAnalysisModuleConfigBuildBean != null) {
            String appKey = sharjahAnalysisModuleConfigBuildBean.getAppKey();
            String channel = sharjahAnalysisModuleConfigBuildBean.getChannel();
            if (!TextUtils.isEmpty(appKey)) {
                PersistCache.getInstance("sharjah_config")
                        .putString("spf_key_appkey", appKey);
            }
            if (!TextUtils.isEmpty(channel)) {
                PersistCache.getInstance("sharjah_config")
                        .putString("spf_key_channel", channel);
            }
        }
    }

    /**
     * 保存配置，未传入配置时从缓存中恢复
     */
    private void newBuilder(SharjahAnalysisModuleConfigBuildBean configBuildBean) {
        // A caller config becomes the effective one. Non-positive limits are replaced in the
        // caller's own bean object, record max by 20 and single-upload max by 50, so the caller
        // sees the defaults too. Example: analyticsRecordMaxNum 0 and analyticeOnceUploadMaxNum
        // 100 are kept as 20 and 100. The bean is then saved as JSON so a later start without a
        // config can restore it.
        if (configBuildBean != null) {
            this.analysisModuleConfigBuildBean = configBuildBean;
            if (configBuildBean.getAnalyticsRecordMaxNum() <= 0) {
                configBuildBean.setAnalyticsRecordMaxNum(20);
            }
            if (configBuildBean.getAnalyticeOnceUploadMaxNum() <= 0) {
                configBuildBean.setAnalyticeOnceUploadMaxNum(50);
            }
            // A serialisation or storage failure is printed and ignored; the bean stays effective
            // for this run, and only the cached copy is missing or older.
            try {
                String configJson = GsonUtils.toJson(configBuildBean);
                Logger.logFormat("bb_sharjah", "配置 json:" + configJson);
                if (!TextUtils.isEmpty(configJson)) {
                    PersistCache.getInstance("sharjah_config").putString("spf_key_cofig_info", configJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a caller config the last saved JSON is restored; a missing key and an empty
            // stored string both lead to a new default bean.
            String configJson;
            if (PersistCache.getInstance("sharjah_config").containsKey("spf_key_cofig_info")) {
                configJson = PersistCache.getInstance("sharjah_config").getString("spf_key_cofig_info", "");
            } else {
                configJson = null;
            }
            if (!TextUtils.isEmpty(configJson)) {
                this.analysisModuleConfigBuildBean = GsonUtils.fromJson(configJson, SharjahAnalysisModuleConfigBuildBean.class);
            } else {
                this.analysisModuleConfigBuildBean = new SharjahAnalysisModuleConfigBuildBean();
            }
        }
        // BBSharjahAnalysis receives the debug flag of whichever bean the branches above made
        // effective.
        BBSharjahAnalysis.getInstance().setDebug(this.analysisModuleConfigBuildBean.isDebugMode());
    }

    /**
     * Second half of a pre-initialised start: when initModule saw isPreInit true and skipped
     * startup, this clears the flag on the caller's bean and starts BusinessLogicManager. Without
     * pre-init, or on a second call, the flag is already false and nothing happens.
     */
    @Override
    public void aftInit() {
        if (sharjahAnalysisModuleConfigBuildBean != null && sharjahAnalysisModuleConfigBuildBean.isPreInit()) {
            //初始化后，将预初始化标志位更新
            sharjahAnalysisModuleConfigBuildBean.setPreInit(false);

            //初始化结束后，二次初始化启动
            BusinessLogicManager.getInstance().startup();
        }
    }

    @Override
    public void destroyModule() {
    }

    /**
     * Reads debug mode from the effective config and answers false before initModule has set one.
     */
    public boolean isDebugMode() {
        if (getAnalysisModuleConfigBuildBean() != null) {
            return getAnalysisModuleConfigBuildBean().isDebugMode();
        }
        return false;
    }

    /**
     * Trace: this goes to customEventsImmediateReportWithTime with isUseCurrentTimeSet true, start
     * time 0 and exit time 0, then to the flag-based immediate read-info overload with all flags
     * 0. There setReadTimeAndDate gives page seconds 0 (start time is 0), progress "0" and a
     * create date equal to the call time.
     */
    @Override
    public void customEventsImmediateReport(String eventCode, boolean recordPage, Map<String, String> childEventArg) {
        customEventsImmediateReportWithTime(eventCode, recordPage, true, 0L, 0, childEventArg);
    }

    /**
     * Shorthand that never attaches page path data, because recordPage is false.
     */
    @Override
    public void customEventsImmediateReport(String eventCode, Map<String, String> childEventArg) {
        customEventsImmediateReport(eventCode, false, childEventArg);
    }

    /**
     * The lifecycle callbacks in this group do no work in this class; each passes this instance
     * and its argument to SharjahAnalysisBridge.
     */
    @Override
    public void onStart(Context context) {
        SharjahAnalysisBridge.onStart(this, context);
    }

    @Override
    public void onStop(Context context) {
        SharjahAnalysisBridge.onStop(this, context);
    }

    @Override
    public void onPageStart(String pageTag) {
        SharjahAnalysisBridge.onPageStart(this, pageTag);
    }

    @Override
    public void onPageEnd(String pageTag) {
        SharjahAnalysisBridge.onPageEnd(this, pageTag);
    }

    @Override
    public void onResume(Context context) {
        SharjahAnalysisBridge.onResume(this, context);
    }

    @Override
    public void onPause(Context context) {
        SharjahAnalysisBridge.onPause(this, context);
    }

    /**
     * Pending data is flushed through accountLoginStatusChange before the new account details are
     * handed to AiolosAssistHelper.
     */
    @Override
    public void loginAction(long userID, String userName, int userSex, long registerTime, long birthday) {
        accountLoginStatusChange();
        AiolosAssistHelper.loginAction(userID, userName, userSex, registerTime, birthday);
    }

    @Override
    public void updateUserTag(long userId, String tagString, Map<String, String> userTag) {
        AiolosAssistHelper.updateUserTag(userId, tagString, userTag);
    }

    @Override
    public void setMsaData(String oaid, String vaid, String aaid) {
        AiolosAssistHelper.setMsaData(oaid, vaid, aaid);
    }

    /**
     * A null or empty token is logged and dropped; any non-empty sign is passed on with its source
     * code sfrom.
     */
    @Override
    public void submitToken(String sign, int sfrom) {
        if (TextUtils.isEmpty(sign)) {
            Logger.logDebug("bb_sharjah", "token不能为空");
            return;
        }
        AiolosAssistHelper.submitPushToken(sign, sfrom);
    }

    @Override
    public void submitPushClick(String sign) {
        BusinessLogicManager.getInstance().submitPushClick(sign);
    }

    /**
     * Once set, the fetcher replaces AiolosAssistHelper as the source of both getCurrentSessionId
     * and getDeviceInitInfo; setting null brings the helper back.
     */
    @Override
    public void setAiolosParamFetcher(IAiolosParamFetcher mAiolosParamFetcher) {
        this.mAiolosParamFetcher = mAiolosParamFetcher;
    }

    /**
     * Synchronised so two concurrent callers cannot both read the same stored row and each write
     * their own sum, losing one increment. Adds the given amounts to the stored ones, stamps today
     * and updates the rows whose createday matches today; with nothing stored, inserts a new row.
     * Example: stored 120 seconds and 2 starts plus (30, 1) becomes 150 seconds and 3 starts.
     */
    @Override
    public synchronized void saveUserUsageEntry(long usageTime, int startupCount) {
        int today = DateUtil.getInstance().getTodayAsInt();
        //根据今日,确保今日归属了相关的数据记录
        UserUsageEntry mUserUsageEntry = SharjahDBManager.getInstance().getUserUsageEntry();
        if (mUserUsageEntry != null) {
            usageTime = mUserUsageEntry.getUsageTime() + usageTime;
            startupCount = mUserUsageEntry.getStartupCount() + startupCount;

            mUserUsageEntry.setCreateDay(today);
            mUserUsageEntry.setUsageTime(usageTime);
            mUserUsageEntry.setStartupCount(startupCount);

            mUserUsageEntry.updateAll("createday like ?", String.valueOf(today));
        } else {
            mUserUsageEntry = new UserUsageEntry();
            mUserUsageEntry.setCreateDay(today);
            mUserUsageEntry.setUsageTime(usageTime);
            mUserUsageEntry.setStartupCount(startupCount);
            mUserUsageEntry.save();
        }
    }

    /**
     * The int album id becomes text and goes through recordAlbumInfo as an audio album, where it
     * is parsed back to an int.
     */
    @Override
    public void saveUserAudioEntry(int albumID, String albumName, String subTitle, String img) {
        saveUserAudioEntry(String.valueOf(albumID), albumName, subTitle, img);
    }

    /**
     * Emptying the map lets the next saveUserAudioEntry or saveUserVideoEntry call for any album
     * write its row again on the same day.
     */
    @Override
    public void resetCheckDevelopmentHistroyAlbumInfoMap() {
        if (checkAlbumInfoMap != null && !checkAlbumInfoMap.isEmpty()) {
            checkAlbumInfoMap.clear();
        }
    }

    @Override
    public void saveUserVideoEntry(int albumID, String albumName, String subTitle, String img) {
        saveUserVideoEntry(String.valueOf(albumID), albumName, subTitle, img);
    }

    /**
     * A new entry stamped with today receives either the stored counts plus the given ones,
     * written to the rows whose createday is today, or only the given counts as a new row.
     * Example: stored 4 checks and 1 mask plus (2, 0) gives 6 and 1.
     */
    @Override
    public void saveUserDistanceEntry(int readCount, int maskCount) {
        int today = DateUtil.getInstance().getTodayAsInt();

        //根据今日,确保今日归属了相关的数据记录
        UserDistanceEntry userDistanceEntry = new UserDistanceEntry();
        userDistanceEntry.setCreateDay(today);
        UserDistanceEntry userDistanceEntry_old = SharjahDBManager.getInstance().getUserDistanceEntry();
        if (userDistanceEntry_old != null) {
            readCount = userDistanceEntry_old.getDisReCheckCount() + readCount;
            maskCount = userDistanceEntry_old.getDisReMaskCount() + maskCount;

            userDistanceEntry.setDisReCheckCount(readCount);
            userDistanceEntry.setDisReMaskCount(maskCount);

            userDistanceEntry.updateAll("createday like ?", String.valueOf(today));
        } else {
            userDistanceEntry.setDisReCheckCount(readCount);
            userDistanceEntry.setDisReMaskCount(maskCount);
            userDistanceEntry.save();
        }
    }

    /**
     * Forces an upload from the development-history logic only when the effective config enables
     * it; with no config or the switch off the call does nothing.
     */
    @Override
    public void uploadDevelopmentHistory() {
        if (analysisModuleConfigBuildBean != null && analysisModuleConfigBuildBean.isOpenDevelopmentHistoryAnalytics()) {
            BusinessLogicManager.getInstance().getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
        }
    }

    @Override
    public void customEventsImmediateReport(String eventCode, int pageID, boolean recordPage, Map<String, String> childEventArg) {
    }

    @Override
    public void customEventsImmediateReport(String eventCode, int pageID, Map<String, String> childEventArg) {
    }

    /**
     * Immediate variant with a textual readProgress: the text is stored as given, page data comes
     * from the cached path of the current page when recordPage is set, exit time is fixed at 0,
     * and the entry goes to writeUserBehaviorToList with the extra true argument that every
     * immediate variant passes and the ordinary ones omit.
     */
    @Override
    public void customEventsImmediateReportWithReadInfo(String eventCode, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, childEventArg);
        setPageData(recordPage, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, 0, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal", true);
    }

    /**
     * As above, but the progress text is derived from readProgressFlag, touchScreenTime and
     * touchDirection by getReadProgressValues, and exit time comes out as 0 through the shorter
     * setReadTimeAndDate overload.
     */
    @Override
    public void customEventsImmediateReportWithReadInfo(String eventCode, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, childEventArg);
        setPageData(recordPage, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal", true);
    }

    /**
     * Overloads that take a raw Map and no exitTime build nothing themselves: they pass this
     * instance and every argument to SharjahAnalysisBridge, while the overloads ending in exitTime
     * and a typed map build and queue the entry in this class.
     */
    @Override
    public void customEventsReportWithReadInfo(String eventCode, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, Map childEventArg) {
        SharjahAnalysisBridge.reportCustomEvents(this, eventCode, recordPage, isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, childEventArg);
    }

    /**
     * Ordinary report: same pipeline as the immediate variant, but it keeps the caller's exitTime
     * and queues under event_type_normal without the extra flag.
     */
    @Override
    public void customEventsReportWithReadInfo(String eventCode, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, int exitTime, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, childEventArg);
        setPageData(recordPage, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, exitTime, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal");
    }

    /**
     * Raw-Map overload with progress flags; forwarded to SharjahAnalysisBridge.
     */
    @Override
    public void customEventsReportWithReadInfo(String eventCode, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map childEventArg) {
        SharjahAnalysisBridge.reportCustomEvents(this, eventCode, recordPage, isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, childEventArg);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventCode, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, int exitTime, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, childEventArg);
        setPageData(recordPage, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, exitTime, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal");
    }

    /**
     * Raw-Map overload with pageID and textual progress; forwarded to SharjahAnalysisBridge.
     */
    @Override
    public void customEventsReportWithReadInfo(String eventCode, int pageID, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, Map childEventArg) {
        SharjahAnalysisBridge.reportCustomEventsWithId(this, eventCode, pageID, recordPage, isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, childEventArg);
    }

    /**
     * pageID becomes the entry's CProductID through getBaseUserBehaviorEntry; everything else
     * matches the overload without pageID.
     */
    @Override
    public void customEventsReportWithReadInfo(String eventCode, int pageID, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, int exitTime, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, pageID, childEventArg);
        setPageData(recordPage, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, exitTime, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal");
    }

    /**
     * Raw-Map overload with pageID and progress flags; forwarded to SharjahAnalysisBridge.
     */
    @Override
    public void customEventsReportWithReadInfo(String eventCode, int pageID, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map childEventArg) {
        SharjahAnalysisBridge.reportCustomEventsWithId(this, eventCode, pageID, recordPage, isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, childEventArg);
    }

    /**
     * Flag-based progress plus pageID and exitTime; the overload with the extra int further down
     * ends here.
     */
    @Override
    public void customEventsReportWithReadInfo(String eventCode, int pageID, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, int exitTime, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, pageID, childEventArg);
        setPageData(recordPage, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, exitTime, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal");
    }

    /**
     * Immediate variant keyed by pageID; exit time is always 0 here.
     */
    @Override
    public void customEventsImmediateReportWithReadInfo(String eventCode, int pageID, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, pageID, childEventArg);
        setPageData(recordPage, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, 0, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal", true);
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventCode, int pageID, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, pageID, childEventArg);
        setPageData(recordPage, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal", true);
    }

    /**
     * Source and target pages are given by the caller instead of looked up; the create date is the
     * call time and there is no start time.
     */
    @Override
    public void customEventsImmediateReport(String eventCode, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, Map<String, String> childEventArg) {
        customEventsImmediateReportWithTime(eventCode, currentPagePathData, targetPagePathData, true, 0L, 0, childEventArg);
    }

    @Override
    public void customEventsImmediateReport(String eventCode, int pageID, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, Map<String, String> childEventArg) {
        customEventsImmediateReportWithTime(eventCode, pageID, currentPagePathData, targetPagePathData, true, 0L, 0, childEventArg);
    }

    /**
     * Ordinary report with explicit source and target pages, create date at call time, no timings.
     */
    @Override
    public void customEventsReport(String eventCode, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, Map<String, String> childEventArg) {
        customEventsReportWithTime(eventCode, currentPagePathData, targetPagePathData, true, 0L, 0, childEventArg);
    }

    @Override
    public void customEventsReport(String eventCode, int pageID, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, Map<String, String> childEventArg) {
        customEventsReportWithTime(eventCode, pageID, currentPagePathData, targetPagePathData, true, 0L, 0, childEventArg);
    }

    /**
     * pageID with recordPage: create date at call time, zero timings, progress "0".
     */
    @Override
    public void customEventsReport(String eventCode, int pageID, boolean recordPage, Map<String, String> childEventArg) {
        customEventsReportWithTime(eventCode, pageID, recordPage, true, 0L, 0, childEventArg);
    }

    /**
     * Shorthand with recordPage false, so no path data is attached.
     */
    @Override
    public void customEventsReport(String eventCode, int pageID, Map<String, String> childEventArg) {
        customEventsReport(eventCode, pageID, false, childEventArg);
    }

    /**
     * Ordinary report without pageID; page data only when recordPage is set and page-views
     * monitoring is on.
     */
    @Override
    public void customEventsReport(String eventCode, boolean recordPage, Map<String, String> childEventArg) {
        customEventsReportWithTime(eventCode, recordPage, true, 0L, 0, childEventArg);
    }

    @Override
    public void customEventsReport(String eventCode, Map<String, String> childEventArg) {
        customEventsReport(eventCode, false, childEventArg);
    }

    /**
     * The WithTime wrappers fill the progress, touch and scroll arguments with 0, which
     * getReadProgressValues turns into "0", and pass isUseCurrentTimeSet as isRecordRealTime; with
     * it false and resumeStartTime positive, the create date becomes resumeStartTime instead of
     * the call time.
     */
    @Override
    public void customEventsImmediateReportWithTime(String eventCode, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isUseCurrentTimeSet, long resumeStartTime, int exitTime, Map<String, String> childEventArg) {
        customEventsImmediateReportWithReadInfo(eventCode, currentPagePathData, targetPagePathData, isUseCurrentTimeSet, exitTime, resumeStartTime, 0, 0, 0, 0, childEventArg);
    }

    @Override
    public void customEventsImmediateReportWithTime(String eventCode, int pageID, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isUseCurrentTimeSet, long resumeStartTime, int exitTime, Map<String, String> childEventArg) {
        customEventsImmediateReportWithReadInfo(eventCode, pageID, currentPagePathData, targetPagePathData, isUseCurrentTimeSet, exitTime, resumeStartTime, 0, 0, 0, 0, childEventArg);
    }

    @Override
    public void customEventsImmediateReportWithTime(String eventCode, int pageID, boolean recordPage, boolean isUseCurrentTimeSet, long resumeStartTime, int exitTime, Map<String, String> childEventArg) {
        customEventsImmediateReportWithReadInfo(eventCode, pageID, recordPage, isUseCurrentTimeSet, exitTime, resumeStartTime, 0, 0, 0, 0, childEventArg);
    }

    @Override
    public void customEventsImmediateReportWithTime(String eventCode, boolean recordPage, boolean isUseCurrentTimeSet, long resumeStartTime, int exitTime, Map<String, String> childEventArg) {
        customEventsImmediateReportWithReadInfo(eventCode, recordPage, isUseCurrentTimeSet, exitTime, resumeStartTime, 0, 0, 0, 0, childEventArg);
    }

    /**
     * Ordinary WithTime wrappers reach the flag-based overload whose last int argument is exit
     * time, and pass 0 there.
     */
    @Override
    public void customEventsReportWithTime(String eventCode, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isUseCurrentTimeSet, long resumeStartTime, int exitTime, Map<String, String> childEventArg) {
        customEventsReportWithReadInfo(eventCode, currentPagePathData, targetPagePathData, isUseCurrentTimeSet, exitTime, resumeStartTime, 0, 0, 0, 0, 0, childEventArg);
    }

    @Override
    public void customEventsReportWithTime(String eventCode, int pageID, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isUseCurrentTimeSet, long resumeStartTime, int exitTime, Map<String, String> childEventArg) {
        customEventsReportWithReadInfo(eventCode, pageID, currentPagePathData, targetPagePathData, isUseCurrentTimeSet, exitTime, resumeStartTime, 0, 0, 0, 0, 0, childEventArg);
    }

    @Override
    public void customEventsReportWithTime(String eventCode, boolean recordPage, boolean isUseCurrentTimeSet, long resumeStartTime, int exitTime, Map<String, String> childEventArg) {
        customEventsReportWithReadInfo(eventCode, recordPage, isUseCurrentTimeSet, exitTime, resumeStartTime, 0, 0, 0, 0, 0, childEventArg);
    }

    @Override
    public void customEventsReportWithTime(String eventCode, int pageID, boolean recordPage, boolean isUseCurrentTimeSet, long resumeStartTime, int exitTime, Map<String, String> childEventArg) {
        customEventsReportWithReadInfo(eventCode, pageID, recordPage, isUseCurrentTimeSet, exitTime, resumeStartTime, 0, 0, 0, 0, 0, childEventArg);
    }

    /**
     * With explicit pages, setPageData ignores the page-views switch: the path is attached
     * whenever the two entries differ by toString, case ignored.
     */
    @Override
    public void customEventsImmediateReportWithReadInfo(String eventCode, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, childEventArg);
        setPageData(currentPagePathData, targetPagePathData, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, 0, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal", true);
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventCode, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, childEventArg);
        setPageData(currentPagePathData, targetPagePathData, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal", true);
    }

    /**
     * Raw-Map overload with explicit pages; forwarded to SharjahAnalysisBridge.
     */
    @Override
    public void customEventsReportWithReadInfo(String eventCode, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, Map childEventArg) {
        SharjahAnalysisBridge.reportCustomEventsWithPages(this, eventCode, currentPagePathData, targetPagePathData, isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, childEventArg);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventCode, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, int exitTime, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, childEventArg);
        setPageData(currentPagePathData, targetPagePathData, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, exitTime, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal");
    }

    /**
     * Raw-Map overload with explicit pages and progress flags; forwarded to SharjahAnalysisBridge.
     */
    @Override
    public void customEventsReportWithReadInfo(String eventCode, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map childEventArg) {
        SharjahAnalysisBridge.reportCustomEventsWithPages(this, eventCode, currentPagePathData, targetPagePathData, isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, childEventArg);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventCode, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, int exitTime, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, childEventArg);
        setPageData(currentPagePathData, targetPagePathData, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, exitTime, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal");
    }

    /**
     * Raw-Map overload with pageID and explicit pages; forwarded to SharjahAnalysisBridge.
     */
    @Override
    public void customEventsReportWithReadInfo(String eventCode, int pageID, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, Map childEventArg) {
        SharjahAnalysisBridge.reportCustomEventsWithIdAndPages(this, eventCode, pageID, currentPagePathData, targetPagePathData, isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, childEventArg);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventCode, int pageID, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, int exitTime, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, pageID, childEventArg);
        setPageData(currentPagePathData, targetPagePathData, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, exitTime, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal");
    }

    @Override
    public void customEventsReportWithReadInfo(String eventCode, int pageID, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map childEventArg) {
        SharjahAnalysisBridge.reportCustomEventsWithIdAndPages(this, eventCode, pageID, currentPagePathData, targetPagePathData, isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, childEventArg);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventCode, int pageID, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, int exitTime, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, pageID, childEventArg);
        setPageData(currentPagePathData, targetPagePathData, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, exitTime, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal");
    }

    /**
     * Immediate variant combining pageID with explicit pages; exit time is 0.
     */
    @Override
    public void customEventsImmediateReportWithReadInfo(String eventCode, int pageID, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, pageID, childEventArg);
        setPageData(currentPagePathData, targetPagePathData, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, 0, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal", true);
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventCode, int pageID, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map<String, String> childEventArg) {
        UserBehaviorEntry behaviorEntry = getBaseUserBehaviorEntry(eventCode, pageID, childEventArg);
        setPageData(currentPagePathData, targetPagePathData, behaviorEntry);
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, behaviorEntry);
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_normal", true);
    }

    /**
     * The extra int is dropped; the call lands on the overload that ends in exitTime and
     * childEventArg.
     */
    @Override
    public void customEventsReportWithReadInfo(String eventCode, int pageID, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, int exitTime, int unusedPlaceholder, Map<String, String> childEventArg) {
        customEventsReportWithReadInfo(eventCode, pageID, recordPage, isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, exitTime, childEventArg);
    }

    /**
     * Column and album ids become text for the String overload, which reads cached page paths for
     * the current page.
     */
    @Override
    public void topicClick(int columnID, int albumID, Map<String, String> childEventArg) {
        topicClick(String.valueOf(columnID), String.valueOf(albumID), childEventArg);
    }

    //=================================================对外接口定义=================================================
    @Override
    public void eventPot(String eventCode, Map<String, String> msgMap, AnalysisModuleTypeMode... type) {
        // None of the eventPot overloads use their AnalysisModuleTypeMode arguments; each ends in
        // customReport, which queues under event_type_unlimited_report with the call time as
        // create date.
        customReport(eventCode, msgMap);
    }

    /**
     * key1 and value1 are sent as values of the fixed keys msg1 and msg2, not as a key/value pair;
     * an empty one is dropped later by checkSaveMap.
     */
    @Override
    public void eventPot(String id, String key1, String value1, AnalysisModuleTypeMode... type) {
        HashMap<String, String> msgMap = new HashMap<>();
        msgMap.put("msg1", key1);
        msgMap.put("msg2", value1);
        eventPot(id, msgMap);
    }

    /**
     * duration is always present as text, so a duration of 0 is sent as "0" even when both
     * messages are empty.
     */
    @Override
    public void eventPot(String id, String key1, String value1, int duration, AnalysisModuleTypeMode... type) {
        HashMap<String, String> msgMap = new HashMap<>();
        msgMap.put("msg1", key1);
        msgMap.put("msg2", value1);
        msgMap.put("duration", String.valueOf(duration));
        eventPot(id, msgMap);
    }

    /**
     * The single value travels under the key secondCode.
     */
    @Override
    public void eventPot(String id, String value1, AnalysisModuleTypeMode... type) {
        HashMap<String, String> msgMap = new HashMap<>();
        msgMap.put("secondCode", value1);
        eventPot(id, msgMap);
    }

    /**
     * An empty map yields an entry without event arguments, since getBaseUserBehaviorEntry sets
     * them only for a non-empty map.
     */
    @Override
    public void eventPot(String eventCode, AnalysisModuleTypeMode... analysisModuleTypeMode) {
        Logger.logFormat("bb_sharjah", "eventPot");
        eventPot(eventCode, new HashMap<String, String>());
    }

    @Override
    public void customReport(String eventCode, Map<String, String> childEventArg) {
        customReport(eventCode, childEventArg, null);
    }

    @Override
    public void customReport(String eventCode, int productID, Map<String, String> childEventArg) {
        customReport(eventCode, productID, childEventArg, null);
    }

    /**
     * When extral is a UserReadEntry it becomes the entry's read data with product id 0; any other
     * object, null included, is ignored. The create date is the call time in both cases.
     */
    @Override
    public void customReport(String eventCode, Map<String, String> childEventArg, Object extral) {
        UserBehaviorEntry behaviorEntry;
        if (extral instanceof UserReadEntry) {
            behaviorEntry = getBaseUserBehaviorEntry(eventCode, 0, childEventArg, (UserReadEntry) extral);
        } else {
            behaviorEntry = getBaseUserBehaviorEntry(eventCode, childEventArg);
        }
        behaviorEntry.setCreateDate(System.currentTimeMillis());
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_unlimited_report");
    }

    /**
     * Same as the overload above, with productID as the entry's CProductID.
     */
    @Override
    public void customReport(String eventCode, int productID, Map<String, String> childEventArg, Object extral) {
        UserBehaviorEntry behaviorEntry;
        if (extral instanceof UserReadEntry) {
            behaviorEntry = getBaseUserBehaviorEntry(eventCode, productID, childEventArg, (UserReadEntry) extral);
        } else {
            behaviorEntry = getBaseUserBehaviorEntry(eventCode, productID, childEventArg);
        }
        behaviorEntry.setCreateDate(System.currentTimeMillis());
        printData(behaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(behaviorEntry, "event_type_unlimited_report");
    }

    /**
     * 登录状态变化时，强制上报已收集的数据
     */
    @Override
    public void accountLoginStatusChange() {
        // The user-behaviour logic is always flushed; development history and page views are
        // flushed only when their switches are on in the config that BBSharjahAnalysis returns.
        // loginAction calls this before passing on the new account.
        BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().coerceUploadReport();
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isOpenDevelopmentHistoryAnalytics()) {
            BusinessLogicManager.getInstance().getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
        }
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            BusinessLogicManager.getInstance().pageViewMonitorLogic().coerceUploadReport();
        }
    }

    /**
     * Starts the exit report and finishes it by releasing BBSharjahAnalysis and calling the
     * caller's callback. Finishing happens right away when no network is connected, when every
     * logic class named in logicClassName has called back, or on a callback arriving 3000 ms or
     * more after the start; the time limit is only tested when a callback arrives.
     */
    @Override
    public void analyticsTerminate(final IEasyExitCallBack requestCallBackInterface) {
        final long exitReportStartTime = System.currentTimeMillis();
        UmengAssistHelper.eventPot("z011");
        Logger.logFormat("bb_sharjah", "退出上报：" + System.currentTimeMillis());
        BusinessLogicManager.getInstance().exitReport(new IExitRequestCallBack() {
            @Override
            public void requestCallBackInterface(String logicClassName) {
                // Example: start at t; a callback named UserBehaviorAnalyticsLogic, in any letter
                // case, at t+800 takes the counter from 1 to 0 and finishes. A callback with
                // another name at t+3200 leaves the counter at 1 but finishes on elapsed time.
                long exitLooperCurrentTime = System.currentTimeMillis();
                for (String mLogicClassName : SharjahAnalysisImpl.this.logicClassName) {
                    if (logicClassName.equalsIgnoreCase(mLogicClassName)) {
                        // A name matching none of logicClassName leaves the counter unchanged.
                        --exitRequestCallBackForSuccess;
                    }
                }
                //全部模块完成上报或等待超过3秒时结束
                if (((exitLooperCurrentTime - exitReportStartTime) >= 3000)
                        || exitRequestCallBackForSuccess == 0) {
                    BBSharjahAnalysis.getInstance().release();
                    if (requestCallBackInterface != null) {
                        requestCallBackInterface.exitCallBack();
                    }
                }
            }
        });
        try {
            // With no connection the exit report cannot be delivered, so release and the callback
            // happen now instead of waiting for logic callbacks. If the connectivity check throws,
            // it is printed and only the callback path above can finish.
            if (!NetworkUtils.isAnyNetworkConnected(ModuleManager.getContext())) {
                BBSharjahAnalysis.getInstance().release();
                if (requestCallBackInterface != null) {
                    requestCallBackInterface.exitCallBack();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases first, then asks the user-behaviour logic to write its pending data to the
     * database; there is no callback and no waiting.
     */
    @Override
    public void forceAnalyticsTerminate() {
        BBSharjahAnalysis.getInstance().release();
        BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().forceExitInsertDB();
    }

    /**
     * Numeric ids and page counts become text for the String overload.
     */
    @Override
    public void addPictureBookRecord(int audioID, int albumID, int readPage, int totalPage, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map<String, String> childEventArg) {
        addPictureBookRecord(String.valueOf(audioID), String.valueOf(albumID), String.valueOf(readPage), String.valueOf(totalPage), readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, childEventArg);
    }

    /**
     * Records one picture-book play under a fixed event code as an event_type_play entry. Page
     * seconds are the whole seconds between resumeStartTime and now, for example a start 90,500 ms
     * ago gives 90. The create date is resumeStartTime itself, and the audio id becomes the
     * SharjahId.
     */
    @Override
    public void addPictureBookRecord(String audioID, String albumID, String readPage, String totalPage, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map<String, String> childEventArg) {
        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);
        userBehaviorEntry.setEventCode("绘本播放");

        int nTimeLenth = (int) (Math.abs(System.currentTimeMillis() - resumeStartTime) / 1000);
        userBehaviorEntry.setRead(createUserReadEntry(readSecond, getReadProgressValues(readProgressFlag, touchScreenTime, touchDirection), nTimeLenth, scrollDistance, 0));

        HashMap<String, String> eventsMap = new HashMap<>();
        checkSaveMapArgs(eventsMap, "AudioID", String.valueOf(audioID));
        checkSaveMapArgs(eventsMap, "AlbumID", String.valueOf(albumID));
        checkSaveMapArgs(eventsMap, "ReadPage", String.valueOf(readPage));
        checkSaveMapArgs(eventsMap, "TotalPage", String.valueOf(totalPage));
        checkSaveMap(eventsMap, childEventArg);

        userBehaviorEntry.setSharjahId(audioID);
        userBehaviorEntry.setEventArg(createEventData(eventsMap));
        userBehaviorEntry.setCreateDate(resumeStartTime);

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_play");
    }

    /**
     * Search event: only a non-empty name is kept; no read or path data, create date at call time,
     * queued as event_type_normal.
     */
    @Override
    public void mediaToSearch(String name, Map<String, String> childEventArg) {
        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);
        userBehaviorEntry.setEventCode("搜索");
        //格式化之后的行为参数
        HashMap<String, String> eventsMap = new HashMap<>();
        checkSaveMapArgs(eventsMap, "Name", name);

        checkSaveMap(eventsMap, childEventArg);

        //设置自定义参数
        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    }

    /**
     * Each of app name, key and id is stored only when non-empty, so an entry may carry fewer than
     * three fixed keys.
     */
    @Override
    public void openToMiniProgram(String appName, String appKey, String appID, Map<String, String> childEventArg) {
        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);
        userBehaviorEntry.setEventCode("打开小程序");
        //格式化之后的行为参数
        HashMap<String, String> eventsMap = new HashMap<>();
        checkSaveMapArgs(eventsMap, "AppName", appName);
        checkSaveMapArgs(eventsMap, "AppKey", appKey);
        checkSaveMapArgs(eventsMap, "AppID", appID);

        checkSaveMap(eventsMap, childEventArg);

        //设置自定义参数
        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    }

    //记录课程包点击数据埋点
    @Override
    public void saveLightCourseClickEntry(String packageID, Map<String, String> childEventArg) {
        // Queued as event_type_normal with only PackageID and caller arguments; an empty package
        // id with no extras gives an entry without event arguments.
        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);
        userBehaviorEntry.setEventCode("课程包点击");

        //格式化之后的行为参数
        HashMap<String, String> eventsMap = new HashMap<>();
        checkSaveMapArgs(eventsMap, "PackageID", packageID);

        checkSaveMap(eventsMap, childEventArg);

        //设置自定义参数
        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    }

    /**
     * The numeric ids become text before the String overload; an id of 0 is still sent as "0",
     * since only empty text is dropped.
     */
    @Override
    public void saveCourseListEntry(long accountID, int babyID, int courseCateID, Map<String, String> childEventArg) {
        saveCourseListEntry(String.valueOf(accountID), String.valueOf(babyID), String.valueOf(courseCateID), childEventArg);
    }

    /**
     * useTime stays an int and becomes the read entry's readSecond in the String overload.
     */
    @Override
    public void saveCourseDetailEntry(long accountID, int babyID, int courseCateID, int courseThemeID, int courseID, int dayCourseID, int starCount, int useTime, Map<String, String> childEventArg) {
        this.saveCourseDetailEntry(String.valueOf(accountID), String.valueOf(babyID), String.valueOf(courseCateID), String.valueOf(courseThemeID)
                , String.valueOf(courseID), String.valueOf(dayCourseID), starCount, useTime, childEventArg);
    }

    @Override
    public void saveCourseStepEntry(long accountID, int babyID, int courseCateID, int courseThemeID, int courseID, int dayCourseID, int starCount, int useTime, Map<String, String> childEventArg) {
        this.saveCourseStepEntry(String.valueOf(accountID), String.valueOf(babyID), String.valueOf(courseCateID), String.valueOf(courseThemeID)
                , String.valueOf(courseID), String.valueOf(dayCourseID), starCount, useTime, childEventArg);
    }


    /**
     * clockDay passes through unchanged and is kept only when non-empty.
     */
    @Override
    public void saveCourseClockEntry(long accountID, int babyID, int courseCateID, int courseThemeID, int courseID, int dayCourseID, String clockDay, Map<String, String> childEventArg) {
        this.saveCourseClockEntry(String.valueOf(accountID), String.valueOf(babyID), String.valueOf(courseCateID), String.valueOf(courseThemeID)
                , String.valueOf(courseID), String.valueOf(dayCourseID), clockDay, childEventArg);
    }

    /**
     * Resolves the page name (BBSharjahAnalysis first, the current activity's class name
     * otherwise) and takes source and target codes from the cached path for that page, leaving
     * them empty when nothing is cached. With page-views monitoring on, empty codes make
     * customTopicClick drop the click, so a video topic click needs a cached path for its page.
     */
    @Override
    public void topicClick(String columnID, String albumID, Map<String, String> childEventArg) {
        String currentPageName = BBSharjahAnalysis.getInstance().getPageName();
        String pageName = TextUtils.isEmpty(currentPageName) ? getCurrentPageName() : currentPageName;

        PagePathDataEntry sourcePagePathData = getSourcePathData(pageName);
        String sectionCode = "";
        String pageCode = "";
        String areaCode = "";
        if (sourcePagePathData != null) {
            sectionCode = sourcePagePathData.getSectionCode();
            pageCode = sourcePagePathData.getPageCode();
            areaCode = sourcePagePathData.getAreaCode();
        }
        PagePathDataEntry targetPagePathData = getTargetPathData(pageName);
        String targetSectionCode = "";
        String targetPageCode = "";
        if (targetPagePathData != null) {
            targetSectionCode = targetPagePathData.getSectionCode();
            targetPageCode = targetPagePathData.getPageCode();
        }
        // Source and target nav codes and the target area code are passed empty; the page name
        // also serves as the cache key under which the resulting entry is stored.
        customTopicClick("视频专辑点击", pageName, columnID, albumID,
                sectionCode, pageCode, areaCode, "",
                targetSectionCode, targetPageCode, "", "",
                childEventArg);
    }

    @Override
    public void audioTopicClick(int albumID, Map<String, String> childEventArg) {
        audioTopicClick(String.valueOf(albumID), childEventArg);
    }

    /**
     * Unlike topicClick, target codes start from fixed strings, so with monitoring on only the
     * cached source decides whether the click is kept. A cached path whose target carries empty
     * codes replaces those defaults with the empty values.
     */
    @Override
    public void audioTopicClick(String albumID, Map<String, String> childEventArg) {
        String currentPageName = BBSharjahAnalysis.getInstance().getPageName();
        String pageName = TextUtils.isEmpty(currentPageName) ? getCurrentPageName() : currentPageName;

        PagePathDataEntry sourcePagePathData = getSourcePathData(pageName);
        String sectionCode = "";
        String pageCode = "";
        String areaCode = "";
        if (sourcePagePathData != null) {
            sectionCode = sourcePagePathData.getSectionCode();
            pageCode = sourcePagePathData.getPageCode();
            areaCode = sourcePagePathData.getAreaCode();
        }
        PagePathDataEntry targetPagePathData = getTargetPathData(pageName);
        String targetSectionCode = "宝宝听";
        String targetPageCode = "专辑详细页";
        if (targetPagePathData != null) {
            targetSectionCode = targetPagePathData.getSectionCode();
            targetPageCode = targetPagePathData.getPageCode();
        }
        customAudioTopicClick("音频专辑点击", pageName, albumID,
                sectionCode, pageCode, areaCode, "",
                targetSectionCode, targetPageCode, "", "",
                childEventArg);
    }

    /**
     * Both playVideoCount overloads use pageName as the path cache key, a fixed event code and
     * exit time 0.
     */
    @Override
    public void playVideoCount(String pageName, int mediaID, int useTime, int albumID, String bitType, String cloudID, int playNet, int categoryID, long fileSize, int no, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map<String, String> childEventArg) {
        temporaryPlayVideoCountToReport("视频播放", pageName, String.valueOf(mediaID)
                , useTime, String.valueOf(albumID), bitType
                , cloudID, String.valueOf(playNet), String.valueOf(categoryID), fileSize, String.valueOf(no)
                , resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, 0, childEventArg);
    }

    @Override
    public void playVideoCount(String pageName, String mediaID, int useTime, String albumID, String bitType, String cloudID, String playNet, String categoryID, long fileSize, String no, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map<String, String> childEventArg) {
        temporaryPlayVideoCountToReport("视频播放", pageName, String.valueOf(mediaID)
                , useTime, String.valueOf(albumID), bitType
                , cloudID, String.valueOf(playNet), String.valueOf(categoryID), fileSize, String.valueOf(no)
                , resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, 0, childEventArg);
    }

    /**
     * Numeric ids and network type become text for the String overload.
     */
    @Override
    public void playVideoSoundModeCount(int mediaID, int albumID, int audioID, int useTime, String bitRate, String cloudID, int playNet, long fileSize, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, Map<String, String> childEventArg) {
        playVideoSoundModeCount(String.valueOf(mediaID), String.valueOf(albumID), String.valueOf(audioID), useTime, bitRate, cloudID, String.valueOf(playNet), fileSize, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, childEventArg);
    }

    /**
     * Numeric ids, network type and category become text for the String overload.
     */
    @Override
    public void videoDownloadCount(int mediaID, int albumID, String bitType, String cloudID, int playNet, int categoryID, long fileSize, long createTime, int readProgressFlag, Map<String, String> childEventArg) {
        videoDownloadCount(String.valueOf(mediaID), String.valueOf(albumID), bitType, cloudID, String.valueOf(playNet), String.valueOf(categoryID), fileSize, createTime, readProgressFlag, childEventArg);
    }

    @Override
    public void videoPlayError(int mediaID, int albumID, String bitType, String cloudID, String errorInfo, Map<String, String> childEventArg) {
        videoPlayError(String.valueOf(mediaID), String.valueOf(albumID), bitType, cloudID, errorInfo, childEventArg);
    }

    /**
     * No page name is taken here; temporaryPlayAudioCountToReport resolves the current page
     * itself. Exit time is 0.
     */
    @Override
    public void playAudioCount(int audioID, int useTime, int albumID, String bitRate, String cloudID, int playNet, long fileSize, int no, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, Map<String, String> childEventArg) {
        temporaryPlayAudioCountToReport(String.valueOf(audioID), useTime, String.valueOf(albumID), bitRate
                , cloudID, String.valueOf(playNet), fileSize, String.valueOf(no)
                , resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, 0, childEventArg);
    }

    @Override
    public void playAudioCount(String audioID, int useTime, String albumID, String bitRate, String cloudID, String playNet, long fileSize, String no, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, Map<String, String> childEventArg) {
        temporaryPlayAudioCountToReport(String.valueOf(audioID), useTime, String.valueOf(albumID), bitRate
                , cloudID, String.valueOf(playNet), fileSize, String.valueOf(no)
                , resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, 0, childEventArg);
    }

    /**
     * Numeric ids and network type become text for the String overload.
     */
    @Override
    public void audioDownloadCount(int audioID, int albumID, String bitRate, String cloudID, int playNet, long fileSize, long createTime, int readProgressFlag, Map<String, String> childEventArg) {
        audioDownloadCount(String.valueOf(audioID), String.valueOf(albumID), bitRate, cloudID, String.valueOf(playNet), fileSize, createTime, readProgressFlag, childEventArg);
    }

    @Override
    public void audioPlayError(int audioID, int albumID, String bitRate, String cloudID, String errorInfo, Map<String, String> childEventArg) {
        audioPlayError(String.valueOf(audioID), String.valueOf(albumID), bitRate, cloudID, errorInfo, childEventArg);
    }

    /**
     * The package id becomes text; all counts and timings pass through unchanged.
     */
    @Override
    public void saveWordVideoEntry(int packageID, String tagName, int wordCardCount, int studyWordCardCount, int isCompleteAll, int activeStudyWordCardCount, int autoStudyWordCardCount, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, Map<String, String> childEventArg) {
        this.saveWordVideoEntry(String.valueOf(packageID), tagName, wordCardCount, studyWordCardCount, isCompleteAll, activeStudyWordCardCount, autoStudyWordCardCount, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, childEventArg);
    }

    @Override
    public void saveWordCardEntry(int albumID, String source, int wordCardCount, int studyWordCardCount, int isCompleteAll, int activeStudyWordCardCount, int autoStudyWordCardCount, Map<String, String> childEventArg) {
        this.saveWordCardEntry(String.valueOf(albumID), source, wordCardCount, studyWordCardCount, isCompleteAll, activeStudyWordCardCount, autoStudyWordCardCount, childEventArg);
    }

    /**
     * Counts are always stored as text, 0 included; only album id and source can be left out when
     * empty. Queued as event_type_normal with the call time and no read data.
     */
    @Override
    public void saveWordCardEntry(String albumID, String source, int wordCardCount, int studyWordCardCount, int isCompleteAll, int activeStudyWordCardCount, int autoStudyWordCardCount, Map<String, String> childEventArg) {
        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);
        userBehaviorEntry.setEventCode("单词卡学习");

        HashMap<String, String> eventsMap = new HashMap<>();
        checkSaveMapArgs(eventsMap, "AlbumID", String.valueOf(albumID));
        checkSaveMapArgs(eventsMap, "Source", source);
        checkSaveMapArgs(eventsMap, "WordCardCount", String.valueOf(wordCardCount));
        checkSaveMapArgs(eventsMap, "StudyWordCardCount", String.valueOf(studyWordCardCount));
        checkSaveMapArgs(eventsMap, "IsCompleteAll", String.valueOf(isCompleteAll));
        checkSaveMapArgs(eventsMap, "ActiveStudyWordCardCount", String.valueOf(activeStudyWordCardCount));
        checkSaveMapArgs(eventsMap, "AutoStudyWordCardCount", String.valueOf(autoStudyWordCardCount));
        checkSaveMap(eventsMap, childEventArg);

        userBehaviorEntry.setEventArg(createEventData(eventsMap));
        userBehaviorEntry.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    }

    /**
     * Built like the picture-book record: read data from readSecond and the progress inputs with
     * scroll and exit time 0, page seconds from resumeStartTime, create date resumeStartTime,
     * SharjahId the package id, queued as event_type_play.
     */
    @Override
    public void saveWordVideoEntry(String packageID, String tagName, int wordCardCount, int studyWordCardCount, int isCompleteAll, int activeStudyWordCardCount, int autoStudyWordCardCount, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, Map<String, String> childEventArg) {
        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);
        userBehaviorEntry.setEventCode("听歌学单词");

        int nTimeLenth = (int) (Math.abs(System.currentTimeMillis() - resumeStartTime) / 1000);
        userBehaviorEntry.setRead(createUserReadEntry(readSecond, getReadProgressValues(readProgressFlag, touchScreenTime, touchDirection), nTimeLenth, 0, 0));

        HashMap<String, String> eventsMap = new HashMap<>();
        checkSaveMapArgs(eventsMap, "PackageID", String.valueOf(packageID));
        checkSaveMapArgs(eventsMap, "TagName", tagName);
        checkSaveMapArgs(eventsMap, "WordCardCount", String.valueOf(wordCardCount));
        checkSaveMapArgs(eventsMap, "StudyWordCardCount", String.valueOf(studyWordCardCount));
        checkSaveMapArgs(eventsMap, "IsCompleteAll", String.valueOf(isCompleteAll));
        checkSaveMapArgs(eventsMap, "ActiveStudyWordCardCount", String.valueOf(activeStudyWordCardCount));
        checkSaveMapArgs(eventsMap, "AutoStudyWordCardCount", String.valueOf(autoStudyWordCardCount));
        checkSaveMap(eventsMap, childEventArg);

        userBehaviorEntry.setSharjahId(packageID);
        userBehaviorEntry.setEventArg(createEventData(eventsMap));
        userBehaviorEntry.setCreateDate(resumeStartTime);

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_play");
    }

    /**
     * Asks the fetcher when one was set through setAiolosParamFetcher, otherwise
     * AiolosAssistHelper.
     */
    @Override
    public String getDeviceInitInfo() {
        if (mAiolosParamFetcher != null) {
            return mAiolosParamFetcher.getDeviceInitInfo();
        }
        return AiolosAssistHelper.getDeviceInitInfo();
    }

    /**
     * Fallback page name: the fully qualified class name of BusinessLogicManager's current
     * activity, or null when there is none, which the path lookups treat as no cached path.
     */
    private String getCurrentPageName() {
        if (BusinessLogicManager.getInstance().currentActivity() != null) {
            return BusinessLogicManager.getInstance().currentActivity().getClass().getName();
        }
        return null;
    }

    /**
     * Synchronised on the same monitor as saveUserUsageEntry; behaviour entries take their session
     * id from here when they are built.
     */
    public synchronized String getCurrentSessionId() {
        if (mAiolosParamFetcher != null) {
            return mAiolosParamFetcher.getCurrentSessionId();
        }
        return AiolosAssistHelper.getCurrentSessionId();
    }

    /**
     * 处理普通的事件埋点的字段，空值不记录
     *
     * @param sharjahEventArgs
     * @param strKey
     * @param strValue
     */
    private void checkSaveMapArgs(Map<String, String> sharjahEventArgs, String strKey, String strValue) {
        // TextUtils.isEmpty treats null and "" alike, so both skip the put, while a value of " "
        // is stored. A later put with the same key replaces the earlier value.
        if (!TextUtils.isEmpty(strValue)) {
            sharjahEventArgs.put(strKey, strValue);
        }
    }

    /**
     * 检查内容是否以字母开头，且只包含字母、数字、下划线及"!@#$&*+=.|"
     *
     * @param strValue
     */
    private boolean verifyInfo(String strValue) {
        // The pattern needs one leading letter plus at least one more allowed character, so "a"
        // and "1a" fail while "a1" and "ab_c" pass. The pattern is compiled again on each call.
        return Pattern.compile("^[a-zA-Z][0-9a-zA-Z_!@#$&*+=.|]+$").matcher(strValue).matches();
    }

    /**
     * 生成通用页路径信息 如果对应的页面没有次导航则可以传空 进行忽略
     *
     * @param sectionCode 版块码
     * @param pageCode    页码
     * @param areaCode    区域码
     * @param nevCode     导航码
     */
    public PagePathDataEntry createPagePathDataEntry(String sectionCode, String pageCode, String areaCode, String nevCode) {
        // No field is checked here, so empty codes pass through and are judged later by the
        // page-views checks of the callers.
        PagePathDataEntry mPagePathDataEntry = new PagePathDataEntry();

        mPagePathDataEntry.setSectionCode(sectionCode);
        mPagePathDataEntry.setPageCode(pageCode);
        mPagePathDataEntry.setAreaCode(areaCode);
        mPagePathDataEntry.setNavCode(nevCode);
        return mPagePathDataEntry;
    }

    /**
     * 配置网络请求超时，未配置时默认3秒
     */
    protected void requestBuilder(SharjahAnalysisModuleConfigBuildBean sharjahAnalysisModuleConfigBuildBean) {
        // The builder is kept in a field so getBuilder exposes this template.
        OkHttpClient mOkHttpClientByCloned = new OkHttpClient();
        // Starts from a default OkHttpClient's builder and replaces the field on each call, so a
        // second initModule discards the earlier template and its interceptor.
        builder = mOkHttpClientByCloned.newBuilder();
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        //模块内未设置时使用当前生效的配置
        if (sharjahAnalysisModuleConfigBuildBean == null) {
            // A null argument falls back to the effective config. Each timeout below takes the
            // config value in seconds only when positive: 10 gives 10 seconds, while 0 or -1 gives
            // 3.
            sharjahAnalysisModuleConfigBuildBean = analysisModuleConfigBuildBean;
        }

        // 设置超时
        builder.readTimeout((sharjahAnalysisModuleConfigBuildBean != null && sharjahAnalysisModuleConfigBuildBean.getReadTimeout() > 0) ? sharjahAnalysisModuleConfigBuildBean.getReadTimeout() : 3, TimeUnit.SECONDS);
        builder.writeTimeout((sharjahAnalysisModuleConfigBuildBean != null && sharjahAnalysisModuleConfigBuildBean.getWriteTimeout() > 0) ? sharjahAnalysisModuleConfigBuildBean.getWriteTimeout() : 3, TimeUnit.SECONDS);
        builder.connectTimeout((sharjahAnalysisModuleConfigBuildBean != null && sharjahAnalysisModuleConfigBuildBean.getConnectTimeout() > 0) ? sharjahAnalysisModuleConfigBuildBean.getConnectTimeout() : 3, TimeUnit.SECONDS);
        // UserDataReportInterceptor is added once per requestBuilder call, to the fresh builder
        // only.
        builder.addInterceptor(new UserDataReportInterceptor());
    }

    /**
     * Merges a video album play into the row keyed by play type, the day of createTime and album
     * id: stored play time and count are added to, otherwise a row is inserted. Album ids of 0 or
     * below are ignored. Example: stored 300 seconds and 2 plays plus (60, 1) become 360 seconds
     * and 3 plays. Any exception is printed and dropped.
     */
    protected void saveUserVideoEntry(int playType, long createTime, int albumID, String albumName, String subTitle, String img, long totalPlayTime, int playCount) {
        if (albumID <= 0) {
            return;
        }
        try {
            // createTime in milliseconds is reduced to a day number by DateUtil, so all plays of
            // one album, type and day share a row.
            int createDay = DateUtil.getInstance().getDateAsInt(createTime);
            UserVideoEntry userVideoEntry = new UserVideoEntry();
            userVideoEntry.setPlayType(playType);
            userVideoEntry.setCreateDay(createDay);
            userVideoEntry.setAlbumID(albumID);
            userVideoEntry.setAlbumName(albumName);

            userVideoEntry.setSubTitle(subTitle);
            userVideoEntry.setImg(img);
            UserVideoEntry userVideoEntry_old = SharjahDBManager.getInstance().getUserVideoEntry(playType, createTime, albumID);
            if (userVideoEntry_old != null) {
                totalPlayTime = userVideoEntry_old.getPlayTime() + totalPlayTime;
                playCount = userVideoEntry_old.getPlayCount() + playCount;

                userVideoEntry.setPlayTime(totalPlayTime);
                userVideoEntry.setPlayCount(playCount);

                // The where clause uses the same three keys as the lookup, each bound as text.
                userVideoEntry.updateAll("playtype like ? and createday like ? and albumid like ?", String.valueOf(playType), String.valueOf(createDay), String.valueOf(albumID));
            } else {
                userVideoEntry.setPlayTime(totalPlayTime);
                userVideoEntry.setPlayCount(playCount);
                userVideoEntry.save();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same merge as the video version, keyed by day and album id only with no play type, and
     * without a surrounding try, so a database error reaches the caller.
     */
    protected void saveUserAudioEntry(long createTime, int albumID, String albumName, String subTitle, String img, long totalPlayTime, int playCount) {
        if (albumID <= 0) {
            return;
        }
        int createDay = DateUtil.getInstance().getDateAsInt(createTime);
        UserAudioEntry userAudioEntry = new UserAudioEntry();
        userAudioEntry.setCreateDay(createDay);
        userAudioEntry.setAlbumID(albumID);
        userAudioEntry.setAlbumName(albumName);
        userAudioEntry.setSubTitle(subTitle);
        userAudioEntry.setImg(img);
        UserAudioEntry userAudioEntry_old = SharjahDBManager.getInstance().getUserAudioEntry(createTime, albumID);
        if (userAudioEntry_old != null) {
            totalPlayTime = userAudioEntry_old.getPlayTime() + totalPlayTime;
            playCount = userAudioEntry_old.getPlayCount() + playCount;

            userAudioEntry.setPlayTime(totalPlayTime);
            userAudioEntry.setPlayCount(playCount);
            userAudioEntry.updateAll("createday like ? and albumid like ?", String.valueOf(createDay), String.valueOf(albumID));
        } else {
            userAudioEntry.setPlayTime(totalPlayTime);
            userAudioEntry.setPlayCount(playCount);
            userAudioEntry.save();
        }
    }

    /**
     * 初始化网络请求配置
     */
    private void initRetrofit() {
        try {
            // Sets the shared NetworkManager instance: responses go through the Sharjah Gson
            // converter, and timeouts pass through TimeOutInterceptor.
            NetworkManager.getInstance().setConverterFactory(SharjahGsonConverterFactory.create());
            NetworkManager.getInstance().setTimeOutOverWriter(new TimeOutInterceptor());
            //忽略未处理的RxJava异常
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                // RxJavaPlugins holds one process-wide handler; this empty consumer drops
                // undeliverable Rx errors instead of letting RxJava's default handling pass them
                // to the thread's uncaught-exception handler.
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });

            // Only a NullPointerException from this block is caught; any other exception leaves
            // initModule through its throws clause.
            requestBuilder(analysisModuleConfigBuildBean);
        } catch (NullPointerException mNullPointerException) {
            mNullPointerException.printStackTrace();
        }
    }

    /**
     * Null entries and empty keys are skipped, and empty values are skipped by checkSaveMapArgs.
     * Callers run this after setting their fixed keys, so a caller key such as AlbumID replaces
     * the fixed value; a null or empty map adds nothing.
     */
    private void checkSaveMap(Map<String, String> sharjahEventArgs, Map<String, String> mapObject) {
        if (mapObject != null && !mapObject.isEmpty()) {
            for (Map.Entry<String, String> mapEntry : mapObject.entrySet()) {
                if (mapEntry != null && !TextUtils.isEmpty(mapEntry.getKey())) {
                    checkSaveMapArgs(sharjahEventArgs, mapEntry.getKey(), mapEntry.getValue());
                }
            }
        }
    }

    /**
     * Records a page transition only when page-views monitoring is on and both page entries exist.
     * Varargs become Arg1, Arg2 and so on in order, so ("home", "3") gives Arg1=home and Arg2=3.
     * The entry is put into BusinessLogicManager's map under errorDataCacheCode and the child
     * code, not onto the upload list.
     */
    protected void pagePathRecord(boolean isSaveProgressMap, String errorDataCacheCode, String errorDataCacheChildCode, String eventCode, PagePathDataEntry sourcePagePathData, PagePathDataEntry targetPagePathData, int pageTime, String... values) {
        if (!BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            return;
        }
        String sessionID = getCurrentSessionId();

        if (sourcePagePathData == null || targetPagePathData == null) {
            return;
        }

        UserPathDataEntry mUserPathDataEntry = new UserPathDataEntry();

        // Both entries are cloned so that blanking the nav placeholder below does not change the
        // caller's objects.
        PagePathDataEntry sourcePagePathData_new = (PagePathDataEntry) sourcePagePathData.clone();

        // The placeholder is compared ignoring case, so %viewsmonitor% is blanked too.
        if (!TextUtils.isEmpty(sourcePagePathData_new.getNavCode()) && "%ViewsMonitor%".equalsIgnoreCase(sourcePagePathData_new.getNavCode())) {
            sourcePagePathData_new.setNavCode("");
        }
        mUserPathDataEntry.setSource(sourcePagePathData_new);


        PagePathDataEntry targetPagePathData_new = (PagePathDataEntry) targetPagePathData.clone();
        if (!TextUtils.isEmpty(targetPagePathData_new.getNavCode()) && "%ViewsMonitor%".equalsIgnoreCase(targetPagePathData_new.getNavCode())) {
            targetPagePathData_new.setNavCode("");
        }
        mUserPathDataEntry.setTarget(targetPagePathData_new);

        //缓存页面路径数据，供后续取数使用
        if (isSaveProgressMap) {
            // The cached path is what getSourcePathData and getTargetPathData later read when play
            // and click events look up page codes for errorDataCacheCode.
            BusinessLogicManager.getInstance().addUserPathDataEntryMapItem(errorDataCacheCode, mUserPathDataEntry);
        }

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);
        userBehaviorEntry.setPathData(mUserPathDataEntry);

        userBehaviorEntry.setEventCode(eventCode);

        //格式化之后的行为参数
        HashMap<String, String> eventsMap = new HashMap<>();

        int nMaxCount = 1;
        // With no values the map stays empty, and createEventData then leaves the event arguments
        // null.
        if (values != null && values.length > 0) {
            for (String strValue : values) {
                String key = "Arg" + nMaxCount;
                eventsMap.put(key, strValue);
                ++nMaxCount;
            }
        }

        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(System.currentTimeMillis());
        UserReadEntry mUserReadEntry = new UserReadEntry();
        mUserReadEntry.setPageSecond(pageTime);
        // The read data carries only pageTime as page seconds, with read seconds 0 and progress
        // "0".
        userBehaviorEntry.setRead(createUserReadEntry(0, getReadProgressValues(0, 0, 0), pageTime, 0, 0));
        BusinessLogicManager.getInstance().addUserBehaviorEntryMapItem(errorDataCacheCode, errorDataCacheChildCode, userBehaviorEntry);
    }

    //通过反射取出对象中String类型的属性字段和属性值
    private Map<String, String> entityToMap(Object obj) {
        // Collects the String-valued fields declared on the object's own class by reflection;
        // inherited fields and fields holding null or a non-String value are left out.
        // Accessibility is restored for each field, and a field that fails is printed and skipped.
        // A null obj throws at getClass, which the ImmutableArgsEntry caller avoids by checking
        // first.
        Map<String, String> map = new HashMap<String, String>();
        Class<?> clazz = obj.getClass();

        // 获取object的属性域
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {
            try {
                // 对于每个属性，获取属性名
                String varName = field.getName();
                boolean accessFlag = field.isAccessible();
                // 修改访问控制权限
                field.setAccessible(true);
                // 获取在对象中属性的值
                Object o = field.get(obj);
                if (o instanceof String) {
                    // 存入map集合中
                    map.put(varName, (String) o);
                }
                // 恢复修改权限
                field.setAccessible(accessFlag);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return map;
    }

    /**
     * A null or empty map gives null, so the entry carries no event arguments rather than an empty
     * set.
     */
    private EventArgsEntry createEventData(Map<String, String> eventsMap) {
        if (eventsMap == null || eventsMap.isEmpty()) {
            return null;
        }
        EventArgsEntry mEventArgsEntry = new EventArgsEntry();
        mEventArgsEntry.setArgs(eventsMap);
        return mEventArgsEntry;
    }

    /**
     * The string fields of the argument object become the event argument map through entityToMap.
     */
    private EventArgsEntry createEventData(ImmutableArgsEntry mBaseSharjahEventArgs) {
        if (mBaseSharjahEventArgs == null) {
            return null;
        }
        Map<String, String> eventsMap = entityToMap(mBaseSharjahEventArgs);
        return createEventData(eventsMap);
    }

    private UserBehaviorEntry getBaseUserBehaviorEntry(String eventCode, int cProductID, Map<String, String> childEventArg) {
        return getBaseUserBehaviorEntry(eventCode, cProductID, childEventArg, null);
    }


    @NonNull
    private UserBehaviorEntry getBaseUserBehaviorEntry(String eventCode, Map<String, String> childEventArg) {
        return getBaseUserBehaviorEntry(eventCode, 0, childEventArg, null);
    }

    /**
     * Shared start for custom events: session id, event code, product id (0 when none), optional
     * read data and the caller's filtered arguments. When every caller value is empty the filtered
     * map is empty too, and createEventData leaves the event argument null.
     */
    private UserBehaviorEntry getBaseUserBehaviorEntry(String eventCode, int cProductID, Map<String, String> childEventArg, UserReadEntry mUserReadEntry) {
        String sessionID = getCurrentSessionId();
        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);
        userBehaviorEntry.setEventCode(eventCode);
        userBehaviorEntry.setCProductID(cProductID);
        if (mUserReadEntry != null) {
            userBehaviorEntry.setRead(mUserReadEntry);
        }

        if (childEventArg != null && !childEventArg.isEmpty()) {
            //格式化之后的行为参数
            HashMap<String, String> eventsMap = new HashMap<>();

            checkSaveMap(eventsMap, childEventArg);

            //设置自定义参数
            userBehaviorEntry.setEventArg(createEventData(eventsMap));
        }
        return userBehaviorEntry;
    }

    /**
     * Audio albums use type 1 in recordAlbumInfo.
     */
    @Override
    public void saveUserAudioEntry(String albumID, String albumName, String subTitle, String img) {
        recordAlbumInfo(albumID, albumName, subTitle, img, 1);
    }

    /**
     * Video albums use type 0 in recordAlbumInfo.
     */
    @Override
    public void saveUserVideoEntry(String albumID, String albumName, String subTitle, String img) {
        recordAlbumInfo(albumID, albumName, subTitle, img, 0);
    }

    /**
     * 记录专辑信息，同一专辑每天只记录一次
     *
     * @param nAlbumType 0：视频，其他：音频
     */
    private void recordAlbumInfo(String albumID, String albumName, String subTitle, String img, int nAlbumType) {
        if (checkAlbumInfoMap == null) {
            return;
        }
        int today = DateUtil.getInstance().getTodayAsInt();
        // albumID must parse as an int; Integer.parseInt throws NumberFormatException for text
        // such as "" or "abc", and it reaches the caller.
        int albumId = Integer.parseInt(albumID);

        //跨天后清空记录
        if (checkAlbumInfoMap.containsKey(albumId)) {
            // A change of day empties the whole map, not only this album: album 7 recorded on day
            // D and seen again on day D+1 clears every entry, then 7 is recorded for D+1.
            int recordedDay = checkAlbumInfoMap.get(albumId);
            if (recordedDay < today) {
                checkAlbumInfoMap.clear();
            }
        }

        if (!checkAlbumInfoMap.containsKey(albumId)) {
            checkAlbumInfoMap.put(albumId, today);
            // Video albums get two rows, play types 0 and 1, and audio albums one row, all with
            // zero time and count, so an existing row keeps its totals and only the album details
            // are written again.
            if (nAlbumType == 0) {
                saveUserVideoEntry(0, System.currentTimeMillis(), albumId, albumName, subTitle, img, 0, 0);
                saveUserVideoEntry(1, System.currentTimeMillis(), albumId, albumName, subTitle, img, 0, 0);
            } else {
                saveUserAudioEntry(System.currentTimeMillis(), albumId, albumName, subTitle, img, 0, 0);

            }
        }
    }

    /**
     * Ids and star count become event arguments; useTime becomes the read entry's readSecond while
     * page seconds are left unset. Create date at call time, queued as event_type_normal.
     */
    @Override
    public void saveCourseDetailEntry(String accountID, String babyID, String courseCateID, String courseThemeID, String courseID, String dayCourseID, int starCount, int useTime, Map<String, String> childEventArg) {
        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(getCurrentSessionId());
        userBehaviorEntry.setEventCode("课程详细");

        HashMap<String, String> eventsMap = new HashMap<>();

        checkSaveMapArgs(eventsMap, "AccountID", String.valueOf(accountID));

        checkSaveMapArgs(eventsMap, "BabyID", String.valueOf(babyID));

        checkSaveMapArgs(eventsMap, "CourseCateID", String.valueOf(courseCateID));

        checkSaveMapArgs(eventsMap, "CourseThemeID", String.valueOf(courseThemeID));

        checkSaveMapArgs(eventsMap, "CourseID", String.valueOf(courseID));

        checkSaveMapArgs(eventsMap, "DayCourseID", String.valueOf(dayCourseID));

        checkSaveMapArgs(eventsMap, "StarCount", String.valueOf(starCount));

        checkSaveMap(eventsMap, childEventArg);

        UserReadEntry mUserReadEntry = new UserReadEntry();
        mUserReadEntry.setReadSecond(String.valueOf(useTime));
        userBehaviorEntry.setRead(mUserReadEntry);

        //设置自定义参数
        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    }

    /**
     * Same layout as the course detail event, under its own event code.
     */
    @Override
    public void saveCourseStepEntry(String accountID, String babyID, String courseCateID, String courseThemeID, String courseID, String dayCourseID, int starCount, int useTime, Map<String, String> childEventArg) {
        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(getCurrentSessionId());
        userBehaviorEntry.setEventCode("课程步骤");

        HashMap<String, String> eventsMap = new HashMap<>();

        checkSaveMapArgs(eventsMap, "AccountID", String.valueOf(accountID));

        checkSaveMapArgs(eventsMap, "BabyID", String.valueOf(babyID));

        checkSaveMapArgs(eventsMap, "CourseCateID", String.valueOf(courseCateID));

        checkSaveMapArgs(eventsMap, "CourseThemeID", String.valueOf(courseThemeID));

        checkSaveMapArgs(eventsMap, "CourseID", String.valueOf(courseID));

        checkSaveMapArgs(eventsMap, "DayCourseID", String.valueOf(dayCourseID));

        checkSaveMapArgs(eventsMap, "StarCount", String.valueOf(starCount));

        checkSaveMap(eventsMap, childEventArg);

        UserReadEntry mUserReadEntry = new UserReadEntry();
        mUserReadEntry.setReadSecond(String.valueOf(useTime));
        userBehaviorEntry.setRead(mUserReadEntry);

        //设置自定义参数
        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    }

    /**
     * No read data; ClockDay is kept only when non-empty.
     */
    @Override
    public void saveCourseClockEntry(String accountID, String babyID, String courseCateID, String courseThemeID, String courseID, String dayCourseID, String clockDay, Map<String, String> childEventArg) {
        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(getCurrentSessionId());
        userBehaviorEntry.setEventCode("课程打卡");

        HashMap<String, String> eventsMap = new HashMap<>();

        checkSaveMapArgs(eventsMap, "AccountID", String.valueOf(accountID));

        checkSaveMapArgs(eventsMap, "BabyID", String.valueOf(babyID));

        checkSaveMapArgs(eventsMap, "CourseCateID", String.valueOf(courseCateID));

        checkSaveMapArgs(eventsMap, "CourseThemeID", String.valueOf(courseThemeID));

        checkSaveMapArgs(eventsMap, "CourseID", String.valueOf(courseID));

        checkSaveMapArgs(eventsMap, "DayCourseID", String.valueOf(dayCourseID));

        checkSaveMapArgs(eventsMap, "ClockDay", clockDay);

        checkSaveMap(eventsMap, childEventArg);

        //设置自定义参数
        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    }

    /**
     * Three ids plus caller arguments, create date at call time, queued as event_type_normal.
     */
    @Override
    public void saveCourseListEntry(String accountID, String babyID, String courseCateID, Map<String, String> childEventArg) {
        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(getCurrentSessionId());
        userBehaviorEntry.setEventCode("课程列表");

        HashMap<String, String> eventsMap = new HashMap<>();

        checkSaveMapArgs(eventsMap, "AccountID", String.valueOf(accountID));

        checkSaveMapArgs(eventsMap, "BabyID", String.valueOf(babyID));

        checkSaveMapArgs(eventsMap, "CourseCateID", String.valueOf(courseCateID));

        checkSaveMap(eventsMap, childEventArg);

        //设置自定义参数
        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    }

    /**
     * With page-views monitoring on, a click lacking any of source section, source page, target
     * section or target page code is dropped; with monitoring off the entry is built even with
     * empty codes. The entry goes to BusinessLogicManager's per-page map under errorDataCacheCode
     * with an empty child code, not to the upload list, with create date at call time and zero
     * read data.
     */
    private void customTopicClick(String eventCode, String errorDataCacheCode, String columnID, String albumID,
                                  String sourceSectionCode, String sourcePageCode, String sourceAreaCode,
                                  String sourceNavCode,
                                  String targetSectionCode, String targetPagesCode, String targetAreaCode,
                                  String targetNavCode,
                                  Map<String, String> childEventArg) {
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()
                && (TextUtils.isEmpty(sourceSectionCode)
                || TextUtils.isEmpty(sourcePageCode)
                || TextUtils.isEmpty(targetSectionCode)
                || TextUtils.isEmpty(targetPagesCode))) {
            return;
        }

        //添加重点路径的监测数据写入
        UserPathDataEntry mUserPathDataEntry = new UserPathDataEntry();
        PagePathDataEntry sourcePathData = createPagePathDataEntry(sourceSectionCode, sourcePageCode, sourceAreaCode, sourceNavCode);
        PagePathDataEntry targetPathData = createPagePathDataEntry(targetSectionCode, targetPagesCode, targetAreaCode, targetNavCode);

        mUserPathDataEntry.setSource(sourcePathData);
        mUserPathDataEntry.setTarget(targetPathData);

        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);

        userBehaviorEntry.setPathData(mUserPathDataEntry);

        userBehaviorEntry.setEventCode(eventCode);

        HashMap<String, String> eventsMap = new HashMap<>();

        checkSaveMapArgs(eventsMap, "AlbumID", albumID);

        checkSaveMapArgs(eventsMap, "ColumnID", columnID);

        checkSaveMap(eventsMap, childEventArg);

        userBehaviorEntry.setSharjahId(albumID);

        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(System.currentTimeMillis());

        userBehaviorEntry.setRead(createUserReadEntry(0, getReadProgressValues(0, 0, 0), 0, 0, 0));

        BusinessLogicManager.getInstance().addUserBehaviorEntryMapItem(errorDataCacheCode, "", userBehaviorEntry);
    }

    /**
     * Same as customTopicClick without a column id.
     */
    private void customAudioTopicClick(String eventCode, String errorDataCacheCode, String albumID,
                                       String sourceSectionCode, String sourcePageCode, String sourceAreaCode,
                                       String sourceNavCode,
                                       String targetSectionCode, String targetPagesCode, String targetAreaCode,
                                       String targetNavCode,
                                       Map<String, String> childEventArg) {
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()
                && (TextUtils.isEmpty(sourceSectionCode)
                || TextUtils.isEmpty(sourcePageCode)
                || TextUtils.isEmpty(targetSectionCode)
                || TextUtils.isEmpty(targetPagesCode))) {
            return;
        }

        //添加重点路径的监测数据写入
        UserPathDataEntry mUserPathDataEntry = new UserPathDataEntry();
        PagePathDataEntry sourcePathData = createPagePathDataEntry(sourceSectionCode, sourcePageCode, sourceAreaCode, sourceNavCode);
        PagePathDataEntry targetPathData = createPagePathDataEntry(targetSectionCode, targetPagesCode, targetAreaCode, targetNavCode);

        mUserPathDataEntry.setSource(sourcePathData);
        mUserPathDataEntry.setTarget(targetPathData);

        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);

        userBehaviorEntry.setPathData(mUserPathDataEntry);

        userBehaviorEntry.setEventCode(eventCode);

        HashMap<String, String> eventsMap = new HashMap<>();

        checkSaveMapArgs(eventsMap, "AlbumID", albumID);

        checkSaveMap(eventsMap, childEventArg);

        userBehaviorEntry.setSharjahId(albumID);

        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(System.currentTimeMillis());

        userBehaviorEntry.setRead(createUserReadEntry(0, getReadProgressValues(0, 0, 0), 0, 0, 0));

        BusinessLogicManager.getInstance().addUserBehaviorEntryMapItem(errorDataCacheCode, "", userBehaviorEntry);
    }

    /**
     * Same page-code guard as the click events; past it, the cached special page info for
     * errorDataCacheCode is cleared before the play entry is built and queued as event_type_play.
     * Read data holds useTime as read seconds, the progress text from the flags, page seconds
     * since resumeStartTime, scroll distance and exit time.
     */
    private void customPlayVideoCount(String eventCode, String errorDataCacheCode, String mediaID, int useTime, String albumID, String bitType, String cloudID, String playNet, String categoryID, long fileSize, String no, String sourceSectionCode, String sourcePageCode, String sourceAreaCode, String sourceNavCode, String targetSectionCode, String targetPagesCode, String targetAreaCode, String targetNavCode, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, int exitTime, Map<String, String> childEventArg) {
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()
                && (TextUtils.isEmpty(sourceSectionCode)
                || TextUtils.isEmpty(sourcePageCode)
                || TextUtils.isEmpty(targetSectionCode)
                || TextUtils.isEmpty(targetPagesCode))) {
            return;
        }
        //清理缓存的页面信息
        BusinessLogicManager.getInstance().clearSpecialPageInfo(errorDataCacheCode);

        //添加重点路径的监测数据写入
        UserPathDataEntry mUserPathDataEntry = new UserPathDataEntry();

        mUserPathDataEntry.setSource(createPagePathDataEntry(sourceSectionCode, sourcePageCode, sourceAreaCode, sourceNavCode));
        mUserPathDataEntry.setTarget(createPagePathDataEntry(targetSectionCode, targetPagesCode, targetAreaCode, targetNavCode));

        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);

        userBehaviorEntry.setPathData(mUserPathDataEntry);

        userBehaviorEntry.setEventCode(eventCode);

        // Whole seconds since resumeStartTime; the absolute value keeps a start slightly in the
        // future positive, so 2,400 ms ahead gives 2.
        int nTimeLenth = (int) (Math.abs(System.currentTimeMillis() - resumeStartTime) / 1000);

        userBehaviorEntry.setRead(createUserReadEntry(useTime, getReadProgressValues(readProgressFlag, touchScreenTime, touchDirection), nTimeLenth, scrollDistance, exitTime));

        HashMap<String, String> eventsMap = new HashMap<>();

        checkSaveMapArgs(eventsMap, "MediaID", mediaID);

        checkSaveMapArgs(eventsMap, "AlbumID", albumID);

        checkSaveMapArgs(eventsMap, "CloudID", cloudID);

        checkSaveMapArgs(eventsMap, "BitType", bitType);

        // getMbFileSize always yields non-empty text, so FileSize is always present.
        checkSaveMapArgs(eventsMap, "FileSize", getMbFileSize(fileSize));

        checkSaveMapArgs(eventsMap, "No", no);

        checkSaveMapArgs(eventsMap, "CategoryID", categoryID);

        checkSaveMapArgs(eventsMap, "PlayNet", playNet);

        checkSaveMap(eventsMap, childEventArg);

        userBehaviorEntry.setSharjahId(mediaID);

        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        // The create date is the play start time, not the report time.
        userBehaviorEntry.setCreateDate(resumeStartTime);

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_play");
    }

    /**
     * Attaches the cached path of the current page only when recordPage is set, page-views
     * monitoring is on and the entry exists. Source and target are compared by toString, case
     * ignored; when they match, including when neither is cached and both compare as "", no path
     * data is attached.
     */
    private void setPageData(boolean recordPage, UserBehaviorEntry behaviorEntry) {
        if (recordPage && BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor() && behaviorEntry != null) {
            String pageName = BBSharjahAnalysis.getInstance().getPageName();
            if (TextUtils.isEmpty(pageName)) {
                pageName = getCurrentPageName();
            }
            UserPathDataEntry pathData = new UserPathDataEntry();
            PagePathDataEntry sourcePathData = getSourcePathData(pageName);
            PagePathDataEntry targetPathData = getTargetPathData(pageName);
            String strSource = sourcePathData == null ? "" : sourcePathData.toString();
            String strTarget = targetPathData == null ? "" : targetPathData.toString();
            if (!strSource.equalsIgnoreCase(strTarget)) {
                pathData.setSource(sourcePathData);
                pathData.setTarget(targetPathData);
                behaviorEntry.setPathData(pathData);
            }
        }
    }

    /**
     * Same comparison for explicit pages, without the monitoring switch; one null and one non-null
     * entry still attaches, with the null side kept.
     */
    private void setPageData(PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, UserBehaviorEntry behaviorEntry) {
        if (behaviorEntry != null) {
            UserPathDataEntry pathData = new UserPathDataEntry();
            String strSource = currentPagePathData == null ? "" : currentPagePathData.toString();
            String strTarget = targetPagePathData == null ? "" : targetPagePathData.toString();
            if (!strSource.equalsIgnoreCase(strTarget)) {
                pathData.setSource(currentPagePathData);
                pathData.setTarget(targetPagePathData);
                behaviorEntry.setPathData(pathData);
            }
        }
    }

    /**
     * Logs in debug mode only: the event code with its arguments when there are any, otherwise the
     * code alone. Errors while reading the config or the entry are printed and ignored, so logging
     * never stops a report.
     */
    private void printData(UserBehaviorEntry behaviorEntry) {
        try {
            if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode() && behaviorEntry != null) {
                if (behaviorEntry.getEventArg() != null) {
                    Map args = behaviorEntry.getEventArg().getArgs();
                    if (args != null && !args.isEmpty()) {
                        Logger.logFormat("SharjahEventReport", "事件码 :" + behaviorEntry.getEventCode() + " >>> " + args.toString());
                        return;
                    }
                }
                Logger.logFormat("SharjahEventReport", "事件码 :" + behaviorEntry.getEventCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page seconds are whole seconds since resumeStartTime, or 0 when it is 0 or negative. Create
     * date: the call time when isRecordRealTime, else resumeStartTime when positive, else the call
     * time. Example: not real-time with a start 12,345 ms ago gives page seconds 12 and a create
     * date equal to the start.
     */
    private void setReadTimeAndDate(boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, int exitTime, UserBehaviorEntry behaviorEntry) {
        behaviorEntry.setRead(createUserReadEntry(readSecond, readProgress, resumeStartTime > 0 ? (int) (Math.abs(System.currentTimeMillis() - resumeStartTime) / 1000) : 0, scrollDistance, exitTime));
        if (isRecordRealTime) {
            behaviorEntry.setCreateDate(System.currentTimeMillis());
        } else if (resumeStartTime > 0) {
            behaviorEntry.setCreateDate(resumeStartTime);
        } else {
            behaviorEntry.setCreateDate(System.currentTimeMillis());
        }
    }

    /**
     * Flag-based version without exit time; passes 0.
     */
    private void setReadTimeAndDate(boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, UserBehaviorEntry behaviorEntry) {
        setReadTimeAndDate(isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, 0, behaviorEntry);
    }

    /**
     * Same rules as the text version, with the progress text produced by getReadProgressValues.
     */
    private void setReadTimeAndDate(boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, int exitTime, UserBehaviorEntry behaviorEntry) {
        behaviorEntry.setRead(createUserReadEntry(readSecond, getReadProgressValues(readProgressFlag, touchScreenTime, touchDirection), resumeStartTime > 0 ? (int) (Math.abs(System.currentTimeMillis() - resumeStartTime) / 1000) : 0, scrollDistance, exitTime));
        if (isRecordRealTime) {
            behaviorEntry.setCreateDate(System.currentTimeMillis());
        } else if (resumeStartTime > 0) {
            behaviorEntry.setCreateDate(resumeStartTime);
        } else {
            behaviorEntry.setCreateDate(System.currentTimeMillis());
        }
    }

    /**
     * readSecond is stored as text, the other values as given, and the progress text goes into
     * state.
     */
    private UserReadEntry createUserReadEntry(int readSecond, String readProgress, int pageSecond, int scrollDistance, int exitTime) {
        UserReadEntry mUserReadEntry = new UserReadEntry();
        mUserReadEntry.setReadSecond(String.valueOf(readSecond));
        mUserReadEntry.setPageSecond(pageSecond);
        mUserReadEntry.setScrollCount(scrollDistance);
        mUserReadEntry.setState(readProgress);
        mUserReadEntry.setExitSecond(exitTime);
        return mUserReadEntry;
    }

    /**
     * A flag of 1 gives "1" whatever the touch values; otherwise positive touch time and direction
     * give "2/3", positive touch time alone "1/3", and anything else "0". Example: (0, 5, 0) gives
     * "1/3", and (2, 5, 1) gives "2/3".
     */
    private String getReadProgressValues(int flag, int touchScreenTime, int touchDirection) {
        if (flag == 1) {
            return String.valueOf(flag);
        } else if (touchScreenTime > 0 && touchDirection > 0) {
            return "2/3";
        } else if (touchScreenTime > 0) {
            return "1/3";
        }
        return "0";
    }

    /**
     * Returns the cached source entry for a page key, or the target when the source is missing. An
     * empty key, a missing or empty map, an unknown key or any exception give null.
     */
    private PagePathDataEntry getSourcePathData(String errorDataCacheCode) {
        try {
            if (!TextUtils.isEmpty(errorDataCacheCode)) {
                HashMap<String, UserPathDataEntry> userPathDataEntryMap = BusinessLogicManager.getInstance().userPathDataEntryMap;
                if (userPathDataEntryMap != null && !userPathDataEntryMap.isEmpty()) {
                    UserPathDataEntry userPathDataEntry = userPathDataEntryMap.get(errorDataCacheCode);
                    if (userPathDataEntry != null) {
                        PagePathDataEntry sourcePathData = userPathDataEntry.getSource();
                        return sourcePathData == null ? userPathDataEntry.getTarget() : sourcePathData;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns only the cached target for a page key, with the same null cases as
     * getSourcePathData.
     */
    private PagePathDataEntry getTargetPathData(String errorDataCacheCode) {
        try {
            if (!TextUtils.isEmpty(errorDataCacheCode)) {
                HashMap<String, UserPathDataEntry> userPathDataEntryMap = BusinessLogicManager.getInstance().userPathDataEntryMap;
                if (userPathDataEntryMap != null && !userPathDataEntryMap.isEmpty()) {
                    UserPathDataEntry userPathDataEntry = userPathDataEntryMap.get(errorDataCacheCode);
                    if (userPathDataEntry != null) {
                        return userPathDataEntry.getTarget();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Audio counterpart of customPlayVideoCount: same guard and cache clearing, scroll distance
     * fixed at 0, no category id, audio id as SharjahId, create date resumeStartTime, queued as
     * event_type_play.
     */
    private void customPlayAudioCount(String eventCode, String errorDataCacheCode, String audioID, int useTime, String albumID, String bitRate, String cloudID, String playNet, long fileSize, String no, String sourceSectionCode, String sourcePageCode, String sourceAreaCode, String sourceNavCode, String targetSectionCode, String targetPagesCode, String targetAreaCode, String targetNavCode, long resumeStartTime, int progressType, int touchScreenTime, int touchDirection, int exitTime, Map<String, String> childEventArg) {
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()
                && (TextUtils.isEmpty(sourceSectionCode)
                || TextUtils.isEmpty(sourcePageCode)
                || TextUtils.isEmpty(targetSectionCode)
                || TextUtils.isEmpty(targetPagesCode))) {
            return;
        }
        //清理缓存的页面信息
        BusinessLogicManager.getInstance().clearSpecialPageInfo(errorDataCacheCode);

        //添加重点路径的监测数据写入
        UserPathDataEntry mUserPathDataEntry = new UserPathDataEntry();

        mUserPathDataEntry.setSource(createPagePathDataEntry(sourceSectionCode, sourcePageCode, sourceAreaCode, sourceNavCode));
        mUserPathDataEntry.setTarget(createPagePathDataEntry(targetSectionCode, targetPagesCode, targetAreaCode, targetNavCode));

        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);

        userBehaviorEntry.setPathData(mUserPathDataEntry);

        userBehaviorEntry.setEventCode(eventCode);

        int nTimeLenth = (int) (Math.abs(System.currentTimeMillis() - resumeStartTime) / 1000);


        userBehaviorEntry.setRead(createUserReadEntry(useTime, getReadProgressValues(progressType, touchScreenTime, touchDirection), nTimeLenth, 0, exitTime));

        HashMap<String, String> eventsMap = new HashMap<>();

        checkSaveMapArgs(eventsMap, "AudioID", audioID);

        checkSaveMapArgs(eventsMap, "AlbumID", albumID);

        checkSaveMapArgs(eventsMap, "BitRate", bitRate);

        checkSaveMapArgs(eventsMap, "CloudID", cloudID);

        checkSaveMapArgs(eventsMap, "PlayNet", playNet);

        checkSaveMapArgs(eventsMap, "FileSize", getMbFileSize(fileSize));

        checkSaveMapArgs(eventsMap, "No", no);

        checkSaveMap(eventsMap, childEventArg);

        userBehaviorEntry.setSharjahId(audioID);

        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(resumeStartTime);

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_play");
    }

    /**
     * Resolves the current page key (BBSharjahAnalysis page name, then the activity class name)
     * and reads source and target codes from the cached path; the fixed target codes stay only
     * when no cached target exists. With monitoring on, a missing cached source still makes
     * customPlayAudioCount drop the play.
     */
    @Override
    public void temporaryPlayAudioCountToReport(String audioID, int useTime, String albumID, String bitRate, String cloudID, String playNet, long fileSize, String no, long resumeStartTime, int progressType, int touchScreenTime, int touchDirection, int exitTime, Map<String, String> childEventArg) {
        //获取当前缓存页信息
        String errorDataCacheCode = BBSharjahAnalysis.getInstance().getPageName();
        if (TextUtils.isEmpty(errorDataCacheCode)) {
            errorDataCacheCode = getCurrentPageName();
        }

        //获取页面调用接口数据
        PagePathDataEntry sourcePathData = getSourcePathData(errorDataCacheCode);
        String sourceSectionCode = "";
        String sourcePageCode = "";
        String sourceAreaCode = "";
        if (sourcePathData != null) {
            sourceSectionCode = sourcePathData.getSectionCode();
            sourcePageCode = sourcePathData.getPageCode();
            sourceAreaCode = sourcePathData.getAreaCode();
        }
        PagePathDataEntry targetPathData = getTargetPathData(errorDataCacheCode);
        String targetSectionCode = "宝宝听";
        String targetPageCode = "音频播放页";
        if (targetPathData != null) {
            targetSectionCode = targetPathData.getSectionCode();
            targetPageCode = targetPathData.getPageCode();
        }
        customPlayAudioCount("音频播放", errorDataCacheCode, audioID, useTime,
                albumID, bitRate, cloudID, playNet,
                fileSize, no,
                sourceSectionCode, sourcePageCode, sourceAreaCode, "",
                targetSectionCode, targetPageCode, "", "",
                resumeStartTime, progressType, touchScreenTime, touchDirection, exitTime, childEventArg);
    }

    /**
     * The caller supplies the cache key; an empty eventCode is replaced by the fixed video play
     * code, and target codes stay at their fixed values only when the cache has no target for that
     * key.
     */
    @Override
    public void temporaryPlayVideoCountToReport(String eventCode, String errorDataCacheCode, String mediaID, int useTime, String albumID, String bitType, String cloudID, String playNet, String categoryID, long fileSize, String no, long resumeStartTime, int progressType, int touchScreenTime, int touchDirection, int scrollDistance, int exitTime, Map<String, String> childEventArg) {
        PagePathDataEntry sourcePathData = getSourcePathData(errorDataCacheCode);
        String sourceSectionCode = "";
        String sourcePageCode = "";
        String sourceAreaCode = "";
        if (sourcePathData != null) {
            sourceSectionCode = sourcePathData.getSectionCode();
            sourcePageCode = sourcePathData.getPageCode();
            sourceAreaCode = sourcePathData.getAreaCode();
        }
        PagePathDataEntry targetPathData = getTargetPathData(errorDataCacheCode);
        String targetSectionCode = "宝宝看";
        String targetPageCode = "视频播放页";
        if (targetPathData != null) {
            targetSectionCode = targetPathData.getSectionCode();
            targetPageCode = targetPathData.getPageCode();
        }
        customPlayVideoCount(TextUtils.isEmpty(eventCode) ? "视频播放" : eventCode,
                errorDataCacheCode, mediaID, useTime,
                albumID, bitType, cloudID, playNet,
                categoryID, fileSize, no,
                sourceSectionCode, sourcePageCode, sourceAreaCode, "",
                targetSectionCode, targetPageCode, "", "",
                resumeStartTime, progressType, touchScreenTime, touchDirection
                , scrollDistance, exitTime, childEventArg);
    }

    /**
     * Audio heard inside a video: no page path and no page-code guard, so it is queued on every
     * call. SharjahId is the audio id, the create date is resumeStartTime, and page seconds count
     * from it.
     */
    @Override
    public void playVideoSoundModeCount(String mediaID, String albumID, String audioID, int useTime, String bitRate, String cloudID, String playNet, long fileSize, long resumeStartTime, int progressType, int touchScreenTime, int touchDirection, Map<String, String> childEventArg) {
        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);

        userBehaviorEntry.setEventCode("视频听声音");

        int nTimeLenth = (int) (Math.abs(System.currentTimeMillis() - resumeStartTime) / 1000);

        userBehaviorEntry.setRead(createUserReadEntry(useTime, getReadProgressValues(progressType, touchScreenTime, touchDirection), nTimeLenth, 0, 0));

        HashMap<String, String> eventsMap = new HashMap<>();

        checkSaveMapArgs(eventsMap, "MediaID", String.valueOf(mediaID));

        checkSaveMapArgs(eventsMap, "AlbumID", String.valueOf(albumID));

        checkSaveMapArgs(eventsMap, "AudioID", String.valueOf(audioID));

        checkSaveMapArgs(eventsMap, "CloudID", cloudID);

        checkSaveMapArgs(eventsMap, "BitRate", bitRate);

        checkSaveMapArgs(eventsMap, "FileSize", getMbFileSize(fileSize));

        checkSaveMapArgs(eventsMap, "PlayNet", String.valueOf(playNet));

        checkSaveMap(eventsMap, childEventArg);

        userBehaviorEntry.setSharjahId(audioID);

        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(resumeStartTime);

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_play");
    }

    /**
     * The create date is createTime. Read data holds only the progress text, "1" for a flag of 1
     * and "0" otherwise, because the touch values passed are 0. Queued as event_type_download.
     */
    @Override
    public void videoDownloadCount(String mediaID, String albumID, String bitType, String cloudID, String playNet, String categoryID, long fileSize, long createTime, int readProgressFlag, Map<String, String> childEventArg) {
        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);

        userBehaviorEntry.setEventCode("视频下载");

        userBehaviorEntry.setRead(createUserReadEntry(0, getReadProgressValues(readProgressFlag, 0, 0), 0, 0, 0));

        HashMap<String, String> eventsMap = new HashMap<>();

        checkSaveMapArgs(eventsMap, "MediaID", String.valueOf(mediaID));

        checkSaveMapArgs(eventsMap, "AlbumID", String.valueOf(albumID));

        checkSaveMapArgs(eventsMap, "CloudID", cloudID);

        checkSaveMapArgs(eventsMap, "BitType", bitType);

        checkSaveMapArgs(eventsMap, "PlayNet", String.valueOf(playNet));

        checkSaveMapArgs(eventsMap, "CategoryID", String.valueOf(categoryID));

        checkSaveMapArgs(eventsMap, "FileSize", getMbFileSize(fileSize));

        checkSaveMap(eventsMap, childEventArg);

        userBehaviorEntry.setSharjahId(mediaID);

        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(createTime);

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_download");
    }

    /**
     * Same as the video download without a category id, with the audio id as SharjahId.
     */
    @Override
    public void audioDownloadCount(String audioID, String albumID, String bitRate, String cloudID, String playNet, long fileSize, long createTime, int readProgressFlag, Map<String, String> childEventArg) {
        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);

        userBehaviorEntry.setEventCode("音频下载");

        userBehaviorEntry.setRead(createUserReadEntry(0, getReadProgressValues(readProgressFlag, 0, 0), 0, 0, 0));

        HashMap<String, String> eventsMap = new HashMap<>();

        checkSaveMapArgs(eventsMap, "AudioID", String.valueOf(audioID));

        checkSaveMapArgs(eventsMap, "AlbumID", String.valueOf(albumID));

        checkSaveMapArgs(eventsMap, "BitRate", String.valueOf(bitRate));

        checkSaveMapArgs(eventsMap, "CloudID", cloudID);

        checkSaveMapArgs(eventsMap, "PlayNet", String.valueOf(playNet));

        checkSaveMapArgs(eventsMap, "FileSize", getMbFileSize(fileSize));

        checkSaveMap(eventsMap, childEventArg);

        userBehaviorEntry.setSharjahId(audioID);

        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(createTime);

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_download");
    }

    /**
     * Playback failures carry the error text under Error and are queued as event_type_normal with
     * the call time; there is no read or path data.
     */
    @Override
    public void videoPlayError(String mediaID, String albumID, String bitType, String cloudID, String errorInfo, Map<String, String> childEventArg) {
        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);

        userBehaviorEntry.setEventCode("视频播放失败");

        HashMap<String, String> eventsMap = new HashMap<>();


        checkSaveMapArgs(eventsMap, "MediaID", String.valueOf(mediaID));

        checkSaveMapArgs(eventsMap, "AlbumID", String.valueOf(albumID));

        checkSaveMapArgs(eventsMap, "BitType", bitType);

        checkSaveMapArgs(eventsMap, "CloudID", cloudID);

        checkSaveMapArgs(eventsMap, "Error", errorInfo);

        checkSaveMap(eventsMap, childEventArg);

        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    }

    /**
     * Audio counterpart of videoPlayError, with bit rate in place of bit type.
     */
    @Override
    public void audioPlayError(String audioID, String albumID, String bitRate, String cloudID, String errorInfo, Map<String, String> childEventArg) {
        String sessionID = getCurrentSessionId();

        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
        userBehaviorEntry.setSessionID(sessionID);

        userBehaviorEntry.setEventCode("音频播放失败");

        HashMap<String, String> eventsMap = new HashMap<>();


        checkSaveMapArgs(eventsMap, "AudioID", String.valueOf(audioID));

        checkSaveMapArgs(eventsMap, "AlbumID", String.valueOf(albumID));

        checkSaveMapArgs(eventsMap, "BitRate", bitRate);

        checkSaveMapArgs(eventsMap, "CloudID", cloudID);

        checkSaveMapArgs(eventsMap, "Error", errorInfo);

        checkSaveMap(eventsMap, childEventArg);

        userBehaviorEntry.setEventArg(createEventData(eventsMap));

        userBehaviorEntry.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    }

    /**
     * Integer division by 1024 truncates: 5,000 gives "4", and anything from 0 to 1023 gives "0".
     */
    private static String getMbFileSize(final long fileSize) {
        return Long.toString(fileSize / 1024);
    }

}
