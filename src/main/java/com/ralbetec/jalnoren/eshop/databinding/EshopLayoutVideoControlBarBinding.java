/*
 * Binds the four children of the eshop_layout_video_control_bar layout, a seek bar, two images and
 * a text view, to typed fields. The inflate overloads inflate the layout and end in bind, which
 * looks each child up by id and only then builds the instance, throwing NullPointerException for
 * the first child it cannot find.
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
import com.ralbetec.jalnoren.eshop.widget.BBSeekBar;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class EshopLayoutVideoControlBarBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  /**
   * Typed as BBSeekBar from this app's widget package; the element with id bbsb must be that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BBSeekBar seekBar;

  @NonNull
  public final ImageView controlBackground;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final AutoTextView timeText;

  public EshopLayoutVideoControlBarBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull BBSeekBar seekBar, @NonNull ImageView controlBackground,
      @NonNull ImageView playImage, @NonNull AutoTextView timeText) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.controlBackground = controlBackground;
    this.playImage = playImage;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutVideoControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutVideoControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that container while
    // keeping the returned view the layout's own root, which bind requires; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.eshop_layout_video_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutVideoControlBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Example: if bbsb and iv_control_bg resolve but iv_play does not, the break leaves id as
    // R.id.iv_play, and tv_time is never looked up.
    missingId: {
      id = R.id.bbsb;
      BBSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.iv_control_bg;
      ImageView controlBackground = ViewBindings.findChildViewById(rootView, id);
      if (controlBackground == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AutoTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be an AutoRelativeLayout for
      // this cast.
      return new EshopLayoutVideoControlBarBinding((AutoRelativeLayout) rootView, seekBar,
          controlBackground, playImage, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
