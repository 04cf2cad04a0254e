/*
 * Wraps the activity_ktv_rank_list layout in typed final fields for its background, left and right
 * panels, pager, images and buttons. Both inflate methods create the layout unattached, optionally
 * add it to a parent, and pass the root to bind. bind finds each ID in order and throws a
 * NullPointerException naming the first absent view. Two IDs are looked up twice on the same tree:
 * activity_ktv_rank_list_vp fills viewPager and activityKtvRankListVp, and iv_cd fills cdImage and
 * ivCd, so each pair refers to one view. The root is cast to plain ConstraintLayout.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaria.dbmusic.business.widget.FadeImageSwitcher;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.ktv.R;

public final class ActivityKtvRankListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FadeImageSwitcher bgSwitcher;

  @NonNull
  public final OnFocusView focusOnceView;

  @NonNull
  public final DBFrameLayouts leftLayout;

  /**
   * Unlike the other left and right containers, which are DBFrameLayouts, this one must be a
   * DBConstraintLayout, or the cast in bind throws.
   */
  @NonNull
  public final DBConstraintLayout leftContentLayout;

  @NonNull
  public final DBFrameLayouts rightLayout;

  @NonNull
  public final DBFrameLayouts rightContentLayout;

  @NonNull
  public final DBFrameLayouts rightScaleLayout;

  /**
   * The same ViewPager2 object as activityKtvRankListVp, so anything set through one field, such
   * as an adapter or current item, is seen through the other.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView leaderLogo;

  @NonNull
  public final ImageView bottomImage;

  /**
   * The same ImageView as ivCd, since both are looked up under iv_cd.
   */
  @NonNull
  public final ImageView cdImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final MBSimpleImageButton orderedButton;

  @NonNull
  public final MBSimpleImageButton searchButton;

  /**
   * Plain View, so any view class under vp_focus_view passes bind.
   */
  @NonNull
  public final View vpFocusView;

  /**
   * Second reference to the pager already held in viewPager.
   */
  @NonNull
  public final ViewPager2 activityKtvRankListVp;

  /**
   * Second reference to the image already held in cdImage.
   */
  @NonNull
  public final ImageView ivCd;

  public ActivityKtvRankListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FadeImageSwitcher bgSwitcher, @NonNull OnFocusView focusOnceView,
      @NonNull DBFrameLayouts leftLayout, @NonNull DBConstraintLayout leftContentLayout,
      @NonNull DBFrameLayouts rightLayout, @NonNull DBFrameLayouts rightContentLayout,
      @NonNull DBFrameLayouts rightScaleLayout, @NonNull ViewPager2 viewPager,
      @NonNull ImageView leaderLogo, @NonNull ImageView bottomImage, @NonNull ImageView cdImage,
      @NonNull ImageView rightImage, @NonNull ImageView topImage,
      @NonNull MBSimpleImageButton orderedButton, @NonNull MBSimpleImageButton searchButton,
      @NonNull View vpFocusView, @NonNull ViewPager2 activityKtvRankListVp, @NonNull ImageView ivCd) {
    this.rootView = rootView;
    this.bgSwitcher = bgSwitcher;
    this.focusOnceView = focusOnceView;
    this.leftLayout = leftLayout;
    this.leftContentLayout = leftContentLayout;
    this.rightLayout = rightLayout;
    this.rightContentLayout = rightContentLayout;
    this.rightScaleLayout = rightScaleLayout;
    this.viewPager = viewPager;
    this.leaderLogo = leaderLogo;
    this.bottomImage = bottomImage;
    this.cdImage = cdImage;
    this.rightImage = rightImage;
    this.topImage = topImage;
    this.orderedButton = orderedButton;
    this.searchButton = searchButton;
    this.vpFocusView = vpFocusView;
    this.activityKtvRankListVp = activityKtvRankListVp;
    this.ivCd = ivCd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtvRankListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true the root is added by addView, so
    // parent must be non-null then.
    View root = inflater.inflate(R.layout.activity_ktv_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvRankListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name reported in the exception.
    int id;
    String missingId;
    missingId: {
      // Shares activity_ktv_list_bg with the list and rank bindings. Here it must be a
      // FadeImageSwitcher, and a miss reports activityKtvListBg.
      id = R.id.activity_ktv_list_bg;
      FadeImageSwitcher bgSwitcher = rootView.findViewById(id);
      if (bgSwitcher == null) {
        missingId = "activityKtvListBg";
        break missingId;
      }

      id = R.id.activity_ktv_list_focus_once_view;
      OnFocusView focusOnceView = rootView.findViewById(id);
      if (focusOnceView == null) {
        missingId = "activityKtvListFocusOnceView";
        break missingId;
      }

      id = R.id.activity_ktv_rank_list_fl_left;
      DBFrameLayouts leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        missingId = "activityKtvRankListFlLeft";
        break missingId;
      }

      id = R.id.activity_ktv_rank_list_fl_left_content;
      DBConstraintLayout leftContentLayout = rootView.findViewById(id);
      if (leftContentLayout == null) {
        missingId = "activityKtvRankListFlLeftContent";
        break missingId;
      }

      id = R.id.activity_ktv_rank_list_fl_right;
      DBFrameLayouts rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        missingId = "activityKtvRankListFlRight";
        break missingId;
      }

      id = R.id.activity_ktv_rank_list_fl_right_content;
      DBFrameLayouts rightContentLayout = rootView.findViewById(id);
      if (rightContentLayout == null) {
        missingId = "activityKtvRankListFlRightContent";
        break missingId;
      }

      id = R.id.activity_ktv_rank_list_fl_right_scale;
      DBFrameLayouts rightScaleLayout = rootView.findViewById(id);
      if (rightScaleLayout == null) {
        missingId = "activityKtvRankListFlRightScale";
        break missingId;
      }

      // A missing pager fails here first, so the repeated lookup of this ID further down is
      // reached only after it has already succeeded.
      id = R.id.activity_ktv_rank_list_vp;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        missingId = "activityKtvRankListVp";
        break missingId;
      }

      id = R.id.fragment_leader_logo;
      ImageView leaderLogo = rootView.findViewById(id);
      if (leaderLogo == null) {
        missingId = "fragmentLeaderLogo";
        break missingId;
      }

      id = R.id.iv_bottom;
      ImageView bottomImage = rootView.findViewById(id);
      if (bottomImage == null) {
        missingId = "ivBottom";
        break missingId;
      }

      id = R.id.iv_cd;
      ImageView cdImage = rootView.findViewById(id);
      if (cdImage == null) {
        missingId = "ivCd";
        break missingId;
      }

      id = R.id.iv_right;
      ImageView rightImage = rootView.findViewById(id);
      if (rightImage == null) {
        missingId = "ivRight";
        break missingId;
      }

      id = R.id.iv_top;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        missingId = "ivTop";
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

      id = R.id.vp_focus_view;
      View vpFocusView = rootView.findViewById(id);
      if (vpFocusView == null) {
        missingId = "vpFocusView";
        break missingId;
      }

      // Repeats the viewPager lookup, passing the constant directly; id holds the same value, so
      // the result equals viewPager and this branch cannot fail once that one passed.
      id = R.id.activity_ktv_rank_list_vp;
      ViewPager2 activityKtvRankListVp = rootView.findViewById(R.id.activity_ktv_rank_list_vp);
      if (activityKtvRankListVp == null) {
        missingId = "activityKtvRankListVp";
        break missingId;
      }

      // Same repeat for iv_cd: it returns the view already stored in cdImage and cannot report
      // ivCd after the earlier check succeeded.
      id = R.id.iv_cd;
      ImageView ivCd = rootView.findViewById(R.id.iv_cd);
      if (ivCd == null) {
        missingId = "ivCd";
        break missingId;
      }

      // Many arguments share a type: six ImageViews, four DBFrameLayouts, two ViewPager2s and two
      // buttons. Only their position lines them up with the fields, so this order must match the
      // constructor's parameter order exactly.
      return new ActivityKtvRankListBinding((ConstraintLayout) rootView, bgSwitcher, focusOnceView,
          leftLayout, leftContentLayout, rightLayout, rightContentLayout, rightScaleLayout,
          viewPager, leaderLogo, bottomImage, cdImage, rightImage, topImage, orderedButton,
          searchButton, vpFocusView, activityKtvRankListVp, ivCd);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
