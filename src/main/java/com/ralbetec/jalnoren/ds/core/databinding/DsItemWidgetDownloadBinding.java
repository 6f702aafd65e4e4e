/*
 * Gives typed access to the ds_item_widget_download layout: a LinearLayout root with a ProgressBar
 * and TextViews for a title and a state. Callers update those fields directly. bind ensures all
 * three exist, checking them in alphabetical order of their ID names and throwing at the first one
 * that is absent.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

/**
 * Binding for ds_item_widget_download: a download widget.
 */
public final class DsItemWidgetDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView titleText;

  /**
   * Private; the three views arrive already checked by bind, so the fields never hold null.
   */
  private DsItemWidgetDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView stateText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.stateText = stateText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsItemWidgetDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root has no LayoutParams from the inflater, and the caller adds
    // it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsItemWidgetDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ds_item_widget_download, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps the return value as the layout root. A null parent
      // here would throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsItemWidgetDownloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // progressBar is checked first, then stateText, then titleText, and id is reassigned before
    // each lookup.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stateText;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DsItemWidgetDownloadBinding((LinearLayout) rootView, progressBar, stateText,
          titleText);
    }
    // Example: a layout without a ProgressBar breaks on the first step, so the message names
    // progressBar regardless of the TextViews.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
