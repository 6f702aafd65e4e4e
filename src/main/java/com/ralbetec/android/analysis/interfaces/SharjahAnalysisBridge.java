package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.base.util.Logger;

import java.util.Map;

/**
 * Page and lifecycle hooks here only log under "bb_sharjah"; only the report methods reach
 * analysis.
 */
public final class SharjahAnalysisBridge {
    /**
     * Ignores analysis and str, so a null analysis is accepted; the other five hooks behave the
     * same.
     */
    public static void onPageEnd(IBBSharjahAnalysis analysis, String str) {
        Logger.logFormat("bb_sharjah", "onPageEnd 空实现");
    }

    public static void onPageStart(IBBSharjahAnalysis analysis, String str) {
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
     * Always passes 0 in the slot before map, so callers can never set that value. A null analysis
     * throws NullPointerException.
     */
    public static void reportCustomEvents(IBBSharjahAnalysis analysis, String str, boolean z, boolean z2, int i, long j, int i2, int i3, int i4, int i5, Map map) {
        analysis.customEventsReportWithReadInfo(str, z, z2, i, j, i2, i3, i4, i5, 0, map);
    }

    /**
     * The label form swaps the four trailing ints for str2 and one int, keeping the fixed 0 before
     * map.
     */
    public static void reportCustomEvents(IBBSharjahAnalysis analysis, String str, boolean z, boolean z2, int i, long j, String str2, int i2, Map map) {
        analysis.customEventsReportWithReadInfo(str, z, z2, i, j, str2, i2, 0, map);
    }

    /**
     * Same as the flags form, with the extra int i placed right after str.
     */
    public static void reportCustomEventsWithId(IBBSharjahAnalysis analysis, String str, int i, boolean z, boolean z2, int i2, long j, int i3, int i4, int i5, int i6, Map map) {
        analysis.customEventsReportWithReadInfo(str, i, z, z2, i2, j, i3, i4, i5, i6, 0, map);
    }

    public static void reportCustomEventsWithId(IBBSharjahAnalysis analysis, String str, int i, boolean z, boolean z2, int i2, long j, String str2, int i3, Map map) {
        analysis.customEventsReportWithReadInfo(str, i, z, z2, i2, j, str2, i3, 0, map);
    }

    /**
     * The page forms pass both PagePathDataEntry values through in order and take one boolean
     * instead of two.
     */
    public static void reportCustomEventsWithPages(IBBSharjahAnalysis analysis, String str, PagePathDataEntry pagePathDataEntry, PagePathDataEntry pagePathDataEntry2, boolean z, int i, long j, int i2, int i3, int i4, int i5, Map map) {
        analysis.customEventsReportWithReadInfo(str, pagePathDataEntry, pagePathDataEntry2, z, i, j, i2, i3, i4, i5, 0, map);
    }

    public static void reportCustomEventsWithPages(IBBSharjahAnalysis analysis, String str, PagePathDataEntry pagePathDataEntry, PagePathDataEntry pagePathDataEntry2, boolean z, int i, long j, String str2, int i2, Map map) {
        analysis.customEventsReportWithReadInfo(str, pagePathDataEntry, pagePathDataEntry2, z, i, j, str2, i2, 0, map);
    }

    public static void reportCustomEventsWithIdAndPages(IBBSharjahAnalysis analysis, String str, int i, PagePathDataEntry pagePathDataEntry, PagePathDataEntry pagePathDataEntry2, boolean z, int i2, long j, String str2, int i3, Map map) {
        analysis.customEventsReportWithReadInfo(str, i, pagePathDataEntry, pagePathDataEntry2, z, i2, j, str2, i3, 0, map);
    }

    public static void reportCustomEventsWithIdAndPages(IBBSharjahAnalysis analysis, String str, int i, PagePathDataEntry pagePathDataEntry, PagePathDataEntry pagePathDataEntry2, boolean z, int i2, long j, int i3, int i4, int i5, int i6, Map map) {
        analysis.customEventsReportWithReadInfo(str, i, pagePathDataEntry, pagePathDataEntry2, z, i2, j, i3, i4, i5, i6, 0, map);
    }
}
