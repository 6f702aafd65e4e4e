/*
 * Stand-in for the servers of the ad and promotion plugins: a self-promotion place's
 * recommendations, the own interstitial's ads, the pronunciation packs (data in
 * stubs/server/plugins.json), the files they point to (stubs/server/plugins/), and the exposure,
 * click and click-progress reports (kept as calls). Addresses in the data are made absolute
 * with the server's own.
 */
package com.ralbetec.jalnoren.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;

final class PluginEndpoints {
    /**
     * GET WeMedia/GetRecommends?placeId=&count=: at most count recommendations of the place.
     */
    static void recommends(StubServer.Call call) throws IOException {
        JsonElement place = StubServer.json("plugins.json").getAsJsonObject("recommends").get(call.query("placeId"));
        JsonArray list = new JsonArray();
        int count = call.query("count").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(call.query("count"));
        if (place != null) {
            for (JsonElement item : place.getAsJsonArray()) {
                if (list.size() < count) {
                    list.add(absolute(call, item.getAsJsonObject(), "localImagePath"));
                }
            }
        }
        call.reply(200, StubServer.ok(list));
    }

    /**
     * GET Interstitial/GetAdList: the own interstitial's ads.
     */
    static void interstitials(StubServer.Call call) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement item : StubServer.json("plugins.json").getAsJsonArray("interstitial")) {
            list.add(absolute(call, absolute(call, item.getAsJsonObject(), "app_image"), "image"));
        }
        call.reply(200, StubServer.ok(list));
    }

    /**
     * GET Sound/GetSoundPack?lang=: {"url"} of the language's pack, no data without one.
     */
    static void soundPack(StubServer.Call call) throws IOException {
        JsonElement pack = StubServer.json("plugins.json").getAsJsonObject("soundPacks").get(call.query("lang"));
        JsonObject data = new JsonObject();
        if (pack != null) {
            data.addProperty("url", call.server() + pack.getAsString());
        }
        call.reply(200, StubServer.ok(pack == null ? JsonNull.INSTANCE : data));
    }

    /**
     * GET Plugin/File?name=: a file of stubs/server/plugins/.
     */
    static void file(StubServer.Call call) throws IOException {
        call.replyFile("plugins/");
    }

    static void ok(StubServer.Call call) throws IOException {
        call.reply(200, StubServer.ok(JsonNull.INSTANCE));
    }

    private static JsonObject absolute(StubServer.Call call, JsonObject item, String field) {
        JsonObject copy = item.deepCopy();
        copy.addProperty(field, call.server() + item.get(field).getAsString());
        return copy;
    }
}
