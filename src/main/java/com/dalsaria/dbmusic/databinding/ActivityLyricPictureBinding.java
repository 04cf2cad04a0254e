/*
 * Binds the activity_lyric_picture layout: a FrameLayout root and ten required children, among
 * them paired left and right RelativeLayout containers and paired LyricPictureTextView views. bind
 * looks up each child by app ID in field order and builds the binding only if all ten exist;
 * otherwise it throws, naming the first missing one. inflate only inflates, optionally attaches
 * and delegates, so both entry points enforce the same checks.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTextView;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricPictureTextView;

public final class ActivityLyricPictureBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final DBFrescoView lyricPictureDvBg;

  @NonNull
  public final FrameLayout lyricPictureFlContainer;

  @NonNull
  public final RelativeLayout lyricPictureRlLeft;

  @NonNull
  public final RelativeLayout lyricPictureRlRight;

  @NonNull
  public final LyricPictureTextView lyricPictureTvLeft;

  @NonNull
  public final LyricPictureTextView lyricPictureTvRight;

  @NonNull
  public final MTextView lyricPictureTvSinger;

  @NonNull
  public final MTextView lyricPictureTvSongName;

  public ActivityLyricPictureBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout content, @NonNull FrameLayout flContent,
      @NonNull DBFrescoView lyricPictureDvBg, @NonNull FrameLayout lyricPictureFlContainer,
      @NonNull RelativeLayout lyricPictureRlLeft, @NonNull RelativeLayout lyricPictureRlRight,
      @NonNull LyricPictureTextView lyricPictureTvLeft,
      @NonNull LyricPictureTextView lyricPictureTvRight,
      @NonNull MTextView lyricPictureTvSinger, @NonNull MTextView lyricPictureTvSongName) {
    this.rootView = rootView;
    this.content = content;
    this.flContent = flContent;
    this.lyricPictureDvBg = lyricPictureDvBg;
    this.lyricPictureFlContainer = lyricPictureFlContainer;
    this.lyricPictureRlLeft = lyricPictureRlLeft;
    this.lyricPictureRlRight = lyricPictureRlRight;
    this.lyricPictureTvLeft = lyricPictureTvLeft;
    this.lyricPictureTvRight = lyricPictureTvRight;
    this.lyricPictureTvSinger = lyricPictureTvSinger;
    this.lyricPictureTvSongName = lyricPictureTvSongName;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLyricPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLyricPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams, and attaching happens in the addView below.
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_lyric_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLyricPictureBinding bind(@NonNull View rootView) {
    // Each lookup first records its name, so the exception reports the first missing view.
    String missingId;
    missingId: {
      missingId = "content";
      // R.id.content comes from com.dalsaria.dbmusic.R, not android.R.id.content, so it matches
      // only a view declared with that app ID.
      RelativeLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      missingId = "flContent";
      FrameLayout flContent = rootView.findViewById(R.id.fl_content);
      if (flContent == null) {
        break missingId;
      }

      missingId = "lyricPictureDvBg";
      DBFrescoView lyricPictureDvBg = rootView.findViewById(R.id.lyric_picture_dv_bg);
      if (lyricPictureDvBg == null) {
        break missingId;
      }

      missingId = "lyricPictureFlContainer";
      FrameLayout lyricPictureFlContainer = rootView.findViewById(R.id.lyric_picture_fl_container);
      if (lyricPictureFlContainer == null) {
        break missingId;
      }

      missingId = "lyricPictureRlLeft";
      RelativeLayout lyricPictureRlLeft = rootView.findViewById(R.id.lyric_picture_rl_left);
      if (lyricPictureRlLeft == null) {
        break missingId;
      }

      missingId = "lyricPictureRlRight";
      RelativeLayout lyricPictureRlRight = rootView.findViewById(R.id.lyric_picture_rl_right);
      if (lyricPictureRlRight == null) {
        break missingId;
      }

      missingId = "lyricPictureTvLeft";
      // The left and right text views share a type and are told apart only by their IDs, so
      // swapping the IDs in the layout swaps which field each binds to, with no error.
      LyricPictureTextView lyricPictureTvLeft = rootView.findViewById(R.id.lyric_picture_tv_left);
      if (lyricPictureTvLeft == null) {
        break missingId;
      }

      missingId = "lyricPictureTvRight";
      LyricPictureTextView lyricPictureTvRight = rootView.findViewById(R.id.lyric_picture_tv_right);
      if (lyricPictureTvRight == null) {
        break missingId;
      }

      missingId = "lyricPictureTvSinger";
      // The result is cast to MTextView on assignment, so another view class under this ID throws
      // ClassCastException rather than being reported missing.
      MTextView lyricPictureTvSinger = rootView.findViewById(R.id.lyric_picture_tv_singer);
      if (lyricPictureTvSinger == null) {
        break missingId;
      }

      missingId = "lyricPictureTvSongName";
      MTextView lyricPictureTvSongName = rootView.findViewById(R.id.lyric_picture_tv_song_name);
      if (lyricPictureTvSongName == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the layout root to be a
      // FrameLayout.
      return new ActivityLyricPictureBinding((FrameLayout) rootView, content, flContent,
          lyricPictureDvBg, lyricPictureFlContainer, lyricPictureRlLeft, lyricPictureRlRight,
          lyricPictureTvLeft, lyricPictureTvRight, lyricPictureTvSinger, lyricPictureTvSongName);
    }
    // Example: with lyric_picture_fl_container absent, content, flContent and lyricPictureDvBg are
    // found first, and then the message is "Missing required view with ID:
    // lyricPictureFlContainer".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
