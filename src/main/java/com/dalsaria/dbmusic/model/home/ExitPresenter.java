/*
 * Loads ad data for the home, exit and backup dialogs by pairing a stored JSON copy with a network
 * request. Each cache reader parses its stored entry. On any failure it clears that entry and
 * completes empty. Each network request stores what it receives so the next reader can find it.
 * loadFirstAd keeps only the first value, so the network request runs only when the cache yields
 * nothing, and on a cache hit the home path refreshes storage in the background. subscribeAds
 * passes every value on, cached first and then fresh. Every subscription is added to the
 * presenter's disposables.
 */
package com.dalsaria.dbmusic.model.home;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse2;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.rx.HttpObserver;
import app.util.call.Action;
import app.util.call.ParamAction;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Emitter;

public class ExitPresenter extends BasePresenter<ExitContract.IView> implements ExitContract.Presenter {

    public ExitPresenter(ExitContract.IView iView) {
        super(iView);
    }

    /**
     * 读取缓存的ad信息，读取失败时清除缓存.
     */
    private Observable<AdExitProxyHttpResponse> getCachedAdObservable() {
        // Reads the VIP-named entry that getNetAdObservable writes. The just("") value is ignored;
        // it only starts the chain, so the storage read and the parse run on the channel-cache
        // scheduler.
        return Observable.just("")
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .map(s -> AppCore.getInstance().getStorage().getGlobalAdVip())
                .map(s -> GsonHolder.getAdapterGson().fromJson(s, AdExitProxyHttpResponse.class))
                .doOnError(throwable -> AppCore.getInstance().getStorage().clearGlobalAdVip())
                .onErrorResumeNext(throwable -> {
                    // Completing without a value after clearing the bad entry lets concat move on
                    // to the network request instead of failing the whole load.
                    return Observable.create(Emitter::onComplete);
                })
                .observeOn(HttpRequestRegistry.getChannelCache());
    }

    /**
     * 请求ad信息，并进行缓存操作.
     */
    private Observable<AdExitProxyHttpResponse> getNetAdObservable() {
        // concat subscribes to this stream only after the cache reader completes, so in
        // loadFirstAd a cache hit means this request is never subscribed.
        return AppCore.getInstance().getDownloadStore().getAdApi()
                .requestHomeAd()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnNext(data -> {
                    // Wraps the response data in AdExitProxyHttpResponse2 before serializing; the
                    // readers later parse this JSON back as AdExitProxyHttpResponse.
                    AdExitProxyHttpResponse2 dataApp = new AdExitProxyHttpResponse2<>();
                    dataApp.setData(data.getData());
                    String json = GsonHolder.getAdapterGson().toJson(dataApp);
                    // The write happens synchronously inside doOnNext, before the value reaches
                    // the subscriber, unlike the exit and backup requests, which schedule their
                    // writes.
                    AppCore.getInstance().getStorage().setGlobalAdVip(json);
                });
    }

    /**
     * 读取本地ad信息，读取成功后在后台请求ad信息并缓存.
     */
    private Observable<AdExitProxyHttpResponse> getLocalAdObservable() {
        // Reads the exit entry that getExitAdObservable writes; on a hit the stored ad is emitted
        // at once and a fresh request is queued to refresh storage for the next load.
        return Observable.just("")
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .map(s -> AppCore.getInstance().getStorage().getGlobalAdExit())
                .map(s -> GsonHolder.getAdapterGson().fromJson(s, AdExitProxyHttpResponse.class))
                .doOnError(throwable -> AppCore.getInstance().getStorage().clearGlobalAdExit())
                .onErrorResumeNext(throwable -> {
                    // A failure ends this stream empty, so doOnNext below never fires and
                    // loadFirstAd falls through to the network request, which stores its own
                    // result.
                    return Observable.create(Emitter::onComplete);
                })
                .doOnNext(new Consumer<AdExitProxyHttpResponse>() {
                    @Override
                    public void accept(AdExitProxyHttpResponse adExitProxyHttpResponse) throws Exception {
                        // Runs only when a stored value was emitted. The refresh goes to the
                        // timed-cache scheduler so it does not delay the cached result. Its value
                        // is discarded because getExitAdObservable already stores the response.
                        HttpRequestRegistry.getTimedCache().createWorker().schedule(new Runnable() {
                            @Override
                            public void run() {
                                getAdFetchStream(ExitPresenter.this)
                                        .subscribe(new HttpObserver<AdExitProxyHttpResponse>() {
                                            @Override
                                            public void onSubscribe(Disposable disposable) {
                                                // Registered with the presenter like the foreground
                                                // subscriptions, so this background request is
                                                // tracked alongside them.
                                                addDisposable(disposable);
                                            }

                                            @Override
                                            public void onNext(AdExitProxyHttpResponse adMainProxyHttpResponse) {

                                            }
                                        });
                            }
                        });

                    }
                })
                .observeOn(HttpRequestRegistry.getChannelCache());
    }


