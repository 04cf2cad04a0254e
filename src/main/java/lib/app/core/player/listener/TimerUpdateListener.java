package lib.app.core.player.listener;

/**
 * Receives the player's periodic progress: position and duration in milliseconds, and the
 * buffered percentage.
 */
public interface TimerUpdateListener {

    void onTimerUpdate(int currentPosition, int duration, int percent);
}
