/*
 * Gives typed references to the views of the eshop_activity_detail layout, the section that
 * ActivityEshopBinding.bind binds under its eshopDetail id. inflate builds the layout and passes
 * its root to bind, which looks up each required child by id in order and binds the sidebar
 * section through EshopDetailLayoutSidebarBinding.bind. The object is built only when all lookups
 * succeed; the first missing view raises a NullPointerException naming it. Several fields carry
 * names other than their ids: background, closeButton and recyclerView come from ivBg, ivClose and
 * rv.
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
import com.ralbetec.jalnoren.eshop.widget.BottomView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopActivityDetailBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ErrorLayout layoutError;

  @NonNull
  public final AutoLinearLayout llContent;

  @NonNull
  public final AutoRelativeLayout rlFullScreenView;

  @NonNull
  public final AutoRelativeLayout rlLeft;

  /**
   * When built by bind, this is the root itself, cast rather than looked up, so it matches
   * rootView.
   */
  @NonNull
  public final AutoRelativeLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by lookup under the id rootView, unlike root, which is the layout's root itself.
   */
  @NonNull
  public final AutoRelativeLayout rootView2;

  @NonNull
  public final EshopDetailLayoutSidebarBinding sidebar;

  /**
   * Parameters keep the id names ivBg, ivClose, rootView1 and rv and are stored in background,
   * closeButton, root and recyclerView.
   */
  public EshopActivityDetailBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull BottomView bottomView, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull ErrorLayout layoutError, @NonNull EshopDetailLayoutSidebarBinding sidebar,
      @NonNull AutoLinearLayout llContent, @NonNull AutoRelativeLayout rlFullScreenView,
      @NonNull AutoRelativeLayout rlLeft, @NonNull AutoRelativeLayout rootView1,
      @NonNull AutoRelativeLayout rootView2, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.background = ivBg;
    this.closeButton = ivClose;
    this.layoutError = layoutError;
    this.sidebar = sidebar;
    this.llContent = llContent;
    this.rlFullScreenView = rlFullScreenView;
    this.rlLeft = rlLeft;
    this.root = rootView1;
    this.rootView2 = rootView2;
    this.recyclerView = rv;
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
  public static EshopActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives this layout's root rather than the parent. Attaching
    // is a separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.eshop_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopActivityDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ten lookups must all succeed to reach the return; the root cast between them is not a lookup
    // and cannot break out.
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

      id = R.id.layout_side_bar;
      View layoutSideBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSideBar == null) {
        break missingId;
      }
      // Sidebar children are checked by that binding and can throw with their own id before this
      // method's later lookups run.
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

      AutoRelativeLayout rootView1 = (AutoRelativeLayout) rootView;

      id = R.id.rootView;
      AutoRelativeLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout for both rootView and rootView1, so both fields
      // hold the same object.
      return new EshopActivityDetailBinding((AutoRelativeLayout) rootView, bottomView, ivBg, ivClose,
          layoutError, binding_layoutSideBar, llContent, rlFullScreenView, rlLeft, rootView1,
          rootView2, rv);
    }
    // id holds the last assigned lookup; with only rv missing, all nine before it passed and the
    // message names rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
