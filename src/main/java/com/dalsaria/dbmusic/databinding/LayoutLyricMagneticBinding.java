/*
 * Wraps the layout_lyric_magnetic view, whose root is a DBFrameLayouts, in a ViewBinding holder
 * with no child views bound.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

public final class LayoutLyricMagneticBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  public LayoutLyricMagneticBinding(@NonNull DBFrameLayouts rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLyricMagneticBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, returning a view without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLyricMagneticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout parameters here, and adding the view is the separate
    // step below.
    View root = inflater.inflate(R.layout.layout_lyric_magnetic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLyricMagneticBinding bind(@NonNull View rootView) {
    // Rejects null directly, since bind is public and need not be reached through inflate.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutLyricMagneticBinding((DBFrameLayouts) rootView);
  }
}
