/*
 * Draws 128 vertical lines leftward from the right edge, one per normalized wave value, with
 * linear timing. onWaveData drops each batch while PlayerManager reports that nothing is playing.
 * Otherwise it normalizes the batch into waveData and restarts a 500 ms animation from 0 to 1,
 * whose frames set progress and invalidate waveView. The paint colour and width are fixed once in
 * onSetup, which draw depends on.
 */
package app.music.visualizer.wave;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.dalsaria.dbmusic.R;

import app.playback.jump.PlayerManager;
import app.lyric.base.BaseWaveRenderer;

public class LineWaveRenderer extends BaseWaveRenderer implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    public int barCount = 128;  // 柱线数量
    public byte[] waveData;    // 处理过的波形数据
    public float progress;

    public ValueAnimator animator;
    public int animDuration = 500;

    public Paint paint;

    @Override
    public void onInit() {
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    @Override
    public void onSetup() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        paint.setColor(ContextCompat.getColor(waveView.getContext(), R.color.color_FFFFFF_a20));
        paint.setStrokeWidth(5);
        waveData = new byte[barCount];
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        progress = (float) animator.getAnimatedValue();
        waveView.invalidate();
    }

    @Override
    public void onWaveData(byte[] waveBytes) {
        // While nothing is playing, no new animation starts. Once the last animation has finished,
        // progress stays at 1, where every height is zero and only the 2 px stub remains.
        if(!PlayerManager.getInstance().isPlaying()){
            return;
        }
        normalizeWaveData(waveBytes, waveData);
        if (animator.isStarted() || animator.isRunning()) {
            animator.cancel();
        }
        animator.setFloatValues(0F, 1F);
        animator.setDuration(animDuration);
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        int width = waveView.getWidth();
        int height = waveView.getHeight();
        float startX = 0;
        float startY;
        // Lines sit 12 px apart starting at x = width, so all 128 lines span 1524 px. On a
        // narrower view the highest indices fall left of the canvas. Heights use a triangle over
        // progress: a value of 32 at progress 0.5 reaches half the view height.
        for (int i = 0; i < waveData.length; i++) {
            if (progress > 0.5f) {
                startY = waveData[i] / 32f * height * (1 - progress);
            } else {
                startY = waveData[i] / 32f * height * progress;
            }
            // The extra 2 px keeps a visible stub even for a zero value.
            canvas.drawLine(width - startX, height, width - startX, height - startY - 2, paint);
            startX += 12;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
