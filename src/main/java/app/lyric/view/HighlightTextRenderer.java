/*
 * Draws lyric lines, filling chunks up to a computed highlight position in highlight paint, but
 * only when the view's type equals the style's gravity. drawChildren stacks the lines, aligns each
 * one, writes its bounds into the shared lineRect and passes drawLine a half-open range of global
 * chunk indices. drawLine calls computeHighlight, which sets highlightIndex and highlightPercent,
 * and then clips the highlight pass by narrowing lineRect.right, so it relies on drawChildren
 * having just set lineRect for the same line.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.lyric.style.LyricStyle;
import app.widget.layout.text.TextChunk;
import app.widget.layout.text.TextLine;

/**
 * 呈现歌词逐字高亮或者逐句高亮效果
 */
public class HighlightTextRenderer extends LyricLinesView {

    /**
     * 构造
     */
    public HighlightTextRenderer(Context context, String[] content,
                                 LyricStyle style, int lyricsReaderHeight) {
        super(context, content, style, lyricsReaderHeight);
    }

    /**
     * Sets highlightIndex, a global chunk index, and highlightPercent, the share of that chunk to
     * fill; with a single line both come straight from the style's getMaxLines() and
     * getLineMode().
     */
    private void computeHighlight() {

        if (lines.length == 1) {

            highlightIndex = getStyle().getMaxLines();
            this.highlightPercent = getStyle().getLineMode();
        } else {

            int startIndex = 0, countInThisLine = 0;
            // Chunks whose index is below the getMaxLines() value are counted into startIndex and
            // equal ones into countInThisLine; the break ends only the current line's chunk scan,
            // so every line is still visited.
            for (TextLine line : lines) {
                for (TextChunk chunk : line.getChunks()) {
                    if (chunk.getIndex() < getStyle().getMaxLines()) {
                        startIndex++;
                    } else if (chunk.getIndex() == getStyle().getMaxLines()) {
                        countInThisLine++;
                    } else if (chunk.getIndex() > getStyle().getMaxLines()) {
                        break;
                    }
                }
            }
            // One matching chunk keeps its index and the style percent; otherwise the index moves
            // forward by getLineMode() percent of the match count and that chunk is filled fully.
            if (countInThisLine == 1) {
                highlightIndex = startIndex;
                this.highlightPercent = getStyle().getLineMode();
            } else {
                highlightIndex = getStyle().getMaxLines() + countInThisLine
                        * getStyle().getLineMode() / 100;
                highlightPercent = 100;
            }
        }
    }

    @Override
    public void drawLine(Canvas canvas, TextLine line, String text, float x, float y,
                         Paint paint, int chunkFrom, int chunkTo, RectF rect) {

        selected = getStyle().getGravity() == type;
        // The bold outline is drawn first, shifted left and down by getOffsetX(), so the fill
        // drawn afterwards sits on top of it.
        if (style.isBold()) {
            canvas.drawText(text, x - style.getOffsetX(),
                    y + style.getOffsetX(), getStrokePaint());
        }
        if (selected) {
            computeHighlight();

            // Compares against the range [chunkFrom, chunkTo): below it the whole line stays
            // normal, inside it the line is split, and at or past chunkTo the whole line is
            // highlighted.
            if (highlightIndex < chunkFrom) {
                canvas.drawText(text, x, y, applyNormalPaint());

            } else if (highlightIndex < chunkTo) {

                // Sums the widths of the chunks before idx plus highlightPercent of chunk idx, as
                // a fraction of the line width; widths 20, 30, 40, line width 90, idx 1 and
                // percent 50 give size 35, about 0.39 of the line.
                int idx = highlightIndex - chunkFrom;
                float size = 0;
                for (int i = 0; i <= idx; i++) {

                    if (i != idx) {
                        size += line.getChunks()[i].getWidth();
                    } else {
                        size += line.getChunks()[i].getWidth() * highlightPercent
                                / 100.0f;
                    }
                }
                float percent = size / line.getWidth();
                if (percent > 0) {
                    canvas.drawText(text
                            , x, y, applyNormalPaint());

                    // Save and restore keep the clip to the highlight pass, so later lines are not
                    // clipped.
                    canvas.save();
                    lineRect.right = (lineRect.left + line.getWidth() * percent);
                    canvas.clipRect(lineRect);
                    canvas.drawText(text, x , y,
                            applyHighlightPaint());
                    canvas.restore();
                } else {
                    canvas.drawText(text, x, y,
                            applyNormalPaint());
                }
            } else {
                canvas.drawText(text, x, y, applyHighlightPaint());
            }
        } else {
            canvas.drawText(text, x, y, applyNormalPaint());
        }
    }

    /**
     * 直接绘制子节点
     *
     * @param canvas 画布
     */
    @Override
    public void drawChildren(Canvas canvas) {
        // 当前歌词行的Top值
        float currentHeight = 0;
        // 当前歌词行界限的顶部偏移
        float currentWidth = 0;
        int currentIndex = 0;

        for (int i = 0; i < lines.length; i++) {
            // 逐行绘制
            // 每行高度增加一半的高度
            currentHeight += lines[i].getHeight() / 2f;

            // 每一行的底部（纵向）基线位置
            float baseY = innerBounds.top + currentHeight
                    + lines[i].getBaseline();
            // 当前高度基础上+半行的高度与行距
            currentHeight += lines[i].getHeight() / 2f + lineSpacing;

            // 每行的横向绘制起点
            float x = 0;
            int alignment = getAlignment();

            // 对齐方式：0 居中，2 靠右，其余靠左
            switch (alignment) {
                case 2:
                    x = getInnerBounds().right - lines[i].getWidth();
                    break;
                case 0:
                    x = getInnerBounds().left
                            + (getInnerBounds().right - getInnerBounds().left - lines[i]
                            .getWidth()) / 2;
                    break;
                default:
                    x = getInnerBounds().left;
                    break;
            }

            // 计算每一行的界限
            lineRect.left = x;
            lineRect.top = getInnerBounds().top + currentWidth;
            lineRect.right = x + lines[i].getWidth();
            lineRect.bottom = lineRect.top + lines[i].getHeight();
            // 下一行增加每一行的高度
            currentWidth += lines[i].getHeight() + lineSpacing;

            // 可见区域判断
            if (isVisible(lineRect)) {
                // Lines that are not visible are skipped but still advance currentIndex, keeping
                // chunk indices global.
                drawLine(canvas, lines[i], lines[i].getText(), x, baseY,
                        applyNormalPaint(), currentIndex, currentIndex
                                + lines[i].getChunks().length, lineRect);
            }
            // 累计已经过的字块数
            currentIndex += lines[i].getChunks().length;
        }
    }
}
