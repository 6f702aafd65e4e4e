/*
 * Binds the to-top layout, whose relative root holds a single required AutoRoundShadowView. With
 * only one child, bind needs no labeled block: it looks the view up once and throws
 * NullPointerException naming the id if the view is absent. Otherwise it wraps the cast root and
 * the found view.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutToTopBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundShadowView box;

  public LayoutToTopBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundShadowView box) {
    this.rootView = rootView;
    this.box = box;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent; attaching by hand below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_to_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToTopBinding bind(@NonNull View rootView) {
    // The search covers the views below rootView, so the root itself never matches this id.
    int id = R.id.box;
    AutoRoundShadowView box = ViewBindings.findChildViewById(rootView, id);
    if (box == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be the layout's AutoRelativeLayout top view, or this cast throws
    // ClassCastException.
    return new LayoutToTopBinding((AutoRelativeLayout) rootView, box);
  }
}
