/*
 * Singleton config module that registers itself with ModuleManager under "config" and routes calls
 * to config adapters held in static fields. initModuleApp creates the adapters: mImpl for plain
 * config and mEnginePackageImpl for engine-package config, so getters and setters return null or
 * do nothing until it has run. getConfig and request send work to the engine-package adapter,
 * keyed by the business product id, whenever ServerEnvConfig reports engine-package mode, and to
 * mImpl otherwise. Report calls go to a ReportEventCache created on first use.
 */
package com.ralbetec.android.config.library;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.config.library.adapter.BaseConfigAdapter;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.bean.report.IReportBean;
import com.ralbetec.android.config.library.interfaces.ConfigCallback;
import com.ralbetec.android.config.library.interfaces.RequestResultCallback;
import com.ralbetec.android.config.library.report.IConfigReport;
import com.ralbetec.android.config.library.report.ReportEventCache;
import com.ralbetec.jalnoren.network.bean.ServerEnvConfig;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BBConfig extends BaseModule implements IConfig<Map<String, CopyOnWriteArrayList<ServerCommonBean>>>, IConfigReport {
    private static volatile BBConfig instance = null;
    /**
     * Adapter fields are static, so every caller shares them; they stay null until initModuleApp
     * creates them.
     */
    private static volatile BaseConfigAdapter mEnginePackageImpl = null;
    private static volatile BaseConfigAdapter mImpl = null;
    private static volatile IConfigReport mReportImpl = null;

    private BBConfig() {
        super(ModuleManager.getContext());
    }

    /**
     * Registration runs inside the lock but after the inner null check, so a thread that waited on
     * the lock while another built the instance registers it again; a DuplicateModuleException
     * from addModule is caught and only printed.
     */
    public static BBConfig getInstance() {
        if (instance == null) {
            synchronized (BBConfig.class) {
                if (instance == null) {
                    instance = new BBConfig();
                }
                try {
                    ModuleManager.addModule(instance.getModuleName(), instance);
                } catch (DuplicateModuleException e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a ConfigFactory only when mImpl is still empty; initV2Impl fills the same field, so
     * whichever of the two runs first decides the adapter type.
     */
    private BaseConfigAdapter initImpl() {
        if (mImpl == null) {
            mImpl = new ConfigFactory();
        }
        return mImpl;
    }

    private IConfigReport initReportImpl() {
        if (mReportImpl == null) {
            mReportImpl = new ReportEventCache();
        }
        return mReportImpl;
    }

    /**
     * Keeps an existing mImpl, so a ConfigFactory set earlier is not replaced by a
     * ServerConfigCache; the engine-package adapter is created independently of mImpl.
     */
    private BaseConfigAdapter initV2Impl() {
        if (mImpl == null) {
            mImpl = new ServerConfigCache();
        }
        if (mEnginePackageImpl == null) {
            mEnginePackageImpl = new ConfigDataProcessManager();
        }
        return mImpl;
    }

    @Override
    public String desc() {
        return "config全局接口";
    }

    @Override
    public BasicPackageInfoBean getBasicPackageInfoBean() {
        // Returns null until initModuleApp has created mImpl; the same holds for the other plain
        // bean getters.
        BaseConfigAdapter baseConfigAdapter = mImpl;
        if (baseConfigAdapter != null) {
            return baseConfigAdapter.getBasicPackageInfoBean();
        }
        return null;
    }

    @Override
    public CommentConfigBean getCommentConfigBean() {
        BaseConfigAdapter baseConfigAdapter = mImpl;
        if (baseConfigAdapter != null) {
            return baseConfigAdapter.getCommentConfigBean();
        }
        return null;
    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        // In engine-package mode the config is looked up by the business product id
        if (ServerEnvConfig.isEnginePackageEnabled()) {
            BaseConfigAdapter baseConfigAdapter = mEnginePackageImpl;
            if (baseConfigAdapter != null) {
                return baseConfigAdapter.getConfig(String.valueOf(ProjectHelper.getBusinessProductId()));
            }
            return null;
        }
        // Outside engine-package mode the plain adapter's map is returned, or null before
        // initialisation.
        BaseConfigAdapter baseConfigAdapter2 = mImpl;
        if (baseConfigAdapter2 != null) {
            return baseConfigAdapter2.getConfig();
        }
        return null;
    }

    @Override
    public GrayReleaseConfigBean getGrayReleaseConfig() {
        BaseConfigAdapter baseConfigAdapter = mImpl;
        if (baseConfigAdapter != null) {
            return baseConfigAdapter.getGrayReleaseConfig();
        }
        return null;
    }

    @Override
    public Object getIModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "config";
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public PushConfigBean getPushConfigBean() {
        BaseConfigAdapter baseConfigAdapter = mImpl;
        if (baseConfigAdapter != null) {
            return baseConfigAdapter.getPushConfigBean();
        }
        return null;
    }

    @Override
    public UpdateConfigBean getUpdateConfig() {
        BaseConfigAdapter baseConfigAdapter = mImpl;
        if (baseConfigAdapter != null) {
            return baseConfigAdapter.getUpdateConfig();
        }
        return null;
    }

    @Override
    public void initModuleApp(int fromType, String baseUrl, boolean isDebug, boolean configDataProcessSwitch) {
        // Runs first so the adapters exist before the arguments are forwarded; after it mImpl is
        // non-null, so the null checks below cannot skip the call.
        initV2Impl();
        // Both branches forward the same arguments, with isDebug passed on as a literal true or
        // false.
        if (isDebug) {
            if (mImpl != null) {
                mImpl.initModuleApp(fromType, baseUrl, true, configDataProcessSwitch);
            }
        } else if (mImpl != null) {
            mImpl.initModuleApp(fromType, baseUrl, false, configDataProcessSwitch);
        }
    }

    @Override
    public String[] listDependencies() {
        // Returns null rather than an empty array when there are no dependencies.
        return null;
    }

    @Override
    public void release() {
    }

    @Override
    public void reportSystem(IReportBean iReportBean) {
        // The report adapter is created on first use without locking; every report method goes
        // through this same lazy step.
        initReportImpl();
        mReportImpl.reportSystem(iReportBean);
    }

    @Override
    public void reportSystemConfigByClick(String value) {
        initReportImpl();
        mReportImpl.reportSystemConfigByClick(value);
    }

    @Override
    public void reportSystemConfigByShow(String value) {
        initReportImpl();
        mReportImpl.reportSystemConfigByShow(value);
    }

    @Override
    public void request(ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> configCallback) {
        // Sends no key and no value with the flag false to the full request overload, which
        // chooses the adapter.
        request(null, null, false, configCallback);
    }

    @Override
    public void requestEnginePackage(NestedProductParam nestedProductParam, String value, ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> configCallback) {
        // Passes a null key and flag false; does nothing when the engine-package adapter is
        // missing.
        requestEnginePackage(nestedProductParam, null, value, false, configCallback);
    }

    @Override
    public void setConfigDataProcessSwitch(boolean enabled) {
        // Setters change nothing before initModuleApp, since mImpl is null until then.
        BaseConfigAdapter baseConfigAdapter = mImpl;
        if (baseConfigAdapter != null) {
            baseConfigAdapter.setConfigDataProcessSwitch(enabled);
        }
    }

    @Override
    public void setLang(String lang) {
        BaseConfigAdapter baseConfigAdapter = mImpl;
        if (baseConfigAdapter != null) {
            baseConfigAdapter.setLang(lang);
        }
    }

    @Override
    public void setRequestResultCallback(RequestResultCallback requestResultCallback) {
        BaseConfigAdapter baseConfigAdapter = mImpl;
        if (baseConfigAdapter != null) {
            baseConfigAdapter.setRequestResultCallback(requestResultCallback);
        }
    }

    @Override
    public void request(ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> configCallback, String value) {
        request(null, value, false, configCallback);
    }

    @Override
    public void requestEnginePackage(NestedProductParam nestedProductParam, String key, String value, boolean flag, ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> configCallback) {
        // Always uses the engine-package adapter, whatever ServerEnvConfig reports; the request is
        // dropped when that adapter is missing.
        BaseConfigAdapter baseConfigAdapter = mEnginePackageImpl;
        if (baseConfigAdapter != null) {
            baseConfigAdapter.requestEnginePackage(nestedProductParam, key, value, flag, configCallback);
        }
    }

    @Override
    public void request(String key, ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> configCallback) {
        request(key, null, false, configCallback);
    }

    /**
     * Every branch forwards the same values; the literals only repeat what the isDebug and isPad
     * checks have already established.
     */
    @Override
    public void initModuleApp(int fromType, String baseUrl, boolean isDebug, boolean isPad, boolean configDataProcessSwitch) {
        initV2Impl();
        if (!isDebug) {
            if (mImpl != null) {
                mImpl.initModuleApp(fromType, baseUrl, false, isPad, configDataProcessSwitch);
            }
        } else if (isPad) {
            if (mImpl != null) {
                mImpl.initModuleApp(fromType, baseUrl, true, true, configDataProcessSwitch);
            }
        } else if (mImpl != null) {
            mImpl.initModuleApp(fromType, baseUrl, true, false, configDataProcessSwitch);
        }
    }

    @Override
    public void request(String key, boolean flag, ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> configCallback) {
        request(key, null, flag, configCallback);
    }

    @Override
    public void request(String key, String value, ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> configCallback) {
        request(key, value, false, configCallback);
    }

    /**
     * Unlike the no-argument getConfig, this always asks the engine-package adapter for the given
     * product id and ignores the engine-package switch.
     */
    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig(String productId) {
        BaseConfigAdapter baseConfigAdapter = mEnginePackageImpl;
        if (baseConfigAdapter != null) {
            return baseConfigAdapter.getConfig(productId);
        }
        return null;
    }

    /**
     * Each request overload ends here. In engine-package mode the business product id is wrapped
     * in a NestedProductParam; for example id 12 becomes NestedProductParam.build("12"), and key,
     * value, flag and callback are passed on unchanged.
     */
    @Override
    public void request(String key, String value, boolean flag, ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> configCallback) {
        if (ServerEnvConfig.isEnginePackageEnabled()) {
            requestEnginePackage(NestedProductParam.build(String.valueOf(ProjectHelper.getBusinessProductId())), key, value, flag, configCallback);
            return;
        }
        // Outside engine-package mode the request goes to mImpl, or is dropped with no callback
        // when mImpl is null.
        BaseConfigAdapter baseConfigAdapter = mImpl;
        if (baseConfigAdapter != null) {
            baseConfigAdapter.request(key, value, flag, configCallback);
        }
    }
}
