/*
 * Shared base for the free-trial strategies: it holds the config passed in and reports every
 * strategy as available unless a subclass overrides isAvailable.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryService;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFreeTryImp implements FreeTryService {
    public final GameFreeConfigBean freeConfig;

    public BaseFreeTryImp(@NotNull GameFreeConfigBean freeConfig) {
        this.freeConfig = freeConfig;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
