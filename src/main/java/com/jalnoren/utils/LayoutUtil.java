package com.jalnoren.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.StringUtil;
import com.superdo.magina.autolayout.AutoLayout;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Layout sizes in design units, and downloaded layout resources (hot-update images).
 */
public class LayoutUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public interface DownloadCallback {
        void onResult(String path);
    }

    /**
     * Sets the view's size, given in design units.
     */
    public static void fitViewSize(View view, float width, float height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(0, 0);
        }
        lp.width = AutoLayout.toPx(width);
        lp.height = AutoLayout.toPx(height);
        view.setLayoutParams(lp);
    }

    /**
     * Fetches url once into the files folder "layout/<id>/<file name>" and hands the path to the
     * callback on the main thread; a file already there is not fetched again. The callback gets
     * the path also when the download fails, so it checks the file (BBFileUtil.checkFile).
     */
    public static void downloadResource(String id, String url, String tag, DownloadCallback callback) {
        File file = new File(BaseHelper.getFilesPath(), "layout" + File.separator + id + File.separator + StringUtil.getFileName(url));
        String path = file.getAbsolutePath();
        if (TextUtils.isEmpty(url) || BBFileUtil.checkFile(path)) {
            callback.onResult(path);
            return;
        }
        ThreadManager.runIO(() -> {
            try {
                file.getParentFile().mkdirs();
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IllegalStateException("HTTP " + response.code());
                    }
                    try (InputStream in = response.body().byteStream()) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(tag, "download " + url + " failed: " + e);
                file.delete();
            }
            HandlerUtil.runOnUiThread(() -> callback.onResult(path));
        });
    }
}
