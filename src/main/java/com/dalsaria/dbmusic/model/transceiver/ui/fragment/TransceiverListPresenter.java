/*
 * Loads one transceiver's list for the view, taking a timed-cache entry first and falling back to
 * the network. loadList concatenates the cache and network observables and keeps only the first
 * response, so the network source is subscribed only when the cache completes without emitting. A
 * network response is handed to RadioListCacheTask on the channel-cache scheduler for storing. The
 * resulting list reaches the view either as a page error or as the list followed by success.
 */
package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverListHttpResponse;

import java.util.List;

import app.base.music.ui.rx.observer.ViewObserver;
import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.transceiver.home.listener.RadioListCacheTask;
import app.base.util.ThreadHelper;

import io.reactivex.ObservableSource;
import io.reactivex.Emitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class TransceiverListPresenter extends BasePresenter<TransceiverListContract.IView> implements TransceiverListContract.Presenter{

    public TransceiverListPresenter(TransceiverListContract.IView view) {
        super(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadList(String mTransceiverId) {

        // A null or empty id returns with no view callback at all, so the page keeps whatever
        // screen it already shows.
        if (TextUtils.isEmpty(mTransceiverId)){
            return;
        }
        // Results arrive on the getPlaylistCache scheduler, while the loading notification from
        // the network path is posted to the main thread separately.
        Observable.concat(loadFromCache(mTransceiverId),loadFromNetwork(mTransceiverId)).firstElement()
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                .map(TransceiverListHttpResponse::getData)
                .toObservable()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<List<TransceiverBean>>(getViewer()) {
                    @Override
                    public void onSubscribed(Disposable disposable) {
                        // The subscription is handed to addDisposable in the base presenter.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onResult(List<TransceiverBean> list) {
                        // An empty list is reported as a page error with code -1000, not as an
                        // empty page, so the fragment shows its error screen when it has no items.
                        if (list.isEmpty()) {
                            getViewer().onRequestPageError(-1000);
                        } else {
                            getViewer().onRequestList(list);
                            getViewer().onRequestPageSuccess();
                        }
                    }
                });
    }

    //本地缓存数据
    public Observable<TransceiverListHttpResponse> loadFromCache(String mTransceiverId) {

        // The cache key is the fixed prefix plus the id. A missing or empty entry completes
        // without emitting, which lets concat move on to the network.
        return Observable.just("")
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return Observable.create(emitter -> {
                            String responseString = AppCore.getInstance().getStorage().getTimedCache("/v5/radio/radioList/" + mTransceiverId);
                            if (!TextUtils.isEmpty(responseString)) {
                                emitter.onNext(responseString);
                            }
                            emitter.onComplete();
                        });
                    }
                })
                .map(responseString -> GsonHolder.getAdapterGson().fromJson(responseString, TransceiverListHttpResponse.class))
                .onErrorResumeNext(throwable -> {
                    // When the stored text fails to parse, its key is removed and the source
                    // completes empty, so a bad entry is only read once and the network is tried
                    // instead.
                    AppCore.getInstance().getStorage().removeCacheKey("/v5/radio/radioList/" + mTransceiverId);
                    return Observable.create(Emitter::onComplete);
                });
    }

    @SuppressLint("CheckResult")
    public Observable<TransceiverListHttpResponse> loadFromNetwork(String mTransceiverId) {

        // defer delays the service call until concat subscribes, which happens only after the
        // cache completes empty; doOnSubscribe then posts onRequestLoading to the main thread, and
        // caching is scheduled from doOnNext after the bizErrorTransformer step.
        return Observable.defer(() -> AppCore.getInstance().getDownloadStore().getRadioService().getRadioList(Integer.parseInt(mTransceiverId)))
                .doOnSubscribe(disposable ->
                        ThreadHelper.runOnMainThread(() -> getViewer().onRequestLoading())
                )
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnNext((TransceiverListHttpResponse response) -> HttpRequestRegistry.getChannelCache().createWorker().schedule(new RadioListCacheTask(this,mTransceiverId,response)));
    }
}
