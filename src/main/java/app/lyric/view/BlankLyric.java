package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;

import app.lyric.style.LyricStyle;

// Lyric line just shows empty text
public class BlankLyric extends WrappedLyric {

    public BlankLyric(Context context, LyricStyle style) {
        // A single empty string still gives WrappedLyric.measureChildren one line to size from.
        super(context, new String[]{""}, style, 0);
    }

    @Override
    public void drawChildren(Canvas canvas) {
    }

    /**
     * Reports a hit whatever the point.
     */
    @Override
    public boolean isHit(float mx, float my) {
        return true;
    }
}
