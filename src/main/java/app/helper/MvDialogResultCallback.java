/*
 * Ends the audition MV dialog's observable with an error chosen from the user's boolean answer. It
 * also reads a one-element flag that the cancel callback may have set by the time the answer
 * arrives.
 */
package app.helper;

import com.dalsaria.dbmusic.model.error.music.MvStateException;
import com.dalsaria.dbmusic.model.error.music.PlayListMvStateException;
import com.dalsaria.dbmusic.model.error.music.RetryMvStateException;

import app.util.call.ParamAction;

import io.reactivex.ObservableEmitter;

/**
 * Turns the dialog result into the matching MV state error.
 */
public class MvDialogResultCallback implements ParamAction<Boolean> {
    public final MvDialogSubscriber subscriber;
    public final ObservableEmitter<Throwable> emitter;
    /**
     * One-element array created once per subscription and shared with MvDialogCancelCallback, so a
     * cancel can change how the later answer is reported.
     */
    public final int[] playlistStatesShowFlag;

    public MvDialogResultCallback(MvDialogSubscriber subscriber,
                                  ObservableEmitter<Throwable> emitter,
                                  int[] playlistStatesShowFlag) {
        this.subscriber = subscriber;
        this.emitter = emitter;
        this.playlistStatesShowFlag = playlistStatesShowFlag;
    }

    @Override
    public void call(Boolean userChoice) {
        // Every branch calls onError, so the dialog observable never emits a value. A true answer
        // and the flagged case both cast handler.error to MvStateException to reuse its song.
        if (userChoice) {
            emitter.onError(new RetryMvStateException(((MvStateException) subscriber.handler.error).getSongBean()));
        } else if (playlistStatesShowFlag[0] == 1) {
            emitter.onError(new PlayListMvStateException(((MvStateException) subscriber.handler.error).getSongBean()));
        } else {
            emitter.onError(subscriber.handler.error);
        }
    }
}
