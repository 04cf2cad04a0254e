/*
 * Paints one wrapped line of a multi-line lyric at a time and colors its chunks by karaoke
 * progress. drawLine receives the global chunk range l to r of the line it paints. When this
 * lyric's type equals the style's getGravity value, computeHighlight turns the style's getMaxLines
 * and getLineMode values into a global chunk index and a percent. Chunks before that index take
 * the highlight color, the chunk at it is enlarged and color-wiped, and later chunks stay normal.
 * Otherwise every chunk is drawn in the normal color, and bold style gives each chunk an outline
 * from getStrokePaint first.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.lyric.style.LyricStyle;
import app.widget.layout.text.TextChunk;
import app.widget.layout.text.TextLine;
import app.widget.layout.text.WrapTextLayouter;

// Wrapped lyric whose chunks are highlighted one after another
public class KaraokeLyric extends LyricLinesView {
    /**
     * Extra text size at the middle of the current chunk's progress, so computeScale peaks at 1 +
     * 0.3 = 1.3 times the base size.
     */
    public static final float PEAK_SCALE = 0.3f;

    public KaraokeLyric(Context context, String[] texts, LyricStyle style, int index) {
        super(context, texts, style, index);
        // Wrapping layouter with zero padding, stored in the inherited layoutHelper field.
        WrapTextLayouter l = new WrapTextLayouter();
        l.setPadding(0);
        layoutHelper = l;
    }

    @Override
    public void drawLine(Canvas canvas, TextLine line, String text, float start, float top, Paint paint, int l, int r, RectF rectF) {
        // Selection is recomputed on each draw from the style's getGravity value, and only the
        // selected lyric runs computeHighlight.
        selected = getStyle().getGravity() == type;
        if (selected) {
            computeHighlight();

            // The highlighted chunk lies before this line's first chunk l, so the whole line is
            // still unsung and drawn in the normal color.
            if (highlightIndex < l) {
                paint.setColor(getStyle().getNormalColor());
                // setColor also replaces the paint's alpha, so the view alpha has to be set again
                // after each color change.
                paint.setAlpha(getAlpha());
                paint.setTextSize(getStyle().getShadowAlpha());

                float padding = 0;
                for (int i = 0; i < line.getChunks().length; i++) {
                    // The outline is drawn first, shifted left and down by getOffsetX, so the fill
                    // drawn next sits on top of it.
                    if (style.isBold()) {
                        canvas.drawText(line.getChunks()[i].getText(),
                                start + padding + line.getPadding() - style.getOffsetX(), top + style.getOffsetX(), getStrokePaint());
                    }
                    canvas.drawText(line.getChunks()[i].getText(),
                            start + padding + line.getPadding(), top, paint);
                    // padding accumulates the laid-out chunk widths, so each chunk starts where
                    // the previous one ended.
                    padding += line.getChunks()[i].getWidth();
                }

            } else if (highlightIndex < r) {

                // ll is the highlighted chunk's position inside this line; for example l = 5 and
                // highlightIndex = 7 give ll = 2.
                int ll = highlightIndex - l;
                float percentage = highlightPercent * 1f / 100;
                float padding = 0;
                for (int i = 0; i < line.getChunks().length; i++) {
                    if (i < ll) {
                        if (style.isBold()) {
                            canvas.drawText(line.getChunks()[i].getText(),
                                    start + padding + line.getPadding() - style.getOffsetX(), top + style.getOffsetX(), getStrokePaint());
                        }
                        paint.setColor(getStyle().getHighlightColor());
                        paint.setAlpha(getAlpha());
                        paint.setTextSize(getStyle().getShadowAlpha());
                        canvas.drawText(line.getChunks()[i].getText(),
                                start + padding + line.getPadding(), top, paint);

                    } else if (i == ll) {
                        // The current chunk grows and then shrinks as it is sung: at 25% progress
                        // triangleWave gives 0.5, so the size is 1.15 times the base.
                        paint.setTextSize(getStyle().getShadowAlpha() * computeScale(percentage));
                        float textWidth = paint.measureText(line.getChunks()[i].getText());
                        // Half the width gained by scaling. The enlarged text moves left by it and
                        // the box grows up and down by it, which keeps the chunk centered on its
                        // slot; a measured 60 against a laid-out 50 gives 5.
                        float scaleX = (textWidth - line.getChunks()[i].getWidth()) / 2;
                        RectF dstRectHighlight = new RectF();
                        dstRectHighlight.left = start + padding - scaleX;
                        dstRectHighlight.right = dstRectHighlight.left + textWidth;
                        dstRectHighlight.top = rectF.top - scaleX;
                        dstRectHighlight.bottom = rectF.bottom + scaleX;
                        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                        float textLeft = dstRectHighlight.left;
                        // Baseline that centers the font's height vertically inside the enlarged
                        // box.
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
                        // The whole chunk is drawn in the normal color first, then redrawn in the
                        // highlight color, clipped to the sung part.
                        paint.setColor(getStyle().getNormalColor());
                        paint.setAlpha(getAlpha());
                        canvas.drawText(line.getChunks()[i].getText(),
                                textLeft, textBaseline, paint);

                        // save and restore keep the clip from affecting later chunks.
                        canvas.save();
                        // The clip width follows progress: at 40% only the left 40% of the
                        // measured chunk width shows the highlight color.
                        dstRectHighlight.right = dstRectHighlight.left + textWidth * percentage;
                        canvas.clipRect(dstRectHighlight);
                        paint.setColor(getStyle().getHighlightColor());
                        paint.setAlpha(getAlpha());
                        canvas.drawText(line.getChunks()[i].getText(),
                                textLeft, textBaseline, paint);
                        canvas.restore();

                    } else if (i > ll) {
                        if (style.isBold()) {
                            canvas.drawText(line.getChunks()[i].getText(),
                                    start + padding + line.getPadding() - style.getOffsetX(), top + style.getOffsetX(), getStrokePaint());
                        }
                        paint.setColor(getStyle().getNormalColor());
                        paint.setAlpha(getAlpha());
                        paint.setTextSize(getStyle().getShadowAlpha());
                        canvas.drawText(line.getChunks()[i].getText(),
                                start + padding + line.getPadding(), top, paint);
                    }
                    padding += line.getChunks()[i].getWidth();
                }

            } else {
                // The highlighted chunk is at or past r, so every chunk of this line has been
                // sung.
                paint.setColor(getStyle().getHighlightColor());
                paint.setAlpha(getAlpha());
                paint.setTextSize(getStyle().getShadowAlpha());
                float padding = 0;
                for (int i = 0; i < line.getChunks().length; i++) {
                    if (style.isBold()) {
                        canvas.drawText(line.getChunks()[i].getText(),
                                start + padding + line.getPadding() - style.getOffsetX(), top + style.getOffsetX(), getStrokePaint());
                    }
                    canvas.drawText(line.getChunks()[i].getText(),
                            start + padding + line.getPadding(), top, paint);
                    padding += line.getChunks()[i].getWidth();
                }
                // Leaves the shared paint in the normal color after the line is drawn.
                paint.setColor(getStyle().getNormalColor());
                paint.setAlpha(getAlpha());
            }
        } else {
            // Not the selected lyric, so every chunk is drawn in the normal color.
            paint.setColor(getStyle().getNormalColor());
            paint.setAlpha(getAlpha());
            paint.setTextSize(getStyle().getShadowAlpha());
            float padding = 0;
            for (int i = 0; i < line.getChunks().length; i++) {
                if (style.isBold()) {
                    canvas.drawText(line.getChunks()[i].getText(),
                            start + padding + line.getPadding() - style.getOffsetX(), top + style.getOffsetX(), getStrokePaint());
                }
                canvas.drawText(line.getChunks()[i].getText(),
                        start + padding + line.getPadding(), top, paint);
                padding += line.getChunks()[i].getWidth();
            }
        }
    }

    /**
     * Compares chunk indexes against the style's getMaxLines value and sets highlightIndex and
     * highlightPercent. With one line, that value and getLineMode are copied directly. Otherwise
     * chunks below it are counted as lessCount and chunks equal to it as equalCount. Exactly one
     * equal chunk puts the highlight at lessCount with the given percent. Any other count moves
     * the index forward by getLineMode percent of the equal chunks with percent 100, so 4 equal
     * chunks at 50 give getMaxLines + 2.
     */
    private void computeHighlight() {
        if (lines.length == 1) {
            highlightIndex = getStyle().getMaxLines();
            highlightPercent = getStyle().getLineMode();
        } else {
            int lessCount = 0;
            int equalCount = 0;
            for (TextLine line2 : lines) {
                for (TextChunk chunk : line2.getChunks()) {
                    if (chunk.getIndex() < getStyle().getMaxLines()) {
                        lessCount++;
                    } else if (chunk.getIndex() == getStyle().getMaxLines()) {
                        equalCount++;
                    } else if (chunk.getIndex() > getStyle().getMaxLines()) {
                        // The break leaves only the current line's chunk loop; the outer loop
                        // still visits the later lines.
                        break;
                    }
                }
            }
            if (equalCount == 1) {
                highlightIndex = lessCount;
                highlightPercent = getStyle().getLineMode();
            } else {
                // Integer division rounds down: 3 equal chunks at 50 give 1.
                int realCount = equalCount * getStyle().getLineMode() / 100;
                highlightIndex = getStyle().getMaxLines() + realCount;
                highlightPercent = 100;
            }
        }
    }

    /**
     * Rises linearly from 0 at 0 to 1 at 0.5, then falls back to 0 at 1; for example, 0.75 gives
     * 0.5.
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
