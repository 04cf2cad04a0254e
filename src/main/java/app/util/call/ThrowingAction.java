package app.util.call;

// 和 Action 几乎一样唯一的区别是：会抛出异常
public interface ThrowingAction {
    /**
     * call may throw any Throwable, so callers must catch or declare it.
     */
    void call() throws Throwable;
}
