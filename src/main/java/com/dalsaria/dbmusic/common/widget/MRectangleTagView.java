/*
 * Shows a focusable image with a play overlay and runs a focus animation that scales the image,
 * slides the overlay and reports each frame to an AnimUpdateListener. onFocusChange stores the
 * focus flag in a FocusAnimatorState and passes it to AnimationHelper as the progress callback for
 * the image scale. Each progress value comes back through the BiAction installed in setListener,
 * which turns it into an overlay offset and a scale factor. The overlay is shown only while
 * focused and isShow is set, popping in with an overshoot. Image loads skip repeated URLs and are
 * sized by the dimensions from setMovingSize.
 */
package com.dalsaria.dbmusic.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.image.ImageLoader;
import app.ui.anim.ResourceUtils;
import app.helper.AnimationHelper;
import app.util.call.BiAction;
import app.util.call.ParamAction;

public class MRectangleTagView extends DBFrameLayouts {

    /**
     * Whether the play overlay is wanted at all; it appears only while this flag and the stored
     * focus flag are both true.
     */
    public boolean isShow;


    public MRectangleView layoutViewRectangleIconRv;
    public FrameLayout layoutViewRectanglePlayFl;
    public FrameLayout layoutViewRectaglePlayConent;

    /**
     * Scale the image reaches when focused; 1.1 means it grows by 10%.
     */
    public float mGain = 1.1F;

    /**
     * Shared by the animation and setShow(): its focused flag holds the last state passed to
     * onFocusChange or onFocusChangeNoAnim.
     */
    public final FocusAnimatorState animatorListener = new FocusAnimatorState();
    /**
     * Largest overlay offset on each axis, derived in setMovingSize from the gain.
     */
    public float moveWidth;
    public float moveHeight;

    /**
     * Target size for image loading, in pixels; 0 until setMovingSize is called.
     */
    public int width, height;

    /**
     * Last URL sent to the loader, used to skip reloading the same image; clearAndDefault resets
     * it to empty.
     */
    public String mImageUrl;

    public MRectangleTagView(Context context) {
        super(context);
        init(context, null, 0);
    }


