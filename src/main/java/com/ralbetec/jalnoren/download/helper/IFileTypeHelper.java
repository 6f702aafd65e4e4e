package com.ralbetec.jalnoren.download.helper;

import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

/**
 * The rules of one file type: how its configs become downloads, and its cache.
 */
public interface IFileTypeHelper {
    String getFileType();

    void onLowSpace();

    void clearCache();

    int getMaxParallelRunningCount();

    boolean isAvailable(DownloadConfig config);

    void onDownloadInfoCreate(DownloadConfig config);

    String getKey(DownloadConfig config);

    String getUrl(DownloadConfig config);

    String getDownloadUrl(String url, DownloadConfig config);

    String getFilePath(DownloadConfig config);

    String getIconUrl(DownloadConfig config);

    String getIconPath(DownloadConfig config);

    int getPriority();

    /**
     * The listener of this type's downloads, or null.
     */
    IDownloadListener getDownloadListener();
}
