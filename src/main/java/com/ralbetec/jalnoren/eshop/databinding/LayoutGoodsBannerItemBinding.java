/*
 * Binds the goods banner item layout, a frame root holding a GoodsImageView, a placeholder
 * ImageView and an AutoLinearLayout. All three children are required. bind looks them up by id in
 * order and either builds the binding or throws NullPointerException with the resource name of the
 * first one missing. The inflate overloads create the layout from resources and then defer to
 * bind.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsImageView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class LayoutGoodsBannerItemBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final GoodsImageView goodsImage;

  @NonNull
  public final ImageView goodsPlaceholder;

  @NonNull
  public final AutoLinearLayout goodsPlaceholderBox;

  public LayoutGoodsBannerItemBinding(@NonNull AutoFrameLayout rootView,
      @NonNull GoodsImageView goodsImage, @NonNull ImageView goodsPlaceholder,
      @NonNull AutoLinearLayout goodsPlaceholderBox) {
    this.rootView = rootView;
    this.goodsImage = goodsImage;
    this.goodsPlaceholder = goodsPlaceholder;
    this.goodsPlaceholderBox = goodsPlaceholderBox;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGoodsBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGoodsBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so it returns the layout root itself; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_goods_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGoodsBannerItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // A break skips the constructor call and leaves id set to the view that was not found. For
    // example, if goods_image and goods_placeholder are found but goods_placeholder_box is not,
    // the message names goods_placeholder_box.
    missingId: {
      id = R.id.goods_image;
      // The search covers the views below rootView; the root itself is never matched.
      GoodsImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.goods_placeholder;
      ImageView goodsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholder == null) {
        break missingId;
      }

      id = R.id.goods_placeholder_box;
      AutoLinearLayout goodsPlaceholderBox = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholderBox == null) {
        break missingId;
      }

      // rootView must be the layout's AutoFrameLayout top view, or this cast throws
      // ClassCastException.
      return new LayoutGoodsBannerItemBinding((AutoFrameLayout) rootView, goodsImage,
          goodsPlaceholder, goodsPlaceholderBox);
    }
    // getResourceName renders the failed id as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
