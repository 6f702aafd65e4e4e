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
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.widget.DialogButtonLayout;
import com.superdo.magina.autolayout.widget.AutoEditText;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Binding for shop_dialog_feedback. Eleven child views are required, and if any one is absent,
 * bind throws instead of returning a partial binding.
 */
public final class ShopDialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * 联系方式
   */
  @NonNull
  public final AutoEditText etContact;

  /**
   * 反馈框
   */
  @NonNull
  public final AutoEditText etDes;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final DialogButtonLayout llBtn;

  @NonNull
  public final AutoLinearLayout llContent;

  @NonNull
  public final AutoLinearLayout llDes;

  @NonNull
  public final AutoLinearLayout llEmail;

  @NonNull
  public final AutoStrokeTextView tvBtn;

  @NonNull
  public final AutoTextView tvCount;

  @NonNull
  public final AutoTextView tvTitle;

  @NonNull
  public final View viewTop;

  /**
   * Private so that only bind, after checking every view, can create an instance.
   */
  private ShopDialogFeedbackBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoEditText etContact, @NonNull AutoEditText etDes, @NonNull ImageView ivClose,
      @NonNull DialogButtonLayout llBtn, @NonNull AutoLinearLayout llContent,
      @NonNull AutoLinearLayout llDes, @NonNull AutoLinearLayout llEmail,
      @NonNull AutoStrokeTextView tvBtn, @NonNull AutoTextView tvCount,
      @NonNull AutoTextView tvTitle, @NonNull View viewTop) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.etDes = etDes;
    this.ivClose = ivClose;
    this.llBtn = llBtn;
    this.llContent = llContent;
    this.llDes = llDes;
    this.llEmail = llEmail;
    this.tvBtn = tvBtn;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
    this.viewTop = viewTop;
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
  public static ShopDialogFeedbackBinding inflate(@NonNull LayoutInflater layoutInflater) {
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
  public static ShopDialogFeedbackBinding inflateWithParent(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachParent) {
    // attachToRoot false means the parent only shapes the layout params of the inflated root.
    View root = layoutInflater.inflate(R.layout.shop_dialog_feedback, parent, false);
    // attachParent true needs a non-null parent, or addView throws a NullPointerException.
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
  public static ShopDialogFeedbackBinding bind(@NonNull View rootView) {
    // Holds the last id looked up, so the exception after the block names the missing view.
    int id;
    // Lookup order runs from etContact to viewTop, and only the first absent view is reported. A
    // view with the right id but another type throws ClassCastException at its assignment.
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

      id = R.id.llBtn;
      DialogButtonLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llContent;
      AutoLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llDes;
      AutoLinearLayout llDes = ViewBindings.findChildViewById(rootView, id);
      if (llDes == null) {
        break missingId;
      }

      id = R.id.llEmail;
      AutoLinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      AutoStrokeTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AutoTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewTop;
      // viewTop is typed as plain View, so any view with this id is accepted here.
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout; otherwise ClassCastException is thrown after all
      // eleven lookups succeed.
      return new ShopDialogFeedbackBinding((AutoRelativeLayout) rootView, etContact, etDes, ivClose,
          llBtn, llContent, llDes, llEmail, tvBtn, tvCount, tvTitle, viewTop);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
