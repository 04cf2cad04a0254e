/*
 * Slide animations built on CameraAnimation. create picks a subclass by direction. Each frame
 * turns interpolatedTime into an offset of the view's full height or width, then runs the base
 * transformation and applyMatrix. With reverse set, the offset runs from -1 to 0 of that size, not
 * from 0 to 1.
 */
package com.dalsaria.dbmusic.business.helper.anim;

import android.view.animation.Transformation;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.ui.util.animation.CameraAnimation;

public class MoveAnimation extends CameraAnimation {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_UP = 3;
    public static final int DIRECTION_DOWN = 4;

    @IntDef(value = {DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }


    @NonNull
    public static MoveAnimation create(@Direction int direction, boolean oldPaneShouldMove, long duration) {
        // LEFT and RIGHT give the vertical subclass, which moves along Y. Every other value, UP
        // and DOWN included, gives the horizontal subclass, which moves along X.
        if (direction == DIRECTION_LEFT || direction == DIRECTION_RIGHT) {
            return new VerticalMoveAnimation(direction, oldPaneShouldMove, duration);
        } else {
            return new HorizontalMoveAnimation(direction, oldPaneShouldMove, duration);
        }
    }

    public final int direction;
    public final boolean reverse;

    public MoveAnimation(@Direction int direction, final boolean oldPaneShouldMove, long duration) {
        super();
        this.direction = direction;
        // The oldPaneShouldMove flag is kept as reverse; it picks the offset range used in
        // applyTransformation.
        this.reverse = oldPaneShouldMove;
        setDuration(duration);
    }

    public static class VerticalMoveAnimation extends MoveAnimation {

        public VerticalMoveAnimation(@Direction int direction, boolean oldPaneShouldMove, long duration) {
            super(direction, oldPaneShouldMove, duration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // 反向时从 -1 移动到 0
            float time = this.reverse ? interpolatedTime - 1.0f : interpolatedTime;
            // Example: LEFT, not reversed, at interpolatedTime 0.5 gives time 0.5 and translateY =
            // -0.5 × viewHeight. RIGHT, reversed, at 0 gives time -1, currentTime 1 and translateY
            // = -viewHeight, reaching 0 at the end.
            float currentTime = direction == DIRECTION_RIGHT ? -1f * time : time;
            this.translateY = -currentTime * viewHeight;
            // translateY is set before the two base calls so that they run with this frame's
            // offset.
            super.applyTransformation(interpolatedTime, t);
            applyMatrix(t);
        }
    }

    public static class HorizontalMoveAnimation extends MoveAnimation {

        public HorizontalMoveAnimation(@Direction int direction, boolean oldPaneShouldMove, long duration) {
            super(direction, oldPaneShouldMove, duration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // 反向时从 -1 移动到 0
            float time = this.reverse ? interpolatedTime - 1f : interpolatedTime;
            // Example: DOWN, not reversed, at interpolatedTime 1 gives currentTime -1, so
            // translateX = viewWidth; UP at 1 gives -viewWidth.
            float currentTime = direction == DIRECTION_DOWN ? -1f * time : time;
            this.translateX = -currentTime * viewWidth;
            super.applyTransformation(interpolatedTime, t);
            applyMatrix(t);
        }
    }
}
