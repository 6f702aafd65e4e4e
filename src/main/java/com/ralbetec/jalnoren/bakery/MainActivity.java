package com.ralbetec.jalnoren.bakery;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.bakery.databinding.MainBinding;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.ScreenFoldManager;
import com.ralbetec.jalnoren.unity.BBUnityConfig;

/**
 * The launcher: shows the main layout and hosts the game engine.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.get().mainActivity = this;
        App.get().activity = this;
        setContentView(MainBinding.inflate(getLayoutInflater()).getRoot());
        BBUnityConfig.init();
        ScreenFoldManager.INSTANCE.bindActivity(this);
        BBHomePageLifecycleManager.getInstance().onHomePageCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BBHomePageLifecycleManager.getInstance().onHomePageResume(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenFoldManager.INSTANCE.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            AppModuleManager.get().onExit();
        }
        if (App.get().mainActivity == this) {
            App.get().mainActivity = null;
        }
    }
}
