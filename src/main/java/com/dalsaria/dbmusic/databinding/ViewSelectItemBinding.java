/*
 * Binds the view_select_item layout, whose only view is its MTypefaceTextView root, so the binding
 * has no child fields and bind makes no lookups.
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

public final class ViewSelectItemBinding implements ViewBinding {
  @NonNull
  public final MTypefaceTextView rootView;

  public ViewSelectItemBinding(@NonNull MTypefaceTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MTypefaceTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectItemBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this null check is bind's only validation besides the cast
    // below, which throws ClassCastException for a root of another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewSelectItemBinding((MTypefaceTextView) rootView);
  }
}
