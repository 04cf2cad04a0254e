package com.dalsaria.dbmusic.common.widget.business;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.LayoutViewLeaderBoardBinding;

import app.helper.AnimationHelper;
import app.home.playstate.PlayingStateListener;
import app.ui.anim.ResourceUtils;

/**
 * Leaderboard card: a cover plus three ranked rows. Focus restyles every row and slides the header
 * and rows right. Everything goes through mBinding, so no method may run before init.
 */
public class MLeaderBoardView extends DBFrameLayouts {

    public LayoutViewLeaderBoardBinding mBinding;

    public MLeaderBoardView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public MLeaderBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MLeaderBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        // Children must be inflated into this view before bind(this), which looks them up among
        // this view's children.
        MLeaderBoardView.inflate(getContext(), R.layout.layout_view_leader_board, this);
        mBinding = LayoutViewLeaderBoardBinding.bind(this);
    }

    private void initattrs(@NonNull Context context, @Nullable AttributeSet attrs) {
    }

    private void initView() {

    }

    private void initViewState() {

    }

    private void setListener() {

    }

    private void loadData() {

    }

    public void clearAndDefault() {
        mBinding.viewLeaderBoardCover.clearAndDefault();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
        loadData();
        int size = ResourceUtils.getDimensionPixelOffset(264);
        translationX = ResourceUtils.getDimensionPixelOffset(10);
        // The same value is used for width and height, so the moving area is square.
        mBinding.viewLeaderBoardCover.setMovingSize(size, size);

    }
    /**
     * Pixel offset the rows slide on focus; the header slides twice this.
     */
    public int translationX;

    public PlayingStateListener getIViewPlayingState() {
        return mBinding.viewLeaderBoardCover;
    }

    public void loadImageUrl(String loadUrl) {
        mBinding.viewLeaderBoardCover.loadImageUrl(loadUrl);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        handlerFocus(gainFocus);
        mBinding.viewLeaderBoardCover.onFocusChangeNoAnim(gainFocus);
        mBinding.viewLeaderBoardCover.handlerFocus(gainFocus);
    }

    private void handlerFocus(boolean hasFocus) {
        // Cancelling first keeps a quick focus-in/focus-out from leaving an older animation
        // running against the new target.
        animate().cancel();

        AnimationHelper.scaleFocus105(MLeaderBoardView.this, hasFocus);
        mBinding.viewLeaderBoardBg.setSelected(hasFocus);
        mBinding.tvTop1Title.setTypefaceByFocus(hasFocus);
        mBinding.tvTop1Singer.setTypefaceByFocus(hasFocus);

        mBinding.tvTop2Title.setTypefaceByFocus(hasFocus);
        mBinding.tvTop2Singer.setTypefaceByFocus(hasFocus);

        mBinding.tvTop3Title.setTypefaceByFocus(hasFocus);
        mBinding.tvTop3Singer.setTypefaceByFocus(hasFocus);

        mBinding.tvTop1Title.setSelected(hasFocus);
        mBinding.tvTop1Singer.setSelected(hasFocus);

        mBinding.tvTop2Title.setSelected(hasFocus);
        mBinding.tvTop2Singer.setSelected(hasFocus);

        mBinding.tvTop3Title.setSelected(hasFocus);
        mBinding.tvTop3Singer.setSelected(hasFocus);


        mBinding.tvTop1Rank.setSelected(hasFocus);
        mBinding.tvTop2Rank.setSelected(hasFocus);
        mBinding.tvTop3Rank.setSelected(hasFocus);

        mBinding.tvTop1Rank.setTypefaceByFocus(hasFocus);
        mBinding.tvTop2Rank.setTypefaceByFocus(hasFocus);
        mBinding.tvTop3Rank.setTypefaceByFocus(hasFocus);


        // Each slide is cancelled before it restarts, so the 150 ms animations always head for the
        // latest focus state.
        mBinding.layoutLeaderBoardHeader.animate().cancel();
        mBinding.layoutTop1.animate().cancel();
        mBinding.layoutTop2.animate().cancel();
        mBinding.layoutTop3.animate().cancel();

        if (hasFocus) {

            // Shifting left by one doubles the offset. With translationX at 12 px, the header ends
            // at 24 px and the rows at 12 px.
            mBinding.layoutLeaderBoardHeader.animate().setDuration(150).translationX(translationX << 1).start();
            mBinding.layoutTop1.animate().setDuration(150).translationX(translationX).start();
            mBinding.layoutTop2.animate().setDuration(150).translationX(translationX).start();
            mBinding.layoutTop3.animate().setDuration(150).translationX(translationX).start();

        } else {
            // Losing focus returns the header and rows to their laid-out place.
            mBinding.layoutLeaderBoardHeader.animate().setDuration(150).translationX(0).start();
            mBinding.layoutTop1.animate().setDuration(150).translationX(0).start();
            mBinding.layoutTop2.animate().setDuration(150).translationX(0).start();
            mBinding.layoutTop3.animate().setDuration(150).translationX(0).start();
        }
    }

    public void setTagTitle(String tagTitle) {

        mBinding.viewLeaderBoardCover.setTagMsg(tagTitle);

    }

    /**
     * The rank digit shows only when title or singer has text. TextUtils.isEmpty counts null as
     * empty, so ("", null) leaves the rank blank while ("Song", null) shows "1". The same rule
     * holds in top2Info and top3Info.
     */
    public void top1Info(String s, String singer) {
        mBinding.tvTop1Rank.setText(TextUtils.isEmpty(s) && TextUtils.isEmpty(singer) ? "" : "1");
        mBinding.tvTop1Singer.setText(singer);
        mBinding.tvTop1Title.setText(s);
    }

    public void top2Info(String s, String singer) {
        mBinding.tvTop2Rank.setText(TextUtils.isEmpty(s) && TextUtils.isEmpty(singer) ? "" : "2");
        mBinding.tvTop2Singer.setText(singer);
        mBinding.tvTop2Title.setText(s);
    }
    public void top3Info(String s, String singer) {
        mBinding.tvTop3Rank.setText(TextUtils.isEmpty(s) && TextUtils.isEmpty(singer) ? "" : "3");
        mBinding.tvTop3Singer.setText(singer);
        mBinding.tvTop3Title.setText(s);
    }



}
