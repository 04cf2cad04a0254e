/*
 * Adds play-time ranges and layout setters to the touch-handling lyric view. A time range is
 * stored, then turned into a cell range through setCellRange once lyrics are loaded; the full
 * range 0..Integer.MAX_VALUE is passed as -1, -1 like a reset. Each of the two row setters picks a
 * LinePosition for setStartOffsetMode, and passing false to either selects MIDDLE.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.util.AttributeSet;

import app.lyric.render.mode.LinePosition;

public class KtvBaseLyricView extends EventLyricView {

    public KtvBaseLyricView(Context context) {
        this(context, null);
    }

    public KtvBaseLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KtvBaseLyricView(Context context, AttributeSet attrs, int defValue) {
        super(context, attrs, defValue);
    }

    public void resetTimeRange() {
        this.startTime = -1L;
        this.endTime = -1L;
        setCellRange(-1, -1);
    }

    public void setTimeRange(int startTime, int endTime) {
        // Equal times also throw.
        if (startTime >= endTime) {
            throw new IndexOutOfBoundsException("startTime must smaller than endTime");
        }
        this.startTime = (long) startTime;
        this.endTime = (long) endTime;
        if (this.endTime == 2147483647L && this.startTime == 0) {
            setCellRange(-1, -1);
        } else if (lyricLoaded && cellViews.size() > 0) {
            setCellRange(findCellIndexAt(this.startTime), findCellIndexAfter(this.endTime));
        }
    }

    public float getLineHeight() {
        return textHeight;
    }

    @Override
    public float getCellMargin() {
        return cellMargin;
    }

    public void setCellRowMargin(float rowMargin) {
        setRowMargin(rowMargin);
    }

    public void setIsShowDynamicLyricFirstRow(boolean firstRow) {
        if (firstRow) {
            setStartOffsetMode(LinePosition.FIRST);
        } else {
            setStartOffsetMode(LinePosition.MIDDLE);
        }
    }

    public void setIsShowDynamicLyricSecondRow(boolean secondRow) {
        if (secondRow) {
            setStartOffsetMode(LinePosition.SECOND);
        } else {
            setStartOffsetMode(LinePosition.MIDDLE);
        }
    }
}
