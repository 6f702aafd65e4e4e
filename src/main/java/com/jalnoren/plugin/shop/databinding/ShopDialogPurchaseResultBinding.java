package com.jalnoren.plugin.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.shop.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.widget.DialogButtonLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Binding for shop_dialog_purchase_result. All eight child views must exist, or bind throws a
 * NullPointerException.
 */
public final class ShopDialogPurchaseResultBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final DialogButtonLayout llBtn;

  @NonNull
  public final AutoLinearLayout llContent;

  @NonNull
  public final AutoStrokeTextView tvBtn;

  @NonNull
  public final AutoTextView tvDes;

  @NonNull
  public final AutoTextView tvTitle;

  @NonNull
  public final View viewTop;

  /**
   * Private so that instances exist only after bind has found every view.
   */
  private ShopDialogPurchaseResultBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivTop, @NonNull DialogButtonLayout llBtn,
      @NonNull AutoLinearLayout llContent, @NonNull AutoStrokeTextView tvBtn,
      @NonNull AutoTextView tvDes, @NonNull AutoTextView tvTitle, @NonNull View viewTop) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTop = ivTop;
    this.llBtn = llBtn;
    this.llContent = llContent;
    this.tvBtn = tvBtn;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of the layout from XML.
   *
   * @param layoutInflater the {@link LayoutInflater} used to inflate the View.
   * @return A new instance of the binding class.
   */
  @NonNull
  public static ShopDialogPurchaseResultBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflateWithParent(layoutInflater, null, false);
  }

  /**
   * Inflate a new instance of the layout from XML, optionally attaching it to the parent.
   *
   * @param layoutInflater the {@link LayoutInflater} used to inflate the root view.
   * @param parent the parent view to inflate into.
   * @param attachParent whether the inflated hierarchy should be attached to the parent view.
   * @return A new instance of the binding class.
   */
  @NonNull
  public static ShopDialogPurchaseResultBinding inflateWithParent(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachParent) {
    // With attachToRoot false, the parent only contributes layout params; attaching is left to
    // addView.
    View root = layoutInflater.inflate(R.layout.shop_dialog_purchase_result, parent, false);
    // attachParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a view to its binding.
   *
   * @param rootView the root view to bind to.
   * @return A new instance of the binding class.
   */
  @NonNull
  public static ShopDialogPurchaseResultBinding bind(@NonNull View rootView) {
    // Tracks the id currently looked up, so the failure message names the first missing view.
    int id;
    // Checked from ivClose to viewTop, and the first absent view ends the search. A view found by
    // id but of a different type throws ClassCastException at its assignment rather than reaching
    // the missing-view path.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.llBtn;
      DialogButtonLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llContent;
      AutoLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      AutoStrokeTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvDes;
      AutoTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewTop;
      // Typed as plain View, so any view carrying this id passes.
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast to AutoRelativeLayout runs only after every child is found; a root of another
      // type throws ClassCastException here.
      return new ShopDialogPurchaseResultBinding((AutoRelativeLayout) rootView, ivClose, ivTop,
          llBtn, llContent, tvBtn, tvDes, tvTitle, viewTop);
    }
    // Turns the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
