/*
 * Shows a full-screen splash video over an activity with ExoPlayer, then tears the overlay down
 * when playback ends or fails, first running a one-shot continuation. bindView inflates and
 * attaches the layout, sets up the cover image, and posts initVideoView. initVideoView sizes the
 * player container from the video's dimensions, builds the player and prepares the media. The
 * first STATE_READY calls onPrepared, which starts playback unless the view is paused.
 * onBackground and onResume pause and resume the player, and onBackground also hooks the game
 * SurfaceView of an IGameCallback activity. The static onActivityCreate records that surface's
 * pixel format into a static field, and removeView releases the player, unhooks the callbacks and
 * drops the activity and context.
 */
package com.jalnoren.business.videoview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.business.videoview.manager.FrameMaskManager;
import com.jalnoren.business.videoview.manager.VideoMaterialManager;
import com.jalnoren.business.videoview.template.ISplashViewLifecycle;
import com.jalnoren.business.videoview.template.SplashViewListener;
import com.jalnoren.plugin.videoview.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ralbetec.jalnoren.autolayout.extensions.spannablestring.Builder;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.template.IGameCallback;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBDeviceUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.VideoUtil;
import com.superdo.magina.autolayout.ScreenAdapter;
import com.superdo.magina.autolayout.Size;

import java.util.List;

/**
 * Desc: App 启动前视频播放界面
 */
public class SplashVideoView implements ISplashViewLifecycle {

    private static final String TAG = "BB_VideoView";

    /**
     * Last pixel format reported to the callback registered by onActivityCreate, and written back
     * to the game surface by the background callback after it resets padding. It is static, so all
     * instances share it, and it holds 0 until a surfaceChanged arrives.
     */
    private static int surfaceFormat;
    /**
     * Created at most once by onActivityCreate, because of the null check there. It is set back to
     * null by removeSurfaceCallback or changeGameSurfaceView, so a later onActivityCreate builds a
     * fresh one.
     */
    private static SurfaceHolder.Callback gameSurfaceCallback;
    /**
     * A value starting with "res" is treated as a bundled asset and sized with VideoUtil. Any
     * other value is parsed as a URI and sized from VideoMaterialManager.
     */
    private final String path;
    private Activity activity;
    private Context context;
    /**
     * Set only by onBackground; changeGameSurfaceView alters the game surface on removal only when
     * this is true.
     */
    private boolean isBackground;
    /**
     * Cleared by onResume. onPrepared checks it so that a video which becomes ready while in the
     * background is not started.
     */
    private boolean isPaused;
    private ViewGroup rootView;
    private View coverView;
    private ExoPlayer player;
    private StyledPlayerView playerView;
    /**
     * One-shot continuation run on completion or error and then nulled, so a later end or error
     * cannot run it again.
     */
    private Runnable runnable;
    private SplashViewListener viewListener;
    /**
     * Built lazily on the first onBackground and reused by later calls; removeView unregisters it
     * from the game surface.
     */
    private SurfaceHolder.Callback backgroundCallback;
    /**
     * Limits the click analytics report to the first click on this instance.
     */
    private boolean isAnalysisReported = false;
    /**
     * STATE_READY fires again after every rebuffer, so this flag lets only the first one reach
     * onPrepared.
     */
    private boolean isPrepared = false;

