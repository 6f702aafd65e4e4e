package com.jalnoren.managers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The press look of the app's image buttons: shrunk while pressed. The touch is not consumed, so
 * the click listener still fires.
 */
public class ButtonHelper {
    private static final float PRESSED_SCALE = 0.9f;

    @SuppressLint("ClickableViewAccessibility")
    public static void bindButton(View button) {
        button.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                float scale = action == MotionEvent.ACTION_DOWN ? PRESSED_SCALE : 1f;
                v.setScaleX(scale);
                v.setScaleY(scale);
            }
            return false;
        });
    }
}
