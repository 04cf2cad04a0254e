/*
 * Holds one process-wide KGNotification reference in a static field. setNotification stores it.
 * getNotification hands it back only when the application manager reports a supported process, and
 * returns null otherwise, even if a reference was set.
 */
package app.notification;

import com.zaltatro.ultimatetv.KGTvApplicationManager;
import com.zaltatro.ultimatetv.util.KGLog;

public class KGNotificationUtil {
    public static String TAG = "KGNotificationUtil";
    public static KGNotification notification;

    public static KGNotification getNotification() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "getKGNotification");
        }
        if (KGTvApplicationManager.isSupportProcess()) {
            return notification;
        }
        return null;
    }

    public static void setNotification(KGNotification notification) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setKGNotification");
        }
        KGNotificationUtil.notification = notification;
    }
}
