package app.media.convert;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * State callbacks of the recorder (the dispatcher keys remote listeners by their binder). Extend
 * RecordStateListenerStub to receive them.
 */
public interface RecordStateListener extends IInterface {

    void onCompletion() throws RemoteException;

    void onInfo(int what, int extra) throws RemoteException;

    void onPause() throws RemoteException;

    void onPrepared() throws RemoteException;

    void onRecordStateChanged(int state, int subState) throws RemoteException;

    void onRecordStopped() throws RemoteException;

    /**
     * Local listener base: it is its own binder.
     */
    abstract class RecordStateListenerStub extends Binder implements RecordStateListener {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
