/*
 * Overrides isLocked to always return true; everything else, including touch handling, comes
 * unchanged from KtvBaseLyricView.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.util.AttributeSet;

public class NoScrollLyricView extends KtvBaseLyricView {

    public NoScrollLyricView(Context context) {
        this(context, null);
    }

    public NoScrollLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoScrollLyricView(Context context, AttributeSet attrs, int defValue) {
        super(context, attrs, defValue);
    }

    @Override
    public boolean isLocked() {
        return true;
    }
}
