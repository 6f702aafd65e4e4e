/*
 * Wraps the ds_adapter_unknown layout, whose root is itself a TextView. There are no child IDs to
 * resolve, so bind only checks and casts the root.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.ds.core.R;

/**
 * Binding for ds_adapter_unknown: the row for unsupported items (root only).
 */
public final class DsAdapterUnknownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DsAdapterUnknownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    // Returns the TextView itself, so callers set the row's text through getRoot.
    return rootView;
  }

  @NonNull
  public static DsAdapterUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ds_adapter_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterUnknownBinding bind(@NonNull View rootView) {
    // This explicit null check stands in for the child lookups other bindings use to fail early.
    // The exception message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException.
    return new DsAdapterUnknownBinding((TextView) rootView);
  }
}
