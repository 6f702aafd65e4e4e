package com.ralbetec.android.analysis.helper;

import com.jalnoren.umeng.UmengAnalytics;

/**
 * The SDK's own event points (z010 background, z011 exit, z012 upload request) go to Umeng.
 */
public class UmengAssistHelper {
    public static void eventPot(String eventId) {
        UmengAnalytics.get().sendEventWithMap(eventId);
    }
}
