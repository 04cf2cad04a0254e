/*
 * Binds a FrameLayout-rooted layout to a DBFrescoView and an inner FrameLayout. Both inflate
 * overloads feed the inflated root into bind. bind checks the DBFrescoView first and the inner
 * frame second, throwing with the first missing field's name, or else returning a binding that
 * keeps all three views in final fields.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;

public final class ViewLyricPictureBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBFrescoView viewLyricPictureDv;

  @NonNull
  public final FrameLayout viewLyricPictureRlOuter;

  public ViewLyricPictureBinding(@NonNull FrameLayout rootView,
      @NonNull DBFrescoView viewLyricPictureDv,
      @NonNull FrameLayout viewLyricPictureRlOuter) {
    this.rootView = rootView;
    this.viewLyricPictureDv = viewLyricPictureDv;
    this.viewLyricPictureRlOuter = viewLyricPictureRlOuter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLyricPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no container supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLyricPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false, so the layout's FrameLayout comes back rather than parent. A
    // true flag attaches it by hand below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_lyric_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLyricPictureBinding bind(@NonNull View rootView) {
    // Each missing child sets the name reported in the exception below.
    String missingId;
    // If the DBFrescoView is absent, the lookup of the inner frame never runs and only
    // viewLyricPictureDv is named.
    missing: {
      DBFrescoView viewLyricPictureDv =
          (DBFrescoView) rootView.findViewById(R.id.view_lyric_picture_dv);
      if (viewLyricPictureDv == null) {
        missingId = "viewLyricPictureDv";
        break missing;
      }

      // findViewById also tests rootView's own ID, so if the root carried
      // view_lyric_picture_rl_outer, both rootView and this field would refer to that same
      // FrameLayout.
      FrameLayout viewLyricPictureRlOuter =
          (FrameLayout) rootView.findViewById(R.id.view_lyric_picture_rl_outer);
      if (viewLyricPictureRlOuter == null) {
        missingId = "viewLyricPictureRlOuter";
        break missing;
      }

      // Casting the root to FrameLayout throws ClassCastException if bind was handed some other
      // view type, even with both children present.
      return new ViewLyricPictureBinding((FrameLayout) rootView, viewLyricPictureDv,
          viewLyricPictureRlOuter);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
