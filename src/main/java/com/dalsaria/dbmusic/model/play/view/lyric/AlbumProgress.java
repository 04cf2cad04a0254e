/*
 * Draws a playback bar with elapsed time at the left and remaining time, prefixed with a minus, at
 * the right. updateCurTime stores both times and requests a redraw. onDraw formats the times with
 * DateUtils.formatClock and draws the bar between the two text areas, whose widths are measured
 * once from "00:00" and "-00:00".
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;

import app.ui.anim.DateUtils;
import app.ui.anim.FontManager;
import app.ui.anim.ResourceUtils;

public class AlbumProgress extends View {
    public Paint textPaint;
    public float textHeight;
    public float textWidth, textWidth2;
    public float textY;
    public Paint.FontMetrics fontMetrics;
    public int textSp = 24;

    public String curTimeStr, leftTimeStr;

    public int margin = ResourceUtils.getDimensionPixelOffset(16);
    public int barPaintWidth = ResourceUtils.getDimensionPixelOffset(4);

    public int lightColor = ResourceUtils.getColorSafe(R.color.color_FFFFFF_a80);
    public int grayColor = ResourceUtils.getColorSafe(R.color.color_FFFFFF_a20);

    public Paint barPaint;
    public int mWidth;
    public int mHeight;

    public long curTime;
    public long totalTime;

    public AlbumProgress(Context context) {
        this(context, null);
    }


    public AlbumProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Metrics and label widths are captured once after size and typeface are set; textSp is
     * applied as raw pixels.
     */
    private void initView(Context context) {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeWidth(barPaintWidth);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(lightColor);
        textPaint.setTextSize(textSp);
        textPaint.setTypeface(FontManager.getLightFont(context));

        fontMetrics = textPaint.getFontMetrics();
        textHeight = fontMetrics.descent - fontMetrics.ascent;

        textWidth = textPaint.measureText("00:00");
        textWidth2 = textPaint.measureText("-00:00");

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // Places the baseline so the ascent-to-descent box sits near the vertical centre; with
        // bottom equal to descent this is h/2 − (ascent + descent)/2.
        textY = (h + textHeight) * 0.5f - fontMetrics.bottom;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawTime(canvas);
        drawBar(canvas);
    }

    /**
     * The track runs at mid-height from margin past the elapsed text to margin before the
     * remaining text.
     */
    private void drawBar(Canvas canvas) {
        float y = mHeight * 0.5f;
        float lineX1 = textWidth + margin;
        float lineX2 = mWidth - textWidth2 - margin;

        if (curTime == 0 || totalTime == 0) {//进度为空时直接绘制剩余进度
            barPaint.setColor(grayColor);
            canvas.drawLine(lineX1, y, lineX2, y, barPaint);
            return;
        }

        // Example: a 200 px track with curTime a quarter of totalTime puts progressX 50 px past
        // lineX1. The played part is light, a 10 px tall tick marks the position, and the gray
        // rest starts one stroke width later so it does not overlap the tick.
        float total = (lineX2 - lineX1);
        float progress = total * (curTime * 1.0f / totalTime);
        float progressX = lineX1 + progress;

        barPaint.setColor(lightColor);
        canvas.drawLine(lineX1, y, progressX, y, barPaint);
        canvas.drawLine(progressX, y - 5, progressX, y + 5, barPaint);

        barPaint.setColor(grayColor);
        canvas.drawLine(progressX + barPaintWidth, y, lineX2, y, barPaint);
    }

    /**
     * The remaining label starts at mWidth − textWidth2, so it sits flush right when it is as wide
     * as "-00:00".
     */
    private void drawTime(Canvas canvas) {
        curTimeStr = DateUtils.formatClock(curTime);
        leftTimeStr = "-" + DateUtils.formatClock(totalTime - curTime);

        canvas.drawText(curTimeStr, 0, textY, textPaint);
        canvas.drawText(leftTimeStr, mWidth - textWidth2, textY, textPaint);
    }

    /**
     * Stores both values and redraws; nothing here clamps them, so the caller passes cur within 0
     * to total.
     */
    public void updateCurTime(long cur, long total) {
        this.curTime = cur;
        this.totalTime = total;

        invalidate();
    }

}
