package com.ralbetec.android.util;

/**
 * Time windows of the config entries, in milliseconds.
 */
public class TimeUtils {
    /**
     * True when now lies inside [start, end]; a bound of 0 leaves that side open.
     */
    public static boolean compareTimeCurrentStamp(long start, long end) {
        long now = System.currentTimeMillis();
        return (start == 0 || now >= start) && (end == 0 || now <= end);
    }
}
