/*
 * Binds the fifteen child views of the layout_view_leader_board layout to typed fields, among them
 * three pairs of singer and song name texts, three LinearLayouts and three numbered texts. inflate
 * requires a parent, inflates the layout into it and then binds on that parent. The binding's root
 * is therefore the caller's container rather than a new view. bind resolves the ids one by one in
 * a fixed order and throws, naming the first absent view, so a binding is built only when all
 * fifteen are present.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTagAnimItemView;

public final class LayoutViewLeaderBoardBinding implements ViewBinding {
  /**
   * This field is typed as View because bind stores its argument without a cast. After inflate it
   * is the parent passed in.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView bgView;

  /**
   * This field is only View-typed, so its lookup accepts any view class under its id.
   */
  @NonNull
  public final View cdView;

  @NonNull
  public final PlayingRectangleTagAnimItemView playerView;

  @NonNull
  public final MTypefaceTextView top1SingerNameText;

  @NonNull
  public final MTypefaceTextView top1SongNameText;

  @NonNull
  public final MTypefaceTextView top2SingerNameText;

  @NonNull
  public final MTypefaceTextView top2SongNameText;

  @NonNull
  public final MTypefaceTextView top3SingerNameText;

  @NonNull
  public final MTypefaceTextView top3SongNameText;

  @NonNull
  public final LinearLayout firstRankLayout;

  @NonNull
  public final LinearLayout secondRankLayout;

  @NonNull
  public final LinearLayout thirdRankLayout;

  @NonNull
  public final MTypefaceTextView firstText;

  @NonNull
  public final MTypefaceTextView secondText;

  @NonNull
  public final MTypefaceTextView thirdText;

  /**
   * The constructor stores the sixteen references as given, with no null checks. Going through
   * bind is what ensures they are all non-null.
   */
  public LayoutViewLeaderBoardBinding(@NonNull View rootView, @NonNull DBView bgView,
      @NonNull View cdView, @NonNull PlayingRectangleTagAnimItemView playerView,
      @NonNull MTypefaceTextView top1SingerNameText, @NonNull MTypefaceTextView top1SongNameText,
      @NonNull MTypefaceTextView top2SingerNameText, @NonNull MTypefaceTextView top2SongNameText,
      @NonNull MTypefaceTextView top3SingerNameText, @NonNull MTypefaceTextView top3SongNameText,
      @NonNull LinearLayout firstRankLayout, @NonNull LinearLayout secondRankLayout,
      @NonNull LinearLayout thirdRankLayout, @NonNull MTypefaceTextView firstText,
      @NonNull MTypefaceTextView secondText, @NonNull MTypefaceTextView thirdText) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.cdView = cdView;
    this.playerView = playerView;
    this.top1SingerNameText = top1SingerNameText;
    this.top1SongNameText = top1SongNameText;
    this.top2SingerNameText = top2SingerNameText;
    this.top2SongNameText = top2SongNameText;
    this.top3SingerNameText = top3SingerNameText;
    this.top3SongNameText = top3SongNameText;
    this.firstRankLayout = firstRankLayout;
    this.secondRankLayout = secondRankLayout;
    this.thirdRankLayout = thirdRankLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @NonNull
  public static LayoutViewLeaderBoardBinding inflate(@NonNull LayoutInflater newLayoutInflater,
      @NonNull ViewGroup parent) {
    // Parent is both the attach target and the view bind searches, so the check rejects null
    // before any inflation starts.
    if (parent == null) { throw new NullPointerException("parent"); }
    // The two-argument inflate with a non-null parent attaches the inflated views to it. Its
    // return value is dropped because bind works on parent.
    newLayoutInflater.inflate(R.layout.layout_view_leader_board, parent);
    return bind(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewLeaderBoardBinding bind(@NonNull View rootView) {
    // Holds the name of the first view that could not be found.
    String missingId;
    // Each name is stored before its lookup so a break leaves missingId naming the failed view.
    // For example, if the first eleven lookups succeed and the twelfth is absent, the error reads
    // "Missing required view with ID: llLayoutViewLeaderBoard03".
    missingId: {
      missingId = "layoutViewLeaderBoardBg";
      DBView bgView = rootView.findViewById(R.id.layout_view_leader_board_bg);
      if (bgView == null) {
        break missingId;
      }

      missingId = "layoutViewLeaderBoardCd";
      View cdView = rootView.findViewById(R.id.layout_view_leader_board_cd);
      if (cdView == null) {
        break missingId;
      }

      missingId = "layoutViewLeaderBoardPlayer";
      // findViewById casts the result to the declared type, so a view of another class under this
      // id throws ClassCastException at this assignment rather than being reported as missing.
      PlayingRectangleTagAnimItemView playerView = rootView.findViewById(R.id.layout_view_leader_board_player);
      if (playerView == null) {
        break missingId;
      }

      missingId = "layoutViewLeaderBoardTop1SingerName";
      MTypefaceTextView top1SingerNameText = rootView.findViewById(R.id.layout_view_leader_board_top1_singer_name);
      if (top1SingerNameText == null) {
        break missingId;
      }

      missingId = "layoutViewLeaderBoardTop1SongName";
      MTypefaceTextView top1SongNameText = rootView.findViewById(R.id.layout_view_leader_board_top1_song_name);
      if (top1SongNameText == null) {
        break missingId;
      }

      missingId = "layoutViewLeaderBoardTop2SingerName";
      MTypefaceTextView top2SingerNameText = rootView.findViewById(R.id.layout_view_leader_board_top2_singer_name);
      if (top2SingerNameText == null) {
        break missingId;
      }

      missingId = "layoutViewLeaderBoardTop2SongName";
      MTypefaceTextView top2SongNameText = rootView.findViewById(R.id.layout_view_leader_board_top2_song_name);
      if (top2SongNameText == null) {
        break missingId;
      }

      missingId = "layoutViewLeaderBoardTop3SingerName";
      MTypefaceTextView top3SingerNameText = rootView.findViewById(R.id.layout_view_leader_board_top3_singer_name);
      if (top3SingerNameText == null) {
        break missingId;
      }

      missingId = "layoutViewLeaderBoardTop3SongName";
      MTypefaceTextView top3SongNameText = rootView.findViewById(R.id.layout_view_leader_board_top3_song_name);
      if (top3SongNameText == null) {
        break missingId;
      }

      missingId = "llLayoutViewLeaderBoard01";
      LinearLayout firstRankLayout = rootView.findViewById(R.id.ll_layout_view_leader_board_01);
      if (firstRankLayout == null) {
        break missingId;
      }

      missingId = "llLayoutViewLeaderBoard02";
      LinearLayout secondRankLayout = rootView.findViewById(R.id.ll_layout_view_leader_board_02);
      if (secondRankLayout == null) {
        break missingId;
      }

      missingId = "llLayoutViewLeaderBoard03";
      LinearLayout thirdRankLayout = rootView.findViewById(R.id.ll_layout_view_leader_board_03);
      if (thirdRankLayout == null) {
        break missingId;
      }

      missingId = "text1";
      // text1 to text3 are the last three lookups. They are reached only after all twelve earlier
      // views have been found.
      MTypefaceTextView firstText = rootView.findViewById(R.id.text1);
      if (firstText == null) {
        break missingId;
      }

      missingId = "text2";
      MTypefaceTextView secondText = rootView.findViewById(R.id.text2);
      if (secondText == null) {
        break missingId;
      }

      missingId = "text3";
      MTypefaceTextView thirdText = rootView.findViewById(R.id.text3);
      if (thirdText == null) {
        break missingId;
      }

      // All fifteen lookups have succeeded here. rootView is passed uncast, so any View containing
      // these ids is accepted.
      return new LayoutViewLeaderBoardBinding(rootView, bgView, cdView, playerView,
          top1SingerNameText, top1SongNameText, top2SingerNameText, top2SongNameText,
          top3SingerNameText, top3SongNameText, firstRankLayout, secondRankLayout, thirdRankLayout,
          firstText, secondText, thirdText);
    }
    // Only the first absent view is named because the lookups after it never run. Adding that id
    // may surface the next missing one on the following call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
