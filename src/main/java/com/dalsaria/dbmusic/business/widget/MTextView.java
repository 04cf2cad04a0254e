package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.business.widget.base.DBTextView;

/**
 * Text of the picture screensaver (song name and singer), declared in its layout.
 */
public class MTextView extends DBTextView {

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
