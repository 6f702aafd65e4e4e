/*
 * Analytics module for the module system. It opts out of auto-registration on Android 6.0 OPPO
 * devices and outside the main or graft process. initSDK first starts Aiolos and Firebase
 * analytics. It then configures the Sharjah analysis module with the same app key and channel and
 * starts it, and last calls SharjahRegistrar.register. The Sharjah project and product IDs are set
 * before initModule. The param fetcher reads session and device-init data from the Aiolos manager
 * that was set up earlier.
 */
package com.jalnoren.plugin.sharjah;

import android.content.Context;
import android.os.Build;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.bean.AnalysisModuleInfo;
import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.jalnoren.analysis.aiolos.AiolosAnalytics;
import com.ralbetec.jalnoren.analysis.firebase.FirebaseAnalysisHelper;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.sharjah.SharjahRegistrar;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.ChannelUtil;
import com.ralbetec.jalnoren.utils.RomUtils;

/**
 * Description: 中台统计组件
 */
public class PluginSharjah extends BBAppModule {

    public static final String TAG = "sharjah";

    public PluginSharjah(Context aContext) {
        super(aContext);
    }

    @Override
    public boolean autoRegister() {
        // Both conditions must hold. For example, on an Android 6.0 OPPO phone this returns false
        // even in the main process.
        return !isOppo6Device() && BaseHelper.isMainOrGraftProcess();
    }

    @Override
    public String desc() {
        return "中台统计组件";
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Sharjah";
    }

    @Override
    public void initSDK() {
        super.initSDK();
        // The analytics the uploads below rest on start with them: Aiolos (session and device-init
        // info) and Firebase, each registering its module.
        AiolosAnalytics.getSettings().setAppKey(ApkUtil.getAiolosKey()).setChannel(ChannelUtil.getChannel());
        AiolosAnalytics.init();
        FirebaseAnalysisHelper.registerModule();
        FirebaseAnalysisHelper.init();
        AnalysisModuleInfo analysisModuleInfo = new AnalysisModuleInfo();
        analysisModuleInfo.setModuleName("analysis_sharjah");
        SharjahAnalysisModuleConfigBuildBean configBuildBean = new SharjahAnalysisModuleConfigBuildBean();
        configBuildBean.setAppKey(ApkUtil.getAiolosKey());//模块的密钥
        configBuildBean.setChannel(ChannelUtil.getChannel());//channel的渠道号
        // Debug mode follows BaseHelper.isUseExternalStorage, not the build type.
        configBuildBean.setDebug(BaseHelper.isUseExternalStorage());
        configBuildBean.setPageViewsMonitor(true);
        analysisModuleInfo.setConfigBuildBean(configBuildBean);
        try {
            // The project ID comes from the meta value "and_aiolos_projectid", with 0 as the
            // fallback when it is absent.
            SharjahProjectHelper.setProjectID(BaseHelper.getMetaInt("and_aiolos_projectid", 0));//设置项目ID
            SharjahProjectHelper.setProductID(ApkUtil.getAiolosProductId());//设置ProductID
            BBAnalysis.getInstance().initModule(analysisModuleInfo);
            // Both methods call AiolosAnalysisManager.getInstance() each time they are asked. The
            // values therefore reflect Aiolos state at each query, not at registration.
            BaseSharjahAssistHelper.setAiolosParamFetcher(new IAiolosParamFetcher() {
                @Override
                public String getCurrentSessionId() {
                    return AiolosAnalysisManager.getInstance().getCurrentSessionId();
                }

                @Override
                public String getDeviceInitInfo() {
                    return AiolosAnalysisManager.getInstance().getDeviceInitInfo();
                }
            });
        } catch (Exception e) {
            // Exceptions from the Sharjah setup are only printed. The method carries on, so
            // SharjahRegistrar.register still runs even if initModule threw.
            e.printStackTrace();
        }
        SharjahRegistrar.register();
    }

    /**
     * Matches only API level 23 (M) exactly. OPPO devices on any other Android version return
     * false here.
     */
    public boolean isOppo6Device() {
        // Android 6.0 OPPO 设备
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M && RomUtils.isOppo();
    }
}
