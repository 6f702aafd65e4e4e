package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.jalnoren.bakery.BuildConfig;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.BaseInitializer;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.ScreenFoldManager;
import com.ralbetec.jalnoren.baseservice.route.GameRouteTable;
import com.ralbetec.jalnoren.ds.DebugSystemHelper;
import com.ralbetec.jalnoren.persist.core.PersistBootstrap;
import com.ralbetec.jalnoren.persist.core.PersistStoreModule;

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
        // Persistence before the first key-value store is opened, so the stores are MMKV-backed.
        PersistBootstrap.initPersistManager(BuildConfig.DEBUG);
        PersistBootstrap.initMmkv();
        PersistBootstrap.registerPersistModule(getPackageName());
        PersistStoreModule.register();
        BaseInitializer.initWithDebug(this, BuildConfig.DEBUG);
        BaseInitializer.registerLogModule();
        // The debug system (debug mode only) before the plugins, so their debug pages reach it.
        try {
            DebugSystemHelper.INSTANCE.init();
        } catch (DuplicateModuleException e) {
            LogUtil.e(e);
        }
        ScreenFoldManager.INSTANCE.init();
        GameRouteTable.initRouteTable();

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
}
