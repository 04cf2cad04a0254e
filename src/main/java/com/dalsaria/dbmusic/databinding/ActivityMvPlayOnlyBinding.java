/*
 * Binds the activity_mv_play_only layout: a ConstraintLayout root holding a DBImageView background
 * and a FrameLayout content area. inflate builds the tree, and bind resolves the two children by
 * ID, throwing on the first one missing.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;

public final class ActivityMvPlayOnlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBImageView bg;

  @NonNull
  public final FrameLayout content;

  public ActivityMvPlayOnlyBinding(@NonNull ConstraintLayout rootView, @NonNull DBImageView bg,
      @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.bg = bg;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMvPlayOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: there is no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvPlayOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts. Attaching,
    // if requested, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mv_play_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvPlayOnlyBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that could not be found.
    String missingId;
    // There are only two lookups. If bg is missing the message names "activityMusicPlayBg";
    // otherwise a missing content frame names "activityMvPlayOnlyContent".
    missingId: {
      missingId = "activityMusicPlayBg";
      DBImageView bg = rootView.findViewById(R.id.activity_music_play_bg);
      if (bg == null) {
        break missingId;
      }

      missingId = "activityMvPlayOnlyContent";
      FrameLayout content = rootView.findViewById(R.id.activity_mv_play_only_content);
      if (content == null) {
        break missingId;
      }

      // Here the root type is androidx ConstraintLayout; a root of any other type fails this cast
      // with ClassCastException.
      return new ActivityMvPlayOnlyBinding((ConstraintLayout) rootView, bg, content);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
