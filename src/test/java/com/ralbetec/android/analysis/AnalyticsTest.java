/*
 * Exercises the Sharjah analytics SDK end to end under Robolectric, with the test server receiving
 * what it uploads. Events recorded through SharjahManager or the AnalysisManager facade are stored
 * through SharjahDBManager and uploaded, and each test checks the captured uploads from
 * AnalyticsEndpoints against the rows still stored. SDK work such as storing, uploading and
 * purging finishes asynchronously, so assertions poll with TestServer.await rather than checking
 * right after a call returns. sdkStarted runs before every test to wait for the started SDK and
 * restore the device-init info some tests switch off. Database rows, config limits and server
 * handlers persist across tests, so tests that change limits or handlers put them back in finally
 * blocks.
 */
package com.ralbetec.android.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.umeng.UmengAnalytics;
import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.util.FlagCache;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.util.DateUtil;
import com.ralbetec.android.analysis.sharjah.util.DeviceAppInfo;
import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.sharjah.SharjahManager;
import com.ralbetec.jalnoren.bakery.MainActivity;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.server.AnalyticsEndpoints;
import com.ralbetec.jalnoren.server.StubServer;
import com.ralbetec.jalnoren.server.TestServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sharjah analytics and the analysis facade. The app starts once per JVM, so the SDK watches the
 * activities of the first test's application: the test that needs them sorts first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AnalyticsTest {
    /**
     * One day in milliseconds, 24*60*60*1000 = 86,400,000; it dates stored rows a day back and
     * ages the row-count check time past a day.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * FlagCache key that forceUpload polls until it is clear before forcing an upload.
     */
    private static final String BATCH_FLAG = "com.ralbetec.android.analysis.sharjah.business.presenter.impl.b";
    /**
     * Reassigned before every test from BBSharjahAnalysis, so each test uses the analysis the
     * started SDK currently holds.
     */
    private IBBSharjahAnalysis sdk;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void sdkStarted() {
        // The plugin starts the SDK while the app starts, so this polls until the facade returns a
        // Sharjah analysis before fetching the SDK instance.
        TestServer.await("the Sharjah SDK", () -> com.ralbetec.jalnoren.analysis.AnalysisManager.getSharjahAnalysis() != null);
        sdk = BBSharjahAnalysis.getInstance().getAnalysis();
        // Restores the device-init info, because the push-click and immediate-event tests replace
        // the fetcher with one that returns none.
        deviceInitInfo(true);
    }

    /**
     * The session and device-init info the SDK reads, as PluginSharjah gives them, or without the
     * device-init info.
     */
    private static void deviceInitInfo(boolean given) {
        // Replaces the whole fetcher; the session id always comes from AiolosAnalysisManager and
        // only the device-init info depends on the flag.
        BaseSharjahAssistHelper.setAiolosParamFetcher(new IAiolosParamFetcher() {
            @Override
            public String getCurrentSessionId() {
                return AiolosAnalysisManager.getInstance().getCurrentSessionId();
            }

            @Override
            public String getDeviceInitInfo() {
                // When not given, the fetcher returns an empty string, under which the tests
                // expect uploads and push clicks to be held back.
                return given ? AiolosAnalysisManager.getInstance().getDeviceInitInfo() : "";
            }
        });
    }

    /**
     * The forced upload of stored events, once no upload round is in flight (a round in flight
     * refuses a new one, and the events wait for the next).
     */
    private void forceUpload() {
        // Waits for the flag to clear first, since a round already in flight would refuse this one
        // and leave the stored events until a later round.
        TestServer.await("no upload round in flight", () -> !FlagCache.getInstance().isFlagSet(BATCH_FLAG));
        // accountLoginStatusChange is used only as the trigger that uploads the stored events.
        sdk.accountLoginStatusChange();
    }

    private static JsonObject uploaded(String eventCode) {
        // await only reports that the condition held, so find runs again to return the event; it
        // returns the first captured event with that code.
        TestServer.await(eventCode + " uploaded", () -> find(eventCode) != null);
        return find(eventCode);
    }

    private static JsonObject find(String eventCode) {
        for (JsonObject event : AnalyticsEndpoints.events()) {
            // The has check skips captured events without an eventCode field before the code is
            // read.
            if (event.has("eventCode") && eventCode.equals(event.get("eventCode").getAsString())) {
                return event;
            }
        }
        return null;
    }

    private static int rows() {
        // Stored row count from SharjahDBManager; the batch and purge tests use it as the store's
        // size.
        return SharjahDBManager.getInstance().queryDBAllTableRecord();
    }

    private static List<UserBehaviorEntry> stored(String eventCode) {
        // Behaviour rows with that event code; the column name is lower-case in the query.
        return DatabaseManager.where("eventcode = ?", eventCode).find(UserBehaviorEntry.class);
    }

    private static void record(String eventCode) {
        // Records an event without path data, arguments or immediate sending.
        SharjahManager.getInstance().recordEvent(eventCode, null);
    }

    private static boolean pushClicked(String plan) {
        for (JsonObject click : AnalyticsEndpoints.pushClicks()) {
            if (plan.equals(click.get("PushPlanID").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Behaviour rows, one a millisecond from the time given.
     */
    private static void storeRows(String eventCode, long from, int count) {
        // Example: from = now - DAY and count = 150 give 150 rows dated a day back, one
        // millisecond apart.
        List<UserBehaviorEntry> entries = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            UserBehaviorEntry entry = new UserBehaviorEntry();
            entry.setSessionID("stored");
            entry.setEventCode(eventCode);
            entry.setCreateDate(from + i);
            entries.add(entry);
        }
        // All rows go into the store in one insert call.
        SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(entries);
    }

    @Test
    public void pluginStartsTheSdkAndRecordedEventsGoThroughTheDatabaseToTheServer() {
        // The plugin registered SharjahManager as the facade's Sharjah analysis.
        assertSame(SharjahManager.getInstance(), com.ralbetec.jalnoren.analysis.AnalysisManager.getSharjahAnalysis());
        assertTrue(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor());
        // Seven events each carry the path Home, Main, Top and the argument Level = 3; seven is
        // the count at which events held in memory are written to the database.
        for (int i = 0; i < 7; i++) {
            SharjahManager.getInstance().recordEvent("event_" + i, new String[]{"Home", "Main", "Top"}, new HashMap<>(Collections.singletonMap("Level", "3")));
        }
        TestServer.await("seven stored events", () -> stored("event_6").size() == 1);
        // Seven stored rows are below the upload threshold of 20 (the value the batch test
        // restores), so none has gone out yet.
        assertNull("below the upload threshold", find("event_0"));

        forceUpload();
        JsonObject event = uploaded("event_0");
        uploaded("event_6");
        assertEquals(Aiolos.getInstance().getCurrentSessionId(), event.get("sessionID").getAsString());
        // The argument map arrives under eventArg.Args, and the first path element becomes the
        // Source SectionCode.
        assertEquals("3", event.getAsJsonObject("eventArg").getAsJsonObject("Args").get("Level").getAsString());
        assertEquals("Home", event.getAsJsonObject("pathData").getAsJsonObject("Source").get("SectionCode").getAsString());
        // Rows are deleted from the store once their upload is accepted.
        TestServer.await("the uploaded rows deleted", () -> stored("event_6").isEmpty());
        assertTrue(UmengAnalytics.get().getEvents().contains(Collections.singletonList("z012")));
    }

    @Test
    public void facadeEventsReachAiolosFirebaseAndSharjah() {
        // The three-string form goes to Aiolos and Firebase; the event tag becomes Firebase's
        // event_name and the label its label_3 value.
        AnalysisManager.recordEvent("facade_tag", "action", "label");
        assertTrue(Aiolos.getInstance().getEvents().contains("recordEvent[facade_tag, action, label]"));
        List<Bundle> firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getEvents();
        // The newest Firebase bundle is the one this call logged.
        Bundle logged = firebase.get(firebase.size() - 1);
        assertEquals("facade_tag", logged.getString("event_name"));
        assertEquals("label", logged.getString("label_3"));

        // The AnalyticsEvent form reaches Sharjah, where the first path element, Shop, becomes the
        // Source SectionCode.
        AnalysisManager.recordEvent(new AnalyticsEvent("facade_sharjah", new String[]{"Shop"}, null, 0, 0, false));
        forceUpload();
        assertEquals("Shop", uploaded("facade_sharjah").getAsJsonObject("pathData").getAsJsonObject("Source").get("SectionCode").getAsString());
    }

    @Test
    public void activityPagesAreRecordedWithTheirDwellTimeAndBackgroundAndExitUpload() throws Exception {
        // Page codes are the activity's class name.
        String page = MainActivity.class.getName();
        // Taken before the activity starts, so the first page's record has createDate at or after
        // start.
        long start = System.currentTimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        TestServer.await("the first page", () -> pageRecorded(page, start));
        // Sleeping over a second makes the first page's dwell, counted in whole seconds, at least
        // 1 and dates the second page strictly after the first.
        Thread.sleep(1100);
        long second = System.currentTimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.await("the second page", () -> pageRecorded(page, second));
        // Queued before the app goes to the background, so the background upload has to carry it.
        record("event_background");

        // The home-key broadcast is how the app is sent to the background; idling the main looper
        // delivers it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        uploaded("event_background");
        assertTrue(UmengAnalytics.get().getEvents().contains(Collections.singletonList("z010")));
        // The first page's record is picked by a createDate in [start, second) and a Target
        // PageCode equal to the page.
        TestServer.await("the first page's record", () -> firstPage(page, start, second) != null);
        JsonObject first = firstPage(page, start, second);
        // Page records are uploaded with an empty event code.
        assertEquals("", first.get("eventCode").getAsString());
        int dwell = first.getAsJsonObject("read").get("PageSecond").getAsInt();
        // Example: after 1.3 s since start the bound is 1 (integer division), so dwell must be
        // exactly 1.
        assertTrue("dwell " + dwell, dwell >= 1 && dwell <= (System.currentTimeMillis() - start) / 1000);

        record("event_exit");
        AtomicBoolean exited = new AtomicBoolean();
        // Terminating uploads what is pending and then runs the callback, which sets the flag the
        // test waits on.
        sdk.analyticsTerminate(() -> exited.set(true));
        uploaded("event_exit");
        TestServer.await("the exit callback", exited::get);
        assertTrue(UmengAnalytics.get().getEvents().contains(Collections.singletonList("z011")));
        // Terminating clears the current page name.
        assertNull(BBSharjahAnalysis.getInstance().getPageName());
    }

    /**
     * A page record of the page made since the time given, still open (its dwell time runs).
     */
    private static boolean pageRecorded(String page, long since) {
        // Reads the open page records straight from the manager's field; the map can be null when
        // no page was ever opened.
        Map<String, List<UserBehaviorEntry>> open = BusinessLogicManager.getInstance().userBehaviorEntryMap;
        List<UserBehaviorEntry> records = open == null ? null : open.get(page);
        if (records != null) {
            for (UserBehaviorEntry record : records) {
                // The since filter ignores records of the same activity left from earlier tests.
                if (record.getCreateDate() >= since) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject firstPage(String page, long from, long to) {
        for (JsonObject event : AnalyticsEndpoints.events()) {
            long created = event.get("createDate").getAsLong();
            JsonObject path = event.getAsJsonObject("pathData");
            // The upper bound is exclusive, so the second page's own record, created at or after
            // the second timestamp, is not matched.
            if (created >= from && created < to && path != null && path.has("Target")
                    && page.equals(path.getAsJsonObject("Target").get("PageCode").getAsString())) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void pushClickWaitingForDeviceInfoIsRetriedAndLaterOnesDroppedMeanwhile() {
        // Without device-init info, neither click is sent.
        deviceInitInfo(false);
        sdk.submitPushClick("plan-1");
        sdk.submitPushClick("plan-2");
        assertFalse(pushClicked("plan-1"));

        deviceInitInfo(true);
        // The retry sends the click that was kept pending once the info is back.
        BusinessLogicManager.getInstance().pushCLickPresenter().retryPendingUpload();
        TestServer.await("the retried click", () -> pushClicked("plan-1"));
        // A click submitted while one was pending was dropped, not queued behind it.
        assertFalse(pushClicked("plan-2"));
        // Each poll submits plan-3 again, so the wait ends once one submission is sent at once.
        TestServer.await("a click sent at once", () -> {
            sdk.submitPushClick("plan-3");
            return pushClicked("plan-3");
        });
    }

    @Test
    public void developmentHistoryRowsAddUpPerDayAndAlbum() {
        UserUsageEntry before = SharjahDBManager.getInstance().getUserUsageEntry();
        // No usage row yet counts as 0, so the assertion checks only the 90 added here.
        long usage = before == null ? 0 : before.getUsageTime();
        // Both calls add to the same row: 60 + 30 = 90 more usage time.
        sdk.saveUserUsageEntry(60, 1);
        sdk.saveUserUsageEntry(30, 1);
        assertEquals(usage + 90, SharjahDBManager.getInstance().getUserUsageEntry().getUsageTime());

        long now = System.currentTimeMillis();
        // The string album id 31 makes a sound-only row (type 1) for today, looked up with type 1,
        // now and 31.
        sdk.saveUserVideoEntry("31", "Album", "Sub", "img");
        assertNotNull("the sound-only row", SharjahDBManager.getInstance().getUserVideoEntry(1, now, 31));
        // Two type-0 calls add up in one row: play time 45 + 15 = 60, play count 1 + 1 = 2.
        BBSharjahAnalysis.saveUserVideoEntry(0, now, 31, "Album", "Sub", "img", 45, 1);
        BBSharjahAnalysis.saveUserVideoEntry(0, now, 31, "Album", "Sub", "img", 15, 1);
        UserVideoEntry video = SharjahDBManager.getInstance().getUserVideoEntry(0, now, 31);
        assertEquals(60, video.getPlayTime());
        assertEquals(2, video.getPlayCount());
        assertEquals("Album", video.getAlbumName());
    }

    @Test
    public void immediateEventsGoOutAtOnceOnlyWithDeviceInitInfo() throws Exception {
        deviceInitInfo(false);
        SharjahManager.getInstance().recordEventImmediate("imm_kept", null);
        // The immediate event is stored even without device-init info.
        assertEquals(1, stored("imm_kept").size());
        BusinessLogicManager.getInstance().userBehaviorPresenter().uploadCachedBehaviors(false);
        // An upload attempt without device-init info leaves the row in place.
        assertEquals("no upload without device-init info", 1, stored("imm_kept").size());

        deviceInitInfo(true);
        SharjahManager.getInstance().recordEventImmediate("imm_sent", null);
        uploaded("imm_sent");
        // Sending imm_sent at once does not take imm_kept, stored earlier, along with it.
        assertNull("kept while there was no device-init info", find("imm_kept"));
        assertTrue(stored("imm_sent").isEmpty());

        // refused by the server: stored for the next upload
        Field field = StubServer.class.getDeclaredField("endpoints");
        // Reads the server's private static handler map by reflection to save the event handler
        // for restoring.
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, StubServer.Endpoint> endpoints = (Map<String, StubServer.Endpoint>) field.get(null);
        StubServer.Endpoint events = endpoints.get("/ActionData/EventData");
        // The refusal comes in a 200 reply's body, and the event stays stored.
        StubServer.register("/ActionData/EventData", call -> call.reply(200, StubServer.refused("busy")));
        try {
            SharjahManager.getInstance().recordEventImmediate("imm_refused", null);
            TestServer.await("the refused event stored", () -> stored("imm_refused").size() == 1);
        } finally {
            // Puts the saved handler back so later uploads are accepted again.
            StubServer.register("/ActionData/EventData", events);
        }

        // One forced upload then sends both rows still stored.
        forceUpload();
        uploaded("imm_kept");
        uploaded("imm_refused");
    }

    @Test
    public void eventsAreStoredBySevenAndUploadedAtTheThresholdInBatches() {
        // The SDK reads this shared config object, so the limits set here take effect at once.
        SharjahAnalysisModuleConfigBuildBean config = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean();
        record("batch_flush");
        forceUpload();
        uploaded("batch_flush");
        // Starts from an empty store so the row counts below are only this test's events.
        TestServer.await("an empty store", () -> rows() == 0);
        // Upload threshold 10 stored rows, at most 4 events per request.
        config.setAnalyticsRecordMaxNum(10);
        config.setAnalyticeOnceUploadMaxNum(4);
        try {
            for (int i = 0; i < 6; i++) {
                record("batch_" + i);
            }
            assertEquals("kept in memory below seven", 0, rows());
            // The seventh event writes all seven held in memory to the store.
            record("batch_6");
            TestServer.await("seven stored", () -> rows() == 7);
            int requests = StubServer.calls("/ActionData/EventData").size();
            // Seven more are written as a second seven, making 14 stored; 14 is at least 10, so
            // all go out in requests of 4.
            for (int i = 7; i < 14; i++) {
                record("batch_" + i);
            }
            for (int i = 0; i < 14; i++) {
                uploaded("batch_" + i);
            }
            // 14 events by 4 per request make 4 + 4 + 4 + 2, four requests.
            assertEquals("14 events by 4", requests + 4, StubServer.calls("/ActionData/EventData").size());
        } finally {
            // Restores the limits of 20 and 50 that the other tests assume.
            config.setAnalyticsRecordMaxNum(20);
            config.setAnalyticeOnceUploadMaxNum(50);
        }
    }

    @Test
    public void storeIsPurgedOfOldDaysAndCheckedForSizeOncePerDay() {
        UserAudioEntry old = new UserAudioEntry();
        old.setAlbumID(901);
        // Dated one day before the week-ago cut-off, so the purge has to remove it while keeping
        // today's row.
        old.setCreateDay(DateUtil.getInstance().getWeekAgoDateInt() - 1);
        old.save();
        UserAudioEntry today = new UserAudioEntry();
        today.setAlbumID(902);
        today.setCreateDay(DateUtil.getInstance().getTodayAsInt());
        today.save();
        SharjahDBManager.getInstance().deleteUserReportEntryOutsideSevenDay();
        TestServer.await("the week-old row purged", () -> DatabaseManager.where("albumid = 901").find(UserAudioEntry.class).isEmpty());
        assertEquals(1, DatabaseManager.where("albumid = 902").find(UserAudioEntry.class).size());

        SharjahDBManager.getInstance().deleteInfo(UserBehaviorEntry.class, "");
        long now = System.currentTimeMillis();
        // 150 rows a day old plus 60 of today make 210 rows.
        storeRows("yesterday", now - DAY, 150);
        storeRows("today", now, 60);
        // A check time over a day old lets the next size check run.
        PersistCache.getDefaultInstance().putLong("DBTableRowsCountValidity", now - DAY - 1000);
        // The check trims by dropping older days first and returns false, leaving today's 60 rows.
        assertFalse(DeviceAppInfo.getInstance().cleanupDbIfNeeded());
        assertEquals("older days dropped first", 60, rows());

        storeRows("today", now + 100, 150);
        // The check ran less than a day ago, so it is skipped and all 210 rows stay.
        assertFalse(DeviceAppInfo.getInstance().cleanupDbIfNeeded());
        assertEquals("checked once a day", 210, rows());
        PersistCache.getDefaultInstance().putLong("DBTableRowsCountValidity", now - DAY - 1000);
        // With every row from today and none older to drop, the whole store is cleared and the
        // check returns true.
        assertTrue(DeviceAppInfo.getInstance().cleanupDbIfNeeded());
        assertEquals(0, rows());
    }
}
