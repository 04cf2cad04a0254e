/*
 * Focusable card that inflates view_rectangle_type and fills its title, sub-title, right-hand text
 * and right icon from XML attributes or the setters. Each focus change reposts one runnable 100 ms
 * later, which compares hasFocus() with gainFocus and only then calls doScale to flip selected
 * state, typefaces, icon and the 1.10 focus scale. clear, run on detach, cancels the pending
 * runnable and any running animation; Enter keys and clicks also cancel the animation.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.ViewRectangleTypeBinding;

import app.helper.AnimationHelper;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;

public class MRectangleTypeView extends DBFrameLayouts {

    /**
     * Read with a default of 30 and turned into pixels by ResourceUtils.getDimensionPixelSize
     * before use; 0 when built without attributes.
     */
    public int mTextSize;

    public String mTextMsg;

    public String mTextLeftSubTitle;

    public String mTextRightMsg;

    /**
     * Resource id for bgView's background; while 0 the layout's own background stays.
     */
    public int mViewBg;

    /**
     * Drawable ids for the icon when unfocused and focused; each is 0 when its attribute is
     * absent.
     */
    public int mRightIcon;

    public int mRightIconFocus;

    public ViewRectangleTypeBinding mViewBinding;

    /**
     * Focus state last applied by doScale; the delayed runnable compares against it to skip
     * redundant work.
     */
    public boolean gainFocus;

    public MRectangleTypeView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MRectangleTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MRectangleTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * Attributes are read before inflation, and the binding is made before initViewState, which
     * reads both the fields and the bound views.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        MRectangleTypeView.inflate(getContext(), R.layout.view_rectangle_type, this);
        mViewBinding = ViewRectangleTypeBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
        // Without attributes, as from the one-argument constructor, the text fields stay null and
        // the size and icon ids stay 0.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MRectangleTypeView);
            mTextMsg = typedArray.getString(R.styleable.MRectangleTypeView_text_left);
            mTextLeftSubTitle = typedArray.getString(R.styleable.MRectangleTypeView_text_left_sub);
            mTextRightMsg = typedArray.getString(R.styleable.MRectangleTypeView_text_right);
            mTextSize = typedArray.getInt(R.styleable.MRectangleTypeView_text_left_size, 30);
            mRightIcon = typedArray.getResourceId(R.styleable.MRectangleTypeView_image_right_bg, 0);
            mRightIconFocus = typedArray.getResourceId(R.styleable.MRectangleTypeView_image_right_bg_focus, 0);
            typedArray.recycle();
        }
    }

    private void setListener() {
    }

    private void initView() {

    }


    private void initViewState() {
        mViewBinding.title.setText(mTextMsg);
        // The right text is shown only when non-empty; otherwise rightTitle keeps the visibility
        // its layout gives it.
        if (!TextUtils.isEmpty(mTextRightMsg)) {
            setRightText(mTextRightMsg);
        }
        if (!TextUtils.isEmpty(mTextLeftSubTitle)) {
            mViewBinding.subTitle.setText(mTextLeftSubTitle);
        }
        mViewBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(getContext(), mTextSize));
        mViewBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(getContext(), mTextSize));
        if (mViewBg != 0) {
            mViewBinding.bgView.setBackground(ResourceUtils.getDrawableSafe(mViewBg));
        }
        // Picks the icon that matches the current focus state.
        loadImage(hasFocus());
    }

    private void loadData() {
    }



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clear();
    }

    /**
     * Removing the runnable here keeps a queued focus check from scaling the view after it is
     * detached.
     */
    public void clear() {
        if (animate() != null) {
            animate().cancel();
        }
        removeCallbacks(runnable);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Enter cancels any running scale animation before the key is dispatched further.
        if (KeyEvents.isEnterKey(event.getKeyCode())) {
            animate().cancel();
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        removeCallbacks(this.runnable);
        postDelayed(this.runnable, 100L);
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Read when the runnable runs, not when it was posted; ViewGroup.hasFocus is also true
            // when a child holds focus.
            boolean hasFocus = hasFocus();
            if (MRectangleTypeView.this.gainFocus != hasFocus) {
                doScale(hasFocus);
            }
        }
    };

    public void doScale(boolean hasFocus) {
        // Stored first so a later check compares against the state now shown.
        this.gainFocus = hasFocus;
        mViewBinding.title.setTypefaceByFocus(hasFocus);
        mViewBinding.title.setSelected(hasFocus);
        mViewBinding.rightTitle.setSelected(hasFocus);
        mViewBinding.rightTitle.setTypefaceByFocus(hasFocus);
        mViewBinding.imageView.setSelected(hasFocus);
        mViewBinding.subTitle.setSelected(hasFocus);
        mViewBinding.subTitle.setTypefaceByFocus(hasFocus);
        mViewBinding.bgView.setSelected(hasFocus);
        loadImage(hasFocus);
        AnimationHelper.scaleFocus110(this, hasFocus);
    }

    private void loadImage(boolean hasFocus) {
        if (hasFocus) {
            mViewBinding.icon.setBackground(ResourceUtils.getDrawableSafe(mRightIconFocus));
        } else {
            mViewBinding.icon.setBackground(ResourceUtils.getDrawableSafe(mRightIcon));
        }
    }

    public void showImageByVip(boolean isVip) {
        ViewHelper.setVisibleOrGone(mViewBinding.imageView, isVip);
    }

    public void setRightIcon(int rightIcon, int iconIdFocus) {
        // Both ids are stored and the icon is redrawn at once for the current focus state.
        mRightIcon = rightIcon;
        mRightIconFocus = iconIdFocus;
        loadImage(hasFocus());
    }


    public void setRightText(String text) {
        // rightTitle is made visible before its text is set, so a call with empty text still shows
        // the view.
        ViewHelper.setVisible(mViewBinding.rightTitle);
        ViewHelper.setTextIfChanged(mViewBinding.rightTitle, text);
    }

    public void setLeftText(String text) {
        ViewHelper.setTextIfChanged(mViewBinding.title, TextUtils.isEmpty(text) ? "" : text);
    }


    @Override
    public void setOnClickListener(@Nullable final OnClickListener onClickListener) {
        // The wrapper is installed even for a null listener, which keeps the view clickable; it
        // cancels the scale animation before passing the click on.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (animate() != null) {
                    animate().cancel();
                }
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    public void hideRightIcon() {
        // When the right text shows, its right margin is set through
        // ResourceUtils.getDimensionPixelOffset(40); the cast requires rightTitle's parent to be a
        // LinearLayout.
        if (mViewBinding.rightTitle.getVisibility() == View.VISIBLE) {
            ((LinearLayout.LayoutParams) mViewBinding.rightTitle.getLayoutParams()).rightMargin = ResourceUtils.getDimensionPixelOffset(40);
        }
        ViewHelper.setGone(mViewBinding.icon);
    }

    public void showRightIcon() {
        ViewHelper.setVisible(mViewBinding.icon);
    }

    public void setLeftSubTitle(String subTitle) {
        // Unlike initViewState, this sets the text even when it is null or empty.
        mViewBinding.subTitle.setText(subTitle);
    }
}
