/*
 * Shows lyrics one cell at a time: at init it anchors the start offset at the first line and
 * limits cells to one line, and after every lyric change it sets the cell height to the view's
 * current height.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.util.AttributeSet;

import app.lyric.render.mode.LinePosition;

public class SingleCellLyricView extends KtvBaseLyricView {

    public SingleCellLyricView(Context context) {
        this(context, null);
    }

    public SingleCellLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleCellLyricView(Context context, AttributeSet attrs, int defValue) {
        super(context, attrs, defValue);
    }

    @Override
    public void onInit() {
        super.onInit();
        setStartOffsetMode(LinePosition.FIRST);
        setMaxCellLine(1);
    }

    @Override
    public void onLyricChanged() {
        super.onLyricChanged();
        // Runs after super so the new cells get the height; getHeight() is 0 before the view has
        // been laid out.
        setCellHeight(getHeight());
    }
}
