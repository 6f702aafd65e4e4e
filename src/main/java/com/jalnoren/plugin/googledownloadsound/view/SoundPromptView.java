package com.jalnoren.plugin.googledownloadsound.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.R;

/**
 * The notice that the pronunciation pack is still downloading, over the middle of the screen;
 * a tap closes it.
 */
public class SoundPromptView extends TextView {
    private final Activity activity;

    public SoundPromptView(Activity activity) {
        super(activity);
        this.activity = activity;
        setText(R.string.sound_prompt_downloading);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC000000);
        setPadding(48, 32, 48, 32);
        setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
    }

    public void show() {
        activity.addContentView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
