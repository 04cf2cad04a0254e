package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose letter spacing can be changed; the spacing is in ems, as for
 * {@link android.widget.TextView#setLetterSpacing(float)}.
 */
public class ChangeSpaceTextView extends AppCompatTextView {

    public ChangeSpaceTextView(Context context) {
        super(context);
    }

    public ChangeSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }
}
