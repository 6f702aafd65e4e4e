/*
 * Stand-in for the account server's feedback endpoints the shop and rate plugins post to:
 * V2/Feedback/vip_feedback_add (the shop's feedback form) and V2/Feedback/comment_add (a comment
 * written in the app). Each keeps what it gets (feedback()) and answers success; a post without
 * its text is refused (code "0").
 */
package com.ralbetec.jalnoren.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShopPluginEndpoints {
    private static final List<JsonObject> feedback = new CopyOnWriteArrayList<>();

    /**
     * What was kept, oldest first.
     */
    public static List<JsonObject> feedback() {
        return feedback;
    }

    static void vipFeedback(StubServer.Call call) throws IOException {
        keep(call, "discription", new JsonArray());
    }

    static void comment(StubServer.Call call) throws IOException {
        keep(call, "comment", JsonNull.INSTANCE);
    }

    private static void keep(StubServer.Call call, String textField, JsonElement data) throws IOException {
        JsonObject post = JsonParser.parseString(call.text()).getAsJsonObject();
        if (!post.has(textField) || post.get(textField).getAsString().trim().isEmpty()) {
            call.reply(200, StubServer.refused("no " + textField));
            return;
        }
        feedback.add(post);
        call.reply(200, StubServer.ok(data));
    }
}
