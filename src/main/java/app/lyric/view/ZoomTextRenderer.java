/*
 * Draws lyric lines, showing the line whose type equals the style's gravity whole in highlight
 * paint at an enlarged text size, and supports animated scaling. measureChildren builds
 * zoomedLines by scaling every line's metrics by the style's scale ratio. activeLines returns
 * those enlarged lines while selected is set, so measureChildrenScaled and drawChildren use the
 * larger geometry for the selected view. For animation, measureChildrenZoomed stores scaledLines
 * from pickLines and drawChildrenScaled draws them, so it must run first. The selected field is
 * reset in several methods and read by the paint getters.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.lyric.json.LyricVersion;
import app.lyric.style.LyricStyle;
import app.widget.layout.text.TextChunk;
import app.widget.layout.text.TextLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 呈现渐变放大的歌词效果
 */
public class ZoomTextRenderer extends LyricLinesView {

    /**
     * Copies of lines scaled by the style ratio; null until measureChildren runs.
     */
    public TextLine[] zoomedLines;
    public TextLine[] scaledLines;

    public ZoomTextRenderer(Context context, String[] content,
                            LyricStyle style, int lyricsReaderHeight) {
        super(context, content, style, lyricsReaderHeight);
    }

    /**
     * selected must already be set for the current type, otherwise the choice between line sets
     * can be out of date.
     */
    private TextLine[] activeLines() {
        return selected ? zoomedLines : lines;
    }

    /**
     * 定义高亮Fill范式
     *
     * @return 画笔定义
     */
    @Override
    public Paint applyHighlightPaint() {
        // setColor also sets the alpha channel, so setAlpha has to follow it or the scaled alpha
        // would be lost.
        fillPaint.setColor(style.getHighlightColor());
        fillPaint.setAlpha(scaledAlpha(style.getHighlightColor()));

        if (style.isBold()) {
            fillPaint.setFakeBoldText(true);
        } else {
            fillPaint.setFakeBoldText(false);
        }
        // A value of -1 from getBackColor or getBackAlpha is skipped; otherwise Translation or
        // Transliteration mode uses it directly as the text size, and any other case uses
        // getShadowAlpha() times the scale ratio.
        if (LyricVersion.Translation == mode
                && style.getBackColor() != -1) {
            fillPaint.setTextSize(style.getBackColor());
        } else if (LyricVersion.Transliteration == mode
                && style.getBackAlpha() != -1) {
            fillPaint.setTextSize(style.getBackAlpha());
        } else {
            fillPaint.setTextSize(style.getShadowAlpha()
                    * style.getScaleRatio());
        }
        return fillPaint;
    }

    @Override
    public Paint getStrokePaint() {

        // Created once and reused, so every setting below is reapplied on each call to drop values
        // left by an earlier caller.
        if (strokePaint == null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
        }
        if (style.isBold()) {
            strokePaint.setFakeBoldText(true);
        } else {
            strokePaint.setFakeBoldText(false);
        }
        strokePaint.setStrokeWidth(style.getAlphaScale());
        strokePaint.setColor(style.getBlurColor());
        strokePaint.setAlpha(scaledAlpha(style.getBlurColor()));
        if (LyricVersion.Translation == mode
                && style.getBackColor() != -1) {
            strokePaint.setTextSize(style.getBackColor());
        } else if (LyricVersion.Transliteration == mode
                && style.getBackAlpha() != -1) {
            strokePaint.setTextSize(style.getBackAlpha());
        } else {
            // Only in the default case does the stroke size depend on selected; it is enlarged
            // just for the selected line, matching the highlight fill.
            if (selected) {
                strokePaint.setTextSize(style.getShadowAlpha()
                        * style.getScaleRatio());
            } else {
                strokePaint.setTextSize(style.getShadowAlpha());
            }
        }
        return strokePaint;
    }

    @Override
    public void drawLine(Canvas canvas, TextLine line, String text, float x,
                         float y, Paint paint, int chunkFrom, int chunkTo, RectF rect) {

        // Set before the stroke draw because getStrokePaint reads selected to choose its text
        // size.
        selected = getStyle().getGravity() == type;
        if (style.isBold()) {
            canvas.drawText(text, x - style.getOffsetX(),
                    y + style.getOffsetX(), getStrokePaint());
        }
        if (selected) {
            canvas.drawText(text, x, y, applyHighlightPaint());
        } else {
            canvas.drawText(text, x, y, applyNormalPaint());

        }
    }

