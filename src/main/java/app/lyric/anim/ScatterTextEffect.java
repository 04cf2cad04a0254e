/*
 * Shows lyrics as up to four lines, each character drawn on its own and pushed up or down by a
 * random offset that shrinks to nothing as the line fades in and grows again as it fades out.
 * onLyricChanged puts each new lyric into the next empty builder (lineBuilder, wordBuilder,
 * tempBuilder, charBuilder), splits a lyric that is too long across two of them, and records the
 * result as a state code in currentLine from 0 to 5. calculateLines uses that code to refill the
 * random offsets and per-character widths for the lines that changed. onDraw uses the code and the
 * animation progress to choose the lines, paint, alpha and offset scale. The top two lines run
 * left to right from a top anchor, and the bottom two run right to left from a bottom anchor.
 */
package app.lyric.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;
import com.dalsaria.dbmusic.model.play.view.base.LyricLocationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.lyric.base.LyricTextRenderer;

/**
 * Lyric renderer that scatters every character by a random vertical offset
 * and lets it fade into place.
 */
public class ScatterTextEffect extends LyricTextRenderer {
    /**
     * Random vertical shift in pixels for each character of lineBuilder, indexed by character
     * position; calculateLines fills it with values from -400 to 399.
     */
    public List<Integer> firstLineOffsets;
    /**
     * Random vertical shifts for the characters of wordBuilder, the second top line.
     */
    public List<Integer> secondLineOffsets;
    /**
     * Random vertical shifts for the characters of tempBuilder, the first bottom line.
     */
    public List<Integer> thirdLineOffsets;
    /**
     * Random vertical shifts for the characters of charBuilder, the second bottom line.
     */
    public List<Integer> fourthLineOffsets;
    public Random random;
    /**
     * Length of the fade-in, in the same units as progress times duration; attachView sets it to
     * 300.
     */
    public long fadeInDuration;
    /**
     * Length of the fade-out at the end of a lyric; attachView sets it to 400, and only states 3
     * and 5 use it.
     */
    public long fadeOutDuration;

    @Override
    public boolean isDetached() {
        // Only states 3 and 5 report as attached; in those states onLyricChanged has just filled
        // charBuilder, so all four lines may be on screen.
        return currentLine != 3 && currentLine != 5;
    }

