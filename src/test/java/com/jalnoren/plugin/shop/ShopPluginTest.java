/*
 * Exercises the shop and GamePay plugins end to end under Robolectric in a landscape 960x540 dp
 * configuration: game routes go through BBUnityModule.callRoute, the server is StubServer with an
 * in-app goods endpoint that also lists the limit-free goods, and the billing store is swapped
 * through GoodsController. setUp resets the shared singletons (activity stack, GamePay's paid maps
 * and their cached lists, owned purchases, game messages, the fast-click guard) so each test
 * starts from the same state. Helpers open the shop over the launcher, answer the parental verify
 * by reading its arithmetic question, wait for the result dialog and check the messages the game
 * received. Asynchronous results are polled with TestServer.await and posted work is flushed by
 * idling the main looper.
 */
package com.jalnoren.plugin.shop;

import static com.ralbetec.jalnoren.eshop.EshopTest.card;
import static com.ralbetec.jalnoren.eshop.EshopTest.find;
import static com.ralbetec.jalnoren.eshop.EshopTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.OwnPurchaseManager;
import com.jalnoren.managers.PurchaseDataManager;
import com.jalnoren.managers.paymethod.PayMethod;
import com.jalnoren.plugin.gamepay.manager.InAppGoodsManager;
import com.jalnoren.plugin.gamepay.manager.PurchaseResultObserver;
import com.jalnoren.plugin.rate.manager.RateDebugEntries;
import com.jalnoren.plugin.shop.dialog.FeedbackDialog;
import com.jalnoren.plugin.shop.dialog.PurchaseResultDialog;
import com.jalnoren.plugin.shop.utils.ShopDebugUtil;
import com.jalnoren.plugin.shop.view.CustomerFeedbackDialog;
import com.jalnoren.plugin.shop.view.FeedbackSuccessDialog;
import com.jalnoren.plugins.pao.GoodsController;
import com.jalnoren.plugins.pao.GoodsOrderManager;
import com.jalnoren.plugins.pao.RatePao;
import com.jalnoren.utils.CacheStore;
import com.jalnoren.utils.downloadutils.DownloadRequestBuilder;
import com.ralbetec.jalnoren.bakery.MainActivity;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.BaseModuleFacade;
import com.ralbetec.jalnoren.base.manager.ActivityStackManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.ds.DebugPanel;
import com.ralbetec.jalnoren.ds.DebugSystemHelper;
import com.ralbetec.jalnoren.ds.base.DebugLogger;
import com.ralbetec.jalnoren.ds.base.page.DsPageGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetGroupBase;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.manager.GoodsDataManager;
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action;
import com.ralbetec.jalnoren.eshop.page.shop.view.FootView;
import com.ralbetec.jalnoren.overseas.account.base.AccountManager;
import com.ralbetec.jalnoren.server.ShopPluginEndpoints;
import com.ralbetec.jalnoren.server.StubServer;
import com.ralbetec.jalnoren.server.TestServer;
import com.ralbetec.jalnoren.unity.BBUnityModule;
import com.ralbetec.jalnoren.utils.ClickUtils;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.verify.base.ui.VerifyActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop and GamePay plugins from the app's start, reached by the game's routes
 * (engine stand-in) with the server, billing, account and reward-ad stand-ins; then the rules
 * they rest on. A test that needs a paid or Play Pass user puts its own store (TestStore) in the
 * billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class ShopPluginTest {
    /** Goods the in-app goods endpoint adds for the limit-free rules: sku, free type, window, user tag. */
    private static final String[][] FREE_GOODS = {
            {"free_now", "0", "0", "4102444800000", "0"},
            {"free_ended", "0", "0", "1000", "0"},
            {"free_later", "0", "4102444800000", "4102444900000", "0"},
            {"free_others", "0", "0", "4102444800000", "1"},
            {"free_members", "0", "0", "4102444800000", "2"},
            {"free_type1", "1", "0", "4102444800000", "0"}};

    /**
     * A store of the tests: may take payments, hold purchases and Play Pass, and sells the
     * limit-free goods too.
     */
    static final class TestStore extends GoodsController.Store {
        /**
         * Returned as is by purchases(), so entries added after install change what the store
         * reports once OwnPurchaseManager's cache is cleared.
         */
        final List<OwnPurchaseBean> owned = new ArrayList<>();
        /**
         * When false, pay falls back to the base store, which the tests show refusing; when true,
         * the purchase is recorded with its sku and modules and null is returned to signal no
         * error.
         */
        boolean paid;
        /**
         * Read through isPlayPass; true keeps both shop routes from opening a page.
         */
        boolean playPass;

        @Override
        public boolean isPlayPass() {
            return playPass;
        }

        @Override
        public List<OwnPurchaseBean> purchases() {
            return owned;
        }

        @Override
        public Throwable pay(PayMethod method) {
            if (!paid) {
                return super.pay(method);
            }
            owned.add(new OwnPurchaseBean(method.getSku(), method.getModuleIDList()));
            return null;
        }

        @Override
        public List<SkuDetailBean> products(List<String> skus) {
            // The base store's details come first; each requested sku starting with "free_" then
            // gets a US$1 detail, so the limit-free goods the endpoint adds also have prices.
            List<SkuDetailBean> found = new ArrayList<>(super.products(skus));
            for (String sku : skus) {
                if (sku.startsWith("free_")) {
                    found.add(new SkuDetailBean(sku, sku, sku, "", "US$1", "US$1", null, false));
                }
            }
            return found;
        }
    }

    @BeforeClass
    public static void startServer() {
        TestServer.start();
        // The handler replaces the in-app goods endpoint for the whole class: it loads
        // shop/goods.json and appends one goods per FREE_GOODS row, with name, module and product
        // id all equal to the sku and the row's free type, start, end and user tag as its free
        // config.
        StubServer.register("/InAppApi/GetInAppGoods", call -> {
            JsonObject goods = StubServer.json("shop/goods.json");
            for (String[] free : FREE_GOODS) {
                // The goods id is the sku's hash masked to 16 bits, so it always lies between 0
                // and 65535 and is the same on every call.
                goods.getAsJsonArray("inAppGoodsInfoList").add(JsonParser.parseString("{\"goodsID\":" + (free[0].hashCode() & 0xffff)
                        + ",\"goodsName\":\"" + free[0] + "\",\"description\":\"\",\"goodsType\":0,\"moduleIDList\":[\"" + free[0] + "\"],\"price\":\"1\","
                        + "\"inAppProductID\":\"" + free[0] + "\",\"goodsPriceInfos\":[],\"currencyCode\":\"US$\",\"goodsFreeConfig\":{\"freeType\":" + free[1]
                        + ",\"startDate\":" + free[2] + ",\"endDate\":" + free[3] + ",\"userTag\":" + free[4] + "}}"));
            }
            // The list is wrapped in the server's success envelope and sent with status 200.
            call.reply(200, call.withServer(StubServer.ok(goods)));
        });
    }

    @Before
    public void setUp() throws Exception {
        // Each test has a new application: the activity stack follows this one's activities only.
        Field stack = ActivityStackManager.class.getDeclaredField("activities");
        // The stack is a private list, reached by reflection; clearing it drops activities of
        // earlier tests' applications.
        stack.setAccessible(true);
        ((List<?>) stack.get(ActivityStackManager.getInstance())).clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        // The default store is installed for every test; tests that need paid, owned or Play Pass
        // state replace it through install.
        GoodsController.INSTANCE.setStore(new GoodsController.Store());
        // The shop plugin sets its callback during the app's start, which runs asynchronously, so
        // the test waits for it.
        TestServer.await("the shop plugin", () -> ShopManager.INSTANCE.getCallback() != null);
        // The GamePay maps are static and live, so purchases from earlier tests would otherwise
        // leak into this one; their cached copies are removed as well.
        gamePayMap("alreadyPaidMap").clear();
        gamePayMap("rewardPaidMap").clear();
        CacheStore.remove("ALREADY_PAY_LIST");
        CacheStore.remove("REWARD_PAY_LIST");
        OwnPurchaseManager.INSTANCE.clearCache();
        BBUnityModule.getInstance().getMessages().clear();
        // The shadow clock is advanced until ClickUtils stops reporting a fast double click, so
        // the first tap of the test is not swallowed.
        while (ClickUtils.isFastDoubleClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        }
        // Every data source is given a default media info, so the shadow media player can prepare
        // any source without reporting an error.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    private static TestStore install(TestStore store) {
        GoodsController.INSTANCE.setStore(store);
        // Clearing the cache makes OwnPurchaseManager read purchases from the newly installed
        // store.
        OwnPurchaseManager.INSTANCE.clearCache();
        return store;
    }

    private static MainActivity launcher() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String route(String url) {
        String answer = BBUnityModule.getInstance().callRoute(url);
        // Idling runs the work the route posts, such as starting an activity or showing a toast,
        // before the answer is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    private static int goodsAnswers() {
        // Counts the "商品信息 " markers in the purchase data log; splitting with limit -1 keeps
        // trailing empty parts, so n markers give n + 1 parts, for example two markers give three
        // parts and a count of 2.
        return PurchaseDataManager.getInstance().getPurchaseData().split("商品信息 ", -1).length - 1;
    }

    private static int code(String answer) throws JSONException {
        // Every route answer is a JSON object with an integer "code", 0 meaning accepted in these
        // tests.
        return new JSONObject(answer).getInt("code");
    }

    private static String data(String answer) throws JSONException {
        return new JSONObject(answer).getString("data");
    }

    private static Map<String, OwnPurchaseBean> gamePayMap(String name) throws Exception {
        // The maps are static fields of GamePay's PurchaseManager, hence get(null); the returned
        // map is the live one, so changes made here are seen by the manager.
        Field field = com.jalnoren.plugin.gamepay.manager.PurchaseManager.class.getDeclaredField(name);
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, OwnPurchaseBean> map = (Map<String, OwnPurchaseBean>) field.get(null);
        return map;
    }

    /**
     * The shop plugin's goods (server list with the store's details): the skus that are limit-free.
     */
    private static List<String> limitFree() {
        List<String> free = new ArrayList<>();
        // A one-element array lets the callback flag completion from inside the lambda.
        boolean[] done = {false};
        GoodsOrderManager.Companion.getShopService().getSkuDetail(false, details -> {
            for (SkuDetailBean each : details) {
                if (each.isLimitFree()) {
                    free.add(each.getSku());
                }
            }
            done[0] = true;
            return Unit.INSTANCE;
        });
        TestServer.await("the goods", () -> done[0]);
        // Sorted so comparisons don't depend on the order the goods arrive in.
        Collections.sort(free);
        return free;
    }

    private static Intent started(Activity from, Class<? extends Activity> expected) {
        // Pops the next started activity, so each intent can be asserted only once; the class name
        // check fails the test if another screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The game opens the shop over the launcher; its cards carry the store's prices.
     */
    private static EshopActivity openShop() throws JSONException {
        MainActivity main = launcher();
        // The route answers code 0 and asks the launcher to start the shop screen, whose intent is
        // then used to build it.
        assertEquals(0, code(route("jalnoren://account/openGoodsPage?{\"propsTotalNum\":3}")));
        EshopActivity page = Robolectric.buildActivity(EshopActivity.class, started(main, EshopActivity.class)).setup().get();
        // The card for goods 101 counts as priced once its loading indicator is gone, which
        // happens after the store's details arrive.
        TestServer.await("the priced cards", () -> card(page, "101") != null
                && card(page, "101").findViewById(R.id.goods_button_loading).getVisibility() == View.GONE);
        return page;
    }

    /**
     * Lets the double-tap guards pass: the shop's (looper clock) and the plugin's (wall clock).
     */
    private static void click(View parent, int id) throws InterruptedException {
        // The real sleep satisfies the plugin's wall-clock guard and the looper idle the shop's
        // looper-clock guard; both are needed or the click can be ignored as a double tap, so each
        // click costs about 0.6 s of real time.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        parent.findViewById(id).performClick();
        // Runs what the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FootView footer(EshopActivity page) {
        RecyclerView list = page.findViewById(R.id.goods_info_list);
        // Scrolling 5000 px down brings the footer into the list so it gets bound; its appearance
        // is then polled for.
        list.scrollBy(0, 5000);
        TestServer.await("the footer", () -> !find(list, FootView.class).isEmpty());
        return find(list, FootView.class).get(0);
    }

    /**
     * Answers the verify screen the pay button opened (as a grown-up would), then lets it go.
     */
    private static void passVerify(Activity from) {
        // The verify screen was started for result by the pay button; it is built from that same
        // intent so it behaves as if the system had opened it.
        ActivityController<VerifyActivity> verify = Robolectric.buildActivity(VerifyActivity.class, shadowOf(from).getNextStartedActivityForResult().intent).setup();
        View gate = verify.get().findViewById(android.R.id.content);
        List<String> words = Arrays.asList(gate.getResources().getStringArray(R.array.verify_numbers));
        String[] question = text(gate, R.id.verifyQuestion).replace("?", "").split(" ");
        // Same reading of the question as a person would do it: the number words at positions 2
        // and 4 are looked up in verify_numbers and their positions multiplied.
        String product = String.valueOf(words.indexOf(question[2]) * words.indexOf(question[4]));
        for (int id : new int[]{R.id.verifyAnswer0, R.id.verifyAnswer1, R.id.verifyAnswer2, R.id.verifyAnswer3}) {
            Button button = gate.findViewById(id);
            if (product.contentEquals(button.getText())) {
                button.performClick();
            }
        }
        // The verify screen is then taken through pause, stop and destroy before the caller
        // continues.
        verify.pause().stop().destroy();
    }

    private static PurchaseResultDialog resultDialog() {
        // Waits for a result dialog that is also showing, so a dismissed earlier dialog is not
        // picked up.
        TestServer.await("the purchase result", () -> ShadowDialog.getLatestDialog() instanceof PurchaseResultDialog && ShadowDialog.getLatestDialog().isShowing());
        return (PurchaseResultDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean gameGot(String message) {
        for (String each : BBUnityModule.getInstance().getMessages()) {
            // Messages are matched by prefix, since each carries a JSON payload after its name.
            if (each.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // the game's route opens the shop home page over the top screen, with the server's
    // goods priced by the store.
    @Test
    public void goodsPageRouteOpensShopWithStorePrices() throws Exception {
        EshopActivity page = openShop();
        assertEquals("Space Rocket", text(card(page, "101"), R.id.goods_title));
        // Prices are shown as currency code, space and amount, taken from the store's details.
        assertEquals("US$ 6", text(card(page, "101"), R.id.goods_price));
        assertEquals("US$ 8", text(card(page, "104"), R.id.goods_price));
    }

    // a card's pay button asks the parental verify, then the store refuses (unpaid):
    // the fail dialog's retry pays again, its close reports the failure; a limit-free card
    // unlocks in the game without paying.
    @Test
    public void payVerifiesThenFailsUnpaidWithRetry() throws Exception {
        EshopActivity page = openShop();
        // The pay button opens the verify; after it is passed, the default store refuses and the
        // failure dialog appears.
        click(card(page, "101"), R.id.goods_button);
        passVerify(page);
        PurchaseResultDialog failed = resultDialog();
        assertEquals(page.getString(R.string.eshop_purchase_failed), text(failed.getWindow().getDecorView(), R.id.tvTitle));

        // The failure dialog's button retries the payment: the first dialog closes and a new
        // instance shows the retry's failure.
        click(failed.getWindow().getDecorView(), R.id.llBtn);
        assertFalse(failed.isShowing());
        PurchaseResultDialog again = resultDialog();
        assertTrue(again != failed);
        // Closing reports the failure: the game gets no pay-succeed message and nothing becomes
        // owned.
        click(again.getWindow().getDecorView(), R.id.ivClose);
        assertFalse(again.isShowing());
        assertFalse(gameGot("CAMERA_CALLBACK_PAY_SUCCEED"));
        assertTrue(OwnPurchaseManager.INSTANCE.getPurchases().isEmpty());

        // Goods 103 (sku_103) is limit-free, so its button unlocks it in the game with unlockType
        // 2, asks no verify, and closes the shop.
        click(card(page, "103"), R.id.goods_button);
        assertTrue(gameGot("CAMERA_CALLBACK_UNLOCK:{\"RESULT\":\"{\\\"unlockType\\\":2,\\\"goodsId\\\":\\\"103\\\""));
        assertTrue(page.isFinishing());
    }

    // the goods-detail route opens the detail screen for the module; a second call within
    // half a second is refused.
    @Test
    public void goodsDetailRouteOpensDetail() throws Exception {
        // Waits out the half-second repeat guard left by earlier route calls, so the first detail
        // call here is accepted.
        Thread.sleep(600);
        MainActivity main = launcher();
        assertEquals(0, code(route("jalnoren://account/openGoodsDetail?{\"moduleId\":\"m6\",\"goodsId\":\"107\",\"source\":\"game\"}")));
        // The second call comes within half a second of the first and is answered with code 1,
        // starting no screen.
        assertEquals(1, code(route("jalnoren://account/openGoodsDetail?{\"moduleId\":\"m6\"}")));
        EshopDetailActivity detail = Robolectric.buildActivity(EshopDetailActivity.class, started(main, EshopDetailActivity.class)).setup().get();
        // The detail screen's title is filled in from the goods data, so it is polled for.
        TestServer.await("the detail", () -> "Farm Story".equals(text(detail.binding.getRoot(), R.id.tvTitle)));
        assertTrue(text(detail.binding.getRoot(), R.id.tvPay).contains("US$ 9"));
    }

    // the records from the shop footer and from the plugin, named by the store, offline a
    // toast instead; the footer's terms and privacy pages.
    @Test
    public void recordsFromFooterAndPlugin() throws Exception {
        // The owned sku_101 carries module m1, which the records intent reports keyed by the goods
        // name.
        install(new TestStore()).owned.add(new OwnPurchaseBean("sku_101", null, OwnPurchaseBean.TYPE_INAPP, Arrays.asList("m1")));
        EshopActivity page = openShop();
        click(footer(page), R.id.item_transaction_record);
        assertEquals("{\"Space Rocket\":[\"m1\"]}", started(page, TransactionRecordsActivity.class).getStringExtra("json"));
        // A browser activity with an https VIEW filter is registered so the terms and privacy
        // links resolve to a screen.
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(browser, web);
        click(footer(page), R.id.item_terms_of_service);
        assertEquals(DownloadRequestBuilder.getTermsOfServiceUrl(), shadowOf(page).getNextStartedActivity().getDataString());
        click(footer(page), R.id.item_privacy_policy);
        assertEquals(DownloadRequestBuilder.getPrivacyPolicyUrl(), shadowOf(page).getNextStartedActivity().getDataString());

        // Records opened from the plugin are marked with isFromPc set to true.
        GoodsOrderManager.Companion.getShopService().openShopRecordsActivity();
        Intent records = started(page, TransactionRecordsActivity.class);
        assertTrue(records.getBooleanExtra("isFromPc", false));

        NetworkInfo online = connectivity().getActiveNetworkInfo();
        // The network is removed only for this call and restored right away; the missing screen
        // and the toast are checked afterwards.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        GoodsOrderManager.Companion.getShopService().openShopRecordsActivity();
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(page.getString(R.string.eshop_net_error), ShadowToast.getTextOfLatestToast());
    }

    // a paid purchase (a test store) shows success, adds to the owned list and refreshes
    // the goods; a sign-in change refreshes all goods.
    @Test
    public void refreshAfterPayAndLoginChange() throws Exception {
        // A paid store makes the payment succeed after the verify.
        install(new TestStore()).paid = true;
        List<Action> refreshes = new ArrayList<>();
        // Subscribed before the shop opens, so the refresh sent after the purchase is captured.
        RxBus.get().register("HOME_REFRESH_ACTION", Action.class).subscribe(refreshes::add);
        EshopActivity page = openShop();
        click(card(page, "104"), R.id.goods_button);
        passVerify(page);
        PurchaseResultDialog success = resultDialog();
        assertEquals(page.getString(R.string.eshop_purchase_success), text(success.getWindow().getDecorView(), R.id.tvTitle));
        // Confirming the success dialog sends a refresh for goods 104, and the owned list then
        // holds sku_104.
        click(success.getWindow().getDecorView(), R.id.llBtn);
        TestServer.await("the refresh", () -> !refreshes.isEmpty());
        assertEquals("104", refreshes.get(0).getGoodsId());
        assertEquals("sku_104", OwnPurchaseManager.INSTANCE.getPurchases().get(0).getSku());
        // Once refreshed, the owned card shows the enter text where its price was.
        TestServer.await("the card to refresh", () -> page.getString(R.string.eshop_enter).equals(text(card(page, "104"), R.id.goods_price)));

        refreshes.clear();
        // Signing in and then out sends one refresh each, two in all, and the first targets all
        // items.
        AccountManager.signIn("parent@example.com");
        AccountManager.signOut();
        assertEquals(2, refreshes.size());
        assertEquals("TAG_REFRESH_ALL_ITEM", refreshes.get(0).getGoodsId());
    }

    // feedback: the international form refuses an empty text, sends the filled one (kept
    // by the server stand-in); the domestic form shows the success dialog after the server's
    // answer, which closes itself.
    @Test
    public void feedbackIsSentAndKept() throws Exception {
        EshopActivity page = openShop();
        // The feedback button is hidden in this footer, so the form is opened through the plugin
        // callback instead.
        assertEquals(View.GONE, footer(page).findViewById(R.id.feedback_button).getVisibility());
        ShopManager.INSTANCE.getCallback().onUserFeedback(page);
        FeedbackDialog form = (FeedbackDialog) ShadowDialog.getLatestDialog();
        View root = form.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.etContact)).setText("parent@example.com");
        // With only the contact filled, sending shows the hint toast and the form stays open.
        click(root, R.id.llBtn);
        assertEquals(page.getString(R.string.eshop_user_feedback_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());

        ((EditText) root.findViewById(R.id.etDes)).setText("More dinosaurs");
        // The counter shows the description length over the 300 limit; "More dinosaurs" has 14
        // characters.
        assertEquals("14/300", text(root, R.id.tvCount));
        // The count of kept feedback is taken first so the new entry can be read at that index.
        int kept = ShopPluginEndpoints.feedback().size();
        click(root, R.id.llBtn);
        assertFalse(form.isShowing());
        TestServer.await("the feedback", () -> ShopPluginEndpoints.feedback().size() == kept + 1);
        JsonObject sent = ShopPluginEndpoints.feedback().get(kept);
        assertEquals("parent@example.com", sent.get("contact").getAsString());
        assertEquals("More dinosaurs", sent.get("discription").getAsString());

        CustomerFeedbackDialog domestic = new CustomerFeedbackDialog(page);
        domestic.show();
        View body = domestic.getWindow().getDecorView();
        // a text over the limit is cut to it
        ((EditText) body.findViewById(R.id.etDes)).setText("a".repeat(301));
        assertEquals("300/300字", text(body, R.id.tvNumberWords));
        ((EditText) body.findViewById(R.id.etDes)).setText("Thanks");
        // Submitting waits for the server's answer before the success dialog replaces the form.
        click(body, R.id.tvSubmit);
        TestServer.await("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof FeedbackSuccessDialog);
        assertFalse(domestic.isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        // The success dialog dismisses itself within two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(done.isShowing());
    }

    // GamePay through the account routes: the game's modules load their goods (the server's
    // list, the store's prices), a module is paid for (unpaid: nothing owned), the owned list
    // and membership are answered.
    @Test
    public void gamePayThroughAccountRoutes() throws Exception {
        launcher();
        // Calls and log entries are counted first, so only the ones this test causes are compared.
        int posts = StubServer.calls("/InAppApi/GetInAppGoods/").size();
        int answered = goodsAnswers();
        // the request can't answer until both fetches wait for it; each gets the goods
        synchronized (InAppGoodsManager.INSTANCE) {
            // While the monitor is held both routes still answer 0 at once; their fetches proceed
            // only after the block ends.
            assertEquals(0, code(route("jalnoren://account/getSkuDetails?{\"moduleIDList\":[\"m2\"]}")));
            assertEquals(0, code(route("jalnoren://account/getSkuDetails?{\"moduleIDList\":[\"m1\"]}")));
        }
        // Both fetches are done when the goods are loaded, module m2 has a pay method and the log
        // gained two goods answers, one for each fetch.
        TestServer.await("the goods", () -> GoodsController.INSTANCE.getGoodsData() != null
                && OwnPurchaseManager.INSTANCE.getPayMethod("m2") != null && goodsAnswers() == answered + 2);
        // The first goods request this test caused was sent as a POST.
        assertEquals("POST", StubServer.calls("/InAppApi/GetInAppGoods/").get(posts).method);
        assertEquals("sku_102", OwnPurchaseManager.INSTANCE.getPayMethod("m2").getSku());
        assertEquals("true", data(route("jalnoren://account/isSupportInApp")));

        // The route accepts the purchase, but the default store refuses; the failure toast appears
        // after idling.
        assertEquals(0, code(route("jalnoren://account/inAppPurchase?{\"moduleId\":\"m2\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bb_common_purchase_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("[]", data(route("jalnoren://account/alreadyPayList")));
        assertEquals("false", data(route("jalnoren://account/isMembers")));
        // A purchase route without a module id is answered with code 3.
        assertEquals(3, code(route("jalnoren://account/inAppPurchase")));
    }

    // in debug mode (the tests' start is not: turned on as the debug system's tests do) the
    // shop's and the rate's debug pages, added by the start's calls, are in the panel; the shop
    // page's first button opens the shop by its route, the rate page's dialog runs the review.
    @Test
    public void debugPagesOpenShopAndReview() throws Exception {
        // The DebugLogger singleton is replaced by reflection so the debug system initialises as
        // in debug mode.
        Field logger = DebugLogger.class.getDeclaredField("instance");
        logger.setAccessible(true);
        logger.set(null, new DebugLogger());
        BaseHelper.setUseExternalStorage(true);
        try {
            DebugSystemHelper.INSTANCE.init();
            ShopDebugUtil.INSTANCE.showDebugPage();
            RateDebugEntries.registerDebugEntries();
        } finally {
            BaseHelper.setUseExternalStorage(false);
            BaseModuleFacade.unregisterModule(DebugLogger.MODULE_NAME);
            logger.set(null, new DebugLogger());
        }
        Map<String, DsPageGroup> pages = new HashMap<>();
        // The panel's pages are indexed by name; the shop page has 5 widgets and the rate page 4.
        for (Object page : DebugPanel.INSTANCE.getPageFiles()) {
            pages.put(((DsPageGroup) page).getName(), (DsPageGroup) page);
        }
        assertEquals(5, pages.get("矩阵商城").getWidgets().size());
        assertEquals(4, pages.get("评价").getWidgets().size());

        MainActivity main = launcher();
        ((WidgetGroupBase) pages.get("矩阵商城").getWidgets().get(0)).onClick();
        shadowOf(Looper.getMainLooper()).idle();
        started(main, EshopActivity.class);

        assertFalse(RatePao.hasOperated());
        ((WidgetGroupBase) pages.get("评价").getWidgets().get(1)).onClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RatePao.hasOperated());
    }

    // A first start with no page from the server: the shop shows the bundled page's goods.
    @Test
    public void firstStartWithoutTheServersPageShowsTheBundledPage() throws Exception {
        // The current page endpoint is kept by reflection so it can be put back after this test.
        Field field = StubServer.class.getDeclaredField("endpoints");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, StubServer.Endpoint> endpoints = (Map<String, StubServer.Endpoint>) field.get(null);
        StubServer.Endpoint pages = endpoints.get("/PageCenter/PageData");
        // The page endpoint fails with 500, so only the bundled page can supply the layout.
        StubServer.register("/PageCenter/PageData", call -> call.reply(500, "down"));
        try {
            // The cached and in-memory page data are cleared so neither can stand in for the
            // server's page.
            CacheStore.remove("SP_KEY_SHOP_PAGE_JSON");
            GoodsDataManager.sharedInstance.pageData = null;
            EshopActivity page = openShop();
            // The bundled page shows goods 102 but not 103.
            assertNotNull(card(page, "102"));
            assertNull(card(page, "103"));
        } finally {
            // The endpoint and page data are restored even when an assertion fails.
            StubServer.register("/PageCenter/PageData", pages);
            GoodsDataManager.sharedInstance.pageData = null;
        }
    }

    // Play Pass users never reach the shop: neither route opens a page.
    @Test
    public void playPassKeepsShopShut() throws Exception {
        // Waits out the half-second repeat guard before the detail route is called.
        Thread.sleep(600);
        install(new TestStore()).playPass = true;
        MainActivity main = launcher();
        assertEquals(0, code(route("jalnoren://account/openGoodsPage")));
        assertEquals(0, code(route("jalnoren://account/openGoodsDetail?{\"goodsId\":\"107\"}")));
        // Both routes answered 0, yet neither started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // Limit-free goods: free type 0 inside its window, for everyone, non-members or members by
    // the user tag; a member (a subscription) gets a card unlocked without paying.
    @Test
    public void limitFreeWindowsByMembership() throws Exception {
        TestStore store = install(new TestStore());
        // Without a membership, free type 0 inside its window is free for user tags 0 and 1 only;
        // the ended, not yet started and type-1 goods never count.
        assertEquals(Arrays.asList("free_now", "free_others", "sku_103"), limitFree());
        store.owned.add(new OwnPurchaseBean("vip_month", "VIP", OwnPurchaseBean.TYPE_SUBS, null));
        // The cache must be cleared after adding to the store's list or the subscription would not
        // be seen.
        OwnPurchaseManager.INSTANCE.clearCache();
        assertTrue(BBPayHelper.isMembers());
        // As a member, tag 2 replaces tag 1: free_members is now free and free_others is not.
        assertEquals(Arrays.asList("free_members", "free_now", "sku_103"), limitFree());

        EshopActivity page = openShop();
        click(card(page, "101"), R.id.goods_button);
        // The member's tap unlocks goods 101 with unlockType 0 without paying.
        assertTrue(gameGot("CAMERA_CALLBACK_UNLOCK:{\"RESULT\":\"{\\\"unlockType\\\":0,\\\"goodsId\\\":\\\"101\\\""));
        // Every screen started for result is drained, and none may be the verify screen.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
            assertFalse(VerifyActivity.class.getName().equals(next.intent.getComponent().getClassName()));
        }
    }

    // Reward unlocks by mode: "oneDay" for 24 hours, "timeLimit" only while that is the mode
    // (none is set here), "forever" and "once" always; a view closed without reward ("5")
    // unlocks nothing; what expires leaves the kept list too.
    @Test
    public void rewardUnlocksExpireByMode() throws Exception {
        for (String sku : new String[]{"day", "old_day", "time_limit", "forever", "once"}) {
            // Each reward result "1" records the sku in the reward map.
            new PurchaseResultObserver(null, PayMethod.fromKey(sku)).onNext("1");
        }
        // The closed view's result "5" records nothing, so five entries remain.
        new PurchaseResultObserver(null, PayMethod.fromKey("closed")).onNext("5");
        Map<String, OwnPurchaseBean> rewards = gamePayMap("rewardPaidMap");
        assertEquals(5, rewards.size());
        rewards.get("day").setPurchaseType("oneDay");
        rewards.get("old_day").setPurchaseType("oneDay");
        // Moving the purchase 25 hours back (25 × 3,600,000 ms) puts it past the 24-hour window.
        rewards.get("old_day").setPurchaseTime(System.currentTimeMillis() - 25 * 3600_000L);
        rewards.get("time_limit").setPurchaseType("timeLimit");
        rewards.get("forever").setPurchaseType("forever");
        rewards.get("once").setPurchaseType("once");

        List<String> owned = new ArrayList<>();
        // Listing the purchases drops the expired day unlock and the time-limited one, since that
        // mode is not set.
        for (OwnPurchaseBean each : OwnPurchaseManager.INSTANCE.getPurchasedList(true)) {
            owned.add(each.getSku());
        }
        Collections.sort(owned);
        assertEquals(Arrays.asList("day", "forever", "once"), owned);
        String kept = CacheStore.getString("REWARD_PAY_LIST", "");
        // The kept cache is rewritten without the dropped entries.
        assertTrue(kept.contains("\"day\"") && !kept.contains("old_day") && !kept.contains("time_limit"));
    }

    // The owned list the game reads (the shop's): the modules of the owned package goods, then
    // each owned in-app goods; no subscription; the purchase manager's own list stays whole.
    @Test
    public void ownedListMergesPackagesAndGoods() throws Exception {
        TestStore store = install(new TestStore());
        // A package goods without its own module list, an in-app goods with module m2, and a
        // subscription.
        store.owned.add(new OwnPurchaseBean("sku_106", "Adventure Pack", OwnPurchaseBean.TYPE_INAPP, null));
        store.owned.add(new OwnPurchaseBean("sku_102", "Dino Park", OwnPurchaseBean.TYPE_INAPP, Arrays.asList("m2")));
        store.owned.add(new OwnPurchaseBean("vip_month", "VIP", OwnPurchaseBean.TYPE_SUBS, null));
        // Run only to fetch the shop's goods before the owned list is asked for; its result is not
        // used.
        limitFree();
        launcher();
        List<OwnPurchaseBean> list = JsonUtil.fromJson(data(route("jalnoren://account/alreadyPayList")), new TypeToken<List<OwnPurchaseBean>>() {}.getType());
        assertEquals(3, list.size());
        // The first entry has an empty sku and holds the modules of the owned package goods, m1 to
        // m3.
        assertEquals("", list.get(0).getSku());
        assertEquals(Arrays.asList("m1", "m2", "m3"), list.get(0).getModuleIDList());
        // The owned in-app goods follow in the store's order; the subscription is left out.
        assertEquals(Arrays.asList("sku_106", "sku_102"), Arrays.asList(list.get(1).getSku(), list.get(2).getSku()));
        // The purchase manager's own list still holds all three store purchases.
        assertEquals(3, OwnPurchaseManager.INSTANCE.getPurchases().size());
    }
}
