package com.jalnoren.business.videoview.template;

import android.app.Activity;

/**
 * A splash shown over an Activity at start, following its lifecycle.
 */
public interface ISplashViewLifecycle {
    void bindView(Activity activity);

    boolean isPlaying();

    void onBackground(Activity activity);

    void onResume();

    void removeView();
}
