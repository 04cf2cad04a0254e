/*
 * Draws karaoke-style lyrics from a LyricData onto a Canvas. The sung part of the current row is
 * redrawn in the front color, inside a clip that ends at the singing position. In the default
 * two-row layout, the current row and the next row sit on either side of a middle line.
 * setLanguage can switch to a single row of the original, translation or alternate text, drawn by
 * drawTransLyricView. Rows wider than the view scroll left, and the scroll state is kept in fields
 * across frames and cleared when a new row starts. Each frame also sets the strip that refresh
 * invalidates and matches a stored long-press Y against the drawn rows.
 */
package com.zaltatro.ultimatetv.widgets.lyric;

import app.lyric.LyricController;
import app.lyric.LyricErrorInfo;
import app.lyric.json.LyricVersion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.zaltatro.framework.lyric.DeskLyricView;
import com.zaltatro.framework.lyric.LyricData;

@Keep
public class MvLyricView extends CustomLyricView {
    public static final String TAG = MvLyricView.class.getSimpleName();
    /**
     * Values for alignMode. In left-right mode the current row and the row after it sit at
     * opposite sides; in center mode both are centered within the padded width.
     */
    public static final int ALIGN_MODE_LEFT_RIGHT = 1;
    public static final int ALIGN_MODE_CENTER = 2;

    /**
     * Lyric version chosen by setLanguage, which also turns single-line mode on for any version
     * but Origin; in that mode showLyric passes it to drawTransLyricView.
     */
    public LyricVersion language;
    /**
     * When set, text passes get a top-to-bottom gradient shader from showLyric's highlight color
     * pairs, either in place of or on top of their normal paint.
     */
    public boolean isHightLight;
    /**
     * Turns on outlined text: drawTextShadow in the two-row layout, drawTextBorder in single-line
     * mode and for the default message.
     */
    public boolean isTextBorder;
    /**
     * Adds a shadow layer under the outline stroked by drawTextBorder; drawTextShadow does not use
     * it.
     */
    public boolean isShadow;

    /**
     * Outline colors for drawTextShadow: the first for full-row passes and the next row, the
     * second for the clipped sung pass.
     */
    public int BoraderShadowColor01;
    public int BoraderShadowColor02;

    public int alignMode;
    /**
     * Shadow color applied by drawTextBorder when isShadow is set; the long-press band uses the
     * inherited mShadowColor instead.
     */
    public int shadowColor;
    /**
     * When false, showLyric fills each highlight pair with one color twice, so highlight shaders
     * paint a flat fill.
     */
    public boolean isGradient;
    /**
     * Scroll state for a long original row, kept across frames. It is captured while rowMoveX is
     * zero and reused until a new row starts or release runs.
     */
    public float firstMoveTime;
    public float timeDelay;
    /**
     * How far the row overhangs the view, which is also the largest shift rowMoveX can reach.
     */
    public float remainWidth;
    public float rowMoveX;
    /**
     * Same scroll state for a translation or alternate row in single-line mode, so it moves
     * independently of rowMoveX.
     */
    public float transFirstMoveTime;
    public float transTimeDelay;
    public float transRemainWidth;
    public float transRowMoveX;
    /**
     * Display width cached in onMeasure; it is the right edge of the long-press band rather than
     * the view width.
     */
    public int windowWidth;
    /**
     * Scrolling begins only after the sung part of a too-wide row covers more than this fraction
     * of the padded text width.
     */
    public float widthPercent = 0.75f;
    /**
     * Fraction of the time from the current word to the last word of the row over which the scroll
     * runs; outside that window the row is fully shifted.
     */
    public float timePercent = 0.3f;
    public boolean isSingleLine = false;
    public boolean isLyricSplited = true;

    // bounds of the area redrawn by refresh()
    public int refreshRight;
    /**
     * Written on each drawn frame by showLyric or drawTransLyricView: full width, and the current
     * row's band widened by 10 above and below.
     */
    public int refreshLeft;
    public int refreshTop;
    public int refreshBottom;
    /**
     * False until refresh has issued the extra full invalidate that follows a data or row change;
     * while true, refresh invalidates only the strip.
     */
    public boolean mFinalRefresh;
    public CustomLyricView.LongClickCallBack mLongClickCallBack;
    /**
     * Long-press bookkeeping. mClicked marks a pending press at mYCoordinate, mHasCallBack lets
     * the callback fire at most once per press, and mClickedRowIndex holds the reported row or -1.
     */
    public boolean mHasCallBack;
    public boolean mClicked;
    public int mClickedRowIndex;
    public float mYCoordinate;
    /**
     * Notified by setLyricData with each newly set LyricData.
     */
    public DeskLyricView.OnLyricDataLoadListener lyricDataLoadListener;

    public MvLyricView(Context context) {
        super(context);
        initPara();
    }

