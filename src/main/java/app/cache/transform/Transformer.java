/*
 * Single-method conversion of an input value into an output value.
 */
package app.cache.transform;

public interface Transformer<I, O> {
    O apply(I i);
}
