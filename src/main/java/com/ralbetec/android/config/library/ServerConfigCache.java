/*
 * Keeps server-delivered configuration as a map from a config key to a list of ServerCommonBean.
 * The map is held in memory in temp and stored as JSON in the "global_config_V2" persistent cache,
 * under keys suffixed with the current language. A request fetches data through AppConfigModel on
 * new threads, and onNext passes the response to getServerData. getServerData either replaces the
 * whole config (blank key) or merges in one key's entries: it saves the raw JSON, optionally
 * processes it, then updates temp before the callbacks run. getConfig falls back to the stored
 * JSON when temp is null. Partial keys already fetched are recorded in hasRequest so that repeat
 * requests skip the network unless forced.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.android.config.library.adapter.BaseConfigAdapter;
import com.ralbetec.android.config.library.bean.ConfigDataProcessV2;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.interfaces.ConfigCallback;
import com.ralbetec.android.config.library.mvp.model.AppConfigModel;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerConfigCache extends BaseConfigAdapter<ConfigDataProcessV2, Map<String , CopyOnWriteArrayList<ServerCommonBean>>> {
    /**
     * In-memory config returned by getConfig: replaced by checkTemp, extended by mergeData, set to
     * null by clearCache; volatile so callers reading it see writes made on the network thread.
     */
    private volatile ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>> temp;
    /**
     * Partial keys whose response reached onNext; a blank key is never stored here and instead
     * empties the list, so a full fetch makes every partial key eligible for refetching.
     */
    private List<String> hasRequest = new CopyOnWriteArrayList<>();

    /**
     * Reuses the processed map only if the saved raw config JSON equals newConfigJson exactly and the
     * process switch is on; otherwise returns null so the caller saves and processes the new data.
     */
    private ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>> getLastVersionConfig(String newConfigJson) {
        // newConfigJson comes from serializing the freshly parsed map, so reuse happens only when
        // the stored raw JSON is string-identical to it.
        String savedConfigJson = PersistCache.getInstance("global_config_V2").
                getString(cacheKeyWithLanguage("app_config_bean_V2"),"");
        if (TextUtils.isEmpty(savedConfigJson) || !savedConfigJson.equals(newConfigJson)){
            return null;
        }
        // With processing switched off no processed map is stored, so there is nothing to reuse.
        if (!getBasicPackageInfoBean().isConfigDataProcessSwitch()){
            return null;
        }
        String lastConfig = PersistCache.getInstance("global_config_V2").
                getString(cacheKeyWithLanguage("app_config_data_process_V2"),"");
        if (TextUtils.isEmpty(lastConfig)){
            return null;
        }
        // A parse failure wipes the entire global_config_V2 store, not just this key, and null is
        // returned so the caller treats the data as new.
        try {
            return GsonUtils.fromJson(lastConfig, new TypeToken<ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>>>() {
            }.getType());
        } catch (Exception exception) {
            exception.printStackTrace();
            Logger.logFormat("GlobalConfig", " getConfigBean fail exception = " + exception.getMessage());

            //清空缓存
            PersistCache.getInstance("global_config_V2").clear();
        }
        return null;
    }

    /**
     * Example: key "app_config_bean_V2" with language "en" gives "app_config_bean_V2_en"; a blank
     * language leaves the key unchanged, so each language keeps its own stored config.
     */
    private String cacheKeyWithLanguage(String key) {
        return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(getLanguage()) ? String.format("%s_%s", key, getLanguage()) : key;
    }

    private synchronized void addRequestKey(String key) {
        if (isWholeConfigKey(key)){
            hasRequest.clear();
        }else {
            if (!hasRequest.contains(key)) {
                hasRequest.add(key);
            }
        }
    }

    /**
     * A null map leaves temp untouched; otherwise a map that differs by entry-wise equals is
     * copied into a fresh temp and reparsed, and an equal one is ignored to avoid redundant
     * parsing.
     */
    private synchronized void checkTemp(ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>> configBean) {
        if (configBean != null && (temp == null || !temp.equals(configBean))) {
            //信息发生变化，才做处理
            temp = new ConcurrentHashMap<>(configBean);

            //配置解析
            parseConfigs(temp);

            return;
        } else {
            Logger.logDebug("数据测试", "信息一致不做处理");
        }
    }

    /**
     * Skipped entirely when the package info turns processing off, so no processed copy is
     * produced in that mode.
     */
    private void processLastVersionConfig(String key, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configBean) {
        if (!getBasicPackageInfoBean().isConfigDataProcessSwitch()){
            return;
        }
        processConfigs(key, configBean, ConfigDataProcessV2.class);
    }

    private Boolean isWholeConfigKey(String targetKey){
        // TextUtils.isEmpty already treats null as empty; both null and "" select the whole-config
        // path.
        return targetKey == null || TextUtils.isEmpty(targetKey);
    }

    private boolean containRequest(String key) {
        // A whole-config request never counts as already done, so it always goes to the network.
        return isWholeConfigKey(key) ? false : hasRequest.contains(key);
    }

    private void readLastVersionConfig() {
        readLastVersionConfig(null);
    }

    /**
     * Only the whole-config key reads storage; a partial key does nothing here, so a failed
     * partial request leaves temp as it was.
     */
    private void readLastVersionConfig(String requestKey) {
        if (isWholeConfigKey(requestKey)) {
            //获取配置信息
            try {
                // Reads the processed copy when processing is on, otherwise the raw server copy,
                // matching what getServerData stores in each mode.
                String key = cacheKeyWithLanguage(getBasicPackageInfoBean().isConfigDataProcessSwitch()
                        ? "app_config_data_process_V2" :
                        "app_config_bean_V2");
                String lastConfig = PersistCache.getInstance("global_config_V2").getString(key, "");
                if (lastConfig == null || TextUtils.isEmpty(lastConfig)) {
                    return;
                }

                ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>> map = GsonUtils.fromJson(lastConfig,
                        new TypeToken<ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>>>() {
                        }.getType());

                //检查配置结果
                checkTemp(map);
            } catch (Exception exception) {
                exception.printStackTrace();
                Logger.logFormat("GlobalConfig", " getConfigBean fail exception = " + exception.getMessage());

                //清空缓存
                PersistCache.getInstance("global_config_V2").clear();
            }
        }
    }

    /**
     * Only the whole-config key clears; the base-class configs and the whole persisted store,
     * including other languages' entries, are wiped along with temp.
     */
    private synchronized void clearCache(String key) {
        if (!isWholeConfigKey(key)){
            return;
        }
        if(temp != null){
            temp.clear();
        }
        temp = null;
        //清空所有缓存的配置信息
        clearConfigs();

        //清空配置缓存
        PersistCache.getInstance("global_config_V2").clear();
    }

    /**
     * Merges partial data into temp, overwriting entries with the same key, then reparses the
     * whole of temp; null or empty data changes nothing, and unlike checkTemp there is no equality
     * check.
     */
    private synchronized void mergeData(ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>> data) {
        if (data != null && !data.isEmpty()){
            if (temp == null){
                temp = new ConcurrentHashMap<>();
            }
            temp.putAll(data);
            //配置解析
            parseConfigs(temp);
        }
    }

    /**
     * With isClear true (full fetch) the stored entries are dropped first; otherwise they are
     * merged by key. Example: stored {a, b} plus partial {b'} gives {a, b'}.
     */
    private void saveData(ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>> data, boolean isClear) {
        String key = cacheKeyWithLanguage("app_config_bean_V2");
        String lastConfig = PersistCache.getInstance("global_config_V2").getString(key, "");
        ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>> data_finally =
                GsonUtils.fromJson(lastConfig, new TypeToken<ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>>>() {}.getType());
        // A missing or unparseable stored value yields null here, so start from an empty map.
        if (data_finally == null){
            data_finally = new ConcurrentHashMap<>();
        }
        if (isClear){
            data_finally.clear();
        }

        data_finally.putAll(data);

        PersistCache.getInstance("global_config_V2").putString(key, GsonUtils.toJson(data_finally));
    }

    @Override
    protected void onDataProcess(String key, ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>> configBean) {
        // Whole-config results overwrite the processed copy, and partial results merge into it by
        // key; afterwards temp, not configBean, is what gets parsed.
        String dataKey = cacheKeyWithLanguage("app_config_data_process_V2");
        if (isWholeConfigKey(key)) {
            //更新配置文件
            PersistCache.getInstance("global_config_V2").putString(dataKey,GsonUtils.toJson(configBean));
        } else {
            //恢复配置文件和原文件合并
            String lastConfig = PersistCache.getInstance("global_config_V2").getString(dataKey,"");
            ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>> configData =
                    GsonUtils.fromJson(lastConfig, new TypeToken<ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>>>() {
                    }.getType());
            if (configData == null) {
                configData = new ConcurrentHashMap<>();
            }
            configData.putAll(configBean);
            PersistCache.getInstance("global_config_V2").putString(dataKey,GsonUtils.toJson(configData));
        }
        //配置解析
        parseConfigs(temp);
    }

    private void getServerData(String key, ServerData data, boolean noData) {
        // The JSON round trip converts the untyped getConfigData object into the typed map this
        // class uses.
        if (isWholeConfigKey(key)){//获取整体配置文件

            //上报服务器的接口完成回调转换，若需要自定义解析格式注意转换的类结构
            ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>> configBean = GsonUtils.fromJson(GsonUtils.toJson(data.getConfigData()), new TypeToken<ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>>>() {
            }.getType());
            //目标匹配上报标记变更
            markTargetReported(configBean, data.getStatData());

            // The comparison runs after markTargetReported, so the stored raw JSON is compared in
            // its marked form; a match reuses the stored processed map and skips saving and
            // processing.
            ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>> lastConfig = getLastVersionConfig(GsonUtils.toJson(configBean));
            if (lastConfig != null && !lastConfig.isEmpty()){
                //以前的配置信息测试
                checkTemp(lastConfig);
                return;
            }
            //进行缓存到本地
            saveData(configBean, true);

            //存在配置处理，直接先走数据结果解析
            processLastVersionConfig(key, configBean);

            // Called after saveData and processing so temp reflects data that has already been
            // persisted.
            checkTemp(configBean);
        }else if (!noData) {
            //上报服务器的接口完成回调转换，若需要自定义解析格式注意转换的类结构
            String configJson = GsonUtils.toJson(data.getConfigData());
            // A partial response flagged noData skips this branch, so neither storage nor temp
            // changes.
            if (configJson != null && !TextUtils.isEmpty(configJson)) {
                ConcurrentHashMap<String , CopyOnWriteArrayList<ServerCommonBean>> configBean =
                        GsonUtils.fromJson(configJson, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {}.getType());
                //目标匹配上报标记变更
                markTargetReported(configBean, data.getStatData());
                //进行缓存到本地
                saveData(configBean, false);

                //存在配置处理，直接先走数据结果解析
                processLastVersionConfig(key, configBean);

                mergeData(configBean);
            }
        }
    }

    @Override
    public ConfigDataProcessV2 createConfigDataProcess() {
        return new ConfigDataProcessV2();
    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        if (temp == null){
            //没有做页面缓存时，获取本地最后的配置
            readLastVersionConfig();
        }
        //返回最后的结果
        return temp;
    }

    @Override
    public void request(ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        request(null, null, callback);
    }

    @Override
    public void request(String key, ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        request(key, null, callback);
    }

    @Override
    public void request(String key, boolean isForce, ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        request(key, null, isForce, callback);
    }

    @Override
    public void request(ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback, String pageTag) {
        request(null, pageTag, callback);
    }

    @Override
    public void request(String key, String pageTag, ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        request(key, pageTag, false, callback);
    }

    @Override
    public void request(String key, String pageTag, boolean isForce, ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        // Without package info there is no base URL; the method returns without invoking the
        // callback.
        if (getBasicPackageInfoBean() == null){
            return;
        }
        // isForce bypasses the hasRequest check; otherwise a partial key already fetched is
        // answered from getConfig without a network call.
        if (isForce || !containRequest(key)) {
            //创建对应Model
            new AppConfigModel().fetchPageData(getBasicPackageInfoBean().getBaseUrl(), key, pageTag)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Observer<BaseResponse<ServerData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<ServerData> response) {
                            Logger.logFormat("ConfigFactory", " get server data success ");
                            // Recorded before the data checks, so even a partial key whose
                            // response carried no data is marked as requested.
                            addRequestKey(key);
                            // clearCache acts only for the whole-config key, so a partial key with
                            // a null response keeps its existing data.
                            if (response.getData() == null) {//取消或接口错误等原因导致无数据返回，直接错误回调
                                clearCache(key);
                                if (callback != null) {
                                    callback.onError(response.getErrorMessage());
                                }
                                notifyRequestResult(key, false);
                                return;
                            }
                            boolean noData = false;
                            Object data = response.getData().getConfigData();
                            // Counts as empty: null, an empty string, the string "{}", or an empty
                            // LinkedTreeMap (Gson's default type for a JSON object). For the whole
                            // config this is a failure that clears the cache; for a partial key it
                            // continues as success with noData set.
                            if (data == null || (data instanceof String && (TextUtils.isEmpty((String) data) || ((String) data).equals("{}")))
                                    || (data instanceof LinkedTreeMap && ((LinkedTreeMap)data).isEmpty())) {//接口正确返回，无数据
                                if (isWholeConfigKey(key)) {
                                    clearCache(key);
                                    if (callback != null) {
                                        callback.onError(response.getErrorMessage());
                                    }
                                    notifyRequestResult(key, false);
                                    return;
                                }
                                noData = true;
                            }
                            getServerData(key, response.getData(), noData);
                            if (callback != null) {
                                // getConfig may lazily load stored data if temp is still null, and
                                // can return null if nothing is stored.
                                callback.onSuccess(getConfig());
                                callback.onVerData(response.getData().getVerData());
                            }

                            notifyRequestResult(key, true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            //网络请求错误，执行缓存数据取出操作
                            readLastVersionConfig(key);
                            if (callback != null) {
                                callback.onError(e.getMessage());
                            }
                            notifyRequestResult(key, false);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {//直接成功回调
            // This cached path calls back synchronously on the caller's thread and does not call
            // notifyRequestResult.
            if (callback != null) {
                callback.onSuccess(getConfig());
            }
        }
    }
}
