package u.h.g;

/**
 * Short logger entry points: a(Object) logs at debug level, b(String, Object...) at error level.
 */
public final class e {

    private e() {
    }

    public static void a(Object obj) {
        LogFacade.d(obj);
    }

    public static void b(String msg, Object... args) {
        LogFacade.e(msg, args);
    }
}