    /**
     * The listener is read in showVideoBox and initVideoView, so it must be set before bindView
     * for onViewAdded to be delivered.
     */
    public void setViewListener(SplashViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Only stores its arguments; no view or player exists until bindView.
     */
    public SplashVideoView(Context context, String path, Runnable runnable) {
        this.path = path;
        this.runnable = runnable;
        this.context = context;
    }

    /**
     * Logs only in debug mode, unlike the direct LogUtil calls elsewhere, which always log.
     */
    private void log(String msg) {
        if (BaseHelper.isDebugMode()) {
            LogUtil.d(TAG, "[Splash] " + msg);
        }
    }

    /**
     * Runs from the rootView.post in showVideoBox. If either view is missing it returns before
     * building a player, so nothing plays.
     */
    private void initVideoView() {
        if (rootView == null) {
            return;
        }
        playerView = rootView.findViewById(R.id.videoview_vv);
        RelativeLayout rlPlayerContainer = rootView.findViewById(R.id.rl_player_container);
        if (playerView == null || rlPlayerContainer == null) return;

        // Scale-to-fit mode, decoder fallback and a 1000 ms video joining time are set on the
        // builder before build(), because they cannot change once the player exists.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);

        ExoPlayer.Builder defaultPlayer = new ExoPlayer.Builder(context)
                .setTrackSelector(trackSelector);
        defaultPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context).setEnableDecoderFallback(true);
        renderersFactory.setAllowedVideoJoiningTimeMs(1000L);
        defaultPlayer.setRenderersFactory(renderersFactory);
        player = defaultPlayer.build();

        playerView.setUseController(false);
        playerView.setPlayer(player);

        // This listener drives the whole life of the view: the first READY starts playback, ENDED
        // or any error removes the view, and the first rendered frame hides the cover.
        player.addListener(new Player.Listener() {

            @Override
            public void onPlaybackStateChanged(int state) {
                switch (state) {
                    case Player.STATE_IDLE:
                    default:
                        break;
                    case Player.STATE_BUFFERING:
                        // 表示缓冲中
                        log("ExoPlayer 缓冲中...");
                        break;
                    case Player.STATE_READY:
                        // 表示准备就绪，可以开始播放，或正在播放
                        log("ExoPlayer 准备就绪，开始播放");
                        if (!isPrepared) {
                            isPrepared = true;
                            onPrepared();
                        }
                        break;
                    case Player.STATE_ENDED:
                        // 表示已播放到媒体末尾
                        log("ExoPlayer 播放结束");
                        // The listener can hold the view. In that case the continuation is not run
                        // and the overlay stays; the return leaves only this callback.
                        if (viewListener != null) {
                            boolean safeClose = viewListener.canRemoveView();
                            if (!safeClose) {
                                // 如果无法安全释放或移除本页面，则不进行下一步操作
                                LogUtil.d(TAG, "[Splash] onCompletion: held by listener, skip removeView");
                                return;
                            }
                        }


                        // The continuation runs before the view is torn down, so start-up
                        // continues even if removal is slow.
                        if (runnable != null) {
                            runnable.run();
                            runnable = null;
                        }
                        LogUtil.d(TAG, "[Splash] onCompletion, removeView");
                        removeView();
                        break;
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                log("ExoPlayer 播放错误: " + error.getMessage());
                error.printStackTrace();
                // Any playback error tears down the view; the runnable runs first, as at the end.
                handleError();
            }

            @Override
            public void onRenderedFirstFrame() {
                log("ExoPlayer 第一帧已渲染");
                // The cover shows the frame-mask bitmap from addFrameMask until real video pixels
                // appear, which hides the blank surface while decoding starts.
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
            }
        });

        ViewGroup.LayoutParams vvLayoutParams = rlPlayerContainer.getLayoutParams();

        // An empty array from getVideoSize fails the length check, so the fixed fallback ratio is
        // kept. For example, 1080 / 1.7777 gives a height of 607.
        int[] dimensions = getVideoSize(path);
        float videoScale = 1.7777f;
        if (dimensions != null && dimensions.length == 2) {
            LogUtil.d(TAG, "[Splash] initVideoView dimensions=" + dimensions[0] + "x" + dimensions[1]);
            // 尺寸能校验 使用真实分辨率
            videoScale = dimensions[0] / (float) dimensions[1];
        }

        LogUtil.d(TAG, "[Splash] initVideoView videoScale=" + videoScale);

        Size screenSize = ScreenAdapter.getScreenSize(AppBusinessHelper.isScreenVertical());
        if (AppBusinessHelper.isScreenVertical()) { //竖屏
            // Bundled portrait video fills the screen width, and its height follows the ratio with
            // no correction. A width of 1080 at ratio 0.5625 gives a height of 1920.
            if (path.startsWith("res")) { //竖屏默认视频逻辑
                LogUtil.d(TAG, "[Splash] initVideoView 竖屏默认视频逻辑");
                vvLayoutParams.width = screenSize.getWidth();
                vvLayoutParams.height = (int) (vvLayoutParams.width / videoScale);
            } else { //竖屏
                LogUtil.d(TAG, "[Splash] initVideoView 竖屏素材逻辑");
                // Downloaded portrait material must cover the screen. On a 1080x2400 screen at
                // ratio 0.5625 the height of 1920 is short, so the height becomes 2400 and the
                // width becomes 1350, and the video is cropped sideways.
                vvLayoutParams.width = screenSize.getWidth();
                vvLayoutParams.height = (int) (vvLayoutParams.width / videoScale);
                if (vvLayoutParams.height < screenSize.getHeight()) {
                    LogUtil.w(TAG, "[Splash] initVideoView 竖屏高度不足，修正");
                    vvLayoutParams.height = screenSize.getHeight();
                    vvLayoutParams.width = (int) (screenSize.getHeight() * videoScale);
                }
            }
        } else {//横屏
            // On tablets with known dimensions the video is fitted inside the screen, letterboxed.
            // On a 2000x1200 screen with a 1920x1080 video, videoRatioHW is 0.9 and phoneRatiosWH
            // is 0.96, so the width stays 2000 and the height becomes 1080 / 0.96 = 1125.
            if (BBDeviceUtil.isTableSizeDevice() && dimensions != null && dimensions.length == 2) { //宽屏设备的特殊逻辑
                LogUtil.d(TAG, "[Splash] initVideoView 宽屏设备走特殊逻辑");
                vvLayoutParams.width = screenSize.getWidth();
                vvLayoutParams.height = screenSize.getHeight();
                float videoRatioHW = (dimensions[1] * 1.0f) / vvLayoutParams.height;
                float phoneRatiosWH = (dimensions[0] * 1.0f) / vvLayoutParams.width;
                if (videoRatioHW > phoneRatiosWH) {
                    vvLayoutParams.width = (int) ((dimensions[0] * 1.0f) / videoRatioHW);
                } else {
                    vvLayoutParams.height = (int) ((dimensions[1] * 1.0f) / phoneRatiosWH);
                }
            } else { //横屏默认逻辑
                LogUtil.d(TAG, "[Splash] initVideoView 横屏默认逻辑");
                // Landscape default fills the width and grows to full height if short, so the
                // screen is covered. On a 2400x1080 screen at ratio 1.7777 the height is 1350,
                // which already covers the screen.
                vvLayoutParams.width = screenSize.getWidth();
                vvLayoutParams.height = (int) (vvLayoutParams.width / videoScale);
                if (vvLayoutParams.height < screenSize.getHeight()) {
                    LogUtil.w(TAG, "[Splash] initVideoView 横屏高度不足，修正");
                    vvLayoutParams.height = screenSize.getHeight();
                    vvLayoutParams.width = (int) (screenSize.getHeight() * videoScale);
                }
            }
        }
        LogUtil.d(TAG, "[Splash] initVideoView phone=" + ScreenAdapter.getPhoneWidth() + "x" + ScreenAdapter.getPhoneHeight());
        LogUtil.d(TAG, "[Splash] initVideoView params=" + vvLayoutParams.width + "x" + vvLayoutParams.height);
        // The container size is applied before playPath, so the first frame is laid out at its
        // final size.
        rlPlayerContainer.setLayoutParams(vvLayoutParams);

        // The empty check comes after sizing, and an empty path leads to removeView without any
        // player call.
        if (TextUtils.isEmpty(path)) {
            LogUtil.w(TAG, "[Splash] path is empty, removeView");
            removeView();
            return;
        }
        playPath(path);
    }

    /**
     * Returns {width, height} when the source supplies them. A null path or a null material list
     * gives an empty array, which initVideoView treats as unknown size. The list is copied element
     * by element, so its length is not checked here.
     */
    private int[] getVideoSize(String path) {
        if (path == null) return new int[0];

        if (path.startsWith("res")) {
            return VideoUtil.INSTANCE.getVideoDimensions(path);
        } else {
            List<Integer> list = VideoMaterialManager.getInstance().getVideoDimensions();
            if (list != null) {
                int[] size = new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    size[i] = list.get(i);
                }
                return size;
            }
        }
        return new int[0];
    }

