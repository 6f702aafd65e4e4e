/*
 * Loads app modules named in the manifest meta-data, registers them, and drives them through the
 * application lifecycle: application create, SDK initialisation, first activity, foreground and
 * background, privacy data collection and exit. initModules builds moduleList by reflection and
 * sorts it by priority. Every later broadcast walks that list through forEachModule, which looks
 * each name up in BaseModuleFacade and can skip modules until the user agreement is accepted.
 * initSDK is gated by the agreement and moves a static state counter from 0 through 1, 2 and 3 to
 * 100 using work queued on BBInitThreadManager, and InitSDKCallback listeners hear each stage.
 * Activity creation and ForegroundStateManager events reach the modules through the single shared
 * instance, so initModules must run before the broadcasts have any modules to reach.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.android.base.IModule;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.BaseModuleFacade;
import com.ralbetec.jalnoren.base.manager.AppInitStateManager;
import com.ralbetec.jalnoren.base.manager.ForegroundStateManager;
import com.ralbetec.jalnoren.base.manager.StateManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.bean.AppStartInfo;
import com.ralbetec.jalnoren.baseservice.core.BBInitThreadManager;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowInterceptor;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.ICommonModuleCallback;
import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;
import com.ralbetec.jalnoren.baseservice.manager.PreLoadManager;
import com.ralbetec.jalnoren.baseservice.manager.ScreenOrientationManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.baseservice.template.IAgreementCallback;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import jonathanfinerty.once.Once;

public class AppModuleManager {
    public static final String TAG = "AppHelper";
    /**
     * Stages of initSDKImpl in increasing order. hasInitSDK compares with >=, so 2, 3 and 100 all
     * count as initialised, and initSDK proceeds only while the value is still 0.
     */
    private static final int INIT_STATE_INIT = 0;
    private static final int INIT_STATE_START = 1;
    private static final int INIT_STATE_SDK_INIT_COMPLETED = 2;
    private static final int INIT_STATE_PRELOAD_COMPLETED = 3;
    private static final int INIT_STATE_COMPLETED = 100;
    /**
     * Once tag written by onPrivacyDataCollect; canCollectPrivacyData treats it as proof that
     * collection has already happened.
     */
    private static final String ONCE_TAG_PRIVACY_DATA_COLLECT = "AppModuleManager.onPrivacyDataCollect";
    /**
     * Eager singleton; its constructor subscribes to ForegroundStateManager as soon as the class
     * is loaded.
     */
    private static AppModuleManager instance = new AppModuleManager();
    /**
     * Static, so shared by the process. It turns true only at the end of a completed initModules
     * run, and it also switches isAgreement from returning its cached flag to consulting
     * agreementCallback.
     */
    private static boolean hasInitModules = false;
    private static int initSDK_State = INIT_STATE_INIT;
    private static boolean hasActivityCreate = false;//首个activity创建
    private static boolean hasActivityCreateAfterSDKInit = false;//SDK初始化完成后首个activity创建
    private static Object initSDKObject = new Object();
    private static boolean onProcessForegroundPending = false;
    /**
     * allAppModuleList holds every module accepted from meta-data, including those whose
     * autoRegister() returned false. moduleList holds only the registered ones and is the list
     * every broadcast walks.
     */
    private final List<String> allAppModuleList = new ArrayList<>();//所有注册的应用组件
    private final List<String> moduleList = new ArrayList<>();//当前进程可用的应用组件
    /**
     * Process names for which initModules may load modules; an empty list means any process, see
     * enable().
     */
    private final List<String> availableProcessList = new ArrayList<>();
    /**
     * Set once onPrivacyDataCollect has broadcast; initSDKImpl clears it when a new run starts.
     */
    public boolean hasPrivacyDataCollect = false;
    /**
     * Set by tryToCollectPrivacyData so that collection can be requested before the SDK is ready.
     */
    private boolean canCollectPrivacyData = false;
    /**
     * CopyOnWriteArrayList lets listeners add or remove themselves while a broadcast loop
     * iterates; afterSDKInitCallback empties the list after the final stage.
     */
    private List<InitSDKCallback> initSDKCallbackList = new CopyOnWriteArrayList<>();
    private IAgreementCallback agreementCallback;
    /**
     * Cached agreement result; once true it stays true, see isAgreement.
     */
    private boolean hasAgreement = false;
    private String commonModuleTag;
    private ICommonModuleCallback commonModuleCallback;
    /**
     * Registered by registerLifecycle. Only onActivityCreated does work: it fires each of the two
     * first-activity events once, and only in the main or graft process.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (BaseHelper.isMainOrGraftProcess() && !hasActivityCreate) {
                hasActivityCreate = true;
                onFirstActivityCreate();
            }
            // Fires only after hasInitSDK (state 2 or later). If the first activity appeared
            // earlier, the second runnable posted by initSDKImpl fires the event instead; each
            // path checks and sets hasActivityCreateAfterSDKInit first.
            if (BaseHelper.isMainOrGraftProcess() && !hasActivityCreateAfterSDKInit && hasInitSDK()) {
                hasActivityCreateAfterSDKInit = true;
                onFirstActivityCreateAfterSDKInit();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Runs once for the static instance and routes app-level and process-level foreground changes
     * to the matching broadcast methods.
     */
    private AppModuleManager() {
        ForegroundStateManager.getInstance().addListener(new ForegroundStateManager.ForegroundStateListener() {
            @Override
            public void onAppForegroundStateChange(boolean isForeground) {
                if (isForeground) {
                    onAppForeground();
                } else {
                    onAppBackground();
                }
            }

            @Override
            public void onProcessForegroundStateChange(boolean isForeground) {
                if (isForeground) {
                    onProcessForeground();
                } else {
                    onProcessBackground();
                }
            }
        });
    }

    public static AppModuleManager get() {
        return instance;
    }

    /**
     * Looks up a public constructor whose parameter types match argTypes and invokes it.
     * loadModule passes a single Context argument, so a module class needs a public (Context)
     * constructor.
     */
    private static Object reflectNewInstance(String className, Object[] args, Class[] argTypes) throws
            ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        Class<?> cls = Class.forName(className);
        Constructor<?> constructor = cls.getConstructor(argTypes);
        return constructor.newInstance(args);
    }

    /**
     * 读取应用的meta-data
     */
    private static Bundle getAppMetaData() {
        // Returns the application's meta-data bundle. It returns null when the PackageManager is
        // missing, when the lookup throws, or when the manifest declares no meta-data.
        ApplicationInfo ai = null;
        try {
            PackageManager pm = BaseHelper.getContext().getPackageManager();
            if (pm == null) {
                return null;
            }
            ai = pm.getApplicationInfo(BaseHelper.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ai == null) {
            return null;
        }
        return ai.metaData;
    }

    /**
     * 获取子模块类全名
     *
     * @param pluginModuleName 子模块的简写名称，如VIP
     * @return 子模块类全名，如com.jalnoren.plugin.vip.PluginVIP
     */
    public static String getFullName(String pluginModuleName) {
        // A name containing a dot is treated as already qualified. Otherwise "Pay" becomes
        // com.jalnoren.plugin.pay.PluginPay, with the package segment lowercased using the English
        // locale so the result does not vary with the device locale. A null name throws
        // NullPointerException, which loadModule's catch absorbs.
        if (pluginModuleName.contains(".")) {
            return pluginModuleName;
        } else {
            return "com.jalnoren.plugin.".concat(pluginModuleName.toLowerCase(Locale.ENGLISH)).concat(".Plugin")
                    .concat(pluginModuleName);
        }
    }

    /**
     * Final per-module step of SDK init, run from the runnable posted in initSDKImpl after
     * preload. Listeners hear afterSDKInitCallback for each module just before that module's own
     * afterSDKInit. Modules are skipped unless the agreement is accepted, and AppInitStateManager
     * is reset after the loop.
     */
    private void afterSDKInit() {
        LanguageUtil.refreshLanguage();
        LogUtil.printBorder().print(TAG, BaseHelper.getProcessName(), "afterSDKInit");
        forEachModule(new ForeachModuleCallback() {
            @Override
            public void callback(BBAppModule appModule) {
                afterSDKInitCallback(appModule.getModuleName());
                //TODO 需要确定当前组件是否初始化完成
                appModule.afterSDKInit();
            }
        });
        AppInitStateManager.getInstance().reset();
    }

    /**
     * Tells every listener that a module's initSDK is about to run. Each listener's exception is
     * caught, so one failure does not stop the rest.
     */
    private void initSDKCallback(String moduleName) {
        if (initSDKCallbackList == null || initSDKCallbackList.size() <= 0) {
            return;
        }
        for (InitSDKCallback initSDKCallback : initSDKCallbackList) {
            try {
                initSDKCallback.initSDKCallback(moduleName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void afterSDKInitCallback(String moduleName) {
        if (initSDKCallbackList == null || initSDKCallbackList.size() <= 0) {
            return;
        }
        for (InitSDKCallback initSDKCallback : initSDKCallbackList) {
            try {
                initSDKCallback.afterSDKInitCallback(moduleName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overall completion notice, sent after initSDK_State reaches 100. The list is cleared
     * afterwards, so stored listeners hear it once, and addInitSDKCallback answers any later
     * listener directly.
     */
    private void afterSDKInitCallback() {
        if (initSDKCallbackList == null || initSDKCallbackList.isEmpty()) {
            return;
        }
        for (InitSDKCallback initSDKCallback : initSDKCallbackList) {
            try {
                initSDKCallback.afterSDKInit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initSDKCallbackList.clear();
    }

    /**
     * Sent once at the start of initSDKImpl, before any module's initSDK is queued.
     */
    private void beforeSDKInitCallback() {
        if (initSDKCallbackList == null || initSDKCallbackList.size() <= 0) {
            return;
        }
        for (InitSDKCallback initSDKCallback : initSDKCallbackList) {
            try {
                initSDKCallback.beforeSDKInit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when no process list was set, when running in the process named after the package, or
     * when the current process is listed. For example, with the list ["com.x:push"] and package
     * com.x, the process com.x passes, com.x:push passes and com.x:web fails.
     */
    private boolean enable() {
        return availableProcessList == null || availableProcessList.size() <= 0 ||
                TextUtils.equals(BaseHelper.getProcessName(), BaseHelper.getPackageName()) ||
                availableProcessList.contains(BaseHelper.getProcessName());
    }

    /**
     * Default walk: synchronous, and only when the agreement is accepted.
     */
    private void forEachModule(ForeachModuleCallback foreachModuleCallback) {
        forEachModule(false, true, foreachModuleCallback, moduleList);
    }

    private void forEachModule(ForeachModuleCallback foreachModuleCallback, boolean async) {
        forEachModule(async, true, foreachModuleCallback, moduleList);
    }

    /**
     * Walks the modules without checking the agreement.
     */
    private void forEachModuleIgnoreAgreement(ForeachModuleCallback foreachModuleCallback) {
        forEachModule(false, false, foreachModuleCallback, moduleList);
    }

    /**
     * The boolean is passed straight through as needAgreement, so true turns the agreement check
     * back on.
     */
    private void forEachModuleIgnoreAgreement(ForeachModuleCallback foreachModuleCallback, boolean hasAgreement) {
        forEachModule(false, hasAgreement, foreachModuleCallback, moduleList);
    }

    private void forEachModuleIgnoreAgreement(ForeachModuleCallback foreachModuleCallback, boolean hasAgreement, boolean async) {
        forEachModule(async, hasAgreement, foreachModuleCallback, moduleList);
    }

    /**
     * Walks each list in turn; callers in this class pass only moduleList.
     */
    private void forEachModule(boolean async, boolean needAgreement, ForeachModuleCallback foreachModuleCallback, List<String>... moduleLists) {
        if (moduleLists == null || moduleLists.length == 0 || foreachModuleCallback == null) {
            return;
        }
        for (List<String> moduleList : moduleLists) {
            forEachModule(async, needAgreement, moduleList, foreachModuleCallback);
        }
    }

    /**
     * Resolves each name through BaseModuleFacade and skips names for which getModule returns
     * null. The agreement is re-read for each module, so with needAgreement set and no agreement,
     * every module is skipped. In async mode the callback runs later inside the Runnable given to
     * safeCallback, so this catch covers only the scheduling call. A caught Throwable is rethrown
     * in debug builds; otherwise it is reported and logged, and the remaining modules still run.
     */
    private void forEachModule(boolean async, boolean needAgreement, List<String> moduleList, ForeachModuleCallback foreachModuleCallback) {
        if (moduleList == null || moduleList.size() == 0 || foreachModuleCallback == null) {
            return;
        }
        for (String moduleName : moduleList) {
            BBAppModule appModule = BaseModuleFacade.getModule(moduleName, BBAppModule.class);
            if (appModule != null) {
                try {
                    if (needAgreement && !isAgreement()) {
                        continue;
                    }
                    if (async) {
                        BBInitThreadManager.getInstance().safeCallback(appModule, new Runnable() {
                            @Override
                            public void run() {
                                foreachModuleCallback.callback(appModule);
                            }
                        });
                    } else {
                        foreachModuleCallback.callback(appModule);
                    }
                } catch (Throwable t) {
                    if (BaseHelper.isDebugMode()) {
                        throw t;
                    } else {
                        StateManager.getInstance().reportException(t);
                        LogUtil.e(t);
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as one module's callback returns true; the agreement is not required
     * here.
     */
    private boolean someModule(SomeModuleCallback someModuleCallback) {
        return someModule(false, someModuleCallback, moduleList);
    }

    private boolean someModule(boolean needAggrement, SomeModuleCallback someModuleCallback, List<String>... moduleLists) {
        if (moduleLists == null || moduleLists.length == 0 || someModuleCallback == null) {
            return false;
        }
        for (List<String> moduleList : moduleLists) {
            if (someModule(needAggrement, moduleList, someModuleCallback)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike forEachModule, this reads the agreement once before the loop. Outside debug builds, a
     * callback that throws counts as false and the search continues.
     */
    private boolean someModule(boolean needAggrement, List<String> moduleList, SomeModuleCallback someModuleCallback) {
        if (moduleList == null || moduleList.size() == 0 || someModuleCallback == null) {
            return false;
        }
        BBAppModule appModule;
        boolean hasAggrement = isAgreement();
        for (String moduleName : moduleList) {
            appModule = BaseModuleFacade.getModule(moduleName, BBAppModule.class);
            if (appModule != null) {
                if (needAggrement && !hasAggrement) {
                    continue;
                }
                try {
                    if (someModuleCallback.callback(appModule)) {
                        return true;
                    }
                } catch (Throwable t) {
                    if (BaseHelper.isDebugMode()) {
                        throw t;
                    } else {
                        StateManager.getInstance().reportException(t);
                        LogUtil.e(t);
                    }
                }
            }
        }
        return false;
    }

    /**
     * The method is synchronized together with the state check, so only one caller starts the
     * sequence; after it sets state 1, later calls return at once.
     */
    private synchronized void initSDKImpl() {
        if (initSDK_State != INIT_STATE_INIT) {
            return;
        }
        // A new run starts with no collection recorded; onPrivacyDataCollect sets the flag again
        // later in this sequence.
        hasPrivacyDataCollect = false;
        initSDK_State = INIT_STATE_START;
        if (BaseHelper.isMainOrGraftProcess()) {
            BaseHelper.saveGrantedResult(true);
        }
        try {
            beforeSDKInitCallback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.printBorder().print(TAG, BaseHelper.getProcessName(), "initSDK");
        // Queues each module's initSDK through safeInitSDK without checking the agreement, because
        // initSDK checked it before calling this method. Listeners hear initSDKCallback for a
        // module just before its initSDK runs.
        forEachModuleIgnoreAgreement(new ForeachModuleCallback() {
            @Override
            public void callback(BBAppModule appModule) {
                BBInitThreadManager.getInstance().safeInitSDK(appModule, new Runnable() {
                    @Override
                    public void run() {
                        initSDKCallback(appModule.getModuleName());
                        appModule.initSDK();
                    }
                });
            }
        }, false);
        // State 2 is set only inside work handed to BBInitThreadManager. Until that work has run,
        // hasInitSDK stays false and the lifecycle callback does not fire the after-SDK-init
        // event.
        BBInitThreadManager.getInstance().safeInitSDK(new Runnable() {
            @Override
            public void run() {
                initSDK_State = INIT_STATE_SDK_INIT_COMPLETED;
            }
        });
        // Once must be initialised before canCollectPrivacyData and onPrivacyDataCollect query or
        // mark its tag. Privacy collection is broadcast before afterSDKInit when it is already
        // permitted. The state reaches 100 before listeners hear afterSDKInit, so a listener added
        // during that call is answered directly by addInitSDKCallback.
        BBInitThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                //once标识初始化
                Once.initialise(BaseHelper.getContext());
                PreLoadManager.getInstance().preLoad();
                initSDK_State = INIT_STATE_PRELOAD_COMPLETED;
                if (canCollectPrivacyData()) {
                    onPrivacyDataCollect();
                }
                afterSDKInit();
                initSDK_State = INIT_STATE_COMPLETED;
                afterSDKInitCallback();
            }
        });
        // Covers the case where the first activity was created before state 2: the lifecycle
        // callback skipped the after-SDK-init event then, so it fires from here. If the callback
        // already fired it, the flag makes this a no-op.
        BBInitThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!BaseHelper.isMainOrGraftProcess() || !hasActivityCreate || hasActivityCreateAfterSDKInit) {
                        return;
                    }
                    hasActivityCreateAfterSDKInit = true;
                    onFirstActivityCreateAfterSDKInit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the meta-data prefix and filter used by the second loadModule pass in initModules.
     * Setting them after initModules has completed has no effect.
     */
    public void addCommonModule(String commonTag, ICommonModuleCallback callback) {
        commonModuleTag = commonTag;
        commonModuleCallback = callback;
    }

    public void addHomePageShowInterceptor(HomePageShowInterceptor interceptor) {
        HomePageShowManager.addInterceptor(interceptor);
    }

    /**
     * After completion, the listener gets only afterSDKInit, called immediately on the calling
     * thread, and it is not stored. Before completion it is stored and hears every later stage.
     */
    public void addInitSDKCallback(InitSDKCallback initSDKCallback) {
        if (initSDK_State == INIT_STATE_COMPLETED) {
            initSDKCallback.afterSDKInit();
            return;
        }
        initSDKCallbackList.add(initSDKCallback);
    }

    public void addModule(BBAppModule appModule) {
        addModule(appModule.getModuleName(), appModule);
    }

    /**
     * Registers the module with BaseModuleFacade first. If that throws DuplicateModuleException,
     * no names are added and no listener wiring happens. Names are added to both lists without
     * duplicates; the module is then subscribed to each manager whose interface it implements and
     * is told onModuleRegistered. The name is appended at the end of moduleList, so a module added
     * after initModules is not sorted by priority.
     */
    public void addModule(String moduleName, BBAppModule appModule) {
        try {
            LogUtil.initialize().logger().log(TAG, BaseHelper.getProcessName(), "应用组件注入：" + moduleName);
            BaseModuleFacade.addModule(moduleName, appModule);
            if (!allAppModuleList.contains(moduleName)) {
                allAppModuleList.add(moduleName);
            }
            if (!moduleList.contains(moduleName)) {
                moduleList.add(moduleName);
            }
            try {
                if (appModule instanceof IBBActivityResult) {
                    BBActivityResultManager.getInstance().addListener((IBBActivityResult) appModule);
                }
                if (appModule instanceof IRequestPermissionsResult) {
                    BBPermissionRequestManager.getInstance().addListener((IRequestPermissionsResult) appModule);
                }
                if (appModule instanceof IBBActivityLifecycle) {
                    BBActivityLifecycleManager.getInstance().addListener((IBBActivityLifecycle) appModule);
                }
                if (appModule instanceof IBBHomePageLifecycle) {
                    BBHomePageLifecycleManager.getInstance().addListener((IBBHomePageLifecycle) appModule);
                }
                if (appModule instanceof PreLoadManager.PreLoadCallback) {
                    PreLoadManager.getInstance().addPreLoadCallback((PreLoadManager.PreLoadCallback) appModule);
                }
                if (appModule instanceof ScreenFoldManager.OnScreenFoldListen) {
                    ScreenFoldManager.INSTANCE.addOnScreenFoldListen((ScreenFoldManager.OnScreenFoldListen) appModule);
                }
                appModule.onModuleRegistered();
            } catch (Throwable t) {
                if (BaseHelper.isDebugMode()) {
                    throw t;
                } else {
                    StateManager.getInstance().reportException(t);
                    t.printStackTrace();
                }
            }
        } catch (DuplicateModuleException e) {
            e.printStackTrace();
        }
    }

    /**
     * Required for the first-activity events; without it, this class never fires
     * onFirstActivityCreate.
     */
    public void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public <T> T getModule(String moduleName, Class<T> type) {
        return BaseModuleFacade.getModule(moduleName, type);
    }

    public Object getModule(String moduleName) {
        return BaseModuleFacade.getModuleObject(moduleName);
    }

    /**
     * Returns null when the name is unknown or when the stored module is not a BBAppModule.
     */
    public BBAppModule getAppModule(String moduleName) {
        IModule module = BaseModuleFacade.getModuleInfo(moduleName);
        if (module instanceof BBAppModule) {
            return (BBAppModule) module;
        } else {
            return null;
        }
    }

    /**
     * Returns the list itself, so additions made by the caller also affect enable().
     */
    public List<String> getAvailableProcess() {
        return availableProcessList;
    }

    public boolean hasInitModules() {
        return hasInitModules;
    }

    public void initGraftModules(String pluginSign, Runnable runnable) {
        initModules(pluginSign, runnable);
    }

    public void initModules() {
        initModules(null);
    }

    public void initModules(Runnable runnable) {
        initModules(null, runnable);
    }

    /**
     * Once a run has completed, later calls return immediately; a disabled process returns without
     * setting hasInitModules. Modules from meta-data keys starting with pluginSign (or "plugin_"
     * when it is empty) load first, then those under the common tag, which pass through
     * commonModuleCallback's filter.
     */
    public void initModules(String pluginSign, Runnable runnable) {
        if (hasInitModules) {
            return;
        }
        if (!enable()) {
            LogUtil.initialize().logger().log(TAG, BaseHelper.getProcessName(), "当前进程不自动注册组件");
            return;
        }
        loadModule(TextUtils.isEmpty(pluginSign) ? "plugin_" : pluginSign, null);
        loadModule(commonModuleTag, commonModuleCallback);
        // Sorts by priority, highest first; a name without a BBAppModule counts as 0. With
        // priorities A=10, B=0 and C=5, the order becomes A, C, B. Collections.sort is stable, so
        // modules with equal priority keep the order in which they were added.
        Collections.sort(moduleList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                BBAppModule appModuleInfo1 = getAppModule(o1);
                BBAppModule appModuleInfo2 = getAppModule(o2);
                int priority1 = appModuleInfo1 == null ? 0 : appModuleInfo1.getPriority();
                int priority2 = appModuleInfo2 == null ? 0 : appModuleInfo2.getPriority();
                return Integer.compare(priority2, priority1);
            }
        });
        LogUtil.printBorder().print(TAG, BaseHelper.getProcessName(), "afterInitModule");
        // The caller's runnable runs after sorting and before modules get afterInitModule.
        // hasInitModules is still false during both, so isAgreement returns only the cached flag
        // at that point.
        if (runnable != null) {
            runnable.run();
        }
        forEachModuleIgnoreAgreement(new ForeachModuleCallback() {
            @Override
            public void callback(BBAppModule appModule) {
                appModule.afterInitModule();
            }
        });
        hasInitModules = true;
    }

    /**
     * Starts initSDKImpl only if the agreement is accepted. Otherwise the state stays 0, and a
     * later call, such as one made once the user agrees, can start it.
     */
    public void initSDK() {
        if (initSDK_State != INIT_STATE_INIT) {
            return;
        }
        LanguageUtil.refreshLanguage();
        boolean hasAggrement = isAgreement();
        LogUtil.printBorder().print(TAG, BaseHelper.getProcessName(), "initSDK_Check", hasAggrement);
        if (hasAggrement) {
            initSDKImpl();
        }
    }

    /**
     * Before initModules completes, only the cached flag is returned, which is false unless it was
     * cached as true. Afterwards, having no callback counts as accepted and a cached true is kept;
     * otherwise the callback is asked on each call until it answers true.
     */
    public boolean isAgreement() {
        if (!hasInitModules()) {
            return hasAgreement;
        }
        if (agreementCallback == null || hasAgreement) {
            return true;
        }
        hasAgreement = agreementCallback.isAgreement();
        return hasAgreement;
    }

    /**
     * Includes modules found in meta-data even when they were not registered; contain() asks
     * BaseModuleFacade instead.
     */
    public boolean containModuleInApp(String moduleName) {
        if (allAppModuleList == null || allAppModuleList.size() == 0) {
            return false;
        }
        return allAppModuleList.contains(moduleName);
    }

    public boolean contain(String moduleName) {
        return BaseModuleFacade.hasModule(moduleName);
    }

    /**
     * True if collection already ran in this run, was requested through tryToCollectPrivacyData,
     * was recorded by Once earlier, or this start is not a first install.
     */
    public boolean canCollectPrivacyData() {
        return hasPrivacyDataCollect || canCollectPrivacyData || Once.beenDone(ONCE_TAG_PRIVACY_DATA_COLLECT)
                || !AppStartInfo.getAppStartInfo().isFirstInstall();
    }

    public List<String> listAllAppModules() {
        return allAppModuleList;
    }

    public List<String> listModules() {
        return moduleList;
    }

    /**
     * For each meta-data key starting with sign, reads its string value as a module name, builds
     * the class through getFullName and reflectNewInstance with the app Context, and drops it if
     * the callback rejects its name. Only modules whose autoRegister() is true are registered, but
     * every accepted one is recorded in allAppModuleList. A failure on one key is printed and the
     * loop moves on; keys are visited in the order the Bundle's key set yields.
     */
    private void loadModule(String sign, ICommonModuleCallback callback) {
        if (TextUtils.isEmpty(sign)) {
            return;
        }
        BBAppModule appModuleImpl;//子模块
        Bundle bundle = getAppMetaData();//这里读取所有的meta-data数据
        if (bundle == null) {
            return;
        }
        Set<String> set = bundle.keySet();//遍历key值
        for (String key : set) {
            if (key.startsWith(sign)) {//判断key值是否以sign开头
                try {
                    appModuleImpl = (BBAppModule) reflectNewInstance(getFullName(bundle.getString(key)), new Object[]{BaseHelper.getContext()}, new Class[]{Context.class});
                    if (callback != null && !callback.isModuleEnable(appModuleImpl.getModuleName())) {
                        continue;
                    }
                    if (appModuleImpl.autoRegister()) {
                        AppModuleManager.get().addModule(appModuleImpl);
                    }
                    String moduleName = appModuleImpl.getModuleName();
                    if (!allAppModuleList.contains(moduleName)) {
                        allAppModuleList.add(moduleName);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * App-level background event from ForegroundStateManager, dispatched async and only when the
     * agreement is accepted.
     */
    public void onAppBackground() {
        LogUtil.printBorder().print(TAG, BaseHelper.getProcessName(), "onAppBackground");
        forEachModule(new ForeachModuleCallback() {
            @Override
            public void callback(BBAppModule appModule) {
                appModule.onAppBackground();
            }
        }, true);
    }

    /**
     * Refreshes the language before modules hear the app-level foreground event, dispatched async
     * and only under the agreement.
     */
    public void onAppForeground() {
        LanguageUtil.refreshLanguage();
        LogUtil.printBorder().print(TAG, BaseHelper.getProcessName(), "onAppForeground");
        forEachModule(new ForeachModuleCallback() {
            @Override
            public void callback(BBAppModule appModule) {
                appModule.onAppForeground();
            }
        }, true);
    }

    /**
     * Resets the locale, then runs the variant that leaves module callbacks synchronous.
     */
    public void onApplicationCreate() {
        BBAppHelper.resetLocale(BaseHelper.getContext());
        onApplicationCreate(true);
    }

    /**
     * Logs base SDK names as the facade's module names minus the app modules. onApplicationCreate
     * reaches modules regardless of the agreement and is dispatched async only when
     * needAgreementForSDKInit is false. initSDK then runs if BBAppHelper.autoInitSDK() allows it,
     * still subject to the agreement check inside initSDK.
     */
    public void onApplicationCreate(boolean needAgreementForSDKInit) {
        LogUtil.printBorder().print(TAG, BaseHelper.getProcessName(), "onApplicationCreate");

        LogUtil.initialize().logger().log(TAG, BaseHelper.getProcessName(), "当前应用已包含的组件：", JsonUtil.toJson(allAppModuleList));
        List<String> baseModuleList = new ArrayList<>(Arrays.asList(BaseModuleFacade.getModuleNames()));
        baseModuleList.removeAll(moduleList);
        LogUtil.initialize().logger().log(TAG, BaseHelper.getProcessName(), "当前进程已注入的基础SDK：", JsonUtil.toJson(baseModuleList));
        LogUtil.initialize().logger().log(TAG, BaseHelper.getProcessName(), "当前进程已注入的应用组件：", JsonUtil.toJson(moduleList));
        forEachModuleIgnoreAgreement(new ForeachModuleCallback() {
            @Override
            public void callback(BBAppModule appModule) {
                appModule.onApplicationCreate();
            }
        }, false, !needAgreementForSDKInit);

        if (BBAppHelper.autoInitSDK()) {
            initSDK();
        }
    }

    /**
     * Synchronous, and sent regardless of the agreement.
     */
    public void onExit() {
        forEachModuleIgnoreAgreement(new ForeachModuleCallback() {
            @Override
            public void callback(BBAppModule appModule) {
                appModule.onExit();
            }
        }, false);
    }

    /**
     * Called once per process from the lifecycle callback; dispatched async, regardless of the
     * agreement.
     */
    public void onFirstActivityCreate() {
        LanguageUtil.refreshLanguage();
        LogUtil.printBorder().print(TAG, BaseHelper.getProcessName(), "onFirstActivityCreate");
        forEachModuleIgnoreAgreement(new ForeachModuleCallback() {
            @Override
            public void callback(BBAppModule appModule) {
                appModule.onFirstActivityCreate();
            }
        }, false, true);
    }

    /**
     * Starts orientation tracking, then notifies modules async, only when the agreement is
     * accepted.
     */
    public void onFirstActivityCreateAfterSDKInit() {
        LogUtil.printBorder().print(TAG, BaseHelper.getProcessName(), "onFirstActivityCreateAfterAgreement");
        ScreenOrientationManager.getInstance().start();
        forEachModule(new ForeachModuleCallback() {
            @Override
            public void callback(BBAppModule appModule) {
                appModule.onFirstActivityCreateAfterSDKInit();
            }
        }, true);
    }

    /**
     * Pauses orientation tracking before notifying modules async under the agreement.
     */
    public void onProcessBackground() {
        LogUtil.printBorder().print(TAG, BaseHelper.getProcessName(), "onProcessBackground");
        ScreenOrientationManager.getInstance().pause();
        forEachModule(new ForeachModuleCallback() {
            @Override
            public void callback(BBAppModule appModule) {
                appModule.onProcessBackground();
            }
        }, true);
    }

    /**
     * Restarts orientation tracking, which onProcessBackground paused, then notifies modules async
     * under the agreement.
     */
    public void onProcessForeground() {
        LanguageUtil.refreshLanguage();
        LogUtil.printBorder().print(TAG, BaseHelper.getProcessName(), "onProcessForeground");
        ScreenOrientationManager.getInstance().start();
        forEachModule(new ForeachModuleCallback() {
            @Override
            public void callback(BBAppModule appModule) {
                appModule.onProcessForeground();
            }
        }, true);
    }

    public void removeInitSDKCallback(InitSDKCallback initSDKCallback) {
        initSDKCallbackList.remove(initSDKCallback);
    }

    /**
     * Consulted only by isAgreement, and only after initModules has completed.
     */
    public void setAgreementCallback(IAgreementCallback agreementCallback) {
        this.agreementCallback = agreementCallback;
    }

    /**
     * Appends non-empty names; duplicates are kept and nothing is ever removed. Calls must come
     * before initModules for enable() to see them.
     */
    public void setAvailableProcess(String... processNames) {
        if (processNames == null || processNames.length == 0) {
            return;
        }
        for (String processName : processNames) {
            if (!TextUtils.isEmpty(processName)) {
                availableProcessList.add(processName);
            }
        }
    }

    /**
     * Before state 2, only the flag is set, and the runnable posted by initSDKImpl broadcasts once
     * preload finishes. After that, the broadcast is posted now unless it already ran.
     */
    public void tryToCollectPrivacyData() {
        canCollectPrivacyData = true;
        if (hasPrivacyDataCollect || !hasInitSDK()) {
            return;
        }
        BBInitThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onPrivacyDataCollect();
            }
        });
    }

    public boolean hasInitSDK() {
        return initSDK_State >= INIT_STATE_SDK_INIT_COMPLETED;
    }

    /**
     * Runs once per run: the flag blocks repeats, and Once.markDone records the event so
     * canCollectPrivacyData reports true on later checks. Modules hear it async, regardless of the
     * agreement.
     */
    private void onPrivacyDataCollect() {
        if (hasPrivacyDataCollect) {
            return;
        }
        hasPrivacyDataCollect = true;
        Once.markDone(ONCE_TAG_PRIVACY_DATA_COLLECT);
        LogUtil.printBorder().print(TAG, BaseHelper.getProcessName(), "onPrivacyDataCollect");
        forEachModuleIgnoreAgreement(new ForeachModuleCallback() {
            @Override
            public void callback(BBAppModule appModule) {
                appModule.onPrivacyDataCollect();
            }
        }, false, true);
    }

    /**
     * Action applied to each module during a forEachModule walk.
     */
    private interface ForeachModuleCallback {
        void callback(BBAppModule appModuleImpl);

    }

    /**
     * Predicate for someModule; returning true stops the search.
     */
    private interface SomeModuleCallback {
        boolean callback(BBAppModule appModuleImpl);
    }

    /**
     * 初始化SDK相关状态监听
     */
    public interface InitSDKCallback {
        /**
         * Called with a module's name just before that module's initSDK runs.
         */
        void initSDKCallback(String moduleName);

        /**
         * Called just before a module's afterSDKInit, only for modules reached under the
         * agreement.
         */
        void afterSDKInitCallback(String moduleName);

        /**
         * Called once at the start of initSDKImpl, before any module's initSDK is queued.
         */
        void beforeSDKInit();

        /**
         * Called after the state reaches 100, or at once by addInitSDKCallback when a listener
         * registers after that.
         */
        void afterSDKInit();
    }
}
