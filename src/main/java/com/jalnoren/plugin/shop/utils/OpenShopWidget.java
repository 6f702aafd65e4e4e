/*
 * Debug widget that opens the shop page route through the router and logs the route together with
 * the result of opening it.
 */
package com.jalnoren.plugin.shop.utils;

import com.jalnoren.route.BBRouteUtil;
import com.jalnoren.utils.DebugLog;
import com.ralbetec.jalnoren.ds.base.widget.WidgetGroupBase;

/**
 * 打开商城页面
 */
public final class OpenShopWidget extends WidgetGroupBase {
    OpenShopWidget() {
        super("打开商城");
    }

    @Override
    public void onClick() {
        String route = "jalnoren://account/openGoodsPage";
        DebugLog.log(route + " " + BBRouteUtil.openProtocol(route));
    }
}
