/*
 * Declares the controls of one video player. These cover binding to a PlayerView; preparing a
 * source from a URL string or a Uri; starting, pausing, seeking and stopping; reading position,
 * duration, volume and state; and passing on the host's lifecycle calls. The PlayerView parameter
 * ties implementations to the ExoPlayer UI library.
 */
package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import android.net.Uri;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Controls one video player: preparing a source, play/pause/seek, state and the host's lifecycle.
 */
public interface IPlayControl {
    long getCurrentPosition();

    long getDuration();

    int getPlaybackState();

    float getVolume();

    void initPlayer(PlayerView playerView);

    boolean isBuffer();

    boolean isIdle();

    boolean isInitialized();

    boolean isPause();

    boolean isPlaying();

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void playPause();

    void playPrepare(String url);

    void playPrepare(Uri uri);

    void playStart();

    void playStop();

    void releasePlayer();

    void seekTo(long positionMs);

    void setRendererMode(int mode);

    void setRepeatMode(int repeatMode);

    void setResizeModeZoom(boolean open);

    void setVolume(float volume);
}
