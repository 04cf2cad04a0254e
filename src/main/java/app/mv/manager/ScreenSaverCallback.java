/*
 * Receives show and hide notifications from MvScreenSaverManager's receiver events.
 */
package app.mv.manager;

public interface ScreenSaverCallback {

    void onShow();

    void onHide();

}
