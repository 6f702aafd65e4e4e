/*
 * Fallback strategy that offers no free trial. canFreeTry refuses without any toast, checkFreeTry
 * does nothing, and it is the only strategy here whose isFinished returns false.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryService;
import com.ralbetec.jalnoren.eshop.manager.EshopStateUiFactory;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class NoFreeTryImp extends BaseFreeTryImp {
    public NoFreeTryImp(@NotNull GameFreeConfigBean freeConfig) {
        super(freeConfig);
    }

    @Override
    public int getState() {
        return FreeTryService.FreeTryState.STATE_NONE;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @NotNull
    @Override
    public EshopStateUiBean getData() {
        // Uses the UI for state 4 and, unlike the other strategies, builds a new bean on every
        // call.
        return EshopStateUiFactory.createUiForState(4);
    }

    /**
     * Makes no unlock and never invokes resultCallback.
     */
    @Override
    public void checkFreeTry(String goodsId,String from, Function1<Boolean, Void> resultCallback) {

    }

    @Override
    public boolean canFreeTry(String goodsId) {
        return false;//不提示
    }
}
