/*
 * Gives typed access to the views of the activity_man layout, whose top view is a
 * DBConstraintLayout. Both inflate overloads build the tree and pass its root to bind. bind
 * resolves eight children by ID in field order: a menu list, a search item, an avatar and its
 * background, a background view, a content container, a focus view and a pager. It then hands them
 * with the root to the constructor, or throws naming the first child it cannot find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.model.home.view.LeftMenuItemViews2;
import com.dalsaria.dbmusic.model.home.view.MenuRecyclerViews;

public final class ActivityManBinding implements ViewBinding {
  /**
   * bind casts the incoming root to DBConstraintLayout. A layout whose top view has another class
   * fails with ClassCastException after all children are found.
   */
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MenuRecyclerViews activityMainLeftMenuRv;

  @NonNull
  public final LeftMenuItemViews2 activityMainSearch;

  @NonNull
  public final DBFrescoView activityManAvatar;

  @NonNull
  public final DBFrameLayouts activityManAvatarBg;

  /**
   * Declared as plain View, so any view class under activity_man_bg is accepted and no cast is
   * needed.
   */
  @NonNull
  public final View activityManBg;

  @NonNull
  public final DBConstraintLayout mainContent;

  /**
   * The field is named view after its resource ID. The cast in bind requires an OnFocusView under
   * that ID.
   */
  @NonNull
  public final OnFocusView view;

  @NonNull
  public final ViewPager2 vpMainContent;

  public ActivityManBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MenuRecyclerViews activityMainLeftMenuRv,
      @NonNull LeftMenuItemViews2 activityMainSearch, @NonNull DBFrescoView activityManAvatar,
      @NonNull DBFrameLayouts activityManAvatarBg, @NonNull View activityManBg,
      @NonNull DBConstraintLayout mainContent, @NonNull OnFocusView view,
      @NonNull ViewPager2 vpMainContent) {
    this.rootView = rootView;
    this.activityMainLeftMenuRv = activityMainLeftMenuRv;
    this.activityMainSearch = activityMainSearch;
    this.activityManAvatar = activityManAvatar;
    this.activityManAvatarBg = activityManAvatarBg;
    this.activityManBg = activityManBg;
    this.mainContent = mainContent;
    this.view = view;
    this.vpMainContent = vpMainContent;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here because attach is false. The real
    // attach happens in the next step.
    View root = inflater.inflate(R.layout.activity_man, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      // A view under an ID but of a different class throws ClassCastException here, not the
      // missing-view NullPointerException.
      MenuRecyclerViews activityMainLeftMenuRv = (MenuRecyclerViews) rootView.findViewById(R.id.activity_main_left_menu_rv);
      if (activityMainLeftMenuRv == null) {
        missingId = "activityMainLeftMenuRv";
        break missingId;
      }

      LeftMenuItemViews2 activityMainSearch = (LeftMenuItemViews2) rootView.findViewById(R.id.activity_main_search);
      if (activityMainSearch == null) {
        missingId = "activityMainSearch";
        break missingId;
      }

      DBFrescoView activityManAvatar = (DBFrescoView) rootView.findViewById(R.id.activity_man_avatar);
      if (activityManAvatar == null) {
        missingId = "activityManAvatar";
        break missingId;
      }

      DBFrameLayouts activityManAvatarBg = (DBFrameLayouts) rootView.findViewById(R.id.activity_man_avatar_bg);
      if (activityManAvatarBg == null) {
        missingId = "activityManAvatarBg";
        break missingId;
      }

      // Unlike the other lookups there is no cast, so only absence can fail this step.
      View activityManBg = rootView.findViewById(R.id.activity_man_bg);
      if (activityManBg == null) {
        missingId = "activityManBg";
        break missingId;
      }

      DBConstraintLayout mainContent = (DBConstraintLayout) rootView.findViewById(R.id.main_content);
      if (mainContent == null) {
        missingId = "mainContent";
        break missingId;
      }

      // findViewById also matches rootView itself if the root carries the searched ID.
      OnFocusView view = (OnFocusView) rootView.findViewById(R.id.view);
      if (view == null) {
        missingId = "view";
        break missingId;
      }

      ViewPager2 vpMainContent = (ViewPager2) rootView.findViewById(R.id.vp_main_content);
      if (vpMainContent == null) {
        missingId = "vpMainContent";
        break missingId;
      }

      // Reached only when none of the eight lookups broke out of the block.
      return new ActivityManBinding((DBConstraintLayout) rootView, activityMainLeftMenuRv,
          activityMainSearch, activityManAvatar, activityManAvatarBg, activityManBg, mainContent,
          view, vpMainContent);
    }
    // Example: if only vp_main_content is absent, the first seven checks pass and the message ends
    // in vpMainContent, the field name and not the resource name vp_main_content.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
