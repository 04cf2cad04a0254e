/*
 * Gives each PlayStateListener callback listed here an empty body, so an instance can be passed
 * wherever a listener is required, or subclassed to override only some events.
 */
package app.media.convert;

import android.os.RemoteException;

public class EmptyPlayerCallback extends PlayStateListener.PlayStateListenerStub {
    @Override
    public void onBufferingStart() throws RemoteException {
    }

    @Override
    public void onBufferingEnd() throws RemoteException {
    }

    @Override
    public void onBufferingUpdate(int percent) throws RemoteException {
    }

    @Override
    public void onCompletion() throws RemoteException {
    }

    /**
     * Reached for EVENT_INFO_WITH_MESSAGE payloads that carry no text.
     */
    @Override
    public void onInfo(int what, int extra) throws RemoteException {
    }

    @Override
    public void onPause() throws RemoteException {
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPrepared() throws RemoteException {
    }

    @Override
    public void onSeekComplete() throws RemoteException {
    }

    @Override
    public void onStatusMessage(int what, int extra, String message) throws RemoteException {
    }

    @Override
    public void onStatusChanged(int what, int extra) throws RemoteException {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onTrialPlayEnd() {
    }

    /**
     * PlayerEventDispatcher routes EVENT_VOLUME_CHANGED here with payload arg1 and arg2; both are
     * ignored.
     */
    @Override
    public void onPositionChanged(int first, int second) {
    }
}