    @Override
    public void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);
        zoomedLines = this.scaleLines(lines, getStyle().getScaleRatio());

    }

    /**
     * 测量纵向缩放更大的效果
     *
     * @param widthMeasureSpec  指定宽度
     * @param heightMeasureSpec 指定高度
     * @param scaleRatio        放大比率
     */
    @Override
    public void measureChildrenZoomed(int widthMeasureSpec,
                                      int heightMeasureSpec, float scaleRatio) {

        // scaledLines is kept in a field because drawChildrenScaled draws exactly what is measured
        // here.
        scaledLines = pickLines(scaleRatio);

        int measuredHeight = 0;
        for (int i = 0; i < scaledLines.length; i++) {
            measuredHeight += scaledLines[i].getHeight();
        }
        // Height is the line heights plus one spacing between each pair plus both margins; three
        // lines of 40 with spacing 10 and margins 5 and 5 give 120 + 20 + 10 = 150.
        measuredHeight += (scaledLines.length - 1) * lineSpacing
                + getMarginTop() + getMarginBottom();
        setSize(widthMeasureSpec, measuredHeight);
    }

    @Override
    public void drawChildrenScaled(Canvas canvas, float scaleRatio) {

        selected = getStyle().getGravity() == type;

        float currentHeight = 0;

        for (int i = 0; i < scaledLines.length; i++) {

            currentHeight += scaledLines[i].getHeight() / 2f;

            float baseY = innerBounds.top + currentHeight
                    + scaledLines[i].getBaseline();
            currentHeight += scaledLines[i].getHeight() / 2f + lineSpacing;

            float x = 0;
            int alignment = getAlignment();
            // 对齐方式：0 居中，2 靠右，其余靠左
            switch (alignment) {
                case 2:
                    x = getInnerBounds().right - scaledLines[i].getWidth();
                    break;
                case 0:
                    x = getInnerBounds().left
                            + (getInnerBounds().right - getInnerBounds().left - scaledLines[i]
                            .getWidth()) / 2;
                    break;
                default:
                    x = getInnerBounds().left;
                    break;
            }

            Paint fill = applyNormalPaint();
            Paint blueFill = getStrokePaint();

            // Overwrites the text size of the shared paints for each line. ZOOM_IN gives base
            // times scaleRatio (20 × 1.5 = 30), ZOOM_OUT adds the style's scale ratio on top,
            // STANDARD keeps the base size, and any other mode leaves the size from the paint
            // getters.
            switch (getScaleMode()) {

                case ZOOM_IN:
                    fill.setTextSize(getStyle().getShadowAlpha() * scaleRatio);
                    blueFill.setTextSize(getStyle().getShadowAlpha() * scaleRatio);
                    break;
                case ZOOM_OUT:
                    fill.setTextSize(getStyle().getShadowAlpha()
                            * getStyle().getScaleRatio() * scaleRatio);
                    blueFill.setTextSize(getStyle().getShadowAlpha()
                            * getStyle().getScaleRatio() * scaleRatio);
                    break;
                case STANDARD:
                    fill.setTextSize(getStyle().getShadowAlpha());
                    blueFill.setTextSize(getStyle().getShadowAlpha());
                    break;
                default:
                    break;
            }
            if (style.isBold()) {
                canvas.drawText(scaledLines[i].getText(), x - style.getOffsetX(),
                        baseY + style.getOffsetX(), blueFill);
            }
            canvas.drawText(scaledLines[i].getText(), x, baseY, fill);
        }

    }

    /**
     * 放大的缩放效果
     *
     * @param lines      源文本
     * @param scaledSize 放大效果
     * @return 放大或缩小之后的文本效果
     */
    private TextLine[] scaleLines(TextLine[] lines, float scaledSize) {
        // Builds new line objects and leaves the source lines unchanged; text and padding are
        // copied as they are, while height, width and baseline are multiplied.
        List<TextLine> scaled = new ArrayList<TextLine>();
        for (TextLine line : lines) {
            TextLine scaledLine = new TextLine();
            scaledLine.setChunks(scaleWords(line.getChunks(), scaledSize));
            scaledLine.setText(line.getText());
            scaledLine.setHeight(line.getHeight() * scaledSize);
            scaledLine.setWidth(line.getWidth() * scaledSize);
            scaledLine.setPadding(line.getPadding());
            scaledLine.setBaseline(line.getBaseline() * scaledSize);
            scaled.add(scaledLine);
        }
        return scaled.toArray(new TextLine[scaled.size()]);
    }

    /**
     * Each chunk keeps its text, index and length; only its width is scaled.
     */
    private TextChunk[] scaleWords(TextChunk[] words, float scaledSize) {

        List<TextChunk> scaled = new ArrayList<TextChunk>();
        for (TextChunk w : words) {
            scaled.add(new TextChunk(w.getText(), w.getIndex(), w.getWidth()
                    * scaledSize, w.getLength()));
        }
        return scaled.toArray(new TextChunk[scaled.size()]);
    }

    private TextLine[] pickLines(float zoomRatio) {
        float scale = 1.0f;
        TextLine[] pickedLines = null;

        // ZOOM_OUT starts from zoomedLines and divides by zoomRatio, so a 48-high zoomed line with
        // ratio 1.2 measures 40; ZOOM_IN scales the plain lines up; STANDARD returns unscaled
        // copies.
        switch (getScaleMode()) {
            case ZOOM_OUT:
                scale = 1.0f / zoomRatio;
                pickedLines = zoomedLines;
                break;
            case ZOOM_IN:
                scale = zoomRatio;
                pickedLines = lines;
                break;
            case STANDARD:
            default:
                pickedLines = lines;
                break;
        }
        return scaleLines(pickedLines, scale);
    }

    @Override
    public void measureChildrenScaled(int widthMeasureSpec, int heightMeasureSpec, float scaleRatio) {
        // scaleRatio is not used here; the height follows activeLines in the same way as
        // measureChildrenZoomed does for scaledLines.
        selected = getStyle().getGravity() == type;

        int measuredHeight = 0;
        for (int i = 0; i < activeLines().length; i++) {
            measuredHeight += activeLines()[i].getHeight();
        }
        measuredHeight += (activeLines().length - 1) * lineSpacing
                + getMarginTop() + getMarginBottom();
        setSize(widthMeasureSpec, measuredHeight);
    }

    /**
     * 呈现各静态瞬间的歌词行
     *
     * @param canvas 画布
     */
    @Override
    public void drawChildren(Canvas canvas) {

        float currentHeight = 0;
        float currentWidth = 0;
        int chunkIndex = 0;
        for (int i = 0; i < activeLines().length; i++) {

            // 逐行绘制
            currentHeight += activeLines()[i].getHeight() / 2f;

            float baseY = innerBounds.top + currentHeight
                    + activeLines()[i].getBaseline();
            currentHeight += activeLines()[i].getHeight() / 2f + lineSpacing;

            float x = 0;
            int alignment = getAlignment();

            // 对齐方式：0 居中，2 靠右，其余靠左
            switch (alignment) {
                case 2:
                    x = getInnerBounds().right - activeLines()[i].getWidth();
                    break;
                case 0:
                    x = getInnerBounds().left
                            + (getInnerBounds().right - getInnerBounds().left - activeLines()[i]
                            .getWidth()) / 2;
                    break;
                default:
                    x = getInnerBounds().left;
                    break;
            }

            // 计算每一行的界限
            lineRect.left = x;
            lineRect.top = getInnerBounds().top + currentWidth;
            lineRect.right = x + activeLines()[i].getWidth();
            lineRect.bottom = lineRect.top + activeLines()[i].getHeight();
            currentWidth += activeLines()[i].getHeight() + lineSpacing;

            // As in the highlight renderer, hidden lines are skipped but chunkIndex still advances
            // past their chunks.
            if (isVisible(lineRect)) {
                drawLine(canvas, activeLines()[i], activeLines()[i].getText(), x, baseY, applyNormalPaint(),
                        chunkIndex, chunkIndex + activeLines()[i].getChunks().length,
                        lineRect);
            }
            chunkIndex += activeLines()[i].getChunks().length;
        }
    }
}
