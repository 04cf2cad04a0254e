package u.h.g;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logger.adapter.LogAdapter;

/**
 * Logger facade: every message goes to each added adapter that finds it loggable.
 */
public final class LogFacade {

    private static final String DEFAULT_TAG = "LogFacade";
    private static final List<LogAdapter> adapters = new CopyOnWriteArrayList<>();

    private LogFacade() {
    }

    public static void addAdapter(LogAdapter adapter) {
        adapters.add(Checks.requireNonNull(adapter));
    }

    public static void clearAdapters() {
        adapters.clear();
    }

    public static void log(int priority, String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        for (LogAdapter adapter : adapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.write(priority, tag, msg);
            }
        }
    }

    public static void log(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void d(Object obj) {
        log(Log.DEBUG, DEFAULT_TAG, String.valueOf(obj));
    }

    public static void e(String msg, Object... args) {
        log(Log.ERROR, DEFAULT_TAG, args == null || args.length == 0 ? msg : String.format(msg, args));
    }
}
