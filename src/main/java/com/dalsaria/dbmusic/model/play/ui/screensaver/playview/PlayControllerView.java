/*
 * A row of back, play and next buttons for a focus-driven (D-pad) screen: each button routes
 * clicks and keys back into this view, which forwards button actions to a PlayControllerPresenter
 * built in init. The play icon follows both PlayerManager's playing state and focus, and is
 * refreshed on focus change, on presenter callbacks and on status events. Every key event and each
 * accepted click first runs the optional delayDisappear callback. The view is its own
 * LifecycleOwner, whose registry moves to CREATED when attached to a window and to DESTROYED when
 * detached.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.play.ui.PlayControllerContract;
import com.dalsaria.dbmusic.model.play.ui.PlayControllerPresenter;

import app.playback.jump.PlayerManager;
import app.ui.anim.KeyEvents;
import app.helper.AnimationHelper;
import app.base.util.ClickUtils;
import app.util.call.Action;

public class PlayControllerView extends DBLinearLayout implements View.OnClickListener, PlayControllerContract.IView, View.OnKeyListener {

    /**
     * Returned by getLifecycle, so observers of this view see CREATED while it is attached and
     * DESTROYED after detach.
     */
    public final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    public DBFrameLayouts dbBack;
    public DBFrameLayouts dbPlay;
    public DBFrameLayouts dbNext;
    public DBImageView dbPlayImageView;
    public DBImageView dbBackImageView;
    public DBImageView dbNextImageView;


    public PlayControllerContract.IPresenter mPresenter;


    /**
     * Called on every key event and on each click that passes the fast-click check; null means
     * nothing is called.
     */
    public Action delayDisappear;
    /**
     * When set, a D-pad down press on any button runs it and is consumed instead of moving focus.
     */
    public Action onKeyDownListener;


    public PlayControllerView(Context context) {
        super(context);
        init();
    }

    public PlayControllerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_play_controller, this);
        setGravity(Gravity.CENTER_VERTICAL);

        dbBack = findViewById(R.id.view_play_controller_left);
        dbPlay = findViewById(R.id.view_play_controller_middle);
        dbNext = findViewById(R.id.view_play_controller_right);
        dbPlayImageView = findViewById(R.id.view_play_controller_play_image);
        dbBackImageView = findViewById(R.id.view_play_controller_back_image);
        dbNextImageView = findViewById(R.id.view_play_controller_next_image);

        dbBack.setOnClickListener(this);
        dbPlay.setOnClickListener(this);
        dbNext.setOnClickListener(this);

        dbBack.setOnKeyListener(this);
        dbPlay.setOnKeyListener(this);
        dbNext.setOnKeyListener(this);



        // Focus listeners only fire on a change, so each one refreshes its icon and scales its
        // button by the 1.2 factor according to hasFocus.
        dbPlay.setOnFocusChangeListener((v, hasFocus) -> {
            updatePlayImageViewIcon();
            AnimationHelper.scaleAnimated(dbPlay, hasFocus, 1.2f , null);
        });
        dbBack.setOnFocusChangeListener((v, hasFocus) -> {
            updateBackImageViewIcon();
            AnimationHelper.scaleAnimated(dbBack, hasFocus, 1.2f , null);
        });
        dbNext.setOnFocusChangeListener((v, hasFocus) -> {
            updateNextImageViewIcon();
            AnimationHelper.scaleAnimated(dbNext, hasFocus, 1.2f , null);
        });

        // Sets the starting icons, because no focus change has happened yet to trigger the
        // listeners.
        updatePlayImageViewIcon();
        updateBackImageViewIcon();
        updateNextImageViewIcon();

        // Created last, once every child view and listener is in place.
        mPresenter = new PlayControllerPresenter(this);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    /**
     * The event's content is ignored; the play icon is re-read from PlayerManager instead.
     */
    public void onPlayStatusChanged(PlayStatusChangedEvent event) {
        updatePlayImageViewIcon();
    }


    @Override
    public void onClick(View v) {
        // A click rejected as too fast returns before delayDisappear, so it neither acts nor
        // triggers that callback.
        if(ClickUtils.isFastClick()){
            return;
        }
        if (delayDisappear != null) {
            delayDisappear.call();
        }
        // The three buttons share this listener, so the button is told apart by view id.
        final int id = v.getId();
        if (id == R.id.view_play_controller_left) {
            onClickBack();
        } else if (id == R.id.view_play_controller_right) {
            onClickNext();
        } else if (id == R.id.view_play_controller_middle) {
            onClickPlay();
        }
    }

    public void onClickBack() {
        mPresenter.pausePlayback();
    }

    public void onClickNext() {
        mPresenter.stopPlayback();
    }

    /*
     * 刷新播放状态
     */
    @Override
    public void onRequestPlay() {
        updatePlayImageViewIcon();
    }

    /**
     * 刷新播放状态
     */
    public void onClickPlay() {
        mPresenter.refreshPlayState();
    }

    private void updateBackImageViewIcon() {
        dbBackImageView.setImageResource(dbBack.isFocused() ? R.drawable.icon_player_big_back_foc : R.drawable.icon_player_big_back_nor);
    }

    private void updateNextImageViewIcon() {
        dbNextImageView.setImageResource(dbNext.isFocused() ? R.drawable.icon_player_big_next_foc : R.drawable.icon_player_big_next_nor);
    }

    /**
     * The icon comes from two booleans, playing state and focus, giving one of four drawables; for
     * example, playing and focused gives icon_player_big_play_foc.
     */
    private void updatePlayImageViewIcon() {
        if(PlayerManager.getInstance().isPlaying()){
            dbPlayImageView.setImageResource(dbPlay.isFocused() ? R.drawable.icon_player_big_play_foc : R.drawable.icon_player_big_play_nor);
        }else {
            dbPlayImageView.setImageResource(dbPlay.isFocused() ? R.drawable.icon_player_big_pause_foc : R.drawable.icon_player_big_pause_nor);
        }
    }

    public void setDelayDisappear(Action delayDisappear) {
        this.delayDisappear = delayDisappear;
    }

    public void setOnKeyDownListener(Action onKeyDownListener) {
        this.onKeyDownListener = onKeyDownListener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (delayDisappear != null) {
            delayDisappear.call();
        }
        // Only key down events can be consumed here; key up always falls through to return false.
        if (KeyEvents.isKeyDown(event)) {
            if (KeyEvents.isDpadDown(keyCode) && onKeyDownListener != null) {
                onKeyDownListener.call();
                return true;
            }
            // Left on the left button and right on the right button are consumed, so focus cannot
            // leave the row sideways; on other buttons the press moves focus normally.
            if(KeyEvents.isDpadLeft(keyCode)){
                if (v.getId() == R.id.view_play_controller_left) {
                    return true;
                }
            }
            if(KeyEvents.isDpadRight(keyCode)){
                if (v.getId() == R.id.view_play_controller_right) {
                    return true;
                }
            }
            // Up is always consumed. Down is consumed only when onKeyDownListener is set,
            // otherwise it returns false.
            if(KeyEvents.isDpadUp(keyCode)){
                return true;
            }

        }
        return false;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }


    public void requestFocusAtChild(){
        // Posted so the focus request runs after the current message, such as a pending layout
        // pass, has finished.
        dbPlay.post(new Runnable() {
            @Override
            public void run() {
                dbPlay.requestFocus();
            }
        });
    }
}
