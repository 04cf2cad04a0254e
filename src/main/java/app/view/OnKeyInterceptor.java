/*
 * Callback that receives a key code and answers with a boolean.
 */
package app.view;

public interface OnKeyInterceptor {
    boolean onInterceptKey(int keyCode);
}
