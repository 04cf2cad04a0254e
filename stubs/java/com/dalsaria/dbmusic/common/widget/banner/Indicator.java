// Stand-in for the Indicator interface of the pager2banner library (zguop), under the package name the
// code uses.
package com.dalsaria.dbmusic.common.widget.banner;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * What the banner needs from its page indicator.
 */
public interface Indicator {

    void initIndicatorCount(int pagerCount);

    View getView();

    RelativeLayout.LayoutParams getParams();

    void onPageSelected(int position);

    void setFocusState(boolean focused);
}
