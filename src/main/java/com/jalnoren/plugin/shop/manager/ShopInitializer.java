/*
 * Provides a lazily created singleton, built under a class lock with a volatile field. Its
 * initialize method has an empty body, so calling it does nothing.
 */
package com.jalnoren.plugin.shop.manager;

public class ShopInitializer {
    private static volatile ShopInitializer instance;

    public static ShopInitializer getInstance() {
        if (instance == null) {
            synchronized (ShopInitializer.class) {
                if (instance == null) {
                    instance = new ShopInitializer();
                }
            }
        }
        return instance;
    }

    public void initialize() {
    }
}
