/*
 * Registers itself on App, inflates the main layout, and prepares the engine config and fold
 * handling. It then puts a splash video over the screen before handing the home page to
 * BBHomePageLifecycleManager. The splash stays in a field only until its end runnable clears it,
 * so the lifecycle methods forward to it only while it is showing.
 */
package com.ralbetec.jalnoren.bakery;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.app.App;
import com.jalnoren.business.videoview.manager.VideoMaterialManager;
import com.jalnoren.business.videoview.view.SplashVideoView;
import com.ralbetec.jalnoren.bakery.databinding.MainBinding;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.ScreenFoldManager;
import com.ralbetec.jalnoren.unity.BBUnityConfig;

/**
 * The launcher: shows the main layout and hosts the game engine.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The bundled splash video (assets); without it the player's error ends the splash at once.
     */
    private static final String SPLASH_VIDEO = "res/splash.mp4";
    /**
     * The splash over the launcher until it ends (its runnable clears it).
     */
    private SplashVideoView splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.get().mainActivity = this;
        App.get().activity = this;
        setContentView(MainBinding.inflate(getLayoutInflater()).getRoot());
        BBUnityConfig.init();
        ScreenFoldManager.INSTANCE.bindActivity(this);
        SplashVideoView.onActivityCreate(this);
        String material = VideoMaterialManager.getInstance().getMaterial();
        // A material from VideoMaterialManager takes precedence; the bundled asset is used only
        // when that returns null.
        splashView = new SplashVideoView(this, material != null ? material : SPLASH_VIDEO, () -> splashView = null);
        splashView.bindView(this);
        BBHomePageLifecycleManager.getInstance().onHomePageCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check is needed because the splash clears this field itself when it ends.
        if (splashView != null) {
            splashView.onResume();
        }
        BBHomePageLifecycleManager.getInstance().onHomePageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashView != null) {
            splashView.onBackground(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenFoldManager.INSTANCE.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashView != null) {
            splashView.removeView();
        }
        // Module exit runs only on a real finish, not when the activity is destroyed to be
        // recreated.
        if (isFinishing()) {
            AppModuleManager.get().onExit();
        }
        // Cleared only if it still points to this instance, so a newer activity that set itself in
        // onCreate is not wiped.
        if (App.get().mainActivity == this) {
            App.get().mainActivity = null;
        }
    }
}
