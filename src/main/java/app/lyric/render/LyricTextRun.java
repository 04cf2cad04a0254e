/*
 * Holds one text piece with its paint, color, vertical offset and spacing, and caches sizes
 * measured with that paint, including the width of the fixed creditLabel. The constructor and the
 * text, paint and compact setters recompute totalWidth. lineHeight starts out equal to textHeight,
 * and among the methods only setLineHeight changes it afterwards.
 */
package app.lyric.render;

import app.lyric.render.utils.paint.PaintUtils;

import android.text.TextPaint;

public class LyricTextRun {
    public String text;
    public int index;
    public TextPaint paint;
    public float textWidth;

    /**
     * Fixed label text whose width is added to the totalWidth of every run.
     */
    public static final String creditLabel = "\u6b4c\u8bcd\u5236\u4f5c";
    /**
     * Width of creditLabel under the current paint, refreshed in the constructor and in setPaint.
     */
    public float labelWidth;
    public float textHeight;
    public float totalWidth;
    public float lineHeight;
    public int color;
    public int offsetY;
    public boolean compact;
    public int padding;
    public int margin;


    public LyricTextRun(String text, int index, TextPaint paint, int color, int offsetY, boolean compact, int padding, int margin) {
        this.text = text;
        this.index = index;
        this.paint = paint;
        this.color = color;
        this.offsetY = offsetY;
        this.compact = compact;
        this.padding = padding;
        this.margin = margin;
        // The paint must be non-null, since every size is measured with it here.
        this.textWidth = paint.measureText(text);
        labelWidth = paint.measureText(creditLabel);
        textHeight = PaintUtils.getTextHeight(paint);
        // Non-compact runs add padding on both sides and the margin before the label
        if (compact) {
            // Example: text 50, label 30, padding 6 and margin 4 give 80 when compact and 50 + 12
            // + 4 + 30 = 96 otherwise.
            totalWidth = paint.measureText(text) + paint.measureText(creditLabel);
        } else {
            totalWidth = paint.measureText(text) + padding * 2 + margin + paint.measureText(creditLabel);
        }
        // setText and setPaint leave this value alone; only setLineHeight replaces it.
        lineHeight = textHeight;
    }

    public void setText(String text) {
        this.text = text;
        this.textWidth = paint.measureText(text);
        textHeight = PaintUtils.getTextHeight(paint);
        if (compact) {
            totalWidth = paint.measureText(text) + paint.measureText(creditLabel);
        } else {
            totalWidth = paint.measureText(text) + padding * 2 + margin + paint.measureText(creditLabel);
        }
    }

    public int getColor() {
        return color;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public int getIndex() {
        return index;
    }

    public int getPadding() {
        return padding;
    }

    public float getTotalWidth() {
        return totalWidth;
    }

    public TextPaint getPaint() {
        return paint;
    }

    public String getText() {
        return text;
    }

    public float getTextHeight() {
        return textHeight;
    }

    public float getTextWidth() {
        return textWidth;
    }

    public boolean isCompact() {
        return compact;
    }

    /**
     * Only stores the margin; totalWidth picks it up on the next setText, setPaint or setCompact
     * call.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getMargin() {
        return margin;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPaint(TextPaint paint) {
        this.paint = paint;
        // A new paint changes every measured size, so label width, text width, text height and
        // total are all recomputed.
        labelWidth = paint.measureText(creditLabel);
        this.textWidth = paint.measureText(text);
        textHeight = PaintUtils.getTextHeight(paint);
        if (compact) {
            totalWidth = paint.measureText(text) + paint.measureText(creditLabel);
        } else {
            totalWidth = paint.measureText(text) + padding * 2 + margin + paint.measureText(creditLabel);
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLabelWidth() {
        return labelWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setCompact(boolean compact) {
        // Switching mode recomputes only totalWidth, since text and paint are unchanged.
        this.compact = compact;
        if (compact) {
            totalWidth = paint.measureText(text) + paint.measureText(creditLabel);
        } else {
            totalWidth = paint.measureText(text) + padding * 2 + margin + paint.measureText(creditLabel);
        }
    }
}
