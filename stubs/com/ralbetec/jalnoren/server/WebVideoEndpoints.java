/*
 * Stand-in for the activity-card web server and the online-video server: the card's page
 * (stubs/server/activity_card.html, which talks to the app's JavaScript bridge) and the video
 * lists and play urls of stubs/server/videool.json, and the videos they point to (stubs/server/videool/);
 * in the data "{server}" stands for this server's address.
 */
package com.ralbetec.jalnoren.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

final class WebVideoEndpoints {
    /**
     * GET ActivityCard/Page: the card's page.
     */
    static void cardPage(StubServer.Call call) throws IOException {
        call.reply(200, new String(Files.readAllBytes(Paths.get(StubServer.DATA_DIR + "activity_card.html")), StandardCharsets.UTF_8));
    }

    /**
     * GET VideoOl/GetVideoList?AlbumID= or ?AppKey=&Category=: the videos of the album or of the
     * app's category; an unknown one gives an empty list.
     */
    static void videoList(StubServer.Call call) throws IOException {
        JsonObject videos = StubServer.json("videool.json");
        JsonElement list = call.query("AlbumID").isEmpty()
                ? child(child(videos.get("apps"), call.query("AppKey")), call.query("Category"))
                : child(videos.get("albums"), call.query("AlbumID"));
        call.reply(200, call.withServer(StubServer.ok(list.isJsonArray() ? list : new JsonArray())));
    }

    /**
     * GET VideoOl/GetVideoInfo?VideoID=: the video's play url; an unknown video is refused.
     */
    static void videoInfo(StubServer.Call call) throws IOException {
        String id = call.query("VideoID");
        JsonElement url = child(StubServer.json("videool.json").get("urls"), id);
        if (url.isJsonNull()) {
            call.reply(200, StubServer.refused("no video " + id));
            return;
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.add("url", url);
        call.reply(200, call.withServer(StubServer.ok(info)));
    }

    /**
     * GET VideoOl/File?name=: a video of stubs/server/videool/.
     */
    static void file(StubServer.Call call) throws IOException {
        call.replyFile("videool/");
    }

    private static JsonElement child(JsonElement parent, String name) {
        return parent != null && parent.isJsonObject() && parent.getAsJsonObject().has(name) ? parent.getAsJsonObject().get(name) : JsonNull.INSTANCE;
    }
}
