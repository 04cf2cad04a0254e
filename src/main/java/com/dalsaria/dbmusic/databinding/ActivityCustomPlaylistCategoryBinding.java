/*
 * Holds typed references to the views of the activity_custom_playlist_category layout. Either
 * inflate method inflates the layout and passes its root to bind. bind looks up each required
 * child by ID and builds the holder, and a missing child makes it throw instead of returning a
 * partial binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.model.square.ui.view.CustomSonglistRecyclerView;

public final class ActivityCustomPlaylistCategoryBinding implements ViewBinding {
  @NonNull
  public final DBRelativeLayout root;

  @NonNull
  public final DBTextView titleText;

  @NonNull
  public final CustomSonglistRecyclerView songListRecyclerView;

  @NonNull
  public final DBImageView logoImage;

  public ActivityCustomPlaylistCategoryBinding(@NonNull DBRelativeLayout root,
      @NonNull DBTextView titleText, @NonNull CustomSonglistRecyclerView songListRecyclerView,
      @NonNull DBImageView logoImage) {
    this.root = root;
    this.titleText = titleText;
    this.songListRecyclerView = songListRecyclerView;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCustomPlaylistCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomPlaylistCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters; the view
    // is added explicitly below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_custom_playlist_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomPlaylistCategoryBinding bind(@NonNull View rootView) {
    // Name of the required view that was looked up last
    String missingId;
    // Each lookup sets missingId before searching, so a break leaves the name of the view that was
    // not found; for example, if the title is found but the recycler view is not, the message ends
    // with activityCustomSongListRv.
    missingId: {
      missingId = "activityCustomPlaylistCategoryTitleTv";
      DBTextView titleText = rootView.findViewById(R.id.activity_custom_playlist_category_title_tv);
      if (titleText == null) {
        break missingId;
      }

      missingId = "activityCustomSongListRv";
      CustomSonglistRecyclerView songListRecyclerView = rootView.findViewById(R.id.activity_custom_song_list__rv);
      if (songListRecyclerView == null) {
        break missingId;
      }

      missingId = "fragmentChoiceLogo";
      DBImageView logoImage = rootView.findViewById(R.id.fragment_choice_logo);
      if (logoImage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a DBRelativeLayout.
      return new ActivityCustomPlaylistCategoryBinding((DBRelativeLayout) rootView, titleText,
          songListRecyclerView, logoImage);
    }
    // Reached only through a break, since a complete set of lookups returns from inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
