/*
 * Draws a ring of 128 radial bars around the view's centre, behind the ImageView's own content.
 * update reduces a byte array to how far each value lies from its mean, stores the result and
 * requests a redraw. onDraw turns each stored value into the length of one bar.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalsaria.dbmusic.R;

public class LyricWaveView extends ImageView {

    public int mLineNum ;
    public Paint mPaint;
    /**
     * Starts as 128 zeros, so before the first update every bar has the base length.
     */
    public byte[] wave;
    public Path mPath;

    public LyricWaveView(Context context) {
        this(context, null);
    }

    public LyricWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init() ;
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mLineNum = 128 ;
        wave = new byte[mLineNum] ;
        mPath = new Path() ;
    }

    /**
     * Needs n > 0 and at least n input bytes. Example: inputs 10, -20, 30 become 10, 20, 30; the
     * mean is 20; the result is 10, 0, 10.
     */
    public static byte[] readyData(byte[] fft, int n) {
        byte[] model = new byte[n];
        byte min = 0;
        int validCount = 0;
        for (int i = 0; i < n; i++) {
            model[i] = (byte) Math.abs(fft[i]);
            // Math.abs(-128) cast back to byte is still -128, so that one value is clamped to 127.
            if (model[i] < 0) {
                model[i] = 127;
            }
            validCount += model[i];
            min = (byte) Math.min(model[i], min);
        }
        //上下浮动
        int base = validCount / n;
        for (int i = 0; i < n; i++) {
            // Values are 0..127 and the mean is in the same range, so the difference stays within
            // -127..127 and its absolute value fits in a byte.
            model[i] -= base;
            model[i] = (byte) Math.abs(model[i]);
        }
        return model;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The first bar points straight up at -90 degrees, and each next bar turns by 360/128 =
        // 2.8125 degrees.
        float startAngle = -90;
        float sweepAngle = 360f / mLineNum ;
        int animaCircleRadius = 38 ;
        int animaCircleMaxSpec = 32 ;
        int lineWidth = 6 ;
        mPaint.setColor(ContextCompat.getColor(getContext(),R.color.color_FFFFFF_a12));
        mPaint.setStrokeWidth(lineWidth);
        mPath.reset();
        float cx = getWidth() >> 1;
        float cy = getHeight() >> 1;

        // For a 400 px wide view, maxRadius is 162 and minRadius is 163. A value of 16 ends its
        // bar at 163 + 38*16/32 = 182.
        float maxRadius = getWidth() / 2.0f - animaCircleRadius;
        float minRadius = maxRadius + 1;
        for (int i = 0; i < mLineNum; i++) {
            float currentRadius = minRadius + (animaCircleRadius * (wave[i] / ((float) animaCircleMaxSpec)));
            float currentAngelInRadians = ((float) Math.toRadians(startAngle));

            float startX = (float) (cx + maxRadius * Math.cos(currentAngelInRadians));
            float startY = (float) (cy + maxRadius * Math.sin(currentAngelInRadians));
            float stopX = (float) (cx + currentRadius * Math.cos(currentAngelInRadians));
            float stopY = (float) (cy + currentRadius * Math.sin(currentAngelInRadians));
            // Each bar runs outward from the inner circle at maxRadius to its value-dependent
            // radius.
            canvas.drawLine(startX, startY, stopX, stopY, mPaint);
            startAngle += sweepAngle ;
        }
        // The image is drawn after the bars, so it sits on top of them.
        super.onDraw(canvas);
    }

    public void update(byte[] wave) {
        // Replaces the stored array with the reduced copy of the first 128 input bytes.
        this.wave = readyData(wave, mLineNum);
        invalidate();
    }
}
