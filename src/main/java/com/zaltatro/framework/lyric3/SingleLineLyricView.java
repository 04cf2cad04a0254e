/*
 * Builds on the single-cell view with no enlarged playing cell, no lyric splitting and no smooth
 * scroll, and initDefaults always returns false.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.util.AttributeSet;

public class SingleLineLyricView extends SingleCellLyricView {

    public SingleLineLyricView(Context context) {
        this(context, null);
    }

    public SingleLineLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineLyricView(Context context, AttributeSet attrs, int defValue) {
        super(context, attrs, defValue);
    }

    @Override
    public void onInit() {
        super.onInit();
        setPlayCellBig(false);
    }

    @Override
    public boolean isLyricSplited() {
        return false;
    }

    @Override
    public boolean isSmoothScroll() {
        return false;
    }

    @Override
    public boolean initDefaults() {
        return false;
    }
}
