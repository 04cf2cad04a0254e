/*
 * Draws text in one color inside an offscreen layer bounded from x 0 to length and from top down
 * by height, then restores the canvas to merge the layer back.
 */
package app.lyric.render.text;

import android.graphics.Canvas;
import android.graphics.Paint;

public class LayerTextDrawer implements TextDrawer {

    @Override
    public void draw(Canvas canvas, Paint paint, String text, float asc, float x, float top,
        float length,
        float height, int color) {
        // The layer bounds double as the visible area, so glyphs outside this rectangle are not
        // drawn.
        int layerId = canvas.saveLayer(
                .0f,
                top,
                length,
                top + height,
                null,
                Canvas.ALL_SAVE_FLAG);
        paint.setColor(color);
        // Compared with ClipTextDrawer, the baseline is raised by 0.87 and x shifted left by 0.3.
        float y = top - 0.87F - asc;
        canvas.drawText(text, x - 0.3F, y, paint);
        canvas.restoreToCount(layerId);
    }

}
