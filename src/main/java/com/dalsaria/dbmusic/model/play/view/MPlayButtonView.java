/*
 * Round play/pause button with a loading spinner. Its background changes shape on focus, its
 * centred icon comes from a focused/normal drawable pair, and a rotating image serves as the
 * spinner. Focus changes scale the view, swap the background and icon, and keep the spinner shown
 * only while its animator runs. start and stop each hide the spinner and store an icon pair, so
 * later focus changes keep the matching icon.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.ViewPlayButtonBinding;

import app.ui.anim.ResourceUtils;
import app.helper.AnimationHelper;

public class MPlayButtonView extends DBFrameLayouts {
    public ViewPlayButtonBinding mBinding;
    /**
     * Icons for the focused and normal states; 0 means none set yet, and loadImageResource then
     * leaves the icon as it is.
     */
    @DrawableRes
    public int mFocusRes;
    @DrawableRes
    public int mNormalRes;
    @DrawableRes
    public int mSelectRes;
    public ObjectAnimator rotateAnimator;
    /**
     * Icon side in px from sl_image_size, 50 px by default. Like scaleValue (default 1.1), it
     * stays 0 when no attributes are given, as with the Context-only constructor.
     */
    public int size;
    public float scaleValue;

    public MPlayButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public MPlayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MPlayButtonView(Context context) {
        super(context);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // initattrs must run before initViewState, which reads size.
        initattrs(context, attrs);
        inflate(getContext(), R.layout.view_play_button, this);
        mBinding = ViewPlayButtonBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
    }

    private void initViewState() {
        int iconSize = size;
        // Replaces the icon's layout params with a square of size px centred in the frame.
        mBinding.iconImage.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        setBackBg(hasFocus());
        loadImageResource(hasFocus());
        // Created here but started only by showLoadingView.
        rotateAnimator = AnimationHelper.createAnimator(mBinding.loadingImage, 1000);

    }

    private void setListener() {
    }

    private void loadData() {
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        AnimationHelper.scaleAnimated(this, gainFocus, scaleValue, null);
        setBackBg(gainFocus);
        loadImageResource(gainFocus);
        // The spinner stays visible across focus changes only while the animator is running;
        // otherwise it is hidden.
        showLoadingView(rotateAnimator != null && rotateAnimator.isRunning());
    }

    private void initattrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MOvalWireframeView);
            size = typedArray.getDimensionPixelSize(R.styleable.MOvalWireframeView_sl_image_size, 50);
            scaleValue = typedArray.getFloat(R.styleable.MOvalWireframeView_sl_zoomFactor, 1.1f);
            typedArray.recycle();
        }
    }

    /**
     * Does nothing while the matching resource is still 0, for example before start or stop is
     * first called.
     */
    private void loadImageResource(boolean hasFocus) {
        if (hasFocus && mFocusRes != 0) {
            mBinding.iconImage.setImageDrawable(ResourceUtils.getDrawableSafe(mFocusRes));
        } else if (!hasFocus && mNormalRes != 0) {
            mBinding.iconImage.setImageDrawable(ResourceUtils.getDrawableSafe(mNormalRes));
        }
    }

    private void loadSvgByFocus(boolean hasFocus) {
        // Only below Lollipop: tints mSelectRes with the primary or secondary icon colour
        // depending on focus.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = ResourceUtils.getTintedDrawable(getContext(),
                    hasFocus ? R.color.color_icon_primary : R.color.color_icon_secondary, mSelectRes);
            mBinding.iconImage.setImageDrawable(drawable);
        }
    }

    private void setBackBg(boolean hasFocus) {
        mBinding.frameBg.setBackground(ResourceUtils.getDrawableSafe(hasFocus ? R.drawable.base_shape_oval_primary :
                R.drawable.music_shape_home_coil));
    }

    /**
     * Hides the spinner, stores the play icons for later focus changes and shows the one that fits
     * the current focus.
     */
    public void start() {
        hideLoading();
        mFocusRes = R.drawable.icon_player_play_focus;
        mNormalRes = R.drawable.icon_player_play_normal;
        mBinding.iconImage.setImageDrawable(ResourceUtils.getDrawableSafe(hasFocus() ? R.drawable.icon_player_play_focus :
                R.drawable.icon_player_play_normal));
    }

    /**
     * Same as start, but with the pause icons.
     */
    public void stop() {
        hideLoading();
        mFocusRes = R.drawable.icon_player_pause_focus;
        mNormalRes = R.drawable.icon_player_pause_normal;
        mBinding.iconImage.setImageDrawable(ResourceUtils.getDrawableSafe(hasFocus() ? R.drawable.icon_player_pause_focus :
                R.drawable.icon_player_pause_normal));
    }

    public void showLoading() {
        showLoadingView(true);
    }

    public void hideLoading() {
        showLoadingView(false);
    }

    /**
     * A running animator is not restarted, so repeated showLoading calls keep one rotation going;
     * hiding cancels it. rotateAnimator stays null until initViewState runs.
     */
    private void showLoadingView(boolean visible) {
        mBinding.loadingImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (rotateAnimator != null) {
            if (visible) {
                if (!rotateAnimator.isRunning()) {
                    rotateAnimator.start();
                }
            } else {
                rotateAnimator.cancel();
            }
        }
    }
}
