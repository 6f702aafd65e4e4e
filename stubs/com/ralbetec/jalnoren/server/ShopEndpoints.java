/*
 * Stand-in for the shop servers: the shop pages (PageCenter/PageData, by RouteCode) from
 * stubs/server/shop/pages.json, the in-app goods (InAppApi/GetInAppGoods) from
 * stubs/server/shop/goods.json, and the images they name, served from stubs/server/shop/. In the
 * data "{server}" stands for this server's address.
 */
package com.ralbetec.jalnoren.server;

import com.google.gson.JsonObject;

import java.io.IOException;

final class ShopEndpoints {
    static final String MEDIA = "/ShopMedia";
    private static final String DIR = "shop/";

    /**
     * GET PageCenter/PageData?RouteCode=: the page of that route; an unknown route is refused
     * (code "0", no data).
     */
    static void pageData(StubServer.Call call) throws IOException {
        JsonObject pages = StubServer.json(DIR + "pages.json");
        String route = call.query("RouteCode");
        if (!pages.has(route)) {
            call.reply(200, StubServer.refused("no page " + route));
            return;
        }
        call.reply(200, call.withServer(StubServer.ok(pages.get(route))));
    }

    /**
     * GET InAppApi/GetInAppGoods: the app's goods.
     */
    static void inAppGoods(StubServer.Call call) throws IOException {
        call.reply(200, call.withServer(StubServer.ok(StubServer.json(DIR + "goods.json"))));
    }

    /**
     * GET ShopMedia?name=: a file of stubs/server/shop/ (404 when there is none).
     */
    static void media(StubServer.Call call) throws IOException {
        call.replyFile(DIR);
    }
}
