package app.util.objects;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Supplier;

/**
 * Helper class to manage objects.
 */
public final class ObjectHelper {

    /**
     * Always throws, so any attempt to instantiate this holder of static helpers fails at runtime.
     */
    public ObjectHelper() {
        throw new AssertionError("No java.util.Objects instances for you!");
    }

    /**
     * Same reference, including two nulls, is equal; one null is unequal. Only non-null values
     * reach ArrayEquality.
     */
    public static boolean deepEquals(Object b1,Object b2){
        if(b1 == b2){return true;}
        if(b1 == null || b2 == null){return false;}
        return ArrayEquality.arrayEquals(b1,b2);
    }

    public static <T> boolean areEqual(T first, T second) {
        // Two nulls are equal; otherwise equals is called on the first argument only.
        return (first == second) || (first != null && first.equals(second));
    }

    /**
     * Check that the specified object reference is not null
     *
     * @param obj the object reference to check for nullity
     * @param <T> the type of the reference
     * @return {@code obj} if not {@code null}
     * @throws NullPointerException if {@code obj} is {@code null}
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    public static String stringOf(Object object) {
        return String.valueOf(object);
    }

    public static int hashCodeOf(Object object) {
        // A null object hashes to 0.
        return object != null ? object.hashCode() : 0;
    }

    public static String toStringOrDefault(Object object,String defult) {
        return object != null ? object.toString() : defult;
    }

    public static int hashAll(Object... values) {
        // Hashes the varargs element-wise; hashAll() with no arguments returns 1, and null
        // elements contribute 0.
        return Arrays.hashCode(values);
    }

    public static <T> int compareWith(T object, T other, Comparator<? super T> comparator) {
        // Identical references, including two nulls, return 0 without calling the comparator.
        return (object == other) ? 0 : comparator.compare(object, other);
    }

    /**
     * Checks if the argument is non-null, similarly to {@link #requireNonNull(Object)}.
     * When non-null, what's passed in is returned.
     * If null is passed, then instead of a regular {@link NullPointerException}, this method throws
     * a NullPointerException with the specified message.
     * @throws NullPointerException if {@code object} is null
     */
    public static <T> T requireNonNullWithMessage(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * Like {@link #requireNonNull(Object)}, but throws a NullPointerException constructed from a
     * supplier if the object is null.
     *
     * @param <T> The type of the object
     *
     * @param object  An Object to check for null
     * @param messageSupplier A supplier whose get() method returns the message to use in a
     *        NullPointerException if the object is null
     *
     * @return The object, when not null
     * @throws  NullPointerException if {@code object} is null
     */
    public static <T> T requireNonNullWithSupplier(T object, Supplier<String> messageSupplier) {
        if (object == null) {
            // The supplier is only called when the check fails, so building the message costs
            // nothing otherwise.
            throw new NullPointerException(messageSupplier.get());
        }
        return object;
    }
    /**
     * Check if the object is null
     */
    public static boolean isNull(final Object object) {
        return object == null;
    }
    public static boolean nonNull(Object obj) {
        return (obj != null);
    }
}
