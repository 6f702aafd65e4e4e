/*
 * Static entry point to the analysis modules. It holds process-wide test, debug and release flags
 * with plain getters and setters. It also finds each analytics backend in BaseModuleFacade by a
 * fixed string name and interface type. registerModule puts the shared AnalysisModule into the
 * facade under "SDK_AnalysisManager", the name AiolosModule lists as its dependency. The lookup
 * methods keep no reference to what they find and query the facade again on every call.
 */
package com.ralbetec.jalnoren.analysis;

import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.jalnoren.analysis.interfaces.AiolosAnalytics;
import com.ralbetec.jalnoren.analysis.interfaces.AnalysisModuleApi;
import com.ralbetec.jalnoren.analysis.interfaces.GrowingIoAnalytics;
import com.ralbetec.jalnoren.analysis.interfaces.HwAnalytics;
import com.ralbetec.jalnoren.analysis.interfaces.UmengAnalytics;
import com.ralbetec.jalnoren.base.BaseModuleFacade;
import com.ralbetec.jalnoren.base.interfaces.SharjahTracker;

/**
 * 分析统计管理类
 * <br>用到模块，才会按名称去找到对应的模块
 */
public class AnalysisManager {
    private static boolean testEnabled = false;//是否为测试版本
    static boolean debugEnabled = false;//是否为调试版本
    /**
     * Package-private like debugEnabled, so classes in this package can read it without the
     * getter; it starts false until setReleased is called.
     */
    static boolean released = false;
    /**
     * Like the getters below, this looks the module up on every call by a fixed name that must
     * match the registering module's getModuleName, as "aiolosAnalysis" matches AiolosModule.
     */
    public static SharjahTracker getSharjahAnalysis() {
        return BaseModuleFacade.getModule("sharjahAnalysis", SharjahTracker.class);
    }
    /**
     * Created once at class load; registerModule hands this same object to the facade on every
     * call.
     */
    static AnalysisModule module = new AnalysisModule();
    //一些简单的api
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        AnalysisManager.debugEnabled = debugEnabled;
    }

    public static boolean isTestEnabled() {
        return testEnabled;
    }

    public static void setTestEnabled(boolean testEnabled) {
        AnalysisManager.testEnabled = testEnabled;
    }

    public static boolean isReleased() {
        return released;
    }

    public static void setReleased(boolean released) {
        AnalysisManager.released = released;
    }

    public static void registerModule() {
        try {
            // If the facade rejects the module with DuplicateModuleException, the trace is printed
            // and the method returns normally, so callers cannot tell that registration failed.
            BaseModuleFacade.addModule("SDK_AnalysisManager", module);
        } catch (DuplicateModuleException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取umeng分析模块
     */
    public static UmengAnalytics getUmengAnalysis() {
        return BaseModuleFacade.getModule("umengAnalysis", UmengAnalytics.class);
    }

    /**
     * 获取华为分析模块
     */
    public static HwAnalytics getHwAnalysis() {
        return BaseModuleFacade.getModule("hwAnalysis", HwAnalytics.class);
    }

    /**
     * 获取growingIO分析模块
     */
    public static GrowingIoAnalytics getGrowingIoAnalysis() {
        return BaseModuleFacade.getModule("growingioAnalysis", GrowingIoAnalytics.class);
    }

    /**
     * 获取Aiolos分析模块
     */
    public static AiolosAnalytics getAiolosAnalysis() {
        return BaseModuleFacade.getModule("aiolosAnalysis", AiolosAnalytics.class);
    }

    /**
     * 获取firebase分析统计模块
     */
    public static AnalysisModuleApi getFirebaseAnalysis() {
        return BaseModuleFacade.getModule("firebaseAnalysis", AnalysisModuleApi.class);
    }

}
