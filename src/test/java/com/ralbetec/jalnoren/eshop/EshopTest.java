/*
 * Drives the shop plugin through ShopManager from MainActivity: the home page, card buttons, the
 * detail overlay and detail activity, purchase records and refresh, then direct checks of pay
 * states, free tries, grid packing, price tags, image size caching and the wide-screen layout.
 * Before each test a shared TestShop replaces the plugin's host as ShopManager's callback and as
 * the account source. It logs what the shop asks of the host, and its flags for purchased skus,
 * vip, rewardLoaded and hostLoading steer its answers. Goods come from the TestServer shop on a
 * 960x540 dp landscape screen; helpers walk view trees to find cards by goods id and click only
 * after a pause, so the shop's double-tap guard lets each click through.
 */
package com.ralbetec.jalnoren.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.jalnoren.bakery.MainActivity;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataCreatorFactory;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.imp.AdFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.DirectFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.NoFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryService;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.GoodsDataManager;
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsBannerAdapter;
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsDetailData;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData;
import com.ralbetec.jalnoren.eshop.page.shop.view.BaseGoodsGroupView;
import com.ralbetec.jalnoren.eshop.page.shop.view.FootView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsGridView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsImageView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.ralbetec.jalnoren.eshop.utils.TimeUtil;
import com.ralbetec.jalnoren.eshop.widget.VideoItemView;
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridBoxInfo;
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridBoxItem;
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridViewConfig;
import com.ralbetec.jalnoren.eshop.widget.gridview.core.BaseAdapter;
import com.ralbetec.jalnoren.eshop.widget.gridview.core.GridPacker;
import com.ralbetec.jalnoren.eshop.widget.gridview.impl.GridRecyclerViewAdapter;
import com.ralbetec.jalnoren.server.TestServer;
import com.ralbetec.jalnoren.utils.ClickUtils;
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl;
import com.superdo.magina.autolayout.AutoLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop home page, card buttons, goods detail, purchase records and refresh, reached
 * through ShopManager from the launcher with a test host (TestShop) and the server stand-in's
 * shop; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class EshopTest {
    /**
     * Shared by every test and reset in setUp, since ShopManager keeps its callback across tests.
     */
    private static final TestShop shop = new TestShop();
    /**
     * One free-try entry for goods 104, used both by the shop that createShop opens and by
     * payStateDecisions, which expects it to give 104 pay type 6.
     */
    private static final String TRIAL_104 = "[{\"goodsId\":\"104\",\"unlockType\":1,\"moduleName\":\"m4\",\"unlockTimesType\":2}]";

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        // Clears the host's log and flags before the plugin can call it.
        shop.reset();
        // the start's shop plugin (the real host) sets itself up first; then the test host
        TestServer.await("the shop plugin", () -> ShopManager.INSTANCE.getCallback() != null);
        // Replaces the plugin's own host with the test host; clearData then drops goods cached by
        // an earlier test.
        ShopManager.INSTANCE.setCallback(shop);
        // Also registered as the account source, so pay-state decisions read the test host's
        // purchases and VIP flag.
        AccountDataFactory.get().register(shop);
        ShopManager.INSTANCE.clearData();
        // the clock starts anew each test while the guard against double taps keeps its last tap
        while (ClickUtils.isFastDoubleClick()) {
            // Each pass moves the clock on by a minute until the guard accepts a tap, so the first
            // click in a test is not dropped.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        }
        // Any media path reports a default MediaInfo, so video views can prepare without a
        // registered clip.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    private static MainActivity launcher() {
        // setup creates, starts and resumes the launcher so that it can start other activities.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent started(Activity from, Class<? extends Activity> expected) {
        // Takes the next intent the activity started and checks its target class; the intent is
        // consumed and returned so the test can build that activity from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * ShopManager.openShopActivity from the launcher (the game's free try for 104, 3 props); the
     * shop created, not yet resumed.
     */
    private static ActivityController<EshopActivity> createShop() {
        // A fresh launcher for each shop, so started reads the intent ShopManager sends from it.
        MainActivity main = launcher();
        EshopConfigBean config = new EshopConfigBean();
        config.setPropsTotalNum(3);
        config.setGameFreeConfig(TRIAL_104);
        ShopManager.INSTANCE.openShopActivity(main, config);
        // The shop is built from the very intent ShopManager started and only created, so tests
        // can look at the page before it resumes.
        return Robolectric.buildActivity(EshopActivity.class, started(main, EshopActivity.class)).create();
    }

    private static EshopActivity openShop() {
        // A fully opened shop: created, started, resumed and visible, returned once card 106 has
        // bound.
        EshopActivity shopPage = createShop().start().resume().visible().get();
        TestServer.await("the goods cards", () -> card(shopPage, "106") != null);
        return shopPage;
    }

    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // isInstance also matches subclasses; the root is listed before its children, and no match
        // gives an empty list.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    public static GoodsItemView card(Activity activity, String goodsId) {
        for (GoodsItemView card : find(activity.getWindow().getDecorView(), GoodsItemView.class)) {
            // Cards without data are skipped; the first card with the id is returned, and null
            // means none is on screen.
            if (card.getData() != null && goodsId.equals(card.getData().getGoodsId())) {
                return card;
            }
        }
        return null;
    }

    public static String text(View parent, int id) {
        // The id must name a TextView in the parent, or the cast or lookup fails.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Lets the shop's guard against double taps (half a second) pass.
     */
    private static void pause() {
        // 600 ms is past the half-second guard, so the click that follows counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void click(View parent, int id) {
        pause();
        parent.findViewById(id).performClick();
        // Runs the work the click posted before the test checks its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void loadGoods() {
        // A one-element array so the callback can set it; onFail leaves it false, so the wait
        // never sees success.
        boolean[] loaded = {false};
        GoodsDataManager.sharedInstance.loadProductDataCached(new GoodsDataManager.LoadCallback() {
            @Override
            public void onSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onFail() {
            }
        });
        // Loads the goods used by the pay and free-try checks without opening any shop page.
        TestServer.await("the in-app goods", () -> loaded[0]);
    }

    // the page from the stand-in: loader while loading, the groups, background, footer,
    // close and to-top buttons; the VIP entry is set but hidden in this overseas build.
    @Test
    public void shopHomePageShowsTheServersGroups() {
        EshopHomeConfigBean home = new EshopHomeConfigBean();
        // The background image is read from the stubs folder under the working directory.
        home.setLocalBgPath(new File("stubs/server/shop/fill.png").getAbsolutePath());
        EshopConfigManager.get().setHomeConfigBean(home);
        // The JSON is escaped twice: once for Java, once for the link's JSON inside the string.
        EshopConfigManager.get().setVipConfigBean(JsonUtil.fromJson("{\"index\":{\"isShow\":1,\"text\":\"VIP\",\"link\":\"jalnoren://vip/vipPurchase?{\\\"packageID\\\":\\\"1\\\"}\"}}", EshopVipConfigBean.class));
        ActivityController<EshopActivity> controller = createShop();
        EshopActivity page = controller.get();
        LoadingLayout loading = find(page.findViewById(android.R.id.content), LoadingLayout.class).get(0);
        // Before resume only the loader shows, and its image is already set.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertNotNull(((ImageView) loading.findViewById(R.id.loadingIv)).getDrawable());

        controller.start().resume().visible();
        // The loader hidden and card 106 bound together mark the page as loaded.
        TestServer.await("the page", () -> loading.getVisibility() == View.GONE && card(page, "106") != null);
        RecyclerView list = page.findViewById(R.id.goods_info_list);
        // The adapter holds four items; the first is the banner and the second a group with its
        // title.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(list.getChildAt(0) instanceof GoodsBannerView);
        assertEquals(" Our games ", text(list.getChildAt(1), R.id.group_title));
        assertEquals("Space Rocket", text(card(page, "101"), R.id.goods_title));
        // The price shows as the currency tag, a space, then the amount.
        assertEquals("US$ 6", text(card(page, "101"), R.id.goods_price));
        TestServer.await("the background", () -> ((ImageView) page.findViewById(R.id.background_image)).getDrawable() != null);
        assertEquals(View.GONE, page.findViewById(R.id.bottom_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.button_close).getVisibility());

        View toTop = page.findViewById(R.id.box);
        // The to-top button starts shifted; after a 5000 px scroll and a second for it to move,
        // its horizontal translation must have dropped.
        float hidden = toTop.getTranslationX();
        list.scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(toTop.getTranslationX() < hidden);
        // The footer is polled for after the scroll rather than expected at once.
        TestServer.await("the footer", () -> !find(list, FootView.class).isEmpty());
        FootView foot = find(list, FootView.class).get(0);
        assertEquals("3", text(foot, R.id.unread_number));
        click(foot, R.id.item_transaction_record);
        click(foot, R.id.refresh_button);
        // The record and refresh buttons reach the host as records then restore, in that order.
        assertEquals(Arrays.asList("records", "restore"), shop.log);

        click(page.getWindow().getDecorView(), R.id.button_close);
        // The close button finishes the shop activity.
        assertTrue(page.isFinishing());
    }

    // offline the error layout shows; retry loads the page once the network is back.
    @Test
    public void offlineShopShowsErrorAndRetryLoads() {
        // Keeps the current network so it can be restored before retry.
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        // With no active network the page shows the error layout instead of goods.
        EshopActivity page = createShop().start().resume().visible().get();
        View error = page.findViewById(R.id.layout_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.VISIBLE, error.findViewById(R.id.retry).getVisibility());

        shadowOf(connectivity()).setActiveNetworkInfo(online);
        // Retry goes through click, whose pause also lets the double-tap guard pass.
        click(error, R.id.retry);
        // Goods arrive after retry, and the error layout is then gone.
        TestServer.await("the page", () -> card(page, "101") != null);
        assertEquals(View.GONE, error.getVisibility());
    }

    // after the idle timeout the swipe hint (shown once ever) comes over the grid; a touch
    // hides it.
    @Test
    public void idleShopShowsGestureHint() {
        // Marks the hint as not yet shown, so this run may show it.
        PersistCache.getDefaultInstance().putBoolean("HORIZONTAL_GESTURE_KEY", false);
        EshopActivity page = openShop();
        View gesture = page.findViewById(R.id.gesture);
        // The hint comes after an idle timeout, so it is polled for rather than expected at once.
        TestServer.await("the gesture hint", () -> gesture.getVisibility() == View.VISIBLE);
        MotionEvent up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0);
        // The touch goes through the window callback, the path a real touch takes into the
        // activity.
        page.getWindow().getCallback().dispatchTouchEvent(up);
        TestServer.await("the hint to go", () -> gesture.getVisibility() == View.GONE);
    }

    // a card's button acts by its pay state: too new a version, to pay (verified, then the
    // host pays; a package prices the modules left), limit-free (unlocks in the game, closes).
    @Test
    public void cardButtonActsByPayState() {
        EshopActivity page = openShop();
        click(card(page, "105"), R.id.goods_button);
        // Goods 105 needs a newer app version, so a toast appears and the host is not asked to
        // pay.
        assertEquals(page.getString(R.string.eshop_version_error), ShadowToast.getTextOfLatestToast());
        click(card(page, "101"), R.id.goods_button);
        click(card(page, "106"), R.id.goods_button);
        // Each payment is verified first; package 106 pays 10 under sku_106_2, the price
        // payStateDecisions computes for its two modules left.
        assertEquals(Arrays.asList("verify", "pay:sku_101:6", "verify", "pay:sku_106_2:10"), shop.log);
        assertFalse(page.isFinishing());

        click(card(page, "103"), R.id.goods_button);
        // Goods 103 is limit-free, so its button unlocks it in the game instead of paying.
        assertTrue(shop.logged("unlock:2:103"));
        // Only the limit-free unlock closes the shop; the paid taps before it did not.
        assertTrue(page.isFinishing());
    }

    // a card tap opens the detail overlay; EshopDetailActivity shows the media list (video
    // first) behind the host's loader, the side bar with price and buttons; close reports once.
    // Closing the overlay records the seconds it stayed open.
    @Test
    public void goodsDetailShowsMediaAndSideBar() {
        EshopActivity page = openShop();
        // goods_box is the card body, so this tap opens the overlay instead of acting as the
        // button.
        click(card(page, "101"), R.id.goods_box);
        View overlay = page.findViewById(R.id.eshopDetail);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The overlay fills asynchronously; its title shows that the goods have bound.
        TestServer.await("the overlay's goods", () -> "Space Rocket".equals(text(overlay, R.id.tvTitle)));
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.rlPay).getVisibility());
        assertTrue(text(overlay, R.id.tvPay).contains("US$ 6"));
        Map<String, String> stay = new HashMap<>();
        // Keeps the stay-time event's parameters; registered after the overlay opens, so only the
        // close reports it.
        SharjahEventManager.get().registerShajiahImp((id, pages, params) -> {
            if ("eshop_stay_time".equals(id)) {
                stay.putAll(params);
            }
        });
        // One second open before close, so the recorded stay is short but measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(overlay, R.id.ivClose);
        assertEquals(View.GONE, overlay.getVisibility());
        // About a second passed, so a duration under 60 shows it is counted in seconds.
        assertTrue("seconds from the open: " + stay, Long.parseLong(stay.get("duration")) < 60);

        // The detail as its own activity, opened through ShopManager for goods 107.
        MainActivity main = launcher();
        EshopConfigBean config = new EshopConfigBean();
        config.setGoodsId("107");
        ShopManager.INSTANCE.openShopDetailActivity(main, config);
        // Set before the detail is built, so the detail uses the host's loader and the log records
        // its show and hide.
        shop.hostLoading = true;
        EshopDetailActivity detail = Robolectric.buildActivity(EshopDetailActivity.class, started(main, EshopDetailActivity.class)).setup().get();
        // Three media items, waited for until the list has bound children.
        TestServer.await("the detail", () -> detail.binding.recyclerView.getAdapter().getItemCount() == 3 && detail.binding.recyclerView.getChildCount() > 0);
        assertEquals(Arrays.asList("loading:show", "loading:hide"), shop.log.subList(0, 2));
        VideoItemView video = (VideoItemView) detail.binding.recyclerView.getChildAt(0);
        // The first media item is the video, played through ExoPlayControl.
        assertTrue(video.playControl instanceof ExoPlayControl);
        assertEquals("Farm Story", text(detail.binding.getRoot(), R.id.tvTitle));
        assertTrue(text(detail.binding.getRoot(), R.id.tvPay).contains("US$ 9"));
        // The detail's bottom view stays hidden, as on the home page.
        assertEquals(View.GONE, detail.binding.bottomView.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(detail.binding.getRoot(), R.id.ivClose);
        assertTrue(detail.isFinishing());
        // After the loader entries, closing reports reward false and then close with the page name
        // and false, each once.
        assertEquals(Arrays.asList("reward:false", "close:商城详情页:false"), shop.log.subList(2, shop.log.size()));
    }

    // on the start command's screen (960x540 pixels): the media list shows whole, the side
    // bar's panel right of it.
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    public void goodsDetailLaysTheMediaLeftOfTheSideBar() {
        // The size singleton is cleared before and, in finally, after, so sizes worked out for
        // another screen are not reused here or carried into later tests.
        ItemSizeManager.instance = null;
        try {
            MainActivity main = launcher();
            EshopConfigBean config = new EshopConfigBean();
            config.setGoodsId("107");
            ShopManager.INSTANCE.openShopDetailActivity(main, config);
            EshopDetailActivity detail = Robolectric.buildActivity(EshopDetailActivity.class, started(main, EshopDetailActivity.class)).setup().get();
            TestServer.await("the detail", () -> detail.binding.recyclerView.getChildCount() > 0);
            View media = detail.binding.recyclerView.getChildAt(0);
            Rect shown = new Rect();
            assertTrue(media.getGlobalVisibleRect(shown));
            // The visible rectangle is as wide as the item, so the media is not clipped.
            assertEquals(media.getWidth(), shown.width());
            Rect panel = new Rect();
            detail.findViewById(R.id.llNsContainer).getGlobalVisibleRect(panel);
            // At mdpi one dp is one pixel, so the screen is 960 pixels wide; the panel starts at
            // or right of the media and ends on screen.
            assertTrue(shown.right <= panel.left && panel.right <= 960);
        } finally {
            ItemSizeManager.instance = null;
        }
    }

    // the records from the extra (PC look), the empty state, the offline error.
    @Test
    public void transactionRecordsListEmptyAndOffline() {
        MainActivity main = launcher();
        // LinkedHashMap keeps insertion order, so Dino Park is the second row.
        Map<String, List<String>> records = new LinkedHashMap<>();
        records.put("Space Rocket", Collections.singletonList("101"));
        records.put("Dino Park", Collections.singletonList("102"));
        // The true flag asks for the PC look, checked through the close button's background
        // colour.
        ShopManager.INSTANCE.openShopRecordsActivity(main, records, true);
        TransactionRecordsActivity list = Robolectric.buildActivity(TransactionRecordsActivity.class, started(main, TransactionRecordsActivity.class)).setup().get();
        // Two records give two rows once bound.
        TestServer.await("the records", () -> list.binding.goodsList.getChildCount() == 2);
        assertEquals("Dino Park", text(list.binding.goodsList.getChildAt(1), R.id.goods_name));
        assertEquals(Color.parseColor("#27B1F1"), ((ColorDrawable) list.binding.buttonClose.getBackground()).getColor());

        // An empty map opens the records page with nothing to list.
        ShopManager.INSTANCE.openShopRecordsActivity(main, new LinkedHashMap<>());
        TransactionRecordsActivity empty = Robolectric.buildActivity(TransactionRecordsActivity.class, started(main, TransactionRecordsActivity.class)).setup().get();
        // With no records the error layout shows the empty-records text instead of a list.
        assertEquals(View.VISIBLE, empty.binding.layoutError.getVisibility());
        assertEquals(empty.getString(R.string.eshop_record_empty), text(empty.binding.layoutError, R.id.hint_text));

        // Offline when the records open, so the network error text and a retry button replace the
        // list.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        ShopManager.INSTANCE.openShopRecordsActivity(main, records);
        TransactionRecordsActivity offline = Robolectric.buildActivity(TransactionRecordsActivity.class, started(main, TransactionRecordsActivity.class)).setup().get();
        assertEquals(offline.getString(R.string.eshop_net_error), text(offline.binding.layoutError, R.id.hint_text));
        assertEquals(View.VISIBLE, offline.binding.layoutError.findViewById(R.id.retry).getVisibility());
    }

    // refreshData after a purchase turns the card to "enter"; the open detail of the
    // package (one module left, paid as that module's goods) refreshes on resume by the
    // package's id.
    @Test
    public void refreshUpdatesCardsAndDetail() {
        // Owned before the shop opens, so the goods load with this purchase already in place.
        shop.purchased.add("sku_101");
        ActivityController<EshopActivity> controller = createShop().start().resume().visible();
        EshopActivity page = controller.get();
        TestServer.await("the goods cards", () -> card(page, "106") != null);
        click(card(page, "106"), R.id.goods_box);
        View overlay = page.findViewById(R.id.eshopDetail);
        // The package's overlay shows its title and a pay row, since it is still payable.
        TestServer.await("the overlay's goods", () -> "Adventure Pack".equals(text(overlay, R.id.tvTitle)));
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.rlPay).getVisibility());

        shop.purchased.add("sku_103");
        // After buying sku_103, refreshData for 103 turns that card to enter, but the open overlay
        // keeps its pay row for now.
        ShopManager.INSTANCE.refreshData("103");
        TestServer.await("the card to refresh", () -> page.getString(R.string.eshop_enter).equals(text(card(page, "103"), R.id.goods_price)));
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.rlPay).getVisibility());

        // A pause and resume is what refreshes the open overlay, by the package's id.
        controller.pause().resume();
        TestServer.await("the detail to refresh", () -> overlay.findViewById(R.id.rlPay).getVisibility() == View.GONE);
        // Once refreshed, the pay row hides and the purchased mark shows.
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.ivPurchased).getVisibility());
    }

    // Pay states of the goods for the account: to pay, owned, limit-free, free try, a package's
    // price for the modules left, everything unlocked for a VIP; who a limit-free offer is for.
    @Test
    public void payStateDecisions() {
        loadGoods();
        // Clears modules added by earlier tests so package prices depend only on this test's
        // state.
        EshopPayManager.getInstance().clearAddedModules();
        // The same free-try entry the shop uses, which gives 104 its own pay type below.
        FreeTryManager.getInstance().loadConfigs(TRIAL_104);
        EshopPayManager pay = EshopPayManager.getInstance();
        assertEquals(3, pay.getPayType(payData("102")));
        assertEquals(4, pay.getPayType(payData("101")));
        assertEquals(1, pay.getPayType(payData("103")));
        assertEquals(6, pay.getPayType(payData("104")));
        EshopPayDataBean pack = payData("106");
        assertEquals(4, pay.getPayType(pack));
        // Package 106 lists only m1 and m3 as left and is priced at 10 for them.
        assertEquals(Arrays.asList("m1", "m3"), pack.getModuleIdList());
        assertEquals("10", pack.getPrice());

        shop.vip = true;
        // With VIP set, 101 moves from pay type 4 to 2.
        assertEquals(2, pay.getPayType(payData("101")));
        EshopPayDataBean limitFree = payData("103");
        limitFree.setUserType(GoodsFreeConfigBean.USER_TAG.TAG_NOT_MEMBER);
        assertFalse(limitFree.isRightUser());
        limitFree.setUserType(GoodsFreeConfigBean.USER_TAG.TAG_MEMBER);
        assertTrue(limitFree.isRightUser());
        GoodsFreeConfigBean ended = new GoodsFreeConfigBean();
        // An end date one millisecond in the past ends the limit-free offer.
        ended.setEndDate(System.currentTimeMillis() - 1);
        limitFree.setFreeConfig(ended);
        assertFalse(limitFree.isLimitFree());
        // Removes the free-try configs so later tests start with none.
        FreeTryManager.getInstance().clearConfigs();
    }

    private static EshopPayDataBean payData(String goodsId) {
        // Builds pay data through the factory's current creator, which reads the loaded goods and
        // the test host as account.
        return PayDataCreatorFactory.getInstance().create().getPayDataByGoodsId(goodsId);
    }

    // The free try the game's config asks for (direct, ad only once an ad is loaded, props);
    // play and props limits; the free config's entry order; the minutes left of a timed unlock.
    @Test
    public void freeTrialChoice() {
        loadGoods();
        FreeTryManager manager = FreeTryManager.getInstance();
        // 101 has used both of its 2 plays; 102 asks for an ad; 103 needs 2 props; 999 is not
        // among the loaded goods.
        manager.loadConfigs("[{\"goodsId\":\"101\",\"unlockType\":1,\"isLocked\":true,\"maxFreePlay\":2,\"usedTimes\":2},"
                + "{\"goodsId\":\"102\",\"unlockType\":2},{\"goodsId\":\"103\",\"unlockType\":3,\"isLocked\":true,\"maxFreePlay\":5,\"needPropsNum\":2},"
                + "{\"goodsId\":\"999\",\"unlockType\":1}]");
        FreeTryService direct = manager.createStrategy("101");
        assertTrue(direct instanceof DirectFreeTryImp);
        // usedTimes equals maxFreePlay, so no play is left.
        assertFalse(direct.canFreeTry("101"));
        assertTrue(manager.createStrategy("102") instanceof NoFreeTryImp);
        shop.rewardLoaded = true;
        // The ad strategy is picked only once the host reports a reward ad loaded; before that 102
        // gets no free try.
        assertTrue(manager.createStrategy("102") instanceof AdFreeTryImp);
        manager.setPropsCount(1);
        FreeTryService props = manager.createStrategy("103");
        // One prop against the two needed gives state 3 and no free try; with two props the same
        // strategy object allows it, so it reads the count when asked.
        assertEquals(3, props.getState());
        assertFalse(props.canFreeTry("103"));
        manager.setPropsCount(2);
        assertTrue(props.canFreeTry("103"));
        // Goods with no loaded data get state -1.
        assertEquals(-1, manager.createStrategy("999").getState());
        manager.clearConfigs();

        GoodsFreeConfigBean free = new GoodsFreeConfigBean();
        // Both entries have DemosType 1 and come out of SortIndex order; the one with SortIndex 1
        // and 3 plays is returned, before and after getFreeConfigList.
        free.setFreeConfig("[{\"DemosType\":\"1\",\"SortIndex\":2,\"MaxFreePlay\":9},{\"DemosType\":\"1\",\"SortIndex\":1,\"MaxFreePlay\":3}]");
        assertEquals(3, free.getFreeConfig(1).getMaxFreePlay());
        free.getFreeConfigList();
        assertEquals(3, free.getFreeConfig(1).getMaxFreePlay());

        GameFreeConfigBean timed = new GameFreeConfigBean();
        timed.setUnlockTimesType(3);
        timed.setEffectiveTime(System.currentTimeMillis() + 90_000);
        // 90 seconds from now is one and a half minutes, reported as 2.
        assertEquals(2, TimeUtil.INSTANCE.getRemainingMinute(timed.getEffectiveTime()));
        assertEquals("Unlocked for 2 minutes", timed.getUnlockTimeTips());
    }

    // The grid packs cards (1x1, 1x2 tall, 2x1 wide) into boxes of two rows; each cell of a box
    // gets its own view even when two share a view type; an empty banner group has no page.
    @Test
    public void gridPacking() {
        List<GridBoxItem> items = new ArrayList<>();
        // Types 1, 2 and 3 stand for 1x1, tall 1x2 and wide 2x1 cards, as the comment above says.
        String[] picTypes = {"1", "1", "1", "2", "1", "3"};
        for (int i = 0; i < picTypes.length; i++) {
            items.add(new GridBoxItem(i, goods(picTypes[i])));
        }
        GridPacker packer = new GridPacker.WidthFirstPacker();
        packer.setAllowFallback(true);
        List<GridBoxInfo> boxes = packer.packAll(items, 2);
        // Four boxes of widths 1, 1, 1 and 2; the last, wide card needs a box two columns wide.
        assertEquals(4, boxes.size());
        assertEquals(Arrays.asList(1, 1, 1, 2), Arrays.asList(boxes.get(0).getWidth(), boxes.get(1).getWidth(), boxes.get(2).getWidth(), boxes.get(3).getWidth()));
        GridBoxItem second = boxes.get(0).getItems().get(1);
        // The second 1x1 card stacks under the first, in row 1 of box 0.
        assertEquals(1, second.getCell().getRow());
        // Packing is width first: the 1x1 card 4 moves ahead into box 1, while the tall card 3
        // fills box 2 alone across both rows.
        assertEquals(4, boxes.get(1).getItems().get(1).getIndex());
        assertEquals(2, boxes.get(2).getItems().get(0).getCell().getSpanY());

        Context context = RuntimeEnvironment.getApplication();
        GridRecyclerViewAdapter adapter = new GridRecyclerViewAdapter() {
            @Override public int getDataSize() { return 2; }
            @Override public GoodsData getItemSize(int index) { return goods("1"); }
            @Override public String getViewType(int dataIndex) { return "card"; }
            @Override public BaseAdapter.ItemViewHolder createItemViewHolder(ViewGroup container, int index) { return new BaseAdapter.ItemViewHolder(new View(context)) { }; }
            @Override public void bindItemView(ViewGroup container, BaseAdapter.ItemViewHolder viewHolder, int itemIndex) { }
        };
        View parent = new View(context);
        parent.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        // Applies a two-row config with a 100x90 item size to the adapter.
        adapter.applyConfig(new GridViewConfig(2, new Size(100, 90), 10, 10), parent);
        adapter.refresh();
        // refresh packs off the test thread, so the box count is polled; two 1x1 items fit in one
        // box.
        TestServer.await("the packed box", () -> adapter.getItemCount() == 1);
        BaseAdapter.BaseViewHolder box = adapter.onCreateViewHolder(new GridLayout(context), 0);
        adapter.onBindViewHolder(box, 0);
        assertEquals(2, box.getContainer().getChildCount());
        // Both cells share the view type card, yet each gets its own view.
        assertNotSame(box.getContainer().getChildAt(0), box.getContainer().getChildAt(1));

        GoodsGroupData empty = JsonUtil.fromJson("{\"moduleCode\":\"Matrix_InApp_Banner\",\"areaID\":\"1\",\"data\":[]}", GoodsGroupData.class);
        // A banner group with an empty data list gives the adapter no pages.
        assertEquals(0, new GoodsBannerAdapter(empty, null).getCount());
    }

    private static GoodsData goods(String picType) {
        GoodsData data = new GoodsData();
        data.setFieldData(JsonUtil.fromJson("{\"picType\":\"" + picType + "\"}", GoodsDetailData.class));
        return data;
    }

    // The currency tag left of a billing price, whatever its digits.
    @Test
    public void priceTagParsing() {
        GoodsData data = new GoodsData();
        // The tag is the text around the number, kept with any trailing space, whether it comes
        // before or after the digits.
        assertEquals("US$", data.parsePriceTag("US$1.99"));
        assertEquals("$", data.parsePriceTag("$5"));
        assertEquals("HK$ ", data.parsePriceTag("HK$ 1,299.00"));
        assertEquals("€", data.parsePriceTag("12,50€"));
    }

    // A card image's size is kept by URL across starts and offered again before the image loads.
    @Test
    public void imageSizeCache() {
        // start returns the server's base URL, on which the image URL is built.
        String url = TestServer.start() + "/ShopMedia?name=card_blue.png";
        GoodsImageView.SizeCache.putSize(url, new GoodsImageView.ImageSize(300, 200));
        // putSize writes through to persistent storage, as JSON under the cache key.
        assertTrue(PersistCache.getDefaultInstance().getString("ESHOP_IMAGE_SIZE_CACHE", "").contains("\"width\":300"));
        MainActivity main = launcher();
        List<String> offered = new ArrayList<>();
        new GoodsImageView(main).loadFromCache(main, url, true, new GoodsImageView.Listener() {
            @Override
            public boolean shouldUpdateSize(int width, int height) {
                offered.add(width + "x" + height);
                return false;
            }

            @Override
            public void onLoaded(android.graphics.Bitmap bitmap, boolean fromCache) {
            }

            @Override
            public void onError(String message, boolean fromCache) {
            }
        });
        // The cached size is offered once, before any image arrives.
        assertEquals(Collections.singletonList("300x200"), offered);
    }

    // Screens at least 1.963 times as wide as high get the narrower, indented goods area.
    @Test
    public void wideScreenRatio() {
        // 1920/1080 is about 1.78, under the 1.963 ratio; 2136/1080 is about 1.978, over it.
        assertFalse(new UiConfig(1920, 1080, 0, 0, 0, 0, 0, false).isWidescreen());
        UiConfig wide = new UiConfig(2136, 1080, 0, 0, 0, 0, 0, false);
        assertTrue(wide.isWidescreen());
        assertTrue(wide.getHasLeftIndent());
        // The group width is the screen width less 100 scaled by AutoLayout, and each item takes
        // 0.22135417 of that width.
        assertEquals((int) (2136 - 100 * AutoLayout.getScale()), wide.getGroupWidth());
        assertEquals((int) (wide.getGroupWidth() * 0.22135417f), wide.getItemWidth());
    }
}
