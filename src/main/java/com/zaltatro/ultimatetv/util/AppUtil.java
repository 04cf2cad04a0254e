package com.zaltatro.ultimatetv.util;

import com.zaltatro.ultimatetv.ContextProvider;

/**
 * Screen unit helpers of the SDK's views.
 */
public class AppUtil {

    // dp to px with the display density, rounded to the nearest pixel.
    public static int dip2px(float dpValue) {
        float scale = ContextProvider.get().getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
