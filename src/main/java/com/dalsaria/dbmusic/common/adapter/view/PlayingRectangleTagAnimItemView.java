/*
 * Adds a play indicator to a rectangle tag item whose frames come from its superclass. Listener
 * callbacks and handlerFocus store a state number and a focus flag. setPlayButtonState then either
 * shows a centred button in the play frame and hides the play content, or restores the content and
 * hides the button. The button is found by id or created on first use, and every focus change
 * redraws it.
 */
package com.dalsaria.dbmusic.common.adapter.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;

import app.home.playstate.PlayingStateListener;
import app.ui.anim.ResourceUtils;

public class PlayingRectangleTagAnimItemView extends MRectangleTagView implements PlayingStateListener {

    public PlayingRectangleTagAnimItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PlayingRectangleTagAnimItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PlayingRectangleTagAnimItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Only attribute handling runs here. The other set-up steps run in onFinishInflate, which
     * Android calls only for views inflated from XML.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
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


    public SimplePlayButton simplePlayButton;
    public boolean hasFocus;
    // 1 = playing, 2 = loading, 3 = hidden
    public int playState;


    /**
     * This reuses a child that already has the collect_id id. Otherwise it creates a button, sized
     * on both sides from the converted value 80, and centres it in the play frame. Every call ends
     * by hiding the button, even when it already existed.
     */
    private void addPlayButton() {
        if (simplePlayButton == null) {
            View view = findViewById(R.id.collect_id);
            if (view != null) {
                simplePlayButton = (SimplePlayButton) view;
            } else {
                simplePlayButton = new SimplePlayButton(getContext());
                simplePlayButton.setId(R.id.collect_id);
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(
                                ResourceUtils.getDimensionPixelOffset(80),
                                ResourceUtils.getDimensionPixelOffset(80));
                layoutParams.gravity = Gravity.CENTER;
                getLayoutViewRectanglePlayFl().addView(simplePlayButton, layoutParams);
            }
        }

        ViewHelper.setGone(simplePlayButton);
    }

    private SimplePlayButton createPlayButton() {
        addPlayButton();
        return simplePlayButton;
    }

    /**
     * createPlayButton hides the button each time, so the visibility call must wrap the last
     * createPlayButton call. The focus passed on is the live hasFocus() when the view or a child
     * can take focus, and the stored field otherwise. For example, a non-focusable item after
     * handlerFocus(true) draws with true. The hide path calls setShow and touches only a button
     * that already exists.
     */
    private void setPlayButtonState() {
        if (playState == 1) {
            createPlayButton().playing(hasFocusable() ? hasFocus() : hasFocus);
            ViewHelper.setVisible(getLayoutViewRectanglePlayFl());
            ViewHelper.setVisible(createPlayButton());
            ViewHelper.setGone(getLayoutViewRectanglePlayContent());

        } else if (playState == 2) {
            createPlayButton().loading(hasFocusable() ? hasFocus() : hasFocus);
            ViewHelper.setVisible(getLayoutViewRectanglePlayFl());
            ViewHelper.setVisible(createPlayButton());
            ViewHelper.setGone(getLayoutViewRectanglePlayContent());

        } else {
            setShow();
            if (simplePlayButton != null) {
                ViewHelper.setGone(createPlayButton());
            }
            ViewHelper.setVisible(getLayoutViewRectanglePlayContent());
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
        loadData();
    }

    @Override
    public void playing(boolean bool) {
        hasFocus = bool;
        playState = 1;
        setPlayButtonState();
    }

    @Override
    public void noPlaying(boolean bool) {
        hasFocus = bool;
        playState = 2;
        setPlayButtonState();
    }

    /**
     * When true, state 3 is stored and the button is hidden, creating it first if needed. When
     * false, playState is kept and redrawn, so an earlier playing state comes back.
     */
    @Override
    public void isShowPlay(boolean bool) {
        super.isShowPlay(bool);
        if (bool) {
            playState = 3;
            ViewHelper.setGone(createPlayButton());
        } else {
            setPlayButtonState();
        }
    }

    /**
     * The redraw makes the button's focus look follow the live focus.
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        setPlayButtonState();
    }

    /**
     * The flag set here changes drawing only while hasFocusable() is false.
     */
    public void handlerFocus(boolean gainFocus) {
        this.hasFocus = gainFocus;
        setPlayButtonState();
    }

    /**
     * 不支持该动画
     */
    @Override
    public void doTranslationAnimView(float transAnimDrction, float transitionAnim) {

    }

    /**
     * 不支持该动画
     */
    @Override
    public void doScaleAnimView(float scaleValue, float offsetValue) {

    }
}
