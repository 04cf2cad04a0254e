/*
 * Ignores each recording callback overridden here, giving a listener object for places where no
 * handling is wanted.
 */
package app.media.convert;

import android.os.RemoteException;

public class EmptyRecordCallback extends RecordStateListener.RecordStateListenerStub {
    @Override
    public void onCompletion() throws RemoteException {
    }

    @Override
    public void onInfo(int what, int what2) throws RemoteException {
    }

    @Override
    public void onPause() throws RemoteException {
    }

    @Override
    public void onPrepared() throws RemoteException {
    }

    /**
     * RecordStateDispatcher delivers EVENT_STATE_CHANGED here with arg1 and arg2.
     */
    @Override
    public void onRecordStateChanged(int state, int subState) throws RemoteException {

    }

    @Override
    public void onRecordStopped() throws RemoteException {
    }
}
