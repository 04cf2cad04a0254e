/*
 * Gives typed access to the activity_music_fork_ktv_rank layout: a DBConstraintLayout root holding
 * a fading background switcher, a focus view, a horizontal rank list and a logo. inflate builds
 * the tree and hands the root to bind. bind resolves the four children by ID in field order and
 * passes them with the root to the constructor. It throws naming the first child it cannot find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.DBRankHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.FadeImageSwitcher;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

public final class ActivityMusicForkKtvRankBinding implements ViewBinding {
  /**
   * Holds the view passed to bind after a cast to DBConstraintLayout. getRoot returns this same
   * reference.
   */
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final FadeImageSwitcher activityKtvListBg;

  /**
   * Found under activity_ktv_rank_focus_once and cast to OnFocusView in bind.
   */
  @NonNull
  public final OnFocusView activityKtvRankFocusOnce;

  @NonNull
  public final DBRankHorizontalRecyclerView activityKtvRankRv;

  @NonNull
  public final ImageView fragmentLeaderLogo;

  public ActivityMusicForkKtvRankBinding(@NonNull DBConstraintLayout rootView,
      @NonNull FadeImageSwitcher activityKtvListBg, @NonNull OnFocusView activityKtvRankFocusOnce,
      @NonNull DBRankHorizontalRecyclerView activityKtvRankRv, @NonNull ImageView fragmentLeaderLogo) {
    this.rootView = rootView;
    this.activityKtvListBg = activityKtvListBg;
    this.activityKtvRankFocusOnce = activityKtvRankFocusOnce;
    this.activityKtvRankRv = activityKtvRankRv;
    this.fragmentLeaderLogo = fragmentLeaderLogo;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicForkKtvRankBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached; the caller attaches it and provides layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicForkKtvRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attach set to false, the parent supplies the root's layout params without
    // yet adopting the root.
    View root = inflater.inflate(R.layout.activity_music_fork_ktv_rank, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicForkKtvRankBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      // A view found under this ID but of another class makes the cast throw ClassCastException
      // instead of reaching the null check.
      FadeImageSwitcher activityKtvListBg = (FadeImageSwitcher) rootView.findViewById(R.id.activity_ktv_list_bg);
      if (activityKtvListBg == null) {
        missingId = "activityKtvListBg";
        break missingId;
      }

      OnFocusView activityKtvRankFocusOnce = (OnFocusView) rootView.findViewById(R.id.activity_ktv_rank_focus_once);
      if (activityKtvRankFocusOnce == null) {
        missingId = "activityKtvRankFocusOnce";
        break missingId;
      }

      // The list view is only located and typed here; nothing about its adapter or layout manager
      // is set.
      DBRankHorizontalRecyclerView activityKtvRankRv = (DBRankHorizontalRecyclerView) rootView.findViewById(R.id.activity_ktv_rank_rv);
      if (activityKtvRankRv == null) {
        missingId = "activityKtvRankRv";
        break missingId;
      }

      ImageView fragmentLeaderLogo = (ImageView) rootView.findViewById(R.id.fragment_leader_logo);
      if (fragmentLeaderLogo == null) {
        missingId = "fragmentLeaderLogo";
        break missingId;
      }

      // Reached only once all four lookups found their view.
      return new ActivityMusicForkKtvRankBinding((DBConstraintLayout) rootView, activityKtvListBg,
          activityKtvRankFocusOnce, activityKtvRankRv, fragmentLeaderLogo);
    }
    // Example: if activity_ktv_list_bg and activity_ktv_rank_focus_once are present but
    // activity_ktv_rank_rv is not, the message names activityKtvRankRv. fragment_leader_logo goes
    // unchecked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
