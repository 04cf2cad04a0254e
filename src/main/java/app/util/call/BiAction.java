/*
 * Two-argument callback with no result; forEachIndexed passes it an index and an element.
 */
package app.util.call;

/**
 * 带两个参数无返回值的函数
 */
public interface BiAction<Param1, Param2> {
    void accept(Param1 p1, Param2 p2);
}
