package com.ralbetec.android.base;

/**
 * BaseModule.getIModuleImpl delegates here unless a subclass overrides it.
 */
public final class ModuleImplFactory {
    // No implementation object is created here; callers always receive null.
    public static Object createImpl(IModule module){
        return null;
    }
}
