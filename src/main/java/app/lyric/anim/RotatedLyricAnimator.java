/*
 * Lays out successive lyrics in up to four tilted rows: two in a top block written left to right,
 * and two in a bottom block written leftward from a right edge. onLyricChanged puts each lyric
 * into the next empty row builder, splitting a long one over two rows, and records what it added
 * in lineState. calculateLines then measures each character of the affected rows into parallel
 * width lists, and onDraw reads those lists to place glyphs one by one, so measuring has to happen
 * before a state is drawn. prepareLines restarts the animator that onDraw uses to fade and grow
 * the newest row, and to fade everything out once a bottom block is complete.
 */
package app.lyric.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;
import com.dalsaria.dbmusic.model.play.view.base.LyricLocationUtil;

import java.util.Arrays;
import java.util.List;

import app.lyric.base.LyricTextRenderer;

/**
 * 倾斜显示的歌词动画
 */
public class RotatedLyricAnimator extends LyricTextRenderer {

    /**
     * 行状态
     */
    public int lineState = 0;

    /**
     * 动画时长
     */
    public long firstDuration;

    /**
     * 动画时长
     */
    public long secondDuration;

    /**
     * Measures only the rows that the current lineState adds, starting each at sizeSmall. States 0
     * and 3 hold one lyric split over two rows and shrink the font until both rows fit. States 1,
     * 2, 4 and 5 add a single row and keep sizeSmall. Top rows are measured with paint and set
     * sizeMedium; bottom rows are measured with highlightPaint and set sizeLarge. These are the
     * sizes drawTextForward and drawTextReverse scale.
     */
    @Override
    public void calculateLines() {
        switch (lineState) {
            case 0:
                sizeMedium = sizeSmall;
                // Measures both halves of the split top line, then shrinks the text by 2 until
                // neither half is wider than viewWidth. The decrement runs after each measurement,
                // so it is undone on exit to keep the size the stored widths were measured at.
                do {
                    paint.setTextSize(sizeMedium);
                    widths.clear();
                    lefts.clear();
                    // One width is stored per character, indexed like the builder, so the draw
                    // loops can advance x by list.get(i) after drawing glyph i.
                    for (int i = 0; i < lineBuilder.length(); i++) {
                        widths.add(paint.measureText(String.valueOf(lineBuilder.charAt(i))));
                    }
                    for (int i = 0; i < wordBuilder.length(); i++) {
                        lefts.add(paint.measureText(String.valueOf(wordBuilder.charAt(i))));
                    }
                    sizeMedium -= 2;
                } while (isOverflow(offsets[0], offsets[1], widths, lefts));
                // With sizeSmall 30, a pass at 30 that overflows drops to 28. If 28 fits, the loop
                // exits with sizeMedium at 26, and this step restores it to 28.
                sizeMedium += 2;
                break;
            // Uses the same fitting loop as state 0, here for the split bottom lyric, with
            // offsets[2] and offsets[3] as the row lengths summed against viewWidth.
            case 3:
                sizeLarge = sizeSmall;
                do {
                    highlightPaint.setTextSize(sizeLarge);
                    rights.clear();
                    tops.clear();
                    for (int i = 0; i < tempBuilder.length(); i++) {
                        rights.add(highlightPaint.measureText(String.valueOf(tempBuilder.charAt(i))));
                    }
                    for (int i = 0; i < charBuilder.length(); i++) {
                        tops.add(highlightPaint.measureText(String.valueOf(charBuilder.charAt(i))));
                    }
                    sizeLarge -= 2;
                } while (isOverflow(offsets[2], offsets[3], rights, tops));
                sizeLarge += 2;
                break;
            // The lyric is either short or could not be split, so it is measured once at sizeSmall
            // with no shrinking.
            case 1:
                sizeMedium = sizeSmall;
                paint.setTextSize(sizeMedium);
                widths.clear();
                for (int i = 0; i < lineBuilder.length(); i++) {
                    widths.add(paint.measureText(String.valueOf(lineBuilder.charAt(i))));
                }
                break;
            // Only the new second top row is measured. The widths list for the first row is kept
            // from the earlier call and still places that row when it is redrawn.
            case 2:
                sizeMedium = sizeSmall;
                paint.setTextSize(sizeMedium);
                lefts.clear();
                for (int i = 0; i < wordBuilder.length(); i++) {
                    lefts.add(paint.measureText(String.valueOf(wordBuilder.charAt(i))));
                }
                break;
            case 4:
                sizeLarge = sizeSmall;
                highlightPaint.setTextSize(sizeLarge);
                rights.clear();
                for (int i = 0; i < tempBuilder.length(); i++) {
                    rights.add(highlightPaint.measureText(String.valueOf(tempBuilder.charAt(i))));
                }
                break;
            case 5:
                sizeLarge = sizeSmall;
                highlightPaint.setTextSize(sizeLarge);
                tops.clear();
                for (int i = 0; i < charBuilder.length(); i++) {
                    tops.add(highlightPaint.measureText(String.valueOf(charBuilder.charAt(i))));
                }
                break;
        }
    }

