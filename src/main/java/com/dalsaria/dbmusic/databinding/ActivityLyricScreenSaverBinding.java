/*
 * Gives typed access to the views of the activity_lyric_screen_saver layout. Both inflate
 * overloads build the tree and pass its root to bind. bind finds seven children by ID in a fixed
 * order: a container, an image view, two lyric text views, a song text view, a play button and a
 * wave view. It then builds the binding from them and the root. If a child is absent, bind throws
 * before any binding exists, so a caller never sees a partly filled one.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;
import com.dalsaria.dbmusic.model.play.view.lyric.MusicWaveView;

public final class ActivityLyricScreenSaverBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to FrameLayout; getRoot returns it and it is what gets
   * attached to a parent.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityLyricScreenSaverFl;

  @NonNull
  public final DBFrescoView activityLyricScreenSaverImgFv;

  @NonNull
  public final DBTextView activityLyricScreenSaverLyric1Tv;

  /**
   * The two lyric views share the class DBTextView. Each is matched only by its own ID, so
   * swapping lyric1 and lyric2 IDs in the layout swaps these fields without any error.
   */
  @NonNull
  public final DBTextView activityLyricScreenSaverLyric2Tv;

  /**
   * Typed as plain TextView. Any TextView subclass under this ID passes the cast.
   */
  @NonNull
  public final TextView activityLyricScreenSaverSongTv;

  @NonNull
  public final SimplePlayButton activityLyricScreenSaverSpb;

  @NonNull
  public final MusicWaveView activityLyricScreenSaverWaveMwv;

  public ActivityLyricScreenSaverBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityLyricScreenSaverFl,
      @NonNull DBFrescoView activityLyricScreenSaverImgFv,
      @NonNull DBTextView activityLyricScreenSaverLyric1Tv,
      @NonNull DBTextView activityLyricScreenSaverLyric2Tv,
      @NonNull TextView activityLyricScreenSaverSongTv,
      @NonNull SimplePlayButton activityLyricScreenSaverSpb,
      @NonNull MusicWaveView activityLyricScreenSaverWaveMwv) {
    this.rootView = rootView;
    this.activityLyricScreenSaverFl = activityLyricScreenSaverFl;
    this.activityLyricScreenSaverImgFv = activityLyricScreenSaverImgFv;
    this.activityLyricScreenSaverLyric1Tv = activityLyricScreenSaverLyric1Tv;
    this.activityLyricScreenSaverLyric2Tv = activityLyricScreenSaverLyric2Tv;
    this.activityLyricScreenSaverSongTv = activityLyricScreenSaverSongTv;
    this.activityLyricScreenSaverSpb = activityLyricScreenSaverSpb;
    this.activityLyricScreenSaverWaveMwv = activityLyricScreenSaverWaveMwv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLyricScreenSaverBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form never attaches the root; the caller adds getRoot() to a container and
    // supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLyricScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so that addView below is the only place
    // the root joins the parent, and only when asked.
    View root = inflater.inflate(R.layout.activity_lyric_screen_saver, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLyricScreenSaverBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      // The lookups search the whole tree under rootView, so a child may sit at any depth. Only
      // the first view carrying each ID is used.
      FrameLayout activityLyricScreenSaverFl = (FrameLayout) rootView.findViewById(R.id.activity_lyric_screen_saver_fl);
      if (activityLyricScreenSaverFl == null) {
        missingId = "activityLyricScreenSaverFl";
        // Leaves the labelled block at once; later lookups are skipped and control goes straight
        // to the throw.
        break missingId;
      }

      DBFrescoView activityLyricScreenSaverImgFv = (DBFrescoView) rootView.findViewById(R.id.activity_lyric_screen_saver_img_fv);
      if (activityLyricScreenSaverImgFv == null) {
        missingId = "activityLyricScreenSaverImgFv";
        break missingId;
      }

      DBTextView activityLyricScreenSaverLyric1Tv = (DBTextView) rootView.findViewById(R.id.activity_lyric_screen_saver_lyric1_tv);
      if (activityLyricScreenSaverLyric1Tv == null) {
        missingId = "activityLyricScreenSaverLyric1Tv";
        break missingId;
      }

      DBTextView activityLyricScreenSaverLyric2Tv = (DBTextView) rootView.findViewById(R.id.activity_lyric_screen_saver_lyric2_tv);
      if (activityLyricScreenSaverLyric2Tv == null) {
        missingId = "activityLyricScreenSaverLyric2Tv";
        break missingId;
      }

      TextView activityLyricScreenSaverSongTv = (TextView) rootView.findViewById(R.id.activity_lyric_screen_saver_song_tv);
      if (activityLyricScreenSaverSongTv == null) {
        missingId = "activityLyricScreenSaverSongTv";
        break missingId;
      }

      SimplePlayButton activityLyricScreenSaverSpb = (SimplePlayButton) rootView.findViewById(R.id.activity_lyric_screen_saver_spb);
      if (activityLyricScreenSaverSpb == null) {
        missingId = "activityLyricScreenSaverSpb";
        break missingId;
      }

      MusicWaveView activityLyricScreenSaverWaveMwv = (MusicWaveView) rootView.findViewById(R.id.activity_lyric_screen_saver_wave_mwv);
      if (activityLyricScreenSaverWaveMwv == null) {
        missingId = "activityLyricScreenSaverWaveMwv";
        break missingId;
      }

      // The cast of rootView happens only once every child has been found. A layout with a
      // non-FrameLayout top view therefore still reports a missing child first.
      return new ActivityLyricScreenSaverBinding((FrameLayout) rootView,
          activityLyricScreenSaverFl, activityLyricScreenSaverImgFv,
          activityLyricScreenSaverLyric1Tv, activityLyricScreenSaverLyric2Tv,
          activityLyricScreenSaverSongTv, activityLyricScreenSaverSpb,
          activityLyricScreenSaverWaveMwv);
    }
    // Example: with all views present except activity_lyric_screen_saver_spb, the thrown message
    // names activityLyricScreenSaverSpb. Views listed after it are never checked, so more than one
    // may be missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
