/*
 * Holds one timed lyric entry, which is its original text plus an optional translation and
 * transliteration. It wraps each of these into display rows, measures them and draws them on an
 * Android Canvas with per-word karaoke progress. The constructor builds the sub-lines, and
 * setLayout stores paddings and widths and then runs measureLayout. measureLayout wraps each
 * sub-line through wrapWords, records widths through measureWords and derives the row count and
 * heights from them. The draw methods walk the rows of the sub-lines that displayMode allows,
 * place each row by the cell's gravity, pick the active row and word from playTime and paint
 * through the shared Paint. drawClipped also scrolls rows wider than availableWidth, and the
 * scroll state it keeps in scrollPosition, lastScrollPosition, scrollStep and scrollOffsets
 * carries over from one call to the next as playTime advances.
 */
package app.lyric.render2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;

import app.lyric.json.LyricVersion;
import app.lyric.log.Logger;
import app.lyric.render.callback.LyricWordPainter;
import app.lyric.render.mode.ScrollMode;
import app.lyric.render.text.TextDrawer;
import app.lyric.util.LyricUtils;
import app.lyric.word.WordTimer;

import com.zaltatro.framework.lyric3.BaseLyricView;

import java.util.ArrayList;
import java.util.List;

public class LyricLine {
    public Paint paint;
    public LyricVersion displayMode;
    public TextDrawer effect;
    /**
     * Sub-lines in insertion order: the original first, then the translation and the
     * transliteration when given, so index 0 is the original for getOffsetAt and for the
     * auto-scroll check in the draw methods.
     */
    public List<LyricText> subLines;
    public boolean isActive;
    public float index;
    public float offsetX;
    public float offsetY;
    public long startTime;
    public long duration;
    public long endTime;
    public long stopTime;
    public float lineHeight; // 单行的高度
    /**
     * Set by measureLayout from the paint's metrics; the height formulas in this class use
     * lineHeight, not this value.
     */
    public float textHeight;
    public float paddingTop;
    public float paddingBottom;
    public float lineSpacing;
    public float height; // 自身的高度
    public float layoutHeight; // 自身高度 + 顶部内边距 + 底部内边距
    public float viewWidth;
    public float availableWidth; // 歌词可以显示的宽度
    public float maxWidth; // 歌词可以显示的最大宽度
    /**
     * Derived from the paint in measureLayout; every drawText and onDrawCellCustom call uses the
     * running y minus this value, while the running y itself advances by lineHeight plus
     * lineSpacing per row.
     */
    public float baselineOffset;
    /**
     * Total display rows across the original and the one sub-line that displayMode shows, not a
     * count of words; it drives height.
     */
    public int wordCount;
    /**
     * scrollStep is the distance the current scroll burst should cover, scrollPosition the
     * distance scrolled so far and lastScrollPosition where the burst began; calcScrollOffset
     * keeps scrolling while scrollPosition - lastScrollPosition < scrollStep.
     */
    public float scrollStep;
    public float scrollPosition;
    public float lastScrollPosition;
    /**
     * When true, wrapWords may split text into several rows and calcScrollOffset returns 0; when
     * false, text stays on one row and may scroll instead.
     */
    public boolean wrapEnabled;
    /**
     * Starts at 255 and is applied to the paint only when the cell reports alpha enabled.
     */
    public int alpha;
    /**
     * 0 means drawable: drawColoredText and drawWordText return early for any other value, and
     * isVisible reports state == 0.
     */
    public int state;
    /**
     * Per-call scroll speeds: slot 0 for the original, slot 1 for whichever of translation or
     * transliteration displayMode shows; set by calcSpeed and doubled in place by
     * calcScrollOffset.
     */
    public float[] scrollOffsets;
    public int normalColor;
    public int highlightColor;
    public int glowColor;
    public int dimColor;
    public int passedColor;
    public boolean isSelected;
    public ScrollMode mode;
    public boolean isBold;
    /**
     * Compared with cell.getCurrentIndex() to choose passedColor, and lineIndex + 1 is handed to
     * cell.scaleCell when this entry nears stopTime.
     */
    public int lineIndex;
    public boolean isFocused;

    /**
     * Paddings start at zero and measuring is deferred, so heights stay zero until setLayout runs
     * measureLayout. initSubLines receives duration in its startTime parameter. endTime is
     * startTime plus duration, so 12000 and 3500 give 15500.
     */
    public LyricLine(@NonNull String[] oWords, String[] tWords, String[] pWords, @NonNull long startTime, @NonNull long duration, @NonNull long stopTime, @NonNull long[] sylWordTimes, @NonNull long[] sylCharTimes, Paint paint, LyricVersion displayMode) {
        this.subLines = new ArrayList<>(3);
        this.lineHeight = 0;
        this.textHeight = 0;
        this.paddingTop = 0;
        this.paddingBottom = 0;
        this.layoutHeight = 0;
        this.displayMode = displayMode;
        this.paint = paint;
        initSubLines(oWords, tWords, pWords, duration, sylWordTimes, sylCharTimes);
        this.startTime = startTime;
        this.duration = duration;
        this.endTime = duration + startTime;
        this.stopTime = stopTime;
        this.state = 0;
        this.alpha = 255;
        this.scrollOffsets = new float[2];
        this.mode = ScrollMode.NORMAL;
        this.isBold = false;
    }

    /**
     * Rebuilds subLines from scratch and adds the original first so it sits at index 0. A null
     * translation or transliteration array skips that sub-line, so the list holds one to three
     * entries. Each timeline is built from the same times and charTimes arguments.
     */
    public void initSubLines(String[] oWords, String[] tWords, String[] pWords, long startTime, long[] times, long[] charTimes) {
        subLines.clear();
        LyricText oLyric = new LyricText(LyricVersion.Origin, oWords, new LyricTimeline(startTime, times, charTimes));
        subLines.add(oLyric);
        if (tWords != null) {
            LyricText tLyric = new LyricText(LyricVersion.Translation, tWords, new LyricTimeline(startTime, times, charTimes));
            subLines.add(tLyric);
        }
        if (pWords != null) {
            LyricText pLyric = new LyricText(LyricVersion.Transliteration, pWords, new LyricTimeline(startTime, times, charTimes));
            subLines.add(pLyric);
        }
    }

