/*
 * Holds one media entry shown on the shop detail page: an image, an optional video path and the
 * goods id. The adapter decides whether an entry is shown as an image or a video from the video
 * path, not from the stored itemType field.
 */
package com.ralbetec.jalnoren.eshop.detail.bean;

import android.text.TextUtils;

public class EshopDetailItemBean {
  /** 此处将itemType的常量定义都放在这个类中，也方便直接使用 */
  public @interface ItemType {
    int TYPE_IMAGE = 0;
    int TYPE_VIDEO = 1;
  }

  private String image;
  private String videoPath;
  private int itemType = ItemType.TYPE_IMAGE;
  private String goodsId;

  public EshopDetailItemBean() {
  }

  public EshopDetailItemBean(String image, String videoPath, int itemType, String goodsId) {
    this.image = image;
    this.videoPath = videoPath;
    this.itemType = itemType;
    this.goodsId = goodsId;
  }

  public String getGoodsId() {
    return goodsId;
  }

  public String getImage() {
    return image;
  }

  /**
   * The stored itemType is ignored here. Any non-empty videoPath returns TYPE_VIDEO and otherwise
   * TYPE_IMAGE, so a null videoPath reports TYPE_IMAGE even after setItemType(TYPE_VIDEO).
   */
  public int getItemType() {
    if (!TextUtils.isEmpty(videoPath)) {
      return ItemType.TYPE_VIDEO;
    } else {
      return ItemType.TYPE_IMAGE;
    }
  }

  public String getVideoPath() {
    return videoPath;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public void setVideoPath(String videoPath) {
    this.videoPath = videoPath;
  }
}
