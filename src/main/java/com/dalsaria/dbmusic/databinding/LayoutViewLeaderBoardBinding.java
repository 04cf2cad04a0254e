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
import android.widget.ImageView;

public final class LayoutViewLeaderBoardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView bgView;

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

  @NonNull
  public final View layoutLeaderBoardHeader;

  @NonNull
  public final View layoutTop1;

  @NonNull
  public final View layoutTop2;

  @NonNull
  public final View layoutTop3;

  @NonNull
  public final MTypefaceTextView tvTop1Rank;

  @NonNull
  public final MTypefaceTextView tvTop1Singer;

  @NonNull
  public final MTypefaceTextView tvTop1Title;

  @NonNull
  public final MTypefaceTextView tvTop2Rank;

  @NonNull
  public final MTypefaceTextView tvTop2Singer;

  @NonNull
  public final MTypefaceTextView tvTop2Title;

  @NonNull
  public final MTypefaceTextView tvTop3Rank;

  @NonNull
  public final MTypefaceTextView tvTop3Singer;

  @NonNull
  public final MTypefaceTextView tvTop3Title;

  @NonNull
  public final ImageView viewLeaderBoardBg;

  @NonNull
  public final PlayingRectangleTagAnimItemView viewLeaderBoardCover;

  public LayoutViewLeaderBoardBinding(@NonNull View rootView, @NonNull DBView bgView,
      @NonNull View cdView, @NonNull PlayingRectangleTagAnimItemView playerView,
      @NonNull MTypefaceTextView top1SingerNameText, @NonNull MTypefaceTextView top1SongNameText,
      @NonNull MTypefaceTextView top2SingerNameText, @NonNull MTypefaceTextView top2SongNameText,
      @NonNull MTypefaceTextView top3SingerNameText, @NonNull MTypefaceTextView top3SongNameText,
      @NonNull LinearLayout firstRankLayout, @NonNull LinearLayout secondRankLayout,
      @NonNull LinearLayout thirdRankLayout, @NonNull MTypefaceTextView firstText,
      @NonNull MTypefaceTextView secondText, @NonNull MTypefaceTextView thirdText, @NonNull View layoutLeaderBoardHeader, @NonNull View layoutTop1, @NonNull View layoutTop2, @NonNull View layoutTop3, @NonNull MTypefaceTextView tvTop1Rank, @NonNull MTypefaceTextView tvTop1Singer, @NonNull MTypefaceTextView tvTop1Title, @NonNull MTypefaceTextView tvTop2Rank, @NonNull MTypefaceTextView tvTop2Singer, @NonNull MTypefaceTextView tvTop2Title, @NonNull MTypefaceTextView tvTop3Rank, @NonNull MTypefaceTextView tvTop3Singer, @NonNull MTypefaceTextView tvTop3Title, @NonNull ImageView viewLeaderBoardBg, @NonNull PlayingRectangleTagAnimItemView viewLeaderBoardCover) {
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
    this.layoutLeaderBoardHeader = layoutLeaderBoardHeader;
    this.layoutTop1 = layoutTop1;
    this.layoutTop2 = layoutTop2;
    this.layoutTop3 = layoutTop3;
    this.tvTop1Rank = tvTop1Rank;
    this.tvTop1Singer = tvTop1Singer;
    this.tvTop1Title = tvTop1Title;
    this.tvTop2Rank = tvTop2Rank;
    this.tvTop2Singer = tvTop2Singer;
    this.tvTop2Title = tvTop2Title;
    this.tvTop3Rank = tvTop3Rank;
    this.tvTop3Singer = tvTop3Singer;
    this.tvTop3Title = tvTop3Title;
    this.viewLeaderBoardBg = viewLeaderBoardBg;
    this.viewLeaderBoardCover = viewLeaderBoardCover;
  }

  @NonNull
  public static LayoutViewLeaderBoardBinding inflate(@NonNull LayoutInflater newLayoutInflater,
      @NonNull ViewGroup parent) {
    if (parent == null) { throw new NullPointerException("parent"); }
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

      View layoutLeaderBoardHeader = rootView.findViewById(R.id.layout_leader_board_header);
      if (layoutLeaderBoardHeader == null) {
        missingId = "layoutLeaderBoardHeader";
        break missingId;
      }

      View layoutTop1 = rootView.findViewById(R.id.layout_top1);
      if (layoutTop1 == null) {
        missingId = "layoutTop1";
        break missingId;
      }

      View layoutTop2 = rootView.findViewById(R.id.layout_top2);
      if (layoutTop2 == null) {
        missingId = "layoutTop2";
        break missingId;
      }

      View layoutTop3 = rootView.findViewById(R.id.layout_top3);
      if (layoutTop3 == null) {
        missingId = "layoutTop3";
        break missingId;
      }

      MTypefaceTextView tvTop1Rank = rootView.findViewById(R.id.tv_top1_rank);
      if (tvTop1Rank == null) {
        missingId = "tvTop1Rank";
        break missingId;
      }

      MTypefaceTextView tvTop1Singer = rootView.findViewById(R.id.tv_top1_singer);
      if (tvTop1Singer == null) {
        missingId = "tvTop1Singer";
        break missingId;
      }

      MTypefaceTextView tvTop1Title = rootView.findViewById(R.id.tv_top1_title);
      if (tvTop1Title == null) {
        missingId = "tvTop1Title";
        break missingId;
      }

      MTypefaceTextView tvTop2Rank = rootView.findViewById(R.id.tv_top2_rank);
      if (tvTop2Rank == null) {
        missingId = "tvTop2Rank";
        break missingId;
      }

      MTypefaceTextView tvTop2Singer = rootView.findViewById(R.id.tv_top2_singer);
      if (tvTop2Singer == null) {
        missingId = "tvTop2Singer";
        break missingId;
      }

      MTypefaceTextView tvTop2Title = rootView.findViewById(R.id.tv_top2_title);
      if (tvTop2Title == null) {
        missingId = "tvTop2Title";
        break missingId;
      }

      MTypefaceTextView tvTop3Rank = rootView.findViewById(R.id.tv_top3_rank);
      if (tvTop3Rank == null) {
        missingId = "tvTop3Rank";
        break missingId;
      }

      MTypefaceTextView tvTop3Singer = rootView.findViewById(R.id.tv_top3_singer);
      if (tvTop3Singer == null) {
        missingId = "tvTop3Singer";
        break missingId;
      }

      MTypefaceTextView tvTop3Title = rootView.findViewById(R.id.tv_top3_title);
      if (tvTop3Title == null) {
        missingId = "tvTop3Title";
        break missingId;
      }

      ImageView viewLeaderBoardBg = rootView.findViewById(R.id.view_leader_board_bg);
      if (viewLeaderBoardBg == null) {
        missingId = "viewLeaderBoardBg";
        break missingId;
      }

      PlayingRectangleTagAnimItemView viewLeaderBoardCover = rootView.findViewById(R.id.view_leader_board_cover);
      if (viewLeaderBoardCover == null) {
        missingId = "viewLeaderBoardCover";
        break missingId;
      }

      return new LayoutViewLeaderBoardBinding(rootView, bgView, cdView, playerView,
          top1SingerNameText, top1SongNameText, top2SingerNameText, top2SongNameText,
          top3SingerNameText, top3SongNameText, firstRankLayout, secondRankLayout, thirdRankLayout,
          firstText, secondText, thirdText, layoutLeaderBoardHeader, layoutTop1, layoutTop2, layoutTop3, tvTop1Rank, tvTop1Singer, tvTop1Title, tvTop2Rank, tvTop2Singer, tvTop2Title, tvTop3Rank, tvTop3Singer, tvTop3Title, viewLeaderBoardBg, viewLeaderBoardCover);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
