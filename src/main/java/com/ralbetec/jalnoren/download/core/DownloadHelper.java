/*
 * Holds the log tag that the download listeners write their lines under.
 */
package com.ralbetec.jalnoren.download.core;

public class DownloadHelper {
    public static final String TAG = "BBDownload";
}
