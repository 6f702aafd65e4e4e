/*
 * Keeps one shared manager whose client for the PackageData domain type is fetched once, as this
 * class loads.
 */
package com.ralbetec.jalnoren.baseservice.net;

/**
 * The client of the PackageData domain.
 */
public class PackageDataApiManager extends BaseApiManager {
    /**
     * Eager instance; callers all reach the same client.
     */
    private static final PackageDataApiManager INSTANCE = new PackageDataApiManager();

    private PackageDataApiManager() {
        super(BBNetWorkHelper.DomainType.PackageData);
    }

    public static PackageDataApiManager getInstance() {
        return INSTANCE;
    }
}
