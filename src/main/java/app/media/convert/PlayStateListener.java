package app.media.convert;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * State callbacks of a media player (the dispatcher keys remote listeners by their binder). Extend
 * PlayStateListenerStub to receive them.
 */
public interface PlayStateListener extends IInterface {

    void onBufferingStart() throws RemoteException;

    void onBufferingEnd() throws RemoteException;

    void onBufferingUpdate(int percent) throws RemoteException;

    void onCompletion() throws RemoteException;

    void onInfo(int what, int extra) throws RemoteException;

    void onPause() throws RemoteException;

    void onPlay() throws RemoteException;

    void onPrepared() throws RemoteException;

    void onSeekComplete() throws RemoteException;

    void onStatusMessage(int what, int extra, String message) throws RemoteException;

    void onStatusChanged(int what, int extra) throws RemoteException;

    void onStop() throws RemoteException;

    void onTrialPlayEnd() throws RemoteException;

    void onPositionChanged(int position, int duration) throws RemoteException;

    /**
     * Local listener base: it is its own binder.
     */
    abstract class PlayStateListenerStub extends Binder implements PlayStateListener {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
