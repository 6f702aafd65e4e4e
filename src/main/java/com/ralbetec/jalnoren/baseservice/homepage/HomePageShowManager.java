/*
 * Collects home-page show interceptors in a shared, thread-safe list; the same interceptor added
 * twice is stored twice.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomePageShowManager {
    private static final List<HomePageShowInterceptor> interceptors = new CopyOnWriteArrayList<>();

    public static void addInterceptor(HomePageShowInterceptor interceptor) {
        interceptors.add(interceptor);
    }
}
