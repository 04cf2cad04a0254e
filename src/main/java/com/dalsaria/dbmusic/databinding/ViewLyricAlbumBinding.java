/*
 * Binds a LinearLayout-rooted layout holding six TextViews, tvLyric0 through tvLyric5, each kept
 * as a final field. The inflate overloads produce the layout's own root and pass it to bind. bind
 * looks the six IDs up in ascending order and either builds the binding or throws, naming the
 * first one absent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class ViewLyricAlbumBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvLyric0;

  @NonNull
  public final TextView tvLyric1;

  @NonNull
  public final TextView tvLyric2;

  @NonNull
  public final TextView tvLyric3;

  @NonNull
  public final TextView tvLyric4;

  @NonNull
  public final TextView tvLyric5;

  public ViewLyricAlbumBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLyric0,
      @NonNull TextView tvLyric1, @NonNull TextView tvLyric2, @NonNull TextView tvLyric3,
      @NonNull TextView tvLyric4, @NonNull TextView tvLyric5) {
    this.rootView = rootView;
    this.tvLyric0 = tvLyric0;
    this.tvLyric1 = tvLyric1;
    this.tvLyric2 = tvLyric2;
    this.tvLyric3 = tvLyric3;
    this.tvLyric4 = tvLyric4;
    this.tvLyric5 = tvLyric5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLyricAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLyricAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false, so the return value is the LinearLayout itself and parent
    // only shapes its layout parameters. The manual addView below throws a NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.view_lyric_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLyricAlbumBinding bind(@NonNull View rootView) {
    // Each missing child sets the name reported in the exception below.
    String missingId;
    // Lookups run from 0 to 5. For example, with tv_lyric_2 and tv_lyric_4 both absent, the
    // exception names tvLyric2 and never checks the rest.
    missing: {
      // Each cast throws ClassCastException if the ID belongs to a view that is not a TextView.
      TextView tvLyric0 = (TextView) rootView.findViewById(R.id.tv_lyric_0);
      if (tvLyric0 == null) {
        missingId = "tvLyric0";
        break missing;
      }

      TextView tvLyric1 = (TextView) rootView.findViewById(R.id.tv_lyric_1);
      if (tvLyric1 == null) {
        missingId = "tvLyric1";
        break missing;
      }

      TextView tvLyric2 = (TextView) rootView.findViewById(R.id.tv_lyric_2);
      if (tvLyric2 == null) {
        missingId = "tvLyric2";
        break missing;
      }

      TextView tvLyric3 = (TextView) rootView.findViewById(R.id.tv_lyric_3);
      if (tvLyric3 == null) {
        missingId = "tvLyric3";
        break missing;
      }

      TextView tvLyric4 = (TextView) rootView.findViewById(R.id.tv_lyric_4);
      if (tvLyric4 == null) {
        missingId = "tvLyric4";
        break missing;
      }

      TextView tvLyric5 = (TextView) rootView.findViewById(R.id.tv_lyric_5);
      if (tvLyric5 == null) {
        missingId = "tvLyric5";
        break missing;
      }

      // A root that is not a LinearLayout fails this cast even after all six TextViews were found.
      return new ViewLyricAlbumBinding((LinearLayout) rootView, tvLyric0, tvLyric1, tvLyric2,
          tvLyric3, tvLyric4, tvLyric5);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
