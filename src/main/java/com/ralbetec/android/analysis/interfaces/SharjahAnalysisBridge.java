/*
 * Static bridge between callers and an IBBSharjahAnalysis for page lifecycle hooks and custom
 * event reports. The six lifecycle hooks only log a fixed message under the tag bb_sharjah and
 * never touch the analysis object. Each report method forwards its arguments in their order to one
 * of the customEventsReportWithReadInfo overloads, inserting a literal 0 just before
 * childEventArg. The report methods come in pairs: a numeric form taking readProgressFlag,
 * touchScreenTime and touchDirection, and a label form taking a String readProgress instead.
 * WithId adds pageID after eventCode, and WithPages replaces recordPage with a current and a
 * target PagePathDataEntry.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.base.util.Logger;

import java.util.Map;

public final class SharjahAnalysisBridge {
    /**
     * Ignores analysis and pageTag, so a null analysis is accepted; the other five hooks behave the
     * same.
     */
    public static void onPageEnd(IBBSharjahAnalysis analysis, String pageTag) {
        Logger.logFormat("bb_sharjah", "onPageEnd 空实现");
    }

    public static void onPageStart(IBBSharjahAnalysis analysis, String pageTag) {
        Logger.logFormat("bb_sharjah", "onPageStart 空实现");
    }

    public static void onPause(IBBSharjahAnalysis analysis, Context context) {
        Logger.logFormat("bb_sharjah", "onPause 空实现");
    }

    public static void onResume(IBBSharjahAnalysis analysis, Context context) {
        Logger.logFormat("bb_sharjah", "onResume 空实现");
    }

    public static void onStart(IBBSharjahAnalysis analysis, Context context) {
        Logger.logFormat("bb_sharjah", "onStart 空实现");
    }

    public static void onStop(IBBSharjahAnalysis analysis, Context context) {
        Logger.logFormat("bb_sharjah", "onStop 空实现");
    }

    /**
     * Always passes 0 in the slot before childEventArg, so callers can never set that value. A null analysis
     * throws NullPointerException.
     */
    public static void reportCustomEvents(IBBSharjahAnalysis analysis, String eventCode, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map childEventArg) {
        // The fixed 0 lands in slot 10 of the 11 delegate arguments, between scrollDistance and
        // childEventArg.
        analysis.customEventsReportWithReadInfo(eventCode, recordPage, isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, 0, childEventArg);
    }

    /**
     * The label form swaps the four trailing ints for readProgress and one int, keeping the fixed 0 before
     * childEventArg.
     */
    public static void reportCustomEvents(IBBSharjahAnalysis analysis, String eventCode, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, Map childEventArg) {
        // Here the fixed 0 is slot 8 of 9, again right after scrollDistance.
        analysis.customEventsReportWithReadInfo(eventCode, recordPage, isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, 0, childEventArg);
    }

    /**
     * Same as the flags form, with the extra int pageID placed right after eventCode.
     */
    public static void reportCustomEventsWithId(IBBSharjahAnalysis analysis, String eventCode, int pageID, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map childEventArg) {
        // With pageID added, the fixed 0 moves to slot 11 of 12.
        analysis.customEventsReportWithReadInfo(eventCode, pageID, recordPage, isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, 0, childEventArg);
    }

    /**
     * Label form of the pageID overload: ten delegate arguments, with readProgress and
     * scrollDistance ahead of the fixed 0 and recordPage still passed.
     */
    public static void reportCustomEventsWithId(IBBSharjahAnalysis analysis, String eventCode, int pageID, boolean recordPage, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, Map childEventArg) {
        analysis.customEventsReportWithReadInfo(eventCode, pageID, recordPage, isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, 0, childEventArg);
    }

    /**
     * Drops recordPage and passes currentPagePathData then targetPagePathData in its place; the
     * numeric read fields follow unchanged, giving 12 delegate arguments with 0 in slot 11.
     */
    public static void reportCustomEventsWithPages(IBBSharjahAnalysis analysis, String eventCode, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map childEventArg) {
        analysis.customEventsReportWithReadInfo(eventCode, currentPagePathData, targetPagePathData, isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, 0, childEventArg);
    }

    /**
     * Label form of the page-path overload: ten delegate arguments, readProgress after
     * resumeStartTime and the fixed 0 after scrollDistance.
     */
    public static void reportCustomEventsWithPages(IBBSharjahAnalysis analysis, String eventCode, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, Map childEventArg) {
        analysis.customEventsReportWithReadInfo(eventCode, currentPagePathData, targetPagePathData, isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, 0, childEventArg);
    }

    /**
     * Combines pageID after eventCode with the two page-path entries; unlike the other pairs, this
     * one lists its label form first, with 11 delegate arguments.
     */
    public static void reportCustomEventsWithIdAndPages(IBBSharjahAnalysis analysis, String eventCode, int pageID, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, String readProgress, int scrollDistance, Map childEventArg) {
        analysis.customEventsReportWithReadInfo(eventCode, pageID, currentPagePathData, targetPagePathData, isRecordRealTime, readSecond, resumeStartTime, readProgress, scrollDistance, 0, childEventArg);
    }

    /**
     * Widest variant: pageID, both page-path entries and all four numeric read fields, for 13
     * delegate arguments with the fixed 0 in slot 12.
     */
    public static void reportCustomEventsWithIdAndPages(IBBSharjahAnalysis analysis, String eventCode, int pageID, PagePathDataEntry currentPagePathData, PagePathDataEntry targetPagePathData, boolean isRecordRealTime, int readSecond, long resumeStartTime, int readProgressFlag, int touchScreenTime, int touchDirection, int scrollDistance, Map childEventArg) {
        analysis.customEventsReportWithReadInfo(eventCode, pageID, currentPagePathData, targetPagePathData, isRecordRealTime, readSecond, resumeStartTime, readProgressFlag, touchScreenTime, touchDirection, scrollDistance, 0, childEventArg);
    }
}
