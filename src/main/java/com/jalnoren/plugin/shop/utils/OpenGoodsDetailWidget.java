/*
 * Debug widget that opens a fixed goods-detail route carrying a module ID through the router, then
 * logs the route with the router's return value.
 */
package com.jalnoren.plugin.shop.utils;

import com.jalnoren.route.BBRouteUtil;
import com.jalnoren.utils.DebugLog;
import com.ralbetec.jalnoren.ds.base.widget.WidgetGroupBase;

public final class OpenGoodsDetailWidget extends WidgetGroupBase {
    OpenGoodsDetailWidget() {
        super("打开商品详情");
    }

    @Override
    public void onClick() {
        String route = "jalnoren://account/openGoodsDetail?{\"moduleId\":\"26107\"}";
        DebugLog.log(route + " " + BBRouteUtil.openProtocol(route));
    }
}
