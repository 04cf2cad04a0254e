/*
 * Wraps the root of the layout_set_item_default layout in a typed holder. Inflate builds the tree,
 * and bind checks the root for null and casts it to FrameLayout. The layout's children get no
 * fields, so the root is the only reference kept.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class LayoutSetItemDefaultBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutSetItemDefaultBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static LayoutSetItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetItemDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses attachToRoot false even when a parent is given, so parent only supplies
    // layout parameters and attaching is done in the next step.
    View root = inflater.inflate(com.dalsaria.dbmusic.R.layout.layout_set_item_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static LayoutSetItemDefaultBinding bind(@NonNull View rootView) {
    if (rootView == null) { throw new NullPointerException("rootView"); } return new LayoutSetItemDefaultBinding((FrameLayout) rootView);
  }
}
