/*
 * Holds process-wide persistence settings as static state: flags, cache switch, allowed-key list,
 * base and MMKV root directories, and the PersistDelegate that writes forward to. putString,
 * putValue and removeValue do nothing until setPersistStore supplies a delegate, and they print
 * any Throwable instead of rethrowing it. initMmkv initializes the MMKV library behind a
 * ReentrantLock and sets mmkvInitialized after a successful run, so later calls skip the work.
 * Context, process name and package name come from BaseHelper.
 */
package com.ralbetec.jalnoren.persist.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.PersistManager;
import com.ralbetec.jalnoren.persist.core.interfaces.PersistDelegate;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 持久化配置类
 */
public class PersistConfig {
    public static final String TAG = "PersistManager";

    private static PersistDelegate persistStore;
    private static ReentrantLock initLock = new ReentrantLock();
    private static boolean mmkvInitialized = false;
    /**
     * CopyOnWriteArrayList lets addAllowedKey and isInAllowedList run on different threads without
     * extra locking; duplicate keys are kept.
     */
    private static List<String> allowedKeys = new CopyOnWriteArrayList<>();
    private static boolean cacheEnabled = false;
    /**
     * Set from the appDebug argument of setFlags and read only through getPrimaryFlag.
     */
    private static boolean primaryFlag = false;
    /**
     * Defaults to true until setFlags overwrites it.
     */
    private static boolean persistEnabled = true;

    private static String baseDirectory;
    /**
     * PersistModuleForPlatform uses this as its starting root path.
     */
    public static final String DEFAULT_ROOT = "DEFAULT";

    /**
     * 设置基础目录
     * @param rootPath 根目录路径
     */
    public static void setBaseDirectory(String rootPath) {
        baseDirectory = rootPath;
    }

    /**
     * The first use of PersistProvider.INSTANCE loads PersistProvider, whose constructor touches
     * SpPersistFactory.persistCache.
     */
    public static void installPersistManager() {
        PersistManager.setPersistManager(PersistProvider.INSTANCE);
    }

    /**
     * 获取基础目录
     * @return 根目录路径
     */
    public static String getBaseDirectory() {
        return baseDirectory;
    }

    /**
     * 检查键是否在允许列表中
     * @param key 要检查的键
     * @return 键在允许列表中返回true
     */
    public static boolean isInAllowedList(String key) {
        // A key that was never added, including null, reads as not allowed, and so does any
        // exception.
        try {
            return allowedKeys.contains(key);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isMainOrGraftProcess() {
        return BaseHelper.isMainOrGraftProcess();
    }

    /**
     * 存储字符串值
     * @param key 键
     * @param value 值
     */
    public static void putString(String key, String value) {
        // Writes are dropped while persistStore is null, so setPersistStore must run before any
        // data is expected to persist.
        try {
            if (persistStore != null) {
                persistStore.putString(key, value);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 获取持久化根目录
     * @return 根目录路径
     */
    public static String getPersistRoot() {
        // Uses the package name from BaseHelper as the persist root.
        return BaseHelper.getPackageName();
    }

    /**
     * 存储值
     * @param persistName 持久化名称
     * @param key 键
     * @param value 值
     */
    public static void putValue(String persistName, String key, Object value) {
        try {
            if (persistStore != null) {
                persistStore.putValue(persistName, key, value);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void removeValue(String storeName, String key) {
        try {
            if (persistStore != null) {
                persistStore.removeValue(storeName, key);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 检查持久化功能是否启用
     * @return 启用返回true
     */
    public static boolean isPersistEnabled() {
        return persistEnabled;
    }

    /**
     * 获取私有目录
     * @return 进程名称
     */
    public static String getProcessName() {
        return BaseHelper.getProcessName();
    }

    /**
     * 添加允许的键
     * @param key 要添加的键
     */
    public static void addAllowedKey(String key) {
        allowedKeys.add(key);
    }

    /**
     * 设置标志位
     * @param appDebug 主标志
     * @param enablePersist 次标志
     */
    public static void setFlags(boolean appDebug, boolean enablePersist) {
        // Only enablePersist feeds isPersistEnabled; appDebug is kept for getPrimaryFlag.
        primaryFlag = appDebug;
        persistEnabled = enablePersist;
    }

    /**
     * 设置缓存启用状态
     * @param enabled 要启用则为true
     */
    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    /**
     * 获取当前上下文
     * @return 当前上下文
     */
    public static Context getContext() {
        return BaseHelper.getContext();
    }

    /**
     * 设置MMKV根目录
     * @param path 根目录路径
     */
    public static void setMmkvRootDir(String path) {
        // Read only by initMmkv, and only when MMKV reports no root dir yet.
        mmkvRootDir = path;
    }

    /**
     * 设置持久化存储实现
     * @param persistStore 持久化存储实现
     */
    public static void setPersistStore(PersistDelegate persistStore) {
        PersistConfig.persistStore = persistStore;
    }

    /**
     * 获取主标志位
     * @return 获取主标志位
     */
    public static boolean getPrimaryFlag() {
        return primaryFlag;
    }

    /**
     * 检查缓存功能是否启用
     * @return 启用返回true
     */
    public static boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * 存储的MMKV根目录
     */
    private static String mmkvRootDir = null;

    /**
     * 记录错误日志
     * @param message 错误消息
     * @param params 日志参数
     */
    public static void logError(String message, Object... params) {
        // With LOG_DISABLED true, as PersistFlags sets it, nothing is logged.
        if (!PersistFlags.LOG_DISABLED) {
            LogUtil.e(message, params);
        }
    }

    /**
     * 获取MMKV根目录
     * @return MMKV根目录
     */
    public static String getMmkvRootDir() {
        return mmkvRootDir;
    }

    /**
     * 初始化MMKV
     * 提供线程安全的实现
     */
    public static void initMmkv() {
        // The unlocked check lets calls after a successful initialization return at once. The flag
        // is checked again after locking, so concurrent first callers initialize once.
        if (!mmkvInitialized) {
            try {
                if (initLock == null) {
                    initLock = new ReentrantLock();
                }

                initLock.lock();
                if (!mmkvInitialized) {
                    // A non-empty getRootDir result skips initialization and keeps that path.
                    String path = MMKV.getRootDir();

                    if (TextUtils.isEmpty(path)) {
                        if (TextUtils.isEmpty(PersistConfig.mmkvRootDir)) {
                            path = MMKV.initialize(BaseHelper.getContext());
                        } else {
                            path = MMKV.initialize(BaseHelper.getContext(), PersistConfig.mmkvRootDir);
                        }
                    }

                    LogUtil.initialize().log("mmkv root: " + path);
                    mmkvInitialized = true;
                }
            } catch (Throwable e) {
                // A failure is logged and leaves mmkvInitialized false, so the next call tries
                // again.
                LogUtil.initialize().log("mmkv 初始化失败: " + e.getMessage());
            } finally {
                // Guards the unlock because a Throwable raised before lock() would otherwise make
                // unlock throw IllegalMonitorStateException.
                if (initLock.isHeldByCurrentThread()) {
                    initLock.unlock();
                }
            }
        }
    }
}
