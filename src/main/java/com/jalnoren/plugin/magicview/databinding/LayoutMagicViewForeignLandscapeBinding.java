/*
 * Binds the view tree of the layout_magic_view_foreign_landscape resource to one typed, final
 * field per required child view. Callers either use inflate, which inflates the resource and
 * passes its root to bind, or call bind directly on a tree they already hold. bind looks up every
 * child by its R.id in a fixed order. It stops at the first one not found and throws a
 * NullPointerException naming that id. Only when all are found does it call the private
 * constructor, which stores each reference, so an instance stays tied to the one tree it was built
 * from and never queries it again.
 */
package com.jalnoren.plugin.magicview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.magicview.R;
import com.jalnoren.widgets.image.BBImageView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Implements the androidx ViewBinding contract, so getRoot can be used wherever that interface is
 * expected. The constructor is private, so instances come only from inflate or bind, and only
 * after every required view has been found.
 */
public final class LayoutMagicViewForeignLandscapeBinding implements ViewBinding {
  /**
   * The top of the bound tree, kept private and exposed through getRoot. bind narrows it to
   * AutoRelativeLayout with an explicit cast, so a layout whose root element is another class
   * fails there with ClassCastException.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Bound from R.id.ad_tag, the first id bind checks. Like every public field here it is final and
   * set once. bind's generic lookup is inferred to return this declared type, so a view of an
   * incompatible class under that id raises ClassCastException inside bind instead of being
   * stored.
   */
  @NonNull
  public final AutoTextView adTag;

  /**
   * Bound from R.id.ad_tag_layout, the second lookup in bind; if this alone is absent, the
   * exception message names ad_tag_layout.
   */
  @NonNull
  public final AutoRelativeLayout adTagLayout;

  @NonNull
  public final AutoRelativeLayout bottomPadding;

  /**
   * Bound from R.id.busAdTag. That id is written in camel case in R, unlike most ids here, so a
   * search of the layout for an underscored form will not find it.
   */
  @NonNull
  public final AutoTextView busAdTag;

  /**
   * A ConstraintLayout Barrier looked up like any other view from R.id.bus_barrier. Although a
   * barrier draws nothing, removing it from the layout still makes bind throw.
   */
  @NonNull
  public final Barrier busBarrier;

  /**
   * Bound from R.id.cardViewRL, whose id keeps the same camel-case spelling as the field.
   */
  @NonNull
  public final AutoRelativeLayout cardViewRL;

  /**
   * Second Barrier, from R.id.icon_barrier; the same rule as busBarrier applies: it must stay in
   * the layout for bind to succeed.
   */
  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final ImageView ivCustomIcon;

  @NonNull
  public final ImageView ivParentCenter;

  @NonNull
  public final ImageView ivPurchaseEnter;

  /**
   * The only field typed BBImageView, bound from R.id.iv_subscribe_enter. The layout must declare
   * that class or a subclass under this id, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final BBImageView ivSubscribeEnter;

  /**
   * Bound from R.id.ll_left_button; the ll prefix appears in the id as well as the field name.
   */
  @NonNull
  public final AutoLinearLayout llLeftButton;

  /**
   * Bound from R.id.llMenuContent, another camel-case id, unlike ll_left_button just above it.
   */
  @NonNull
  public final AutoLinearLayout llMenuContent;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconBg;

  /**
   * The five AutoLinearLayout containers named One to Five come from ids
   * magic_view_app_icon_one_layout through _five_layout. bind checks them in the order five, four,
   * then later one, three, two, so the id in a failure message depends on that order.
   */
  @NonNull
  public final AutoLinearLayout magicViewAppIconFiveLayout;

  @NonNull
  public final AutoLinearLayout magicViewAppIconFourLayout;

  /**
   * The unsuffixed image fields Img1 to Img4 and their ...Layout parents come from ids with no
   * suffix, such as magic_view_app_icon_img1. Fields ending in Two, Three or Five come from ids
   * ending in _two, _three or _five. The count in each set matches its name: two with the Two
   * suffix, three with Three, five with Five.
   */
  @NonNull
  public final ImageView magicViewAppIconImg1;

