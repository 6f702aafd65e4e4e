/*
 * Keeps one shared manager holding the MediaData domain type's client, obtained once when the
 * class is loaded.
 */
package com.ralbetec.jalnoren.baseservice.net;

/**
 * The client of the MediaData domain.
 */
public class MediaDataApiManager extends BaseApiManager {
    /**
     * Single eager instance, so no client is built twice.
     */
    private static final MediaDataApiManager INSTANCE = new MediaDataApiManager();

    private MediaDataApiManager() {
        super(BBNetWorkHelper.DomainType.MediaData);
    }

    public static MediaDataApiManager getInstance() {
        return INSTANCE;
    }
}
