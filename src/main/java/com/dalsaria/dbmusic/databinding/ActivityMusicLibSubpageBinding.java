/*
 * Gives typed access to the activity_music_lib_subpage layout, whose top view is a
 * DBRelativeLayout. Both inflate overloads build the tree and pass its root to bind. bind resolves
 * four children by ID in a fixed order: a content container, a focus placeholder view, a logo and
 * a search item. It then builds the binding, or throws naming the first absent child.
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
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.home.view.LeftMenuItemViews;

public final class ActivityMusicLibSubpageBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to DBRelativeLayout. A top view of another class fails
   * that cast after the children are found.
   */
  @NonNull
  public final DBRelativeLayout rootView;

  @NonNull
  public final DBFrameLayouts activityMusicLibSubpageContent;

  /**
   * Found under activity_music_lib_subpage_focus_placeholder_view and cast to DBView. Binding only
   * stores the reference and gives it no focus behaviour.
   */
  @NonNull
  public final DBView activityMusicLibSubpageFocusPlaceholderView;

  @NonNull
  public final ImageView fragmentLeaderLogo;

  /**
   * Uses the LeftMenuItemViews class, not LeftMenuItemViews2. A view of the wrong one of the two
   * under fragment_leader_search fails the cast in bind.
   */
  @NonNull
  public final LeftMenuItemViews fragmentLeaderSearch;

  public ActivityMusicLibSubpageBinding(@NonNull DBRelativeLayout rootView,
      @NonNull DBFrameLayouts activityMusicLibSubpageContent,
      @NonNull DBView activityMusicLibSubpageFocusPlaceholderView,
      @NonNull ImageView fragmentLeaderLogo, @NonNull LeftMenuItemViews fragmentLeaderSearch) {
    this.rootView = rootView;
    this.activityMusicLibSubpageContent = activityMusicLibSubpageContent;
    this.activityMusicLibSubpageFocusPlaceholderView = activityMusicLibSubpageFocusPlaceholderView;
    this.fragmentLeaderLogo = fragmentLeaderLogo;
    this.fragmentLeaderSearch = fragmentLeaderSearch;
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicLibSubpageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root. No parent was available to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicLibSubpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater never adds the root itself. The parent, if any, still builds
    // the root's layout params.
    View root = inflater.inflate(R.layout.activity_music_lib_subpage, parent, false);
    if (attachToParent) {
      // Only runs for attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicLibSubpageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      // Lookups search the full subtree of rootView, so children nested inside other containers
      // are still found.
      DBFrameLayouts activityMusicLibSubpageContent = (DBFrameLayouts) rootView.findViewById(R.id.activity_music_lib_subpage_content);
      if (activityMusicLibSubpageContent == null) {
        missingId = "activityMusicLibSubpageContent";
        break missingId;
      }

      DBView activityMusicLibSubpageFocusPlaceholderView = (DBView) rootView.findViewById(R.id.activity_music_lib_subpage_focus_placeholder_view);
      if (activityMusicLibSubpageFocusPlaceholderView == null) {
        missingId = "activityMusicLibSubpageFocusPlaceholderView";
        break missingId;
      }

      ImageView fragmentLeaderLogo = (ImageView) rootView.findViewById(R.id.fragment_leader_logo);
      if (fragmentLeaderLogo == null) {
        missingId = "fragmentLeaderLogo";
        break missingId;
      }

      LeftMenuItemViews fragmentLeaderSearch = (LeftMenuItemViews) rootView.findViewById(R.id.fragment_leader_search);
      if (fragmentLeaderSearch == null) {
        missingId = "fragmentLeaderSearch";
        break missingId;
      }

      // Reached only after all four lookups succeed, so every constructor argument is non-null.
      return new ActivityMusicLibSubpageBinding((DBRelativeLayout) rootView,
          activityMusicLibSubpageContent, activityMusicLibSubpageFocusPlaceholderView,
          fragmentLeaderLogo, fragmentLeaderSearch);
    }
    // Example: if only fragment_leader_search is absent, the first three lookups pass and the
    // message ends in fragmentLeaderSearch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
