/*
 * Keeps process-wide boolean flags by string key in a ConcurrentHashMap that setFlag creates on
 * first use and clearFlags discards; an absent map or key reads as false.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public class FlagCache {
    private volatile Map<String, Boolean> flags;

    public static FlagCache getInstance() {
        return FlagCache.InstanceHolder.instance;
    }

    public void clearFlags(){
        if(flags != null){
            flags.clear();
            flags = null;
        }
    }

    public boolean isFlagSet(String key) {
        // Reading the volatile field once means a concurrent clearFlags cannot null it between the
        // check and the get.
        Map<String, Boolean> map = flags;
        if (map == null || map.isEmpty()) {
            return false;
        }
        Boolean value = map.get(key);
        return value != null && value;
    }

    public void setFlag(String key, boolean value) {
        Map<String, Boolean> map = flags;
        if(map == null){
            synchronized (this) {
                if(flags == null){
                    flags = new ConcurrentHashMap<>();
                }
                map = flags;
            }
        }
        // The map is created before this check, so an empty or null key still allocates it.
        if(TextUtils.isEmpty(key)){
            return;
        }
        map.put(key, value);
    }

    private FlagCache() {
    }

    private static class InstanceHolder {
        public static final FlagCache instance = new FlagCache();
    }
}
