package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

/**
 * The end of a download, on the download's thread.
 */
public interface IDownloadListener {
    void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo);

    /**
     * code: the HTTP status, or -1 when no answer came.
     */
    void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int code, String message);
}
