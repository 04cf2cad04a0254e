package animate.path;

import android.view.View;

/**
 * 动画的两个参数值，具体含义由子类决定
 */
public abstract class AnimatorAction {

    /**
     * Meaning is set by the subclass: start and end alpha, x and y translation, or width and
     * height.
     */
    public float value1;
    public float value2;

    /**
     * 记录当前突变的值
     */
    public abstract void capture(View view, AnimatorAction animatorAction);

    /**
     * 在匀变过程中的某一个点，设置属性
     *
     * @param view    目标View
     * @param factory 变化因子
     * @param action  调用时捕获的目标值
     * @param reset   是否由reset触发（从捕获的值开始变化）
     */
    public abstract void apply(View view, float factory, AnimatorAction action, boolean reset);

    @Override
    public String toString() {
        return "AnimatorAction{" +
                "value1=" + value1 +
                ", value2=" + value2 +
                '}';
    }
}