  @NonNull
  public final ImageView magicViewAppIconImg1Five;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg1Layout;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg1LayoutFive;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg1LayoutThree;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg1LayoutTwo;

  @NonNull
  public final ImageView magicViewAppIconImg1Three;

  @NonNull
  public final ImageView magicViewAppIconImg1Two;

  @NonNull
  public final ImageView magicViewAppIconImg2;

  @NonNull
  public final ImageView magicViewAppIconImg2Five;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg2Layout;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg2LayoutFive;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg2LayoutThree;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg2LayoutTwo;

  @NonNull
  public final ImageView magicViewAppIconImg2Three;

  @NonNull
  public final ImageView magicViewAppIconImg2Two;

  @NonNull
  public final ImageView magicViewAppIconImg3;

  @NonNull
  public final ImageView magicViewAppIconImg3Five;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg3Layout;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg3LayoutFive;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg3LayoutThree;

  @NonNull
  public final ImageView magicViewAppIconImg3Three;

  @NonNull
  public final ImageView magicViewAppIconImg4;

  @NonNull
  public final ImageView magicViewAppIconImg4Five;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg4Layout;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg4LayoutFive;

  /**
   * Index 5 exists only in the Five-suffixed set, as magic_view_app_icon_img5_five here and its
   * layout below; no other suffix has a fifth entry.
   */
  @NonNull
  public final ImageView magicViewAppIconImg5Five;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg5LayoutFive;

  /**
   * Bound from R.id.magic_view_app_icon_img_down_arrow, which has no number after img, unlike the
   * other icon image ids.
   */
  @NonNull
  public final ImageView magicViewAppIconImgDownArrow;

  @NonNull
  public final AutoLinearLayout magicViewAppIconOneLayout;

  @NonNull
  public final AutoLinearLayout magicViewAppIconThreeLayout;

  @NonNull
  public final AutoLinearLayout magicViewAppIconTwoLayout;

  /**
   * Bound from R.id.magic_view_bus_and_4logo_layout, where the digit sits inside the id with no
   * underscore before logo.
   */
  @NonNull
  public final AutoRelativeLayout magicViewBusAnd4LogoLayout;

  @NonNull
  public final ImageView magicViewBusIcon;

  @NonNull
  public final AutoRelativeLayout magicViewBusIconLayout;

  /**
   * Tag ids put an underscore before the number (magic_view_icon_tag_1), while the app icon image
   * ids do not (magic_view_app_icon_img1). Both spellings must be kept when editing the layout.
   * The suffix sets follow the same counts as the image fields.
   */
  @NonNull
  public final ImageView magicViewIconTag1;

  @NonNull
  public final ImageView magicViewIconTag1Five;

  @NonNull
  public final ImageView magicViewIconTag1Three;

  @NonNull
  public final ImageView magicViewIconTag1Two;

  @NonNull
  public final ImageView magicViewIconTag2;

  @NonNull
  public final ImageView magicViewIconTag2Five;

  @NonNull
  public final ImageView magicViewIconTag2Three;

  @NonNull
  public final ImageView magicViewIconTag2Two;

  @NonNull
  public final ImageView magicViewIconTag3;

  @NonNull
  public final ImageView magicViewIconTag3Five;

  @NonNull
  public final ImageView magicViewIconTag3Three;

  @NonNull
  public final ImageView magicViewIconTag4;

  @NonNull
  public final ImageView magicViewIconTag4Five;

  @NonNull
  public final ImageView magicViewIconTag5Five;

  /**
   * Bound from R.id.magic_view_icon_tag_single, the one tag field without a number.
   */
  @NonNull
  public final ImageView magicViewIconTagSingle;

  @NonNull
  public final AutoRelativeLayout magicViewRateLayout;

  /**
   * Bound from R.id.own_ad_rl, the last id bind checks, so its absence is reported only when all
   * 67 earlier views were found.
   */
  @NonNull
  public final AutoRelativeLayout ownAdRL;

