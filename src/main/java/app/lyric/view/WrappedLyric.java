/*
 * Lays out the texts as one line and draws it with the normal paint at the chosen alignment,
 * vertically centered in the inner bounds. measureChildren must run before drawing or hit testing,
 * because it sets the line both use. When the line is wider than the inner bounds and the view is
 * animated, drawTextLine translates the canvas by a share of the progress so the hidden part
 * scrolls into view. drawChildren clips to the bounds around that draw.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.lyric.style.LyricStyle;
import app.widget.layout.text.SimpleTextLayouter;
import app.widget.layout.text.TextLayouter;
import app.widget.layout.text.TextLine;

// Single lyric line, optionally scrolled horizontally with the playback progress
public class WrappedLyric extends LyricText {
    public TextLine line;
    public TextLayouter layoutEngine;
    /**
     * Turns on the progress-based scroll in getProgress; it stays false with the four-argument
     * constructor.
     */
    public boolean animated;
    public int lineIndex;

    public WrappedLyric(Context context, String[] texts, LyricStyle style, int index) {
        super(context, texts, style);
        layoutEngine = new SimpleTextLayouter();
        lineIndex = index;
    }

    public WrappedLyric(Context context, String[] texts, LyricStyle style, int index, boolean ani) {
        super(context, texts, style);
        layoutEngine = new SimpleTextLayouter();
        this.animated = ani;
        lineIndex = index;
    }

    public float getProgress() {
        if(animated) {
            // Progress is the style's getMaxLines value plus getLineMode as a fraction, divided by
            // getMaxLinesValue and clamped to 0..1; values of 2, 50 and 10 give 2.5 / 10 = 0.25.
            float hl = getStyle().getMaxLines() + 1f * getStyle().getLineMode() / 100;
            hl /= getStyle().getMaxLinesValue();
            if (hl < 0) {
                hl = 0;
            }
            if (hl > 1) {
                hl = 1;
            }
            return hl;
        }else {
            return 0f;
        }
    }

    public void drawTextLine(Canvas canvas, String text, float x, float y, Paint paint) {
        // Shifts the canvas left by the hidden width times progress; an inner width of 300, a line
        // width of 500 and a progress of 0.5 give a shift of -100.
        if (line.getWidth() > getInnerBounds().right - getInnerBounds().left && getProgress() > 0.1) {
            canvas.translate((int) ((getInnerBounds().right - getInnerBounds().left - line.getWidth()) * getProgress()), 0);
        }
        // The outline is drawn first, offset left and down by getOffsetX, so the fill lands on
        // top.
        if (style.isBold()) {
            canvas.drawText(text, x - style.getOffsetX(), y + style.getOffsetX(), getStrokePaint());
        }
        canvas.drawText(text, x, y, applyNormalPaint());
    }

    @Override
    public void layoutChildren(int l, int t, int r, int b) {

    }

    @Override
    public void measureChildren(int width, int height) {
        // Only the first TextLine from the layouter is kept, and the height is that line's height
        // plus the top and bottom margins.
        line = layoutEngine.layout(texts, width - getMarginLeft() - getMarginRight(),
                applyNormalPaint(), 1f)[0];
        setSize(width, (int) line.getHeight() + getMarginTop() + getMarginBottom());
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
    public void drawChildren(Canvas canvas) {
        // The line's getBaseline value is added to the inner center Y.
        float baseLineY = innerBounds.centerY() + line.getBaseline();
        int alignment = getAlignment();

        float startX;
        switch (alignment) {
            case LyricText.ALIGN_LEFT:
            // Any unknown alignment is treated as left.
            default:
                startX = getInnerBounds().left;
                break;
            case LyricText.ALIGN_CENTER:
                // Center and right alignment fall back to the left edge when the line overflows,
                // so its start stays visible.
                if (line.getWidth() > getInnerBounds().right - getInnerBounds().left) {
                    startX = getInnerBounds().left;
                } else {
                    startX = getInnerBounds().left + (getInnerBounds().right - getInnerBounds().left - line.getWidth()) / 2f;
                }
                break;
            case LyricText.ALIGN_RIGHT:
                if (line.getWidth() > getInnerBounds().right - getInnerBounds().left) {
                    startX = getInnerBounds().left;
                } else {
                    startX = getInnerBounds().right - line.getWidth();
                }
                break;
        }

        // The translate in drawTextLine happens only for an overflowing line, which is exactly
        // when the canvas is saved here, so restore undoes both the clip and the shift.
        if (line.getWidth() > getInnerBounds().right - getInnerBounds().left) {
            canvas.save();
            canvas.clipRect(getBounds());
            drawTextLine(canvas, line.getText(), startX, baseLineY, applyNormalPaint());
            canvas.restore();
        } else {
            drawTextLine(canvas, line.getText(), startX, baseLineY, applyNormalPaint());
        }
    }

    /**
     * Returns true when x falls within the text span; y is not checked.
     */
    @Override
    public boolean isHit(float mx, float my) {
        // Uses the same start as drawChildren, so the hit span matches the drawn text.
        float startX;
        int alignment = getAlignment();
        switch (alignment) {
            case LyricText.ALIGN_LEFT:
            default:
                startX = getInnerBounds().left;
                break;
            case LyricText.ALIGN_CENTER:
                if (line.getWidth() > getInnerBounds().right - getInnerBounds().left) {
                    startX = getInnerBounds().left;
                } else {
                    startX = getInnerBounds().left + (getInnerBounds().right - getInnerBounds().left - line.getWidth()) / 2f;
                }
                break;
            case LyricText.ALIGN_RIGHT:
                if (line.getWidth() > getInnerBounds().right - getInnerBounds().left) {
                    startX = getInnerBounds().left;
                } else {
                    startX = getInnerBounds().right - line.getWidth();
                }
                break;
        }
        return mx >= startX && mx <= startX + line.getWidth();
    }
}
