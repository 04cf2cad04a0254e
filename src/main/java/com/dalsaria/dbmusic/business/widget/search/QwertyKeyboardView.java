/*
 * Inflates a layout that contains six KeyboardItemView rows and, at construction, gives each row
 * one six-label line of the grid below. setKeyboardClickListener hands the same listener to every
 * row, so one callback receives the text of any key pressed on the whole keyboard.
 */
package com.dalsaria.dbmusic.business.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.ViewQwertyKeyboardBinding;

public class QwertyKeyboardView extends LinearLayout {

    /**
     * Six rows of six labels, letters A to Z followed by digits 1 to 9 and 0. Each row has exactly
     * six entries, which matches the six buttons a KeyboardItemView creates, so no label is
     * dropped.
     */
    public String[][] mTextKeyboard = new String[][]{
            {"A", "B", "C", "D", "E", "F"},
            {"G", "H", "I", "J", "K", "L"},
            {"M", "N", "O", "P", "Q", "R"},
            {"S", "T", "U", "V", "W", "X"},
            {"Y", "Z", "1", "2", "3", "4"},
            {"5", "6", "7", "8", "9", "0"}
    };

    public ViewQwertyKeyboardBinding mViewBinding;

    public QwertyKeyboardView(Context context) {
        this(context, null);
    }

    public QwertyKeyboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QwertyKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initSelf must run first, because initKeyboardText reads the row views through
        // mViewBinding.
        initSelf(context);
        initKeyboardText();
    }

    private void initSelf(Context context) {
        // Inflating with this as the root attaches the layout's children to this view, so bind can
        // find the rows inside it.
        View contentView = inflate(context, R.layout.view_qwerty_keyboard, this);
        mViewBinding = ViewQwertyKeyboardBinding.bind(contentView);
    }

    private void initKeyboardText() {
        mViewBinding.firstLine.setBtnText(mTextKeyboard[0]);
        mViewBinding.secondLine.setBtnText(mTextKeyboard[1]);
        mViewBinding.thirdLine.setBtnText(mTextKeyboard[2]);
        mViewBinding.fourthLine.setBtnText(mTextKeyboard[3]);
        mViewBinding.fifthLine.setBtnText(mTextKeyboard[4]);
        mViewBinding.sixthLine.setBtnText(mTextKeyboard[5]);
    }


    /**
     * The listener receives only the key text, so the caller cannot tell which row was clicked.
     */
    public void setKeyboardClickListener(KeyboardItemView.KeyboardListener listener) {
        mViewBinding.firstLine.setListener(listener);
        mViewBinding.secondLine.setListener(listener);
        mViewBinding.thirdLine.setListener(listener);
        mViewBinding.fourthLine.setListener(listener);
        mViewBinding.fifthLine.setListener(listener);
        mViewBinding.sixthLine.setListener(listener);
    }

}
