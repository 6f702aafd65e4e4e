/*
 * Binds the two dot views of the layout_button_loading layout to fields, with the root typed as
 * AutoLinearLayout. bind checks both ids before building and throws NullPointerException naming
 * the first one missing.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class LayoutButtonLoadingBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  /**
   * Typed as plain View, so any view class in the layout under id dot_left binds without a cast
   * failure; the same holds for rightDot.
   */
  @NonNull
  public final View leftDot;

  @NonNull
  public final View rightDot;

  public LayoutButtonLoadingBinding(@NonNull AutoLinearLayout rootView, @NonNull View leftDot,
      @NonNull View rightDot) {
    this.rootView = rootView;
    this.leftDot = leftDot;
    this.rightDot = rightDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public AutoLinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done after inflation, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_button_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Example: if dot_left resolves but dot_right does not, id is R.id.dot_right at the break and
    // the message names it.
    missingId: {
      id = R.id.dot_left;
      View leftDot = ViewBindings.findChildViewById(rootView, id);
      if (leftDot == null) {
        break missingId;
      }

      id = R.id.dot_right;
      View rightDot = ViewBindings.findChildViewById(rootView, id);
      if (rightDot == null) {
        break missingId;
      }

      // Unlike the children, the root is cast, so it must be an AutoLinearLayout.
      return new LayoutButtonLoadingBinding((AutoLinearLayout) rootView, leftDot, rightDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
