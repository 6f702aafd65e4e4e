/*
 * Sets up the debug tooling at startup, but only when BaseHelper reports debug mode; otherwise
 * init does nothing. In that branch it starts DebugSystemManager and, only in the main or graft
 * process, MainProcessManager plus a DebugSystemModule registered under the same key DebugLogger
 * looks up. It then gives the registry its panel and handler and hooks activity lifecycle
 * callbacks.
 */
package com.ralbetec.jalnoren.ds;

import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.BaseModuleFacade;
import com.ralbetec.jalnoren.ds.base.DebugSystemRegistry;
import com.ralbetec.jalnoren.ds.manager.DebugSystemManager;
import com.ralbetec.jalnoren.ds.manager.DsActivityLifecycleCallbacks;
import com.ralbetec.jalnoren.ds.manager.MainProcessManager;

import org.jetbrains.annotations.NotNull;

public final class DebugSystemHelper {
    @NotNull
    public static final DebugSystemHelper INSTANCE = new DebugSystemHelper();

    private DebugSystemHelper() {

    }

    public final void init() throws DuplicateModuleException {
        if (BaseHelper.isDebugMode()) {
            DebugSystemManager.INSTANCE.init();
            if (BaseHelper.isMainOrGraftProcess()) {
                MainProcessManager.INSTANCE.init();
                BaseModuleFacade.addModule("SDK_DebugSystem", new DebugSystemModule());
            }
            DebugSystemRegistry.INSTANCE.setPanel(DebugPanel.INSTANCE);
            DebugSystemRegistry.INSTANCE.setHandler(DebugSystemImpl.INSTANCE);
            // A new callbacks object is registered on each call, so calling init twice in debug
            // mode registers two.
            BaseHelper.getApplication().registerActivityLifecycleCallbacks(new DsActivityLifecycleCallbacks());
        }
    }
}
