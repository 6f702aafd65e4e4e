/*
 * Singleton debug entry point whose showDebugPage creates a new DebugShopPage and adds it to the
 * DebugLogger.
 */
package com.jalnoren.plugin.shop.utils;

import com.ralbetec.jalnoren.ds.base.DebugLogger;

import org.jetbrains.annotations.NotNull;

/**
 * 矩阵商城调试工具，用于调试矩阵商城的各项功能及页面。
 */
public final class ShopDebugUtil {
    @NotNull
    public static final ShopDebugUtil INSTANCE = new ShopDebugUtil();

    private ShopDebugUtil() {}

    private final void registerDebugPage() {
        // A new page is built on every call, so repeated calls add another page instance each
        // time.
        DebugShopPage debugShopPage = new DebugShopPage();
        DebugLogger.getInstance().addPage(debugShopPage);
    }

    public final void showDebugPage() {
        registerDebugPage();
    }
}
