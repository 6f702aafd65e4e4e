/*
 * Binds the video item layout, which holds a player view, a cover image inside its own layout, a
 * play button inside a play layout, a loading layout, a control bar and a rounded foreground view.
 * inflate creates the tree and hands its root to bind. bind resolves each of those views by id in
 * a fixed order and builds the binding only after all are found; the first id not found is
 * reported by name in a NullPointerException. The binding only holds references: it starts no
 * playback and sets no player on playerView.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.widget.ControlBarLayout;
import com.ralbetec.jalnoren.eshop.widget.EshopVideoLoadingLayout;
import com.ralbetec.jalnoren.eshop.widget.VideoRoundRectForegroundView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopLayoutItemVideoBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ControlBarLayout controlBar;

  @NonNull
  public final AutoRoundImageView coverImage;

  @NonNull
  public final ImageView defaultImage;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final EshopVideoLoadingLayout loadingLayout;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AutoRelativeLayout coverLayout;

  @NonNull
  public final AutoRelativeLayout playLayout;

  /**
   * This is found by the id root among the root's children, so it is a descendant container
   * separate from rootView. The image item binding looks up the same id the same way.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  @NonNull
  public final VideoRoundRectForegroundView roundView;

  /**
   * References are stored as given, and nothing here checks that they belong to one tree. bind
   * supplies a set that was all found under a single root.
   */
  public EshopLayoutItemVideoBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ControlBarLayout controlBar, @NonNull AutoRoundImageView coverImage,
      @NonNull ImageView defaultImage, @NonNull ImageView playButton,
      @NonNull EshopVideoLoadingLayout loadingLayout, @NonNull PlayerView playerView,
      @NonNull AutoRelativeLayout coverLayout, @NonNull AutoRelativeLayout playLayout,
      @NonNull AutoRelativeLayout rootLayout, @NonNull VideoRoundRectForegroundView roundView) {
    this.rootView = rootView;
    this.controlBar = controlBar;
    this.coverImage = coverImage;
    this.defaultImage = defaultImage;
    this.playButton = playButton;
    this.loadingLayout = loadingLayout;
    this.playerView = playerView;
    this.coverLayout = coverLayout;
    this.playLayout = playLayout;
    this.rootLayout = rootLayout;
    this.roundView = roundView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for no parent and no attach, for callers that add the root to a container
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, the inflater would return parent, and bind would then search and
    // cast the wrong view. Passing parent still gives the root layout params suited to it.
    View root = inflater.inflate(R.layout.eshop_layout_item_video, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after the attach above, the root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static EshopLayoutItemVideoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // Each break skips the return and jumps to the error path. The ten lookups run in order and
    // stop at the first miss: if both ivCover and roundView are absent, only ivCover is named.
    missingId: {
      id = R.id.controlBar;
      ControlBarLayout controlBar = ViewBindings.findChildViewById(rootView, id);
      if (controlBar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoRoundImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.ivDefault;
      ImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultImage == null) {
        break missingId;
      }

      id = R.id.ivPlayBtn;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.loading;
      EshopVideoLoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.playView;
      // The found view is cast to the ExoPlayer UI PlayerView on assignment, so a view of another
      // class under playView throws ClassCastException.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rlCover;
      AutoRelativeLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.rlPlay;
      AutoRelativeLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.root;
      AutoRelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.roundView;
      VideoRoundRectForegroundView roundView = ViewBindings.findChildViewById(rootView, id);
      if (roundView == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not an
      // AutoRelativeLayout fails here with ClassCastException rather than the missing-view
      // message.
      return new EshopLayoutItemVideoBinding((AutoRelativeLayout) rootView, controlBar, coverImage,
          defaultImage, playButton, loadingLayout, playerView, coverLayout, playLayout, rootLayout,
          roundView);
    }
    // id still holds the first missing id. For example, if the loading view was absent,
    // getResourceName resolves the loading id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
