/*
 * Binds the view_play_simple layout, merged into a caller-supplied parent, and exposes a Lottie
 * animation view, a DBView background and an ImageView icon. inflate attaches the layout to parent
 * and binds against parent, so rootView is the parent. bind resolves three ids in order and throws
 * on the first missing one.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ViewPlaySimpleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final DBView frameBg;

  @NonNull
  public final ImageView icon;

  public ViewPlaySimpleBinding(@NonNull View rootView, @NonNull LottieAnimationView animView,
      @NonNull DBView frameBg, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.animView = animView;
    this.frameBg = frameBg;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, since @NonNull does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_play_simple, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPlaySimpleBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      missingId = "viewPlaySimpleAnim";
      // Looked up first, so a tree missing every view reports viewPlaySimpleAnim.
      LottieAnimationView animView = rootView.findViewById(R.id.view_play_simple_anim);
      if (animView == null) {
        break missingId;
      }

      missingId = "viewPlaySimpleFrameBg";
      DBView frameBg = rootView.findViewById(R.id.view_play_simple_frame_bg);
      if (frameBg == null) {
        break missingId;
      }

      missingId = "viewPlaySimpleIcon";
      ImageView icon = rootView.findViewById(R.id.view_play_simple_icon);
      if (icon == null) {
        break missingId;
      }

      return new ViewPlaySimpleBinding(rootView, animView, frameBg, icon);
    }
    // Example: if only view_play_simple_icon is absent, the first two lookups succeed and the
    // message ends in viewPlaySimpleIcon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
