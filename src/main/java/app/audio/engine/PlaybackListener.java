package app.audio.engine;

import android.os.RemoteException;

/**
 * Control callbacks from the audio engine to the player that owns a channel: the engine asks it to
 * pause (audio focus lost) and tells it the recording stopped. PlayerControlAdapter answers with
 * nothing; callers override what they need.
 */
public interface PlaybackListener {

    void requestPause() throws RemoteException;

    void onStop() throws RemoteException;

    /**
     * Does nothing on any call. requestPause is also passed to the other names the players
     * override it under (onPauseRequested, onRequestPause).
     */
    class PlayerControlAdapter implements PlaybackListener {

        @Override
        public void requestPause() {
            onPauseRequested();
            onRequestPause();
        }

        public void onPauseRequested() {
        }

        public void onRequestPause() {
        }

        @Override
        public void onStop() {
        }
    }
}
