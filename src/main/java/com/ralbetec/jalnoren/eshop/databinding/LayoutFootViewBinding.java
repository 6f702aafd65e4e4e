/*
 * Wraps the inflated foot view layout, holding its root linear layout and eleven required child
 * views as final fields so callers can reach them without repeated lookups. A binding is built in
 * one of two ways: inflate creates the layout from resources and then hands its root to bind, or
 * bind is called directly on a root that already exists. bind looks up each child by id in a fixed
 * order and constructs the binding only when every one is found. The first absent id stops the
 * search and is reported by its resource name in a NullPointerException.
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
import com.ralbetec.jalnoren.eshop.page.shop.view.ButtonRelativeLayout;
import com.ralbetec.jalnoren.eshop.widget.UnreadNumberTextView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutFootViewBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  public final AutoLinearLayout rootView;

  @NonNull
  public final ButtonRelativeLayout feedbackButton;

  @NonNull
  public final AutoLinearLayout feedbackButtonBox;

  @NonNull
  public final AutoLinearLayout itemPrivacyPolicy;

  @NonNull
  public final AutoLinearLayout itemTermsOfService;

  @NonNull
  public final AutoLinearLayout itemTransactionRecord;

  @NonNull
  public final AutoLinearLayout listBox;

  @NonNull
  public final ButtonRelativeLayout refreshButton;

  @NonNull
  public final AutoTextView termsOfService;

  @NonNull
  public final UnreadNumberTextView unreadNumber;

  @NonNull
  public final AutoStrokeTextView userFeedback;

  @NonNull
  public final ImageView userFeedbackIcon;

  public LayoutFootViewBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ButtonRelativeLayout feedbackButton,
      @NonNull AutoLinearLayout feedbackButtonBox, @NonNull AutoLinearLayout itemPrivacyPolicy,
      @NonNull AutoLinearLayout itemTermsOfService,
      @NonNull AutoLinearLayout itemTransactionRecord, @NonNull AutoLinearLayout listBox,
      @NonNull ButtonRelativeLayout refreshButton, @NonNull AutoTextView termsOfService,
      @NonNull UnreadNumberTextView unreadNumber, @NonNull AutoStrokeTextView userFeedback,
      @NonNull ImageView userFeedbackIcon) {
    this.rootView = rootView;
    this.feedbackButton = feedbackButton;
    this.feedbackButtonBox = feedbackButtonBox;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemTermsOfService = itemTermsOfService;
    this.itemTransactionRecord = itemTransactionRecord;
    this.listBox = listBox;
    this.refreshButton = refreshButton;
    this.termsOfService = termsOfService;
    this.unreadNumber = unreadNumber;
    this.userFeedback = userFeedback;
    this.userFeedbackIcon = userFeedbackIcon;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFootViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its layout attributes have no container to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so it returns the layout's own
    // root rather than parent, which bind needs for its cast; parent is still used to build
    // matching layout parameters.
    View root = inflater.inflate(R.layout.layout_foot_view, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFootViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block and skips the return below. Because the lookups
    // run in a fixed order, only the first absent view is named: if feedback_button and list_box
    // are both missing, the message names feedback_button.
    missingId: {
      id = R.id.feedback_button;
      // findChildViewById searches the views beneath rootView rather than matching rootView
      // itself, and returns null when no view carries the id.
      ButtonRelativeLayout feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.feedback_button_box;
      AutoLinearLayout feedbackButtonBox = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButtonBox == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      AutoLinearLayout itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.item_terms_of_service;
      AutoLinearLayout itemTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (itemTermsOfService == null) {
        break missingId;
      }

      id = R.id.item_transaction_record;
      AutoLinearLayout itemTransactionRecord = ViewBindings.findChildViewById(rootView, id);
      if (itemTransactionRecord == null) {
        break missingId;
      }

      id = R.id.list_box;
      AutoLinearLayout listBox = ViewBindings.findChildViewById(rootView, id);
      if (listBox == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ButtonRelativeLayout refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      AutoTextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.unread_number;
      UnreadNumberTextView unreadNumber = ViewBindings.findChildViewById(rootView, id);
      if (unreadNumber == null) {
        break missingId;
      }

      id = R.id.user_feedback;
      AutoStrokeTextView userFeedback = ViewBindings.findChildViewById(rootView, id);
      if (userFeedback == null) {
        break missingId;
      }

      id = R.id.user_feedback_icon;
      ImageView userFeedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (userFeedbackIcon == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; rootView must be the layout's
      // AutoLinearLayout top view, otherwise this cast throws ClassCastException.
      return new LayoutFootViewBinding((AutoLinearLayout) rootView, feedbackButton,
          feedbackButtonBox, itemPrivacyPolicy, itemTermsOfService, itemTransactionRecord, listBox,
          refreshButton, termsOfService, unreadNumber, userFeedback, userFeedbackIcon);
    }
    // Reached only through a break, so id holds the first id that was not found; getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
