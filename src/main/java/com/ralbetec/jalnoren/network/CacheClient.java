/*
 * Cache registry for network responses built from in-memory maps: signs to cache keys, cache keys
 * to signs, keys to expiry times, renamed keys to their new names, and free-form values. It also
 * holds a CacheCore.Builder that the package-private setters configure, and getCacheCore builds
 * from it. renameKey runs a rename on a new thread, either through CacheCore.rename or by copying
 * the disk entry and moving the map entries. After that, getCacheKey resolves the old key through
 * keyAliases.
 */
package com.ralbetec.jalnoren.network;

import android.text.TextUtils;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.jalnoren.network.cache.CacheCore;
import com.ralbetec.jalnoren.network.cache.converter.DefaultDiskConverter;
import com.ralbetec.jalnoren.network.cache.converter.DiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

import okhttp3.internal.io.FileSystem;

/**
 * Describe:  缓存实现类
 */
public class CacheClient {
    public static final int NO_EXPIRE_TIME = -1;//不过期
    //内置缓存器配置信息
    private CacheCore.Builder config;
    //缓存
    private FileSystem fileSystem;
    //缓存映射表
    private final ConcurrentMap<String, String> cacheKeys;
    //缓存过期时间映射表
    private final ConcurrentMap<String, Long> expireTimes;
    //token安全参数sign
    private final ConcurrentMap<String, String> signs;
    //重命名后的key映射
    private final ConcurrentMap<String, String> keyAliases;
    //缓存参数
    private final ConcurrentMap<String, String> keyValues;
    //缓存路径
    private File cacheDir;
    //缓存模式
    private CacheMode cacheMode;
    //缓存时间
    private long cacheTime;
    //默认过期时间,默认为-1,不设置过期
    private long defaultExpire;
    //转换器
    private DiskConverter converter;

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object; the
     * constructor is public, so other instances can still be created.
     */
    private static volatile CacheClient instance;

    /**
     * Starts in NO_CACHE mode with no default expiry. The builder gets the module context and a
     * DefaultDiskConverter, while the converter field stays null until setConverter is called.
     */
    public CacheClient() {
        cacheMode = CacheMode.NO_CACHE;
        defaultExpire = CacheClient.NO_EXPIRE_TIME;
        cacheKeys = new ConcurrentHashMap<>();
        expireTimes = new ConcurrentHashMap<>();
        signs = new ConcurrentHashMap<>();
        keyAliases = new ConcurrentHashMap<>();
        keyValues = new ConcurrentHashMap<>();
        //内置缓存器配置
        config = new CacheCore.Builder()
                .context(ModuleManager.getContext())
                .diskConverter(new DefaultDiskConverter());
    }

    public static CacheClient getInstance() {
        if (instance == null) {
            synchronized (CacheClient.class) {
                if (instance == null) {
                    instance = new CacheClient();
                }
            }
        }
        return instance;
    }

