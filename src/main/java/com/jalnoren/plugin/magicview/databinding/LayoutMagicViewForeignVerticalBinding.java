/*
 * Binds the children of the vertical magic view layout to typed public fields: tag images,
 * numbered image views with their layouts, ad tags, menu content and the purchase entry image.
 * inflate turns the layout resource into a view tree and passes its root to bind. bind looks up
 * all twenty-five children by id in a fixed order and builds an instance only when every one is
 * found. A missing view stops the lookups at once and throws a NullPointerException naming that
 * resource. As a result, a layout edit that drops or renames an id fails at bind time rather than
 * later, on a field access.
 */
package com.jalnoren.plugin.magicview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.magicview.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutMagicViewForeignVerticalBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and reached through getRoot; bind requires it to be an
   * AutoRelativeLayout.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout adTag;

  @NonNull
  public final AutoTextView busAdTag;

  @NonNull
  public final AutoRelativeLayout cardViewRl;

  /**
   * Typed as a plain View, so whatever view class carries this id in the layout binds without a
   * cast failure.
   */
  @NonNull
  public final View ivParentCenter;

  @NonNull
  public final ImageView ivPurchaseEnter;

  @NonNull
  public final AutoLinearLayout llMenuContent;

  @NonNull
  public final AutoLinearLayout magicViewAppIconFourLayout;

  @NonNull
  public final ImageView magicViewAppIconImg1;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg1Layout;

  @NonNull
  public final ImageView magicViewAppIconImg2;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg2Layout;

  @NonNull
  public final ImageView magicViewAppIconImg3;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg3Layout;

  @NonNull
  public final ImageView magicViewAppIconImg4;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg4Layout;

  @NonNull
  public final ImageView magicViewAppIconImgDownArrow;

  @NonNull
  public final AutoLinearLayout magicViewAppIconOneLayout;

  @NonNull
  public final AutoRelativeLayout magicViewBusAnd4logoLayout;

  @NonNull
  public final ImageView magicViewBusIcon;

  @NonNull
  public final AutoRelativeLayout magicViewBusIconLayout;

  @NonNull
  public final ImageView magicViewIconTag1;

  @NonNull
  public final ImageView magicViewIconTag2;

  @NonNull
  public final ImageView magicViewIconTag3;

  @NonNull
  public final ImageView magicViewIconTag4;

  @NonNull
  public final ImageView magicViewIconTagSingle;

  /**
   * Private, so instances come only from bind after every view has been found; that is what lets
   * each field be marked non-null.
   */
  private LayoutMagicViewForeignVerticalBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout adTag, @NonNull AutoTextView busAdTag,
      @NonNull AutoRelativeLayout cardViewRl, @NonNull View ivParentCenter,
      @NonNull ImageView ivPurchaseEnter, @NonNull AutoLinearLayout llMenuContent,
      @NonNull AutoLinearLayout magicViewAppIconFourLayout, @NonNull ImageView magicViewAppIconImg1,
      @NonNull AutoRelativeLayout magicViewAppIconImg1Layout,
      @NonNull ImageView magicViewAppIconImg2,
      @NonNull AutoRelativeLayout magicViewAppIconImg2Layout,
      @NonNull ImageView magicViewAppIconImg3,
      @NonNull AutoRelativeLayout magicViewAppIconImg3Layout,
      @NonNull ImageView magicViewAppIconImg4,
      @NonNull AutoRelativeLayout magicViewAppIconImg4Layout,
      @NonNull ImageView magicViewAppIconImgDownArrow,
      @NonNull AutoLinearLayout magicViewAppIconOneLayout,
      @NonNull AutoRelativeLayout magicViewBusAnd4logoLayout, @NonNull ImageView magicViewBusIcon,
      @NonNull AutoRelativeLayout magicViewBusIconLayout, @NonNull ImageView magicViewIconTag1,
      @NonNull ImageView magicViewIconTag2, @NonNull ImageView magicViewIconTag3,
      @NonNull ImageView magicViewIconTag4, @NonNull ImageView magicViewIconTagSingle) {
    this.rootView = rootView;
    this.adTag = adTag;
    this.busAdTag = busAdTag;
    this.cardViewRl = cardViewRl;
    this.ivParentCenter = ivParentCenter;
    this.ivPurchaseEnter = ivPurchaseEnter;
    this.llMenuContent = llMenuContent;
    this.magicViewAppIconFourLayout = magicViewAppIconFourLayout;
    this.magicViewAppIconImg1 = magicViewAppIconImg1;
    this.magicViewAppIconImg1Layout = magicViewAppIconImg1Layout;
    this.magicViewAppIconImg2 = magicViewAppIconImg2;
    this.magicViewAppIconImg2Layout = magicViewAppIconImg2Layout;
    this.magicViewAppIconImg3 = magicViewAppIconImg3;
    this.magicViewAppIconImg3Layout = magicViewAppIconImg3Layout;
    this.magicViewAppIconImg4 = magicViewAppIconImg4;
    this.magicViewAppIconImg4Layout = magicViewAppIconImg4Layout;
    this.magicViewAppIconImgDownArrow = magicViewAppIconImgDownArrow;
    this.magicViewAppIconOneLayout = magicViewAppIconOneLayout;
    this.magicViewBusAnd4logoLayout = magicViewBusAnd4logoLayout;
    this.magicViewBusIcon = magicViewBusIcon;
    this.magicViewBusIconLayout = magicViewBusIconLayout;
    this.magicViewIconTag1 = magicViewIconTag1;
    this.magicViewIconTag2 = magicViewIconTag2;
    this.magicViewIconTag3 = magicViewIconTag3;
    this.magicViewIconTag4 = magicViewIconTag4;
    this.magicViewIconTagSingle = magicViewIconTagSingle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMagicViewForeignVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent, so the root's own layout attributes have no container to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMagicViewForeignVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root's layout parameters be built for
    // that parent, while adding the view stays under this method's control.
    View root = inflater.inflate(R.layout.layout_magic_view_foreign_vertical, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException, so callers
      // that attach must supply the parent.
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing, the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutMagicViewForeignVerticalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup sits inside this labeled block; break jumps past the return to the error code
    // below, with id still holding the id that was not found.
    missingId: {
      // id is set before each search, not after, so a failed search leaves exactly that id for the
      // message.
      id = R.id.ad_tag;
      // findChildViewById searches the root's descendants; the result is cast to the declared
      // type, so a view of another class under this id throws ClassCastException rather than being
      // reported as missing.
      AutoLinearLayout adTag = ViewBindings.findChildViewById(rootView, id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.busAdTag;
      AutoTextView busAdTag = ViewBindings.findChildViewById(rootView, id);
      if (busAdTag == null) {
        break missingId;
      }

      // The field is cardViewRl, but the resource id is cardViewRL; the lookup uses the resource
      // name exactly as it is declared.
      id = R.id.cardViewRL;
      AutoRelativeLayout cardViewRl = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRl == null) {
        break missingId;
      }

      id = R.id.ivParentCenter;
      View ivParentCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivParentCenter == null) {
        break missingId;
      }

      id = R.id.iv_purchase_enter;
      ImageView ivPurchaseEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseEnter == null) {
        break missingId;
      }

      id = R.id.llMenuContent;
      AutoLinearLayout llMenuContent = ViewBindings.findChildViewById(rootView, id);
      if (llMenuContent == null) {
        break missingId;
      }

      // The lookups from here to the down arrow take the numbered image views and the layouts of
      // the same number in pairs, 1 through 4.
      id = R.id.magic_view_app_icon_four_layout;
      AutoLinearLayout magicViewAppIconFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconFourLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1;
      ImageView magicViewAppIconImg1 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_layout;
      AutoRelativeLayout magicViewAppIconImg1Layout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2;
      ImageView magicViewAppIconImg2 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_layout;
      AutoRelativeLayout magicViewAppIconImg2Layout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3;
      ImageView magicViewAppIconImg3 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3_layout;
      AutoRelativeLayout magicViewAppIconImg3Layout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img4;
      ImageView magicViewAppIconImg4 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg4 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img4_layout;
      AutoRelativeLayout magicViewAppIconImg4Layout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg4Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img_down_arrow;
      ImageView magicViewAppIconImgDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImgDownArrow == null) {
        break missingId;
      }

      // The lookup order decides only which id is reported when several are missing; the first
      // absent one in this sequence is the one named.
      id = R.id.magic_view_app_icon_one_layout;
      AutoLinearLayout magicViewAppIconOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconOneLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_bus_and_4logo_layout;
      AutoRelativeLayout magicViewBusAnd4logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewBusAnd4logoLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_bus_icon;
      ImageView magicViewBusIcon = ViewBindings.findChildViewById(rootView, id);
      if (magicViewBusIcon == null) {
        break missingId;
      }

      id = R.id.magic_view_bus_icon_layout;
      AutoRelativeLayout magicViewBusIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewBusIconLayout == null) {
        break missingId;
      }

      // The four numbered tag images are looked up separately from the single tag below, and all
      // five must exist.
      id = R.id.magic_view_icon_tag_1;
      ImageView magicViewIconTag1 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag1 == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_2;
      ImageView magicViewIconTag2 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag2 == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_3;
      ImageView magicViewIconTag3 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag3 == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_4;
      ImageView magicViewIconTag4 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag4 == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-five children were found.
      id = R.id.magic_view_icon_tag_single;
      ImageView magicViewIconTagSingle = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTagSingle == null) {
        break missingId;
      }

      // Casts rootView to AutoRelativeLayout; unlike the children, it is not searched for, so a
      // root of another class throws ClassCastException here.
      return new LayoutMagicViewForeignVerticalBinding((AutoRelativeLayout) rootView, adTag,
          busAdTag, cardViewRl, ivParentCenter, ivPurchaseEnter, llMenuContent,
          magicViewAppIconFourLayout, magicViewAppIconImg1, magicViewAppIconImg1Layout,
          magicViewAppIconImg2, magicViewAppIconImg2Layout, magicViewAppIconImg3,
          magicViewAppIconImg3Layout, magicViewAppIconImg4, magicViewAppIconImg4Layout,
          magicViewAppIconImgDownArrow, magicViewAppIconOneLayout, magicViewBusAnd4logoLayout,
          magicViewBusIcon, magicViewBusIconLayout, magicViewIconTag1, magicViewIconTag2,
          magicViewIconTag3, magicViewIconTag4, magicViewIconTagSingle);
    }
    // getResourceName gives the full package:type/entry name; for example, if ad_tag is found but
    // busAdTag is not, id still holds R.id.busAdTag and the message ends with id/busAdTag.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and is not caught in this class, so it reaches whichever caller
    // inflated or bound the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
