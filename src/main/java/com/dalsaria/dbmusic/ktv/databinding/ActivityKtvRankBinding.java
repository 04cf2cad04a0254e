/*
 * Wraps the activity_ktv_rank layout in typed final fields for its background switcher, focus
 * view, horizontal rank list, logo and two image buttons. Both inflate methods create the layout
 * unattached, optionally add it to a parent, and pass the root to bind. bind checks each ID in
 * order, throws a NullPointerException naming the first absent view, and casts the root to
 * DBConstraintLayout only once every child is present.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.DBRankHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.FadeImageSwitcher;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.ktv.R;

public final class ActivityKtvRankBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  /**
   * Found under activity_ktv_list_bg, the same ID ActivityKtvListBinding uses for an
   * MMaskImageView. In this layout the view under that ID must be a FadeImageSwitcher, or the cast
   * in bind throws.
   */
  @NonNull
  public final FadeImageSwitcher bgSwitcher;

  @NonNull
  public final OnFocusView focusOnceView;

  @NonNull
  public final DBRankHorizontalRecyclerView rankRecyclerView;

  @NonNull
  public final ImageView leaderLogo;

  @NonNull
  public final MBSimpleImageButton orderedButton;

  @NonNull
  public final MBSimpleImageButton searchButton;

  public ActivityKtvRankBinding(@NonNull DBConstraintLayout rootView,
      @NonNull FadeImageSwitcher bgSwitcher, @NonNull OnFocusView focusOnceView,
      @NonNull DBRankHorizontalRecyclerView rankRecyclerView, @NonNull ImageView leaderLogo,
      @NonNull MBSimpleImageButton orderedButton, @NonNull MBSimpleImageButton searchButton) {
    this.rootView = rootView;
    this.bgSwitcher = bgSwitcher;
    this.focusOnceView = focusOnceView;
    this.rankRecyclerView = rankRecyclerView;
    this.leaderLogo = leaderLogo;
    this.orderedButton = orderedButton;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtvRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the root is attached by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ktv_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvRankBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name reported in the exception.
    int id;
    String missingId;
    missingId: {
      // A missing background is reported as activityKtvListBg rather than under a rank name,
      // giving "Missing required view with ID: activityKtvListBg".
      id = R.id.activity_ktv_list_bg;
      FadeImageSwitcher bgSwitcher = rootView.findViewById(id);
      if (bgSwitcher == null) {
        missingId = "activityKtvListBg";
        break missingId;
      }

      id = R.id.activity_ktv_rank_focus_once;
      OnFocusView focusOnceView = rootView.findViewById(id);
      if (focusOnceView == null) {
        missingId = "activityKtvRankFocusOnce";
        break missingId;
      }

      id = R.id.activity_ktv_rank_rv;
      DBRankHorizontalRecyclerView rankRecyclerView = rootView.findViewById(id);
      if (rankRecyclerView == null) {
        missingId = "activityKtvRankRv";
        break missingId;
      }

      // fragment_leader_logo is an ID the rank-list binding also resolves, so both layouts must
      // declare an ImageView under it.
      id = R.id.fragment_leader_logo;
      ImageView leaderLogo = rootView.findViewById(id);
      if (leaderLogo == null) {
        missingId = "fragmentLeaderLogo";
        break missingId;
      }

      id = R.id.layout_rank_ktv_ordered;
      MBSimpleImageButton orderedButton = rootView.findViewById(id);
      if (orderedButton == null) {
        missingId = "layoutRankKtvOrdered";
        break missingId;
      }

      id = R.id.layout_rank_ktv_search;
      MBSimpleImageButton searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        missingId = "layoutRankKtvSearch";
        break missingId;
      }

      // orderedButton and searchButton share the MBSimpleImageButton type, so only argument order
      // tells them apart; swapping the two still compiles.
      return new ActivityKtvRankBinding((DBConstraintLayout) rootView, bgSwitcher, focusOnceView,
          rankRecyclerView, leaderLogo, orderedButton, searchButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
