/*
 * A spacer-sized element that draws one unwrapped text near the bottom of its bounds and can be
 * hidden with setVisible. The text's width and height are measured once in the constructor.
 * Drawing, isHit and containsY all place the text from those measurements, centered unless it is
 * wider than the inner bounds.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.lyric.style.LyricStyle;
import app.text.util.DimenUtil;

// Lyric-like element shows text with one line
public class SingleLineLyric extends LyricLine {
    public Paint paint3;
    public float textWidth;
    public float textHeight;

    public Paint.FontMetrics fontMetrics;
    public LyricStyle style;
    public String text;
    public boolean visible = true;

    public SingleLineLyric(Context context, int offset, String text, LyricStyle style) {
        super(context, offset);
        paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.text = text;
        this.style = style;
        paint3.setTextSize(style.getShadowRadius());
        paint3.setColor(style.getShadowColor());
        paint3.setTypeface(style.getTypeface());
        fontMetrics = paint3.getFontMetrics();
        textWidth = paint3.measureText(text);
        textHeight = fontMetrics.bottom - fontMetrics.top;
    }

    private int getBaseline() {
        // A fixed 40dp above the inner bottom edge.
        return (int) (getInnerBounds().bottom - DimenUtil.dpToPx(getContext(), 40));
    }

    @Override
    public void drawChildren(Canvas canvas) {
        super.drawChildren(canvas);
        if (!visible) {
            return;
        }
        // Centers the font height on the getBaseline line.
        float y = getBaseline() + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float startX;
        // Overflowing text starts at the inner left edge instead of being centered, so its end
        // runs past the right edge.
        if (textWidth > (getInnerBounds().right - getInnerBounds().left)) {
            startX = getInnerBounds().left;
        } else {
            startX = getInnerBounds().left + (getInnerBounds().right - getInnerBounds().left - textWidth) / 2f;
        }
        canvas.drawText(text, startX, y, paint3);
    }

    @Override
    public boolean isHit(float mx, float my) {
        if (!visible) {
            // Hidden text reports a hit at every point.
            return true;
        }
        float startX;
        if (textWidth > (getInnerBounds().right - getInnerBounds().left)) {
            startX = getInnerBounds().left;
        } else {
            startX = getInnerBounds().left + (getInnerBounds().right - getInnerBounds().left - textWidth) / 2f;
        }
        float top = getBaseline() - textHeight / 2f;
        float bottom = getBaseline() + textHeight / 2f;
        // A point left of, right of, above or below the text counts.
        return mx < startX || mx > startX + textWidth || my < top || my > bottom;
    }

    @Override
    public boolean containsY(float mx, float my) {
        if (!visible) {
            return false;
        }
        // Only the vertical band of the text is checked; X is ignored.
        float top = getBaseline() - textHeight / 2f;
        float bottom = getBaseline() + textHeight / 2f;
        return my > top && my < bottom;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
