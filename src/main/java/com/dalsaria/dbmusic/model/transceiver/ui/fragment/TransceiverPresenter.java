/*
 * Loads the radio navigation groups for the home view, first from a timed-cache entry under a
 * fixed key and then from the network; the first response wins. A network response is serialized
 * and written back under that key on the channel-cache scheduler. loadTitleData passes the group
 * list to the view as an empty page or as title data followed by success.
 */
package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.BaseLazyPresenter;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverTitleHttpResponse;

import java.util.List;

import app.base.music.ui.rx.observer.ViewObserver;
import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;

import io.reactivex.ObservableSource;
import io.reactivex.Emitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class TransceiverPresenter extends BaseLazyPresenter<TransceiverContract.IView> implements TransceiverContract.Presenter {
    public TransceiverPresenter(TransceiverContract.IView view) {
        super(view);
    }

    public Observable<TransceiverTitleHttpResponse> initResumeSubject() {
        // observeOn moves the storage read inside flatMap onto the channel-cache scheduler; an
        // absent or empty entry completes without emitting, so concat falls through to the
        // network.
        return Observable.just("")
                .observeOn(HttpRequestRegistry.getChannelCache())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return Observable.create(emitter -> {
                            String responseString = AppCore.getInstance().getStorage().getTimedCache("/v5/radio/nav");
                            if (!TextUtils.isEmpty(responseString)) {
                                emitter.onNext(responseString);
                            }
                            emitter.onComplete();
                        });
                    }
                })
                .map(responseString -> GsonHolder.getAdapterGson().fromJson(responseString, TransceiverTitleHttpResponse.class))
                .onErrorResumeNext(throwable -> {
                    // If parsing fails, the cached entry is deleted and the source completes
                    // empty, so the network result replaces it.
                    AppCore.getInstance().getStorage().removeCacheKey("/v5/radio/nav");
                    return Observable.create(Emitter::onComplete);
                });

    }

    public Observable<TransceiverTitleHttpResponse> loadTitlesFromNetwork() {
        // getRadioNav is called when loadTitleData builds the concat, but the observable it
        // returns is subscribed only when the cache source completes empty.
        return AppCore.getInstance().getDownloadStore().getRadioService().getRadioNav()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnNext(new Consumer<TransceiverTitleHttpResponse>() {
                    @Override
                    public void accept(final TransceiverTitleHttpResponse response) throws Exception {
                        HttpRequestRegistry.getChannelCache().createWorker().schedule(new Runnable() {
                            @Override
                            public void run() {
                                // The response is stored under the same key initResumeSubject
                                // reads, so the next load can be answered from the cache.
                                AppCore.getInstance().getStorage().saveTimedCache("/v5/radio/nav", GsonHolder.getAdapterGson().toJson(response), 86400000L);
                            }
                        });
                    }
                });
    }

    @Override
    public void loadTitleData() {
        Observable.concat(initResumeSubject(), loadTitlesFromNetwork()).firstElement()
                .map(TransceiverTitleHttpResponse::getData)
                .toObservable()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<List<PlaylistGroupBean>>(getViewer()) {
                    @Override
                    public void onSubscribed(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onResult(List<PlaylistGroupBean> list) {
                        // Returns before touching the view when it is no longer attached to this
                        // presenter.
                        if (getViewer() == null)
                            return;
                        // Unlike the list presenter, an empty list is reported here as an empty
                        // page rather than as an error.
                        if (list.isEmpty()) {
                            getViewer().onRequestPageEmpty();
                        } else {
                            getViewer().onRequestTitleData(list);
                            getViewer().onRequestPageSuccess();
                        }
                    }
                });
    }
}
