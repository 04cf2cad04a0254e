package app.base.util;

import android.os.SystemClock;

/**
 * 防连点：距上次被放行的点击不到间隔时报告“太快”，这次点击不算数
 */
public final class ClickUtils {

    private static final long DEFAULT_INTERVAL = 500;
    private static final long DOUBLE_CLICK_INTERVAL = 1000;

    private static long sLastClickTime;

    private ClickUtils() {
    }

    public static boolean isFastClick() {
        return isFastClickWithin(DEFAULT_INTERVAL);
    }

    public static boolean isFastClick(long intervalMs) {
        return isFastClickWithin(intervalMs);
    }

    public static boolean fastClick() {
        return isFastClick();
    }

    public static boolean isFastDoubleClick() {
        return isFastClickWithin(DOUBLE_CLICK_INTERVAL);
    }

    public static synchronized boolean isFastClickWithin(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < intervalMs) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
