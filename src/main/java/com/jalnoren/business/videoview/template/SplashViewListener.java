package com.jalnoren.business.videoview.template;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The host's say in the splash: whether it may close at its end, and its steps.
 */
public interface SplashViewListener {
    boolean canRemoveView();

    void onPrepared();

    void onViewAdded(ViewGroup rootView);

    void onViewRemoved(Activity activity);
}
