/*
 * Builds a song item that inflates and binds its own layout and shows a cover, a title, an
 * optional subtitle, and VIP and MV markers. Callers fill it through the setters. The
 * PlayingStateListener callbacks store a state number and redraw a play button, which is inflated
 * from a stub the first time it is needed. Focus changes restyle the text and scale the item.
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
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.LayoutKtvSingleItemBinding;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;

import app.home.playstate.PlayingStateListener;
import app.helper.AnimationHelper;
import app.image.ImageLoader;
import app.ui.anim.ResourceUtils;

public class KtvSingleItemView extends DBFrameLayouts implements PlayingStateListener {

    public LayoutKtvSingleItemBinding mViewBinding;


    public KtvSingleItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public KtvSingleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public KtvSingleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Inflation must come before bind(), because binding looks up the children that inflate() has
     * just attached to this layout.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.layout_ktv_single_item, this);
        this.mViewBinding = LayoutKtvSingleItemBinding.bind(this);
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
     * This id is kept for clearAndDefault. It stays 0 until loadDefaultDrawable is given an id.
     */
    @DrawableRes
    public int mPlaceholderImage;

    /**
     * The same resource becomes both the loading placeholder and the failure image. The id is
     * stored even when the hierarchy is null and those calls are skipped.
     */
    public void loadDefaultDrawable(@DrawableRes int placeholderImage) {
        this.mPlaceholderImage = placeholderImage;
        if (mViewBinding.fresco.getHierarchy() != null) {
            mViewBinding.fresco.getHierarchy().setFailureImage(placeholderImage);
            mViewBinding.fresco.getHierarchy().setPlaceholderImage(placeholderImage);
        }
    }

    /**
     * This shows the stored default as the actual image, for example to blank a reused item. With
     * the default value of 0, nothing changes and the previous image stays.
     */
    public void clearAndDefault() {
        if (mPlaceholderImage != 0) {
            mViewBinding.fresco.setActualImageResource(mPlaceholderImage);
        }
    }

    /**
     * The single converted size from 120 is used for both width and height, so the image is always
     * requested square.
     */
    public void loadImageUrl(String imageUrl) {
        int imgSize = ResourceUtils.getDimensionPixelOffset(120);
        ImageLoader.loadResized(mViewBinding.fresco, imageUrl, imgSize, imgSize);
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
            ViewHelper.setVisible(mViewBinding.mvView);
        } else {
            ViewHelper.setGone(mViewBinding.mvView);
        }
    }

    /**
     * A null or empty title becomes the unknown-song string, so the title view is never blank.
     */
    public void setTitle(String title) {
        title = TextUtils.isEmpty(title) ? getContext().getString(R.string.unknown_song) : title;
        ViewHelper.setTextIfChanged(mViewBinding.titleText, title);
    }

    /**
     * One emptiness check sets both visibility and text. For example, "" hides the view and writes
     * "", and a later non-empty call shows it again.
     */
    public void setSubTitle(String subTitle) {
        ViewHelper.setVisibleOrGone(mViewBinding.subtitleText, !TextUtils.isEmpty(subTitle));
        ViewHelper.setTextIfChanged(mViewBinding.subtitleText, subTitle);
    }

    public SimplePlayButton simplePlayButton;
    public boolean hasFocus;
    // 1 = playing, 2 = loading, 3 = hidden
    public int playState;

    /**
     * The first call inflates the stub and caches the button. Every later call returns that same
     * button, so the stub is inflated only once.
     */
    private SimplePlayButton getOrInflatePlayButton() {
        if (simplePlayButton == null) {
            View view = mViewBinding.stubView.inflate();
            simplePlayButton = (SimplePlayButton) view;
        }
        return simplePlayButton;
    }

    /**
     * For states 1 and 2, the button is shown and told the view's current focus, and the title is
     * selected only while the item is unfocused. Any other value, including the initial 0, hides
     * the button and deselects the title. That path still inflates the stub if it has not been
     * inflated yet. For example, state 1 while focused calls playing(true) and then
     * setSelected(false).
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
     * State 2 draws the button through loading() rather than playing().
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
     * The button is not redrawn here, so it keeps its last focus look until the next listener
     * callback.
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        mViewBinding.titleText.setTypefaceByFocus(gainFocus);
        mViewBinding.dividerView.setSelected(gainFocus);
        mViewBinding.mvView.setSelected(gainFocus);
        mViewBinding.subtitleText.setSelected(gainFocus);
        AnimationHelper.scaleFocus105(this, gainFocus);
    }
}