    @Override
    public void attachView(AbstractLyricTextView lyricView, AttributeSet attrs, int defStyle) {
        // The parent attach runs first, then the lists and Random are created, so they exist
        // before any lyric is measured.
        super.attachView(lyricView, attrs, defStyle);
        fadeInDuration = 300;
        fadeOutDuration = 400;
        random = new Random();
        firstLineOffsets = new ArrayList<>();
        secondLineOffsets = new ArrayList<>();
        thirdLineOffsets = new ArrayList<>();
        fourthLineOffsets = new ArrayList<>();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rotate the entire canvas so that everything is similarly rotated
        canvas.rotate(-5);
        // Anchor for the two top lines, which drawTextForward draws rightward from this point.
        float firstX = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.TOP);
        float firstY = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.TOP);
        // Anchor for the two bottom lines, which drawTextReversed draws leftward from this point,
        // so they end at the anchor.
        float secondX = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.BOTTOM);
        float secondY = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.BOTTOM);
        // progress times duration is the time elapsed in the lyric. With duration 2000 and
        // progress 0.1, elapsed is 200, so fadeInFactor is 200/300 = 0.667, alpha is
        // (int)(0.667*255) = 170, and shift 1 - 0.667 pulls a 300 px offset to 100 px.
        float fadeInFactor = (progress * duration) / (float)fadeInDuration;
        // The time left in the lyric over fadeOutDuration. With duration 2000 and progress 0.9,
        // 200 is left, so the factor is 0.5, alpha is 127 and the offsets are scaled by 0.5. Near
        // the end, alpha drops toward 0 while characters scatter toward their full offsets.
        float fadeOutFactor = ((1.0f - progress) * duration) / (float)fadeOutDuration;
        // State 0: the first lyric was split, so lines one and two appear together as one pair.
        if (currentLine == 0) {
            if (progress * duration <= fadeInDuration) {
                // Fade in
                highlightPaint.setAlpha((int)(fadeInFactor * 255));
                highlightPaint.setTextSize(sizeMedium);
                drawTopLines(firstX, firstY, 1 - fadeInFactor, canvas, highlightPaint);
            } else {
                paint.setTextSize(sizeMedium);
                drawTopLines(firstX, firstY, 0.0f, canvas, paint);
            }
        } else if (currentLine == 3) {
            if (progress * duration <= fadeInDuration) {
                // Fade in
                // First and second lines
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawTextForward(canvas, paint, lineBuilder, widths, firstLineOffsets, firstX, firstY, 0.0f, 0f);
                drawTextForward(canvas, paint, wordBuilder, lefts, secondLineOffsets, firstX, firstY, 0.0f, marginBottom);
                // Bottom lines
                highlightPaint.setAlpha((int)(fadeInFactor * 255));
                highlightPaint.setTextSize(sizeLarge);
                // The bottom lines use sizeLarge, the size calculateLines fitted for tempBuilder
                // and charBuilder in state 3.
                drawTextReversed(canvas, highlightPaint, tempBuilder, rights, thirdLineOffsets, secondX, secondY, 1 - fadeInFactor, 0f);
                drawTextReversed(canvas, highlightPaint, charBuilder, tops, fourthLineOffsets, secondX, secondY, 1 - fadeInFactor, marginBottom);
            } else if ((1.0f - progress) * duration <= fadeOutDuration) {
                // Fade out
                // First and second lines
                highlightPaint.setAlpha((int)(fadeOutFactor * 255));
                highlightPaint.setTextSize(sizeMedium);
                drawTextForward(canvas, highlightPaint, lineBuilder, widths, firstLineOffsets, firstX, firstY, 1 - fadeOutFactor, 0f);
                drawTextForward(canvas, highlightPaint, wordBuilder, lefts, secondLineOffsets, firstX, firstY, 1 - fadeOutFactor, marginBottom);
                // Bottom lines
                highlightPaint.setTextSize(sizeLarge);
                drawTextReversed(canvas, highlightPaint, tempBuilder, rights, thirdLineOffsets, secondX, secondY, 1 - fadeOutFactor, 0f);
                drawTextReversed(canvas, highlightPaint, charBuilder, tops, fourthLineOffsets, secondX, secondY, 1 - fadeOutFactor, marginBottom);
            } else {
                // Line stable
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawTextForward(canvas, paint, lineBuilder, widths, firstLineOffsets, firstX, firstY, 0f, 0f);
                drawTextForward(canvas, paint, wordBuilder, lefts, secondLineOffsets, firstX, firstY, 0f, marginBottom);
                paint.setTextSize(sizeLarge);
                drawTextReversed(canvas, paint, tempBuilder, rights, thirdLineOffsets, secondX, secondY, 0f, 0f);
                drawTextReversed(canvas, paint, charBuilder, tops, fourthLineOffsets, secondX, secondY, 0f, marginBottom);
            }
        } else if (currentLine == 1) {
            if (progress * duration <= fadeInDuration) {
                // Fade in
                // Only the first line is activated, get fancy and alpha
                highlightPaint.setAlpha((int)(fadeInFactor * 255));
                highlightPaint.setTextSize(sizeMedium);
                drawTextForward(canvas, highlightPaint, lineBuilder, widths, firstLineOffsets, firstX, firstY, 1 - fadeInFactor, 0f);
            } else {
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawTextForward(canvas, paint, lineBuilder, widths, firstLineOffsets, firstX, firstY, 0f, 0f);
            }
        } else if (currentLine == 2) {
            if (progress * duration <= fadeInDuration) {
                // Fade in
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawTextForward(canvas, paint, lineBuilder, widths, firstLineOffsets, firstX, firstY, 0f, 0f);
                // Second line
                highlightPaint.setAlpha((int)(fadeInFactor * 255));
                highlightPaint.setTextSize(sizeMedium);
                drawTextForward(canvas, highlightPaint, wordBuilder, lefts, secondLineOffsets, firstX, firstY, 1 - fadeInFactor, marginBottom);
            } else {
                // Line stable
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawTextForward(canvas, paint, lineBuilder, widths, firstLineOffsets, firstX, firstY, 0f, 0f);
                drawTextForward(canvas, paint, wordBuilder, lefts, secondLineOffsets, firstX, firstY, 0f, marginBottom);
            }
        } else if (currentLine == 4) {
            if (progress * duration <= fadeInDuration) {
                // Fade in
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawTextForward(canvas, paint, lineBuilder, widths, firstLineOffsets, firstX, firstY, 0f, 0f);
                drawTextForward(canvas, paint, wordBuilder, lefts, secondLineOffsets, firstX, firstY, 0f, marginBottom);
                // Bottom line
                highlightPaint.setAlpha((int)(fadeInFactor * 255));
                highlightPaint.setTextSize(sizeLarge);
                drawTextReversed(canvas, highlightPaint, tempBuilder, rights, thirdLineOffsets, secondX, secondY, 1 - fadeInFactor, 0f);
            } else {
                // Line stable
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawTextForward(canvas, paint, lineBuilder, widths, firstLineOffsets, firstX, firstY, 0f, 0f);
                drawTextForward(canvas, paint, wordBuilder, lefts, secondLineOffsets, firstX, firstY, 0f, marginBottom);
                paint.setTextSize(sizeLarge);
                drawTextReversed(canvas, paint, tempBuilder, rights, thirdLineOffsets, secondX, secondY, 0f, 0f);
            }
        } else if (currentLine == 5) {
            if (progress * duration <= fadeInDuration) {
                // Fade in
                // First and second lines
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawTextForward(canvas, paint, lineBuilder, widths, firstLineOffsets, firstX, firstY, 0f, 0f);
                drawTextForward(canvas, paint, wordBuilder, lefts, secondLineOffsets, firstX, firstY, 0f, marginBottom);
                // Bottom lines
                paint.setTextSize(sizeLarge);
                drawTextReversed(canvas, paint, tempBuilder, rights, thirdLineOffsets, secondX, secondY, 0f, 0f);
                highlightPaint.setAlpha((int)(fadeInFactor * 255));
                highlightPaint.setTextSize(sizeLarge);
                drawTextReversed(canvas, highlightPaint, charBuilder, tops, fourthLineOffsets, secondX, secondY, 1 - fadeInFactor, marginBottom);
            } else if ((1.0f - progress) * duration <= fadeOutDuration) {
                // Fade out
                // First and second lines
                highlightPaint.setAlpha((int)(fadeOutFactor * 255));
                highlightPaint.setTextSize(sizeMedium);
                drawTextForward(canvas, highlightPaint, lineBuilder, widths, firstLineOffsets, firstX, firstY, 1 - fadeOutFactor, 0f);
                drawTextForward(canvas, highlightPaint, wordBuilder, lefts, secondLineOffsets, firstX, firstY, 1 - fadeOutFactor, marginBottom);
                // Bottom lines
                highlightPaint.setTextSize(sizeLarge);
                drawTextReversed(canvas, highlightPaint, tempBuilder, rights, thirdLineOffsets, secondX, secondY, 1 - fadeOutFactor, 0f);
                drawTextReversed(canvas, highlightPaint, charBuilder, tops, fourthLineOffsets, secondX, secondY, 1 - fadeOutFactor, marginBottom);
            } else {
                // Line stable
                paint.setAlpha(255);
                paint.setTextSize(sizeMedium);
                drawTextForward(canvas, paint, lineBuilder, widths, firstLineOffsets, firstX, firstY, 0f, 0f);
                drawTextForward(canvas, paint, wordBuilder, lefts, secondLineOffsets, firstX, firstY, 0f, marginBottom);
                paint.setTextSize(sizeLarge);
                drawTextReversed(canvas, paint, tempBuilder, rights, thirdLineOffsets, secondX, secondY, 0f, 0f);
                drawTextReversed(canvas, paint, charBuilder, tops, fourthLineOffsets, secondX, secondY, 0f, marginBottom);
            }
        }
    }

    /**
     * Draws both top lines from one origin, line two one marginBottom lower. offsets[0] and
     * offsets[1] give the character counts, which match the builder lengths after a split in
     * onLyricChanged.
     */
    private void drawTopLines(float x, float y, float shift, Canvas canvas, Paint paint) {
        float x1 = x;
        float x2 = x;
        // offsets[1] is the length of line two and offsets[0] the length of line one; note the
        // names are crossed.
        int l1 = offsets[1];
        int l2 = offsets[0];
        // First line
        for (int i = 0; i < l2; i++) {
            canvas.drawText(String.valueOf(lineBuilder.charAt(i)), x1, y + firstLineOffsets.get(i) * shift, paint);
            // Each character moves the pen right by its own measured width, so spacing matches the
            // text size used in calculateLines.
            x1 += widths.get(i);
        }
        // Second line
        for (int i = 0; i < l1; i++) {
            canvas.drawText(String.valueOf(wordBuilder.charAt(i)), x2, secondLineOffsets.get(i) * shift + y + marginBottom, paint);
            x2 += lefts.get(i);
        }
    }

    @Override
    public void onLayoutReady() {}

    @Override
    public void setLyric(CharSequence lyric, long duration) {
        // Without a layout there is nothing to measure against, so the lyric is dropped.
        if (lyricView == null || lyricView.getLayout() == null) {
            return;
        }
        // The update is posted to the view's queue. The check is repeated because, by the time the
        // runnable runs, the view or its layout may be gone.
        lyricView.post(() -> {
            if (lyricView == null || lyricView.getLayout() == null) {
                return;
            }
            super.setLyric(lyric, duration);
        });
    }

    @Override
    public void onLyricChanged(CharSequence lyric) {
        // Lyrics arriving while isDetached2 reports true are ignored and leave the builders
        // unchanged.
        if (isDetached2()) {
            return;
        }
        // Decides whether this lyric must be split across two lines before any builder is touched.
        boolean overflow = isAboveLimit(lyric.length());
        // Builders fill in order: lineBuilder, wordBuilder, tempBuilder, charBuilder. The first
        // empty one, with the checks below, decides where the lyric goes and which state code
        // follows.
        if (TextUtils.isEmpty(lineBuilder)) {
            // Case where first line empty; lines need to be populated in order
            if (overflow) {
                // This line is overflowing
                int []limits = LyricLocationUtil.splitLyricLine(lyric.toString());
                if (limits[1] == 0) {
                    // Nothing to split off, keep the whole lyric on this line
                    lineBuilder.append(lyric);
                    offsets[0] = lyric.length();
                    currentLine = 1;
                } else {
                    // Split this line
                    offsets[0] = limits[0];
                    offsets[1] = limits[1];
                    lineBuilder.append(lyric.subSequence(0, offsets[0]));
                    wordBuilder.append(lyric.subSequence(offsets[0], lyric.length()));
                    // State 0 makes calculateLines fit both top lines together by shrinking the
                    // text.
                    currentLine = 0;
                }
            } else {
                lineBuilder.append(lyric);
                offsets[0] = lyric.length();
                currentLine = 1;
            }
        } else if (TextUtils.isEmpty(wordBuilder) && TextUtils.isEmpty(tempBuilder)) {
            // First line is populated, populate the next one
            if (overflow) {
                // This line is overflowing
                int []limits = LyricLocationUtil.splitLyricLine(lyric.toString());
                if (limits[1] == 0) {
                    // Nothing to split off, keep the whole lyric on the second line
                    wordBuilder.append(lyric);
                    offsets[1] = lyric.length();
                    currentLine = 2;
                } else {
                    // Split this line
                    offsets[2] = limits[0];
                    offsets[3] = limits[1];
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
            if (overflow) {
                // This line is overflowing
                int []limits = LyricLocationUtil.splitLyricLine(lyric.toString());
                if (limits[1] == 0) {
                    // Nothing to split off, keep the whole lyric on the third line
                    tempBuilder.append(lyric);
                    offsets[2] = lyric.length();
                    currentLine = 4;
                } else {
                    offsets[2] = limits[0];
                    offsets[3] = limits[1];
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
            if (overflow) {
                // We are passed our limit, start anew
                lineBuilder.delete(0, lineBuilder.length());
                wordBuilder.delete(0, wordBuilder.length());
                tempBuilder.delete(0, tempBuilder.length());
                currentLine = 0;
                onLyricChanged(lyric);
            } else {
                // Fill the fourth line
                charBuilder.append(lyric);
                offsets[3] = lyric.length();
                currentLine = 5;
            }
        } else {
            // Restart
            lineBuilder.delete(0, lineBuilder.length());
            wordBuilder.delete(0, wordBuilder.length());
            tempBuilder.delete(0, tempBuilder.length());
            charBuilder.delete(0, charBuilder.length());
            currentLine = 0;
            onLyricChanged(lyric);
        }
    }

    @Override
    public void reset() {
        // Stops the fade animation before the text is cleared, so a running frame does not keep
        // animating the old lines.
        if (animator.isRunning() || animator.isStarted()) {
            animator.cancel();
        }
        lineBuilder.delete(0, lineBuilder.length());
        wordBuilder.delete(0, wordBuilder.length());
        tempBuilder.delete(0, tempBuilder.length());
        charBuilder.delete(0, charBuilder.length());
        // Zeroes the stored line lengths along with the text, so drawTopLines loops over nothing
        // for the cleared lines.
        Arrays.fill(offsets, 0);
        // Asks for a redraw so the empty state reaches the screen.
        lyricView.invalidate();
    }

    @Override
    public void prepareLines() {
        // Cancelling first lets the animation restart from 0 for each lyric even if the last one
        // was still running.
        animator.cancel();
        animator.setFloatValues(0f, 1f);
        // The animation runs 0 to 1 over the lyric's duration, which makes progress times duration
        // the elapsed time that onDraw compares with the fade lengths.
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void calculateLines() {
        // Calculate lines
        if (currentLine == 0) {
            sizeMedium = sizeSmall;
            do {
                paint.setTextSize(sizeMedium);
                // Refresh the random offsets and measured widths
                firstLineOffsets.clear();
                secondLineOffsets.clear();
                widths.clear();
                lefts.clear();
                for (int i = 0; i < lineBuilder.length(); i++) {
                    // nextInt(800) returns 0 to 799, so each shift falls between -400 and 399
                    // pixels.
                    firstLineOffsets.add(i, random.nextInt(800) - 400);
                    widths.add(paint.measureText(String.valueOf(lineBuilder.charAt(i))));
                }
                for (int i = 0; i < wordBuilder.length(); i++) {
                    secondLineOffsets.add(i, random.nextInt(800) - 400);
                    lefts.add(paint.measureText(String.valueOf(wordBuilder.charAt(i))));
                }
                // The size drops only after measuring, so when the loop exits sizeMedium is 2
                // below the size that fitted.
                sizeMedium -= 2;
            } while (isOverflowing(offsets[0], offsets[1], widths, lefts));
            // Restores the last measured size. For example, from sizeSmall 40, if 40 overflows and
            // 38 fits, the loop ends with 36 and this sets it back to 38. The offsets and widths
            // kept are the ones from that last pass.
            sizeMedium += 2;
        } else if (currentLine == 3) {
            // State 3 does the same fitting for the bottom pair with highlightPaint and sizeLarge.
            sizeLarge = sizeSmall;
            do {
                highlightPaint.setTextSize(sizeLarge);
                // Refresh the random offsets and measured widths
                thirdLineOffsets.clear();
                fourthLineOffsets.clear();
                rights.clear();
                tops.clear();
                for (int i = 0; i < tempBuilder.length(); i++) {
                    thirdLineOffsets.add(i, random.nextInt(800) - 400);
                    rights.add(highlightPaint.measureText(String.valueOf(tempBuilder.charAt(i))));
                }
                for (int i = 0; i < charBuilder.length(); i++) {
                    fourthLineOffsets.add(i, random.nextInt(800) - 400);
                    tops.add(highlightPaint.measureText(String.valueOf(charBuilder.charAt(i))));
                }
                sizeLarge -= 2;
            } while (isOverflowing(offsets[2], offsets[3], rights, tops));
            sizeLarge += 2;
        } else if (currentLine == 1) {
            sizeMedium = sizeSmall;
            paint.setTextSize(sizeMedium);
            // Refresh the random offsets and measured widths
            firstLineOffsets.clear();
            widths.clear();
            for (int i = 0; i < lineBuilder.length(); i++) {
                firstLineOffsets.add(i, random.nextInt(800) - 400);
                widths.add(paint.measureText(String.valueOf(lineBuilder.charAt(i))));
            }
        } else if (currentLine == 2) {
            sizeMedium = sizeSmall;
            paint.setTextSize(sizeMedium);
            // Refresh the random offsets and measured widths
            secondLineOffsets.clear();
            lefts.clear();
            for (int i = 0; i < wordBuilder.length(); i++) {
                secondLineOffsets.add(i, random.nextInt(800) - 400);
                lefts.add(paint.measureText(String.valueOf(wordBuilder.charAt(i))));
            }
        } else if (currentLine == 4) {
            sizeLarge = sizeSmall;
            highlightPaint.setTextSize(sizeLarge);
            // Refresh the random offsets and measured widths
            thirdLineOffsets.clear();
            rights.clear();
            for (int i = 0; i < tempBuilder.length(); i++) {
                thirdLineOffsets.add(i, random.nextInt(800) - 400);
                rights.add(highlightPaint.measureText(String.valueOf(tempBuilder.charAt(i))));
            }
        } else if (currentLine == 5) {
            sizeLarge = sizeSmall;
            highlightPaint.setTextSize(sizeLarge);        // Refresh the random offsets and measured widths
            fourthLineOffsets.clear();
            tops.clear();
            for (int i = 0; i < charBuilder.length(); i++) {
                fourthLineOffsets.add(i, random.nextInt(800) - 400);
                tops.add(highlightPaint.measureText(String.valueOf(charBuilder.charAt(i))));
            }
        }
    }

    /**
     * Adds up the first firstLength widths and the first secondLength entries of tops. It reports
     * overflow when either line alone is wider than viewWidth. Each list needs at least as many
     * entries as its count.
     */
    private boolean isOverflowing(int firstLength, int secondLength, List<Float> widths, List<Float> tops) {
        float widthFirst = 0;
        float widthSecond = 0;
        // Total widths
        for (int i = 0;i < firstLength;i++) {
            widthFirst += widths.get(i);
        }
        for (int i = 0;i < secondLength;i++) {
            widthSecond += tops.get(i);
        }
        // The lines are checked separately, so two lines that each fit pass even if together they
        // would be wider.
        return widthFirst > viewWidth || widthSecond > viewWidth;
    }

    private void drawBottomLines(float x, float y, float shift, Canvas canvas, Paint paint) {
        float x1 = x;
        float x2 = x;
        int l1 = offsets[3];
        int l2 = offsets[2];
        // First line
        for (int i = l2 - 1;i >= 0;i--) {
            x1 -= rights.get(i);
            canvas.drawText(String.valueOf(tempBuilder.charAt(i)), x1, thirdLineOffsets.get(i) * shift + y, paint);
        }
        // Second line
        for (int i = l1 - 1;i >= 0;i--) {
            x2 -= tops.get(i);
            canvas.drawText(String.valueOf(charBuilder.charAt(i)), x2, y + marginBottom + fourthLineOffsets.get(i) * shift, paint);
        }
    }

    /**
     * Draws one line right-aligned to startX. For each character it first subtracts that
     * character's width and then draws it. For example, with widths [10, 12] and startX 300,
     * character 1 goes at 288 and character 0 at 278. The offsets parameter is the random-shift
     * list and hides the offsets length field. marginBottom of 0 gives the upper line of a pair,
     * and the field value gives the lower line.
     */
    private void drawTextReversed(Canvas canvas, Paint paint, StringBuilder builder, List<Float> stride, List<Integer> offsets, float startX, float startY, float translationFactor, float marginBottom) {
        float x1 = startX;
        for (int i = builder.length() - 1;i >= 0;i--) {
            x1 -= stride.get(i);
            // A translationFactor of 0 puts every character on the same baseline, and 1 applies
            // its full random shift.
            canvas.drawText(String.valueOf(builder.charAt(i)), x1, startY + marginBottom + offsets.get(i) * translationFactor, paint);
        }
    }

    /**
     * Draws one line left-aligned from startX, moving right by each character's width after
     * drawing it. The builder length sets the loop, so the shift and width lists need at least
     * that many entries.
     */
    private void drawTextForward(Canvas canvas, Paint paint, StringBuilder builder, List<Float> stride, List<Integer> offsets, float startX, float startY, float translationFactor, float marginBottom) {
        float x1 = startX;
        for (int i = 0;i < builder.length();i++) {
            // The baseline is startY plus marginBottom, with the random shift scaled by
            // translationFactor on top.
            canvas.drawText(String.valueOf(builder.charAt(i)), x1, offsets.get(i) * translationFactor + startY + marginBottom, paint);
            x1 += stride.get(i);
        }
    }

    private void drawTopLinesWrapped(float x, float y, float shift, Canvas canvas, Paint paint) {
        if (isAboveLimit(lineBuilder.length())) {
            float x1 = x;
            float x2 = x;
            int l1 = offsets[1];
            int l2 = offsets[0];
            // First line
            for (int i = 0; i < l2; i++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(i)), x1, y + firstLineOffsets.get(i) * shift, paint);
                x1 += widths.get(i);
            }
            // Second line
            for (int i = 0; i < l1; i++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(i + l2)), x2, y + firstLineOffsets.get(i + l2) * shift + marginBottom, paint);
                x2 += lefts.get(i + l2);
            }
        } else {
            float startX = x;
            for (int i = 0;i < lineBuilder.length();i++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(i)), startX, y + firstLineOffsets.get(i) * shift + marginTop, paint);
                startX += widths.get(i);
            }
        }
    }

    private void drawBottomLinesWrapped(float x, float y, float shift, Canvas canvas, Paint paint) {
        if (isAboveLimit(tempBuilder.length())) {
            float x1 = x;
            float x2 = x;
            int l1 = offsets[3];
            int l2 = offsets[2];
            // First line, drawn right to left
            for (int i = l2 - 1; i >= 0; i--) {
                x1 -= rights.get(i);
                canvas.drawText(String.valueOf(tempBuilder.charAt(i)), x1, thirdLineOffsets.get(i) * shift + y, paint);
            }
            // Second line, taken from the same builder after the first one
            for (int i = l1 - 1; i >= 0; i--) {
                x2 -= rights.get(l2 + i);
                canvas.drawText(String.valueOf(tempBuilder.charAt(l2 + i)), x2, marginBottom + y + thirdLineOffsets.get(l2 + i) * shift, paint);
            }
        } else {
            float startX = x;
            for (int i = tempBuilder.length() - 1; i >= 0; i--) {
                startX -= rights.get(i);
                canvas.drawText(String.valueOf(tempBuilder.charAt(i)), startX, marginTop + y + thirdLineOffsets.get(i) * shift, paint);
            }
        }
    }
}
