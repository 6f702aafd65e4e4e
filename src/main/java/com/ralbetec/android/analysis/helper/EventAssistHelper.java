/*
 * Follows the same lookup-and-forward pattern as BaseSharjahAssistHelper, but each event carries a
 * current and a target PagePathDataEntry instead of a recordPage flag. The SDK is read from
 * BBSharjahAnalysis at each call, so nothing is buffered before initModule. Null page paths are
 * handed on as they are.
 */
package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;

import java.util.Map;

/**
 * Static calls into the started Sharjah SDK: events with a page path (current page, target
 * page). Before its start they are dropped.
 */
public class EventAssistHelper {
    /**
     * current is the page the event happens on and target the page it leads to. Both go to the SDK
     * untouched.
     */
    public static void customEventsReport(String eventCode, PagePathDataEntry current, PagePathDataEntry target, Map<String, String> childEventArg) {
        IBBSharjahAnalysis analysis = BBSharjahAnalysis.getInstance().getAnalysis();
        if (analysis != null) {
            analysis.customEventsReport(eventCode, current, target, childEventArg);
        }
    }

    /**
     * Same arguments as customEventsReport, but sent through the SDK's immediate path.
     */
    public static void customEventsImmediateReport(String eventCode, PagePathDataEntry current, PagePathDataEntry target, Map<String, String> childEventArg) {
        IBBSharjahAnalysis analysis = BBSharjahAnalysis.getInstance().getAnalysis();
        if (analysis != null) {
            analysis.customEventsImmediateReport(eventCode, current, target, childEventArg);
        }
    }

    /**
     * The time arguments pass through unchanged, as in BaseSharjahAssistHelper.
     */
    public static void customEventsReportWithTime(String eventCode, PagePathDataEntry current, PagePathDataEntry target, boolean isUseCurrentTimeSet, long resumeStartTime, int exitTime, Map<String, String> childEventArg) {
        IBBSharjahAnalysis analysis = BBSharjahAnalysis.getInstance().getAnalysis();
        if (analysis != null) {
            analysis.customEventsReportWithTime(eventCode, current, target, isUseCurrentTimeSet, resumeStartTime, exitTime, childEventArg);
        }
    }

    /**
     * Combines the immediate path with caller-supplied times, plus both page paths.
     */
    public static void customEventsImmediateReportWithTime(String eventCode, PagePathDataEntry current, PagePathDataEntry target, boolean isUseCurrentTimeSet, long resumeStartTime, int exitTime, Map<String, String> childEventArg) {
        IBBSharjahAnalysis analysis = BBSharjahAnalysis.getInstance().getAnalysis();
        if (analysis != null) {
            analysis.customEventsImmediateReportWithTime(eventCode, current, target, isUseCurrentTimeSet, resumeStartTime, exitTime, childEventArg);
        }
    }
}
