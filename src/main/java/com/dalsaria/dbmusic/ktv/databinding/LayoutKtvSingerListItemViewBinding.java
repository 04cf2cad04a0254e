/*
 * Binds a layout whose root is itself a KtvListItemView and that has no child views looked up by
 * id. inflate creates a new root, optionally under a parent, and adds it to that parent only when
 * asked. bind just checks the given view for null and casts it.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView;

public final class LayoutKtvSingerListItemViewBinding implements ViewBinding {
  @NonNull
  public final KtvListItemView rootView;

  public LayoutKtvSingerListItemViewBinding(@NonNull KtvListItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public KtvListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSingerListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvSingerListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout params. Attaching happens through
    // addView below when requested, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ktv_singer_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvSingerListItemViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if rootView is not a KtvListItemView.
    return new LayoutKtvSingerListItemViewBinding((KtvListItemView) rootView);
  }
}
