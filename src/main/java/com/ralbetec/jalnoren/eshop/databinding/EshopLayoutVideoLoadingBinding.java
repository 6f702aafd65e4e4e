/*
 * Binds the two children of the eshop_layout_video_loading layout, an SVGAImageView and a stroked
 * text view, to typed fields. Both inflate overloads end in bind, which returns an instance only
 * when both ids resolve and throws NullPointerException naming the first that does not.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopLayoutVideoLoadingBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  /**
   * Bound from iv_loading; that element must be an SVGAImageView or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SVGAImageView loadingImage;

  @NonNull
  public final AutoStrokeTextView loadingText;

  public EshopLayoutVideoLoadingBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull SVGAImageView loadingImage, @NonNull AutoStrokeTextView loadingText) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutVideoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutVideoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; attaching happens after inflation so bind
    // receives the layout's root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.eshop_layout_video_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutVideoLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Example: if iv_loading is missing, id is still R.id.iv_loading at the break and tv_loading
    // is never looked up.
    missingId: {
      id = R.id.iv_loading;
      SVGAImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      AutoStrokeTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout for this cast.
      return new EshopLayoutVideoLoadingBinding((AutoRelativeLayout) rootView, loadingImage,
          loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
