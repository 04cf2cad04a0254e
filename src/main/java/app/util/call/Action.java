/*
 * Callback with no argument and no result, run through call; runSafely takes one.
 */
package app.util.call;

// 无返回值无参数
public interface Action {
    void call();
}
