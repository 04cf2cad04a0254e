/*
 * A spacer-sized element that word-wraps a text into lines and draws each line centered in one
 * color, with no highlighting. measureChildren takes the spacer size from LyricLine and then lays
 * out the lines that drawChildren iterates, so a measure must happen before the first draw.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.lyric.style.LyricStyle;
import app.text.util.DimenUtil;
import app.text.util.WordBreaker;
import app.widget.layout.text.TextLayouter;
import app.widget.layout.text.TextLine;
import app.widget.layout.text.WrapTextLayouter;

// Lyric-like element shows text with multi lines
public class MultiLineLyric extends LyricLine {
    public TextLayouter layout;
    public LyricStyle style;
    public String text;
    public TextLine[] lines;

    public int baseOffset;
    public Paint paint2;

    public MultiLineLyric(Context context, int offset, String text, LyricStyle style) {
        super(context, offset);
        this.paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.text = text;
        this.style = style;
        this.paint2.setTextSize(style.getShadowAlpha());
        this.paint2.setColor(style.getOutlineColor());
        this.paint2.setTypeface(style.getTypeface());
        this.layout = new WrapTextLayouter();
        // A fixed 20dp shift added to every line's baseline.
        baseOffset = DimenUtil.dpToPx(getContext(), 20);
    }

    @Override
    public void drawChildren(Canvas canvas) {
        float top = 0;
        for (int l = 0; l < lines.length; l++) {
            // Half the line height is added before the baseline and half after, plus 2 pixels, so
            // lines stack with a small gap.
            top += lines[l].getHeight() / 2f;
            float y = top + innerBounds.top + lines[l].getBaseline();
            top += lines[l].getHeight() / 2f;

            top += 2f;
            // Centers the line horizontally; a line wider than the inner bounds starts left of the
            // inner left edge.
            float startX = getInnerBounds().left + (getInnerBounds().right - getInnerBounds().left - lines[l].getWidth()) / 2f;

            canvas.drawText(lines[l].getText(), startX, y + baseOffset, paint2);
            int chunks = lines[l].getChunks().length;
        }
    }

    @Override
    public boolean isHit(float mx, float my) {
        return true;
    }

    @Override
    public void measureChildren(int width, int height) {
        super.measureChildren(width, height);
        String[] words = WordBreaker.splitWords(this.text);
        lines = layout.layout(words, width - getMarginLeft() - getMarginRight(),
                paint2, style.getScaleRatio());
    }
}
