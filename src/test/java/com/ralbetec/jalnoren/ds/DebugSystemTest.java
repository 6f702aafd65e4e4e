/*
 * Tests the debug system end to end. DebugSystemHelper.init starts it only when external storage
 * use is on; MainActivity then carries an EntranceLayout whose tap opens DebugPanel's InfoDialog,
 * with tabs for switches, logs and pages. Lines written through DebugLogger, or by the app's route
 * and request code, are typed by LogEntity and collected by LogManager. Pages added through
 * DebugLogger appear as rows whose widgets take clicks. Each test first rebuilds DebugLogger's
 * static instance and afterwards drops the dialog, unregisters the module and turns external
 * storage use off, so no test sees another's state.
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.bakery.MainActivity;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.BaseModuleFacade;
import com.ralbetec.jalnoren.ds.base.DebugLogger;
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem;
import com.ralbetec.jalnoren.ds.base.page.DsPageGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetGroupBase;
import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.database.data.LogEntity;
import com.ralbetec.jalnoren.ds.dialog.InfoDialog;
import com.ralbetec.jalnoren.ds.manager.LogManager;
import com.ralbetec.jalnoren.ds.ui.widget.EntranceLayout;
import com.ralbetec.jalnoren.server.TestServer;
import com.ralbetec.jalnoren.unity.BBUnityModule;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The debug system in debug mode (entrance, panel, logs, plugin pages); it stays off otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugSystemTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * DebugLogger looks the module up once per process: every test starts as a fresh process.
     */
    @Before
    public void freshLogger() throws Exception {
        // Reflection is needed because the field is private; the name given must match the field
        // declared in DebugLogger.
        Field instance = DebugLogger.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new DebugLogger());
    }

    @After
    public void removeModule() {
        // Drops the dialog so that getInfoDialog in the next test cannot return this test's panel.
        DebugPanel.INSTANCE.setInfoDialog(null);
        BaseModuleFacade.unregisterModule(DebugLogger.MODULE_NAME);
        // Resets the flag set by startInDebugMode, so outsideDebugModeNothingStarts sees debug
        // mode off whichever test ran before it.
        BaseHelper.setUseExternalStorage(false);
    }

    private static MainActivity startInDebugMode() throws Exception {
        // Set before init, since init only starts the debug system with this flag on, as the last
        // test shows.
        BaseHelper.setUseExternalStorage(true);
        DebugSystemHelper.INSTANCE.init();
        // setup runs create, start and resume, so the entrance is attached by the time this
        // returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Searches only the direct children of the content frame; null means no entrance was added.
     */
    private static EntranceLayout entranceOf(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof EntranceLayout) {
                return (EntranceLayout) content.getChildAt(i);
            }
        }
        return null;
    }

    private static List<Object> shown(InfoDialog dialog) {
        // The dialog is measured and laid out at 1080x1920 so its lists bind rows; the adapter's
        // items are then copied, so later taps cannot change the returned list.
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return new ArrayList<>(dialog.getAdapter().getItems());
    }

    @Test
    public void debugModeShowsTheEntranceThePanelTheLogsAndThePluginPages() throws Exception {
        // A one-element array so the anonymous widget can increment it.
        int[] clicks = {0};
        MainActivity activity = startInDebugMode();
        DebugLogger.getInstance().addPage(new DsPageGroup("商城", "调试商城") {
            @Override
            public void init() {
                addWidget(new WidgetGroupBase("打开商城") {
                    @Override
                    public void onClick() {
                        clicks[0]++;
                    }
                });
            }
        });
        DebugLogger.logEvent("hello from the app");
        // Drains the main looper so the logged line reaches the log list before the panel is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The floating button of the entrance: a tap folds it and, with no quick actions, opens the panel.
        EntranceLayout entrance = entranceOf(activity);
        View floating = entrance.findViewById(R.id.floatingLayout);
        assertEquals(View.VISIBLE, floating.getVisibility());
        // A down and an up 20 ms apart at the same point make a tap rather than a drag.
        long now = SystemClock.uptimeMillis();
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        // 300 ms lets the work posted by the tap run before the dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        InfoDialog dialog = DebugPanel.INSTANCE.getInfoDialog();
        assertTrue(dialog.isShowing());
        // The first row of the opening tab is the debug switch.
        assertTrue(shown(dialog).get(0) instanceof DebugEntrySwitch);

        dialog.findViewById(R.id.dsTabLogs).performClick();
        // The first row of the logs tab is the line logged above, typed as an APP log.
        LogEntity log = (LogEntity) shown(dialog).get(0);
        assertEquals("hello from the app", log.getMsgText());
        assertEquals(LogEntity.LogType.APP, log.getLogType());

        dialog.findViewById(R.id.dsTabPages).performClick();
        List<Object> pages = shown(dialog);
        // The page added in this test comes last, after any pages already there.
        DsPageGroup page = (DsPageGroup) pages.get(pages.size() - 1);
        assertEquals("商城", page.getName());
        RecyclerView list = dialog.findViewById(R.id.dsContentList);
        View pageRow = list.getLayoutManager().findViewByPosition(pages.size() - 1);
        // Tapping the row opens it; laying the dialog out again binds the row's widget list before
        // its first widget is clicked.
        pageRow.performClick();
        shown(dialog);
        RecyclerView widgets = pageRow.findViewById(R.id.recyclerView);
        widgets.getChildAt(0).performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void logsAreTypedByTheirTextAndThePanelFiltersByType() throws Exception {
        // The type comes from the tag and message: ANALYSIS with AD is a statistics log, App with
        // onResume a page log, and a route line splits at its line break into protocol and result.
        assertEquals(LogEntity.LogType.STATISTICS, LogEntity.createLog("ANALYSIS", Collections.singletonList("AD"), null).getLogType());
        assertEquals(LogEntity.LogType.PAGE, LogEntity.createLog("App", Collections.singletonList("onResume"), null).getLogType());
        LogEntity route = LogEntity.createLog("route", null, new Object[]{"访问协议:jalnoren://game/isDebug\n返回结果:{\"code\":0}"});
        assertEquals(LogEntity.LogType.ROUTE, route.getLogType());
        assertEquals("jalnoren://game/isDebug", route.getProtocol());
        assertEquals("{\"code\":0}", route.getExtra());

        MainActivity activity = startInDebugMode();
        DebugLogger.logEvent("AD shown");
        DebugLogger.logEvent("AppHelper onPause");
        DebugLogger.logEvent("plain line");
        // Clicking the entrance view directly opens the panel, with no touch sequence.
        entranceOf(activity).findViewById(R.id.entranceView).performClick();
        InfoDialog dialog = DebugPanel.INSTANCE.getInfoDialog();
        dialog.findViewById(R.id.dsTabLogs).performClick();
        // Newest first: the line logged last is the first row.
        assertEquals("plain line", ((LogEntity) shown(dialog).get(0)).getMsgText());
        RecyclerView labels = dialog.findViewById(R.id.dsLabelList);
        for (int i = 0; i < labels.getChildCount(); i++) {
            // Clicks the label whose text matches, which narrows the list to AD logs.
            if ("广告日志".contentEquals(((TextView) labels.getChildAt(i)).getText())) {
                labels.getChildAt(i).performClick();
            }
        }
        List<Object> ads = shown(dialog);
        assertEquals("AD shown", ((LogEntity) ads.get(0)).getMsgText());
        // After filtering, every row must be an AD log.
        for (Object log : ads) {
            assertEquals(LogEntity.LogType.AD, ((LogEntity) log).getLogType());
        }
    }

    // The app's own log lines reach the list in debug mode: a route call typed as a route with
    // its protocol and answer, a network request's result line as an app line.
    @Test
    public void inDebugModeTheAppsRouteAndNetworkLinesReachTheLogList() throws Exception {
        startInDebugMode();
        BBUnityModule engine = BBUnityModule.getInstance();
        // Both routes go through the engine module; the second makes a request to the test server,
        // whose result line is logged as an APP entry.
        engine.callRoute("jalnoren://game/isDebug");
        engine.callRoute("jalnoren://base/getRequest?{\"url\":\"https://app-api.appvendor.example/echo\",\"callbackName\":\"onGet\"}");
        // The request answers asynchronously, so the APP line is polled for until it appears.
        TestServer.await("the request's line", () -> LogManager.INSTANCE.getLogs(LogEntity.LogType.APP).stream()
                .anyMatch(log -> log.getMsgText().startsWith("Request Result = {\"code\":\"1\"")));
        LogEntity route = LogManager.INSTANCE.getLogs(LogEntity.LogType.ROUTE).stream()
                .filter(log -> log.getProtocol().equals("jalnoren://game/isDebug")).findFirst().get();
        // The route's extra holds the JSON the isDebug route returned.
        assertEquals("{\"code\":0,\"msg\":\"success\",\"data\":false}", route.getExtra());
    }

    @Test
    public void outsideDebugModeNothingStarts() throws Exception {
        // Init without the external storage flag leaves the module unregistered and the logger as
        // the default instance.
        DebugSystemHelper.INSTANCE.init();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(BaseModuleFacade.hasModule(DebugLogger.MODULE_NAME));
        assertNull(entranceOf(activity));
        assertSame(IDebugSystem.Default.INSTANCE, DebugLogger.getInstance());
        int pages = DebugPanel.INSTANCE.getPageFiles().size();
        DebugLogger.getInstance().addPage(new DsPageGroup("评价", "") {
            @Override
            public void init() {
            }
        });
        // Pages added to the default instance are dropped, so the page count stays the same.
        assertEquals(pages, DebugPanel.INSTANCE.getPageFiles().size());
    }
}
