/*
 * Holds the views of the ds_adapter_controller_messages layout, a row with a title, a description
 * and a text for the key/value lines. bind looks the three TextViews up under a LinearLayout root
 * and fails on the first one it cannot find. The inflate methods create the layout and then bind
 * it, so every path to an instance runs the same lookups.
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
 * Binding for ds_adapter_controller_messages: a controller with messages.
 */
public final class DsAdapterControllerMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView messagesText;

  @NonNull
  public final TextView titleText;

  private DsAdapterControllerMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descText, @NonNull TextView messagesText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.descText = descText;
    this.messagesText = messagesText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterControllerMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from the XML are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterControllerMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so the returned binding wraps
    // the row rather than the parent. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.ds_adapter_controller_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterControllerMessagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in the order descText, messagesText, titleText. id holds the last one tried,
    // so if messagesText is missing the exception names it even when titleText is missing too.
    missingId: {
      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.messagesText;
      TextView messagesText = ViewBindings.findChildViewById(rootView, id);
      if (messagesText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DsAdapterControllerMessagesBinding((LinearLayout) rootView, descText,
          messagesText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
