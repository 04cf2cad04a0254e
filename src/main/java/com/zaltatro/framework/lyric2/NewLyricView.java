package com.zaltatro.framework.lyric2;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.framework.lyric3.KtvBaseLyricView;

/**
 * The scrolling song lyric view (SongLyricView) under the settings names it uses, each passed to
 * the lyric3 view's own setting.
 */
public class NewLyricView extends KtvBaseLyricView {

    public NewLyricView(Context context) {
        super(context);
    }

    public NewLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Width of the screen the view is on; 0 until known.
    public int surWidth;

    public NewLyricView(Context context, AttributeSet attrs, int defValue) {
        super(context, attrs, defValue);
        surWidth = screenWidth;
    }

    public int getSurWidth() {
        return surWidth;
    }

    public void setCellMargin(int cellMargin) {
        setCellMargin((float) cellMargin);
    }

    public void setTextSize(int textSize) {
        setTextSize((float) textSize);
    }

    public void setCurLyricLarge(boolean curLyricLarge) {
        setPlayCellBig(curLyricLarge);
    }

    public void setIsPlayingCellFontBig(boolean isPlayingCellFontBig) {
        setPlayCellBig(isPlayingCellFontBig);
    }

    public void setIsDismissPlayedLyric(boolean isDismissPlayedLyric) {
        setFadeMode(isDismissPlayedLyric);
    }

    public void setPlayedLyricShowPlayedColor(boolean playedLyricShowPlayedColor) {
        setShowPlayedColor(playedLyricShowPlayedColor);
    }

    public void setPlayedStaticColor(int playedStaticColor) {
        setPlayFrontColor(playedStaticColor);
    }

    public void setMaxRows(int maxRows) {
        setMaxCellLine(maxRows);
    }
}
