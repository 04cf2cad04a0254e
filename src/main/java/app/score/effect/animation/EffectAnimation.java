/*
 * Base state for a time-driven effect: a pivot, a width and height, a start time and a running
 * flag. Subclasses fill a Transformation for a given time in update and return whether the
 * animation is still going.
 */
package app.score.effect.animation;

import android.view.animation.Transformation;

public abstract class EffectAnimation {
    public long startTime;
    /**粒子运动的中心点坐标x,y*/
    public float pivotX, pivotY;
    /**控件宽高*/
    public float viewWidth, viewHeight;
    public boolean running;
    /**是否紧凑模式*/
    public boolean compact;

    public EffectAnimation(float x, float y, float width, float height, boolean compact) {
        this.pivotX = x;
        this.pivotY = y;
        this.viewWidth = width;
        this.viewHeight = height;
        this.compact = compact;
    }

    public abstract boolean isRunning();

    public abstract boolean update(long time, Transformation transformation);

    public abstract void reset();
}
