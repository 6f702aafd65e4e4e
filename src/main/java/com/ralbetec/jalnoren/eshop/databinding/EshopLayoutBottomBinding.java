/*
 * Holds typed references to the ten child views of the eshop_layout_bottom layout, one final field
 * each. inflate inflates the layout detached, optionally adds it to a parent and passes the root
 * to bind. bind looks up each child ID in field order and throws a NullPointerException naming the
 * first one absent, so a returned binding always has every field set.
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
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopLayoutBottomBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  /**
   * Found by its own ID in bind and kept apart from rootView, which is the inflated root passed to
   * bind.
   */
  @NonNull
  public final AutoRelativeLayout bottomRoot;

  @NonNull
  public final AutoRelativeLayout clickHolder;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final ImageView ivStone;

  @NonNull
  public final AutoLinearLayout llBuy;

  @NonNull
  public final AutoRelativeLayout rlBtn;

  @NonNull
  public final AutoRelativeLayout rlHolder;

  @NonNull
  public final AutoStrokeTextView tvBuy;

  @NonNull
  public final AutoStrokeTextView tvContent;

  public EshopLayoutBottomBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout bottomRoot, @NonNull AutoRelativeLayout clickHolder,
      @NonNull ImageView ivBg, @NonNull ImageView ivPay, @NonNull ImageView ivStone,
      @NonNull AutoLinearLayout llBuy, @NonNull AutoRelativeLayout rlBtn,
      @NonNull AutoRelativeLayout rlHolder, @NonNull AutoStrokeTextView tvBuy,
      @NonNull AutoStrokeTextView tvContent) {
    // Stores the arguments as given, with no checks; bind supplies only views it has already
    // found.
    this.rootView = rootView;
    this.bottomRoot = bottomRoot;
    this.clickHolder = clickHolder;
    this.ivBg = ivBg;
    this.ivPay = ivPay;
    this.ivStone = ivStone;
    this.llBuy = llBuy;
    this.rlBtn = rlBtn;
    this.rlHolder = rlHolder;
    this.tvBuy = tvBuy;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root carries no container layout params until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the call returns the layout root itself. Attaching happens
    // below, after which bind still receives the layout root.
    View root = inflater.inflate(R.layout.eshop_layout_bottom, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutBottomBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID still held in id.
    int id;
    // The first null result decides the message. For example, if both ivPay and tvBuy are missing,
    // the loop exits at ivPay and tvBuy is never looked up.
    missingId: {
      id = R.id.bottomRoot;
      // A view of another type under this ID throws ClassCastException at the assignment instead
      // of leaving the block.
      AutoRelativeLayout bottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (bottomRoot == null) {
        break missingId;
      }

      id = R.id.clickHolder;
      AutoRelativeLayout clickHolder = ViewBindings.findChildViewById(rootView, id);
      if (clickHolder == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivPay;
      ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.ivStone;
      ImageView ivStone = ViewBindings.findChildViewById(rootView, id);
      if (ivStone == null) {
        break missingId;
      }

      id = R.id.llBuy;
      AutoLinearLayout llBuy = ViewBindings.findChildViewById(rootView, id);
      if (llBuy == null) {
        break missingId;
      }

      id = R.id.rlBtn;
      AutoRelativeLayout rlBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.rlHolder;
      AutoRelativeLayout rlHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlHolder == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      AutoStrokeTextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AutoStrokeTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root element must be an AutoRelativeLayout, or this cast throws ClassCastException.
      return new EshopLayoutBottomBinding((AutoRelativeLayout) rootView, bottomRoot, clickHolder,
          ivBg, ivPay, ivStone, llBuy, rlBtn, rlHolder, tvBuy, tvContent);
    }
    // The resource name replaces the numeric ID in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same object as getRoot, already typed as AutoRelativeLayout.
   */
  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }
}
