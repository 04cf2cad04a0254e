package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

/**
 * 单行跑马灯文字，不需要获得焦点也一直滚动
 */
public class MarqueeTextView extends MTypefaceTextView {

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * The marquee of a TextView only runs while it reports focus, so this view always does.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
