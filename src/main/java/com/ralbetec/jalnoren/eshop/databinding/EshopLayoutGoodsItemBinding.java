/*
 * Turns the goods item layout into one object that holds typed references to its views, so callers
 * reach each view through a field instead of looking it up again. Both inflate methods inflate the
 * layout resource and pass its root to bind. bind finds every required descendant by id and calls
 * the constructor only when all of them are present; otherwise it throws, naming the first missing
 * id. The root is stored twice, as rootView and goodsItemLayout, and both always hold the same
 * object. Every field is final and set once, so a binding keeps the references found when it was
 * bound.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsImageView;
import com.ralbetec.jalnoren.eshop.widget.ButtonLoadingView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * Implementing ViewBinding lets generic code get the root through getRoot. Beyond that, the class
 * only holds references and adds no behaviour.
 */
public final class EshopLayoutGoodsItemBinding implements ViewBinding {
  /**
   * This is the same instance as goodsItemLayout, because bind passes the cast root for both
   * parameters.
   */
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final AutoFrameLayout goodsItemLayout;

  @NonNull
  public final AutoFrameLayout goodsButton;

  @NonNull
  public final ImageView goodsButtonBackground;

  @NonNull
  public final AutoLinearLayout goodsButtonContent;

  @NonNull
  public final ButtonLoadingView goodsButtonLoading;

  @NonNull
  public final GoodsImageView goodsImage;

  @NonNull
  public final AutoStrokeTextView goodsOldPrice;

  @NonNull
  public final ImageView goodsPlaceholder;

  @NonNull
  public final AutoRoundLinearLayout goodsPlaceholderBox;

  @NonNull
  public final AutoStrokeTextView goodsPrice;

  @NonNull
  public final ImageView goodsShadowImage;

  @NonNull
  public final ImageView goodsTag;

  @NonNull
  public final AutoStrokeTextView goodsTitle;

  @NonNull
  public final ImageView iconPurchased;

  @NonNull
  public final ImageView clockIcon;

  @NonNull
  public final AutoLinearLayout tipsLayout;

  @NonNull
  public final AutoRelativeLayout rewardTipsLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final AutoLinearLayout tipsContainer;

  @NonNull
  public final AutoStrokeTextView tipsText;

