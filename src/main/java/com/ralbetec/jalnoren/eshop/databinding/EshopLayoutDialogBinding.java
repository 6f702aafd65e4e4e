/*
 * Holds typed references to the four child views of the eshop_layout_dialog layout. The flow
 * matches the other bindings: inflate inflates the layout detached, attaches it on request, then
 * calls bind. bind throws a NullPointerException naming the first of the four IDs it cannot find.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopLayoutDialogBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final AutoStrokeTextView tvBtn;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBg2;

  public EshopLayoutDialogBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView ivTop,
      @NonNull AutoStrokeTextView tvBtn, @NonNull View viewBg, @NonNull View viewBg2) {
    // Assigns the views unchanged; only bind guarantees they are non-null.
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.tvBtn = tvBtn;
    this.viewBg = viewBg;
    this.viewBg2 = viewBg2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; a non-null parent is needed
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.eshop_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID still held in id.
    int id;
    // Lookup order is ivTop, tvBtn, viewBg, viewBg2. If tvBtn and viewBg2 are both absent, the
    // message names tvBtn.
    missingId: {
      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      AutoStrokeTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewBg2;
      View viewBg2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBg2 == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not an AutoRelativeLayout.
      return new EshopLayoutDialogBinding((AutoRelativeLayout) rootView, ivTop, tvBtn, viewBg,
          viewBg2);
    }
    // Reached only after a break, with id still holding the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same root as getRoot, typed as AutoRelativeLayout.
   */
  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }
}
