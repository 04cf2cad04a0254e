/*
 * Receives per-key registry updates; KeyedServiceListeners subscribes via addStringListener.
 */
package app.playback.service.ipc;

public interface StringListener {
    void onKeyUpdated(String key);
}
