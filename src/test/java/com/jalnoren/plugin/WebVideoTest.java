/*
 * Drives the activity-card web screen, the splash video, the online video view models and the rate
 * report under Robolectric against a local test server whose base URL is read once before the
 * tests. Helpers switch the shadow connectivity state, open the card screen with a JSON card
 * extra, call the page's JavaScript bridge by reflection and read the last URL the shadow WebView
 * loaded. Results that depend on server replies or background playback are polled with
 * TestServer.await, while work posted to the main thread is flushed by idling the main looper.
 * Several tests read shared singletons such as App, StubServer's call log and the game module's
 * message list.
 */
package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.business.videoview.view.SplashVideoView;
import com.jalnoren.plugin.googlewebview.activity.WebViewActivity;
import com.jalnoren.plugin.rate.manager.RateReportObserver;
import com.jalnoren.plugin.videool.manager.PlayerState;
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel;
import com.jalnoren.plugin.videool.model.VideoOlViewModel;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.ralbetec.jalnoren.bakery.MainActivity;
import com.ralbetec.jalnoren.server.StubServer;
import com.ralbetec.jalnoren.server.TestServer;
import com.ralbetec.jalnoren.unity.BBUnityModule;
import com.ralbetec.jalnoren.verify.base.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * The activity-card web page, splash video, online video view models and rate report;
 * then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebVideoTest {
    private static String server;

    @BeforeClass
    public static void startServer() {
        // Runs once for the class, so every test talks to the same server instance.
        server = TestServer.start();
    }

    /**
     * A negative type removes the active network so the app sees itself offline; any other value
     * installs a connected NetworkInfo of that ConnectivityManager type, such as TYPE_WIFI or
     * TYPE_MOBILE.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static WebViewActivity openCard(String url) {
        // The card is built by string concatenation, so the url must not contain a double quote or
        // a backslash or the JSON breaks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("acBeanStr", "{\"id\":\"a1\",\"type\":\"0\",\"url\":\"" + url + "\",\"code\":\"C7\"}");
        // setup() takes the activity through create, start and resume, so the page has already
        // been loaded when this returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static Object bridge(WebViewActivity a, String method, Object... args) throws Exception {
        // The bridge is the object the WebView registered under the JavaScript name "activity";
        // the first public method with a matching name is invoked, so overloads are not told
        // apart.
        Object bridge = shadowOf((WebView) a.findViewById(com.jalnoren.plugin.googlewebview.R.id.web_view)).getJavascriptInterface("activity");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        // Reached only when no public method of the bridge has that name.
        throw new NoSuchMethodException(method);
    }

    private static String lastUrl(WebViewActivity a) {
        // This includes javascript: URLs, which is how calls the activity makes back into the
        // page, such as updateInstallState, are observed.
        return shadowOf((WebView) a.findViewById(com.jalnoren.plugin.googlewebview.R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void cardPageLoadsFromTheServerAndItsBridgeAnswers() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        String page = server.substring("http://".length()) + "/ActivityCard/Page";
        WebViewActivity a = openCard(page);
        assertEquals("http://" + page, lastUrl(a));

        JSONObject info = new JSONObject((String) bridge(a, "getActivityCardInfo"));
        String appKey = App.get().packName;
        assertEquals(appKey, info.getString("appkey"));
        assertEquals("C7", info.getString("activityCode"));
        String deviceId = DeviceUtil.getDeviceId(a);
        // The token must be the MD5 of device id, app key and the MD5 of the activity code,
        // concatenated in that order; with code "C7" the inner hash is of "C7" alone.
        assertEquals(MD5.MD5Encode(deviceId + appKey + MD5.MD5Encode("C7")), info.getString("token"));

        // not installed, no store app: its page opens in the browser, with the page's source key
        bridge(a, "openRecommendApp", "{\"appKey\":\"com.example.puzzle\",\"url\":\"https://apps.example/puzzle.apk\",\"sk\":\"card\"}");
        // The browser intent's data is the app's url with "?sk=" and the page's sk value appended,
        // here "card".
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://apps.example/puzzle.apk?sk=card", browser.getDataString());
        // offline the page is told the install failed
        network(-1);
        // Only appKey is sent this time, since the offline branch answers before any url is
        // needed.
        bridge(a, "openRecommendApp", "{\"appKey\":\"com.example.puzzle\"}");
        // The install-failed answer is posted to the main thread, so the looper is idled before
        // the last loaded URL is read.
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:updateInstallState('com.example.puzzle','0')", lastUrl(a));

        bridge(a, "closePage");
        // closePage also finishes through posted work, so idling is needed before isFinishing
        // becomes true.
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }

    @Test
    public void cardPageWithoutItsCardClosesAtOnce() {
        // No acBeanStr extra is given, and the activity finishes itself during setup.
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertTrue(a.isFinishing());
    }

    @Test
    public void splashRunsStartUpAtItsEndAndOnAPlayerError() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        int box = com.jalnoren.plugin.videoview.R.id.videoview_vv;
        // the launcher's splash: no video is bundled, so the player's error ends it
        assertNotNull(a.findViewById(box));
        // The player's error arrives asynchronously, so the view's removal is polled for rather
        // than checked once.
        TestServer.await("launcher splash removed", () -> a.findViewById(box) == null);

        AtomicInteger startUps = new AtomicInteger();
        // "res/none.mp4" names no readable file, so the player fails and the start-up callback
        // runs once, bringing the counter to 1.
        new SplashVideoView(a, "res/none.mp4", startUps::incrementAndGet).bindView(a);
        TestServer.await("start-up after the error", () -> startUps.get() == 1 && a.findViewById(box) == null);

        // a 0.2 s clip whose sound no decoder here plays: it runs to its end on the player's clock
        File clip = new File(a.getCacheDir(), "splash.wav");
        // 1600 samples at 8000 samples per second give the 0.2 s clip.
        writeMuLawWav(clip, 1600);
        new SplashVideoView(a, clip.getPath(), startUps::incrementAndGet).bindView(a);
        // Idling lets the view be attached before its presence is asserted.
        ShadowLooper.idleMainLooper();
        assertNotNull(a.findViewById(box));
        TestServer.await("start-up at the end", () -> startUps.get() == 2 && a.findViewById(box) == null);

        // paused and resumed before its player is made, it still plays to its end
        SplashVideoView resumed = new SplashVideoView(a, clip.getPath(), startUps::incrementAndGet);
        resumed.bindView(a);
        // The pause and resume both happen before the looper runs, so the player has not yet been
        // created when they arrive; the counter reaching 3 shows the callback still fires exactly
        // once more.
        resumed.onBackground(a);
        resumed.onResume();
        TestServer.await("start-up after a pause", () -> startUps.get() == 3 && a.findViewById(box) == null);
    }

    /**
     * Writes a WAV file with a 44-byte header: RIFF size 36 + samples, a 16-byte fmt chunk with
     * format tag 7, one channel, 8000 Hz, 8000 bytes per second, block align 1 and 8 bits per
     * sample, then a data chunk of samples bytes. WAV integers are little-endian, hence the
     * buffer's byte order.
     */
    private static void writeMuLawWav(File file, int samples) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 7).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        // Every sample byte gets the same value, one byte per sample.
        for (int i = 0; i < samples; i++) {
            b.put((byte) 0xFF);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }

    @Test
    public void videoListsLoadFromTheServerSwitchSourceAndPlay() {
        network(ConnectivityManager.TYPE_WIFI);
        VideoOlViewModel vm = new VideoOlViewModel();
        vm.setAlbumId("201");
        // The album-list source makes loadVideoList fetch album 201's list and then start playing
        // its first entry.
        vm.switchSource(VideoOlViewModel.SourceConstants.ALBUM_LIST_KIND);
        vm.loadVideoList();
        TestServer.await("album list played", () -> vm.getPlayUrl().getValue() != null);
        assertEquals(3, vm.getVideoList().getValue().size());
        // The first entry's play URL is the server's file address with id v201.
        assertEquals(server + "/VideoOl/File?name=video.mp4&id=v201", vm.getPlayUrl().getValue());

        // The index is zero-based, so 2 selects the third video, v203.
        vm.playAt(2, false);
        TestServer.await("third video", () -> vm.getPlayUrl().getValue().endsWith("id=v203"));

        // the OTT album's list carries its play urls: no info request
        int infos = StubServer.calls("/VideoOl/GetVideoInfo").size();
        vm.setAlbumId("101");
        vm.switchSource(VideoOlViewModel.SourceConstants.OTT_KIND);
        vm.loadVideoList();
        TestServer.await("ott album played", () -> vm.getPlayUrl().getValue().contains("v101"));
        // The play URL comes straight from the list, including its expires parameter.
        assertEquals(server + "/VideoOl/File?name=video.mp4&id=v101&expires=1800", vm.getPlayUrl().getValue());
        assertEquals(infos, StubServer.calls("/VideoOl/GetVideoInfo").size());

        VideoOlFullScreenViewModel full = new VideoOlFullScreenViewModel();
        VideoOlFullScreenViewModel.VideoData data = new VideoOlFullScreenViewModel.VideoData();
        data.setVideoType(VideoOlFullScreenViewModel.VideoType.REMOTE);
        data.setAppKey(App.get().packName);
        data.setCategory("cartoon");
        // With type REMOTE the model asks the server for a video by app key and category instead
        // of using a given path.
        full.initVideoData(data);
        full.loadVideo();
        TestServer.await("app video played", () -> full.getVideoUrlLiveData().getValue() != null);
        assertEquals(server + "/VideoOl/File?name=video.mp4&id=v301", full.getVideoUrlLiveData().getValue());
    }

    /**
     * Reads the verify's "What is seven times six?" as a grown-up would and taps the product.
     */
    private static void answerVerify() {
        // The verify question, stripped of "?" and split on spaces, has its two number words at
        // positions 2 and 4; each word's position in the verify_numbers array is taken as its
        // value, so seven and six give the product "42".
        View gate = ShadowDialog.getLatestDialog().findViewById(R.id.verifyQuestion).getRootView();
        List<String> words = Arrays.asList(gate.getResources().getStringArray(R.array.verify_numbers));
        String[] question = ((TextView) gate.findViewById(R.id.verifyQuestion)).getText().toString().replace("?", "").split(" ");
        String product = String.valueOf(words.indexOf(question[2]) * words.indexOf(question[4]));
        // All four answer buttons are checked and only the one whose text equals the product is
        // clicked.
        for (int id : new int[]{R.id.verifyAnswer0, R.id.verifyAnswer1, R.id.verifyAnswer2, R.id.verifyAnswer3}) {
            if (product.contentEquals(((Button) gate.findViewById(id)).getText())) {
                gate.findViewById(id).performClick();
            }
        }
    }

    @Test
    public void mobileDataPlaysOnlyAfterAGrownUpSaysYes() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On mobile data, playback is gated by the parental verify dialog.
        network(ConnectivityManager.TYPE_MOBILE);
        VideoOlFullScreenViewModel full = new VideoOlFullScreenViewModel();
        VideoOlFullScreenViewModel.VideoData data = new VideoOlFullScreenViewModel.VideoData();
        data.setVideoPath("https://video.example/app/v301.mp4");
        full.initVideoData(data);
        full.loadVideo();
        // Closing the verify instead of answering makes loadVideo report the error state
        // "loadVideo verifyFailure" and leaves the URL unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.verifyClose).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("loadVideo verifyFailure", ((PlayerState.Error) full.getStateLiveData().getValue()).getMessage());
        assertNull(full.getVideoUrlLiveData().getValue());

        VideoOlViewModel vm = new VideoOlViewModel();
        vm.setAlbumId("201");
        vm.switchSource(VideoOlViewModel.SourceConstants.ALBUM_LIST_KIND);
        // playOrLoad waits on the same verify, so no URL is set until it is answered.
        vm.playOrLoad();
        ShadowLooper.idleMainLooper();
        assertNull(vm.getPlayUrl().getValue());
        answerVerify();
        TestServer.await("played after yes", () -> vm.getPlayUrl().getValue() != null);
        // asked once a run
        full.loadVideo();
        ShadowLooper.idleMainLooper();
        assertEquals("https://video.example/app/v301.mp4", full.getVideoUrlLiveData().getValue());
        a.finish();
    }

    @Test
    public void noListTellsTheUserWhy() {
        network(ConnectivityManager.TYPE_WIFI);
        VideoOlViewModel vm = new VideoOlViewModel();
        // Album 999 gets an empty list, which the model turns into an error state and an
        // explanatory toast.
        vm.setAlbumId("999");
        vm.switchSource(VideoOlViewModel.SourceConstants.ALBUM_LIST_KIND);
        vm.loadVideoList();
        TestServer.await("empty list", () -> vm.getPlayState().getValue() instanceof PlayerState.Error);
        assertEquals("The videos could not be loaded. Please try again later.", ShadowToast.getTextOfLatestToast());

        network(-1);
        vm.playOrLoad();
        // The offline toast is shown synchronously, so no looper idling is needed before reading
        // it.
        assertEquals("Network not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateResultGoesToTheGame() throws Exception {
        // The game module's message list is live, so the latest message is always its last entry.
        List<String> game = BBUnityModule.getInstance().getMessages();
        Response<BaseRespBean<?>> answer = Response.success(new BaseRespBean<Object>());
        // Observable.just delivers synchronously, so the observer has posted its message by the
        // time the next line reads it.
        Observable.just(answer).subscribe(new RateReportObserver("r1", "2"));
        // Each message is "onRateResult:" followed by a JSON object carrying code, rateId and
        // rateType.
        JSONObject ok = new JSONObject(game.get(game.size() - 1).substring("onRateResult:".length()));
        assertEquals("200", ok.getString("code"));
        assertEquals("r1", ok.getString("rateId"));
        assertEquals("2", ok.getString("rateType"));

        // Any error reaching the observer is reported to the game with code "500".
        Observable.<Response<BaseRespBean<?>>>error(new IOException("down")).subscribe(new RateReportObserver("r2", "1"));
        JSONObject fail = new JSONObject(game.get(game.size() - 1).substring("onRateResult:".length()));
        assertEquals("500", fail.getString("code"));
        assertEquals("r2", fail.getString("rateId"));
    }
}
