/*
 * Renders lyrics as one line, or as a pair of lines, whose characters slide horizontally into
 * place while fading in, and slide off while fading out near the end. onLyricChanged fills
 * lineBuilder first, then tempBuilder, and sets currentLine to 0 or 3. calculateLines then
 * measures each character and picks a random horizontal offset for it, shrinking the text size
 * when a split line is too wide. onDraw reads progress against enterDuration and exitDuration to
 * choose alpha and offset fraction. drawTopLine and drawBottomLine lay the characters out from the
 * start point, left-aligned and right-aligned respectively.
 */
package app.lyric.anim;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;
import com.dalsaria.dbmusic.model.play.view.base.LyricLocationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.lyric.base.LyricTextRenderer;

public class ScatterLyric extends LyricTextRenderer {
    /**
     * Length of the fade-in phase, in the same units as duration * progress; onDraw compares
     * elapsed time against it.
     */
    public long enterDuration;
    /**
     * Length of the fade-out phase, measured back from the end of duration.
     */
    public long exitDuration;
    /**
     * Per-character horizontal offsets for the top line: the signed values lie in -600..-201 and
     * are used while entering, and their absolute values in 201..600 are used while leaving.
     */
    public List<Integer> dropOffsets, dropOffsetsAbs;
    /**
     * Same scheme as the drop lists, but for the characters of tempBuilder in the bottom line.
     */
    public List<Integer> riseOffsets, riseOffsetsAbs;
    public Random random;

    @Override
    public void attachView(AbstractLyricTextView lyricView, AttributeSet attrs, int defStyle) {
        super.attachView(lyricView, attrs, defStyle);
        enterDuration = 300;
        exitDuration = 200;
        random = new Random();
        dropOffsets = new ArrayList<>();
        dropOffsetsAbs = new ArrayList<>();
        riseOffsets = new ArrayList<>();
        riseOffsetsAbs = new ArrayList<>();
    }

    @Override
    public boolean isDetached() {
        // True while only the first line is filled, that is, after one lyric and before the second
        // arrives.
        return !TextUtils.isEmpty(lineBuilder) && TextUtils.isEmpty(tempBuilder);
    }

