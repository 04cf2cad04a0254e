/*
 * Binds the activity_mv_play_list layout: a DBConstraintLayout root plus five children (appLogo,
 * bg, content, cover and focus). inflate creates the view tree and passes its root to bind. bind
 * finds each child by ID and stops at the first absent one with a NullPointerException that names
 * it. A successful bind yields an object whose final fields are all non-null.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MMaskFrescoView;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.play.view.CoverView2;

public final class ActivityMvPlayListBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final MMaskFrescoView bg;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoverView2 cover;

  @NonNull
  public final OnFocusView focus;

  /**
   * Assigns the views without checks; the lookups in bind are what ensure none is null.
   */
  public ActivityMvPlayListBinding(@NonNull DBConstraintLayout rootView,
      @NonNull ImageView appLogo, @NonNull MMaskFrescoView bg, @NonNull FrameLayout content,
      @NonNull CoverView2 cover, @NonNull OnFocusView focus) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.bg = bg;
    this.content = content;
    this.cover = cover;
    this.focus = focus;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMvPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout root, not the parent, and bind can cast it.
    // Attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_mv_play_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvPlayListBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that could not be found.
    String missingId;
    // Lookups run in a fixed order, and missingId is reassigned before each one so the throw
    // reports the step that failed. For example, if activity_mv_play_list_foucs is missing, the
    // four earlier lookups have succeeded and the message ends in "activityMvPlayListFoucs".
    missingId: {
      missingId = "activityMvPlayListAppLogo";
      ImageView appLogo = rootView.findViewById(R.id.activity_mv_play_list_app_logo);
      if (appLogo == null) {
        break missingId;
      }

      missingId = "activityMvPlayListBg";
      MMaskFrescoView bg = rootView.findViewById(R.id.activity_mv_play_list_bg);
      if (bg == null) {
        break missingId;
      }

      missingId = "activityMvPlayListContent";
      FrameLayout content = rootView.findViewById(R.id.activity_mv_play_list_content);
      if (content == null) {
        break missingId;
      }

      missingId = "activityMvPlayListCv2";
      CoverView2 cover = rootView.findViewById(R.id.activity_mv_play_list_cv2);
      if (cover == null) {
        break missingId;
      }

      missingId = "activityMvPlayListFoucs";
      OnFocusView focus = rootView.findViewById(R.id.activity_mv_play_list_foucs);
      if (focus == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a DBConstraintLayout.
      return new ActivityMvPlayListBinding((DBConstraintLayout) rootView, appLogo, bg, content,
          cover, focus);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
