package com.ralbetec.jalnoren.network.cache.model;

/**
 * How a request uses the cache.
 */
public enum CacheMode {
    NO_CACHE
}
