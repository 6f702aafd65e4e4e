/*
 * Exercises three library singletons through their public calls. FileTypeManager turns a
 * DownloadConfig into a DownloadInfo and tracks pending and downloading entries by key.
 * VideoHelper prepares an ad video under a play id and starts it once a TextureView surface is
 * available, with Robolectric's shadow media player supplying the clip's length. RestTimeHelper's
 * rest-time settings fall back to defaults until one is set by hand.
 */
package com.ralbetec.jalnoren.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;

import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.MediaInterface;
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.core.FileTypeManager;
import com.ralbetec.jalnoren.download.helper.DefaultDownloadHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The download types, the ad video helper and the rest-time settings, through their public
 * calls (nothing in the app calls them yet).
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void aDefaultTypeConfigBecomesAQueuedDownload() {
        FileTypeManager files = FileTypeManager.getInstance();
        DownloadConfig config = new DownloadConfig(DefaultDownloadHelper.FILE_TYPE, "k1", "https://example.org/a.zip", "/tmp/a.zip");
        DownloadInfo first = files.createDownloadInfo(config);
        DownloadInfo second = files.createDownloadInfo(config);
        // Each createDownloadInfo call gets a new id one above the previous one, even for the same
        // config.
        assertEquals(first.getId() + 1, second.getId());
        // A default-type download is expected to be created with priority 1.
        assertEquals(1, first.getPriority());
        assertEquals("https://example.org/a.zip", first.getDownloadUrl());
        // Null here for an ftp URL and, below, for a type other than the default, so neither input
        // becomes a download.
        assertNull(files.createDownloadInfo(new DownloadConfig(DefaultDownloadHelper.FILE_TYPE, "k2", "ftp://x", "/tmp/b")));
        assertNull(files.createDownloadInfo(new DownloadConfig("Game", "k3", "https://x", "/tmp/c")));

        assertTrue(files.addPending(first));
        // The second info shares key k1, so it is refused while the first is still pending.
        assertFalse(files.addPending(second));
        assertTrue(files.isPending("k1"));
        files.addDownloading(first);
        // Moving the info to downloading takes it out of the pending set.
        assertFalse(files.isPending("k1"));
        files.removeDownloadInfo("k1");
        // Once removed the key is free again; the final removal leaves the shared singleton empty
        // for other tests.
        assertTrue(files.addPending(first));
        files.removeDownloadInfo("k1");
    }

    @Test
    public void theAdVideoReportsItsLengthAndPlaysOnceTheSurfaceIsThere() {
        String video = "/ads/clip.mp4";
        // Registers a 15500 ms duration for the local path, which onPrepared then reports as 15
        // whole seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(15500, 0));
        List<String> events = new ArrayList<>();
        TextureView texture = new TextureView(RuntimeEnvironment.getApplication());
        // Prepares the clip under play id p1; playback waits until the texture's surface exists.
        VideoHelper.getDefault().init(RuntimeEnvironment.getApplication(), "p1", true, texture, "https://example.org/clip.mp4", video,
                new MediaInterface() {
                    @Override
                    public void onPrepared(int totalSecond, int totalSecondPlusOne) {
                        events.add("prepared " + totalSecond);
                    }

                    @Override
                    public void onUpdated(int remainingSecond) {
                        events.add("playing " + remainingSecond);
                    }

                    @Override
                    public void onComplete(int totalSecond) {
                    }

                    @Override
                    public void onError(int what, int extra) {
                        events.add("error " + what);
                    }
                }, true);
        // Preparation completes on the main looper, so the looper is drained before the first
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("prepared 15"), events);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 16, 9);
        // The first update reports 16, one more than the 15 whole seconds given to onPrepared.
        assertEquals(List.of("prepared 15", "playing 16"), events);
        assertTrue(VideoHelper.getDefault().isCurrentlyPlaying("p1"));
        // the surface goes and comes back: the video plays on
        texture.getSurfaceTextureListener().onSurfaceTextureDestroyed(new SurfaceTexture(0));
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 16, 9);
        assertTrue(VideoHelper.getDefault().isCurrentlyPlaying("p1"));
        // Pausing stops the play id's video, and release frees the player so the shared helper
        // holds nothing for later tests.
        VideoHelper.getDefault().pause("p1");
        assertFalse(VideoHelper.getDefault().isCurrentlyPlaying("p1"));
        VideoHelper.getDefault().release("p1");
    }

    @Test
    public void restTimesKeepTheirDefaultsUntilSetAndRefuseBadClockTimes() {
        RestTimeHelper rest = RestTimeHelper.INSTANCE;
        // The update flag is cleared first so the defaults apply; setDefaultRestTime sets it
        // again, as checked after.
        rest.setUpdateRestConfig(false);
        assertTrue(rest.isLoadDefaultRestTime());
        // A null rest time keeps its default of 5, and 24:00 is refused as a sleep time, leaving
        // 22:00; 45 and 7:30 are taken as given.
        rest.setDefaultRestTime("45", null, "7:30", "24:00");
        assertEquals("45", rest.getDailyUseTime());
        assertEquals("5", rest.getDailyRestTime());
        assertEquals("7:30", rest.getWakeUpTime());
        assertEquals("22:00", rest.getSleepTime());
        assertTrue(rest.isUpdateRestConfig());
        rest.setDailyUseTime("60");
        // Setting a value by hand marks the times as no longer the defaults.
        assertFalse(rest.isLoadDefaultRestTime());
        assertEquals("60", rest.getDailyUseTime());
    }
}
