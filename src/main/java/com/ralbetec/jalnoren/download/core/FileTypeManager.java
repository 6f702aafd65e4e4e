/*
 * Keeps one FileTypeHelper per file-type string and routes download work to it. createDownloadInfo
 * validates a DownloadConfig through its type's helper and builds a numbered DownloadInfo, and
 * addPending and addDownloading hand that info to the same type's helper. The IDownloadListener
 * callbacks forward each event to the listener of the helper matching the info's type. isPending,
 * hasPendingInfo, onLowSpace, clearCache and removeDownloadInfo walk every registered helper. The
 * map filled by addFileType is the state all these paths share, and the constructor seeds it with
 * DefaultDownloadHelper.
 */
package com.ralbetec.jalnoren.download.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;
import com.ralbetec.jalnoren.download.helper.DefaultDownloadHelper;
import com.ralbetec.jalnoren.download.helper.FileTypeHelper;
import com.ralbetec.jalnoren.download.helper.IFileTypeHelper;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

import java.util.HashMap;
import java.util.Map;

public class FileTypeManager implements IDownloadListener {

    /**
     * Returned by getInstance, but the constructor is public, so other instances with their own
     * maps can also be created.
     */
    private static FileTypeManager INSTANCE = new FileTypeManager();
    /**
     * Keyed by IFileTypeHelper.getFileType(), and each value wraps the helper that registered that
     * key.
     */
    final Map<String, FileTypeHelper> mFileTypeHelperMap = new HashMap<>();

    public static FileTypeManager getInstance() {
        return INSTANCE;
    }

    public interface ListFileTypeCallback {
        /**
         * 遍历每个类型
         * @param fileTypeHelper 文件类型帮助类
         */
        void onCallback(FileTypeHelper fileTypeHelper);
    }

    public FileTypeManager() {
        // Registered first, so a later addFileType call can never replace the default helper's
        // file type.
        addFileType(DefaultDownloadHelper.getInstance());
    }

    public void init() {

    }

    public void addFileType(IFileTypeHelper helper) {
        // The first registration for a type wins: a null helper or a helper whose type is already
        // present is ignored without notice.
        if (helper != null && !mFileTypeHelperMap.containsKey(helper.getFileType())) {
            mFileTypeHelperMap.put(helper.getFileType(), new FileTypeHelper(helper));
        }
    }

    public FileTypeHelper getHelper(String type) {
        return mFileTypeHelperMap.get(type);
    }

    public boolean isFileTypeAvailable(String fileType) {
        // Null or empty types return false without touching the map.
        if (TextUtils.isEmpty(fileType)) {
            return false;
        }
        return mFileTypeHelperMap.containsKey(fileType);
    }

    public IDownloadListener getDownloadListener() {
        return this;
    }

