package u.h.g;

/**
 * Short logger entry points: debug(Object) logs at debug level, error(String, Object...) at error
 * level.
 */
public final class LogShortcuts {

    private LogShortcuts() {
    }

    public static void debug(Object obj) {
        LogFacade.d(obj);
    }

    public static void error(String msg, Object... args) {
        LogFacade.e(msg, args);
    }
}
