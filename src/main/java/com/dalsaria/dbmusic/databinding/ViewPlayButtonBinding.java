/*
 * Binds the view_play_button layout, merged into a caller-supplied parent, and exposes a
 * background view and two ImageViews for the icon and loading. inflate attaches the layout to
 * parent and then binds against parent, so rootView is the parent. bind resolves three ids in
 * order and throws on the first missing one.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class ViewPlayButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View frameBg;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView loadingImage;

  public ViewPlayButtonBinding(@NonNull View rootView, @NonNull View frameBg,
      @NonNull ImageView iconImage, @NonNull ImageView loadingImage) {
    this.rootView = rootView;
    this.frameBg = frameBg;
    this.iconImage = iconImage;
    this.loadingImage = loadingImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull is not enforced, so a null parent fails here, before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_play_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPlayButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      missingId = "viewPlayButtonFrameBg";
      View frameBg = rootView.findViewById(R.id.view_play_button_frame_bg);
      if (frameBg == null) {
        break missingId;
      }

      missingId = "viewPlayButtonIconIv";
      ImageView iconImage = rootView.findViewById(R.id.view_play_button_icon_iv);
      if (iconImage == null) {
        break missingId;
      }

      missingId = "viewPlayButtonLoadingFl";
      // findViewById's generic result is assigned without a check, so a view at this id that is
      // not an ImageView throws ClassCastException here.
      ImageView loadingImage = rootView.findViewById(R.id.view_play_button_loading_fl);
      if (loadingImage == null) {
        break missingId;
      }

      return new ViewPlayButtonBinding(rootView, frameBg, iconImage, loadingImage);
    }
    // Example: if view_play_button_icon_iv is missing, the message ends in viewPlayButtonIconIv
    // and the loading view is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
