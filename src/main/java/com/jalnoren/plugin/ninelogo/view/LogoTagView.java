/*
 * One tile of the wall, made of an icon with a tag badge. bind loads the icon image, sets the
 * badge from the data's tag value, and installs a click listener. That listener plays a hit sound
 * through BaseAdWallMainView and then forwards the item and its index to the presenter. An icon
 * path starting with "res/img/" is decoded from assets on a background thread; any other non-empty
 * path goes to BBImageLoader.
 */
package com.jalnoren.plugin.ninelogo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.ninelogo.R;
import com.jalnoren.plugin.ninelogo.presenter.AdWallPresenter;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoader;
import com.ralbetec.jalnoren.utils.BitmapUtil;

public class LogoTagView extends RelativeLayout {
    private ImageView tag;
    private ImageView icon;

    public LogoTagView(Context context) {
        this(context, null);
    }

    public LogoTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Decoding runs through ThreadManager off the UI thread, and the result is posted back through
     * the target view. The bitmap is applied only if the view is still attached. If decoding
     * fails, the bitmap is null and the image is cleared.
     */
    private void loadLocalImage(String assetsFilePath, ImageView target) {
        ThreadManager.run(new Runnable() {
    @Override
            public void run() {
                Bitmap bitmapFromAssets = null;
                try {
                    bitmapFromAssets = BitmapUtil.getBitmapFromAssets(assetsFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bitmap finalBitmapFromAssets = bitmapFromAssets;
                target.post(new Runnable() {
    @Override
                    public void run() {
                        if (target.isAttachedToWindow()) {
                            target.setImageBitmap(finalBitmapFromAssets);
                        }
                    }
                });
            }
        });
    }

    private void initViews() {
        // Lets child views, such as the tag badge, draw outside this view's bounds.
        setClipChildren(false);
        inflate(getContext(), R.layout.wall_view_layout_logo_tag_view, this);
        tag = findViewById(R.id.ivTag);
        icon = findViewById(R.id.ivIcon);
    }

    private void onItemClick(AdWallPresenter presenter, WeMediaData data, int position, View view) {
        BaseAdWallMainView.playHit();
        presenter.onItemClicked(getContext(), data, position);
    }

    public void bind(AdWallPresenter presenter, WeMediaData data, int index) {
        if (icon != null) {
            String localImagePath = data.getLocalImagePath();
            // An empty path leaves the current icon as it is, so a reused tile keeps its earlier
            // image.
            if (!TextUtils.isEmpty(localImagePath)) {
                if (localImagePath.startsWith("res/img/")) {
                    loadLocalImage(localImagePath, icon);
                } else {
                    BBImageLoader.loadImage(icon, localImagePath);
                }
            }
        }
        if (tag != null) {
            // Tag values "1" and "2" choose their badge drawables; any other value, including
            // null, clears the badge.
            if (TextUtils.equals(data.getTag(), "1")) {
                tag.setImageResource(R.drawable.ic_google_logo_new);
            } else if (TextUtils.equals(data.getTag(), "2")) {
                tag.setImageResource(R.drawable.ic_google_logo_hot);
            } else {
                tag.setImageDrawable(null);
            }
        }
        // Each bind replaces the listener, which captures this item's data and index.
        setOnClickListener(v -> onItemClick(presenter, data, index, v));
    }

}
