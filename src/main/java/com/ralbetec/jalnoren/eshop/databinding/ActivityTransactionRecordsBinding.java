/*
 * Gives typed references to the views of the activity_transaction_records layout, whose root is an
 * AutoLinearLayout. inflate builds that layout and passes its root to bind, which looks up five
 * required children by id in order. bind builds the object only when all are present; otherwise a
 * NullPointerException names the first missing one. getRoot and getRootLayout return the same
 * root.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class ActivityTransactionRecordsBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  @NonNull
  public final AutoRelativeLayout buttonClose;

  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final ErrorLayout layoutError;

  @NonNull
  public final LoadingLayout layoutLoading;

  @NonNull
  public final AutoRelativeLayout titleBackground;

  /**
   * Assigns without checks; bind is what ensures none of the views is absent.
   */
  public ActivityTransactionRecordsBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoRelativeLayout buttonClose, @NonNull RecyclerView goodsList,
      @NonNull ErrorLayout layoutError, @NonNull LoadingLayout layoutLoading,
      @NonNull AutoRelativeLayout titleBackground) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.goodsList = goodsList;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.titleBackground = titleBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the root typed as AutoLinearLayout, the same object getRoot returns.
   */
  @NonNull
  public AutoLinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own top view. Attaching, when asked, is a
    // separate addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_transaction_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionRecordsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order matters only for the error: with both goods_list and layout_loading absent, the
    // message names goods_list because it is checked first.
    missingId: {
      id = R.id.button_close;
      AutoRelativeLayout buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.goods_list;
      RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.layout_error;
      ErrorLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LoadingLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.title_background;
      AutoRelativeLayout titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      // The unchecked cast needs the layout root to be an AutoLinearLayout.
      return new ActivityTransactionRecordsBinding((AutoLinearLayout) rootView, buttonClose,
          goodsList, layoutError, layoutLoading, titleBackground);
    }
    // getResourceName maps the int id back to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
