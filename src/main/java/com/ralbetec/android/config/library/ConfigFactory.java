/*
 * Config adapter that fetches the config map from the server through AppConfigModel and keeps it
 * in an in-memory map. It saves JSON to the "global_config" PersistCache: "app_config_bean" holds
 * the server's raw JSON, and onConfigLoaded writes the processed map under
 * "app_config_data_process". getConfig loads the cached map on first use, a failed fetch falls
 * back to that cache, and a successful one replaces the map in place and reports to the callback.
 * Keyed requests and engine-package requests throw RuntimeException.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.android.config.library.adapter.BaseConfigAdapter;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.interfaces.ConfigCallback;
import com.ralbetec.android.config.library.mvp.model.AppConfigModel;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigFactory extends BaseConfigAdapter<ConfigDataProcess, String> {
    /**
     * Stays null until getConfig, a failed fetch or updateConfig fills it; afterwards its contents
     * are replaced in place, so a map returned earlier by getConfig sees later updates.
     */
    private java.util.concurrent.ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configMap;

    /**
     * Reloads the map from the persisted cache, choosing the processed entry when the data-process
     * switch is on and the raw server JSON when it is off.
     */
    private void loadConfig() {
        if (this.configMap == null) {
            this.configMap = new java.util.concurrent.ConcurrentHashMap<>();
        }
        try {
            String string = !getBasicPackageInfoBean().isConfigDataProcessSwitch() ? PersistCache.getInstance("global_config").getString("app_config_bean", "") : PersistCache.getInstance("global_config").getString("app_config_data_process", "");
            if (!TextUtils.isEmpty(string)) {
                java.util.concurrent.ConcurrentHashMap concurrentHashMap = (java.util.concurrent.ConcurrentHashMap) GsonUtils.fromJson(string, new TypeToken<java.util.concurrent.ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                }.getType());
                // A null or empty parse result leaves the current map contents as they were.
                if (concurrentHashMap != null && !concurrentHashMap.isEmpty()) {
                    this.configMap.clear();
                    this.configMap.putAll(concurrentHashMap);
                    parseConfigs(this.configMap);
                }
            }
        } catch (Exception e) {
            Logger.logFormat("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
            PersistCache.getInstance("global_config").clear();
        }
        updateConfig(this.configMap);
    }

    /**
     * Does nothing for null input or a map equal to the current one; otherwise makes the current
     * map match the incoming one and parses it again.
     */
    private void updateConfig(java.util.concurrent.ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> concurrentHashMap) {
        if (concurrentHashMap == null || (this.configMap != null && this.configMap.equals(concurrentHashMap))) {
            Logger.logDebug("数据测试", "信息一致不做处理");
            return;
        }
        if (this.configMap == null) {
            this.configMap = new java.util.concurrent.ConcurrentHashMap<>();
        }
        // Example: current keys {a, b} and incoming {b, c}; putAll gives {a, b, c} with b
        // replaced, then retainAll drops a, leaving exactly {b, c}.
        this.configMap.putAll(concurrentHashMap);
        this.configMap.keySet().retainAll(concurrentHashMap.keySet());
        parseConfigs(this.configMap);
    }

    @Override // com.ralbetec.android.config.library.adapter.BaseConfigAdapter
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        // First access loads from the persisted cache; an empty cache still leaves a non-null,
        // empty map.
        if (this.configMap == null) {
            loadConfig();
        }
        return this.configMap;
    }

    @Override // com.ralbetec.android.config.library.adapter.BaseConfigAdapter
    public ConfigDataProcess createConfigDataProcess() {
        return new ConfigDataProcess();
    }

    @Override // com.ralbetec.android.config.library.adapter.BaseConfigAdapter
    public void request(ConfigCallback<String> configCallback) {
        request(configCallback, "");
    }

    @Override // com.ralbetec.android.config.library.adapter.BaseConfigAdapter
    public void requestEnginePackage(NestedProductParam nestedProductParam, String value, ConfigCallback<String> configCallback) {
        throw new RuntimeException("this request does not support in this server api");
    }

    @Override // com.ralbetec.android.config.library.adapter.BaseConfigAdapter
    protected void onConfigLoaded(java.util.concurrent.ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> concurrentHashMap) {
        parseConfigs(concurrentHashMap);
        PersistCache.getInstance("global_config").putString("app_config_data_process", GsonUtils.toJson(concurrentHashMap));
    }

    @Override // com.ralbetec.android.config.library.adapter.BaseConfigAdapter
    public void request(ConfigCallback<String> configCallback, String value) {
        request(null, value, false, configCallback);
    }

    @Override // com.ralbetec.android.config.library.adapter.BaseConfigAdapter
    public void requestEnginePackage(NestedProductParam nestedProductParam, String key, String value, boolean flag, ConfigCallback<String> configCallback) {
        throw new RuntimeException("this request does not support in this server api");
    }

    @Override // com.ralbetec.android.config.library.adapter.BaseConfigAdapter
    public void request(String key, String value, ConfigCallback<String> configCallback) {
        request(key, value, false, configCallback);
    }

    @Override // com.ralbetec.android.config.library.adapter.BaseConfigAdapter
    public void request(String key, ConfigCallback<String> configCallback) {
        // The base class sees the keyed call here, and again through the four-argument overload it
        // then calls.
        super.request(key, configCallback);
        request(key, null, false, configCallback);
    }

    @Override // com.ralbetec.android.config.library.adapter.BaseConfigAdapter
    public void request(String key, String value, boolean flag, final ConfigCallback<String> configCallback) {
        // The base class is notified before the key check, so it sees the call even when a
        // non-empty key then causes the RuntimeException; only null or empty keys reach the
        // server.
        super.request(key, value, flag, configCallback);
        if (!TextUtils.isEmpty(key)) {
            throw new RuntimeException("this request does not support in this server api");
        }
        // Without package info the request ends quietly and the callback is never called.
        if (getBasicPackageInfoBean() == null) {
            return;
        }
        if (value == null) {
            value = "";
        }
        // Both the fetch and its result handling run on new threads, so callbacks never run on the
        // thread that called request.
        new AppConfigModel().fetchConfigWithShare(getBasicPackageInfoBean().getBaseUrl(), value).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(new Observer<BaseResponse<ServerData>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                // On a failed fetch the map is refilled from the persisted cache before the error
                // message is passed on.
                ConfigFactory.this.loadConfig();
                ConfigCallback configCallback2 = configCallback;
                if (configCallback2 != null) {
                    configCallback2.onError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse<ServerData> response) {
                Logger.logFormat("ConfigFactory", " get server data success ");
                if (response.getData() != null) {
                    Object configData = response.getData().getConfigData();
                    // Empty strings, "{}" and empty maps count as missing config data
                    if (configData != null && ((!(configData instanceof String) || (!TextUtils.isEmpty((String) configData) && !((String) configData).equals("{}"))) && (!(configData instanceof LinkedTreeMap) || !((LinkedTreeMap) configData).isEmpty()))) {
                        // The config data is turned back into JSON so it can be compared with and
                        // saved as the stored raw value.
                        String json = GsonUtils.toJson(configData);
                        Logger.logFormat("ConfigFactory Gson Data :", json);
                        // With the data-process switch on, unchanged raw JSON lets the already
                        // processed map be reused, and changed JSON is processed again.
                        if (ConfigFactory.this.getBasicPackageInfoBean().isConfigDataProcessSwitch()) {
                            String string = PersistCache.getInstance("global_config").getString("app_config_bean", "");
                            // Same raw JSON as last time and a processed copy on disk: that copy
                            // is applied without running processConfigsDefault again.
                            if (!TextUtils.isEmpty(string) && string.equals(json)) {
                                String string2 = PersistCache.getInstance("global_config").getString("app_config_data_process", "");
                                if (!TextUtils.isEmpty(string2)) {
                                    java.util.concurrent.ConcurrentHashMap concurrentHashMap = (java.util.concurrent.ConcurrentHashMap) GsonUtils.fromJson(string2, new TypeToken<java.util.concurrent.ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                    }.getType());
                                    ConfigFactory.this.updateConfig(concurrentHashMap);
                                    PersistCache.getInstance("global_config").putString("app_config_bean", json);
                                    ConfigCallback configCallback2 = configCallback;
                                    if (configCallback2 != null) {
                                        // onSuccess receives the raw JSON and is always followed
                                        // by onVerData with the response's version data; both are
                                        // skipped when there is no callback.
                                        configCallback2.onSuccess(json);
                                        configCallback.onVerData(response.getData().getVerData());
                                        return;
                                    }
                                    return;
                                }
                                // Raw JSON is unchanged but no processed copy exists, so it is
                                // processed again; the raw key is not rewritten because it already
                                // holds this JSON.
                                java.util.concurrent.ConcurrentHashMap concurrentHashMap2 = (java.util.concurrent.ConcurrentHashMap) GsonUtils.fromJson(json, new TypeToken<java.util.concurrent.ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                }.getType());
                                ConfigFactory.this.processConfigsDefault(concurrentHashMap2, ConfigDataProcess.class);
                                ConfigFactory.this.updateConfig(concurrentHashMap2);
                                ConfigCallback configCallback3 = configCallback;
                                if (configCallback3 != null) {
                                    configCallback3.onSuccess(json);
                                    configCallback.onVerData(response.getData().getVerData());
                                    return;
                                }
                                return;
                            }
                            // New raw JSON: process it, apply it, then save it as the raw value
                            // for the next comparison.
                            java.util.concurrent.ConcurrentHashMap concurrentHashMap3 = (java.util.concurrent.ConcurrentHashMap) GsonUtils.fromJson(json, new TypeToken<java.util.concurrent.ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                            }.getType());
                            ConfigFactory.this.processConfigsDefault(concurrentHashMap3, ConfigDataProcess.class);
                            ConfigFactory.this.updateConfig(concurrentHashMap3);
                            PersistCache.getInstance("global_config").putString("app_config_bean", json);
                            ConfigCallback configCallback4 = configCallback;
                            if (configCallback4 != null) {
                                configCallback4.onSuccess(json);
                                configCallback.onVerData(response.getData().getVerData());
                                return;
                            }
                            return;
                        }
                        // With the data-process switch off the raw map is applied and saved
                        // without processing.
                        java.util.concurrent.ConcurrentHashMap concurrentHashMap4 = (java.util.concurrent.ConcurrentHashMap) GsonUtils.fromJson(json, new TypeToken<java.util.concurrent.ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                        }.getType());
                        ConfigFactory.this.updateConfig(concurrentHashMap4);
                        PersistCache.getInstance("global_config").putString("app_config_bean", json);
                        ConfigCallback configCallback5 = configCallback;
                        if (configCallback5 != null) {
                            configCallback5.onSuccess(json);
                            configCallback.onVerData(response.getData().getVerData());
                            return;
                        }
                        return;
                    }
                    // Null, empty, "{}" or empty-map config data is reported as an error with the
                    // response's error message, and the current map is kept.
                    ConfigCallback configCallback6 = configCallback;
                    if (configCallback6 != null) {
                        configCallback6.onError(response.getErrorMessage());
                        return;
                    }
                    return;
                }
                // A response without data is likewise reported through onError and changes
                // nothing.
                ConfigCallback configCallback7 = configCallback;
                if (configCallback7 != null) {
                    configCallback7.onError(response.getErrorMessage());
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }
}
