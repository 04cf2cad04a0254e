/*
 * Binds the activity_mv_category layout, whose root is a DBRelativeLayout, to seven typed child
 * fields. inflate builds the tree, optionally attaches it, and passes the layout root to bind.
 * bind resolves each child by ID in a fixed order and throws on the first one missing, so a
 * returned object never holds a null view. The fields are final and set only by the constructor.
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
import com.dalsaria.dbmusic.business.widget.MViewPager;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.home.view.LeftMenuItemViews;
import com.dalsaria.dbmusic.model.mv.ui.view.MvTypeRecyclerView;

public final class ActivityMvCategoryBinding implements ViewBinding {
  @NonNull
  public final DBRelativeLayout rootView;

  @NonNull
  public final FrameLayout bg;

  @NonNull
  public final DBView bgTop;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final DBView placeholder;

  @NonNull
  public final MvTypeRecyclerView topList;

  @NonNull
  public final LeftMenuItemViews search;

  @NonNull
  public final MViewPager content;

  /**
   * Takes the views as given; only bind checks that they were found.
   */
  public ActivityMvCategoryBinding(@NonNull DBRelativeLayout rootView, @NonNull FrameLayout bg,
      @NonNull DBView bgTop, @NonNull ImageView logo, @NonNull DBView placeholder,
      @NonNull MvTypeRecyclerView topList, @NonNull LeftMenuItemViews search,
      @NonNull MViewPager content) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgTop = bgTop;
    this.logo = logo;
    this.placeholder = placeholder;
    this.topList = topList;
    this.search = search;
    this.content = content;
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMvCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent, so no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own root, which bind requires.
    // Here the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_mv_category, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvCategoryBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that could not be found.
    String missingId;
    // Each step sets missingId first, then breaks out to the throw if the lookup returns null;
    // completing the block returns the binding. For example, if bgTop is absent, bg was already
    // found and the message reads "Missing required view with ID: activityMvCategoryBgTop".
    missingId: {
      missingId = "activityMvCategoryBg";
      FrameLayout bg = rootView.findViewById(R.id.activity_mv_category_bg);
      if (bg == null) {
        break missingId;
      }

      missingId = "activityMvCategoryBgTop";
      DBView bgTop = rootView.findViewById(R.id.activity_mv_category_bg_top);
      if (bgTop == null) {
        break missingId;
      }

      missingId = "activityMvCategoryLogo";
      // The reported name is the literal string assigned above, not something derived from this
      // resource ID.
      ImageView logo = rootView.findViewById(R.id.activity_mv_category__logo);
      if (logo == null) {
        break missingId;
      }

      missingId = "activityMvCategoryPlaceholderView";
      DBView placeholder = rootView.findViewById(R.id.activity_mv_category_placeholder_view);
      if (placeholder == null) {
        break missingId;
      }

      missingId = "activityMvCategoryRvTop";
      MvTypeRecyclerView topList = rootView.findViewById(R.id.activity_mv_category_rv_top);
      if (topList == null) {
        break missingId;
      }

      missingId = "activityMvCategorySearch";
      LeftMenuItemViews search = rootView.findViewById(R.id.activity_mv_category_search);
      if (search == null) {
        break missingId;
      }

      missingId = "activityMvCategoryVpContent";
      MViewPager content = rootView.findViewById(R.id.activity_mv_category_vp_content);
      if (content == null) {
        break missingId;
      }

      // The cast requires the layout root to be a DBRelativeLayout; any other type throws
      // ClassCastException.
      return new ActivityMvCategoryBinding((DBRelativeLayout) rootView, bg, bgTop, logo,
          placeholder, topList, search, content);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
