/*
 * Focusable button built around one text view from view_simple_button and configured by
 * MSimpleButton attributes. init reads the attributes, inflates the layout into this frame and
 * binds it, then applies padding, text, size and background in that order. On focus the text
 * switches typeface and selected state at once, and the whole button spring-scales to multiple
 * from a posted runnable.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.ViewSimpleButtonBinding;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.ui.anim.AnimationUtils2;
import app.ui.anim.ResourceUtils;

/**
 * 居中的folowtext
 */

public class MBSimpleButton extends DBFrameLayouts {

    public ViewSimpleButtonBinding mViewBinding;

    public String mTextMsg;

    public int mTextSize;

    public int mTextBg;

    public int mTextPaddLeft;

    public int mTextPaddRight;

    public boolean mTextNoBg;

    public float multiple;

    public MBSimpleButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MBSimpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MBSimpleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        FrameLayout.inflate(getContext(), R.layout.view_simple_button, this);
        mViewBinding = ViewSimpleButtonBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Only XML construction reads attributes; a button built in code keeps Java defaults,
            // so mTextBg is 0 and initViewState clears the background, and an mTextSize of 0 is
            // passed on as is.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MSimpleButton);
            mTextMsg = typedArray.getString(R.styleable.MSimpleButton_text);
            mTextSize = typedArray.getInt(R.styleable.MSimpleButton_text_size, 30);
            // -1 is the "not set" value that setTextBg ignores.
            mTextBg = typedArray.getResourceId(R.styleable.MSimpleButton_text_bg, -1);
            // Paddings go to setPadding unconverted, while the text size goes through
            // ResourceUtils.getDimensionPixelOffset.
            mTextPaddLeft = typedArray.getInteger(R.styleable.MSimpleButton_text_paddleft, 10);
            mTextPaddRight = typedArray.getInteger(R.styleable.MSimpleButton_text_paddright, 10);
            mTextNoBg = typedArray.getBoolean(R.styleable.MSimpleButton_text_no_bg, false);
            multiple = typedArray.getFloat(R.styleable.MSimpleButton_text_focus_scale, 1.1f);
            // Recycling releases the TypedArray, so no attribute can be read after this line.
            typedArray.recycle();
        }
    }

    private void initView() {
        mViewBinding.text.setPadding(mTextPaddLeft, 0, mTextPaddRight, 0);
    }

    private void initViewState() {
        mViewBinding.text.setText(mTextMsg);
        mViewBinding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelOffset(mTextSize));
        setTextBg(mTextBg);
        // mTextNoBg overrides text_bg because it is applied after setTextBg.
        if (mTextNoBg) {
            mViewBinding.text.setBackground(null);
        }
    }

    private void setListener() {

    }

    private void loadData() {
    }

    public String getText() {
        return mViewBinding.text.getText().toString();
    }

    public MTypefaceTextView getTextView() {
        return mViewBinding.text;
    }

    public void setTextMsg(String text) {
        ViewHelper.setTextIfChanged(mViewBinding.text, text);
        // Reapplies the focus typeface after a text change, matching the typeface that
        // onFocusChanged set.
        mViewBinding.text.setTypefaceByFocus(hasFocus());
    }

    public void setTextSize(float textSize) {
        // The float is cut to an int before conversion, so 30.7 becomes 30.
        mViewBinding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelOffset((int) textSize));
    }


    public void setTextBg(int source) {
        // -1 leaves the current background, 0 removes it, and any other value is loaded as a
        // drawable resource.
        if (source == -1) {
            return;
        }
        if (source == 0) {
            mViewBinding.text.setBackground(null);
        } else {
            Drawable drawable = ResourceUtils.getDrawableSafe(source);
            mViewBinding.text.setBackground(drawable);
        }
    }

    @Override
    public void onFocusChanged(final boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        mViewBinding.text.setTypefaceByFocus(gainFocus);
        mViewBinding.text.setSelected(gainFocus);
        // The scale runs from a posted runnable, after this focus callback returns; gainFocus is
        // captured, so each runnable scales toward the state it was posted for.
        post(new Runnable() {
            @Override
            public void run() {
                AnimationUtils2.springScale(MBSimpleButton.this, gainFocus, multiple, null);
            }
        });
    }

    public void setMultiple(float multiple) {
        this.multiple = multiple;
    }
}
