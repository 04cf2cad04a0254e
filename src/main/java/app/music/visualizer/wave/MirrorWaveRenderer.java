/*
 * Draws 200 wave values as two mirrored fans of vertical lines, one growing in from each edge, and
 * pulses them each time a batch of wave bytes arrives. onWaveData normalizes the bytes into
 * waveData and restarts a 500 ms linear animation over 0, 1, 0; each frame stores progress and
 * invalidates waveView. onInit must run before onWaveData, and onSetup before draw, since they
 * create the animator and the two paints.
 */
package app.music.visualizer.wave;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.dalsaria.dbmusic.R;

import app.lyric.base.BaseWaveRenderer;

public class MirrorWaveRenderer extends BaseWaveRenderer implements ValueAnimator.AnimatorUpdateListener {

    public int barCount = 200;  // 柱线数量
    public byte[] waveData;    // 处理过的波形数据
    public float progress;

    public ValueAnimator animator;
    public int animDuration = 500;

    public Paint leftPaint;
    public Paint rightPaint;
    
    @Override
    public void onInit() {
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
    }

    @Override
    public void onSetup() {
        leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftPaint.setStyle(Paint.Style.STROKE);
        leftPaint.setStrokeCap(Paint.Cap.ROUND);
        leftPaint.setStrokeJoin(Paint.Join.ROUND);

        rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightPaint.setStyle(Paint.Style.STROKE);
        rightPaint.setStrokeCap(Paint.Cap.ROUND);
        rightPaint.setStrokeJoin(Paint.Join.ROUND);

        leftPaint.setColor(ContextCompat.getColor(waveView.getContext(), R.color.color_FFFFFF_a70));
        leftPaint.setStrokeWidth(5);

        rightPaint.setColor(ContextCompat.getColor(waveView.getContext(), R.color.color_FFFFFF_a40));
        rightPaint.setStrokeWidth(5);

        waveData = new byte[barCount];
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        progress = (float) animator.getAnimatedValue();
        waveView.invalidate();
    }

    @Override
    public void onWaveData(byte[] waveBytes) {
        normalizeWaveData(waveBytes, waveData);
        if (animator.isStarted() || animator.isRunning()) {
            animator.cancel();
        }
        // The three values make progress climb to 1 and back, and draw folds it again at 0.5, so
        // one batch gives two pulses. At 125 ms progress is 0.5 and heights peak, at 250 ms
        // progress is 1 and heights are zero, and the same happens again on the way down.
        animator.setFloatValues(0F, 1F, 0);
        animator.setDuration(animDuration);
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        int width = waveView.getWidth();
        int height = waveView.getHeight();
        float startX = 0;
        float startLeftY;
        float startRightY;

        // Both sides advance 12 px per step, so the 200 steps cover 2400 px from each edge, and
        // the two fans cross wherever the view is narrower than that.
        for (int i = 0; i < waveData.length; i++) {
            // 左侧使用倒序数据, 右侧使用正序数据
            if (progress > 0.5f) {
                startLeftY = waveData[waveData.length - i - 1] / 32f * height * (1 - progress);
                startRightY = waveData[i] / 32f * height * (1 - progress);
            } else {
                startLeftY = waveData[waveData.length - i - 1] / 32f * height * progress;
                startRightY = waveData[i] / 32f * height * progress;
            }
            canvas.drawLine(startX, height, startX, height - startLeftY - 2, leftPaint);
            canvas.drawLine(width - startX, height, width - startX, height - startRightY - 2, rightPaint);
            startX += 12;
        }
    }
}
