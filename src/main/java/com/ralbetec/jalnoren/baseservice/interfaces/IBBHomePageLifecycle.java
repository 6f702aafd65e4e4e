package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.os.Bundle;

/**
 * The lifecycle of the home page (the launcher screen).
 */
public interface IBBHomePageLifecycle {
    void onHomePageCreate(Activity activity, Bundle savedInstanceState);

    void onHomePageResume(Activity activity);

    void onHomePagePause(Activity activity);

    void onHomePageDestroy(Activity activity);
}
