/*
 * Resolves the twenty child views of the item_vip_2 layout into final fields. inflate attaches the
 * inflated layout to the caller's parent and binds that parent, so the parent serves as the root.
 * bind checks each id in a fixed order and throws on the first one absent. The constructor takes
 * the views in that same order, sorted by id name, so the lookup sequence, the call that builds
 * the binding, and the constructor signature must change together.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ItemVip2Binding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever bind received. After inflate it is the caller's
   * parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout bottom;

  @NonNull
  public final DBLinearLayout content;

  @NonNull
  public final DBImageView rightArrow;

  @NonNull
  public final FrameLayout top;

  /**
   * Held as a DBRelativeLayout, so the element carrying iv_item_vip_discount must be that type or
   * bind throws ClassCastException.
   */
  @NonNull
  public final DBRelativeLayout discount;

  @NonNull
  public final DBFrescoView privilegeIv;

  @NonNull
  public final DBFrescoView tagIv;

  /**
   * leftBottomBg, leftTopBg and rightBottomBg share the DBFrameLayouts type, while rightTopBg is a
   * DBLinearLayout. A mix-up among the first three would still compile and cast.
   */
  @NonNull
  public final DBFrameLayouts leftBottomBg;

  @NonNull
  public final DBFrameLayouts leftTopBg;

  @NonNull
  public final DBFrameLayouts rightBottomBg;

  @NonNull
  public final DBLinearLayout rightTopBg;

  /**
   * The discount texts mix widget types: discountPrice is an MTypefaceTextView, while
   * discountTitle and discountUnit are DBTextViews.
   */
  @NonNull
  public final MTypefaceTextView discountPrice;

  @NonNull
  public final DBTextView discountTitle;

  @NonNull
  public final DBTextView discountUnit;

  /**
   * depict, name, originPrice, price and priceUnit are all MTypefaceTextView and appear
   * consecutively in every argument list, so their relative order is checked by nothing but
   * position.
   */
  @NonNull
  public final MTypefaceTextView depict;

  @NonNull
  public final MTypefaceTextView name;

  @NonNull
  public final MTypefaceTextView originPrice;

  @NonNull
  public final MTypefaceTextView price;

  @NonNull
  public final MTypefaceTextView priceUnit;

  @NonNull
  public final DBView focusLine;

  /**
   * Only assigns the twenty-one arguments, with no null or type checks. Views built outside bind
   * are trusted as given, and argument positions must match bind's call exactly.
   */
  public ItemVip2Binding(@NonNull View rootView, @NonNull FrameLayout bottom,
      @NonNull DBLinearLayout content, @NonNull DBImageView rightArrow, @NonNull FrameLayout top,
      @NonNull DBRelativeLayout discount, @NonNull DBFrescoView privilegeIv,
      @NonNull DBFrescoView tagIv, @NonNull DBFrameLayouts leftBottomBg,
      @NonNull DBFrameLayouts leftTopBg, @NonNull DBFrameLayouts rightBottomBg,
      @NonNull DBLinearLayout rightTopBg, @NonNull MTypefaceTextView discountPrice,
      @NonNull DBTextView discountTitle, @NonNull DBTextView discountUnit,
      @NonNull MTypefaceTextView depict, @NonNull MTypefaceTextView name,
      @NonNull MTypefaceTextView originPrice, @NonNull MTypefaceTextView price,
      @NonNull MTypefaceTextView priceUnit, @NonNull DBView focusLine) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.content = content;
    this.rightArrow = rightArrow;
    this.top = top;
    this.discount = discount;
    this.privilegeIv = privilegeIv;
    this.tagIv = tagIv;
    this.leftBottomBg = leftBottomBg;
    this.leftTopBg = leftTopBg;
    this.rightBottomBg = rightBottomBg;
    this.rightTopBg = rightTopBg;
    this.discountPrice = discountPrice;
    this.discountTitle = discountTitle;
    this.discountUnit = discountUnit;
    this.depict = depict;
    this.name = name;
    this.originPrice = originPrice;
    this.price = price;
    this.priceUnit = priceUnit;
    this.focusLine = focusLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVip2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // an exception naming "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated layout to it. The
    // returned view is discarded because bind works on the parent.
    inflater.inflate(R.layout.item_vip_2, parent);
    // Binding the parent means lookups search all of its descendants. If the parent already holds
    // a view with one of these ids, findViewById may return that view instead of the newly
    // inflated one.
    return bind(parent);
  }

  @NonNull
  public static ItemVip2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // Every failed lookup below breaks out with missingId naming the view just tried. The return
    // inside the block is the only way to skip the final throw.
    missingId: {
      missingId = "itemVipBottom";
      // findViewById searches rootView and its descendants. A match of the wrong type fails the
      // cast with ClassCastException before the null check runs.
      FrameLayout bottom = (FrameLayout) rootView.findViewById(R.id.item_vip_bottom);
      if (bottom == null) {
        break missingId;
      }

      missingId = "itemVipContent";
      DBLinearLayout content = (DBLinearLayout) rootView.findViewById(R.id.item_vip_content);
      if (content == null) {
        break missingId;
      }

      missingId = "itemVipRightArrow";
      DBImageView rightArrow = (DBImageView) rootView.findViewById(R.id.item_vip_right_arrow);
      if (rightArrow == null) {
        break missingId;
      }

      missingId = "itemVipTop";
      FrameLayout top = (FrameLayout) rootView.findViewById(R.id.item_vip_top);
      if (top == null) {
        break missingId;
      }

      missingId = "ivItemVipDiscount";
      // The id prefix does not predict the type here: this lookup expects a DBRelativeLayout.
      DBRelativeLayout discount = (DBRelativeLayout) rootView.findViewById(R.id.iv_item_vip_discount);
      if (discount == null) {
        break missingId;
      }

      missingId = "ivItemVipPrivilege";
      DBFrescoView privilegeIv = (DBFrescoView) rootView.findViewById(R.id.iv_item_vip_privilege);
      if (privilegeIv == null) {
        break missingId;
      }

      missingId = "ivItemVipTag";
      DBFrescoView tagIv = (DBFrescoView) rootView.findViewById(R.id.iv_item_vip_tag);
      if (tagIv == null) {
        break missingId;
      }

      missingId = "leftBottomBg";
      // The four corner lookups run consecutively, and only rightTopBg is cast to a different type
      // from the other three.
      DBFrameLayouts leftBottomBg = (DBFrameLayouts) rootView.findViewById(R.id.left_bottom_bg);
      if (leftBottomBg == null) {
        break missingId;
      }

      missingId = "leftTopBg";
      DBFrameLayouts leftTopBg = (DBFrameLayouts) rootView.findViewById(R.id.left_top_bg);
      if (leftTopBg == null) {
        break missingId;
      }

      missingId = "rightBottomBg";
      DBFrameLayouts rightBottomBg = (DBFrameLayouts) rootView.findViewById(R.id.right_bottom_bg);
      if (rightBottomBg == null) {
        break missingId;
      }

      missingId = "rightTopBg";
      DBLinearLayout rightTopBg = (DBLinearLayout) rootView.findViewById(R.id.right_top_bg);
      if (rightTopBg == null) {
        break missingId;
      }

      missingId = "tvDiscountPrice";
      // tv_discount_price is cast to MTypefaceTextView, while the two lookups after it expect
      // DBTextView, so each layout element must match its own cast.
      MTypefaceTextView discountPrice = (MTypefaceTextView) rootView.findViewById(R.id.tv_discount_price);
      if (discountPrice == null) {
        break missingId;
      }

      missingId = "tvDiscountTitle";
      DBTextView discountTitle = (DBTextView) rootView.findViewById(R.id.tv_discount_title);
      if (discountTitle == null) {
        break missingId;
      }

      missingId = "tvDiscountUnit";
      DBTextView discountUnit = (DBTextView) rootView.findViewById(R.id.tv_discount_unit);
      if (discountUnit == null) {
        break missingId;
      }

      missingId = "tvItemVipDepict";
      // These five lookups all cast to MTypefaceTextView and run in sorted id order, which is the
      // order their values are passed to the constructor.
      MTypefaceTextView depict = (MTypefaceTextView) rootView.findViewById(R.id.tv_item_vip_depict);
      if (depict == null) {
        break missingId;
      }

      missingId = "tvItemVipName";
      MTypefaceTextView name = (MTypefaceTextView) rootView.findViewById(R.id.tv_item_vip_name);
      if (name == null) {
        break missingId;
      }

      missingId = "tvItemVipOriginPrice";
      MTypefaceTextView originPrice = (MTypefaceTextView) rootView.findViewById(R.id.tv_item_vip_origin_price);
      if (originPrice == null) {
        break missingId;
      }

      missingId = "tvItemVipPrice";
      MTypefaceTextView price = (MTypefaceTextView) rootView.findViewById(R.id.tv_item_vip_price);
      if (price == null) {
        break missingId;
      }

      missingId = "tvItemVipPriceUnit";
      MTypefaceTextView priceUnit = (MTypefaceTextView) rootView.findViewById(R.id.tv_item_vip_price_unit);
      if (priceUnit == null) {
        break missingId;
      }

      missingId = "vipFocusLine";
      // Checked last, so "vipFocusLine" is reported only when all nineteen earlier views were
      // found.
      DBView focusLine = (DBView) rootView.findViewById(R.id.vip_focus_line);
      if (focusLine == null) {
        break missingId;
      }

      // All twenty lookups succeeded here. The order of these arguments mirrors the constructor's
      // parameter list.
      return new ItemVip2Binding(rootView, bottom, content, rightArrow, top, discount, privilegeIv,
          tagIv, leftBottomBg, leftTopBg, rightBottomBg, rightTopBg, discountPrice, discountTitle,
          discountUnit, depict, name, originPrice, price, priceUnit, focusLine);
    }
    // For example, if R.id.item_vip_top is absent but the three views before it exist, the message
    // is "Missing required view with ID: itemVipTop".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
