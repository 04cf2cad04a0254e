/*
 * Resolves the four MTypefaceTextView children of the item_vip_order layout into final fields.
 * inflate attaches the layout to the caller's parent and binds that parent, so the parent is the
 * root. bind looks up detail, name, price and time in that order and throws on the first one
 * absent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class ItemVipOrderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MTypefaceTextView detail;

  @NonNull
  public final MTypefaceTextView name;

  @NonNull
  public final MTypefaceTextView price;

  @NonNull
  public final MTypefaceTextView time;

  /**
   * All four views share one type, so nothing but argument position keeps detail, name, price and
   * time apart. Callers must follow this order.
   */
  public ItemVipOrderBinding(@NonNull View rootView, @NonNull MTypefaceTextView detail,
      @NonNull MTypefaceTextView name, @NonNull MTypefaceTextView price,
      @NonNull MTypefaceTextView time) {
    this.rootView = rootView;
    this.detail = detail;
    this.name = name;
    this.price = price;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipOrderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with an exception named "parent", since inflation and binding both
    // rely on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to the non-null parent. Its return value is
    // unused because the parent is what gets bound.
    inflater.inflate(R.layout.item_vip_order, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemVipOrderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // The first id that cannot be found leaves this block with missingId set to its name. Finding
    // all four returns from inside the block.
    missingId: {
      missingId = "tvItemVipOrderDetail";
      MTypefaceTextView detail = (MTypefaceTextView) rootView.findViewById(R.id.tv_item_vip_order_detail);
      if (detail == null) {
        break missingId;
      }

      missingId = "tvItemVipOrderName";
      MTypefaceTextView name = (MTypefaceTextView) rootView.findViewById(R.id.tv_item_vip_order_name);
      if (name == null) {
        break missingId;
      }

      missingId = "tvItemVipOrderPrice";
      MTypefaceTextView price = (MTypefaceTextView) rootView.findViewById(R.id.tv_item_vip_order_price);
      if (price == null) {
        break missingId;
      }

      missingId = "tvItemVipOrderTime";
      MTypefaceTextView time = (MTypefaceTextView) rootView.findViewById(R.id.tv_item_vip_order_time);
      if (time == null) {
        break missingId;
      }

      return new ItemVipOrderBinding(rootView, detail, name, price, time);
    }
    // For example, if only the time view is absent the message is "Missing required view with ID:
    // tvItemVipOrderTime".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
