/*
 * Holds the layout_listen_magentic view, whose root is a DBFrameLayouts, and returns it from
 * getRoot as that type so callers need no cast.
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

public final class LayoutListenMagenticBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  public LayoutListenMagenticBinding(@NonNull DBFrameLayouts rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenMagenticBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent there are no parent-based layout parameters and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenMagenticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout root, not parent, is what reaches bind.
    View root = inflater.inflate(R.layout.layout_listen_magentic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenMagenticBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the only view bound, and a root of another class throws
    // ClassCastException.
    return new LayoutListenMagenticBinding((DBFrameLayouts) rootView);
  }
}
