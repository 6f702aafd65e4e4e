/*
 * Keeps one shared manager that holds the client of the Common domain type, made once at class
 * load.
 */
package com.ralbetec.jalnoren.baseservice.net;

/**
 * The client of the Common domain.
 */
public class CommonApiManager extends BaseApiManager {
    /**
     * Eager instance; getInstance never builds a second client.
     */
    private static final CommonApiManager INSTANCE = new CommonApiManager();

    private CommonApiManager() {
        super(BBNetWorkHelper.DomainType.Common);
    }

    public static CommonApiManager getInstance() {
        return INSTANCE;
    }
}
