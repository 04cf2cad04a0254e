package app.util.call;

/**
 * Like Producer, but call may throw any Throwable, checked ones included.
 */
public interface ThrowingProducer<Result>   {
    /**
     * Call result.
     *
     * @return the result
     */
    Result call() throws Throwable;
}
