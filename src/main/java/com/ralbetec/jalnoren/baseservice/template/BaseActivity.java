package com.ralbetec.jalnoren.baseservice.template;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;

/**
 * Base of the app's screens: full screen in the app's orientation, the notch insets handed to
 * onNotchUpdate (again after each turn of the screen when registerOrientationEventListener says
 * so), and the template initContentView / initData / initView / initListener.
 */
public class BaseActivity extends AppCompatActivity {
    static final int FULL_SCREEN_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private OrientationEventListener orientationListener;
    private int rotation = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenRotation();
        super.onCreate(savedInstanceState);
        View content = initContentView();
        if (content != null) {
            setContentView(content);
            initData();
            initView();
            initListener();
        }
        if (registerOrientationEventListener()) {
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    int now = getWindowManager().getDefaultDisplay().getRotation();
                    if (now != rotation) {
                        updateNotch();
                    }
                }
            };
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(FULL_SCREEN_FLAGS);
            updateNotch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    private void updateNotch() {
        rotation = getWindowManager().getDefaultDisplay().getRotation();
        Rect notch = NotchScreenUtil.getNotchRect(this);
        onNotchUpdate(notch.left, notch.top, notch.right, notch.bottom);
    }

    /**
     * The app's orientation: landscape, portrait for a vertical layout.
     */
    protected void setScreenRotation() {
        setRequestedOrientation(App.get().verticalLayout
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * The screen's content; null when the subclass sets it itself in onCreate.
     */
    protected View initContentView() {
        return null;
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * True to follow the turns of the screen (the notch moves from side to side).
     */
    public boolean registerOrientationEventListener() {
        return false;
    }

    /**
     * The notch insets of the window in pixels, all 0 without a notch.
     */
    public void onNotchUpdate(int left, int top, int right, int bottom) {
    }
}
