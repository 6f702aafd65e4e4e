/*
 * Keeps one shared manager whose client for the FunctionData domain type comes from the network
 * helper when this class loads.
 */
package com.ralbetec.jalnoren.baseservice.net;

/**
 * The client of the FunctionData domain.
 */
public class FunctionDataApiManager extends BaseApiManager {
    /**
     * Made once; every caller shares this client.
     */
    private static final FunctionDataApiManager INSTANCE = new FunctionDataApiManager();

    private FunctionDataApiManager() {
        super(BBNetWorkHelper.DomainType.FunctionData);
    }

    public static FunctionDataApiManager getInstance() {
        return INSTANCE;
    }
}
