/*
 * Video control bar holding a play button, a seek bar and a "current / total" time label.
 * startProgress stores the duration and start position and starts a ProgressUpdater. The updater
 * is a Handler that posts itself every 200 ms: on each run it polls PlayerCallback for the
 * position, echoes it back through onSeek with byUser false, and redraws the bar and the label.
 * Seek-bar changes go to onSeek with byUser true. pausePlayback stops the loop and shows the play
 * icon, and resetProgress zeroes the bar and the label.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;

import java.text.SimpleDateFormat;

/**
 * ControlBarLayout
 */
public class ControlBarLayout extends RelativeLayout {
    /**
     * Both are milliseconds, the unit formatTime expects; currentPosition is overwritten from the
     * callback on every tick.
     */
    public long duration;
    public long currentPosition;
    public ImageView playButton;
    public ProgressUpdater progressUpdater;
    public PlayerCallback callback;
    public BBSeekBar seekBar;
    public TextView timeText;



    public ControlBarLayout(Context context) {
        super(context);
        initView();
    }

    public ControlBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ControlBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public static BBSeekBar getSeekBar(ControlBarLayout layout) {
        return layout.seekBar;
    }

    public static PlayerCallback getCallback(ControlBarLayout layout) {
        return layout.callback;
    }

    public static TextView getTimeText(ControlBarLayout layout) {
        return layout.timeText;
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.eshop_layout_video_control_bar, this, true);
        playButton = findViewById(R.id.iv_play);
        seekBar = findViewById(R.id.bbsb);
        timeText = findViewById(R.id.tv_time);
        View barBg = findViewById(R.id.iv_control_bg);
        barBg.setVisibility(View.VISIBLE);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Passes true as byUser, whatever fromUser says.
        seekBar.setOnSeekBarChangeListener(new BBSeekBar.OnProgressChangedListener() {

            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                if (callback != null) {
                    callback.onSeek(progress, true);
                }
            }
        });


        // This touch listener adds the press effect; the click action comes separately from
        // setPlayClickListener.
        playButton.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setPlayClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    /**
     * 开始定时刷新播放进度
     *
     * @param totalTime 总时长
     * @param startTime 开始时间
     */
    public void startProgress(long totalTime, long startTime) {
        this.duration = totalTime;
        this.currentPosition = startTime;
        if (progressUpdater == null) {
            progressUpdater = new ProgressUpdater();
        }
        progressUpdater.start();
        playButton.setBackgroundResource(R.drawable.eshop_ic_control_pause);
    }

    public void triggerPlayClick() {
        // performClick runs the listener given to setPlayClickListener, if one is set.
        playButton.performClick();
    }

    public void pausePlayback() {
        if (progressUpdater != null) {
            progressUpdater.stop();
        }
        playButton.setBackgroundResource(R.drawable.eshop_ic_control_play);
    }

    public void resetProgress() {
        // Does nothing before the first startProgress, because the updater does not exist yet.
        if (progressUpdater != null) {
            progressUpdater.reset();
        }
    }

    @SuppressLint("HandlerLeak")
    public class ProgressUpdater extends Handler implements Runnable {
        public String totalTimeText;

        public SimpleDateFormat shortTimeFormat;
        public SimpleDateFormat longTimeFormat;

        public ProgressUpdater() {
            // Resetting here starts the bar at 0 and the label at "00:00 / 00:00".
            reset();
        }

        public void reset() {
            stop();
            seekBar.setProgress(0L);
            timeText.setText(formatTime(0) + " / " + formatTime(0));
        }

        /**
         * 将long类型的时间格式化，格式化为00:00:00这种格式
         *
         * @param time 时间 （ms）
         * @return 格式化过后的时间
         */
        public final String formatTime(long time) {
            long second = time / 1000;

            long min = second / 60;
            if (min < 60) {
                second = second % 60;
                return formatPadded(min) + ":" + padTwoDigits(second);
            }

            long hour = min / 60;
            if (hour > 99) {
                return "";
            }
            min = min % 60;
            second = second - hour * 3600 - min * 60;
            return formatPadded(hour) + ":" + padTwoDigits(min) + ":" + padTwoDigits(second);
        }

        public void start() {
            stop();
            // The total label and the bar maximum are computed only here, so a new duration needs
            // another start.
            totalTimeText = formatTime(ControlBarLayout.this.duration);
            ControlBarLayout.this.seekBar.setMaxProgress(duration);
            this.post(this);
        }

        @Override
        public void run() {
            // Rescheduling before doing the work keeps the 200 ms cycle going until stop removes
            // the pending post.
            this.postDelayed(this, 200);
            if (callback != null) {
                ControlBarLayout.this.currentPosition = ControlBarLayout.this.callback.getCurrentPosition();
                ControlBarLayout.this.callback.onSeek(currentPosition, false);
            }
            seekBar.setProgress(ControlBarLayout.this.currentPosition);
            timeText.setText(formatTime(ControlBarLayout.this.currentPosition) + " / " + totalTimeText);
        }

        public void stop() {
            // A null token removes every pending post and message on this handler, including the
            // self-posted run.
            this.removeCallbacksAndMessages(null);
        }

    }

    public static String padTwoDigits(long value) {
        // Values 0 to 9 get a leading zero (7 gives "07"); 10 and above, and negative values, are
        // returned unpadded.
        return (value >= 0 && value < 10) ? "0" + value : "" + value;
    }

    public static String formatPadded(long value) {
        return padTwoDigits(value);
    }

    /**
     * getCurrentPosition is polled in milliseconds on every tick. onSeek receives false from
     * polling and true from the seek bar.
     */
    public interface PlayerCallback {
        void onSeek(long position, boolean byUser);

        long getCurrentPosition();
    }

}
