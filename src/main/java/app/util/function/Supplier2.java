package app.util.function;

/**
 * 函数式接口：提供一个结果
 */
public interface Supplier2<T> {
    /**
     * Gets a result.
     *
     * @return a result
     */
    T get();
}
