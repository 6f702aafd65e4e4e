package com.ralbetec.jalnoren.baseservice.impl;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseModuleFacade;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;

import java.util.Arrays;
import java.util.List;

/**
 * The entry to the global config module, and the shared ("matrix") config keys the app reads,
 * which a full request asks the server for.
 */
public class ConfigManager {
    public static final String MODULE_NAME = "BB_BUSINESS_Config";
    private static final List<String> MATRIX_KEYS = Arrays.asList(
            "matrix_Account_Config",
            "matrix_GET_INSTALLED_APPS_Request_Control",
            "matrix_InAppShop_Common",
            "matrix_InAppShop_VipLink",
            "matrix_Overseas_Home_Vip_Entrance");

    /**
     * Null while no config module is loaded.
     */
    public static IConfigManager getInstance() {
        return BaseModuleFacade.getModule(MODULE_NAME, IConfigManager.class);
    }

    public static String getMatrixConfigKeyList() {
        return TextUtils.join(",", MATRIX_KEYS);
    }

    /**
     * The category itself when it is a shared key, else none.
     */
    public static String getMatrixConfigKeyList(String category) {
        return MATRIX_KEYS.contains(category) ? category : "";
    }

    /**
     * Base of config values that want to know the entry they came from.
     */
    public static class BaseConfigBean {
        public int configID;
        public long startTime;
        public long endTime;
        public String abValue;
        public String dotTag;
    }
}
