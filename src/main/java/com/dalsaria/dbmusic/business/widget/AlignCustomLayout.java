package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Background block behind the song name of a KTV search result row, declared in its layout.
 */
public class AlignCustomLayout extends FrameLayout {

    public AlignCustomLayout(Context context) {
        super(context);
    }

    public AlignCustomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignCustomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
