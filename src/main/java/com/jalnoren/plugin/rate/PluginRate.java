package com.jalnoren.plugin.rate;

import com.jalnoren.plugins.pao.RatePao;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;

/**
 * The rate plugin's log and route.
 */
public class PluginRate {
    private static final String TAG = "PluginRate";

    public static void showLog(String msg) {
        LogUtil.d(TAG, msg);
    }

    /**
     * "business/openRateDialog" opens the rate dialog, its "scene" as the source.
     */
    public static void registerRoutes() {
        BBRoute.addAction("business", "openRateDialog", request -> {
            RatePao.showRateDialog(request.getStringParam("scene", ""));
            return BBRoute.getRequestSuccess();
        });
    }
}
