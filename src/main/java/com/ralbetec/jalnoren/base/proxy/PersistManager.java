package com.ralbetec.jalnoren.base.proxy;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.interfaces.PersistHandle;
import com.ralbetec.jalnoren.base.interfaces.SpStore;
import com.ralbetec.jalnoren.base.modules.PersistModuleContract;

/**
 * Creates the key-value stores through the persist implementation installed at start.
 */
public class PersistManager {
    private static PersistModuleContract persistManager;

    public static void setPersistManager(PersistModuleContract manager) {
        persistManager = manager;
    }

    /**
     * Null before a persist implementation is installed; the caller then falls back to plain
     * SharedPreferences. mmkv 1 asks for an MMKV store, 0 for SharedPreferences.
     */
    public static SpStore createSharePreference(String name, boolean ipc, int mmkv, String rootPath, boolean keepFileName) {
        if (persistManager == null) {
            return null;
        }
        PersistHandle handle = persistManager.createHandle(keepFileName ? name : getFileName(name), true, mmkv, rootPath);
        return handle instanceof SpStore ? (SpStore) handle : null;
    }

    /**
     * A store of another process than the main one gets the process suffix, so processes keep
     * their own files.
     */
    public static String getFileName(String name) {
        String process = BaseHelper.getProcessName();
        String pkg = BaseHelper.getPackageName();
        if (TextUtils.isEmpty(process) || TextUtils.equals(process, pkg) || !process.contains(":")) {
            return name;
        }
        return name + "_" + process.substring(process.indexOf(':') + 1);
    }
}
