/*
 * Focusable tile that shows an image, a title and a play overlay. When focus changes, the image
 * springs to 1.15 scale and mAnimListener moves the title down and the overlay right and down, in
 * proportion to the growth that mGain implies. The title also switches its marquee and text
 * weight. The overlay pops in only while the view has focus and isShow is true. setMovingSize has
 * to run before focus animations or loadImageUrl, because it sets the width, height and offsets
 * they use.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.image.ImageLoader;
import app.ui.anim.AnimationUtils2;
import app.ui.anim.ResourceUtils;
import app.util.call.ParamAction;

/**
 * 头图+文字的样式
 */

public class MBOvalTagView extends DBFrameLayouts {

    public int width;
    public int height;

    public DBFrescoView layoutViewOvalTitleIconRv;
    public MTypefaceTextView layoutViewOvalTitleTitle;
    public FrameLayout layoutViewRectanglePlayFl;
    public ImageView layoutViewRectanglePlayIcon;
    public float moveWidth;
    public float moveHeight;
    /**
     * Growth factor behind moveWidth and moveHeight; it holds the same 1.15 that handlerFocus
     * passes to springScale, and the offsets fit that scale only while the two match.
     */
    public float mGain = 1.15f;

    public boolean isShow;

    @DrawableRes
    public int mPlaceholderImage;

    public MBOvalTagView(Context context) {
        super(context);
        init(context, null, 0);
        initView();
        initViewState();
        setListener();
    }

    public MBOvalTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MBOvalTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        // Inflates the layout as children of this frame. View fields are looked up later, in
        // onFinishInflate, or by the one-argument constructor when the view is built in code.
        FrameLayout.inflate(getContext(), getLayout(), this);
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    /**
     * Every public method below dereferences these fields, so none of them can be called before
     * this has run.
     */
    private void initView() {
        layoutViewOvalTitleIconRv = (DBFrescoView) findViewById(R.id.layout_view_oval_title_icon_rv);
        layoutViewOvalTitleTitle = (MTypefaceTextView) findViewById(R.id.layout_view_oval_title_title);
        layoutViewRectanglePlayFl = (FrameLayout) findViewById(R.id.layout_view_rectangle_tag_fl);
        layoutViewRectanglePlayIcon = (ImageView) findViewById(R.id.layout_view_rectangle_play_icon);

    }

    /**
     * Public and overridable, so a subclass can inflate a different layout, which must still
     * contain the four ids looked up in initView.
     */
    public int getLayout() {
        return R.layout.layout_view_oval_tag;
    }


    private void initViewState() {

    }

    private void setListener() {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
    }

    public void loadDefaultDrawable(@DrawableRes int placeholderImage) {
        mPlaceholderImage = placeholderImage;
        // The placeholder and failure images are set only when the view already has a hierarchy;
        // mPlaceholderImage is stored either way.
        if (layoutViewOvalTitleIconRv.getHierarchy() != null) {
            layoutViewOvalTitleIconRv.getHierarchy().setPlaceholderImage(ResourceUtils.getDrawableSafe(mPlaceholderImage));
            layoutViewOvalTitleIconRv.getHierarchy().setFailureImage(ResourceUtils.getDrawableSafe(mPlaceholderImage));
        }
    }

    public void loadImageUrl(String url) {
        // Passes width and height as set by setMovingSize; both are 0 until that call.
        ImageLoader.loadResizedWithListener(layoutViewOvalTitleIconRv, url, true,width,height,null);
    }

    public void setTitle(String title) {
        layoutViewOvalTitleTitle.setText(title);
    }

    public void isShow(boolean isShow) {

        this.isShow = isShow;

        // The overlay appears only if the view has focus at this moment; otherwise the flag takes
        // effect on the next focus gain.
        setShow(hasFocus() && isShow);
    }


    /**
     * layoutViewOvalTitleIconRv 对应的moving的效果 大小
     */
    public void setMovingSize(int width, int height) {
        this.width = ResourceUtils.getDimensionPixelOffset(width);
        this.height = ResourceUtils.getDimensionPixelOffset(height);
        // Each offset is half the extra size at full scale: a width of 200 px gives 200 × 0.15 / 2
        // = 15 px, slightly less in practice because 1.15f − 1 is not exactly 0.15 as a float.
        moveWidth = this.width * (mGain - 1) / 2;
        moveHeight = this.height * (mGain - 1) / 2;
    }

    public ParamAction<Float> mAnimListener = new ParamAction<Float>() {
        @Override
        public void call(Float aFloat) {
            // The received float scales both offsets: at 1 the title moves down by moveHeight and
            // the overlay moves right by moveWidth and down by moveHeight; at 0 both are back in
            // place.
            final float currentMoveX = aFloat * moveWidth;
            final float currentMoveY = aFloat * moveHeight;
            layoutViewOvalTitleTitle.setTranslationY(currentMoveY);
            layoutViewRectanglePlayFl.setTranslationX(currentMoveX);
            layoutViewRectanglePlayFl.setTranslationY(currentMoveY);
        }
    };

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        handlerFocus(gainFocus);
    }

    private void handlerFocus(boolean gainFocus) {
        setShow(gainFocus && isShow);
        // Cancels the image's running animation so the new spring does not compete with it.
        layoutViewOvalTitleIconRv.animate().cancel();
        AnimationUtils2.springScale(layoutViewOvalTitleIconRv, gainFocus, 1.15f, mAnimListener);
        if (gainFocus) {
            layoutViewOvalTitleTitle.startMarquee();
            layoutViewOvalTitleTitle.setMedium();
        } else {
            layoutViewOvalTitleTitle.stopMarquee();
            layoutViewOvalTitleTitle.setLight();
        }
    }

    //播放图标的显隐
    public void setShow(boolean show) {
        // Cancels any running pop-in first, so hiding part way through does not leave it scaling.
        layoutViewRectanglePlayFl.animate().cancel();
        if (show) {
            // Starts from zero scale so that each show pops in with the overshoot.
            layoutViewRectanglePlayFl.setScaleX(0);
            layoutViewRectanglePlayFl.setScaleY(0);
            ViewHelper.setVisible(layoutViewRectanglePlayFl);
            ViewPropertyAnimator animator = layoutViewRectanglePlayFl.animate();
            // Clears any listener still set on the view's animator.
            animator.setListener(null);
            animator.setInterpolator(new OvershootInterpolator())
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300)
                    .start();
        } else {
            ViewHelper.setGone(layoutViewRectanglePlayFl);
            // Resets the scale while hidden so that the overlay has full scale if it becomes
            // visible without the pop-in.
            layoutViewRectanglePlayFl.setScaleX(1f);
            layoutViewRectanglePlayFl.setScaleY(1f);
        }
    }

    public void clearAndDefault() {
        layoutViewOvalTitleIconRv.setActualImageResource(ViewHelper.errorImage);
    }

}
