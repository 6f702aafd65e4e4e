/*
 * Runs the ad and promotion plugins under Robolectric, with their requests going to TestServer,
 * and checks what the user sees, what gets reported and what is stored. The tests wait for
 * server-driven results with TestServer.await and for other background results with waitFor, and
 * they move the main looper only through idle. Most tests start from home(), which makes the
 * launcher the top activity and empties the record of started activities. After that, lastStarted
 * sees only what the test's own actions open. answerRight passes the parental gate by reading its
 * question the same way VerifyView builds it.
 */
package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.jalnoren.activity.CommonUnNetworkActivity;
import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.base.BasePluginLoader;
import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.babybusinterstitial.activity.JalnorenInterstitialActivity;
import com.jalnoren.plugin.babybusinterstitial.core.InterstitialManager;
import com.jalnoren.plugin.babybusinterstitial.view.TimerCircleBarView;
import com.jalnoren.plugin.googledownloadsound.SoundDownloadState;
import com.jalnoren.plugin.googledownloadsound.view.SoundPromptView;
import com.jalnoren.plugin.ninelogo.NineLogoDataManager;
import com.jalnoren.plugin.ninelogo.R;
import com.jalnoren.plugin.ninelogo.activity.NineLogoActivity;
import com.jalnoren.plugin.ninelogo.view.FlingViewPager;
import com.jalnoren.plugin.ninelogo.view.LogoTagView;
import com.jalnoren.plugin.ninelogo.view.NineLogoVerticalMainView;
import com.jalnoren.plugin.ninelogo.view.SixLogoMainView;
import com.jalnoren.plugins.interfaces.IGoogleDownloadSound;
import com.jalnoren.plugins.interfaces.INative;
import com.jalnoren.plugins.interfaces.WeMediaRecommend;
import com.jalnoren.plugins.pao.RatePao;
import com.jalnoren.route.BBRouteUtil;
import com.jalnoren.utils.CacheStore;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.bakery.MainActivity;
import com.ralbetec.jalnoren.base.manager.ActivityStackManager;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;
import com.ralbetec.jalnoren.server.StubServer;
import com.ralbetec.jalnoren.server.TestServer;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The ad and promotion plugins (logo wall, own interstitial, Appodeal, sound pack,
 * self-promotion places, home page entries), and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPluginsTest {
    /**
     * This is the application under test; one test switches its verticalLayout field and puts it
     * back in finally.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Started once before all tests, so that the plugins' list, report and download requests
        // land where StubServer can count them.
        TestServer.start();
    }

    /**
     * The newest activity started since the last call, null for none.
     */
    private Intent lastStarted() {
        Intent last = null;
        // The loop drains every queued start, so the following call returns null unless something
        // new has been started.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs what falls due; idle(0) runs only the
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Waits for work on other threads without running the main looper.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls on real time every 10 ms and fails the test after 30 seconds.
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
        }
    }

    private static List<StubServer.Call> reports(String appKey, String action) {
        // Keeps only the report calls matching both the app key and the action, so the show
        // reports and click reports of one app are counted apart.
        return StubServer.calls("/WeMedia/Report").stream()
                .filter(call -> call.query("appKey").equals(appKey) && call.query("action").equals(action))
                .collect(Collectors.toList());
    }

    /**
     * The launcher, made the top activity (the activity stack follows the application of the
     * class's first test only).
     */
    private MainActivity home() {
        // setup runs create, start and resume. The stack manager is told of the resume by hand,
        // and lastStarted drops whatever the launcher started itself.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityStackManager.getInstance().onActivityResumed(home);
        lastStarted();
        return home;
    }

    private NineLogoActivity openWall() {
        // The wall is opened only once its logo data has arrived. openNineLogo is then expected to
        // succeed, and the intent it started is built into a live activity. idle(20) runs what the
        // wall posts in its first 20 ms.
        TestServer.await("wall logos", () -> !NineLogoDataManager.INSTANCE.isDataEmpty());
        assertTrue(NineLogoActivity.openNineLogo(home(), new Bundle()));
        NineLogoActivity wall = Robolectric.buildActivity(NineLogoActivity.class, lastStarted()).setup().get();
        idle(20);
        return wall;
    }

    @Test
    public void nineLogoWallShowsItsLogosReportsExposureAndClicksAndIsDoneOnClose() {
        NineLogoActivity wall = openWall();
        // Without the vertical flag, the content's first child is the six-logo view.
        assertTrue(((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0) instanceof SixLogoMainView);
        FlingViewPager pager = wall.findViewById(R.id.wall_view_page_recycler);
        assertEquals(2, pager.getAdapter().getCount());
        // Exposure is reported per visible page: the first page's app is reported on open, and the
        // music app is not reported until its page is shown.
        TestServer.await("first page exposure", () -> reports("com.appvendor.space", "show").size() == 1);
        assertTrue(reports("com.appvendor.music", "show").isEmpty());
        // The right arrow moves the pager to page 1, which brings the second page's exposure
        // report.
        wall.findViewById(R.id.wall_view_page_oval_right).performClick();
        assertEquals(1, pager.getCurrentItem());
        TestServer.await("second page exposure", () -> reports("com.appvendor.music", "show").size() == 1);

        LogoTagView first = ((FlingViewPager.ViewAdapter) pager.getAdapter()).getViewAt(0).findViewById(R.id.nine_logo_icon1);
        // Tapping the first icon reports a click for the kitchen app and asks through an alert
        // dialog before leaving the app.
        first.performClick();
        TestServer.await("click report", () -> reports("com.appvendor.kitchen", "click").size() == 1);
        // Confirming the dialog opens the app's market page once idle(0) runs the posted start.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=com.appvendor.kitchen", lastStarted().getDataString());

        // The close button finishes the wall and marks the NineLogo step done in the start
        // process.
        wall.findViewById(R.id.wall_view_btn).performClick();
        assertTrue(wall.isFinishing());
        assertTrue(StartProcessManager.getInstance().isDone("NineLogo"));
    }

    @Test
    public void theVerticalLayoutFlagGivesThePortraitGridOfNine() {
        // The flag lives on the shared application object, so the finally block restores it for
        // the other tests.
        app.verticalLayout = true;
        try {
            NineLogoActivity wall = openWall();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, wall.getRequestedOrientation());
            assertTrue(((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0) instanceof NineLogoVerticalMainView);
            // The eighth icon is expected to have a click listener and the ninth none.
            assertTrue(wall.findViewById(R.id.nine_logo_icon8).hasOnClickListeners());
            assertFalse(wall.findViewById(R.id.nine_logo_icon9).hasOnClickListeners());
        } finally {
            app.verticalLayout = false;
        }
    }

    @Test
    public void ownInterstitialShowsWithItsCountdownTracksClicksAndKeepsItsShowCaps() {
        IInterstitial interstitial = BasePluginLoader.getPlugin(IInterstitial.class);
        List<String> events = new CopyOnWriteArrayList<>();
        // Collects each tracking value and load outcome in arrival order; the last entry is
        // checked at the end of the test.
        IInterstitialCallback callback = new IInterstitialCallback() {
            @Override
            public void sendUmAdKey(String adName, String value) {
                events.add(value);
            }

            @Override
            public void loadSuccess(String adName) {
                events.add("loaded");
            }

            @Override
            public void loadFailure(String adName, String reason) {
                events.add("failed");
            }
        };
        // Right after init with "1" nothing is loaded; with "2" the test waits until an ad has
        // loaded.
        interstitial.init(callback, "1", null, null);
        assertFalse(interstitial.isLoaded());
        interstitial.init(callback, "2", null, null);
        TestServer.await("ad", interstitial::isLoaded);

        home();
        // show starts the ad screen, which is built from the intent it started.
        interstitial.show(null);
        JalnorenInterstitialActivity ad = Robolectric.buildActivity(JalnorenInterstitialActivity.class, lastStarted()).setup().get();
        TextView seconds = ad.findViewById(com.jalnoren.plugin.babybusinterstitial.R.id.tv_timer_num);
        // The countdown label must reach "6s" while the ad is showing.
        TestServer.await("countdown", () -> "6s".contentEquals(seconds.getText()));
        assertNotNull(((ImageView) ad.findViewById(com.jalnoren.plugin.babybusinterstitial.R.id.iv_publicity_image)).getDrawable());
        // Tapping the bottom area finishes the ad and sends a tracking value naming the kitchen
        // app.
        ad.findViewById(com.jalnoren.plugin.babybusinterstitial.R.id.rl_bottom).performClick();
        assertTrue(ad.isFinishing());
        assertTrue(events.contains("左下角区域点击:com.appvendor.kitchen"));

        // Kitchen may show once, so Garden (twice) comes next; then no ad is left, also for a new load.
        TestServer.await("next ad", () -> interstitial.isLoaded()
                && InterstitialManager.INSTANCE.currentDetail().getAppKey().equals("com.appvendor.garden"));
        // Two shows of the garden ad, each closed by tapping the timer, use up its two allowed
        // shows.
        for (int i = 0; i < 2; i++) {
            interstitial.show(null);
            Robolectric.buildActivity(JalnorenInterstitialActivity.class, lastStarted()).setup().get()
                    .findViewById(com.jalnoren.plugin.babybusinterstitial.R.id.tcbv_timer).performClick();
        }
        // With every ad's allowed shows used, nothing is loaded, and a fresh init also loads
        // nothing; the callback's latest event is a load failure.
        assertFalse(interstitial.isLoaded());
        interstitial.init(callback, "2", null, null);
        assertFalse(interstitial.isLoaded());
        assertEquals("failed", events.get(events.size() - 1));
    }

    @Test
    public void interstitialAdsAreKeptForADayThenFetchedAgain() throws Exception {
        IInterstitial interstitial = BasePluginLoader.getPlugin(IInterstitial.class);
        DefaultSpUtil sp = DefaultSpUtil.getInstance();
        // The stored fetch time is set a minute past expiry, so init must request the list again.
        sp.putLong("jalnoren_interstitial_time", System.currentTimeMillis() - InterstitialManager.EXPIRE_MS - 60_000);
        int fetched = StubServer.calls("/Interstitial/GetAdList").size();
        interstitial.init(null, "2", null, null);
        // The stored time is refreshed to within the last minute once the new list is kept, and
        // exactly one more list request is expected.
        waitFor("the fetched ads kept", () -> sp.getLong("jalnoren_interstitial_time", 0) > System.currentTimeMillis() - 60_000);
        assertEquals(fetched + 1, StubServer.calls("/Interstitial/GetAdList").size());

        // With the stored time a minute short of expiry, init must use the kept list. The fixed
        // 300 ms sleep gives any stray request time to reach the server before the count is
        // compared.
        sp.putLong("jalnoren_interstitial_time", System.currentTimeMillis() - InterstitialManager.EXPIRE_MS + 60_000);
        interstitial.init(null, "2", null, null);
        Thread.sleep(300);
        assertEquals(fetched + 1, StubServer.calls("/Interstitial/GetAdList").size());
    }

    /**
     * Lets the countdown's clock run n ticks (50 ms each), each delivered on the main thread.
     */
    private static void tick(TestScheduler clock, int n) {
        for (int i = 0; i < n; i++) {
            // Each tick moves the test clock by 50 ms and then runs the main looper, so a tick
            // delivered there is handled before the next one.
            clock.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            idle(0);
        }
    }

    @Test
    public void theCountdownKeepsItsTicksOverPauses() {
        TestScheduler clock = new TestScheduler();
        // The computation scheduler is replaced by the test clock, so time moves only through
        // tick; the reset in finally gives later Rx users the real scheduler back.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            List<Integer> shown = new ArrayList<>();
            boolean[] finished = {false};
            TimerCircleBarView timer = new TimerCircleBarView(app);
            timer.setup(108f, 108f, 12f, 2, new TimerCircleBarView.TimerListener() {
                @Override
                public void onFinished() {
                    finished[0] = true;
                }

                @Override
                public void onProgress(int progress) {
                    shown.add(progress);
                }
            });
            // The checks fix the timer's rule: ticks before the pauses still count, and 3 + 36 + 1
            // = 40 ticks of 50 ms, that is 2000 ms, finish the timer set up with 2. Back-to-back
            // pause and start pairs must neither restart the timer nor repeat progress, which is
            // reported only as 0 and 1.
            timer.start();
            tick(clock, 3);
            timer.pause();
            timer.start();
            timer.pause();
            timer.start();
            tick(clock, 36);
            assertFalse(finished[0]);
            tick(clock, 1);
            assertTrue(finished[0]);
            assertEquals(Arrays.asList(0, 1), shown);
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void appodealStartsWithTheManifestKeyShowsOnTheMainActivityAndReportsShowsAtTheNextStart() {
        // An interstitial is expected to be loaded already when the test begins.
        assertTrue(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
        INative appodeal = BasePluginLoader.getPlugin(INative.class);
        home();
        // Showing over the top main activity uses up that interstitial and stores a show count of
        // 1 under BIAP_ST.
        assertTrue(appodeal.showNative());
        assertFalse(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
        assertEquals(1, SpUtil.getInt("BIAP_ST", 0));
        ((BasePlugin) appodeal).onCreate();
        assertTrue(Aiolos.getInstance().getEvents().contains("recordEvent[6717d53f-c625-4d02-b5cf-9bbc965a6a10, 1]"));
        assertEquals(-1, SpUtil.getInt("BIAP_ST", -1));
    }

    @Test
    public void appodealGetsConsentOnlyOutsideEuropeAndTheUs() {
        BasePlugin appodeal = (BasePlugin) BasePluginLoader.getPlugin(INative.class);
        Locale before = Locale.getDefault();
        try {
            // onCreate reads the default locale: no consent for the US, consent for Japan. The
            // locale is restored in finally.
            Locale.setDefault(Locale.US);
            appodeal.onCreate();
            assertFalse(Appodeal.hasConsent());
            Locale.setDefault(Locale.JAPAN);
            appodeal.onCreate();
            assertTrue(Appodeal.hasConsent());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void theGameGetsTheSoundPackPathWithAPromptWhileItIsMissing() throws Exception {
        IGoogleDownloadSound sound = BasePluginLoader.getPlugin(IGoogleDownloadSound.class);
        MainActivity home = home();
        // Before the plugin is created for a locale that needs the pack, the path is empty and
        // there is no prompt view.
        assertEquals("", sound.gameGetSoundPath());
        assertNull(sound.getLoadingView());
        Locale before = Locale.getDefault();
        try {
            // The default locale is changed and the language util refreshed before onCreate, so
            // the plugin starts fetching the pack.
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            LanguageUtil.refreshLanguage();
            ((BasePlugin) sound).onCreate();
            // While the pack is missing, the path stays empty and a prompt view is attached to the
            // home activity's content.
            waitFor("the pack's download", () -> SoundDownloadState.get().downloadUrl != null);
            assertEquals("", sound.gameGetSoundPath());
            View prompt = sound.getLoadingView();
            assertTrue(prompt instanceof SoundPromptView);
            assertSame(home.findViewById(android.R.id.content), prompt.getParent());

            // Once the pack has arrived, the path names a non-empty file and the prompt is gone.
            TestServer.await("the pack", () -> !sound.gameGetSoundPath().isEmpty());
            assertTrue(new File(sound.gameGetSoundPath()).length() > 0);
            assertNull(sound.getLoadingView());
        } finally {
            Locale.setDefault(before);
            LanguageUtil.refreshLanguage();
        }
    }

    @Test
    public void weMediaPlacesLoadExposeAndTakeClicksOfflineAndThroughTheMarketTip() {
        WeMediaRecommend weMedia = AppModuleManager.get().getModule("GoogleAd", WeMediaRecommend.class);
        List<WeMediaData> welcome = new CopyOnWriteArrayList<>();
        // The callback fills the list off the main thread; the first item is expected to be the
        // puzzle app with tag "1".
        weMedia.loadWelcomeRecommend(welcome::addAll);
        TestServer.await("welcome place", () -> !welcome.isEmpty());
        assertEquals("com.appvendor.puzzle", welcome.get(0).getAppKey());
        assertEquals("1", welcome.get(0).getTag());
        // Showing the welcome place reports exactly one exposure for the puzzle app.
        weMedia.showWelcomeRecommend();
        TestServer.await("exposure", () -> reports("com.appvendor.puzzle", "show").size() == 1);

        home();
        Locale before = Locale.getDefault();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Removing the active network makes the clicks below offline; finally restores the
        // original network info and locale.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            // The first offline click opens the no-network page. With that page created and the
            // locale switched, a second click shows the network-setting toast and starts nothing.
            weMedia.clickWelcomeRecommend("com.appvendor.puzzle");
            Intent page = lastStarted();
            assertEquals(CommonUnNetworkActivity.class.getName(), page.getComponent().getClassName());
            Robolectric.buildActivity(CommonUnNetworkActivity.class, page).setup();
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            LanguageUtil.refreshLanguage();
            weMedia.clickWelcomeRecommend("com.appvendor.puzzle");
            idle(0);
            assertEquals(app.getString(R.string.setting_net), ShadowToast.getTextOfLatestToast());
            assertNull(lastStarted());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
            Locale.setDefault(before);
            LanguageUtil.refreshLanguage();
        }

        // A click through the SDK (place "7"): its progress is posted, the market tip asks first,
        // and its answer is dispatched to the waiting click; the tip is asked once.
        String puzzle = "{\"packageNameKey\":\"com.appvendor.puzzle\",\"appName\":\"Puzzle\"}";
        // posted counts the earlier PostInfo calls, so the click's own post is found at that
        // index.
        int posted = StubServer.calls("/WeMedia/PostInfo").size();
        weMedia.clickApp(puzzle);
        TestServer.await("click progress", () -> StubServer.calls("/WeMedia/PostInfo").size() == posted + 1);
        assertTrue(StubServer.calls("/WeMedia/PostInfo").get(posted).text().contains("\"state\":1"));
        // Declining the market tip starts nothing, yet the next click opens the market page
        // without a dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertNull(lastStarted());
        weMedia.clickApp(puzzle);
        assertEquals("market://details?id=com.appvendor.puzzle", lastStarted().getDataString());
    }

    @Test
    public void homeEntriesShowOnTheMainScreenAndOpenTheirRoutes() {
        // The remote entry config must have arrived before home is built, so the entries are set
        // up from it.
        TestServer.await("config", () -> RemoveAdEntryConfigBean.Companion.create().getWelcomeRight() != null);
        List<String> opened = new ArrayList<>();
        // This route action records the position parameter of each goods page request and answers
        // success.
        BBRoute.addAction("account", "openGoodsPage", request -> {
            opened.add(request.getStringParam("position", ""));
            return BBRoute.getRequestSuccess();
        });
        MainActivity home = home();
        View purchase = home.findViewById(R.id.iv_purchase_enter);
        View subscribe = home.findViewById(R.id.iv_subscribe_enter);
        View icon = home.findViewById(R.id.iv_custom_icon);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        assertEquals(View.VISIBLE, subscribe.getVisibility());
        purchase.performClick();
        // The 600 ms idle separates the two taps in looper time; the positions are expected in tap
        // order, purchase first and then subscribe.
        idle(600);
        subscribe.performClick();
        assertEquals(Arrays.asList("首页去广告入口", "首页订阅入口"), opened);

        TestServer.await("custom icon", () -> icon.getVisibility() == View.VISIBLE);
        idle(600);
        // The custom icon opens nothing directly: the tap brings up the verify dialog, and only a
        // right answer leads to the icon's page.
        icon.performClick();
        assertNull(lastStarted());
        Dialog verify = ShadowDialog.getLatestDialog();
        // The root view of the question text is the dialog's root, where answerRight finds the
        // answer buttons.
        answerRight(verify.findViewById(com.ralbetec.jalnoren.verify.base.R.id.verifyQuestion).getRootView());
        idle(0);
        assertEquals("https://www.appvendor.example/parents", lastStarted().getDataString());
    }

    @Test
    public void theParentsEntryOpensTheParentCenterBehindTheVerifyWithThePurchaseRecords() {
        MainActivity home = home();
        home.findViewById(R.id.ivParentCenter).performClick();
        // The parents entry also waits behind the verify dialog; idle(40) lets the start posted
        // after the pass run.
        assertNull(lastStarted());
        answerRight(ShadowDialog.getLatestDialog().findViewById(com.ralbetec.jalnoren.verify.base.R.id.verifyQuestion).getRootView());
        idle(40);
        Intent opened = lastStarted();
        assertEquals(ParentCenterActivity.class.getName(), opened.getComponent().getClassName());
        ParentCenterActivity center = Robolectric.buildActivity(ParentCenterActivity.class, opened).setup().get();
        // The parent center is marked resumed so that its own taps act from the top of the stack.
        ActivityStackManager.getInstance().onActivityResumed(center);
        // The entries sit in the first child of the content's first child; two are expected, and
        // the second is the purchase records button.
        ViewGroup entries = (ViewGroup) ((ViewGroup) ((ViewGroup) center.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(2, entries.getChildCount());
        Button records = (Button) entries.getChildAt(1);
        assertEquals(center.getString(R.string.eshop_record_title), records.getText().toString());
        records.performClick();
        Intent shown = lastStarted();
        assertEquals(TransactionRecordsActivity.class.getName(), shown.getComponent().getClassName());
        // The records screen is opened with isFromPc set, and back finishes the center.
        assertTrue(shown.getBooleanExtra("isFromPc", false));
        center.onBackPressed();
        assertTrue(center.isFinishing());
    }

    @Test
    public void theRateEntryAndTheRateRouteRunTheReview() throws Exception {
        // Tapping the rate entry marks the review as operated, and removing the cached time clears
        // that mark.
        home().findViewById(R.id.magic_view_rate_layout).performClick();
        idle(0);
        assertTrue(RatePao.hasOperated());
        CacheStore.remove("RATE_OPERATED_TIME");
        assertFalse(RatePao.hasOperated());
        // The rate route, opened through the protocol, answers code 0 and marks the review as
        // operated again.
        assertEquals(0, new JSONObject(BBRouteUtil.openProtocol("babybus://business/openRateDialog?{\"scene\":\"1\"}").toString()).getInt("code"));
        idle(0);
        assertTrue(RatePao.hasOperated());
    }

    /**
     * Reads the verify's "What is seven times six?" as a grown-up would and taps the product.
     */
    private static void answerRight(View gate) {
        int[] answers = {com.ralbetec.jalnoren.verify.base.R.id.verifyAnswer0, com.ralbetec.jalnoren.verify.base.R.id.verifyAnswer1,
                com.ralbetec.jalnoren.verify.base.R.id.verifyAnswer2, com.ralbetec.jalnoren.verify.base.R.id.verifyAnswer3};
        List<String> words = Arrays.asList(gate.getResources().getStringArray(com.ralbetec.jalnoren.verify.base.R.array.verify_numbers));
        // Dropping "?" and splitting on spaces puts the two number words at indices 2 and 4. Their
        // positions in the number words are the numbers, as VerifyView uses words[a] for a. For
        // "What is seven times six" the product is 7 × 6 = 42.
        String[] question = ((TextView) gate.findViewById(com.ralbetec.jalnoren.verify.base.R.id.verifyQuestion)).getText().toString().replace("?", "").split(" ");
        String product = String.valueOf(words.indexOf(question[2]) * words.indexOf(question[4]));
        for (int id : answers) {
            Button button = gate.findViewById(id);
            // Taps the button whose text equals the product; if none matches, nothing is tapped
            // and the caller's later checks fail.
            if (product.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
    }
}
