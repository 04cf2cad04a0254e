/*
 * Base element for lyric text that holds the style, the strings, the highlight index and percent,
 * the alignment and a LyricVersion mode, and prepares two paints from them. applyNormalPaint and
 * applyHighlightPaint both reconfigure and return the same fillPaint, so a caller must finish
 * drawing with one before calling the other. getStrokePaint resets the outline paint's width,
 * color, alpha and size from the style on every call. Text size depends on the mode, and each
 * alpha is scaled by the element's alpha and the style's fade ratio.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.lyric.json.LyricVersion;
import app.lyric.style.LyricStyle;
import app.widget.layout.LayoutElement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// View base element for lyric view
public abstract class LyricText extends LayoutElement {
    // Alignment target
    @Retention(RetentionPolicy.SOURCE)
    public @interface Alignment {
    }

    /**
     * Values for setAlignment, read by WrappedLyric when it places its line.
     */
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;


    public int alignment = ALIGN_CENTER;

    public LyricStyle style;
    public Paint fillPaint;
    public Paint strokePaint;
    public String[] texts;

    public int highlightIndex;
    public int highlightPercent;

    public LyricVersion mode = LyricVersion.Origin;


    public LyricText(Context context, String[] texts, LyricStyle style) {
        super(context);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.texts = texts;
        this.style = style;

        // Initial setup only; the apply methods and getStrokePaint set color, alpha and size again
        // before drawing.
        fillPaint.setTextSize(style.getShadowAlpha());
        fillPaint.setColor(style.getNormalColor());
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(this.style.getOffsetX());
        strokePaint.setFakeBoldText(true);

        Typeface typeface = style.getTypeface();
        // A null typeface leaves both paints on the default typeface.
        if (typeface != null) {
            fillPaint.setTypeface(typeface);
            strokePaint.setTypeface(typeface);
        } else {
            fillPaint.setTypeface(null);
            strokePaint.setTypeface(null);
        }
    }

    public LyricStyle getStyle() {
        return style;
    }

    public Paint applyNormalPaint() {
        fillPaint.setColor(this.style.getNormalColor());
        fillPaint.setAlpha(scaledAlpha(style.getNormalColor()));

        if (this.style.isBold()) {
            fillPaint.setFakeBoldText(true);
        } else {
            fillPaint.setFakeBoldText(false);
        }

        // A value of -1 in getBackColor or getBackAlpha means the mode has no separate size, so
        // the getShadowAlpha size is used; Translation mode with a getBackColor of 30 draws at
        // size 30.
        if (LyricVersion.Translation == mode && style.getBackColor() != -1) {
            fillPaint.setTextSize(style.getBackColor());
        } else if (LyricVersion.Transliteration == mode && style.getBackAlpha() != -1) {
            fillPaint.setTextSize(style.getBackAlpha());
        } else {
            fillPaint.setTextSize(style.getShadowAlpha());
        }
        return fillPaint;
    }

    public Paint applyHighlightPaint() {
        fillPaint.setColor(this.style.getHighlightColor());
        fillPaint.setAlpha(scaledAlpha(style.getHighlightColor()));

        if (this.style.isBold()) {
            fillPaint.setFakeBoldText(true);
        } else {
            fillPaint.setFakeBoldText(false);
        }

        if (LyricVersion.Translation == mode && style.getBackColor() != -1) {
            fillPaint.setTextSize(style.getBackColor());
        } else if (LyricVersion.Transliteration == mode && style.getBackAlpha() != -1) {
            fillPaint.setTextSize(style.getBackAlpha());
        } else {
            fillPaint.setTextSize(style.getShadowAlpha());
        }
        return fillPaint;
    }

    public int getHighlightIndex() {
        return highlightIndex;
    }

    public int getHighlightPercent() {
        return highlightPercent;
    }

    public String[] getTexts() {
        return texts;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public LyricVersion getMode() {
        return mode;
    }

    public Paint getStrokePaint() {
        // Recreated lazily if the field has been cleared.
        if (strokePaint == null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
        }
        if (style.isBold()) {
            strokePaint.setFakeBoldText(true);
        } else {
            strokePaint.setFakeBoldText(false);
        }
        // The width set here from getAlphaScale overrides the getOffsetX width set in the
        // constructor.
        strokePaint.setStrokeWidth(style.getAlphaScale());
        strokePaint.setColor(style.getBlurColor());
        strokePaint.setAlpha(scaledAlpha(style.getBlurColor()));
        if (LyricVersion.Translation == mode && style.getBackColor() != -1) {
            strokePaint.setTextSize(style.getBackColor());
        } else if (LyricVersion.Transliteration == mode && style.getBackAlpha() != -1) {
            strokePaint.setTextSize(style.getBackAlpha());
        } else {
            strokePaint.setTextSize(style.getShadowAlpha());
        }

        return strokePaint;
    }

    public void setMode(LyricVersion mode) {
        this.mode = mode;
    }

    /**
     * Multiplies the element alpha by the style's fade ratio and by the color's own alpha
     * fraction; an element alpha of 200, a fade ratio of 0.5 and a color alpha of 0x80 give 200 *
     * 0.5 * 0.502 = 50 after truncation.
     */
    public int scaledAlpha(int color) {
        int alpha = Color.alpha(color);
        return (int) (getAlpha() * style.getFadeRatio() * (alpha * 1f / 0xff));
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
    }

    public void setHighlightPercent(int highlightPercent) {
        this.highlightPercent = highlightPercent;
    }

    public int getAlignment() {
        return alignment;
    }
}
