/*
 * Drives one View through an AnimatorPath with a TimeAnimator whose frame callback is this object.
 * play runs a progress value between 0 and 1 toward 1 or toward 0, resuming from wherever the last
 * run left it. reset restarts from 0 after the action captures the View's current state. Each
 * frame turns elapsed time into a factor, eases it, applies startValue plus valueDelta times the
 * factor, reports progress, and stops once the duration has passed. setPath must be called before
 * play or reset, because every step reads path.
 */
package animate.driver;

import android.animation.TimeAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import animate.listener.AnimatorController;
import animate.path.AnimatorPath;

/**
 * 基于TimeAnimator按AnimatorPath驱动View属性变化
 */
public class TimeAnimatorDriver extends TimeAnimator implements AnimatorController, TimeAnimator.TimeListener {

    public float startValue;
    /**
     * Signed distance for this run: +1 forward from 0, or negative when running back toward 0.
     */
    public float valueDelta;
    /**
     * -1 表示尚未播放过
     */
    public float currentValue = -1;
    public final View target;
    public AnimatorPath path;
    /**
     * set by {@link AnimatorController#reset()}, cleared by {@link #play(boolean)}
     */
    public boolean resetting;

    public TimeAnimatorDriver(View target) {
        super.setTimeListener(this);
        this.target = target;
    }

    @Override
    public void setPath(@NonNull AnimatorPath path) {
        this.path = path;
    }

    @Override
    public void begin() {
        start();
    }

    private void notifyProgress(float value) {
        if (path.progressListener != null) {
            path.progressListener.onProgress(value);
        }
    }

    /**
     * 应用当前值并记录
     *
     * @param value (min~max)
     */
    private void applyValue(float value) {
        path.action.apply(target, value, path.action, resetting);
        this.currentValue = value;
    }

    @Override
    public void stop() {
        if (isRunning()) {
            end();
        } else {
            cancel();
        }
    }

    public void notifyEnd() {
        if (path.listener != null) {
            path.listener.onAnimationEnd(target);
        }
    }

    public void notifyStart() {
        if (path.listener != null) {
            path.listener.onAnimationStart(target);
        }
    }

    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        //[0,1]
        float factory;
        if (totalTime >= path.duration) {
            factory = 1;
        } else {
            // Linear time fraction: with a duration of 500 and 250 ms elapsed this is 0.5. A zero
            // duration takes the branch above and goes straight to 1.
            factory = (float) ((double) totalTime / (double) path.duration);
        }

        if (path.interpolator != null) {
            factory = path.interpolator.getInterpolation(factory);
        }

        applyValue(startValue + valueDelta * factory);
        notifyProgress(currentValue);

        // The run ends once the elapsed time reaches the duration, whatever the interpolated
        // factor is.
        if (totalTime >= path.duration) {
            stop();
            notifyEnd();
        }
    }

    @Override
    public void play(boolean selected) {
        resetting = false;
        if (isRunning()) {
            stop();
            notifyEnd();
        }
        final float endValue;
        if (selected) {
            endValue = 1.0f;
            // The first run in each direction starts from the opposite end: play(true) starts from
            // 0 and play(false) starts from 1.
            if (currentValue == -1) {
                currentValue = 0;
            }
        } else {
            endValue = 0;
            if (currentValue == -1) {
                currentValue = 1.0f;
            }
        }

        setStartDelay(path.delay);
        // If the value is already at the end value there is nothing to run, and no start callback
        // fires. For example, a run stopped at 0.4 followed by play(false) runs from 0.4 with a
        // delta of −0.4.
        if (currentValue != endValue) {
            startValue = currentValue;
            valueDelta = endValue - currentValue;
            notifyStart();
            begin();
        }
    }

    @Override
    public void reset() {
        resetting = true;
        path.action.capture(target, path.action);

        if (isRunning()) {
            stop();
            notifyEnd();
        }

        setStartDelay(path.delay);
        currentValue = 0f;
        startValue = 0;
        valueDelta = 1 - 0;
        notifyStart();
        begin();
    }
}
