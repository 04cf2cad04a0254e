/*
 * Lazily created shared holder that builds one StaticLayout per text, each at full screen width
 * with text size ResourceUtils.getDimensionPixelOffset(32), so callers can fetch laid-out text by
 * index. prepare must run before getLayout, because layouts stays null until then. Each call to
 * prepare replaces the paint, canvas and layouts. Each layout is drawn once into a Canvas with no
 * bitmap as it is built.
 */
package app.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.view.WindowManager;

import java.util.List;

import app.ui.anim.ResourceUtils;

public class TextMeasurer {

    public static TextMeasurer instance;

    public TextPaint paint;

    public TextDirectionHeuristic heuristic;

    public Layout.Alignment alignment;

    public int width;

    public Canvas canvas;
    public StaticLayout[] layouts;

    //By default, use the FIRSTSTRONG_LTR heuristic
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void prepare(Context context, List<String> texts, int lines) {

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(ResourceUtils.getDimensionPixelOffset(32));
        heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        alignment = Layout.Alignment.ALIGN_NORMAL;

        width = getScreenWidth(context);
        canvas = new Canvas();
        // Only the first lines entries of texts are laid out, so texts must hold at least that
        // many or get throws IndexOutOfBoundsException.
        layouts = new StaticLayout[lines];
        for (int i = 0; i < layouts.length; i++) {
            // A spacing multiplier of 1.0 and extra spacing of 0.0 keep the font's own line
            // spacing, and includepad true adds the font's top and bottom padding.
            layouts[i] = new StaticLayout(texts.get(i).toString(),
                    paint, width, alignment, 1.0f, 0.0f, true);
            layouts[i].draw(canvas);
        }
    }

    public StaticLayout getLayout(int index) {
        return layouts[index];
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static TextMeasurer getInstance() {
        if (null == instance) {
            instance = new TextMeasurer();
        }
        return instance;
    }

    /**
     * Reads the default display's size in pixels and returns its width, which prepare uses as the
     * wrap width for every layout.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.x;
    }
}
