/*
 * Wraps the activity_ktv_play layout, which has thirteen child views plus a FrameLayout root, in
 * one object with a typed final field for each. The player, score, toast, menu, focus and
 * gift-stub views are all reached through this binding. Both inflate methods create the layout
 * unattached, add it to a parent only on request, and hand the root to bind. bind checks every ID
 * in a fixed order and throws a NullPointerException naming the first absent view. It therefore
 * returns either a binding with every field set or nothing.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MMaskFrescoView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.DbSongPointView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvMenuBarView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPerfectView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayStateBusinessView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvScorePillarView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvToastView;

public final class ActivityKtvPlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final MMaskFrescoView globalBgView;

  @NonNull
  public final KtvPlayerBusinessView ktvView;

  @NonNull
  public final KtvPlayerRightView ktvRightView;

  /**
   * Found under activity_ktv_play_ktvscoreview. findViewById's generic result is cast to
   * DbSongPointView here, so a view of another class under that ID throws ClassCastException in
   * bind.
   */
  @NonNull
  public final DbSongPointView songPointView;

  @NonNull
  public final FrameLayout scoreLayout;

  @NonNull
  public final KtvScorePillarView scorePillarView;

  @NonNull
  public final KtvPlayStateBusinessView playStateView;

  @NonNull
  public final KtvToastView toastView;

  /**
   * Typed as plain View, so bind accepts any view class declared under focusable_view.
   */
  @NonNull
  public final View focusableView;

  @NonNull
  public final KtvPerfectView perfectView;

  @NonNull
  public final KtvMenuBarView menuBarView;

  /**
   * Holds the stub itself. Once the stub is inflated it takes itself out of the hierarchy and this
   * field keeps pointing at the stub, not at the view that replaced it.
   */
  @NonNull
  public final ViewStub giftStub;

  public ActivityKtvPlayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottomLayout,
      @NonNull MMaskFrescoView globalBgView, @NonNull KtvPlayerBusinessView ktvView,
      @NonNull KtvPlayerRightView ktvRightView, @NonNull DbSongPointView songPointView,
      @NonNull FrameLayout scoreLayout, @NonNull KtvScorePillarView scorePillarView,
      @NonNull KtvPlayStateBusinessView playStateView, @NonNull KtvToastView toastView,
      @NonNull View focusableView, @NonNull KtvPerfectView perfectView,
      @NonNull KtvMenuBarView menuBarView, @NonNull ViewStub giftStub) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.globalBgView = globalBgView;
    this.ktvView = ktvView;
    this.ktvRightView = ktvRightView;
    this.songPointView = songPointView;
    this.scoreLayout = scoreLayout;
    this.scorePillarView = scorePillarView;
    this.playStateView = playStateView;
    this.toastView = toastView;
    this.focusableView = focusableView;
    this.perfectView = perfectView;
    this.menuBarView = menuBarView;
    this.giftStub = giftStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtvPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added by addView
    // instead, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_ktv_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvPlayBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name reported in the exception.
    int id;
    String missingId;
    missingId: {
      // Lookups follow the field order, so when several views are missing only the earliest is
      // named, e.g. with both bottom and toast gone the message ends in activityKtvPlayBottom.
      id = R.id.activity_ktv_play_bottom;
      FrameLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        missingId = "activityKtvPlayBottom";
        break missingId;
      }

      id = R.id.activity_ktv_play_global_bg;
      MMaskFrescoView globalBgView = rootView.findViewById(id);
      if (globalBgView == null) {
        missingId = "activityKtvPlayGlobalBg";
        break missingId;
      }

      id = R.id.activity_ktv_play_ktv;
      KtvPlayerBusinessView ktvView = rootView.findViewById(id);
      if (ktvView == null) {
        missingId = "activityKtvPlayKtv";
        break missingId;
      }

      id = R.id.activity_ktv_play_ktv_right;
      KtvPlayerRightView ktvRightView = rootView.findViewById(id);
      if (ktvRightView == null) {
        missingId = "activityKtvPlayKtvRight";
        break missingId;
      }

      id = R.id.activity_ktv_play_ktvscoreview;
      DbSongPointView songPointView = rootView.findViewById(id);
      if (songPointView == null) {
        missingId = "activityKtvPlayKtvscoreview";
        break missingId;
      }

      id = R.id.activity_ktv_play_score;
      FrameLayout scoreLayout = rootView.findViewById(id);
      if (scoreLayout == null) {
        missingId = "activityKtvPlayScore";
        break missingId;
      }

      id = R.id.activity_ktv_play_score_pillar;
      KtvScorePillarView scorePillarView = rootView.findViewById(id);
      if (scorePillarView == null) {
        missingId = "activityKtvPlayScorePillar";
        break missingId;
      }

      id = R.id.activity_ktv_play_state;
      KtvPlayStateBusinessView playStateView = rootView.findViewById(id);
      if (playStateView == null) {
        missingId = "activityKtvPlayState";
        break missingId;
      }

      id = R.id.activity_ktv_play_toast;
      KtvToastView toastView = rootView.findViewById(id);
      if (toastView == null) {
        missingId = "activityKtvPlayToast";
        break missingId;
      }

      // Because focusableView is a plain View, this check only requires that some view carries the
      // ID.
      id = R.id.focusable_view;
      View focusableView = rootView.findViewById(id);
      if (focusableView == null) {
        missingId = "focusableView";
        break missingId;
      }

      id = R.id.ktv_perfect_view;
      KtvPerfectView perfectView = rootView.findViewById(id);
      if (perfectView == null) {
        missingId = "ktvPerfectView";
        break missingId;
      }

      id = R.id.menuView;
      KtvMenuBarView menuBarView = rootView.findViewById(id);
      if (menuBarView == null) {
        missingId = "menuView";
        break missingId;
      }

      // The stub is found like any other child. This works on a fresh tree from inflate, where the
      // stub has not yet replaced itself.
      id = R.id.stub_gift;
      ViewStub giftStub = rootView.findViewById(id);
      if (giftStub == null) {
        missingId = "stubGift";
        break missingId;
      }

      // The constructor takes several views of the same type in a row (three FrameLayouts counting
      // the root), so the argument order, not the types, keeps bottomLayout and scoreLayout apart.
      return new ActivityKtvPlayBinding((FrameLayout) rootView, bottomLayout, globalBgView, ktvView,
          ktvRightView, songPointView, scoreLayout, scorePillarView, playStateView, toastView,
          focusableView, perfectView, menuBarView, giftStub);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
