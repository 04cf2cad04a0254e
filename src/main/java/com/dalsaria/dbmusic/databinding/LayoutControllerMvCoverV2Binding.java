/*
 * Binds the layout_controller_mv_cover_v2 layout, which has six children: an MPlayProgressBarV2,
 * an MvProgressView, the top layout, title and subtitle text views, and a MenuBarView. inflate
 * builds the tree and passes its root to bind. bind finds the six children in a fixed order and
 * throws a NullPointerException naming the first missing one. Otherwise it builds the binding with
 * the root cast to DBRelativeLayout.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.menuview.MenuBarView;
import com.dalsaria.dbmusic.common.widget.MPlayProgressBarV2;
import com.dalsaria.dbmusic.common.widget.MvProgressView;

public final class LayoutControllerMvCoverV2Binding implements ViewBinding {
  @NonNull
  public final DBRelativeLayout rootView;

  /**
   * Uses the same ID, layout_mv_cover_play_bar, as the first controller layout, but here the view
   * must be an MPlayProgressBarV2 or the cast in bind fails.
   */
  @NonNull
  public final MPlayProgressBarV2 playProgressBar;

  @NonNull
  public final MvProgressView mvProgressView;

  @NonNull
  public final DBLinearLayout topLayout;

  @NonNull
  public final MTypefaceTextView subtitleTextView;

  @NonNull
  public final MTypefaceTextView titleTextView;

  /**
   * Bound from R.id.men_bar_view, and reported as menBarView when absent.
   */
  @NonNull
  public final MenuBarView menuBarView;

  public LayoutControllerMvCoverV2Binding(@NonNull DBRelativeLayout rootView,
      @NonNull MPlayProgressBarV2 playProgressBar, @NonNull MvProgressView mvProgressView,
      @NonNull DBLinearLayout topLayout, @NonNull MTypefaceTextView subtitleTextView,
      @NonNull MTypefaceTextView titleTextView, @NonNull MenuBarView menuBarView) {
    this.rootView = rootView;
    this.playProgressBar = playProgressBar;
    this.mvProgressView = mvProgressView;
    this.topLayout = topLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.menuBarView = menuBarView;
  }

  @NonNull
  public static LayoutControllerMvCoverV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller adds the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutControllerMvCoverV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root. parent only supplies
    // LayoutParams, and the addView below attaches when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_controller_mv_cover_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutControllerMvCoverV2Binding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by name.
    String missingName;
    // Checks run top to bottom, so with both the play bar and the menu bar absent, the message
    // names layoutMvCoverPlayBar.
    missingId: {
      MPlayProgressBarV2 playProgressBar = (MPlayProgressBarV2) rootView.findViewById(R.id.layout_mv_cover_play_bar);
      if (playProgressBar == null) {
        missingName = "layoutMvCoverPlayBar";
        break missingId;
      }

      MvProgressView mvProgressView = (MvProgressView) rootView.findViewById(R.id.layout_mv_cover_progress);
      if (mvProgressView == null) {
        missingName = "layoutMvCoverProgress";
        break missingId;
      }

      DBLinearLayout topLayout = (DBLinearLayout) rootView.findViewById(R.id.layout_mv_cover_top);
      if (topLayout == null) {
        missingName = "layoutMvCoverTop";
        break missingId;
      }

      MTypefaceTextView subtitleTextView = (MTypefaceTextView) rootView.findViewById(R.id.layout_title_mv_cover_subtitle);
      if (subtitleTextView == null) {
        missingName = "layoutTitleMvCoverSubtitle";
        break missingId;
      }

      MTypefaceTextView titleTextView = (MTypefaceTextView) rootView.findViewById(R.id.layout_title_mv_cover_title);
      if (titleTextView == null) {
        missingName = "layoutTitleMvCoverTitle";
        break missingId;
      }

      MenuBarView menuBarView = (MenuBarView) rootView.findViewById(R.id.men_bar_view);
      if (menuBarView == null) {
        missingName = "menBarView";
        break missingId;
      }

      // The root cast happens last, after all six lookups have succeeded.
      return new LayoutControllerMvCoverV2Binding((DBRelativeLayout) rootView, playProgressBar,
          mvProgressView, topLayout, subtitleTextView, titleTextView, menuBarView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
