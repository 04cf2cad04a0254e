/*
 * Detects rapid repeated clicks by keeping the last CLICK_TIMES_REQUIRED uptime stamps in
 * clickTimes. Each checkMultiClick call slides the stamps left, appends the current time, and runs
 * the action when the oldest-to-newest span is within the window. The onMultiClick helpers always
 * pass id 0.
 */
package app.helper;

import android.os.SystemClock;

import com.dalsaria.dblog.XLog;

import app.util.call.Action;

public class MultiClickDetector {

    /**
     * 多次点击间隔
     */
    public static final long CLICK_WINDOW_MILLIS = 300;
    /**
     * 点击次数
     */
    public static final int CLICK_TIMES_REQUIRED = 2;
    /**
     * 点击数组
     */
    public long[] clickTimes = new long[CLICK_TIMES_REQUIRED];
    /**
     * 上一次点击的是什么
     */
    public int lastClickCode = 0;

    public boolean onMultiClick(Action onMultiClick) {
        return onMultiClickWithin(CLICK_WINDOW_MILLIS, onMultiClick);
    }

    public boolean onMultiClickWithin(long windowMillis, Action onMultiClick) {
        return checkMultiClick(0, windowMillis, onMultiClick);
    }

    /**
     * 校验连续点击
     */
    public boolean checkMultiClick(int id, long windowEdge, Action onMultiClick) {
        // With two slots, clicks at 1000 and 1250 ms leave [1000, 1250], a 250 ms span within the
        // 300 ms default. Nothing is cleared on success, so a third click at 1400 ms gives [1250,
        // 1400] and fires again.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        if (lastClickCode != id) {
            // Zeroing the oldest stamp makes the span equal the whole current uptime, so the first
            // click after an id change fails whenever uptime exceeds the window.
            clickTimes[0] = 0;
        }
        lastClickCode = id;
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[clickTimes.length - 1] - clickTimes[0] <= windowEdge) {
            XLog.i("\u60a8\u5df2\u5728[" + windowEdge + "]ms\u5185\u8fde\u7eed\u70b9\u51fb\u3010" + clickTimes.length + "\u3011\u6b21\u4e86\uff01\uff01\uff01");
            if (onMultiClick != null) {
                onMultiClick.call();
            }
            return true;
        }
        return false;
    }

    public void resetClicks() {
        clickTimes[0] = 0;
        clickTimes[1] = 1;
    }
}
