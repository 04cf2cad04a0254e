package app.audio.engine;

import android.os.RemoteException;

/**
 * State callbacks of the record player (they may cross a binder, so each may throw
 * RemoteException).
 */
public interface OnPlayerStateListener {

    void onPrepared() throws RemoteException;

    void onPlayStart() throws RemoteException;

    void onPause() throws RemoteException;

    void onCompletion() throws RemoteException;

    void onError(int what, int extra) throws RemoteException;

    void onInfo(int what, int extra) throws RemoteException;
}
