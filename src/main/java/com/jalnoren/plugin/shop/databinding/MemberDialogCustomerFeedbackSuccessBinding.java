package com.jalnoren.plugin.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.shop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * Binding for member_dialog_customer_feedback_success. Only rlContent is looked up; rootView and
 * contentRoot both refer to the root itself.
 */
public final class MemberDialogCustomerFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout contentRoot;

  @NonNull
  public final AutoRelativeLayout rlContent;

  private MemberDialogCustomerFeedbackSuccessBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout contentRoot, @NonNull AutoRelativeLayout rlContent) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.rlContent = rlContent;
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
  public static MemberDialogCustomerFeedbackSuccessBinding inflate(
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
  public static MemberDialogCustomerFeedbackSuccessBinding inflateWithParent(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachParent) {
    // attachToRoot false lets the parent supply layout params without adding the view twice.
    View root = layoutInflater.inflate(R.layout.member_dialog_customer_feedback_success, parent, false);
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
  public static MemberDialogCustomerFeedbackSuccessBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another type fails with ClassCastException
    // even when rlContent is present.
    AutoRelativeLayout rootAutoRelativeLayout = (AutoRelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.rlContent;
      // The search covers only views below the root, so the root's own id never satisfies it.
      AutoRelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // The same root object fills both the rootView and contentRoot slots.
      return new MemberDialogCustomerFeedbackSuccessBinding(rootAutoRelativeLayout, rootAutoRelativeLayout, rlContent);
    }
    // Here id can only be R.id.rlContent, the single view that may be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
