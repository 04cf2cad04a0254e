/*
 * Draws one vertical bar whose height follows the loudness of wave bytes. setTopAl copies the
 * bytes into mWaveHeight: it takes absolute values, keeps the maximum of each 8-byte group,
 * averages the first three maxima and divides by 90.3. onDraw turns that height into the bar top
 * topAl within a 260-unit range. updateTop then runs a 200 ms animator from a ratio up to 1 and
 * back, and each frame invalidates the view. onAnimationStart records the bar top as lastTop.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;

public class RectangleView extends View implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    /**
     * Previous bar top, stored as a positive number. onDraw falls back to it when the height is
     * zero.
     */
    public int lastTop = 0;
    public float mProgress;
    public ValueAnimator animator;
    public float mWaveHeight;
    public int topAl;
    public Paint paint;
    public Rect rect;
    public float current, last;

    public RectangleView(Context context) {
        this(context, null);
    }

    public RectangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void copyData(byte[] raw) {
        if (raw == null || raw.length == 0) {
            return;
        }
        // Example: group maxima 30, 60 and 90 average to 60, and 60 / 90.3 is about 0.664.
        mWaveHeight = (float) (getVoiceSize(raw) / 90.3);
    }

    /**
     * The Paint color is not set here, because onDraw sets it on every pass.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        initAnimate();

    }

    private void initAnimate() {
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    /**
     * Reads the first three group maxima, so the input needs at least 24 bytes. The three branches
     * all do the same thing, and the average uses integer division: 30 + 60 + 91 = 181 gives 60.
     */
    public int getVoiceSize(byte[] waveData) {//过滤后的数据
        int voiceSize = 0;
        int Length = 3;
        int sum = 0;
        byte[] bytes = readyFftDataByte(waveData);
        int[] scanArray = getVoiceSizes(bytes);
        for (int i = 0; i < Length; i++) {
            if (i == 0) {
                voiceSize = scanArray[i];
            } else if (i == 1) {
                voiceSize = scanArray[i];
            } else {
                voiceSize = scanArray[i];
            }
            sum += voiceSize;
        }
        return sum / Length;
    }

    //每8个字节取最大值
    public int[] getVoiceSizes(byte[] bytes) {

        byte[] rfk = readyFftDataByte(bytes);
        // Trailing bytes beyond a multiple of 8 are ignored: 20 bytes give 2 groups.
        int total = rfk.length / 8;
        int[] scanArray = new int[total];
        for (int i = 0; i < total; i++) {
            // Starts at 0, so a group of all zeros yields 0.
            byte max = 0;
            for (int j = i * 8; j < i * 8 + 8; j++) {
                if (rfk[j] > max) {
                    max = rfk[j];
                }
            }
            scanArray[i] = max;
        }
        return scanArray;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Taken when updateTop starts the animator, after the ratio has already been computed from
        // the older lastTop.
        lastTop = topAl;
        if (topAl < 0) {
            lastTop = -topAl;
        }

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mProgress = (float) animation.getAnimatedValue();
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With height 0.664, the top is (int)(260 - 172.6) = 87. The rectangle spans x 0 to 22 and
        // y from the top to 331.
        topAl = (int) (260.0f - mWaveHeight * 260.0f);
        // A top of 260 means the height is zero, for example before any data arrives, so the bar
        // keeps its previous top.
        if (topAl == 260) {
            topAl = lastTop;
        }
        paint.setColor(getResources().getColor(R.color.color_FFFFFF_a40));
        rect = new Rect(0, topAl, 22, 331);
        canvas.drawRect(rect, paint);
    }

    public byte[] readyFftDataByte(byte[] bytes) {
        byte[] waveside = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Makes every byte non-negative before the group maxima are taken.
            waveside[i] = (byte) Math.abs(bytes[i]);
        }
        return waveside;
    }


    public void setTopAl(byte[] mpegWave) {
        copyData(mpegWave);
        // Order matters: the height is refreshed first, but topAl is only recomputed in the next
        // onDraw.
        updateTop();
    }

    public void updateTop() {
        if (animator.isStarted() || animator.isRunning()) {
            animator.cancel();
        }
        // Ratio of the previous bar size to the current one. The animator goes from this ratio to
        // 1 and back to it.
        float value = (260f - lastTop) / (260 - topAl);
        animator.setFloatValues(value, 1f, value);
        animator.setDuration(200);
        animator.start();
    }

}
