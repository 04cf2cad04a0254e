/*
 * Flip transitions built on CameraAnimation. create picks HorizontalFlip for FLIP_LEFT and
 * FLIP_RIGHT and VerticalFlip for any other value. On each frame a subclass turns the interpolated
 * time into a signed progress, sets a rotation of up to 180 degrees and a translation of up to one
 * view size, and then replaces the alpha with a step at the halfway point before building the
 * matrix. initialize puts the pivot on one edge and scales the camera distance with the view size.
 * With reverse, progress runs from -1 to 0, so the motion ends at rest instead of starting there.
 */
package app.ui.util.animation;

import android.view.animation.Transformation;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FlipAnimation extends CameraAnimation {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            FlipAnimation.FLIP_LEFT,
            FlipAnimation.FLIP_RIGHT,
            FlipAnimation.FLIP_UP,
            FlipAnimation.FLIP_DOWN
    })
    public @interface FlipDirection {
    }

    public static final int FLIP_LEFT = 1;
    public static final int FLIP_RIGHT = 2;
    public static final int FLIP_UP = 3;
    public static final int FLIP_DOWN = 4;

    /**
     * 翻转方向
     */
    public final int direction;
    /**
     * 折叠方式
     */
    public final boolean reverse;

    /**
     * The direction is not checked here.
     */
    public FlipAnimation(int direction, boolean reverse, long duration) {
        this.direction = direction;
        this.reverse = reverse;
        setDuration(duration);
    }

    @NonNull
    public static FlipAnimation create(int direction, boolean reverse, long duration) {
        // Any value other than FLIP_LEFT or FLIP_RIGHT, including an unknown one, gives a
        // VerticalFlip.
        if (direction == FLIP_LEFT || direction == FLIP_RIGHT) {
            return new HorizontalFlip(direction, reverse, duration);
        } else {
            return new VerticalFlip(direction, reverse, duration);
        }
    }

    public static class VerticalFlip extends FlipAnimation {
        public VerticalFlip(int direction, boolean reverse, long duration) {
            super(direction, reverse, duration);
        }

        @Override
        public void applyTransformation(
                float interpolatedTime, Transformation t) {
            // For FLIP_UP without reverse at time 0.5, progress becomes -0.5, giving rotateY -90
            // and translateX -width/2. FLIP_DOWN gives +90 and +width/2. With reverse at time 0,
            // FLIP_UP gives 180 and +width, and the motion reaches 0 at time 1.
            float time = reverse ? interpolatedTime - 1f : interpolatedTime;
            if (direction == FLIP_DOWN) {
                time *= -1f;
            }
            time *= -1;
            rotateY = 180f * time;
            translateX = time * viewWidth;

            // Any alpha range set through setAlphaRange is computed in this call and then
            // overwritten just below.
            super.applyTransformation(interpolatedTime, t);
            // A forward instance is visible for the first half and a reverse one for the second,
            // so a pair on two views swaps visibility at the same moment.
            if (reverse) {
                alpha = interpolatedTime <= 0.5f ? 0.f : 1.f;
            } else {
                alpha = interpolatedTime <= 0.5f ? 1.f : 0.f;
            }
            applyMatrix(t);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // FLIP_UP without reverse pivots on the right edge (x = width) and with reverse on the
            // left. FLIP_DOWN does the opposite.
            final boolean flip = (reverse == (direction == FLIP_UP));
            pivotX = flip ? 0f : width;
            pivotY = height * 0.5f;
            // The distance grows with the view: a 400 px wide view gives -6.
            cameraDistance = -width * 0.015f;
        }
    }

    public static class HorizontalFlip extends FlipAnimation {
        public HorizontalFlip(int direction, boolean reverse, long duration) {
            super(direction, reverse, duration);
        }

        @Override
        public void applyTransformation(
                float interpolatedTime, Transformation t) {
            // Unlike the vertical case there is no extra negation. FLIP_LEFT without reverse at
            // time 0.5 gives rotateX 90 and translateY -height/2, and FLIP_RIGHT gives -90 and
            // +height/2.
            float time = reverse ? interpolatedTime - 1f : interpolatedTime;
            if (direction == FLIP_RIGHT) {
                time *= -1f;
            }

            rotateX = 180f * time;
            translateY = -time * viewHeight;

            super.applyTransformation(interpolatedTime, t);
            if (reverse) {
                alpha = interpolatedTime <= 0.5f ? 0.f : 1.f;
            } else {
                alpha = interpolatedTime <= 0.5f ? 1.f : 0.f;
            }
            // The matrix is built after alpha is set, so the frame gets the stepped alpha.
            applyMatrix(t);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // FLIP_LEFT without reverse pivots on the bottom edge and with reverse on the top.
            // FLIP_RIGHT does the opposite.
            final boolean flip = (reverse == (direction == FLIP_LEFT));
            pivotX = width * 0.5f;
            pivotY = flip ? 0f : height;
            // Uses the height here: a 200 px tall view gives -3.
            cameraDistance = -height * 0.015f;
        }
    }
}
