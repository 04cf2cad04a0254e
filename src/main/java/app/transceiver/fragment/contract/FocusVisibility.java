/*
 * Declares hide and show operations together with a boolean focus request.
 */
package app.transceiver.fragment.contract;

public interface FocusVisibility {
    void hide();
    void show();
    boolean requestFocus();
}
