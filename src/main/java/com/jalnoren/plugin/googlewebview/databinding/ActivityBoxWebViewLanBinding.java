/*
 * Binds the views of the web view screen layout to typed fields. inflate turns the layout resource
 * into a view tree and hands its root to bind. bind looks up the web view frame, the back button
 * and the error panel by id, and throws as soon as one is absent. The root fills both rootView and
 * containerLayout, so those two fields always refer to the same object.
 */
package com.jalnoren.plugin.googlewebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.googlewebview.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class ActivityBoxWebViewLanBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final FrameLayout flWebview;

  @NonNull
  public final AutoRelativeLayout imgBack;

  @NonNull
  public final AutoLinearLayout relError;

  /**
   * Same object as rootView; bind casts the root once and passes it for both parameters.
   */
  @NonNull
  public final AutoRelativeLayout containerLayout;

  private ActivityBoxWebViewLanBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull FrameLayout flWebview, @NonNull AutoRelativeLayout imgBack,
      @NonNull AutoLinearLayout relError, @NonNull AutoRelativeLayout containerLayout) {
    this.rootView = rootView;
    this.flWebview = flWebview;
    this.imgBack = imgBack;
    this.relError = relError;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoxWebViewLanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoxWebViewLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes can be resolved; attaching is done
    // by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_box_web_view_lan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoxWebViewLanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so breaking out on the first missing view leaves
    // that id for the error message after the block.
    missingId: {
      id = R.id.gp_box_fl_webview;
      FrameLayout flWebview = ViewBindings.findChildViewById(rootView, id);
      if (flWebview == null) {
        break missingId;
      }

      id = R.id.gp_box_img_back;
      AutoRelativeLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.gp_box_rel_error;
      AutoLinearLayout relError = ViewBindings.findChildViewById(rootView, id);
      if (relError == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout, or this cast throws ClassCastException instead of
      // the missing-view error.
      AutoRelativeLayout containerLayout = (AutoRelativeLayout) rootView;

      return new ActivityBoxWebViewLanBinding((AutoRelativeLayout) rootView, flWebview, imgBack,
          relError, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