    private void playPath(String path) {
        if (path.startsWith("res")) { // assets资源
            path = "file:///android_asset/" + path;
        }
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(path));
        // The player is null here when removeView already ran before this step.
        if (player != null) {
            player.setMediaItem(mediaItem);
            player.prepare();
        } else {
            removeView();
        }
    }

    /**
     * The listener is told about preparation even while paused. Playback then waits for onResume,
     * which plays because the state is READY.
     */
    private void onPrepared() {
        if (player != null) {
            if (!isPaused) {
                player.play();
            } else {
                LogUtil.d(TAG, "onPrepared  isBackground ");
            }
            if (viewListener != null) {
                viewListener.onPrepared();
            }
        }
    }

    /**
     * 播放异常
     */
    private void handleError() {
        LogUtil.e(TAG, "removeView onError");
        // Start-up goes on without the splash.
        if (runnable != null) {
            runnable.run();
            runnable = null;
        }
        removeView();
    }

    /**
     * Sends the current material id to VideoAnalysis once per instance; later clicks return early.
     */
    private void onVideoClick(View v) {
        if (isAnalysisReported) return;

        isAnalysisReported = true;
        String materialFromGray = VideoMaterialManager.getInstance().getMaterial();
        com.jalnoren.business.videoview.analysis.VideoAnalysis.getInstance().clickVideo(materialFromGray);
    }

    /**
     * Uses the manager's cached bitmap if present. If setting it fails, the bitmap is recycled.
     * With no cache, and only on devices that are not memory-limited, a cover is built on a worker
     * thread.
     */
    private void addFrameMask() {
        LogUtil.d(TAG, "[Splash] addFrameMask");
        Bitmap cache = FrameMaskManager.getInstance().getCachedBitmap();
        if (cache != null) {
            try {
                LogUtil.d(TAG, "[Splash] addFrameMask have bitmap");
                coverView.setBackground(new BitmapDrawable(BaseHelper.getContext().getResources(), cache));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.w(TAG, "[Splash] addFrameMask error");
                if (!cache.isRecycled()) {
                    cache.recycle();
                }
            }
        } else if (!BBDeviceUtil.needLimitMemoryUsage()) {
            ThreadManager.run(this::loadCoverBitmap);
        }
        // Every branch drops the cached bitmap from the manager, so one bitmap serves a single
        // splash.
        FrameMaskManager.getInstance().clearCachedBitmap();
    }

    /**
     * Runs on a ThreadManager worker. The bitmap is created off the main thread, but it is applied
     * on the main thread through HandlerUtil.post, because views may only be touched there.
     */
    private void loadCoverBitmap() {
        Bitmap bitmap = FrameMaskManager.getInstance().createCoverBitmap();
        if (bitmap != null) {
            HandlerUtil.post(() -> {
                try {
                    if (coverView != null) {
                        coverView.setBackground(new BitmapDrawable(BaseHelper.getContext().getResources(), bitmap));
                    } else if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            });
        }
    }

    /**
     * The layout is inflated with the application context and added to the activity only if one is
     * bound. initVideoView is posted to the root view, so the player is built from the message
     * queue after the view has been added rather than inside this call.
     */
    private void showVideoBox() {
        int videoViewId = R.layout.videoview_activity_box_video;
        if (AppBusinessHelper.isScreenVertical()) {//竖屏
            videoViewId = R.layout.videoview_activity_box_video_v;
        }
        rootView = (ViewGroup) View.inflate(BaseHelper.getContext(), videoViewId, null);
        if (activity != null) {
            activity.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (viewListener != null) {
                viewListener.onViewAdded(rootView);
            }
        }
        TextView tvTips = rootView.findViewById(R.id.hintTv);
        // International builds hide the tips line. Other builds show a suggested-age text plus the
        // app and audio-visual filing numbers when configured, separated by three spaces.
        if (ApkUtil.isInternationalApp()) {
            log("推荐年龄视图，海外环境不展示");
            //推荐年龄展示 海外不显示
            tvTips.setVisibility(View.GONE);
        } else {
            log("推荐年龄视图，展示");
            tvTips.setVisibility(View.VISIBLE);
            Builder ssBuilder = Builder.Companion.with(tvTips).append("建议年龄：2-8岁");
            String apkNumber = BBAppHelper.getAppConfig().caseNumber;
            if (!TextUtils.isEmpty(apkNumber)) {
                ssBuilder.append("   ").append("APP备案号：").append(apkNumber);
            }
            String movieCaseNumber = BBAppHelper.getAppConfig().movieCaseNumber;
            if (!TextUtils.isEmpty(movieCaseNumber)) {
                ssBuilder.append("   ").append("视听备案号：").append(movieCaseNumber);
            }
            ssBuilder.create();
        }
        rootView.setOnClickListener(this::onVideoClick);
        coverView = rootView.findViewById(R.id.videoview_vv_cover);
        addFrameMask();

        rootView.post(() -> initVideoView());
    }

    /**
     * Any exception while building the view is only logged. The continuation is then not run from
     * here.
     */
    @Override
    public void bindView(Activity activity) {
        log("bindView");
        this.activity = activity;
        try {
            showVideoBox();
        } catch (Exception e) {
            e.printStackTrace();
            log("bindView error");
        }
    }

    /**
     * Returns true only when the view and the player both exist and ExoPlayer reports active
     * playback, so it is false while buffering or paused.
     */
    @Override
    public boolean isPlaying() {
        if (playerView != null) {
            if (player != null && player.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pauses playback and marks the view as backgrounded. For an IGameCallback activity it also
     * watches the game surface: when that surface changes while its left padding is non-zero, a
     * task 1 ms later clears the padding and restores the recorded surface format.
     */
    @Override
    public void onBackground(Activity activity) {
        LogUtil.d(TAG, "[Splash] onBackground");
        if (player != null) {
            player.pause();
        } else {
            LogUtil.d(TAG, "[Splash] onBackground player= null");
        }
        isBackground = true;
        isPaused = true;
        if (activity instanceof IGameCallback) {
            SurfaceView surfaceView = ((IGameCallback) activity).getGameSurfaceView();
            if (surfaceView != null) {
                LogUtil.d(TAG, "[Splash] onBackground: surfaceView found");
                // The same callback object is reused, so repeated onBackground calls do not create
                // new callbacks.
                if (backgroundCallback == null) {
                    LogUtil.d(TAG, "[Splash] onBackground: init surfaceCallback");
                    backgroundCallback = new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(@NonNull SurfaceHolder holder) {

                        }

                        @Override
                        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                            try {
                                IGameCallback iGameCallback = (IGameCallback) activity;
                                LogUtil.d(TAG, "[Splash] onBackground: leftPadding=" + iGameCallback.getLeftPadding());
                                if (iGameCallback.getLeftPadding() != 0) {
                                    HandlerUtil.postTaskDelay(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Re-checked inside the delayed task because the
                                                // padding may have changed during the delay.
                                                if (iGameCallback.getLeftPadding() != 0) {
                                                    iGameCallback.setGamePadding(0, 0, 0, 0);
                                                    SurfaceView surfaceView = iGameCallback.getGameSurfaceView();
                                                    if (surfaceView != null) {
                                                        surfaceView.getHolder().setFormat(SplashVideoView.surfaceFormat);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 1L);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

                        }
                    };
                }

                surfaceView.getHolder().addCallback(backgroundCallback);
            }
        }
    }

    /**
     * Clears the pause flag. Playback resumes only when media is loaded and not finished, since
     * IDLE means nothing is prepared and ENDED means the video is over. If the player is
     * buffering, play() starts it once it is ready.
     */
    @Override
    public void onResume() {
        LogUtil.d(TAG, "[Splash] onResume");
        isPaused = false;
        if (player != null) {
            int playbackState = player.getPlaybackState();
            if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                player.play();
            }
        } else {
            LogUtil.d(TAG, "[Splash] onResume player = null");
        }
    }

    /**
     * All teardown runs on the UI thread. The activity is nulled last because
     * changeGameSurfaceView, removeSurfaceCallback and the background-callback removal all need
     * it. A second call finds the player and the root view already null and only repeats the
     * callback removal.
     */
    @Override
    public void removeView() {
        LogUtil.d(TAG, "[Splash] removeView start");
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playerView = null;
                if (player != null) {
                    player.release();
                    player = null;
                }

                if (rootView != null) {
                    ViewParent parent = rootView.getParent();
                    if (parent != null) {
                        ViewGroup viewParent = (ViewGroup) parent;
                        viewParent.removeView(rootView);
                        // onViewRemoved is sent only when the root view was actually attached and
                        // an activity is still bound.
                        if (viewListener != null && activity != null) {
                            viewListener.onViewRemoved(activity);
                        }
                    }
                    changeGameSurfaceView(activity);
                    rootView = null;
                    removeSurfaceCallback(activity);
                    LogUtil.d(TAG, "[Splash] removeView done");
                }

                if (backgroundCallback != null) {
                    if (activity instanceof IGameCallback) {
                        SurfaceView surfaceView = ((IGameCallback) activity).getGameSurfaceView();
                        if (surfaceView != null) {
                            surfaceView.getHolder().removeCallback(backgroundCallback);
                        }

                    }

                }
                activity = null;
                context = null;
            }
        });
    }

    /**
     * The static callback is unregistered only when the context is an IGameCallback with a
     * surface, but the field is cleared in every case, so the next onActivityCreate registers a
     * new one.
     */
    private void removeSurfaceCallback(Context context) {
        if (gameSurfaceCallback == null) {
            return;
        }
        if (context instanceof IGameCallback) {
            SurfaceView surfaceView = ((IGameCallback) context).getGameSurfaceView();
            if (surfaceView != null) {
                surfaceView.getHolder().removeCallback(gameSurfaceCallback);
            }
        }
        gameSurfaceCallback = null;
    }

    /**
     * Acts only after a background event. It sets the game padding to 1 on each side, switches the
     * surface to RGB_888 with media-overlay z-order, and stops the format recorder, so
     * surfaceFormat keeps the last format it saw.
     */
    private void changeGameSurfaceView(Context activity) {
        if (isBackground && activity instanceof IGameCallback) {
            IGameCallback iGameCallback = ((IGameCallback) activity);
            iGameCallback.setGamePadding(1, 1, 1, 1);
            SurfaceView surfaceView = iGameCallback.getGameSurfaceView();
            if (surfaceView != null) {
                if (gameSurfaceCallback != null) {
                    surfaceView.getHolder().removeCallback(gameSurfaceCallback);
                    gameSurfaceCallback = null;
                }
                surfaceView.getHolder().setFormat(PixelFormat.RGB_888);
                surfaceView.setZOrderMediaOverlay(true);
                LogUtil.d(TAG, "[Splash] changeGameSurfaceView");
            }
        }
    }

    /**
     * Called when the activity is created, before any instance is bound. It registers a surface
     * callback that records each format change into surfaceFormat, reusing the existing callback
     * if one is already set.
     */
    public static void onActivityCreate(Activity activity) {
        LogUtil.d(TAG, "[Splash] onCreate");
        if (activity instanceof IGameCallback) {
            SurfaceView surfaceView = ((IGameCallback) activity).getGameSurfaceView();
            if (surfaceView != null) {
                if (gameSurfaceCallback == null) {
                    gameSurfaceCallback = new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(@NonNull SurfaceHolder holder) {
                        }

                        @Override
                        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                            surfaceFormat = format;
                        }

                        @Override
                        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                        }
                    };
                }
                surfaceView.getHolder().addCallback(gameSurfaceCallback);
                LogUtil.d(TAG, "[Splash] onCreate: SurfaceCallback registered");
            }
        }

    }
}
