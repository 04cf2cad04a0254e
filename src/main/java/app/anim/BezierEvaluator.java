/*
 * Cubic Bézier evaluator for PointF animations. Each evaluate call blends the animator's start and
 * end points with the two control points held in the public fields. It returns a new PointF every
 * time, so the inputs are never modified.
 */
package app.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    /**
     * 第一个控制点
     */
    public PointF controlPoint1;
    /**
     * 第二个控制点
     */
    public PointF controlPoint2;

    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    @Override
    public PointF evaluate(
            float fraction,
            PointF startPoint,
            PointF endPoint) {
        // At fraction 0.5, joinFraction is also 0.5 and the four weights come out as 0.125, 0.375,
        // 0.375 and 0.125, which sum to 1.
        float joinFraction = 1 - fraction;
        PointF point = new PointF();

        point.x = joinFraction * joinFraction * joinFraction * startPoint.x +
                3 * joinFraction * joinFraction * fraction * controlPoint1.x +
                3 * joinFraction * fraction * fraction * controlPoint2.x +
                fraction * fraction * fraction * endPoint.x;

        point.y = joinFraction * joinFraction * joinFraction * startPoint.y +
                3 * joinFraction * joinFraction * fraction * controlPoint1.y +
                3 * joinFraction * fraction * fraction * controlPoint2.y +
                fraction * fraction * fraction * endPoint.y;
        return point;
    }
}
