/*
 * Stand-in for the remote-config server: the config page data from stubs/server/config.json and
 * the use reports of config entries (kept as calls).
 */
package com.ralbetec.jalnoren.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

final class ConfigEndpoints {
    /**
     * GET AppConfig/GetConfigPageData?CategoryCode=&ReadShareConfig=: the entries of the category
     * (of all categories when empty) in the caller's language (ClientHeaderInfo "Lang", else "en"),
     * plus the shared entries named in ReadShareConfig, with the report keys and the version
     * block; XXTEA-encrypted.
     */
    static void pageData(StubServer.Call call) throws IOException {
        JsonObject config = StubServer.json("config.json");
        JsonObject languages = config.getAsJsonObject("languages");
        String lang = call.clientHeader().getOrDefault("Lang", "en");
        JsonObject pages = languages.getAsJsonObject(languages.has(lang) ? lang : "en");
        String category = call.query("CategoryCode");
        JsonObject configData = new JsonObject();
        for (Map.Entry<String, JsonElement> page : pages.entrySet()) {
            if (!page.getKey().equals("share") && (category.isEmpty() || category.equals(page.getKey()))) {
                page.getValue().getAsJsonObject().entrySet().forEach(e -> configData.add(e.getKey(), e.getValue()));
            }
        }
        JsonObject share = pages.getAsJsonObject("share");
        for (String key : call.query("ReadShareConfig").split(",")) {
            if (share.has(key)) {
                configData.add(key, share.get(key));
            }
        }
        JsonObject data = new JsonObject();
        data.add("configData", configData);
        data.add("statData", config.get("statData"));
        data.add("verData", config.get("verData"));
        call.replyXxtea(StubServer.ok(data));
    }

    /**
     * POST AppConfig/ReportStatData: the events are kept with the call.
     */
    static void report(StubServer.Call call) throws IOException {
        call.replyXxtea(StubServer.ok(JsonNull.INSTANCE));
    }
}