    public MvLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPara();
    }

    public MvLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPara();
    }

    /**
     * Called by every constructor. The direct field assignments run first and setDefalut runs
     * last, so the values it sets through setters, such as gradient off and text border on, are
     * the ones that stay.
     */
    private void initPara() {
        language = LyricVersion.Origin;
        alignMode = ALIGN_MODE_LEFT_RIGHT;
        isHightLight = false;
        isTextBorder = false;
        isShadow = false;
        isGradient = true;
        mFinalRefresh = false;
        paddingLeft = 0;
        paddingRight = 0;
        shadowColor = Color.BLACK;

        BoraderShadowColor01 = Color.BLACK;
        BoraderShadowColor02 = Color.BLACK;

        setDefalut();
    }

    /**
     * Default look applied at construction: padding 10 on each side, the front, border, background
     * and shadow colors, black and white outline colors, left-right alignment, gradient and
     * highlight off, outline and shadow on.
     */
    private void setDefalut() {

        setPaddingLeft(10);
        setPaddingTop(10);
        setPaddingRight(10);
        setPaddingBottom(10);

        setFrontColor(0xff0063f1);
        setBorderColor(0x00090909);
        setBackgroundColor(0xffffffff);
        setShadowColor(0xff000000);
        setBoraderShadowColor(Color.BLACK, Color.WHITE);

        setAlignMode(ALIGN_MODE_LEFT_RIGHT);
        setGradient(false);
        setHightLight(false);
        setTextBorder(true);
        setShadowLayer(true);
    }

    @Override
    public float getContentWidth() {
        return super.getContentWidth();
    }

    /**
     * Width is the spec size whatever its mode. Height is the spec size only for EXACTLY;
     * otherwise it is two rows plus vertical padding, e.g. rowHeight 40 with padding 10 and 10
     * gives 100. The display width is cached here for drawWhiteBackground.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        WindowManager windowManager = (WindowManager)getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        windowWidth = windowManager.getDefaultDisplay().getWidth();

        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (specHeightMode != MeasureSpec.EXACTLY) {
            measuredHeight = (int)(rowHeight * 2 + paddingTop + paddingBottom);
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Stores the outline colors for drawTextShadow: lightPix for full-row passes, deepPix for the
     * sung pass.
     */
    private void setBoraderShadowColor(int lightPix, int deepPix) {
        BoraderShadowColor01 = lightPix;
        BoraderShadowColor02 = deepPix;
    }

    public void setAlignMode(int alignMode) {
        this.alignMode = alignMode;
    }

    /**
     * After a data or row change, the whole view is invalidated and one more full invalidate
     * follows on the next call. After that, only the strip at refreshLeft, refreshTop, refreshRight,
     * refreshBottom is redrawn until the next change. Changing them in showLyric therefore decides
     * what partial redraws cover.
     */
    @Override
    public synchronized void refresh() {
        if (lyricData != null) {
            // refresh holds the same monitor as showLyric's body, so these flags and the strip
            // bounds are not read while a frame is being drawn. resetRowIndex is cleared here once
            // it has been acted on.
            if (lyricData.isDataChanged() || this.lyricData.isRowChanged() || this.resetRowIndex) {
                invalidate();
                this.mFinalRefresh = false;
                this.resetRowIndex = false;
            } else if (!mFinalRefresh) {
                invalidate();
                this.mFinalRefresh = true;
            } else {
                // Partial redraw covering only the current row's strip, as set by the last frame;
                // other rows are repainted only by the full invalidates above.
                invalidate(refreshLeft, refreshTop, refreshRight, refreshBottom);
            }
        }
    }

    /**
     * Draws one frame. It reads the playback state from lyricData once, then either hands off to
     * drawTransLyricView in single-line mode or draws the current row plus the row after it. In
     * the two-row layout the current row is drawn in full first, then redrawn clipped to the sung
     * width; the strip bounds and long-press matching are updated along the way.
     */
    @Override
    public void showLyric(Canvas canvas) {
        /*
         * try to lock myricdata while read info to avoid set myricdata while read.
         */
        synchronized (this) {
            // With no data or no canvas nothing is drawn, and no long-press callback fires,
            // because this return comes before the try.
            if (lyricData == null || canvas == null) {
                return;
            }

            try {
                int currentWidth = getWidth();
                int currentHeight = getHeight();

                float rowTextWidth = currentWidth - paddingLeft - paddingRight;
                float originCenterHeight = currentHeight / 2.0f;
                // Middle line between the two rows: height 200, rowMargin 10 and leading 3 give
                // 100 - 5 - 6 - 4 = 85. The upper row's baseline sits on it and the lower row's
                // baseline one rowHeight below.
                float transHeight = originCenterHeight - rowMargin / 2.0f
                        - leading * 2.0f - 4;

                // Progress gradient colors: the front color for the sung span, the background
                // color after it.
                int[] colorValueArr = new int[] {
                        frontColor, backgroundColor
                };
                // Highlight pairs run top to bottom over a row: highlightColors for the sung pass,
                // prevhighlightColors for full-row passes.
                int[] highlightColors = new int[] {
                        0xffffffff, frontColor
                };
                int[] prevhighlightColors = new int[] {
                        0xffffffff, backgroundColor
                };
                if (!isGradient) {
                    highlightColors[0] = frontColor;
                    highlightColors[1] = frontColor;
                    prevhighlightColors[0] = backgroundColor;
                    prevhighlightColors[1] = backgroundColor;
                }

                float rowOffset = 0.0f;

                final long nowTime = lyricData.getCurrentTime();

                int rowCount = lyricData.getWords().length;
                int curRow = lyricData.getCurrentRow();
                int curWord = lyricData.getCurrentWord();
                float restWidth = lyricData.getRestWidth();
                // Clearing both offsets on a new row makes the zero tests below capture a fresh
                // start time, duration and overhang for that row.
                if (lyricData.isNewRowStarted()) {
                    rowMoveX = 0f;
                    transRowMoveX = 0f;
                }

                // Both stops at 1 give the progress gradient its first color across the startX to
                // x0 span.
                float[] postions = new float[] {
                        1, 1
                };
                // Unsung text is drawn in backgroundColor with no shader; only the sung pass
                // switches to a gradient.
                pen.setColor(backgroundColor);

                if (isSingleLine) {
                    if (language != LyricVersion.Origin) {
                        drawTransLyricView(canvas, currentWidth, rowTextWidth,
                                transHeight, originCenterHeight, colorValueArr,
                                highlightColors, prevhighlightColors, rowOffset, curRow,
                                curWord, restWidth, nowTime, postions, language);
                    } else {
                        drawTransLyricView(canvas, currentWidth, rowTextWidth,
                                transHeight, originCenterHeight, colorValueArr,
                                highlightColors, prevhighlightColors, rowOffset, curRow,
                                curWord, restWidth, nowTime, postions,
                                LyricVersion.Origin);
                    }
                } else {
                    // Even current rows sit above the middle line and odd ones below, with the
                    // next row in the other half at the opposite side. A row therefore keeps its
                    // place when it moves from next row to current row.
                    if (curRow % 2 == 0) {// 偶数行从左向右
                        String[] rowStr = lyricData.getWords()[curRow];
                        int rowWordCount = rowStr.length;

                        StringBuilder rowPro = new StringBuilder();
                        StringBuilder rowWordPro = new StringBuilder();
                        for (int j = 0; j < rowWordCount; j++) {
                            String word = rowStr[j];
                            rowPro.append(word);
                            // rowWord includes the current word in full; the unsung part of that
                            // word is taken off later through restWidth.
                            if (j <= curWord) {
                                rowWordPro.append(word);
                            }
                        }
                        String row = rowPro.toString();
                        String rowWord = rowWordPro.toString();

                        float rowWidth = pen.measureText(row);
                        float rowWordWidth = pen.measureText(rowWord);
                        if (alignMode == ALIGN_MODE_LEFT_RIGHT) {
                            rowOffset = 0;
                            rowOffset = rowOffset + paddingLeft;

                        } else if (alignMode == ALIGN_MODE_CENTER) {
                            // Centered within the padded text width: rowTextWidth 980, rowWidth
                            // 580 and padding 10 give (980 - 580) / 2 + 10 = 210. Any other
                            // alignMode leaves rowOffset at 0.
                            rowOffset = (rowTextWidth - rowWidth) / 2;
                            rowOffset = rowOffset + paddingLeft;
                        }

                        // modify lyric position while text is too long
                        if (rowWidth > currentWidth && rowWordWidth / rowTextWidth > widthPercent) {
                            long lineTime = lyricData.getRowBeginTimes()[curRow];
                            long[] lineWordsTime = lyricData
                                    .getWordBeginTimes()[curRow];
                            // Time from the current word's start to the last word's start in this
                            // row, in the units of the row begin times.
                            long wordsTime = lineWordsTime[lineWordsTime.length
                                    - 1]
                                    - lineWordsTime[curWord];
                            // Parameters are captured only while rowMoveX is zero, on the first
                            // scrolling frame of a row, so they stay fixed as curWord advances.
                            if (rowMoveX == 0) {
                                firstMoveTime = lineTime
                                        + lineWordsTime[curWord];
                                timeDelay = timePercent * wordsTime;
                                remainWidth = rowWidth - currentWidth;
                            }

                            // Linear scroll: overhang 200, current word at +1000 and last word at
                            // +4000 give timeDelay 0.3 * 3000 = 900. At 450 after firstMoveTime
                            // the row is shifted 450 / 900 * 200 = 100; outside the window the
                            // full overhang is used.
                            if (nowTime - firstMoveTime > 0
                                    && nowTime - firstMoveTime < timeDelay) {
                                rowMoveX = (nowTime - firstMoveTime)
                                        / timeDelay * remainWidth;
                            } else {
                                rowMoveX = remainWidth;
                            }

                            if (rowMoveX > remainWidth) {
                                rowMoveX = remainWidth;
                            }
                            rowOffset -= rowMoveX;
                        }
                        float startX = rowOffset;
                        // The current row's band lies above the middle line, with its baseline on
                        // it.
                        float firstHalfRowTop = transHeight - rowHeight;
                        float firstHalfRowBottom = transHeight;
                        // Right edge of the sung part: startX 10, rowWordWidth 300 and restWidth
                        // 40 give x0 = 270. It bounds the clip and ends the progress gradient.
                        float x0 = startX + rowWordWidth - restWidth;

                        // Only the current row's band, across the full width, is left for
                        // refresh's partial invalidate.
                        refreshLeft = 0;
                        refreshTop = (int)(firstHalfRowTop - 10);
                        refreshRight = getWidth();
                        refreshBottom = (int)(firstHalfRowBottom + 10);

                        // 绘制背景
                        pen.setShader(null);
                        // Paints the long-press band if a pending press falls on this row, and
                        // reports this row's index.
                        drawWhiteBackground(canvas, firstHalfRowBottom,
                                rowHeight, lyricData.getCurrentRow());

                        if (isHightLight) {
                            pen.setShader(null);
                            LinearGradient highlightLG = new LinearGradient(
                                    startX, firstHalfRowTop, startX,
                                    firstHalfRowBottom, prevhighlightColors,
                                    null, Shader.TileMode.MIRROR);
                            pen.setShader(highlightLG);
                        }

                        // The outlined full-row pass uses the first outline color; drawTextShadow
                        // strokes, then refills with the pen's current shader or color.
                        if (isTextBorder) {
                            drawTextShadow(canvas, startX, firstHalfRowBottom, row,
                                    BoraderShadowColor01);
                        } else {
                            canvas.drawText(row, startX, firstHalfRowBottom, pen);
                        }

                        // The clip limits the second pass to startX through x0, so only sung text
                        // changes color, and it reaches half a row below the baseline. LRC data is
                        // not clipped, so the whole row gets the sung colors.
                        canvas.save();
                        if (lyricData.getLyricType() != LyricData.TYPE_LRC) {
                            canvas.clipRect(startX, firstHalfRowTop, x0,
                                    firstHalfRowBottom + rowHeight / 2f);
                        }
                        pen.setShader(null);
                        Shader linearGradient = new LinearGradient(startX,
                                firstHalfRowTop, x0, firstHalfRowBottom,
                                colorValueArr, postions, Shader.TileMode.MIRROR);
                        pen.setShader(linearGradient);
                        // Highlight replaces the progress gradient for this pass, so progress then
                        // shows only through the clip.
                        if (isHightLight) {
                            pen.setShader(null);
                            LinearGradient highlightLG = new LinearGradient(
                                    startX, firstHalfRowTop, startX,
                                    firstHalfRowBottom, highlightColors, null,
                                    Shader.TileMode.MIRROR);
                            pen.setShader(highlightLG);
                        }

                        // The second outline color marks the sung pass.
                        if (isTextBorder) {
                            drawTextShadow(canvas, startX, firstHalfRowBottom, row,
                                    BoraderShadowColor02);
                        } else {
                            canvas.drawText(row, startX, firstHalfRowBottom, pen);
                        }
                        // Restoring drops the clip before the next row is drawn.
                        canvas.restore();

                        // 绘制第二行
                        if (curRow < rowCount - 1) {
                            // 下一行
                            String[] rowStr2 = lyricData.getWords()[curRow + 1];
                            int rowWordCount2 = rowStr2.length;
                            StringBuilder rowPro2 = new StringBuilder();
                            for (int i = 0; i < rowWordCount2; i++) {
                                String word = rowStr2[i];
                                rowPro2.append(word);
                            }
                            String row2 = rowPro2.toString();

                            // The next row is measured with the pen as the sung pass left it. Its
                            // start stays at the current row's offset when alignMode is neither
                            // constant.
                            float rowWidth2 = pen.measureText(row2);
                            float startX2 = rowOffset;
                            if (alignMode == ALIGN_MODE_LEFT_RIGHT) {
                                // Right-aligned opposite the left-aligned current row:
                                // rowTextWidth 980, rowWidth2 400 and padding 10 give 570.
                                startX2 = rowTextWidth - rowWidth2
                                        - paddingRight;
                            } else if (alignMode == ALIGN_MODE_CENTER) {
                                startX2 = (rowTextWidth - rowWidth2) / 2;
                                startX2 = startX2 + paddingLeft;
                            }
                            // A next row wider than the text width starts at the left padding; the
                            // next row is never scrolled.
                            if (startX2 < 0) {
                                startX2 = paddingLeft;
                            }
                            float secondHalfRowTop = transHeight;
                            float secondHalfRowBottom = transHeight + rowHeight;

                            // 绘制背景
                            pen.setShader(null);
                            // Passing curRow + 1 lets a press on the next row report that row.
                            drawWhiteBackground(canvas, secondHalfRowBottom,
                                    rowHeight, lyricData.getCurrentRow() + 1);
                            if (isHightLight) {
                                pen.setShader(null);
                                LinearGradient highlightLG = new LinearGradient(
                                        startX2, secondHalfRowTop, startX2,
                                        secondHalfRowBottom, prevhighlightColors,
                                        null, Shader.TileMode.MIRROR);
                                pen.setShader(highlightLG);
                            }
                            // The next row gets only the full-row pass, with no sung overlay.
                            if (isTextBorder) {
                                drawTextShadow(canvas, startX2,
                                        secondHalfRowBottom, row2,
                                        BoraderShadowColor01);
                            } else {
                                canvas.drawText(row2, startX2,
                                        secondHalfRowBottom, pen);
                            }
                        }
                    }

                    else {// 奇数行从右向左
                        String[] rowStr = lyricData.getWords()[curRow];
                        int rowWordCount = rowStr.length;

                        StringBuilder rowPro = new StringBuilder();
                        StringBuilder rowWordPro = new StringBuilder();
                        for (int j = 0; j < rowWordCount; j++) {
                            String word = rowStr[j];
                            rowPro.append(word);
                            if (j <= curWord) {
                                rowWordPro.append(word);
                            }
                        }
                        String row = rowPro.toString();
                        String rowWord = rowWordPro.toString();

                        float rowWidth = pen.measureText(row);
                        float rowWordWidth = pen.measureText(rowWord);
                        // Odd current rows are right-aligned in left-right mode.
                        if (alignMode == ALIGN_MODE_LEFT_RIGHT) {
                            rowOffset = rowTextWidth - rowWidth - paddingRight;
                        } else if (alignMode == ALIGN_MODE_CENTER) {
                            rowOffset = (rowTextWidth - rowWidth) / 2;
                            rowOffset = rowOffset + paddingLeft;
                        }
                        // A row wider than the padded width would start left of zero, so it is
                        // pinned to the left padding before any scroll shifts it.
                        if (rowOffset < 0) {
                            rowOffset = paddingLeft;
                        }
                        // Same scroll as in the even branch, sharing rowMoveX and the fields
                        // captured with it.
                        if (rowWidth > currentWidth && rowWordWidth / rowTextWidth > widthPercent) {
                            long lineTime = lyricData.getRowBeginTimes()[curRow];
                            long[] lineWordsTime = lyricData
                                    .getWordBeginTimes()[curRow];
                            long wordsTime = lineWordsTime[lineWordsTime.length
                                    - 1]
                                    - lineWordsTime[curWord];
                            if (rowMoveX == 0) {
                                firstMoveTime = lineTime
                                        + lineWordsTime[curWord];
                                timeDelay = timePercent * wordsTime;
                                remainWidth = rowWidth - currentWidth;
                            }

                            // As in the even-row branch, this test requires the elapsed time to be
                            // positive.
                            if (nowTime - firstMoveTime > 0
                                    && nowTime - firstMoveTime < timeDelay) {
                                rowMoveX = (nowTime - firstMoveTime)
                                        / timeDelay * remainWidth;
                            } else {
                                rowMoveX = remainWidth;
                            }
                            if (rowMoveX > remainWidth) {
                                rowMoveX = remainWidth;
                            }
                            rowOffset -= rowMoveX;
                        }

                        float startX = rowOffset;
                        // The current row's band lies below the middle line, its baseline one
                        // rowHeight down.
                        float firstHalfRowTop = transHeight;
                        float firstHalfRowBottom = transHeight + rowHeight;

                        float x0 = startX + rowWordWidth - restWidth;

                        refreshLeft = 0;
                        refreshTop = (int)(firstHalfRowTop - 10);
                        refreshRight = getWidth();
                        refreshBottom = (int)(firstHalfRowBottom + 10);

                        // 绘制背景
                        pen.setShader(null);
                        drawWhiteBackground(canvas, firstHalfRowBottom,
                                rowHeight, lyricData.getCurrentRow());

                        if (isHightLight) {
                            pen.setShader(null);
                            LinearGradient highlightLG = new LinearGradient(
                                    startX, firstHalfRowTop, startX,
                                    firstHalfRowBottom, prevhighlightColors,
                                    null, Shader.TileMode.MIRROR);
                            pen.setShader(highlightLG);
                        }
                        if (isTextBorder) {
                            drawTextShadow(canvas, startX, firstHalfRowBottom, row,
                                    BoraderShadowColor01);
                        } else {
                            canvas.drawText(row, startX, firstHalfRowBottom, pen);
                        }

                        canvas.save();

                        if (lyricData.getLyricType() != LyricData.TYPE_LRC) {
                            canvas.clipRect(startX, firstHalfRowTop, x0,
                                    firstHalfRowBottom + rowHeight / 2f);
                        }
                        pen.setShader(null);
                        LinearGradient centerLG = new LinearGradient(startX,
                                firstHalfRowTop, x0, firstHalfRowBottom,
                                colorValueArr, postions, Shader.TileMode.MIRROR);
                        pen.setShader(centerLG);
                        if (isHightLight) {
                            pen.setShader(null);
                            LinearGradient highlightLG = new LinearGradient(
                                    startX, firstHalfRowTop, startX,
                                    firstHalfRowBottom, highlightColors, null,
                                    Shader.TileMode.MIRROR);
                            pen.setShader(highlightLG);
                        }

                        if (isTextBorder) {
                            drawTextShadow(canvas, startX, firstHalfRowBottom, row,
                                    BoraderShadowColor02);
                        } else {
                            canvas.drawText(row, startX, firstHalfRowBottom, pen);
                        }
                        canvas.restore();

                        // 绘制第二行
                        if (curRow < rowCount - 1) {
                            // 下一行
                            String[] rowStr2 = lyricData.getWords()[curRow + 1];
                            int rowWordCount2 = rowStr2.length;

                            StringBuilder rowPro2 = new StringBuilder();
                            for (int i = 0; i < rowWordCount2; i++) {
                                String word = rowStr2[i];
                                rowPro2.append(word);
                            }
                            String row2 = rowPro2.toString();

                            float rowWidth2 = pen.measureText(row2);
                            float startX2;

                            if (alignMode == ALIGN_MODE_LEFT_RIGHT) {
                                // The row after an odd row is left-aligned above the middle line,
                                // which is where it stays once it becomes the even current row.
                                startX2 = 0;
                                startX2 = startX2 + paddingLeft;
                            } else if (alignMode == ALIGN_MODE_CENTER) {
                                startX2 = (rowTextWidth - rowWidth2) / 2;
                                startX2 = startX2 + paddingLeft;
                            } else {
                                // Any other alignMode value reuses the current row's start.
                                startX2 = startX;
                            }

                            // The next row's band lies above the middle line.
                            float secondHalfRowTop = transHeight - rowHeight;
                            float secondHalfRowBottom = transHeight;

                            // 绘制背景
                            pen.setShader(null);
                            drawWhiteBackground(canvas, secondHalfRowBottom, rowHeight, lyricData.getCurrentRow() + 1);
                            if (isHightLight) {
                                pen.setShader(null);
                                LinearGradient highlightLG = new LinearGradient(
                                        startX2, secondHalfRowTop, startX2,
                                        secondHalfRowBottom, prevhighlightColors,
                                        null, Shader.TileMode.MIRROR);
                                pen.setShader(highlightLG);
                            }
                            if (isTextBorder) {
                                drawTextShadow(canvas, startX2,
                                        secondHalfRowBottom, row2,
                                        BoraderShadowColor01);
                            } else {
                                canvas.drawText(row2, startX2,
                                        secondHalfRowBottom, pen);
                            }
                        }
                    }
                }
            } catch (NullPointerException e) {
            } finally {
                // Runs after the drawing above, even when a NullPointerException cut it short. A
                // pending press that matched no drawn row reports -1 once, and -1 is stored in
                // mClickedRowIndex.
                if (mClicked && !mHasCallBack) {
                    if (mLongClickCallBack != null) {
                        mLongClickCallBack.onRowLongClick(mClickedRowIndex = -1);
                        mHasCallBack = true;
                    }
                }
            }
        }
    }

    /**
     * Draws a single row for showLyric's single-line mode. It picks the row from the original,
     * translation or alternate words, aligns or scrolls it, and centers it vertically. It then
     * draws the full row and, except for Translation, a clipped sung pass. Scroll timing always
     * comes from the original row's begin times, indexed by curWord.
     */
    private void drawTransLyricView(Canvas canvas, int currentWidth,
                                    float rowTextWidth, float transHeight, float originCenterHeight,
                                    int[] colorValueArr, int[] highlightColors, int[] prevhighlightColors,
                                    float rowOffset, int curRow, int curWord, float restWidth,
                                    final long nowTime, float[] postions, LyricVersion language) {
        String[] rowStr;
        int rowWordCount;
        if (language == LyricVersion.Origin) {
            // A curRow past the end of the chosen version draws nothing and leaves the refresh
            // strip as it was.
            if (lyricData.getWords().length <= curRow) {
                return;
            }
            rowStr = lyricData.getWords()[curRow];
            rowWordCount = rowStr.length;
        } else if (language == LyricVersion.Translation) {
            if (lyricData.getTranslationWords().length <= curRow) {
                return;
            }
            rowStr = lyricData.getTranslationWords()[curRow];
            rowWordCount = rowStr.length;
        } else {
            if (lyricData.getAlternateWords().length <= curRow) {
                return;
            }
            rowStr = lyricData.getAlternateWords()[curRow];
            rowWordCount = rowStr.length;
        }

        StringBuilder rowPro = new StringBuilder();
        StringBuilder rowWordPro = new StringBuilder();
        for (int j = 0; j < rowWordCount; j++) {
            String word = rowStr[j];
            rowPro.append(word);
            if (j <= curWord) {
                rowWordPro.append(word);
            }
        }
        String row = rowPro.toString();
        String rowWord = rowWordPro.toString();

        float rowWidth = pen.measureText(row);
        float rowWordWidth = pen.measureText(rowWord);
        if (alignMode == ALIGN_MODE_LEFT_RIGHT) {
            rowOffset = 0;
            rowOffset = rowOffset + paddingLeft;
        } else if (alignMode == ALIGN_MODE_CENTER) {
            rowOffset = (rowTextWidth - rowWidth) / 2;
            rowOffset = rowOffset + paddingLeft;
        }

        // modify lyric position while text is too long
        if (rowWidth > currentWidth) {
            // A row wider than the view is left-aligned at the padding whatever alignMode says,
            // and scrolls from there.
            rowOffset = 0;
            rowOffset = rowOffset + paddingLeft;
            // Origin rows share rowMoveX with the two-row layout. Other versions use the trans
            // fields but still time the scroll from the original row's word times and curWord.
            if (rowWordWidth / rowTextWidth > widthPercent) {
                if (language == LyricVersion.Origin) {
                    long lineTime = lyricData.getRowBeginTimes()[curRow];
                    long[] lineWordsTime = lyricData.getWordBeginTimes()[curRow];
                    long wordsTime = lineWordsTime[lineWordsTime.length - 1] - lineWordsTime[curWord];
                    if (rowMoveX == 0) {
                        firstMoveTime = lineTime + lineWordsTime[curWord];
                        timeDelay = timePercent * wordsTime;
                        remainWidth = rowWidth - currentWidth;
                    }

                    if (nowTime - firstMoveTime > 0 && nowTime - firstMoveTime < timeDelay) {
                        rowMoveX = (nowTime - firstMoveTime) / timeDelay * remainWidth;
                    } else {
                        rowMoveX = remainWidth;
                    }
                    if (rowMoveX > remainWidth) {
                        rowMoveX = remainWidth;
                    }
                    rowOffset -= rowMoveX;
                } else {
                    long lineTime = lyricData.getRowBeginTimes()[curRow];
                    long[] lineWordsTime = lyricData.getWordBeginTimes()[curRow];
                    long wordsTime = lineWordsTime[lineWordsTime.length - 1] - lineWordsTime[curWord];
                    if (transRowMoveX == 0) {
                        transFirstMoveTime = lineTime + lineWordsTime[curWord];
                        transTimeDelay = timePercent * wordsTime;
                        transRemainWidth = rowWidth - currentWidth;
                    }

                    if (nowTime - transFirstMoveTime > 0 && nowTime - transFirstMoveTime < transTimeDelay) {
                        transRowMoveX = (nowTime - transFirstMoveTime) / transTimeDelay * transRemainWidth;
                    } else {
                        transRowMoveX = transRemainWidth;
                    }
                    if (transRowMoveX > transRemainWidth) {
                        transRowMoveX = transRemainWidth;
                    }
                    rowOffset -= transRowMoveX;
                }
            }
        }
        // In the calls from showLyric the field and the parameter hold the same version. For
        // Origin the row is centered: rowTop is center - rowHeight / 2 and the baseline is center
        // + rowHeight / 2.
        if (this.language == LyricVersion.Origin) {
            transHeight = originCenterHeight + rowHeight / 2.0f;
        }
        float startX = rowOffset;
        float rowTop;
        float rowBottom;
        // Translation and alternate rows hang below transHeight. In both cases the baseline ends
        // up on rowBottom, through the shift further down for non-Origin rows.
        if (language == LyricVersion.Origin) {
            rowTop = transHeight - rowHeight;
            rowBottom = transHeight;
        } else {
            rowTop = transHeight;
            rowBottom = transHeight + rowHeight;
        }

        // Sung edge, computed as in showLyric.
        float x0 = startX + rowWordWidth - restWidth;

        refreshLeft = 0;
        refreshTop = (int)(rowTop - 10);
        refreshRight = getWidth();
        refreshBottom = (int)(rowBottom + 10);

        // Moves the baseline to rowBottom for non-Origin rows; drawWhiteBackground and every
        // drawText below use it.
        if (language != LyricVersion.Origin) {
            transHeight += rowHeight;
        }

        // 绘制背景
        pen.setShader(null);
        drawWhiteBackground(canvas, transHeight, rowHeight, lyricData.getCurrentRow());

        // Full-row pass in the plain pen color, before any shader.
        canvas.drawText(row, startX, transHeight, pen);

        // With highlight, the full row is drawn again on top with the prevhighlightColors pair.
        if (isHightLight) {
            LinearGradient highlightLG = new LinearGradient(startX, rowTop, startX, rowBottom,
                    prevhighlightColors, null, Shader.TileMode.MIRROR);
            pen.setShader(highlightLG);
            canvas.drawText(row, startX, transHeight, pen);
        }

        // drawTextBorder strokes the outline and redraws the fill over it.
        if (isTextBorder) {
            drawTextBorder(canvas, startX, transHeight, row);
        }

        // Translation rows stop here and show no sung progress; Origin and alternate rows go on to
        // the clipped pass.
        if (language == LyricVersion.Translation) {
            return;
        }
        // Clips to the sung span as in showLyric; LRC data is left unclipped.
        canvas.save();

        if (lyricData.getLyricType() != LyricData.TYPE_LRC) {
            canvas.clipRect(startX, rowTop, x0, rowBottom + rowHeight / 2f);
        }

        Shader linearGradient = new LinearGradient(startX, rowTop, x0, rowBottom,
                colorValueArr, postions, Shader.TileMode.MIRROR);
        pen.setShader(linearGradient);

        canvas.drawText(row, startX, transHeight, pen);

        // With highlight, the clipped span is redrawn in the plain pen color and then with
        // highlightColors over it.
        if (isHightLight) {
            pen.setShader(null);
            canvas.drawText(row, startX, transHeight, pen);

            {
                LinearGradient highlightLG = new LinearGradient(startX, rowTop, startX, rowBottom,
                        highlightColors, null, Shader.TileMode.MIRROR);
                pen.setShader(highlightLG);
                canvas.drawText(row, startX, transHeight, pen);
            }
        }

        if (isTextBorder) {
            drawTextBorder(canvas, startX, transHeight, row);
        }
        // Restores the canvas state saved before the clip.
        canvas.restore();
    }

    /**
     * Paints only while a long press is pending and its Y lies in this row's band. The band is
     * filled in mShadowColor from 0 to windowWidth, and the first matching row is reported once
     * through the callback.
     */
    private void drawWhiteBackground(Canvas canvas, float bottomHeight, float frontSize, int curRow) {
        int rectTop = getTop();
        if (mClicked) {
            // Subtracting getTop(), the view's offset in its parent, gives the press position
            // relative to this view when Y is given in parent coordinates.
            float currentY = mYCoordinate - rectTop;
            // The band is rowHeight tall and centered 13 above the baseline: bottomHeight 85 and
            // frontSize 40 give 52 to 92, with both ends excluded.
            if (currentY > bottomHeight - frontSize / 2 - 13 && currentY < bottomHeight - 13 + frontSize / 2) {
                Paint paint = new Paint();
                paint.setColor(mShadowColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(0, bottomHeight - frontSize / 2 - 13, windowWidth, bottomHeight - 13 + frontSize / 2,
                        paint);
                // mHasCallBack stops later matching rows, in this frame or later ones, from
                // reporting again until setLongClickYCoordinate clears it.
                if (!mHasCallBack) {
                    if (mLongClickCallBack != null) {
                        mLongClickCallBack.onRowLongClick(mClickedRowIndex = curRow);
                        mHasCallBack = true;
                    }
                }
            }
        }
    }

    /**
     * Hands the text to the shared LyricController, registers this view with it, then marks the
     * view as running.
     */
    @Override
    public void initLyric(String content) {
        LyricController.getInstance().loadLyric(content);
        LyricController.getInstance().addLyricView(this);
        this.isRun = true;
    }

    /**
     * Notifies the load listener with the same object after the superclass has handled it.
     */
    @Override
    public void setLyricData(LyricData lyric) {
        super.setLyricData(lyric);
        if (lyricDataLoadListener != null) {
            lyricDataLoadListener.onLyricDataLoad(lyric);
        }
    }

    @Override
    public void setTextSize(float SizeDP) {
        super.setTextSize(SizeDP);
    }

    /**
     * Draws defaultMsg centered, with a top-to-bottom gradient over the glyph height. It also
     * closes any pending long press without reporting a row.
     */
    @Override
    public void showDefaultMsg(Canvas canvas) {
        pen.setColor(frontColor);
        int width = getWidth();
        int height = getHeight();
        float defStartX = (width - pen.measureText(defaultMsg)) / 2.0f;
        // Baseline example: height 200, wordHeight 40 and leading 4 give (200 + 40) / 2 - 4 = 116,
        // so the gradient spans 76 to 116.
        float defStartY = (height + wordHeight) / 2.0f - this.leading;

        int defColorVarr[] = new int[] {
                0xffffffff, backgroundColor
        };
        pen.setShader(null);
        LinearGradient linearGradient = new LinearGradient(defStartX, defStartY - wordHeight,
                defStartX, defStartY, defColorVarr, null, Shader.TileMode.MIRROR);
        pen.setShader(linearGradient);
        if (isTextBorder) {
            drawTextBorder(canvas, defStartX, defStartY, defaultMsg);
        } else {
            canvas.drawText(defaultMsg, defStartX, defStartY, pen);
        }
        if (!mHasCallBack) {
            mHasCallBack = true;
        }
        if (mClicked) {
            mClicked = false;
        }
    }

    @Override
    public boolean isLyrViewShown() {
        return isShown();
    }

    /**
     * Switching version also switches layout: any version but Origin turns single-line mode on and
     * splitting off. The controller is reset only when data is loaded; then the view redraws and
     * re-measures. Setting the current version again does nothing.
     */
    public void setLanguage(LyricVersion lan) {
        if (lan != language) {
            language = lan;
            setSingleLine(lan != LyricVersion.Origin);
            setLyricSplited(lan == LyricVersion.Origin);
            if (lyricData != null) {
                LyricController.getInstance().reset();
            }
            postInvalidate();
            requestLayout();
        }
    }

    /**
     * Per-tick update: the play time goes to the controller, the controller refreshes, and only
     * then does this view invalidate.
     */
    @Override
    public void refreshLyric(long currentPos) {
        LyricController.getInstance().setPlayTime(currentPos);
        LyricController.getInstance().refresh();
        refresh();
    }

    /**
     * Unregisters this view, then calls release on the shared controller instance.
     */
    @Override
    public void releaseLyric() {
        LyricController.getInstance().removeLyricView(this);
        LyricController.getInstance().release();
    }

    /**
     * Stores the shadow color used by drawTextBorder; the long-press band is colored by
     * mShadowColor instead.
     */
    @Override
    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setGradient(boolean IsGradient) {
        this.isGradient = IsGradient;
    }

    public void setHightLight(boolean IsHightLight) {
        isHightLight = IsHightLight;
    }

    public void setShadowLayer(boolean IsShadow) {
        isShadow = IsShadow;
    }

    public void setTextBorder(boolean IsBorder) {
        isTextBorder = IsBorder;
    }

    /**
     * Parses lrcStr and returns {begin, end}. Both stay 0 when parsing reports an error or yields
     * no data. Begin is the first row's begin time minus offSet.
     */
    public static long[] getLyricBeginTimeAndEndTime(String lrcStr, long offSet) {
        long lrcBeginTime = 0;
        long lrcEndTime = 0;
        long[] beginEndTime = new long[2];
        LyricErrorInfo errorInfo = LyricController.getParser().parse(lrcStr);
        if (!errorInfo.hasError && errorInfo.lyricData != null) {
            String[][] lyricText = errorInfo.lyricData.getWords();

            long[] wordsBegin = errorInfo.lyricData.getRowBeginTimes();
            long[] wordsDuration = errorInfo.lyricData.getRowDurations();
            long[][] wordsBeginTime = errorInfo.lyricData.getWordBeginTimes();
            // The word-based end needs at least two word times in the last row. For
            // example, last row begin 180000 with word offsets {0, 500, 1200, 1800} gives an end
            // of 181200.
            long[] lineWordsTime = wordsBeginTime[wordsBeginTime.length - 1];
            int lineWordsLen = lineWordsTime.length;
            if (lineWordsLen >= 2) {
                lrcEndTime = wordsBegin[wordsBeginTime.length - 1]
                        + lineWordsTime[lineWordsLen - 2];
            }
            lrcBeginTime = wordsBegin[0] - offSet;

            // Fallback when the word-based end is not positive: the last row's begin plus its
            // duration, minus offSet as for the begin time. For example 180000 + 3000 - 200 gives
            // 182800.
            if (lrcEndTime <= 0) {
                lrcEndTime = wordsBegin[lyricText.length - 1]
                        + wordsDuration[lyricText.length - 1] - offSet;
            }
        }

        beginEndTime[0] = lrcBeginTime;
        beginEndTime[1] = lrcEndTime;
        return beginEndTime;
    }

    /**
     * Saves the pen's shader, color, style, stroke width and fake-bold flag, and strokes the text
     * 1 wide in borderColor, with a shadow when isShadow is set. It then restores those settings
     * and draws the fill on top, so the stroke shows as an outline.
     */
    private void drawTextBorder(Canvas canvas, float x, float y, String text) {
        Shader tempShader = pen.getShader();
        int tempColor = pen.getColor();
        Paint.Style tempStyle = pen.getStyle();
        float tempWidth = pen.getStrokeWidth();
        boolean tempblod = pen.isFakeBoldText();
        float textSize = pen.getTextSize();

        pen.setShader(null);
        pen.setColor(borderColor);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeWidth(1);
        pen.setFakeBoldText(true);
        pen.setTextSize(textSize);

        if (isShadow) {
            pen.setShadowLayer(3, 2, 2, shadowColor);
        }

        canvas.drawText(text, x, y, pen);

        // The shadow layer is cleared rather than restored, so any shadow the pen carried before
        // is dropped.
        pen.clearShadowLayer();
        pen.setShader(tempShader);
        pen.setColor(tempColor);
        pen.setStyle(tempStyle);
        pen.setStrokeWidth(tempWidth);
        pen.setFakeBoldText(tempblod);
        pen.setTextSize(textSize);
        canvas.drawText(text, x, y, pen);
    }

    /**
     * Works like drawTextBorder but strokes 2 wide in the given color and never adds a shadow. It
     * also clears the pen's mask filter and shadow layer before the fill pass.
     */
    private void drawTextShadow(Canvas canvas, float x, float y, String text, int color) {
        Shader tempShader = pen.getShader();
        int tempColor = pen.getColor();
        Paint.Style tempStyle = pen.getStyle();
        float tempWidth = pen.getStrokeWidth();
        boolean tempblod = pen.isFakeBoldText();
        float textSize = pen.getTextSize();

        pen.setShader(null);
        pen.setColor(color);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeWidth(2);
        pen.setFakeBoldText(true);
        pen.setTextSize(textSize);
        canvas.drawText(text, x, y, pen);
        pen.setMaskFilter(null);
        pen.clearShadowLayer();
        pen.setShader(tempShader);
        pen.setColor(tempColor);
        pen.setStyle(tempStyle);
        pen.setStrokeWidth(tempWidth);
        pen.setFakeBoldText(tempblod);
        pen.setTextSize(textSize);
        canvas.drawText(text, x, y, pen);
    }

    public interface LyricDataLoadCallback {
        void onLyricDataLoaded(LyricData lyricData);
    }

    /**
     * Stores the listener that setLyricData calls.
     */
    public void setOnLyricDataLoadListener(DeskLyricView.OnLyricDataLoadListener callback) {
        this.lyricDataLoadListener = callback;
    }

    /**
     * Holds the same monitor as showLyric. It clears rowMoveX and firstMoveTime so the next long
     * row captures fresh scroll parameters.
     */
    @Override
    public synchronized void release() {
        super.release();
        rowMoveX = 0;
        firstMoveTime = 0;
    }

    public void setLongClickCallBack(CustomLyricView.LongClickCallBack callBack) {
        mLongClickCallBack = callBack;
    }

    /**
     * Records a long press and forces a redraw; the next showLyric matches Y against the drawn
     * rows and reports a row or -1. Passing clicked false means no band is painted and no row is
     * reported.
     */
    public void setLongClickYCoordinate(float Y, boolean clicked) {
        mYCoordinate = Y;
        mClicked = clicked;
        mHasCallBack = false;
        invalidate();
    }

    public CustomLyricView.LongClickCallBack getLongClickCallBack() {
        return mLongClickCallBack;
    }

    @Override
    public boolean isLyricSplited() {
        return isLyricSplited;
    }

    @Override
    public void setLyricSplited(boolean isLyricSplited) {
        this.isLyricSplited = isLyricSplited;
    }

    public void setSingleLine(boolean isSingleLine) {
        this.isSingleLine = isSingleLine;
    }

    @Override
    public void setDefaultMsg(String defaultMsg) {
        super.setDefaultMsg(defaultMsg);
    }
}
