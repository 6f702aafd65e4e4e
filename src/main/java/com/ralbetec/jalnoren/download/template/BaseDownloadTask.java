package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the url to a ".tmp" file beside the target and moves it into place when complete.
 */
public class BaseDownloadTask implements Runnable {
    private static final OkHttpClient client = new OkHttpClient();
    private final DownloadInfo downloadInfo;
    private final IDownloadListener listener;

    public BaseDownloadTask(DownloadInfo downloadInfo, IDownloadListener listener) {
        this.downloadInfo = downloadInfo;
        this.listener = listener;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    @Override
    public void run() {
        File target = new File(downloadInfo.getFilePath());
        File tmp = new File(target.getPath() + ".tmp");
        try (Response response = client.newCall(new Request.Builder().url(downloadInfo.getUrl()).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                listener.onFailed(this, downloadInfo, response.code(), response.message());
                return;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream()) {
                Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException e) {
            tmp.delete();
            listener.onFailed(this, downloadInfo, -1, String.valueOf(e));
            return;
        }
        listener.onCompleted(this, downloadInfo);
    }
}
