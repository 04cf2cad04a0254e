/*
 * Holds one animation's settings: timing, easing, listeners, the action, and the type used as the
 * View tag key. copy builds a new path that shares the same interpolator and listener objects. Its
 * action is fresh: the two values are copied, but capture and apply forward to the source action.
 */
package animate.path;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AnimatorPath {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public int animatorType;
    public Interpolator interpolator;
    public PathListener listener;
    public ProgressListener progressListener;
    public int duration;
    public int delay;
    public AnimatorAction action;

    public static AnimatorPath copy(final AnimatorPath other) {
        AnimatorPath animatorPath = new AnimatorPath();
        animatorPath.interpolator = other.interpolator;
        animatorPath.listener = other.listener;
        animatorPath.progressListener = other.progressListener;
        animatorPath.duration = other.duration;
        animatorPath.delay = other.delay;

        animatorPath.animatorType = other.animatorType;
        // The wrapper forwards to the source action, so state that capture records, such as start
        // positions, is stored on the source object that every copy of the template shares. apply
        // still receives the copy's own values.
        animatorPath.action = new AnimatorAction() {

            @Override
            public void capture(View view, AnimatorAction animatorAction) {
                other.action.capture(view, animatorAction);
            }

            @Override
            public void apply(View view, float factory, AnimatorAction action, boolean isSelect) {
                other.action.apply(view, factory, action, isSelect);
            }
        };
        animatorPath.action.value1 = other.action.value1;
        animatorPath.action.value2 = other.action.value2;
        return animatorPath;
    }

    @Override
    public String toString() {
        return "AnimatorPath{" +
                "interpolator=" + interpolator +
                ", duration=" + duration +
                ", delay=" + delay +
                ", animatorType=" + animatorType +
                ", animatorAction=" + action +
                '}';
    }
}
