/*
 * Each method fetches the SDK from the BBSharjahAnalysis singleton at call time and forwards its
 * arguments unchanged. Calls made before BBAnalysis.initModule stores the SDK are therefore lost,
 * not queued. The recordPage flag and the time arguments are interpreted by the SDK, not here.
 */
package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;

import java.util.Map;

/**
 * Static calls into the started Sharjah SDK: events without a page path. Before its start they
 * are dropped.
 */
public class BaseSharjahAssistHelper {
    /**
     * A fetcher set before the SDK exists is lost too, so this must run after initModule.
     */
    public static void setAiolosParamFetcher(IAiolosParamFetcher fetcher) {
        // The SDK is read once into a local, so a concurrent setAnalysis can't change the value
        // between the null check and the call.
        IBBSharjahAnalysis analysis = BBSharjahAnalysis.getInstance().getAnalysis();
        if (analysis != null) {
            analysis.setAiolosParamFetcher(fetcher);
        }
    }

    /**
     * This is the queued report. customEventsImmediateReport is the variant that sends at once.
     */
    public static void customEventsReport(String eventCode, boolean recordPage, Map<String, String> childEventArg) {
        IBBSharjahAnalysis analysis = BBSharjahAnalysis.getInstance().getAnalysis();
        if (analysis != null) {
            analysis.customEventsReport(eventCode, recordPage, childEventArg);
        }
    }

    public static void customEventsImmediateReport(String eventCode, boolean recordPage, Map<String, String> childEventArg) {
        IBBSharjahAnalysis analysis = BBSharjahAnalysis.getInstance().getAnalysis();
        if (analysis != null) {
            analysis.customEventsImmediateReport(eventCode, recordPage, childEventArg);
        }
    }

    /**
     * isUseCurrentTimeSet, resumeStartTime and exitTime go through unchanged, so their units and
     * meaning are whatever the SDK expects.
     */
    public static void customEventsReportWithTime(String eventCode, boolean recordPage, boolean isUseCurrentTimeSet, long resumeStartTime, int exitTime, Map<String, String> childEventArg) {
        IBBSharjahAnalysis analysis = BBSharjahAnalysis.getInstance().getAnalysis();
        if (analysis != null) {
            analysis.customEventsReportWithTime(eventCode, recordPage, isUseCurrentTimeSet, resumeStartTime, exitTime, childEventArg);
        }
    }

    /**
     * Combines the at-once sending of the Immediate variant with the caller-supplied times of the
     * WithTime variant.
     */
    public static void customEventsImmediateReportWithTime(String eventCode, boolean recordPage, boolean isUseCurrentTimeSet, long resumeStartTime, int exitTime, Map<String, String> childEventArg) {
        IBBSharjahAnalysis analysis = BBSharjahAnalysis.getInstance().getAnalysis();
        if (analysis != null) {
            analysis.customEventsImmediateReportWithTime(eventCode, recordPage, isUseCurrentTimeSet, resumeStartTime, exitTime, childEventArg);
        }
    }
}
