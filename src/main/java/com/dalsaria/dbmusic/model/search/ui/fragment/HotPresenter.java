/*
 * Loads hot search content cache-first. loadRecommendation concatenates a cache observable and a
 * network observable and keeps only the first element, so the network is subscribed only when the
 * cache completes without an item. Cached JSON under DATA_KEY expires after CACHE_TIME, and an
 * entry that fails to parse or holds no content is removed. Each network response is written back
 * to the cache on a worker. The result reaches a ViewObserver, which reports either an empty page
 * or the content followed by success to the view.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.search.RecommendationHttpResponse;

import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.base.music.ui.rx.observer.ViewObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class HotPresenter extends BasePresenter<HotContract.IRecommendationView> implements HotContract.Presenter {
    /**
     * Cache key under which the serialized response is stored.
     */
    private static final String DATA_KEY = "/v5/search/awesome";
    /**
     * 8 * 60 * 1000 = 480000 ms, so a cached response lives for 8 minutes.
     */
    private static final long CACHE_TIME = 8 * 60 * 1000L;

    public HotPresenter(HotContract.IRecommendationView viewer) {
        super(viewer);
    }

    @Override
    public void loadRecommendation() {
        // concat subscribes to the network source only after the cache source completes, and
        // firstElement takes the first response and disposes the rest; a usable cache hit
        // therefore never touches the network.
        Observable.concat(fetchCachedRecommendation(), fetchNetworkRecommendation())
                .firstElement()
                .map(new Function<RecommendationHttpResponse, RecommendationHttpResponse.DataBean>() {
                    @Override
                    public RecommendationHttpResponse.DataBean apply(RecommendationHttpResponse recommendationHttpResponse) throws Exception {
                        // In RxJava 2, a null from getData fails the stream instead of emitting.
                        return recommendationHttpResponse.getData();
                    }
                }).toObservable()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<RecommendationHttpResponse.DataBean>(getViewer()) {
                    @Override
                    public void onSubscribed(Disposable d) {
                        // Hands the subscription to the presenter's disposables.
                        addDisposable(d);
                    }

                    @Override
                    public void onResponse(RecommendationHttpResponse.DataBean bean) {
                        boolean recPicEmpty = bean.rec_pic == null || bean.rec_pic.isEmpty();
                        boolean recTitleEmpty = bean.rec_title == null || bean.rec_title.isEmpty();
                        // Content is shown when at least one of the two lists has items; only when
                        // both are null or empty does the page show empty.
                        if (recPicEmpty && recTitleEmpty) {
                            getViewer().onRequestPageEmpty();
                        } else {
                            getViewer().onRequestRecommendationContent(bean.rec_pic, bean.rec_title);
                            getViewer().onRequestPageSuccess();
                        }
                    }
                });
    }

    public Observable<RecommendationHttpResponse> fetchCachedRecommendation() {
        return Observable.<String>create(emitter -> {
                    // The read runs inside create, so it happens only when concat subscribes; a
                    // null or empty string emits nothing and just completes, which passes control
                    // to the network.
                    String data = AppCore.getInstance().getStorage().getTimedCache(DATA_KEY);
                    if (!TextUtils.isEmpty(data))
                        emitter.onNext(data);
                    emitter.onComplete();
                })
                .map(new Function<String, RecommendationHttpResponse>() {
                    @Override
                    public RecommendationHttpResponse apply(String s) throws Exception {
                        return GsonHolder.getAdapterGson().fromJson(s, RecommendationHttpResponse.class);
                    }
                })
                .flatMap(new Function<RecommendationHttpResponse, ObservableSource<RecommendationHttpResponse>>() {
                    @Override
                    public ObservableSource<RecommendationHttpResponse> apply(RecommendationHttpResponse recommendationHttpResponse) throws Exception {
                        RecommendationHttpResponse.DataBean data = recommendationHttpResponse.getData();
                        // A missing data block, or both lists empty, is turned into an error so
                        // the entry is dropped below.
                        if (data == null) {
                            return Observable.error(new NullPointerException("空数据"));
                        }
                        boolean recPicEmpty = data.rec_pic == null || data.rec_pic.isEmpty();
                        boolean recTitleEmpty = data.rec_title == null || data.rec_title.isEmpty();
                        if (recPicEmpty && recTitleEmpty) {
                            return Observable.error(new NullPointerException("空数据"));
                        }
                        return Observable.just(recommendationHttpResponse);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<RecommendationHttpResponse>>() {
                    @Override
                    public ObservableSource<RecommendationHttpResponse> apply(Throwable throwable) throws Exception {
                        // Any failure, including a parse error, removes the cache entry and
                        // completes empty, so concat moves on to the network.
                        AppCore.getInstance().getStorage().removeCacheKey(DATA_KEY);
                        return Observable.create(emitter -> emitter.onComplete());
                    }
                });
    }

    public Observable<RecommendationHttpResponse> fetchNetworkRecommendation() {
        // Runs when loadRecommendation builds the chain, before the cache is checked, so the
        // loading layout is shown even on a cache hit.
        getViewer().onRequestLoading();
        return AppCore.getInstance().getDownloadStore().getSearchApi().getRecommendation().doOnNext(new Consumer<RecommendationHttpResponse>() {
            @Override
            public void accept(RecommendationHttpResponse recommendationHttpResponse) throws Exception {
                // Every network response is saved, on a separate worker so the save does not hold
                // up the stream; an empty response saved here is discarded by the cache check on
                // the next load.
                HttpRequestRegistry.getChannelCache().createWorker().schedule(new Runnable() {
                    @Override
                    public void run() {
                        AppCore.getInstance().getStorage().saveTimedCache(DATA_KEY, GsonHolder.getAdapterGson().toJson(recommendationHttpResponse), CACHE_TIME);
                    }
                });
            }
        });
    }
}
