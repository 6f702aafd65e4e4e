/*
 * Request results reach the RequestCallback listeners added with addRequestCallback, and
 * requestCategoryData also takes its own callback. Values are read by category, some also by key.
 * Many of the getters take a def value of the type they return.
 */
package com.ralbetec.jalnoren.baseservice.module;

import java.util.List;

/**
 * The app's global config (module "BB_BUSINESS_Config"): requests, typed values by category and
 * key, entry lists, time windows and use reports.
 */
public interface IConfigManager {
    void addRequestCallback(RequestCallback callback);

    void removeRequestCallback(RequestCallback callback);

    void requestData();

    void requestCategoryData(String category, RequestCallback callback);

    void requestCategoryData(String category, boolean isUpdateEnableCache, RequestCallback callback);

    void recordClickEvent(String key);

    void recordShowEvent(String key);

    boolean containKey(String key);

    String getFullConfig(String key);

    String getFullConfigList(String key);

    String getABValue(String key);

    /**
     * ConfigManagerDefaults.getConfig calls the four-argument generic form with a null key and a
     * null def. That form therefore serves both whole-category and keyed lookups.
     */
    Object getConfig(String category, Class clazz);

    <T> T getConfig(String category, T def, Class<T> clazz);

    <T> T getConfig(String category, String key, T def, Class<T> clazz);

    /**
     * Java picks the primitive overload by def's static type: a def of 5 picks the int form, 5L
     * the long form and 5f the float form.
     */
    String getConfig(String category, String key, String def);

    int getConfig(String category, String key, int def);

    long getConfig(String category, String key, long def);

    float getConfig(String category, String key, float def);

    boolean getConfig(String category, String key, boolean def);

    String getJsonConfig(String category, String def);

    List<String> getAllJsonConfig(String category, List<String> def);

    <T> List<T> getConfigList(String category, Class<T> clazz);

    <T> List<T> getConfigList(String category, String key, Class<T> clazz);

    <T> List<T> getAllConfig(String category, Class<T> clazz);

    int getConfigId(String category);

    boolean isEffectiveTime(String category, long curTime);

    long getStartTime(String configKey);

    long getEndTime(String configKey);

    /**
     * Told whether a full config request succeeded.
     */
    interface RequestCallback {
        void onResult(boolean success);
    }
}
