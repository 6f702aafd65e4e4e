/*
 * Registers as the "persist_avatars" module and hands out AvatarPersistStore instances for named
 * files through obtainPersist. The file name is resolved through PersistManager, and
 * SpPersistFactory is asked for a handle. When that handle is not a PersistStore, an MmkvPersist
 * is built instead, and the store's adapter is returned. A static root path and platform tag are
 * shared by all callers, and the legacy put methods route through AvatarPersistStoreDefaults back
 * onto this object.
 */
package com.ralbetec.jalnoren.persist.core;

import android.os.Parcelable;
import android.text.TextUtils;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.module.AvatarPersistStore;
import com.ralbetec.android.base.module.AvatarPersistStoreDefaults;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.interfaces.PersistHandle;
import com.ralbetec.jalnoren.base.proxy.PersistManager;
import com.ralbetec.jalnoren.persist.core.sp.MmkvPersist;
import com.ralbetec.jalnoren.persist.core.sp.PersistStore;
import com.ralbetec.jalnoren.persist.core.sp.SpPersistFactory;

import java.util.Set;

public class PersistModuleForPlatform extends BaseModule<AvatarPersistStore> implements AvatarPersistStore {


    /**
     * Eager singleton: its constructor reads BaseHelper.getContext() when the class is first
     * loaded.
     */
    private static final PersistModuleForPlatform INSTANCE = new PersistModuleForPlatform();
    /**
     * Default root for files outside the allowed list; setRootPath changes it for all later
     * single-argument obtainPersist calls.
     */
    private static String mRootPath = PersistConfig.DEFAULT_ROOT;

    private static String mPlatformPersistTag;

    public PersistModuleForPlatform() {
        super(BaseHelper.getContext());
    }

    public static PersistModuleForPlatform getInstance() {
        return INSTANCE;
    }

    public static String getPlatformPersistTag() {
        return mPlatformPersistTag;
    }

    public static void setPlatformPersistTag(String tag) {
        PersistModuleForPlatform.mPlatformPersistTag = tag;
    }

    public static void setRootPath(String rootPath) {
        PersistModuleForPlatform.mRootPath = rootPath;
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public String getModuleName() {
        // Matches the key that PersistBootstrap uses with ModuleManager.putModule.
        return "persist_avatars";
    }

    /**
     * The module object serves as its own implementation.
     */
    @Override
    public AvatarPersistStore getIModuleImpl() {
        return this;
    }

    @Override
    public int getModuleVersion() {
        return 0;
    }

    @Override
    public int get(String key, int defValue) {
        return 0;
    }

    @Override
    public double get(String key, double defValue) {
        return 0;
    }

    @Override
    public long get(String key, long defValue) {
        return 0;
    }

    @Override
    public boolean get(String key, boolean defValue) {
        return false;
    }

    @Override
    public float get(String key, float defValue) {
        return 0;
    }

    @Override
    public byte[] get(String key, byte[] defValue) {
        return new byte[0];
    }

    @Override
    public Parcelable get(String key, Parcelable defaultValue) {
        return null;
    }

    @Override
    public String get(String key, String defaultValue) {
        return null;
    }

    @Override
    public boolean set(String key, int value) {
        return false;
    }

    @Override
    public boolean set(String key, double value) {
        return false;
    }

    @Override
    public boolean set(String key, long value) {
        return false;
    }

    @Override
    public boolean set(String key, boolean value) {
        return false;
    }

    @Override
    public boolean set(String key, float value) {
        return false;
    }

    @Override
    public boolean set(String key, byte[] value) {
        return false;
    }

    @Override
    public boolean set(String key, Parcelable value) {
        return false;
    }

    @Override
    public boolean set(String key, String value) {
        return false;
    }

    @Override
    public boolean has(String key) {
        return false;
    }

    @Override
    public Set<String> get(String key, Set<String> defaultValue) {
        return null;
    }

    @Override
    public boolean set(String key, Set<String> values) {
        return false;
    }

    @Override
    public AvatarPersistStore obtainPersist(String filename) {
        // Files on PersistConfig's allowed list get a null path, and every other file goes under
        // mRootPath. Example: after addAllowedKey("cfg"), obtainPersist("cfg") passes null, while
        // obtainPersist("other") passes mRootPath, which is DEFAULT_ROOT unless changed.
        return obtainPersist(filename, PersistConfig.isInAllowedList(filename) ? null : mRootPath);
    }

    @Override
    public void putLegacy(String key, Object value) {
        // Both legacy puts delegate to AvatarPersistStoreDefaults with this object as the target
        // store.
        AvatarPersistStoreDefaults.putLegacyValue(this, key, value);
    }

    @Override
    public void putLegacyWithCommit(String key, Object value, boolean commit) {
        AvatarPersistStoreDefaults.putLegacyValueWithCommit(this, key, value, commit);
    }

    @Override
    public String[] allKeys() {
        return new String[0];
    }

    @Override
    public void delete(String key) {

    }

    @Override
    public void clear() {

    }

    @Override
    public void release() {

    }

    /**
     * @param filename persist的唯一标识
     * @param filePath 存储路径，可为null
     * @return persist的具现化对象，可以直接进行put和get操作
     */
    public AvatarPersistStore obtainPersist(String filename, String filePath) {
        // A null or empty filename becomes "cache_data" before PersistManager.getFileName resolves
        // it, so the factory and MmkvPersist both get the resolved name.
        filename = PersistManager.getFileName(TextUtils.isEmpty(filename) ? "cache_data" : filename);
        // createDir is fixed to true and mode to 1; PersistProvider.obtainHandle passes the same
        // mode.
        PersistHandle persistHandle = SpPersistFactory.createPersist(filename, true, 1, filePath);

        //step1: 检查SpPersistFactory返回的是否为PersistStore
        PersistStore persistStore = null;
        if (persistHandle instanceof PersistStore) {
            persistStore = (PersistStore) persistHandle;
        }

        //step2: 如果没有则创建一个MmkvPersist
        if (persistStore == null) {
            synchronized (PersistModuleForPlatform.class) {
                if (persistStore == null) {
                    persistStore = new MmkvPersist(filename, filePath);
                }
            }
        }

        //step3: 返回PersistStore的具现化对象接口
        return persistStore.getAdapter();
    }
}
