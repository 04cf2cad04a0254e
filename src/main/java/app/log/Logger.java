/*
 * Gives static logging calls that forward to one shared LogDelegate. The delegate is held in a
 * static field, so it is shared across the whole process. Until setDelegate supplies one, every
 * call does nothing, and isEnabled reports false. Each method reads the field once into a local
 * and uses only that copy. A setDelegate(null) from another thread between the check and the call
 * therefore cannot cause a NullPointerException.
 */
package app.log;

public class Logger {

    /**
     * Null by default; replacing it redirects every later call, and no earlier messages are kept.
     */
    public static LogDelegate delegate;

    public static void setDelegate(LogDelegate logDelegate) {
        delegate = logDelegate;
    }

    /**
     * Receives every forwarded call; the Logger passes messages, tags and throwables through
     * unchanged.
     */
    public interface LogDelegate {
        void debug(String msg);

        void info(String msg);

        void infoTagged(String msg, String tag);

        void error(String msg);

        void warn(String msg);

        void debugTagged(String msg, String tag);

        void infoWithTag(String msg, String tag);

        void verbose(String msg);

        void warnTagged(String msg, String tag);

        void debugThrowable(Throwable t);

        void infoThrowable(Throwable t);

        void errorWithThrowable(String msg, String tag, Throwable t);

        void errorThrowable(Throwable t);

        boolean isEnabled();

    }

    public static void debug(String msg) {
        LogDelegate logDelegate = delegate;
        if (logDelegate != null) {
            logDelegate.debug(msg);
        }

    }

    public static void info(String msg) {
        LogDelegate logDelegate = delegate;
        if (logDelegate != null) {
            logDelegate.info(msg);
        }

    }

    public static void infoTagged(String msg, String defTag) {
        LogDelegate logDelegate = delegate;
        if (logDelegate != null) {
            logDelegate.infoTagged(msg, defTag);
        }

    }

    public static void error(String msg) {
        LogDelegate logDelegate = delegate;
        if (logDelegate != null) {
            logDelegate.error(msg);
        }

    }

    public static void warn(String msg) {
        LogDelegate logDelegate = delegate;
        if (logDelegate != null) {
            logDelegate.warn(msg);
        }

    }

    public static void debugTagged(String msg, String defTag) {
        LogDelegate logDelegate = delegate;
        if (logDelegate != null) {
            logDelegate.debugTagged(msg, defTag);
        }

    }

    public static void infoWithTag(String msg, String defTag) {
        LogDelegate logDelegate = delegate;
        if (logDelegate != null) {
            logDelegate.infoWithTag(msg, defTag);
        }

    }

    public static void verbose(String msg) {
        LogDelegate logDelegate = delegate;
        if (logDelegate != null) {
            logDelegate.verbose(msg);
        }

    }

    public static void warnTagged(String msg, String defTag) {
        LogDelegate logDelegate = delegate;
        if (logDelegate != null) {
            logDelegate.warnTagged(msg, defTag);
        }

    }

    public static void debugThrowable(Throwable t) {
        LogDelegate logDelegate = delegate;
        if (logDelegate != null) {
            logDelegate.debugThrowable(t);
        }

    }

    public static void infoThrowable(Throwable t) {
        LogDelegate logDelegate = delegate;
        if (logDelegate != null) {
            logDelegate.infoThrowable(t);
        }

    }

    /**
     * Arguments reach the delegate in the same order: message, tag, then throwable.
     */
    public static void errorWithThrowable(String msg, String defTag, Throwable t) {
        LogDelegate logDelegate = delegate;
        if (logDelegate != null) {
            logDelegate.errorWithThrowable(msg, defTag, t);
        }

    }

    public static void errorThrowable(Throwable t) {
        LogDelegate logDelegate = delegate;
        if (logDelegate != null) {
            logDelegate.errorThrowable(t);
        }

    }

    public static boolean isEnabled() {
        LogDelegate logDelegate = delegate;
        // False whenever no delegate is set; otherwise the delegate decides.
        return logDelegate != null ? logDelegate.isEnabled() : false;
    }

}
