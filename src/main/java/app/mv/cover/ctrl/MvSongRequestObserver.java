/*
 * Observes the HTTP song request for the MV controller cover, registering its subscription with
 * the cover's presenter. Any successful response triggers break request 1, whatever bean is
 * returned. Errors first get the base handling, and only those with code -1 also show their
 * message as a toast.
 */
package app.mv.cover.ctrl;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.play.cover.AbsMvBaseControllerCoverV2;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.ui.util.ToastHelper;

import app.rx.HttpObserver;

import io.reactivex.disposables.Disposable;

public class MvSongRequestObserver extends HttpObserver<KtvSongBean> {

    public final AbsMvBaseControllerCoverV2 cover;

    public MvSongRequestObserver(AbsMvBaseControllerCoverV2 cover) {
        this.cover = cover;
    }

    @Override
    public void onSubscribeCompat(Disposable disposable) {
        AbsMvBaseControllerCoverV2.getMvControllerPresenter(cover).addDisposable(disposable);
    }

    @Override
    public void onNextCompat(KtvSongBean ktvReceiverBean) {
        AbsMvBaseControllerCoverV2.handleBreakRequest(cover, 1);

    }

    @Override
    public void onErrorCompat(RxCompatException ce) {
        super.onErrorCompat(ce);
        // Other error codes get only the base class handling.
        if (ce.getCode() == -1) {
            ToastHelper.showToastOnMainThread(ce.getMessage());
        }
    }

}