  /**
   * The constructor only stores the references and does not check them. A caller that builds a
   * binding directly, instead of through bind, must supply views from one tree itself.
   */
  public EshopLayoutGoodsItemBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AutoFrameLayout goodsItemLayout,
      @NonNull AutoFrameLayout goodsButton, @NonNull ImageView goodsButtonBackground,
      @NonNull AutoLinearLayout goodsButtonContent, @NonNull ButtonLoadingView goodsButtonLoading,
      @NonNull GoodsImageView goodsImage, @NonNull AutoStrokeTextView goodsOldPrice,
      @NonNull ImageView goodsPlaceholder, @NonNull AutoRoundLinearLayout goodsPlaceholderBox,
      @NonNull AutoStrokeTextView goodsPrice, @NonNull ImageView goodsShadowImage,
      @NonNull ImageView goodsTag, @NonNull AutoStrokeTextView goodsTitle,
      @NonNull ImageView iconPurchased, @NonNull ImageView clockIcon,
      @NonNull AutoLinearLayout tipsLayout, @NonNull AutoRelativeLayout rewardTipsLayout,
      @NonNull ImageView shareIcon, @NonNull AutoLinearLayout tipsContainer,
      @NonNull AutoStrokeTextView tipsText) {
    this.rootView = rootView;
    this.goodsItemLayout = goodsItemLayout;
    this.goodsButton = goodsButton;
    this.goodsButtonBackground = goodsButtonBackground;
    this.goodsButtonContent = goodsButtonContent;
    this.goodsButtonLoading = goodsButtonLoading;
    this.goodsImage = goodsImage;
    this.goodsOldPrice = goodsOldPrice;
    this.goodsPlaceholder = goodsPlaceholder;
    this.goodsPlaceholderBox = goodsPlaceholderBox;
    this.goodsPrice = goodsPrice;
    this.goodsShadowImage = goodsShadowImage;
    this.goodsTag = goodsTag;
    this.goodsTitle = goodsTitle;
    this.iconPurchased = iconPurchased;
    this.clockIcon = clockIcon;
    this.tipsLayout = tipsLayout;
    this.rewardTipsLayout = rewardTipsLayout;
    this.shareIcon = shareIcon;
    this.tipsContainer = tipsContainer;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout params from a container, and the root
    // comes back detached for the caller to add later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root; with true, the
    // inflater would return parent, and bind would cast parent instead. Passing parent still lets
    // the inflater build the root's layout params for that parent type.
    View root = inflater.inflate(R.layout.eshop_layout_goods_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown while the root
    // stays added to parent.
    return bind(root);
  }

  @NonNull
  public static EshopLayoutGoodsItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    AutoFrameLayout goodsItemLayout = (AutoFrameLayout) rootView;
    // The root was cast to AutoFrameLayout above, before any lookup, so a root of another type
    // fails with ClassCastException rather than the missing-view error.
    int id;
    // Each failed lookup breaks out of this labeled block and lands on the throw, while success
    // leaves only through the return inside. Lookups run in a fixed order and stop at the first
    // miss: if both goods_price and tvTips are absent, only goods_price is reported.
    missingId: {
      id = R.id.goods_button;
      // findChildViewById searches inside the root's children, not the root itself. Its result is
      // cast to the variable's type, so a view of another class carrying this id fails with
      // ClassCastException.
      AutoFrameLayout goodsButton = ViewBindings.findChildViewById(rootView, id);
      if (goodsButton == null) {
        break missingId;
      }

      id = R.id.goods_button_background;
      ImageView goodsButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (goodsButtonBackground == null) {
        break missingId;
      }

      id = R.id.goods_button_content;
      AutoLinearLayout goodsButtonContent = ViewBindings.findChildViewById(rootView, id);
      if (goodsButtonContent == null) {
        break missingId;
      }

      id = R.id.goods_button_loading;
      ButtonLoadingView goodsButtonLoading = ViewBindings.findChildViewById(rootView, id);
      if (goodsButtonLoading == null) {
        break missingId;
      }

      id = R.id.goods_image;
      GoodsImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.goods_old_price;
      AutoStrokeTextView goodsOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsOldPrice == null) {
        break missingId;
      }

      id = R.id.goods_placeholder;
      ImageView goodsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholder == null) {
        break missingId;
      }

      id = R.id.goods_placeholder_box;
      AutoRoundLinearLayout goodsPlaceholderBox = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholderBox == null) {
        break missingId;
      }

      id = R.id.goods_price;
      AutoStrokeTextView goodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrice == null) {
        break missingId;
      }

      id = R.id.goods_shadow_image;
      ImageView goodsShadowImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsShadowImage == null) {
        break missingId;
      }

      id = R.id.goods_tag;
      ImageView goodsTag = ViewBindings.findChildViewById(rootView, id);
      if (goodsTag == null) {
        break missingId;
      }

      id = R.id.goods_title;
      AutoStrokeTextView goodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (goodsTitle == null) {
        break missingId;
      }

      id = R.id.icon_purchased;
      ImageView iconPurchased = ViewBindings.findChildViewById(rootView, id);
      if (iconPurchased == null) {
        break missingId;
      }

      id = R.id.ivClock;
      ImageView clockIcon = ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.llTips;
      AutoLinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.rlRewardTips;
      AutoRelativeLayout rewardTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardTipsLayout == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.tipsContainer;
      AutoLinearLayout tipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipsContainer == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AutoStrokeTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // goodsItemLayout fills both the rootView and goodsItemLayout parameters, which is why the
      // two fields are one object. The remaining arguments are the non-null views found above, in
      // the constructor's parameter order.
      return new EshopLayoutGoodsItemBinding(goodsItemLayout, goodsItemLayout, goodsButton,
          goodsButtonBackground, goodsButtonContent, goodsButtonLoading, goodsImage, goodsOldPrice,
          goodsPlaceholder, goodsPlaceholderBox, goodsPrice, goodsShadowImage, goodsTag, goodsTitle,
          iconPurchased, clockIcon, tipsLayout, rewardTipsLayout, shareIcon, tipsContainer,
          tipsText);
    }
    // This is reached only after a break, when id still holds the first id that was not found.
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved resource name rather than the numeric id, so a layout
    // mismatch is readable in a crash log.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
