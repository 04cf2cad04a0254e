package app.media.convert;

import android.os.RemoteException;

/**
 * Event dispatcher of the merge / convert player (MediaConvertManager): what 1 is prepared, 2 is
 * completion (the merge is complete) and 3 is an error with the player's codes in arg1 and arg2.
 */
public class PlayStateEventHandler extends StateDispatcher<PlayerEventListener> {

    public static final int EVENT_PREPARED = 1;
    public static final int EVENT_COMPLETION = 2;
    public static final int EVENT_ERROR = 3;

    @Override
    public void notifyListener(PlayerEventListener listener, Payload payload) throws RemoteException {
        if (listener == null) {
            return;
        }
        switch (payload.what) {
            case EVENT_PREPARED:
                listener.onPrepared();
                break;
            case EVENT_COMPLETION:
                listener.onMergeComplete();
                break;
            case EVENT_ERROR:
                listener.onMergeError(payload.arg1, payload.arg2);
                break;
        }
    }
}
