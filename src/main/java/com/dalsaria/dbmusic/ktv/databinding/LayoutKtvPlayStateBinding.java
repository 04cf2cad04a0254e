/*
 * Holds typed references to the ten views of the play-state layout under its FrameLayout root, so
 * callers can update time, song name, progress and the no-record views without looking them up.
 * Both inflate overloads end in bind. bind looks up every required child by ID in a fixed order
 * and either returns a fully populated binding or throws naming the first child it could not find.
 * An instance keeps no state beyond these final references, set once in the constructor.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MCircularProgressView;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.business.widget.textbanner.AutoScrollTextView;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvPlayStateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivLayoutKtvPlayStateNoRecord;

  @NonNull
  public final LinearLayout layoutKtvPlayStateFrame;

  @NonNull
  public final MTypefaceTextView layoutKtvPlayStateTime;

  @NonNull
  public final MTypefaceTextView layoutKtvPlayStateTotalTime;

  @NonNull
  public final DBView layoutMusicPlayBasemapV;

  @NonNull
  public final MOvalView layoutMusicPlayIcon;

  @NonNull
  public final DBLinearLayout llLayoutKtvPlayStateNoRecord;

  @NonNull
  public final AutoScrollTextView llayoutKtvPlayStateSongName;

  @NonNull
  public final MCircularProgressView progressBar;

  @NonNull
  public final TextView tvLayoutKtvPlayStateNoRecord;

  /**
   * Takes views that are already resolved. bind is the path that checks none of them is missing,
   * so direct callers must themselves supply non-null views of the matching types.
   */
  public LayoutKtvPlayStateBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLayoutKtvPlayStateNoRecord,
      @NonNull LinearLayout layoutKtvPlayStateFrame,
      @NonNull MTypefaceTextView layoutKtvPlayStateTime,
      @NonNull MTypefaceTextView layoutKtvPlayStateTotalTime, @NonNull DBView layoutMusicPlayBasemapV,
      @NonNull MOvalView layoutMusicPlayIcon,
      @NonNull DBLinearLayout llLayoutKtvPlayStateNoRecord,
      @NonNull AutoScrollTextView llayoutKtvPlayStateSongName,
      @NonNull MCircularProgressView progressBar, @NonNull TextView tvLayoutKtvPlayStateNoRecord) {
    this.rootView = rootView;
    this.ivLayoutKtvPlayStateNoRecord = ivLayoutKtvPlayStateNoRecord;
    this.layoutKtvPlayStateFrame = layoutKtvPlayStateFrame;
    this.layoutKtvPlayStateTime = layoutKtvPlayStateTime;
    this.layoutKtvPlayStateTotalTime = layoutKtvPlayStateTotalTime;
    this.layoutMusicPlayBasemapV = layoutMusicPlayBasemapV;
    this.layoutMusicPlayIcon = layoutMusicPlayIcon;
    this.llLayoutKtvPlayStateNoRecord = llLayoutKtvPlayStateNoRecord;
    this.llayoutKtvPlayStateSongName = llayoutKtvPlayStateSongName;
    this.progressBar = progressBar;
    this.tvLayoutKtvPlayStateNoRecord = tvLayoutKtvPlayStateNoRecord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvPlayStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvPlayStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater only reads parent for layout parameters
    // and the explicit addView below attaches when asked. Passing true with a null parent throws
    // NullPointerException at that addView.
    View root = inflater.inflate(R.layout.layout_ktv_play_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvPlayStateBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each lookup first records the view's name in missingName and breaks out of this labeled
    // block on null, so the exception after the block reports the first missing view. For example,
    // if only progressBar is absent, the eight lookups before it succeed and the message ends in
    // 'progressBar'.
    missingId: {
      id = R.id.iv_layout_ktv_play_state_no_record;
      missingName = "ivLayoutKtvPlayStateNoRecord";
      // findViewById searches rootView and its descendants, and the result is assigned to the
      // declared widget type. A view with this ID but another class therefore fails with
      // ClassCastException rather than the missing-view error.
      ImageView ivLayoutKtvPlayStateNoRecord = rootView.findViewById(id);
      if (ivLayoutKtvPlayStateNoRecord == null) {
        break missingId;
      }

      id = R.id.layout_ktv_play_state_frame;
      missingName = "layoutKtvPlayStateFrame";
      LinearLayout layoutKtvPlayStateFrame = rootView.findViewById(id);
      if (layoutKtvPlayStateFrame == null) {
        break missingId;
      }

      id = R.id.layout_ktv_play_state_time;
      missingName = "layoutKtvPlayStateTime";
      MTypefaceTextView layoutKtvPlayStateTime = rootView.findViewById(id);
      if (layoutKtvPlayStateTime == null) {
        break missingId;
      }

      id = R.id.layout_ktv_play_state_total_time;
      missingName = "layoutKtvPlayStateTotalTime";
      MTypefaceTextView layoutKtvPlayStateTotalTime = rootView.findViewById(id);
      if (layoutKtvPlayStateTotalTime == null) {
        break missingId;
      }

      id = R.id.layout_music_play_basemap_v;
      missingName = "layoutMusicPlayBasemapV";
      DBView layoutMusicPlayBasemapV = rootView.findViewById(id);
      if (layoutMusicPlayBasemapV == null) {
        break missingId;
      }

      id = R.id.layout_music_play_icon;
      missingName = "layoutMusicPlayIcon";
      MOvalView layoutMusicPlayIcon = rootView.findViewById(id);
      if (layoutMusicPlayIcon == null) {
        break missingId;
      }

      id = R.id.ll_layout_ktv_play_state_no_record;
      missingName = "llLayoutKtvPlayStateNoRecord";
      DBLinearLayout llLayoutKtvPlayStateNoRecord = rootView.findViewById(id);
      if (llLayoutKtvPlayStateNoRecord == null) {
        break missingId;
      }

      id = R.id.llayout_ktv_play_state_song_name;
      missingName = "llayoutKtvPlayStateSongName";
      AutoScrollTextView llayoutKtvPlayStateSongName = rootView.findViewById(id);
      if (llayoutKtvPlayStateSongName == null) {
        break missingId;
      }

      id = R.id.progressBar;
      missingName = "progressBar";
      MCircularProgressView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_layout_ktv_play_state_no_record;
      missingName = "tvLayoutKtvPlayStateNoRecord";
      TextView tvLayoutKtvPlayStateNoRecord = rootView.findViewById(id);
      if (tvLayoutKtvPlayStateNoRecord == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The root cast requires the layout's top
      // element to be a FrameLayout.
      return new LayoutKtvPlayStateBinding((FrameLayout) rootView, ivLayoutKtvPlayStateNoRecord,
          layoutKtvPlayStateFrame, layoutKtvPlayStateTime, layoutKtvPlayStateTotalTime,
          layoutMusicPlayBasemapV, layoutMusicPlayIcon, llLayoutKtvPlayStateNoRecord,
          llayoutKtvPlayStateSongName, progressBar, tvLayoutKtvPlayStateNoRecord);
    }
    // This line can only be reached by a break, so missingName holds the name set just before the
    // failing lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
