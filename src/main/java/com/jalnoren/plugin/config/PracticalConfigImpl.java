/*
 * Provides app-wide remote configuration. It sets up the BBConfig SDK with a debug or release base
 * URL, requests category data once the network is active, and answers typed lookups from the SDK's
 * per-key lists of ServerCommonBean. A lookup picks the first bean in a category whose time window
 * is open and keeps it in a soft-reference map keyed by category. Parsed values go in a second
 * soft-reference map keyed by category or "category#key". A successful request prunes both maps of
 * entries whose bean is gone from the fresh data. Callbacks registered through addRequestCallback
 * fire on ThreadManager tasks when the next category-less request ends, and are then cleared.
 */
package com.jalnoren.plugin.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.config.library.interfaces.ConfigCallback;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.manager.NetWorkChangeManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.baseservice.module.ConfigManagerDefaults;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Serves as both the module and its own implementation, since getModuleImpl returns this.
 */
public class PracticalConfigImpl extends BBAppModule<IConfigManager> implements IConfigManager {
    public static final String TAG = "ConfigManager";

    /**
     * Parsed values keyed by combineKey(category, key). Soft references let the VM drop them under
     * memory pressure, after which the next lookup parses the bean data again.
     */
    private final Map<String, SoftReference<Object>> configCache = new HashMap<>();

    /**
     * The bean chosen by getServerConfig for each category. Entries are added only for non-null
     * beans and removed by the success handler of a request.
     */
    private final Map<String, SoftReference<ServerCommonBean>> serverConfigCache = new HashMap<>();

    /**
     * 请求回调列表
     */
    private final List<RequestCallback> requestCallbackList = new CopyOnWriteArrayList<>();
    /**
     * Held in a field so that calls to requestData while offline pass the same listener instance.
     * It is set back to null once it has fired.
     */
    private      NetWorkChangeManager.NetChangeListener  netWorkChangeListener;

    /**
     * Set only by a successful response and never reset, so a later error still reports true to
     * late registrants.
     */
    private boolean hasUpdate    = false;
    /**
     * Set by both success and error, and read by addRequestCallback to answer a callback at once
     * if a response has already arrived.
     */
    private boolean hasRequested = false;

    public PracticalConfigImpl(Context context) {
        super(context);
    }

    /**
     * Runs init after the base module setup so the SDK has its base URL before any request.
     */
    @Override
    public void afterInitModule() {
        super.afterInitModule();
        init();
    }

