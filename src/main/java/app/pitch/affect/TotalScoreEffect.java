/*
 * Drives a single pulse animation for the total score. The first addPoint builds a
 * TotalScoreAnimation from the point and the last position set, and later calls restart that same
 * animation at the new point. draw concatenates the resulting scale matrix onto the canvas around
 * the ISongPointDoing total-score drawing call, then reports the end through the listener. clear
 * drops the animation under the lock that draw also holds.
 */
package app.pitch.affect;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.score.effect.animation.TotalScoreAnimation;

import com.zaltatro.ultimatetv.widgets.pitch.ISongPointDoing;

/**
 * 得分效果
 */
public class TotalScoreEffect implements ScoreEffect {

    public TotalScoreAnimation animation;
    public float positionX;
    public float positionY;
    public Transformation transformation;
    public final Object lock = new Object();
    public Animation.AnimationListener listener;

    public TotalScoreEffect() {
        transformation = new Transformation();
    }

    @Override
    public boolean isActive() {
        if (animation == null) {
            return false;
        }
        return animation.isRunning();
    }

    @Override
    public void clear() {
        synchronized (lock) {
            animation = null;
        }
    }

    @Override
    public void release() {
        if (animation != null) {
            animation.reset();
        }
    }

    @Override
    public void addPoint(float v, float v1, boolean showInView) {
        if (animation == null) {
            // positionX and positionY are passed as the animation's width and height, so
            // setPosition must come before the first point. restart keeps those values and only
            // moves the pivot and the start time.
            animation = new TotalScoreAnimation(v, v1, positionX, positionY, showInView);
        } else {
            animation.restart(v, v1);
        }
    }

    @Override
    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
    }

    @Override
    public void draw(Canvas canvas, long time, ISongPointDoing iSongPointDoing) {
        if (animation == null) {
            return;
        }
        synchronized (lock) {
            // Rechecked under the lock because clear may have set the animation to null after the
            // first check.
            if (animation == null) {
                return;
            }
            transformation.clear();
            boolean isAnimating = animation.update(time, transformation);
            Matrix matrix = transformation.getMatrix();
            canvas.save();
            canvas.concat(matrix);
            iSongPointDoing.doingTotalScoreDraw(canvas);
            canvas.restore();
            // Fires on every draw after the animation has finished, until clear removes it, and
            // passes null as the Animation argument.
            if (!isAnimating && listener != null) {
                listener.onAnimationEnd(null);
            }
        }
    }

    @Override
    public void setAnimationListener(Animation.AnimationListener animationListener) {
        listener = animationListener;
    }
}
