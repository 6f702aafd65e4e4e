/*
 * Static holder that turns an AiolosConfig into an AiolosConfigBuild and starts the Aiolos SDK
 * with it. Callers first supply settings through setSettings, or obtain and edit them through
 * getSettings; both also register the shared AiolosModule under "aiolosAnalysis". Then init starts
 * the SDK and sets the initialized flag. initDevice relies on isInitialized, which also requires
 * the current process to be the main or graft process.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfigBuild;
import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.BaseModuleFacade;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;

public class AiolosAnalytics {
    /**
     * Shared configuration read by init; null until setSettings or getSettings assigns it.
     */
    private static AiolosConfig settings;
    private static final AiolosModule module = new AiolosModule();
    /**
     * Set only after startup returns without throwing, so a failed startup leaves it false.
     */
    private static boolean initialized = false;

    public static final String aiolosTag = "Aiolos";
    public final static String accountIdKey = "aiolos_analytics_accountid";

    public static boolean isInitialized() {
        // Having run init is not enough; in any process other than the main or graft process this
        // still returns false.
        return initialized && BaseHelper.isMainOrGraftProcess();
    }

    /**
     * Precondition: settings must already be assigned, since every field is read from it without a
     * null check.
     */
    public static void init() {
        //艾欧洛斯初始化配置
        AiolosConfigBuild aiolosConfigBuild = new AiolosConfigBuild();
        aiolosConfigBuild.setChannel(settings.channel);//渠道
        aiolosConfigBuild.setPlatform(settings.platform);
        aiolosConfigBuild.setPlatform2(settings.platform2);
        aiolosConfigBuild.setAppKey(settings.appKey);
        aiolosConfigBuild.setProjectID(settings.projectId);//project
        aiolosConfigBuild.setProductID(settings.productId);//product
        aiolosConfigBuild.setLifeCycleFromApp(settings.lifeCycleFromApp);
        // The account id comes from default shared preferences under accountIdKey, falling back to
        // 0 when nothing has been stored.
        aiolosConfigBuild.setAccountId(DefaultSpUtil.getInstance().getLong(accountIdKey,0));

        aiolosConfigBuild.setEnableToInit(settings.enableToInit);
        aiolosConfigBuild.setEventArgLength(settings.eventArgLength);
        aiolosConfigBuild.setDisableAntiDebug(settings.disableAntiDebug);

        aiolosConfigBuild.setPromoteType(settings.promoteType);
        aiolosConfigBuild.setAllowToCollectAndroidId(settings.allowToCollectAndroidId);
        aiolosConfigBuild.setAllowToCollectGoogleAdId(settings.allowToCollectGoogleAdId);
        aiolosConfigBuild.setAllowToCollectImei(settings.allowToCollectImei);
        aiolosConfigBuild.setAllowToCollectMac(settings.allowToCollectMac);
        aiolosConfigBuild.setAllowToCollectSerial(settings.allowToCollectSerial);

        aiolosConfigBuild.setDeviceType(settings.deviceType);
        aiolosConfigBuild.setDebugABTest(settings.debugABTest);
        aiolosConfigBuild.setDebugForRequest(settings.debugForRequest);
        aiolosConfigBuild.setDebugABTest(settings.debugABTest);
        aiolosConfigBuild.setOutsideHeader(settings.outsideHeader);
        aiolosConfigBuild.setHandleException(settings.isLogEnabled());
        // Only a positive timeout is passed on; zero or a negative value leaves that builder value
        // unset by this code.
        if(settings.getTimeout() > 0){
            aiolosConfigBuild.setClearEventDataSize(settings.getTimeout());
        }
        aiolosConfigBuild.setDebug(settings.debug);
        aiolosConfigBuild.setDomainInfo(settings.getUserId());
        // The device init callback is forwarded only when one was provided.
        if(settings.getDeviceInitCallback() != null){
            aiolosConfigBuild.setIDeviceInitCallback(settings.getDeviceInitCallback());
        }
        Aiolos.getInstance().startup(aiolosConfigBuild);
        initialized = true;
        LogUtil.aiolos().detailed().log("aiolosInit",aiolosConfigBuild);
    }

    public static void initDevice() {
        // Does nothing unless isInitialized is true, so a call before init or outside the main or
        // graft process is skipped silently.
        if(!isInitialized()){
            return;
        }
        Aiolos.getInstance().initDevice();
    }

    public static AiolosConfig getSettings() {
        // Lazily creates a default config so callers can edit it in place before init reads it.
        if (settings == null) {
            settings = new AiolosConfig();
        }
        try {
            // Registration is attempted on every call; a DuplicateModuleException is caught and
            // printed rather than thrown to the caller.
            BaseModuleFacade.addModule("aiolosAnalysis", module);
        } catch (DuplicateModuleException e) {
            e.printStackTrace();
        }
        return settings;
    }

    public static void setSettings(AiolosConfig settings) {
        // Replaces any earlier config; init reads whichever object is stored when it runs.
        AiolosAnalytics.settings = settings;
        try {
            BaseModuleFacade.addModule("aiolosAnalysis", module);
        } catch (DuplicateModuleException e) {
            e.printStackTrace();
        }
    }


}
