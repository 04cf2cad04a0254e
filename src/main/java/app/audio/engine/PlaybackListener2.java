package app.audio.engine;

import android.os.RemoteException;

/**
 * Song player state callbacks, each with the id (hash) of the current song, null when there is
 * none. They may cross a binder, so each may throw RemoteException.
 */
public interface PlaybackListener2 {

    void onPrepared(String songId) throws RemoteException;

    void onStarted(String songId) throws RemoteException;

    void onPaused(String songId) throws RemoteException;

    void onStopped(String songId) throws RemoteException;

    void onCompleted(String songId) throws RemoteException;

    void onBuffering(String songId) throws RemoteException;

    void onError(String songId) throws RemoteException;
}
