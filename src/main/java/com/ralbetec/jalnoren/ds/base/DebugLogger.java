/*
 * Resolves the debug-system implementation from BaseModuleFacade by module name, falling back to
 * IDebugSystem.Default when none is found. The static logEvent and flush forward to whatever
 * getInstance returns. Once a lookup attempt has finished, later calls skip it and reuse the
 * cached object or the default.
 */
package com.ralbetec.jalnoren.ds.base;

import com.ralbetec.jalnoren.base.BaseModuleFacade;
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem;

/**
 * 获取调试模块的实现，模块未加载时使用默认实现
 */
public class DebugLogger {

    public static final String MODULE_NAME = "SDK_DebugSystem";
    private static DebugLogger instance = new DebugLogger();

    private IDebugSystem impl;
    private boolean implLoadAttempted = false;

    public DebugLogger() {
    }

    public static void logEvent(String message) {
        getInstance().logEvent(message);
    }

    public static void flush() {
        getInstance().flush();
    }

    public static IDebugSystem getInstance() {
        return instance.loadImpl();
    }

    protected IDebugSystem loadImpl() {
        if (impl == null && !implLoadAttempted) {
            synchronized (this) {
                if (impl != null) {
                    return impl;
                }

                try {
                    // A null result, a thrown error or a failed cast all end the same way: the
                    // attempt is marked done and the default is used.
                    impl = (IDebugSystem) BaseModuleFacade.getModuleObject(getModuleName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                implLoadAttempted = true;
            }
        }

        // Subclasses can override getModuleName and createDefaultImpl to target another module or
        // fallback.
        return impl == null ? createDefaultImpl() : impl;
    }

    protected IDebugSystem createDefaultImpl() {
        return IDebugSystem.Default.INSTANCE;
    }

    protected String getModuleName() {
        return MODULE_NAME;
    }
}
