/*
 * Gives typed references to the views of the eshop_activity_anim layout, including a binding for
 * its sidebar section. inflate builds the layout and hands its root to bind, which looks up each
 * required child by id in turn and binds the view under layout_side_bar through
 * EshopDetailLayoutSidebarBinding.bind. The object is built only when every lookup succeeds, and
 * the first missing view ends the search with a NullPointerException naming it. When built by
 * bind, rootView and rootView1 hold the same root object.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.ralbetec.jalnoren.eshop.widget.BottomView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopActivityAnimBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ErrorLayout layoutError;

  @NonNull
  public final LoadingLayout layoutLoading;

  @NonNull
  public final AutoLinearLayout llContent;

  @NonNull
  public final AutoRelativeLayout rlFullScreenView;

  @NonNull
  public final AutoRelativeLayout rlLeft;

  /**
   * When built by bind, this is the same object as rootView, since it is the root cast rather than
   * a looked-up child.
   */
  @NonNull
  public final AutoRelativeLayout rootView1;

  @NonNull
  public final RecyclerView rv;

  /**
   * Unlike rootView1, this is a child found by the viewRoot id, not the root.
   */
  @NonNull
  public final AutoRelativeLayout viewRoot;

  /**
   * Binding for the section under id layout_side_bar; its views are reached through it.
   */
  @NonNull
  public final EshopDetailLayoutSidebarBinding sidebar;

  /**
   * Parameter order differs from field declaration order; bind passes its arguments in this
   * parameter order.
   */
  public EshopActivityAnimBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull BottomView bottomView, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull ErrorLayout layoutError, @NonNull LoadingLayout layoutLoading,
      @NonNull EshopDetailLayoutSidebarBinding sidebar, @NonNull AutoLinearLayout llContent,
      @NonNull AutoRelativeLayout rlFullScreenView, @NonNull AutoRelativeLayout rlLeft,
      @NonNull AutoRelativeLayout rootView1, @NonNull RecyclerView rv,
      @NonNull AutoRelativeLayout viewRoot) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.sidebar = sidebar;
    this.llContent = llContent;
    this.rlFullScreenView = rlFullScreenView;
    this.rlLeft = rlLeft;
    this.rootView1 = rootView1;
    this.rv = rv;
    this.viewRoot = viewRoot;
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
  public static EshopActivityAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopActivityAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the result is this layout's root, not the parent. Any attaching
    // happens by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.eshop_activity_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopActivityAnimBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // All eleven id lookups must succeed before the return is reached; the root cast among them is
    // not a lookup.
    missingId: {
      id = R.id.bottomView;
      BottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      id = R.id.layout_side_bar;
      View layoutSideBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSideBar == null) {
        break missingId;
      }
      // The sidebar's own bind checks that section's children and may throw for an id of its own
      // before the remaining lookups here run.
      EshopDetailLayoutSidebarBinding binding_layoutSideBar = EshopDetailLayoutSidebarBinding.bind(layoutSideBar);

      id = R.id.llContent;
      AutoLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rlFullScreenView;
      AutoRelativeLayout rlFullScreenView = ViewBindings.findChildViewById(rootView, id);
      if (rlFullScreenView == null) {
        break missingId;
      }

      id = R.id.rlLeft;
      AutoRelativeLayout rlLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlLeft == null) {
        break missingId;
      }

      // No lookup here: the root is reused, so this step never breaks out of the block, though the
      // cast throws a ClassCastException if the root is not an AutoRelativeLayout.
      AutoRelativeLayout rootView1 = (AutoRelativeLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.viewRoot;
      AutoRelativeLayout viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      return new EshopActivityAnimBinding((AutoRelativeLayout) rootView, bottomView, ivBg, ivClose,
          layoutError, layoutLoading, binding_layoutSideBar, llContent, rlFullScreenView, rlLeft,
          rootView1, rv, viewRoot);
    }
    // id still holds the failed lookup's value; for a missing rv the message names rv, since every
    // earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
