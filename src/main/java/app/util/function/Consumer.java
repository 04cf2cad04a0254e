/*
 * One-argument sink invoked through accept; Optional.ifPresent and peek pass it the contained
 * value.
 */
package app.util.function;

public interface Consumer<T> {
    void accept(T value);
}
