/*
 * Binds the transaction-records layout to typed view fields. The inflate methods build the view
 * tree, and bind looks up the three required children by id and wraps them, with the root, in a
 * holder of final fields. Every path ends in bind, so a layout that lacks any of these children
 * fails in the same way: a NullPointerException that names the missing resource.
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
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutTransactionRecordsBinding implements ViewBinding {
  @NonNull public final AutoRelativeLayout root;

  @NonNull public final AutoLinearLayout contentBox;

  @NonNull public final AutoTextView goodsName;

  @NonNull public final AutoRoundShadowView roundShadowView;

  public LayoutTransactionRecordsBinding(@NonNull AutoRelativeLayout root,
      @NonNull AutoLinearLayout contentBox, @NonNull AutoTextView goodsName,
      @NonNull AutoRoundShadowView roundShadowView) {
    this.root = root;
    this.contentBox = contentBox;
    this.goodsName = goodsName;
    this.roundShadowView = roundShadowView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public AutoRelativeLayout getRootRelativeLayout() {
    return root;
  }

  @NonNull
  public static LayoutTransactionRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransactionRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The root is added to the parent by hand only when
    // attachToParent is set, so the parent still supplies layout params either way.
    View root = inflater.inflate(R.layout.layout_transaction_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransactionRecordsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before testing the result, so a break leaves id holding the first
    // missing child. For example, if content_box is found but goods_name is not, the exception
    // names goods_name.
    missingId: {
      id = R.id.content_box;
      AutoLinearLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.goods_name;
      AutoTextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.roundShadowView;
      AutoRoundShadowView roundShadowView = ViewBindings.findChildViewById(rootView, id);
      if (roundShadowView == null) {
        break missingId;
      }

      // The root view must be an AutoRelativeLayout, because the cast throws ClassCastException
      // for any other type.
      return new LayoutTransactionRecordsBinding((AutoRelativeLayout) rootView, contentBox,
          goodsName, roundShadowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
