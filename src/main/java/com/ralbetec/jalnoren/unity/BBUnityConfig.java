/*
 * Registers the one BBUnityModule instance with ModuleManager under two keys, first through
 * addModule and then through putModule.
 */
package com.ralbetec.jalnoren.unity;

import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.android.base.ModuleManager;

public class BBUnityConfig {

    /**
     * 初始化配置
     */
    public static void init() {
        try {
            ModuleManager.addModule("SDK_Unity", BBUnityModule.getInstance());
            // Runs only if the addModule call above did not throw.
            ModuleManager.putModule("SDK_Engine", BBUnityModule.getInstance());
        } catch (DuplicateModuleException e) {
            e.printStackTrace();
        }
    }
}
