/*
 * Shows up to two lyric sentences as a karaoke display on a slightly rotated canvas, with each
 * sentence using one or two rows. onLyricChanged puts each new lyric into the next free slot among
 * four StringBuilders and records the fill state in currentLine as a value from 0 to 5. The slots
 * are lineBuilder and wordBuilder for the first sentence, and tempBuilder and charBuilder for the
 * second. calculateLines then measures the width of each character into widths, lefts, rights and
 * tops, and in states 0 and 3 it shrinks the text size until both rows fit. prepareLines restarts
 * the 0-to-1 animator, and onDraw uses progress to fade and slide in the newest row and, in states
 * 3 and 5, to fade and shift everything out at the end. The draw helpers look up each width list
 * by character index, so every list must hold at least as many entries as its builder.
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
 * 歌词的滑动样式
 */
public class KaraokeLyricView extends LyricTextRenderer {

    /**
     * Length of the fade-out window at the end of a line, in the same unit as duration, because
     * onDraw compares it with duration * (1 - progress).
     */
    public long secondFadeDuration;
    /**
     * Length of the fade-in window at the start of a line, compared in onDraw with duration *
     * progress.
     */
    public long firstFadeDuration;
    /**
     * Vertical distance a newly shown row slides down while fading in. onDraw subtracts it from
     * the base y and adds it back, so a row at rest sits exactly at the position given by
     * LyricLocationUtil.
     */
    public float secondSlideDistance;
    /**
     * Horizontal distance that all rows move to the right during the fade-out.
     */
    public float firstSlideDistance;


    /**
     * Fills the per-character width lists for the current fill state. States 0 and 3 re-measure
     * both rows of a two-row sentence and pick a size that fits, while the other states measure
     * only the row that was just filled.
     */
    @Override
    public void calculateLines() {
        // State 0 means the first sentence was split across lineBuilder and wordBuilder, so both
        // rows are measured with paint at a shared size.
        if (currentLine == 0) {
            sizeMedium = sizeSmall;
            // Starting at sizeSmall, the loop measures, steps the size down by 2, and repeats
            // while a row is wider than viewWidth. For example, with sizeSmall 40, the text is
            // measured at 40 and sizeMedium becomes 38; if the rows fit, the loop exits and the
            // next step brings sizeMedium back to 40.
            do {
                paint.setTextSize(sizeMedium);
                widths.clear();
                lefts.clear();
                for (int i = 0; i < lineBuilder.length(); i++) {
                    widths.add(paint.measureText(String.valueOf(lineBuilder.charAt(i))));
                }
                for (int i = 0; i < wordBuilder.length(); i++) {
                    lefts.add(paint.measureText(String.valueOf(wordBuilder.charAt(i))));
                }
                sizeMedium -= 2;

            } while (isOverflow(offsets[0], offsets[1], widths, lefts));
            // Undoes the last decrement so that sizeMedium equals the size the fitting widths were
            // actually measured at.
            sizeMedium += 2;
            return;
        }

        // State 3 means the second sentence was split across tempBuilder and charBuilder. The same
        // shrink loop runs with highlightPaint and sizeLarge, using offsets[2] and offsets[3] as
        // the row character counts.
        if (currentLine == 3) {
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
            return;
        }


        // States 1, 2, 4 and 5 re-measure only the newly filled row at sizeSmall. The widths of
        // rows filled earlier stay as they were measured.
        if (currentLine == 1) {

            sizeMedium = sizeSmall;
            paint.setTextSize(sizeMedium);
            widths.clear();
            for (int i = 0; i < lineBuilder.length(); i++) {
                widths.add(paint.measureText(String.valueOf(lineBuilder.charAt(i))));
            }

        } else if (currentLine == 2) {
            sizeMedium = sizeSmall;
            paint.setTextSize(sizeMedium);
            lefts.clear();
            for (int i = 0; i < wordBuilder.length(); i++) {
                lefts.add(paint.measureText(String.valueOf(wordBuilder.charAt(i))));
            }
        } else if (currentLine == 4) {
            sizeLarge = sizeSmall;
            highlightPaint.setTextSize(sizeLarge);
            rights.clear();
            for (int i = 0; i < tempBuilder.length(); i++) {
                rights.add(highlightPaint.measureText(String.valueOf(tempBuilder.charAt(i))));
            }
        } else if (currentLine == 5) {
            sizeLarge = sizeSmall;
            highlightPaint.setTextSize(sizeLarge);
            tops.clear();
            for (int i = 0; i < charBuilder.length(); i++) {
                tops.add(highlightPaint.measureText(String.valueOf(charBuilder.charAt(i))));
            }
        }

    }

