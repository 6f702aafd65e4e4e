/*
 * Binds the landscape six-logo layout to typed fields: a base line, a background image and a
 * button image, a content layout, two page indicator views, a fling view pager and two SVGA views.
 * inflate inflates the layout without attaching it, adds the root to the parent only on request,
 * then hands it to bind. bind looks up each id in a fixed order and constructs the binding only
 * when all nine views exist. Otherwise it throws a NullPointerException naming the first missing
 * id.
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
import com.jalnoren.plugin.ninelogo.view.FlingViewPager;
import com.opensource.svgaplayer.SVGAImageView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 视图绑定工具类
 */
public final class ViewSixLogoLandscapeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view, so the layout root must be an
   * AutoRelativeLayout.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final View baseLine;

  @NonNull
  public final ImageView wallViewBg;

  @NonNull
  public final ImageView wallViewBtn;

  @NonNull
  public final AutoRelativeLayout wallViewContent;

  /**
   * Bound to id wall_view_page_oval_left; these field names drop the wall_view prefix that the ids
   * and constructor parameters keep.
   */
  @NonNull
  public final View pageOvalLeft;

  @NonNull
  public final View pageOvalRight;

  /**
   * Bound to id wall_view_page_recycler, even though its type is FlingViewPager.
   */
  @NonNull
  public final FlingViewPager wallViewPager;

  @NonNull
  public final SVGAImageView svgaMm;

  @NonNull
  public final SVGAImageView svgaQq;

  /**
   * Private; bind supplies every view only after confirming that none is null.
   */
  private ViewSixLogoLandscapeBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull View baseLine, @NonNull ImageView wallViewBg, @NonNull ImageView wallViewBtn,
      @NonNull AutoRelativeLayout wallViewContent, @NonNull View wallViewPageOvalLeft,
      @NonNull View wallViewPageOvalRight, @NonNull FlingViewPager wallViewPageRecycler,
      @NonNull SVGAImageView wallViewSvgaMm, @NonNull SVGAImageView wallViewSvgaQq) {
    this.rootView = rootView;
    this.baseLine = baseLine;
    this.wallViewBg = wallViewBg;
    this.wallViewBtn = wallViewBtn;
    this.wallViewContent = wallViewContent;
    this.pageOvalLeft = wallViewPageOvalLeft;
    this.pageOvalRight = wallViewPageOvalRight;
    this.wallViewPager = wallViewPageRecycler;
    this.svgaMm = wallViewSvgaMm;
    this.svgaQq = wallViewSvgaQq;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSixLogoLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSixLogoLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root itself and not the
    // parent.
    View root = inflater.inflate(R.layout.view_six_logo_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSixLogoLandscapeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // One labeled block serves all lookups: id is updated before each search, so a break leaves it
    // holding the id that was not found.
    missingId: {
      id = R.id.base_line;
      View baseLine = ViewBindings.findChildViewById(rootView, id);
      if (baseLine == null) {
        break missingId;
      }

      id = R.id.wall_view_bg;
      ImageView wallViewBg = ViewBindings.findChildViewById(rootView, id);
      if (wallViewBg == null) {
        break missingId;
      }

      id = R.id.wall_view_btn;
      ImageView wallViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (wallViewBtn == null) {
        break missingId;
      }

      id = R.id.wall_view_content;
      AutoRelativeLayout wallViewContent = ViewBindings.findChildViewById(rootView, id);
      if (wallViewContent == null) {
        break missingId;
      }

      id = R.id.wall_view_page_oval_left;
      View wallViewPageOvalLeft = ViewBindings.findChildViewById(rootView, id);
      if (wallViewPageOvalLeft == null) {
        break missingId;
      }

      id = R.id.wall_view_page_oval_right;
      View wallViewPageOvalRight = ViewBindings.findChildViewById(rootView, id);
      if (wallViewPageOvalRight == null) {
        break missingId;
      }

      id = R.id.wall_view_page_recycler;
      // The view with this id must be a FlingViewPager; any other type fails at this assignment
      // with a ClassCastException.
      FlingViewPager wallViewPageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (wallViewPageRecycler == null) {
        break missingId;
      }

      id = R.id.wall_view_svga_mm;
      SVGAImageView wallViewSvgaMm = ViewBindings.findChildViewById(rootView, id);
      if (wallViewSvgaMm == null) {
        break missingId;
      }

      id = R.id.wall_view_svga_qq;
      SVGAImageView wallViewSvgaQq = ViewBindings.findChildViewById(rootView, id);
      if (wallViewSvgaQq == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; parameter order must match the private
      // constructor, which stores the values under shorter field names.
      return new ViewSixLogoLandscapeBinding((AutoRelativeLayout) rootView, baseLine, wallViewBg,
          wallViewBtn, wallViewContent, wallViewPageOvalLeft, wallViewPageOvalRight,
          wallViewPageRecycler, wallViewSvgaMm, wallViewSvgaQq);
    }
    // The resource name of the last id tried, in package:type/entry form, goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