    /**
     * The expiry is read before a path is chosen, so both paths use the same value.
     * CacheCore.rename handles the case where both keys are non-empty and different and oldKey is
     * not a registered sign; otherwise the subscriber below copies the entry by hand.
     */
    private ObservableOnSubscribe<Boolean> renameCache(final String oldKey, final String newKey, final Type type) {
        final long expire = getExpire(oldKey);
        if (!TextUtils.isEmpty(oldKey) && !TextUtils.isEmpty(newKey) && !oldKey.equals(newKey)
                && cacheKeys != null && !cacheKeys.containsKey(oldKey)) {
            return getCacheCore().rename(type, oldKey, expire, newKey);
        }
        return new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Proceeds only if newKey is not already a registered sign; each failed check
                // emits false and then onComplete.
                if (!TextUtils.isEmpty(oldKey) && !TextUtils.isEmpty(newKey) && !oldKey.equals(newKey)
                        && (cacheKeys == null || !cacheKeys.containsKey(newKey))) {
                    Object cache = getCacheCore().getDiskCache().load(type, oldKey, expire);
                    // A null load emits false and leaves every map unchanged.
                    if (cache == null) {
                        emitter.onNext(false);
                    } else if (!getCacheCore().getDiskCache().save(newKey, cache)) {
                        // Nothing was saved under newKey, so the keys stay as they were.
                        emitter.onNext(false);
                    } else {
                        if (cacheKeys != null && cacheKeys.containsKey(oldKey)) {
                            cacheKeys.remove(oldKey);
                            // oldKey stays registered but now points to newKey. Example: cacheKeys
                            // {a=a} becomes {a=b} after renaming a to b.
                            cacheKeys.put(oldKey, newKey);
                        }
                        if (expireTimes != null && expireTimes.containsKey(oldKey)) {
                            expireTimes.remove(oldKey);
                            // The expiry read at the start moves to newKey; a value of -1 or lower
                            // becomes defaultExpire on the way.
                            putExpire(newKey, expire);
                        }
                        if (signs != null && signs.containsKey(oldKey)) {
                            String sign = signs.get(oldKey);
                            signs.remove(oldKey);
                            signs.put(newKey, sign);
                        }
                        // The disk entry under oldKey is left in place. The data was saved again
                        // under newKey, and oldKey is aliased to it.
                        // After this, getCacheKey(oldKey) returns newKey.
                        keyAliases.put(oldKey, newKey);
                        emitter.onNext(true);
                    }
                } else {
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }
        };
    }


    private CacheCore.Builder getConfig() {
        return config;
    }
    /**
     * Registers key as a sign that maps to itself, so getSign later finds it under the same name.
     */
    public synchronized void setCacheKey(String key) {

        putCacheKey(key, key);
        Logger.logDebug("bbnetwork", "CacheClient setCacheKey key=" + key);
    }

    private void dumpKeys() {
        if (cacheKeys != null) {
            Set<Map.Entry<String, String>> allKeys = cacheKeys.entrySet();
            for (Map.Entry<String, String> entry : allKeys) {
                Logger.logDebug("bbnetwork", entry.getKey() + "  ——  " + entry.getValue());
            }
        }
        if (signs != null) {
            Set<Map.Entry<String, String>> allKeys = signs.entrySet();
            for (Map.Entry<String, String> entry : allKeys) {
                Logger.logDebug("bbnetwork", entry.getKey() + "  ——  " + entry.getValue());
            }
        }
    }

    private synchronized void putCacheKey(String sign, String cacheKey) {
        if (null != cacheKeys) cacheKeys.put(sign, cacheKey);
    }

    /**
     * Example: with defaultExpire 60000, putExpire("k", 5000) stores 5000, putExpire("k", -1)
     * stores 60000, and an empty key stores nothing. The substitution happens when the value is
     * stored, so a later setDefaultExpire leaves stored entries unchanged.
     */
    synchronized CacheClient putExpire(String key, long expire) {
        if (!TextUtils.isEmpty(key) && null != expireTimes)
            expireTimes.put(key, expire > NO_EXPIRE_TIME ? expire : defaultExpire);
        return this;
    }

    public synchronized void putSign(String cacheKey, String sign) {
        Logger.logDebug("bbnetwork", "CacheClient putSign key=" + cacheKey + "， sign=" + sign);
        // An empty sign is not stored, so any earlier sign for that key stays.
        if (null != signs && !TextUtils.isEmpty(sign)) {
            signs.put(cacheKey, sign);

        }
    }

    public synchronized void removeSign(String cacheKey) {
        Logger.logDebug("bbnetwork", "CacheClient removeSign key=" + cacheKey);
        if (null != signs) {
            signs.remove(cacheKey);
        }
    }

    /**
     * cacheKeys is keyed by sign, so this asks whether a sign is registered, not whether a cache
     * key exists.
     */
    public synchronized boolean hasCacheKey(String sign) {
        return null != cacheKeys && cacheKeys.containsKey(sign);
    }

    /**
     * An alias takes precedence over cacheKeys; a name found in neither map returns null.
     */
    public synchronized String getCacheKey(String sign) {
        if (null != keyAliases && keyAliases.containsKey(sign)) {
            return keyAliases.get(sign);
        }
        return null != cacheKeys ? cacheKeys.get(sign) : null;
    }

    /**
     * If cacheKey is the target of a rename, its sign is returned directly. Otherwise the sign is
     * returned only when cacheKey is also a key of cacheKeys, as it is for the key-to-itself
     * entries that setCacheKey adds.
     */
    public synchronized String getSign(String cacheKey) {
        if (null != keyAliases && keyAliases.containsValue(cacheKey)) {

            return signs.get(cacheKey);
        }
        return null != signs && cacheKeys.containsKey(cacheKey) ? signs.get(cacheKey) : null;
    }

    /**
     * Plain string pairs kept only in memory; like the other maps, ConcurrentHashMap throws
     * NullPointerException on a null key or value.
     */
    public synchronized void putKeyValue(String key, String value) {
        if (null != keyValues) {
            keyValues.put(key, value);
        }
    }

    public synchronized String getKeyValue(String key) {
        return null != keyValues && keyValues.containsKey(key) ? keyValues.get(key) : null;
    }

    /**
     * Unlike the other mutators this method is not synchronized. It empties all five maps but
     * leaves the disk entries and the builder settings untouched.
     */
    public void clearAll() {
        if (cacheKeys != null) cacheKeys.clear();
        if (expireTimes != null) expireTimes.clear();
        if (signs != null) signs.clear();
        if (keyAliases != null) keyAliases.clear();
        if (keyValues != null) keyValues.clear();
    }
    //-------------------------------------------------------------------------------------------//

    File getCacheDir() {
        return cacheDir;
    }

    /**
     * Falls back to defaultExpire for an empty key or for a key that was never given an expiry.
     */
    synchronized long getExpire(String key) {
        if (TextUtils.isEmpty(key) || expireTimes == null) return defaultExpire;
        Long expire = expireTimes.get(key);
        return expire == null ? defaultExpire : expire;
    }
    /**
     * Builds from the shared builder on every call instead of keeping a core here, so each call
     * uses the builder's current settings.
     */
    public CacheCore getCacheCore(){
        return getConfig().build();
    }

    DiskConverter getConverter() {
        return converter;
    }

    long getCacheTime() {
        return cacheTime;
    }

    long getDefaultExpire() {
        return defaultExpire;
    }

    CacheMode getCacheMode() {
        return cacheMode;
    }

    /**
     * Kept both in the field that getCacheTime reads and in the builder that later cores are built
     * from.
     */
    CacheClient setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        config.cacheTime(cacheTime);
        return this;
    }
    public FileSystem getFileSystem() {
        return fileSystem;
    }
    /**
     * Fire-and-forget: the work runs on a new thread and the Boolean result is discarded, so
     * callers cannot learn whether the rename took place.
     */
    public void renameKey(final String oldKey, final String newKey, final Type type) {
        Observable.create(renameCache(oldKey, newKey, type))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .unsubscribeOn(Schedulers.newThread())
                .subscribe();
    }


    /**
     * Stored in the field and passed to the builder, so cores built after this use the new
     * directory.
     */
    CacheClient setCacheDir(File directory) {
        this.cacheDir = StringUtils.checkNotNull(directory, "directory == null");
        config.diskDir(directory);
        return this;
    }

    CacheClient setFileSystem(FileSystem fileSystem) {
        this.fileSystem = fileSystem;
        return this;
    }

     /**
      * Replaces the DefaultDiskConverter that the constructor gave the builder.
      */
     CacheClient setConverter(DiskConverter converter) {
        this.converter = StringUtils.checkNotNull(converter, "converter == null");
        config.diskConverter(this.converter);
        return this;
    }


    CacheClient setCacheVersion(int cacheVersion) {
        // A negative version throws IllegalArgumentException; zero passes this check.
        if (cacheVersion < 0) throw new IllegalArgumentException("cache version must > 0");
        config.cacheVersion(cacheVersion);
        return this;
    }

    CacheClient setCacheMode(CacheMode cacheMode){
        this.cacheMode = cacheMode;
        return this;
    }

    /**
     * Affects only later getExpire fallbacks and putExpire substitutions.
     */
    CacheClient setDefaultExpire(long defaultExpire) {
        this.defaultExpire = defaultExpire;
        return this;
    }
}
