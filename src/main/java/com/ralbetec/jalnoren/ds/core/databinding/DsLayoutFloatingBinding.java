/*
 * Wraps ds_layout_floating, a layout that is a single TextView, so the binding holds only its
 * root. inflate builds the view without attaching it, adds it to the parent when asked, and then
 * calls bind. bind casts the root, and a root of any other view type fails with
 * ClassCastException.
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
 * Binding for ds_layout_floating: the floating debug button (root only).
 */
public final class DsLayoutFloatingBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DsLayoutFloatingBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DsLayoutFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ds_layout_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsLayoutFloatingBinding bind(@NonNull View rootView) {
    // The parameter is only annotated as non-null, so a Java caller can still pass null; this
    // check fails early with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DsLayoutFloatingBinding((TextView) rootView);
  }
}
