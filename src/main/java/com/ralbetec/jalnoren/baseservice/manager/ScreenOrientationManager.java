/*
 * Lazily builds one OrientationEventListener on the app context. As the device turns, it switches
 * the top activity between landscape and reverse landscape. start enables the listener only when
 * the sensor can report, and pause disables it. Both go through listener(), so either may be
 * called first.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.ralbetec.jalnoren.base.BaseHelper;

/**
 * While the app is in the foreground, turns the top activity with the device between the two
 * landscape orientations.
 */
public class ScreenOrientationManager {
    private static final ScreenOrientationManager INSTANCE = new ScreenOrientationManager();
    private OrientationEventListener listener;

    public static ScreenOrientationManager getInstance() {
        return INSTANCE;
    }

    private OrientationEventListener listener() {
        if (listener == null) {
            listener = new OrientationEventListener(BaseHelper.getContext()) {
                @Override
                public void onOrientationChanged(int degrees) {
                    Activity top = BaseHelper.getTopActivity();
                    // ORIENTATION_UNKNOWN, reported while the device lies flat, and a missing top
                    // activity both leave the orientation as it is.
                    if (top == null || degrees == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    // Only the bands 60–120 and 240–300 degrees act. For example, 90 gives reverse
                    // landscape and 270 gives landscape, while 0 or 180 change nothing.
                    if (degrees > 60 && degrees < 120) {
                        top.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (degrees > 240 && degrees < 300) {
                        top.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            };
        }
        return listener;
    }

    public void start() {
        if (listener().canDetectOrientation()) {
            listener().enable();
        }
    }

    public void pause() {
        listener().disable();
    }
}
