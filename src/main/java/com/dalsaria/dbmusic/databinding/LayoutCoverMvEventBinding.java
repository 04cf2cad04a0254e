/*
 * Binds layout_cover_mv_event and keeps no child views, so the binding carries only its
 * FrameLayout root. inflate hands the inflated root to bind, which checks it for null and casts
 * it.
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

public final class LayoutCoverMvEventBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutCoverMvEventBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static LayoutCoverMvEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoverMvEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only supplies LayoutParams, and addView attaches when
    // asked.
    View root = inflater.inflate(R.layout.layout_cover_mv_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoverMvEventBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no children to look up, the only failures are the null check above and a
    // ClassCastException for a root that is not a FrameLayout.
    return new LayoutCoverMvEventBinding((FrameLayout) rootView);
  }
}
