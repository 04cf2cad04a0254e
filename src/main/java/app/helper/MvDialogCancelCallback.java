package app.helper;

import app.util.call.Action;

/**
 * Sets the flag that makes a declined dialog report a playlist MV state error.
 */
public class MvDialogCancelCallback implements Action {
    public final MvDialogSubscriber subscriber;
    public final int[] playlistStatesShowFlag;

    public MvDialogCancelCallback(MvDialogSubscriber subscriber, int[] playlistStatesShowFlag) {
        this.subscriber = subscriber;
        this.playlistStatesShowFlag = playlistStatesShowFlag;
    }

    /**
     * Emits nothing itself; it only marks the cancel for the result callback that follows.
     */
    @Override
    public void call() {
        playlistStatesShowFlag[0] = 1;
    }
}
