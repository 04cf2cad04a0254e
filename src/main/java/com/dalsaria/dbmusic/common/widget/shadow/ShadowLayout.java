package com.dalsaria.dbmusic.common.widget.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that draws a soft shadow behind its bounds while shown: a rounded rectangle by default,
 * a plain rectangle after setRect(true).
 */
public class ShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();
    private boolean rect;
    private boolean show = true;
    private float shadowRadius;
    private float cornerRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        shadowRadius = 8 * density;
        cornerRadius = 8 * density;
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, Color.argb(102, 0, 0, 0));
        // Shadow layers are drawn in software only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    /**
     * true draws a plain rectangle, false a rounded one.
     */
    public void setRect(boolean rect) {
        this.rect = rect;
        invalidate();
    }

    /**
     * Shows or hides the shadow; the children stay as they are.
     */
    public void toggleShow(boolean show) {
        this.show = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!show || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        shadowRect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        if (rect) {
            canvas.drawRect(shadowRect, shadowPaint);
        } else {
            canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        }
    }
}
