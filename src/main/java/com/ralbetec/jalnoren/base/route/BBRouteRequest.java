package com.ralbetec.jalnoren.base.route;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * One route call: the JSON parameters and the platform that called
 * (1 and 2 the engines, 4 the app itself).
 */
public class BBRouteRequest {
    private final JSONObject params;
    private final int platform;

    public BBRouteRequest(JSONObject params, int platform) {
        this.params = params == null ? new JSONObject() : params;
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }

    public String getStringParam(String key, String defaultValue) {
        return params.has(key) && !params.isNull(key) ? params.optString(key, defaultValue) : defaultValue;
    }

    public int getIntParam(String key, int defaultValue) {
        return params.optInt(key, defaultValue);
    }

    public boolean getBooleanParam(String key, boolean defaultValue) {
        return params.optBoolean(key, defaultValue);
    }

    /**
     * The parameter (a JSON array, or a text holding one) as the given list type; null when absent.
     */
    public <T> T getListParam(String key, Type type) {
        Object value = params.opt(key);
        return value == null ? null : new Gson().fromJson(value.toString(), type);
    }
}
