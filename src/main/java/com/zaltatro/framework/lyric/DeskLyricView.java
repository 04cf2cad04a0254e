package com.zaltatro.framework.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.lyric.LyricController;

/**
 * Base of the SDK's lyric views (MiniLyricView, CustomLyricView): a View that LyricController
 * drives through ILyricView. It keeps the pen, the colours (frontColor for the sung part,
 * backgroundColor for the rest), the text metrics and the lyric data; onDraw shows the lyric
 * through showLyric, or the default message through showDefaultMsg while there is no lyric.
 */
public class DeskLyricView extends View implements ILyricView {

    public interface OnLyricDataLoadListener {
        void onLyricDataLoad(LyricData lyricData);
    }

    public Paint pen;
    public LyricData lyricData;
    public String defaultMsg = "";
    public float textSize = 14;
    public float rowMargin = 3;
    // Height of a glyph line (descent - ascent), its leading, and a row: glyph line plus rowMargin.
    public float wordHeight;
    public float leading;
    public float rowHeight;
    public float paddingLeft;
    public float paddingTop;
    public float paddingRight;
    public float paddingBottom;
    public int frontColor = 0xfffcff15;
    public int backgroundColor = 0xffffffff;
    public int borderColor = 0xff000000;
    public int mShadowColor = 0x33000000;
    public boolean hightLight;
    // Set when new data arrives; subclasses recompute their row state and clear it.
    public boolean resetRowIndex;
    // True between initLyric and release.
    public boolean isRun;

    public DeskLyricView(Context context) {
        this(context, null);
    }

    public DeskLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeskLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPen();
    }

    public void initPen() {
        pen = new Paint(Paint.ANTI_ALIAS_FLAG);
        pen.setColor(backgroundColor);
        applyTextSize();
    }

    private void applyTextSize() {
        pen.setTextSize(textSize);
        Paint.FontMetrics fm = pen.getFontMetrics();
        wordHeight = fm.descent - fm.ascent;
        leading = fm.leading;
        rowHeight = wordHeight + rowMargin;
    }

    @Override
    public Paint getPen() {
        return pen;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        applyTextSize();
        requestLayout();
        postInvalidate();
    }

    public void setRowMargin(float rowMargin) {
        this.rowMargin = rowMargin;
        applyTextSize();
        requestLayout();
        postInvalidate();
    }

    public void setHightLight(boolean hightLight) {
        this.hightLight = hightLight;
    }

    public void setFrontColor(int frontColor) {
        this.frontColor = frontColor;
        postInvalidate();
    }

    // The colour of the part not yet sung (the view's own background is left as it is).
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        postInvalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        postInvalidate();
    }

    public void setShadowColor(int color) {
        this.mShadowColor = color;
        postInvalidate();
    }

    public void setPaddingLeft(int padding) {
        paddingLeft = padding;
    }

    public void setPaddingTop(int padding) {
        paddingTop = padding;
    }

    public void setPaddingRight(int padding) {
        paddingRight = padding;
    }

    public void setPaddingBottom(int padding) {
        paddingBottom = padding;
    }

    public float getContentWidth() {
        return getWidth() - paddingLeft - paddingRight;
    }

    @Override
    public LyricData getLyricData() {
        return lyricData;
    }

    @Override
    public void setLyricData(LyricData data) {
        lyricData = data;
        resetRowIndex = true;
        postInvalidate();
    }

    @Override
    public boolean isLyrViewShown() {
        return isShown();
    }

    @Override
    public boolean isLyricLoaded() {
        return lyricData != null;
    }

    @Override
    public void setDefaultMsg(String msg) {
        defaultMsg = msg;
        postInvalidate();
    }

    // LyricController has already moved lyricData to the time; refresh() redraws.
    @Override
    public void syncLyric2(long lyricTime) {
    }

    @Override
    public void refresh() {
        postInvalidate();
    }

    @Override
    public void release() {
        lyricData = null;
        isRun = false;
        postInvalidate();
    }

    public void initLyric(String content) {
        LyricController.getInstance().loadLyric(content);
        LyricController.getInstance().addLyricView(this);
        isRun = true;
    }

    public void refreshLyric(long currentPos) {
        LyricController.getInstance().setPlayTime(currentPos);
        LyricController.getInstance().refresh();
    }

    public void releaseLyric() {
        LyricController.getInstance().removeLyricView(this);
        release();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lyricData == null || lyricData.getWords() == null || lyricData.getWords().length == 0) {
            showDefaultMsg(canvas);
        } else {
            showLyric(canvas);
        }
    }

    // Draws the current row centred, in frontColor; before the first row, the first row in
    // backgroundColor.
    public void showLyric(Canvas canvas) {
        String[][] words = lyricData.getWords();
        int row = lyricData.getCurrentRow();
        pen.setColor(row < 0 ? backgroundColor : frontColor);
        String text = TextUtils.join("", words[Math.max(0, Math.min(row, words.length - 1))]);
        drawCentered(canvas, text);
    }

    public void showDefaultMsg(Canvas canvas) {
        if (TextUtils.isEmpty(defaultMsg)) {
            return;
        }
        pen.setColor(frontColor);
        drawCentered(canvas, defaultMsg);
    }

    private void drawCentered(Canvas canvas, String text) {
        float x = paddingLeft + (getContentWidth() - pen.measureText(text)) / 2f;
        float y = (getHeight() + wordHeight) / 2f - pen.getFontMetrics().descent;
        canvas.drawText(text, x, y, pen);
    }
}
