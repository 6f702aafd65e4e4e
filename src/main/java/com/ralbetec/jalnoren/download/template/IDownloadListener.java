/*
 * Callbacks for the stages of one download, each given the task and its info. onFailed also
 * carries an error code and message.
 */
package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

public interface IDownloadListener {
    void onStart(BaseDownloadTask task, DownloadInfo downloadInfo);

    void onPending(BaseDownloadTask task, DownloadInfo downloadInfo);

    void onProgress(BaseDownloadTask task, DownloadInfo downloadInfo);

    void onPaused(BaseDownloadTask task, DownloadInfo downloadInfo);

    void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo);

    void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int errorCode, String errorMsg);
}
