/*
 * Loading overlay that inflates its layout in every constructor. show and hide only toggle its
 * visibility, with no other state changed.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.eshop.R;

/**
 * SVGA Loading
 */
public class EshopVideoLoadingLayout extends RelativeLayout {
    public static final String LOADING_SVGA_FILE = "plugin_video_ol_loading.svga";
    public static final String TAG = "VideoLoadingLayout_TAG";
    public boolean isLoading = false;
    public boolean isShowing = false;



    public EshopVideoLoadingLayout(Context context) {
        super(context);
        initView();
    }

    public EshopVideoLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EshopVideoLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        inflate(getContext(), R.layout.eshop_layout_video_loading, this);
    }

    public void hide() {
        // GONE, not INVISIBLE, so the hidden overlay takes no space in layout.
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
