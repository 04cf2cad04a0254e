/*
 * Two-argument function returning a Result through apply, declaring no checked exceptions.
 */
package app.util.call;

// 带两个参数并且有返回值的函数 接口
public interface BiFunction<Param1, Param2, Result> {
    Result apply(Param1 p1, Param2 p2);
}
