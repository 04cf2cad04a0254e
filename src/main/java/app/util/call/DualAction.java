/*
 * Pairs two single-argument callbacks: call for the first type, acceptSecond for the second.
 */
package app.util.call;

// 两个函数都是一个参数
public interface DualAction<Param1, Param2> {
    void call(Param1 p1);
    void acceptSecond(Param2 p2);
}
