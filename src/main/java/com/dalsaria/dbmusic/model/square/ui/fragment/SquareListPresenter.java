/*
 * Pages through the playlists of one square category for a list view. Each page load is started by
 * an event posted on the presenter's own RxBus. The bus callback hands over a reactive-streams
 * Subscription, which requestNextPage stores and uses to ask for the next event with request(1)
 * once a reply is handled. A page comes from the timed cache when a stored entry exists and
 * otherwise from the network, and each reply is tagged with the category id and page it was asked
 * for. The fields page, squareId and loadedPages are shared by the public entry points and the
 * reply handler, so late replies for a category left behind are not shown and a page delivered
 * twice is shown once.
 */
package com.dalsaria.dbmusic.model.square.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.BaseLazyPresenter;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.error.NetErrorException;
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException;
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.dbmusic.model.http.response.square.SquareListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import org.reactivestreams.Subscription;

import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.ui.anim.RxBus;
import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache.GsonHolder;
import app.square.task.SquareListLoadTask;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class SquareListPresenter extends BaseLazyPresenter<SquareListContract.IView> implements SquareListContract.ListPresenter {

    /**
     * Three minutes, which is 180000 ms.
     */
    public static final long CACHE_DURATION_MS;

    static {
        CACHE_DURATION_MS = TimeUnit.MINUTES.toMillis(3L);
    }

    /**
     * Last Subscription handed over by the bus callback. It is null until the first event arrives,
     * which is why switchCategory and onDestroy check it.
     */
    public Subscription subscription;

    /**
     * Number of the last page accepted for the current category. A value of 0 means none, so the
     * next request asks for page 1.
     */
    public int page;

    /**
     * Category currently shown; replies carrying another id are treated as stale.
     */
    public String squareId;

    /**
     * Pages already passed to the view for the current category. It is cleared whenever paging
     * restarts, so page 1 can be delivered again.
     */
    public List<Integer> loadedPages = new ArrayList<>();

    /**
     * Reassigned in initResumeSubject during construction, so posts go to a bus created for this
     * presenter rather than to the instance from getInstance.
     */
    public RxBus rxBus = RxBus.getInstance();

    public SquareListPresenter(SquareListContract.IView IView) {
        super(IView);
        initResumeSubject();
    }

    private void initResumeSubject() {
        rxBus = new RxBus();
        // Every RxEvent delivered on this bus starts one page load. The Subscription passed along
        // is what later request(1) and cancel() calls act on.
        RxBus.subscribe(
                rxBus,
                RxEvent.class,
                new RxBus.EventCallback<RxEvent>() {
                    @Override
                    public void onEvent(Subscription subscription, RxEvent rxEvent) {
                        requestNextPage(subscription, rxEvent);
                    }
                }
        );
    }

    @Override
    public void loadList(String squareId) {
        if (TextUtils.isEmpty(squareId)) {
            return;
        }
        if (!TextUtils.equals(squareId, this.squareId)) {
            switchCategory(squareId);
        } else {
            rxBus.post(new RxEvent<>(squareId));
        }
    }

    @Override
    public boolean switchCategory(String squareId) {
        if (!TextUtils.equals(squareId, this.squareId) || page == 0) {
            loadedPages.clear();
            this.squareId = squareId;
            page = 0;
            rxBus.post(new RxEvent<>(squareId));
            if (subscription != null) {
                // Renews demand for one event in case the handler stopped asking, as it does after
                // a first-page network error or an empty first page.
                subscription.request(1);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.cancel();
        }
    }

    @Override
    public void refresh() {
        // loadedPages is cleared here too, as in switchCategory, so page 1 reaches the view again.
        loadedPages.clear();
        this.page =0;

        // With page reset to 0 the posted event makes requestNextPage load page 1 again. Unlike
        // switchCategory, this issues no request(1).
        rxBus.post(new RxEvent<>(squareId));
    }

    /**
     * Builds the network call lazily on subscribe. A non-numeric squareId therefore makes
     * Integer.parseInt throw inside defer, and the failure arrives as an onError instead of being
     * thrown to the caller.
     */
    public Observable<SquareListHttpResponse> requestPageFromNetwork(final String squareId, final int page) {
        return Observable.defer(new Callable<Observable<SquareListHttpResponse>>() {
            @Override
            public Observable<SquareListHttpResponse> call() throws Exception {
                return AppCore.getInstance().getDownloadStore().getSquareService().getPlaylistByCategory(Integer.parseInt(squareId), page);
            }
        })
                .compose(SongPlaybackHelper.<SquareListHttpResponse>bizErrorTransformer())
                .doOnNext(new Consumer<SquareListHttpResponse>() {
                    @Override
                    public void accept(@NonNull SquareListHttpResponse squareListHttpResponse) throws Exception {
                        // Each network response is passed, with its id and page, to a
                        // SquareListLoadTask scheduled on a worker of the channel-cache scheduler.
                        // The emission continues without waiting for that task.
                        HttpRequestRegistry.getChannelCache().createWorker().schedule(
                                new SquareListLoadTask(SquareListPresenter.this, squareId, page, squareListHttpResponse)
                        );
                    }
                });
    }

    public Observable<SquareListHttpResponse> loadCachedPage(final String squareId, final int page) {
        // Reads one cached page on the channel-cache scheduler and emits at most one response. A
        // miss completes empty, so a following source can answer.
        return Observable.just("")
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .flatMap(
                        new Function<String, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(final String o) throws Exception {
                                return Observable.create(
                                        new ObservableOnSubscribe<String>() {
                                            @Override
                                            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                                                // The key joins the endpoint path, the id and the
                                                // page, so squareId "12" with page 2 gives
                                                // /v3/playlistSquare/getPlaylistByCategory/12/2.
                                                String key = ("/v3/playlistSquare/getPlaylistByCategory" + "/" + squareId + "/" + page);
                                                String cacheRequestForJson = AppCore.getInstance().getStorage()
                                                        .getTimedCache(key);
                                                // A null or empty entry counts as a miss; only a
                                                // non-empty string is emitted for parsing.
                                                if (!TextUtils.isEmpty(cacheRequestForJson)) {
                                                    XLog.e("歌单广场 SquareListPresenter hit cache ==== squareId=" + squareId + "," +  "page=" +
                                                            page);
                                                    emitter.onNext(cacheRequestForJson);
                                                }
                                                emitter.onComplete();
                                            }
                                        }
                                );
                            }
                        }
                )
                .map(
                        new Function<String, SquareListHttpResponse>() {
                            @Override
                            public SquareListHttpResponse apply(String s) throws Exception {
                                return GsonHolder.getAdapterGson().fromJson(s, SquareListHttpResponse.class);
                            }
                        }
                )
                .onErrorResumeNext(new Function<Throwable, ObservableSource<SquareListHttpResponse>>() {
                    @Override
                    public ObservableSource<SquareListHttpResponse> apply(Throwable throwable) throws Exception {
                        // Any failure while reading or parsing the entry deletes that key and
                        // completes without an item. A corrupt entry is then not read again, and
                        // the network is used instead.
                        String key = ("/v3/playlistSquare/getPlaylistByCategory" + "/" + squareId + "/" + page);
                        AppCore.getInstance().getStorage().removeCacheKey(key);

                        return Observable.create(
                                new ObservableOnSubscribe<SquareListHttpResponse>() {
                                    @Override
                                    public void subscribe(@NonNull ObservableEmitter<SquareListHttpResponse> emitter) throws Exception {
                                        emitter.onComplete();
                                    }
                                }
                        );
                    }
                });
    }

    public Observable<DataVm> loadPageData(final String squareId, final int page) {
        // Tries the cache first: concat subscribes to the network only after the cache completes
        // empty. firstElement keeps just the first response and disposes the rest.
        return Observable.concat(loadCachedPage(squareId, page), requestPageFromNetwork(squareId, page))
                .firstElement()
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                .delay(page <= 1 ? 100 : 0, TimeUnit.MILLISECONDS)
                .toObservable()
                .map(new Function<SquareListHttpResponse, DataVm>() {
                    @Override
                    public DataVm apply(@NonNull SquareListHttpResponse response) throws Exception {
                        // Tagging the result with the requested id and page lets onNextCompat tell
                        // stale or repeated replies apart.
                        return new DataVm(squareId, page, response.getData());
                    }
                });
    }

    private void requestNextPage(final Subscription subscription, RxEvent<String> nextPageEvent) {
        this.subscription = subscription;
        final String squareId = nextPageEvent.t;
        // Page numbers start at 1: after a reset page is 0, so nextPage is 1, and only that first
        // page shows the loading state.
        final int nextPage = page + 1;
        if (nextPage <= 1 && getViewer() != null) {
            getViewer().onRequestSquareListLoading();
        }

        loadPageData(squareId, nextPage)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(
                        new HttpObserver<DataVm>() {
                            @Override
                            public void onSubscribeCompat(Disposable disposable) {
                                addDisposable(disposable);
                            }

                            @Override
                            public void onErrorCompat(RxCompatException t) {
                                // A null error is reported with the fixed code -10002.
                                if (t == null) {
                                    if (getViewer() != null) {
                                        getViewer().onRequestSquareListPageError(-10002);
                                    }
                                    return;
                                }
                                // Token-expired and missing-user errors end the request without an
                                // error state. Network errors get their own view, and any other
                                // error shows a page error with the exception's code.
                                if (t instanceof TokenExpiredException || t instanceof NotFoundUserException) {
                                    if (getViewer() != null) {
                                        getViewer().onRequestFinish();
                                    }
                                } else if (t instanceof NetErrorException) {
                                    if (getViewer() != null) {
                                        getViewer().onRequestSquareListNetError();
                                    }
                                } else {
                                    if (getViewer() != null) {
                                        getViewer().onRequestSquareListPageError(t.getCode());
                                    }
                                }

                                // After a network error on the first page, no further demand is
                                // signalled, so events stay held until switchCategory calls
                                // request(1). Other errors, or failures on later pages, let paging
                                // continue.
                                if (!(t instanceof NetErrorException) || nextPage > 1) {
                                    subscription.request(1);
                                }
                            }

                            @Override
                            public void onNextCompat(DataVm data) {
                                List<PlaylistBean> dataList = data.data;
                                // A null list is treated as empty, so the checks below need no
                                // null test.
                                if (dataList == null) {
                                    dataList = Collections.emptyList();
                                }

                                // page is taken from the reply before the id is compared; a stale
                                // reply resets it to 0 just below.
                                page = data.page;
                                // An empty first page for the current category shows the empty
                                // state and returns before request(1). Paging then stays stopped
                                // until switchCategory renews demand.
                                if (page <= 1 && dataList.isEmpty()
                                        && TextUtils.equals(data.squareId, SquareListPresenter.this.squareId)) {
                                    if (getViewer() != null) {
                                        getViewer().onRequestSquareListPageEmpty();
                                    }
                                    return;
                                }
                                String currentSquareId = SquareListPresenter.this.squareId;
                                // A differing id (a late reply for the category left behind)
                                // triggers a reset and is not shown.
                                if (!TextUtils.equals(data.squareId, currentSquareId)) {
                                    // With page at 0, switchCategory always takes its reset branch
                                    // for the current id. It clears loadedPages and loads that
                                    // category's page 1.
                                    page = 0;
                                    XLog.i("歌单广场 requestNextPage id不同，重置page=0，请求requestSquareListFirstPage");
                                    //当前请求的分类id与反馈的分类id不同,
                                    // 可能出现在 切换tab时，原来tab的网络请求的回调，重置page=0
                                    switchCategory(currentSquareId);
                                } else if (!loadedPages.contains(page)) {
                                    loadedPages.add(page);
                                    if (getViewer() != null) {
                                        getViewer().onRequestList(page, currentSquareId, dataList);
                                        getViewer().onRequestPageSuccess();
                                    }
                                } else {
                                    // 防止一次翻页多次请求
                                    XLog.i("歌单广场 requestNextPage id相同，page相同：" + page);
                                }
                                // Both the stale-reset path and the normal path end here, asking
                                // the bus for the next event.
                                subscription.request(1);
                            }
                        }
                );
    }

    /**
     * Carries one page of playlists together with the id and page number it was requested for.
     */
    public static class DataVm implements Serializable {
        public int page;
        public String squareId;
        public List<PlaylistBean> data;

        public DataVm(String squareId, int page, List<PlaylistBean> data) {
            this.page = page;
            this.squareId = squareId;
            this.data = data;
        }
    }
}
