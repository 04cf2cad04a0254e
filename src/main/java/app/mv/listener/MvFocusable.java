/*
 * Contract for MV views that can take focus and release it.
 */
package app.mv.listener;

public interface MvFocusable {
    void requestFocus();

    void release();
}
