/*
 * Keeps per-product configuration maps in memory and in a per-product PersistCache store, and
 * refreshes them from the server. Each map goes from a config name to a list of ServerCommonBean.
 * requestEnginePackage fetches either the whole config, when pageKey is null or empty, or a single
 * page. A whole fetch replaces the stored raw beans and the in-memory map, while a page fetch
 * merges into both. Each product has two stored entries: the raw server beans under
 * appConfigBeanV2Key, and the processed result under appConfigDataProcessV2Key, which is written
 * only when the package's data-process switch is on. requestedKeys lets repeat page requests skip
 * the network until a whole fetch resets it.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.android.config.library.adapter.BaseConfigAdapter;
import com.ralbetec.android.config.library.bean.ConfigDataProcessNestedProduct;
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

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Both instance maps are ConcurrentHashMaps and the lists are CopyOnWriteArrayLists because the
 * server callbacks run on Schedulers.newThread threads, not on the caller's thread.
 */
public class ConfigDataProcessManager extends BaseConfigAdapter<ConfigDataProcessNestedProduct, Map<String, CopyOnWriteArrayList<ServerCommonBean>>> {

    /**
     * 缓存配置bean(已处理）
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>> configCache = new ConcurrentHashMap<>();

    /**
     * 已请求过的key值
     */
    private ConcurrentHashMap<String, List<String>> requestedKeys = new ConcurrentHashMap<>();

    @Override
    public ConfigDataProcessNestedProduct createConfigDataProcess() {
        return new ConfigDataProcessNestedProduct();
    }

    @Override
    public void initModuleApp(int moduleId, String baseUrl, boolean isDebug, boolean isSplitApk) {

    }

    @Override
    public void initModuleApp(int moduleId, String baseUrl, boolean isDebug, boolean isSplitApk, boolean isDownLoadPackage) {

    }

    @Override
    protected void dispatchConfigs(String packageName, String pageKey, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configData) {
        if (isWholeConfigKey(pageKey)) {
            PersistCache.getInstance(getGlobalConfigName(packageName))
                    .putString(ConfigKeys.appConfigDataProcessV2Key, GsonUtils.toJson(configData));
        } else {
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data = GsonUtils.fromJson(PersistCache.getInstance(getGlobalConfigName(packageName)).getString(ConfigKeys.appConfigDataProcessV2Key, ""), new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            }.getType());
            if (data == null) {
                data = new ConcurrentHashMap<>();
            }
            data.putAll(configData);
            PersistCache.getInstance(getGlobalConfigName(packageName))
                    .putString(ConfigKeys.appConfigDataProcessV2Key, GsonUtils.toJson(data));
        }
    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig(String packageName) {
        // Fills the in-memory map from storage on first access. The result can still be null when
        // nothing is stored or the stored JSON failed to parse.
        if (configCache.get(packageName) == null) {
            loadDefaultConfig(packageName);
        }
        return configCache.get(packageName);
    }

    @Override
    public void requestEnginePackage(NestedProductParam param, String urlPage, ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        requestEnginePackage(param, null, urlPage, false, callback);
    }

