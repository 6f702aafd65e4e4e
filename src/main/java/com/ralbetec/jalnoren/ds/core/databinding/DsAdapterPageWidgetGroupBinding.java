/*
 * Gives typed access to the ds_adapter_page_widget_group layout: a LinearLayout root holding a
 * CheckBox, title and description TextViews, a FrameLayout content area and a RecyclerView.
 * Inflation always passes through bind. bind resolves the five children in alphabetical order of
 * their ID names and throws at the first one that is absent, so a returned binding always has
 * every field set.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

/**
 * Binding for ds_adapter_page_widget_group: a debug page group with its widget list.
 */
public final class DsAdapterPageWidgetGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final TextView describeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Receives all five views already checked by bind; it stores them and does no further
   * validation.
   */
  private DsAdapterPageWidgetGroupBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBox, @NonNull FrameLayout contentView, @NonNull TextView describeView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.contentView = contentView;
    this.describeView = describeView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterPageWidgetGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies LayoutParams, and the caller must add the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterPageWidgetGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. The parent only supplies LayoutParams, and adding
    // happens below only on request.
    View root = inflater.inflate(R.layout.ds_adapter_page_widget_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterPageWidgetGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The five lookups run checkBox, contentView, describeView, recyclerView, then titleView. Each
    // writes id first, so a break leaves the missing ID behind.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.describeView;
      TextView describeView = ViewBindings.findChildViewById(rootView, id);
      if (describeView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root element is a LinearLayout.
      return new DsAdapterPageWidgetGroupBinding((LinearLayout) rootView, checkBox, contentView,
          describeView, recyclerView, titleView);
    }
    // Example: with checkBox and contentView found but describeView absent, the third step breaks,
    // and the exception names describeView even if titleView is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
