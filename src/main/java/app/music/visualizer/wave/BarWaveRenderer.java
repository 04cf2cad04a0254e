/*
 * Animates a row of bars from each batch of wave bytes and draws small squares that drift upward
 * over them. onInit builds the animator and onSetup the paint, buffers and dots, so onWaveData
 * needs onInit to have run and draw needs onSetup. Each onWaveData call normalizes the bytes into
 * waveData and restarts a 500 ms animation from 0 to 1. Every frame stores progress and
 * invalidates waveView. Bar heights rise until progress reaches 0.5 and fall back to zero at 1.
 */
package app.music.visualizer.wave;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.dalsaria.dbmusic.R;

import java.util.Random;

import app.ui.anim.ResourceUtils;
import app.lyric.base.BaseWaveRenderer;

public class BarWaveRenderer extends BaseWaveRenderer implements ValueAnimator.AnimatorUpdateListener {

    public int barCount = 74;  // 柱线数量
    public byte[] waveData;    // 处理过的波形数据

    public Point[] dots;
    /**
     * After onSetup, change this through setDotCount, because draw walks the dots array rather
     * than reading this field.
     */
    public int dotCount = 15;
    public Random random;
    public int dotSize;

    public ValueAnimator animator;
    public float progress;
    public int animDuration = 500;
    public Paint paint;


    @Override
    public void onInit() {
        animator = new ValueAnimator();
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this);
    }

    @Override
    public void onSetup() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        random = new Random();
        waveData = new byte[barCount];
        dots = createDots(dotCount);

        dotSize = ResourceUtils.dpToPx(20);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        progress = (float) animator.getAnimatedValue();
        waveView.invalidate();
    }

    @Override
    public void onWaveData(byte[] waveBytes) {
        normalizeWaveData(waveBytes, waveData);
        // A new batch cancels the running animation so the bars restart from zero height with the
        // new data.
        if (animator.isStarted() || animator.isRunning()) {
            animator.cancel();
        }
        animator.setFloatValues(0F, 1F);
        animator.setDuration(animDuration);
        animator.start();
    }

    private Point[] createDots(int dotCount) {
        Point[] dots = new Point[dotCount];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new Point(0, 0);
        }
        return dots;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        dots = createDots(dotCount);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(ContextCompat.getColor(waveView.getContext(), R.color.color_FFFFFF_a40));

        int width = waveView.getWidth();
        int height = waveView.getHeight();

        // startX is advanced before each bar is drawn, so bar i spans i*barWidth to
        // (i+1)*barWidth.
        float barWidth = (float) width / barCount;
        float startX = 0;
        float startY;
        // 移动柱线
        for (int i = 0; i < barCount; i++) {
            startX += barWidth;
            // Heights follow a triangle over progress: a value of 16 in a 400 px view gives
            // 16/32*400*0.25 = 50 px at progress 0.25 and again at 0.75, and peaks at 100 px at
            // 0.5.
            if (progress > 0.5f) {
                startY = waveData[i] / 32f * height * (1 - progress);
            } else {
                startY = waveData[i] / 32f * height * progress;
            }
            startY = height - startY;

            paint.setStrokeWidth(2);
            canvas.drawRect(startX - barWidth, startY, startX, height, paint);

            paint.setStrokeWidth(5);
            // A zero-height bar gets its cap 2 px above the bottom. Otherwise the cap sits
            // 40*(1-progress) px above the bar top, for example 20 px at progress 0.5, and it
            // meets the top as progress reaches 1.
            if (startY == height) {
                canvas.drawLine(startX - barWidth, startY - 2, startX, startY - 2, paint);
            } else {
                canvas.drawLine(startX - barWidth, startY - 40 * (1 - progress), startX, startY - 40 * (1 - progress), paint);
            }
        }

        paint.setStrokeWidth(2);
        // 绘制闪光
        for (int i = 0; i < dots.length; i++) {
            // An x of 0 marks a dot that has not been placed yet, which is how createDots leaves
            // every dot. Such a dot gets x in 1..width-1 and y between half and three quarters of
            // the height: height 400 gives (0..199 + 400) >> 1 = 200..299. Random.nextInt needs
            // both width and height to be at least 2 px.
            if (dots[i].x == 0) {
                dots[i].x = random.nextInt(width - 1) + 1;
                dots[i].y = (random.nextInt(height >> 1) + height) >> 1;
            }
            // Each draw moves a dot up 3 px. Once it reaches the top edge, it is placed again at a
            // fresh random spot.
            if (dots[i].y <= 0) {
                dots[i].x = random.nextInt(width - 1) + 1;
                dots[i].y = (random.nextInt(height >> 1) + height) >> 1;
            } else {
                dots[i].y -= 3;
            }
            canvas.drawRect(dots[i].x, dots[i].y - dotSize, dots[i].x + dotSize, dots[i].y, paint);
        }
    }
}
