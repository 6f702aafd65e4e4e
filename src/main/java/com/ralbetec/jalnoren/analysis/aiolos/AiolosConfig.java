/*
 * Mutable settings holder for the Aiolos SDK. Each setter assigns its field and returns this, so
 * calls can be chained. Many fields have no accessor and are package-private, so they can only be
 * reached from this package. Reporting, caching, auto-track, crash reports, debug and lifecycle
 * tracking start true, and batchSize starts at 512. defaultReportEnabled copies
 * BaseHelper.isDebugMode() once, when the object is built. setAccountId is the only setter that
 * also writes elsewhere, storing the id in DefaultSpUtil.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.jalnoren.aiolos.interfaces.IDeviceInitCallback;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;

import java.util.Map;

public final class AiolosConfig {

    /**
     * Private, so unlike most flags here it is reachable only through isLogEnabled and
     * setLogEnabled.
     */
    private boolean logEnabled;
    String appId;
    String serverUrl;
    String appKey;
    String packageName;
    String channel;
    String sdkName;
    String deviceId;
    int timeout;
    /**
     * Has a setter but no getter, so only code in this package can read it back.
     */
    String secretKey;
    boolean offlineMode = false;
    boolean reportEnabled = true;
    boolean cacheEnabled = true;
    /**
     * 是否开启AutoTrack
     */
    boolean autoTrack = true;

    boolean importEnabled;
    boolean nativeEnabled;
    boolean syncEnabled;
    /**
     * setUserTags keeps the caller's map itself, so later changes to that map show through this
     * config.
     */
    Map<String,String> userTags;
    boolean crashReport = true;
    /**
     * Starts true, so isDebug reports true unless setDebug(false) is called.
     */
    boolean debug = true;
    /**
     * 是否开启生命周期报活
     */
    boolean lifecycleTracking = true;
    long accountId;
    /**
     * Evaluated once per instance at construction; a later change in BaseHelper's debug mode does
     * not update it, only setDefaultReportEnabled does.
     */
    boolean defaultReportEnabled = BaseHelper.isDebugMode();
    private IDeviceInitCallback deviceInitCallback;
    private String userId;
    /**
     * setBatchSize stores any int as given, zero and negatives included.
     */
    int batchSize = 512;
    /**
     * From here to outsideHeader no field has a getter or setter, so only this package can set or
     * read them; numbers default to 0, booleans to false and references to null.
     */
    String platform;
    String platform2;
    int projectId;
    int productId;
    boolean lifeCycleFromApp;
    boolean enableToInit;
    int eventArgLength;
    boolean disableAntiDebug;
    int promoteType;
    boolean allowToCollectAndroidId;
    boolean allowToCollectGoogleAdId;
    boolean allowToCollectImei;
    boolean allowToCollectMac;
    boolean allowToCollectSerial;
    int deviceType;
    boolean debugABTest;
    boolean debugForRequest;
    Map<String, String> outsideHeader;

    public boolean isDefaultReportEnabled() {
        return defaultReportEnabled;
    }

    public AiolosConfig setDefaultReportEnabled(boolean defaultReportEnabled) {
        this.defaultReportEnabled = defaultReportEnabled;
        return this;
    }

    public boolean isNativeEnabled() {
        return nativeEnabled;
    }

    public boolean isImportEnabled() {
        return importEnabled;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public AiolosConfig setBatchSize(int batchSize) {
        this.batchSize = batchSize;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AiolosConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getSdkName() {
        return sdkName;
    }

    public AiolosConfig setSdkName(String sdkName) {
        this.sdkName = sdkName;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public AiolosConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public AiolosConfig setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public AiolosConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public boolean isAutoTrack() {
        return autoTrack;
    }

    public AiolosConfig setAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
        return this;
    }

    public String getPackageName() {
        // The only string getter that maps null to "", so an unset package name reads as empty.
        return packageName == null ? "" : packageName;
    }

    public AiolosConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public AiolosConfig setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public AiolosConfig setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public AiolosConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public AiolosConfig setCrashReport(boolean crashReport) {
        this.crashReport = crashReport;
        return this;
    }

    public AiolosConfig setUserTags(Map<String, String> userTags) {
        this.userTags = userTags;
        return this;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public AiolosConfig setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public boolean isLifecycleTracking() {
        return lifecycleTracking;
    }

    public AiolosConfig setLifecycleTracking(boolean lifecycleTracking) {
        this.lifecycleTracking = lifecycleTracking;
        return this;
    }

    public long getAccountId() {
        return accountId;
    }

    /**
     * Writes the stored value before assigning the field, under the same key
     * AiolosAnalyticsImpl.loginAction uses.
     */
    @Deprecated
    public AiolosConfig setAccountId(long accountId) {
        // 同时保存到本地存储
        DefaultSpUtil.getInstance().putLong("aiolos_analytics_accountid",accountId);
        this.accountId = accountId;
        return this;
    }

    public IDeviceInitCallback getDeviceInitCallback() {
        return deviceInitCallback;
    }

    public AiolosConfig setDeviceInitCallback(IDeviceInitCallback deviceInitCallback) {
        this.deviceInitCallback = deviceInitCallback;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public AiolosConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public AiolosConfig setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
        return this;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public AiolosConfig setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public AiolosConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public AiolosConfig setSecretKey(String secretKey) {
        this.secretKey = secretKey;
        return this;
    }

    public AiolosConfig setImportEnabled(boolean importEnabled) {
        this.importEnabled = importEnabled;
        return this;
    }

    public AiolosConfig setNativeEnabled(boolean nativeEnabled) {
        this.nativeEnabled = nativeEnabled;
        return this;
    }

    public boolean isCrashReport() {
        return crashReport;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public AiolosConfig setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }
}
