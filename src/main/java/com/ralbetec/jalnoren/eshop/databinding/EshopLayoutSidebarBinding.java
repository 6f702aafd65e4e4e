/*
 * Binds the children of the eshop_layout_sidebar layout to typed final fields so callers reach
 * them without repeated id lookups. Both inflate overloads end in bind, and bind can also be given
 * a root that was inflated elsewhere. bind resolves seventeen children by id, then passes them
 * with the root to the constructor, so an instance built by bind has a non-null view in every
 * field. A missing child stops binding with a NullPointerException rather than leaving a field
 * null.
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
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class EshopLayoutSidebarBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to this type, so the layout's root element
   * must be an AutoRelativeLayout or bind throws ClassCastException after its lookups succeed.
   */
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView defaultImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView payImage;

  /**
   * The only field typed AutoRoundImageView; the element with id ivPlaceHolder must be of that
   * class, because assigning the generic lookup result to this type throws ClassCastException
   * otherwise.
   */
  @NonNull
  public final AutoRoundImageView placeholderImage;

  @NonNull
  public final ImageView purchasedImage;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final AutoLinearLayout buttonContainer;

  @NonNull
  public final AutoLinearLayout contentLayout;

  @NonNull
  public final AutoLinearLayout nsContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AutoRelativeLayout payLayout;

  @NonNull
  public final AutoRelativeLayout rewardLayout;

  @NonNull
  public final AutoTextView contentText;

  @NonNull
  public final AutoStrokeTextView payText;

  @NonNull
  public final AutoStrokeTextView rewardText;

  @NonNull
  public final AutoTextView titleText;

  /**
   * Stores the views as given, with no lookup or check of its own, so the non-null promise on each
   * field holds only as far as the caller keeps it; in this file bind is that caller.
   */
  public EshopLayoutSidebarBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView defaultImage, @NonNull ImageView iconImage, @NonNull ImageView payImage,
      @NonNull AutoRoundImageView placeholderImage, @NonNull ImageView purchasedImage,
      @NonNull ImageView rewardImage, @NonNull ImageView shadowImage,
      @NonNull AutoLinearLayout buttonContainer, @NonNull AutoLinearLayout contentLayout,
      @NonNull AutoLinearLayout nsContainer, @NonNull NestedScrollView scrollView,
      @NonNull AutoRelativeLayout payLayout, @NonNull AutoRelativeLayout rewardLayout,
      @NonNull AutoTextView contentText, @NonNull AutoStrokeTextView payText,
      @NonNull AutoStrokeTextView rewardText, @NonNull AutoTextView titleText) {
    this.rootView = rootView;
    this.defaultImage = defaultImage;
    this.iconImage = iconImage;
    this.payImage = payImage;
    this.placeholderImage = placeholderImage;
    this.purchasedImage = purchasedImage;
    this.rewardImage = rewardImage;
    this.shadowImage = shadowImage;
    this.buttonContainer = buttonContainer;
    this.contentLayout = contentLayout;
    this.nsContainer = nsContainer;
    this.scrollView = scrollView;
    this.payLayout = payLayout;
    this.rewardLayout = rewardLayout;
    this.contentText = contentText;
    this.payText = payText;
    this.rewardText = rewardText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, typed as AutoRelativeLayout so callers can use layout
   * methods without a cast.
   */
  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static EshopLayoutSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root gets layout params suited to that
    // container; attachToRoot stays false because with true the inflater would return the parent,
    // and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.eshop_layout_sidebar, parent, false);
    // parent must be non-null whenever attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutSidebarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // The labeled block lets a failed lookup jump past the return while id still holds the id just
    // tried. Example: if ivDefault through llContent resolve but llNsContainer does not, the break
    // leaves id equal to R.id.llNsContainer and the message names that entry; later ids such as ns
    // are never looked up.
    missingId: {
      id = R.id.ivDefault;
      ImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultImage == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.ivPay;
      ImageView payImage = ViewBindings.findChildViewById(rootView, id);
      if (payImage == null) {
        break missingId;
      }

      id = R.id.ivPlaceHolder;
      AutoRoundImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.ivPurchased;
      ImageView purchasedImage = ViewBindings.findChildViewById(rootView, id);
      if (purchasedImage == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView shadowImage = ViewBindings.findChildViewById(rootView, id);
      if (shadowImage == null) {
        break missingId;
      }

      id = R.id.llBtnContainer;
      AutoLinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.llContent;
      AutoLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.llNsContainer;
      AutoLinearLayout nsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsContainer == null) {
        break missingId;
      }

      id = R.id.ns;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.rlPay;
      AutoRelativeLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.rlReward;
      AutoRelativeLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AutoTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvPay;
      AutoStrokeTextView payText = ViewBindings.findChildViewById(rootView, id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.tvReward;
      AutoStrokeTextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; rootView is cast here, after the
      // children have been checked.
      return new EshopLayoutSidebarBinding((AutoRelativeLayout) rootView, defaultImage, iconImage,
          payImage, placeholderImage, purchasedImage, rewardImage, shadowImage, buttonContainer,
          contentLayout, nsContainer, scrollView, payLayout, rewardLayout, contentText, payText,
          rewardText, titleText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built on this path, so the caller never receives an instance with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
