/*
 * Draws a play button in one of three states (not playing, loading or playing), each with a
 * focused or unfocused look. The state methods switch between a static icon and a looping Lottie
 * animation, and they mark the background frame selected while focused. onFocusChanged redraws
 * whichever state isPlay holds, using the new focus flag. A view tag on the animation records
 * which focus variant was last loaded, so playing can avoid restarting it. A new button starts in
 * the unfocused not-playing state.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;

import app.helper.AnimationHelper;

public class SimplePlayButton extends DBFrameLayouts {

    public LottieAnimationView viewPlaySimpleAnim;
    public ImageView viewPlaySimpleIcon;
    public DBView viewPlaySimpleFrameBg;
    /**
     * Current state: -1 not playing, 0 loading, 1 playing. Every state method writes it first, and
     * onFocusChanged reads it to redraw the same state.
     */
    public int isPlay = -1;

    public SimplePlayButton(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public SimplePlayButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SimplePlayButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * The layout must be inflated before initView looks up its children, and those children must
     * exist before initViewState and loadData use them.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.view_play_simple, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {
        viewPlaySimpleAnim =  findViewById(R.id.view_play_simple_anim);
        viewPlaySimpleIcon =  findViewById(R.id.view_play_simple_icon);
        viewPlaySimpleFrameBg =  findViewById(R.id.view_play_simple_frame_bg);
    }

    /**
     * Preloads the unfocused animation and sets the tag to false so the tag matches what is
     * loaded. A failure to load it is caught so the button is still built.
     */
    private void initViewState() {
        try {
            viewPlaySimpleAnim.setAnimation(R.raw.playing_nor);
        } catch (Exception e) {
        }
        viewPlaySimpleAnim.setRepeatCount(ValueAnimator.INFINITE);
        viewPlaySimpleAnim.setTag(R.id.play_status_foc,false);
    }

    private void loadData() {
        noPlaying(false);
    }

    private void setListener() {

    }


    /**
     * Only the playing state counts. Loading returns false.
     */
    public boolean isPlaying() {
        return isPlay == 1;
    }

    public void loading() {
        loading(false);
    }


    public void noPlaying() {
        noPlaying(false);
    }


    /**
     * Scales the button for focus, then repaints the current state. For example, with isPlay 0,
     * gaining focus calls loading(true).
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        AnimationHelper.scaleFocus110(this, gainFocus);
        if (isPlay == 1) {
            playing(gainFocus);
        } else if (isPlay == -1) {
            noPlaying(gainFocus);
        } else if (isPlay == 0) {
           loading(gainFocus);
        }
    }

    public void playing() {
        playing(false);
    }

    public void setBackGroundColor(int mColor){
        viewPlaySimpleFrameBg.setBackgroundColor(mColor);
    }

    /**
     * Shows the static icon and hides and cancels the animation. Focus picks
     * icon_playbar_playing_nor_3 over nor2 and selects the frame. Because the animation is
     * stopped, a later playing call always reloads it.
     */
    public void loading(boolean focus){
        isPlay = 0;
        ViewHelper.setVisible(viewPlaySimpleIcon);
        ViewHelper.setGone(viewPlaySimpleAnim);
        if (viewPlaySimpleAnim.isAnimating()) {
            viewPlaySimpleAnim.cancelAnimation();
        }
        viewPlaySimpleIcon.setBackgroundResource(focus
                ? R.drawable.icon_playbar_playing_nor_3 : R.drawable.icon_playbar_playing_nor2);
        viewPlaySimpleAnim.setTag(R.id.play_status_foc, focus);
        viewPlaySimpleFrameBg.setSelected(focus);
    }
    /**
     * Draws exactly as loading(boolean) does; only the stored state differs (-1 instead of 0).
     */
    public void noPlaying(boolean focus){
        isPlay = -1;
        ViewHelper.setVisible(viewPlaySimpleIcon);
        ViewHelper.setGone(viewPlaySimpleAnim);
        if (viewPlaySimpleAnim.isAnimating()) {
            viewPlaySimpleAnim.cancelAnimation();
        }
        viewPlaySimpleIcon.setBackgroundResource(focus
                ? R.drawable.icon_playbar_playing_nor_3 : R.drawable.icon_playbar_playing_nor2);
        viewPlaySimpleAnim.setTag(R.id.play_status_foc, focus);
        viewPlaySimpleFrameBg.setSelected(focus);
    }
    /**
     * If the animation is already running and its tag equals focus, it returns without restarting
     * the loop. Otherwise it loads playing_foc or playing_nor from progress 0. For example,
     * running with tag false and focus true reloads playing_foc.
     */
    public void playing(boolean focus){
        isPlay = 1;

        viewPlaySimpleFrameBg.setSelected(focus);
        ViewHelper.setGone(viewPlaySimpleIcon);
        ViewHelper.setVisible(viewPlaySimpleAnim);
        try {
            if (viewPlaySimpleAnim.isAnimating()) {
                Object tag = viewPlaySimpleAnim.getTag(R.id.play_status_foc);
                // A running animation whose tag is not a Boolean keeps its loaded asset; only the
                // tag is rewritten before playAnimation.
                if (tag instanceof Boolean) {
                    if (focus == (boolean) tag) {
                        return;
                    } else {
                        viewPlaySimpleAnim.setProgress(0);
                        viewPlaySimpleAnim.setAnimation(focus ? R.raw.playing_foc : R.raw.playing_nor);
                    }
                }
            } else {
                viewPlaySimpleAnim.setProgress(0);
                viewPlaySimpleAnim.setAnimation(focus ? R.raw.playing_foc : R.raw.playing_nor);
            }
            viewPlaySimpleAnim.setTag(R.id.play_status_foc, focus);
            viewPlaySimpleAnim.playAnimation();
        } catch (Exception e) {
            // When loading the asset throws, playAnimation is skipped and the error is only
            // printed.
            e.printStackTrace();
        }
    }

}
