package app.constants;

import android.animation.Animator;

/**
 * An {@link Animator.AnimatorListener} whose methods do nothing, so listeners override only the
 * ones they need.
 */
public abstract class AnimatorListenerAdapter2 implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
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
}
