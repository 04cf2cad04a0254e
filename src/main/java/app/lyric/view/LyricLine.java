/*
 * A spacer element that draws nothing, never matches by Y, and sizes itself to half the offered
 * height minus yOffset.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;

import app.widget.layout.LayoutElement;

// Empty spacer element for lyric view, half the given height minus an offset
public class LyricLine extends LayoutElement {
    public int yOffset;

    public LyricLine(Context context, int offset) {
        super(context);
        this.yOffset = offset;
    }

    @Override
    public void layoutChildren(int l, int t, int right, int bottom) {

    }

    @Override
    public void drawBackground(Canvas canvas) {

    }

    @Override
    public void measureChildren(int width, int height) {
        // A height of 1000 with a yOffset of 100 gives a height of 400; a yOffset above half the
        // height makes the height negative.
        setSize(width, height / 2 - yOffset);
    }

    @Override
    public void measureChildrenScaled(int width, int height, float scale) {

    }

    @Override
    public void drawChildrenScaled(Canvas canvas, float scale) {
        drawChildren(canvas);
    }

    @Override
    public void measureChildrenZoomed(int width, int height, float scale) {

    }

    @Override
    public boolean containsY(float x, float y) {
        // Always false, so the spacer never claims a vertical touch position.
        return false;
    }

    @Override
    public void drawChildren(Canvas canvas) {

    }
}
