/*
 * Gives typed, non-null references to the views of the activity_eshop layout. Either inflate
 * method builds the view tree from that layout and hands its root to bind. bind looks up each
 * required child by id in a fixed order and binds the nested detail section through
 * EshopActivityDetailBinding.bind. The object is built only after every lookup succeeds; the first
 * missing view ends the search, and a NullPointerException names its resource. getRoot and
 * getRootLayout return the same root.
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
import com.ralbetec.jalnoren.eshop.page.shop.view.ShopToTopButton;
import com.ralbetec.jalnoren.eshop.widget.BottomView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class ActivityEshopBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final AutoRelativeLayout arrowBox;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ShopToTopButton buttonToTop;

  /**
   * Not a view but the binding of the section found under id eshopDetail, so that section's own
   * children are reached through it.
   */
  @NonNull
  public final EshopActivityDetailBinding eshopDetail;

  @NonNull
  public final ImageView gesture;

  @NonNull
  public final RecyclerView goodsInfoList;

  @NonNull
  public final ErrorLayout layoutError;

  /**
   * Stores the references as given without checking them; bind is the path that ensures each one
   * was found.
   */
  public ActivityEshopBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView arrow1,
      @NonNull ImageView arrow2, @NonNull ImageView arrow3, @NonNull AutoRelativeLayout arrowBox,
      @NonNull ImageView backgroundImage, @NonNull BottomView bottomView,
      @NonNull ImageView buttonClose, @NonNull ShopToTopButton buttonToTop,
      @NonNull EshopActivityDetailBinding eshopDetail, @NonNull ImageView gesture,
      @NonNull RecyclerView goodsInfoList, @NonNull ErrorLayout layoutError) {
    this.rootView = rootView;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.arrowBox = arrowBox;
    this.backgroundImage = backgroundImage;
    this.bottomView = bottomView;
    this.buttonClose = buttonClose;
    this.buttonToTop = buttonToTop;
    this.eshopDetail = eshopDetail;
    this.gesture = gesture;
    this.goodsInfoList = goodsInfoList;
    this.layoutError = layoutError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot, typed as the layout's root class so callers need no cast.
   */
  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityEshopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root is detached, and the caller must add it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent. The parent, if any, only supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.activity_eshop, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEshopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks past the return, so the constructor is reached only when all twelve
    // children were found.
    missingId: {
      id = R.id.arrow_1;
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow_2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.arrow_3;
      ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.arrow_box;
      AutoRelativeLayout arrowBox = ViewBindings.findChildViewById(rootView, id);
      if (arrowBox == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      BottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_to_top;
      ShopToTopButton buttonToTop = ViewBindings.findChildViewById(rootView, id);
      if (buttonToTop == null) {
        break missingId;
      }

      id = R.id.eshopDetail;
      View eshopDetail = ViewBindings.findChildViewById(rootView, id);
      if (eshopDetail == null) {
        break missingId;
      }
      // The nested bind checks the included section's own children and throws for the first one
      // missing, so an error can also name an id from that layout.
      EshopActivityDetailBinding binding_eshopDetail = EshopActivityDetailBinding.bind(eshopDetail);

      id = R.id.gesture;
      ImageView gesture = ViewBindings.findChildViewById(rootView, id);
      if (gesture == null) {
        break missingId;
      }

      id = R.id.goods_info_list;
      RecyclerView goodsInfoList = ViewBindings.findChildViewById(rootView, id);
      if (goodsInfoList == null) {
        break missingId;
      }

      id = R.id.layout_error;
      ErrorLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      // The root is cast without a check; a root of another class gives a ClassCastException after
      // all lookups pass.
      return new ActivityEshopBinding((AutoRelativeLayout) rootView, arrow1, arrow2, arrow3,
          arrowBox, backgroundImage, bottomView, buttonClose, buttonToTop, binding_eshopDetail,
          gesture, goodsInfoList, layoutError);
    }
    // Turns the int id into its full resource name for the message; if arrow_2 is absent, arrow_1
    // was found and the message names arrow_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
