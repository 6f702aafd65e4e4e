/*
 * Gives typed access to the views of the ds_layout_entrance layout so callers don't look each one
 * up again. inflate builds the layout without attaching it, adds it to the parent only on request,
 * and then passes the root to bind. bind finds every required child by ID and builds the binding
 * only when all of them are present. Otherwise it throws and names the first ID it could not find.
 * The root must be a RelativeLayout, and that same object serves as both getRoot() and
 * relContainer.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.ui.widget.FloatingLayout;
import com.ralbetec.jalnoren.ds.ui.widget.OuickActionLayout;

/**
 * Binding for ds_layout_entrance: the debug entrance overlay; relContainer is the root itself.
 */
public final class DsLayoutEntranceBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same instance as relContainer, because bind passes the root for
   * both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout alphaView;

  @NonNull
  public final TextView bottomBar;

  @NonNull
  public final TextView branchText;

  @NonNull
  public final TextView channelText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView entranceView;

  @NonNull
  public final FloatingLayout floatingLayout;

  @NonNull
  public final OuickActionLayout foldableView;

  /**
   * This view is never searched for by ID: bind casts the root and stores it here, so it is always
   * the object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout relContainer;

  @NonNull
  public final TextView releaseTimeText;

  @NonNull
  public final TextView versionText;

  private DsLayoutEntranceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout alphaView, @NonNull TextView bottomBar, @NonNull TextView branchText,
      @NonNull TextView channelText, @NonNull LinearLayout container,
      @NonNull TextView entranceView, @NonNull FloatingLayout floatingLayout,
      @NonNull OuickActionLayout foldableView, @NonNull RelativeLayout relContainer,
      @NonNull TextView releaseTimeText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.alphaView = alphaView;
    this.bottomBar = bottomBar;
    this.branchText = branchText;
    this.channelText = channelText;
    this.container = container;
    this.entranceView = entranceView;
    this.floatingLayout = floatingLayout;
    this.foldableView = foldableView;
    this.relContainer = relContainer;
    this.releaseTimeText = releaseTimeText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsLayoutEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the new view layout params taken from the parent, but
    // returns the inflated root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.ds_layout_entrance, parent, false);
    // Despite @Nullable, parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsLayoutEntranceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding exactly the
    // view that was missing. Views are checked in this fixed order and only the first missing one
    // is reported, and no partial binding is ever built.
    missingId: {
      id = R.id.alphaView;
      // findChildViewById searches rootView's children, not the root itself, which is why
      // relContainer is taken from the root further down.
      LinearLayout alphaView = ViewBindings.findChildViewById(rootView, id);
      if (alphaView == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      TextView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.branchText;
      TextView branchText = ViewBindings.findChildViewById(rootView, id);
      if (branchText == null) {
        break missingId;
      }

      id = R.id.channelText;
      TextView channelText = ViewBindings.findChildViewById(rootView, id);
      if (channelText == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.entranceView;
      TextView entranceView = ViewBindings.findChildViewById(rootView, id);
      if (entranceView == null) {
        break missingId;
      }

      id = R.id.floatingLayout;
      FloatingLayout floatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingLayout == null) {
        break missingId;
      }

      id = R.id.foldableView;
      OuickActionLayout foldableView = ViewBindings.findChildViewById(rootView, id);
      if (foldableView == null) {
        break missingId;
      }

      id = R.id.releaseTimeText;
      TextView releaseTimeText = ViewBindings.findChildViewById(rootView, id);
      if (releaseTimeText == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout relContainer = (RelativeLayout) rootView;
      return new DsLayoutEntranceBinding((RelativeLayout) rootView, alphaView, bottomBar,
          branchText, channelText, container, entranceView, floatingLayout, foldableView,
          relContainer, releaseTimeText, versionText);
    }
    // Reached only through a break. getResourceName turns the int ID into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