    /**
     * 请求ad信息，并进行缓存操作.
     */
    private Observable<AdExitProxyHttpResponse> getExitAdObservable() {
        // Feeds the exit entry read by getLocalAdObservable and getBackupCachedAdObservable. The
        // write is scheduled on a channel-cache worker, so the value moves on to the subscriber
        // without waiting for serialization.
        return AppCore.getInstance().getDownloadStore().getAdApi()
                .requestExitAd()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnNext(data -> HttpRequestRegistry.getChannelCache().createWorker().schedule(() -> {
                    AdExitProxyHttpResponse2 dataApp = new AdExitProxyHttpResponse2<>();
                    dataApp.setData(data.getData());
                    String json = GsonHolder.getAdapterGson().toJson(dataApp);
                    AppCore.getInstance().getStorage().setGlobalAdExit(json);
                }));
    }

    /**
     * 读取缓存的ad信息，读取失败时清除缓存.
     */
    private Observable<AdExitProxyHttpResponse> getBackupCachedAdObservable() {
        // Reads the same exit entry as the home path, so backup and home loads share stored data.
        return Observable.just("")
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .map(s -> AppCore.getInstance().getStorage().getGlobalAdExit())
                .map(s -> GsonHolder.getAdapterGson().fromJson(s, AdExitProxyHttpResponse.class))
                .doOnError(throwable -> AppCore.getInstance().getStorage().clearGlobalAdExit())
                .onErrorResumeNext(throwable -> {
                    return Observable.create(Emitter::onComplete);
                })
                .observeOn(HttpRequestRegistry.getChannelCache());
    }

    /**
     * 请求ad信息，并进行缓存操作.
     */
    private Observable<AdExitProxyHttpResponse> getBackupAdObservable() {
        // Backup responses overwrite that same exit entry, so after a backup load the home reader
        // sees backup data, and the reverse.
        return AppCore.getInstance().getDownloadStore().getAdApi()
                .requestBackupAd()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnNext(data -> HttpRequestRegistry.getChannelCache().createWorker().schedule(() -> {
                    AdExitProxyHttpResponse2 dataApp = new AdExitProxyHttpResponse2<>();
                    dataApp.setData(data.getData());
                    String json = GsonHolder.getAdapterGson().toJson(dataApp);
                    AppCore.getInstance().getStorage().setGlobalAdExit(json);
                }));
    }

    /**
     * Supplies the exit request for the background refresh in getLocalAdObservable; the return
     * type is a raw Observable, so subscribers receive unchecked element types.
     */
    public static Observable getAdFetchStream(ExitPresenter presenter) {
        return presenter.getExitAdObservable();
    }

    @Override
    public <T extends HomeBaseItem> void loadBackupItems(ParamAction<T> load, Action empty) {
        // Backup path: the stored exit entry first, then the backup request, with both values
        // delivered.
        subscribeAds(load, empty, getBackupCachedAdObservable(), getBackupAdObservable());
    }

    @Override
    public <T extends HomeBaseItem> void loadExitItems(ParamAction<T> load, Action empty) {
        // Exit path: the VIP-named entry with the home ad request, and load may be called for
        // both.
        subscribeAds(load, empty, getCachedAdObservable(), getNetAdObservable());
    }

    @Override
    public <T extends HomeBaseItem> void loadHomeItems(ParamAction<T> load, Action empty) {
        // Home path: only the first value is used, with a background refresh after a cache hit.
        loadFirstAd(load, empty, getLocalAdObservable(), getExitAdObservable());
    }

    public <T extends HomeBaseItem> void loadFirstAd(ParamAction<T> load, Action empty, Observable<AdExitProxyHttpResponse> cacheObservable, Observable<AdExitProxyHttpResponse> netObservable) {
        // concat subscribes to the network stream only after the cache stream completes, and
        // firstElement stops after the first value. Example: if the stored entry parses, the
        // cached ad is delivered and the request is never subscribed. If the entry is missing or
        // invalid, the cache completes empty and the first network response is delivered instead.
        Observable result = Observable.concat(cacheObservable, netObservable);
        result.firstElement()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<AdExitProxyHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The readers swallow cache failures, so an error reaching this point
                        // comes from the network request.
                        empty.call();
                    }

                    @Override
                    public void onSuccess(AdExitProxyHttpResponse adProxyHttpResponse) {
                        // This is an unchecked cast: the caller's T must match the runtime type of
                        // getData(), or a ClassCastException surfaces inside load.
                        load.call((T) adProxyHttpResponse.getData());
                    }
                });
    }

    public <T extends HomeBaseItem> void subscribeAds(ParamAction<T> load, Action empty, Observable<AdExitProxyHttpResponse> cacheObservable, Observable<AdExitProxyHttpResponse> netObservable) {
        // Without firstElement, both sources are delivered in order. A valid stored entry calls
        // load once, then a successful network response calls load again with fresh data.
        Observable.concat(cacheObservable, netObservable)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<AdExitProxyHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        // Only the network stream can fail here, possibly after load has already
                        // run with cached data.
                        empty.call();
                    }

                    @Override
                    public void onNext(AdExitProxyHttpResponse adProxyHttpResponse) {
                        load.call((T) adProxyHttpResponse.getData());
                    }
                });
    }
}
