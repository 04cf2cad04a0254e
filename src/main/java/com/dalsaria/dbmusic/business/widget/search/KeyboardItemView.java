/*
 * Builds one row of six focusable MBSimpleButton keys in code during construction. setBtnText
 * fills in their labels, and a click on any key forwards that key's text to a single
 * KeyboardListener. QwertyKeyboardView places six of these rows and gives each one its labels and
 * the shared listener.
 */
package com.dalsaria.dbmusic.business.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

import java.util.ArrayList;
import java.util.List;

public class KeyboardItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Read only once, by init during construction, so changing it afterwards does not add or
     * remove buttons.
     */
    public int defaultBtnCount = 6;
    public List<MBSimpleButton> mBtnList;
    public KeyboardListener mListener;

    public KeyboardItemView(Context context) {
        this(context, null);
    }

    public KeyboardItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Lets the buttons draw beyond this row's bounds instead of being clipped at its edges.
        setClipChildren(false);
        mBtnList = new ArrayList<>(defaultBtnCount);

        for (int i = 0; i < defaultBtnCount; i++) {
            MBSimpleButton keyBtn = new MBSimpleButton(context);
            keyBtn.setTextBg(R.drawable.base_selector_rectangle_transparent_and_primary_radius);
            keyBtn.setTextSize(30.0F);
            keyBtn.setFocusable(true);

            // Each key is 90 pixels wide (LayoutParams takes raw pixels) and fills the row's
            // height.
            LayoutParams params = new LayoutParams(90, ViewGroup.LayoutParams.MATCH_PARENT);
            keyBtn.setLayoutParams(params);
            keyBtn.setOnClickListener(this);
            addView(keyBtn);

            mBtnList.add(keyBtn);
        }

    }

    @Override
    public void onClick(View v) {
        // Until setListener is called, clicks are dropped silently.
        if (null != mListener) {
            if (v instanceof MBSimpleButton) {
                mListener.onTextSelected(((MBSimpleButton) v).getText());
            }
        }
    }

    /**
     * 设置每一个文本输入按钮的内容
     * */
    public void setBtnText(String[] keys) {
        // keys must not be null. Only as many buttons as both sizes allow get a label. With 4
        // keys, buttons 0 to 3 are updated and buttons 4 and 5 keep their previous text. With 8
        // keys, the last 2 are ignored.
        int textCount = Math.min(keys.length, mBtnList.size());

        for (int i = 0; i < textCount; i++) {
            mBtnList.get(i).setTextMsg(keys[i]);
        }
    }

    public void setListener(KeyboardListener listener) {
        mListener = listener;
    }

    public interface KeyboardListener {

        /**
         * 当文本输入按钮被点击时调用
         */
        void onTextSelected(String value);
    }
}
