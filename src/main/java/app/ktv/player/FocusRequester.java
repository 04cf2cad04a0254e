/*
 * Single-method contract for objects that try to take focus and report whether it worked.
 */
package app.ktv.player;

/**
 * 支持获取焦点
 */
public interface FocusRequester {
    boolean requestFocus();
}
