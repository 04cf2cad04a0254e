/*
 * Binds layout_cover_cd_view. Its inflate adds the layout's views straight into a caller-given
 * parent and then binds that parent, so rootView is the container and not a view from the layout.
 * bind finds three image views and throws a NullPointerException naming the first one missing.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MNiceImageView;

public final class LayoutCoverCdViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView cdImageView;

  @NonNull
  public final MNiceImageView coverImageView;

  @NonNull
  public final MNiceImageView myLoveImageView;

  public LayoutCoverCdViewBinding(@NonNull View rootView, @NonNull ImageView cdImageView,
      @NonNull MNiceImageView coverImageView, @NonNull MNiceImageView myLoveImageView) {
    this.rootView = rootView;
    this.cdImageView = cdImageView;
    this.coverImageView = coverImageView;
    this.myLoveImageView = myLoveImageView;
  }

  @NonNull
  public static LayoutCoverCdViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message "parent" before inflating,
    // since the views have nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the children are found below by searching
    // parent's descendants.
    inflater.inflate(R.layout.layout_cover_cd_view, parent);
    return bind(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoverCdViewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by name.
    String missingName;
    missingId: {
      ImageView cdImageView = (ImageView) rootView.findViewById(R.id.iv_layout_cover_cd);
      if (cdImageView == null) {
        missingName = "ivLayoutCoverCd";
        break missingId;
      }

      MNiceImageView coverImageView = (MNiceImageView) rootView.findViewById(R.id.layout_cover_view_image);
      if (coverImageView == null) {
        missingName = "layoutCoverViewImage";
        break missingId;
      }

      MNiceImageView myLoveImageView = (MNiceImageView) rootView.findViewById(R.id.layout_cover_view_my_love_iv);
      if (myLoveImageView == null) {
        missingName = "layoutCoverViewMyLoveIv";
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any container type is accepted as the
      // root.
      return new LayoutCoverCdViewBinding(rootView, cdImageView, coverImageView, myLoveImageView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
