/*
 * Plays one product video inside a shop item view, with a cover or fallback image shown until
 * playback starts. inflateItemLayout must run first, because it looks up every child view, creates
 * the ExoPlayControl bound to the PlayerView, wires the play button and control bar, and starts a
 * one-second background check. The player callback, click handlers and timer share the notStarted
 * and seeked flags, which decide whether a click prepares the video from scratch or resumes it.
 * Playback events are reported to EshopAioManager in whole seconds. release frees the player and
 * stops the timer.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoader;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;
import com.superdo.magina.autolayout.util.LayoutUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 功能说明：视频播放view
 * <p>
 */
public class VideoItemView extends BaseItemView {
    public static final String TAG = "VideoItemView";
    public RelativeLayout rootLayout;
    public VideoRoundRectForegroundView roundView;
    public ImageView playButton;
    public ControlBarLayout controlBar;
    /**
     * Created in initPlayer and stays null until then; most methods that use it outside the player
     * callbacks check for null first.
     */
    public IPlayControl playControl;
    public RelativeLayout playLayout;
    public PlayerView playerView;
    /**
     * Set in the interval observer's onSubscribe and cleared in release; while non-null,
     * startProgressTimer will not subscribe a second time.
     */
    public Disposable timerDisposable;
    public ImageView coverImage;
    public RelativeLayout coverLayout;
    public ImageView defaultImage;
    //是否未曾开始过
    public boolean notStarted = true;
    //是否拖动过进度
    public boolean seeked;
    /**
     * Shown while buffering or starting and hidden on READY, ENDED or a play failure.
     */
    public EshopVideoLoadingLayout loadingLayout;

