/*
 * Holds the layout_item_menu_singer_empty view, whose root is one MTypefaceTextView with no child
 * views to look up. Both inflate overloads end in bind, which casts the root to that type.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class LayoutItemMenuSingerEmptyBinding implements ViewBinding {
  @NonNull
  public final MTypefaceTextView rootView;

  public LayoutItemMenuSingerEmptyBinding(@NonNull MTypefaceTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MTypefaceTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemMenuSingerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemMenuSingerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout parameters while leaving the
    // attach to the check below, and that check needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_menu_singer_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemMenuSingerEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException.
    return new LayoutItemMenuSingerEmptyBinding((MTypefaceTextView) rootView);
  }
}
