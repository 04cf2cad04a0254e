/*
 * Handles a play-permission result for one song on behalf of the MV controller cover. The
 * subscription is handed to the cover's presenter as a disposable. When permission is granted, the
 * song is saved through the KTV file-store interface and the save callback passes break request 3
 * to the cover; a refusal passes break request 1 straight away.
 */
package app.mv.cover.ctrl;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.play.cover.AbsMvBaseControllerCoverV2;

import app.core.AppCore;
import app.util.call.Action;

import app.rx.BaseTask;

import io.reactivex.disposables.Disposable;

public class MvPlayPermissionObserver extends BaseTask<Boolean> {

    public final AbsMvBaseControllerCoverV2 cover;
    public final KtvSongBean song;

    public MvPlayPermissionObserver(AbsMvBaseControllerCoverV2 cover, KtvSongBean song) {
        this.cover = cover;
        this.song = song;
    }

    @Override
    public void onSubscribeCompat(Disposable disposable) {
        AbsMvBaseControllerCoverV2.getMvControllerPresenter(cover).addDisposable(disposable);
    }

    @Override
    public void onNextCompat(Boolean allow) {
        if (allow) {
            // Break request 3 is sent only from the save callback, so it follows completion of the
            // save.
            AppCore.getInstance().getFileStore().getKtvInterface().saveSongWithCallback(AbsMvBaseControllerCoverV2.getActivity(cover), song,
                    new Action() {
                        @Override
                        public void call() {
                            AbsMvBaseControllerCoverV2.handleBreakRequest(cover, 3);
                        }
                    });
        } else {
            AbsMvBaseControllerCoverV2.handleBreakRequest(cover, 1);
        }
    }

}