    /**
     * Restarts the 0-to-1 animation over duration. Cancelling first ends any run still going
     * before the values and duration are set again.
     */
    @Override
    public void prepareLines() {
        animator.cancel();
        animator.setFloatValues(0, 1.0f);
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void onLayoutReady() {
    }

    /**
     * Both phases get 400 ms after the base setup. onDraw compares elapsed time against them, so
     * with a duration of 1000 the fade-in covers the first 400 ms and the fade-out the last 400
     * ms.
     */
    @Override
    public void attachView(AbstractLyricTextView lyricView, AttributeSet attrs, int defStyleAttr) {
        super.attachView(lyricView, attrs, defStyleAttr);
        firstDuration = 400;
        secondDuration = 400;
    }

    /**
     * Returns false only in states 3 and 5, the two states in which charBuilder receives text. In
     * those states the next onLyricChanged call clears all rows and starts over.
     */
    @Override
    public boolean isDetached() {
        return !(lineState == 3 || lineState == 5);
    }

    /**
     * elapsed is the milliseconds played so far, and radio is the share of the fade-in phase done.
     * With duration 1000 and progress 0.2, elapsed is 200 and radio is 0.5, so the newest row is
     * drawn at alpha 127 and half its text size. Rows placed in earlier states are redrawn opaque
     * with paint; only the rows the current state added use highlightPaint while fading in.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Rotates the canvas 5 degrees counterclockwise about its origin before any text is drawn,
        // so every row comes out tilted.
        canvas.rotate(-5);
        canvas.getWidth();
        canvas.getHeight();
        // TOP positions feed the top-block rows and BOTTOM positions feed the bottom-block rows.
        float lineOffsetY = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.TOP),
                lineOffsetX = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.TOP),
                secondOffsetY = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.BOTTOM),
                secondOffsetX = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.BOTTOM);
        float elapsed = duration * progress;
        float radio = elapsed / firstDuration;
        // restElapsed counts the milliseconds left. The fade-out branches below test it against
        // secondDuration.
        float restElapsed = duration * (1.0f - progress);
        switch (lineState) {
            case 0:
                if (elapsed <= firstDuration) {
                    highlightPaint.setAlpha((int) (radio * 0xFF));
                    drawPrimaryLines(lineOffsetY, lineOffsetX, radio, canvas, highlightPaint);
                } else {
                    drawPrimaryLines(lineOffsetY, lineOffsetX, 1.0f, canvas, paint);
                }
                break;
            // This state has three phases. While elapsed is within firstDuration, the split bottom
            // lyric fades and grows in over opaque top rows. Within the last secondDuration, all
            // four rows fade out together. In between, everything is drawn opaque. With duration
            // 1000 and progress 0.5, elapsed and restElapsed are both 500, so the last branch
            // runs. If duration is under 800, the phases overlap and the fade-in branch wins
            // because it is checked first.
            case 3:
                if (elapsed <= firstDuration) {
                    paint.setAlpha(0xFF);
                    drawTextForward(canvas, paint, lineBuilder, widths, lineOffsetY, lineOffsetX, 1.0f, 0);
                    drawTextForward(canvas, paint, wordBuilder, lefts, lineOffsetY, lineOffsetX, 1.0f, marginBottom);
                    highlightPaint.setAlpha((int) (radio * 0xFF));
                    drawTextReverse(canvas, highlightPaint, tempBuilder, rights, secondOffsetY, secondOffsetX, radio, 0);
                    drawTextReverse(canvas, highlightPaint, charBuilder, tops, secondOffsetY, secondOffsetX, radio, marginBottom);
                } else if (restElapsed <= secondDuration) {
                    // Alpha scales restElapsed against secondDuration, and this branch runs only
                    // while restElapsed is at most secondDuration. Alpha starts at 255 and falls
                    // to 0 as progress reaches 1.
                    highlightPaint.setAlpha((int) (restElapsed * 0xFF / secondDuration));
                    drawTextForward(canvas, highlightPaint, lineBuilder, widths, lineOffsetY, lineOffsetX, 1.0f, 0);
                    drawTextForward(canvas, highlightPaint, wordBuilder, lefts, lineOffsetY, lineOffsetX, 1.0f, marginBottom);
                    drawTextReverse(canvas, highlightPaint, tempBuilder, rights, secondOffsetY, secondOffsetX, 1.0f, 0);
                    drawTextReverse(canvas, highlightPaint, charBuilder, tops, secondOffsetY, secondOffsetX, 1.0f, marginBottom);
                } else {
                    paint.setAlpha(0xFF);
                    drawTextForward(canvas, paint, lineBuilder, widths, lineOffsetY, lineOffsetX, 1.0f, 0);
                    drawTextForward(canvas, paint, wordBuilder, lefts, lineOffsetY, lineOffsetX, 1.0f, marginBottom);
                    drawTextReverse(canvas, paint, tempBuilder, rights, secondOffsetY, secondOffsetX, 1.0f, 0);
                    drawTextReverse(canvas, paint, charBuilder, tops, secondOffsetY, secondOffsetX, 1.0f, marginBottom);
                }
                break;
            // Only the first row exists yet, so it alone fades in and then stays opaque.
            case 1:
                if (elapsed <= firstDuration) {
                    highlightPaint.setAlpha((int) (radio * 0xFF));
                    drawTextForward(canvas, highlightPaint, lineBuilder, widths, lineOffsetY, lineOffsetX, radio, 0);
                } else {
                    paint.setAlpha(0xFF);
                    drawTextForward(canvas, paint, lineBuilder, widths, lineOffsetY, lineOffsetX, 1.0f, 0);
                }
                break;
            // The row added in state 2 sits marginBottom below the first and is the only one that
            // fades in.
            case 2:
                if (elapsed <= firstDuration) {
                    paint.setAlpha(0xFF);
                    drawTextForward(canvas, paint, lineBuilder, widths, lineOffsetY, lineOffsetX, 1.0f, 0);
                    highlightPaint.setAlpha((int) (radio * 0xFF));
                    drawTextForward(canvas, highlightPaint, wordBuilder, lefts, lineOffsetY, lineOffsetX, radio, marginBottom);
                } else {
                    paint.setAlpha(0xFF);
                    drawTextForward(canvas, paint, lineBuilder, widths, lineOffsetY, lineOffsetX, 1.0f, 0);
                    drawTextForward(canvas, paint, wordBuilder, lefts, lineOffsetY, lineOffsetX, 1.0f, marginBottom);
                }
                break;
            // The new bottom row is drawn with drawTextReverse, so it is laid out leftward from
            // its anchor while it grows in.
            case 4:
                if (elapsed <= firstDuration) {
                    paint.setAlpha(0xFF);
                    drawTextForward(canvas, paint, lineBuilder, widths, lineOffsetY, lineOffsetX, 1.0f, 0);
                    drawTextForward(canvas, paint, wordBuilder, lefts, lineOffsetY, lineOffsetX, 1.0f, marginBottom);
                    highlightPaint.setAlpha((int) (radio * 0xFF));
                    drawTextReverse(canvas, highlightPaint, tempBuilder, rights, secondOffsetY, secondOffsetX, radio, 0);
                } else {
                    paint.setAlpha(0xFF);
                    drawTextForward(canvas, paint, lineBuilder, widths, lineOffsetY, lineOffsetX, 1.0f, 0);
                    drawTextForward(canvas, paint, wordBuilder, lefts, lineOffsetY, lineOffsetX, 1.0f, marginBottom);
                    drawTextReverse(canvas, paint, tempBuilder, rights, secondOffsetY, secondOffsetX, 1.0f, 0);
                }
                break;
            // Follows the same three phases as state 3, but only charBuilder's row fades in, since
            // the other three rows were placed in earlier states.
            case 5:
                if (elapsed <= firstDuration) {
                    paint.setAlpha(0xFF);
                    drawTextForward(canvas, paint, lineBuilder, widths, lineOffsetY, lineOffsetX, 1.0f, 0);
                    drawTextForward(canvas, paint, wordBuilder, lefts, lineOffsetY, lineOffsetX, 1.0f, marginBottom);
                    drawTextReverse(canvas, paint, tempBuilder, rights, secondOffsetY, secondOffsetX, 1.0f, 0);
                    highlightPaint.setAlpha((int) (radio * 0xFF));
                    drawTextReverse(canvas, highlightPaint, charBuilder, tops, secondOffsetY, secondOffsetX, radio, marginBottom);
                } else if (restElapsed <= secondDuration) {
                    // With secondDuration 400 and 100 ms left, alpha is 100 * 255 / 400, which is
                    // cut to 63.
                    highlightPaint.setAlpha((int) (restElapsed * 0xFF / secondDuration));
                    drawTextForward(canvas, highlightPaint, lineBuilder, widths, lineOffsetY, lineOffsetX, 1.0f, 0);
                    drawTextForward(canvas, highlightPaint, wordBuilder, lefts, lineOffsetY, lineOffsetX, 1.0f, marginBottom);
                    drawTextReverse(canvas, highlightPaint, tempBuilder, rights, secondOffsetY, secondOffsetX, 1.0f, 0);
                    drawTextReverse(canvas, highlightPaint, charBuilder, tops, secondOffsetY, secondOffsetX, 1.0f, marginBottom);
                } else {
                    paint.setAlpha(0xFF);
                    drawTextForward(canvas, paint, lineBuilder, widths, lineOffsetY, lineOffsetX, 1.0f, 0);
                    drawTextForward(canvas, paint, wordBuilder, lefts, lineOffsetY, lineOffsetX, 1.0f, marginBottom);
                    drawTextReverse(canvas, paint, tempBuilder, rights, secondOffsetY, secondOffsetX, 1.0f, 0);
                    drawTextReverse(canvas, paint, charBuilder, tops, secondOffsetY, secondOffsetX, 1.0f, marginBottom);
                }
                break;
        }
    }

    /**
     * Skips the lyric when there is no view or layout. Otherwise it hands the lyric to the base
     * class from a runnable posted to the view. The check is repeated inside the runnable because
     * the view or its layout may be gone by the time it runs.
     */
    @Override
    public void setLyric(CharSequence text, final long extra) {
        if (lyricView == null || lyricView.getLayout() == null) {
            return;
        }
        lyricView.post(() -> {
            if (lyricView != null && lyricView.getLayout() != null) {
                RotatedLyricAnimator.super.setLyric(text, extra);
            }
        });
    }

    /**
     * Fills the rows in order: top row, top second row, bottom row, bottom second row. lineState
     * is set to name what was just added. A lyric longer than isAboveLimit allows is split into
     * two rows when LyricLocationUtil returns a nonzero second index; otherwise it stays whole in
     * one row. For example, short lyrics arriving one by one go to lineBuilder (state 1),
     * wordBuilder (2), tempBuilder (4) and charBuilder (5). The fifth lyric clears everything and
     * starts again at lineBuilder.
     */
    @Override
    public void onLyricChanged(CharSequence lyric) {
        if (isDetached2()) {
            return;
        }

        // overflow decides only whether splitting is tried. A split that yields index[1] of 0
        // still falls back to a single row.
        boolean overflow = isAboveLimit(lyric.length());
        if (TextUtils.isEmpty(lineBuilder)) {
            if (overflow) {
                int index[] = LyricLocationUtil.splitLyricLine(lyric.toString());
                // 单句文本，则继续使用单行显示
                if (index[1] == 0) {
                    lineBuilder.append(lyric);
                    offsets[0] = lyric.length();
                    lineState = 1;
                } else {
                    // 拆分为两句显示
                    offsets[0] = index[0];
                    offsets[1] = index[1];
                    lineBuilder.append(lyric.subSequence(0, offsets[0]));
                    wordBuilder.append(lyric.subSequence(offsets[0], lyric.length()));
                    lineState = 0;
                }
            } else {
                lineBuilder.append(lyric);
                offsets[0] = lyric.length();
                lineState = 1;
            }
        } else if (TextUtils.isEmpty(wordBuilder) && TextUtils.isEmpty(tempBuilder)) {
            // A long second lyric is split into the bottom block rather than into wordBuilder.
            // This leaves the top second row empty and reaches state 3 at once.
            if (overflow) {
                int index[] = LyricLocationUtil.splitLyricLine(lyric.toString());
                // 单句文本，则继续使用单行显示
                if (index[1] == 0) {
                    wordBuilder.append(lyric);
                    offsets[1] = lyric.length();
                    lineState = 2;
                } else {
                    // 拆分为两句显示
                    offsets[2] = index[0];
                    offsets[3] = index[1];
                    tempBuilder.append(lyric.subSequence(0, offsets[2]));
                    charBuilder.append(lyric.subSequence(offsets[2], lyric.length()));
                    lineState = 3;
                }
            } else {
                wordBuilder.append(lyric);
                offsets[1] = lyric.length();
                lineState = 2;
            }
        } else if (TextUtils.isEmpty(tempBuilder)) {
            // Reached only with both top rows filled and the bottom block empty. A split here
            // fills both bottom rows together and reaches state 3.
            if (overflow) {
                int index[] = LyricLocationUtil.splitLyricLine(lyric.toString());
                if (index[1] == 0) {
                    tempBuilder.append(lyric);
                    offsets[2] = lyric.length();
                    lineState = 4;
                } else {
                    offsets[2] = index[0];
                    offsets[3] = index[1];
                    tempBuilder.append(lyric.subSequence(0, offsets[2]));
                    charBuilder.append(lyric.subSequence(offsets[2], lyric.length()));
                    lineState = 3;
                }
            } else {
                tempBuilder.append(lyric);
                offsets[2] = lyric.length();
                lineState = 4;
            }
        } else if (TextUtils.isEmpty(charBuilder)) {
            // A long lyric cannot go into the single free row, so the three filled rows are
            // emptied and the call recurses. With lineBuilder now empty, the recursive call takes
            // the first branch, which never recurses.
            if (overflow) {
                // 清空数据，重新开始
                lineBuilder.delete(0, lineBuilder.length());
                wordBuilder.delete(0, wordBuilder.length());
                tempBuilder.delete(0, tempBuilder.length());
                lineState = 0;
                this.onLyricChanged(lyric);
            } else {
                charBuilder.append(lyric);
                offsets[3] = lyric.length();
                lineState = 5;
            }
        } else {
            // 清空数据，重新开始
            lineBuilder.delete(0, lineBuilder.length());
            wordBuilder.delete(0, wordBuilder.length());
            tempBuilder.delete(0, tempBuilder.length());
            charBuilder.delete(0, charBuilder.length());
            lineState = 0;
            this.onLyricChanged(lyric);
        }
    }

    /**
     * Stops any running animation, empties all four rows and their offsets, then invalidates the
     * view so the next draw shows no text. lineState and the width lists are left as they are. The
     * next onLyricChanged sets lineState again, because lineBuilder is empty.
     */
    @Override
    public void reset() {
        if (animator.isRunning() || animator.isStarted()) {
            animator.cancel();
        }
        lineBuilder.delete(0, lineBuilder.length());
        wordBuilder.delete(0, wordBuilder.length());
        tempBuilder.delete(0, tempBuilder.length());
        charBuilder.delete(0, charBuilder.length());
        Arrays.fill(offsets, 0);
        lyricView.invalidate();
    }

    /**
     * Sums the first firstLength widths of one row and the first secondLength widths of the other.
     * Returns true if either sum is wider than viewWidth; for viewWidth 300, sums of 250 and 320
     * give true. Each list must hold at least that many entries, or get throws.
     */
    private boolean isOverflow(int firstLength,
                               int secondLength,
                               List<Float> firstList,
                               List<Float> secondList) {
        // The sums keep fractional widths: three widths of 10.6 sum to 31.8.
        float firstSum = 0;
        float secondSum = 0;
        for (int i = 0; i < firstLength; i++) {
            firstSum += firstList.get(i);
        }
        for (int i = 0; i < secondLength; i++) {
            secondSum += secondList.get(i);
        }
        return firstSum > viewWidth
                || secondSum > viewWidth;
    }

    /**
     * 从左向右绘制上方的两行歌词
     *
     * @param lineOffsetX 第一行歌词X轴偏移量
     * @param lineOffsetY 第一行歌词Y轴偏移量
     * @param radio       当前歌词的缩放比例
     * @param canvas      畫板
     * @param paint       畫筆
     */
    private void drawPrimaryLines(float lineOffsetX,
                                  float lineOffsetY,
                                  float radio,
                                  Canvas canvas,
                                  Paint paint) {
        // Draws the split top lyric in state 0. Both rows start at the same x, with the second one
        // marginBottom lower. Each glyph advances x by its measured width, and the text size is
        // sizeMedium scaled by radio.
        paint.setTextSize(sizeMedium * radio);
        int secondLength = offsets[1], firstLength = offsets[0];
        float originX = lineOffsetX;
        for (int i = 0; i < firstLength; i++) {
            canvas.drawText(String.valueOf(lineBuilder.charAt(i)),
                    originX, lineOffsetY, paint);
            originX += widths.get(i);
        }
        for (int i = 0; i < secondLength; i++) {
            canvas.drawText(String.valueOf(wordBuilder.charAt(i)),
                    lineOffsetX, lineOffsetY + marginBottom, paint);
            lineOffsetX += lefts.get(i);
        }
    }

    /**
     * 从右向左绘制下方的两行歌词
     *
     * @param lineOffsetX 第一行歌词X轴偏移量
     * @param lineOffsetY 第一行歌词Y轴偏移量
     * @param radio       当前歌词的缩放比例
     * @param canvas      畫板
     * @param paint       畫筆
     */
    private void drawSecondaryLines(float lineOffsetX,
                                    float lineOffsetY,
                                    float radio,
                                    Canvas canvas,
                                    Paint paint) {
        paint.setTextSize(sizeLarge * radio);
        int secondLength = offsets[3], firstLength = offsets[2];
        float originX = lineOffsetX;
        for (int i = firstLength - 1; i >= 0; i--) {
            originX -= rights.get(i);
            canvas.drawText(String.valueOf(tempBuilder.charAt(i)),
                    originX, lineOffsetY, paint);
        }
        for (int i = secondLength - 1; i >= 0; i--) {
            lineOffsetX -= tops.get(i);
            canvas.drawText(String.valueOf(charBuilder.charAt(i)),
                    lineOffsetX, lineOffsetY + marginBottom, paint);
        }
    }

    /**
     * Draws the text one character at a time starting at lineOffsetX, moving right by each entry
     * of list, so list needs one entry per character. The baseline is lineOffsetY plus
     * marginBottom. With x at 10 and widths 20 and 30, the glyphs start at 10 and 30. The size is
     * sizeMedium times radio, whichever paint is passed.
     */
    private void drawTextForward(Canvas canvas,
                                 Paint paint,
                                 StringBuilder text,
                                 List<Float> list,
                                 float lineOffsetX,
                                 float lineOffsetY,
                                 float radio,
                                 float marginBottom) {
        paint.setTextSize(sizeMedium * radio);
        for (int i = 0; i < text.length(); i++) {
            canvas.drawText(String.valueOf(text.charAt(i)),
                    lineOffsetX, lineOffsetY + marginBottom, paint);
            lineOffsetX += list.get(i);
        }
    }

    /**
     * Walks the text from its last character, subtracting each width before drawing, so the row
     * ends exactly at lineOffsetX. With x at 300 and widths 20 and 30, the second glyph starts at
     * 270 and the first at 250. The size is sizeLarge times radio.
     */
    private void drawTextReverse(Canvas canvas,
                                 Paint paint,
                                 StringBuilder text,
                                 List<Float> list,
                                 float lineOffsetX,
                                 float lineOffsetY,
                                 float radio,
                                 float marginBottom) {
        paint.setTextSize(sizeLarge * radio);
        for (int i = text.length() - 1; i >= 0; i--) {
            lineOffsetX -= list.get(i);
            canvas.drawText(String.valueOf(text.charAt(i)),
                    lineOffsetX, lineOffsetY + marginBottom, paint);
        }
    }

    /**
     * 第2行歌词绘制
     */
    private void drawSecondaryLine(float lineOffsetX, float lineOffsetY, float radio, Canvas canvas) {
        highlightPaint.setTextSize(sizeLarge * radio);
        if (isAboveLimit(tempBuilder.length())) {
            int secondLength = offsets[3], firstLength = offsets[2];
            float originX = lineOffsetX;
            for (int i = firstLength - 1; i >= 0; i--) {
                originX -= rights.get(i);
                canvas.drawText(String.valueOf(tempBuilder.charAt(i)),
                        originX, lineOffsetY, highlightPaint);
            }
            for (int j = secondLength - 1; j >= 0; j--) {
                lineOffsetX -= rights.get(firstLength + j);
                canvas.drawText(String.valueOf(tempBuilder.charAt(firstLength + j)),
                        lineOffsetX, lineOffsetY + marginBottom, highlightPaint);
            }
        } else {
            for (int i = tempBuilder.length() - 1; i >= 0; i--) {
                lineOffsetX -= rights.get(i);
                canvas.drawText(String.valueOf(tempBuilder.charAt(i)),
                        lineOffsetX, lineOffsetY + marginTop, highlightPaint);
            }
        }
    }

    /**
     * 第一行歌词绘制
     */
    private void drawPrimaryLine(float lineOffsetX, float lineOffsetY, float radio, Canvas canvas) {
        paint.setTextSize(sizeMedium * radio);
        if (isAboveLimit(lineBuilder.length())) {
            int secondLength = offsets[1], firstLength = offsets[0];
            float originX = lineOffsetX;
            for (int i = 0; i < firstLength; i++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(i)),
                        originX, lineOffsetY, paint);
                originX += widths.get(i);
            }
            for (int j = 0; j < secondLength; j++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(j + firstLength)),
                        lineOffsetX, lineOffsetY + marginBottom, paint);
                lineOffsetX += widths.get(j + firstLength);
            }
        } else {
            for (int i = 0; i < lineBuilder.length(); i++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(i)),
                        lineOffsetX, lineOffsetY + marginTop, paint);
                lineOffsetX += widths.get(i);
            }
        }
    }

}
