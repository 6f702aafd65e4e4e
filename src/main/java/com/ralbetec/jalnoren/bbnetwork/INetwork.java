package com.ralbetec.jalnoren.bbnetwork;

/**
 * A Retrofit client of one server domain.
 */
public interface INetwork {
    <T> T create(Class<T> service);

    void setBaseUrl(String baseUrl);
}
