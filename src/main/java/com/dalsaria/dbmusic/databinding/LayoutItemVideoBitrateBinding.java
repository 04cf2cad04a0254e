/*
 * Wraps the layout_item_video_bitrate view, whose root is a ToneQualityButton, in a ViewBinding
 * holder. Callers either inflate it, optionally into a parent, or bind an existing view of that
 * type.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.play.view.ToneQualityButton;

public final class LayoutItemVideoBitrateBinding implements ViewBinding {
  @NonNull
  public final ToneQualityButton rootView;

  public LayoutItemVideoBitrateBinding(@NonNull ToneQualityButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ToneQualityButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVideoBitrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVideoBitrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the button itself, so bind receives the
    // right object even when a parent is given.
    View root = inflater.inflate(R.layout.layout_item_video_bitrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVideoBitrateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not a ToneQualityButton.
    return new LayoutItemVideoBitrateBinding((ToneQualityButton) rootView);
  }
}
