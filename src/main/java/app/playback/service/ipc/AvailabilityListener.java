/*
 * Receives readiness transitions: onAvailable when ready, onUnavailable otherwise.
 */
package app.playback.service.ipc;

public interface AvailabilityListener {
    void onAvailable();

    void onUnavailable();
}
