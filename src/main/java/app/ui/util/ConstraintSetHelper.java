/*
 * Edits a ConstraintLayout's constraints in code and can restore the constraints the layout
 * started with. The constructor snapshots the layout into baseSet, and applyBaseSet and
 * applyWithTransition write that snapshot back, the latter animated. For changes, getBuilder or
 * beginTransitionBuilder copies the layout's current constraints into the shared constraints set
 * and hands out the single ConstraintBuilder. Its chained calls edit that copy until apply writes
 * it to the layout. Starting a transition before editing lets the layout change made by apply
 * animate.
 */
package app.ui.util;

import android.os.Build;
import android.transition.TransitionManager;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public class ConstraintSetHelper {
    /**
     * Working copy edited by ConstraintBuilder. It is refreshed from the layout on every
     * getBuilder call, so unapplied edits from an earlier builder session are lost.
     */
    public ConstraintSet constraints = new ConstraintSet();
    public ConstraintLayout layout;
    public ConstraintBuilder builder;
    /**
     * Snapshot of the constraints the layout had when this helper was created; this class never
     * changes it afterwards.
     */
    public ConstraintSet baseSet = new ConstraintSet();

    public ConstraintSetHelper(ConstraintLayout layout) {
        this.layout = layout;
        baseSet.clone(layout);
    }

    /**
     * Static accessors the inner ConstraintBuilder uses to reach the outer instance's set and
     * layout.
     */
    public static ConstraintSet getConstraints(ConstraintSetHelper helper) {
        return helper.constraints;
    }

    public static ConstraintLayout getLayout(ConstraintSetHelper helper) {
        return helper.layout;
    }

    public void applyBaseSet() {
        baseSet.applyTo(layout);
    }

    /**
     * beginDelayedTransition is called only on API 19 and up; on older devices the constraints
     * switch without animation. The transition must begin before applyTo so it captures the
     * current positions first.
     */
    public void applyWithTransition() {
        if (Build.VERSION.SDK_INT >= 19) {
            TransitionManager.beginDelayedTransition(layout);
        }
        baseSet.applyTo(layout);
    }

    /**
     * Creates the builder once per helper, locking on the ConstraintBuilder class, then re-clones
     * constraints from the layout on every call, so each edit session starts from the layout as it
     * is now.
     */
    public ConstraintBuilder getBuilder() {
        synchronized (ConstraintBuilder.class) {
            if (builder == null) {
                builder = new ConstraintBuilder();
            }
        }
        constraints.clone(layout);
        return builder;
    }

    /**
     * Begins the transition first so that the later apply() animates from the current layout.
     */
    public ConstraintBuilder beginTransitionBuilder() {
        if (Build.VERSION.SDK_INT >= 19) {
            TransitionManager.beginDelayedTransition(layout);
        }
        return getBuilder();
    }

    /**
     * The connect methods call ConstraintSet.connect, linking the first id's named side to the
     * second id's named side; for example, connectTopToBottom(a, b) pins a's top under b's bottom.
     * Every method returns this for chaining, and nothing changes on screen until apply.
     */
    public class ConstraintBuilder {
        public ConstraintBuilder connectLeftToRight(@IdRes int left, @IdRes int right) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).connect(left, ConstraintSet.LEFT, right, ConstraintSet.RIGHT);
            return this;
        }

        public ConstraintBuilder connectBottomToTop(@IdRes int bottom, @IdRes int top) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).connect(bottom, ConstraintSet.BOTTOM, top, ConstraintSet.TOP);
            return this;
        }

        public ConstraintBuilder connectTopToBottom(@IdRes int top, @IdRes int left) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).connect(top, ConstraintSet.TOP, left, ConstraintSet.BOTTOM);
            return this;
        }

        public ConstraintBuilder connectLeftToLeft(@IdRes int left, @IdRes int right) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).connect(left, ConstraintSet.LEFT, right, ConstraintSet.LEFT);
            return this;
        }

        public ConstraintBuilder connectBottomToBottom(@IdRes int bottom, @IdRes int top) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).connect(bottom, ConstraintSet.BOTTOM, top, ConstraintSet.BOTTOM);
            return this;
        }

        public ConstraintBuilder connectRightToLeft(@IdRes int right, @IdRes int left) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).connect(right, ConstraintSet.RIGHT, left, ConstraintSet.LEFT);
            return this;
        }

        public ConstraintBuilder connectRightToRight(@IdRes int right, @IdRes int left) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).connect(right, ConstraintSet.RIGHT, left, ConstraintSet.RIGHT);
            return this;
        }

        public ConstraintBuilder connectTopToTop(@IdRes int top, @IdRes int left) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).connect(top, ConstraintSet.TOP, left, ConstraintSet.TOP);
            return this;
        }

        /**
         * Drops every constraint of each listed view; a call with no ids does nothing.
         */
        public ConstraintBuilder clearAll(@IdRes int ... ids) {
            for (int id : ids) {
                ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).clear(id);
            }
            return this;
        }

        /**
         * ConstraintSet.clear(viewId, anchor) removes only the constraint on side second of view
         * first, for example clearPair(id, ConstraintSet.TOP).
         */
        public ConstraintBuilder clearPair(int first, int second) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).clear(first, second);
            return this;
        }

        /**
         * Margin used for the view's top while the view its top is connected to is GONE.
         */
        public ConstraintBuilder setTopGoneMargin(@IdRes int topGoneMargin, int margin) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).setGoneMargin(topGoneMargin, ConstraintSet.TOP, margin);
            return this;
        }

        /**
         * Accepts a pixel size or a ConstraintSet size constant such as WRAP_CONTENT or
         * MATCH_CONSTRAINT; setWidth takes the same values.
         */
        public ConstraintBuilder setHeight(@IdRes int height, int defaultHeight) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).constrainHeight(height, defaultHeight);
            return this;
        }

        public ConstraintBuilder setBottomMargin(@IdRes int bottomMargin, int margin) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).setMargin(bottomMargin, ConstraintSet.BOTTOM, margin);
            return this;
        }

        public ConstraintBuilder setLeftMargin(@IdRes int leftMargin, int margin) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).setMargin(leftMargin, ConstraintSet.LEFT, margin);
            return this;
        }

        public ConstraintBuilder setRightMargin(@IdRes int rightMargin, int margin) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).setMargin(rightMargin, ConstraintSet.RIGHT, margin);
            return this;
        }

        public ConstraintBuilder setTopMargin(@IdRes int topMargin, int margin) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).setMargin(topMargin, ConstraintSet.TOP, margin);
            return this;
        }

        public ConstraintBuilder setWidth(@IdRes int width, int defaultWidth) {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).constrainWidth(width, defaultWidth);
            return this;
        }

        /**
         * Sets all four margins of one view in left, top, right, bottom order; a margin only takes
         * effect on a side that has a connection.
         */
        public ConstraintBuilder setMargins(@IdRes int id, int left, int top, int right, int bottom) {
            setLeftMargin(id, left);
            setTopMargin(id, top);
            setRightMargin(id, right);
            setBottomMargin(id, bottom);
            return this;
        }

        /**
         * Writes the working copy to the layout; without this call the builder's edits have no
         * visible effect.
         */
        public void apply() {
            ConstraintSetHelper.getConstraints(ConstraintSetHelper.this).applyTo(ConstraintSetHelper.getLayout(ConstraintSetHelper.this));
        }
    }
}
