/*
 * Draws the lyrics inherited from LrcView, then masks a strip at the top with a vertical gradient
 * so the text fades toward the top edge. The paint and gradient are built once at construction and
 * reused on each draw.
 */
package com.dalsaria.dbmusic.common.widget.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.dalsaria.dbmusic.R;

public class BlurLrcView extends LrcView {
    public Paint paint;

    public LinearGradient topGradient;

    public int gradientHeight = 100;
    /**
     * A color resource ID rather than a color value; it is resolved with ContextCompat.getColor
     * when the gradient is built.
     */
    public int gradientStartColor = R.color.color_primary_start;

    public int width;
    public int height;

    public BlurLrcView(Context context) {
        this(context, null);
    }

    public BlurLrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurLrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        // DST_IN keeps the pixels already drawn and scales their alpha by the paint's alpha, so
        // the shader acts as a mask instead of being painted over the lyrics.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Alpha rises from zero at y = 0 to the resolved color's alpha at y = gradientHeight; with
        // the default of 100, a row at y = 50 gets an alpha halfway between the two.
        topGradient = new LinearGradient(
                0,
                0,
                0,
                gradientHeight,
                ContextCompat.getColor(getContext(), android.R.color.transparent),
                ContextCompat.getColor(getContext(), gradientStartColor),
                Shader.TileMode.CLAMP);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the view and after that fade out its top edge with the gradient mask
        paint.setShader(topGradient);
        canvas.drawRect(0, 0, getWidth(), gradientHeight, paint);

        canvas.restore();
    }
}
