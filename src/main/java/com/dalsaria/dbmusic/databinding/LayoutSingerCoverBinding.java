/*
 * Holds typed references to eight child views of the layout_singer_cover layout under a
 * DBConstraintLayout root. Either inflate creates the tree and passes its root to bind, or a
 * caller hands an already inflated root straight to bind. bind looks up each child by id in a
 * fixed order and stops at the first one that is absent, throwing with that view's name. The
 * binding is built only when all eight are found, and the constructor sets each final field once.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.widget.MRectangleView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

public final class LayoutSingerCoverBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final TextView albumNumText;

  @NonNull
  public final MBSimpleImageButton collectionButton;

  @NonNull
  public final MRectangleView iconView;

  @NonNull
  public final MBSimpleImageButton playButton;

  @NonNull
  public final TextView songNumText;

  @NonNull
  public final MTypefaceTextView titleText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  public LayoutSingerCoverBinding(@NonNull DBConstraintLayout rootView, @NonNull TextView albumNumText,
      @NonNull MBSimpleImageButton collectionButton, @NonNull MRectangleView iconView,
      @NonNull MBSimpleImageButton playButton, @NonNull TextView songNumText,
      @NonNull MTypefaceTextView titleText, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.albumNumText = albumNumText;
    this.collectionButton = collectionButton;
    this.iconView = iconView;
    this.playButton = playButton;
    this.songNumText = songNumText;
    this.titleText = titleText;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public static LayoutSingerCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingerCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so bind always receives the layout's own root. Parent, if
    // any, only supplies layout parameters.
    View root = inflater.inflate(com.dalsaria.dbmusic.R.layout.layout_singer_cover, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // root is then added after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static LayoutSingerCoverBinding bind(@NonNull View rootView) {
    // Holds the name of the first view that could not be found.
    String missingId;
    // This is a labeled block: each failed lookup breaks out to the throw below, so missingId is
    // set before every lookup. For example, if the first two lookups pass and the icon lookup
    // returns null, the message reads "Missing required view with ID: layoutSingerCoverIcon".
    missingId: {
      missingId = "layoutSingerCoverAlbumNum";
      // findViewById searches rootView and its descendants and casts the result to the declared
      // type. A view of another class under this id throws ClassCastException here instead of
      // being reported as missing.
      TextView albumNumText = rootView.findViewById(R.id.layout_singer_cover_album_num);
      if (albumNumText == null) {
        break missingId;
      }

      missingId = "layoutSingerCoverCollection";
      MBSimpleImageButton collectionButton = rootView.findViewById(R.id.layout_singer_cover_collection);
      if (collectionButton == null) {
        break missingId;
      }

      missingId = "layoutSingerCoverIcon";
      MRectangleView iconView = rootView.findViewById(R.id.layout_singer_cover_icon);
      if (iconView == null) {
        break missingId;
      }

      missingId = "layoutSingerCoverPlayBt";
      MBSimpleImageButton playButton = rootView.findViewById(R.id.layout_singer_cover_play_bt);
      if (playButton == null) {
        break missingId;
      }

      missingId = "layoutSingerCoverSongNum";
      TextView songNumText = rootView.findViewById(R.id.layout_singer_cover_song_num);
      if (songNumText == null) {
        break missingId;
      }

      missingId = "layoutSingerCoverTitle";
      MTypefaceTextView titleText = rootView.findViewById(R.id.layout_singer_cover_title);
      if (titleText == null) {
        break missingId;
      }

      missingId = "text1";
      TextView firstText = rootView.findViewById(R.id.text1);
      if (firstText == null) {
        break missingId;
      }

      missingId = "text2";
      TextView secondText = rootView.findViewById(R.id.text2);
      if (secondText == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed. The cast needs the root to be a
      // DBConstraintLayout and throws ClassCastException otherwise.
      return new LayoutSingerCoverBinding((DBConstraintLayout) rootView, albumNumText,
          collectionButton, iconView, playButton, songNumText, titleText, firstText, secondText);
    }
    // Lookups after the first absent view are never run, so each call reports just one missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
