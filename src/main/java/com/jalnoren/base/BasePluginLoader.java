package com.jalnoren.base;

import android.content.Context;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The loader of the BasePlugin plugins, itself a module of the manifest (plugin_AdBase): at the
 * application's start it creates each plugin named by a "baseplugin_" meta-data entry (short name
 * X for com.jalnoren.plugin.x.PluginX, or the full class name) and starts it; one that fails is
 * logged and skipped. It is the ad base ("BB_BUSINESS_AdBase") the home page's entries ask for.
 */
public class BasePluginLoader extends AppModule<BasePluginLoader> {
    public static final String MODULE_NAME = "BB_BUSINESS_AdBase";
    private static final String PLUGIN_SIGN = "baseplugin_";
    private static final List<BasePlugin> plugins = new CopyOnWriteArrayList<>();

    public BasePluginLoader(Context context) {
        super(context);
    }

    /**
     * The started plugin that implements the given interface, null without one.
     */
    public static <T> T getPlugin(Class<T> type) {
        for (BasePlugin plugin : plugins) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        return null;
    }

    @Override
    public void onApplicationCreate() {
        Bundle metaData = BaseHelper.getMetaData();
        if (metaData == null) {
            return;
        }
        for (String key : metaData.keySet()) {
            if (!key.startsWith(PLUGIN_SIGN)) {
                continue;
            }
            try {
                BasePlugin plugin = (BasePlugin) Class.forName(AppModuleManager.getFullName(metaData.getString(key))).newInstance();
                plugins.add(plugin);
                plugin.onCreate();
            } catch (Throwable t) {
                LogUtil.e(MODULE_NAME, "plugin " + key + " not loaded: " + t);
            }
        }
    }

    @Override
    protected BasePluginLoader getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public String desc() {
        return "BasePlugin loader";
    }
}
