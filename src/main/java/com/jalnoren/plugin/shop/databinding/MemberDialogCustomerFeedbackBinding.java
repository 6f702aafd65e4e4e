package com.jalnoren.plugin.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.shop.R;
import com.superdo.magina.autolayout.widget.AutoEditText;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Typed references into member_dialog_customer_feedback. Instances come only from bind, so every
 * field is non-null once an instance exists.
 */
public final class MemberDialogCustomerFeedbackBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoEditText etContact;

  @NonNull
  public final AutoEditText etDes;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoLinearLayout rlContact;

  @NonNull
  public final AutoLinearLayout rlDes;

  @NonNull
  public final AutoTextView tvNumberWords;

  /**
   * 提交
   */
  @NonNull
  public final AutoTextView tvSubmit;

  /**
   * Private so that bind, which checks every view first, is the only way to build an instance.
   */
  private MemberDialogCustomerFeedbackBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoEditText etContact, @NonNull AutoEditText etDes, @NonNull ImageView ivClose,
      @NonNull AutoLinearLayout rlContact, @NonNull AutoLinearLayout rlDes,
      @NonNull AutoTextView tvNumberWords, @NonNull AutoTextView tvSubmit) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.etDes = etDes;
    this.ivClose = ivClose;
    this.rlContact = rlContact;
    this.rlDes = rlDes;
    this.tvNumberWords = tvNumberWords;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of the layout from XML.
   *
   * @param layoutInflater the {@link LayoutInflater} used to inflate the View.
   * @return A new instance of the binding class.
   */
  @NonNull
  public static MemberDialogCustomerFeedbackBinding inflate(
      @NonNull LayoutInflater layoutInflater) {
    return inflateWithParent(layoutInflater, null, false);
  }

  /**
   * Inflate a new instance of the layout from XML, optionally attaching it to the parent.
   *
   * @param layoutInflater the {@link LayoutInflater} used to inflate the root view.
   * @param parent the parent view to inflate into.
   * @param attachParent whether the inflated hierarchy should be attached to the parent view.
   * @return A new instance of the binding class.
   */
  @NonNull
  public static MemberDialogCustomerFeedbackBinding inflateWithParent(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout params. Attaching, if
    // requested, happens through addView below.
    View root = layoutInflater.inflate(R.layout.member_dialog_customer_feedback, parent, false);
    // attachParent true needs a non-null parent; with null, addView throws a NullPointerException.
    if (attachParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a view to its binding.
   *
   * @param rootView the root view to bind to.
   * @return A new instance of the binding class.
   */
  @NonNull
  public static MemberDialogCustomerFeedbackBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up, so that an early exit from the block reports the
    // view that was absent.
    int id;
    // Views are checked in this order and the first absent one ends the search, so only that one
    // is reported. If a view has the right id but a different type, the assignment throws
    // ClassCastException instead.
    missingId: {
      id = R.id.etContact;
      AutoEditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.etDes;
      AutoEditText etDes = ViewBindings.findChildViewById(rootView, id);
      if (etDes == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rlContact;
      AutoLinearLayout rlContact = ViewBindings.findChildViewById(rootView, id);
      if (rlContact == null) {
        break missingId;
      }

      id = R.id.rlDes;
      AutoLinearLayout rlDes = ViewBindings.findChildViewById(rootView, id);
      if (rlDes == null) {
        break missingId;
      }

      id = R.id.tvNumberWords;
      AutoTextView tvNumberWords = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberWords == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      AutoTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout. Any other type fails here with ClassCastException,
      // but only after all the children were found.
      return new MemberDialogCustomerFeedbackBinding((AutoRelativeLayout) rootView, etContact, etDes,
          ivClose, rlContact, rlDes, tvNumberWords, tvSubmit);
    }
    // Gives the full resource name of the missing id, so the message names the view from the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
