/*
 * Custom list cell for the MV play-only list: it inflates its layout into itself, binds an
 * MvBean's cover, song and singer, and redraws its overlays whenever focus or playing state
 * changes. onFocusChanged and setIsPlay both end in setViewState, which reads the play button's
 * current visibility, so the playing flag decides whether the focus overlays can appear at all.
 * The last loaded cover URL is kept in mvImg, so binding the same item again skips a reload.
 */
package com.dalsaria.dbmusic.model.mv.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;

import app.helper.AnimationHelper;
import app.image.ImageLoader;

public class MVPlayOnlyItemView extends DBRelativeLayout {
    public DBFrescoView ivCover;
    public MTypefaceTextView tvSinger;
    public MTypefaceTextView tvSong;
    public DBImageView ivFocused;
    public DBView ivBg;
    public DBView ivPlayBg;
    public SimplePlayButton simplePlayButton;
    /**
     * URL of the cover last handed to ImageLoader. It is null until the first bind and is cleared
     * to empty when a bean has no cover, so the next non-empty URL always loads.
     */
    public String mvImg;

    public MVPlayOnlyItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public MVPlayOnlyItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MVPlayOnlyItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout to this view, so each findViewById below
        // searches the inflated children. All three constructors call init, so the fields are set
        // however the view is created.
        View mRootView = RelativeLayout.inflate(getContext(), R.layout.item_play_mv_list_view, this);
        ivCover = mRootView.findViewById(R.id.item_play_mv_list_cover_iv);

        tvSong = mRootView.findViewById(R.id.item_play_mv_list_song);
        tvSinger = mRootView.findViewById(R.id.item_play_mv_list_singer);

        ivFocused = mRootView.findViewById(R.id.item_play_mv_list_focus_iv);
        ivBg = mRootView.findViewById(R.id.item_play_mv_list_bg_iv);
        ivPlayBg = mRootView.findViewById(R.id.item_play_mv_list_play_bg_iv);

        simplePlayButton = mRootView.findViewById(R.id.item_play_mv_list_play_iv);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The marquee runs only while the cell is focused, and the selected state and focus
        // typeface follow the same flag.
        if (gainFocus) {
            tvSong.startMarquee();
            tvSinger.startMarquee();
        } else {
            tvSong.stopMarquee();
            tvSinger.stopMarquee();
        }

        tvSong.setSelected(gainFocus);
        tvSong.setTypefaceByFocus(gainFocus);
        tvSinger.setSelected(gainFocus);
        tvSinger.setTypefaceByFocus(gainFocus);

        // The overlays use gainFocus rather than hasFocus(), so they match the state being
        // entered.
        setViewState(gainFocus);
        AnimationHelper.scaleFocus110(this, gainFocus);
    }

    public void setIsPlay(boolean isPlay) {
        if (isPlay) {
            simplePlayButton.playing();
        } else {
            simplePlayButton.noPlaying();
        }
        // Visibility is set before setViewState runs, because setViewState reads the play button's
        // visibility to hide or show the focus overlays. Reversing the order would apply the old
        // state.
        ViewHelper.setVisibleOrGone(simplePlayButton, isPlay);

        // hasFocus() keeps the overlays right when the playing flag changes, whether or not the
        // cell is focused at that moment.
        setViewState(this.hasFocus());
    }

    private void setViewState(boolean hasFocus) {
        ivCover.setSelected(hasFocus);

        // While the play button shows, both focus overlays stay gone even when the cell is
        // focused; otherwise they follow focus. The cover and background track focus through
        // setSelected in both cases.
        if (simplePlayButton.getVisibility() == View.VISIBLE) {
            ViewHelper.setGone(ivFocused);
            ViewHelper.setGone(ivPlayBg);
        } else {
            ViewHelper.setVisibleOrGone(ivFocused, hasFocus);
            ViewHelper.setVisibleOrGone(ivPlayBg, hasFocus);
        }
        ivBg.setSelected(hasFocus);
    }

    public void setMVInfo(MvBean mvBean) {
        String img = mvBean.getMv_img();
        if (TextUtils.isEmpty(img)) {
            ivCover.setDefaultImage(ViewHelper.errorImage);
            mvImg = "";
        } else {
            // Example: binding "a.jpg" loads it, binding "a.jpg" again skips the load, a bean with
            // no cover shows the error image, and a later "a.jpg" loads once more.
            if (!TextUtils.equals(mvImg, img)) {
                ImageLoader.load(ivCover, img);
                mvImg = img;
            }
        }

        ViewHelper.setTextIfChanged(tvSong, mvBean.getMv_name());
        ViewHelper.setTextIfChanged(tvSinger, mvBean.getSinger_name());
    }

}
