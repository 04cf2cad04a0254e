/*
 * Binds the two DBFrescoView children of the singer photo layout. inflate inflates the layout
 * content directly into the given parent and binds against that parent, so the parent serves as
 * rootView. bind finds bgImage1 and then bgImage2, returning the binding only when both exist.
 * Otherwise it throws a NullPointerException with the missing id's name.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutSingerPhotoImageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrescoView bgImage1;

  @NonNull
  public final DBFrescoView bgImage2;

  public LayoutSingerPhotoImageBinding(@NonNull View rootView, @NonNull DBFrescoView bgImage1,
      @NonNull DBFrescoView bgImage2) {
    this.rootView = rootView;
    this.bgImage1 = bgImage1;
    this.bgImage2 = bgImage2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingerPhotoImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here by name, because the layout is inflated into it and it then becomes
    // the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_singer_photo_image, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSingerPhotoImageBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // missingId tracks the lookup in progress. If iv_bg1 is found but iv_bg2 is not, the exception
    // reads "Missing required view with ID: ivBg2".
    missingId: {
      id = R.id.iv_bg1;
      missingId = "ivBg1";
      DBFrescoView bgImage1 = rootView.findViewById(id);
      if (bgImage1 == null) {
        break missingId;
      }

      id = R.id.iv_bg2;
      missingId = "ivBg2";
      DBFrescoView bgImage2 = rootView.findViewById(id);
      if (bgImage2 == null) {
        break missingId;
      }

      return new LayoutSingerPhotoImageBinding(rootView, bgImage1, bgImage2);
    }
    // Reached only by a break, so missingId is one of the two recorded names.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
