/*
 * Declares the contract of the remote-config service, typed by the result R that each request
 * hands to its ConfigCallback. It has set-up calls (initModuleApp, the processing switch,
 * language, an outcome listener), typed getters for particular entries, raw access to the entry
 * lists by key, and request overloads for the whole config, one key or an engine package.
 */
package com.ralbetec.android.config.library;

import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.interfaces.ConfigCallback;
import com.ralbetec.android.config.library.interfaces.RequestResultCallback;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The remote-config API: set-up, requests (whole config, a category, a page of keys, an engine
 * package) answered through a ConfigCallback of R, and the config entries by key.
 */
public interface IConfigService<R> {
    /**
     * Same as the next overload without the isPad argument.
     */
    void initModuleApp(int fromType, String baseUrl, boolean isDebug, boolean configDataProcessSwitch);

    void initModuleApp(int fromType, String baseUrl, boolean isDebug, boolean isPad, boolean configDataProcessSwitch);

    void setConfigDataProcessSwitch(boolean configDataProcessSwitch);

    void setRequestResultCallback(RequestResultCallback callback);

    void setLang(String lang);

    BasicPackageInfoBean getBasicPackageInfoBean();

    UpdateConfigBean getUpdateConfig();

    GrayReleaseConfigBean getGrayReleaseConfig();

    CommentConfigBean getCommentConfigBean();

    PushConfigBean getPushConfigBean();

    /**
     * Each key maps to a CopyOnWriteArrayList, a list that can be read while another thread
     * replaces or adds entries.
     */
    Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig();

    Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig(String key);

    /**
     * The request overloads differ only in which of key, pageTag and forceFlag they pass; each
     * answers through the same ConfigCallback of R.
     */
    void request(ConfigCallback<R> callBack);

    void request(ConfigCallback<R> callBack, String pageTag);

    void request(String key, ConfigCallback<R> callBack);

    void request(String key, boolean forceFlag, ConfigCallback<R> callBack);

    void request(String key, String pageTag, ConfigCallback<R> callBack);

    void request(String key, String pageTag, boolean forceFlag, ConfigCallback<R> callBack);

    /**
     * The product to fetch for travels in the NestedProductParam rather than in the key.
     */
    void requestEnginePackage(NestedProductParam param, String pageTag, ConfigCallback<R> callBack);

    void requestEnginePackage(NestedProductParam param, String key, String pageTag, boolean forceFlag, ConfigCallback<R> callBack);
}
