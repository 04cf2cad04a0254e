/*
 * Holds the left and right result item views of the search item layout. inflate adds the layout's
 * content into the given parent and binds against that parent. bind finds the left item and then
 * the right item by id, and throws a NullPointerException naming the first one that is missing.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerSearchResultItemView;

public final class LayoutKtvSearchItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final KtvPlayerSearchResultItemView leftItem;

  @NonNull
  public final KtvPlayerSearchResultItemView rightItem;

  public LayoutKtvSearchItemBinding(@NonNull View rootView,
      @NonNull KtvPlayerSearchResultItemView leftItem,
      @NonNull KtvPlayerSearchResultItemView rightItem) {
    this.rootView = rootView;
    this.leftItem = leftItem;
    this.rightItem = rightItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the parameter name before inflating, because a null parent would leave bind with
    // nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_ktv_search_item, parent);
    // The parent, not a freshly created view, becomes rootView, since the layout is inflated
    // straight into it.
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvSearchItemBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // missingId is set before each lookup, so breaking out of the block reports the view that
    // failed. If leftItem is missing, the right item is never looked up.
    missingId: {
      id = R.id.item_ktv_search_left;
      missingId = "itemKtvSearchLeft";
      KtvPlayerSearchResultItemView leftItem = rootView.findViewById(id);
      if (leftItem == null) {
        break missingId;
      }

      id = R.id.item_ktv_search_right;
      missingId = "itemKtvSearchRight";
      KtvPlayerSearchResultItemView rightItem = rootView.findViewById(id);
      if (rightItem == null) {
        break missingId;
      }

      return new LayoutKtvSearchItemBinding(rootView, leftItem, rightItem);
    }
    // Reached only through a break, so missingId always holds an assigned name here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
