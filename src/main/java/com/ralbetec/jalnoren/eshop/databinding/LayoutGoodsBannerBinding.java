/*
 * Binds the goods banner layout: a relative root plus a ViewPager and an indicator LinearLayout,
 * both required. inflate builds the layout and passes its root to bind. bind finds the two
 * children by id and returns the binding, or throws NullPointerException naming the first id it
 * could not find.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutGoodsBannerBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ViewPager bannerImage;

  @NonNull
  public final LinearLayout bannerIndicator;

  public LayoutGoodsBannerBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ViewPager bannerImage, @NonNull LinearLayout bannerIndicator) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerIndicator = bannerIndicator;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGoodsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGoodsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the layout root that bind casts;
    // parent only supplies layout parameters here and must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_goods_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGoodsBannerBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // banner_image is checked before banner_indicator, so if both are absent the error names
    // banner_image; a break skips the return and falls through to the throw.
    missingId: {
      id = R.id.banner_image;
      ViewPager bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      LinearLayout bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      // rootView must be the layout's AutoRelativeLayout top view, or this cast throws
      // ClassCastException.
      return new LayoutGoodsBannerBinding((AutoRelativeLayout) rootView, bannerImage,
          bannerIndicator);
    }
    // id still holds the id of the lookup that failed, which getResourceName renders as
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
