/*
 * Draws one string in one color inside a band given by top, length and height, using ascent to
 * place the baseline.
 */
package app.lyric.render.text;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface TextDrawer {
    void draw(Canvas canvas, Paint paint, String text, float ascent, float x, float top, float length, float height, int color);
}
