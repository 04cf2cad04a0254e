/*
 * Shows a leaderboard card holding an embedded player view and three ranked rows, each with a rank
 * digit, song name and singer name. The constructors inflate the layout and bind it. When the view
 * is inflated from XML, onFinishInflate then sets the player's moving size and the slide offset.
 * Callers fill the rows through top1Info/top2Info/top3Info and drive the player through the
 * delegating methods. On each focus change the card scales itself, toggles selected state and
 * typeface on every text, and slides the CD view and the rank rows sideways over 150 ms.
 */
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

public class MLeaderBoardView extends DBFrameLayouts {

    /**
     * Assigned in init, which every constructor calls, so it is non-null once construction
     * returns.
     */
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
        // Passing this as root attaches the inflated children directly under this view, which the
        // following bind(this) relies on.
        MLeaderBoardView.inflate(getContext(), R.layout.layout_view_leader_board, this);
        // Must come after inflate: the binding finds its child views inside this view, and they
        // only exist once the layout is attached.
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

    /**
     * Delegates the reset entirely to the embedded player view; the rank rows keep their text.
     */
    public void clearAndDefault() {
        mBinding.playerView.clearAndDefault();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
        loadData();
        // One value is used for both width and height, so the player's moving area is square.
        int size = ResourceUtils.getDimensionPixelOffset(264);
        // Android calls onFinishInflate only for views inflated from XML, so for a view built in
        // code this stays 0 and the focus slide moves nothing.
        translationX = ResourceUtils.getDimensionPixelOffset(10);
        mBinding.playerView.setMovingSize(size, size);

    }
    /**
     * Slide distance in pixels for the rank rows; the CD view slides twice this far.
     */
    public int translationX;

    /**
     * Hands out the player view itself, so play-state updates go straight to it without passing
     * through this card.
     */
    public PlayingStateListener getIViewPlayingState() {
        return mBinding.playerView;
    }

    public void loadImageUrl(String loadUrl) {
        mBinding.playerView.loadImageUrl(loadUrl);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // This card's own focus styling runs first, then the player's no-animation focus update,
        // then the player's own focus handling.
        handlerFocus(gainFocus);
        mBinding.playerView.onFocusChangeNoAnim(gainFocus);
        mBinding.playerView.handlerFocus(gainFocus);
    }

    private void handlerFocus(boolean hasFocus) {
        // Stops this view's property animator before the focus scale is applied.
        animate().cancel();

        AnimationHelper.scaleFocus105(MLeaderBoardView.this, hasFocus);
        mBinding.bgView.setSelected(hasFocus);
        mBinding.top1SongNameText.setTypefaceByFocus(hasFocus);
        mBinding.top1SingerNameText.setTypefaceByFocus(hasFocus);

        mBinding.top2SongNameText.setTypefaceByFocus(hasFocus);
        mBinding.top2SingerNameText.setTypefaceByFocus(hasFocus);

        mBinding.top3SongNameText.setTypefaceByFocus(hasFocus);
        mBinding.top3SingerNameText.setTypefaceByFocus(hasFocus);

        mBinding.top1SongNameText.setSelected(hasFocus);
        mBinding.top1SingerNameText.setSelected(hasFocus);

        mBinding.top2SongNameText.setSelected(hasFocus);
        mBinding.top2SingerNameText.setSelected(hasFocus);

        mBinding.top3SongNameText.setSelected(hasFocus);
        mBinding.top3SingerNameText.setSelected(hasFocus);


        mBinding.firstText.setSelected(hasFocus);
        mBinding.secondText.setSelected(hasFocus);
        mBinding.thirdText.setSelected(hasFocus);

        mBinding.firstText.setTypefaceByFocus(hasFocus);
        mBinding.secondText.setTypefaceByFocus(hasFocus);
        mBinding.thirdText.setTypefaceByFocus(hasFocus);


        // Cancelling first lets a quick focus toggle reverse the slide from the current position
        // instead of waiting for the old animation to finish.
        mBinding.cdView.animate().cancel();
        mBinding.firstRankLayout.animate().cancel();
        mBinding.secondRankLayout.animate().cancel();
        mBinding.thirdRankLayout.animate().cancel();

        if (hasFocus) {

            // The left shift doubles the offset: if translationX were 15 px, the CD would move 30
            // px and each rank row 15 px.
            mBinding.cdView.animate().setDuration(150).translationX(translationX << 1).start();
            mBinding.firstRankLayout.animate().setDuration(150).translationX(translationX).start();
            mBinding.secondRankLayout.animate().setDuration(150).translationX(translationX).start();
            mBinding.thirdRankLayout.animate().setDuration(150).translationX(translationX).start();

        } else {
            // Losing focus returns all four views to their untranslated position.
            mBinding.cdView.animate().setDuration(150).translationX(0).start();
            mBinding.firstRankLayout.animate().setDuration(150).translationX(0).start();
            mBinding.secondRankLayout.animate().setDuration(150).translationX(0).start();
            mBinding.thirdRankLayout.animate().setDuration(150).translationX(0).start();
        }
    }

    /**
     * The tag text is shown by the player view, not by this card.
     */
    public void setTagTitle(String tagTitle) {

        mBinding.playerView.setTagMsg(tagTitle);

    }

    public void top1Info(String s, String singer) {
        // The rank digit is shown only when the song or singer is non-empty; TextUtils.isEmpty
        // treats null as empty, so top1Info(null, "") blanks the digit while top1Info("", "X")
        // shows "1".
        mBinding.firstText.setText(TextUtils.isEmpty(s) && TextUtils.isEmpty(singer) ? "" : "1");
        mBinding.top1SingerNameText.setText(singer);
        mBinding.top1SongNameText.setText(s);
    }

    public void top2Info(String s, String singer) {
        // Same rule as row one, with the digit "2".
        mBinding.secondText.setText(TextUtils.isEmpty(s) && TextUtils.isEmpty(singer) ? "" : "2");
        mBinding.top2SingerNameText.setText(singer);
        mBinding.top2SongNameText.setText(s);
    }
    public void top3Info(String s, String singer) {
        // Same rule as row one, with the digit "3".
        mBinding.thirdText.setText(TextUtils.isEmpty(s) && TextUtils.isEmpty(singer) ? "" : "3");
        mBinding.top3SingerNameText.setText(singer);
        mBinding.top3SongNameText.setText(s);
    }



}
