/*
 * A singleton IFileTypeHelper that takes key, URL and path straight from the config and accepts
 * every config. It reports two parallel downloads and a priority of 1, and its low-space and cache
 * hooks do nothing.
 */
package com.ralbetec.jalnoren.download.helper;

import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

/**
 * The plain file type: key, URL and path come from the config as they are; it has no icons and
 * keeps no cache.
 */
public class DefaultDownloadHelper implements IFileTypeHelper {
    public static final String FILE_TYPE = "Default";
    /**
     * Created when the class loads, so getInstance returns the same helper without any locking.
     */
    private static final DefaultDownloadHelper INSTANCE = new DefaultDownloadHelper();

    public static DefaultDownloadHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFileType() {
        return FILE_TYPE;
    }

    @Override
    public void onLowSpace() {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public int getMaxParallelRunningCount() {
        return 2;
    }

    @Override
    public boolean isAvailable(DownloadConfig config) {
        // Every config is accepted, so createDownloadInfo is never turned down by this type's
        // check.
        return true;
    }

    @Override
    public void onDownloadInfoCreate(DownloadConfig config) {
    }

    @Override
    public String getKey(DownloadConfig config) {
        return config.getKey();
    }

    @Override
    public String getUrl(DownloadConfig config) {
        return config.getUrl();
    }

    @Override
    public String getDownloadUrl(String url, DownloadConfig config) {
        // Returns the URL unchanged, so downloadUrl equals url for this type.
        return url;
    }

    @Override
    public String getFilePath(DownloadConfig config) {
        return config.getFilePath();
    }

    @Override
    public String getIconUrl(DownloadConfig config) {
        return null;
    }

    @Override
    public String getIconPath(DownloadConfig config) {
        return null;
    }

    @Override
    public int getPriority() {
        // The type's own priority of 1, separate from the 0 that DownloadConfig.getPriority gives.
        return 1;
    }

    @Override
    public IDownloadListener getDownloadListener() {
        // No listener of its own: callers must allow for the null that the interface permits.
        return null;
    }
}
