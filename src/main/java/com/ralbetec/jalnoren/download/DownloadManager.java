/*
 * Turns a DownloadConfig into a DownloadInfo through FileTypeManager, registers it, and hands a
 * Task to ThreadManager.runIO. The Task fetches the URL with the shared OkHttp client and copies
 * the body to disk. At every step it tells the type's listener before the caller's. The info is
 * removed from FileTypeManager before either listener hears the end.
 */
package com.ralbetec.jalnoren.download;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.core.FileTypeManager;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Starts downloads on the IO threads through the file types of FileTypeManager (a config its type
 * refuses, or a key already waiting or running, starts nothing). The type's listener and the
 * caller's hear the start and the end; the file is written beside its target as ".tmp" and moved
 * into place when complete.
 */
public class DownloadManager {
    /**
     * One client serves every Task, so all downloads share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void download(DownloadConfig config, IDownloadListener listener) {
        FileTypeManager types = FileTypeManager.getInstance();
        DownloadInfo info = types.createDownloadInfo(config);
        // A null info or a refused addPending ends the call before any listener is told.
        if (info == null || !types.addPending(info)) {
            return;
        }
        types.addDownloading(info);
        ThreadManager.runIO(new Task(info, listener));
    }

    private static final class Task extends BaseDownloadTask implements Runnable {
        private final DownloadInfo info;
        private final IDownloadListener listener;

        Task(DownloadInfo info, IDownloadListener listener) {
            this.info = info;
            this.listener = listener;
        }

        @Override
        public void run() {
            IDownloadListener types = FileTypeManager.getInstance().getDownloadListener();
            types.onStart(this, info);
            listener.onStart(this, info);
            File target = new File(info.getFilePath());
            File tmp = new File(target.getPath() + ".tmp");
            // Stays -1 when the call throws before a response arrives, as an unknown host does.
            int code = -1;
            String message;
            try (Response response = client.newCall(new Request.Builder().url(info.getDownloadUrl()).build()).execute()) {
                code = response.code();
                message = response.message();
                // A non-2xx status such as 404 skips the write and falls through to onFailed with
                // that code and the response's reason.
                if (response.isSuccessful() && response.body() != null) {
                    target.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream()) {
                        // The target is not touched until the whole body is in the temp file.
                        Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    FileTypeManager.getInstance().removeDownloadInfo(info.getKey());
                    types.onCompleted(this, info);
                    listener.onCompleted(this, info);
                    return;
                }
            } catch (IOException | RuntimeException e) {
                // A failure after the response, such as a broken copy, keeps the HTTP code but
                // reports the exception text as the message.
                message = String.valueOf(e);
            }
            // Every failure path comes here and drops any partial temp file before the listeners
            // are told.
            tmp.delete();
            FileTypeManager.getInstance().removeDownloadInfo(info.getKey());
            types.onFailed(this, info, code, message);
            listener.onFailed(this, info, code, message);
        }
    }
}
