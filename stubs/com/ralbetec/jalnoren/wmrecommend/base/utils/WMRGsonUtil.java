// Stand-in for the self-promotion SDK's JSON helper (wmrecommend, not served by Maven registries).
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.google.gson.Gson;

public class WMRGsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
