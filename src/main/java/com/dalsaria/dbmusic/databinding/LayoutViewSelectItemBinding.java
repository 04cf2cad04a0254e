/*
 * Exposes the background view and horizontal recycler view of the layout_view_select_item layout
 * as final fields. inflate first places the layout's views inside a required parent, and then bind
 * looks both views up under that parent. bind can also be called directly on a tree that already
 * exists. A binding is only built when both views are found, so its fields never need null checks.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;

public final class LayoutViewSelectItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final DBHorizontalRecyclerView recyclerView;

  public LayoutViewSelectItemBinding(@NonNull View rootView, @NonNull View bg,
      @NonNull DBHorizontalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.bg = bg;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked here because it becomes the binding's root. A null parent fails at
    // this point, with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_view_select_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutViewSelectItemBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception.
    String missingId;
    missingId: {
      missingId = "layoutViewSelectItemBg";
      View bg = rootView.findViewById(R.id.layout_view_select_item_bg);
      if (bg == null) {
        break missingId;
      }

      missingId = "layoutViewSelectItemRv";
      DBHorizontalRecyclerView recyclerView = rootView.findViewById(R.id.layout_view_select_item_rv);
      if (recyclerView == null) {
        break missingId;
      }

      return new LayoutViewSelectItemBinding(rootView, bg, recyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
