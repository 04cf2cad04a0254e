package app.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import app.util.call.ParamAction;

/**
 * View animations of the TV UI: focus scaling, edge shakes, spins, moves and size changes.
 * A null view is ignored everywhere.
 */
public class AnimationUtils2 {

    private static final int FOCUS_SCALE_DURATION = 300;

    private static final int SHAKE_DURATION = 400;

    private static final float SHAKE_OFFSET = 10f;

    private AnimationUtils2() {
    }

    /**
     * An endless linear turn of the view, one turn per duration. It is returned unstarted.
     */
    public static ObjectAnimator spin(View view, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * Scales the view to scale when it gains focus and back to 1 when it loses it, overshooting a
     * little. action, if any, gets every intermediate scale.
     */
    public static void springScale(View view, boolean focused, float scale, ParamAction<Float> action) {
        springScaleWithInterpolator(view, focused, scale, new OvershootInterpolator(), action);
    }

    public static void springScaleWithInterpolator(View view, boolean focused, float scale, Interpolator interpolator, ParamAction<Float> action) {
        if (view == null) {
            return;
        }
        float target = focused ? scale : 1f;
        ValueAnimator animator = ValueAnimator.ofFloat(view.getScaleX(), target);
        animator.setDuration(FOCUS_SCALE_DURATION);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setScaleX(value);
            view.setScaleY(value);
            if (action != null) {
                action.call(value);
            }
        });
        animator.start();
    }

    /**
     * The same focus scaling as {@link #springScale}, without the overshoot.
     */
    public static void setScaleAnimatorXY(View view, boolean focused, float scale, ParamAction<Float> action) {
        springScaleWithInterpolator(view, focused, scale, new DecelerateInterpolator(), action);
    }

    /**
     * Grows the view from its size to scale times it around its centre, and keeps it there.
     */
    public static void scaleIn(View view, float scale, int duration, Animation.AnimationListener listener, Interpolator interpolator) {
        startScale(view, 1f, scale, duration, listener, interpolator);
    }

    /**
     * Shrinks the view from its size to value times it around its centre, and keeps it there.
     */
    public static void scaleOut(View view, float value, int duration, Animation.AnimationListener listener, Interpolator interpolator) {
        startScale(view, 1f, value, duration, listener, interpolator);
    }

    private static void startScale(View view, float from, float to, int duration, Animation.AnimationListener listener, Interpolator interpolator) {
        if (view == null) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        startViewAnimation(view, animation, duration, listener, interpolator);
    }

    /**
     * Moves the view's drawing from (startX, startY) to (endX, endY) pixels off its place, and
     * keeps it there.
     */
    public static void startTranslateAbsolute(View view, int startX, int startY, int endX, int endY, int duration, Animation.AnimationListener listener, Interpolator interpolator) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(startX, endX, startY, endY);
        startViewAnimation(view, animation, duration, listener, interpolator);
    }

    /**
     * Moves the view itself (its translation) from (startX, startY) to (endX, endY) pixels.
     */
    public static void startTranslateBy(View view, int startX, int startY, int endX, int endY, int duration, Animation.AnimationListener listener, Interpolator interpolator) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startX, endX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY, endY));
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        if (listener != null) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(null);
                }
            });
        }
        animator.start();
    }

    /**
     * Gives the view the size width x height, then moves it as
     * {@link #startTranslateAbsolute} does.
     */
    public static void startTranslate(View view, int startX, int startY, int endX, int endY, int duration, int width, int height, Animation.AnimationListener listener, Interpolator interpolator) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
        startTranslateAbsolute(view, startX, startY, endX, endY, duration, listener, interpolator);
    }

    /**
     * Moves the view's four edges smoothly to the given ones.
     */
    public static void animateTopMargin(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofInt("left", view.getLeft(), left),
                PropertyValuesHolder.ofInt("top", view.getTop(), top),
                PropertyValuesHolder.ofInt("right", view.getRight(), right),
                PropertyValuesHolder.ofInt("bottom", view.getBottom(), bottom));
        animator.setDuration(FOCUS_SCALE_DURATION);
        animator.start();
    }

    /**
     * Sets the view's four edges at once.
     */
    public static void animateLeftMargin(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        view.layout(left, top, right, bottom);
    }

    /**
     * Scales the view around (pivotX, pivotY) until it looks width x height pixels large.
     */
    public static void animateSize(View view, float pivotX, float pivotY, int duration, int width, int height) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        view.animate()
                .scaleX(width / (float) view.getWidth())
                .scaleY(height / (float) view.getHeight())
                .setDuration(duration)
                .start();
    }

    /**
     * Opens the view from no width to its present width.
     */
    public static <V extends View> void animateWidth(V view, int duration) {
        if (view == null) {
            return;
        }
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        final int width = view.getWidth();
        if (params == null || width <= 0) {
            return;
        }
        final int originalWidth = params.width;
        ValueAnimator animator = ValueAnimator.ofInt(0, width);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            params.width = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                params.width = originalWidth;
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /**
     * A short sideways shake, shown when the focus cannot move further left or right.
     */
    public static void shakeHorizontal(View view) {
        shake(view, View.TRANSLATION_X);
    }

    /**
     * A short up-and-down shake, shown when the focus cannot move further up or down.
     */
    public static void shakeVertical(View view) {
        shake(view, View.TRANSLATION_Y);
    }

    private static void shake(View view, android.util.Property<View, Float> property) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property,
                0f, -SHAKE_OFFSET, SHAKE_OFFSET, -SHAKE_OFFSET / 2, SHAKE_OFFSET / 2, 0f);
        animator.setDuration(SHAKE_DURATION);
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.start();
    }

    private static void startViewAnimation(View view, Animation animation, int duration, Animation.AnimationListener listener, Interpolator interpolator) {
        animation.setDuration(duration);
        animation.setFillAfter(true);
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }
}
