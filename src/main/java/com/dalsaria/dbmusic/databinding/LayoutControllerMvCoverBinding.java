/*
 * Holds direct references to the views of the layout_controller_mv_cover layout, whose children
 * include text views, buttons and progress widgets. Either inflate overload builds the view tree
 * and hands its root to bind. bind looks up each of the seventeen children by resource ID, casts
 * each one to its widget type, and passes them with the root to the constructor. A missing child
 * stops bind with a NullPointerException that names it, so no binding exists with an absent view.
 * Every field is final and set once, so an instance always points at one inflated tree.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.common.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.common.widget.MPlayProgressBar;
import com.dalsaria.dbmusic.common.widget.MvProgressView;
import com.dalsaria.dbmusic.model.play.view.MPlayButtonView;
import com.dalsaria.dbmusic.model.play.view.RectangleButton;

public final class LayoutControllerMvCoverBinding implements ViewBinding {
  /**
   * The root of the tree, typed as DBRelativeLayout because bind casts the view it receives to
   * that type.
   */
  @NonNull
  public final DBRelativeLayout rootView;

  @NonNull
  public final DBRelativeLayout bottomLayout;

  @NonNull
  public final View bottomBgView;

  /**
   * Bound from R.id.layout_mv_cover_love_fl; the other MOvalWireframeView fields come from the
   * matching *_fl IDs for next, play last, play list and play mode.
   */
  @NonNull
  public final MOvalWireframeView loveButtonView;

  @NonNull
  public final MOvalWireframeView nextButtonView;

  @NonNull
  public final MPlayProgressBar playProgressBar;

  @NonNull
  public final MPlayButtonView playButtonView;

  @NonNull
  public final MOvalWireframeView playLastButtonView;

  @NonNull
  public final MOvalWireframeView playListButtonView;

  @NonNull
  public final MOvalWireframeView playModeButtonView;

  @NonNull
  public final MvProgressView mvProgressView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final DBLinearLayout topLayout;

  @NonNull
  public final TextView totalDurationTextView;

  /**
   * bitRateButton and songButton come from IDs with the layout_overall_play prefix rather than
   * layout_mv_cover, and their missing-view messages use that prefix too.
   */
  @NonNull
  public final RectangleButton bitRateButton;

  @NonNull
  public final RectangleButton songButton;

  @NonNull
  public final MTypefaceTextView subtitleTextView;

  @NonNull
  public final MTypefaceTextView titleTextView;

  /**
   * Stores references without checking them; the non-null guarantee comes from bind, which calls
   * this constructor only after every lookup has succeeded.
   */
  public LayoutControllerMvCoverBinding(@NonNull DBRelativeLayout rootView,
      @NonNull DBRelativeLayout bottomLayout, @NonNull View bottomBgView,
      @NonNull MOvalWireframeView loveButtonView, @NonNull MOvalWireframeView nextButtonView,
      @NonNull MPlayProgressBar playProgressBar, @NonNull MPlayButtonView playButtonView,
      @NonNull MOvalWireframeView playLastButtonView,
      @NonNull MOvalWireframeView playListButtonView,
      @NonNull MOvalWireframeView playModeButtonView, @NonNull MvProgressView mvProgressView,
      @NonNull TextView timeTextView, @NonNull DBLinearLayout topLayout,
      @NonNull TextView totalDurationTextView, @NonNull RectangleButton bitRateButton,
      @NonNull RectangleButton songButton, @NonNull MTypefaceTextView subtitleTextView,
      @NonNull MTypefaceTextView titleTextView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomBgView = bottomBgView;
    this.loveButtonView = loveButtonView;
    this.nextButtonView = nextButtonView;
    this.playProgressBar = playProgressBar;
    this.playButtonView = playButtonView;
    this.playLastButtonView = playLastButtonView;
    this.playListButtonView = playListButtonView;
    this.playModeButtonView = playModeButtonView;
    this.mvProgressView = mvProgressView;
    this.timeTextView = timeTextView;
    this.topLayout = topLayout;
    this.totalDurationTextView = totalDurationTextView;
    this.bitRateButton = bitRateButton;
    this.songButton = songButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static LayoutControllerMvCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root element's layout attributes have
    // no container to produce LayoutParams; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutControllerMvCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. parent is used only to build the
    // root's LayoutParams, and the explicit addView below does the attaching, so bind receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.layout_controller_mv_cover, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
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
  public static LayoutControllerMvCoverBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by name.
    String missingName;
    // The labeled block lets each failed lookup jump straight to the throw with missingName set,
    // and only a full pass reaches the return inside. The order of the checks decides which name
    // is reported: if both the bottom layout and the title are absent, the message names
    // layoutMvCoverBottom.
    missingId: {
      // findViewById searches rootView and its descendants. A view that exists but has a different
      // class makes this cast throw ClassCastException instead of the missing-view error.
      DBRelativeLayout bottomLayout = (DBRelativeLayout) rootView.findViewById(R.id.layout_mv_cover_bottom);
      if (bottomLayout == null) {
        missingName = "layoutMvCoverBottom";
        break missingId;
      }

      View bottomBgView = rootView.findViewById(R.id.layout_mv_cover_bottom_bg);
      if (bottomBgView == null) {
        missingName = "layoutMvCoverBottomBg";
        break missingId;
      }

      MOvalWireframeView loveButtonView = (MOvalWireframeView) rootView.findViewById(R.id.layout_mv_cover_love_fl);
      if (loveButtonView == null) {
        missingName = "layoutMvCoverLoveFl";
        break missingId;
      }

      MOvalWireframeView nextButtonView = (MOvalWireframeView) rootView.findViewById(R.id.layout_mv_cover_next_fl);
      if (nextButtonView == null) {
        missingName = "layoutMvCoverNextFl";
        break missingId;
      }

      MPlayProgressBar playProgressBar = (MPlayProgressBar) rootView.findViewById(R.id.layout_mv_cover_play_bar);
      if (playProgressBar == null) {
        missingName = "layoutMvCoverPlayBar";
        break missingId;
      }

      MPlayButtonView playButtonView = (MPlayButtonView) rootView.findViewById(R.id.layout_mv_cover_play_fl);
      if (playButtonView == null) {
        missingName = "layoutMvCoverPlayFl";
        break missingId;
      }

      MOvalWireframeView playLastButtonView = (MOvalWireframeView) rootView.findViewById(R.id.layout_mv_cover_play_last_fl);
      if (playLastButtonView == null) {
        missingName = "layoutMvCoverPlayLastFl";
        break missingId;
      }

      MOvalWireframeView playListButtonView = (MOvalWireframeView) rootView.findViewById(R.id.layout_mv_cover_play_list_fl);
      if (playListButtonView == null) {
        missingName = "layoutMvCoverPlayListFl";
        break missingId;
      }

      MOvalWireframeView playModeButtonView = (MOvalWireframeView) rootView.findViewById(R.id.layout_mv_cover_play_mode_fl);
      if (playModeButtonView == null) {
        missingName = "layoutMvCoverPlayModeFl";
        break missingId;
      }

      MvProgressView mvProgressView = (MvProgressView) rootView.findViewById(R.id.layout_mv_cover_progress);
      if (mvProgressView == null) {
        missingName = "layoutMvCoverProgress";
        break missingId;
      }

      TextView timeTextView = (TextView) rootView.findViewById(R.id.layout_mv_cover_time_tv);
      if (timeTextView == null) {
        missingName = "layoutMvCoverTimeTv";
        break missingId;
      }

      DBLinearLayout topLayout = (DBLinearLayout) rootView.findViewById(R.id.layout_mv_cover_top);
      if (topLayout == null) {
        missingName = "layoutMvCoverTop";
        break missingId;
      }

      TextView totalDurationTextView = (TextView) rootView.findViewById(R.id.layout_mv_cover_total_duration_tv);
      if (totalDurationTextView == null) {
        missingName = "layoutMvCoverTotalDurationTv";
        break missingId;
      }

      // Message names are camelCase forms of the resource IDs, not of the field names:
      // layout_overall_play_bitRate gives layoutOverallPlayBitRate, while the field is
      // bitRateButton.
      RectangleButton bitRateButton = (RectangleButton) rootView.findViewById(R.id.layout_overall_play_bitRate);
      if (bitRateButton == null) {
        missingName = "layoutOverallPlayBitRate";
        break missingId;
      }

      RectangleButton songButton = (RectangleButton) rootView.findViewById(R.id.layout_overall_play_song);
      if (songButton == null) {
        missingName = "layoutOverallPlaySong";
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

      // rootView is cast only here, so a root of any other class fails with ClassCastException
      // after all children were found.
      return new LayoutControllerMvCoverBinding((DBRelativeLayout) rootView, bottomLayout,
          bottomBgView, loveButtonView, nextButtonView, playProgressBar, playButtonView,
          playLastButtonView, playListButtonView, playModeButtonView, mvProgressView, timeTextView,
          topLayout, totalDurationTextView, bitRateButton, songButton, subtitleTextView,
          titleTextView);
    }
    // Reached only through a break. For example, lacking layout_mv_cover_top gives "Missing
    // required view with ID: layoutMvCoverTop".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
