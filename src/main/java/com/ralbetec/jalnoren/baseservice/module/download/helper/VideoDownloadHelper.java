package com.ralbetec.jalnoren.baseservice.module.download.helper;

import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.core.DownloadConfig;

import java.io.File;

/**
 * Downloads of videos (file type "video").
 */
public class VideoDownloadHelper {
    public static final String TYPE = "video";

    public static DownloadConfig createDownloadConfig(String url, String filePath) {
        return new DownloadConfig(TYPE, url, filePath);
    }

    public static boolean isDownloadOrDownloaded(String url, String filePath) {
        return DownloadManager.isDownloading(url) || new File(filePath).isFile();
    }
}