    @Override
    public void prepareLines() {
        // Cancelling first restarts the 0-to-1 sweep from zero even if an earlier sweep is still
        // running.
        animator.cancel();
        animator.setFloatValues(0.0f, 1.0f);
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void calculateLines() {
        int currentSize = sizeSmall;
        // currentLine 3 means tempBuilder just received the second lyric, so only the bottom
        // line's measurements and offsets are rebuilt and the top line keeps its own.
        if(currentLine == 3) {
            riseOffsets.clear();
            riseOffsetsAbs.clear();
            if(isAboveLimit(tempBuilder.length())) {
                int[] offsets = LyricLocationUtil.splitLyricLine(tempBuilder.toString());
                this.offsets[2] = offsets[0];
                this.offsets[3] = offsets[1];
                // shrink the text until both halves fit the view width
                do {
                    highlightPaint.setTextSize(currentSize);
                    rights.clear();
                    for(int i = 0; i < tempBuilder.length(); i++) {
                        // nextInt(400) - 600 yields -600..-201, so every entering character starts
                        // to the left of its resting x.
                        riseOffsets.add(i, random.nextInt(400) - 600);
                        riseOffsetsAbs.add(i, Math.abs(riseOffsets.get(i)));
                        rights.add(highlightPaint.measureText(String.valueOf(tempBuilder.charAt(i))));
                    }
                    currentSize -= 2;
                } while (exceedsWidth(this.offsets[2], this.offsets[3], rights));
            } else {
                highlightPaint.setTextSize(currentSize);
                rights.clear();
                for(int i = 0; i < tempBuilder.length(); i++) {
                    riseOffsets.add(i, random.nextInt(400) - 600);
                    riseOffsetsAbs.add(i, Math.abs(riseOffsets.get(i)));
                    rights.add(highlightPaint.measureText(String.valueOf(tempBuilder.charAt(i))));
                }
            }
        } else {
            // Otherwise a first line is being set, so the top line's widths and drop offsets are
            // rebuilt from lineBuilder with paint.
            dropOffsets.clear();
            dropOffsetsAbs.clear();
            if(isAboveLimit(lineBuilder.length())) {
                int[] offsets = LyricLocationUtil.splitLyricLine(lineBuilder.toString());
                this.offsets[0] = offsets[0];
                this.offsets[1] = offsets[1];
                // shrink the text until both halves fit the view width
                do {
                    paint.setTextSize(currentSize);
                    widths.clear();
                    for(int i = 0; i < lineBuilder.length(); i++) {
                        dropOffsets.add(i, random.nextInt(400) - 600);
                        dropOffsetsAbs.add(i, Math.abs(dropOffsets.get(i)));
                        widths.add(paint.measureText(String.valueOf(lineBuilder.charAt(i))));
                    }
                    currentSize -= 2;
                } while (exceedsWidth(this.offsets[0], this.offsets[1], widths));
            } else {
                paint.setTextSize(currentSize);
                widths.clear();
                for(int i = 0; i < lineBuilder.length(); i++) {
                    dropOffsets.add(i, random.nextInt(400) - 600);
                    dropOffsetsAbs.add(i, Math.abs(dropOffsets.get(i)));
                    widths.add(paint.measureText(String.valueOf(lineBuilder.charAt(i))));
                }
            }
        }
    }

    /**
     * Sums the widths of the first offset1 characters, then the next offset2, and reports whether
     * either half exceeds viewWidth. For example, widths 10,10,10,10 with 2 and 2 and viewWidth 15
     * give 20 > 15, so the result is true.
     */
    private boolean exceedsWidth(int offset1, int offset2, List<Float> widthList) {
        float width1 = 0;
        for(int i = 0; i < offset1; i++) {
            width1 += widthList.get(i);
        }
        float width2 = 0;
        for(int i = 0; i < offset2; i++) {
            width2 += widthList.get(offset1 + i);
        }
        return width1 > viewWidth || width2 > viewWidth;
    }

    @Override
    public void onLayoutReady() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Every line is drawn on a canvas tilted 5 degrees counter-clockwise.
        canvas.rotate(-5.0f);
        float topStartX = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.TOP);
        float topStartY = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.TOP);
        float bottomStartX = LyricLocationUtil.getLyricOffsetY(LyricLocationUtil.LyricLocation.BOTTOM);
        float bottomStartY = LyricLocationUtil.getLyricOffsetX(LyricLocationUtil.LyricLocation.BOTTOM);
        // eTime grows from 0 to 1 over the enter phase. With duration 3000 and progress 0.05, 150
        // elapsed over 300 gives 0.5, so alpha is 127 and characters sit halfway between their
        // offset and rest.
        float eTime = duration * progress / enterDuration;
        // eTimeLeft falls from 1 to 0 over the last exitDuration, so 1 - eTimeLeft pushes
        // characters out by their absolute offset, to the right, as they fade.
        float eTimeLeft = duration * (1.0f - progress) / exitDuration;
        if(currentLine == 3) { //draw both
            // With two lines, only the new bottom line animates in while the top line stays fully
            // opaque and at rest.
            if(duration * progress <= enterDuration) {
                paint.setAlpha(255);
                drawTopLine(false, topStartX, topStartY, 0.0f, canvas);
                highlightPaint.setAlpha((int)(eTime * 255));
                drawBottomLine(true, bottomStartX, bottomStartY, 1.0f - eTime, canvas);
            } else if (duration * (1.0f - progress) <= exitDuration){
                paint.setAlpha((int)(eTimeLeft * 255));
                highlightPaint.setAlpha((int)(eTimeLeft * 255));
                drawTopLine(false, topStartX, topStartY, 1.0f - eTimeLeft, canvas);
                drawBottomLine(false, bottomStartX, bottomStartY, 1.0f - eTimeLeft, canvas);
            } else {
                paint.setAlpha(255);
                highlightPaint.setAlpha(255);
                drawTopLine(false, topStartX, topStartY, 0.0f, canvas);
                drawBottomLine(false, bottomStartX, bottomStartY, 0.0f, canvas);
            }
        } else { //draw one line
            // A single line has no exit phase; it stays opaque after entering until replaced.
            if(duration * progress <= enterDuration) {
                paint.setAlpha((int)(eTime * 255));
                highlightPaint.setAlpha((int)(eTime * 255));
                drawTopLine(true, topStartX, topStartY, 1.0f - eTime, canvas);
            } else {
                paint.setAlpha(255);
                drawTopLine(false, topStartX, topStartY, 0.0f, canvas);
            }
        }
    }

    @Override
    public void setLyric(CharSequence lyric, long duration) {
        // The lyric is applied on the view's message queue, and only when a layout exists both now
        // and when the posted task runs; otherwise it is dropped.
        if(lyricView != null && lyricView.getLayout() != null) {
            lyricView.post(() -> {
                if(lyricView != null && lyricView.getLayout() != null) {
                    ScatterLyric.super.setLyric(lyric, duration);
                }
            });
        }
    }

    @Override
    public void onLyricChanged(CharSequence lyric) {
        if(isDetached2()) {
            return;
        }
        // Lyrics alternate between filling the top and bottom slots; a third lyric clears both and
        // starts a new pair in the top slot.
        if(TextUtils.isEmpty(lineBuilder)) {
            lineBuilder.append(lyric);
            currentLine = 0;
        } else if(TextUtils.isEmpty(tempBuilder)) {
            tempBuilder.append(lyric);
            currentLine = 3;
        } else {
            lineBuilder.delete(0, lineBuilder.length());
            tempBuilder.delete(0, tempBuilder.length());
            lineBuilder.append(lyric);
            currentLine = 0;
        }
    }

    @Override
    public void reset() {
        lineBuilder.delete(0, lineBuilder.length());
        tempBuilder.delete(0, tempBuilder.length());
        // Invalidation forces a redraw so the cleared lines disappear at once.
        lyricView.invalidate();
    }

    private void drawTopLine(boolean isEnter, float startX, float startY, float fraction, Canvas canvas) {
        // Entering uses the negative offsets, so a fraction going from 1 to 0 slides each
        // character rightward into place; otherwise positive offsets move it right as fraction
        // grows.
        List<Integer> offsetList = isEnter ? dropOffsets : dropOffsetsAbs;
        if(isAboveLimit(lineBuilder.length())) {
            int offset1 = offsets[0];
            int offset2 = offsets[1];
            // Characters are placed left to right from startX, each advanced by its measured width
            // in widths.
            float hPosLeft = startX;
            for(int i = 0; i < offset1; i++) {
                canvas.drawText(String.valueOf(lineBuilder.charAt(i)), offsetList.get(i) * fraction + hPosLeft, startY, paint);
                hPosLeft += widths.get(i);
            }
            float hPosRight = startX;
            for(int i = 0; i < offset2; i++) {
                // The second half of a split line is drawn marginBottom below the first.
                canvas.drawText(String.valueOf(lineBuilder.charAt(offset1 + i)), offsetList.get(offset1 + i) * fraction + hPosRight, marginBottom + startY, paint);
                hPosRight += widths.get(offset1 + i);
            }
        } else {
            float hPos = startX;
            for(int i = 0; i < lineBuilder.length(); i++) {
                // An unsplit line is drawn marginTop below startY.
                canvas.drawText(String.valueOf(lineBuilder.charAt(i)), offsetList.get(i) * fraction + hPos, marginTop + startY, paint);
                hPos += widths.get(i);
            }
        }
    }

    private void drawBottomLine(boolean isRise, float startX, float startY, float fraction, Canvas canvas) {
        List<Integer> offsetList = isRise ? riseOffsets : riseOffsetsAbs;
        if(isAboveLimit(tempBuilder.length())) {
            int offset1 = offsets[2];
            int offset2 = offsets[3];
            float hPos = startX;
            // Walking characters in reverse and subtracting each width first makes the text end at
            // startX, right-aligning the bottom line.
            for(int i = offset1 - 1; i >= 0; i--) {
                hPos -= rights.get(i);
                canvas.drawText(String.valueOf(tempBuilder.charAt(i)), offsetList.get(i) * fraction + hPos, startY, highlightPaint);
            }
            float hPosLeft = startX;
            for(int i = offset2 - 1; i >= 0; i--) {
                // The second half uses its own index base offset1 and sits marginBottom lower,
                // also right-aligned to startX.
                hPosLeft -= rights.get(offset1 + i);
                canvas.drawText(String.valueOf(tempBuilder.charAt(offset1 + i)), offsetList.get(offset1 + i) * fraction + hPosLeft, marginBottom + startY, highlightPaint);
            }
        } else {
            float hPos = startX;
            for(int i = tempBuilder.length() - 1; i >= 0; i--) {
                hPos -= rights.get(i);
                canvas.drawText(String.valueOf(tempBuilder.charAt(i)), offsetList.get(i) * fraction + hPos, marginTop + startY, highlightPaint);
            }
        }
    }
}
