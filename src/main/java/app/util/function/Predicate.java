/*
 * Boolean test on one value; Optional.filter keeps its value only when test returns true.
 */
package app.util.function;

public interface Predicate<T> {

    boolean test(T t);

}
