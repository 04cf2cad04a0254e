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

import x.a.e0;
import x.a.i;
import x.a.r0.c;
import x.a.u0.g;
import x.a.u0.o;
import x.a.z_2;

public class TransceiverPresenter extends BaseLazyPresenter<TransceiverContract.IView> implements TransceiverContract.Presenter {
    public TransceiverPresenter(TransceiverContract.IView view) {
        super(view);
    }

    /**
     * Reads the cached navigation titles. A missing or empty entry emits nothing, so the network
     * source is used.
     */
    public z_2<TransceiverTitleHttpResponse> initResumeSubject() {
        return z_2.just("")
                .observeOn(HttpRequestRegistry.getChannelCache())
                .flatMap(new o<String, e0<String>>() {
                    @Override
                    public e0<String> apply(String s) throws Exception {
                        return z_2.create(emitter -> {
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
                    // Unreadable cached data is removed and the stream completes empty, falling
                    // through to the network.
                    AppCore.getInstance().getStorage().removeCacheKey("/v5/radio/nav");
                    return z_2.create(i::onComplete);
                });

    }

    public z_2<TransceiverTitleHttpResponse> loadTitlesFromNetwork() {
        return AppCore.getInstance().getDownloadStore().getRadioService().getRadioNav()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnNext(new g<TransceiverTitleHttpResponse>() {
                    @Override
                    public void accept(final TransceiverTitleHttpResponse response) throws Exception {
                        HttpRequestRegistry.getChannelCache().a().a(new Runnable() {
                            @Override
                            public void run() {
                                // Stores the response under the same key as the cache read.
                                // 86400000 ms is 24 hours.
                                AppCore.getInstance().getStorage().saveTimedCache("/v5/radio/nav", GsonHolder.getAdapterGson().toJson(response), 86400000L);
                            }
                        });
                    }
                });
    }

    @Override
    public void loadTitleData() {
        // The network is queried only when the cache yields no response.
        z_2.concat(initResumeSubject(), loadTitlesFromNetwork()).firstElement()
                .j(TransceiverTitleHttpResponse::getData)
                .q()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<List<PlaylistGroupBean>>(getViewer()) {
                    @Override
                    public void onSubscribed(c disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onResult(List<PlaylistGroupBean> list) {
                        // The view may already be gone when the result arrives.
                        if (getViewer() == null)
                            return;
                        if (list.isEmpty()) {
                            // Unlike the list presenter, an empty title list shows the empty page
                            // rather than an error.
                            getViewer().onRequestPageEmpty();
                        } else {
                            getViewer().onRequestTitleData(list);
                            getViewer().onRequestPageSuccess();
                        }
                    }
                });
    }
}
