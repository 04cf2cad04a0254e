/*
 * Two-argument callback like BiAction, except that accept may throw any Throwable, which callers
 * must catch or declare.
 */
package app.util.call;

// 与 BiAction 唯一区别是：包含异常，可以抛出异常！
public interface ThrowingBiAction<Param1, Param2> {
    void accept(Param1 p1, Param2 p2) throws Throwable;
}
