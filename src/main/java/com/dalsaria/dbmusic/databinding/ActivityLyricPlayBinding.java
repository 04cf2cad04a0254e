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

/**
 * Holds the views of R.layout.activity_lyric_play; each field is assigned once and points into
 * rootView's tree.
 */
public final class ActivityLyricPlayBinding implements ViewBinding {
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

  @NonNull
  public final FrameLayout lyricRootLayout;

  @NonNull
  public final LyricTextView lyricTextView;

  @NonNull
  public final LyricWaveView lyricWaveView;

  @NonNull
  public final LottieAnimationView speaker2Animation;

  @NonNull
  public final LottieAnimationView speakerAnimation;

  public ActivityLyricPlayBinding(@NonNull FrameLayout rootView,
      @NonNull LyricWaveView activityLyricLwv, @NonNull LyricTextView activityLyricPlayLv,
      @NonNull FrameLayout activityLyricPlayRootFl,
      @NonNull LottieAnimationView activityLyricSpeaker2Lav,
      @NonNull LottieAnimationView activityLyricSpeakerLav, @NonNull FrameLayout lyricRootLayout, @NonNull LyricTextView lyricTextView, @NonNull LyricWaveView lyricWaveView, @NonNull LottieAnimationView speaker2Animation, @NonNull LottieAnimationView speakerAnimation) {
    this.rootView = rootView;
    this.activityLyricLwv = activityLyricLwv;
    this.activityLyricPlayLv = activityLyricPlayLv;
    this.activityLyricPlayRootFl = activityLyricPlayRootFl;
    this.activityLyricSpeaker2Lav = activityLyricSpeaker2Lav;
    this.activityLyricSpeakerLav = activityLyricSpeakerLav;
    this.lyricRootLayout = lyricRootLayout;
    this.lyricTextView = lyricTextView;
    this.lyricWaveView = lyricWaveView;
    this.speaker2Animation = speaker2Animation;
    this.speakerAnimation = speakerAnimation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLyricPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLyricPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater attaching, while a non-null parent still supplies the
    // root's layout params; attaching happens through addView instead.
    View root = inflater.inflate(R.layout.activity_lyric_play, parent, false);
    // With attachToParent true and parent null this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLyricPlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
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

      // findViewById also tests rootView itself, so if the root carries this id the field equals
      // rootView.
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

      // Throws ClassCastException when the layout's root is not a FrameLayout.
      FrameLayout lyricRootLayout = rootView.findViewById(R.id.lyric_root_layout);
      if (lyricRootLayout == null) {
        missingId = "lyricRootLayout";
        break missingId;
      }

      LyricTextView lyricTextView = rootView.findViewById(R.id.lyric_text_view);
      if (lyricTextView == null) {
        missingId = "lyricTextView";
        break missingId;
      }

      LyricWaveView lyricWaveView = rootView.findViewById(R.id.lyric_wave_view);
      if (lyricWaveView == null) {
        missingId = "lyricWaveView";
        break missingId;
      }

      LottieAnimationView speaker2Animation = rootView.findViewById(R.id.speaker2_animation);
      if (speaker2Animation == null) {
        missingId = "speaker2Animation";
        break missingId;
      }

      LottieAnimationView speakerAnimation = rootView.findViewById(R.id.speaker_animation);
      if (speakerAnimation == null) {
        missingId = "speakerAnimation";
        break missingId;
      }

      return new ActivityLyricPlayBinding((FrameLayout) rootView, activityLyricLwv,
          activityLyricPlayLv, activityLyricPlayRootFl, activityLyricSpeaker2Lav,
          activityLyricSpeakerLav, lyricRootLayout, lyricTextView, lyricWaveView, speaker2Animation, speakerAnimation);
    }
    // Reached only via a break; the message names the field, e.g. "activityLyricLwv", not the
    // resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
