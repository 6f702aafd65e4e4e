/*
 * Gives typed access to the ds_adapter_net_log layout: a LinearLayout root with title, message and
 * time TextViews. Both inflate overloads end in bind, which resolves the three children by ID. It
 * returns a binding only when all are found, and otherwise throws with the missing ID's name.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

/**
 * Binding for ds_adapter_net_log: a network log row.
 */
public final class DsAdapterNetLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor parameters follow the lookup order in bind, which is alphabetical by ID name.
   */
  private DsAdapterNetLogBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterNetLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root carries no LayoutParams from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterNetLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for LayoutParams here; attaching is done below so that inflate
    // returns the layout root. Passing attachToParent as true with a null parent throws on
    // addView.
    View root = inflater.inflate(R.layout.ds_adapter_net_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterNetLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DsAdapterNetLogBinding((LinearLayout) rootView, messageText, timeText, titleText);
    }
    // Only reached after a break. getResourceName turns id into a package:id/name string, so a
    // layout without timeText reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
