/*
 * Holds typed references to the child views of the eshop_detail_layout_sidebar layout, so callers
 * reach each view through a field instead of repeated lookups. An instance comes from inflate,
 * which inflates the layout and hands the result to bind, or from calling bind directly on a view
 * that is already inflated. bind looks up thirty-one child IDs in a fixed order. It throws a
 * NullPointerException naming the first ID it cannot find, so an instance exists only when every
 * view was found. All fields are final and set once by the constructor, and the layout root must
 * be an AutoRelativeLayout.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.widget.ButtonLoadingView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class EshopDetailLayoutSidebarBinding implements ViewBinding {
  /**
   * The inflated layout root itself; getRoot and getRootLayout both return this same object.
   */
  @NonNull
  public final AutoRelativeLayout rootView;

  /**
   * Holds the view with ID btnLoading. Many fields here have names that differ from their layout
   * IDs, and the constructor's assignments give the mapping.
   */
  @NonNull
  public final ButtonLoadingView loadingButton;

  @NonNull
  public final ImageView defaultImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView payImage;

  @NonNull
  public final AutoRoundImageView placeHolderImage;

  @NonNull
  public final ImageView purchasedImage;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final AutoLinearLayout llBtnContainer;

  @NonNull
  public final AutoLinearLayout llContent;

  /**
   * Holds the view with ID llNsContainer, not the ns scroll view, which has its own field.
   */
  @NonNull
  public final AutoLinearLayout nsContainer;

  @NonNull
  public final AutoLinearLayout priceLayout;

  /**
   * Holds the view with ID llReward; the view with ID rlReward is in rewardLayout instead.
   */
  @NonNull
  public final AutoLinearLayout rewardSection;

  @NonNull
  public final AutoLinearLayout tipsLayout;

  @NonNull
  public final NestedScrollView ns;

  @NonNull
  public final AutoRelativeLayout iconLayout;

  @NonNull
  public final AutoRelativeLayout originPriceLayout;

  @NonNull
  public final AutoRelativeLayout payLayout;

  @NonNull
  public final AutoRelativeLayout rewardLayout;

  @NonNull
  public final AutoRelativeLayout rewardPriceLayout;

  @NonNull
  public final AutoRelativeLayout rewardTipsLayout;

  @NonNull
  public final AutoStrokeTextView contentText;

  @NonNull
  public final AutoTextView goodsTipsText;

  @NonNull
  public final AutoStrokeTextView originPriceText;

  @NonNull
  public final AutoStrokeTextView payText;

  @NonNull
  public final AutoStrokeTextView rewardText;

  @NonNull
  public final AutoStrokeTextView rewardPriceText;

  @NonNull
  public final AutoStrokeTextView titleText;

  /**
   * Holds the view with ID tvTps.
   */
  @NonNull
  public final AutoStrokeTextView tpsText;

  /**
   * A plain View found under ID viewPayHolder; rewardHolder likewise holds viewRewardHolder.
   */
  @NonNull
  public final View payHolder;

  @NonNull
  public final View rewardHolder;

  public EshopDetailLayoutSidebarBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ButtonLoadingView btnLoading, @NonNull ImageView ivDefault, @NonNull ImageView ivIcon,
      @NonNull ImageView ivPay, @NonNull AutoRoundImageView ivPlaceHolder,
      @NonNull ImageView ivPurchased, @NonNull ImageView ivReward, @NonNull ImageView ivShadow,
      @NonNull AutoLinearLayout llBtnContainer, @NonNull AutoLinearLayout llContent,
      @NonNull AutoLinearLayout llNsContainer, @NonNull AutoLinearLayout llPrice,
      @NonNull AutoLinearLayout llReward, @NonNull AutoLinearLayout llTips,
      @NonNull NestedScrollView ns, @NonNull AutoRelativeLayout rlIcon,
      @NonNull AutoRelativeLayout rlOriginPrice, @NonNull AutoRelativeLayout rlPay,
      @NonNull AutoRelativeLayout rlReward, @NonNull AutoRelativeLayout rlRewardPrice,
      @NonNull AutoRelativeLayout rlRewardTips, @NonNull AutoStrokeTextView tvContent,
      @NonNull AutoTextView tvGoodsTips, @NonNull AutoStrokeTextView tvOriginPrice,
      @NonNull AutoStrokeTextView tvPay, @NonNull AutoStrokeTextView tvReward,
      @NonNull AutoStrokeTextView tvRewardPrice, @NonNull AutoStrokeTextView tvTitle,
      @NonNull AutoStrokeTextView tvTps, @NonNull View viewPayHolder,
      @NonNull View viewRewardHolder) {
    // Stores each argument unchanged and does no null checks itself. The @NonNull promise on the
    // fields holds because bind calls this only after every lookup returned a view.
    this.rootView = rootView;
    this.loadingButton = btnLoading;
    this.defaultImage = ivDefault;
    this.iconImage = ivIcon;
    this.payImage = ivPay;
    this.placeHolderImage = ivPlaceHolder;
    this.purchasedImage = ivPurchased;
    this.rewardImage = ivReward;
    this.shadowImage = ivShadow;
    this.llBtnContainer = llBtnContainer;
    this.llContent = llContent;
    this.nsContainer = llNsContainer;
    this.priceLayout = llPrice;
    this.rewardSection = llReward;
    this.tipsLayout = llTips;
    this.ns = ns;
    this.iconLayout = rlIcon;
    this.originPriceLayout = rlOriginPrice;
    this.payLayout = rlPay;
    this.rewardLayout = rlReward;
    this.rewardPriceLayout = rlRewardPrice;
    this.rewardTipsLayout = rlRewardTips;
    this.contentText = tvContent;
    this.goodsTipsText = tvGoodsTips;
    this.originPriceText = tvOriginPrice;
    this.payText = tvPay;
    this.rewardText = tvReward;
    this.rewardPriceText = tvRewardPrice;
    this.titleText = tvTitle;
    this.tpsText = tvTps;
    this.payHolder = viewPayHolder;
    this.rewardHolder = viewRewardHolder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopDetailLayoutSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopDetailLayoutSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the value returned is the layout root and not the parent. The
    // parent, if given, only supplies layout params, and attaching is done by hand below, so bind
    // receives the layout root in both cases.
    View root = inflater.inflate(R.layout.eshop_detail_layout_sidebar, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopDetailLayoutSidebarBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID still held in id.
    int id;
    // Lookups run in field order, so only the earliest missing ID is reported. For example, if
    // ivPay and ivReward are both absent, the loop breaks at ivPay and ivReward is never looked
    // up.
    missingId: {
      id = R.id.btnLoading;
      // A null here means no child under rootView carries this ID. A view of another type under
      // the ID does not break out; it throws ClassCastException at this assignment.
      ButtonLoadingView btnLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnLoading == null) {
        break missingId;
      }

      id = R.id.ivDefault;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPay;
      ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.ivPlaceHolder;
      AutoRoundImageView ivPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceHolder == null) {
        break missingId;
      }

      id = R.id.ivPurchased;
      ImageView ivPurchased = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchased == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.llBtnContainer;
      AutoLinearLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.llContent;
      AutoLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llNsContainer;
      AutoLinearLayout llNsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNsContainer == null) {
        break missingId;
      }

      id = R.id.llPrice;
      AutoLinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.llReward;
      AutoLinearLayout llReward = ViewBindings.findChildViewById(rootView, id);
      if (llReward == null) {
        break missingId;
      }

      id = R.id.llTips;
      AutoLinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.ns;
      NestedScrollView ns = ViewBindings.findChildViewById(rootView, id);
      if (ns == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      AutoRelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.rlOriginPrice;
      AutoRelativeLayout rlOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlOriginPrice == null) {
        break missingId;
      }

      id = R.id.rlPay;
      AutoRelativeLayout rlPay = ViewBindings.findChildViewById(rootView, id);
      if (rlPay == null) {
        break missingId;
      }

      id = R.id.rlReward;
      AutoRelativeLayout rlReward = ViewBindings.findChildViewById(rootView, id);
      if (rlReward == null) {
        break missingId;
      }

      id = R.id.rlRewardPrice;
      AutoRelativeLayout rlRewardPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlRewardPrice == null) {
        break missingId;
      }

      id = R.id.rlRewardTips;
      AutoRelativeLayout rlRewardTips = ViewBindings.findChildViewById(rootView, id);
      if (rlRewardTips == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AutoStrokeTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvGoodsTips;
      AutoTextView tvGoodsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTips == null) {
        break missingId;
      }

      id = R.id.tvOriginPrice;
      AutoStrokeTextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tvPay;
      AutoStrokeTextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvReward;
      AutoStrokeTextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tvRewardPrice;
      AutoStrokeTextView tvRewardPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoStrokeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTps;
      AutoStrokeTextView tvTps = ViewBindings.findChildViewById(rootView, id);
      if (tvTps == null) {
        break missingId;
      }

      id = R.id.viewPayHolder;
      View viewPayHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewPayHolder == null) {
        break missingId;
      }

      id = R.id.viewRewardHolder;
      View viewRewardHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewRewardHolder == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be an AutoRelativeLayout; any other root
      // type throws ClassCastException here.
      return new EshopDetailLayoutSidebarBinding((AutoRelativeLayout) rootView, btnLoading,
          ivDefault, ivIcon, ivPay, ivPlaceHolder, ivPurchased, ivReward, ivShadow,
          llBtnContainer, llContent, llNsContainer, llPrice, llReward, llTips, ns, rlIcon,
          rlOriginPrice, rlPay, rlReward, rlRewardPrice, rlRewardTips, tvContent, tvGoodsTips,
          tvOriginPrice, tvPay, tvReward, tvRewardPrice, tvTitle, tvTps, viewPayHolder,
          viewRewardHolder);
    }
    // Converts the numeric ID into its resource name in package:type/entry form, so the message
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached after a break. A successful pass returns from inside the block, so the
    // exception carries just the one missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same object as getRoot, typed as AutoRelativeLayout so callers need no cast.
   */
  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }
}
