/*
 * Binds the views of the vertical nine-logo layout to typed fields: the root layout, two SVGA
 * animation views, nine logo tag views and a play button. inflate inflates the layout without
 * attaching it, adds the root to the parent only when asked, and passes the root to bind. bind
 * looks up each view by id in a fixed order and builds the binding only when all twelve are found.
 * The first missing view stops the lookup and raises a NullPointerException that names its
 * resource.
 */
package com.jalnoren.plugin.ninelogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.ninelogo.R;
import com.jalnoren.plugin.ninelogo.view.LogoTagView;
import com.opensource.svgaplayer.SVGAImageView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 视图绑定工具类
 */
public final class NineLogoVerticalActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives, so the layout root must be an
   * AutoRelativeLayout.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final SVGAImageView birdSvgaView;

  /**
   * nineLogoIcon1 to nineLogoIcon9 map in order to ids nine_logo_icon1 to nine_logo_icon9.
   */
  @NonNull
  public final LogoTagView nineLogoIcon1;

  @NonNull
  public final LogoTagView nineLogoIcon2;

  @NonNull
  public final LogoTagView nineLogoIcon3;

  @NonNull
  public final LogoTagView nineLogoIcon4;

  @NonNull
  public final LogoTagView nineLogoIcon5;

  @NonNull
  public final LogoTagView nineLogoIcon6;

  @NonNull
  public final LogoTagView nineLogoIcon7;

  @NonNull
  public final LogoTagView nineLogoIcon8;

  @NonNull
  public final LogoTagView nineLogoIcon9;

  @NonNull
  public final ImageView nineLogoPlayBtn;

  @NonNull
  public final SVGAImageView qiqiSvgaView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private NineLogoVerticalActivityBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull SVGAImageView birdSvgaView, @NonNull LogoTagView nineLogoIcon1,
      @NonNull LogoTagView nineLogoIcon2, @NonNull LogoTagView nineLogoIcon3,
      @NonNull LogoTagView nineLogoIcon4, @NonNull LogoTagView nineLogoIcon5,
      @NonNull LogoTagView nineLogoIcon6, @NonNull LogoTagView nineLogoIcon7,
      @NonNull LogoTagView nineLogoIcon8, @NonNull LogoTagView nineLogoIcon9,
      @NonNull ImageView nineLogoPlayBtn, @NonNull SVGAImageView qiqiSvgaView) {
    this.rootView = rootView;
    this.birdSvgaView = birdSvgaView;
    this.nineLogoIcon1 = nineLogoIcon1;
    this.nineLogoIcon2 = nineLogoIcon2;
    this.nineLogoIcon3 = nineLogoIcon3;
    this.nineLogoIcon4 = nineLogoIcon4;
    this.nineLogoIcon5 = nineLogoIcon5;
    this.nineLogoIcon6 = nineLogoIcon6;
    this.nineLogoIcon7 = nineLogoIcon7;
    this.nineLogoIcon8 = nineLogoIcon8;
    this.nineLogoIcon9 = nineLogoIcon9;
    this.nineLogoPlayBtn = nineLogoPlayBtn;
    this.qiqiSvgaView = qiqiSvgaView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller adds getRoot to a hierarchy itself.
   */
  @NonNull
  public static NineLogoVerticalActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NineLogoVerticalActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.nine_logo_vertical_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NineLogoVerticalActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block sends every failed lookup to the same error path. id always holds the id
    // being looked up, so after a break it names the view that was missing.
    missingId: {
      id = R.id.bird_svga_view;
      // findChildViewById searches below rootView and returns the match cast to the declared type;
      // a view of another type fails at this assignment.
      SVGAImageView birdSvgaView = ViewBindings.findChildViewById(rootView, id);
      if (birdSvgaView == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon1;
      LogoTagView nineLogoIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon1 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon2;
      LogoTagView nineLogoIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon2 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon3;
      LogoTagView nineLogoIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon3 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon4;
      LogoTagView nineLogoIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon4 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon5;
      LogoTagView nineLogoIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon5 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon6;
      LogoTagView nineLogoIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon6 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon7;
      LogoTagView nineLogoIcon7 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon7 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon8;
      LogoTagView nineLogoIcon8 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon8 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon9;
      LogoTagView nineLogoIcon9 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon9 == null) {
        break missingId;
      }

      id = R.id.nine_logo_play_btn;
      ImageView nineLogoPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoPlayBtn == null) {
        break missingId;
      }

      id = R.id.qiqi_svga_view;
      SVGAImageView qiqiSvgaView = ViewBindings.findChildViewById(rootView, id);
      if (qiqiSvgaView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; a root of another type fails this cast
      // with a ClassCastException.
      return new NineLogoVerticalActivityBinding((AutoRelativeLayout) rootView, birdSvgaView,
          nineLogoIcon1, nineLogoIcon2, nineLogoIcon3, nineLogoIcon4, nineLogoIcon5, nineLogoIcon6,
          nineLogoIcon7, nineLogoIcon8, nineLogoIcon9, nineLogoPlayBtn, qiqiSvgaView);
    }
    // getResourceName yields the package:type/entry form of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
