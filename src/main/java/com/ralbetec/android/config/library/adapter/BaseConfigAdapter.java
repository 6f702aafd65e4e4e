/*
 * Compares server config lists with a per-config database table so that each item's visibility is
 * decided once per config version, and parses four shared configs into fields. initModuleApp
 * stores the package info in PersistCache and sets up the "dbconfig_dataprocess" database module.
 * processWithDatabase, processConfigs and processConfigsDefault all run filterAndSaveConfig, which
 * sets showData on every server bean and passes the map through dispatchConfigs and onDataProcess
 * to onConfigLoaded. It then saves the cached records and deletes stale ones. The request methods
 * are empty here, and parseConfigs fills the fields that the getters return.
 */
package com.ralbetec.android.config.library.adapter;

import android.text.TextUtils;

import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.IConfigService;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.RequestResultParam;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.StatData;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.interfaces.ConfigCallback;
import com.ralbetec.android.config.library.interfaces.RequestResultCallback;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.GsonUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * T is the stored record type, keyed by configID and holding configVerID, isShow and percentValue;
 * R is the result type handed to ConfigCallback by the request methods.
 */
public abstract class BaseConfigAdapter<T extends ConfigDataProcess,R> implements IConfigService<R> {
    /**
     * Set by initPackageInfo, or restored lazily by getBasicPackageInfoBean from the JSON saved
     * under "basicPackageInfoBean".
     */
    private BasicPackageInfoBean packageInfoBean;
    /**
     * While this is null, notifyRequestResult returns without doing anything.
     */
    private RequestResultCallback requestResultCallback;
    /**
     * Stays an empty string until setLang is called; getLanguage returns it.
     */
    private String lang = "";
    /**
     * 应用升级信息
     */
    private UpdateConfigBean updateConfig;
    /**
     * 灰度发布
     */
    private GrayReleaseConfigBean grayReleaseConfig;
    /**
     * 评价配置
     */
    private CommentConfigBean commentConfig;
    /**
     * 推送配置
     */
    private PushConfigBean pushConfig;


