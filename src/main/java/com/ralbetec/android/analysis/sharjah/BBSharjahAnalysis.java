/*
 * A process-wide singleton whose volatile analysis field stays null until BBAnalysis.initModule
 * stores a SharjahAnalysisImpl. Each accessor reads that field and returns null, a default or
 * nothing while it is unset. The static methods go through the same INSTANCE, so they see whatever
 * setAnalysis stored. pageName is kept here, set by setPageName and cleared by release.
 */
package com.ralbetec.android.analysis.sharjah;

import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;

import okhttp3.OkHttpClient;

/**
 * Holds the started Sharjah SDK (set by BBAnalysis) and the page the user is on; the static
 * calls reach the SDK's config, client builder and its page-path and album records.
 */
public class BBSharjahAnalysis {
    private static final BBSharjahAnalysis INSTANCE = new BBSharjahAnalysis();
    /**
     * Volatile, so a value set on one thread is seen by the helpers reading it on another. Only
     * setAnalysis writes it.
     */
    private volatile SharjahAnalysisImpl analysis;
    private volatile String pageName;
    private boolean debug;

    public static BBSharjahAnalysis getInstance() {
        return INSTANCE;
    }

    public void setAnalysis(SharjahAnalysisImpl analysis) {
        this.analysis = analysis;
    }

    /**
     * The started SDK, or null before its start.
     */
    public IBBSharjahAnalysis getAnalysis() {
        return analysis;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Null both before the start and whenever the SDK itself has no device-init info.
     */
    public String getDeviceInitInfo() {
        return analysis == null ? null : analysis.getDeviceInitInfo();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * Forgets the current page when the analytics are terminated.
     */
    public void release() {
        pageName = null;
    }

    /**
     * The active config; a default one before the SDK has one.
     */
    public static SharjahAnalysisModuleConfigBuildBean getAnalysisModuleConfigBuildBean() {
        // Reading the field once into a local keeps the null check and the call on the same
        // object.
        SharjahAnalysisImpl impl = INSTANCE.analysis;
        SharjahAnalysisModuleConfigBuildBean bean = impl == null ? null : impl.getAnalysisModuleConfigBuildBean();
        // Returns a fresh default bean on each call, so changes made to it aren't kept. Its ints
        // are 0 and its booleans false, which the config's own rules turn into SDK defaults and
        // 3-second timeouts.
        return bean == null ? new SharjahAnalysisModuleConfigBuildBean() : bean;
    }

    public static OkHttpClient.Builder getBuilder() {
        SharjahAnalysisImpl impl = INSTANCE.analysis;
        // Null before the start, so a caller has to check before building a client.
        return impl == null ? null : impl.getBuilder();
    }

    /**
     * Dropped before the start. The flags, cache codes, both paths and pageTime reach the SDK
     * unchanged.
     */
    public static void pagePathRecord(boolean isSaveProgressMap, String errorDataCacheCode, String errorDataCacheChildCode, String eventCode, PagePathDataEntry sourcePagePathData, PagePathDataEntry targetPagePathData, int pageTime) {
        SharjahAnalysisImpl impl = INSTANCE.analysis;
        if (impl != null) {
            impl.pagePathRecord(isSaveProgressMap, errorDataCacheCode, errorDataCacheChildCode, eventCode, sourcePagePathData, targetPagePathData, pageTime);
        }
    }

    /**
     * Forwarded to the SDK's development-history records. Dropped before the start.
     */
    public static void saveUserVideoEntry(int playType, long createDate, int albumId, String albumName, String subTitle, String img, long playTime, int playCount) {
        SharjahAnalysisImpl impl = INSTANCE.analysis;
        if (impl != null) {
            impl.saveUserVideoEntry(playType, createDate, albumId, albumName, subTitle, img, playTime, playCount);
        }
    }

    /**
     * Same as saveUserVideoEntry but without a play type, since audio rows have none.
     */
    public static void saveUserAudioEntry(long createDate, int albumId, String albumName, String subTitle, String img, long playTime, int playCount) {
        SharjahAnalysisImpl impl = INSTANCE.analysis;
        if (impl != null) {
            impl.saveUserAudioEntry(createDate, albumId, albumName, subTitle, img, playTime, playCount);
        }
    }
}
