/*
 * Text view that can switch between a medium and a light font as it gains and loses focus, and can
 * set text with a fixed line-height span. The bold flag comes from XML at construction and only
 * decides whether the font swap in onFocusChanged happens. The remaining construction hooks have
 * empty bodies.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;

import app.ui.anim.FontManager;
import app.text.CustomLineHeightSpan;

/**
 * 自定义字体、行高设置工具
 */

public class MTypefaceTextView extends DBTextView {
    /**
     * Read from the text_bold attribute; when false, focus leaves the font unchanged.
     */
    public boolean isTextBold;

    public MTypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public MTypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MTypefaceTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * 加载属性
     */
    private void initattrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MTypefaceTextView);
            isTextBold = a.getBoolean(R.styleable.MTypefaceTextView_text_bold, false);
            a.recycle();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {

    }


    /**
     * 初始化view的状态
     */
    private void initViewState() {
    }

    /**
     * 加载数据
     */
    private void loadData() {

    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        //加载属性
        initattrs(context, attrs);
        //初始化视图
        initView();
        //初始化视图状态
        initViewState();
        //设置监听
        setListener();
        //加载数据
        loadData();
    }


    /**
     * 设置监听
     */
    private void setListener() {

    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Uses the medium font on focus and the light font otherwise, both taken from FontManager.
        if (isTextBold) {
            setTypefaceByFocus(focused);
        }
    }

    public void setCustomText(CharSequence charSequence) {
        // Sets the text with no extra line spacing.
        setCustomText(charSequence, 0);
    }

    public void setLight() {
        setTypeface(FontManager.getLightFont(getContext()));
    }

    /**
     * Marquee
     *
     * @param enable 使用marquee为true
     */
    public void setMarquee(boolean enable) {
        if (enable) {
            startMarquee();
        } else {
            stopMarquee();
        }
    }

    public void setMedium() {
        setTypeface(FontManager.getMediumFontAlias(getContext()));
    }

    /**
     * @param focused 焦点值
     */
    public void setTypefaceByFocus(boolean focused) {
        if (focused) {
            setMedium();
        } else {
            setLight();
        }
    }

    /**
     * 用自定义行高 span 设置文本
     *
     * @param text 文本
     * @param flag 额外增加的行高
     */
    public void setCustomText(CharSequence text, int flag) {
        // Empty or null text returns early and leaves the current text as it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int textSize = (int) getTextSize();
        int lineMargin = flag;
        // Any text containing a newline gets twice the text size, whatever its line count: text
        // size 30 with flag 6 gives 36 for one line and 66 when there is a newline.
        int lineHeight = text.toString().contains("\n") ? 2 * textSize + lineMargin : textSize + lineMargin;
        SpannableStringBuilder spannableStringBuilder;
        // A SpannableStringBuilder argument gets the span added to the caller's own object; any
        // other text is copied into a new builder first.
        if (text instanceof SpannableStringBuilder) {
            spannableStringBuilder = (SpannableStringBuilder) text;
            // SPAN_EXCLUSIVE_EXCLUSIVE over the full length means text inserted later at either
            // end is not covered by the span.
            spannableStringBuilder.setSpan(new CustomLineHeightSpan(lineHeight), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(new CustomLineHeightSpan(lineHeight), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        setText(spannableStringBuilder);
    }
}
