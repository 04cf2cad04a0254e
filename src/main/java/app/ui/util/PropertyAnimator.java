/*
 * Drives up to two Float properties of one view with a single ValueAnimator. AnimatorBuilder
 * collects the view, each property with its start and end value, the duration, the interpolator
 * and the listener, and build copies them into a PropertyAnimator. buildAnimator then creates the
 * ValueAnimator once, using defaults for a zero duration or a missing interpolator, and loads one
 * value holder per property. The animator does not set properties itself: this class is its update
 * listener, and on each frame it reads the value stored under each property's name and calls the
 * matching View setter.
 */
package app.ui.util;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

public class PropertyAnimator implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Used when the builder gives no interpolator, and also by AnimationHelper's AnimatorSets.
     */
    public static final Interpolator DEFAULT_INTERPOLATOR = new AccelerateInterpolator();
    /**
     * Milliseconds used when the builder's duration is left at 0.
     */
    public static final long DEFAULT_DURATION = 150L;
    public View target;
    public Property<?, Float> primaryProperty;
    public Property<?, Float> secondaryProperty;
    public float primaryStart;
    public float secondaryStart;
    public long duration;
    public float primaryEnd;
    public float secondaryEnd;
    public Interpolator interpolator;
    public Animator.AnimatorListener listener;
    /**
     * Created by the first buildAnimator call and reused after that; while it is null, start()
     * does nothing.
     */
    public ValueAnimator animator;

    public PropertyAnimator(PropertyAnimator.AnimatorBuilder builder) {
        this.target = AnimatorBuilder.getView(builder);
        this.primaryProperty = AnimatorBuilder.getPrimaryProperty(builder);
        this.secondaryProperty = AnimatorBuilder.getSecondaryProperty(builder);
        this.primaryStart = AnimatorBuilder.getPrimaryStart(builder);
        this.secondaryStart = AnimatorBuilder.getSecondaryStart(builder);
        this.duration = AnimatorBuilder.getDuration(builder);
        this.primaryEnd = AnimatorBuilder.getPrimaryEnd(builder);
        this.secondaryEnd = AnimatorBuilder.getSecondaryEnd(builder);
        this.interpolator = AnimatorBuilder.getInterpolator(builder);
        this.listener = AnimatorBuilder.getListener(builder);
    }

    /**
     * Returns null when there is no target view. Duration, interpolator and listener are fixed
     * when the animator is first created, and later calls only replace the value holders. For
     * example, a duration of 0 and no interpolator give a 150 ms AccelerateInterpolator animation.
     */
    public ValueAnimator buildAnimator() {
        if (this.target == null) {
            return null;
        } else {
            if (this.animator == null) {
                this.animator = new ValueAnimator();
                this.animator.setDuration(0L == this.duration ? DEFAULT_DURATION : this.duration);
                this.animator.setInterpolator(this.interpolator == null ? DEFAULT_INTERPOLATOR : this.interpolator);
                this.animator.addUpdateListener(this);
                if (this.listener != null) {
                    this.animator.addListener(this.listener);
                }
            }

            // PropertyValuesHolder.ofFloat(Property, ...) names each holder after
            // property.getName(), the key onAnimationUpdate later uses to read its value.
            this.animator.setValues(
                    new PropertyValuesHolder[]{
                            PropertyValuesHolder.ofFloat(this.primaryProperty, this.primaryStart, this.primaryEnd),
                            PropertyValuesHolder.ofFloat(this.secondaryProperty, this.secondaryStart, this.secondaryEnd)
                    });
            return this.animator;
        }
    }

    /**
     * Starts only an animator already created by buildAnimator, and returns this for chaining.
     */
    public PropertyAnimator start() {
        if (this.animator != null) {
            this.animator.start();
        }

        return this;
    }

    /**
     * Called on every frame; applies the primary value and then the secondary one, skipping any
     * slot whose property is null.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.target == null) {
            return;
        }

        if (this.primaryProperty != null) {
            this.updateView(this.primaryProperty.getName(), animation);
        }

        if (this.secondaryProperty != null) {
            this.updateView(this.secondaryProperty.getName(), animation);
        }
    }

    /**
     * Maps a property name to its View setter. Only translationX, translationY, alpha, scaleX and
     * scaleY are handled, and any other name changes nothing. getAnimatedValue(name) returns this
     * frame's value for the holder of that name, for example 0.5 halfway through a linear alpha
     * run from 0 to 1.
     */
    private void updateView(String name, ValueAnimator animator) {
        if (this.target == null) {
            return;
        }
        switch (name) {
            case "translationX":
                this.target.setTranslationX(((Float) animator.getAnimatedValue(name)));
                break;
            case "translationY":
                this.target.setTranslationY(((Float) animator.getAnimatedValue(name)));
                break;
            case "alpha":
                this.target.setAlpha(((Float) animator.getAnimatedValue(name)));
                break;
            case "scaleX":
                this.target.setScaleX(((Float) animator.getAnimatedValue(name)));
                break;
            case "scaleY":
                this.target.setScaleY(((Float) animator.getAnimatedValue(name)));
        }
    }

    /**
     * Mutable holder of settings: unset floats default to 0 and unset references to null, and a
     * duration left at 0 means 150 ms once built. Each setter returns this, so calls chain in any
     * order.
     */
    public static class AnimatorBuilder {
        public View view;
        public Property<?, Float> primaryProperty;
        public Property<?, Float> secondaryProperty;
        public float primaryStart;
        public float secondaryStart;
        public long duration;
        public float primaryEnd;
        public float secondaryEnd;
        public Interpolator interpolator;
        public Animator.AnimatorListener listener;

        public AnimatorBuilder() {
        }

        /**
         * Static getters the PropertyAnimator constructor uses to copy the builder's fields.
         */
        public static View getView(AnimatorBuilder builder) {
            return builder.view;
        }

        public static Property getPrimaryProperty(AnimatorBuilder builder) {
            return builder.primaryProperty;
        }

        public static Property getSecondaryProperty(AnimatorBuilder builder) {
            return builder.secondaryProperty;
        }

        public static float getPrimaryStart(AnimatorBuilder builder) {
            return builder.primaryStart;
        }

        public static float getSecondaryStart(AnimatorBuilder builder) {
            return builder.secondaryStart;
        }

        public static long getDuration(AnimatorBuilder builder) {
            return builder.duration;
        }

        public static float getPrimaryEnd(AnimatorBuilder builder) {
            return builder.primaryEnd;
        }

        public static float getSecondaryEnd(AnimatorBuilder builder) {
            return builder.secondaryEnd;
        }

        public static Interpolator getInterpolator(AnimatorBuilder builder) {
            return builder.interpolator;
        }

        public static Animator.AnimatorListener getListener(AnimatorBuilder builder) {
            return builder.listener;
        }

        public PropertyAnimator.AnimatorBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PropertyAnimator.AnimatorBuilder setSecondaryProperty(Property<?, Float> property) {
            this.secondaryProperty = property;
            return this;
        }

        public PropertyAnimator.AnimatorBuilder setPrimaryStart(float primaryStart) {
            this.primaryStart = primaryStart;
            return this;
        }

        public PropertyAnimator.AnimatorBuilder setSecondaryStart(float secondaryStart) {
            this.secondaryStart = secondaryStart;
            return this;
        }

        public PropertyAnimator.AnimatorBuilder setPrimaryProperty(Property<?, Float> primaryProperty) {
            this.primaryProperty = primaryProperty;
            return this;
        }

        public PropertyAnimator.AnimatorBuilder setSecondaryEnd(float secondaryEnd) {
            this.secondaryEnd = secondaryEnd;
            return this;
        }

        public PropertyAnimator.AnimatorBuilder setPrimaryEnd(float primaryEnd) {
            this.primaryEnd = primaryEnd;
            return this;
        }

        public PropertyAnimator.AnimatorBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public PropertyAnimator.AnimatorBuilder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public PropertyAnimator.AnimatorBuilder setListener(Animator.AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Copies the current settings into a new PropertyAnimator, so later builder changes don't
         * alter an animator already built. The view, property, interpolator and listener objects
         * themselves are shared.
         */
        public PropertyAnimator build() {
            return new PropertyAnimator(this);
        }
    }
}
