/*
 * Caches one wrapper per name and mode around an AvatarPersistStore that the "persist_avatars"
 * module hands out through obtainPersist. getInstance does a lock-free read of the concurrent map,
 * then a second read under a lock on the class before creating an instance. Every accessor first
 * checks whether a store was obtained. Without one, writes return false and do nothing, reads
 * return the caller's default, and getAllKeys returns an empty array, so callers never handle a
 * null store.
 */
package com.ralbetec.android.base.util;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.android.base.CoreModules;
import com.ralbetec.android.base.module.AvatarPersistStore;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;
import java.util.Set;

public final class PersistCache {

    /**
     * Stays null when the persist_avatars module is absent or yields no implementation at
     * construction; it is not reassigned afterwards.
     */
    private AvatarPersistStore store;

    @NonNull
    private static volatile Map<String, PersistCache> instances = new ConcurrentHashMap<>();


    private PersistCache(@NonNull String name,int mode,boolean multiprocess){
        this.store = this.createStore(name,mode,multiprocess);
    }

    /**
     * Looks the module up on every construction, so an instance built after persist_avatars is
     * registered can get a store.
     */
    private AvatarPersistStore createStore(@NonNull String name,int mode,boolean m){
        AvatarPersistStore helper = CoreModules.getPersistAvatarsModule();
        return helper != null ? helper.obtainPersist(name) : null;
    }

    /**
     * An empty name maps to the key "cache_data" plus MODE_MULTI_PROCESS (value 4), giving
     * "cache_data4"; the store itself is still requested with the empty name.
     */
    public static PersistCache getDefaultInstance(){
        return getInstance("", Context.MODE_MULTI_PROCESS);
    }

    public static PersistCache getInstance(@NonNull String name) {
        return getInstance(name,Context.MODE_MULTI_PROCESS);
    }

    /**
     * multiprocess defaults to true.
     */
    public static PersistCache getInstance(@NonNull String name,int mode){
        return getInstance(name,mode,true);
    }

    public static PersistCache getInstance(@NonNull String name,int mode,boolean multiprocess){
        // Example: name "user" with mode 0 gives "user0"; a null or empty name becomes
        // "cache_data".
        String key = (TextUtils.isEmpty(name) ? "cache_data" : name) + mode;
        PersistCache impl = instances.get(key);

        if(impl != null){
            return impl;
        }

        // The second read under the lock stops two threads that both missed the first read from
        // building separate instances for the same key.
        synchronized (PersistCache.class){
            impl = instances.get(key);
            if(impl == null){
                impl = new PersistCache(name,mode,multiprocess);
                // An instance without a store is returned but not cached, so a later call made
                // after persist_avatars is registered retries and can get a working instance.
                if(impl.store != null){
                    instances.put(key,impl);
                }
            }
        }

        return impl;
    }

    public boolean putBytes(@NonNull String key, byte[] value) {
        if(this.store != null){
            return this.store.set(key,value);
        }
        return false;
    }

    public String getString(@NonNull String key, String defaultValue) {
        if(this.store != null){
            return this.store.get(key,defaultValue);
        }
        return defaultValue;
    }

    public float getFloat(@NonNull String key, float defaultValue) {
        if(this.store != null){
            return this.store.get(key,defaultValue);
        }
        return defaultValue;
    }

    public Set<String> getStringSet(@NonNull String key, Set<String> defaultValue) {
        if(this.store != null){
            return this.store.get(key,defaultValue);
        }
        return defaultValue;
    }

    public boolean getBoolean( @NonNull String key, boolean defaultValue) {
        if(this.store != null){
            return this.store.get(key,defaultValue);
        }
        return defaultValue;
    }

    public byte[] getBytes(@NonNull String key, byte[] defaultValue) {
        if(this.store != null){
            return this.store.get(key,defaultValue);
        }
        return defaultValue;
    }

    public boolean putLong(@NonNull String key, long value) {
        if(this.store != null){
            return this.store.set(key,value);
        }
        return false;
    }

    public int getInt(@NonNull String key, int defaultValue) {
        if(this.store != null){
            return this.store.get(key,defaultValue);
        }
        return defaultValue;
    }

    public boolean putParcelable(@NonNull String key, Parcelable value) {
        if(this.store != null){
            return this.store.set(key,value);
        }
        return false;
    }

    public boolean putString(@NonNull String key, String value) {
        if(this.store != null){
            return this.store.set(key,value);
        }
        return false;
    }

    public void clear() {
        if(this.store != null){
            this.store.clear();
        }
    }

    public long getLong(@NonNull String key, long defaultValue) {
        if(this.store != null){
            return this.store.get(key,defaultValue);
        }
        return defaultValue;
    }

    /**
     * Returns an empty array rather than null when there is no store, so callers can iterate
     * without a null check.
     */
    public String[] getAllKeys() {
        if(this.store != null){
            return this.store.allKeys();
        }
        return new String[0];
    }

    public boolean containsKey(@NonNull String key) {
        if(this.store != null){
            return this.store.has(key);
        }
        return false;
    }

    public void remove(@NonNull String key) {
        if(this.store != null){
            this.store.delete(key);
        }
    }

    public boolean putStringSet(@NonNull String key, Set<String> value) {
        if(this.store != null){
            return this.store.set(key,value);
        }
        return false;
    }

    public boolean putBoolean(@NonNull String key, boolean value) {
        if(this.store != null){
            return this.store.set(key,value);
        }
        return false;
    }

    @Deprecated
    public void putLegacy(String key, Object object) {
        this.putLegacyWithCommit(key, object, false);
    }

    /**
     * Dispatches on the runtime type in the order String, Integer, Boolean, Float, Long, Double,
     * byte[]. null is stored as "", and any other type is stored as its toString, so a Short 3
     * becomes the string "3" and is read back only through getString.
     */
    @Deprecated
    public void putLegacyWithCommit(String key, Object object, boolean multiile) {
        if(object == null){
            this.putString(key,"");
        }else if(object instanceof String){
            this.putString(key,(String) object);
        }else if(object instanceof Integer){
            this.putInt(key,(Integer) object);
        }else if(object instanceof Boolean){
            this.putBoolean(key,(Boolean) object);
        }else if(object instanceof Float){
            this.putFloat(key,(Float) object);
        }else if(object instanceof Long){
            this.putLong(key,(Long) object);
        }else if(object instanceof Double){
            this.putDouble(key,(Double) object);
        }else if(object instanceof byte[]){
            this.putBytes(key,(byte[]) object);
        }else{
            this.putString(key,object.toString());
        }
    }

    public boolean putDouble(@NonNull String key, double value) {
        if(this.store != null){
            return this.store.set(key,value);
        }
        return false;
    }

    public boolean putFloat(@NonNull String key, float value) {
        if(this.store != null){
            return this.store.set(key,value);
        }
        return false;
    }

    /**
     * The second argument acts as the default: it is passed to the store, and it is returned as is
     * when there is no store.
     */
    public Parcelable getParcelable(@NonNull String key, Parcelable tClass) {
        if(this.store != null){
            return this.store.get(key,tClass);
        }
        return tClass;
    }

    public boolean putInt(@NonNull String key, int value) {
        if(this.store != null){
            return this.store.set(key,value);
        }
        return false;
    }

    public double getDouble(@NonNull String key, double defaultValue) {
        if(this.store != null){
            return this.store.get(key,defaultValue);
        }
        return defaultValue;
    }
}
