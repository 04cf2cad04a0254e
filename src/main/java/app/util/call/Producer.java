package app.util.call;

// 无参 有返回值
public interface Producer<Result> {
    /**
     * Returns a value without arguments; checked exceptions cannot escape call.
     */
    Result call();
}
