/*
 * Binds the children of the eshop_layout_video_error layout to typed fields: an
 * AutoRoundShadowView bound from btn_error, an SVGAImageView and two text views. Both inflate
 * overloads end in bind, which checks every child by id before constructing, so an instance built
 * by bind never has a null field and a missing child ends in NullPointerException.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class EshopLayoutVideoErrorBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundShadowView retryButton;

  /**
   * SVGAImageView comes from the svgaplayer library; the element with id iv_error must be of that
   * class or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final SVGAImageView errorImage;

  @NonNull
  public final AutoTextView tipText1;

  @NonNull
  public final AutoTextView tipText2;

  public EshopLayoutVideoErrorBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundShadowView retryButton, @NonNull SVGAImageView errorImage,
      @NonNull AutoTextView tipText1, @NonNull AutoTextView tipText2) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.errorImage = errorImage;
    this.tipText1 = tipText1;
    this.tipText2 = tipText2;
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
  public static EshopLayoutVideoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutVideoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately with addView so
    // bind still gets the layout's root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.eshop_layout_video_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutVideoErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Example: with btn_error present but iv_error absent, the break fires with id equal to
    // R.id.iv_error, so the exception names iv_error and neither tip text is looked up.
    missingId: {
      id = R.id.btn_error;
      AutoRoundShadowView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.iv_error;
      SVGAImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      AutoTextView tipText1 = ViewBindings.findChildViewById(rootView, id);
      if (tipText1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      AutoTextView tipText2 = ViewBindings.findChildViewById(rootView, id);
      if (tipText2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be an AutoRelativeLayout.
      return new EshopLayoutVideoErrorBinding((AutoRelativeLayout) rootView, retryButton, errorImage,
          tipText1, tipText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
