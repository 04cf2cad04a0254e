/*
 * Holds a highlight span as start, end and the width between them, plus a color and a filled flag.
 * setRange fills the span, reset zeroes it, and drawHighlight paints it as a rectangle without
 * changing the Paint's color for later callers.
 */
package app.lyric.render2;

import android.graphics.Canvas;
import android.graphics.Paint;

public class LyricHighlight {

    public float start;
    public float end;
    public float width;

    public int color;
    /**
     * Set to true by setRange and false only by its default; reset() does not clear it.
     */
    public boolean filled;

    public LyricHighlight(){
        this.width=0;
    }


    /**
     * Width is derived from the two ends: setRange(10, 40) gives a width of 30. A reversed range
     * gives a negative width.
     */
    public void setRange(float start,float end){
        this.start=start;
        this.end=end;
        this.width=end-start;
        this.filled=true;
    }
    public float getWidth() {
        return width;
    }
    public int getColor() {
        return color;
    }
    public float getEnd() {
        return end;
    }
    public float getStart() {
        return start;
    }
    public void setColor(int color) {
        this.color = color;
    }
    /**
     * The rectangle extends height to the right of x and width downward from y. The Paint's own
     * color is saved and put back after drawing.
     */
    public void drawHighlight(Canvas canvas, float x, float y, int height, Paint paint){
        int tmp=paint.getColor();
        paint.setColor(this.color);
        canvas.drawRect( x, y, x + height, y + this.width, paint);
        paint.setColor(tmp);
    }
    /**
     * Clears only the span values; color and filled keep their current values.
     */
    public void reset(){
        this.start=this.end=this.width=0.0F;
    }
}
