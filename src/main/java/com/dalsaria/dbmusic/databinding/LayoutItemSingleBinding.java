/*
 * Binds the layout_item_single view, whose root is a SingleItemView, to a holder that exposes only
 * that root. Inflation and binding go from inflate to bind to the constructor.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.view.SingleItemView;

public final class LayoutItemSingleBinding implements ViewBinding {
  @NonNull
  public final SingleItemView rootView;

  public LayoutItemSingleBinding(@NonNull SingleItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SingleItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and adding to it happens in the next step
    // when attachToParent is true. A null parent then throws.
    View root = inflater.inflate(R.layout.layout_item_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSingleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are made, so the root itself is the whole binding.
    return new LayoutItemSingleBinding((SingleItemView) rootView);
  }
}
