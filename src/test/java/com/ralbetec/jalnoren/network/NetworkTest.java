/*
 * Robolectric tests that drive the app's networking stack against a local StubServer, started once
 * for the class through TestServer.start. Requests go out through BBNetWorkHelper clients, the
 * config manager, the engine routes and the converters. Assertions compare what the caller
 * received with what the server recorded, read through StubServer.calls by path. Asynchronous
 * results are polled with TestServer.await until a condition holds. The config singleton,
 * PersistCache, network listeners, system properties and default locale are shared process state,
 * so tests that change a property or the locale restore it in finally, and several assertions look
 * only at the last recorded call or the newest entries.
 */
package com.ralbetec.jalnoren.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.plugin.config.PracticalConfigImpl;
import com.ralbetec.android.base.CoreModules;
import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.android.config.library.ServerConfigCache;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.config.library.interfaces.ConfigCallback;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.mode.NetStates;
import com.ralbetec.android.networkchange.mode.NetWorkStateMonitor;
import com.ralbetec.android.networkchange.port.NetWorkStateListener;
import com.ralbetec.android.sign.BBSignature;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbmarket.network.base.BBMHeader;
import com.ralbetec.jalnoren.bbmarket.network.base.DecryptedGsonResponseConverter;
import com.ralbetec.jalnoren.bbmarket.network.base.EncryptedGsonRequestConverter;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.bbnetwork.util.AesUtil;
import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.util.CryptoHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;
import com.ralbetec.jalnoren.server.StubServer;
import com.ralbetec.jalnoren.server.TestServer;
import com.ralbetec.jalnoren.unity.BBUnityModule;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Path of the config page request; the number of recorded calls to it shows whether a config
     * fetch went out.
     */
    private static final String PAGE_DATA = "/AppConfig/GetConfigPageData";

    interface EchoApi {
        @GET
        Observable<Response<BBResponse<Map<String, Object>>>> echo(@Url String url);
    }

    /**
     * Keeps what a BBResponseObserver is given.
     */
    static class Recorder<T> extends BBResponseObserver<T> {
        /**
         * Volatile because onSuccess and onFail run on an io thread while await polls these fields
         * from the test thread.
         */
        volatile T body;
        volatile Throwable error;

        @Override
        public void onSuccess(T t) {
            body = t;
        }

        @Override
        public void onFail(Throwable error) {
            this.error = error;
        }

        /**
         * Returns as soon as either field is set and returns this, so a call such as
         * echo(...).error can be chained.
         */
        Recorder<T> await() {
            TestServer.await("an answer", () -> body != null || error != null);
            return this;
        }
    }

    /**
     * One server serves every test in the class, so calls recorded by earlier tests stay visible
     * to later ones.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * The request runs on Schedulers.io(), and the method blocks in await until the recorder holds
     * a body or an error.
     */
    private static Recorder<BBResponse<Map<String, Object>>> echo(String url) {
        Recorder<BBResponse<Map<String, Object>>> recorder = new Recorder<>();
        BBNetWorkHelper.getAccountNetWorkManager().create(EchoApi.class).echo(url).subscribeOn(Schedulers.io()).subscribe(recorder);
        return recorder.await();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    // the account client's request reaches the stand-in and the observer gets the body.
    @Test
    public void requestReachesServerAndObserverGetsSuccess() {
        // The relative path resolves against the account client's base URL, and the echo endpoint
        // returns the method and query it saw.
        Recorder<BBResponse<Map<String, Object>>> recorder = echo("echo?from=account");
        assertNull(recorder.error);
        assertTrue(recorder.body.isSuccess());
        assertEquals("GET", recorder.body.getData().get("method"));
        List<StubServer.Call> calls = StubServer.calls("/echo");
        // Reads the newest /echo call, because other tests also hit /echo.
        assertEquals("account", calls.get(calls.size() - 1).query("from"));
    }

    // AES and XXTEA with the keys of the signature module registered at start; the server
    // stand-in, holding the app's keys, reads what the app encrypts.
    @Test
    public void cryptoRoundTripWithSignatureKeys() throws Exception {
        // The keys used below come from this module, so the check fails early if a different
        // signature module were registered.
        assertTrue(CoreModules.getSignatureModule() instanceof BBSignature);
        String aes = AesUtil.encrypt("{\"a\":1}");
        assertNotEquals("{\"a\":1}", aes);
        assertEquals("{\"a\":1}", AesUtil.decrypt(aes));
        assertEquals("{\"a\":1}", StubServer.aesDecrypt(CryptoHelper.encrypt(EncryptType.AES, "", "{\"a\":1}")));
        // Mixed Chinese and ASCII text checks that multi-byte characters survive XXTEA, both in
        // the app and on the server side.
        String xxtea = CryptoHelper.encrypt(EncryptType.XXTEA, ProjectHelper.getXxteaKey(), "配置 config");
        assertEquals("配置 config", CryptoHelper.decrypt(EncryptType.XXTEA, ProjectHelper.getXxteaKey(), xxtea));
        assertEquals("配置 config", StubServer.xxteaDecrypt(xxtea));
    }

    // a drop and a return of the network reach the listeners with old and new state; a
    // listener filtered to connected states hears only the return.
    @Test
    public void connectivityChangeReachesListeners() {
        List<String> all = new ArrayList<>();
        List<String> connected = new ArrayList<>();
        BBNetWorkChange change = BBNetWorkChange.getInstance(context());
        // Records "old>new" for every change, with no filter.
        change.registerPageNetWorkChangeListener((oldState, newState) -> all.add(oldState + ">" + newState));
        NetWorkStateListener filtered = new NetWorkStateListener() {
            // The filter lists only Wi-Fi and mobile, so a change to the no-network state is not
            // delivered to this listener.
            @NetWorkStateMonitor(monitorFilter = {NetStates.TYPE_WIFI, NetStates.TYPE_MOBILE})
            @Override
            public void netWorkStateChangeCallback(int oldStatus, int newStatus) {
                connected.add(oldStatus + ">" + newStatus);
            }
        };
        change.registerPageNetWorkChangeListener(filtered);
        // Starting with Wi-Fi on means the next two switches yield exactly one drop and one
        // return, whatever state earlier tests left; by the strings asserted below, 1 is Wi-Fi and
        // 0 is no network.
        setWifi(true);
        setWifi(false);
        setWifi(true);
        // Only the filtered listener is removed; the unfiltered one stays registered.
        change.unregisterPageNetWorkChangeListener(filtered);
        assertEquals(List.of("1>0", "0>1"), all.subList(all.size() - 2, all.size()));
        assertEquals("0>1", connected.get(connected.size() - 1));
        assertFalse(connected.contains("1>0"));
    }

    /**
     * Switches the device's Wi-Fi and tells the registered network callbacks.
     */
    @SuppressWarnings("deprecation")
    private static void setWifi(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Copied before the network list is cleared, so the loop works on a stable list; an empty
        // list would mean nothing could observe the switch.
        List<ConnectivityManager.NetworkCallback> callbacks = new ArrayList<>(shadowOf(manager).getNetworkCallbacks());
        assertFalse(callbacks.isEmpty());
        // Cleared first so that at most one network exists after each switch.
        shadowOf(manager).clearAllNetworks();
        if (on) {
            // A connected Wi-Fi NetworkInfo, set as active so that getActiveNetworkInfo reports
            // Wi-Fi.
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(manager).addNetwork(ShadowNetwork.newInstance(1), wifi);
            shadowOf(manager).setActiveNetworkInfo(wifi);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            // Wi-Fi transport plus VALIDATED describes a usable Wi-Fi network to the callbacks.
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            callbacks.forEach(callback -> callback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), capabilities));
        } else {
            // No active network info and an onLost callback together describe being offline.
            shadowOf(manager).setActiveNetworkInfo(null);
            callbacks.forEach(callback -> callback.onLost(ShadowNetwork.newInstance(1)));
        }
    }

    // the full config fetched at start (through PracticalConfigImpl and BBConfig) is cached
    // and read through the typed getters; a click and a show of a reported entry reach the
    // stand-in, each once.
    @Test
    public void configFetchedAtStartAndReadThroughGetters() {
        IConfigManager config = ConfigManager.getInstance();
        // A non-zero id means the config fetched at start has been parsed.
        TestServer.await("the config", () -> config.getConfigId("ad_switch") != 0);
        StubServer.Call first = StubServer.calls(PAGE_DATA).get(0);
        // The first page request carries an empty CategoryCode, and ReadShareConfig equal to the
        // matrix key list.
        assertEquals("", first.query("CategoryCode"));
        assertEquals(ConfigManager.getMatrixConfigKeyList(), first.query("ReadShareConfig"));
        // The type of the default picks how the value is read: int, boolean, float or String; a
        // key absent from the entry returns its default, here 7.
        assertEquals(3, config.getConfig("ad_switch", "count", 0));
        assertTrue(config.getConfig("ad_switch", "show", false));
        assertEquals(0.5f, config.getConfig("ad_switch", "rate", 0f), 0f);
        assertEquals("Banner", config.getConfig("ad_switch", "name", ""));
        assertEquals(7, config.getConfig("ad_switch", "missing", 7));
        assertEquals("B", config.getABValue("ad_switch"));
        // The default is true but false comes back, so the value was read from server data.
        assertFalse(config.getConfig("matrix_Account_Config", "isAutoLogin", true));
        // The full config is persisted under the key with no language suffix.
        assertTrue(PersistCache.getInstance("global_config_V2").getString("app_config_bean_V2", "").contains("ad_switch"));

        // Two reports in a row: each event is sent once.
        int reports = StubServer.calls("/AppConfig/ReportStatData").size();
        config.recordClickEvent("ad_switch");
        config.recordShowEvent("ad_switch");
        TestServer.await("the reports", () -> StubServer.calls("/AppConfig/ReportStatData").size() == reports + 2);
        String sent = StubServer.calls("/AppConfig/ReportStatData").stream().skip(reports).map(StubServer.Call::text).reduce("", String::concat);
        // split with limit -1 gives one more piece than there are matches, so 3 pieces means
        // configID 201 was sent exactly twice with click or show.
        assertEquals(2, sent.split("\"configID\":\"201\",\"action\":\"(click|show)\"", -1).length - 1);
        assertTrue(sent.contains("\"action\":\"click\"") && sent.contains("\"action\":\"show\""));
    }

    // offline, the config request waits for the network-change callback, then goes out; a
    // value parsed before stays cached through a refresh that brings the same entry.
    @Test
    public void offlineConfigRequestWaitsForNetwork() throws Exception {
        IConfigManager config = ConfigManager.getInstance();
        TestServer.await("the config", () -> config.getConfigId("ad_switch") != 0);
        // Kept to compare object identity after the refresh.
        Object parsed = config.getConfig("ad_switch", null, Map.class);
        // On and then off gives a real transition into the offline state.
        setWifi(true);
        setWifi(false);
        int before = StubServer.calls(PAGE_DATA).size();
        ((PracticalConfigImpl) config).requestData();
        // A fixed wait gives the request time to go out if it were not held back; an unchanged
        // count shows it waited.
        Thread.sleep(300);
        assertEquals(before, StubServer.calls(PAGE_DATA).size());
        AtomicInteger results = new AtomicInteger();
        // Counts every request result from now on; after reconnecting, two results are awaited,
        // and then exactly one more page request must have reached the server.
        config.addRequestCallback(success -> results.incrementAndGet());
        setWifi(true);
        TestServer.await("the refresh after reconnecting", () -> results.get() == 2);
        assertEquals(before + 1, StubServer.calls(PAGE_DATA).size());
        // Same instance, so a refresh bringing the same entry does not replace the object parsed
        // earlier.
        assertSame(parsed, config.getConfig("ad_switch", null, Map.class));
    }

    // the engine's getRequest, postRequest and uploadFile routes reach the stand-in and the
    // answers come back to the engine by key and by callback name; only SD card files go up.
    @Test
    public void baseRoutesAnswerTheEngine() throws Exception {
        BBUnityModule engine = BBUnityModule.getInstance();
        // Route arguments are JSON in the query, with the GET params and headers nested as JSON
        // strings; the immediate return is JSON whose code 0 means the route accepted the call.
        String get = engine.callRoute("jalnoren://base/getRequest?" + new JSONObject()
                .put("url", "https://app-api.appvendor.example/echo").put("get_params", "{\"level\":\"3\"}")
                .put("headers", "{\"X-Game\":\"bakery\"}").put("callback_method", "onGet").put("callback_key", "k1"));
        assertEquals(0, new JSONObject(get).getInt("code"));
        // The POST route names its callback with callbackName and sends no key.
        engine.callRoute("jalnoren://base/postRequest?" + new JSONObject()
                .put("url", "https://app-api.appvendor.example/echo").put("post_params", "{\"score\":9}")
                .put("callbackName", "onPost"));
        File save = new File(Environment.getExternalStorageDirectory(), "save.txt");
        Files.write(save.toPath(), "saved game".getBytes());
        // Granted so the upload route is allowed to read the file from external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        engine.callRoute("jalnoren://base/uploadFile?" + new JSONObject()
                .put("url", "https://app-api.appvendor.example/echo").put("file_path", save.getAbsolutePath())
                .put("media_type", "text/plain").put("post_params", "{\"slot\":\"1\"}")
                .put("callback_method", "onUpload").put("callback_key", "k3"));
        // A file in the app's cache directory is outside external storage, so the route refuses it
        // at once with a non-zero code.
        File kept = new File(context().getCacheDir(), "save.txt");
        Files.write(kept.toPath(), "saved game".getBytes());
        assertNotEquals("a file out of the SD card storage stays", 0, new JSONObject(engine.callRoute("jalnoren://base/uploadFile?"
                + new JSONObject().put("url", "https://app-api.appvendor.example/echo").put("file_path", kept.getAbsolutePath()))).getInt("code"));
        // Answers reach the engine as messages and may arrive in any order, so all three are
        // awaited together.
        TestServer.await("three answers", () -> message(engine, "onGet:") != null
                && message(engine, "onPost:") != null && message(engine, "onUpload:") != null);
        // A message is built as callback name, key, then the response JSON.
        assertTrue(message(engine, "onGet:").startsWith("onGet:k1:{\"code\":\"1\""));
        assertTrue(message(engine, "onGet:").contains("\"level\":\"3\""));
        // The quotes come back escaped because the POST params travel as a JSON string inside the
        // echoed body.
        assertTrue(message(engine, "onPost:").contains("{\\\"score\\\":9}"));
        assertTrue(message(engine, "onUpload:").contains("saved game"));
        // The GET call is found by its level=3 query, which shows the custom header went out on
        // that request.
        assertEquals("bakery", StubServer.calls("/echo").stream().filter(call -> "3".equals(call.query("level")))
                .findFirst().get().header("X-Game"));
    }

    /**
     * reduce keeps the last match, so the newest message with the prefix is returned, or null if
     * there is none.
     */
    private static String message(BBUnityModule engine, String prefix) {
        return engine.getMessages().stream().filter(m -> m.startsWith(prefix)).reduce((a, b) -> b).orElse(null);
    }

    // Domain selection by state: a domain's own state picks its URL, an unknown one falls back to
    // the global state (LOCAL here: release URLs, sent to the local server).
    @Test
    public void domainSelectionByState() {
        // Builds a domain that has a URL for each state.
        BBDomain domain = new BBDomain.Builder("test_domain").setDevDomain("https://dev.example/")
                .setDebugDomain("https://debug.example/").setPreDomain("https://pre.example/")
                .setReleaseDomain("https://release.example/").build();
        // Before any state is set on the domain, the release URL is returned.
        assertEquals("https://release.example/", domain.getUrl());
        domain.setDomainState(BBNetWorkHelper.DomainState.Debug);
        assertEquals("https://debug.example/", domain.getUrl());
        domain.setDomainState(BBNetWorkHelper.DomainState.Pre);
        assertEquals("https://pre.example/", domain.getUrl());
        // Even though a dev URL was set, the string "dev" yields the release URL.
        domain.setDomainState("dev");
        assertEquals("https://release.example/", domain.getUrl());
        // Building the domain registers it under its name.
        assertSame(domain, BBNetWorkHelper.getDomain("test_domain"));
        // The local server URL is read from this system property, which observerErrorForms
        // temporarily changes.
        assertEquals(System.getProperty("debug.jalnoren.domain.local"), BBNetWorkHelper.getLocalServerUrl());
    }

    // Config cache and language keys: a category request keeps its key (CategoryCode), the answer
    // is in the header's language and is cached under the language's key.
    @Test
    public void configCacheAndLanguageKeys() {
        Locale locale = Locale.getDefault();
        // The default locale and LanguageUtil are both switched to Chinese, and both are restored
        // in finally so later tests keep the original language.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        com.ralbetec.jalnoren.utils.LanguageUtil.refreshLanguage();
        try {
            // A new cache object, separate from the one used by ConfigManager.
            ServerConfigCache cache = new ServerConfigCache();
            cache.setLang("zh");
            List<Map<String, ?>> answers = new ArrayList<>();
            // The String cast selects the request overload that takes a String second argument.
            cache.request("ad", (String) null, new ConfigCallback<Map<String, java.util.concurrent.CopyOnWriteArrayList<ServerCommonBean>>>() {
                @Override
                public void onSuccess(Map<String, java.util.concurrent.CopyOnWriteArrayList<ServerCommonBean>> data) {
                    answers.add(data);
                }

                @Override
                public void onVerData(VerData verData) {
                }

                @Override
                public void onError(String message) {
                    answers.add(Collections.singletonMap("error", message));
                }
            });
            TestServer.await("the zh page", () -> !answers.isEmpty());
            List<StubServer.Call> calls = StubServer.calls(PAGE_DATA);
            assertEquals("ad", calls.get(calls.size() - 1).query("CategoryCode"));
            // The answer passed to the callback is used as the failure message, so a wrong entry
            // is shown when the check fails.
            assertTrue(answers.get(0).get("ad_switch").toString(), cache.getConfig().get("ad_switch").get(0).getData().contains("横幅"));
            // The Chinese answer is stored under the key with the language suffix, while the key
            // with no suffix keeps other content, so the two languages do not overwrite each
            // other.
            assertTrue(PersistCache.getInstance("global_config_V2").getString("app_config_bean_V2_zh", "").contains("横幅"));
            assertFalse(PersistCache.getInstance("global_config_V2").getString("app_config_bean_V2", "").contains("横幅"));
        } finally {
            Locale.setDefault(locale);
            com.ralbetec.jalnoren.utils.LanguageUtil.refreshLanguage();
        }
    }

    // BBResponseObserver error forms: an HTTP error "code:..,message:..", an unreachable server
    // "-999_..", a throwing callback "-995_...".
    @Test
    public void observerErrorForms() {
        // An unknown path gives HTTP 404, reported with its code and reason text.
        assertEquals("code:404,message:Not Found", echo("no/such/endpoint").error.getMessage());
        String server = System.getProperty("debug.jalnoren.domain.local");
        // Loopback port 1, where the connection fails; the property is restored in finally,
        // because otherwise every later request would also fail.
        System.setProperty("debug.jalnoren.domain.local", "http://127.0.0.1:1");
        try {
            assertTrue(echo("echo").error.getMessage().startsWith("-999_"));
        } finally {
            System.setProperty("debug.jalnoren.domain.local", server);
        }
        // onSuccess throws here; the observer catches the exception and passes it to onFail, with
        // its toString after the prefix.
        Recorder<BBResponse<Map<String, Object>>> throwing = new Recorder<BBResponse<Map<String, Object>>>() {
            @Override
            public void onSuccess(BBResponse<Map<String, Object>> t) {
                throw new IllegalStateException("bad body");
            }
        };
        BBNetWorkHelper.getAccountNetWorkManager().create(EchoApi.class).echo("echo").subscribeOn(Schedulers.io()).subscribe(throwing);
        assertEquals("-995_java.lang.IllegalStateException: bad body", throwing.await().error.getMessage());
    }

    // Header encryption round trip: the BBM header's ClientHeaderInfo (AES) reads back as the
    // merged map with its signature, and the BBM body converters undo each other.
    @Test
    public void headerEncryptionRoundTrip() throws Exception {
        // getHeaderStr returns a copy of the request with the BBM headers added.
        Request request = new BBMHeader().getHeaderStr(new Request.Builder().url("https://market-api.appvendor.example/api/x").build());
        String info = request.header("ClientHeaderInfo");
        // The header value is AES-encrypted JSON holding a map of strings, decrypted with the
        // server's copy of the keys.
        Map<String, String> header = new Gson().fromJson(StubServer.aesDecrypt(info), new TypeToken<Map<String, String>>() {}.getType());
        assertEquals("3.9.1", header.get("SdkVer"));
        assertEquals(String.valueOf(ProjectHelper.getAppVersionCode()), header.get("VerCode"));
        assertEquals(EncryptType.AES.type(), request.header("EncryptType"));
        // The signature is the hex digest of the ciphertext followed by the secret key.
        assertEquals(CryptoHelper.hexDigest(info + ProjectHelper.getSecretKey()), request.header("Signature"));

        Gson gson = new Gson();
        // The request converter serializes with Gson and encrypts, so the plain field name must
        // not appear in the sent bytes.
        RequestBody body = new EncryptedGsonRequestConverter<>(gson, gson.getAdapter(Map.class)).convert(Map.of("score", "9"));
        Buffer sent = new Buffer();
        body.writeTo(sent);
        String cipher = sent.readUtf8();
        assertFalse(cipher.contains("score"));
        // The response converter decrypts and parses, turning the ciphertext back into the
        // original map; the body is created with a null media type.
        Map<?, ?> back = new DecryptedGsonResponseConverter<>(gson.getAdapter(Map.class)).convert(ResponseBody.create(null, cipher));
        assertEquals("9", back.get("score"));
    }

    /** The network disk cache keeps a value and renaming its key moves it. */
    @Test
    public void cacheClientRenamesACachedValue() {
        CacheClient cache = CacheClient.getInstance();
        // Written straight to the disk cache, bypassing any in-memory layer.
        cache.getCacheCore().getDiskCache().save("old", Collections.singletonMap("n", "1"));
        cache.renameKey("old", "new", Map.class);
        // The rename completes asynchronously, so the test polls until the old key no longer
        // loads.
        TestServer.await("rename", () -> cache.getCacheCore().getDiskCache().load(Map.class, "old", -1) == null);
        assertEquals("1", ((Map<?, ?>) cache.getCacheCore().getDiskCache().load(Map.class, "new", -1)).get("n"));
    }
}
