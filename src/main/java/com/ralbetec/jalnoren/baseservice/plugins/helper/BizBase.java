package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

/**
 * Business switches of the base module, from the remote config.
 */
public class BizBase {
    private static final BizBase INSTANCE = new BizBase();

    public static BizBase getInstance() {
        return INSTANCE;
    }

    /**
     * Strict checking asks the package manager for every app instead of trusting the cached list;
     * on when the config "matrix_GET_INSTALLED_APPS_Request_Control" / "strict" is 1.
     */
    public boolean installAppInfoIsStrictModeOfCheck() {
        return ConfigManager.getInstance().getConfig("matrix_GET_INSTALLED_APPS_Request_Control", "strict", 0) == 1;
    }
}