    public MRectangleTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MRectangleTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.layout_view_rectangle_tag, this);
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
        layoutViewRectaglePlayConent = (FrameLayout) findViewById(R.id.layout_view_rectangle_play_connect);
        layoutViewRectangleIconRv = (MRectangleView) findViewById(R.id.layout_view_rectangle_icon_rv);
        layoutViewRectanglePlayFl = (FrameLayout) findViewById(R.id.layout_view_rectangle_tag_fl);
    }

    /**
     * 设置prop
     */
    private void initViewState() {

    }

    /**
     * 设置监听器
     */
    private void setListener() {
        animatorListener.setCallback(new BiAction<Boolean, Float>() {
            @Override
            public void accept(Boolean focused, Float percentage) {
                // Progress runs forward when gaining focus and backward when losing it. With
                // moveWidth 10 and percentage 0.5 the offset is 5 either way; at percentage 1 it
                // is 10 when focused and 0 when not.
                float x = (focused ? percentage : 1 - percentage) * moveWidth;
                float y = (focused ? percentage : 1 - percentage) * moveHeight;
                // Skips the frame when the image already sits at the end scale for this direction.
                if (focused && layoutViewRectangleIconRv.getScaleX() == mGain) {
                    return;
                }
                if (!focused && layoutViewRectangleIconRv.getScaleX() == 1.0f) {
                    return;
                }

                layoutViewRectanglePlayFl.setTranslationY(y);
                layoutViewRectanglePlayFl.setTranslationX(x);
                doTranslationAnimView(x, y);
                // Scale follows the same progress: with mGain 1.1 and percentage 0.5 while
                // focused, scale is 1 + 0.1 * 0.5 = 1.05.
                float scale = 1 + (mGain - 1) * (focused ? percentage : 1 - percentage);
                doScaleAnimView(scale, scale);
            }
        });
    }


    /**
     * 加载数据
     */
    private void loadData() {

    }

    /**
     * Bridges the animation's per-frame ParamAction to the BiAction callback, adding the focus
     * direction that was stored before the animation started.
     */
    public static class FocusAnimatorState implements ParamAction<Float> {

        public boolean focused;
        public BiAction<Boolean, Float> callback;

        public FocusAnimatorState() {
        }

        public boolean isFocused() {
            return focused;
        }

        public void setCallback(BiAction<Boolean, Float> callback) {
            this.callback = callback;
        }

        public void setFocused(boolean focused) {
            this.focused = focused;
        }

        @Override
        public void call(Float percentage) {
            // callback is null until setListener runs during onFinishInflate.
            callback.accept(focused, percentage);
        }

        public static boolean isFocused(FocusAnimatorState animatorState) {
            return animatorState.focused;
        }
    }

    public void doScaleAnimView(float scaleX, float scalleY) {
        // A listener is optional; with none registered the frame values are simply dropped.
        if (doAnimAnimatorUpdateListener != null) {
            doAnimAnimatorUpdateListener.doScaleAnimView(scaleX, scalleY);
        }
    }

    public void doTranslationAnimView(float x, float y) {
        if (doAnimAnimatorUpdateListener != null) {
            doAnimAnimatorUpdateListener.doTranslationAnimView(x, y);
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        onFocusChange(gainFocus);
    }

    /**
     * Stores the direction first, because the callback reads it on every frame, then cancels the
     * running image animation before AnimationHelper starts the new one.
     */
    public void onFocusChange(boolean gainFocus) {
        animatorListener.setFocused(gainFocus);
        layoutViewRectangleIconRv.animate().cancel();
        AnimationHelper.scaleAnimated(layoutViewRectangleIconRv, gainFocus, mGain, animatorListener);
        setShow(gainFocus && isShow);
    }

    /**
     * Updates focus state and overlay visibility without animating the image, so no translation or
     * scale frames are reported.
     */
    public void onFocusChangeNoAnim(boolean gainFocus) {
        animatorListener.setFocused(gainFocus);
        setShow(gainFocus && isShow);
    }

    /**
     * Visibility is checked again against the stored focus, so turning this on while unfocused
     * keeps the overlay hidden until the next focus gain.
     */
    public void isShowPlay(boolean isShowPlay) {
        this.isShow = isShowPlay;
        setShow();
    }

    private void setShow(boolean isShow) {

        // Stops any pending pop-in so that both branches below start from a known state.
        layoutViewRectanglePlayFl.animate().cancel();

        if (isShow) {
            layoutViewRectanglePlayFl.setScaleX(0.0f);
            layoutViewRectanglePlayFl.setScaleY(0.0f);
            ViewHelper.setVisible(layoutViewRectanglePlayFl);
            // The overlay pops from scale 0 to 1 over 300 ms with overshoot; if cancelled midway
            // it snaps to full size so it is never left shrunk.
            layoutViewRectanglePlayFl.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    layoutViewRectanglePlayFl.setScaleX(1.0f);
                    layoutViewRectanglePlayFl.setScaleY(1.0f);
                }
            }).setInterpolator(new OvershootInterpolator()).scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
        } else {
            // A hidden overlay is reset to full scale.
            ViewHelper.setGone(layoutViewRectanglePlayFl);
            layoutViewRectanglePlayFl.setScaleX(1.0f);
            layoutViewRectanglePlayFl.setScaleY(1.0f);
        }
    }

    @Deprecated
    public void setSelectMode(boolean isShowPlay) {
        // Shows or hides the overlay directly, ignoring both focus and isShow.
        setShow(isShowPlay);
    }

    public void setShow() {
        setShow(FocusAnimatorState.isFocused(animatorListener) && isShow);
    }

    public AnimUpdateListener doAnimAnimatorUpdateListener;

    public void setDoAnimAnimatorUpdateListener(AnimUpdateListener doAnimAnimatorUpdateListener) {
        this.doAnimAnimatorUpdateListener = doAnimAnimatorUpdateListener;
    }

    public interface AnimUpdateListener {
        void doScaleAnimView(float scaleX, float scalleY);

        void doTranslationAnimView(float x, float y);
    }

    /**
     * Call this before setMovingSize, which bakes the current gain into moveWidth and moveHeight.
     */
    public void setGain(float gain) {
        mGain = gain;
    }

    public void setMovingSize(int movingWidth, int movingHeight) {
        // width and height are the pixel values from ResourceUtils, while the move offsets below
        // use the raw arguments. For example, movingWidth 200 with mGain 1.1 gives moveWidth 200 *
        // 0.1 / 2 = 10, which is half of that width's growth.
        width = ResourceUtils.getDimensionPixelOffset(movingWidth);
        height = ResourceUtils.getDimensionPixelOffset(movingHeight);

        moveWidth = (movingWidth * (mGain - 1)) / 2;
        moveHeight = (movingHeight * (mGain - 1)) / 2;
    }

    public void loadImageUrl(String imageUrl) {
        // A null or empty URL shows the error image and forgets the last URL, so a later real URL
        // always loads.
        if (TextUtils.isEmpty(imageUrl)) {
            clearAndDefault();
            return;
        }
        if (TextUtils.equals(mImageUrl, imageUrl)) {
            return;
        }
        mImageUrl = imageUrl;
        // Loads at width x height, which stay 0 if setMovingSize was never called.
        ImageLoader.loadResized(layoutViewRectangleIconRv, imageUrl, width, height);
    }

    public void loadDefaultDrawable(@DrawableRes int defaultDrawable) {
        // Placeholder and failure images are set only when the view has a hierarchy; otherwise the
        // call does nothing.
        if (layoutViewRectangleIconRv.getHierarchy() != null) {
            layoutViewRectangleIconRv.getHierarchy().setPlaceholderImage(ResourceUtils.getDrawableSafe(defaultDrawable));
            layoutViewRectangleIconRv.getHierarchy().setFailureImage(ResourceUtils.getDrawableSafe(defaultDrawable));
        }
    }


    public void clearAndDefault() {
        // Clearing mImageUrl lets the next loadImageUrl load any URL again, including the previous
        // one.
        mImageUrl = "";
        layoutViewRectangleIconRv.setActualImageResource(ViewHelper.errorImage);
    }

    public FrameLayout getLayoutViewRectanglePlayContent() {
        return layoutViewRectaglePlayConent;
    }


    public FrameLayout getLayoutViewRectanglePlayFl() {
        return layoutViewRectanglePlayFl;
    }

    public String getTagMsg() {
        return "";
    }

    public void setTagMsg(String tag) {

    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
