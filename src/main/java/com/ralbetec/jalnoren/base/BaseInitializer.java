/*
 * Wires the base layer into an Application. initApp gives ModuleManager its context and runs
 * BaseHelper.init, while initWithDebug sets up ModuleManager with the debug flag, sets
 * BaseHelper's external-storage switch, and starts the timestamp and activity-stack managers.
 */
package com.ralbetec.jalnoren.base;

import android.app.Application;

import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.base.baseproxy.BaseLogModule;
import com.ralbetec.jalnoren.base.manager.ActivityStackManager;
import com.ralbetec.jalnoren.base.manager.TimestampManager;

public class BaseInitializer {
    public static void initApp(Application application) {
        ModuleManager.setContext(application);
        BaseHelper.init(application);
    }

    public static void initWithDebug(Application application, boolean isDebug) {
        ModuleManager.init(application, isDebug);
        // This switch also turns on BaseHelper.isDebugMode and decides where getFilesPath points,
        // so it must be set before the first getFilesPath call caches a path.
        BaseHelper.setUseExternalStorage(isDebug);
        TimestampManager.getInstance().init();
        ActivityStackManager.getInstance().init(application);
    }

    public static void setAgreement(com.ralbetec.jalnoren.base.interfaces.AgreementCallback agreement) {
        BaseHelper.setAgreementCallback(agreement);
    }

    public static void registerLogModule() {
        try {
            // A DuplicateModuleException from a repeated registration is swallowed, so calling
            // this again does not throw.
            ModuleManager.addModule("log", new BaseLogModule());
        } catch (DuplicateModuleException e) {
        }

    }
}
