/*
 * Adds three save methods to the inherited recorders, each taking category, action and label in a
 * different combination. It also has getters for each tracking backend, including two
 * SharjahTracker getters, getSharjah and getSharjahAsync.
 */
package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.jalnoren.base.analytics.AiolosAnalytics;
import com.ralbetec.jalnoren.base.analytics.EventObjectRecorder;
import com.ralbetec.jalnoren.base.analytics.EventRecorder;
import com.ralbetec.jalnoren.base.analytics.ThirdPartyAnalytics;
import com.ralbetec.jalnoren.base.interfaces.SharjahTracker;

/**
 * The implementation behind the "SDK_AnalysisManager" module.
 */
public interface AnalysisModule extends EventRecorder, EventObjectRecorder {
    void saveEvent(String category, String action, String label);

    void saveEventTag(String category, String action);

    void saveEventMsg(String action, String label);

    AiolosAnalytics getAiolos();

    ThirdPartyAnalytics getFirebase();

    ThirdPartyAnalytics getUmeng();

    SharjahTracker getSharjah();

    SharjahTracker getSharjahAsync();
}
