/*
 * One-argument mapping through apply; Optional.map and flatMap use it to convert the contained
 * value.
 */
package app.util.function;

public interface Function<T, R> {

    R apply(T value);

}
