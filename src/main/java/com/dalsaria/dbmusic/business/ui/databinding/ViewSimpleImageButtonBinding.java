/*
 * Binds the simple image button layout, whose only child of interest is an ImageView exposed as
 * cover. inflate adds the layout into the given parent and binds that parent, so root is the
 * parent. bind throws if the tree holds no view with the cover's ID.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;

/**
 * View binding for {@code R.layout.view_simple_image_button}.
 */
public final class ViewSimpleImageButtonBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final ImageView cover;

  public ViewSimpleImageButtonBinding(@NonNull View root, @NonNull ImageView cover) {
    this.root = root;
    this.cover = cover;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewSimpleImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null parent at runtime, so the check throws before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the layout's views to it, so bind searches parent and finds
    // them there.
    inflater.inflate(R.layout.view_simple_image_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSimpleImageButtonBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // The exception message uses this ID's name, layoutSingerCoverSynopsis, not the field name
      // cover.
      missingId = "layoutSingerCoverSynopsis";
      ImageView cover = rootView.findViewById(R.id.layout_singer_cover_synopsis);
      if (cover == null) {
        break missingId;
      }

      return new ViewSimpleImageButtonBinding((View) rootView, cover);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