    /**
     * Centers the content vertically by splitting the extra space equally between top and bottom
     * padding, so height must already be measured. A layoutHeight of 120 with height 80 gives 20
     * on each side, and a layoutHeight below height gives negative paddings.
     */
    public void setLayoutHeight(float layoutHeight) {
        this.layoutHeight = layoutHeight;
        this.paddingBottom = paddingTop = (layoutHeight - height) / 2;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public float getLayoutHeight() {
        return layoutHeight;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public float getTextHeight() {
        return textHeight;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getBaseline() {
        return baselineOffset;
    }

    public int getWordCount() {
        return wordCount;
    }

    public boolean isVisible() {
        return this.state == 0;
    }

    /**
     * Needs setLayout's widths and wrapEnabled set first, because wrapWords reads maxWidth and
     * calcSpeed reads availableWidth. Every sub-line is wrapped and measured, but only the
     * original and the sub-line matching displayMode add rows to wordCount and get a scroll speed.
     * A hidden translation is therefore wrapped but adds no height.
     */
    public void measureLayout() {
        this.lineHeight = LyricUtils.getAscentHeight(paint) + LyricUtils.getDescentHeight(paint);
        this.textHeight = lineHeight - (LyricUtils.getLeadingBottom(paint) - LyricUtils.getLeadingTop(paint));
        this.baselineOffset = LyricUtils.getBaselineOffset(paint);
        wordCount = 0;
        for (int i = 0; i < subLines.size(); i++) {
            LyricText subLine = subLines.get(i);
            wrapWords(subLine, paint);
            measureWords(subLine);
            if (subLine.source == LyricVersion.Origin) {
                wordCount += subLine.index;
                // The speed comes from row 0's width only, since getCharWidths holds per-row
                // totals from measureWords; an empty row list gives width 0 and therefore speed 0.
                float[] charWidths = subLine.timeline.getCharWidths();
                float firstCharWidth = (charWidths.length > 0 ? subLine.timeline.getCharWidths()[0] : 0);
                scrollOffsets[0] = calcSpeed(firstCharWidth, availableWidth, startTime);
            }
            // Translation and transliteration share slot 1; displayMode holds one value, so only
            // one of these two branches can match in a call.
            if (displayMode == LyricVersion.Transliteration && subLine.source == LyricVersion.Transliteration) {
                wordCount += subLine.index;
                float[] charWidths = subLine.timeline.getCharWidths();
                float firstCharWidth = (charWidths.length > 0 ? subLine.timeline.getCharWidths()[0] : 0);
                scrollOffsets[1] = calcSpeed(firstCharWidth, availableWidth, startTime);
            }
            if (displayMode == LyricVersion.Translation && subLine.source == LyricVersion.Translation) {
                wordCount += subLine.index;
                float[] charWidths = subLine.timeline.getCharWidths();
                float firstCharWidth = (charWidths.length > 0 ? subLine.timeline.getCharWidths()[0] : 0);
                scrollOffsets[1] = calcSpeed(firstCharWidth, availableWidth, startTime);
            }
        }
        // Rows plus the gaps between them: 3 rows of lineHeight 40 with lineSpacing 10 give 3*40 +
        // 2*10 = 140, and zero rows give -lineSpacing; the current paddings are then added.
        height = wordCount * lineHeight + (wordCount - 1) * lineSpacing;
        layoutHeight = height + paddingTop + paddingBottom;
    }

    /**
     * With scrollStep back at 0, the next calcScrollOffset call takes the branch that may start a
     * new burst; drawClipped calls this on every row in non-timestamp mode.
     */
    public void resetScrollState() {
        this.scrollPosition = 0;
        this.lastScrollPosition = 0;
        this.scrollStep = 0;
    }

    /**
     * Recounts rows and heights from the row counts already stored in each sub-line's index,
     * without re-wrapping or re-measuring, using the same counting rule and formula as
     * measureLayout.
     */
    public void refreshHeight() {
        wordCount = 0;
        for (int i = 0; i < subLines.size(); i++) {
            LyricText subLine = subLines.get(i);
            if (subLine.source == LyricVersion.Origin) {
                wordCount += subLine.index;
            }
            if (displayMode == LyricVersion.Transliteration && subLine.source == LyricVersion.Transliteration) {
                wordCount += subLine.index;
            }
            if (displayMode == LyricVersion.Translation && subLine.source == LyricVersion.Translation) {
                wordCount += subLine.index;
            }
        }
        height = wordCount * lineHeight + (wordCount - 1) * lineSpacing;
        layoutHeight = height + paddingTop + paddingBottom;
    }

    /**
     * Works like drawLine but clips to the line's box and scrolls the active row sideways when it
     * is wider than availableWidth. The clip runs from startX to viewWidth minus playheadX, and
     * vertically over layoutHeight from startY. The outer save and the final restore bracket the
     * clip, and each highlighted row nests its own save and restore around the scroll translate,
     * so the shift never reaches later rows.
     */
    public void drawClipped(Canvas canvas, float startX, float playheadX, float startY, long playTime, BaseLyricView cell, boolean timestampMode) {
        canvas.save();
        canvas.clipRect(startX, startY, viewWidth - playheadX, startY + layoutHeight);
        // The running y starts below the top padding and advances by lineHeight + lineSpacing
        // after each drawn row, carrying across sub-lines, so the shown translation's rows follow
        // the original's.
        float baseline = startY + paddingTop;
        for (int idx = 0; idx < subLines.size(); idx++) {
            LyricText subLine = subLines.get(idx);
            if (subLine == null) continue;
            if (subLine.source == LyricVersion.Translation && displayMode != LyricVersion.Translation) continue;
            // Besides the original, only the sub-line chosen by displayMode is drawn. The row loop
            // below also stops once cell.isCellInRange returns true for the current y.
            if (subLine.source == LyricVersion.Transliteration && displayMode != LyricVersion.Transliteration) continue;
            // 绘制到超出可见区域为止
            for (int wIndex = 0; wIndex < subLine.index && !cell.isCellInRange(baseline, this); wIndex++) {
                String text = subLine.getTexts()[wIndex];
                float startPos = 0;
                // For CENTER and RIGHT, a row wider than availableWidth starts at startX instead
                // of shifting left, leaving the overflow to the scroll offset; any other gravity
                // leaves startPos at 0 rather than startX.
                if (cell.getGravity() == Gravity.CENTER) {
                    startPos = subLine.timeline.getCharWidth(wIndex) > availableWidth ? startX : startX + ((availableWidth - subLine.timeline.getCharWidth(wIndex)) / 2);
                } else if (cell.getGravity() == Gravity.LEFT) {
                    startPos = startX;
                } else if (cell.getGravity() == Gravity.RIGHT) {
                    startPos = subLine.timeline.getCharWidth(wIndex) > availableWidth ? startX : startX + (availableWidth - subLine.timeline.getCharWidth(wIndex));
                }
                boolean isHighlighted = false;
                boolean isHighlightDone = false;
                int finalColor = 0;
                if (timestampMode) {
                    // 当前字的激活状态
                    long[] wTimes = subLine.timeline.getWordTimes()[wIndex];
                    // stamp is playTime measured from this row's start, matching the row-relative
                    // word begins in wTimes; cTimes holds each word's duration and cWidths each
                    // word's width.
                    long[] cTimes = subLine.timeline.getCharTimes()[wIndex];
                    long wStartTime = subLine.timeline.getTimes()[wIndex];
                    long stamp = playTime - wStartTime;
                    int wLen = wTimes.length;
                    float[] cWidths = subLine.timeline.getWordWidths()[wIndex];
                    // Word-by-word progress applies only to the original and transliteration, and
                    // translation rows get a solid color; glow also needs cell.isGlowEnabled().
                    boolean isLineEnableWord = (subLine.source == LyricVersion.Origin || subLine.source == LyricVersion.Transliteration) && cell.isWordAnimationEnabled();
                    boolean isLineEnableGlow = isLineEnableWord && cell.isGlowEnabled();
                    // Every row except the last is active from its own start until the next row's
                    // start, and afterwards counts as done only when glow is on. The last row is
                    // active for any playTime strictly after its start and is never marked done.
                    if (wIndex < subLine.timeline.getWordTimes().length - 1) {
                        isHighlighted = playTime >= wStartTime && playTime < subLine.timeline.getTimes()[wIndex + 1];
                        isHighlightDone = playTime >= subLine.timeline.getTimes()[wIndex + 1] && isLineEnableGlow;
                    } else {
                        isHighlighted = playTime > wStartTime;
                    }
                    // When the first sub-line's active row is within 100 of stopTime, with 0
                    // excluded, the cell is asked to move to lineIndex + 1 unless scrolling is
                    // locked or auto-scroll is off. The check runs again on each frame inside that
                    // window.
                    if (idx == 0 && isHighlighted) {
                        long remainingTime = stopTime - playTime;
                        if (remainingTime > 0 && remainingTime <= 100L) {
                            if (!cell.isScrollLocked() && cell.canAutoScroll()) {
                                cell.scaleCell(lineIndex + 1, true, false, "scrollOffset");
                            }
                        }
                    }
                    // 正在高亮的字的下标，没有时为 -1
                    int charIndex = -1;
                    float charDuration = 0;
                    if (isLineEnableWord && isHighlighted) {
                        // Finds the word whose [begin, end) interval contains stamp, taking the
                        // end from getWordEnd; the first match wins.
                        for (int cIndex = 0; cIndex < wLen; cIndex++) {
                            long lastTime = wTimes[cIndex];
                            long charEndTime = getWordEnd(wIndex, subLine, wLen, cIndex);
                            if (stamp >= lastTime && stamp < charEndTime) {
                                // 高亮进行中
                                charIndex = cIndex;
                                // charDuration starts as the word's full width and is scaled by
                                // the elapsed fraction of its duration, capped at 1. Width 30,
                                // duration 200 and 50 elapsed give 30 * 0.25 = 7.5, and a duration
                                // of 0 or less keeps the full width.
                                charDuration = cWidths[cIndex];
                                float currTimeInChar = stamp - lastTime;
                                if (cTimes[cIndex] > 0) {
                                    if (currTimeInChar > cTimes[cIndex]) {
                                        currTimeInChar = cTimes[cIndex];
                                    }
                                    float region = currTimeInChar / cTimes[cIndex];
                                    charDuration = charDuration * region;
                                }
                                break;
                            }
                        }
                    }
                    if (wIndex < 0 && wIndex >= subLine.getWords().length) {
                        Logger.trace();
                    }
                    // Adds the widths of the words before the active one. With no active word,
                    // charIndex is -1, so coveredWidth and charDuration stay 0 and the playhead
                    // sits at startPos.
                    float coveredWidth = 0;
                    for (int i = 0; i < charIndex; i++) {
                        coveredWidth += cWidths[i];
                    }
                    // 绘制歌词
                    if (isHighlighted) {
                        // 当前字停留的位置
                        float tmpPlayheadX = coveredWidth + charDuration + startPos;
                        // tmpPlayheadX is the absolute x where the sung part ends: startPos, plus
                        // the finished words, plus the partial width of the current word.
                        canvas.save();
                        // calc超出宽度后滚动的偏移
                        int colorIndex = subLine.source == LyricVersion.Origin ? 0 : 1;
                        // Origin rows use scrollOffsets[0] and the shown translation or
                        // transliteration uses slot 1, as in measureLayout; the returned offset is
                        // zero or negative, so the translate moves the text left.
                        float offsetPosX = calcScrollOffset(subLine.timeline.getCharWidth(wIndex), tmpPlayheadX, scrollOffsets[colorIndex], colorIndex);
                        canvas.translate(offsetPosX, 0);
                        // With glow the row gets the progressive effect up to the playhead;
                        // otherwise an active row is drawn solid, in highlightColor with word
                        // animation on or normalColor with it off.
                        if (isLineEnableGlow) {
                            drawWordText(canvas, text, startPos, baseline, tmpPlayheadX, cell.isAlphaEnabled());
                        } else {
                            drawColoredText(canvas, text, startPos, baseline, isLineEnableWord ? highlightColor : normalColor, cell.isAlphaEnabled());
                        }
                        canvas.restore();
                    } else {
                        // A finished row with glow gets the effect with its stop position at the
                        // row's right end; every other inactive row is drawn in a solid color.
                        if (isHighlightDone && isLineEnableGlow) {
                            float textWidth = subLine.timeline.getCharWidth(wIndex);
                            float endPosX = startPos + textWidth;
                            drawWordText(canvas, text, startPos, baseline, endPosX, cell.isAlphaEnabled());
                        } else {
                            drawColoredText(canvas, text, startPos, baseline, isLineEnableWord ? highlightColor : normalColor, cell.isAlphaEnabled());
                        }
                    }
                } else {
                    // 不计算超出宽度后的滚动偏移
                    resetScrollState();
                    // Without timestamps every row gets one color: passedColor for entries before
                    // the cell's current index when that option is on, else highlightColor; scroll
                    // state is reset on each row, so no offset carries over.
                    finalColor = cell.isPassedColorEnabled() && lineIndex < cell.getCurrentIndex() ? passedColor : highlightColor;
                    drawColoredText(canvas, text, startPos, baseline, finalColor, cell.isAlphaEnabled());
                }
                // The cell's hook runs after every row, whichever branch drew it, with the same y
                // that drawText used.
                cell.onDrawCellCustom(canvas, this, idx, wIndex, startPos, baseline - baselineOffset);
                baseline = baseline + lineHeight + lineSpacing;
            }
        }
        canvas.restore();
    }

    /**
     * Gives the end time of word cIndex in row wIndex, relative to the row start like stamp. A
     * word ends where the next word begins, and the last word of a row ends at its begin plus its
     * duration. The last word of the last row gets Integer.MAX_VALUE, so it stays active. With
     * begins {0, 300, 650} and durations {280, 330, 400}, word 0 ends at 300 and word 2 of a row
     * that is not last ends at 1050.
     */
    private long getWordEnd(int wIndex, LyricText subLine, int wLen, int cIndex) {
        long charEndTime;
        if (cIndex == wLen - 1) {
            if (wIndex == subLine.timeline.getTimes().length - 1) {
                // 最后一行的最后一个字, 给它一个无限大的数字
                charEndTime = Integer.MAX_VALUE;
            } else {
                // 当前字的开始时间加上持续时间
                charEndTime = subLine.timeline.getWordTimes()[wIndex][cIndex] + subLine.timeline.getCharTimes()[wIndex][cIndex];
            }
        } else {
            // 没到最后一个字，提取下一个字
            charEndTime = subLine.timeline.getWordTimes()[wIndex][cIndex + 1];
        }
        return charEndTime;
    }


    /**
     * Stores the layout inputs and then re-runs measureLayout, which wraps and measures again;
     * heights and scroll speeds follow new widths only through this path.
     */
    public void setLayout(float paddingTh, float paddingTb, float spaceY, float maxWidth, float availableWidth, float viewWidth) {
        this.paddingTop = paddingTh;
        this.paddingBottom = paddingTb;
        this.lineSpacing = spaceY;
        this.maxWidth = maxWidth;
        this.viewWidth = viewWidth;
        this.availableWidth = availableWidth;
        measureLayout();
    }

    public void setActive(boolean isActive, int index) {
        this.index = index;
        this.isActive = isActive;
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Recomputes height with an extra amount added, unlike measureLayout and refreshHeight;
     * layoutHeight and the paddings are left unchanged.
     */
    public void updateHeight(float extraPadding) {
        height = lineHeight * wordCount + (wordCount - 1) * lineSpacing + extraPadding;
    }

    public void setBold(boolean isBold) {
        this.isBold = isBold;
    }

    /**
     * Uses the same timing and color rules as drawClipped, but with no clip, no sideways scrolling
     * and no scroll reset. For CENTER and RIGHT, a row wider than availableWidth can start left of
     * startX.
     */
    public void drawLine(Canvas canvas, float startX, float playheadX, float startY, long playTime, BaseLyricView cell, boolean timestampMode) {
        float baseline = startY + paddingTop;
        for (int idx = 0; idx < subLines.size(); idx++) {
            LyricText subLine = subLines.get(idx);
            if (subLine == null) continue;
            if (subLine.source == LyricVersion.Translation && displayMode != LyricVersion.Translation) continue;
            if (subLine.source == LyricVersion.Transliteration && displayMode != LyricVersion.Transliteration) continue;
            // 绘制到超出可见区域为止
            for (int wIndex = 0; wIndex < subLine.index && !cell.isCellInRange(baseline, this); wIndex++) {
                String text = subLine.getTexts()[wIndex];
                float startPos = 0;
                if (cell.getGravity() == Gravity.CENTER) {
                    startPos = startX + ((availableWidth - subLine.timeline.getCharWidth(wIndex)) / 2);
                } else if (cell.getGravity() == Gravity.LEFT) {
                    startPos = startX;
                } else if (cell.getGravity() == Gravity.RIGHT) {
                    startPos = startX + (availableWidth - subLine.timeline.getCharWidth(wIndex));
                }
                boolean isHighlighted = false;
                boolean isHighlightDone = false;
                int finalColor = 0;
                if (timestampMode) {
                    // 当前字的激活状态
                    long[] wTimes = subLine.timeline.getWordTimes()[wIndex];
                    long[] cTimes = subLine.timeline.getCharTimes()[wIndex];
                    long wStartTime = subLine.timeline.getTimes()[wIndex];
                    long stamp = playTime - wStartTime;
                    int wLen = wTimes.length;
                    float[] cWidths = subLine.timeline.getWordWidths()[wIndex];
                    boolean isLineEnableWord = (subLine.source == LyricVersion.Origin || subLine.source == LyricVersion.Transliteration) && cell.isWordAnimationEnabled();
                    boolean isLineEnableGlow = isLineEnableWord && cell.isGlowEnabled();
                    if (wIndex < subLine.timeline.getWordTimes().length - 1) {
                        isHighlighted = playTime >= wStartTime && playTime < subLine.timeline.getTimes()[wIndex + 1];
                        isHighlightDone = playTime >= subLine.timeline.getTimes()[wIndex + 1] && isLineEnableGlow;
                    } else {
                        isHighlighted = playTime > wStartTime;
                    }
                    if (idx == 0 && isHighlighted) {
                        long remainingTime = stopTime - playTime;
                        if (remainingTime > 0 && remainingTime <= 100L) {
                            if (!cell.isScrollLocked() && cell.canAutoScroll()) {
                                cell.scaleCell(lineIndex + 1, true, false, "scrollOffset");
                            }
                        }
                    }
                    // 正在高亮的字的下标，没有时为 -1
                    int charIndex = -1;
                    float charDuration = 0;
                    if (isLineEnableWord && isHighlighted) {
                        for (int cIndex = 0; cIndex < wLen; cIndex++) {
                            long lastTime = wTimes[cIndex];
                            long charEndTime = getWordEnd(wIndex, subLine, wLen, cIndex);
                            if (stamp >= lastTime && stamp < charEndTime) {
                                // 高亮进行中
                                charIndex = cIndex;
                                charDuration = cWidths[cIndex];
                                float currTimeInChar = stamp - lastTime;
                                if (cTimes[cIndex] > 0) {
                                    if (currTimeInChar > cTimes[cIndex]) {
                                        currTimeInChar = cTimes[cIndex];
                                    }
                                    float region = currTimeInChar / cTimes[cIndex];
                                    charDuration = charDuration * region;
                                }
                                break;
                            }
                        }
                    }
                    if (wIndex < 0 && wIndex >= subLine.getWords().length) {
                        Logger.trace();
                    }
                    float coveredWidth = 0;
                    for (int i = 0; i < charIndex; i++) {
                        coveredWidth += cWidths[i];
                    }
                    // 绘制歌词
                    if (isHighlighted) {
                        // The glow stop position is the unscrolled playhead, because no translate
                        // is applied in this method.
                        if (isLineEnableGlow) {
                            drawWordText(canvas, text, startPos, baseline, coveredWidth + charDuration + startPos, cell.isAlphaEnabled());
                        } else {
                            drawColoredText(canvas, text, startPos, baseline, isLineEnableWord ? highlightColor : normalColor, cell.isAlphaEnabled());
                        }
                    } else {
                        if (isHighlightDone && isLineEnableGlow) {
                            float textWidth = subLine.timeline.getCharWidth(wIndex);
                            float endPosX = startPos + textWidth;
                            drawWordText(canvas, text, startPos, baseline, endPosX, cell.isAlphaEnabled());
                        } else {
                            drawColoredText(canvas, text, startPos, baseline, isLineEnableWord ? highlightColor : normalColor, cell.isAlphaEnabled());
                        }
                    }
                } else {
                    // 不计算超出宽度后的滚动偏移
                    finalColor = cell.isPassedColorEnabled() && lineIndex < cell.getCurrentIndex() ? passedColor : highlightColor;
                    drawColoredText(canvas, text, startPos, baseline, finalColor, cell.isAlphaEnabled());
                }
                cell.onDrawCellCustom(canvas, this, idx, wIndex, startPos, baseline - baselineOffset);
                baseline = baseline + lineHeight + lineSpacing;
            }
        }
    }


    public float getHeight() {
        return height;
    }

    /**
     * Returns the leftward x shift for an active row and advances scrollPosition in bursts.
     * renderWidth is the row's width, playheadX the absolute sung position and scrollOffsetY the
     * per-call speed taken from scrollOffsets. The shift is 0 while wrapping is on or while the
     * row is narrower than availableWidth.
     */
    private float calcScrollOffset(float renderWidth, float playheadX, float scrollOffsetY, int index) {
        // 歌词换行就不计算滚动offset
        if (wrapEnabled) return 0;
        // 渲染宽度小于可显示宽度时不滚动
        if (renderWidth < availableWidth) {
            return 0;
        }
        // currDisplayWidth is how much of the visible width is left to the right of the playhead
        // once the current scroll is applied.
        float nextStep = scrollPosition;
        // 当前需要显示的宽度
        float currDisplayWidth = availableWidth - (playheadX - nextStep);
        // While a burst is running, meaning the distance since lastScrollPosition is below
        // scrollStep, each call adds the speed. If less than a quarter of the width is left ahead,
        // the speed doubles, and the doubled value stays in scrollOffsets for later calls. The
        // last step can pass scrollStep by up to one speed increment.
        if (scrollPosition - lastScrollPosition < scrollStep) {
            if (currDisplayWidth < (availableWidth / 4)) {
                scrollOffsets[index] = scrollOffsets[index] * 2;
                scrollOffsetY = scrollOffsetY * 2;
            }
            scrollPosition += scrollOffsetY;
            return -scrollPosition;
        } else {
            // 字还在前三分之一时重置滚动状态
            if (playheadX < availableWidth / 3) {
                // Whenever the playhead is in the first third of the width, scroll state returns
                // to zero before a new burst is considered.
                resetScrollState();
            }
            // 剩余宽度不足可显示宽度一半时，再重新计算滚动距离
            float maxStep = availableWidth / 2;
            // A new burst starts when half the width or less is left ahead. scrollStep becomes
            // half the width, capped at the distance left to reach renderWidth - availableWidth.
            // With availableWidth 400, renderWidth 1000, position 0 and playhead 250, 150 is left
            // and the step is 200; at position 500 the cap gives 1000 - 400 - 500 = 100.
            if (currDisplayWidth <= maxStep) {
                scrollStep = maxStep;
                // 如果当前滚动的位置加上最大距离滚动的距离大于渲染的宽度，则取实际值
                if (scrollPosition + maxStep >= renderWidth - availableWidth) {
                    scrollStep = renderWidth - availableWidth - scrollPosition;
                }
                lastScrollPosition = scrollPosition;
            } else {
                // With more than half the width still ahead, no burst is pending and the offset
                // stays at the current position.
                scrollStep = 0;
            }
            return -scrollPosition;
        }
    }

    /**
     * Places rows as drawLine does but hands each one to the given LyricWordPainter, together with
     * this line, the shared paint and the timestamp flag, so all color and timing choices belong
     * to the painter.
     */
    public void drawLineWithPainter(Canvas canvas, float startX, float playheadX, float startY, long playTime, BaseLyricView cell, boolean timestampMode, LyricWordPainter painter) {
        float baseline = startY + paddingTop;
        for (int idx = 0; idx < subLines.size(); idx++) {
            LyricText subLine = subLines.get(idx);
            if (subLine.source == LyricVersion.Translation && displayMode != LyricVersion.Translation) continue;
            if (subLine.source == LyricVersion.Transliteration && displayMode != LyricVersion.Transliteration) continue;
            // 绘制到超出可见区域为止
            for (int wIndex = 0; wIndex < subLine.index && !cell.isCellInRange(baseline, this); wIndex++) {
                float startPos = 0;
                if (cell.getGravity() == Gravity.CENTER) {
                    startPos = startX + ((availableWidth - subLine.timeline.getCharWidth(wIndex)) / 2);
                } else if (cell.getGravity() == Gravity.LEFT) {
                    startPos = startX;
                } else if (cell.getGravity() == Gravity.RIGHT) {
                    startPos = startX + (availableWidth - subLine.timeline.getCharWidth(wIndex));
                }
                painter.draw(canvas, startPos, baseline, timestampMode, wIndex, subLine, paint, cell, this);
                cell.onDrawCellCustom(canvas, this, idx, wIndex, startPos, baseline - baselineOffset);
                baseline = baseline + lineHeight + lineSpacing;
            }
        }
    }


    /**
     * Paint.setColor also sets the paint's alpha from the color, so the line's own alpha replaces
     * it only when alphaEnabled is true; the paint is shared, so every draw path sets the color
     * before drawing.
     */
    public void drawColoredText(Canvas canvas, String text, float startPos, float baseline, int color, boolean alphaEnabled) {
        // 仅在正常状态下绘制
        if (state != 0) {
            return;
        }
        paint.setColor(color);
        if (alphaEnabled) {
            paint.setAlpha(alpha);
        }
        canvas.drawText(text, startPos, baseline - baselineOffset, paint);
    }


    /**
     * Draws the whole text in highlightColor, then has the TextDrawer effect draw over the same
     * text with the stop position, layoutHeight and normalColor, so effect must be set before any
     * glow drawing. Fake bold is switched on only around the effect call and then off again. The
     * boolean parameter only decides whether the alpha field is applied.
     */
    public void drawWordText(Canvas canvas, String text, float startPos, float baseline, float stopPos, boolean alpha) {
        // 仅在正常状态下绘制
        if (state != 0) {
            return;
        }
        paint.setColor(highlightColor);
        if (alpha) {
            paint.setAlpha(this.alpha);
        }
        canvas.drawText(text, startPos, baseline - baselineOffset, paint);
        if (isBold) {
            paint.setFakeBoldText(true);
            effect.draw(canvas, paint, text, baselineOffset, startPos, baseline, stopPos, layoutHeight, normalColor);
            paint.setFakeBoldText(false);
        } else {
            effect.draw(canvas, paint, text, baselineOffset, startPos, baseline, stopPos, layoutHeight, normalColor);
        }
    }


    /**
     * 按最大宽度拆分歌词行，并重新计算拆分后各行的时间轴。
     */
    private void wrapWords(@NonNull LyricText line, @NonNull Paint measurePaint) {
        // 当前行总的宽度
        float curLineTotalWidth = 0.0f;
        // Works on row 0 only, so the sub-line must still hold the single row built by
        // initSubLines; WordTimer first yields the word list with per-word begins and durations.
        // If the summed width fits maxWidth, or wrapping is off, that processed row is written
        // back as the only row. Otherwise words are packed greedily into rows near an even share
        // of the width. Each row gets its own start time, and its begins are rebased to count from
        // that start.
        float maxLineWidth = maxWidth;
        // An empty row list leaves the sub-line as it is, index included.
        if (line.getWords().length == 0) return;
        String[] words = new String[line.getWords()[0].length];
        System.arraycopy(line.getWords()[0], 0, words, 0, words.length);
        long offsetTime = line.timeline.getTimes()[0];
        long[] initTimes = line.timeline.getWordTimes()[0];
        long[] delayTimes = line.timeline.getCharTimes()[0];
        WordTimer timer = new WordTimer(words, initTimes, delayTimes);
        timer.process();
        String[] tmpWords = timer.getWords();
        long[] tmpDelays = timer.getDelays();
        long[] tmpBegin = timer.getBegins();
        Logger.debug("wordsLength: " + tmpWords.length + "  delayLength: " + tmpDelays.length + "  beginLength: " + tmpBegin.length);
        // Empty or null words count as width 0 in the total.
        float[] sizes = new float[tmpWords.length];
        for (int i = 0; i < sizes.length; i++) {
            if (!TextUtils.isEmpty(tmpWords[i])) {
                sizes[i] = measurePaint.measureText(tmpWords[i]);
                curLineTotalWidth += sizes[i];
            }
        }
        // 当前行的总的宽度 小于maxlinewidth 或不允许换行时 不换行
        if (curLineTotalWidth <= maxLineWidth || !wrapEnabled) {
            // In the unwrapped case the single row keeps times[0] as its start and index becomes
            // 1.
            line.getWords()[0] = tmpWords;
            line.timeline.getWordTimes()[0] = tmpBegin;
            line.timeline.getCharTimes()[0] = tmpDelays;
            line.index = 1;
            return;
        }
        float surplusWidth;
        // 将当前行大概拆分成几行
        int lineCount = (int) Math.ceil(curLineTotalWidth / (maxLineWidth * 0.9f));
        // 相对maxwidth来说 每行一个合适的宽度
        float betterLineSurWidth = curLineTotalWidth / lineCount;
        // lineCount aims for rows at 90% of maxWidth and grows below if too small: a total of 1000
        // with maxWidth 400 gives ceil(1000 / 360) = 3 rows of about 333.3 each. The parallel
        // arrays hold, per row, the words, the absolute start, the row-relative begins and the
        // durations.
        String[][] modifyWords = new String[lineCount][];
        long[] modifyTimes = new long[lineCount];
        long[][] modifyBegins = new long[lineCount][];
        long[][] modifyDelays = new long[lineCount][];

        Logger.debug("need split to " + lineCount + " line. better line surWidth: " + betterLineSurWidth);
        int start = 0;
        int currLineNumber = 0;
        float tmpLineWidth = 0;
        long nextStartTime;
        // 当前拆分行的开始时间
        long lastStartTime = offsetTime;
        String expWord;
        char[] expWords;
        long tmpStartTime;
        long tmpDelayTime;
        String tmpWord;
        String freeWord;
        int expWordLength;
        int newCurr;
        // start is the first word of the row being built, lastStartTime that row's absolute start
        // and offsetTime the base that the remaining begins in tmpBegin are currently relative to.
        for (int currLoop = 0; currLoop < tmpWords.length; currLoop++) {
            String word = tmpWords[currLoop];
            float currWordWidth = measurePaint.measureText(word);
            tmpLineWidth = tmpLineWidth + currWordWidth;
            // Once the running width passes the target width the row is closed: inside the current
            // word if even that word pushes the row past maxWidth, otherwise right after it.
            if (tmpLineWidth > betterLineSurWidth) {
                // 当前行会超出实际宽度
                if (tmpLineWidth > maxLineWidth) {
                    // 在字内部拆分
                    expWord = tmpWords[currLoop];
                    // surplusWidth is the row width before this word. Characters are added until
                    // the row reaches the target width, and the cut never falls on the last
                    // character; if a space was seen at an index above 0, the cut moves back to
                    // the last such space.
                    Logger.warn("expWord: " + expWord);
                    expWords = expWord.toCharArray();
                    surplusWidth = tmpLineWidth - measurePaint.measureText(tmpWords[currLoop]);
                    expWordLength = expWords.length;
                    int newLinePosition = 0;
                    float tmpWidth = 0;
                    for (int i = 0; i < expWordLength; i++) {
                        char currWord = expWords[i];
                        if (currWord == ' ') {
                            newLinePosition = i;
                        }
                        tmpWidth = tmpWidth + measurePaint.measureText(expWords, i, 1);
                        if (surplusWidth + tmpWidth >= betterLineSurWidth && i != expWordLength - 1) {
                            if (newLinePosition != 0) {
                                i = newLinePosition;
                            }
                            // 第一个字从0位置开始到当前位置的时间
                            tmpStartTime = (long) (((float) tmpDelays[currLoop] / expWordLength) * (i + 1));
                            // The head gets a share of the word's duration in proportion to i + 1
                            // characters and the tail keeps the rest: a duration of 600 over 6
                            // characters cut at i = 2 gives 300 and 300.
                            tmpDelayTime = tmpDelays[currLoop] - tmpStartTime;
                            // 这里一个string算一个字
                            tmpWord = new String(expWords, 0, i);
                            // The head is characters 0 to i-1 and the tail runs from i on; the
                            // tail then replaces the word in tmpWords, so the outer loop processes
                            // it again.
                            freeWord = new String(expWords, i, expWordLength - i);
                            Logger.debug("tmpWord: " + tmpWord + "  tmpDelay: " + tmpStartTime + "  freeWord: " + freeWord + "  freeDelayTime: " + tmpDelayTime);
                            // The closed row gets this row's earlier words plus the head, and the
                            // head begins where the previous word ends, or at 0 when it is the
                            // row's first word.
                            newCurr = currLoop - start;
                            modifyWords[currLineNumber] = new String[newCurr + 1];
                            modifyBegins[currLineNumber] = new long[newCurr + 1];
                            modifyDelays[currLineNumber] = new long[newCurr + 1];
                            if (newCurr > 0) {
                                System.arraycopy(tmpWords, start, modifyWords[currLineNumber], 0, newCurr);
                                System.arraycopy(tmpDelays, start, modifyDelays[currLineNumber], 0, newCurr);
                                System.arraycopy(tmpBegin, start, modifyBegins[currLineNumber], 0, newCurr);
                            }
                            modifyWords[currLineNumber][newCurr] = tmpWord;
                            if (newCurr == 0) {
                                modifyBegins[currLineNumber][newCurr] = 0;
                            } else {
                                modifyBegins[currLineNumber][newCurr] = modifyBegins[currLineNumber][newCurr - 1] + modifyDelays[currLineNumber][newCurr - 1];
                            }
                            modifyTimes[currLineNumber] = lastStartTime;
                            modifyDelays[currLineNumber][newCurr] = tmpStartTime;
                            // 当前行结束的即为下一行开始的
                            nextStartTime = lastStartTime + (getLastTime(modifyBegins[currLineNumber]) + getLastTime(modifyDelays[currLineNumber]));
                            // The tail becomes word 0 of the next row, with begin 0 and the
                            // remaining duration, and the later begins are shifted by the elapsed
                            // time so they count from the new row's start.
                            tmpWords[currLoop] = freeWord;
                            tmpBegin[currLoop] = 0L;
                            tmpDelays[currLoop] = tmpDelayTime;
                            offsetTime(tmpBegin, nextStartTime - offsetTime, currLoop + 1);
                            offsetTime = nextStartTime;
                            lastStartTime = offsetTime;
                            // start stays on currLoop because the tail now fills that slot; the
                            // break ends the character scan.
                            start = currLoop;
                            break;
                        }
                    }
                    // 续字循环需要从当前循环重新开始
                    currLoop = currLoop - 1;
                } else {
                    // 到当前字（含）为止的内容作为一行
                    newCurr = currLoop - start;
                    // Whole-word close: the row runs from start through the current word, the next
                    // row starts when this row's last word ends, and the remaining begins are
                    // rebased to that time.
                    int copyNumber = newCurr + 1;
                    Logger.debug("copy length: " + copyNumber);
                    modifyWords[currLineNumber] = new String[copyNumber];
                    modifyBegins[currLineNumber] = new long[copyNumber];
                    modifyDelays[currLineNumber] = new long[copyNumber];
                    System.arraycopy(tmpWords, start, modifyWords[currLineNumber], 0, copyNumber);
                    System.arraycopy(tmpBegin, start, modifyBegins[currLineNumber], 0, copyNumber);
                    System.arraycopy(tmpDelays, start, modifyDelays[currLineNumber], 0, copyNumber);
                    modifyTimes[currLineNumber] = lastStartTime;
                    lastStartTime = lastStartTime + (getLastTime(modifyBegins[currLineNumber]) + getLastTime(modifyDelays[currLineNumber]));
                    start = currLoop + 1;
                    offsetTime(tmpBegin, lastStartTime - offsetTime, start);
                    offsetTime = lastStartTime;
                }
                // After either kind of close the row counter advances; if it reaches the array
                // size, all four arrays grow by one row and keep the rows filled so far.
                currLineNumber = currLineNumber + 1;
                // 分割行数原来设置太小，所以在换下一行时加一行
                if (currLineNumber == lineCount) {
                    lineCount = lineCount + 1;
                    String[][] copyWords = new String[lineCount][];
                    long[] copyStart = new long[lineCount];
                    long[][] copyTimes = new long[lineCount][];
                    long[][] copyDelay = new long[lineCount][];
                    System.arraycopy(modifyWords, 0, copyWords, 0, modifyWords.length);
                    System.arraycopy(modifyTimes, 0, copyStart, 0, modifyTimes.length);
                    System.arraycopy(modifyBegins, 0, copyTimes, 0, modifyBegins.length);
                    System.arraycopy(modifyDelays, 0, copyDelay, 0, modifyDelays.length);
                    modifyWords = copyWords;
                    modifyBegins = copyTimes;
                    modifyDelays = copyDelay;
                    modifyTimes = copyStart;
                }
                // The running width restarts at 0 for the new row; after an in-word split, the
                // decrement above makes the next pass measure the tail at the same index.
                tmpLineWidth = 0;
            }
            // On the last word, whatever is left from start onward becomes the final row at
            // lastStartTime; if start has already passed the end, nothing is added.
            if (currLoop == tmpWords.length - 1) {
                newCurr = tmpWords.length - start;
                if (newCurr > 0) {
                    int currIndex = currLoop - start + 1;
                    Logger.debug("copy length: " + currIndex + " words length: " + tmpWords.length);
                    // 最后一行的大致时间应与当前行时间相同
                    modifyTimes[currLineNumber] = lastStartTime;
                    modifyWords[currLineNumber] = new String[currIndex];
                    modifyBegins[currLineNumber] = new long[currIndex];
                    modifyDelays[currLineNumber] = new long[currIndex];
                    System.arraycopy(tmpWords, start, modifyWords[currLineNumber], 0, currIndex);
                    System.arraycopy(tmpBegin, start, modifyBegins[currLineNumber], 0, currIndex);
                    System.arraycopy(tmpDelays, start, modifyDelays[currLineNumber], 0, currIndex);
                }
            }
        }
        // 去掉末尾未使用的行
        int notNullNumber = 0;
        // Rows fill from index 0 with no gaps, so counting until the first null finds the used
        // rows, and the count of unused trailing slots goes to the trim helpers.
        for (String[] modifyWord : modifyWords) {
            if (modifyWord != null) {
                notNullNumber++;
            } else {
                break;
            }
        }
        int release = modifyWords.length - notNullNumber;
        String[][] tmpWordsFinish = LyricUtils.trimStrings(modifyWords, release);
        long[] tmpTimesFinish = LyricUtils.trimLongs(modifyTimes, release);
        long[][] tmpBeginFinish = LyricUtils.trimLongArrays(modifyBegins, release);
        long[][] tmpDelaysFinish = LyricUtils.trimLongArrays(modifyDelays, release);
        // The wrapped rows replace the sub-line's words and all three timing arrays, and index
        // becomes the row count that wordCount and the draw loops use.
        line.setWords(tmpWordsFinish);
        line.timeline.setTimes(tmpTimesFinish);
        line.timeline.setWordTimes(tmpBeginFinish);
        line.timeline.setCharTimes(tmpDelaysFinish);
        line.index = tmpWordsFinish.length;
    }

    /**
     * 从 start 起所有字的开始时间减去偏移
     */
    private long[] offsetTime(long[] array, long offsetTime, int start) {
        // Subtracts the shift in place from index start to the end and returns the same array; a
        // start at or past the length changes nothing.
        Logger.dump(array);
        int length = array.length;
        for (int i = start; i < length; i++) {
            array[i] = array[i] - offsetTime;
        }
        return array;
    }

    /**
     * 返回数组的最后一个值
     */
    private long getLastTime(@NonNull long[] array) {
        // An empty array throws ArrayIndexOutOfBoundsException; each caller here passes a row that
        // holds at least the word just placed.
        Logger.dump(array);
        return array[array.length - 1];
    }

    /**
     * For each row, the summed width goes to setCharWidths and each word's width to setWordWidths.
     * So getCharWidth(wIndex) in the draw methods is a whole-row width, and
     * getWordWidths()[wIndex] holds the widths of that row's words. Empty or null words measure as
     * 0.
     */
    private void measureWords(LyricText subLine) {
        String[][] currLyricWords = subLine.getWords();
        int size = currLyricWords.length;
        float[] widths = new float[size];
        float[][] charWidths = new float[size][];
        for (int i = 0; i < size; i++) {
            float width = 0;
            int wordsLength = currLyricWords[i].length;
            float[] charWidth = new float[wordsLength];
            for (int j = 0; j < wordsLength; j++) {
                if (!TextUtils.isEmpty(currLyricWords[i][j])) {
                    float currWordWidth = paint.measureText(currLyricWords[i][j]);
                    width = width + currWordWidth;
                    charWidth[j] = currWordWidth;
                }
            }
            widths[i] = width;
            charWidths[i] = charWidth;
        }
        subLine.timeline.setCharWidths(widths);
        subLine.timeline.setWordWidths(charWidths);
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Speed is zero when width is below limit; otherwise it is width * 1000 / 14 divided by time,
     * so width 700, limit 500 and time 10000 give 50000 / 10000 = 5. A time of 0 makes the float
     * division return Infinity, or NaN when width is also 0.
     */
    private float calcSpeed(float width, float limit, float time) {
        // 宽度未超出时不滚动
        if (width < limit) {
            return 0;
        }
        return (width * 1000 / 14) / time;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Returns the y offset of the first sub-line's row that is active at currPos, using the draw
     * methods' rule and falling back to row 0 when none is active. Each earlier row adds
     * lineHeight + lineSpacing, half a spacing is taken off and offsetX is added. Active row 2,
     * paddingTop 10, lineHeight 40, lineSpacing 10 and offsetX 0 give 10 + 2 * 50 - 5 = 105.
     */
    public float getOffsetAt(long currPos) {
        LyricText line = subLines.get(0);
        float nextOffsetY = paddingTop;
        // 没有正在播放的行时按第一行计算
        int activeIndex = 0;
        for (int wordIndex = 0; wordIndex < line.index; wordIndex++) {
            boolean isCurrWordActive;
            long[] wTimes = line.timeline.getWordTimes()[wordIndex];
            long wStartTime = line.timeline.getTimes()[wordIndex];
            if (wordIndex < line.timeline.getWordTimes().length - 1) {
                isCurrWordActive = currPos >= wStartTime && currPos < line.timeline.getTimes()[wordIndex + 1];
            } else {
                isCurrWordActive = currPos > wStartTime;
            }
            if (isCurrWordActive) {
                activeIndex = wordIndex;
                break;
            }
        }
        for (int i = 0; i < activeIndex; i++) {
            nextOffsetY += lineHeight + lineSpacing;
        }
        return offsetX + nextOffsetY - lineSpacing / 2;
    }

}
