/*
 * Builds its screen in code: a centred vertical column holding the network notice and an OK button
 * that ends the activity.
 */
package com.jalnoren.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.R;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;

/**
 * The full-screen "no network" page: the notice and a button that closes it.
 */
public class CommonUnNetworkActivity extends BaseActivity {

    @Override
    protected View initContentView() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView notice = new TextView(this);
        notice.setText(R.string.setting_net);
        page.addView(notice);
        Button close = new Button(this);
        close.setText(android.R.string.ok);
        // The button only finishes this activity; it neither checks nor changes the network state,
        // so the screen under it shows again.
        close.setOnClickListener(v -> finish());
        page.addView(close);
        return page;
    }
}