    public VideoItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.eshop_layout_item_video;
    }

    /**
     * Child lookups must come before setRoundCorners, initPlayer and initControlBar, since those
     * read playLayout, playerView and controlBar.
     */
    @Override
    public void inflateItemLayout() {
        super.inflateItemLayout();

        playerView = findViewById(R.id.playView);
        rootLayout = findViewById(R.id.root);
        roundView = findViewById(R.id.roundView);
        playButton = findViewById(R.id.ivPlayBtn);
        controlBar = findViewById(R.id.controlBar);
        playLayout = findViewById(R.id.rlPlay);
        coverLayout = findViewById(R.id.rlCover);
        coverImage = findViewById(R.id.ivCover);
        defaultImage = findViewById(R.id.ivDefault);
        defaultImage.setVisibility(INVISIBLE);
        //国际版应用使用不同的默认图
        defaultImage.setImageResource(ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_default_google : R.drawable.eshop_ic_default);
        loadingLayout = findViewById(R.id.loading);

        // In wide mode the root is resized to the shared item width and the video height instead
        // of the layout's own size.
        if (ItemSizeManager.getInstance().isWide()) {
            LayoutUtil.setViewSize(rootLayout, ItemSizeManager.getInstance().getItemWidth(), ItemSizeManager.getInstance().getVideoHeight());
        }
        setRoundCorners();
        initPlayer();

        playButton.setOnClickListener(this::onPlayButtonClick);

        initControlBar();
        startProgressTimer();
    }

    /**
     * Connects the control bar to the player: the bar pulls the current position for its progress
     * display and pushes seeks and play or pause taps back.
     */
    public final void initControlBar() {
        controlBar.setCallback(new ControlBarLayout.PlayerCallback() {
            @Override
            public long getCurrentPosition() {
                return playControl.getCurrentPosition();
            }

            @Override
            public void onSeek(long position, boolean seeking) {
                // Only an actual seek (seeking == true) moves the player; the position is recorded
                // in seconds, so 95400 ms becomes 95.
                if (seeking) {
                    seeked = true;
                    playControl.seekTo(position);
                    EshopAioManager.recordVideoDuration(itemBean.getGoodsId(), position / 1000);
                }
            }
        });
        controlBar.setPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playControl.isPlaying()) {
                    EshopAioManager.recordVideoDuration(itemBean.getGoodsId(), playControl.getCurrentPosition() / 1000);
                    playControl.playPause();
                } else {
                    // Before the first play, or after STATE_ENDED resets notStarted, the video is
                    // prepared again rather than resumed.
                    if (notStarted) {
                        prepareAndPlay();
                    } else {
                        playControl.playStart();
                    }
                }
            }
        });
        controlBar.resetProgress();
    }

    /**
     * Leaving the window pauses playback so the video does not keep running for a view that is no
     * longer shown.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            pausePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no network it shows a retry toast and returns early, leaving the button and cover
     * visible.
     */
    private void onPlayButtonClick(View view) {
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            return;

        }
        playButton.setVisibility(GONE);
        coverImage.setVisibility(GONE);
        defaultImage.setVisibility(GONE);
        // After the first start, a tap only resumes; the first tap, or the first after the video
        // ends, rewinds to 0, records a begin event and prepares the source.
        if (!notStarted) {
            playControl.playStart();
        } else {
            try {
                playControl.seekTo(0);
                EshopAioManager.recordVideoBegin(itemBean.getGoodsId());
                prepareAndPlay();
            } catch (Error error) {
                error.fillInStackTrace();
            }
            // The spinner stays up until the player callback reports READY, ENDED or a failure.
            setLoading(true);
        }
    }

    /**
     * Clearing notStarted here is what makes later taps resume instead of re-preparing; nothing
     * happens when no player exists.
     */
    public final void prepareAndPlay() {
        if (playControl != null) {
            notStarted = false;
            playLayout.setVisibility(VISIBLE);
            playControl.playPrepare(itemBean.getVideoPath());
            playControl.playStart();
        }
    }

    /**
     * Resets the view to its pre-play look for the bound item; a missing image URL is passed to
     * the loader as an empty string.
     */
    @Override
    public void bindView() {
        playButton.setVisibility(VISIBLE);
        defaultImage.setVisibility(INVISIBLE);
        String cover = TextUtils.isEmpty(itemBean.getImage()) ? "" : itemBean.getImage();
        EshopImageLoader.loadImage(coverImage, cover, null, new ImageLoaderListener() {
            @Override
            public void onSuccess() {
            }

            // If the cover fails to load, the fallback image appears only while the video has not
            // started, so it never covers a playing video.
            @Override
            public void onError() {
                if (notStarted) {
                    defaultImage.setVisibility(VISIBLE);
                } else {
                    defaultImage.setVisibility(GONE);
                }
            }
        });

    }

    /**
     * The play button is shown again even when no player exists, so the item always offers a way
     * to start.
     */
    public void pausePlayer() {
        try {
            if (playControl != null) {
                playControl.playPause();
            }
            playButton.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the player and turns its callbacks into UI changes: play button visibility, the
     * progress bar, the spinner and the cover.
     */
    public final void initPlayer() {
        playControl = new ExoPlayControl(getContext(), new IVideoPlayCallback() {

            @Override
            public void onConnectStateChanged() {
                Log.d(TAG, "onConnectStateChanged() called");
            }

            @Override
            public void onPlayFailed(int playFailedTimes, VideoException e) {
                Log.d(TAG, "onPlayFailed() called with: playFailedTimes = [" + playFailedTimes + "], e = [" + e + "]");
                setLoading(false);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Log.d(TAG, "onIsPlayingChanged() called with: isPlaying = [" + isPlaying + "]");
                Log.e(TAG, BaseHelper.isAppOnForeground() + "");
                // On each transition to playing, the progress bar restarts from the player's
                // current duration and position, so it catches up after seeks and pauses.
                if (isPlaying) {
                    playButton.setVisibility(GONE);
                    controlBar.startProgress(playControl.getDuration(), playControl.getCurrentPosition());
                } else {
                    playButton.setVisibility(VISIBLE);
                    controlBar.pausePlayback();
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d(TAG, "onLoadingChanged() called with: isLoading = [" + isLoading + "]");

            }


            @Override
            public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_IDLE: {
                        Log.e(TAG, "STATE_IDLE");
                        break;
                    }
                    case Player.STATE_BUFFERING: {
                        Log.e(TAG, "缓冲中");
                        coverImage.setVisibility(GONE);
                        setLoading(true);
                        break;
                    }
                    // The end event carries whether the user seeked. notStarted is set back to
                    // true so the next tap rewinds and prepares again, and the cover returns over
                    // the last frame.
                    case Player.STATE_ENDED: {
                        Log.e(TAG, "播放结束");
                        EshopAioManager.recordVideoEnd(itemBean.getGoodsId(), seeked);
                        notStarted = true;
                        controlBar.pausePlayback();
                        playControl.playPause();
                        coverImage.setVisibility(VISIBLE);
                        setLoading(false);
                        break;
                    }
                    case Player.STATE_READY: {
                        Log.e(TAG, "已经准备好了");
                        coverImage.setVisibility(GONE);
                        setLoading(false);
                        break;
                    }
                }
            }
        });
        playControl.initPlayer(playerView);
    }

    /**
     * Clips the play area to a rounded rectangle with a 40-unit radius scaled by LayoutUtil; the
     * outline is computed from the view's width and height when it is requested.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public final void setRoundCorners() {
        float radius = LayoutUtil.scaleSize(40);
        playLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        playLayout.setClipToOutline(true);
    }

    /**
     * Triggers the same path as a user tap, including the network check.
     */
    public void clickPlayButton() {
        try {
            playButton.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the play area into the given full-screen container. It has to be removed from
     * rootLayout first, because a view with a parent cannot be added to another ViewGroup.
     */
    public void toFullScreen(ViewGroup container) {
        try {
            if (!NetUtil.isNetActive()) {
                ToastUtil.showToastShort(R.string.eshop_net_error);
                return;
            }
            rootLayout.removeView(playLayout);
            container.addView(playLayout);
            // The control bar is visible only in full screen; toSmallScreen hides it again.
            controlBar.setVisibility(VISIBLE);
            container.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the play area back into rootLayout at index 0, so it is drawn beneath the other
     * children there, and hides the container.
     */
    public void toSmallScreen(ViewGroup container) {
        try {
            Log.d(TAG, "toSmallScreenView() called with: containerView = [" + container + "]");
            container.removeView(playLayout);
            rootLayout.addView(playLayout, 0);
            controlBar.setVisibility(GONE);
            container.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The background timer passes false, so pausing when the app leaves the foreground logs no
     * duration.
     */
    public void pauseAndRecord(boolean needRecord) {
        pausePlayer();
        if (playControl != null && needRecord) {
            EshopAioManager.recordVideoDuration(itemBean.getGoodsId(), playControl.getCurrentPosition() / 1000);
        }
    }

    /**
     * 隐藏页面，逐渐隐藏
     *
     * @param animation 是否播放淡出动画
     */
    public void hideWithFade(boolean animation) {
        pausePlayer();
        //需要动画时淡出
        if (animation) {
            //渐变动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0);
            animator.setDuration(200);
            animator.start();
        }
    }

    /**
     * Pauses, records the watched position in seconds if the item has a video path, then releases
     * the player. It also disposes the timer so startProgressTimer could subscribe again.
     */
    public void release() {
        try {
            if (playControl != null) {
                playControl.onPause();
                if (itemBean.getVideoPath() != null) {
                    EshopAioManager.recordVideoDuration(itemBean.getGoodsId(), playControl.getCurrentPosition() / 1000);
                }
                playControl.releasePlayer();
            }
            if (timerDisposable!=null){
                timerDisposable.dispose();
                timerDisposable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setLoading(boolean show) {
        if (show) {
            loadingLayout.show();
        } else {
            loadingLayout.hide();
        }
    }

    /**
     * The check runs every second for as long as the subscription lives. RxJava's interval emits
     * on a background scheduler, so the player check is posted to the UI thread.
     */
    public final void startProgressTimer() {
        if (timerDisposable != null) {
            return;
        }
        //若应用在后台，则暂停播放
        Observable.interval(1, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                timerDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                if (!BaseHelper.isAppOnForeground()) {
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (playControl.isPlaying()) {
                                pauseAndRecord(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
