package com.ralbetec.android.config.library.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.ServerConfigCache;
import com.ralbetec.android.config.library.bean.ConfigDataProcessV2;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.server.TestServer;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The update, gray-release and comment decisions on the config fetched from the stand-in, and the
 * bounds of the percent draws.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigDecisionTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    // updateConfig targets a newer version, so the update dialog shows and the gray dialog
    // yields to it; once the update is not to be reminded, the gray release (100 %) shows. The
    // comment dialog shows at its listed places until its times are used up.
    @Test
    public void decisionsFromFetchedConfig() {
        TestServer.await("the config", () -> BBConfig.getInstance().getUpdateConfig() != null);
        PersistCache store = PersistCache.getInstance("appGlobalConfig");
        UpdateDialogHelper update = new UpdateDialogHelper();
        GrayReleaseDialogHelper gray = new GrayReleaseDialogHelper(update);
        assertTrue(update.shouldShowUpdateDialog());
        assertFalse(gray.shouldShowGrayDialog());
        store.putBoolean("SoftUpdateIsRemind", false);
        assertFalse(update.shouldShowUpdateDialog());
        assertTrue(gray.shouldShowGrayDialog());

        CommentDialogHelper comment = new CommentDialogHelper();
        assertTrue(comment.shouldShowCommentDialog("3"));
        assertFalse(comment.shouldShowCommentDialog("2"));
        comment.increaseRemindTimes();
        comment.increaseRemindTimes();
        assertFalse(comment.shouldShowCommentDialog("3"));
    }

    // Percent rollout bounds: 0 % never shows, 100 % always does, in the gray-release draw and in
    // the stored draws of percent entries (many draws, so an off-by-one shows up).
    @Test
    public void percentBounds() {
        for (int i = 0; i < 1000; i++) {
            assertFalse(GrayReleaseDialogHelper.isShowByPercent(0));
            assertTrue(GrayReleaseDialogHelper.isShowByPercent(100));
        }
        StringBuilder never = new StringBuilder();
        for (int id = 1000; id < 1600; id++) {
            never.append(never.length() == 0 ? "" : ",").append("{\"configID\":").append(id)
                    .append(",\"configVerID\":1,\"isPercent\":1,\"percentValue\":0,\"data\":\"{}\"}");
        }
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config = GsonUtils.fromJson(
                "{\"never\":[" + never + "],\"always\":[{\"configID\":999,\"configVerID\":1,\"isPercent\":1,"
                        + "\"percentValue\":100,\"data\":\"{}\"}]}",
                new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {}.getType());
        new ServerConfigCache() {
            {
                processConfigs(null, config, ConfigDataProcessV2.class);
            }
        };
        assertEquals(600, DatabaseManager.where("isshow = ?", "0").find(ConfigDataProcessV2.class).size());
        assertEquals(999, DatabaseManager.where("isshow = ?", "1").find(ConfigDataProcessV2.class).get(0).getConfigID());
    }
}
