/*
 * Binds the layout_item_vip_order view, whose root is a VipOrderItemView, to a holder with no
 * child references. Both inflate overloads reach bind, which builds the holder from the root
 * alone.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.vip.view.VipOrderItemView;

public final class LayoutItemVipOrderBinding implements ViewBinding {
  @NonNull
  public final VipOrderItemView rootView;

  public LayoutItemVipOrderBinding(@NonNull VipOrderItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public VipOrderItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVipOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVipOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_vip_order, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. When attachToParent is false, the caller is left to add the view
      // itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVipOrderBinding bind(@NonNull View rootView) {
    // Checked because bind is public and can be given a view directly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutItemVipOrderBinding((VipOrderItemView) rootView);
  }
}
