/*
 * Gives typed access to the ds_adapter_widget_pair layout: a LinearLayout root with key and value
 * TextViews. Both inflate overloads end in bind, which finds the two children by ID and builds the
 * binding only if both are present.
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
 * Binding for ds_adapter_widget_pair: a key / value widget.
 */
public final class DsAdapterWidgetPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView keyText;

  @NonNull
  public final TextView valueText;

  /**
   * The fields are final and assigned only here, so a binding always points at the views of one
   * inflated root.
   */
  private DsAdapterWidgetPairBinding(@NonNull LinearLayout rootView, @NonNull TextView keyText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.keyText = keyText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterWidgetPairBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: with a null parent, the root's layout_ attributes get no LayoutParams until
    // the root is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterWidgetPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ds_adapter_widget_pair, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterWidgetPairBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.keyText;
      TextView keyText = ViewBindings.findChildViewById(rootView, id);
      if (keyText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new DsAdapterWidgetPairBinding((LinearLayout) rootView, keyText, valueText);
    }
    // Example: a root with keyText but no valueText passes the first check, sets id to
    // R.id.valueText, breaks, and the message names valueText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
