package com.ralbetec.jalnoren.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.utils.SoundUtil;

/**
 * Press feedback for buttons.
 */
public class BBAnimatorUtil {
    private static final String CLICK_SOUND = "sound/hit.ogg";
    private static final float PRESSED_SCALE = 0.9f;
    private static final long SCALE_DURATION = 100L;

    /**
     * Shrinks the view and plays the click sound on press, restores it on release; the touch is
     * not consumed, so the view's click listener still fires.
     */
    public static class OnScaleAndSoundTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    scale(v, PRESSED_SCALE);
                    try {
                        SoundUtil.getInstance().play(CLICK_SOUND, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scale(v, 1f);
                    break;
            }
            return false;
        }

        private static void scale(View v, float to) {
            v.animate().scaleX(to).scaleY(to).setDuration(SCALE_DURATION).start();
        }
    }
}
