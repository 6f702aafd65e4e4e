/*
 * Static entry points for analytics. Each call looks up the AnalysisModule registered under
 * "SDK_AnalysisManager" through BaseModuleFacade. The save and record methods drop the event
 * silently when no module is registered. The tracker accessors return a no-op instance when either
 * the module or that specific tracker is missing, so their results can be used without null
 * checks. The recordEvent overloads hold the module as EventRecorder or EventObjectRecorder, so
 * AnalysisModule has to be assignable to both.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.BaseModuleFacade;
import com.ralbetec.jalnoren.base.analytics.AiolosAnalytics;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.analytics.EventObjectRecorder;
import com.ralbetec.jalnoren.base.analytics.EventRecorder;
import com.ralbetec.jalnoren.base.analytics.ThirdPartyAnalytics;
import com.ralbetec.jalnoren.base.impl.NoopAiolosAnalytics;
import com.ralbetec.jalnoren.base.impl.NoopAnalytics;
import com.ralbetec.jalnoren.base.impl.NoopSharjahTracker;
import com.ralbetec.jalnoren.base.interfaces.SharjahTracker;
import com.ralbetec.jalnoren.base.modules.AnalysisModule;

/**
 * Description 统计管理类
 */
public class AnalysisManager {

    /**
     * With no registered module, the event is discarded and nothing is reported.
     */
    public static void saveEvent(String categoty, String action, String label) {
        AnalysisModule module = getImpl();
        if (module == null) {
            return;
        }
        module.saveEvent(categoty, action, label);
    }

    public static void saveEventTag(String categoty, String action) {
        AnalysisModule module = getImpl();
        if (module == null) {
            return;
        }
        module.saveEventTag(categoty, action);
    }

    public static void saveEventMsg(String action, String label) {
        AnalysisModule module = getImpl();
        if (module == null) {
            return;
        }
        module.saveEventMsg(action, label);
    }

    public static void recordEvent(String tollTag) {
        // Held as EventRecorder, so only that interface's overloads are used here.
        EventRecorder analytics = getImpl();
        if (analytics == null) {
            return;
        }
        analytics.recordEvent(tollTag);
    }

    public static void recordEvent(String tollTag, String category) {
        EventRecorder analytics = getImpl();
        if (analytics == null) {
            return;
        }
        analytics.recordEvent(tollTag, category);
    }

    public static void recordEvent(String tollTag, String action, String label) {
        EventRecorder analytics = getImpl();
        if (analytics == null) {
            return;
        }
        analytics.recordEvent(tollTag, action, label);
    }

    /**
     * The event object is passed through whole; this method does not split it into fields.
     */
    public static void recordEvent(AnalyticsEvent event) {
        EventObjectRecorder analytics = getImpl();
        if (analytics == null) {
            return;
        }
        analytics.recordEvent(event);
    }

    public static AiolosAnalytics aiolos() {
        AnalysisModule module = getImpl();
        // The getter runs twice, once for the null check and once for the return, so the tracker
        // it gives should stay the same between the two calls.
        if (module == null || module.getAiolos() == null) {
            return NoopAiolosAnalytics.getInstance();
        }
        return module.getAiolos();
    }

    public static ThirdPartyAnalytics firebase() {
        AnalysisModule module = getImpl();
        if (module == null || module.getFirebase() == null) {
            return NoopAnalytics.getInstance();
        }
        return module.getFirebase();
    }

    /**
     * sharjah and sharjahAsync fall back to the same no-op tracker, each checking its own getter.
     */
    public static SharjahTracker sharjah() {
        AnalysisModule module = getImpl();
        if (module == null || module.getSharjah() == null) {
            return NoopSharjahTracker.getInstance();
        }
        return module.getSharjah();
    }

    public static SharjahTracker sharjahAsync() {
        AnalysisModule module = getImpl();
        if (module == null || module.getSharjahAsync() == null) {
            return NoopSharjahTracker.getInstance();
        }
        return module.getSharjahAsync();
    }

    public static ThirdPartyAnalytics umeng() {
        AnalysisModule module = getImpl();
        if (module == null || module.getUmeng() == null) {
            return NoopAnalytics.getInstance();
        }
        return module.getUmeng();
    }

    /**
     * The module is looked up again on each call and not stored in this class.
     */
    private static AnalysisModule getImpl() {
        return BaseModuleFacade.getModule("SDK_AnalysisManager", AnalysisModule.class);
    }
}
