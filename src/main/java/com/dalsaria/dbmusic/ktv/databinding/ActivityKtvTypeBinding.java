/*
 * Holds typed references to the four required children of the activity_ktv_type layout: a focus
 * view, a logo image, a search item and a key-intercepting vertical recycler view. inflate builds
 * the tree and passes its root to bind, or callers pass an existing root to bind directly. bind
 * looks each child up by ID, stops at the first one absent, and otherwise passes all four with the
 * root to the constructor. A binding from bind therefore has no null fields, and getRoot returns
 * the same FrameLayout that was bound.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.BLeftMenuItemViews;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;

public final class ActivityKtvTypeBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; a root that is not a FrameLayout fails only after all four
   * children are found.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final OnFocusView activityKtvTypeFocusOnceView;

  @NonNull
  public final ImageView fragmentChoiceLogo;

  @NonNull
  public final BLeftMenuItemViews fragmentLeaderSearch;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView rvActivityKtvType;

  public ActivityKtvTypeBinding(@NonNull FrameLayout rootView,
      @NonNull OnFocusView activityKtvTypeFocusOnceView, @NonNull ImageView fragmentChoiceLogo,
      @NonNull BLeftMenuItemViews fragmentLeaderSearch,
      @NonNull DBInterceptKeyVerticalRecyclerView rvActivityKtvType) {
    this.rootView = rootView;
    this.activityKtvTypeFocusOnceView = activityKtvTypeFocusOnceView;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
    this.fragmentLeaderSearch = fragmentLeaderSearch;
    this.rvActivityKtvType = rvActivityKtvType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtvTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout root itself; with attach set, the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_ktv_type, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvTypeBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String missingId;
    // missingId always holds the name of the lookup in progress, so a break reports exactly the
    // view that was not found.
    missingId: {
      missingId = "activityKtvTypeFocusOnceView";
      OnFocusView activityKtvTypeFocusOnceView = (OnFocusView) rootView.findViewById(R.id.activity_ktv_type_focus_once_view);
      if (activityKtvTypeFocusOnceView == null) {
        break missingId;
      }

      missingId = "fragmentChoiceLogo";
      ImageView fragmentChoiceLogo = (ImageView) rootView.findViewById(R.id.fragment_choice_logo);
      if (fragmentChoiceLogo == null) {
        break missingId;
      }

      missingId = "fragmentLeaderSearch";
      BLeftMenuItemViews fragmentLeaderSearch = (BLeftMenuItemViews) rootView.findViewById(R.id.fragment_leader_search);
      if (fragmentLeaderSearch == null) {
        break missingId;
      }

      missingId = "rvActivityKtvType";
      // Looked up last, so it is reported missing only when the focus view, logo and search item
      // all exist.
      DBInterceptKeyVerticalRecyclerView rvActivityKtvType = (DBInterceptKeyVerticalRecyclerView) rootView.findViewById(R.id.rv_activity_ktv_type);
      if (rvActivityKtvType == null) {
        break missingId;
      }

      // A root of the wrong class surfaces here as ClassCastException, not as the
      // NullPointerException below, because the cast runs only after every lookup succeeds.
      return new ActivityKtvTypeBinding((FrameLayout) rootView, activityKtvTypeFocusOnceView,
          fragmentChoiceLogo, fragmentLeaderSearch, rvActivityKtvType);
    }
    // Reached only by a break; for example, a missing logo gives the message ending in
    // fragmentChoiceLogo.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
