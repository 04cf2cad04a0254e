/*
 * Span that both measures and draws text with a supplied Typeface. It multiplies the paint's
 * current text size and can optionally override its color. Both update callbacks route through
 * applyStyle, so layout measurement and drawing use the same font and size. Style bits the new
 * typeface lacks are simulated with fake bold and skew.
 */
package com.dalsaria.dbmusic.common.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import androidx.annotation.NonNull;

/**
 * 使用自定义字体的 Span，可按倍数缩放字号并设置文字颜色
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    public Typeface typeface;
    public float sizeMultiplier = 1.0f;
    /**
     * -99 is the marker for "keep the paint's color"; a color whose int value is -99 therefore
     * cannot be applied.
     */
    public int textColor = -99;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    public CustomTypefaceSpan(String family, Typeface typeface, float sizeMultiplier) {
        super(family);
        this.typeface = typeface;
        this.sizeMultiplier = sizeMultiplier;
    }

    public CustomTypefaceSpan(String family, Typeface type, float sizeMultiplier, int textColor) {
        super(family);
        this.typeface = type;
        this.sizeMultiplier = sizeMultiplier;
        this.textColor = textColor;
    }

    public CustomTypefaceSpan(String family, Typeface type, int textColor) {
        super(family);
        this.typeface = type;
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        applyStyle(ds);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        applyStyle(paint);
    }

    private void applyStyle(Paint paint) {
        Typeface oldTypeface = paint.getTypeface();
        int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
        // Collects the style bits the previous paint requested that the new typeface cannot
        // supply. Example: an old style of BOLD_ITALIC (3) with a typeface that provides only
        // ITALIC (2) gives 3 & ~2 = 1, so bold is faked.
        int fakeStyle = oldStyle & ~Typeface.create(typeface, oldStyle).getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fakeStyle & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right, imitating italic when the font has none.
            paint.setTextSkewX(-0.25f);
        }
        // Scales the size already set on the paint; for example, 20px with a multiplier of 1.5
        // becomes 30px.
        paint.setTextSize(paint.getTextSize() * sizeMultiplier);
        if (textColor != -99) {
            paint.setColor(textColor);
        }
        // The typeface is replaced last because the old one had to be read first to compute
        // fakeStyle.
        paint.setTypeface(typeface);
    }
}