  /**
   * Receives the root plus 68 child views positionally, in the same order as the field
   * declarations. Many neighbouring parameters share a type, so swapping two ImageView or
   * AutoRelativeLayout arguments still compiles but wires each field to the other's view.
   */
  private LayoutMagicViewForeignLandscapeBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoTextView adTag, @NonNull AutoRelativeLayout adTagLayout,
      @NonNull AutoRelativeLayout bottomPadding, @NonNull AutoTextView busAdTag,
      @NonNull Barrier busBarrier, @NonNull AutoRelativeLayout cardViewRL,
      @NonNull Barrier iconBarrier, @NonNull ImageView ivCustomIcon,
      @NonNull ImageView ivParentCenter, @NonNull ImageView ivPurchaseEnter,
      @NonNull BBImageView ivSubscribeEnter, @NonNull AutoLinearLayout llLeftButton,
      @NonNull AutoLinearLayout llMenuContent, @NonNull AutoRelativeLayout magicViewAppIconBg,
      @NonNull AutoLinearLayout magicViewAppIconFiveLayout,
      @NonNull AutoLinearLayout magicViewAppIconFourLayout,
      @NonNull ImageView magicViewAppIconImg1, @NonNull ImageView magicViewAppIconImg1Five,
      @NonNull AutoRelativeLayout magicViewAppIconImg1Layout,
      @NonNull AutoRelativeLayout magicViewAppIconImg1LayoutFive,
      @NonNull AutoRelativeLayout magicViewAppIconImg1LayoutThree,
      @NonNull AutoRelativeLayout magicViewAppIconImg1LayoutTwo,
      @NonNull ImageView magicViewAppIconImg1Three, @NonNull ImageView magicViewAppIconImg1Two,
      @NonNull ImageView magicViewAppIconImg2, @NonNull ImageView magicViewAppIconImg2Five,
      @NonNull AutoRelativeLayout magicViewAppIconImg2Layout,
      @NonNull AutoRelativeLayout magicViewAppIconImg2LayoutFive,
      @NonNull AutoRelativeLayout magicViewAppIconImg2LayoutThree,
      @NonNull AutoRelativeLayout magicViewAppIconImg2LayoutTwo,
      @NonNull ImageView magicViewAppIconImg2Three, @NonNull ImageView magicViewAppIconImg2Two,
      @NonNull ImageView magicViewAppIconImg3, @NonNull ImageView magicViewAppIconImg3Five,
      @NonNull AutoRelativeLayout magicViewAppIconImg3Layout,
      @NonNull AutoRelativeLayout magicViewAppIconImg3LayoutFive,
      @NonNull AutoRelativeLayout magicViewAppIconImg3LayoutThree,
      @NonNull ImageView magicViewAppIconImg3Three, @NonNull ImageView magicViewAppIconImg4,
      @NonNull ImageView magicViewAppIconImg4Five,
      @NonNull AutoRelativeLayout magicViewAppIconImg4Layout,
      @NonNull AutoRelativeLayout magicViewAppIconImg4LayoutFive,
      @NonNull ImageView magicViewAppIconImg5Five,
      @NonNull AutoRelativeLayout magicViewAppIconImg5LayoutFive,
      @NonNull ImageView magicViewAppIconImgDownArrow,
      @NonNull AutoLinearLayout magicViewAppIconOneLayout,
      @NonNull AutoLinearLayout magicViewAppIconThreeLayout,
      @NonNull AutoLinearLayout magicViewAppIconTwoLayout,
      @NonNull AutoRelativeLayout magicViewBusAnd4LogoLayout, @NonNull ImageView magicViewBusIcon,
      @NonNull AutoRelativeLayout magicViewBusIconLayout, @NonNull ImageView magicViewIconTag1,
      @NonNull ImageView magicViewIconTag1Five, @NonNull ImageView magicViewIconTag1Three,
      @NonNull ImageView magicViewIconTag1Two, @NonNull ImageView magicViewIconTag2,
      @NonNull ImageView magicViewIconTag2Five, @NonNull ImageView magicViewIconTag2Three,
      @NonNull ImageView magicViewIconTag2Two, @NonNull ImageView magicViewIconTag3,
      @NonNull ImageView magicViewIconTag3Five, @NonNull ImageView magicViewIconTag3Three,
      @NonNull ImageView magicViewIconTag4, @NonNull ImageView magicViewIconTag4Five,
      @NonNull ImageView magicViewIconTag5Five, @NonNull ImageView magicViewIconTagSingle,
      @NonNull AutoRelativeLayout magicViewRateLayout, @NonNull AutoRelativeLayout ownAdRL) {
    // No null checks are done here. The @NonNull annotations are only lint hints; non-null values
    // come from bind, which returns early on any missing view before this constructor can run.
    this.rootView = rootView;
    this.adTag = adTag;
    this.adTagLayout = adTagLayout;
    this.bottomPadding = bottomPadding;
    this.busAdTag = busAdTag;
    this.busBarrier = busBarrier;
    this.cardViewRL = cardViewRL;
    this.iconBarrier = iconBarrier;
    this.ivCustomIcon = ivCustomIcon;
    this.ivParentCenter = ivParentCenter;
    this.ivPurchaseEnter = ivPurchaseEnter;
    this.ivSubscribeEnter = ivSubscribeEnter;
    this.llLeftButton = llLeftButton;
    this.llMenuContent = llMenuContent;
    this.magicViewAppIconBg = magicViewAppIconBg;
    this.magicViewAppIconFiveLayout = magicViewAppIconFiveLayout;
    this.magicViewAppIconFourLayout = magicViewAppIconFourLayout;
    this.magicViewAppIconImg1 = magicViewAppIconImg1;
    this.magicViewAppIconImg1Five = magicViewAppIconImg1Five;
    this.magicViewAppIconImg1Layout = magicViewAppIconImg1Layout;
    this.magicViewAppIconImg1LayoutFive = magicViewAppIconImg1LayoutFive;
    this.magicViewAppIconImg1LayoutThree = magicViewAppIconImg1LayoutThree;
    this.magicViewAppIconImg1LayoutTwo = magicViewAppIconImg1LayoutTwo;
    this.magicViewAppIconImg1Three = magicViewAppIconImg1Three;
    this.magicViewAppIconImg1Two = magicViewAppIconImg1Two;
    this.magicViewAppIconImg2 = magicViewAppIconImg2;
    this.magicViewAppIconImg2Five = magicViewAppIconImg2Five;
    this.magicViewAppIconImg2Layout = magicViewAppIconImg2Layout;
    this.magicViewAppIconImg2LayoutFive = magicViewAppIconImg2LayoutFive;
    this.magicViewAppIconImg2LayoutThree = magicViewAppIconImg2LayoutThree;
    this.magicViewAppIconImg2LayoutTwo = magicViewAppIconImg2LayoutTwo;
    this.magicViewAppIconImg2Three = magicViewAppIconImg2Three;
    this.magicViewAppIconImg2Two = magicViewAppIconImg2Two;
    this.magicViewAppIconImg3 = magicViewAppIconImg3;
    this.magicViewAppIconImg3Five = magicViewAppIconImg3Five;
    this.magicViewAppIconImg3Layout = magicViewAppIconImg3Layout;
    this.magicViewAppIconImg3LayoutFive = magicViewAppIconImg3LayoutFive;
    this.magicViewAppIconImg3LayoutThree = magicViewAppIconImg3LayoutThree;
    this.magicViewAppIconImg3Three = magicViewAppIconImg3Three;
    this.magicViewAppIconImg4 = magicViewAppIconImg4;
    this.magicViewAppIconImg4Five = magicViewAppIconImg4Five;
    this.magicViewAppIconImg4Layout = magicViewAppIconImg4Layout;
    this.magicViewAppIconImg4LayoutFive = magicViewAppIconImg4LayoutFive;
    this.magicViewAppIconImg5Five = magicViewAppIconImg5Five;
    this.magicViewAppIconImg5LayoutFive = magicViewAppIconImg5LayoutFive;
    this.magicViewAppIconImgDownArrow = magicViewAppIconImgDownArrow;
    this.magicViewAppIconOneLayout = magicViewAppIconOneLayout;
    this.magicViewAppIconThreeLayout = magicViewAppIconThreeLayout;
    this.magicViewAppIconTwoLayout = magicViewAppIconTwoLayout;
    this.magicViewBusAnd4LogoLayout = magicViewBusAnd4LogoLayout;
    this.magicViewBusIcon = magicViewBusIcon;
    this.magicViewBusIconLayout = magicViewBusIconLayout;
    this.magicViewIconTag1 = magicViewIconTag1;
    this.magicViewIconTag1Five = magicViewIconTag1Five;
    this.magicViewIconTag1Three = magicViewIconTag1Three;
    this.magicViewIconTag1Two = magicViewIconTag1Two;
    this.magicViewIconTag2 = magicViewIconTag2;
    this.magicViewIconTag2Five = magicViewIconTag2Five;
    this.magicViewIconTag2Three = magicViewIconTag2Three;
    this.magicViewIconTag2Two = magicViewIconTag2Two;
    this.magicViewIconTag3 = magicViewIconTag3;
    this.magicViewIconTag3Five = magicViewIconTag3Five;
    this.magicViewIconTag3Three = magicViewIconTag3Three;
    this.magicViewIconTag4 = magicViewIconTag4;
    this.magicViewIconTag4Five = magicViewIconTag4Five;
    this.magicViewIconTag5Five = magicViewIconTag5Five;
    this.magicViewIconTagSingle = magicViewIconTagSingle;
    this.magicViewRateLayout = magicViewRateLayout;
    this.ownAdRL = ownAdRL;
  }

  /**
   * Returns the exact object passed to bind, the top of the inflated tree. The type is narrowed
   * from View to AutoRelativeLayout through a covariant override, so callers get the layout type
   * without casting.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. With no parent, LayoutInflater cannot build
   * LayoutParams for the root, so the root element's layout_ attributes are not applied. The
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static LayoutMagicViewForeignLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the resource and binds it. parent may be null only when attachToParent is false;
   * otherwise the addView call below throws NullPointerException.
   */
  @NonNull
  public static LayoutMagicViewForeignLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment. parent only supplies LayoutParams here, and inflate
    // returns the layout root itself rather than the parent, which is what bind needs as its
    // starting point.
    View root = inflater.inflate(R.layout.layout_magic_view_foreign_landscape, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating appends the root as the last child of parent, keeping
      // the LayoutParams built from parent during inflation.
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a required view is missing and bind throws, the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, an AutoRelativeLayout. Each required view is
   * searched for among its descendants, and the result either has all 68 views or the call throws.
   */
  @NonNull
  public static LayoutMagicViewForeignLandscapeBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the id of the failing lookup is still available after
    // a break leaves the block.
    int id;
    // Every failed lookup breaks out of this block. The success path returns from inside it, so
    // code after the block runs only when some view was missing.
    missingId: {
      // id is assigned before each lookup so that, at any break, it holds exactly the id that was
      // not found.
      id = R.id.ad_tag;
      // ViewBindings.findChildViewById walks the children of rootView and their subtrees, not
      // rootView itself, and returns null when nothing matches. If an id appears twice, the first
      // child subtree holding it wins. If rootView is not a ViewGroup, this first lookup returns
      // null and the failure names ad_tag.
      AutoTextView adTag = ViewBindings.findChildViewById(rootView, id);
      // A null result ends the search at once; views later in the order are not checked, so only
      // the first missing id is ever reported.
      if (adTag == null) {
        break missingId;
      }

      id = R.id.ad_tag_layout;
      AutoRelativeLayout adTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (adTagLayout == null) {
        break missingId;
      }

      id = R.id.bottom_padding;
      AutoRelativeLayout bottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (bottomPadding == null) {
        break missingId;
      }

      id = R.id.busAdTag;
      AutoTextView busAdTag = ViewBindings.findChildViewById(rootView, id);
      if (busAdTag == null) {
        break missingId;
      }

      // A Barrier has an id like any view, so it is found and checked the same way and counts as
      // required.
      id = R.id.bus_barrier;
      Barrier busBarrier = ViewBindings.findChildViewById(rootView, id);
      if (busBarrier == null) {
        break missingId;
      }

      id = R.id.cardViewRL;
      AutoRelativeLayout cardViewRL = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRL == null) {
        break missingId;
      }

      id = R.id.icon_barrier;
      Barrier iconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconBarrier == null) {
        break missingId;
      }

      id = R.id.iv_custom_icon;
      ImageView ivCustomIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomIcon == null) {
        break missingId;
      }

      id = R.id.ivParentCenter;
      ImageView ivParentCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivParentCenter == null) {
        break missingId;
      }

      id = R.id.iv_purchase_enter;
      ImageView ivPurchaseEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseEnter == null) {
        break missingId;
      }

      // The result is stored in a BBImageView local, so a plain ImageView under this id fails with
      // ClassCastException here rather than by returning null.
      id = R.id.iv_subscribe_enter;
      BBImageView ivSubscribeEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeEnter == null) {
        break missingId;
      }

      id = R.id.ll_left_button;
      AutoLinearLayout llLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (llLeftButton == null) {
        break missingId;
      }

      id = R.id.llMenuContent;
      AutoLinearLayout llMenuContent = ViewBindings.findChildViewById(rootView, id);
      if (llMenuContent == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_bg;
      AutoRelativeLayout magicViewAppIconBg = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconBg == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_five_layout;
      AutoLinearLayout magicViewAppIconFiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconFiveLayout == null) {
        break missingId;
      }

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

      id = R.id.magic_view_app_icon_img1_five;
      ImageView magicViewAppIconImg1Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1Five == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_layout;
      AutoRelativeLayout magicViewAppIconImg1Layout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_layout_five;
      AutoRelativeLayout magicViewAppIconImg1LayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1LayoutFive == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_layout_three;
      AutoRelativeLayout magicViewAppIconImg1LayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1LayoutThree == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_layout_two;
      AutoRelativeLayout magicViewAppIconImg1LayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1LayoutTwo == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_three;
      ImageView magicViewAppIconImg1Three = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1Three == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_two;
      ImageView magicViewAppIconImg1Two = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1Two == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2;
      ImageView magicViewAppIconImg2 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_five;
      ImageView magicViewAppIconImg2Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2Five == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_layout;
      AutoRelativeLayout magicViewAppIconImg2Layout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_layout_five;
      AutoRelativeLayout magicViewAppIconImg2LayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2LayoutFive == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_layout_three;
      AutoRelativeLayout magicViewAppIconImg2LayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2LayoutThree == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_layout_two;
      AutoRelativeLayout magicViewAppIconImg2LayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2LayoutTwo == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_three;
      ImageView magicViewAppIconImg2Three = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2Three == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_two;
      ImageView magicViewAppIconImg2Two = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2Two == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3;
      ImageView magicViewAppIconImg3 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3_five;
      ImageView magicViewAppIconImg3Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3Five == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3_layout;
      AutoRelativeLayout magicViewAppIconImg3Layout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3_layout_five;
      AutoRelativeLayout magicViewAppIconImg3LayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3LayoutFive == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3_layout_three;
      AutoRelativeLayout magicViewAppIconImg3LayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3LayoutThree == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3_three;
      ImageView magicViewAppIconImg3Three = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3Three == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img4;
      ImageView magicViewAppIconImg4 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg4 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img4_five;
      ImageView magicViewAppIconImg4Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg4Five == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img4_layout;
      AutoRelativeLayout magicViewAppIconImg4Layout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg4Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img4_layout_five;
      AutoRelativeLayout magicViewAppIconImg4LayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg4LayoutFive == null) {
        break missingId;
      }

      // Only the Five set has a fifth image, so this lookup and the next have no counterpart among
      // the Two, Three or unsuffixed ids.
      id = R.id.magic_view_app_icon_img5_five;
      ImageView magicViewAppIconImg5Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg5Five == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img5_layout_five;
      AutoRelativeLayout magicViewAppIconImg5LayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg5LayoutFive == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img_down_arrow;
      ImageView magicViewAppIconImgDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImgDownArrow == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_one_layout;
      AutoLinearLayout magicViewAppIconOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconOneLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_three_layout;
      AutoLinearLayout magicViewAppIconThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconThreeLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_two_layout;
      AutoLinearLayout magicViewAppIconTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconTwoLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_bus_and_4logo_layout;
      AutoRelativeLayout magicViewBusAnd4LogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewBusAnd4LogoLayout == null) {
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

      id = R.id.magic_view_icon_tag_1;
      ImageView magicViewIconTag1 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag1 == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_1_five;
      ImageView magicViewIconTag1Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag1Five == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_1_three;
      ImageView magicViewIconTag1Three = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag1Three == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_1_two;
      ImageView magicViewIconTag1Two = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag1Two == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_2;
      ImageView magicViewIconTag2 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag2 == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_2_five;
      ImageView magicViewIconTag2Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag2Five == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_2_three;
      ImageView magicViewIconTag2Three = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag2Three == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_2_two;
      ImageView magicViewIconTag2Two = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag2Two == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_3;
      ImageView magicViewIconTag3 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag3 == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_3_five;
      ImageView magicViewIconTag3Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag3Five == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_3_three;
      ImageView magicViewIconTag3Three = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag3Three == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_4;
      ImageView magicViewIconTag4 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag4 == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_4_five;
      ImageView magicViewIconTag4Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag4Five == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_5_five;
      ImageView magicViewIconTag5Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag5Five == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_single;
      ImageView magicViewIconTagSingle = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTagSingle == null) {
        break missingId;
      }

      id = R.id.magic_view_rate_layout;
      AutoRelativeLayout magicViewRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewRateLayout == null) {
        break missingId;
      }

      // The last of the 68 lookups; passing this check is what allows the constructor call below.
      id = R.id.own_ad_rl;
      AutoRelativeLayout ownAdRL = ViewBindings.findChildViewById(rootView, id);
      if (ownAdRL == null) {
        break missingId;
      }

      // The cast of rootView to AutoRelativeLayout happens only after all children are found. A
      // tree with every child present but a different root class throws ClassCastException here,
      // not the missing-view exception.
      return new LayoutMagicViewForeignLandscapeBinding((AutoRelativeLayout) rootView, adTag,
          adTagLayout, bottomPadding, busAdTag, busBarrier, cardViewRL, iconBarrier, ivCustomIcon,
          ivParentCenter, ivPurchaseEnter, ivSubscribeEnter, llLeftButton, llMenuContent,
          magicViewAppIconBg, magicViewAppIconFiveLayout, magicViewAppIconFourLayout,
          magicViewAppIconImg1, magicViewAppIconImg1Five, magicViewAppIconImg1Layout,
          magicViewAppIconImg1LayoutFive, magicViewAppIconImg1LayoutThree,
          magicViewAppIconImg1LayoutTwo, magicViewAppIconImg1Three, magicViewAppIconImg1Two,
          magicViewAppIconImg2, magicViewAppIconImg2Five, magicViewAppIconImg2Layout,
          magicViewAppIconImg2LayoutFive, magicViewAppIconImg2LayoutThree,
          magicViewAppIconImg2LayoutTwo, magicViewAppIconImg2Three, magicViewAppIconImg2Two,
          magicViewAppIconImg3, magicViewAppIconImg3Five, magicViewAppIconImg3Layout,
          magicViewAppIconImg3LayoutFive, magicViewAppIconImg3LayoutThree,
          magicViewAppIconImg3Three, magicViewAppIconImg4, magicViewAppIconImg4Five,
          magicViewAppIconImg4Layout, magicViewAppIconImg4LayoutFive, magicViewAppIconImg5Five,
          magicViewAppIconImg5LayoutFive, magicViewAppIconImgDownArrow, magicViewAppIconOneLayout,
          magicViewAppIconThreeLayout, magicViewAppIconTwoLayout, magicViewBusAnd4LogoLayout,
          magicViewBusIcon, magicViewBusIconLayout, magicViewIconTag1, magicViewIconTag1Five,
          magicViewIconTag1Three, magicViewIconTag1Two, magicViewIconTag2, magicViewIconTag2Five,
          magicViewIconTag2Three, magicViewIconTag2Two, magicViewIconTag3, magicViewIconTag3Five,
          magicViewIconTag3Three, magicViewIconTag4, magicViewIconTag4Five, magicViewIconTag5Five,
          magicViewIconTagSingle, magicViewRateLayout, ownAdRL);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // form. For example, if ad_tag is found but ad_tag_layout is not, id still holds
    // R.id.ad_tag_layout, and the message ends in id/ad_tag_layout after the resource package
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException carrying the resource name. Because checking stops at
    // the first gap, restoring that view may expose the next missing one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
