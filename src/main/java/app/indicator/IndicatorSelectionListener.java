/*
 * Callback fired when the indicator's selected index changes, with an isPositive flag.
 */
package app.indicator;

/**
 * 指示器滑动回调接口
 */
public interface IndicatorSelectionListener {
    void onSelectionChanged(int index, boolean isPositive);
}
