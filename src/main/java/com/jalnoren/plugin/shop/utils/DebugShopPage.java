/*
 * Debug page group for the shop whose init adds five widgets in order: open shop, open goods
 * detail, purchase success, purchase failure, and feedback.
 */
package com.jalnoren.plugin.shop.utils;

import com.ralbetec.jalnoren.ds.base.page.DsPageGroup;

/**
 * 自定义调试页面
 */
public final class DebugShopPage extends DsPageGroup {
    DebugShopPage() {
        super("矩阵商城", "调试矩阵商城功能");
    }

    @Override
    public void init() {
        addWidget(new OpenShopWidget());
        addWidget(new OpenGoodsDetailWidget());
        addWidget(new PurchaseSuccessWidget());
        addWidget(new PurchaseFailWidget());
        addWidget(new FeedbackWidget());
    }
}
