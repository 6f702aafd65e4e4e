/*
 * Stand-in for the analytics servers: the Sharjah event upload (ActionData/EventData) and the
 * push-click report (ActionData/PushClick). Bodies come as gzip of the JSON XXTEA-encrypted
 * (Base64) with the Sharjah key, with an AES ClientHeaderInfo; both are decoded and the events
 * and clicks kept (events(), pushClicks()). A body that does not decode is refused (500).
 */
package com.ralbetec.jalnoren.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.jalnoren.network.encrypt.XxteaCipher;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class AnalyticsEndpoints {
    private static final List<JsonObject> events = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> pushClicks = new CopyOnWriteArrayList<>();

    /**
     * The events uploaded so far, oldest first.
     */
    public static List<JsonObject> events() {
        return events;
    }

    public static List<JsonObject> pushClicks() {
        return pushClicks;
    }

    static void eventData(StubServer.Call call) throws IOException {
        for (JsonElement event : decode(call).getAsJsonArray()) {
            events.add(event.getAsJsonObject());
        }
        call.reply(200, StubServer.ok(JsonNull.INSTANCE));
    }

    static void pushClick(StubServer.Call call) throws IOException {
        pushClicks.add(decode(call).getAsJsonObject());
        call.reply(200, StubServer.ok(JsonNull.INSTANCE));
    }

    private static JsonElement decode(StubServer.Call call) throws IOException {
        if (call.clientHeader().get("SdkVer") == null) {
            throw new IOException("no Sharjah client header");
        }
        byte[] text;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(call.body))) {
            text = in.readAllBytes();
        }
        String key = StubServer.setting("sharjah_xxtea_key");
        byte[] json = XxteaCipher.decrypt(Base64.getDecoder().decode(text), (key == null ? "Official" : key).getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(json, StandardCharsets.UTF_8));
    }
}
