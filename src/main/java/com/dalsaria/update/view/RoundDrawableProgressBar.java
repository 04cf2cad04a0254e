package com.dalsaria.update.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress bar of the update dialog: a rounded track filled up to current/max.
 */
public class RoundDrawableProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private long max = 100L;
    private long current;

    public RoundDrawableProgressBar(Context context) {
        this(context, null);
    }

    public RoundDrawableProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setColor(Color.parseColor("#FF3FA9F5"));
    }

    public void setMax(long max) {
        this.max = max <= 0 ? 1 : max;
        invalidate();
    }

    public void setCurrent(long current) {
        this.current = Math.max(0, Math.min(current, max));
        invalidate();
    }

    public long getCurrent() {
        return current;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        rect.right = getWidth() * current / (float) max;
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
