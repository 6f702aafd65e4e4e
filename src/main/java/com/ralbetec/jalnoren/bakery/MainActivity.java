package com.ralbetec.jalnoren.bakery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.bakery.databinding.MainBinding;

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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (App.get().mainActivity == this) {
            App.get().mainActivity = null;
        }
    }
}
