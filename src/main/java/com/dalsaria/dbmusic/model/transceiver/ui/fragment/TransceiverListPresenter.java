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

import x.a.e0;
import x.a.i;
import x.a.r0.c;
import x.a.u0.o;
import x.a.z_2;

public class TransceiverListPresenter extends BasePresenter<TransceiverListContract.IView> implements TransceiverListContract.Presenter{

    public TransceiverListPresenter(TransceiverListContract.IView view) {
        super(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadList(String mTransceiverId) {

        // Empty or null ids return without any view callback, so the page keeps its current state.
        if (TextUtils.isEmpty(mTransceiverId)){
            return;
        }
        // Cache first, then network. firstElement stops after the first response, so the network
        // stream is only subscribed, and loading only shown, on a cache miss.
        z_2.concat(loadFromCache(mTransceiverId),loadFromNetwork(mTransceiverId)).firstElement()
                .b(HttpRequestRegistry.getTimedCache())
                .j(TransceiverListHttpResponse::getData)
                .q()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<List<TransceiverBean>>(getViewer()) {
                    @Override
                    public void onSubscribed(c disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onResult(List<TransceiverBean> list) {
                        // An empty list is reported as error -1000, not as an empty page.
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
    public z_2<TransceiverListHttpResponse> loadFromCache(String mTransceiverId) {

        // A missing or empty cache entry emits nothing and completes, which lets concat fall
        // through to the network.
        return z_2.just("")
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .flatMap(new o<String, e0<String>>() {
                    @Override
                    public e0<String> apply(String s) throws Exception {
                        return z_2.create(emitter -> {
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
                    // Any read or parse failure deletes the cached entry and completes empty, so
                    // the network is tried next.
                    AppCore.getInstance().getStorage().removeCacheKey("/v5/radio/radioList/" + mTransceiverId);
                    return z_2.create(i::onComplete);
                });
    }

    @SuppressLint("CheckResult")
    public z_2<TransceiverListHttpResponse> loadFromNetwork(String mTransceiverId) {

        // The id must be numeric for Integer.parseInt. Each network response is handed to
        // RadioListCacheTask.
        return z_2.defer(() -> AppCore.getInstance().getDownloadStore().getRadioService().getRadioList(Integer.parseInt(mTransceiverId)))
                .doOnSubscribe(disposable ->
                        ThreadHelper.runOnMainThread(() -> getViewer().onRequestLoading())
                )
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnNext((TransceiverListHttpResponse response) -> HttpRequestRegistry.getChannelCache().a().a(new RadioListCacheTask(this,mTransceiverId,response)));
    }
}
