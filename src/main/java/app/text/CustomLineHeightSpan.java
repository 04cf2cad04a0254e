/*
 * Line height span that forces every line it covers to a fixed height in pixels.
 */
package app.text;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * 行间距
 */
public class CustomLineHeightSpan implements LineHeightSpan {
    public final int lineHeight;

    public CustomLineHeightSpan(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fmi) {
        int ascent = fmi.ascent;
        int height = fmi.descent - ascent;
        // A zero or negative height would make the ratio below divide by zero or flip sign, so the
        // metrics are left unchanged.
        if (height <= 0) return;
        // Scales descent by the ratio of wanted height to current height, then sets ascent so that
        // descent minus ascent equals lineHeight. For example, ascent -30, descent 10 and
        // lineHeight 60 give a ratio of 1.5, so descent becomes 15 and ascent becomes -45.
        fmi.descent = Math.round(fmi.descent * (lineHeight * 1.0f / height));
        fmi.ascent = fmi.descent - lineHeight;
    }
}
