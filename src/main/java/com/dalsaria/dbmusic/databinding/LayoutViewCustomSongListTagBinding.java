/*
 * Binds five child views of the layout_view_custom_song_list_tag layout, four DBImageView icons
 * and an MTypefaceTextView, under a DBRelativeLayout root. inflate always creates the tree
 * detached and hands its root to bind, attaching it to parent afterwards only on request. bind
 * resolves the children by id in a fixed order and throws, naming the first absent one. A binding
 * therefore exists only when all five are present.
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
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;

public final class LayoutViewCustomSongListTagBinding implements ViewBinding {
  @NonNull
  public final DBRelativeLayout rootView;

  @NonNull
  public final DBImageView checkIcon;

  @NonNull
  public final DBImageView editLeftIcon;

  @NonNull
  public final DBImageView editRightIcon;

  @NonNull
  public final DBImageView lockIcon;

  @NonNull
  public final MTypefaceTextView titleText;

  public LayoutViewCustomSongListTagBinding(@NonNull DBRelativeLayout rootView,
      @NonNull DBImageView checkIcon, @NonNull DBImageView editLeftIcon,
      @NonNull DBImageView editRightIcon, @NonNull DBImageView lockIcon,
      @NonNull MTypefaceTextView titleText) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.editLeftIcon = editLeftIcon;
    this.editRightIcon = editRightIcon;
    this.lockIcon = lockIcon;
    this.titleText = titleText;
  }

  @NonNull
  public static LayoutViewCustomSongListTagBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and false, so no parent supplies layout parameters and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewCustomSongListTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dalsaria.dbmusic.R.layout.layout_view_custom_song_list_tag, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static LayoutViewCustomSongListTagBinding bind(@NonNull View rootView) {
    // Holds the name of the first view that could not be found.
    String missingId;
    // missingId is reassigned before every lookup so a break leaves the name of the failed one.
    // For example, if the first icon is found but the second is not, the message ends in
    // "layoutViewCustomSongListTagEditLeftIv".
    missingId: {
      missingId = "layoutViewCustomSongListTagCheckIv";
      DBImageView checkIcon = rootView.findViewById(R.id.layout_view_custom_song_list_tag_check_iv);
      if (checkIcon == null) {
        break missingId;
      }

      missingId = "layoutViewCustomSongListTagEditLeftIv";
      DBImageView editLeftIcon = rootView.findViewById(R.id.layout_view_custom_song_list_tag_edit_left_iv);
      if (editLeftIcon == null) {
        break missingId;
      }

      missingId = "layoutViewCustomSongListTagEditRightIv";
      DBImageView editRightIcon = rootView.findViewById(R.id.layout_view_custom_song_list_tag_edit_right_iv);
      if (editRightIcon == null) {
        break missingId;
      }

      missingId = "layoutViewCustomSongListTagLockIv";
      DBImageView lockIcon = rootView.findViewById(R.id.layout_view_custom_song_list_tag_lock_iv);
      if (lockIcon == null) {
        break missingId;
      }

      missingId = "layoutViewCustomSongListTagTitleTv";
      MTypefaceTextView titleText = rootView.findViewById(R.id.layout_view_custom_song_list_tag_title_tv);
      if (titleText == null) {
        break missingId;
      }

      // The cast happens only after all five lookups pass. A root that is not a DBRelativeLayout
      // then throws ClassCastException instead of the missing-view error.
      return new LayoutViewCustomSongListTagBinding((DBRelativeLayout) rootView, checkIcon,
          editLeftIcon, editRightIcon, lockIcon, titleText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
