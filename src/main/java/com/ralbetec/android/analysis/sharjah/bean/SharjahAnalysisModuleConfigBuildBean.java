package com.ralbetec.android.analysis.sharjah.bean;

/**
 * The settings of the Sharjah SDK; kept as JSON in its cache and restored when started without.
 * Limits of 0 or less take the SDK's defaults; timeouts of 0 or less take 3 seconds.
 */
public class SharjahAnalysisModuleConfigBuildBean {
    private String appKey;
    private String channel;
    private boolean debugMode;
    private boolean pageViewsMonitor;
    private String baseHttpUrl;
    private boolean abroad;
    /**
     * Stored events that start an upload.
     */
    private int analyticsRecordMaxNum;
    /**
     * Events sent in one request.
     */
    private int analyticeOnceUploadMaxNum;
    /**
     * Every "Immediate" event goes out at once, even while another is on its way.
     */
    private boolean foreImmediately;
    private boolean openDevelopmentHistoryAnalytics;
    private String prefixPageNameFilter;
    /**
     * Started by aftInit() rather than at initModule.
     */
    private boolean preInit;
    private int readTimeout;
    private int writeTimeout;
    private int connectTimeout;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebug(boolean debug) {
        this.debugMode = debug;
    }

    public boolean isPageViewsMonitor() {
        return pageViewsMonitor;
    }

    public void setPageViewsMonitor(boolean pageViewsMonitor) {
        this.pageViewsMonitor = pageViewsMonitor;
    }

    public String getBaseHttpUrl() {
        return baseHttpUrl;
    }

    public boolean isAbroad() {
        return abroad;
    }

    public int getAnalyticsRecordMaxNum() {
        return analyticsRecordMaxNum;
    }

    public void setAnalyticsRecordMaxNum(int analyticsRecordMaxNum) {
        this.analyticsRecordMaxNum = analyticsRecordMaxNum;
    }

    public int getAnalyticeOnceUploadMaxNum() {
        return analyticeOnceUploadMaxNum;
    }

    public void setAnalyticeOnceUploadMaxNum(int analyticeOnceUploadMaxNum) {
        this.analyticeOnceUploadMaxNum = analyticeOnceUploadMaxNum;
    }

    public boolean isForeImmediately() {
        return foreImmediately;
    }

    public boolean isOpenDevelopmentHistoryAnalytics() {
        return openDevelopmentHistoryAnalytics;
    }

    public String getPrefixPageNameFilter() {
        return prefixPageNameFilter;
    }

    public boolean isPreInit() {
        return preInit;
    }

    public void setPreInit(boolean preInit) {
        this.preInit = preInit;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }
}
