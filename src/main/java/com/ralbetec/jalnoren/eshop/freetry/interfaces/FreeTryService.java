/*
 * Declares the contract for a goods free-trial feature. It covers whether a trial exists, its
 * state, whether trial time has run out, whether a given goods id may be tried, the UI data to
 * show, and an asynchronous check that reports a Boolean through a callback.
 */
package com.ralbetec.jalnoren.eshop.freetry.interfaces;

import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface FreeTryService {

    /**
     * State values returned by getState; STATE_NONE is -1 and the active states are 1 to 3.
     */
    @interface FreeTryState {
        int STATE_NONE = -1;
        int STATE_DIRECT = 1;
        int STATE_AD = 2;
        int STATE_PROP = 3;
    }

    /**
     * Interface constant, so it is implicitly static and final and is null for every implementer.
     */
    GameFreeConfigBean EMPTY_CONFIG = null;

    /**
     * 试玩是否存在
     */
    boolean isAvailable();

    /**
     * 试玩状态
     */
    @FreeTryState
    int getState();

    /**
     * 是否已过试玩时间
     */
    boolean isFinished();

    /**
     * 是否允许免费体验
     */
    boolean canFreeTry(String goodsId);

    /**
     * 获取试玩数据源
     */
    @NotNull
    EshopStateUiBean getData();

    /**
     * 检查试玩状态
     */
    void checkFreeTry(String goodsId, String from, Function1<Boolean, Void> resultCallback);
}
