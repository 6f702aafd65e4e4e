/*
 * Implements every IDownloadListener step as one debug line under DownloadHelper.TAG, each
 * carrying the download's key. No method changes state or calls back into the download code, so an
 * override that skips super only loses that step's log line.
 */
package com.ralbetec.jalnoren.download;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.download.core.DownloadHelper;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

/**
 * A download listener that logs each step; callers override the steps they act on.
 */
public class DownloadManagerImpl implements IDownloadListener {
    @Override
    public void onStart(BaseDownloadTask task, DownloadInfo downloadInfo) {
        // The key is what ties the lines of one download together in the log.
        LogUtil.d(DownloadHelper.TAG, "onStart", downloadInfo.getKey());
    }

    @Override
    public void onPending(BaseDownloadTask task, DownloadInfo downloadInfo) {
        LogUtil.d(DownloadHelper.TAG, "onPending", downloadInfo.getKey());
    }

    @Override
    public void onProgress(BaseDownloadTask task, DownloadInfo downloadInfo) {
        LogUtil.d(DownloadHelper.TAG, "onProgress", downloadInfo.getKey());
    }

    @Override
    public void onPaused(BaseDownloadTask task, DownloadInfo downloadInfo) {
        LogUtil.d(DownloadHelper.TAG, "onPaused", downloadInfo.getKey());
    }

    @Override
    public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
        // Only completion adds the file path, so the log shows where the finished file was
        // written.
        LogUtil.d(DownloadHelper.TAG, "onCompleted", downloadInfo.getKey(), downloadInfo.getFilePath());
    }

    @Override
    public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int errorCode, String errorMsg) {
        // When no HTTP response was received, DownloadManager passes -1 as errorCode.
        LogUtil.d(DownloadHelper.TAG, "onFailed", downloadInfo.getKey(), errorCode, errorMsg);
    }
}
