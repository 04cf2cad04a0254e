package app.helper;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;

import app.ui.anim.AnimationUtils2;
import app.util.call.ParamAction;

/**
 * 动画助手。
 * <p>封装常用的UI动画效果，均委托给 AnimationUtils2</p>
 *
 * <p>简化接口:</p>
 * <ul>
 *   <li>焦点缩放 - 103%（scaleFocus103）</li>
 *   <li>焦点缩放 - 105%（scaleFocus105）</li>
 *   <li>焦点缩放 - 110%（scaleFocus110）</li>
 *   <li>焦点缩放 - 115%（scaleFocus115）</li>
 *   <li>焦点缩放 - 120%（scaleFocus120）</li>
 * </ul>
 *
 * @see AnimationUtils2 动画工具类
 * @see ParamAction 参数动作回调
 */
public final class AnimationHelper {

    /**
     * 创建默认时长（40000）的动画。
     *
     * @param view 要设置动画的View
     * @return ObjectAnimator动画对象
     */
    public static ObjectAnimator createDefaultAnimator(View view) {
        // 40000 is handed to AnimationUtils2.spin as the duration. Every spin animator here goes
        // through createAnimator.
        return createAnimator(view, 40000);
    }

    /**
     * 创建动画。
     * <p>使用AnimationUtils2创建动画</p>
     *
     * @param view     要设置动画的View
     * @param duration 动画时长
     * @return ObjectAnimator动画对象
     */
    public static ObjectAnimator createAnimator(View view, int duration) {
        return AnimationUtils2.spin(view, duration);
    }

    /**
     * 缩放动画（指定插值器）。
     *
     * @param view     要设置动画的View
     * @param animate  是否动画
     * @param scale    缩放比例
     * @param interpolator 插值器
     * @param paramAction   参数动作回调
     */
    public static void scaleAnimatedInterpolated(View view, boolean animate, float scale, Interpolator interpolator, ParamAction<Float> paramAction) {
        // The interpolator and callback are forwarded untouched. Callers through scaleAnimated
        // always get a fresh OvershootInterpolator.
        AnimationUtils2.springScaleWithInterpolator(view, animate, scale, interpolator, paramAction);
    }

    /**
     * 放大动画。
     *
     * @param view     要设置动画的View
     * @param scale    放大比例
     * @param duration  动画时长
     * @param listener 动画监听器
     * @param interpolator 插值器
     */
    public static void animateScale(View view, float scale, int duration, Animation.AnimationListener listener, Interpolator interpolator) {
        // Arguments are forwarded in the order view, value, duration, listener, interpolator.
        // animateAlpha uses the same shape for scaleOut.
        AnimationUtils2.scaleIn(view, scale, duration, listener, interpolator);
    }

    /**
     * 平移动画（AnimationUtils2.startTranslateAbsolute）。
     */
    public static void animateOffset(View view, int startX, int startY,
                                     int endX, int endY,
                                     int duration,
                                     Animation.AnimationListener listener,
                                     Interpolator interpolator) {
        // Start and end points are forwarded in the order startX, startY, endX, endY. Swapping
        // them reverses the motion.
        AnimationUtils2.startTranslateAbsolute(view, startX, startY, endX, endY, duration, listener, interpolator);
    }

    /**
     * 平移动画（AnimationUtils2.startTranslateBy）。
     */
    public static void animateOffsetBy(View view, int startX, int startY,
                                       int endX, int endY,
                                       int duration,
                                       Animation.AnimationListener listener,
                                       Interpolator interpolator) {
        // This has the same parameter order as animateOffset, but forwards to startTranslateBy.
        AnimationUtils2.startTranslateBy(view, startX, startY, endX, endY, duration, listener, interpolator);
    }

    /**
     * 平移动画（AnimationUtils2.startTranslate）。
     */
    public static void animateLayout(View view, int startX, int startY,
                              int endX, int endY,
                              int duration,
                              int width, int height,
                              Animation.AnimationListener listener,
                              Interpolator interpolator) {
        // This adds width and height after duration. Keep them in this position when calling
        // startTranslate.
        AnimationUtils2.startTranslate(view, startX, startY, endX, endY, duration, width, height, listener, interpolator);
    }

    /**
     * 缩小动画（AnimationUtils2.scaleOut）。
     */
    public static void animateAlpha(View view, float alpha, int duration,
                             Animation.AnimationListener listener,
                             Interpolator interpolator) {
        // The value named alpha is forwarded as the second argument to scaleOut.
        AnimationUtils2.scaleOut(view, alpha, duration, listener, interpolator);
    }

