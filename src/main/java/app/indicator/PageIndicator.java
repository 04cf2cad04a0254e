/*
 * Contract for a page indicator view: it supplies its own RelativeLayout params and view, takes
 * the page count, and mirrors pager scroll, selection and focus events.
 */
package app.indicator;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Px;

/**
 * 指示器的接口
 */
public interface PageIndicator {

    RelativeLayout.LayoutParams getParams();

    View getView();

    void initIndicatorCount(int count);

    void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onFocusChanged(boolean hasFocus);
}
