/*
 * Resolves the core services by registry name ("persist", "log", "persist_avatars", "signature")
 * through ModuleManager.getModule and returns the module's getIModuleImpl result cast to the
 * service interface. Each getter returns null when nothing is registered under its name. Because
 * the lookup goes through getModule, the first access also runs that module's dependency check.
 */
package com.ralbetec.android.base;

import androidx.annotation.Nullable;

import com.ralbetec.android.base.module.AvatarPersistStore;
import com.ralbetec.android.base.module.LogModule;
import com.ralbetec.android.base.module.PersistStore;
import com.ralbetec.android.base.module.SignatureChecker;

public class CoreModules {
    @Nullable
    public static PersistStore getPersistModule(){
        IModule module = ModuleManager.getModule("persist");
        return module != null ? (PersistStore) module.getIModuleImpl() : null;
    }

    @Nullable
    public static LogModule getLogModule(){
        IModule module = ModuleManager.getModule("log");
        return module != null ? (LogModule) module.getIModuleImpl() : null;
    }

    @Nullable
    public static AvatarPersistStore getPersistAvatarsModule(){
        IModule module = ModuleManager.getModule("persist_avatars");
        return module != null ? (AvatarPersistStore) module.getIModuleImpl() : null;
    }


    @Nullable
    public static SignatureChecker getSignatureModule() {
        IModule module = ModuleManager.getModule("signature");
        return module != null ? (SignatureChecker) module.getIModuleImpl() : null;
    }
}
