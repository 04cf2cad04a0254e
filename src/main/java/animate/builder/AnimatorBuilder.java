/*
 * Base for builders that animate a View. A subclass supplies the AnimatorPath template through
 * createPath, and the setters edit that template. play and start hand a fresh copy to a controller
 * kept in the View's tag under the path's animatorType. So one controller exists per View per
 * animation type, and it is reused across calls; a later play continues from where the earlier one
 * stopped. onApply is a hook that runs after the copy is set and before playback.
 */
package animate.builder;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

import animate.driver.TimeAnimatorDriver;
import animate.listener.AnimatorController;
import animate.listener.ViewAnimator;
import animate.path.AnimatorPath;
import animate.path.PathListener;
import animate.path.ProgressListener;

/**
 * 为View构建并播放动画，控制器以animatorType为key缓存在View的tag中
 */
public abstract class AnimatorBuilder implements ViewAnimator {
    /**
     * Template edited by the setters; controllers only ever get copies, so a change here affects
     * the next play or start, not a run already going.
     */
    public AnimatorPath path;

    public AnimatorBuilder() {
        // createPath runs here, during base construction, so a subclass override runs before the
        // subclass's own field initializers and must not depend on them.
        path = createPath();
    }

    @NonNull
    public abstract AnimatorPath createPath();

    /**
     * 取出或创建View上的控制器，并设置path的副本
     */
    @NonNull
    private AnimatorController prepareForPlay(View params) {
        AnimatorController controller = (AnimatorController) params.getTag(path.animatorType);
        if (controller == null) {
            controller = new TimeAnimatorDriver(params);
            params.setTag(path.animatorType, controller);
        }
        controller.setPath(AnimatorPath.copy(path));
        // onApply runs after the path is set and before the caller starts the controller, so a
        // subclass can adjust the View first.
        onApply(params);
        return controller;
    }

    public void onApply(View params) {

    }

    @Override
    public void play(View params, boolean selected) {
        if (params == null) //容错
            return;
        AnimatorController controller = prepareForPlay(params);
        controller.play(selected);
    }

    /**
     * 取出或创建View上的控制器，并设置path的副本
     */
    @NonNull
    private AnimatorController prepareForReset(View params) {
        AnimatorController controller = (AnimatorController) params.getTag(path.animatorType);
        if (controller == null) {
            controller = new TimeAnimatorDriver(params);
            params.setTag(path.animatorType, controller);
        }
        controller.setPath(AnimatorPath.copy(path));
        onApply(params);
        return controller;
    }

    @Override
    public void start(View params) {
        if (params == null)
            return;
        AnimatorController controller = prepareForReset(params);
        controller.reset();
    }

    public AnimatorBuilder setDuration(int duration) {
        path.duration = duration;
        return this;
    }

    public AnimatorBuilder setInterpolator(Interpolator interpolator) {
        path.interpolator = interpolator;
        return this;
    }

    public AnimatorBuilder setListener(PathListener listener) {
        path.listener = listener;
        return this;
    }

    public AnimatorBuilder setDelay(int delay) {
        path.delay = delay;
        return this;
    }

    public AnimatorBuilder setValue2(float targetValue) {
        path.action.value1 = targetValue;
        path.action.value2 = targetValue;
        return this;
    }

    public AnimatorBuilder setProgressListener(ProgressListener listener) {
        path.progressListener = listener;
        return this;
    }

    public AnimatorPath getPath() {
        return path;
    }
}