    /**
     * 以动画方式设置View的四个边界值（AnimationUtils2.animateTopMargin）。
     *
     * @param view 要设置的View
     * @param left 左边界
     * @param top 顶边界
     * @param right 右边界
     * @param bottom 底边界
     */
    public static void setRectSmooth(View view, int left, int top, int right, int bottom) {
        // The four edges are forwarded in left, top, right, bottom order to animateTopMargin.
        AnimationUtils2.animateTopMargin(view, left, top, right, bottom);
    }

    /**
     * 设置View的四个边界值（AnimationUtils2.animateLeftMargin）。
     *
     * @param view 要设置的View
     * @param left 左边界
     * @param top 顶边界
     * @param right 右边界
     * @param bottom 底边界
     */
    public static void setRect(View view, int left, int top, int right, int bottom) {
        // This has the same edge order as setRectSmooth, but forwards to animateLeftMargin.
        AnimationUtils2.animateLeftMargin(view, left, top, right, bottom);
    }


    /**
     * 尺寸动画（AnimationUtils2.animateSize）。
     */
    public static void animatePivot(View view, float pivotX, float pivotY, int duration, int width, int height) {
        // The pivot comes before duration, and the target size comes last.
        AnimationUtils2.animateSize(view, pivotX, pivotY, duration, width, height);
    }

    /**
     * 宽度动画（AnimationUtils2.animateWidth）。
     *
     * @param view     要设置动画的View
     * @param duration 动画参数
     */
    public static <V extends View> void animateDuration(@NonNull V view, int duration) {
        // The generic V accepts any View subtype without a cast at the call site.
        AnimationUtils2.animateWidth(view, duration);
    }

    /**
     * 水平抖动动画（AnimationUtils2.shakeHorizontal）。
     *
     * @param layout 要设置动画的View
     */
    public static void resetAnimation(View layout) {
        AnimationUtils2.shakeHorizontal(layout);
    }

    /**
     * 垂直抖动动画（AnimationUtils2.shakeVertical）。
     *
     * @param layout 要设置动画的View
     */
    public static void cancelAnimation(View layout) {
        AnimationUtils2.shakeVertical(layout);
    }

    /**
     * 缩放动画（带回调，使用OvershootInterpolator）。
     *
     * @param layout   要设置动画的View
     * @param animate  是否动画
     * @param scale    缩放比例
     * @param action   参数动作回调
     */
    public static void scaleAnimated(View layout, boolean animate, float scale, ParamAction<Float> action) {
        // A new OvershootInterpolator is created on each call. Its default tension makes the scale
        // pass the target before settling.
        AnimationHelper.scaleAnimatedInterpolated(layout, animate, scale, new OvershootInterpolator(), action);
    }

    /**
     * 焦点缩放（103%）。
     *
     * @param layout 要设置的View
     * @param animate 是否动画
     */
    public static void scaleFocus103(View layout, boolean animate) {
        // A null callback means no intermediate scale values are reported. For example, at 1.03f a
        // 200 px wide view grows to 206 px.
        scaleAnimated(layout, animate, 1.03f, null);
    }

    /**
     * 焦点缩放（105%）。
     *
     * @param layout 要设置的View
     * @param animate 是否动画
     */
    public static void scaleFocus105(View layout, boolean animate) {
        scaleAnimated(layout, animate, 1.05f, null);
    }

    /**
     * 焦点缩放（110%）。
     *
     * @param layout 要设置的View
     * @param animate 是否动画
     */
    public static void scaleFocus110(View layout, boolean animate) {
        // At 1.1f a 200 px wide view grows to 220 px.
        scaleAnimated(layout, animate, 1.1f, null);
    }

    /**
     * 焦点缩放（115%）。
     *
     * @param layout 要设置的View
     * @param animate 是否动画
     */
    public static void scaleFocus115(View layout, boolean animate) {
        scaleAnimated(layout, animate, 1.15f, null);
    }

    /**
     * 焦点缩放（120%）。
     *
     * @param layout 要设置的View
     * @param animate 是否动画
     */
    public static void scaleFocus120(View layout, boolean animate) {
        // At 1.2f a 200 px wide view grows to 240 px, the largest focus step here.
        scaleAnimated(layout, animate, 1.2f, null);
    }
}
