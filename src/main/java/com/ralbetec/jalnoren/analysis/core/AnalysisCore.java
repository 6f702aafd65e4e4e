/*
 * Routes analytics calls to whichever SDK modules AnalysisManager holds at the moment of the call.
 * The save methods forward to the recordEvent overloads. String events go to Aiolos first and then
 * Firebase, while an AnalyticsEvent goes to Sharjah alone. No module is cached, so one registered
 * later takes effect on the next call, and a null lookup just drops that target. getSharjahAsync
 * wraps the Sharjah tracker so that its calls run on an I/O thread.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.ralbetec.jalnoren.analysis.AnalysisManager;
import com.ralbetec.jalnoren.analysis.interfaces.AnalysisModuleApi;
import com.ralbetec.jalnoren.base.analytics.AiolosAnalytics;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.analytics.ThirdPartyAnalytics;
import com.ralbetec.jalnoren.base.interfaces.SharjahTracker;
import com.ralbetec.jalnoren.base.modules.AnalysisModule;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.lang.reflect.Proxy;

/**
 * The analysis facade behind "SDK_AnalysisManager": a tagged event goes to Aiolos and Firebase,
 * an event object to Sharjah; each SDK is looked up by its module name at the call (a missing
 * one is skipped).
 */
public class AnalysisCore implements AnalysisModule, ThirdPartyAnalytics {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final AnalysisCore INSTANCE = new AnalysisCore();

    public static AnalysisCore getInstance() {
        return INSTANCE;
    }

    @Override
    public void saveEvent(String category, String action, String label) {
        recordEvent(category, action, label);
    }

    @Override
    public void saveEventTag(String category, String action) {
        recordEvent(category, action);
    }

    /**
     * The action becomes the tag and the label the category of the two-part recordEvent, so Aiolos
     * and Firebase both receive it.
     */
    @Override
    public void saveEventMsg(String action, String label) {
        recordEvent(action, label);
    }

    @Override
    public void recordEvent(String tollTag) {
        // Looked up on each call; Aiolos is sent the event before Firebase, and a missing one is
        // skipped without affecting the other.
        com.ralbetec.jalnoren.analysis.interfaces.AiolosAnalytics aiolos = AnalysisManager.getAiolosAnalysis();
        if (aiolos != null) {
            aiolos.recordEvent(tollTag);
        }
        AnalysisModuleApi firebase = AnalysisManager.getFirebaseAnalysis();
        if (firebase != null) {
            firebase.recordEvent(tollTag);
        }
    }

    @Override
    public void recordEvent(String tollTag, String category) {
        AiolosAnalytics aiolos = getAiolos();
        if (aiolos != null) {
            aiolos.recordEvent(tollTag, category);
        }
        AnalysisModuleApi firebase = AnalysisManager.getFirebaseAnalysis();
        if (firebase != null) {
            firebase.recordEvent(tollTag, category);
        }
    }

    @Override
    public void recordEvent(String tollTag, String action, String label) {
        AiolosAnalytics aiolos = getAiolos();
        if (aiolos != null) {
            aiolos.recordEvent(tollTag, action, label);
        }
        AnalysisModuleApi firebase = AnalysisManager.getFirebaseAnalysis();
        if (firebase != null) {
            firebase.recordEvent(tollTag, action, label);
        }
    }

    @Override
    public void recordEvent(AnalyticsEvent event) {
        // Only Sharjah receives event objects; nothing goes to Aiolos or Firebase here.
        SharjahTracker sharjah = getSharjah();
        if (sharjah != null) {
            sharjah.recordEvent(event);
        }
    }

    @Override
    public AiolosAnalytics getAiolos() {
        return AnalysisManager.getAiolosAnalysis();
    }

    @Override
    public ThirdPartyAnalytics getFirebase() {
        return AnalysisManager.getFirebaseAnalysis();
    }

    @Override
    public ThirdPartyAnalytics getUmeng() {
        return AnalysisManager.getUmengAnalysis();
    }

    @Override
    public SharjahTracker getSharjah() {
        return AnalysisManager.getSharjahAnalysis();
    }

    /**
     * The Sharjah tracker with each call made on an I/O thread; null without one.
     */
    @Override
    public SharjahTracker getSharjahAsync() {
        // The tracker is fetched once here and captured by the proxy, so later calls through that
        // proxy keep using it even if the registered module changes.
        SharjahTracker sharjah = getSharjah();
        if (sharjah == null) {
            return null;
        }
        return (SharjahTracker) Proxy.newProxyInstance(SharjahTracker.class.getClassLoader(), new Class<?>[]{SharjahTracker.class},
                (proxy, method, args) -> {
                    // Each call is queued to an I/O thread and the proxy returns null straight
                    // away, so the caller never waits or sees a result.
                    ThreadManager.runIO(() -> {
                        try {
                            method.invoke(sharjah, args);
                        } catch (ReflectiveOperationException e) {
                            // An exception thrown by the tracker arrives as
                            // InvocationTargetException, itself a ReflectiveOperationException, so
                            // it is printed here rather than reaching the caller.
                            e.printStackTrace();
                        }
                    });
                    return null;
                });
    }
}
