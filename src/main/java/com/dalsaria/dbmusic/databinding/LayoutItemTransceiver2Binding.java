/*
 * Binds the layout_item_transceiver2 view, whose root is a FrameLayout, to a holder with only that
 * root. The one-argument inflate defers to the three-argument one, which defers to bind.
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

public final class LayoutItemTransceiver2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutItemTransceiver2Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTransceiver2Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTransceiver2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_transceiver2, parent, false);
    if (attachToParent) {
      // addView is called on parent, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTransceiver2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FrameLayout or a subclass of it fails this cast.
    return new LayoutItemTransceiver2Binding((FrameLayout) rootView);
  }
}