    /**
     * Cancels the running animator before restarting it, so every new lyric replays the fade and
     * slide from progress 0 over the current duration.
     */
    @Override
    public void prepareLines() {
        animator.cancel();
        animator.setFloatValues(0f, 1f);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * No work is done here when the layout is ready; all measuring is done in calculateLines.
     */
    @Override
    public void onLayoutReady() {

    }

    @Override
    public void attachView(AbstractLyricTextView textView, AttributeSet attributeSet, int defaultSize) {
        super.attachView(textView, attributeSet, defaultSize);

        // These values are assigned after super.attachView, so they are what onDraw uses. The two
        // durations are time values compared against duration, and the two distances are canvas
        // units added to coordinates.
        firstFadeDuration = 200;
        secondFadeDuration = 200;
        firstSlideDistance = 200;
        secondSlideDistance = 200;
    }

    /**
     * 两句歌词都已显示（状态 3、5）时返回 false
     */
    @Override
    public boolean isDetached() {
        return currentLine != 3 && currentLine != 5;
    }


    /**
     * 开始绘制
     *
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Canvas.rotate takes degrees and turns around the canvas origin, so every row drawn below
        // is tilted by 5 degrees.
        canvas.rotate(-5);
        // x1 takes the result of getLyricOffsetY, and y1 takes getLyricOffsetX minus the slide
        // distance. A fading-in row therefore starts secondSlideDistance above its resting place
        // and moves down as highlightRatio grows.
        float x1 = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.TOP);
        float y1 = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.TOP) - secondSlideDistance;   //这里是第一句的y轴位移

        float x2 = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.BOTTOM);
        float y2 = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.BOTTOM) - secondSlideDistance;  //这里是第二句的y轴位移

        // For example, with duration 2000 and progress 0.05, totalTime is 100 and highlightRatio
        // is 0.5. The row is drawn at alpha 127, halfway through its 200-unit slide.
        float totalTime = duration * progress;  //这里是点亮第一句的时间进度
        float highlightRatio = totalTime / firstFadeDuration;
        // Measures the time left instead of the time elapsed. With duration 2000 and progress
        // 0.95, totalTime2 is 100 and highlightRatio2 is 0.5, so the alpha falls toward 0 as the
        // line ends.
        float totalTime2 = duration * (1 - progress);  //这里是消除全部句子的时间进度
        float highlightRatio2 = totalTime2 / secondFadeDuration;


        // In state 0 both rows of the split first sentence fade and slide in together through
        // drawLeftAligned. After the fade-in they are drawn at rest with paint.
        if (currentLine == 0) {
            if (totalTime <= firstFadeDuration) {
                highlightPaint.setAlpha((int) (255f * highlightRatio));
                highlightPaint.setTextSize(sizeMedium);
                drawLeftAligned(x1, y1 + secondSlideDistance * highlightRatio, canvas, highlightPaint);
            } else {
                paint.setTextSize(sizeMedium);
                drawLeftAligned(x1, y1 + secondSlideDistance, canvas, paint);
            }
        } else if (currentLine == 3) {
            //第一次显示句子 的时候
            if (totalTime <= firstFadeDuration) {
                // During the fade-in of state 3, the first sentence is drawn at rest at full
                // alpha, and only the newly split second sentence fades in.
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawCharsForward(canvas, paint, lineBuilder, widths, x1, y1 + secondSlideDistance);  // 画出第一句第一行的内容
                drawCharsForward(canvas, paint, wordBuilder, lefts, x1, y1 + marginTop + secondSlideDistance);   // 画出第一句第二行的内容


                // The second sentence is drawn in reverse, so its rows end at x2 and are
                // right-aligned, while the first sentence starts at x1.
                highlightPaint.setAlpha((int) (255f * highlightRatio));
                highlightPaint.setTextSize(sizeLarge);
                drawCharsReversed(canvas, highlightPaint, tempBuilder, rights, x2, y2 + secondSlideDistance * highlightRatio);     //绘制第二句的第一行
                drawCharsReversed(canvas, highlightPaint, charBuilder, tops, x2, y2 + marginTop + secondSlideDistance * highlightRatio);   //绘制第二句的第二行
            }
            //要消除所有句子的时候
            else if (totalTime2 <= secondFadeDuration) {
                // The fade-in branch is tested first, so when duration is shorter than the two
                // fade windows combined, the fade-in takes the overlapping time. As
                // highlightRatio2 drops from 1 to 0, every row moves right by up to
                // firstSlideDistance; at a ratio of 0.5 the shift is 100.
                float offsetDistance = firstSlideDistance * (1 - highlightRatio2);
                highlightPaint.setAlpha((int) (255f * highlightRatio2));
                highlightPaint.setTextSize(sizeMedium);
                drawCharsForward(canvas, highlightPaint, lineBuilder, widths, x1 + offsetDistance, y1 + secondSlideDistance);  // 画出第一句第一行的内容
                drawCharsForward(canvas, highlightPaint, wordBuilder, lefts, x1 + offsetDistance, y1 + marginTop + secondSlideDistance);   // 画出第一句第二行的内容

                highlightPaint.setTextSize(sizeLarge);
                drawCharsReversed(canvas, highlightPaint, tempBuilder, rights, x2 + offsetDistance, y2 + secondSlideDistance);     //绘制第二句的第一行
                drawCharsReversed(canvas, highlightPaint, charBuilder, tops, x2 + offsetDistance, y2 + marginTop + secondSlideDistance);   //绘制第二句的第二行
            } else {
                // Between the fade-in and fade-out windows, all four rows are drawn static and
                // fully opaque. Sentence 1 uses sizeMedium and sentence 2 uses sizeLarge.
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawCharsForward(canvas, paint, lineBuilder, widths, x1, y1 + secondSlideDistance);  // 画出第一句第一行的内容
                drawCharsForward(canvas, paint, wordBuilder, lefts, x1, y1 + marginTop + secondSlideDistance);   // 画出第一句第二行的内容

                paint.setTextSize(sizeLarge);
                drawCharsReversed(canvas, paint, tempBuilder, rights, x2, y2 + secondSlideDistance);     //绘制第二句的第一行
                drawCharsReversed(canvas, paint, charBuilder, tops, x2, y2 + secondSlideDistance + marginTop);   //绘制第二句的第二行
            }

        } else if (currentLine == 1) {

            // In state 1 only the first row exists, and it fades in on its own.
            if (totalTime <= firstFadeDuration) {
                highlightPaint.setAlpha((int) (255f * highlightRatio));
                highlightPaint.setTextSize(sizeMedium);
                drawCharsForward(canvas, highlightPaint, lineBuilder, widths, x1, y1 + secondSlideDistance * highlightRatio);  // 画出第一句第一行的内容
            } else {
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawCharsForward(canvas, paint, lineBuilder, widths, x1, y1 + secondSlideDistance);  // 画出第一句第一行的内容
            }

        } else if (currentLine == 2) {
            // In state 2 a second short lyric went into wordBuilder. The first row stays at rest
            // while the second row fades in one marginTop lower.
            if (totalTime <= firstFadeDuration) {
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawCharsForward(canvas, paint, lineBuilder, widths, x1, y1 + secondSlideDistance);  // 画出第一句第1行的内容
                highlightPaint.setAlpha((int) (255f * highlightRatio));
                highlightPaint.setTextSize(sizeMedium);
                drawCharsForward(canvas, highlightPaint, wordBuilder, lefts, x1, y1 + marginTop + secondSlideDistance * highlightRatio);  // 画出第一句第2行的内容
            } else {
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawCharsForward(canvas, paint, lineBuilder, widths, x1, y1 + secondSlideDistance);  // 画出第一句第1行的内容
                drawCharsForward(canvas, paint, wordBuilder, lefts, x1, y1 + secondSlideDistance + marginTop);  // 画出第一句第2行的内容
            }
        } else if (currentLine == 4) {
            // In state 4 the first sentence's two rows are at rest and the second sentence's first
            // row fades in, right-aligned at x2.
            if (totalTime <= firstFadeDuration) {

                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawCharsForward(canvas, paint, lineBuilder, widths, x1, y1 + secondSlideDistance);  // 画出第一句第1行的内容
                drawCharsForward(canvas, paint, wordBuilder, lefts, x1, y1 + secondSlideDistance + marginTop);  // 画出第一句第2行的内容

                highlightPaint.setAlpha((int) (255f * highlightRatio));
                highlightPaint.setTextSize(sizeLarge);
                drawCharsReversed(canvas, highlightPaint, tempBuilder, rights, x2, y2 + secondSlideDistance * highlightRatio);   //  第二句的第一行

            } else {
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawCharsForward(canvas, paint, lineBuilder, widths, x1, y1 + secondSlideDistance);  // 画出第一句第1行的内容
                drawCharsForward(canvas, paint, wordBuilder, lefts, x1, y1 + secondSlideDistance + marginTop);  // 画出第一句第2行的内容
                paint.setTextSize(sizeLarge);
                drawCharsReversed(canvas, paint, tempBuilder, rights, x2, y2 + secondSlideDistance);   //  第二句的第一行
            }
        } else if (currentLine == 5) {
            // In state 5 the second sentence's second row (charBuilder) fades in under the three
            // rows already shown.
            if (totalTime <= firstFadeDuration) {

                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawCharsForward(canvas, paint, lineBuilder, widths, x1, y1 + secondSlideDistance);  // 画出第一句第1行的内容
                drawCharsForward(canvas, paint, wordBuilder, lefts, x1, y1 + secondSlideDistance + marginTop);  // 画出第一句第2行的内容
                paint.setTextSize(sizeLarge);
                drawCharsReversed(canvas, paint, tempBuilder, rights, x2, y2 + secondSlideDistance);   //  第二句的第1行
                highlightPaint.setAlpha((int) (255f * highlightRatio));
                highlightPaint.setTextSize(sizeLarge);
                drawCharsReversed(canvas, highlightPaint, charBuilder, tops, x2, y2 + marginTop + secondSlideDistance * highlightRatio);   // 第二句的第二行

            }
            //要消除所有句子的时候
            else if (totalTime2 <= secondFadeDuration) {
                // Only states 3 and 5 have this fade-out, because those are the states where both
                // sentences are complete and the next lyric clears the slots.
                highlightPaint.setAlpha((int) (255f * highlightRatio2));
                highlightPaint.setTextSize(sizeMedium);
                float offsetDistance = firstSlideDistance * (1 - highlightRatio2);
                drawCharsForward(canvas, highlightPaint, lineBuilder, widths, x1 + offsetDistance, y1 + secondSlideDistance);  // 画出第一句第一行的内容
                drawCharsForward(canvas, highlightPaint, wordBuilder, lefts, x1 + offsetDistance, y1 + secondSlideDistance + marginTop);   // 画出第一句第二行的内容

                highlightPaint.setTextSize(sizeLarge);
                drawCharsReversed(canvas, highlightPaint, tempBuilder, rights, x2 + offsetDistance, y2 + secondSlideDistance);     //绘制第二句的第一行
                drawCharsReversed(canvas, highlightPaint, charBuilder, tops, x2 + offsetDistance, y2 + secondSlideDistance + marginTop);   //绘制第二句的第二行
            } else {
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawCharsForward(canvas, paint, lineBuilder, widths, x1, y1 + secondSlideDistance);  // 画出第一句第1行的内容
                drawCharsForward(canvas, paint, wordBuilder, lefts, x1, y1 + secondSlideDistance + marginTop);  // 画出第一句第2行的内容

                paint.setTextSize(sizeLarge);
                drawCharsReversed(canvas, paint, tempBuilder, rights, x2, y2 + secondSlideDistance);   //  第二句的第1行
                drawCharsReversed(canvas, paint, charBuilder, tops, x2, y2 + secondSlideDistance + marginTop);   // 第二句的第二行
            }

        }
    }

    /**
     * The lyric is handed to the superclass only if the view and its layout already exist. A call
     * made before then is dropped, not queued.
     */
    @Override
    public void setLyric(final CharSequence lyric, final long duration) {

        // 布局就绪后再交给父类设置歌词
        if (lyricView != null && lyricView.getLayout() != null) {
            // The post delays the superclass call until the view's message queue runs. The view
            // and layout are checked again because either may be gone by the time the runnable
            // executes.
            lyricView.post(() -> {
                if (lyricView != null && lyricView.getLayout() != null) {
                    KaraokeLyricView.super.setLyric(lyric, duration);
                }
            });

        }

    }

    /**
     * 把新歌词放入下一个空位，过长时拆成两行
     */
    @Override
    public void onLyricChanged(CharSequence lyric) {
        // When isDetached2 reports true, the lyric is ignored and no slot or state changes.
        if (isDetached2()) {
            return;
        }
        // Splitting depends only on the character count passing isAboveLimit, not on measured
        // width. calculateLines handles width later by shrinking the text.
        boolean isOverflow = isAboveLimit(lyric.length());
        // An empty lineBuilder means no sentence is shown yet, so this lyric becomes the first
        // sentence.
        if (TextUtils.isEmpty(lineBuilder)) {
            if (isOverflow) {
                int[] metrics = LyricLocationUtil.splitLyricLine(lyric.toString());
                // A zero second part from splitLyricLine means no split point was found, so the
                // whole lyric stays on one row in state 1.
                if (metrics[1] == 0) {
                    lineBuilder.append(lyric);
                    offsets[0] = lyric.length();
                    currentLine = 1;
                } else {
                    offsets[0] = metrics[0];
                    offsets[1] = metrics[1];
                    lineBuilder.append(lyric.subSequence(0, offsets[0]));
                    wordBuilder.append(lyric.subSequence(offsets[0], lyric.length()));
                    currentLine = 0;
                }
            } else {
                lineBuilder.append(lyric);
                offsets[0] = lyric.length();
                currentLine = 1;
            }
        } else if (TextUtils.isEmpty(wordBuilder) && TextUtils.isEmpty(tempBuilder)) {
            // With the first row filled, a short lyric goes into the second row of the first
            // sentence (state 2). A long lyric that can be split moves to the second sentence's
            // two rows instead (state 3).
            if (isOverflow) {
                int[] metrics = LyricLocationUtil.splitLyricLine(lyric.toString());
                if (metrics[1] == 0) {
                    wordBuilder.append(lyric);
                    offsets[1] = lyric.length();
                    currentLine = 2;
                } else {
                    // wordBuilder stays empty in this case, so the next lyric finds tempBuilder
                    // and charBuilder filled and falls through to the final branch, which clears
                    // everything.
                    offsets[2] = metrics[0];
                    offsets[3] = metrics[1];
                    tempBuilder.append(lyric.subSequence(0, offsets[2]));
                    charBuilder.append(lyric.subSequence(offsets[2], lyric.length()));
                    currentLine = 3;
                }
            } else {
                wordBuilder.append(lyric);
                offsets[1] = lyric.length();
                currentLine = 2;
            }
        } else if (TextUtils.isEmpty(tempBuilder)) {
            // When the first sentence fills both rows, the next lyric starts the second sentence,
            // either on one row (state 4) or split across two (state 3).
            if (isOverflow) {
                int[] metrics = LyricLocationUtil.splitLyricLine(lyric.toString());
                if (metrics[1] == 0) {
                    tempBuilder.append(lyric);
                    offsets[2] = lyric.length();
                    currentLine = 4;
                } else {
                    offsets[2] = metrics[0];
                    offsets[3] = metrics[1];
                    tempBuilder.append(lyric.subSequence(0, offsets[2]));
                    charBuilder.append(lyric.subSequence(offsets[2], lyric.length()));
                    currentLine = 3;
                }

            } else {
                tempBuilder.append(lyric);
                offsets[2] = lyric.length();
                currentLine = 4;
            }
        } else if (TextUtils.isEmpty(charBuilder)) {
            // Only one row is left. A lyric too long for a single row clears the other slots, and
            // the recursive call places it as a new first sentence.
            if (isOverflow) {
                lineBuilder.delete(0, lineBuilder.length());
                wordBuilder.delete(0, wordBuilder.length());
                tempBuilder.delete(0, tempBuilder.length());
                currentLine = 0;
                onLyricChanged(lyric);
            } else {
                charBuilder.append(lyric);
                offsets[3] = lyric.length();
                currentLine = 5;
            }
        } else {
            // All four slots are full. Clearing them and recursing once makes the new lyric the
            // first row of a fresh display, because lineBuilder is now empty.
            lineBuilder.delete(0, lineBuilder.length());
            wordBuilder.delete(0, wordBuilder.length());
            tempBuilder.delete(0, tempBuilder.length());
            charBuilder.delete(0, charBuilder.length());
            currentLine = 0;
            onLyricChanged(lyric);
        }
    }

    /**
     * The animator is checked for both running and started, so one that was started but is still
     * waiting on a start delay is also cancelled.
     */
    @Override
    public void reset() {
        if (animator.isRunning() || animator.isStarted()) {
            animator.cancel();
        }

        // currentLine and the width lists are left unchanged. The next onLyricChanged call finds
        // lineBuilder empty and sets a new state.
        lineBuilder.delete(0, lineBuilder.length());
        wordBuilder.delete(0, wordBuilder.length());
        tempBuilder.delete(0, tempBuilder.length());
        charBuilder.delete(0, charBuilder.length());
        Arrays.fill(offsets, 0);

        // Requests a redraw so the cleared slots are painted.
        lyricView.invalidate();
    }

    /**
     * count1 and count2 must not exceed the list sizes. The sums keep fractional widths: widths
     * 10.6 and 10.6 sum to 21.2.
     */
    private boolean isOverflow(int count1, int count2, List<Float> lengths1, List<Float> lengths2) {
        float width1 = 0;
        float width2 = 0;
        for (int i = 0; i < count1; i++) {
            width1 += lengths1.get(i);
        }
        for (int i = 0; i < count2; i++) {
            width2 += lengths2.get(i);
        }
        // The test is strictly greater than, so a row exactly as wide as viewWidth still fits.
        // Rows of 300 and 320 against a viewWidth of 320 do not trigger a shrink.
        return width1 > this.viewWidth || width2 > this.viewWidth;
    }

    /**
     * 逐个绘制,倒序
     */
    private void drawReversedLine(float x1, float y1, Canvas canvas, Paint paint) {
        // Draws the first offsets[2] characters of tempBuilder leftward from x1, then the first
        // offsets[3] characters of charBuilder one marginTop lower. Both rows end at the same
        // right edge x1.
        float offsetX = x1;
        float offsetY = y1;
        int count = offsets[3];
        for (int i = offsets[2] - 1; i >= 0; i--) {
            offsetX -= rights.get(i);
            canvas.drawText(String.valueOf(tempBuilder.charAt(i)), offsetX, offsetY, paint);
        }

        // x1 itself is the cursor for the second row, so that row restarts from the original right
        // edge and not from where the first row ended.
        for (int i = count - 1; i >= 0; i--) {
            x1 -= tops.get(i);
            canvas.drawText(String.valueOf(charBuilder.charAt(i)), x1, offsetY + marginTop, paint);
        }
    }

    /**
     * 逐个绘制，倒序
     *
     * @param widths  每个字的 宽
     */
    private void drawCharsReversed(Canvas canvas, Paint paint, StringBuilder builder, List<Float> widths, float x1, float y1) {
        // Each character's width is subtracted before it is drawn, so the last character ends
        // exactly at x1. With widths [10, 12] and x1 300, the second character is drawn at 288 and
        // the first at 276.
        float offsetX = x1;
        float offsetY = y1;
        for (int i = builder.length() - 1; i >= 0; i--) {
            offsetX -= widths.get(i);
            canvas.drawText(String.valueOf(builder.charAt(i)), offsetX, offsetY, paint);
        }
    }

    /**
     * 第一句
     */
    private void drawFirstSentence(float x, float y, Canvas canvas) {
        // Draws lineBuilder with paint, starting at x. Above the length limit it splits
        // lineBuilder itself: offsets[0] characters go on row y and the next offsets[1] characters
        // go on row y + marginTop, so lineBuilder and widths need offsets[0] + offsets[1] entries.
        float offsetX = x;

        float offsetY = y;

        if (isAboveLimit(lineBuilder.length())) {
            int count2 = offsets[1];
            int count1 = offsets[0];
            for (int i = 0; i < count1; i++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(i)), offsetX, offsetY, paint);
                offsetX += widths.get(i);
            }

            for (int i = 0; i < count2; i++) {
                // Both the character index and the width index are shifted by count1 so that the
                // second row continues where the first row stopped.
                canvas.drawText(String.valueOf(lineBuilder.charAt(i + count1)), x, offsetY + marginTop, paint);
                x += widths.get(i + count1);
            }
        } else {
            // A short line is drawn on a single row at y + marginBottom.
            for (int i = 0; i < lineBuilder.length(); i++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(i)), x, offsetY + marginBottom, paint);
                x += widths.get(i);
            }
        }

    }

    /**
     * 逐个绘制,左对齐
     */
    private void drawLeftAligned(float x1, float y1, Canvas canvas, Paint paint) {

        // Draws the first offsets[0] characters of lineBuilder and the first offsets[1] characters
        // of wordBuilder, both starting at x1, with the second row one marginTop lower.
        int count1 = offsets[0];

        int count2 = offsets[1];
        float offsetX = x1;
        float offsetY = y1;
        for (int i = 0; i < count1; i++) {
            canvas.drawText(String.valueOf(lineBuilder.charAt(i)), offsetX, offsetY, paint);
            offsetX += widths.get(i);
        }

        // x1 itself is advanced for the second row, while offsetX has already carried the first
        // row, so both rows start at the same left edge.
        for (int i = 0; i < count2; i++) {
            canvas.drawText(String.valueOf(wordBuilder.charAt(i)), x1, offsetY + marginTop, paint);
            x1 += lefts.get(i);
        }

    }

    /**
     * 逐个绘制，右对齐
     */
    private void drawRightAligned(float x1, float y1, Canvas canvas) {

        // This mirrors drawFirstSentence for tempBuilder, using rights and highlightPaint. Above
        // the length limit, its two parts are right-aligned at x1 on two rows. Otherwise it is
        // drawn on one row at y1 + marginBottom.
        if (isAboveLimit(tempBuilder.length())) {

            int count2 = offsets[3];

            int count1 = offsets[2];
            float offsetX = x1;

            float offsetY = y1;
            for (int i = count1 - 1; i >= 0; i--) {
                offsetX -= rights.get(i);
                canvas.drawText(String.valueOf(tempBuilder.charAt(i)), offsetX, offsetY, highlightPaint);
            }

            for (int i = count2 - 1; i >= 0; i--) {
                // The indices are shifted by count1, so the second row draws the characters that
                // follow the first offsets[2] ones, again ending at x1.
                x1 -= rights.get(i + count1);
                canvas.drawText(String.valueOf(tempBuilder.charAt(i + count1)), x1, offsetY + marginTop, highlightPaint);
            }

        } else {
            float offsetX = x1;
            for (int i = tempBuilder.length() - 1; i >= 0; i--) {
                offsetX -= rights.get(i);
                canvas.drawText(String.valueOf(tempBuilder.charAt(i)), offsetX, y1 + marginBottom, highlightPaint);
            }
        }


    }

    /**
     * 逐个绘制
     */
    private void drawCharsForward(Canvas canvas, Paint paint, StringBuilder builder, List<Float> lengths, float x1, float y1) {
        // Characters are drawn left to right, each placed at x1 plus the sum of the widths before
        // it. lengths must have at least builder.length() entries, or get throws
        // IndexOutOfBoundsException.
        float offsetX = x1;
        float offsetY = y1;
        for (int i = 0; i < builder.length(); i++) {
            canvas.drawText(String.valueOf(builder.charAt(i)), offsetX, offsetY, paint);
            offsetX += lengths.get(i);
        }
    }


}
