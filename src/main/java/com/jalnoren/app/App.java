package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.plugin.rate.PluginRate;
import com.jalnoren.plugin.rate.manager.RateDebugEntries;
import com.jalnoren.route.routetable.AccountRouteTable;
import com.jalnoren.route.routetable.BaseRouteTable;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.sign.BBSignature;
import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.android.base.ModuleException;
import com.ralbetec.jalnoren.analysis.AnalysisManager;
import com.ralbetec.jalnoren.bakery.BuildConfig;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.BaseInitializer;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.ScreenFoldManager;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.baseservice.route.GameRouteTable;
import com.ralbetec.jalnoren.ds.DebugSystemHelper;
import com.ralbetec.jalnoren.pc.main.ParentCenterImpl;
import com.ralbetec.jalnoren.persist.core.PersistBootstrap;
import com.ralbetec.jalnoren.persist.core.PersistStoreModule;
import com.ralbetec.jalnoren.utils.ChannelUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.ScreenAdapter;
import com.superdo.magina.autolayout.Size;

/**
 * The application: runs the base chain at start and holds the app-wide state the code reads.
 */
public class App extends Application {
    public static App app;
    public static Handler handler;
    public static long mainThreadId;

    public Context context;
    public Activity mainActivity;
    public Activity activity;
    public String packName;
    /**
     * Screens are laid out for landscape, as the launcher is (sensorLandscape).
     */
    public boolean verticalLayout = false;
    /**
     * The build's channel code, read at start.
     */
    public String channelCode;
    /**
     * Request routes report platform "1" to the engine: this build is not the second channel.
     */
    public boolean useSecondChannel = false;
    /**
     * Set while touches are to be ignored (UIUtil.suppressTouchFor).
     */
    public boolean touchSuppressed;

    public static App get() {
        return app;
    }

    public static App getInstance() {
        return app;
    }

    public static App getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    /**
     * The screen in design units, as held upright: widthUnit is the short side, heightUnit the
     * long one (1080 x 1920 on a 16:9 screen).
     */
    public static PhoneConf getPhoneConf() {
        Size upright = ScreenAdapter.getScreenSize(true);
        float scale = AutoLayout.getScale();
        return new PhoneConf(Math.round(upright.getWidth() / scale), Math.round(upright.getHeight() / scale));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        context = this;
        handler = new Handler(Looper.getMainLooper());
        mainThreadId = android.os.Process.myTid();
        packName = getPackageName();

        // Module registry and process state first: everything below reads them.
        BaseInitializer.initApp(this);
        BaseHelper.loadDebugProperties();
        channelCode = ChannelUtil.getChannel();
        // Persistence before the first key-value store is opened, so the stores are MMKV-backed.
        PersistBootstrap.initPersistManager(BuildConfig.DEBUG);
        PersistBootstrap.initMmkv();
        PersistBootstrap.registerPersistModule(getPackageName());
        PersistStoreModule.register();
        BaseInitializer.initWithDebug(this, BuildConfig.DEBUG);
        BaseInitializer.registerLogModule();
        // Keys for the network crypto, then the clients and the network-state source.
        BBSignature.getInstance(this, BuildConfig.DEBUG).init();
        BBNetWorkHelper.initNetWorkManager();
        BBNetWorkChange.getInstance(this).initModule();
        // The debug system (debug mode only) before the plugins, so their debug pages reach it.
        try {
            DebugSystemHelper.INSTANCE.init();
        } catch (DuplicateModuleException e) {
            LogUtil.e(e);
        }
        RateDebugEntries.registerDebugEntries();
        try {
            ParentCenterImpl.INSTANCE.init();
        } catch (ModuleException e) {
            LogUtil.e(e);
        }
        ScreenFoldManager.INSTANCE.init();
        GameRouteTable.initRouteTable();
        BaseRouteTable.registerRoutes();
        AccountRouteTable.registerRoutes();
        PluginRate.registerRoutes();
        // The analysis facade ("SDK_AnalysisManager") the analytics modules depend on.
        AnalysisManager.registerModule();

        // Plugin modules from the manifest; their SDKs start once the user has agreed.
        AppModuleManager modules = AppModuleManager.get();
        modules.setAgreementCallback(BaseHelper::isUserAgreed);
        modules.registerLifecycle(this);
        modules.initModules();
        modules.onApplicationCreate();
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity getCurrentActivity() {
        Activity top = BaseHelper.getTopActivity();
        return top != null ? top : activity;
    }

    public static class PhoneConf {
        public final int widthUnit;
        public final int heightUnit;

        PhoneConf(int widthUnit, int heightUnit) {
            this.widthUnit = widthUnit;
            this.heightUnit = heightUnit;
        }
    }
}