    @Override
    public void requestEnginePackage(final NestedProductParam param, final String pageKey, String urlPage, final boolean isForceRequest, final ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        // Without basic package info there is no base URL, so the request is dropped and the
        // callback is never called.
        if (getBasicPackageInfoBean() == null) return;
        // Must run before isKeyRequested and the later recordRequestedKey, because both read this
        // product's list without a null check.
        ensureRequestedKeys(param.getProductID());
        // A page already fetched for this product is served from memory. Whole-config requests
        // never match here, so they always reach the server unless forced is irrelevant.
        if (!isForceRequest && isKeyRequested(param.getProductID(), pageKey)) {
            if (callback != null) {
                callback.onSuccess(getConfig(param.getProductID()));
            }
            return;
        }
        AppConfigModel appConfigModel = new AppConfigModel(param.getNetwork());
        appConfigModel.fetchPageDataWithEngine(getBasicPackageInfoBean().getBaseUrl(), pageKey, urlPage,
                        GsonUtils.toJson(param.createEnginePackageInfo()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<BaseResponse<ServerData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<ServerData> response) {
                        Logger.logFormat("ConfigFactory", " get server data success ");
                        // Recorded before the response is checked, so a page that returned no data
                        // still counts as fetched. A whole fetch instead empties the list, so
                        // every page is fetched again afterwards.
                        recordRequestedKey(param.getProductID(), pageKey);
                        // With no payload, only a whole request wipes memory and storage, because
                        // clearConfig ignores page keys. Either way the caller gets onError.
                        if (response.getData() == null) {
                            clearConfig(param.getProductID(), pageKey);
                            if (callback != null) {
                                callback.onError(response.getMessage());
                            }
                            return;
                        }
                        boolean isEmpty = false;
                        Object data = response.getData().getConfigData(); //业务配置是空时，不需要清空缓存,除非pageKey为空即全量获取数据时，才清空缓存
                        // Treats as empty a null value, an empty or "{}" string, or an empty
                        // LinkedTreeMap, which is the map type Gson builds for untyped JSON
                        // objects. An empty page result keeps the existing config and still
                        // reports success. An empty whole result clears everything and reports an
                        // error.
                        if (data == null || ((data instanceof String) && (TextUtils.isEmpty((String) data) || ((String) data).equals("{}")))
                                || (data instanceof LinkedTreeMap && ((LinkedTreeMap) data).isEmpty())) {
                            isEmpty = true;
                            if (isWholeConfigKey(pageKey)) {
                                clearConfig(param.getProductID(), pageKey);
                                if (callback != null) {
                                    callback.onError(response.getMessage());
                                }
                                return;
                            }
                        }
                        // onSuccess receives the live cached map for the product, and onVerData
                        // then gets the version data from the same response.
                        handleServerData(param.getProductID(), pageKey, response.getData(), isEmpty);
                        if (callback != null) {
                            callback.onSuccess(getConfig(param.getProductID()));
                            callback.onVerData(response.getData().getVerData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure, a whole request falls back to the stored config,
                        // while a page request leaves memory unchanged.
                        loadLocalConfig(param.getProductID(), pageKey);
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Converts the untyped payload to the typed map by a JSON round trip. For a whole fetch,
     * getCachedConfig must run before saveConfigBean overwrites the stored raw beans; called
     * afterwards, it would always find them equal. On a match, the stored processed data is reused
     * and processing is skipped. Otherwise the raw beans are replaced, processing runs if the
     * switch allows, and the new map becomes the cache. A page fetch instead merges into the raw
     * beans, the processed data and the in-memory map.
     */
    private void handleServerData(String packageName, String pageKey, ServerData serverData, boolean isEmpty) {
        if (isWholeConfigKey(pageKey)) {
            Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            }.getType();
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config = GsonUtils.fromJson(GsonUtils.toJson(serverData.getConfigData()), type);
            markTargetReported(config, serverData.getStatData());
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> cache = getCachedConfig(packageName, GsonUtils.toJson(config));
            if (cache == null || cache.isEmpty()) {
                saveConfigBean(packageName, config, true);
                persistDataProcess(packageName, pageKey, config);
                putConfigCache(packageName, config);
            } else {
                putConfigCache(packageName, cache);
            }
        } else {
            if (isEmpty) {
                return;
            }
            String jsonData = GsonUtils.toJson(serverData.getConfigData());
            if (jsonData == null || TextUtils.isEmpty(jsonData)) {
                return;
            }
            Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            }.getType();
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config = GsonUtils.fromJson(jsonData, type);
            markTargetReported(config, serverData.getStatData());
            saveConfigBean(packageName, config, false);
            persistDataProcess(packageName, pageKey, config);
            mergeConfigCache(packageName, config);
        }
    }

    private Boolean isWholeConfigKey(String pageKey) {
        return pageKey == null || TextUtils.isEmpty(pageKey);
    }

    private boolean isKeyRequested(String packageName, String pageKey) {
        if (isWholeConfigKey(pageKey)) {
            return false;
        }
        final List<String> requestedKeysList = requestedKeys.get(packageName);
        return requestedKeysList.contains(pageKey);
    }

    private void ensureRequestedKeys(String packageName) {
        if (requestedKeys.get(packageName) == null) {
            requestedKeys.put(packageName, new CopyOnWriteArrayList<String>());
        }
    }

    /**
     * Returns the stored processed map only when three things hold: the stored raw JSON string
     * exactly equals the new raw JSON, the data-process switch is on, and processed data exists.
     * Otherwise it returns null, which makes the caller reprocess. A parse failure clears the
     * product's whole store.
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> getCachedConfig(String packageName, String jsonData) {
        String curJsonData = PersistCache.getInstance(getGlobalConfigName(packageName)).getString(ConfigKeys.appConfigBeanV2Key, "");
        if (TextUtils.isEmpty(curJsonData) || !curJsonData.equals(jsonData)) {
            return null;
        }
        if (!getBasicPackageInfoBean().isConfigDataProcessSwitch()) {
            return null;
        }
        String data = PersistCache.getInstance(getGlobalConfigName(packageName)).getString(ConfigKeys.appConfigDataProcessV2Key, "");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return GsonUtils.fromJson(data, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logFormat("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
            PersistCache.getInstance(getGlobalConfigName(packageName)).clear();
        }
        return null;
    }

    /**
     * The existing map instance is cleared and refilled rather than replaced, so a map previously
     * returned by getConfig shows the new contents. Null input, or contents equal to the current
     * map, leave it untouched.
     */
    private void putConfigCache(String packageName, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config) {
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> curConfig = configCache.get(packageName);
        if (config == null || (curConfig != null && curConfig.equals(config))) {
            Logger.logDebug("数据测试", "信息一致不做处理");
            return;
        }
        if (curConfig == null) {
            curConfig = new ConcurrentHashMap<>();
        }
        curConfig.clear();
        curConfig.putAll(config);
        configCache.put(packageName, curConfig);
    }

    private void loadLocalConfig(String packageName, String pageKey) {
        if (!isWholeConfigKey(pageKey)){
            return;
        }
        try {
            // Reads the processed entry when the switch is on, otherwise the raw server beans.
            // Corrupt JSON clears the product's whole store so it is not read again.
            String key = getBasicPackageInfoBean().isConfigDataProcessSwitch() ? ConfigKeys.appConfigDataProcessV2Key : ConfigKeys.appConfigBeanV2Key;
            String info = PersistCache.getInstance(getGlobalConfigName(packageName)).getString(key, "");
            if (info == null || TextUtils.isEmpty(info)) {
                return;
            }
            Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            }.getType();
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config = GsonUtils.fromJson(info, type);
            putConfigCache(packageName, config);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logFormat("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
            PersistCache.getInstance(getGlobalConfigName(packageName)).clear();
        }
    }

    /**
     * Only whole-config requests clear anything. The live map is emptied before removal so that
     * anyone holding it also sees no config, and then the product's store is cleared.
     */
    private void clearConfig(String packageName, String pageKey) {
        if (!isWholeConfigKey(pageKey)) return;
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> curConfig = configCache.get(packageName);
        if (curConfig != null) {
            curConfig.clear();
        }
        configCache.remove(packageName);
        PersistCache.getInstance(getGlobalConfigName(packageName)).clear();
    }

    /**
     * Skipped unless the data-process switch is on. The processing itself runs through
     * processWithDatabase with the nested-product type.
     */
    private void persistDataProcess(String packageName, String pageKey, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config) {
        if (!getBasicPackageInfoBean().isConfigDataProcessSwitch()) {
            return;
        }
        processWithDatabase(packageName, pageKey, config, ConfigDataProcessNestedProduct.class);
    }

    private void loadDefaultConfig(String packageName) {
        loadLocalConfig(packageName, null);
    }

    private void recordRequestedKey(String packageName, String pageKey) {
        final List<String> requestedKeysList = requestedKeys.get(packageName);
        if (isWholeConfigKey(pageKey)) {
            requestedKeysList.clear();
            return;
        }
        if (!requestedKeysList.contains(pageKey)) {
            requestedKeysList.add(pageKey);
        }
    }

    /**
     * Names the product's PersistCache store; for example, product "p1" gives
     * "global_config_V2_p1".
     */
    private String getGlobalConfigName(String packageName) {
        return ConfigKeys.globalConfigV2Key + "_" + packageName;
    }

    /**
     * Empty input is ignored. Same keys are overwritten and others kept. With no cache yet, the
     * stored config is loaded first and these entries are merged into it.
     */
    private void mergeConfigCache(String packageName, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> bean) {
        if (bean == null || bean.isEmpty()) return;
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> curConfig = configCache.get(packageName);
        if (curConfig == null) {
            loadDefaultConfig(packageName);
            curConfig = configCache.get(packageName);
        }
        if (curConfig == null) {
            curConfig = new ConcurrentHashMap<>();
        }
        curConfig.putAll(bean);
        configCache.put(packageName, curConfig);
    }

    /**
     * Merges the raw beans into the stored raw entry, and a whole request (isAllRequest) empties
     * that entry first. Stored {a, b} with page data {b', c} becomes {a, b', c}, while a whole
     * request with {c} leaves only {c}.
     */
    private void saveConfigBean(String packageName, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config, boolean isAllRequest) {
        /**
         * 获取缓存配置
         */
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data = GsonUtils.fromJson(PersistCache.getInstance(getGlobalConfigName(packageName)).getString(ConfigKeys.appConfigBeanV2Key, ""), new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
        }.getType());
        if (data == null) {
            data = new ConcurrentHashMap<>();
        }
        if (isAllRequest) {
            data.clear();
        }
        data.putAll(config);
        PersistCache.getInstance(getGlobalConfigName(packageName)).putString(ConfigKeys.appConfigBeanV2Key, GsonUtils.toJson(data));
    }
}
