/*
 * Draws timed lyrics as a vertical stack of LyricLine cells and moves one shared scrollOffset so
 * the playing cell's top lands at the screen y lyricTop. setLyricData builds one cell per row from
 * LyricData, onLayout wraps and stacks them in content space, and syncLyric2 maps each play time
 * to a cell index, redraws, and scrolls that cell into place. Every draw converts content y to
 * screen y as lyricTop + content top - scrollOffset, draws only the visible index range, and can
 * enlarge the playing cell through a matrix. The flags scrolling, pendingScrollEnd, flingPending,
 * paused and seeking gate auto-scroll and sync; a Handler clears the fling and seek flags after a
 * delay, and computeScroll drives the Scroller animation.
 */
package com.zaltatro.framework.lyric3;

import app.lyric.core.base.LyricDefaults;
import app.lyric.json.LyricVersion;
import app.lyric.render.callback.LyricWordPainter;
import app.lyric.render2.LyricHighlight;
import app.lyric.render2.LyricLine;
import app.lyric.render2.LyricLineRenderer;
import app.lyric.render.mode.LinePosition;
import app.lyric.render.mode.ScrollMode;
import app.lyric.render.text.ClipTextDrawer;
import app.lyric.render.text.TextDrawer;
import app.lyric.render.LyricSyncListener;
import app.lyric.render.utils.paint.PaintUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.framework.lyric.LyricData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Many public hooks here (onInit, onLyricChanged, isLocked, isCustomCellColor, getLyricPaddingTop
 * and the empty on... callbacks) do nothing or return fixed values, so behavior beyond the base
 * comes from subclasses overriding them.
 */
public class BaseLyricView extends View implements ILyricView, LyricSyncListener {

    /**
     * Message codes for messageHandler; dispatchMessage acts on MSG_SEEK_DONE, MSG_FLING_START and
     * MSG_FLING_END.
     */
    public final int MSG_SEEK_DONE = 291;
    public final int MSG_FLING_START = 292;
    public final int MSG_RESERVED_293 = 293;
    public final int MSG_FLING_END = 294;
    public final int MSG_RESERVED_295 = 295;
    /**
     * Scroller durations used by scrollToOffset; fastScrollDurationMs replaces scrollDurationMs
     * while fastScroll is set.
     */
    public final int scrollDurationMs = 500;
    public final int fastScrollDurationMs = 60;

    public final int fadeDurationMs = 300;
    public final String defaultText = LyricDefaults.DEFAULT_TEXT;
    /**
     * Vertical space per cell: cell layout receives cellMargin / 2 twice, one half above and one
     * below the text, and getNormalCellHeight adds it to the text height.
     */
    public float cellMargin;
    public LyricData lyricData;
    /**
     * Screen y where the playing cell's top is placed, recomputed by updateStartOffset from
     * startOffsetMode.
     */
    public float lyricTop;
    public boolean lyricLoaded;
    /**
     * One LyricLine per lyric row keyed by row index 0..n-1, which is why loops here run i from 0
     * to size() - 1 and treat keys as positions.
     */
    public SparseArray<LyricLine> cellViews;
    public int playFrontColor;
    /**
     * Set by seekTo and cleared by MSG_SEEK_DONE; while true, syncLyric2 ignores incoming play
     * times.
     */
    public boolean seeking;
    public Scroller scroller;
    public boolean needRender;
    public LyricWordPainter drawer;
    public long pendingTime;
    public boolean paused;
    /**
     * Playing cell found by findCurrentCellIndex; it can be -1 when the play time falls between
     * rows, and the searches then start from 0.
     */
    public int currentIndex;
    /**
     * Cell drawn enlarged while playCellBig is on; -1 means none after resetState, while
     * initDefaults starts it at 0.
     */
    public int scaleIndex;
    /**
     * Inclusive row range drawn by drawCells, recomputed in each drawLyric and then narrowed by
     * clampVisibleRange.
     */
    public int firstIndex;
    public int lastIndex;
    public int screenWidth;
    public int screenHeight;
    public boolean needLayout;
    public boolean fastScroll;
    public float rowMargin;
    public boolean showPlayedColor;
    public int gravity;
    public boolean needScrollAnimation;
    public boolean breakLine;
    public boolean scrollToCellLine;
    public boolean showHighLightPlayColor;
    public boolean playCellBig;
    public int highLightPlayColor;
    public boolean highTextContrast;
    public int playedColor;
    public int notPlayColor;
    /**
     * Becomes true after the first onLayout; before that buildCellViews creates cells without
     * layout or offsets and leaves that to onLayout.
     */
    public boolean laidOut;
    public OnScrollListener scrollListener;
    public long playTime;
    public boolean scrolling;
    /**
     * When set, computeScroll runs scrollTask once the Scroller stops and then clears it;
     * meanwhile drawLyric takes the visible range from screen position, not currentIndex.
     */
    public boolean pendingScrollEnd;
    public boolean animating;
    /**
     * True between scheduleFlingEnd and its delayed MSG_FLING_END; it blocks scrollToOffset and
     * automatic scrolling.
     */
    public boolean flingPending;
    public float textSize;
    public String defaultMsg;
    public float textHeight;
    public int lastCellIndex;
    public TextDrawer cellHelper;
    public boolean scrollToHead;
    public int defaultMsgColor;
    public LyricHighlight cellRect;
    public Paint rectPaint;
    /**
     * Content y currently shown at lyricTop, normally the top of the playing cell; changes go
     * through setScrollOffset so isLocked and the header rule apply.
     */
    public float scrollOffset;
    /**
     * Optional row range from setCellRange; -1 at either end turns off range clamping in
     * clampVisibleRange.
     */
    public int limitStart;
    public int limitEnd;
    /**
     * When not -1, drawn rows are cut to firstIndex + maxRow - 1.
     */
    public int maxRow;
    /**
     * Row count onMeasure uses to cap height under an AT_MOST spec; -1 or 0 leaves measuring to
     * View.
     */
    public int maxCellLine;
    /**
     * Scale the playing cell grows to when playCellBig is on; text is also wrapped at width /
     * fontScale so the enlarged line still fits.
     */
    public float fontScale;
    public float currentScale;
    /**
     * Time window turned into limitStart/limitEnd at the end of buildCellViews; both default to
     * -1, which leaves the range untouched.
     */
    public long startTime;
    public long endTime;
    public TextPaint textPaint;
    /**
     * Shared by all enlarged rows; applyCellScale rebuilds it before each concat.
     */
    public Matrix scaleMatrix;
    public LinePosition startOffsetMode;
    public float customStartOffset;
    public float reservedOffset;
    public int minCellIndex;
    public int maxCellIndex;
    public boolean needRenderInTouch;
    /**
     * Optional renderer drawn above the first drawn row; hasCellHeader counts it only when its
     * getPosition() is above 0.
     */
    public LyricLineRenderer cellHeader;
    public boolean fadeMode;
    public Interpolator interpolator;
    public LyricVersion language;
    /**
     * Built with the no-argument Handler constructor, so messages are dispatched on the looper of
     * the thread that constructs the view.
     */
    public Handler messageHandler;
    // Runs once a pending scroll has finished.
    public CellScroller scrollTask;
    /**
     * Cell sitting at lyricTop on screen while scrolling, paused or flinging; drawLyric uses it
     * instead of currentIndex for the visible range.
     */
    public int positionIndex;
    public int pendingStartIndex, pendingEndIndex;
    /**
     * Drawing time when the enlarge animation began; 0 makes the cell appear fully enlarged at
     * once, since elapsed time then far exceeds the 300 ms span.
     */
    public long scaleStartTime;

    public BaseLyricView(Context context) {
        this(context, null);
    }

    public BaseLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors funnel here; layout flags, margins and language are set before
     * initDefaults, which builds paints, the Scroller and cell storage and calls onInit last.
     */
    public BaseLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.laidOut = false;
        this.needLayout = false;

