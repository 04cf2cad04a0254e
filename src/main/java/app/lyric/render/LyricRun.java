/*
 * Holds one drawable lyric piece (its text, paint, optional icon and spacing) along with widths
 * and a text height cached from the paint. The constructor and the setters for text, paint, icon
 * and gap recompute the cached sizes, so callers can read them through getters without measuring
 * again. Left and height are stored as given and take no part in any cached size.
 */
package app.lyric.render;

import app.lyric.render.utils.paint.PaintUtils;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * 歌词Content
 */
public class LyricRun {
    public String text;        //当前歌词内容
    public int left;           //左部间距
    public Paint paint;        //画笔
    public Bitmap icon;        //歌词图标
    public int gap;            //图片和文字之间的内间距
    public int height;         //Run的高度
    public float totalWidth;
    public float textWidth;
    public float textHeight;

    public LyricRun(String text, int left, Paint paint, Bitmap icon, int gap, int height) {
        this.text = text;
        this.left = left;
        this.paint = paint;
        this.icon = icon;
        this.gap = gap;
        this.height = height;

        // The paint must be non-null, since all three sizes are measured with it here.
        this.textWidth = paint.measureText(text);
        textHeight = PaintUtils.getTextHeight(paint);
        // The gap only counts when an icon is present: text 40 wide, gap 4 and a 16-wide icon give
        // 60, and with no icon the total is 40.
        if (icon != null) {
            totalWidth = paint.measureText(text) + gap + icon.getWidth();
        } else {
            totalWidth = paint.measureText(text);
        }
    }

    public Bitmap getIcon() {
        return icon;
    }

    public int getGap() {
        return gap;
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        return left;
    }

    public float getTotalWidth() {
        return totalWidth;
    }

    public Paint getPaint() {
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

    public void setText(String text) {
        this.text = text;
        this.textWidth = paint.measureText(text);
        textHeight = PaintUtils.getTextHeight(paint);
        if (icon != null) {
            totalWidth = paint.measureText(text) + gap + icon.getWidth();
        } else {
            totalWidth = paint.measureText(text);
        }
    }

    /**
     * Height and left feed no cached size, so these setters only store the value.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
        this.textWidth = paint.measureText(text);
        textHeight = PaintUtils.getTextHeight(paint);
        if (icon != null) {
            totalWidth = paint.measureText(text) + gap + icon.getWidth();
        } else {
            totalWidth = paint.measureText(text);
        }
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
        // Text width is kept because text and paint are unchanged; only the total is recomputed.
        if (icon != null) {
            totalWidth = paint.measureText(text) + gap + icon.getWidth();
        } else {
            totalWidth = paint.measureText(text);
        }
    }

    public void setGap(int gap) {
        this.gap = gap;
        // Without an icon the gap adds nothing, so the total stays equal to the text width.
        if (icon != null) {
            totalWidth = paint.measureText(text) + gap + icon.getWidth();
        }
    }
}
