/*
 * Stand-in for the app's servers (config, analytics, shop, ...): one HTTP server (JDK
 * com.sun.net.httpserver) on 127.0.0.1 at an ephemeral port, started by the start command and
 * the tests before the app. start() sets the app's domain switch to it (domain state LOCAL,
 * server address), so every request the app's clients make comes here, whatever host it names.
 * Each endpoint is a handler registered by path in the block below; handlers answer from data
 * files under stubs/server/ in the shapes the app's parsers read, and every request is kept in
 * memory (calls(path)) for the tests to read.
 */
package com.ralbetec.jalnoren.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.android.security.Core;
import com.ralbetec.jalnoren.network.encrypt.XxteaCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StubServer {
    public static final String DATA_DIR = "stubs/server/";
    private static final String MANIFEST = "src/main/AndroidManifest.xml";
    private static final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private static final List<Call> calls = new CopyOnWriteArrayList<>();
    private static Map<String, String> settings;
    private static HttpServer server;

    static {
        // base network
        register("/echo", EchoEndpoint::echo);
        // remote config
        register("/AppConfig/GetConfigPageData", ConfigEndpoints::pageData);
        register("/AppConfig/ReportStatData", ConfigEndpoints::report);
        // analytics
        register("/ActionData/EventData", AnalyticsEndpoints::eventData);
        register("/ActionData/PushClick", AnalyticsEndpoints::pushClick);

        // shop
        register("/PageCenter/PageData", ShopEndpoints::pageData);
        register("/InAppApi/GetInAppGoods", ShopEndpoints::inAppGoods);
        register(ShopEndpoints.MEDIA, ShopEndpoints::media);
        register("/InAppApi/GetInAppGoods/", ShopEndpoints::inAppGoods);
        register("/V2/Feedback/vip_feedback_add", ShopPluginEndpoints::vipFeedback);
        register("/V2/Feedback/comment_add", ShopPluginEndpoints::comment);

        // plugins
        register("/ActivityCard/Page", WebVideoEndpoints::cardPage);
        register("/VideoOl/GetVideoList", WebVideoEndpoints::videoList);
        register("/VideoOl/GetVideoInfo", WebVideoEndpoints::videoInfo);
        register("/VideoOl/File", WebVideoEndpoints::file);
        register("/WeMedia/GetRecommends", PluginEndpoints::recommends);
        register("/WeMedia/Report", PluginEndpoints::ok);
        register("/WeMedia/PostInfo", PluginEndpoints::ok);
        register("/Interstitial/GetAdList", PluginEndpoints::interstitials);
        register("/Sound/GetSoundPack", PluginEndpoints::soundPack);
        register("/Plugin/File", PluginEndpoints::file);

    }

    /**
     * One endpoint: reads the call and answers it.
     */
    public interface Endpoint {
        void handle(Call call) throws IOException;
    }

    public static void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /**
     * Starts the server once and points the app's domain switch at it; returns its address.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::dispatch);
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("debug.jalnoren.domain.state", "LOCAL");
        System.setProperty("debug.jalnoren.domain.local", url);
        return url;
    }

    /**
     * The calls made to a path so far, oldest first.
     */
    public static List<Call> calls(String path) {
        return calls.stream().filter(call -> call.path.equals(path)).collect(Collectors.toList());
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        calls.add(call);
        Endpoint endpoint = endpoints.get(call.path);
        try {
            if (endpoint == null) {
                call.reply(404, "no endpoint " + call.path);
            } else {
                endpoint.handle(call);
            }
        } catch (RuntimeException | IOException e) {
            call.reply(500, String.valueOf(e));
        }
    }

    /**
     * A data file under stubs/server/ as JSON.
     */
    public static JsonObject json(String file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_DIR + file)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The answer envelope of the servers: {"code":"1","message":"success","data":data}.
     */
    public static String ok(JsonElement data) {
        return envelope("1", "success", data);
    }

    /**
     * A refusal in the servers' envelope: {"code":"0","message":message,"data":null}.
     */
    public static String refused(String message) {
        return envelope("0", message, JsonNull.INSTANCE);
    }

    private static String envelope(String code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer.toString();
    }

    /**
     * A setting of the app (a manifest meta-data value): the keys the server shares with it.
     */
    public static synchronized String setting(String name) throws IOException {
        if (settings == null) {
            settings = new HashMap<>();
            String manifest = new String(Files.readAllBytes(Paths.get(MANIFEST)), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("<meta-data\\s+android:name=\"([^\"]+)\"\\s+android:value=\"([^\"]*)\"").matcher(manifest);
            while (m.find()) {
                settings.put(m.group(1), m.group(2));
            }
        }
        return settings.get(name);
    }

    public static String xxteaEncrypt(String text) throws IOException {
        byte[] key = setting("ndk_business_xxtea_key").getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(XxteaCipher.encrypt(text.getBytes(StandardCharsets.UTF_8), key));
    }

    public static String xxteaDecrypt(String text) throws IOException {
        byte[] key = setting("ndk_business_xxtea_key").getBytes(StandardCharsets.UTF_8);
        return new String(XxteaCipher.decrypt(Base64.getDecoder().decode(text), key), StandardCharsets.UTF_8);
    }

    public static String aesDecrypt(String text) throws IOException {
        String key = setting("SECURED_SERVER_KEY") + ";" + setting("SECURED_SERVER_KEY_H");
        return new String(Core.Companion.decryptAes(text, key), StandardCharsets.UTF_8);
    }

    /**
     * One request as the server got it.
     */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final byte[] body;
        private final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toByteArray();
            }
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }

        public String query(String name) {
            return query.getOrDefault(name, "");
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /**
         * This server's address as the caller named it, e.g. "http://127.0.0.1:40123".
         */
        public String server() {
            return "http://" + header("Host");
        }

        /**
         * The data text with each "{server}" made this server's address.
         */
        public String withServer(String text) {
            return text.replace("{server}", server());
        }

        /**
         * The ClientHeaderInfo of a dynamic header, decrypted as its EncryptType says
         * ("1" XXTEA, "2" AES); empty without one.
         */
        public Map<String, String> clientHeader() throws IOException {
            String info = header("ClientHeaderInfo");
            if (info == null) {
                return new HashMap<>();
            }
            String json = "1".equals(header("EncryptType")) ? xxteaDecrypt(info) : "2".equals(header("EncryptType")) ? aesDecrypt(info) : info;
            Map<String, String> map = new HashMap<>();
            JsonParser.parseString(json).getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
            return map;
        }

        public void reply(int status, String text) throws IOException {
            reply(status, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public void reply(int status, String contentType, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        /**
         * Answers with the file of stubs/server/&lt;dir&gt; that the query's "name" names (404 when
         * there is none).
         */
        public void replyFile(String dir) throws IOException {
            String name = query("name");
            Path file = Paths.get(DATA_DIR + dir).resolve(Paths.get(name).getFileName());
            if (name.isEmpty() || !Files.isRegularFile(file)) {
                reply(404, "no file " + name);
                return;
            }
            String type = Files.probeContentType(file);
            reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
        }

        /**
         * Answers with the text XXTEA-encrypted (Base64) with the business key.
         */
        public void replyXxtea(String text) throws IOException {
            exchange.getResponseHeaders().set("Content-EncryptType", "1");
            reply(200, xxteaEncrypt(text));
        }
    }
}
