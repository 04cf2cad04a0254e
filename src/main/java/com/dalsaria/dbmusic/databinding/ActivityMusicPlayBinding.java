/*
 * Gives typed access to the activity_music_play layout: a ConstraintLayout root with a background
 * image, a content container and a logo. inflate builds the tree and calls bind. bind finds the
 * three children by ID in field order and returns the binding, or throws naming the first one it
 * cannot find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;

public final class ActivityMusicPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as DBFrescoView; bind casts the view under activity_music_play_bg to that class.
   */
  @NonNull
  public final DBFrescoView activityMusicPlayBg;

  @NonNull
  public final FrameLayout activityMusicPlayContentFl;

  @NonNull
  public final ImageView fragmentChoiceLogo;

  public ActivityMusicPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBFrescoView activityMusicPlayBg,
      @NonNull FrameLayout activityMusicPlayContentFl, @NonNull ImageView fragmentChoiceLogo) {
    this.rootView = rootView;
    this.activityMusicPlayBg = activityMusicPlayBg;
    this.activityMusicPlayContentFl = activityMusicPlayContentFl;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no parent-built layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that addView below decides whether the root joins the parent.
    View root = inflater.inflate(R.layout.activity_music_play, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicPlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      // A view present under this ID but of another class throws ClassCastException here instead
      // of the missing-view error.
      DBFrescoView activityMusicPlayBg = (DBFrescoView) rootView.findViewById(R.id.activity_music_play_bg);
      if (activityMusicPlayBg == null) {
        missingId = "activityMusicPlayBg";
        break missingId;
      }

      FrameLayout activityMusicPlayContentFl = (FrameLayout) rootView.findViewById(R.id.activity_music_play_content_fl);
      if (activityMusicPlayContentFl == null) {
        missingId = "activityMusicPlayContentFl";
        break missingId;
      }

      ImageView fragmentChoiceLogo = (ImageView) rootView.findViewById(R.id.fragment_choice_logo);
      if (fragmentChoiceLogo == null) {
        missingId = "fragmentChoiceLogo";
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all three children are found.
      return new ActivityMusicPlayBinding((ConstraintLayout) rootView, activityMusicPlayBg,
          activityMusicPlayContentFl, fragmentChoiceLogo);
    }
    // Example: with activity_music_play_bg present but activity_music_play_content_fl absent, the
    // message names activityMusicPlayContentFl, and the logo is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
