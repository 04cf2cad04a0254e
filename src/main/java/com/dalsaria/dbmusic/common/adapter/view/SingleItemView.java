/*
 * Builds a song item that inflates and binds its own layout and shows a cover, a title, singer or
 * subtitle text, an optional album line, and VIP and MV markers. Callers fill it through the
 * setters. The PlayingStateListener callbacks store a state number and redraw a play button, which
 * is inflated from a stub when first needed. Focus changes restyle the texts and scale the item
 * but leave the button as last drawn.
 */
package com.dalsaria.dbmusic.common.adapter.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.databinding.LayoutSingleItemBinding;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;

import app.helper.AnimationHelper;
import app.home.playstate.PlayingStateListener;
import app.image.ImageLoader;
import app.ui.anim.AlbumTitles;
import app.ui.anim.ResourceUtils;

public class SingleItemView extends DBRelativeLayout implements PlayingStateListener {

    public LayoutSingleItemBinding mViewBinding;


    public SingleItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SingleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SingleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        // This must precede bind(), which finds the children that the inflation has just attached.
        inflate(getContext(), R.layout.layout_single_item, this);
        this.mViewBinding = LayoutSingleItemBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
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
      * This id is kept for clearAndDefault and stays 0 until loadDefaultDrawable is given one.
      */
     @DrawableRes
     public int mPlaceholderImage;

     /**
      * One resource serves as both the loading placeholder and the failure image. The id is stored
      * even when the hierarchy is null.
      */
     public void loadDefaultDrawable(@DrawableRes int placeholderImage){
         this.mPlaceholderImage = placeholderImage;
         if (mViewBinding.coverView.getHierarchy() != null) {
             mViewBinding.coverView.getHierarchy().setFailureImage(placeholderImage);
             mViewBinding.coverView.getHierarchy().setPlaceholderImage(placeholderImage);
         }
    }

    /**
     * This resets the cover to the stored default drawable. With 0, the previous image stays.
     */
    public void clearAndDefault(){
         if(mPlaceholderImage != 0){
             mViewBinding.coverView.setActualImageResource(mPlaceholderImage);
         }
    }

    public void loadImageUrl(String imageUrl) {
        // The converted size from 120 is used for both sides, so the cover is requested square.
        int imgSize = ResourceUtils.getDimensionPixelSize(getContext(),120);
        ImageLoader.loadResized(mViewBinding.coverView,imageUrl,imgSize,imgSize);
    }

    public void isVipSong(boolean isVipSong) {
        if (isVipSong) {
            ViewHelper.setVisible(mViewBinding.stateIcon);
        } else {
            ViewHelper.setGone(mViewBinding.stateIcon);
        }
    }

    public void isMv(boolean isMv) {

        if (isMv) {
            ViewHelper.setVisible(mViewBinding.mvIcon);
        } else {
            ViewHelper.setGone(mViewBinding.mvIcon);
        }
    }

    /**
     * A null or empty title becomes the unknown-song string.
     */
    public void setTitle(String title) {
        title = TextUtils.isEmpty(title) ? getContext().getString(R.string.unknown_song) : title;
        ViewHelper.setTextIfChanged(mViewBinding.titleText, title);
    }

    /**
     * This writes into the same view that setSinger uses, without a fallback for empty input. It
     * empties the album text but does not hide it; a later setAlbum call sets both text and
     * visibility.
     */
    public void setSubtitle(String subtitle) {
        ViewHelper.setTextIfChanged(mViewBinding.singleText, subtitle);
        ViewHelper.setTextIfChanged(mViewBinding.albumText, "");
    }

    /**
     * Null or empty input becomes the unknown-singer string.
     */
    public void setSinger(String singer) {
        singer = TextUtils.isEmpty(singer) ? getContext().getString(R.string.unknown_singer) : singer;
        ViewHelper.setTextIfChanged(mViewBinding.singleText, singer);
    }

    /**
     * A non-empty album is formatted by AlbumTitles.formatAlbumTitle and shown. Null or "" writes
     * "" and hides the view, so the two steps always agree.
     */
    public void setAlbum(String album) {
        boolean isAlbum = !TextUtils.isEmpty(album);
        ViewHelper.setTextIfChanged(mViewBinding.albumText, isAlbum ? AlbumTitles.formatAlbumTitle(album) : "");
        ViewHelper.setVisibleOrGone(mViewBinding.albumText, isAlbum);
    }

    public SimplePlayButton simplePlayButton;
    public boolean hasFocus;
    // 1 = playing, 2 = loading, 3 = hidden
    public int playState;

    /**
     * The first call inflates the stub and keeps the button. Later calls reuse it, so the stub is
     * inflated only once.
     */
    private SimplePlayButton getOrInflatePlayButton() {
        if (simplePlayButton == null) {
            View view = mViewBinding.stubView.inflate();
            simplePlayButton = (SimplePlayButton) view;
        }
        return simplePlayButton;
    }

    /**
     * For states 1 and 2, the button gets the view's current focus and is shown, and the title is
     * selected only while the item is unfocused. Any other state, including the initial 0, hides
     * the button, inflating the stub first if needed, and deselects the title. For example, state
     * 2 while unfocused calls loading(false) and setSelected(true).
     */
    private void setPlayButtonState() {
        if (playState == 1) {
            getOrInflatePlayButton().playing(hasFocus());
            ViewHelper.setVisible(getOrInflatePlayButton());
            mViewBinding.titleText.setSelected(!hasFocus());
        } else if (playState == 2) {
            getOrInflatePlayButton().loading(hasFocus());
            ViewHelper.setVisible(getOrInflatePlayButton());
            mViewBinding.titleText.setSelected(!hasFocus());
        } else {
            ViewHelper.setGone(getOrInflatePlayButton());
            mViewBinding.titleText.setSelected(false);
        }
    }

    @Override
    public void playing(boolean bool) {
        hasFocus = bool;
        playState = 1;
        setPlayButtonState();
    }

    /**
     * State 2 draws through loading(), not playing().
     */
    @Override
    public void noPlaying(boolean bool) {
        hasFocus = bool;
        playState = 2;
        setPlayButtonState();
    }

    /**
     * The argument is ignored: every call sets state 3 and hides the button.
     */
    @Override
    public void isShowPlay(boolean bool) {
        playState = 3;
        setPlayButtonState();
    }

    /**
     * The play button is not redrawn here. It changes only on the next listener callback.
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        mViewBinding.titleText.setTypefaceByFocus(gainFocus);
        mViewBinding.dividerView.setSelected(gainFocus);
        mViewBinding.mvIcon.setSelected(gainFocus);
        mViewBinding.singleText.setSelected(gainFocus);
        mViewBinding.albumText.setSelected(gainFocus);
        AnimationHelper.scaleFocus105(this, gainFocus);
    }
}
