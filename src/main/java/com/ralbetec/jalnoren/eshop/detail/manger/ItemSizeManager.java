/*
 * Lazily created singleton that computes the sizes of the detail page once, in its constructor, in
 * design units: item width and height, sidebar width and video height. Wide screens take fixed
 * fractions of the screen width. Other screens keep the 1200-unit item, widen the sidebar by any
 * notch and give the item any space left beyond a minimum margin. Heights scale with the item
 * width against a 1200 baseline. A further call to calculateSize rescales itemHeight and
 * videoHeight from their current values, not from the starting ones.
 */
package com.ralbetec.jalnoren.eshop.detail.manger;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.superdo.magina.autolayout.AutoLayout;

public class ItemSizeManager {
  public static final String TAG = "ItemSizeManager";
  public static final double RATIO_THRESHOLD = 1.05;
  /**
   * Made volatile so the double-checked locking in getInstance never publishes a partly built
   * instance.
   */
  public static volatile ItemSizeManager instance;

  /** 1200 * 675 */
  public float itemWidth = 1200.f;

  public float itemHeight, videoHeight = 675.f, sideWidth = 600.f;
  public int minMargin;
  public boolean wide = false;
  public final double itemRatio = 0.59;
  public final double sideRatio = 0.315;

  public final double videoRatio = 0.625;

  public static ItemSizeManager getInstance() {
    if (null == instance) {
      synchronized (ItemSizeManager.class) {
        if (null == instance) {
          instance = new ItemSizeManager();
        }
      }
    }
    return instance;
  }

  /**
   * itemHeight and minMargin must be set before calculateSize, because it scales the 570 height
   * and may overwrite the margin.
   */
  public ItemSizeManager() {
    itemHeight = 570;
    minMargin = 30;
    calculateSize();
  }

  public float getItemHeight() {
    return itemHeight;
  }

  public float getItemWidth() {
    return itemWidth;
  }

  public float getSideWidth() {
    return sideWidth;
  }

  public float getVideoHeight() {
    return videoHeight;
  }

  public boolean isWide() {
    return wide;
  }

  public final void calculateSize() {
    float scale = AutoLayout.getScale();
    int sw = AutoLayout.getScreenWidth();
    /** 用于后续精确判断是否可以加宽的阈值 */
    wide = (float) sw / getInteger(R.integer.eshop_width_stander) > RATIO_THRESHOLD;
    if (wide) {
      // Pixels are divided by the scale to give design units. With sw 2400 and scale 1: itemWidth
      // 1416, itemHeight 1416/1200*570 = 672.6, sideWidth 756 and videoHeight 675*1416/1200 =
      // 796.5.
      itemWidth = (float) (sw * itemRatio) / scale;
      itemHeight = itemWidth / 1200 * itemHeight;
      sideWidth = (float) (sw * sideRatio) / scale;
      videoHeight = videoHeight * itemWidth / 1200;
    }
    if (wide) return;
    int notch = 0;
    if (NotchScreenUtil.hasNotch(BaseHelper.getContext())) {
      // The notch size is converted to design units and added to the 50-unit minimum margin.
      notch = (int) (NotchScreenUtil.getNotchSize(BaseHelper.getContext()) / scale);
      minMargin = 50 + notch;
    } else {
      minMargin = 50;
    }
    sideWidth += notch;
    // Design units left to the right of the item and sidebar. Anything beyond minMargin is added to
    // the item width.
    int right = (int) (sw / scale - (itemWidth + sideWidth));
    // When the first test is false: sw 1920, scale 1 and no notch give right = 1920 - 1800 = 120 >
    // 50. Then itemWidth is 1270, itemHeight 603.25 and videoHeight 714.375.
    if (right > minMargin) {
      wide = true;
      itemWidth += right - minMargin;
      itemHeight = itemWidth / 1200 * itemHeight;
      videoHeight = videoHeight * itemWidth / 1200;
    }
    EshopLogUtil.e(TAG, "itemWidth=" + itemWidth);
    EshopLogUtil.e(TAG, "videoHeight=" + videoHeight);
  }

  public final int getInteger(int rid) {
    return BaseHelper.getContext().getResources().getInteger(rid);
  }
}
