/*
 * Static shortcuts that start one-shot view animations for scale, translation and alpha, plus
 * three easing curves and helpers that group animators into an AnimatorSet. Most methods fill a
 * PropertyAnimator.AnimatorBuilder with one or two Float view properties, their start and end
 * values, and optionally an interpolator, duration or listener. They then build it, create its
 * ValueAnimator and start it at once, returning nothing. Where no duration is given, the builder's
 * zero becomes PropertyAnimator's 150 ms default, and a missing interpolator becomes its
 * accelerate default. shake uses an ObjectAnimator directly, and the set helpers return
 * AnimatorSets without starting them.
 */
package app.ui.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class AnimationHelper {
    /**
     * Scale factor of the view's natural, unscaled size.
     */
    public static final float UNIT_SCALE = 1.0f;
    public static final Interpolator DECELERATE_INTERPOLATOR = new LinearOutSlowInInterpolator();
    public static final Interpolator FAST_OUT_LINEAR_INTERPOLATOR = new FastOutLinearInInterpolator();
    /**
     * Quintic ease-out f(t) = (t - 1)^5 + 1 maps 0 to 0 and 1 to 1, rising fast and then
     * flattening. For t = 0.5 the decremented t is -0.5, its fifth power is -0.03125, and the
     * result is 0.96875.
     */
    public static final Interpolator EASE_OUT_QUINT_INTERPOLATOR = new Interpolator() {
        public float getInterpolation(float t) {
            --t;
            return t * t * t * t * t + 1;
        }
    };

    public AnimationHelper() {
    }

    /**
     * Animates SCALE_X from 1 to scale and SCALE_Y from 1 to delayMillis over the default
     * duration, both eased by the Interpolator argument startDelay. A view that is already scaled
     * jumps to 1 on the first frame.
     */
    public static void scaleXY(View view, float scale, float delayMillis, Interpolator startDelay) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(View.SCALE_X)
                .setSecondaryProperty(View.SCALE_Y)
                .setPrimaryStart(1.0F)
                .setSecondaryStart(1.0F)
                .setPrimaryEnd(scale)
                .setSecondaryEnd(delayMillis)
                .setInterpolator(startDelay)
                .build().buildAnimator()
                .start();
    }

    /**
     * Grows or shrinks both axes together from 1 to scale with the default 150 ms and accelerate
     * curve; for example, scale 1.2 ends 20% larger.
     */
    public static void scaleXYUniform(View view, float scale) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(View.SCALE_X)
                .setSecondaryProperty(View.SCALE_Y)
                .setPrimaryStart(1.0F)
                .setSecondaryStart(1.0F)
                .setPrimaryEnd(scale)
                .setSecondaryEnd(scale)
                .build().buildAnimator()
                .start();
    }

    /**
     * Moves translationX from translateX to delayMillis pixels, eased by startDelay. Only the
     * primary slot is filled, so the secondary slot keeps a null property and zero values.
     */
    public static void translateXWithInterpolator(View view, float translateX, float delayMillis, Interpolator startDelay) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(View.TRANSLATION_X)
                .setPrimaryStart(translateX)
                .setPrimaryEnd(delayMillis)
                .setInterpolator(startDelay)
                .build().buildAnimator()
                .start();
    }

    /**
     * Both translations start at 1 pixel rather than at the view's current offset, and end at
     * translate for X and repeatDelay for Y.
     */
    public static void translateXY(View view, float translate, float repeatDelay) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(View.TRANSLATION_X)
                .setSecondaryProperty(View.TRANSLATION_Y)
                .setPrimaryStart(1.0F)
                .setSecondaryStart(1.0F)
                .setPrimaryEnd(translate)
                .setSecondaryEnd(repeatDelay)
                .build().buildAnimator()
                .start();
    }

    /**
     * Moves translationX from translate to scale pixels, using the default time and easing.
     */
    public static void translateX(View view, float translate, float scale) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(View.TRANSLATION_X)
                .setPrimaryStart(translate)
                .setPrimaryEnd(scale)
                .build().buildAnimator()
                .start();
    }

    /**
     * Uses the secondary slot for TRANSLATION_Y, from translate to scale pixels; the primary slot
     * is left empty.
     */
    public static void translateY(View view, float translate, float scale) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setSecondaryProperty(View.TRANSLATION_Y)
                .setSecondaryStart(translate)
                .setSecondaryEnd(scale)
                .build().buildAnimator()
                .start();
    }

    /**
     * Wiggles the view 5 px either side of its resting position. The keyframes -5, 0, 5, 0 run
     * once and then repeat 3 more times at 150 ms each, so the shake lasts 600 ms and ends at
     * translationX 0.
     */
    public static void shake(View view) {
        float delta = 5.0F;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                new float[]{-delta, 0.0F, delta, 0.0F});
        animator.setRepeatCount(3);
        animator.setDuration(150L);
        animator.start();
    }

    /**
     * Same scale animation as scaleXY but with no interpolator, so the accelerate default applies:
     * X goes from 1 to scale and Y from 1 to delayMillis.
     */
    public static void scaleXYBetween(View view, float scale, float delayMillis) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(View.SCALE_X)
                .setSecondaryProperty(View.SCALE_Y)
                .setPrimaryStart(1.0F)
                .setSecondaryStart(1.0F)
                .setPrimaryEnd(scale)
                .setSecondaryEnd(delayMillis)
                .build().buildAnimator()
                .start();
    }

    /**
     * Moves translationY from repeatCount to intervalMillis pixels, eased by interpolator.
     */
    public static void translateYWithInterpolator(View view, float repeatCount, float intervalMillis, Interpolator interpolator) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setSecondaryProperty(View.TRANSLATION_Y)
                .setSecondaryStart(repeatCount)
                .setSecondaryEnd(intervalMillis)
                .setInterpolator(interpolator)
                .build().buildAnimator()
                .start();
    }

    /**
     * Scales X from 1 to startDelayMillis and Y from 1 to duration. The long fillAfter is the only
     * argument used as a time, in milliseconds, and 0 falls back to 150 ms.
     */
    public static void scaleXYDelayed(View view, float startDelayMillis, float duration, long fillAfter, Interpolator interpolator) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setDuration(fillAfter)
                .setPrimaryProperty(View.SCALE_X)
                .setSecondaryProperty(View.SCALE_Y)
                .setPrimaryStart(1.0F)
                .setSecondaryStart(1.0F)
                .setPrimaryEnd(startDelayMillis)
                .setSecondaryEnd(duration)
                .setInterpolator(interpolator)
                .build().buildAnimator().start();
    }

    /**
     * Reverse of scaleXYUniform: both axes start at scale and settle at the natural size 1, for
     * example a pop-in from 0.8.
     */
    public static void scaleXYFromTo(View view, float scale) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(View.SCALE_X).setPrimaryStart(scale)
                .setPrimaryEnd(1.0F)
                .setSecondaryProperty(View.SCALE_Y)
                .setSecondaryStart(scale)
                .setSecondaryEnd(1.0F)
                .build().buildAnimator().start();
    }

    /**
     * Both translations start at 1 pixel and end at distPx for X and duration for Y;
     * durationMillis sets the run time.
     */
    public static void translateXYDelayed(View view, float distPx, float duration, long durationMillis, Interpolator interpolator) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setDuration(durationMillis)
                .setPrimaryProperty(View.TRANSLATION_X)
                .setSecondaryProperty(View.TRANSLATION_Y)
                .setPrimaryStart(1.0F)
                .setSecondaryStart(1.0F)
                .setPrimaryEnd(distPx)
                .setSecondaryEnd(duration)
                .setInterpolator(interpolator)
                .build().buildAnimator().start();
    }

    /**
     * Scales both axes over the same range, from startDelayMillis to duration, so the view keeps
     * its aspect ratio throughout.
     */
    public static void scaleXYRange(View view, float startDelayMillis, float duration) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(View.SCALE_X)
                .setPrimaryStart(startDelayMillis)
                .setPrimaryEnd(duration)
                .setSecondaryProperty(View.SCALE_Y)
                .setSecondaryStart(startDelayMillis)
                .setSecondaryEnd(duration)
                .build().buildAnimator().start();
    }

    /**
     * The only helper here that takes a listener. The listener is added to the ValueAnimator when
     * it is built, so it receives that animator's start, end, cancel and repeat callbacks.
     * translationX runs from target to top over duration ms.
     */
    public static void translateXWithListener(View view, float target, float top, int duration, Interpolator interpolator, Animator.AnimatorListener listener) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(View.TRANSLATION_X)
                .setPrimaryStart(target)
                .setPrimaryEnd(top)
                .setDuration((long) duration)
                .setInterpolator(interpolator)
                .setListener(listener)
                .build().buildAnimator().start();
    }

    /**
     * Like translateXY but eased by target: X goes from 1 to delayMillis and Y from 1 to fillAfter
     * pixels.
     */
    public static void translateXYWithInterpolator(View view, float delayMillis, float fillAfter, Interpolator target) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(View.TRANSLATION_X)
                .setSecondaryProperty(View.TRANSLATION_Y)
                .setPrimaryStart(1.0F)
                .setSecondaryStart(1.0F)
                .setPrimaryEnd(delayMillis)
                .setSecondaryEnd(fillAfter)
                .setInterpolator(target)
                .build().buildAnimator().start();
    }

    /**
     * Moves translationY from middleY to top over duration ms; a duration of 0 becomes 150 ms.
     */
    public static void translateYDelayed(View view, float middleY, float top, int duration, Interpolator interpolator) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setSecondaryProperty(View.TRANSLATION_Y)
                .setSecondaryStart(middleY)
                .setSecondaryEnd(top)
                .setDuration((long)duration)
                .setInterpolator(interpolator).build().buildAnimator()
                .start();
    }

    /**
     * Sets alpha to 0 on the first frame even if the view was already visible, then fades it to
     * opaque.
     */
    public static void fadeIn(View view) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(View.ALPHA)
                .setPrimaryStart(0.0F)
                .setPrimaryEnd(1.0F)
                .build().buildAnimator()
                .start();
    }

    /**
     * Leaves the view at alpha 0; its visibility is not changed, so it still takes part in layout.
     */
    public static void fadeOut(View view) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(View.ALPHA)
                .setPrimaryStart(1.0F)
                .setPrimaryEnd(0.0F)
                .build().buildAnimator()
                .start();
    }

    /**
     * Always starts from alpha 1, so a half-faded view jumps to opaque before fading to alpha.
     */
    public static void fadeTo(View view, float alpha) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(View.ALPHA)
                .setPrimaryStart(1.0F)
                .setPrimaryEnd(alpha)
                .build().buildAnimator()
                .start();
    }

    /**
     * Explicit alpha range for when the caller knows the current alpha, for example 0.5 to 1.
     */
    public static void alphaRange(View view, float start, float end) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(View.ALPHA)
                .setPrimaryStart(start)
                .setPrimaryEnd(end)
                .build()
                .buildAnimator()
                .start();
    }

    /**
     * Same as alphaRange but with a duration in ms; 0 means the 150 ms default.
     */
    public static void alphaDelayed(View view, float from, float to, int duration) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setDuration((long)duration)
                .setPrimaryProperty(View.ALPHA)
                .setPrimaryStart(from)
                .setPrimaryEnd(to)
                .build()
                .buildAnimator()
                .start();
    }

    /**
     * Any Float property may be passed, but PropertyAnimator applies values only for translationX,
     * translationY, alpha, scaleX and scaleY, matched by property name. Any other property runs
     * without changing the view.
     */
    public static void animateProperty(View view, Property<?, Float> property, float from, float to) {
        (new PropertyAnimator.AnimatorBuilder()).setView(view)
                .setPrimaryProperty(property)
                .setPrimaryStart(from)
                .setPrimaryEnd(to)
                .build()
                .buildAnimator()
                .start();
    }

    /**
     * Makes the animators start together and puts the accelerate interpolator and a 150 ms
     * duration on the set, which AnimatorSet passes down to every child in place of their own. The
     * set is returned without being started.
     */
    public static AnimatorSet playTogetherSet(Animator ... animators) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setInterpolator(PropertyAnimator.DEFAULT_INTERPOLATOR);
        animatorSet.setDuration(150L);
        return animatorSet;
    }

    /**
     * The listener is added to the whole set, so it hears the set's start and end rather than each
     * child's.
     */
    public static AnimatorSet playTogetherWithListener(Animator.AnimatorListener listener, Animator... animators) {
        AnimatorSet animatorSet = playTogetherSet(animators);
        animatorSet.addListener(listener);
        return animatorSet;
    }

    /**
     * Replaces the 150 ms from playTogetherSet with duration for every child, and delays the whole
     * set by startDelay ms.
     */
    public static AnimatorSet playTogetherWithTiming(long duration, long startDelay, Animator... animators) {
        AnimatorSet animatorSet = playTogetherSet(animators);
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(startDelay);
        return animatorSet;
    }
}