    /**
     * Starts the first full request, with no category, once SDK init has finished.
     */
    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        requestData();
    }

    /**
     * Example: ("home", "banner") gives "home#banner" and ("home", null) gives "home". An empty
     * category is returned as it is, even when a key is given.
     */
    private String combineKey(String category, String key) {
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(key)) {
            return category + "#" + key;
        }
        return category;
    }

    /**
     * Debug and release use different fixed prefixes. The value from
     * BBNetWorkHelper.getDomainInfo() and a trailing slash are appended.
     */
    public static String getConfigBaseUrl(boolean isDebug) {
        String result = isDebug
                ? "https://apiconfig.development.platform."
                : "https://api-config.";
        result += BBNetWorkHelper.getDomainInfo();
        result += "/";
        return result;
    }

    private <T> T getConfigFromCache(String category, String key) {
        // A cache hit needs both maps to hold an entry under the bare category, even when a key is
        // given. A refresh whose data no longer holds the cached bean removes that bare entry from
        // both maps, so every parsed value of the category then misses here and is parsed again.
        if (serverConfigCache.containsKey(category) && configCache.containsKey(category)) {
            try {
                String                      combineKey = combineKey(category, key);
                SoftReference<Object>       reference  = configCache.get(combineKey);
                // If the soft reference was cleared, this yields null and the method falls through
                // to return null, which makes the caller parse again.
                final T data = (T) (reference == null ? null : reference.get());
                if (null != data) {
                    return data;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * With no key, the whole data string is the value: it is returned raw for String and parsed by
     * JsonUtil for other classes. With a key, the data is read as a JSON object and only that
     * member is used. Example: data {"a":"1"}, key "a", String gives "1"; key "b" gives "" from
     * optString, so the result is null. Data that is not valid JSON throws, and that is caught,
     * giving null.
     */
    private <T> T getConfigFromServerCommonBean(ServerCommonBean serverCommonBean, String key, Class<T> clazz) {
        try {
            if (null == serverCommonBean || TextUtils.isEmpty(serverCommonBean.getData())) {
                return null;
            }

            String data = serverCommonBean.getData();

            if (TextUtils.isEmpty(key)) {
                if (clazz == String.class) {
                    return (T) data;
                } else {
                    return JsonUtil.fromJson(data, clazz);
                }
            } else {
                // optString turns non-string members into their JSON text, so a nested object such
                // as {"a":{"x":1}} can still be parsed into clazz.
                final String configString = new JSONObject(data).optString(key);
                if (!TextUtils.isEmpty(configString)) {
                    if (clazz == String.class) {
                        return (T) configString;
                    } else {
                        return JsonUtil.fromJson(configString, clazz);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A zero start or end means that bound is open. Both bounds are exclusive. Example: start 1000
     * and end 2000 give true at 1500 but false at 1000 and at 2000. Start 0 and end 2000 give true
     * at any time before 2000.
     */
    private boolean isEffective(ServerCommonBean serverCommonBean) {
        if (null == serverCommonBean || TextUtils.isEmpty(serverCommonBean.getData())) {
            return false;
        }

        // 当前时间，单位毫秒
        long currentTime = System.currentTimeMillis();
        if (serverCommonBean.getStartTime() == 0 && serverCommonBean.getEndTime() == 0) {
            return true;
        } else if (serverCommonBean.getStartTime() == 0) {
            return currentTime < serverCommonBean.getEndTime();
        } else if (serverCommonBean.getEndTime() == 0) {
            return currentTime > serverCommonBean.getStartTime();
        } else {
            return currentTime > serverCommonBean.getStartTime() && currentTime < serverCommonBean.getEndTime();
        }
    }

    /**
     * Each callback runs in its own ThreadManager task, so one that throws does not stop the
     * others. The list is cleared afterwards, so each registrant is told about one result only.
     */
    private void successCallback(boolean isSuccess) {
        if (requestCallbackList.size() == 0) {
            return;
        }

        try {
            for (final RequestCallback callback : requestCallbackList) {
                if (null != callback) {
                    ThreadManager.run(() -> {
                        try {
                            callback.onResult(isSuccess);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
                }
            }
            requestCallbackList.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * After a response has arrived, the callback is answered at once with hasUpdate. It is still
     * added to the list, so it also hears the result of the next category-less request.
     */
    @Override
    public void addRequestCallback(RequestCallback callback) {
        if (null == callback) {
            return;
        }
        if (hasRequested) {
            ThreadManager.run(() -> {
                try {
                    callback.onResult(hasUpdate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        requestCallbackList.add(callback);
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    /**
     * Null is ignored. Removal matches by equals on the list entry.
     */
    @Override
    public void removeRequestCallback(RequestCallback callback) {
        if (null != callback) {
            requestCallbackList.remove(callback);
        }
    }

    /**
     * When offline, a listener is registered instead. On the first change event that finds the
     * network active, it requests all categories and unregisters itself. When online, the request
     * runs at once.
     */
    @Override
    public void requestData() {
        if (!NetUtil.isNetActive()) {
            if (null == netWorkChangeListener) {
                netWorkChangeListener = new NetWorkChangeManager.NetChangeListener() {
                    @Override
                    public void onNetChange(Context context, Intent intent, int netChange) {
                        if (NetUtil.isNetActive()) {
                            requestCategoryData();
                            NetWorkChangeManager.getInstance().removeListener(this);
                            netWorkChangeListener = null;
                        }
                    }
                };
            }

            NetWorkChangeManager.getInstance().addListener(netWorkChangeListener);
            return;
        }

        // 请求服务器数据
        requestCategoryData();
    }

    /**
     * A null category makes the request cover the full matrix key list. On completion it also
     * notifies the registered request callbacks.
     */
    private void requestCategoryData() {
        requestCategoryData(null, null);
    }

    @Override
    public void requestCategoryData(String category, RequestCallback callback) {
        // Passes false for isUpdateEnableCache.
        requestCategoryData(category, false, callback);
    }

    @Override
    public void requestCategoryData(String category, boolean isUpdateEnableCache,
                                    RequestCallback callback) {
        try {
            // An empty category requests every matrix key. Otherwise only that category's key list
            // is sent.
            String keyList = TextUtils.isEmpty(category)
                    ? ConfigManager.getMatrixConfigKeyList()
                    : ConfigManager.getMatrixConfigKeyList(category);
            BBConfig.getInstance().request(category, keyList, isUpdateEnableCache, new ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>>() {

                @Override
                public void onSuccess(Map<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
                    // 清理已不在新数据中的缓存
                    Iterator<Map.Entry<String, SoftReference<ServerCommonBean>>> iterator = serverConfigCache.entrySet().iterator();
                    try {
                        // Null data skips pruning, but the response still counts as a success
                        // below.
                        while (data != null && iterator.hasNext()) {
                            Map.Entry<String, SoftReference<ServerCommonBean>> entry = iterator.next();
                            String                                             key   = entry.getKey();
                            // An entry stays only while the new list under its key still holds
                            // its cached bean. If the soft reference has been cleared, get()
                            // returns null and that null is what gets looked for. A removed entry
                            // also drops the parsed value cached under the same bare key.
                            if (data.get(key) == null || !data.get(key).contains(entry.getValue().get())) {
                                iterator.remove();
                                configCache.remove(key);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    LogUtil.printBorder().log(TAG, "Request.onSuccess", data);
                    hasRequested = true;
                    hasUpdate = true;

                    // The result is delivered 50 ms later on ThreadManager. Errors are delivered
                    // after 500 ms. The callback passed to this call always hears the result. The
                    // registered list hears it only when no category was given.
                    ThreadManager.delay(() -> notifySuccess(callback, category), 50L);
                }

                @Override
                public void onVerData(VerData data) {
                    LogUtil.printBorder().log(TAG, "onSuccessVerData", data);
                }

                @Override
                public void onError(String errMsg) {
                    // hasUpdate is left unchanged here, so late registrants get true if any
                    // earlier request succeeded.
                    hasRequested = true;
                    LogUtil.printBorder().log(TAG, "Request.onError", errMsg);

                    ThreadManager.delay(() -> notifyFailure(callback, category), 500L);
                }

                private void notifySuccess(RequestCallback callback, String category) {
                    if (null != callback) {
                        callback.onResult(true);
                    }
                    if (TextUtils.isEmpty(category)) {
                        successCallback(true);
                    }
                }

                private void notifyFailure(RequestCallback callback, String category) {
                    if (null != callback) {
                        callback.onResult(false);
                    }
                    if (TextUtils.isEmpty(category)) {
                        successCallback(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认配置初始化
     */
    public void init() {
        // openDebug is true only when the URL built by the domain switch equals the value passed
        // to setDebugDomain. If setup throws, the exception is printed and the SDK is left without
        // initModuleApp.
        try {
            //根据域名开关判断是否使用测试域名
            boolean openDebug = TextUtils.equals("测试域名", new BBDomain.Builder().setTitle("全局配置域名开关")
                    .setTag("全局配置域名开关")
                    .setReleaseDomain("正式域名")// 线上接口
                    .setDebugDomain("测试域名")
                    .build().getUrl());// 开发测试接口
            //初始化 SDK
            BBConfig.getInstance().initModuleApp(2, getConfigBaseUrl(openDebug), openDebug, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cached bean is returned without checking its time window again. It stays in use until the
     * request handler prunes it or the VM clears the reference. On a miss, the first effective
     * bean in list order is chosen and cached.
     */
    public ServerCommonBean getServerConfig(String key) {
        ServerCommonBean serverCommonBean = null;
        try {
            SoftReference<ServerCommonBean> reference = serverConfigCache.get(key);
            serverCommonBean = reference == null ? null : reference.get();
            if (null != serverCommonBean) {
                return serverCommonBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while reading the cache returns whatever was read so far, and the SDK
            // list is not consulted.
            return serverCommonBean;
        }
        try {
            List<ServerCommonBean> serverCommonBeanList = getServerConfigList(key);
            if (null == serverCommonBeanList || serverCommonBeanList.isEmpty()) {
                return null;
            }

            // Example: a list of [expired, open, open] picks the second item. A list with no
            // effective bean returns null and caches nothing.
            for (ServerCommonBean item : serverCommonBeanList) {
                if (isEffective(item)) {
                    serverCommonBean = item;
                    break;
                }
            }
        } catch (Exception e) {
            //ignore
        }
        try {
            if (null != serverCommonBean) {
                serverConfigCache.put(key, new SoftReference<>(serverCommonBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverCommonBean;
    }

    /**
     * An empty key or a missing config map from the SDK gives null. Otherwise the list stored
     * under the key, which may be null, is returned as the SDK map holds it.
     */
    public List<ServerCommonBean> getServerConfigList(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Map<String, ? extends List<ServerCommonBean>> serverConfigList = BBConfig.getInstance().getConfig();
        if (null == serverConfigList) {
            return null;
        }
        return serverConfigList.get(key);
    }


    /**
     * Reports only when the effective bean has isTargetReported set, sending its configID as a
     * decimal string.
     */
    @Override
    public void recordClickEvent(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        ServerCommonBean serverCommonBean = getServerConfig(key);
        if (null != serverCommonBean && serverCommonBean.isTargetReported()) {
            BBConfig.getInstance().reportSystemConfigByClick(serverCommonBean.getConfigID() + "");
        }
    }

    /**
     * Same rule as recordClickEvent, but sent through the show report.
     */
    @Override
    public void recordShowEvent(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        ServerCommonBean serverCommonBean = getServerConfig(key);
        if (null != serverCommonBean && serverCommonBean.isTargetReported()) {
            BBConfig.getInstance().reportSystemConfigByShow(serverCommonBean.getConfigID() + "");
        }
    }

    @Override
    public void release() {
    }

    @Override
    public String getVersionName() {
        return BBAppHelper.getVersionName();
    }

    @Override
    public int getVersionCode() {
        return BBAppHelper.getVersionCode();
    }

    @Override
    public void initSDK() {
        super.initSDK();
    }

    @Override
    public boolean autoRegister() {
        // Registration follows BaseHelper.isMainOrGraftProcess().
        return BaseHelper.isMainOrGraftProcess();
    }

    @Override
    protected IConfigManager getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Config";
    }

    /**
     * Checks only that the SDK map has the key. Time windows and empty lists are not considered.
     */
    @Override
    public boolean containKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        Map<String, ? extends List<ServerCommonBean>> map = BBConfig.getInstance().getConfig();
        if (null == map) {
            return false;
        }
        return map.containsKey(key);
    }

    /**
     * Returns an empty string when there is no effective bean or when serialising it throws.
     */
    @Override
    public String getFullConfig(String key) {
        try {
            ServerCommonBean serverCommonBean = getServerConfig(key);
            if (null == serverCommonBean) {
                return "";
            }
            return JsonUtil.toJson(serverCommonBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Serialises the whole SDK list, including beans outside their time window. A missing list
     * gives an empty string.
     */
    @Override
    public String getFullConfigList(String key) {
        try {
            List<ServerCommonBean> serverList = getServerConfigList(key);
            if (null == serverList) {
                return "";
            }
            return JsonUtil.toJson(serverList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Null when no effective bean exists for the key.
     */
    @Override
    public String getABValue(String key) {
        ServerCommonBean serverCommonBean = getServerConfig(key);
        if (null != serverCommonBean) {
            return serverCommonBean.getAbValue();
        }
        return null;
    }

    @Override
    public Object getConfig(String category, Class clazz) {
        // Delegates to ConfigManagerDefaults, passing this module as the manager.
        return ConfigManagerDefaults.getConfig(this, category, clazz);
    }

    @Override
    public <T> T getConfig(String category, T def, Class<T> clazz) {
        try {
            // A null key means the whole data string of the effective bean is parsed into clazz.
            return getConfig(category, null, def, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * Lookup order: the parsed cache, then the effective bean of the category, parsed for key and
     * clazz. Only non-null parsed values are cached. A missing value or a def fallback is never
     * cached, so each such call looks at the bean again. Any exception returns def.
     */
    @Override
    public <T> T getConfig(String category, String key, T def, Class<T> clazz) {
        T config = null;
        try {
            config = getConfigFromCache(category, key);
            if (null == config) {
                ServerCommonBean serverCommonBean = getServerConfig(category);
                config = getConfigFromServerCommonBean(serverCommonBean, key, clazz);
                if (null != config) {
                    // Bean metadata is copied onto the parsed object before caching, so cache hits
                    // carry the same configID, window, AB value and dot tag.
                    if (config instanceof ConfigManager.BaseConfigBean) {
                        ConfigManager.BaseConfigBean baseConfigBean = (ConfigManager.BaseConfigBean) config;
                        baseConfigBean.configID = serverCommonBean.getConfigID();
                        baseConfigBean.startTime = serverCommonBean.getStartTime();
                        baseConfigBean.endTime = serverCommonBean.getEndTime();
                        baseConfigBean.abValue = serverCommonBean.getAbValue();
                        baseConfigBean.dotTag = serverCommonBean.getDotTag();
                    }
                    configCache.put(combineKey(category, key), new SoftReference<>(config));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }

        if (null == config) {
            config = def;
        }
        return config;
    }

    @Override
    public String getConfig(String category, String key, String def) {
        return getConfig(category, key, def, String.class);
    }

    @Override
    public int getConfig(String category, String key, int def) {
        // If the generic lookup throws, result stays 0 rather than def.
        int result = 0;
        try {
            result = getConfig(category, key, def, Integer.class);
        } catch (Exception e) {
            //ignore
        }

        return result;
    }

    @Override
    public long getConfig(String category, String key, long def) {
        // As with the int overload, a thrown exception yields 0, not def.
        long result = 0;
        try {
            result = getConfig(category, key, def, Long.class);
        } catch (Exception e) {
            //ignore
        }

        return result;
    }

    @Override
    public float getConfig(String category, String key, float def) {
        // A thrown exception yields 0f, not def.
        float result = 0;
        try {
            result = getConfig(category, key, def, Float.class);
        } catch (Exception e) {
            //ignore
        }

        return result;
    }

    @Override
    public boolean getConfig(String category, String key, boolean def) {
        // A thrown exception yields false, not def.
        boolean result = false;
        try {
            result = getConfig(category, key, def, Boolean.class);
        } catch (Exception e) {
            //ignore
        }

        return result;
    }

    /**
     * Returns the raw data string of the effective bean, or def when there is no bean or its data
     * is empty.
     */
    @Override
    public String getJsonConfig(String category, String def) {
        ServerCommonBean serverCommonBean = getServerConfig(category);
        if (null != serverCommonBean && !TextUtils.isEmpty(serverCommonBean.getData())) {
            return serverCommonBean.getData();
        }
        return def;
    }

    /**
     * def is replaced by a new list whenever the SDK list is non-empty. That list becomes empty if
     * no bean has data. Beans outside their time window are included.
     */
    @Override
    public List<String> getAllJsonConfig(String category, List<String> def) {
        List<ServerCommonBean> serverCommonBeanList = getServerConfigList(category);
        if (null != serverCommonBeanList && serverCommonBeanList.size() != 0) {
            def = new ArrayList<>();
            for (ServerCommonBean serverCommonBean : serverCommonBeanList) {
                if (null != serverCommonBean && !TextUtils.isEmpty(serverCommonBean.getData())) {
                    def.add(serverCommonBean.getData());
                }
            }
        }
        return def;
    }

    /**
     * Only beans with data whose window is open are parsed. The whole data string is used, and
     * items that fail to parse are skipped. An empty list is returned, never null.
     */
    @Override
    public <T> List<T> getConfigList(String category, Class<T> clazz) {
        List<ServerCommonBean> serverCommonBeanList = getServerConfigList(category);
        if (null == serverCommonBeanList || serverCommonBeanList.isEmpty()) {
            return new ArrayList<>();
        }
        List<T> result = new ArrayList<>();
        T       item;
        for (ServerCommonBean info : serverCommonBeanList) {
            if (null == info || TextUtils.isEmpty(info.getData()) || !isEffective(info)) {
                continue;
            }
            try {
                item = getConfigFromServerCommonBean(info, null, clazz);
                if (null == item) {
                    continue;
                }
                if (item instanceof ConfigManager.BaseConfigBean) {
                    ConfigManager.BaseConfigBean baseConfigBean = (ConfigManager.BaseConfigBean) item;
                    baseConfigBean.configID = info.getConfigID();
                    baseConfigBean.startTime = info.getStartTime();
                    baseConfigBean.endTime = info.getEndTime();
                    baseConfigBean.abValue = info.getAbValue();
                    baseConfigBean.dotTag = info.getDotTag();
                }
                result.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Like the single-class list lookup, but each bean contributes only the member named by key.
     * Beans lacking that member are skipped.
     */
    @Override
    public <T> List<T> getConfigList(String category, String key, Class<T> clazz) {
        List<ServerCommonBean> serverCommonBeanList = getServerConfigList(category);
        if (null == serverCommonBeanList || serverCommonBeanList.size() == 0) {
            return new ArrayList<>();
        }
        List<T> result = new ArrayList<>();
        T       item;
        for (ServerCommonBean info : serverCommonBeanList) {
            if (null == info || TextUtils.isEmpty(info.getData()) || !isEffective(info)) {
                continue;
            }
            item = getConfigFromServerCommonBean(info, key, clazz);
            if (null == item) {
                continue;
            }
            if (item instanceof ConfigManager.BaseConfigBean) {
                ConfigManager.BaseConfigBean baseConfigBean = (ConfigManager.BaseConfigBean) item;
                baseConfigBean.configID = info.getConfigID();
                baseConfigBean.startTime = info.getStartTime();
                baseConfigBean.endTime = info.getEndTime();
                baseConfigBean.abValue = info.getAbValue();
                baseConfigBean.dotTag = info.getDotTag();
            }
            result.add(item);
        }
        return result;
    }

    /**
     * Returns null, not an empty list, when the SDK has no list. Time windows are ignored, and no
     * bean metadata is copied onto the items.
     */
    @Override
    public <T> List<T> getAllConfig(String category, Class<T> clazz) {
        List<ServerCommonBean> serverCommonBeanList = getServerConfigList(category);
        if (null == serverCommonBeanList || serverCommonBeanList.size() == 0) {
            return null;
        }

        List<T> result = new ArrayList<>();
        T       item;
        for (ServerCommonBean commonBean : serverCommonBeanList) {
            if (null == commonBean || TextUtils.isEmpty(commonBean.getData())) {
                continue;
            }
            try {
                item = getConfigFromServerCommonBean(commonBean, null, clazz);
                if (null == item) {
                    continue;
                }
                result.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns 0 when there is no effective bean or its data is empty.
     */
    @Override
    public int getConfigId(String category) {
        ServerCommonBean serverCommonBean = getServerConfig(category);
        if (null != serverCommonBean && !TextUtils.isEmpty(serverCommonBean.getData())) {
            return serverCommonBean.getConfigID();
        }
        return 0;
    }

    /**
     * Uses the same exclusive, zero-means-open window rule as isEffective, but against curTime. A
     * curTime of 0 means the current system time. The bean checked is the one getServerConfig
     * returns, so it may come from the cache.
     */
    @Override
    public boolean isEffectiveTime(String category, long curTime) {
        ServerCommonBean serverCommonBean = getServerConfig(category);
        if (null == serverCommonBean || TextUtils.isEmpty(serverCommonBean.getData())) {
            return false;
        }

        // 当前时间，单位毫秒，未传入时取系统时间
        long currentTime = 0 == curTime ? System.currentTimeMillis() : curTime;
        if (serverCommonBean.getStartTime() == 0 && serverCommonBean.getEndTime() == 0) {
            return true;
        } else if (serverCommonBean.getStartTime() == 0) {
            return currentTime < serverCommonBean.getEndTime();
        } else if (serverCommonBean.getEndTime() == 0) {
            return currentTime > serverCommonBean.getStartTime();
        } else {
            return currentTime > serverCommonBean.getStartTime() && currentTime < serverCommonBean.getEndTime();
        }
    }

    /**
     * Returns 0 both when there is no bean and when the bean has an open start.
     */
    @Override
    public long getStartTime(String configKey) {
        ServerCommonBean serverCommonBean = getServerConfig(configKey);
        if (null == serverCommonBean || TextUtils.isEmpty(serverCommonBean.getData())) {
            return 0L;
        }
        return serverCommonBean.getStartTime();
    }

    /**
     * Returns 0 both when there is no bean and when the bean has an open end.
     */
    @Override
    public long getEndTime(String configKey) {
        ServerCommonBean serverCommonBean = getServerConfig(configKey);
        if (null == serverCommonBean || TextUtils.isEmpty(serverCommonBean.getData())) {
            return 0L;
        }
        return serverCommonBean.getEndTime();
    }

    @Override
    public String desc() {
        return "全局配置组件";
    }
}
