/*
 * Binds the loading layout: a frame root holding a background view, two AutoTextViews and an
 * ImageView, all required. The inflate overloads create the layout from resources, optionally
 * attach it to a parent, and pass its root to bind. bind finds the four children by id in a fixed
 * order and either returns the binding or throws NullPointerException with the resource name of
 * the first one absent.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final View loadingBgView;

  @NonNull
  public final AutoTextView loadingDotTv;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final AutoTextView loadingTitleTv;

  /**
   * Only stores the references, with no null checks; bind is the path that guarantees every
   * argument was found.
   */
  public LayoutLoadingBinding(@NonNull AutoFrameLayout rootView, @NonNull View loadingBgView,
      @NonNull AutoTextView loadingDotTv, @NonNull ImageView loadingIv,
      @NonNull AutoTextView loadingTitleTv) {
    this.rootView = rootView;
    this.loadingBgView = loadingBgView;
    this.loadingDotTv = loadingDotTv;
    this.loadingIv = loadingIv;
    this.loadingTitleTv = loadingTitleTv;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root; when attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // The order is loadingBgView, loadingDotTv, loadingIv, then loadingTitleTv; the first missing
    // one triggers a break that skips the return.
    missingId: {
      id = R.id.loadingBgView;
      // Typed as plain View, so any kind of view carrying this id is accepted; the search covers
      // only views below rootView.
      View loadingBgView = ViewBindings.findChildViewById(rootView, id);
      if (loadingBgView == null) {
        break missingId;
      }

      id = R.id.loadingDotTv;
      AutoTextView loadingDotTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotTv == null) {
        break missingId;
      }

      id = R.id.loadingIv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.loadingTitleTv;
      AutoTextView loadingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitleTv == null) {
        break missingId;
      }

      // rootView must be the layout's AutoFrameLayout top view, or this cast throws
      // ClassCastException.
      return new LayoutLoadingBinding((AutoFrameLayout) rootView, loadingBgView, loadingDotTv,
          loadingIv, loadingTitleTv);
    }
    // id still holds the failed lookup's id, rendered as package:type/name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
