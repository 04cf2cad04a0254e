package u.h.g;

/**
 * Argument checks of the logger facade.
 */
public final class Checks {

    private Checks() {
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
