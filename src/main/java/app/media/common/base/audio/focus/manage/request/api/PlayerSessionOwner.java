package app.media.common.base.audio.focus.manage.request.api;

import app.audio.engine.remote.player.control.ipc.AudioFocusRequest2;
import app.play.control.PlayControlListener;

/**
 * A player manager that owns a play-control session (AudioFocusRequest2) and answers the play-control
 * calls: the session, its id, whether it holds focus, and the stop, pause and resume callbacks.
 */
public interface PlayerSessionOwner extends PlayControlListener {

    boolean isCompleted();
    int getSessionId();
    boolean isRunning();
    void pauseIfNeeded();
    AudioFocusRequest2 getPlayerSession();

    /** Pausing on the play-control call pauses only when the player is in a pausable state. */
    @Override
    default void onPause2() {
        pauseIfNeeded();
    }
}
