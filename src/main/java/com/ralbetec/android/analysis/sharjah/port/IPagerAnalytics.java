package com.ralbetec.android.analysis.sharjah.port;

import android.content.Context;

/**
 * Page lifecycle hooks of a page monitor.
 */
public interface IPagerAnalytics {
    void onCreate(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStart(Context context);

    void onStop(Context context);
}