    public void onLowSpace() {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper fileTypeHelper) {
                if (fileTypeHelper != null) {
                    fileTypeHelper.getHelper().onLowSpace();
                }
            }
        });
    }

    public void clearCache() {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper fileTypeHelper) {
                if (fileTypeHelper != null) {
                    fileTypeHelper.getHelper().clearCache();
                }
            }
        });
    }

    public int getMaxParallelRunningCount() {
        int maxRunning = 0;
        // The total is the sum of each type's limit, so helpers reporting 3 and 2 give 5. A
        // negative sum, such as -1 plus 0, is clamped to 0.
        if (mFileTypeHelperMap == null || mFileTypeHelperMap.size() == 0) {
            return 0;
        }
        for (FileTypeHelper helper : mFileTypeHelperMap.values()) {
            maxRunning += helper.getHelper().getMaxParallelRunningCount();
        }
        if (maxRunning < 0) {
            maxRunning = 0;
        }
        return maxRunning;
    }

    public void removeDownloadInfo(final String key) {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper fileTypeHelper) {
                if (fileTypeHelper != null) {
                    // The key is offered to every type, because a key alone does not say which
                    // type holds it.
                    fileTypeHelper.remove(key);
                }
            }
        });
    }

    public boolean isPending(String key) {
        // An empty key returns false at once; otherwise the method returns true as soon as any
        // type's helper reports the key pending.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        for (FileTypeHelper helper : mFileTypeHelperMap.values()) {
            if (helper != null && helper.isPending(key)) {
                return true;
            }
        }

        return false;
    }

    public boolean hasPendingInfo() {
        for (FileTypeHelper helper : mFileTypeHelperMap.values()) {
            if (helper.hasPendingInfo()) {
                return true;
            }
        }
        return false;
    }

    public boolean addPending(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }
        // Routed by the info's type, so an unregistered type returns false instead of queuing the
        // info.
        FileTypeHelper helper = getHelper(downloadInfo.getType());
        if (helper != null) {
            return helper.addPending(downloadInfo);
        }
        return false;
    }

    public void addDownloading(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        FileTypeHelper helper = getHelper(downloadInfo.getType());
        if (helper != null) {
            helper.addDownloading(downloadInfo.getKey());
        }
    }

    public DownloadInfo createDownloadInfo(DownloadConfig downloadConfig) {
        if (downloadConfig == null) {
            return null;
        }
        FileTypeHelper helper = getHelper(downloadConfig.getType());
        // Unknown types and configs the helper reports unavailable both fall through to the
        // unsupported-type log at the end.
        if (helper != null && helper.getHelper().isAvailable(downloadConfig)) {
            // Called before the key, URL and path checks, so it runs even when one of them later
            // rejects the config.
            helper.getHelper().onDownloadInfoCreate(downloadConfig);
            String key = helper.getHelper().getKey(downloadConfig);
            if (TextUtils.isEmpty(key)) {
                if (BaseHelper.isDebugMode()) {
                    LogUtil.addTags("Json").build().d(DownloadHelper.TAG, "下载失败", "Key 为空", downloadConfig);
                }
                return null;
            }
            String url = helper.getHelper().getUrl(downloadConfig);
            if (TextUtils.isEmpty(url)) {
                if (BaseHelper.isDebugMode()) {
                    LogUtil.addTags("Json").build().d(DownloadHelper.TAG, "下载失败", "下载地址 为空", downloadConfig);
                }
                return null;
            }
            String realUrl = helper.getHelper().getDownloadUrl(url, downloadConfig);
            if (TextUtils.isEmpty(realUrl) || (!realUrl.startsWith("http://") && !realUrl.startsWith("https://"))) {
                if (BaseHelper.isDebugMode()) {
                    LogUtil.addTags("Json").build().d(DownloadHelper.TAG, "下载失败", "下载地址不合法", downloadConfig);
                }
                return null;
            }
            String path = helper.getHelper().getFilePath(downloadConfig);
            String icon = helper.getHelper().getIconUrl(downloadConfig);
            String iconPath = helper.getHelper().getIconPath(downloadConfig);
            // The icon URL and icon path are read above but not validated; only the save path must
            // be non-empty.
            if (TextUtils.isEmpty(path)) {
                if (BaseHelper.isDebugMode()) {
                    LogUtil.addTags("Json").build().d(DownloadHelper.TAG, "下载失败", "保存路径 为空", downloadConfig);
                }
                return null;
            }
            DownloadInfo downloadInfo = new DownloadInfo();
            // IDs come from a counter kept through DefaultSpUtil: with nothing stored the first
            // info gets 1, then 2, and so on. The counter advances only for configs that passed
            // every check above.
            int id = DefaultSpUtil.getInstance().getInt("BB_Download_ID", 0) + 1;
            DefaultSpUtil.getInstance().putInt("BB_Download_ID", id);
            downloadInfo.setId(id);
            downloadInfo.setKey(key);
            downloadInfo.setType(downloadConfig.getType());
            downloadInfo.setUrl(url);
            downloadInfo.setDownloadUrl(realUrl);
            downloadInfo.setFilePath(path);
            downloadInfo.setIcon(icon);
            downloadInfo.setIconPath(iconPath);
            downloadInfo.setExtraInfoStr(downloadConfig.getExtraInfoStr());
            // A config priority of 0 takes the type's default, so config 0 with a helper default
            // of 5 gives 5, while config 3 stays 3.
            downloadInfo.setPriority(downloadConfig.getPriority() == 0 ?
                    helper.getHelper().getPriority() :
                    downloadConfig.getPriority());
            return downloadInfo;
        }
        if (BaseHelper.isDebugMode()) {
            LogUtil.addTags("Json").build().d(DownloadHelper.TAG, "下载失败", "不支持该下载类型:" + downloadConfig.getType());
        }
        return null;
    }

    public final void listFileType(ListFileTypeCallback callback) {
        // Helpers are visited in HashMap iteration order, which is unspecified, so callbacks must
        // not rely on type order.
        for (FileTypeHelper fileTypeHelper : mFileTypeHelperMap.values()) {
            callback.onCallback(fileTypeHelper);
        }
    }

    @Override
    public void onStart(BaseDownloadTask task, final DownloadInfo downloadInfo) {
        // Every listener event is dispatched the same way: the info's type selects the helper, and
        // the event is dropped if the type is unregistered or its helper has no listener.
        FileTypeHelper helper = getHelper(downloadInfo.getType());
        if (helper != null && helper.getDownloadListener() != null) {
            helper.getDownloadListener().onStart(task, downloadInfo);
        }
    }

    @Override
    public void onPending(BaseDownloadTask task, DownloadInfo downloadInfo) {
        FileTypeHelper helper = getHelper(downloadInfo.getType());
        if (helper != null && helper.getDownloadListener() != null) {
            helper.getDownloadListener().onPending(task, downloadInfo);
        }
    }

    @Override
    public void onProgress(BaseDownloadTask task, DownloadInfo downloadInfo) {
        FileTypeHelper helper = getHelper(downloadInfo.getType());
        if (helper != null && helper.getDownloadListener() != null) {
            helper.getDownloadListener().onProgress(task, downloadInfo);
        }
    }

    @Override
    public void onPaused(BaseDownloadTask task, DownloadInfo downloadInfo) {
        FileTypeHelper helper = getHelper(downloadInfo.getType());
        if (helper != null && helper.getDownloadListener() != null) {
            helper.getDownloadListener().onPaused(task, downloadInfo);
        }
    }

    @Override
    public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
        FileTypeHelper helper = getHelper(downloadInfo.getType());
        if (helper != null && helper.getDownloadListener() != null) {
            helper.getDownloadListener().onCompleted(task, downloadInfo);
        }
    }

    @Override
    public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int errorCode,
                         String errorMsg) {
        FileTypeHelper helper = getHelper(downloadInfo.getType());
        if (helper != null && helper.getDownloadListener() != null) {
            helper.getDownloadListener().onFailed(task, downloadInfo, errorCode, errorMsg);
        }
    }
}
