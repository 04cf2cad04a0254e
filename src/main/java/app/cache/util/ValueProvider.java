/*
 * Generic supplier: one no-argument method returning a value of type T.
 */
package app.cache.util;

/**
 * 提供值的接口
 */
public interface ValueProvider<T> {
    T get();
}
