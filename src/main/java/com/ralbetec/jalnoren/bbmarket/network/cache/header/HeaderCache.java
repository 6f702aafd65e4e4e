package com.ralbetec.jalnoren.bbmarket.network.cache.header;

import com.ralbetec.android.base.util.PersistCache;

/**
 * The header entries that demo mode sends instead of the real ones, as a JSON object text.
 */
public class HeaderCache {
    private static final String STORE = "bbm_header_cache";
    private static final String KEY_DEMO_HEADER = "head_in_demo_mode";

    public static String getHeadInDemoMode() {
        return PersistCache.getInstance(STORE).getString(KEY_DEMO_HEADER, "");
    }
}
