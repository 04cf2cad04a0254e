/*
 * Wraps the layout_item_vip view, whose root is a VipItemView, in a holder that exposes only that
 * root through getRoot.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.vip.view.VipItemView;

public final class LayoutItemVipBinding implements ViewBinding {
  @NonNull
  public final VipItemView rootView;

  public LayoutItemVipBinding(@NonNull VipItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public VipItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), giving a detached view with no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToRoot false, the parent sets the root's layout parameters, and
    // adding to it is left to the next step.
    View root = inflater.inflate(R.layout.layout_item_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a VipItemView fails this cast.
    return new LayoutItemVipBinding((VipItemView) rootView);
  }
}
