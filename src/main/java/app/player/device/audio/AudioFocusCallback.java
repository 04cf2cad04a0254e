/*
 * Receives the four audio focus changes that AudioFocusManager forwards.
 */
package app.player.device.audio;

public interface AudioFocusCallback {
    void onGain();
    void onLoss();
    void onTransientLoss();
    void onDuck();
}
