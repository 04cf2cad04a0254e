/*
 * Draws a single laid-out lyric line whose chunks are colored by karaoke progress. When lineIndex
 * equals the style's getGravity value, updateHighlight takes the style's getMaxLines value as the
 * chunk index and getLineMode as its percent, and derives the share of the line width already
 * sung. An overflowing line is then scrolled by that share. Chunks before the index are drawn in
 * the highlight color, the current one is enlarged by a triangle-wave scale and wiped by clipping,
 * and later ones stay normal. Other lines draw every chunk normally, and bold style adds an offset
 * outline under each chunk.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.lyric.style.LyricStyle;
import app.widget.layout.text.SimpleTextLayouter;

// Single lyric line that highlights its chunks one after another
public class RubyLyric extends WrappedLyric {
    public static final float PEAK_SCALE = 0.3f;
    public float highlightRatio;

    public RubyLyric(Context context, String[] texts, LyricStyle style, int index) {
        super(context, texts, style, index);
        this.lineIndex = index;
        // Single-line layouter with zero padding, replacing the one the WrappedLyric constructor
        // creates.
        SimpleTextLayouter l = new SimpleTextLayouter();
        l.setPadding(0);
        layoutEngine = l;
    }

    @Override
    public void drawTextLine(Canvas canvas, String text, float offsetX, float offsetY, Paint paint) {
        // The same progress scroll as WrappedLyric, applied only to an overflowing line once
        // progress passes 0.1.
        if (line.getWidth() > getInnerBounds().right - getInnerBounds().left
                && getProgress() > 0.1) {
            canvas.translate((int) ((getInnerBounds().right - getInnerBounds().left - line.getWidth()) * getProgress()), 0);
        }
        selected = getStyle().getGravity() == lineIndex;
        if (selected) {
            updateHighlight(getStyle().getMaxLines(), getStyle().getLineMode());
            if (line.getWidth() > getInnerBounds().right - getInnerBounds().left
                    && highlightRatio > 0.1
            ) {
                // This shift is added on top of any progress scroll above; an inner width of 300,
                // a line width of 500 and a highlightRatio of 0.5 move the text 100 pixels left.
                canvas.translate((int) ((getInnerBounds().right - getInnerBounds().left - line.getWidth()) * highlightRatio), 0);
            }

            // A highlightPercent of 40 becomes 0.4, which sets both the scale and the clip width.
            float percentage = highlightPercent * 1f / 100;
            float padding = 0;
            for (int i = 0; i < line.getChunks().length; i++) {
                if (i < highlightIndex) {

                    // The outline comes first, shifted left and down by getOffsetX, so the fill
                    // covers it.
                    if (style.isBold()) {
                        canvas.drawText(line.getChunks()[i].getText(),
                                offsetX + padding + line.getPadding() - style.getOffsetX(), offsetY +
                                        style.getOffsetX(), getStrokePaint());
                    }
                    paint.setColor(getStyle().getHighlightColor());
                    paint.setTextSize(getStyle().getShadowAlpha());
                    canvas.drawText(line.getChunks()[i].getText(),
                            offsetX + padding + line.getPadding(), offsetY, paint);

                } else if (i == highlightIndex) {
                    // At 0.5 progress the chunk is drawn at 1.3 times the base size, and at 0 and
                    // 1 it is back to 1.0.
                    paint.setTextSize(getStyle().getShadowAlpha() * computeScale(percentage));
                    float textWidth = paint.measureText(line.getChunks()[i].getText());
                    // Half the width gained by scaling; shifting left and growing the box by it
                    // keeps the enlarged chunk centered on its laid-out slot.
                    float scaleX = (textWidth - line.getChunks()[i].getWidth()) / 2;
                    RectF dstRectHighlight = new RectF();
                    dstRectHighlight.left = offsetX + padding - scaleX;
                    dstRectHighlight.right = dstRectHighlight.left + textWidth;
                    // The box spans the inner bounds height plus scaleX above and below, and the
                    // baseline below centers the font height in it.
                    dstRectHighlight.top = getInnerBounds().top - scaleX;
                    dstRectHighlight.bottom = getInnerBounds().bottom + scaleX;
                    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                    float textLeft = dstRectHighlight.left;
                    float textBaseline = dstRectHighlight.top + (dstRectHighlight.bottom -
                            dstRectHighlight.top) / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 -
                            fontMetrics.bottom;

                    if (style.isBold()) {
                        Paint strokePaint = getStrokePaint();
                        strokePaint.setTextSize(getStyle().getShadowAlpha() * computeScale(percentage));
                        canvas.drawText(line.getChunks()[i].getText(),
                                textLeft - style.getOffsetX(), textBaseline + style.getOffsetX()
                                , strokePaint);
                    }

                    // The full chunk is drawn in the normal color first; the clipped redraw below
                    // paints only the sung part.
                    paint.setColor(getStyle().getNormalColor());
                    canvas.drawText(line.getChunks()[i].getText(),
                            textLeft, textBaseline, paint);

                    canvas.save();
                    // At 0.4 the clip keeps the left 40% of the measured width, so the highlight
                    // color shows up to that point.
                    dstRectHighlight.right = dstRectHighlight.left + textWidth * percentage;
                    canvas.clipRect(dstRectHighlight);
                    paint.setColor(getStyle().getHighlightColor());
                    canvas.drawText(line.getChunks()[i].getText(),
                            textLeft, textBaseline, paint);
                    // Restoring drops the clip before the next chunk is drawn.
                    canvas.restore();

                } else if (i > highlightIndex) {
                    if (style.isBold()) {
                        canvas.drawText(line.getChunks()[i].getText(),
                                offsetX + padding + line.getPadding() - style.getOffsetX(), offsetY +
                                        style.getOffsetX(), getStrokePaint());
                    }
                    paint.setColor(getStyle().getNormalColor());
                    paint.setTextSize(getStyle().getShadowAlpha());
                    canvas.drawText(line.getChunks()[i].getText(),
                            offsetX + padding + line.getPadding(), offsetY, paint);
                }
                padding += line.getChunks()[i].getWidth();
            }

        } else {
            paint.setColor(getStyle().getNormalColor());
            paint.setTextSize(getStyle().getShadowAlpha());
            float padding = 0;
            for (int i = 0; i < line.getChunks().length; i++) {
                if (style.isBold()) {
                    canvas.drawText(line.getChunks()[i].getText(),
                            offsetX + padding + line.getPadding() - style.getOffsetX(), offsetY
                                    + style.getOffsetX(), getStrokePaint());
                }
                canvas.drawText(line.getChunks()[i].getText(),
                        offsetX + padding + line.getPadding(), offsetY, paint);
                padding += line.getChunks()[i].getWidth();
            }
        }

    }

    /**
     * Stores the chunk index and percent, and sets highlightRatio to the sung width over the line
     * width: the full widths of chunks before the index plus the percent of the indexed chunk.
     * Three chunks of 100 in a 300-wide line, with index 1 and percent 50, give (100 + 50) / 300 =
     * 0.5. An index past the last chunk adds every chunk's full width.
     */
    private void updateHighlight(int lineNumber, int percent) {
        highlightIndex = lineNumber;
        highlightPercent = percent;
        float padding = 0;
        for (int i = 0; i <= highlightIndex; i++) {
            if (i < line.getChunks().length) {
                float width;
                if (i != highlightIndex) {
                    width = line.getChunks()[i].getWidth();
                } else {
                    width = line.getChunks()[i].getWidth() * percent / 100;
                }
                padding += width;
            }
        }
        highlightRatio = padding / line.getWidth();
    }

    /**
     * Maps progress from 0 to 1 onto 0 at both ends and 1 at 0.5; for example, 0.25 gives 0.5.
     */
    private float triangleWave(float percentage) {
        if (percentage <= 0.5) {
            return 2 * percentage;
        } else if (percentage > 0.5) {
            return 2 * (1 - percentage);
        } else {
            if (percentage > 1) {
                percentage = 1;
            }
            if (percentage < 0) {
                percentage = 0;
            }
            return percentage;
        }
    }

    private float computeScale(float percentage) {
        return 1 + PEAK_SCALE * triangleWave(percentage);
    }
}
