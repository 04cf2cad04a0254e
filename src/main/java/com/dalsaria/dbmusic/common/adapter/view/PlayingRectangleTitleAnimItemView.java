/*
 * Adds the same play indicator to a rectangle title item, working through the inherited
 * mRectangleTagView. The button sits in that view's play frame and swaps places with its play
 * content. Listener callbacks store a state number and a focus flag, setPlayButtonState applies
 * them, and focus changes redraw the button.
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
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;

import app.home.playstate.PlayingStateListener;
import app.ui.anim.ResourceUtils;

public class PlayingRectangleTitleAnimItemView extends MRectangleTitleView implements PlayingStateListener {

    public PlayingRectangleTitleAnimItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PlayingRectangleTitleAnimItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PlayingRectangleTitleAnimItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * All set-up steps run from the constructor, so views built in code get them too.
     * onFinishInflate adds nothing.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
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


    public SimplePlayButton simplePlayButton;
    public boolean hasFocus;
    // 1 = playing, 2 = loading, 3 = hidden
    public int playState;


    /**
     * This reuses a child that already has the collect_id id. Otherwise it creates a button of the
     * converted size 80 by 80 and centres it in mRectangleTagView's play frame. Every call ends by
     * hiding the button.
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
                mRectangleTagView.getLayoutViewRectanglePlayFl().addView(simplePlayButton, layoutParams);
            }
        }

        ViewHelper.setGone(simplePlayButton);
    }

    private SimplePlayButton createPlayButton() {
        addPlayButton();
        return simplePlayButton;
    }

    /**
     * Each createPlayButton call hides the button, so the last one sits inside setVisible. The
     * focus used is live when the view or a child can take focus, and the stored flag otherwise.
     * The hide path asks mRectangleTagView to show its content and skips a button that was never
     * created.
     */
    private void setPlayButtonState() {
        if (playState == 1) {
            createPlayButton().playing(hasFocusable() ? hasFocus() : hasFocus);
            ViewHelper.setVisible(mRectangleTagView.getLayoutViewRectanglePlayFl());
            ViewHelper.setVisible(createPlayButton());
            ViewHelper.setGone(mRectangleTagView.getLayoutViewRectanglePlayContent());

        } else if (playState == 2) {
            createPlayButton().loading(hasFocusable() ? hasFocus() : hasFocus);
            ViewHelper.setVisible(mRectangleTagView.getLayoutViewRectanglePlayFl());
            ViewHelper.setVisible(createPlayButton());
            ViewHelper.setGone(mRectangleTagView.getLayoutViewRectanglePlayContent());

        } else {
            mRectangleTagView.setShow();
            if (simplePlayButton != null) {
                ViewHelper.setGone(createPlayButton());
            }
            ViewHelper.setVisible(mRectangleTagView.getLayoutViewRectanglePlayContent());
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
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
     * When true, state 3 is stored and the button is hidden only if one exists, so hiding never
     * creates one. When false, the stored state is redrawn.
     */
    @Override
    public void isShowPlay(boolean bool) {
        super.isShowPlay(bool);
        if (bool) {
            playState = 3;
            if (simplePlayButton != null) {
                ViewHelper.setGone(createPlayButton());
            }
        } else {
            setPlayButtonState();
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The redraw lets the button's focus look follow the view's focus.
        setPlayButtonState();
    }

    @Override
    public void doTranslationAnimView(float transitionAnim, float transAnimDrction) {
        // Both values are passed to the superclass in the order received.
        super.doTranslationAnimView(transitionAnim, transAnimDrction);
    }
}
