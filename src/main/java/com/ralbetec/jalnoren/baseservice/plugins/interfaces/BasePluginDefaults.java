package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.BaseModuleFacade;

/**
 * The usual answers of a plugin facade: its module exists when registered, and is enabled once
 * the user has agreed to the app's terms.
 */
public final class BasePluginDefaults {
    private BasePluginDefaults() {}

    public static boolean isModuleExist(IBasePlugin plugin) {
        return BaseModuleFacade.hasModule(plugin.getModuleName());
    }

    public static boolean isModuleEnable(IBasePlugin plugin) {
        return isModuleExist(plugin) && BaseHelper.isUserAgreed();
    }
}
