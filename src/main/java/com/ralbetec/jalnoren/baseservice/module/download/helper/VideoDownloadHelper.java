package com.ralbetec.jalnoren.baseservice.module.download.helper;

import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.FileTypeManager;
import com.ralbetec.jalnoren.download.helper.DefaultDownloadHelper;

import java.io.File;

/**
 * Downloads of videos: plain files keyed by their url.
 */
public class VideoDownloadHelper {

    public static DownloadConfig createDownloadConfig(String url, String filePath) {
        return new DownloadConfig(DefaultDownloadHelper.FILE_TYPE, url, url, filePath);
    }

    /**
     * True when the file is there, or its download waits to start (a running one isn't started
     * twice by DownloadManager).
     */
    public static boolean isDownloadOrDownloaded(String url, String filePath) {
        return new File(filePath).isFile() || FileTypeManager.getInstance().isPending(url);
    }
}
