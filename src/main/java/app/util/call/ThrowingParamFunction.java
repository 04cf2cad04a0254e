package app.util.call;

/**
 * Like ParamFunction, but call may throw any Throwable, checked ones included.
 */
public interface ThrowingParamFunction<Param1, Result> {
    /**
     * Call result.
     *
     * @param p1 the p 1
     * @return the result
     */
    Result call(Param1 p1) throws Throwable;
}
