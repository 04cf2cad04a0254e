package com.dalsaria.dbmusic.ktv.ui.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The score pillar of the KTV play page: a bar whose height is the average score (0..100) of its
 * own height, with the total score above it. The page updates it every few seconds from a
 * background thread, so an update only stores the values and posts a redraw.
 */
public class KtvScorePillarView extends View {

    public volatile int averageScore;
    public volatile int totalScore;
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KtvScorePillarView(Context context) {
        this(context, null);
    }

    public KtvScorePillarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KtvScorePillarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24f);
    }

    public void updateLevelAndScore(int averageScore, int totalScore) {
        this.averageScore = Math.max(0, Math.min(100, averageScore));
        this.totalScore = totalScore;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float textHeight = textPaint.getTextSize();
        float barSpace = getHeight() - getPaddingTop() - getPaddingBottom() - textHeight;
        if (width <= 0 || barSpace <= 0) {
            return;
        }
        float bottom = getHeight() - getPaddingBottom();
        float top = bottom - barSpace * averageScore / 100f;
        canvas.drawRect(getPaddingLeft(), top, getPaddingLeft() + width, bottom, barPaint);
        canvas.drawText(String.valueOf(totalScore), getPaddingLeft() + width / 2f, top - textHeight / 4f, textPaint);
    }
}
