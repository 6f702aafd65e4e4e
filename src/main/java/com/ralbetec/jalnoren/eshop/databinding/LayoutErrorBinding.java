/*
 * Binds the children of the layout_error layout, a hint text, a state icon, a linear layout bound
 * from layEmpty and a text bound from retry, to typed fields. Both inflate overloads end in bind,
 * which looks every child up by id before constructing, so an instance built by bind never holds a
 * null field; the first missing child ends binding with NullPointerException.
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
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoTextView hintText;

  @NonNull
  public final ImageView stateIcon;

  /**
   * Bound from layEmpty; it must be an AutoLinearLayout in the layout or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AutoLinearLayout emptyLayout;

  @NonNull
  public final AutoTextView retryText;

  public LayoutErrorBinding(@NonNull AutoRelativeLayout rootView, @NonNull AutoTextView hintText,
      @NonNull ImageView stateIcon, @NonNull AutoLinearLayout emptyLayout,
      @NonNull AutoTextView retryText) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.stateIcon = stateIcon;
    this.emptyLayout = emptyLayout;
    this.retryText = retryText;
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
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done afterwards so bind receives the
    // layout's own root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Example: if hint_text and icon_state resolve but layEmpty does not, id is R.id.layEmpty at
    // the break, so retry is never looked up.
    missingId: {
      id = R.id.hint_text;
      AutoTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.icon_state;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.layEmpty;
      AutoLinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.retry;
      AutoTextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout for this cast.
      return new LayoutErrorBinding((AutoRelativeLayout) rootView, hintText, stateIcon, emptyLayout,
          retryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
