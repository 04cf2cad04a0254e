/*
 * Produces a 300 ms pulse that scales content up to SCALE about the pivot and back down to 1.
 * update turns elapsed time into a value from 0 to 1, splits it into a grow phase and a shrink
 * phase, and writes the resulting matrix into the Transformation. restart moves the pivot and
 * resets the start time, so the same object can pulse again.
 */
package app.score.effect.animation;

import android.graphics.Matrix;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

/**
 * 得分动画
 */
public class TotalScoreAnimation extends EffectAnimation {
    /**放大最大比例*/
    public float SCALE = 1.3f;
    /**最大放大时间*/
    public int scaleMaxTime = 300;

    public Matrix matrix;
    /**放大速度插值器*/
    public Interpolator interpolator;

    public TotalScoreAnimation(float x, float y, float width, float height, boolean showInView) {
        super(x, y, width, height, showInView);
        running = true;
        matrix = new Matrix();
        interpolator = new DecelerateInterpolator();
        startTime = AnimationUtils.currentAnimationTimeMillis();
    }

    public void restart(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        running = true;
        startTime = AnimationUtils.currentAnimationTimeMillis();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean update(long currentTime, Transformation mTransformation) {
        /*时间插值*/
        float normalizedTime = ((currentTime - startTime) * 1f / scaleMaxTime);
        /*控制插值不超出[0,1]区间*/
        normalizedTime = normalizedTime < 0 ? 0 : normalizedTime;
        normalizedTime = normalizedTime > 1 ? 1 : normalizedTime;
        boolean scaling = normalizedTime < 1;

        float scaleFactor;
        boolean zoomIn = false;

        // The first 80% (240 ms) grows and the last 20% (60 ms) shrinks, each phase rescaled to
        // 0..1. At 150 ms, normalizedTime 0.5 gives a scaleFactor of 0.625.
        // DecelerateInterpolator's 1 - (1 - x)^2 maps that to about 0.86, for a scale of about
        // 1.26.
        if (normalizedTime < 0.8f) {
            zoomIn = true;
            scaleFactor = normalizedTime * 1.25f;
        } else {
            scaleFactor = (normalizedTime - 0.8f) * 5f;
        }
        matrix.reset();
        if (zoomIn) {
            /*放大：初始大小*(1+系数*缩放插值)*/
            matrix.postScale(1 + (SCALE - 1) * interpolator.getInterpolation(scaleFactor),
                    1 + (SCALE - 1) * interpolator.getInterpolation(scaleFactor));
        } else {
            /*缩小：放大比例-系数*缩放插值*/
            matrix.postScale(SCALE - (SCALE - 1) * interpolator.getInterpolation(scaleFactor),
                    SCALE - (SCALE - 1) * interpolator.getInterpolation(scaleFactor));
        }
        // Applied after the scale, the two translations wrap it as
        // translate(pivot)·scale·translate(-pivot), so scaling is centred on the pivot.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
        // set replaces the transformation's matrix outright, so this animation does not rely on
        // the caller clearing it first.
        mTransformation.getMatrix().set(matrix);
        // At the end normalizedTime is 1 and the shrink phase yields exactly SCALE - (SCALE - 1) =
        // 1, so the last frame is unscaled.
        running = scaling;
        return scaling;
    }

    @Override
    public void reset() {

    }
}
