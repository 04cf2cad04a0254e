/*
 * Draws a scrolling lyric list: up to five lines from currentLine down, each wrapped to the view
 * width and tinted from a fading color table. Progress pushed through updateProgress is debounced
 * by a PublishSubject that is subscribed while attached. findShowLine then binary-searches the
 * line for that time, and updateLyricLine either jumps, runs one animated nextLine step or chains
 * fastScroll steps. Both animations write animOffsets, which drawing subtracts from each line's y.
 * Both also use curLyricLine, the wrapped row count of the top line recorded during drawing.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.anim.FontManager;
import app.ui.anim.ResourceUtils;
import core.app.music.data.lyric.model.LyricLine;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.disposables.Disposable;

public class AlbumLyricView extends View {
    /**
     * Owned copy of the lines, replaced by setLyrics; it must be in ascending time order for
     * findShowLine's binary search.
     */
    public List<LyricLine> lyrics = new ArrayList<>();
    public PublishSubject<Long> subject;
    public Disposable scrollDisposable;

    /**
     * Index of the lyric in the top slot; animations move it by one only when they finish.
     */
    public int currentLine = 0;


    public TextPaint textPaint;
    public int textSize = 54;

    /**
     * Top inset of the first slot; later slots are spaced by lineMargin, and rows within one
     * wrapped line by singleLineHeight plus lineSpace.
     */
    public int firstLineY = ResourceUtils.getDimensionPixelOffset(150);
    public int lineMargin = ResourceUtils.getDimensionPixelOffset(32);
    public int lineSpace = ResourceUtils.getDimensionPixelOffset(0);

    public String curDrawText;

    public ValueAnimator animator;
    public ValueAnimator fastScrollAnim;
    public long animDuration = 600L;
    public long fastAnimDuration = 30L;

    public String songId;

    //color
    public final int[] defaultColors = {
            0xCCFFFFFF,
            0x66FFFFFF,
            0x33FFFFFF,
            0x1AFFFFFF,
            0x0DFFFFFF
    };

    /**
     * Working colors per slot: white with alpha falling from slot 0 to slot 4, as in
     * defaultColors. drawText tints slot i with animColors[i], nextLine's color animators
     * overwrite it, and setLyrics restores it.
     */
    public final int[] animColors = {
            0xCCFFFFFF,
            0x66FFFFFF,
            0x33FFFFFF,
            0x1AFFFFFF,
            0x0DFFFFFF
    };

    /**
     * Upward shift in pixels of each of the five slots during a scroll; all zero at rest.
     */
    public final float[] animOffsets = new float[5];


    //当前歌词分割后的行数
    public int curLyricLine;

    /**
     * Wrap width set in onSizeChanged; until then it is 0 and no text measures as fitting.
     */
    public int fixedWidth;


    public Paint.FontMetrics fontMetrics;
    /**
     * Full row height from font top to bottom, used both to advance the canvas between rows and to
     * size a scroll step.
     */
    public float singleLineHeight;

    public AlbumLyricView(Context context) {
        this(context, null);
    }

    public AlbumLyricView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumLyricView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Metrics are read after size and typeface are set so singleLineHeight matches the drawn text;
     * textSize is applied as raw pixels.
     */
    private void init(Context context, AttributeSet attrs) {
        subject = PublishSubject.create();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setTextSize(textSize);
        textPaint.setTypeface(FontManager.getMediumFontAlias(getContext()));

        fontMetrics = textPaint.getFontMetrics();
        singleLineHeight = fontMetrics.bottom - fontMetrics.top;
    }


    /**
     * A repeat of the current song id is ignored, so passing the same lyrics again does not reset
     * scrolling. Otherwise it copies the list, cancels both scroll animators, zeroes the offsets,
     * restores the colors on API 21+ and moves to the line found for time zero.
     */
    public void setLyrics(String id, List<LyricLine> lyrics) {
        if (TextUtils.equals(id, songId)) {
            return;
        }
        songId = id;
        this.lyrics.clear();
        this.lyrics.addAll(lyrics);


        if (animator != null) {
            animator.cancel();
        }
        if (fastScrollAnim != null) {
            fastScrollAnim.cancel();
        }
        Arrays.fill(animOffsets, 0);

        if (Build.VERSION.SDK_INT >= 21) {
            for (int i = 0; i < defaultColors.length; i++) {
                animColors[i] = defaultColors[i];
            }
        }

        updateLyricLine(0L);
        invalidate();

    }

    /**
     * Only queues the time: a line change follows once 500 ms pass without a newer value, and only
     * while attached, because the subject has no subscriber otherwise.
     */
    public void updateProgress(long progress) {
        subject.onNext(progress);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Debounce collapses rapid ticks such as seeking into one lookup; values are observed on
        // the scheduler from HttpRequestRegistry.getPlaylistCache(), and the Disposable is kept so
        // detach can end this subscription.
        subject
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        scrollDisposable = d;
                    }

                    @Override
                    public void onNextCompat(Long time) {
                        updateLyricLine(time);
                    }
                });

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollDisposable != null && !scrollDisposable.isDisposed()) {
            scrollDisposable.dispose();
        }
    }

    /**
     * 更新滚动歌词
     *
     * @param time 当前播放进度
     */
    private void updateLyricLine(long time) {
        // Example with currentLine 3: a result of 4 runs nextLine, 7 or 1 runs fastScroll through
        // each line in between, and 0 jumps without animation.
        int showLine = findShowLine(time);
        if (currentLine == showLine) {
            return;
        }
        if (showLine == 0) {
            currentLine = showLine;
            invalidate();
        } else if (showLine == currentLine + 1) {
            nextLine();
        } else {
            if (fastScrollAnim != null) {
                fastScrollAnim.cancel();
            }
            fastScroll(showLine);
        }

    }

    //快进行一行一行滚动，增量
    private void fastScroll(int targetLine) {
        // Each call animates all five offsets together by one line's height over fastAnimDuration,
        // then moves currentLine one step toward targetLine and calls itself again, so going from
        // 2 to 5 takes three steps. The step height uses the top line's curLyricLine when the step
        // starts: with 2 rows and lineSpace 0 it is 2 × singleLineHeight + lineMargin.
        boolean isBack = targetLine < currentLine;
        float moveDistance = singleLineHeight * curLyricLine + lineSpace * (curLyricLine - 1) + lineMargin;
        float[] values = new float[]{0, isBack ? -moveDistance : moveDistance};
        fastScrollAnim = ValueAnimator
                .ofFloat(values)
                .setDuration(fastAnimDuration);

        fastScrollAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                Arrays.fill(animOffsets, value);
                // Offsets are cleared in the same frame that the index moves, so the redraw shows
                // the new top line at rest rather than shifted twice.
                if (animation.getAnimatedFraction() == 1) {
                    Arrays.fill(animOffsets, 0);
                    if (isBack) {
                        currentLine--;
                    } else {
                        currentLine++;
                    }
                    if (currentLine != targetLine) {
                        fastScroll(targetLine);
                    }
                }

                invalidate();
            }
        });

        fastScrollAnim.start();
    }

    //二分查找
    private int findShowLine(long time) {
        // Returns the last line whose time is at or before the given time, or 0 when the list is
        // empty or no line has started. Example with times 0, 5000, 9000 and time 6000: mid 1
        // passes, min becomes 2, and 6000 < 9000 returns 1.
        if (lyrics.size() == 0) {
            return 0;
        }
        int min = 0;
        int max = lyrics.size();
        int mid;
        while (min <= max) {
            mid = (min + max) / 2;
            if (time < lyrics.get(mid).getTime()) {
                max = mid - 1;
            } else {
                min = mid + 1;
                if (min >= lyrics.size() || time < lyrics.get(min).getTime()) {
                    return mid;
                }
            }
        }
        return 0;
    }

    public ArrayList<Integer> splitIndexes = new ArrayList<>();

    //根据可显示长度，计算每行截取的下标
    private void calFitWidthPosition(String text) {
        // Fills splitIndexes with row ends. From index 1 it measures text from the current row's
        // start to i, and ends the row when that no longer fits or the last character is reached.
        // The end is the last space seen if c is an ASCII letter, so words stay whole, and i
        // otherwise. The local currentLine counts rows and leaves the field alone. A one-character
        // text yields no entries.
        splitIndexes.clear();
        int currentLine = 0;
        int last = 0;

        for (int i = 1; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSpaceChar(c)) {
                last = i;
            }

            int start = currentLine == 0 ? 0 : splitIndexes.get(currentLine - 1);
            if (!fitWidth(text.substring(start, i)) || i == text.length() - 1) {
                splitIndexes.add(isAlphabet(c) ? last : i);
                currentLine++;
            }

        }

        StringBuilder sb = new StringBuilder();
        for (Integer integer : splitIndexes) {
            sb.append(integer).append(",");
        }

    }

    private boolean isAlphabet(char c) {
        return (c >= 'a' && c <= 'z' || (c >= 'A' && c <= 'Z'));
    }

    private boolean fitWidth(String text) {
        float measureText = textPaint.measureText(text);
        return measureText < fixedWidth;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A fixed side margin is kept out of the wrap width; wrapping reads fixedWidth on every
        // draw.
        fixedWidth = w - ResourceUtils.getDimensionPixelOffset(80);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lyrics.size() == 0) {
            return;
        }
        // Saved once around all slots because each drawText translates the canvas down and the
        // next slot starts where the previous one ended.
        canvas.save();
        drawText(canvas, 0);
        drawText(canvas, 1);
        drawText(canvas, 2);
        drawText(canvas, 3);
        drawText(canvas, 4);
        canvas.restore();
    }


    /**
     * Indexes outside the list, and lines that are empty after trimming and removing line breaks,
     * are skipped without moving the canvas, so the next line takes their slot.
     */
    private void drawText(Canvas canvas, int offset) {
        int index = currentLine + offset;
        if (index >= lyrics.size() || index < 0) {
            return;
        }

        curDrawText = lyrics.get(index).getText();
        curDrawText = curDrawText.trim();
        curDrawText = curDrawText.replace("\r", "").replace("\n", "");
        if (TextUtils.isEmpty(curDrawText)) {
            return;
        }

        textPaint.setColor(animColors[offset]);
        // Slot 0 starts at firstLineY and later slots start lineMargin below the previous slot's
        // last row; text is drawn at baseline −animOffsets[offset], so a positive offset raises
        // it.
        int y = offset == 0 ? firstLineY : lineMargin;
        canvas.translate(0, y);

        calFitWidthPosition(curDrawText);

        if (splitIndexes.size() > 1) {

            for (int i = 0; i < splitIndexes.size(); i++) {
                // The last entry only marks the end of the text; the tail is drawn from the entry
                // before it to the end.
                if (i == splitIndexes.size() - 1) {
                    int start = splitIndexes.get(i - 1);
                    if (start < curDrawText.length()) {
                        canvas.drawText(curDrawText.substring(start), 0, -animOffsets[offset], textPaint);
                    }
                } else {
                    int start = i == 0 ? 0 : splitIndexes.get(i - 1);
                    int end = splitIndexes.get(i);
                    // Rows whose break collapses onto the previous one, or reaches the end, are
                    // skipped without advancing, so they leave no gap.
                    if (end > start && end < curDrawText.length()) {
                        canvas.drawText(curDrawText.substring(start, end), 0, -animOffsets[offset], textPaint);
                        canvas.translate(0, singleLineHeight + lineSpace);
                    }
                }

            }
        } else {
            canvas.drawText(curDrawText, 0, -animOffsets[offset], textPaint);
        }

        canvas.translate(0, singleLineHeight);
        // Only the top slot's row count is kept, because a scroll moves exactly that line out of
        // view.
        if (offset == 0) {
            curLyricLine = splitIndexes.size();
        }
    }


    private void nextLine() {
        // Slot i rises by moveDistance × fraction^(i+1), so the top line moves linearly while
        // lower lines lag: at fraction 0.5 they have moved 1/2, 1/4, 1/8 and so on of the
        // distance. At fraction 1 the offsets return to zero and currentLine advances, so each
        // line redraws at rest in the slot above.
        float moveDistance = singleLineHeight * curLyricLine + lineSpace * (curLyricLine - 1) + lineMargin;
        animator = ValueAnimator
                .ofFloat(0, 1)
                .setDuration(animDuration);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                for (int i = 0; i < animOffsets.length; i++) {
                    animOffsets[i] = (float) (moveDistance * Math.pow(value, i + 1));
                }
                if (animation.getAnimatedFraction() == 1) {
                    Arrays.fill(animOffsets, 0);
                    currentLine++;
                }
                invalidate();
            }
        });

        animator.start();

        // On API 21+ each slot's color animates toward the color of the slot above, and slot 0
        // fades to transparent. These listeners do not invalidate; the position animator's redraws
        // pick up the colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (int i = 0; i < defaultColors.length; i++) {
                int endColor = i == 0 ? 0x00000000 : defaultColors[i - 1];
                ValueAnimator colorAnim = ValueAnimator.ofArgb(defaultColors[i], endColor)
                        .setDuration(animDuration);
                colorAnim.addUpdateListener(new ColorAnimListener(i));
                colorAnim.setDuration(animDuration);
                colorAnim.start();
            }
        }

    }

    /**
     * Writes one slot's animated color into animColors and puts the default back on the final
     * frame, when the line index has shifted.
     */
    public class ColorAnimListener implements ValueAnimator.AnimatorUpdateListener {
        public int index;

        public ColorAnimListener(int index) {
            this.index = index;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            animColors[index] = (Integer) animation.getAnimatedValue();
            if (animation.getAnimatedFraction() == 1) {
                animColors[index] = defaultColors[index];
            }
        }
    }


}
