package com.jalnoren.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.ralbetec.jalnoren.base.BaseHelper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sounds from the assets, one MediaPlayer each: looped ones (background music) play until
 * stopped, the others (effects) free their player when they end.
 */
public class SoundUtil {
    private static final SoundUtil INSTANCE = new SoundUtil();

    private final Map<Integer, MediaPlayer> players = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger();

    public static SoundUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the asset sound (e.g. "sound/hit.ogg"); returns its id for stop.
     */
    public int play(String assetPath, boolean loop) throws IOException {
        final int id = nextId.incrementAndGet();
        final MediaPlayer player = new MediaPlayer();
        try {
            try (AssetFileDescriptor fd = BaseHelper.getContext().getAssets().openFd(assetPath)) {
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
            player.setLooping(loop);
            player.setOnCompletionListener(mp -> stop(id));
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            throw e;
        }
        players.put(id, player);
        player.start();
        return id;
    }

    public void stop(int id) {
        MediaPlayer player = players.remove(id);
        if (player != null) {
            player.release();
        }
    }

    public void stopAll() {
        for (Integer id : players.keySet()) {
            stop(id);
        }
    }

    /**
     * Stops the effects that are still playing; looped sounds go on.
     */
    public void releaseEffect() {
        for (Map.Entry<Integer, MediaPlayer> entry : players.entrySet()) {
            if (!entry.getValue().isLooping()) {
                stop(entry.getKey());
            }
        }
    }
}
