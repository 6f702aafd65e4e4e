/*
 * Plays one video per placement id and tracks each with a session in a shared map; every session
 * owns a MediaPlayer drawn on a TextureView and handles audio focus. The public methods look up
 * the session under a lock and pass the call on; init replaces any earlier session for the same id
 * and releases it. Playback starts only after both the async prepare and the surface binding have
 * happened. Each of those two events calls onSessionPlaybackReady, which skips the start if the id
 * was paused or its session was replaced. The set of paused ids holds the caller's intended state,
 * so a late readiness event cannot override a pause. The expected order is init, then start or
 * pause, and finally release.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.ralbetec.jalnoren.ad.core.MediaInterface;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VideoHelper {

    private static final String TAG = "Video";
    /**
     * Errors are counted per player setup: errors one to three reach the MediaInterface, and the
     * fourth makes errorCount 4, which is greater than 3, so the session releases itself.
     */
    private static final int MAX_ERROR_COUNT = 3; // 最大错误次数，超过此值放弃播放
    /**
     * Sent as both what and extra to onError when the surface is destroyed by a call that looks
     * system-triggered.
     */
    public  static final int SYSTEM_ERROR_UNKNOWN = 9999;

    /**
     * Creates sessions for init; the package-private constructor accepts one, and null falls back
     * to PlayerSession.
     */
    interface SessionFactory {
        SessionController create(Context context, String placeId, String scene, boolean isAutoClose,
                                 TextureView textureView, String sourceVideoUrl, String videoPath,
                                 MediaInterface mediaInterface, boolean isMute);
    }

    /**
     * Per-placement operations that VideoHelper forwards its public calls to.
     */
    interface SessionController {
        void init();
        void start(String source);
        void reStart(int position);
        void pause();
        void releaseInternal();
        void syncMuted(boolean mute);
        void toggleMute();
        int getCurrentPositionSeconds();
        int getCurrentPositionMs();
        void updateCurrentPosition(int position);
        boolean isPlaying();
        boolean isMute();
        boolean isVideoPlayComplete();
        String getScene();
        boolean matchScene(String scene);
    }

    /**
     * Holder idiom: INSTANCE is built on the first getDefault call, and Java class initialization
     * makes that thread-safe.
     */
    private static class SingletonHolder {
        private static final VideoHelper INSTANCE = new VideoHelper();

        static VideoHelper getInstance() {
            return INSTANCE;
        }
    }

    public static VideoHelper getDefault() {
        return SingletonHolder.getInstance();
    }

    /**
     * Both collections are read and written only inside playbackLock; session methods are called
     * after the lock is released.
     */
    private final Map<String, SessionController> sessionMap = new HashMap<>();
    /**
     * Ids whose last request was pause. start removes an id; init and release clear it.
     */
    private final Set<String> pausedPlacementIds = new HashSet<>();
    private final Object playbackLock = new Object();
    private final SessionFactory sessionFactory;

    /**
     * Creates its own maps and is separate from the shared getDefault instance.
     */
    public VideoHelper() {
        this(null);
    }

    VideoHelper(SessionFactory sessionFactory) {
        if (sessionFactory == null) {
            sessionFactory = this::createPlayerSession;
        }
        this.sessionFactory = sessionFactory;
    }

    /**
     * 初始化（scene 为空，关闭时不检测场景）
     */
    public void init(Context context, String placeId, boolean isAutoClose, TextureView textureView, String sourceVideoUrl, String videoPath, MediaInterface mediaInterface, boolean mute) {
        init(context, placeId, isAutoClose, textureView, sourceVideoUrl, videoPath, mediaInterface, mute, "");
    }

    /**
     * 初始化，带场景标识
     *
     * @param scene 场景标识，关闭时如果不为空，要场景匹配
     */
    public void init(Context context, String placeId, boolean isAutoClose, TextureView textureView, String sourceVideoUrl, String videoPath, MediaInterface mediaInterface, boolean mute, String scene) {
        // An empty or null id creates no session.
        if (isEmpty(placeId)) {
            return;
        }
        LogUtil.iP(placeId, TAG, () -> "VideoHelper_init");
        SessionController oldSession;
        SessionController newSession;
        // The old session is swapped for the new one under the lock, so a concurrent getSession
        // sees one or the other, never neither. Player work happens outside the lock.
        synchronized (playbackLock) {
            oldSession = sessionMap.remove(placeId);
            // A new session starts with no pause flag, so it plays as soon as it is ready, even if
            // the previous session was paused.
            clearPlacementPauseState(placeId);
            newSession = sessionFactory.create(context, placeId, scene, isAutoClose, textureView, sourceVideoUrl, videoPath, mediaInterface, mute);
            sessionMap.put(placeId, newSession);
        }
        // The new session is already in the map, so late callbacks from the old player fail the
        // stale check in onSessionPlaybackReady.
        if (oldSession != null) {
            oldSession.releaseInternal();
        }
        // Preparing is async, so a surface that is already available binds here, but the start it
        // triggers returns because isPrepared is still false. The onPrepared callback then starts
        // playback.
        newSession.init();
    }

    public void start(String placeId) {
        if (isEmpty(placeId)) {
            return;
        }
        // The flag is cleared before forwarding, so a session that is not ready yet will start by
        // itself once prepared and bound.
        markPlacementPlaying(placeId);
        SessionController session = getSession(placeId);
        if (session != null) {
            session.start("start");
        }
    }

    public void reStart(String placeId) {
        reStart(placeId, 0);
    }

    /**
     * Prepares the player again at the given position without playing it; a later start seeks
     * there. Pause state is left unchanged.
     */
    public void reStart(String placeId, int currentPosition) {
        SessionController session = getSession(placeId);
        if (session != null) {
            session.reStart(currentPosition);
        }
    }

    public void pause(String placeId) {
        if (isEmpty(placeId)) {
            return;
        }
        // The id is marked first, so a readiness callback that races this call does not start
        // playback.
        markPlacementPaused(placeId);
        SessionController session = getSession(placeId);
        if (session != null) {
            session.pause();
        }
    }

    /**
     * Nothing happens when the session has a non-empty scene that differs from the argument. For
     * example, with session scene "splash", release(id, "feed") and release(id, "") both return
     * early and keep the session.
     */
    public void release(String placeId, String scene) {
        if (isEmpty(placeId)) {
            return;
        }
        SessionController session = getSession(placeId);
        if (session == null) {
            // No session exists, but a leftover pause flag is still cleared.
            clearPlacementPauseState(placeId);
            return;
        }

        if (!session.matchScene(scene)) {
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_release Scene:" + scene + ",mScene in use:" + session.getScene());
            return;
        }

        // A playing session is paused first, which also saves its position, before it is torn
        // down.
        if (session.isPlaying()) {
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_release mediaPlayer.isPlaying");
            session.pause();
        }

        clearPlacementPauseState(placeId);
        // The entry is removed only if the map still holds this session, so a session installed
        // meanwhile by init stays.
        removeSession(placeId, session);
        session.releaseInternal();
    }

    /**
     * Passes the session's own scene, so the scene check always passes. With no session the scene
     * is "" and only the pause flag is cleared.
     */
    public void release(String placeId) {
        SessionController session = getSession(placeId);
        String scene = session != null ? session.getScene() : "";
        release(placeId, scene);
    }

    public void updateCurrentPosition(String placeId, int currentPosition) {
        SessionController session = getSession(placeId);
        if (session != null) {
            session.updateCurrentPosition(currentPosition);
        }
    }

    /**
     * Returns milliseconds, or 0 when the id has no session.
     */
    public int getCurrentPosition(String placeId) {
        SessionController session = getSession(placeId);
        if (session != null) {
            return session.getCurrentPositionMs();
        }
        return 0;
    }

    /**
     * Unmuting can fail to take effect if audio focus is refused; see PlayerSession.syncMuted.
     */
    public void syncMuted(String placeId, boolean mute) {
        SessionController session = getSession(placeId);
        if (session != null) {
            session.syncMuted(mute);
        }
    }

    public boolean isVideoPlayComplete(String placeId) {
        SessionController session = getSession(placeId);
        return session != null && session.isVideoPlayComplete();
    }

    public boolean isCurrentlyPlaying(String placeId) {
        SessionController session = getSession(placeId);
        return session != null && session.isPlaying();
    }

    public void toggleMute(String placeId) {
        SessionController session = getSession(placeId);
        if (session != null) {
            session.toggleMute();
        }
    }

    public boolean isMute(String placeId) {
        SessionController session = getSession(placeId);
        return session != null && session.isMute();
    }

    /**
     * Owns one MediaPlayer, the Surface built from the TextureView, and an audio focus request.
     * Playback may begin only when isAvailable (surface bound) and isPrepared are both true and
     * the player is not already playing. Once released is set it is never cleared, and from then
     * on every callback and start returns early.
     */
    private final class PlayerSession implements TextureView.SurfaceTextureListener, SessionController {
        private final Context appContext;
        private final String placeId;
        private final String scene;
        private final boolean isAutoClose;
        private final TextureView textureView;
        private final String sourceVideoUrl;
        private final String videoPath;
        private final MediaInterface mediaInterface;
        private final AudioManager audioManager;
        private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
        private MediaPlayer mediaPlayer;
        private Surface surface;
        private AudioFocusRequest audioFocusRequest;
        /**
         * True while a valid surface is bound to the player. Surface destruction, completion, and
         * release clear it.
         */
        private volatile boolean isAvailable;
        private boolean isMute;
        private boolean printUpdated;
        /**
         * Position in milliseconds for the next start to seek to. pause, surface destruction,
         * reStart and updateCurrentPosition set it; surface binding and release reset it to 0.
         */
        private volatile int position;
        private boolean videoPlayComplete;
        private int errorCount;
        private boolean released;
        /**
         * The local videoPath when it is non-empty, otherwise sourceVideoUrl. reStart reuses it.
         */
        private String resolvedVideoUrl;
        private volatile boolean isPrepared;
        private boolean hasAudioFocus;

        PlayerSession(Context context, String placeId, String scene, boolean isAutoClose,
                      TextureView textureView, String sourceVideoUrl, String videoPath,
                      MediaInterface mediaInterface, boolean mute) {
            // Uses the application context when there is one. If context is null, audioManager
            // stays null, and focus requests then count as granted.
            Context safeContext = context != null && context.getApplicationContext() != null
                    ? context.getApplicationContext()
                    : context;
            this.appContext = safeContext;
            this.placeId = placeId;
            this.scene = scene;
            this.isAutoClose = isAutoClose;
            this.textureView = textureView;
            this.sourceVideoUrl = sourceVideoUrl;
            this.videoPath = videoPath;
            this.mediaInterface = mediaInterface;
            this.isMute = mute;
            this.audioManager = safeContext != null
                    ? (AudioManager) safeContext.getSystemService(Context.AUDIO_SERVICE)
                    : null;
            // The same listener object is used for requesting and abandoning focus, because the
            // pre-O abandon call matches on it.
            this.audioFocusChangeListener = this::handleAudioFocusChange;
            this.printUpdated = false;
            this.position = 0;
            this.videoPlayComplete = false;
            this.errorCount = 0;
            this.released = false;
            this.resolvedVideoUrl = sourceVideoUrl;
            this.isPrepared = false;
            this.hasAudioFocus = false;
        }

        /**
         * Gaining focus only re-applies the volume. Any loss only clears hasAudioFocus and does
         * not pause, so the next start or unmute asks for focus again.
         */
        private void handleAudioFocusChange(int focusChange) {
            if (released) {
                return;
            }
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_onAudioFocusChange:" + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    hasAudioFocus = true;
                    applyMuteState();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    hasAudioFocus = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void init() {
            // The player is created and async preparing starts before the surface is looked at. If
            // the texture is not available yet, onSurfaceTextureAvailable binds it later.
            initMediaPlayer();
            if (textureView != null) {
                textureView.setSurfaceTextureListener(this);
                if (textureView.isAvailable() && textureView.getSurfaceTexture() != null) {
                    setSurface(textureView.getSurfaceTexture());
                }
            }
        }

        @Override
        public void start(String source) {
            tryStartPlayback(source);
        }

        private void tryStartPlayback(String source) {
            if (released) {
                LogUtil.iP(placeId, TAG, () -> "VideoHelper_" + source + " skipped, session released");
                return;
            }
            try {
                // Focus is needed only when sound is on; if it is refused, playback does not
                // begin.
                if (!isMute && !requestAudioFocusIfNeeded()) {
                    LogUtil.iP(placeId, TAG, () -> "VideoHelper_" + source + " requestAudioFocus denied");
                    return;
                }
                // Any of these conditions makes the call a no-op, so the two readiness events can
                // both call it safely.
                if (mediaPlayer == null || mediaPlayer.isPlaying() || !isAvailable || !isPrepared) {
                    LogUtil.iP(placeId, TAG, () -> "VideoHelper_" + source + " has not excute, isAvailable=" + isAvailable
                            + ", isPrepared=" + isPrepared);
                    return;
                }
                LogUtil.iP(placeId, TAG, () -> "VideoHelper_" + source + ": " + mediaPlayer.getDuration() / 1000 + "_"
                        + mediaPlayer.getCurrentPosition() / 1000);
                // 恢复到记录的播放位置
                if (position > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        mediaPlayer.seekTo(position);
                    }
                }
                applyMuteState();
                videoPlayComplete = false;
                mediaPlayer.start();
                // Seconds left, rounded up by one. For example, duration 15000 and position 3200
                // give 11800 / 1000 + 1 = 12.
                int remainingSecond = (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000 + 1;
                if (mediaInterface != null) {
                    mediaInterface.onUpdated(remainingSecond);
                }
            } catch (Exception ex) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_" + source + ":", ex);
                ex.printStackTrace();
            }
        }

        /**
         * Builds a new player each time, from init and from restart recovery, and resets
         * errorCount, completion and prepared state. Any failure is logged, and the player stays
         * unprepared.
         */
        private void initMediaPlayer() {
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_play: " + sourceVideoUrl);
            resolvedVideoUrl = isEmptyText(videoPath) ? sourceVideoUrl : videoPath;
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_play_local: " + resolvedVideoUrl);
            mediaPlayer = new MediaPlayer();
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build();
            mediaPlayer.setAudioAttributes(audioAttributes);
            try {
                errorCount = 0;
                videoPlayComplete = false;
                isPrepared = false;

                mediaPlayer.setDataSource(resolvedVideoUrl);

                //设置音量
                if (isMute) {
                    // new Handler() needs a Looper on the calling thread, or it throws into the
                    // catch below and skips prepareAsync. The mute is applied 100 ms later.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> setMediaPlayerVolume(0, 0), 100);
                } else {
                    setMediaPlayerVolume(1.0f, 1.0f);
                }

                // Ignores a callback from a replaced or released player. For example, duration
                // 15500 reports 15 and 16 to onPrepared.
                mediaPlayer.setOnPreparedListener(mp -> {
                    if (released || mediaPlayer != mp) {
                        LogUtil.iP(placeId, TAG, () -> "VideoHelper_onPrepared ignored for released session");
                        return;
                    }
                    isPrepared = true;
                    int totalSecond = mediaPlayer.getDuration() / 1000;
                    LogUtil.iP(placeId, TAG, () -> "VideoHelper_onPrepared: " + (totalSecond + 1));
                    if (mediaInterface != null) {
                        mediaInterface.onPrepared(totalSecond, totalSecond + 1);
                    }
                    applyMuteState();
                    onSessionPlaybackReady(placeId, this, "onPrepared");
                });

                // Returning true marks the error as handled. Returning false lets MediaPlayer go
                // on to call the completion listener, as the Android docs describe.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    if (released || mediaPlayer != mp) {
                        LogUtil.iP(placeId, TAG, () -> "VideoHelper_onError ignored for stale session, what=" + what + ", extra=" + extra);
                        return true;
                    }
                    errorCount++;
                    String errorInfo = describePlayerError(VideoHelper.this, what, extra);
                    LogUtil.eP(placeId, TAG, () -> "VideoHelper_onError #" + errorCount + ": " + errorInfo + ", placeId=" + placeId);
                    abandonAudioFocusIfNeeded();
                    if (errorCount > MAX_ERROR_COUNT) {
                        LogUtil.eP(placeId, TAG, () -> "Error count exceeded(" + errorCount + "), releasing player and handled internally");
                        releaseInternal();
                        return true;
                    }
                    // Playback cannot start again until reStart or recovery prepares the player
                    // anew.
                    isPrepared = false;
                    if (mediaInterface != null) {
                        mediaInterface.onError(what, extra);
                    }
                    return false;
                });

                // With looping on (isAutoClose false), the player normally does not complete, so
                // this callback only fires for auto-close videos.
                mediaPlayer.setOnCompletionListener(mp -> {
                    if (released || mediaPlayer != mp) {
                        LogUtil.iP(placeId, TAG, () -> "VideoHelper_onCompletion ignored for stale session");
                        return;
                    }
                    videoPlayComplete = true;
                    if (mediaPlayer != null) {
                        int totalSecond = mediaPlayer.getDuration() / 1000;
                        LogUtil.iP(placeId, TAG, () -> "VideoHelper_onCompletion: " + totalSecond);
                        if (mediaInterface != null) {
                            mediaInterface.onComplete(totalSecond);
                        }
                        // 播放完成后重置状态
                        isAvailable = false;
                        abandonAudioFocusIfNeeded();
                    }
                });

                // setLooping is applied after async preparing has started.
                mediaPlayer.prepareAsync();
                mediaPlayer.setLooping(!isAutoClose);
            } catch (Exception ex) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_initMediaPlayer:", ex);
                ex.printStackTrace();
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_onSurfaceTextureAvailable");
            setSurface(surfaceTexture);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        /**
         * Returning true lets the TextureView release the SurfaceTexture itself. The Surface
         * wrapper is kept and released by setSurface on the next binding, because isAvailable is
         * now false.
         */
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // The surface flag is cleared, so tryStartPlayback will not start this player until it
            // is set again.
            try {
                isAvailable = false;
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.pause();
                    } catch (Exception e) {
                    }
                    // Saved so the next start resumes here.
                    position = mediaPlayer.getCurrentPosition();
                }

                // A system error is reported only when the video had not finished and the stack
                // shows neither this SDK's other classes nor a framework detach or destroy call.
                if (!videoPlayComplete && textureView != null && isSystemTriggered()) {
                    LogUtil.iP(placeId, TAG, () -> "VideoHelper_onDestroyed, System callback ");
                    if (mediaInterface != null) {
                        mediaInterface.onError(
                                SYSTEM_ERROR_UNKNOWN,
                                SYSTEM_ERROR_UNKNOWN
                        );
                    }
                }

            } catch (Exception e) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_onSurfaceTextureDestroyed:", e);
                e.printStackTrace();
            }
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_onDestroyed: " + position);
            return true;
        }

        /**
         * This returns true only when no frame outside VideoHelper on the current stack has a class
         * starting with com.ralbetec.jalnoren and no frame is a framework detach or destroy call as
         * matched below.
         */
        private boolean isSystemTriggered() {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            boolean isBBShouldClose = false;
            boolean isFrameworkClose = false;

            for (StackTraceElement element : stackTraceElements) {
                if (element == null) continue;

                String className = element.getClassName();
                String methodName = element.getMethodName();

                if (isEmptyText(className) || isEmptyText(methodName)) {
                    continue;
                }

                // The prefix test also excludes VideoHelper's nested classes, since their names
                // begin with VideoHelper's name.
                if (className.startsWith("com.ralbetec.jalnoren")
                        && !className.startsWith(VideoHelper.class.getName())) {
                    isBBShouldClose = true;
                }

                // The contains tests are case-sensitive, so onDestroy matches "Destroy" but
                // dispatchDetachedFromWindow does not contain "detach"; the two equals checks
                // cover those names.
                if ((className.startsWith("android.app.") ||
                        className.startsWith("android.support.") ||
                        className.startsWith("androidx.") ||
                        className.equals("android.view.ViewGroup")) &&
                        (methodName.contains("detach") ||
                                methodName.contains("Destroy") ||
                                methodName.equals("dispatchDetachedFromWindow") ||
                                methodName.equals("onDetachedFromWindow"))) {
                    isFrameworkClose = true;
                }
            }

            return !isBBShouldClose && !isFrameworkClose;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            // Only the first frame update is logged.
            if (!printUpdated) {
                printUpdated = true;
                LogUtil.iP(placeId, TAG, () -> "VideoHelper_onSurfaceTextureUpdated");
            }
            // Runs on every frame. setSurface does nothing while a surface is bound, and it
            // rebinds after destruction has cleared isAvailable.
            if (!videoPlayComplete) {
                setSurface(surfaceTexture);
            }
        }

        private void setSurface(SurfaceTexture surfaceTexture) {
            if (released) {
                return;
            }
            // A Surface left from a destroyed texture is released before a new one wraps the
            // current texture.
            if (!isAvailable && surface != null) {
                try {
                    surface.release();
                    surface = null;
                } catch (Exception e) {
                    LogUtil.eP(placeId, TAG, () -> "Error releasing old surface: ", e);
                }
            }
            //防止多次设置surface
            if (surface == null) {
                surface = new Surface(surfaceTexture);
                try {
                    // Binding sets isAvailable and then asks the helper to start. If the player is
                    // still preparing, that start returns and onPrepared starts it later.
                    if (mediaPlayer != null && surface.isValid()) {
                        isAvailable = true;
                        mediaPlayer.setSurface(surface);
                        applyMuteState();
                        LogUtil.iP(placeId, TAG, () -> "VideoHelper_setSurface start, position: " + position);
                        onSessionPlaybackReady(placeId, this, "setSurface");
                        // The reset happens after the start call, so only the start triggered by
                        // this binding seeks to the saved position.
                        position = 0;
                    }
                } catch (Exception ex) {
                    LogUtil.eP(placeId, TAG, () -> "VideoHelper_setSurface:", ex);
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void reStart(int currentPosition) {
            if (mediaPlayer != null && !released) {
                try {
                    if (!isMute && !requestAudioFocusIfNeeded()) {
                        LogUtil.iP(placeId, TAG, () -> "VideoHelper_reStart requestAudioFocus denied");
                        return;
                    }
                    // Stored before stop and reset, so a following start seeks to it. For example,
                    // reStart(id) uses 0 and plays from the beginning.
                    position = currentPosition;
                    videoPlayComplete = false;
                    isPrepared = false;
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(resolvedVideoUrl);
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(!isAutoClose);
                    isAvailable = true;
                    isPrepared = true;
                } catch (Exception ex) {
                    LogUtil.eP(placeId, TAG, () -> "VideoHelper_reStart:", ex);
                    recoverMediaPlayerAfterRestartFailure(currentPosition, ex);
                }
            }
        }

        /**
         * Replaces the broken player with a fresh one that prepares asynchronously, then rebinds
         * the existing surface. The kept position makes the start triggered by onPrepared seek
         * there.
         */
        private void recoverMediaPlayerAfterRestartFailure(int currentPosition, Exception originalException) {
            try {
                position = currentPosition;
                videoPlayComplete = false;
                isAvailable = false;
                isPrepared = false;
                releaseMediaPlayer();
                initMediaPlayer();
                bindCurrentSurface();
            } catch (Exception recoverException) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_reStart_recover:", recoverException);
                recoverException.printStackTrace();
            }
            originalException.printStackTrace();
        }

        /**
         * Unlike setSurface, this does not ask for playback; the start comes from the new player's
         * onPrepared callback.
         */
        private void bindCurrentSurface() {
            if (released || mediaPlayer == null || surface == null || !surface.isValid()) {
                return;
            }
            try {
                isAvailable = true;
                mediaPlayer.setSurface(surface);
                applyMuteState();
            } catch (Exception ex) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_bindCurrentSurface:", ex);
                ex.printStackTrace();
            }
        }

        /**
         * stop throws IllegalStateException in states such as idle; that is caught so release
         * still runs and the field is nulled.
         */
        private void releaseMediaPlayer() {
            try {
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.stop();
                    } catch (IllegalStateException e) {
                        LogUtil.iP(placeId, TAG, () -> "VideoHelper_stop skipped for illegal state");
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                isPrepared = false;
            } catch (Exception e) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_releaseMediaPlayer:", e);
                e.printStackTrace();
            }
        }

        @Override
        public void releaseInternal() {
            // Set first so any callback fired during teardown is ignored. Then the Surface is
            // released, focus is abandoned, the player is released, and the TextureView listener
            // is detached.
            released = true;
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_release");
            // Logs the caller's stack to show who released the session.
            LogUtil.iP(placeId, TAG, () -> Log.getStackTraceString(new Throwable("------")));
            isAvailable = false;
            isPrepared = false;
            position = 0;
            videoPlayComplete = false;
            if (surface != null) {
                surface.release();
                surface = null;
            }
            abandonAudioFocusIfNeeded();
            releaseMediaPlayer();
            if (textureView != null) {
                textureView.setSurfaceTextureListener(null);
            }
        }

        /**
         * The position is kept, so the next start resumes from it.
         */
        @Override
        public void pause() {
            try {
                // Nothing is done when the player is not playing, so the saved position is left as
                // it was.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    LogUtil.iP(placeId, TAG, () -> "VideoHelper_pause");
                    mediaPlayer.pause();
                    position = mediaPlayer.getCurrentPosition();
                }
            } catch (Exception ex) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_pause:", ex);
            }
        }

        @Override
        public void syncMuted(boolean mute) {
            try {
                LogUtil.iP(placeId, TAG, () -> "VideoHelper_syncMuted");
                // isMute must be false before asking, or requestAudioFocusIfNeeded would return
                // true at once. For example, a muted session with focus refused goes back to muted
                // and stays silent.
                if (!mute) {
                    isMute = false;
                }
                if (!mute && !requestAudioFocusIfNeeded()) {
                    LogUtil.iP(placeId, TAG, () -> "VideoHelper_syncMuted requestAudioFocus denied, keep mute");
                    mute = true;
                }
                isMute = mute;
                // Muting gives focus back so other apps can play.
                if (isMute) {
                    abandonAudioFocusIfNeeded();
                }
                applyMuteState();
            } catch (Exception ex) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_syncMuted:", ex);
                ex.printStackTrace();
            }
        }

        @Override
        public void toggleMute() {
            try {
                // After release the player is null, so toggling does nothing.
                if (mediaPlayer != null) {
                    LogUtil.iP(placeId, TAG, () -> "VideoHelper_toggleMute");
                    syncMuted(!isMute);
                }
            } catch (Exception ex) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_toggleMute:", ex);
                ex.printStackTrace();
            }
        }

        @Override
        public boolean isMute() {
            return isMute;
        }

        /**
         * Sets volume only; it does not check or request audio focus.
         */
        private void applyMuteState() {
            if (mediaPlayer == null) {
                return;
            }
            if (isMute) {
                setMediaPlayerVolume(0, 0);
            } else {
                setMediaPlayerVolume(1.0f, 1.0f);
            }
        }

        private void setMediaPlayerVolume(float leftVolume, float rightVolume) {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.setVolume(leftVolume, rightVolume);
                } catch (Exception e) {
                    LogUtil.eP(placeId, TAG, () -> "Error setting media player volume: ", e);
                }
            }
        }

        /**
         * Returns true without asking while muted, without an AudioManager, or when focus is
         * already held. On API 26 and later, the transient-may-duck request is built once and
         * reused.
         */
        private boolean requestAudioFocusIfNeeded() {
            if (isMute) {
                return true;
            }
            if (audioManager == null) {
                return true;
            }
            if (hasAudioFocus) {
                return true;
            }
            int result;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (audioFocusRequest == null) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build();
                    audioFocusRequest = new AudioFocusRequest.Builder(
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                    )
                            .setAudioAttributes(audioAttributes)
                            .setAcceptsDelayedFocusGain(false)
                            .setOnAudioFocusChangeListener(audioFocusChangeListener)
                            .build();
                }
                result = audioManager.requestAudioFocus(audioFocusRequest);
            } else {
                result = audioManager.requestAudioFocus(
                        audioFocusChangeListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                );
            }

            // Any result other than granted counts as refused, including delayed, which the
            // request does not accept anyway.
            hasAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_requestAudioFocus result:"
                    + result + ", granted:" + hasAudioFocus);
            return hasAudioFocus;
        }

        /**
         * hasAudioFocus is cleared in finally, so a failed abandon still counts as given up.
         */
        private void abandonAudioFocusIfNeeded() {
            if (audioManager == null || !hasAudioFocus) {
                return;
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (audioFocusRequest != null) {
                        audioManager.abandonAudioFocusRequest(audioFocusRequest);
                    }
                } else {
                    audioManager.abandonAudioFocus(audioFocusChangeListener);
                }
            } catch (Exception e) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_abandonAudioFocus:", e);
            } finally {
                hasAudioFocus = false;
            }
        }

        @Override
        public boolean isVideoPlayComplete() {
            return videoPlayComplete;
        }

        @Override
        public String getScene() {
            return scene;
        }

        @Override
        public boolean matchScene(String scene) {
            // A session with an empty scene matches any argument. Otherwise the text must match
            // exactly, so "splash" does not match null or "".
            return isEmptyText(this.scene) || isSameText(this.scene, scene);
        }

        @Override
        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        /**
         * Whole seconds, rounded down: 2999 ms gives 2. Returns 0 without a player or on an
         * exception.
         */
        @Override
        public int getCurrentPositionSeconds() {
            try {
                if (mediaPlayer != null) {
                    int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                    LogUtil.iP(placeId, TAG, () -> "VideoHelper_getCurrentPosition: " + currentPosition);
                    return currentPosition;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return 0;
        }

        @Override
        public int getCurrentPositionMs() {
            if (mediaPlayer == null) {
                return 0;
            }
            return mediaPlayer.getCurrentPosition();
        }

        @Override
        public void updateCurrentPosition(int currentPosition) {
            position = currentPosition;
        }
    }

    /**
     * Called by both readiness events of a session. It starts playback only when the id is not
     * paused and the session is still the one in the map.
     */
    void onSessionPlaybackReady(String placeId, SessionController session, String source) {
        if (isEmpty(placeId) || session == null) {
            return;
        }
        if (isPauseRequested(placeId)) {
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_" + source + " skipped, target state is paused");
            return;
        }
        // Identity check: a session that init replaced must not start, even if it is not released
        // yet.
        if (getSession(placeId) != session) {
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_" + source + " ignored for stale session");
            return;
        }
        session.start(source);
    }

    private SessionController getSession(String placeId) {
        if (isEmpty(placeId)) {
            return null;
        }
        synchronized (playbackLock) {
            return sessionMap.get(placeId);
        }
    }

    /**
     * Removes the entry only if it is this exact session, so a concurrent init's replacement is
     * kept.
     */
    private void removeSession(String placeId, SessionController session) {
        synchronized (playbackLock) {
            if (sessionMap.get(placeId) == session) {
                sessionMap.remove(placeId);
            }
        }
    }

    private void markPlacementPlaying(String placeId) {
        synchronized (playbackLock) {
            pausedPlacementIds.remove(placeId);
        }
    }

    private void markPlacementPaused(String placeId) {
        synchronized (playbackLock) {
            pausedPlacementIds.add(placeId);
        }
    }

    private void clearPlacementPauseState(String placeId) {
        synchronized (playbackLock) {
            pausedPlacementIds.remove(placeId);
        }
    }

    private boolean isPauseRequested(String placeId) {
        synchronized (playbackLock) {
            return pausedPlacementIds.contains(placeId);
        }
    }

    /**
     * Default factory used when no SessionFactory is supplied.
     */
    private SessionController createPlayerSession(Context context, String placeId, String scene,
                                                  boolean isAutoClose, TextureView textureView,
                                                  String sourceVideoUrl, String videoPath,
                                                  MediaInterface mediaInterface, boolean mute) {
        return new PlayerSession(context, placeId, scene, isAutoClose, textureView,
                sourceVideoUrl, videoPath, mediaInterface, mute);
    }

    /**
     * Static bridge so PlayerSession's error callback can reach the helper's instance formatter.
     */
    static String describePlayerError(VideoHelper helper, int what, int extra) {
        return helper.parseMediaPlayerError(what, extra);
    }

    static boolean isEmptyText(CharSequence s) {
        return isEmpty(s);
    }

    static boolean isSameText(CharSequence a, CharSequence b) {
        return stringEquals(a, b);
    }

    /**
     * A null value or zero length counts as empty.
     */
    private static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    /**
     * Same reference (including both null) is equal; otherwise characters are compared, so a
     * String and a StringBuilder with the same text are equal.
     */
    private static boolean stringEquals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.toString().contentEquals(b);
    }

    /**
     * Maps each known what code to a description with extra appended; unknown codes include the
     * numeric what.
     */
    private String parseMediaPlayerError(int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                return "媒体服务器死亡 (MEDIA_ERROR_SERVER_DIED)，"
                        + " extra=" + extra;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                return "不支持渐进式播放 (MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK)，"
                        + " extra=" + extra;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return "不支持的媒体格式或编解码器，"
                        + " extra=" + extra;
            case MediaPlayer.MEDIA_ERROR_IO:
                return "IO 错误，可能是网络问题或文件读取失败，"
                        + " extra=" + extra;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return "媒体格式错误或损坏，"
                        + " extra=" + extra;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return "媒体操作超时，"
                        + " extra=" + extra;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                return "未知错误 (MEDIA_ERROR_UNKNOWN),"
                        + " extra=" + extra;
            default:
                return "未识别的错误码：" + what
                        + " extra=" + extra;
        }
    }
}
