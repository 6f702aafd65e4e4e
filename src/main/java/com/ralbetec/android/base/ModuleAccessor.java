/*
 * Gives typed static lookups for feature modules registered in ModuleManager, keyed mostly by
 * ModuleNames constants. Because it extends CoreModules, the core getters are reachable through
 * this class too. Unlike those, these getters cast the registered IModule object itself rather
 * than its getIModuleImpl result. So whatever is registered under, say, "device" must be a
 * DeviceModule or the call fails with ClassCastException, while an absent name yields null.
 */
package com.ralbetec.android.base;

import androidx.annotation.Nullable;

import com.ralbetec.android.base.module.AppDetailModule;
import com.ralbetec.android.base.module.AppManagerModule;
import com.ralbetec.android.base.module.BrowserModule;
import com.ralbetec.android.base.module.BuglyModule;
import com.ralbetec.android.base.module.DeveloperModule;
import com.ralbetec.android.base.module.DeviceModule;
import com.ralbetec.android.base.module.DomainModule;
import com.ralbetec.android.base.module.NavigationModule;
import com.ralbetec.android.base.module.NetworkChangeModule;
import com.ralbetec.android.base.module.PrivacyModule;
import com.ralbetec.android.base.module.ShareModule;

public class ModuleAccessor extends CoreModules {

    /**
     * The throw stops instances even through reflective access to this constructor; the class is
     * used only through its static getters.
     */
    private ModuleAccessor() {
        throw new UnsupportedOperationException("can't instantiate ...");
    }

    @Nullable
    public static DeveloperModule getDeveloperModule(){
        return (DeveloperModule) ModuleManager.getModule("developer");
    }

    @Nullable
    public static AppDetailModule getAppDetailModule(){
        return (AppDetailModule) ModuleManager.getModule(ModuleNames.appDetail);
    }

    @Nullable
    public static DeviceModule getDeviceModule(){
        return (DeviceModule) ModuleManager.getModule(ModuleNames.device);
    }

    @Nullable
    public static DomainModule getDomainModule(){
        return (DomainModule) ModuleManager.getModule(ModuleNames.domain);
    }

    @Nullable
    public static NavigationModule getNavigationModule(){
        return (NavigationModule) ModuleManager.getModule(ModuleNames.navigation);
    }

    @Nullable
    public static AppManagerModule getAppManagerModule(){
        return (AppManagerModule) ModuleManager.getModule(ModuleNames.appManager);
    }

    @Nullable
    public static NetworkChangeModule getNetworkChangeModule(){
        return (NetworkChangeModule) ModuleManager.getModule(ModuleNames.networkChange);
    }

    @Nullable
    public static BrowserModule getBrowserModule(){
        return (BrowserModule) ModuleManager.getModule(ModuleNames.browser);
    }

    @Nullable
    public static PrivacyModule getPrivacyModule(){
        return (PrivacyModule) ModuleManager.getModule(ModuleNames.privacy);
    }

    @Nullable
    public static BuglyModule getBuglyModule(){
        return (BuglyModule) ModuleManager.getModule(ModuleNames.bugly);
    }
 
    @Nullable
    public static ShareModule getShareModule(){
        return (ShareModule) ModuleManager.getModule(ModuleNames.share);
    }

}
