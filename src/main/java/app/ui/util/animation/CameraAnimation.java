/*
 * An Animation base whose subclasses set public rotation, scale, translation, pivot and alpha
 * fields on each frame and then call applyMatrix to build that frame's transformation. initialize
 * records the view size used to keep the pivot fixed when scaling. applyTransformation here only
 * interpolates alpha across an optional range. An android.graphics.Camera projects the 3D
 * rotations onto the 2D matrix.
 */
package app.ui.util.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.FloatRange;

/**
 * 动画
 */
public class CameraAnimation extends Animation {
    /**
     * save() and restore() around each use keep rotations from building up across frames.
     */
    public final Camera camera = new Camera();

    public int viewWidth = 0;
    public int viewHeight = 0;

    public float alpha = 1.0f;

    /**
     * 旋转中心点, 默认0f.
     */
    public float pivotX = 0f;
    public float pivotY = 0f;

    /**
     * 缩放系数, 默认1f.
     */
    public float scaleX = 1f;
    public float scaleY = 1f;

    /**
     * 旋转角度, 默认0f.
     */
    public float rotateX = 0f;
    public float rotateY = 0f;
    public float rotateZ = 0f;

    public float translateX = 0f;
    public float translateY = 0f;
    public float translateZ = 0f;

    public float cameraX = 0f;
    public float cameraY = 0f;
    /**
     * This matches the Camera's default location of (0, 0, -8).
     */
    public float cameraDistance = -8.0f;


    /**
     * 透明度范围，0f ~ 1f
     */
    public float fromAlpha = -1f;
    public float toAlpha = -1f;

    public CameraAnimation() {
    }

    public CameraAnimation setAlphaRange(
            @FloatRange(from = 0.0D, to = 1.0D) float fromAlpha, @FloatRange(from = 0.0D, to = 1.0D) float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        return this;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        if (fromAlpha >= 0f && toAlpha >= 0f) {
            // From 0.2 to 1.0, half way through the animation gives 0.6.
            alpha = fromAlpha + (toAlpha - fromAlpha) * interpolatedTime;
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        viewWidth = width;
        viewHeight = height;
    }


    public void applyMatrix(Transformation t) {
        final Matrix matrix = t.getMatrix();
        final float w = viewWidth;
        final float h = viewHeight;
        final float px = pivotX;
        final float py = pivotY;
        final float rx = rotateX;
        final float ry = rotateY;
        final float rz = rotateZ;

        // When all angles are zero, the Camera step is skipped.
        if (rx != 0f || ry != 0f || rz != 0) {
            camera.save();
            // Camera.setLocation exists only from API 12.
            if (Build.VERSION.SDK_INT >= 12) {
                camera.setLocation(cameraX, cameraY, cameraDistance);
            }

            if (translateZ != 0f) {
                camera.translate(0f, 0f, translateZ);
            }

            camera.rotateX(rx);
            camera.rotateY(ry);
            camera.rotateZ(-rz);


            camera.getMatrix(matrix);

            camera.restore();

            // Moving the pivot to the origin before the camera matrix and back after it makes the
            // rotation turn about (pivotX, pivotY) rather than the top-left corner.
            matrix.preTranslate(-px, -py);
            matrix.postTranslate(px, py);
        }

        final float sx = scaleX;
        final float sy = scaleY;

        if (sx != 1f || sy != 1f) {
            matrix.postScale(sx, sy);
            // Scaling is about the origin, so this shift keeps the pivot in place. With w=200,
            // px=100 and sx=1.5 the shift is -(0.5)(300-200) = -50, and point 100 goes to 150 and
            // back to 100.
            matrix.postTranslate(
                    -(px / w) * (sx * w - w),
                    -(py / h) * (sy * h - h));
        }

        // Added last, so the translation is in plain pixels and is not scaled.
        matrix.postTranslate(translateX, translateY);
        t.setAlpha(alpha);
    }
}