    /**
     * 初始化包的信息,设置全局配置类，初始化基础信息bean，初始化数据库配置表
     *
     * @param configDataProcessSwitch 是否处理通用配置表”ConfigDataProcess“的数据
     * */
    private void initPackageInfo(int fromType, String baseUrl, boolean isDebug, boolean isPad, boolean configDataProcessSwitch) {
        // The global debug flag is set first, and the bean then reads it back from BBConfig, so
        // both always hold the same value.
        BBConfig.getInstance().setDebug(isDebug);
        packageInfoBean = new BasicPackageInfoBean();
        packageInfoBean.setDebug(BBConfig.getInstance().isDebug());
        packageInfoBean.setPackageType(fromType);
        packageInfoBean.setBaseUrl(baseUrl);
        packageInfoBean.setPad(isPad);
        packageInfoBean.setConfigDataProcessSwitch(configDataProcessSwitch);
        // Persisting the JSON lets getBasicPackageInfoBean rebuild the bean when this field is
        // null, for example in a fresh process.
        PersistCache.getDefaultInstance().putString("basicPackageInfoBean", GsonUtils.toJson(packageInfoBean));
        // The stored version code defaults to 0 when absent, and it is written only when it
        // differs from the running app's code.
        if (AppUtils.getAppVersionCode() != PersistCache.getDefaultInstance().getInt("app_version_code",0)){
            PersistCache.getDefaultInstance().putInt("app_version_code",AppUtils.getAppVersionCode());
        }

        // A failure to set up the database module is printed and swallowed, so initialization
        // still finishes normally.
        try {
            DatabaseManager.getInstance().initModule("dbconfig_dataprocess", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void initModuleApp(int fromType, String baseUrl, boolean isDebug, boolean configDataProcessSwitch) {
        // Short overload that defaults isPad to false.
        initModuleApp(fromType,baseUrl,isDebug,false,configDataProcessSwitch);
    }

    @Override
    public void initModuleApp(int fromType, String baseUrl, boolean isDebug, boolean isPad, boolean configDataProcessSwitch) {
        initPackageInfo(fromType,baseUrl,isDebug,isPad,configDataProcessSwitch);
    }

    @Override
    public void setConfigDataProcessSwitch(boolean configDataProcessSwitch) {
        // Before initModuleApp the field is null, so this call does nothing, even if a persisted
        // copy exists in PersistCache.
        if (packageInfoBean != null){
            packageInfoBean.setConfigDataProcessSwitch(configDataProcessSwitch);
            // Re-persists the bean so the cached JSON reflects the new switch value.
            PersistCache.getDefaultInstance().putString("basicPackageInfoBean", GsonUtils.toJson(packageInfoBean));
        }
    }

    /**
     * 根据百分比判断是否命中
     *
     * @param percent 百分比
     * @return true表示百分比命中，false表示未命中
     */
    private boolean hitPercent(int percent) {
        boolean isShow = false;
        Random ran = new Random();

        // nextInt(100) yields 0 to 99, so a percent of 30 hits on 30 of 100 values; 0 or less
        // never hits, and 100 or more always hits.
        int result = ran.nextInt(100);
        if (result < percent) {
            isShow = true;
        }

        return isShow;
    }

    /**
     * 过滤配置表数据
     *
     * @param map           从服务器获取的配置数据
     * @param configclass   要转换对象（可以继承ConfigDataProcess 实现通用处理配置类）
     */
    private void filterAndSaveConfig(String productId,String pageKey,ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map, Class<T> configclass) {
        //日志
        Logger.logDebug("数据测试", "方法开始时间：" + System.currentTimeMillis());
        // A null or empty map skips everything: no database read, no dispatch, no subclass
        // callback and no writes.
        if (map != null && !map.isEmpty()) {
            Logger.logDebug("数据测试", "数据库读数据开始时间：" + System.currentTimeMillis());
            //获取缓存的配置信息
            List<T> cacheList = DatabaseManager.where("").find(configclass);
            //将缓存数据转为以configID为key的map，便于与线上数据对比
            ConcurrentHashMap<Integer, T> cacheMap = new ConcurrentHashMap<>();
            // Records are keyed by configID; if two records share an id, the later one replaces
            // the earlier one in the map.
            if (cacheList != null && !cacheList.isEmpty()) {
                for (T configDataProcess : cacheList) {
                    cacheMap.put(configDataProcess.getConfigID(), configDataProcess);
                }
            }
            Logger.logDebug("数据测试", "数据库读数据结束时间：" + System.currentTimeMillis());
            Logger.logDebug("数据测试", "数据筛选开始时间：" + System.currentTimeMillis());
            //收集过期需删除的缓存配置表
            List<T> deleteList = new ArrayList<>();
            // Every server bean gets its showData set in this loop before dispatchConfigs runs, so
            // subclasses see final visibility.
            for (Map.Entry<String, CopyOnWriteArrayList<ServerCommonBean>> configCaches : map.entrySet()) {
                //某一配置类型下的配置列表（key是配置类型）
                CopyOnWriteArrayList<ServerCommonBean> configList = configCaches.getValue();
                // Config types with a null or empty list are skipped and keep whatever showData
                // they already had.
                if (configList == null || configList.isEmpty()) {
                    continue;
                }
                for (ServerCommonBean serverCommonBean : configList) {
                    T cacheConfigDataProcess = cacheMap.get(serverCommonBean.getConfigID());
                    if (cacheConfigDataProcess != null) {
                        //缓存的配置项版本（configid，configverid，为唯一）
                        if (cacheConfigDataProcess.getConfigVerID() == serverCommonBean.getConfigVerID()) {
                            // Same version: the stored decision is reused with no new roll.
                            // Example: stored verID 3 with isShow 1 and server verID 3 means the
                            // item is shown.
                            serverCommonBean.setShowData(cacheConfigDataProcess.getIsShow() == 1);
                        } else {
                            //线上配置版本变化
                            if (serverCommonBean.getIsPercent() == 1) {
                                //配置内百分比变化的数据需要写到数据库中
                                fillConfigProcess(cacheMap, serverCommonBean, cacheConfigDataProcess);
                            } else {
                                //非百分比变化的配置立即显示，并记录到删除列表中
                                serverCommonBean.setShowData(true);

                                // The stale record is still in cacheMap, so it is saved below
                                // first; the delete that follows then removes every row with that
                                // configid.
                                deleteList.add(cacheConfigDataProcess);
                            }
                        }
                    } else {
                        // For a config with no record, percent items are rolled and a new record
                        // is created, while other items are shown without storing anything.
                        if (serverCommonBean.getIsPercent() == 1) {
                            fillConfigProcess(cacheMap, serverCommonBean, null);
                        } else {
                            serverCommonBean.setShowData(true);
                        }
                    }
                }
            }
            //将新获取的所有配置更新至子类
            dispatchConfigs(productId, pageKey, map);
            Logger.logDebug("数据测试", "数据筛选结束时间：" + System.currentTimeMillis());
            Logger.logDebug("数据测试", "数据库操作开始时间：" + System.currentTimeMillis());
            //将缓存对象保存至数据库
            if (!cacheMap.isEmpty()) {
                // Every record in cacheMap is saved, including unchanged ones read from the
                // database, so this writes each id once per call.
                for (Map.Entry<Integer, T> configDataProcessEntry : cacheMap.entrySet()) {
                    T configDataProcess = configDataProcessEntry.getValue();
                    if (configDataProcess != null) {
                        configDataProcess.save();
                    }
                }
                //保存完毕清空内存
                cacheMap.clear();
            }


            //删除过期的缓存
            if (!deleteList.isEmpty()) {
                // If no database is found for the class, nothing is deleted, but the list is still
                // cleared.
                IDatabase mIDatabase = DatabaseManager.getInstance().getIDatabaseForClass(configclass);
                if (mIDatabase != null) {
                    for (T clearConfigDataProcess : deleteList) {
                        mIDatabase.deleteAll(configclass, "configid = ?", String.valueOf(clearConfigDataProcess.getConfigID()));
                    }
                }
                deleteList.clear();
            }

            Logger.logDebug("数据测试", "数据库操作结束时间：" + System.currentTimeMillis());

        }
        Logger.logDebug("数据测试", "方法结束时间：" + System.currentTimeMillis());
    }

    @Override
    public void setRequestResultCallback(RequestResultCallback callback) {
        requestResultCallback = callback;
    }

    /**
     * 监听配置请求结果
     *
     * @param requestType 请求类型无参
     * @param result      请求结果
     */
    protected void notifyRequestResult(String requestType, boolean result) {
        // The field is read once into a local, so a concurrent setRequestResultCallback(null)
        // cannot null it between the check and the call.
        RequestResultCallback callback = requestResultCallback;
        if (callback == null) {
            return;
        }
        callback.onRequestResult(RequestResultParam.build(requestType, result));
    }

    /**
     * 清空通用配置数据
     */
    protected void clearConfigs() {
        //清空应用升级
        updateConfig = null;
        //清空灰度发布信息
        grayReleaseConfig = null;
        //清空应用评论信息
        commentConfig = null;
        //清空推送信息
        pushConfig = null;
    }

    /**
     * 处理通用的几个配置(基础配置等)
     */
    protected synchronized void parseConfigs(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map) {
        // A null map only logs, and the four fields keep their previous values.
        if (map == null) {
            Logger.logFormat("ConfigService", " gson server config fail ");
            return;
        }
        //更新
        try {
            // Only the first bean under each key is used. A missing key or an empty list throws
            // inside the try, and the field becomes null.
            UpdateConfigBean updateConfigBean = GsonUtils.fromJson(map.get("updateConfig").get(0).getData(), UpdateConfigBean.class);
            // Start and end times come from the server bean's own fields, not from the parsed JSON
            // data.
            updateConfig = updateConfigBean;
            updateConfig.setStartTime(map.get("updateConfig").get(0).getStartTime());
            updateConfig.setEndTime(map.get("updateConfig").get(0).getEndTime());
        } catch (Exception e) {
            Logger.logFormat("ConfigService", " gson update config fail ");
            updateConfig = null;
        }
        //灰度发布
        try {
            // Each block has its own try, so one bad config nulls only its own field and leaves
            // the others as parsed.
            GrayReleaseConfigBean grayReleaseConfigBean = GsonUtils.fromJson(map.get("grayReleaseConfig").get(0).getData(), GrayReleaseConfigBean.class);
            grayReleaseConfig = grayReleaseConfigBean;
            grayReleaseConfig.setStartTime(map.get("grayReleaseConfig").get(0).getStartTime());
            grayReleaseConfig.setEndTime(map.get("grayReleaseConfig").get(0).getEndTime());
        } catch (Exception e) {
            Logger.logFormat("ConfigService", " gson gray release config fail ");
            grayReleaseConfig = null;
        }
        //评价
        try {
            // The map key here is "appCommentConfig", which differs from the field name.
            CommentConfigBean commentConfigBean = GsonUtils.fromJson(map.get("appCommentConfig").get(0).getData(), CommentConfigBean.class);
            commentConfig = commentConfigBean;
            commentConfig.setStartTime(map.get("appCommentConfig").get(0).getStartTime());
            commentConfig.setEndTime(map.get("appCommentConfig").get(0).getEndTime());
        } catch (Exception e) {
            Logger.logFormat("ConfigService", " gson comment config fail ");
            commentConfig = null;
        }
        //推送
        try {
            // Same pattern for the push config under the "pushConfig" key.
            PushConfigBean pushConfigBean = GsonUtils.fromJson(map.get("pushConfig").get(0).getData(), PushConfigBean.class);
            pushConfig = pushConfigBean;
            pushConfig.setStartTime(map.get("pushConfig").get(0).getStartTime());
            pushConfig.setEndTime(map.get("pushConfig").get(0).getEndTime());
        } catch (Exception e) {
            Logger.logFormat("ConfigService", " gson push config fail ");
            pushConfig = null;
        }
    }

    /**
     * 配置数据加载完成回调，默认空实现，由子类重写
     *
     * @param config 配置项
     */
    protected void onConfigLoaded(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config) {

    }

    /**
     * This is the only entry point that passes a product id on to dispatchConfigs.
     */
    protected void processWithDatabase(String productId, String pageKey,ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config, Class<T> configclass) {
        filterAndSaveConfig(productId,pageKey,config, configclass);
    }

    /**
     * The page key is passed unchanged to onDataProcess through dispatchConfigs.
     */
    protected void processConfigs(String pageKey, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config, Class<T> configclass) {
        // A null product id is passed, and dispatchConfigs ignores product id by default.
        filterAndSaveConfig(null, pageKey, config, configclass);
    }

    protected void processConfigsDefault(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config, Class<T> configclass) {
        // Both product id and page key reach filterAndSaveConfig as null.
        processConfigs(null, config, configclass);
    }

    /**
     * 所有子类配置数据的加载
     * @param config 从服务器获取的配置数据
     */
    protected void dispatchConfigs(String productId, String pageKey,ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config) {
        // productId is not forwarded; subclasses that need it must override this method.
        onDataProcess(pageKey,config);
    }

    /**
     * 子类配置数据的加载
     *
     * @param config      从服务器获取的配置数据
     */
    protected void onDataProcess(String pageKey,ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config) {
        //交由子类onConfigLoaded处理
        onConfigLoaded(config);
    }

    /**
     * For each config type, sets targetReported on every bean to whether statData's stat codes
     * contain that type key. For example, codes ["pushConfig"] mark only the push beans as true.
     */
    protected void markTargetReported(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config, StatData statData) {
        if (config == null || config.isEmpty()) {
            return;
        }
        for (Map.Entry<String, CopyOnWriteArrayList<ServerCommonBean>> configCache : config.entrySet()) {
            if (configCache == null) {
                continue;
            }
            List<ServerCommonBean> list = configCache.getValue();
            if (list == null || list.isEmpty()) {
                continue;
            }
            boolean targetReported = false;
            // A null statData or null code list leaves targetReported false for all beans.
            if (statData != null && statData.getStatCodes() != null) {
                targetReported = statData.getStatCodes().contains(configCache.getKey());
            }
            for (int i = 0; i < list.size(); i++) {
                ServerCommonBean serverCommonBean = list.get(i);
                serverCommonBean.setTargetReported(targetReported);
            }
        }
    }

    /**
     * 获取应用升级相关配置
     */
    @Override
    public UpdateConfigBean getUpdateConfig() {
        return updateConfig;
    }

    /**
     * 获取灰度发布
     */
    @Override
    public GrayReleaseConfigBean getGrayReleaseConfig() {
        return grayReleaseConfig;
    }

    /**
     * 获取评价配置
     */
    @Override
    public CommentConfigBean getCommentConfigBean() {
        return commentConfig;
    }

    /**
     * 获取推送配置
     */
    @Override
    public PushConfigBean getPushConfigBean() {
        return pushConfig;
    }

    /**
     * Called only by fillConfigProcess when no stored record exists; the result is put in cacheMap
     * and saved, so each call needs a new instance.
     */
    public abstract T createConfigDataProcess();

    /**
     * Rolls against percentValue, sets showData, and writes the outcome into the existing record
     * or a new one. Example: percentValue 20 with roll 57 stores isShow 0 and the new verID, and
     * later calls with that verID reuse 0.
     */
    protected void fillConfigProcess(ConcurrentHashMap<Integer, T> cacheMap, ServerCommonBean serverCommonBean, T t) {
        boolean hitPercent = hitPercent(serverCommonBean.getPercentValue());
        serverCommonBean.setShowData(hitPercent);
        if (t == null) {
            t = createConfigDataProcess();
        }
        //将新录入相应配置数据存入缓存，稍后写入数据库
        t.setIsShow(hitPercent ? 1 : 0);
        t.setConfigID(serverCommonBean.getConfigID());
        t.setPercentValue(serverCommonBean.getPercentValue());
        t.setConfigVerID(serverCommonBean.getConfigVerID());
        cacheMap.put(serverCommonBean.getConfigID(), t);
    }

    @Override
    public BasicPackageInfoBean getBasicPackageInfoBean() {
        // Restored lazily; an empty string or a parse failure yields a default bean, which is kept
        // only in memory and not persisted.
        if (packageInfoBean == null) {
            try {
                String string = PersistCache.getDefaultInstance().getString("basicPackageInfoBean", "");
                if (!TextUtils.isEmpty(string)) {
                    packageInfoBean = GsonUtils.fromJson(string, BasicPackageInfoBean.class);
                }else {
                    packageInfoBean = new BasicPackageInfoBean();
                }
            } catch (Exception e) {
                e.printStackTrace();
                packageInfoBean = new BasicPackageInfoBean();
            }
        }
        return packageInfoBean;
    }

    /**
     * 获取各个业务模块的配置信息，默认返回null，由子类实现
     */
    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    /**
     * 根据key类型获取对应配置，默认返回null，由子类实现
     *
     * @param key 各个业务模块的枚举类型
     */
    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig(String key) {
        // Returns null here whatever key is given.
        return null;
    }

    @Override
    public void setLang(String lang) {
        // This only stores the value; the request overloads here ignore both this and their own
        // lang argument.
        this.lang = lang;
    }

    public String getLanguage() {
        return lang;
    }

    /**
     * Does nothing and never invokes the callback; a subclass must override it to perform a
     * request.
     */
    @Override
    public void requestEnginePackage(NestedProductParam nestedProductParam, String lang, ConfigCallback<R> callBack) {
    }

    /**
     * Also empty: type, lang and forceFlag are ignored and the callback is never called.
     */
    @Override
    public void requestEnginePackage(NestedProductParam nestedProductParam, String type, String lang, boolean forceFlag, ConfigCallback<R> callBack) {
    }

    /**
     * Every request overload below is empty and never invokes its callback.
     */
    @Override
    public void request(ConfigCallback<R> callBack) {
    }

    @Override
    public void request(ConfigCallback<R> callBack, String lang) {
    }

    @Override
    public void request(String type, ConfigCallback<R> callBack) {
    }

    @Override
    public void request(String type, boolean forceFlag, ConfigCallback<R> callBack) {
    }

    @Override
    public void request(String type, String lang, ConfigCallback<R> callBack) {
    }

    @Override
    public void request(String type, String lang, boolean forceFlag, ConfigCallback<R> callBack) {
    }

}
