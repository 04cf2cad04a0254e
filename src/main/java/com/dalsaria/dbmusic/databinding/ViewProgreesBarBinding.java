/*
 * Binds the view_progrees_bar layout, whose root is an MPlayProgressBarV2, and exposes that root
 * plus the view under the layout_mv_cover_play_bar id. bind needs only one lookup, so it throws
 * directly without a labeled block.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MPlayProgressBarV2;

public final class ViewProgreesBarBinding implements ViewBinding {
  @NonNull
  public final MPlayProgressBarV2 rootView;

  @NonNull
  public final MPlayProgressBarV2 playBar;

  public ViewProgreesBarBinding(@NonNull MPlayProgressBarV2 rootView,
      @NonNull MPlayProgressBarV2 playBar) {
    this.rootView = rootView;
    this.playBar = playBar;
  }

  @Override
  @NonNull
  public MPlayProgressBarV2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgreesBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgreesBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout params, and addView does any attaching.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_progrees_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgreesBarBinding bind(@NonNull View rootView) {
    // View.findViewById also matches the view it is called on, so if the root carries this id,
    // playBar and rootView are the same object.
    MPlayProgressBarV2 playBar = rootView.findViewById(R.id.layout_mv_cover_play_bar);
    if (playBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("layoutMvCoverPlayBar"));
    }

    return new ViewProgreesBarBinding((MPlayProgressBarV2) rootView, playBar);
  }
}
