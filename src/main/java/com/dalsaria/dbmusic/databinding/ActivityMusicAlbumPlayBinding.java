/*
 * Gives typed access to the activity_music_album_play layout: a ConstraintLayout root with a
 * content container and a logo image. inflate builds the tree and calls bind. bind looks up the
 * two children by ID and returns a binding, or throws naming the first one missing.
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

import com.dalsaria.dbmusic.R;

public final class ActivityMusicAlbumPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityMusicPlayContentFl;

  /**
   * Must be an ImageView under fragment_choice_logo; a view of another class makes the cast in
   * bind throw ClassCastException.
   */
  @NonNull
  public final ImageView fragmentChoiceLogo;

  public ActivityMusicAlbumPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityMusicPlayContentFl, @NonNull ImageView fragmentChoiceLogo) {
    this.rootView = rootView;
    this.activityMusicPlayContentFl = activityMusicPlayContentFl;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicAlbumPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicAlbumPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater does not add the root; addView does it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_music_album_play, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicAlbumPlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      // Both children are searched anywhere in the tree below rootView, not only among its direct
      // children.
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

      // The cast of rootView to ConstraintLayout runs only after both children are found.
      return new ActivityMusicAlbumPlayBinding((ConstraintLayout) rootView,
          activityMusicPlayContentFl, fragmentChoiceLogo);
    }
    // Example: when activity_music_play_content_fl is missing, fragment_choice_logo is never
    // checked and the message names activityMusicPlayContentFl.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
