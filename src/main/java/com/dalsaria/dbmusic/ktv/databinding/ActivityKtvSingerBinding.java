/*
 * Holds typed references to the views of the activity_ktv_singer layout, so callers reach the
 * content frame, logo image and search item without repeating lookups. Callers either inflate the
 * layout, which passes the new root to bind, or call bind on a view tree they already hold. bind
 * finds each required child by ID under that root and hands them, with the root, to the
 * constructor. A binding returned by bind therefore has no null fields.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.BLeftMenuItemViews;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.ktv.R;

public final class ActivityKtvSingerBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to this type, so a root of another class fails with
   * ClassCastException once all three children are found.
   */
  @NonNull
  public final DBRelativeLayout rootView;

  @NonNull
  public final DBFrameLayouts activityMusicLibSubpageContent;

  @NonNull
  public final ImageView fragmentLeaderLogo;

  @NonNull
  public final BLeftMenuItemViews fragmentLeaderSearch;

  public ActivityKtvSingerBinding(@NonNull DBRelativeLayout rootView,
      @NonNull DBFrameLayouts activityMusicLibSubpageContent, @NonNull ImageView fragmentLeaderLogo,
      @NonNull BLeftMenuItemViews fragmentLeaderSearch) {
    this.rootView = rootView;
    this.activityMusicLibSubpageContent = activityMusicLibSubpageContent;
    this.fragmentLeaderLogo = fragmentLeaderLogo;
    this.fragmentLeaderSearch = fragmentLeaderSearch;
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtvSingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the next step because inflating with attach set returns the parent rather than the
    // new root that bind needs.
    View root = inflater.inflate(R.layout.activity_ktv_singer, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvSingerBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String missingId;
    // Each lookup stores its name in missingId before searching and breaks out of this block when
    // the view is absent. For example, if the logo is absent, missingId is fragmentLeaderLogo and
    // the search item is never looked up.
    missingId: {
      missingId = "activityMusicLibSubpageContent";
      DBFrameLayouts activityMusicLibSubpageContent = (DBFrameLayouts) rootView.findViewById(R.id.activity_music_lib_subpage_content);
      if (activityMusicLibSubpageContent == null) {
        break missingId;
      }

      missingId = "fragmentLeaderLogo";
      ImageView fragmentLeaderLogo = (ImageView) rootView.findViewById(R.id.fragment_leader_logo);
      if (fragmentLeaderLogo == null) {
        break missingId;
      }

      missingId = "fragmentLeaderSearch";
      BLeftMenuItemViews fragmentLeaderSearch = (BLeftMenuItemViews) rootView.findViewById(R.id.fragment_leader_search);
      if (fragmentLeaderSearch == null) {
        break missingId;
      }

      return new ActivityKtvSingerBinding((DBRelativeLayout) rootView,
          activityMusicLibSubpageContent, fragmentLeaderLogo, fragmentLeaderSearch);
    }
    // Reached only through a break, so the message names the first view in lookup order that was
    // not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
