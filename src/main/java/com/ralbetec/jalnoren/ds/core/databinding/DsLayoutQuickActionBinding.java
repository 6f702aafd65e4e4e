/*
 * Gives typed access to ds_layout_quick_action: a LinearLayout root holding three TextView buttons
 * and a RecyclerView. inflate builds the layout without attaching it, adds it to the parent if
 * asked, and hands the root to bind. bind looks up the four children in a fixed order:
 * alphaButton, closeButton, openButton, recyclerView. It throws NullPointerException naming the
 * first one it cannot find, so a partial binding is never returned.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

/**
 * Binding for ds_layout_quick_action: the quick action panel.
 */
public final class DsLayoutQuickActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alphaButton;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView openButton;

  @NonNull
  public final RecyclerView recyclerView;

  private DsLayoutQuickActionBinding(@NonNull LinearLayout rootView, @NonNull TextView alphaButton,
      @NonNull TextView closeButton, @NonNull TextView openButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.alphaButton = alphaButton;
    this.closeButton = closeButton;
    this.openButton = openButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsLayoutQuickActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false applies the parent's layout params but returns the
    // inflated root itself, which bind needs. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.ds_layout_quick_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsLayoutQuickActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves the missing view's ID behind. For example,
    // if alphaButton is found but closeButton is absent, id holds R.id.closeButton and the message
    // names closeButton.
    missingId: {
      id = R.id.alphaButton;
      TextView alphaButton = ViewBindings.findChildViewById(rootView, id);
      if (alphaButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.openButton;
      TextView openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast is unchecked here; a layout whose root is not a LinearLayout fails with
      // ClassCastException.
      return new DsLayoutQuickActionBinding((LinearLayout) rootView, alphaButton, closeButton,
          openButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