        this.breakLine = true;
        this.scrollToCellLine = false;
        this.scrollToHead = false;
        this.highTextContrast = false;

        rowMargin = 0;
        cellMargin = 50;

        fontScale = 1.16F;
        currentScale = 0;
        language = LyricVersion.Origin;

        // dispatchMessage is overridden instead of handleMessage, so Runnables posted to this
        // handler are never run by it; only the message codes below have an effect.
        messageHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    // Starts the enlarge animation for the row index carried in the message Bundle
                    // under "cellIndex".
                    case MSG_FLING_START: {
                        Bundle data = msg.getData();
                        int index = data.getInt("cellIndex");
                        scaleCell(index, true, false, "startFling");
                        break;
                    }

                    // Ends the fling window opened by scheduleFlingEnd, letting auto-scroll
                    // resume.
                    case MSG_FLING_END: {
                        flingPending = false;
                        break;
                    }

                    // Ends the seek window opened by seekTo, letting syncLyric2 accept play times
                    // again.
                    case MSG_SEEK_DONE: {
                        seeking = false;
                        break;
                    }

                }
            }
        };

        scrollTask = new CellScroller();
        initDefaults();
    }

    /**
     * Linear fade by distance from the playing cell: (1 - |distance| / view height) * 255, so in a
     * 600 px view a row 150 px away gets 0.75 * 255 = 191.
     */
    private int calcAlpha(float distance) {
        float alpha = 1 - Math.abs(distance) / getHeight();
        return (int) (alpha * 255);
    }

    /**
     * Each call removes any pending end message, so the flag clears delay ms after the latest call
     * rather than the first.
     */
    public void scheduleFlingEnd(long delay) {
        flingPending = true;
        messageHandler.removeMessages(MSG_FLING_END);
        messageHandler.sendEmptyMessageDelayed(MSG_FLING_END, delay);
    }

    /**
     * Bounds are row indices; clampVisibleRange applies them only when both are not -1.
     */
    public void setCellRange(int low, int high) {
        limitStart = low;
        limitEnd = high;
    }

    /**
     * Null when no cells exist or no cell has that row index.
     */
    public LyricLine getCellView(int index) {
        if (cellViews == null || cellViews.size() == 0) {
            return null;
        }

        return cellViews.get(index);
    }

    /**
     * Linear scan returning the first cell whose getDuration value is at or before time while its
     * end or stop time is still ahead; null when none matches.
     */
    public LyricLine getCellViewAt(long time) {
        if (cellViews == null || cellViews.size() == 0) {
            return null;
        }

        for (int i = 0; i < cellViews.size(); i++) {
            LyricLine cell = cellViews.get(i);
            if (cell != null && cell.getDuration() <= time && (time < cell.getEndTime() || time < cell.getStopTime())) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Clears the selected flag that makes drawCells paint a glowColor rect over the row's text.
     */
    public void hideCellHighlight(int cellIndex) {
        LyricLine cellView = cellViews.get(cellIndex);
        if (cellView != null) {
            cellView.isSelected = false;
        }
    }

    /**
     * Clears the focused flag that makes drawCells paint a dimColor rect beneath the row's text.
     */
    public void hideCellBackground(int cellIndex) {
        LyricLine cellView = cellViews.get(cellIndex);
        if (cellView != null) {
            cellView.isFocused = false;
        }
    }

    public void hideAllCellHighlights() {
        for (int i = 0; i < cellViews.size(); i++) {
            hideCellHighlight(i);
        }
    }

    public void hideAllCellBackgrounds() {
        for (int i = 0; i < cellViews.size(); i++) {
            hideCellBackground(i);
        }
    }

    /**
     * Returns the live field, so changes made through it affect what is drawn.
     */
    public SparseArray<LyricLine> getAllCellView() {
        return cellViews;
    }

    /**
     * Origin is always offered; Translation and Transliteration are added only when lyricData has
     * those word arrays, so with no data the list holds Origin alone.
     */
    public List<LyricVersion> getCanUseType() {
        List<LyricVersion> result = new ArrayList<LyricVersion>(3);

        result.add(LyricVersion.Origin);

        if (lyricData == null) {
            return result;
        }

        if (lyricData.getTranslateWords() != null) {
            result.add(LyricVersion.Translation);
        }

        if (lyricData.getTransliterationWords() != null) {
            result.add(LyricVersion.Transliteration);
        }

        return result;
    }

    public float getCellMargin() {
        return cellMargin;
    }

    /**
     * Returns cellRect.getWidth(), the same extent hasCellRect tests before drawing the rect.
     */
    public float getCellRectHeight() {
        return cellRect.getWidth();
    }

    /**
     * Converts the rect's content start to screen y with the same lyricTop - scrollOffset shift
     * used for rows.
     */
    public float getCellRectLocationInView() {
        return cellRect.getStart() + lyricTop - scrollOffset;
    }

    public int getCellViewCount() {
        return cellViews.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public float getFontScale() {
        return fontScale;
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    public LyricData getLyricData() {
        return lyricData;
    }

    @Override
    public void setLyricData(LyricData data) {
        // Play, scroll and index state are cleared before the new cells exist, so no index from
        // the previous lyric reaches them.
        resetState();
        setInternalLyricData(data);
    }

    /**
     * Origin rows hold one text line plus cellMargin; other languages hold two lines with
     * cellMargin inside and rowMargin added. With textHeight 50, cellMargin 50 and rowMargin 10,
     * Origin gives 100 and the others 160.
     */
    public float getNormalCellHeight() {
        float result;
        float margin;

        if (language != LyricVersion.Origin) {
            result = textHeight * 2 + cellMargin;
            margin = rowMargin;
        } else {
            result = textHeight;
            margin = cellMargin;
        }

        return result + margin;
    }

    @Override
    public Paint getPen() {
        return textPaint;
    }

    public float getRowMargin() {
        return rowMargin;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    // Hook for subclasses; scrolls to the given cell by default.
    public void scrollToIndex(int index) {
        scrollToCell(index);
    }

    /**
     * Reports the cell's getDuration value to onSyncTime, then scrolls by the delta between the
     * cell's target offset and scrollOffset; no scroll happens when the cell's getStartTime() is
     * 500 or less.
     */
    public void scrollToCell(int playingCellIndex) {
        final LyricLine currentCell = cellViews.get(playingCellIndex);
        if (currentCell == null) {
            return;
        }

        float playingOffset;
        // With scrollToCellLine the target comes from getOffsetAt(playTime) instead of the cell
        // top.
        if (scrollToCellLine) {
            playingOffset = currentCell.getOffsetAt(playTime);
        } else {
            playingOffset = currentCell.getOffsetX();
        }

        boolean animated;
        onSyncTime(currentCell.getDuration());

        if (currentCell.getStartTime() > 500) {
            animated = isScrollAnimated();
            scrollToOffset(playingOffset - scrollOffset, animated);
        }
    }

    /**
     * invalidate must run on the UI thread; from any other thread postInvalidate queues the redraw
     * instead.
     */
    public void refreshView() {
        if (isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public boolean isFadeMode() {
        return fadeMode;
    }

    @Override
    public boolean isLyrViewShown() {
        return isShown();
    }

    @Override
    public boolean isLyricLoaded() {
        return lyricLoaded;
    }

    public boolean isHighTextContrast() {
        return highTextContrast;
    }

    public boolean isPendingScrollEnd() {
        return pendingScrollEnd;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isNeedRender() {
        return needRender;
    }

    /**
     * Rendering counts as allowed whenever isPausedForRender is false.
     */
    public boolean isRenderAllowed() {
        return !isPausedForRender();
    }

    public boolean isScrollAnimated() {
        return needScrollAnimation;
    }

    // Subclasses return false to jump to a line instead of scrolling to it.
    public boolean isSmoothScroll() {
        return isScrollAnimated();
    }

    public boolean isWordAnimationEnabled() {
        return showHighLightPlayColor;
    }

    // Glow is left off while the system's high text contrast is on.
    public boolean isGlowEnabled() {
        return !highTextContrast;
    }

    public boolean isScrollLocked() {
        return isLocked();
    }

    public boolean canAutoScroll() {
        return isScrollAllowed();
    }

    public boolean isAlphaEnabled() {
        return fadeMode;
    }

    public boolean isPassedColorEnabled() {
        return showPlayedColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Shows the default message whenever lyricData is null, which includes after release(),
        // because release clears lyricData but leaves cellViews filled.
        if (lyricData == null || cellViews.size() <= 0) {
            drawDefaultMsg(canvas);
        } else {
            drawLyric(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Lays cells out on the first layout or after markNeedLayout, and only once lyrics are
        // loaded; laidOut is set afterwards even if nothing was laid out, so lyrics set later get
        // their layout in buildCellViews.
        if ((!laidOut || needLayout) && lyricLoaded && cellViews.size() > 0) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            // A negative content width, padding wider than the view, falls back to the screen
            // width.
            if (width < 0) {
                width = screenWidth;
            }

            float height = 0;
            // With playCellBig, text wraps at width / fontScale so the enlarged row still fits:
            // width 1160 wraps at 1000 and scales back to 1160.
            float targetWidth = playCellBig ? (width / fontScale) : width;
            // Re-initializes each cell's sub-lines from lyricData before measuring, so layout
            // works on the current text arrays.
            refreshCellData();

            // Stacks cells in content space: each cell's top is the running height and its bottom
            // is that plus its layout height.
            for (int i = 0; i < cellViews.size(); i++) {
                final LyricLine cell = cellViews.get(i);

                cell.setLayout(cellMargin / 2, cellMargin / 2, rowMargin, targetWidth, width, getWidth());
                float cellBottom = cell.getLayoutHeight() + height;
                cell.setOffset(height, cellBottom);
                height = cellBottom;
            }

            onLyricChanged();
        }

        laidOut = true;
        needLayout = false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int maxHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Height is capped only for an AT_MOST spec with maxCellLine above 0: maxCellLine normal
        // rows, one of them at fontScale when playCellBig. With rows of 80, three rows and
        // fontScale 1.16: 160 + 92.8 = 252.8, cast to 252, then limited by the spec size.
        if (maxHeightMode == MeasureSpec.AT_MOST && maxCellLine > 0) {
            int maxHeight = (int) (getNormalCellHeight() * maxCellLine);

            if (isPlayCellBig()) {
                maxHeight = (int) (getNormalCellHeight() * (maxCellLine - 1) + getNormalCellHeight() * fontScale);
            }

            maxHeight = Math.min(maxHeight, specHeightSize);

            int heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightSpec);
        }
    }

    /**
     * needRenderInTouch true makes this return false regardless of paused.
     */
    public boolean isPausedForRender() {
        if (needRenderInTouch) {
            return false;
        }

        return paused;
    }

    public boolean isPlayCellBig() {
        return playCellBig;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public void refresh() {
        refreshView();
    }

    @Override
    public void release() {
        // Keeps cellViews and colors; with lyricData null, onDraw falls back to the default
        // message.
        resetState();
        refreshView();
    }

    public boolean isShowPlayedColor() {
        return showPlayedColor;
    }

    public void setBreakLine(boolean breakLine) {
        this.breakLine = breakLine;
    }

    public void setCellHeader(LyricLineRenderer cellHeader) {
        this.cellHeader = cellHeader;
    }

    /**
     * Gives every cell the same layout height and restacks them from content y 0; nothing happens
     * until lyrics are loaded.
     */
    public void setCellHeight(float height) {

        if (!lyricLoaded || cellViews == null || cellViews.size() <= 0)
            return;

        int heightSum = 0;
        LyricLine cell;
        for (int i = 0; i < cellViews.size(); i++) {
            cell = cellViews.get(i);

            if (cell != null) {
                cell.setLayoutHeight(height);
                cell.setOffset(heightSum, heightSum + height);
                heightSum += cell.getLayoutHeight();
            }
        }
    }

    public void setCellMargin(float margin) {
        cellMargin = margin;
    }

    public void setCustomStartOffset(float offset) {
        customStartOffset = offset;
    }

    @Override
    public void setDefaultMsg(String msg) {
        defaultMsg = msg;
    }

    public void setDefaultMsgColor(int color) {
        defaultMsgColor = color;
    }

    public void setDrawer(LyricWordPainter drawer) {
        this.drawer = drawer;
    }

    public void setFadeMode(boolean fade) {
        this.fadeMode = fade;
    }

    public void setFastScroll(boolean fastScroll) {
        this.fastScroll = fastScroll;
    }

    /**
     * Gravity picks the pivot for the enlarge scale and the alignment of the default message; the
     * value is also handed to the header through onIndexChanged.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;

        if (cellHeader != null) {
            cellHeader.onIndexChanged(gravity);
        }
    }

    public void setHighLightPlayColor(int highLightPlayColor) {
        this.highLightPlayColor = highLightPlayColor;
    }

    /**
     * Cell heights depend on language, so after each cell's displayMode changes the cells are
     * restacked, scrollOffset snaps to the playing cell, and lyricTop is recomputed, which happens
     * even with no lyrics loaded since SECOND mode reads getNormalCellHeight.
     */
    public void setLanguage(LyricVersion language) {
        if (this.language == language) {
            return;
        }

        float height = 0;

        this.language = language;
        updateStartOffset();

        if (!lyricLoaded || cellViews == null || cellViews.size() <= 0) {
            return;
        }

        LyricLine rowHeader;
        for (int i = 0; i < cellViews.size(); i++) {
            rowHeader = cellViews.get(i);

            if (rowHeader != null) {
                rowHeader.displayMode = language;
                rowHeader.refreshHeight();
                rowHeader.setOffset(height, height + rowHeader.getLayoutHeight());
                height += rowHeader.getLayoutHeight();
            }
        }

        updateScrollOffset();
        onLyricChanged();
    }

    public void setMaxCellLine(int maxCellLine) {
        this.maxCellLine = maxCellLine;
    }

    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    public void setNeedRender(boolean needRender) {
        this.needRender = needRender;
    }

    public void setNeedRenderInTouch(boolean needRenderInTouch) {
        this.needRenderInTouch = needRenderInTouch;
    }

    public void setNeedScrollAnimation(boolean needScrollAnimation) {
        this.needScrollAnimation = needScrollAnimation;
    }

    /**
     * Stores the color and pushes it into each cell's highlightColor; cells built later get it
     * through applyColors.
     */
    public void setNotPlayColor(int notPlayColor) {
        this.notPlayColor = notPlayColor;

        if (!lyricLoaded || cellViews == null || cellViews.size() <= 0)
            return;

        for (int i = 0; i < cellViews.size(); i++) {
            LyricLine cell = cellViews.get(i);
            if (cell != null) {
                cell.highlightColor = notPlayColor;
            }
        }
    }

    public void setOnKtvScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setPlayCellBig(boolean playCellBig) {
        this.playCellBig = playCellBig;
    }

    /**
     * Stores the color and pushes it into each cell's normalColor; cells built later get it
     * through applyColors.
     */
    public void setPlayFrontColor(int playFrontColor) {
        this.playFrontColor = playFrontColor;

        if (!lyricLoaded || cellViews == null || cellViews.size() <= 0)
            return;

        for (int i = 0; i < cellViews.size(); i++) {
            LyricLine cell = cellViews.get(i);
            if (cell != null) {
                cell.normalColor = playFrontColor;
            }
        }
    }

    /**
     * Stores the color and pushes it into each cell's passedColor; cells built later get it
     * through applyColors.
     */
    public void setPlayedColor(int playedColor) {
        this.playedColor = playedColor;

        if (!lyricLoaded || cellViews == null || cellViews.size() <= 0)
            return;

        for (int i = 0; i < cellViews.size(); i++) {
            LyricLine cell = cellViews.get(i);
            if (cell != null) {
                cell.passedColor = playedColor;
            }
        }
    }

    public void setRowMargin(float margin) {
        rowMargin = margin;
    }

    /**
     * Every change of the scroll position passes here. isLocked() true freezes it; with
     * scrollToHead and a header, any offset at or below 0 becomes minus the header position, so
     * the header stays shown above row 0.
     */
    public void setScrollOffset(float offset) {
        if (isLocked()) {
            return;
        }

        if (scrollToHead && offset <= 0 && hasCellHeader()) {
            scrollOffset = -cellHeader.getPosition();
        } else {
            scrollOffset = offset;
        }
    }

    public void setScrollToCellLine(boolean scrollToCellLine) {
        this.scrollToCellLine = scrollToCellLine;
    }

    public void setScrollToHead(boolean scrollToHead) {
        this.scrollToHead = scrollToHead;
    }

    public void setShowHighLightPlayColor(boolean showHighLightPlayColor) {
        this.showHighLightPlayColor = showHighLightPlayColor;
    }

    public void setShowPlayedColor(boolean showPlayedColor) {
        this.showPlayedColor = showPlayedColor;
    }

    /**
     * lyricTop is recomputed immediately from the new mode.
     */
    public void setStartOffsetMode(LinePosition startOffsetMode) {
        this.startOffsetMode = startOffsetMode;
        updateStartOffset();
    }

    /**
     * Passes initAgain true, which updates the paint, textHeight and header size but leaves
     * existing cells and their layout as they are.
     */
    public void setTextSize(float textSize) {
        applyTextSize(textSize, true);
    }

    @Override
    public void syncLyric2(long playTime) {
        // Ignored while seeking or before lyrics with cells are loaded; currentIndex is stored
        // only after the redraw decision, so the comparison below sees the previous index.
        if (lyricLoaded && lyricData != null && !seeking && cellViews.size() > 0) {
            this.playTime = playTime;
            int index = findCurrentCellIndex(playTime);

            // Redraw and scroll are skipped while scrolling, paused or animating, though the index
            // is still recorded.
            if (!scrolling && !paused && !animating) {
                // Same cell as last time: on API 21 and up only that cell's screen band is
                // invalidated, from lyricTop + its top - scrollOffset down by its layout height; a
                // new cell redraws the whole view.
                if (currentIndex >= 0 && currentIndex == index) {
                    if (Build.VERSION.SDK_INT < 21) {
                        refreshView();
                    } else {
                        LyricLine cell = cellViews.get(index);
                        if (cell != null) {
                            int top = (int) (cell.getOffsetX() + lyricTop - scrollOffset);
                            int bottom = (int) (top + cell.getLayoutHeight());
                            invalidateRegion(0, top, getWidth(), bottom);
                        }
                    }
                } else {
                    refreshView();
                }
                // An index of -1 reaches scrollToCell, finds no cell and returns without
                // scrolling.
                scrollToIndex(index);
            }

            currentIndex = index;
        }
    }

    /**
     * Leaves cellViews, colors and layout alone; scaleIndex and lastCellIndex become -1, meaning
     * no cell.
     */
    private void resetState() {
        lyricLoaded = false;
        lyricData = null;
        scrolling = false;
        pendingScrollEnd = false;
        paused = false;
        animating = false;
        seeking = false;
        flingPending = false;

        playTime = 0;
        currentIndex = 0;
        positionIndex = 0;
        firstIndex = 0;
        lastIndex = 0;
        pendingStartIndex = 0;
        pendingEndIndex = 0;
        scaleIndex = -1;
        lastCellIndex = -1;
    }

    /**
     * Runs after resetState; colors are reapplied because buildCellViews creates new LyricLine
     * objects without them. maxCellIndex becomes -1 when the lyric has no rows.
     */
    private void setInternalLyricData(LyricData data) {
        lyricData = data;
        lyricLoaded = true;
        buildCellViews();
        applyColors();

        if (laidOut) {
            onLyricChanged();
        }

        minCellIndex = 0;
        maxCellIndex = cellViews.size() - 1;
    }

    /**
     * Precondition: the row duration, begin-time and word-time arrays have at least as many rows
     * as the words array, since each is indexed by i; translation and transliteration may be
     * shorter or null.
     */
    private void buildCellViews() {
        cellViews.clear();
        if (lyricData == null)
            return;

        String[][] lyrics = lyricData.getWords();
        String[][] translate = lyricData.getTranslateWords();
        String[][] convert = lyricData.getTransliterationWords();

        long[] rowDurations = lyricData.getRowDurations();
        long[] beginTimes = lyricData.getRowBeginTimes();

        long[][] linesStartTime = lyricData.getWordStartTimes();
        long[][] linesEndTime = lyricData.getWordEndTimes();

        int width = getWidth() - getPaddingLeft() - getPaddingRight();

        if (width < 0) {
            width = screenWidth;
        }

        float offsetY = 0, offsetX = 0;
        float targetWidth = playCellBig ? (width / fontScale) : width;

        for (int i = 0; i < lyrics.length; i++) {
            String[] translateCell = (translate != null && i < translate.length) ? translate[i] : null;
            String[] transliterationCell = (convert != null && i < convert.length) ? convert[i] : null;

            // A row's end bound is the next row's begin time; the last row gets Integer.MAX_VALUE
            // so it never ends.
            final LyricLine cellView = new LyricLine(lyrics[i], translateCell, transliterationCell, rowDurations[i], beginTimes[i], i < lyrics.length - 1 ? beginTimes[i + 1] : 2147483647L, linesStartTime[i], linesEndTime[i], textPaint, language);
            cellView.lineIndex = i;
            cellView.effect = cellHelper;
            cellView.wrapEnabled = isLyricSplited();
            cellViews.put(i, cellView);

            // Before the first onLayout cells stay without layout or offsets; onLayout fills them
            // in.
            if (laidOut) {
                cellView.setLayout(cellMargin / 2, cellMargin / 2, rowMargin, targetWidth, width, getWidth());
                offsetX = offsetY;
                offsetY += cellView.getLayoutHeight();
                cellView.setOffset(offsetX, offsetY);
            }
        }

        // startTime 0 with endTime Integer.MAX_VALUE clears the range; any other pair where
        // neither is -1 maps to rows through findCellIndexAt and findCellIndexAfter, and both at
        // -1 keeps the current range.
        if (this.endTime == 2147483647L && this.startTime == 0) {
            setCellRange(-1, -1);
        } else if (this.endTime != -1 && this.startTime != -1) {
            int low = findCellIndexAt(startTime);
            int high = findCellIndexAfter(endTime);
            setCellRange(low, high);
        }
    }

    /**
     * Replays the stored colors through the setters so every current cell carries them.
     */
    private void applyColors() {
        setPlayFrontColor(playFrontColor);
        setPlayedColor(playedColor);
        setNotPlayColor(notPlayColor);
    }

    /**
     * Unlike buildCellViews, keeps the existing LyricLine objects and their flags and only
     * re-initializes their sub-lines.
     */
    private void refreshCellData() {
        if (!lyricLoaded || cellViews.size() <= 0)
            return;

        String[][] lyrics = lyricData.getWords();
        String[][] translate = lyricData.getTranslateWords();
        String[][] convert = lyricData.getTransliterationWords();

        long[] beginTimes = lyricData.getRowBeginTimes();
        long[][] linesStartMs = lyricData.getWordStartTimes();
        long[][] linesEndMs = lyricData.getWordEndTimes();

        for (int i = 0; i < lyrics.length; i++) {
            LyricLine cell = cellViews.get(i);
            if (cell == null)
                continue;

            String[] translateLines = (translate != null && i < translate.length) ? translate[i] : null;
            String[] convertLines = (convert != null && i < convert.length) ? convert[i] : null;

            cell.initSubLines(lyrics[i], translateLines, convertLines, beginTimes[i], linesStartMs[i], linesEndMs[i]);
        }
    }

    /**
     * Order matters: lyricTop and the idle visible range come first, then scrollOffset snaps to
     * the playing cell, then the enlarge target updates. While paused, scrolling, animating,
     * flinging or awaiting scroll end, the range comes from whichever cell sits at lyricTop on
     * screen, because scrollOffset no longer follows currentIndex.
     */
    public void drawLyric(Canvas canvas) {
        if (!scrolling && !animating && !pendingScrollEnd) {
            updateStartOffset();
            firstIndex = findFirstVisibleIndex(currentIndex);
            lastIndex = findLastVisibleIndex(currentIndex);
        }

        updateScrollOffset();

        if (!paused && !pendingScrollEnd) {
            updateScaleIndex();
        }

        if (paused || animating || scrolling || pendingScrollEnd || flingPending) {
            positionIndex = findIndexAtPosition(0, lyricTop);
            firstIndex = findFirstVisibleIndex(positionIndex);
            lastIndex = findLastVisibleIndex(positionIndex);
        }

        clampVisibleRange();
        drawCellRect(canvas);
        drawCells(canvas);
    }

    /**
     * With limits 3..8, firstIndex 1 and maxRow 4: first rises to 3, last becomes 3 + 4 - 1 = 6,
     * which is within 8. Without limits only maxRow applies.
     */
    private void clampVisibleRange() {
        if (limitEnd != -1 && limitStart != -1) {
            if (firstIndex < limitStart) {
                firstIndex = limitStart;
            }
            if (maxRow != -1) {
                lastIndex = firstIndex + maxRow - 1;
            }
            if (lastIndex > limitEnd) {
                lastIndex = limitEnd;
            }
        } else {
            if (maxRow != -1) {
                lastIndex = firstIndex + maxRow - 1;
            }
        }
    }

    /**
     * Starts an animated enlarge whenever the playing cell differs from the enlarged one;
     * scaleCell itself ignores repeats.
     */
    private void updateScaleIndex() {
        if (!playCellBig)
            return;
        if (scaleIndex != currentIndex) {
            scaleCell(currentIndex, true, false, "scaleBigIfNeed");
        }
    }

    /**
     * MIDDLE with height 600, textHeight 50 and cellMargin 50 gives 300 - 25 - 25 = 250, so the
     * text, after its half margin, spans 275 to 325 around the center; getHeight() / 2 is integer
     * division. An unmatched mode leaves lyricTop unchanged.
     */
    private void updateStartOffset() {
        if (startOffsetMode == LinePosition.FIRST) {
            lyricTop = getLyricPaddingTop() + 0;
        } else if (startOffsetMode == LinePosition.SECOND) {
            lyricTop = getNormalCellHeight() + getLyricPaddingTop();
        } else if (startOffsetMode == LinePosition.MIDDLE) {
            float offset = getHeight() / 2 - textHeight / 2 - cellMargin / 2 + getLyricPaddingTop();
            lyricTop = offset;
        } else if (startOffsetMode == LinePosition.CUSTOM) {
            lyricTop = customStartOffset;
        }
    }

    /**
     * Snaps scrollOffset to the playing cell's target without animation whenever auto-scroll is
     * allowed, and reports the old-minus-new delta; a negative currentIndex falls back to row 0.
     */
    private void updateScrollOffset() {
        if (!isScrollAllowed())
            return;
        int index = currentIndex >= 0 ? currentIndex : 0;
        LyricLine currentCell = cellViews.get(index);
        if (currentCell == null)
            return;
        float playingOffset;

        if (scrollToCellLine) {
            playingOffset = currentCell.getOffsetAt(playTime);
        } else {
            playingOffset = currentCell.getOffsetX();
        }

        float temp = scrollOffset;
        setScrollOffset(playingOffset);
        temp = temp - scrollOffset;
        notifyScroll(temp);
    }

    // Reads the hidden system flag for high contrast text through reflection.
    private boolean detectHighTextContrast(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am == null)
            return false;
        try {
            // getDeclaredMethod throws when the method is absent; every failure ends in the catch
            // blocks and the result is false.
            Method method = am.getClass().getDeclaredMethod("isHighTextContrastEnabled");
            if (method == null)
                return false;
            method.setAccessible(true);
            final Object object = method.invoke(am);
            return object instanceof Boolean && (boolean) object;
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Auto-scroll waits until no animation, fling, pending scroll end or pause is in progress.
     */
    public boolean isScrollAllowed() {
        return !scrolling && !animating && !pendingScrollEnd && !flingPending && !paused;
    }

    private void drawCells(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        // offset holds each drawn row's content top, seeded with the total height of rows above
        // firstIndex and advanced by each row's layout height; rowTop turns it into screen y.
        float offset = calcSpan(0, firstIndex - 1);

        drawHeader(canvas, lyricTop + offset - scrollOffset);

        for (int i = firstIndex; i <= lastIndex; i++) {
            // Each row saves the canvas so the scale matrix added for the enlarged row is undone
            // by restore before the next one.
            canvas.save();
            final LyricLine cell = cellViews.get(i);
            if (cell == null)
                continue;
            boolean isCurrentCell = (i == currentIndex);

            // Enlarge progress is elapsed drawing time over 300 ms, clamped to 0..1, then
            // decelerated: at 150 ms, 0.5 becomes 1 - 0.5² = 0.75, so fontScale 1.16 gives 1 +
            // 0.16 * 0.75 = 1.12.
            if (scaleIndex == i && playCellBig) {
                long duration = 300;
                float dt = getDrawingTime() - scaleStartTime;
                float ds = dt * 1.0f / duration;
                if (ds >= 1.0f) {
                    ds = 1.0f;
                }
                if (ds <= 0) {
                    ds = 0;
                }
                float fraction = interpolator.getInterpolation(ds);
                // The pivot's y is the row's vertical middle; its x is the center, the left
                // padding edge or the right padding edge depending on gravity.
                if (gravity == Gravity.CENTER) {
                    applyCellScale(cell, getWidth() / 2, lyricTop + offset - scrollOffset + cell.getLayoutHeight() / 2, fraction);
                } else if (gravity == Gravity.LEFT) {
                    applyCellScale(cell, getPaddingLeft(), lyricTop + offset - scrollOffset + cell.getLayoutHeight() / 2, fraction);
                } else if (gravity == Gravity.RIGHT) {
                    applyCellScale(cell, getWidth() - getPaddingRight(), lyricTop + offset - scrollOffset + cell.getLayoutHeight() / 2, fraction);
                }
                canvas.concat(scaleMatrix);
            }

            float rowTop = lyricTop + offset - scrollOffset;
            // Focused rows get their background rect beneath the text; the selected rect further
            // down is drawn over it.
            if (cell.isFocused) {
                drawRect(canvas, getPaddingLeft(), rowTop, getWidth() - getPaddingRight(), rowTop + cell.getLayoutHeight(), cell.dimColor);
            }

            // Per-row color overrides last only for this draw and are restored after drawCell, so
            // the stored cell colors stay the setter values.
            if (isCurrentCell && showHighLightPlayColor) {
                cell.highlightColor = highLightPlayColor;
            }

            if (isCustomCellColor()) {
                cell.passedColor = getPlayedColor(cell);
                cell.highlightColor = getNotPlayColor(cell);
                cell.normalColor = getPlayFrontColor(cell);
            }

            // -1 is 0xFFFFFFFF, opaque white.
            if (isHighTextContrast()) {
                cell.passedColor = -1;
                cell.highlightColor = -1;
            }

            // distance is the row's content top minus scrollOffset, so the playing row keeps full
            // alpha and others fade with their content distance from it.
            float distance = offset - scrollOffset;
            if (fadeMode) {
                cell.alpha = calcAlpha(distance);
            }

            updateCellDrawMode(cell);
            drawCell(canvas, cell, rowTop, isCurrentCell);

            if (isCustomCellColor()) {
                cell.passedColor = playedColor;
                cell.highlightColor = notPlayColor;
                cell.normalColor = playFrontColor;
            }

            // Alpha is put back to opaque on both the cell and the shared paint so the next row
            // starts unfaded.
            if (fadeMode) {
                cell.alpha = 255;
                getPen().setAlpha(cell.alpha);
            }

            if (isCurrentCell && showHighLightPlayColor) {
                cell.highlightColor = notPlayColor;
            }

            if (cell.isSelected) {
                drawRect(canvas, getPaddingLeft(), rowTop, getWidth() - getPaddingRight(), rowTop + cell.getLayoutHeight(), cell.glowColor);
            }

            canvas.restore();
            // Called after restore, so the hook draws on the unscaled canvas at the row's screen
            // top.
            onDrawCell(canvas, cell, lyricTop + offset - scrollOffset);
            offset += cell.getLayoutHeight();
        }
    }

    private void drawCellRect(Canvas canvas) {
        if (!hasCellRect()) {
            return;
        }
        // The rect's content start is shifted to screen y and drawn across the padded width.
        float start = cellRect.getStart() + lyricTop - scrollOffset;
        float cw = getWidth() - getPaddingLeft() - getPaddingRight();
        cellRect.drawHighlight(canvas, getPaddingLeft(), start, (int) cw, rectPaint);
    }

    public void drawDefaultMsg(Canvas canvas) {
        // High contrast forces the stored message color to white. A baseline at height / 2 -
        // (ascent + descent) / 2 centers the glyphs: ascent -40 and descent 10 put it 15 px below
        // center. Only CENTER and LEFT gravity draw anything.
        if (isHighTextContrast()) {
            defaultMsgColor = -1;
        }

        textPaint.setColor(defaultMsgColor);
        Paint.FontMetrics fm = textPaint.getFontMetrics();

        if (gravity == Gravity.CENTER) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (fm != null)
                canvas.drawText(defaultMsg, getWidth() / 2, getHeight() / 2 - (fm.ascent + fm.descent) / 2, textPaint);
        } else if (gravity == Gravity.LEFT) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            if (fm != null)
                canvas.drawText(defaultMsg, getPaddingLeft(), getHeight() / 2 - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    private void drawHeader(Canvas canvas, float drawingOffset) {
        if (hasCellHeader()) {
            // The header is drawn getPosition() above the first drawn row's screen top.
            cellHeader.draw(canvas, drawingOffset - cellHeader.getPosition(), this);
        }
    }

    private void drawRect(Canvas canvas, float left, float top, float right, float bottom, int color) {
        rectPaint.setColor(color);
        canvas.drawRect(left, top, right, bottom, rectPaint);
    }

    /**
     * NORMAL when isLyricSplited, otherwise MARQUEE; the CUSTOM branch of drawCell needs a
     * subclass override of this method.
     */
    public void updateCellDrawMode(LyricLine cell) {
        if (isLyricSplited()) {
            cell.mode = ScrollMode.NORMAL;
        } else {
            cell.mode = ScrollMode.MARQUEE;
        }
    }

    /**
     * CUSTOM rows use the painter from setDrawer; every other mode goes to the cell's own drawing
     * with the padding, play time and this view.
     */
    public void drawCell(Canvas canvas, LyricLine cell, float offsetY, boolean isCurrentCell) {
        switch (cell.mode) {
            case NORMAL:
                cell.drawLine(canvas, getPaddingLeft(), getPaddingRight(), offsetY, playTime, this, isCurrentCell);
                break;
            case MARQUEE:
                cell.drawClipped(canvas, getPaddingLeft(), getPaddingRight(), offsetY, playTime, this, isCurrentCell);
                break;
            case CUSTOM:
                cell.drawLineWithPainter(canvas, getPaddingLeft(), getPaddingRight(), offsetY, playTime, this, isCurrentCell, drawer);
                break;
            default:
                cell.drawLine(canvas, getPaddingLeft(), getPaddingRight(), offsetY, playTime, this, isCurrentCell);
                break;
        }
    }

    /**
     * Marks the row so drawCells paints a glowColor rect over its text until hideCellHighlight.
     */
    public void showCellHighlight(int cellIndex, int glowColor) {
        LyricLine cellView = cellViews.get(cellIndex);
        if (cellView != null) {
            cellView.isSelected = true;
            cellView.glowColor = glowColor;
        }
    }

    /**
     * Ignored while a fling is settling. Both paths treat offset as a delta from the current
     * scrollOffset. On the animated path a zero delta starts nothing, and a running scroll is
     * replaced only when fastScroll is set.
     */
    public void scrollToOffset(float offset, boolean animated) {
        if (flingPending)
            return;
        if (!animated) {
            float temp = scrollOffset;
            setScrollOffset(scrollOffset + offset);
            temp = temp - scrollOffset;
            notifyScroll(temp);
            refreshView();
        } else {
            if (offset != 0 && (!scrolling || fastScroll)) {
                // A scroll still running is jumped to its end and the new delta shortened by that
                // jump, so the target stays scrollOffset + offset as of the call: from 100, an old
                // scroll ending at 200 and offset 150 give a new scroll from 200 to 250.
                if (!scroller.isFinished()) {
                    scrolling = false;
                    float before = scrollOffset;
                    setScrollOffset(scroller.getFinalY());
                    offset -= scrollOffset - before;
                    notifyScroll(before - scrollOffset);
                    scroller.abortAnimation();
                }

                scrolling = true;
                // startScroll takes ints, so fractional start and delta are truncated;
                // computeScroll then moves scrollOffset frame by frame.
                scroller.startScroll(0, (int) scrollOffset, 0, (int) offset, fastScroll ? fastScrollDurationMs : scrollDurationMs);
                refreshView();
            }
        }
    }

    public int getNotPlayColor(LyricLine cell) {
        return notPlayColor;
    }

    public int getPlayFrontColor(LyricLine cell) {
        return playFrontColor;
    }

    /**
     * Hides the rect without losing its range, so hasCellRect turns false until filled is set
     * again.
     */
    public void hideCellRect() {
        if (cellRect != null)
            cellRect.filled = false;
    }

    public void clearCellRect() {
        cellRect.reset();
    }

    /**
     * The rect draws only when it exists, has extent above 0 and is marked filled.
     */
    public boolean hasCellRect() {
        return cellRect != null && cellRect.getWidth() > 0 && cellRect.filled;
    }

    /**
     * A header at position 0 or below is treated as absent for drawing and for the scrollToHead
     * rule.
     */
    private boolean hasCellHeader() {
        return cellHeader != null && cellHeader.getPosition() > 0;
    }

    /**
     * Looks for a cell whose getDuration value equals time exactly; otherwise the result is the
     * last index when time is at or past the last cell's end, else 0. -1 only when there are no
     * cells.
     */
    public int findCellIndexAt(long time) {
        if (cellViews.size() <= 0) {
            return -1;
        }

        LyricLine cell;
        boolean hasIndex = false;
        int index = 0;
        for (int i = 0; i < cellViews.size(); i++) {
            cell = cellViews.get(i);
            if (cell.getDuration() == time && time < cell.getEndTime()) {
                hasIndex = true;
                index = i;
                break;
            }
        }

        if (!hasIndex) {
            int fallbackIndex = 0;
            if (time > cellViews.get(0).getDuration()) {
                fallbackIndex = index;
            }

            if (time >= cellViews.get(cellViews.size() - 1).getEndTime()) {
                index = cellViews.size() - 1;
            } else {
                index = fallbackIndex;
            }
        }
        return index;
    }

    /**
     * Walks back from index subtracting row heights from lyricTop until the rows above fill it.
     * lyricTop 100 with 60 px rows: 100 → 40 → -20, giving index - 2; the loop stops at 1, so 0 is
     * returned when it never fills.
     */
    public int findFirstVisibleIndex(int index) {
        if (lyricTop == 0) {
            return index >= 0 ? index : 0;
        }

        float offset = lyricTop;
        int firstIndex = 0;
        index = Math.max(index, 0);
        for (int i = index; i > 0; i--) {
            if (offset <= 0) {
                firstIndex = i;
                break;
            }

            offset -= cellViews.get(i).getLayoutHeight();
        }
        return firstIndex;
    }

    /**
     * Caps the scale so enlarged text fits the row: text 40 high in a 44 px row gives min(1.16,
     * 1.1) = 1.1. The matrix moves the pivot to the origin, scales by the interpolated amount and
     * moves it back.
     */
    private void applyCellScale(LyricLine cell, float px, float py, float fraction) {
        currentScale = fontScale;
        if (cell.getHeight() * currentScale > cell.getLayoutHeight()) {
            currentScale = cell.getLayoutHeight() / cell.getHeight();
        }
        scaleMatrix.reset();
        scaleMatrix.preTranslate(-px, -py);
        scaleMatrix.postScale(1.0f + (currentScale - 1.0f) * fraction, 1.0f + (currentScale - 1.0f) * fraction);
        scaleMatrix.postTranslate(px, py);
    }

    /**
     * A point above the content top maps to row 0; a point below every row maps to the last row.
     */
    public int findIndexAtPosition(float x, float y) {
        int index = cellViews.size() - 1;
        if (y < lyricTop - scrollOffset) {
            index = 0;
        } else {
            int pointTemp = findCellIndexAtY(x, y);
            if (pointTemp >= 0) {
                index = pointTemp;
            }
        }
        return index;
    }

    /**
     * Unchanged sizes return early; with initAgain false the cells are rebuilt, recolored and
     * scrolled back to the playing cell.
     */
    public void applyTextSize(float textSize, boolean initAgain) {
        if (this.textSize == textSize) {
            return;
        }
        textPaint.setTextSize(textSize);
        textHeight = PaintUtils.getTextHeight(textPaint);
        this.textSize = textSize;

        if (cellHeader != null) {
            cellHeader.setSize(textSize);
        }

        if (initAgain) {
            return;
        }

        buildCellViews();
        applyColors();
        updateScrollOffset();
    }

    /**
     * Same fallback as findCellIndexAt, but the scan matches a cell whose getDuration value is
     * before time with time at or before its stop or end time.
     */
    public int findCellIndexAfter(long time) {
        if (cellViews.size() <= 0) {
            return -1;
        }

        LyricLine cell;
        boolean hasIndex = false;
        int index = 0;
        for (int i = 0; i < cellViews.size(); i++) {
            cell = cellViews.get(i);
            if (cell.getDuration() < time && (time <= cell.getStopTime() || time <= cell.getEndTime())) {
                hasIndex = true;
                index = i;
                break;
            }
        }

        if (!hasIndex) {
            int fallbackIndex = 0;
            if (time > cellViews.get(0).getDuration()) {
                fallbackIndex = index;
            }

            if (time >= cellViews.get(cellViews.size() - 1).getEndTime()) {
                index = cellViews.size() - 1;
            } else {
                index = fallbackIndex;
            }
        }

        return index;
    }

    /**
     * Adds row heights to lyricTop from the given row until the view height is reached, returning
     * that row: view 400, lyricTop 100, 100 px rows from row r gives r + 3, one row past the last
     * that ends inside the view.
     */
    public int findLastVisibleIndex(int firstIndex) {
        int lastIndex = cellViews.size() - 1;
        float offset = lyricTop;
        firstIndex = firstIndex < 0 ? 0 : firstIndex;

        for (int i = firstIndex; i < cellViews.size(); i++) {
            if (offset >= getHeight()) {
                lastIndex = i;
                break;
            }

            LyricLine cell = cellViews.get(i);
            if (cell != null) {
                offset += cell.getLayoutHeight();
            }
        }
        return lastIndex;
    }

    /**
     * Accumulates row heights from 0 rather than reading stored offsets and matches the half-open
     * screen band [top, top + height); null rows add no height. -1 when y hits no row.
     */
    public int findCellIndexAtY(float x, float y) {
        LyricLine cell;
        int index = -1;

        float offset = 0;
        for (int i = 0; i < cellViews.size(); i++) {
            cell = cellViews.get(i);
            if (cell == null)
                continue;
            if (lyricTop + offset - scrollOffset <= y && y < cell.getLayoutHeight() + offset + lyricTop - scrollOffset) {
                index = i;
                break;
            }

            offset = offset + cell.getLayoutHeight();
        }
        return index;
    }

    /**
     * Returns the content bottom of lastCell minus the content top of firstCell. drawCells passes
     * firstIndex - 1, so for firstIndex 0 the lookup of -1 yields null and 0.
     */
    public float calcSpan(int firstCell, int lastCell) {
        if (lastCell == 0) {
            return cellViews.get(0).getOffsetY();
        }
        LyricLine firstView = cellViews.get(firstCell);
        LyricLine lastView = cellViews.get(lastCell);
        if (firstView != null && lastView != null) {
            return lastView.getOffsetY() - firstView.getOffsetX();
        }
        return 0;
    }

    /**
     * Hands offset to each cell's updateHeight; cells are not restacked here.
     */
    public void setCellOffset(float offset) {
        if (!lyricLoaded || cellViews == null || cellViews.size() <= 0)
            return;

        LyricLine cell;
        for (int i = 0; i < cellViews.size(); i++) {
            cell = cellViews.get(i);
            if (cell != null) {
                cell.updateHeight(offset);
            }
        }
    }

    /**
     * Partial redraw with the same thread rule as refreshView.
     */
    public void invalidateRegion(int left, int top, int right, int bottom) {
        if (isMainThread()) {
            invalidate(left, top, right, bottom);
        } else {
            postInvalidate(left, top, right, bottom);
        }
    }

    /**
     * Negative times throw. Sync is suspended until MSG_SEEK_DONE fires delayMillis later; a new
     * seek replaces the pending message, so the delay restarts.
     */
    public void seekTo(long currentPlayTime, long delayMillis) {
        if (currentPlayTime < 0) {
            throw new IllegalArgumentException("currentPlayTime can not be below 0");
        }
        playTime = currentPlayTime;
        currentIndex = findCurrentCellIndex(currentPlayTime);
        seeking = true;
        messageHandler.removeMessages(MSG_SEEK_DONE);
        messageHandler.sendEmptyMessageDelayed(MSG_SEEK_DONE, delayMillis);
    }

    public void setCellRect(float top, float bottom, int color) {
        cellRect.setColor(color);
        cellRect.setRange(top, bottom);
    }

    /**
     * Uses the cell's stored top and bottom as the rect's range in content space.
     */
    public void setCellRectByCell(LyricLine cell, int color) {
        cellRect.setColor(color);
        cellRect.setRange(cell.getOffsetX(), cell.getOffsetY());
    }

    /**
     * Requires breakLine on, no animation, and the isCellVisible test.
     */
    public boolean isCellInRange(float currentCellTop, LyricLine activeCell) {
        return isBreakLine() && !isAnimating() && isCellVisible(currentCellTop, activeCell);
    }

    public boolean isBreakLine() {
        return breakLine;
    }

    public void onPlayTimeChanged(long factPlayTime, boolean isSeek) {
    }

    public void onDrawCell(Canvas canvas, LyricLine cell, float offsetY) {
    }

    public void onDrawCellCustom(Canvas canvas, LyricLine cell, int firstTextColor, int secondTextColor, float firstTextRatio, float offsetY) {
    }

    public void onScrollOffsetChanged(float offset) {
    }

    // Subclasses return true to keep the scroll offset unchanged.
    public boolean isLocked() {
        return false;
    }

    public void onSyncTime(long playTime) {
    }

    /**
     * Receives each scroll position change as the old-minus-new offset delta.
     */
    public interface OnScrollListener {
        void onScroll(float delta);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While a scroll runs, each frame copies the Scroller's y into scrollOffset, reports the
        // delta and requests another frame; the flag clears once the Scroller finishes.
        if (scrolling) {
            scroller.computeScrollOffset();
            float temp = scrollOffset;
            if (scroller.isFinished()) {
                scrolling = false;
                setScrollOffset(scroller.getCurrY());
            } else {
                scrolling = true;
                setScrollOffset(scroller.getCurrY());
            }
            temp = temp - scrollOffset;
            notifyScroll(temp);
            ViewCompat.postInvalidateOnAnimation(this);
        }

        // Once scrolling has stopped, a pending scroll end runs scrollTask a single time.
        if (pendingScrollEnd && !scrolling) {
            pendingScrollEnd = false;
            if (scrollTask != null) {
                scrollTask.run();
            }
        }
    }

    /**
     * Reports its cell's getDuration value to onPlayTimeChanged as a seek; cell must be assigned
     * before the scroll ends, and a null cell does nothing.
     */
    public class CellScroller implements Runnable {
        public LyricLine cell;

        @Override
        public void run() {
            if (cell != null) {
                onPlayTimeChanged(cell.getDuration(), true);
            }
        }
    }

    /**
     * onInit runs last and inside the base constructor, so overrides see these defaults but not
     * subclass field initializers, which run only after the super constructor returns.
     */
    private void initDefaults() {
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(Color.parseColor("#ff2312"));

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.WHITE);

        playFrontColor = Color.parseColor("#ff2312");
        notPlayColor = Color.parseColor("#23ddee");
        playedColor = Color.parseColor("#e3eedd");
        defaultMsgColor = Color.WHITE;

        scrolling = false;
        paused = false;
        lyricLoaded = false;
        fastScroll = false;
        playCellBig = true;
        needRender = true;
        needRenderInTouch = false;
        showPlayedColor = false;
        seeking = false;
        needScrollAnimation = true;
        showHighLightPlayColor = false;
        pendingScrollEnd = false;
        fadeMode = true;
        flingPending = false;

        textSize = 42;
        defaultMsg = defaultText;
        lastCellIndex = -1;
        scaleIndex = 0;

        limitStart = -1;
        limitEnd = -1;
        maxRow = -1;
        maxCellLine = -1;
        minCellIndex = -1;
        maxCellIndex = -1;
        startTime = -1;
        endTime = -1;
        gravity = Gravity.CENTER;

        textPaint.setTextSize(textSize);
        textHeight = PaintUtils.getTextHeight(textPaint);

        cellViews = new SparseArray<>();
        interpolator = new DecelerateInterpolator();
        scroller = new Scroller(getContext(), interpolator);
        cellHelper = new ClipTextDrawer();
        cellRect = new LyricHighlight();
        scaleMatrix = new Matrix();
        startOffsetMode = LinePosition.SECOND;
        highTextContrast = detectHighTextContrast(getContext());

        // If the window service lookup fails, screenWidth falls back to 480 and screenHeight stays
        // 0; screenWidth is read only when a content width comes out negative.
        try {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        } catch (Exception ex) {
            screenWidth = 480;
        }
        onInit();
    }

    public boolean isAnimating() {
        return animating;
    }

    public void markNeedLayout() {
        needLayout = true;
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void onInit() {
    }

    public int getLyricPaddingTop() {
        return 0;
    }

    public float getContentWidth() {
        return 0;
    }

    public String getCurrentLyrics() {
        return null;
    }

    public float getRowHeight() {
        return 0;
    }

    public void onLyricChanged() {
    }

    public boolean isLyricSplited() {
        return true;
    }

    public void resetRowIndex() {
    }

    // Subclasses return true to take cell colors from the getXxxColor(LyricLine) hooks.
    public boolean isCustomCellColor() {
        return false;
    }

    /**
     * True only when the row's top plus its text height runs past getHeight() + 2, that is, below
     * the view's bottom edge.
     */
    public boolean isCellVisible(float currentCellTop, LyricLine activeCell) {
        int currentCellBottom = getHeight() + 2;
        float currentCellY = currentCellTop + activeCell.getTextHeight();
        return currentCellY > currentCellBottom;
    }

    /**
     * delta is old minus new offset, so scrolling content upward from 100 to 150 reports -50; the
     * listener and the hook both receive it.
     */
    public void notifyScroll(float delta) {
        if (scrollListener != null) {
            scrollListener.onScroll(delta);
        }
        onScrollOffsetChanged(delta);
    }

    /**
     * Searches forward from the last index, returns the last row once past its end, then searches
     * backward. Rows beginning at 0, 1000 and 2000 with current 2 and time 1500: forward fails,
     * backward finds 1. A time between rows yields -1.
     */
    public int findCurrentCellIndex(long playTime) {
        int currentIndex = this.currentIndex >= 0 ? this.currentIndex : 0;
        int cellSize = cellViews.size();
        if (currentIndex >= cellSize) {
            currentIndex = cellViews.size() - 1;
        }

        if (cellViews.size() == 0)
            return 0;

        if (playTime <= cellViews.get(0).getDuration()) {
            return 0;
        }

        LyricLine cell;
        for (int i = currentIndex; i < cellViews.size(); i++) {
            cell = cellViews.get(i);
            if (cell == null)
                continue;
            if (cell.getDuration() <= playTime && playTime < cell.getStopTime()) {
                return i;
            }
        }

        if (playTime >= cellViews.get(cellViews.size() - 1).getEndTime()) {
            return cellViews.size() - 1;
        }

        for (int i = currentIndex; i >= 0; i--) {
            cell = cellViews.get(i);
            if (cell == null)
                continue;
            if (cell.getDuration() <= playTime && playTime < cell.getStopTime()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Without playCellBig no row is enlarged; a repeat of the same row is skipped unless force.
     * Non-animated calls zero scaleStartTime so the row shows fully enlarged on the next draw.
     */
    public void scaleCell(int lastPlayIndex, boolean animated, boolean force, String option) {
        if (!playCellBig) {
            scaleIndex = -1;
            return;
        }
        if (!force && scaleIndex == lastPlayIndex)
            return;
        scaleIndex = lastPlayIndex;
        if (animated) {
            scaleStartTime = getDrawingTime();
        } else {
            scaleStartTime = 0;
        }
    }

    /**
     * Marks the row so drawCells paints a dimColor rect beneath its text until hideCellBackground.
     */
    public void showCellBackground(int cellIndex, int dimColor) {
        LyricLine cellView = cellViews.get(cellIndex);
        if (cellView != null) {
            cellView.isFocused = true;
            cellView.dimColor = dimColor;
        }
    }

    /**
     * Screen band is truncated to whole pixels and includes both edges.
     */
    public boolean isPointInCell(float pointY, int index) {
        LyricLine cell = cellViews.get(index);
        if (cell == null) {
            return false;
        }

        float cellTop = (int) (cell.getOffsetX() + lyricTop - scrollOffset);
        int cellBottom = (int) (cell.getLayoutHeight() + cellTop);

        return cellTop <= pointY && pointY <= cellBottom;
    }

    /**
     * Screen y of a row's top; a missing row gives 0.
     */
    public float getCellTop(int cellIndex) {
        LyricLine cell = cellViews.get(cellIndex);
        if (cell != null) {
            return cell.getOffsetX() + lyricTop - scrollOffset;
        }

        return 0;
    }

    public int getPlayedColor(LyricLine cell) {
        return playedColor;
    }

}
