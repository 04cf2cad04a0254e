/*
 * Loads the singer category titles for the category home page, answering from a one-day local
 * cache when it holds usable data and from the network otherwise. loadData concatenates the cache
 * source from initResumeSubject with the network source from fetchTitlesAndCache and keeps only
 * the first response. The cache source completes without emitting when the entry is missing,
 * unparsable or empty, so only then is the network request made. Each network response is written
 * back under the same cache key that initResumeSubject reads and clears. The resulting title list
 * reaches the view after a short delay, as either title data or an empty page.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.BaseLazyPresenter;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.http.response.singer.SingerTitleHttpResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import lib.app.observer.RxCompatObserver;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 分类首页 歌手标题获取
 *
 */
public class SingerHomePresenter extends BaseLazyPresenter<SingerHomeContract.IView>
        implements SingerHomeContract.Presenter {

    public SingerHomePresenter(SingerHomeContract.IView v) {
        super(v);
    }

    @Override
    public void refresh() {

    }


    @Override
    public void loadData() {
        // The loading state is shown before either source is subscribed, so it stays up during the
        // cache read, any network call and the 300 ms delay.
        if (getViewer() != null) {
            getViewer().onRequestLoading();
        }
        // 先取缓存，没有缓存再请求网络
        Observable<SingerTitleHttpResponse> subject =
                Observable.concat(initResumeSubject(), fetchTitlesAndCache());
        // firstElement stops after the first response. Because concat subscribes to the network
        // source only after the cache source completes, a valid cache hit means no request is ever
        // sent. If the network response's data is null, RxJava 2's map fails with an error, which
        // goes to the observer instead of onNextCompat.
        subject
                .firstElement()
                .map(SingerTitleHttpResponse::getData)
                .toObservable()
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(
                        new RxCompatObserver<List<SingerTitleBean>>(getViewer()) {
                            @Override
                            public void onSubscribeCompat(Disposable c) {
                                // The subscription is registered with the presenter, so it can be
                                // disposed together with the presenter's other work.
                                addDisposable(c);
                            }

                            @Override
                            public void onNextCompat(List<SingerTitleBean> textList) {
                                // The view may have been detached during the delay or the request,
                                // so results are dropped in that case.
                                if (getViewer() == null) {
                                    return;
                                }

                                // Only the network path can reach here with an empty list, because
                                // initResumeSubject turns an empty cached list into "no cache".
                                if (textList.isEmpty()) {
                                    getViewer().onRequestPageEmpty();
                                } else {
                                    getViewer().onRequestTitleData(textList);
                                }
                            }
                        });
    }

    /**
     * 检索标题
     */
    public Observable<SingerTitleHttpResponse> fetchTitlesAndCache() {
        // defer builds the request only on subscription, so nothing is sent unless concat actually
        // reaches this source.
        return Observable.<SingerTitleHttpResponse>defer(
                        () ->
                                AppCore.getInstance()
                                        .getDownloadStore()
                                        .getSingerApi()
                                        .requestSingerTitles())
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnNext(
                        new Consumer<SingerTitleHttpResponse>() {
                            @Override
                            public void accept(SingerTitleHttpResponse response) throws Exception {
                                // The cache write runs on a worker of the channel-cache scheduler,
                                // so the response passes downstream without waiting for
                                // serialization and storage. The lifetime 86400000 ms is 24 × 60 ×
                                // 60 × 1000, one day.
                                HttpRequestRegistry.getChannelCache()
                                        .createWorker()
                                        .schedule(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // 缓存一天
                                                        AppCore.getInstance()
                                                                .getStorage()
                                                                .saveTimedCache(
                                                                        "/v5/singer/nav",
                                                                        GsonHolder.getAdapterGson()
                                                                                .toJson(response),
                                                                        86400000L);
                                                    }
                                                });
                            }
                        });
    }

    /**
     * 获取缓存
     */
    public Observable<SingerTitleHttpResponse> initResumeSubject() {
        // The empty-string seed exists only so that subscribeOn moves the storage read onto the
        // channel-cache scheduler.
        return Observable.just("")
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .flatMap(
                        new Function<String, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(String s) throws Exception {
                                // Emits the stored JSON only when it is non-empty and always
                                // completes. A missing or expired entry therefore yields an empty
                                // stream, and concat falls through to the network.
                                return Observable.<String>create(
                                        emitter -> {
                                            String json =
                                                    AppCore.getInstance()
                                                            .getStorage()
                                                            .getTimedCache("/v5/singer/nav");
                                            if (!TextUtils.isEmpty(json)) {
                                                emitter.onNext(json);
                                            }
                                            emitter.onComplete();
                                        });
                            }
                        })
                .map(
                        json -> {
                            return GsonHolder.getAdapterGson()
                                    .fromJson(json, SingerTitleHttpResponse.class);
                        })
                .flatMap(
                        new Function<
                                SingerTitleHttpResponse,
                                ObservableSource<SingerTitleHttpResponse>>() {
                            @Override
                            public ObservableSource<SingerTitleHttpResponse> apply(
                                    SingerTitleHttpResponse textListHttpResponse)
                                    throws Exception {
                                // A cached response with null or empty data is turned into an
                                // error, so it takes the same cleanup path as a parse failure.
                                if (textListHttpResponse.getData() == null
                                        || textListHttpResponse.getData().isEmpty()) {
                                    return Observable.error(new NullPointerException("空数据"));
                                }
                                return Observable.just(textListHttpResponse);
                            }
                        })
                .onErrorResumeNext(
                        throwable -> {
                            // Any failure in reading, parsing or validating deletes the cache
                            // entry and ends this source with no items. The next load then starts
                            // clean, and the current one continues with the network source.
                            AppCore.getInstance().getStorage().removeCacheKey("/v5/singer/nav");
                            return Observable.<SingerTitleHttpResponse>create(Emitter::onComplete);
                        });
    }
}
