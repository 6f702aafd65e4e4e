package com.ralbetec.android.analysis.sharjah.util;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

/**
 * Process-wide flags. Any key never set, or set before clearFlags, reads as false.
 */
public class FlagCache {
    private Map<String, Boolean> flags;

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
        if (flags == null || flags.isEmpty() || flags.get(key) == null) {
            return false;
        }

        return flags.get(key);
    }

    public void setFlag(String key, boolean value) {
        if(flags == null){
            flags = new ConcurrentHashMap<>();
        }
        // Empty keys are ignored, but the map has already been created by then.
        if(TextUtils.isEmpty(key)){
            return;
        }
        flags.put(key, value);
    }

    private FlagCache() {
    }

    private static class InstanceHolder {
        public static final FlagCache instance = new FlagCache();
    }
}
