/*
 * Binds the item image layout. inflate creates the tree, and bind looks up a default image, a
 * rounded main image and an inner layout with id root, then builds the final-field binding. A
 * missing view ends binding with a NullPointerException that names its id. Unlike the goods item
 * binding, the root is cast only after every lookup has succeeded.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopLayoutItemImageBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView defaultImage;

  @NonNull
  public final AutoRoundImageView mainImage;

  /**
   * This is a separate view from rootView. findChildViewById searches only inside the root's
   * children, so a match on the id root is a descendant and never the top-level view itself.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  public EshopLayoutItemImageBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView defaultImage, @NonNull AutoRoundImageView mainImage,
      @NonNull AutoRelativeLayout rootLayout) {
    this.rootView = rootView;
    this.defaultImage = defaultImage;
    this.mainImage = mainImage;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only supplies layout params here. Attaching stays separate
    // so that bind receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.eshop_layout_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutItemImageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.ivDefault;
      ImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultImage == null) {
        break missingId;
      }

      id = R.id.ivMain;
      AutoRoundImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.root;
      AutoRelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // A root that is not an AutoRelativeLayout passes all three lookups and then fails here with
      // ClassCastException.
      return new EshopLayoutItemImageBinding((AutoRelativeLayout) rootView, defaultImage, mainImage,
          rootLayout);
    }
    // id names the first view not found, checked in the order ivDefault, ivMain, root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
