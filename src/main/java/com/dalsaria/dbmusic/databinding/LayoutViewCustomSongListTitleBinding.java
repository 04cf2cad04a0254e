/*
 * Binds the three children of the layout_view_custom_song_list_title layout, a plain View and two
 * TextViews, under a RelativeLayout root. inflate builds the tree detached, optionally adds it to
 * parent and passes the root to bind. bind finds each child by id in order and throws, naming the
 * first absent one.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class LayoutViewCustomSongListTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  public LayoutViewCustomSongListTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull View lineView, @NonNull TextView tipText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @NonNull
  public static LayoutViewCustomSongListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewCustomSongListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of attachToParent. Attaching is done separately below, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(com.dalsaria.dbmusic.R.layout.layout_view_custom_song_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static LayoutViewCustomSongListTitleBinding bind(@NonNull View rootView) {
    // Holds the name of the first view that could not be found.
    String missingId;
    missingId: {
      missingId = "layoutViewCustomSongListLineV";
      // This lookup is typed only as View, so any view class under this id is accepted. The two
      // lookups below require a TextView.
      View lineView = rootView.findViewById(R.id.layout_view_custom_song_list_line_v);
      if (lineView == null) {
        break missingId;
      }

      missingId = "layoutViewCustomSongListTipTv";
      TextView tipText = rootView.findViewById(R.id.layout_view_custom_song_list_tip_tv);
      if (tipText == null) {
        break missingId;
      }

      missingId = "layoutViewCustomSongListTitleTv";
      TextView titleText = rootView.findViewById(R.id.layout_view_custom_song_list_title_tv);
      if (titleText == null) {
        break missingId;
      }

      // The cast of the root to RelativeLayout runs last, so a wrong root type is detected only
      // when every child id is present.
      return new LayoutViewCustomSongListTitleBinding((RelativeLayout) rootView, lineView, tipText, titleText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
