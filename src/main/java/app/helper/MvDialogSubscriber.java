/*
 * Runs once for each subscription to the observable that MvStateHandler builds. It opens the
 * audition MV dialog for the song held in the handler's MvStateException and passes in the result
 * and cancel callbacks that finish the emitter.
 */
package app.helper;

import com.dalsaria.dbmusic.model.error.music.MvStateException;
import com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Opens the audition MV dialog and reports the user's choice as an error.
 */
public class MvDialogSubscriber implements ObservableOnSubscribe<Throwable> {
    public final MvStateHandler handler;

    public MvDialogSubscriber(MvStateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void subscribe(final ObservableEmitter<Throwable> emitter) throws Exception {
        // A fresh flag for each dialog, shared by both callbacks so a cancel can change how the
        // later result is reported.
        final int[] playlistStatesShowFlag = {0};
        AuditionMvSongVipDialog.newInstance(handler.activity,
                ((MvStateException) handler.error).getSongBean(),
                new MvDialogResultCallback(this, emitter, playlistStatesShowFlag),
                new MvDialogCancelCallback(this, playlistStatesShowFlag),
                null)
                .setVipEnabled(true)
                .setNextVisible(false)
                .show();
    }
}
