/*
 * Binds the goods grid layout: a linear root holding a GridRecyclerView, an AutoLinearLayout and
 * an AutoStrokeTextView, all required. inflate creates the layout from resources, attaches it by
 * hand when asked, and then calls bind. bind resolves each child by id in order and throws
 * NullPointerException naming the first id not found.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.widget.gridview.impl.GridRecyclerView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class LayoutGoodsGridBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  @NonNull
  public final GridRecyclerView goodsGrid;

  @NonNull
  public final AutoLinearLayout goodsGroup;

  @NonNull
  public final AutoStrokeTextView groupTitle;

  public LayoutGoodsGridBinding(@NonNull AutoLinearLayout rootView,
      @NonNull GridRecyclerView goodsGrid, @NonNull AutoLinearLayout goodsGroup,
      @NonNull AutoStrokeTextView groupTitle) {
    this.rootView = rootView;
    this.goodsGrid = goodsGrid;
    this.goodsGroup = goodsGroup;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGoodsGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGoodsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that bind casts; parent
    // must be non-null when attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.layout_goods_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGoodsGridBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // goods_grid is looked up first, then goods_group, then group_title; if goods_grid and
    // group_title are both absent, the message names goods_grid.
    missingId: {
      id = R.id.goods_grid;
      GridRecyclerView goodsGrid = ViewBindings.findChildViewById(rootView, id);
      if (goodsGrid == null) {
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
      return new LayoutGoodsGridBinding((AutoLinearLayout) rootView, goodsGrid, goodsGroup,
          groupTitle);
    }
    // Only reachable by a break, so id is the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
