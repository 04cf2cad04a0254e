package app.audio.engine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Progress of a track trim / decode job of the KTV engine: onUpdate with the progress, then
 * onCompletion with the status or onError with the code. Extend Stub to receive it.
 */
public interface KtvTrackInfoCallback extends IInterface {

    void onUpdate(int progress) throws RemoteException;

    void onCompletion(int status) throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    /**
     * Local callback base: it is its own binder.
     */
    abstract class Stub extends Binder implements KtvTrackInfoCallback {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
