/*
 * Image-only item for the shop list, built on BaseItemView. inflateItemLayout finds the views,
 * chooses the placeholder image by build type, and on wide layouts fixes the root width to the
 * item width. bindView loads the item's image into the rounded view: on success it clears that
 * view's background; on failure it gives the root and the image the full item size from
 * ItemSizeManager and shows the placeholder.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.widget.ImageView;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoader;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public class ImageItemView extends BaseItemView {

    public AutoRelativeLayout rootLayout;
    public ImageView defaultImage;
    public AutoRoundImageView mainImage;

    public ImageItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.eshop_layout_item_image;
    }

    @Override
    public void inflateItemLayout() {
        super.inflateItemLayout();

        rootLayout = findViewById(R.id.root);
        mainImage = findViewById(R.id.ivMain);
        defaultImage = findViewById(R.id.ivDefault);
        // International builds use a different placeholder drawable.
        defaultImage.setImageResource(ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_default_google : R.drawable.eshop_ic_default);
        // Only wide layouts get an explicit root width; otherwise the layout's own size stands.
        if (ItemSizeManager.getInstance().isWide()) {
            LayoutUtil.setViewSize(rootLayout, ItemSizeManager.getInstance().getItemWidth(), 0);
        }
    }

    @Override
    public void bindView() {

        // itemBean is read from the base class, so it must already hold the item when bindView
        // runs.
        String picUrl = itemBean.getImage();

        final ImageLoadConfig imageLoadConfig = new ImageLoadConfig.Builder()
                .setCropType(1)
                .build();
        EshopImageLoader.loadImage(mainImage, picUrl, imageLoadConfig, new ImageLoaderListener() {
            @Override
            public void onSuccess() {
                // Removes the main image's background once the picture has loaded.
                getMainImage(ImageItemView.this).setBackground(null);
            }

            @Override
            public void onError() {
                // A failed load leaves no picture to size the item, so both the root and the image
                // get the fixed item width and height before the placeholder is shown.
                LayoutUtil.setViewSize(getRootLayout(ImageItemView.this), ItemSizeManager.getInstance().getItemWidth(), ItemSizeManager.getInstance().getItemHeight());
                LayoutUtil.setViewSize(mainImage, ItemSizeManager.getInstance().getItemWidth(), ItemSizeManager.getInstance().getItemHeight());
                defaultImage.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Static accessors that let the anonymous load listener reach this view's fields.
     */
    public static ImageView getDefaultImage(ImageItemView view) {
        return view.defaultImage;
    }

    public static AutoRoundImageView getMainImage(ImageItemView ImageItemView) {
        return ImageItemView.mainImage;
    }

    public static AutoRelativeLayout getRootLayout(ImageItemView ImageItemView) {
        return ImageItemView.rootLayout;
    }

}
