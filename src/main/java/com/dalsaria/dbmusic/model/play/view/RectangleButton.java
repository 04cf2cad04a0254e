/*
 * A focusable framed button: it reads its text and a zoom factor from XML attributes, inflates
 * layout_rectangle_button into itself, and shows that text. On each focus change it copies focus
 * into the selected state of the text and the frame, swaps the text style, and animates its own
 * scale by scaleValue. Construction always reads attributes first, then inflates, then runs
 * loadData, because loadData writes into the inflated views.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.LayoutRectangleButtonBinding;

import app.helper.AnimationHelper;

/**
 * 带外边框（边框可选中）的按钮控件
 */
public class RectangleButton extends DBFrameLayouts {

    /**
     * Binding to the inflated layout; it is only set inside init, after the attributes are read.
     */
    public LayoutRectangleButtonBinding bind;
    public String mTextMsg;
    public float scaleValue = 1.1f;

    public RectangleButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RectangleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RectangleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context,
                      AttributeSet attrs,
                      int defStyleAttr) {
        initAttrs(context, attrs);
        // Passing this as the root attaches the layout's views as children of the button, and the
        // binding looks them up in the returned root.
        bind = LayoutRectangleButtonBinding.bind(inflate(getContext(), R.layout.layout_rectangle_button, this));
        loadData();
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectangleButton);
            mTextMsg = typedArray.getString(R.styleable.RectangleButton_text);
            // The 1.1 default also applies to buttons built in code. With the one-argument
            // constructor, attrs is null, so scaleValue keeps its 1.1f field value and mTextMsg stays null.
            scaleValue = typedArray.getFloat(R.styleable.RectangleButton_zoomFactor, 1.1f);
            typedArray.recycle();
        }
    }


    private void loadData() {
        setText(mTextMsg);
    }


    public void setText(String textMsg) {
        bind.text.setText(textMsg);
    }


    /**
     * RectangleButton 按钮选中状态重绘(图片、字体、缩放)
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // The selected state follows focus, so selector drawables in the layout can change look
        // with focus; the text switches to setMedium on gain and to setLight on loss.
        bind.text.setSelected(gainFocus);
        if(gainFocus){
            bind.text.setMedium();
        }else {
            bind.text.setLight();
        }
        bind.wireFrameBg.setSelected(gainFocus);
        // The same focus flag drives the scale: gaining focus scales toward scaleValue and losing
        // it scales back. For example, a zoomFactor of 1.2 in XML is used here in place of 1.1.
        AnimationHelper.scaleAnimated(this, gainFocus, scaleValue, null);
    }

}
