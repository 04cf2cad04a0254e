/*
 * Receives registry readiness changes; ServiceAvailabilityRegistry subscribes via
 * addStateListener.
 */
package app.playback.service.ipc;

public interface StateListener {
    void onStateChanged(boolean ready);
}
