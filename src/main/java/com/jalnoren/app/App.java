package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The application: runs the base chain at start and holds the app-wide state the code reads.
 */
public class App extends Application {
    public static App app;
    public static Handler handler;
    public static long mainThreadId;

    public Context context;
    public Activity mainActivity;
    public Activity activity;
    public String packName;

    public static App get() {
        return app;
    }

    public static App getInstance() {
        return app;
    }

    public static App getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        context = this;
        handler = new Handler(Looper.getMainLooper());
        mainThreadId = android.os.Process.myTid();
        packName = getPackageName();
    }

    public Activity getActivity() {
        return activity;
    }
}
