/*
 * Draws text in one color, clipped to a band running from x 0 to length and from top down by
 * height. The canvas state is saved first and restored afterwards, so the clip does not outlive
 * the call.
 */
package app.lyric.render.text;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ClipTextDrawer implements TextDrawer {
    @Override
    public void draw(Canvas canvas, Paint paint, String text, float asc, float x, float top,
        float length, float height, int color) {
        int countId = canvas.save();
        canvas.clipRect(.0f, top, length, top + height);
        paint.setColor(color);
        // Subtracting the ascent puts the baseline below top; with top 20 and ascent -15 the
        // baseline is at 35.
        float y = top - asc;
        canvas.drawText(text, x, y, paint);
        canvas.restoreToCount(countId);
    }
}
