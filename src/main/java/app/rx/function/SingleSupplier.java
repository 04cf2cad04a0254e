package app.rx.function;

/**
 * 无参数地给出一个值（多为 Single）
 */
public interface SingleSupplier<T> {
    T call();
}
