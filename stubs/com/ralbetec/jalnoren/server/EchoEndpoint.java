/*
 * Stand-in endpoint for the game's own HTTP requests (base routes getRequest / postRequest /
 * uploadFile): answers with what it got, in the servers' envelope.
 */
package com.ralbetec.jalnoren.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

final class EchoEndpoint {
    static void echo(StubServer.Call call) throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("method", call.method);
        data.add("query", new Gson().toJsonTree(call.query));
        data.addProperty("contentType", call.header("Content-Type"));
        data.addProperty("body", call.text());
        call.reply(200, StubServer.ok(data));
    }
}
