/*
 * Gives typed access to the views of the ds_adapter_controller_radio_button layout, a LinearLayout
 * root holding a RadioGroup and a title TextView. Both inflate overloads produce the root view and
 * hand it to bind. bind resolves each child by ID and either builds the binding or throws, naming
 * the first ID it could not find.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

/**
 * Binding for ds_adapter_controller_radio_button: a single-choice controller.
 */
public final class DsAdapterControllerRadioButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind after both child views were found.
   */
  private DsAdapterControllerRadioButtonBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterControllerRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterControllerRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent only supplies LayoutParams, and the view
    // is added by hand when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ds_adapter_controller_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterControllerRadioButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the ID currently being looked up, so after a break it names the view that
    // was not found.
    missingId: {
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DsAdapterControllerRadioButtonBinding((LinearLayout) rootView, radioGroup,
          titleText);
    }
    // Example: if the RadioGroup exists but no view has R.id.titleText, id still holds that ID, so
    // the message ends with its full resource name, such as package:id/titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
