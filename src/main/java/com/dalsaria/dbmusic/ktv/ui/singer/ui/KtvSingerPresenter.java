/*
 * Loads the KTV singer category titles and hands them to the view. onDone shows the loading state,
 * then subscribes to initResumeSubject, unwraps the response data, waits 300 ms and delivers on
 * the getPlaylistCache scheduler. An empty list shows the empty page; otherwise the titles are
 * passed on. The Disposable is given to the presenter through addDisposable.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.ui;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.BaseLazyPresenter;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.http.response.singer.SingerTitleHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.base.music.ui.rx.observer.ViewObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class KtvSingerPresenter extends BaseLazyPresenter<KtvSingerContract.IView>
        implements KtvSingerContract.Callback {

    public KtvSingerPresenter(KtvSingerContract.IView iView) {
        super(iView);
    }

    @Override
    public void onDone() {
        getViewer().onRequestLoading();

        initResumeSubject()
                .map(SingerTitleHttpResponse::getData)
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<List<SingerTitleBean>>(getViewer()) {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        KtvSingerPresenter.this.addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(List<SingerTitleBean> data) {
                        if (data.isEmpty()) {
                            getViewer().onRequestPageEmpty();
                        } else {
                            getViewer().onRequestTitleData(data);
                        }
                    }

                    @Override
                    public boolean onErrorCompat(RxCompatException e) {
                        // Errors show page error code 0 and are logged, then the ViewObserver's
                        // own handling decides the returned value.
                        getViewer().onRequestPageError(0);
                        XLog.e("onNextException " + e.toString());
                        return super.onErrorCompat(e);
                    }
                });

    }

    public Observable<SingerTitleHttpResponse> initResumeSubject() {
        // defer postpones the API call until subscription, so each call to onDone sends a new
        // request.
        return Observable.defer(() -> AppCore.getInstance().getDownloadStore().getKtvApi().fetchSingerTitles());
    }
}
