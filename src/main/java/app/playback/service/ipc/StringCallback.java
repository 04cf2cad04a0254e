/*
 * Called with the key whose service changed or became available.
 */
package app.playback.service.ipc;

public interface StringCallback {
    void onKeyChanged(String key);
}
