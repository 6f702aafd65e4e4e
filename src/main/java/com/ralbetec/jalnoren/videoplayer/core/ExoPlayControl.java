/*
 * Wraps an ExoPlayer instance behind IPlayControl and ties it to the host's lifecycle. The player
 * is created by initPlayer, onStart or onResume, and released by onPause on older Android versions
 * or by releasePlayer. Release saves the play-when-ready flag and the position, and the next
 * creation restores them for the last prepared URI. Media is read through a cache-backed data
 * source whose cache, database and directory are static, so every instance shares them. One
 * Player.Listener forwards loading, playing, first-frame, state and error events to the callback.
 * A connectivity receiver is registered from onStart until onStop or release.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.ralbetec.jalnoren.videoplayer.core.common.L;
import com.ralbetec.jalnoren.videoplayer.core.common.NetReceiver;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

import java.io.File;
import java.util.List;

public class ExoPlayControl implements IPlayControl {

    private static final String cacheDirName = "downloads";
    /**
     * Resolved once per process by getCacheDir and then shared by every instance.
     */
    private static File cacheDir;
    private static DatabaseProvider databaseProvider;
    /**
     * One SimpleCache over the "downloads" folder, created lazily and reused by all instances.
     */
    private static Cache downloadCache;
    protected final Context context;
    protected IVideoPlayCallback callback;
    /**
     * 当前播放状态
     */
    private int playbackState;
    /**
     * 是否自动播放
     */
    private boolean resumePlayWhenReady;
    /**
     * Content position saved by releasePlayer, never negative. createPlayer seeks back to it after
     * re-preparing.
     */
    private long resumePosition;
    /**
     * ExoPlayer
     */
    private ExoPlayer player;
    /**
     * ExoPlayer 视图控件容器
     */
    private PlayerView playerView;
    /**
     * Built in createPlayer before any prepare. playPrepare needs it, and a prepare only runs
     * while a player exists.
     */
    private DataSource.Factory dataSourceFactory;
    /**
     * Set by each successful playPrepare and cleared when playback ends while playWhenReady is
     * true. When non-null, the next createPlayer re-prepares it.
     */
    private Uri mediaUri;
    /**
     * Written only by onPause on versions above M, and read by onResume to restart playback.
     */
    private boolean playWhenReadyBeforePause = false;
    /**
     * Read only when a player is built, so setRendererMode affects only players created
     * afterwards.
     */
    private int rendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
    private NetReceiver netReceiver;
    private Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
            Player.Listener.super.onAudioAttributesChanged(audioAttributes);
        }

        @Override
        public void onAudioSessionIdChanged(int audioSessionId) {
            Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands availableCommands) {
            Player.Listener.super.onAvailableCommandsChanged(availableCommands);
        }

        @Override
        public void onCues(CueGroup cueGroup) {
            Player.Listener.super.onCues(cueGroup);
        }

        @Override
        public void onCues(List<Cue> cues) {
            Player.Listener.super.onCues(cues);
        }

        @Override
        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
            Player.Listener.super.onDeviceInfoChanged(deviceInfo);
        }

        @Override
        public void onDeviceVolumeChanged(int volume, boolean muted) {
            Player.Listener.super.onDeviceVolumeChanged(volume, muted);
        }

        @Override
        public void onEvents(Player player, Player.Events events) {
            Player.Listener.super.onEvents(player, events);
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            L.i("onLoadingChanged:" + isLoading);
            if (null != callback) {
                // Forwards the loading flag unchanged when a callback is set.
                callback.onLoadingChanged(isLoading);
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            L.i("onIsPlayingChanged " + isPlaying);
            if (null != callback) {
                callback.onIsPlayingChanged(isPlaying);
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.Listener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
            Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            Player.Listener.super.onMediaItemTransition(mediaItem, reason);
        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
        }

        @Override
        public void onMetadata(Metadata metadata) {
            Player.Listener.super.onMetadata(metadata);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            L.i("onPlaybackParametersChanged playbackParameters:" + playbackParameters.toString());
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            L.i("onPlaybackStateChanged playbackState:" + playWhenReadyBeforePause);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            L.i("onPlaybackSuppressionReasonChanged playbackSuppressionReason:" + playbackSuppressionReason);
        }

        @Override
        public void onPlayerError(@Nullable PlaybackException error) {
            // Both paths report the same code 2009 with a first argument of 0. Only the message
            // differs, with the player's message appended when an error is present.
            if (null == error) {
                L.i("onPlayerError PlaybackException: PlaybackException 为空");
                if (null != callback) {
                    VideoException exception = new VideoException("播放资源出现问题：视频未知播放错误-");
                    exception.setErrorCode(2009);
                    callback.onPlayFailed(0, exception);
                }
                return;
            }
            L.i("onPlayerError PlaybackException:" + error.toString());
            if (null != callback) {
                VideoException exception = new VideoException("播放资源出现问题：视频未知播放错误-" + error.getMessage());
                exception.setErrorCode(2009);
                callback.onPlayFailed(0, exception);
            }
        }

        @Override
        public void onPlayerErrorChanged(@Nullable PlaybackException error) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            L.i("onPlayStateChanged playWhenReady:" + playWhenReady + " " + "playbackState:" + playbackState);
            // Reaching the end while set to play forgets the URI, so a later createPlayer does not
            // re-prepare finished media.
            if (playWhenReady && playbackState == Player.STATE_ENDED) {
                mediaUri = null;
            }
            // Only a change of playback state is forwarded. Example: READY with playWhenReady
            // true, then READY with false, sends no second callback, because the state stays the
            // same.
            if (ExoPlayControl.this.playbackState != playbackState) {
                ExoPlayControl.this.playbackState = playbackState;
                if (callback != null) {
                    callback.onPlayStateChanged(playWhenReady, ExoPlayControl.this.playbackState);
                }
            }
        }

        @Override
        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
            Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            L.i("onPositionDiscontinuity reason:" + reason);
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
        }

        @Override
        public void onRenderedFirstFrame() {
            L.i("onRenderedFirstFrame");
            // Tells the callback the first frame has been drawn.
            if (null != callback) {
                callback.onRenderedFirstFrame();
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            L.i("onRepeatModeChanged repeatMode:" + repeatMode);
        }

        @Override
        public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
            Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
        }

        @Override
        public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
            Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
        }

        public void onSeekProcessed() {
            L.i("onSeekProcessed");
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            L.i("onShuffleModeEnabledChanged shuffleModeEnabled:" + shuffleModeEnabled);
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
            Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            L.i("onSurfaceSizeChanged width = " + width + " height = " + height);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            L.i("onTimelineChanged reason:" + reason);
        }

        @Override
        public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
            Player.Listener.super.onTrackSelectionParametersChanged(parameters);
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            L.i("onTracksChanged:");
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            if (null != videoSize) {
                L.i("onVideoSizeChanged width = " + videoSize.width + " height = " + videoSize.height + " unappliedRotationDegrees = " + videoSize.unappliedRotationDegrees + " pixelWidthHeightRatio = " + videoSize.pixelWidthHeightRatio);
            }
        }

        @Override
        public void onVolumeChanged(float volume) {
            Player.Listener.super.onVolumeChanged(volume);
        }
    };

    public ExoPlayControl(Context context, IVideoPlayCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Synchronized so concurrent first calls on this instance do not build two caches. The result
     * is kept in the static field for all later calls.
     */
    private synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getCacheDir(), cacheDirName);
            downloadCache =
                    new SimpleCache(
                            downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    private DataSource.Factory createDataSourceFactory() {
        // DefaultDataSource reads local, asset and content URIs itself, and sends network URIs
        // through the HTTP factory.
        DataSource.Factory upstreamFactory =
                new DefaultDataSource.Factory(context, createHttpDataSourceFactory());
        return createCacheDataSourceFactory(upstreamFactory, getDownloadCache());
    }

    /**
     * Returns the external files directory, falling back to the internal files directory
     * when external storage is unavailable.
     */
    private File getCacheDir() {
        if (cacheDir == null) {
            cacheDir = context.getExternalFilesDir(null);
            if (cacheDir == null) {
                cacheDir = context.getFilesDir();
            }
        }
        return cacheDir;
    }

    private void createPlayer() {
        if (null == player) {
            player = new ExoPlayer.Builder(context)
                    .setRenderersFactory(new DefaultRenderersFactory(context)
                            .setExtensionRendererMode(rendererMode)
                            .setEnableDecoderFallback(true)
                    )
                    .build();
            // This is the default for a fresh player. It is overridden below when earlier media
            // is restored.
            player.setPlayWhenReady(true);
            // playerView must already be set by initPlayer, or this line fails.
            playerView.setPlayer(player);
            player.addListener(playerListener);
            // The factory is created before the restore branch, because playPrepare builds its
            // media source from it.
            dataSourceFactory = createDataSourceFactory();
            if (mediaUri != null) {
                // The saved flag replaces the default true, then the last URI is prepared and the
                // saved position sought. Preparing first means the seek applies to the restored
                // media.
                player.setPlayWhenReady(resumePlayWhenReady);
                playPrepare(mediaUri);
                player.seekTo(resumePosition);
            }
        }
    }

    private void unregisterNetReceiver() {
        if (null != netReceiver) {
            // Unregistered from the application context, the same one it was registered with.
            // Clearing the field makes repeated calls no-ops.
            context.getApplicationContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    private HttpDataSource.Factory createHttpDataSourceFactory() {
        return new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, "ExoPlayerDemo"));
    }

    private void registerNetReceiver() {
        if (null == netReceiver) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The anonymous receiver runs NetReceiver's own handling first, then tells the
            // callback the connection changed.
            netReceiver = new NetReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    if (null != callback) {
                        callback.onConnectStateChanged();
                    }
                }
            };
            // From API 33 the overload taking export flags is used, marking the receiver as not
            // exported. Older versions use the plain overload.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                context.getApplicationContext().registerReceiver(netReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(netReceiver, filter);
            }
        }
    }

    private static CacheDataSource.Factory createCacheDataSourceFactory(
            DataSource.Factory upstreamFactory, Cache cache) {
        // Reads are served from the cache and fall back to upstream. A null write sink means
        // playback never writes into the cache. FLAG_IGNORE_CACHE_ON_ERROR makes a failing cache
        // read switch to upstream for the rest of the request.
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                .setEventListener(null);
    }

    private DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            // Created on first use with the first caller's context, then kept statically for every
            // later cache.
            databaseProvider = new ExoDatabaseProvider(context);
        }
        return databaseProvider;
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 while no player exists, as getDuration and getVolume also do.
        if (isInitialized()) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (isInitialized()) {
            return player.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public int getPlaybackState() {
        // Reads the live player state, whereas isIdle uses the last state received from the
        // listener.
        return player.getPlaybackState();
    }

    @Override
    public float getVolume() {
        if (isInitialized()) {
            return player.getVolume();
        } else {
            return 0;
        }
    }

    @Override
    public void initPlayer(PlayerView playerView) {
        this.playerView = playerView;
        // The built-in controls are hidden and the video is fitted inside the view before the
        // player is attached.
        playerView.setUseController(false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerView.requestFocus();
        createPlayer();
    }

    @Override
    public boolean isBuffer() {
        return isInitialized() && player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    @Override
    public boolean isIdle() {
        return isInitialized() && playbackState == Player.STATE_IDLE;
    }

    @Override
    public boolean isInitialized() {
        return null != player;
    }

    @Override
    public boolean isPause() {
        // Paused means ready with playWhenReady off. A paused player that is still buffering does
        // not count.
        return isInitialized()
                && !player.getPlayWhenReady()
                && player.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public boolean isPlaying() {
        return isInitialized() && player.isPlaying();
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        // The callback is dropped after release, so the listener can no longer reach it.
        callback = null;
    }

    @Override
    public void onPause() {
        if (null != playerView) {
            // On M and below the view is paused and the player fully released, saving its state
            // for the next createPlayer. Above M, playback is only stopped and the earlier
            // play-when-ready flag is remembered for onResume.
            if (Util.SDK_INT <= android.os.Build.VERSION_CODES.M) {
                playerView.onPause();
                releasePlayer();
            } else {
                playWhenReadyBeforePause = player.getPlayWhenReady();
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void onResume() {
        // The player is rebuilt on M and below, where onPause released it, or whenever no player
        // exists.
        if (Util.SDK_INT <= android.os.Build.VERSION_CODES.M || null == player) {
            createPlayer();
            if (null != playerView) {
                playerView.onResume();
            }
        }
        if (null != playerView && playWhenReadyBeforePause) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onStart() {
        // Above M the player is created when the host starts. The receiver is registered on every
        // version.
        if (Util.SDK_INT > android.os.Build.VERSION_CODES.M) {
            createPlayer();
            if (null != playerView) {
                playerView.onResume();
            }
        }
        registerNetReceiver();
    }

    @Override
    public void onStop() {
        // The player is not released here. Only the view is paused above M and the connectivity
        // receiver removed.
        if (null != playerView && Util.SDK_INT > android.os.Build.VERSION_CODES.M) {
            playerView.onPause();
        }
        unregisterNetReceiver();
    }

    @Override
    public void playPause() {
        if (isInitialized()) {
            player.setPlayWhenReady(false);
        }
    }


    @Override
    public void playPrepare(String url) {
        playPrepare(Uri.parse(url));
    }

    @Override
    public void playStart() {
        if (isInitialized()) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void playStop() {
        if (isInitialized()) {
            // Stopping and then moving to the default position means a later prepare and start
            // begins from the default position, not the old one.
            player.stop();
            player.seekToDefaultPosition();
        }
    }

    @Override
    public void releasePlayer() {
        // Releasing also unregisters the connectivity receiver.
        unregisterNetReceiver();
        if (null != player) {
            resumePlayWhenReady = player.getPlayWhenReady();
            // Clamped to zero or more so the restore seek never gets a negative position.
            resumePosition = Math.max(0, player.getContentPosition());
            player.release();
            player = null;
        }
    }

    @Override
    public void seekTo(long positionMs) {
        if (isInitialized()) {
            player.seekTo(positionMs);
        }
    }

    @Override
    public void setRendererMode(@DefaultRenderersFactory.ExtensionRendererMode int mode) {
        rendererMode = mode;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (isInitialized()) {
            player.setRepeatMode(repeatMode);
        }
    }

    @Override
    public void setResizeModeZoom(boolean open) {
        if (open) {
            // Zoom fills the view and crops. Otherwise the video is fitted inside the view. Needs
            // playerView from initPlayer.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (isInitialized()) {
            player.setVolume(volume);
        }
    }

    @Override
    public void playPrepare(Uri uri) {
        // With no player, the URI is not prepared and not remembered, so createPlayer will not
        // prepare it later either.
        if (isInitialized()) {
            mediaUri = uri;
            MediaItem mediaItem = MediaItem.fromUri(uri);
            // A progressive media source, for single-file media, read through the cache-backed
            // factory.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            player.prepare(mediaSource);
        }
    }
}
