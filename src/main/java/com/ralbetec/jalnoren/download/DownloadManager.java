package com.ralbetec.jalnoren.download;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts downloads on the IO threads; a url already downloading is not started again.
 */
public class DownloadManager {
    private static final Set<String> running = ConcurrentHashMap.newKeySet();

    public static void download(DownloadConfig config, IDownloadListener listener) {
        if (!running.add(config.getUrl())) {
            return;
        }
        DownloadInfo info = new DownloadInfo();
        info.setUrl(config.getUrl());
        info.setFilePath(config.getFilePath());
        ThreadManager.runIO(new BaseDownloadTask(info, new IDownloadListener() {
            @Override
            public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
                running.remove(downloadInfo.getUrl());
                listener.onCompleted(task, downloadInfo);
            }

            @Override
            public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int code, String message) {
                running.remove(downloadInfo.getUrl());
                listener.onFailed(task, downloadInfo, code, message);
            }
        }));
    }

    public static boolean isDownloading(String url) {
        return running.contains(url);
    }
}
