/*
 * Binds the activity_my_love layout to seven typed child fields under a DBConstraintLayout root,
 * including a ConstraintLayout Group and two plain View references. inflate creates the view tree
 * and hands its root to bind. bind finds each child by ID in a fixed order and throws a
 * NullPointerException naming the first one absent, so a returned object holds only non-null
 * views. All fields are final and set once by the constructor.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MMaskFrescoView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.model.my.view.MyLoveCover;

public final class ActivityMyLoveBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final MyLoveCover cover;

  /**
   * A ConstraintLayout Group is itself a View subclass, so it is found by ID and null-checked like
   * the other children.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final MSelectItemView title;

  @NonNull
  public final MMaskFrescoView globalBg;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final View playView;

  /**
   * Assigns the views without checks; the null guarantee comes only from bind.
   */
  public ActivityMyLoveBinding(@NonNull DBConstraintLayout rootView, @NonNull View bg,
      @NonNull MyLoveCover cover, @NonNull Group group, @NonNull MSelectItemView title,
      @NonNull MMaskFrescoView globalBg, @NonNull FrameLayout content, @NonNull View playView) {
    this.rootView = rootView;
    this.bg = bg;
    this.cover = cover;
    this.group = group;
    this.title = title;
    this.globalBg = globalBg;
    this.content = content;
    this.playView = playView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyLoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyLoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent, which the
    // cast in bind needs. Attaching is done below on request.
    View root = inflater.inflate(R.layout.activity_my_love, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyLoveBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that could not be found.
    String missingId;
    // Lookups run in the order below, and missingId is set before each one. For example, if the
    // Group with ID activity_love_play_group1 is missing, bg and cover were found first and the
    // message ends in "activityLovePlayGroup1".
    missingId: {
      missingId = "activityLoveBg";
      View bg = rootView.findViewById(R.id.activity_love_bg);
      if (bg == null) {
        break missingId;
      }

      missingId = "activityLovePlayCover";
      MyLoveCover cover = rootView.findViewById(R.id.activity_love_play_cover);
      if (cover == null) {
        break missingId;
      }

      missingId = "activityLovePlayGroup1";
      Group group = rootView.findViewById(R.id.activity_love_play_group1);
      if (group == null) {
        break missingId;
      }

      missingId = "activityLovePlayTitle";
      MSelectItemView title = rootView.findViewById(R.id.activity_love_play_title);
      if (title == null) {
        break missingId;
      }

      // The reported name is the literal activitySingerPlayGlobalBg assigned here, not the field
      // name globalBg.
      missingId = "activitySingerPlayGlobalBg";
      MMaskFrescoView globalBg = rootView.findViewById(R.id.activity_singer_play_global_bg);
      if (globalBg == null) {
        break missingId;
      }

      missingId = "flActivityLove";
      FrameLayout content = rootView.findViewById(R.id.fl_activity_love);
      if (content == null) {
        break missingId;
      }

      missingId = "vActivityMylovePlay";
      View playView = rootView.findViewById(R.id.v_activity_mylove_play);
      if (playView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a DBConstraintLayout.
      return new ActivityMyLoveBinding((DBConstraintLayout) rootView, bg, cover, group, title,
          globalBg, content, playView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
