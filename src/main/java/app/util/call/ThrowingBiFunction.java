package app.util.call;

// 和 BiFunction 唯一的区别是：包含异常可以抛出异常！
public interface ThrowingBiFunction<Param1, Param2, Result>  {
    /**
     * Apply r.
     *
     * @param p1 the p 1
     * @param p2 the p 2
     * @return the r
     */
    Result apply(Param1 p1, Param2 p2) throws Throwable;
}
