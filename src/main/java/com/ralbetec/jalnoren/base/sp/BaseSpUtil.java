/*
 * Base class for named key-value stores: each public SpStore method forwards to a backing SpStore
 * that is built on first use from the subclass's hooks (name, IPC support, MMKV choice, root path
 * and file-name flag). If PersistManager returns null, a SharedPreferences-backed NativeSpUtil
 * with the same name is used in its place. Subclasses must supply getSpName and may override the
 * other protected hooks. The creation hooks are read only when the backing store is built, while
 * forceUseCommit is checked on every call.
 */
package com.ralbetec.jalnoren.base.sp;

import com.ralbetec.jalnoren.base.interfaces.SpStore;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.PersistManager;

import java.util.List;

public abstract class BaseSpUtil implements SpStore {

    /**
     * Volatile so that the unlocked null test in getSharePreference sees a store that another
     * thread has fully assigned.
     */
    volatile SpStore sharePreference;

    /**
     *
     * @return Sp名
     */
    protected abstract String getSpName();

    /**
     * Double-checked lazy creation. The lock is BaseSpUtil.class, which every subclass shares, so
     * the first creation of two different stores is serialized even though each instance keeps its
     * own field.
     */
    private SpStore getSharePreference() {
        if (sharePreference == null) {
            synchronized (BaseSpUtil.class) {
                if (sharePreference != null) {
                    return sharePreference;
                }
                // The MMKV choice is passed as the int 1 or 0, not as a boolean.
                sharePreference = PersistManager.createSharePreference(getSpName(),
                        supportIPC(),
                        userMMKV() ? 1 : 0,
                        getMMKVRootPath(),
                        keepFileName());
                if (sharePreference == null) {
                    LogUtil.printBorder().error("BaseSpUtil", "Sp获取异常，使用默认Sp进行替换");
                    sharePreference = new NativeSpUtil(getSpName());
                }
            }
        }
        // When forceUseCommit is true, every access is routed through useCommit() on the backing
        // store. For NativeSpUtil, this switches all later writes from apply to commit and returns
        // the same object.
        if (forceUseCommit() && sharePreference != null) {
            return sharePreference.useCommit();
        }
        return sharePreference;
    }

    protected boolean keepFileName(){
        return false;
    }

    protected boolean userMMKV() {
        return true;
    }

    protected String getMMKVRootPath(){
        return "";
    }

    protected boolean supportIPC(){
        return true;
    }

    protected boolean forceUseCommit(){
        return false;
    }

    @Override
    public boolean clearAll() {
        return getSharePreference().clearAll();
    }

    @Override
    public boolean remove(String key) {
        return getSharePreference().remove(key);
    }

    @Override
    public boolean contains(String key) {
        return getSharePreference().contains(key);
    }

    @Override
    public List<String> allKeys() {
        return getSharePreference().allKeys();
    }

    @Override
    public void putString(String key, String value) {
        // Exceptions from the backing putString are printed and swallowed, so the caller gets no
        // failure signal. The other put methods let exceptions propagate.
        try {
            getSharePreference().putString(key, value);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        return getSharePreference().getString(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        getSharePreference().putInt(key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return getSharePreference().getInt(key, defaultValue);
    }

    @Override
    public void putFloat(String key, float value) {
        getSharePreference().putFloat(key, value);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return getSharePreference().getFloat(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        getSharePreference().putLong(key, value);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return getSharePreference().getLong(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        getSharePreference().putBoolean(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return getSharePreference().getBoolean(key, defaultValue);
    }

    @Override
    public SpStore useCommit() {
        return getSharePreference().useCommit();
    }

    @Override
    public String getString(String key, String defaultValue, boolean encrypt) {
        return getSharePreference().getString(key, defaultValue, encrypt);
    }

    @Override
    public void putString(String key, String value, boolean encrypt) {
        try {
            // Same swallowing as the two-argument putString, and the flag is passed through
            // unchanged.
            getSharePreference().putString(key, value, encrypt);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
