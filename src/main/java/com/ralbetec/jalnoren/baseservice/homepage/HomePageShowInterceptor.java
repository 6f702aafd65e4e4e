package com.ralbetec.jalnoren.baseservice.homepage;

/**
 * May hold the home page back before it shows.
 */
public interface HomePageShowInterceptor {
}
