/*
 * Gives typed access to the views of the activity_lyric_play layout. Either inflate overload
 * builds the view tree and hands its root to bind. bind looks up each required child by ID, stops
 * at the first one that is absent, and otherwise passes the root and all five children to the
 * constructor. The fields are final, so they point at the views found when bind ran.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricTextView;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricWaveView;

public final class ActivityLyricPlayBinding implements ViewBinding {
  /**
   * bind casts the view it receives to FrameLayout, so a layout whose top view is another class
   * fails there with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LyricWaveView activityLyricLwv;

  @NonNull
  public final LyricTextView activityLyricPlayLv;

  @NonNull
  public final FrameLayout activityLyricPlayRootFl;

  @NonNull
  public final LottieAnimationView activityLyricSpeaker2Lav;

  @NonNull
  public final LottieAnimationView activityLyricSpeakerLav;

  public ActivityLyricPlayBinding(@NonNull FrameLayout rootView,
      @NonNull LyricWaveView activityLyricLwv, @NonNull LyricTextView activityLyricPlayLv,
      @NonNull FrameLayout activityLyricPlayRootFl,
      @NonNull LottieAnimationView activityLyricSpeaker2Lav,
      @NonNull LottieAnimationView activityLyricSpeakerLav) {
    this.rootView = rootView;
    this.activityLyricLwv = activityLyricLwv;
    this.activityLyricPlayLv = activityLyricPlayLv;
    this.activityLyricPlayRootFl = activityLyricPlayRootFl;
    this.activityLyricSpeaker2Lav = activityLyricSpeaker2Lav;
    this.activityLyricSpeakerLav = activityLyricSpeakerLav;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLyricPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes have nothing to build layout params from, so
    // the caller sets params when it adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLyricPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent build layout params for the
    // root; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_lyric_play, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLyricPlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      // Each cast assumes the view under that ID has the declared class; a view of another class
      // throws ClassCastException instead of the missing-view error.
      LyricWaveView activityLyricLwv = (LyricWaveView) rootView.findViewById(R.id.activity_lyric_lwv);
      if (activityLyricLwv == null) {
        missingId = "activityLyricLwv";
        break missingId;
      }

      LyricTextView activityLyricPlayLv = (LyricTextView) rootView.findViewById(R.id.activity_lyric_play_lv);
      if (activityLyricPlayLv == null) {
        missingId = "activityLyricPlayLv";
        break missingId;
      }

      FrameLayout activityLyricPlayRootFl = (FrameLayout) rootView.findViewById(R.id.activity_lyric_play_root_fl);
      if (activityLyricPlayRootFl == null) {
        missingId = "activityLyricPlayRootFl";
        break missingId;
      }

      LottieAnimationView activityLyricSpeaker2Lav = (LottieAnimationView) rootView.findViewById(R.id.activity_lyric_speaker2_lav);
      if (activityLyricSpeaker2Lav == null) {
        missingId = "activityLyricSpeaker2Lav";
        break missingId;
      }

      LottieAnimationView activityLyricSpeakerLav = (LottieAnimationView) rootView.findViewById(R.id.activity_lyric_speaker_lav);
      if (activityLyricSpeakerLav == null) {
        missingId = "activityLyricSpeakerLav";
        break missingId;
      }

      // Reached only after all five lookups succeed; this return is the only path that skips the
      // throw.
      return new ActivityLyricPlayBinding((FrameLayout) rootView, activityLyricLwv,
          activityLyricPlayLv, activityLyricPlayRootFl, activityLyricSpeaker2Lav,
          activityLyricSpeakerLav);
    }
    // Example: if activity_lyric_lwv and activity_lyric_play_lv exist but
    // activity_lyric_play_root_fl does not, the message ends in activityLyricPlayRootFl, the field
    // name rather than the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
