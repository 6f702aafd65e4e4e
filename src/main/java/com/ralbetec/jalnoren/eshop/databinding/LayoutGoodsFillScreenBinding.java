/*
 * Binds the full-screen goods layout: a linear root with a ViewPager, an AutoLinearLayout and an
 * AutoStrokeTextView, each required. A binding is created through inflate, which builds and
 * optionally attaches the layout and then calls bind. bind resolves the three views by id and
 * fails with a NullPointerException naming the first id it cannot find.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class LayoutGoodsFillScreenBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  @NonNull
  public final ViewPager fillScreenGoods;

  @NonNull
  public final AutoLinearLayout goodsGroup;

  @NonNull
  public final AutoStrokeTextView groupTitle;

  /**
   * Stores the four views as given, without checking them; bind is the path that guarantees they
   * are non-null.
   */
  public LayoutGoodsFillScreenBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ViewPager fillScreenGoods, @NonNull AutoLinearLayout goodsGroup,
      @NonNull AutoStrokeTextView groupTitle) {
    this.rootView = rootView;
    this.fillScreenGoods = fillScreenGoods;
    this.goodsGroup = goodsGroup;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGoodsFillScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGoodsFillScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root instead of parent; parent only
    // provides layout parameters, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_goods_fill_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGoodsFillScreenBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups run as fill_screen_goods, goods_group, then group_title; a break at any step skips
    // the return, so the error names the earliest missing view.
    missingId: {
      id = R.id.fill_screen_goods;
      // The search covers only the views under rootView, not rootView itself.
      ViewPager fillScreenGoods = ViewBindings.findChildViewById(rootView, id);
      if (fillScreenGoods == null) {
        break missingId;
      }

      id = R.id.goods_group;
      AutoLinearLayout goodsGroup = ViewBindings.findChildViewById(rootView, id);
      if (goodsGroup == null) {
        break missingId;
      }

      id = R.id.group_title;
      AutoStrokeTextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // rootView must be the layout's AutoLinearLayout top view, or this cast throws
      // ClassCastException.
      return new LayoutGoodsFillScreenBinding((AutoLinearLayout) rootView, fillScreenGoods,
          goodsGroup, groupTitle);
    }
    // id holds the failed lookup's id here, rendered as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
