package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;

/**
 * What a player tells its view: network changes, failures, playing/loading/state changes and the
 * first rendered frame.
 */
public interface IVideoPlayCallback {
    void onConnectStateChanged();

    void onPlayFailed(int code, VideoException exception);

    void onIsPlayingChanged(boolean isPlaying);

    void onLoadingChanged(boolean isLoading);

    void onPlayStateChanged(boolean playWhenReady, int playbackState);

    default void onRenderedFirstFrame() {
    }
}
