/*
 * Holds the layout_item_vip_2 view, made of a VipKtvItemView root plus a VipKtvItemView found by
 * the id layout_item_vip_content. bind looks up that id and refuses to build the holder when it is
 * missing.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.vip.view.VipKtvItemView;

public final class LayoutItemVip2Binding implements ViewBinding {
  @NonNull
  public final VipKtvItemView rootView;

  /**
   * Looked up from the root by id, and since findViewById also tests the root itself, this may be
   * the same object as rootView.
   */
  @NonNull
  public final VipKtvItemView vipContent;

  public LayoutItemVip2Binding(@NonNull VipKtvItemView rootView, @NonNull VipKtvItemView vipContent) {
    this.rootView = rootView;
    this.vipContent = vipContent;
  }

  @Override
  @NonNull
  public VipKtvItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVip2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_vip_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVip2Binding bind(@NonNull View rootView) {
    VipKtvItemView vipContent = (VipKtvItemView) rootView.findViewById(R.id.layout_item_vip_content);
    if (vipContent == null) {
      // The message names the view by its field-style name, giving Missing required view with ID:
      // layoutItemVipContent.
      throw new NullPointerException("Missing required view with ID: ".concat("layoutItemVipContent"));
    }

    return new LayoutItemVip2Binding((VipKtvItemView) rootView, vipContent);
  }
}
