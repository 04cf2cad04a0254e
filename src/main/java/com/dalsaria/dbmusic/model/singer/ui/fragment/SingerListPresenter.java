/*
 * Loads paged singer lists for the singer screen and hands each page to the view. Every load or
 * load-more call posts a Request onto a bus owned by this presenter. subscribeSingers receives
 * each Request, picks a cache-then-network source by its mode and turns the response into a
 * PageResult. pageNum, totalPage, loadedPages and lastAlphabet are shared across requests: the
 * load methods reset the paging counters, the response path advances them, and handleNextCompat
 * drops pages already delivered for the same key. After an event is handled, one more event is
 * requested on the bus subscription, so posted requests are processed one at a time.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.error.NetErrorException;
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException;
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import org.reactivestreams.Subscription;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.ui.anim.RxBus;
import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.singer.list.SingerListV1CacheTask;
import app.singer.list.SingerListV3CacheTask;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;

public class SingerListPresenter extends BasePresenter<SingerListContract.IView>
        implements SingerListContract.Presenter {

    /**
     * Key of the last mode 1 request whose page was delivered; the load methods also set it
     * directly.
     */
    private String alphabet;
    /**
     * Key of the last mode 2 request whose page was delivered, returned as the type id.
     */
    private String lastTag;
    /**
     * Bus subscription handed to subscribeSingers; requesting on it lets the next posted event
     * through, and onDestroy cancels it.
     */
    private Subscription subscription;

    /**
     * Page count from the latest response; -1 means unknown, which lets the next request go ahead
     * whatever pageNum is.
     */
    private int totalPage = -1;
    /**
     * Last page delivered to onNext; each request fetches pageNum + 1, so 0 means the first page
     * comes next.
     */
    private int pageNum;

    private RxBus eventBus = RxBus.getInstance();

    public SingerListPresenter(SingerListContract.IView view) {
        super(view);
        initEventBus();
    }

    /**
     * Replaces the shared instance with a bus of its own, so events posted here reach only this
     * presenter's handlers; failures go to reportError and events to subscribeSingers.
     */
    private void initEventBus() {
        eventBus = new RxBus();
        RxBus.subscribe(
                eventBus,
                this::reportError,
                this::subscribeSingers);
    }

    @Override
    public String getTypeId() {
        return lastTag;
    }

    @Override
    public String getTypeName() {
        return alphabet;
    }

    /**
     * Handles one posted Request. It stops when a page count is known and the next page exceeds
     * it: with totalPage 3 and pageNum 3, nextPage 4 only logs, while totalPage 0 with pageNum 0
     * makes nextPage 1 and reports an empty page. Otherwise mode 1 reads the v1 list and any other
     * mode the by-first list.
     */
    private void subscribeSingers(@NonNull Subscription s, @NonNull RxEvent<Request> rxEvent) {
        subscription = s;
        final int nextPage = pageNum + 1;
        if (nextPage > totalPage && totalPage != -1) {
            if (nextPage <= 1) {
                getViewer().onRequestPageEmpty();
            } else {
                XLog.i("没有更多歌手数据");
            }
        } else {
            Observable<SingerListHttpResponse> obs = Request.modeOf(rxEvent.t) == 1 ? loadSingerList(Request.keyOf(rxEvent.t), nextPage)
                    : loadSingerListDelayed(nextPage, Request.keyOf(rxEvent.t));
            obs.doOnNext(
                    (response) -> {
                        // Recorded before the page reaches onNext, so the bound check of the next
                        // request uses this response's count.
                        totalPage = response.getData().getTotalPage();
                    })
                    .map(response -> response.getData().getSingers())
                    .map(new Function<List<SingerBean>, PageResult>() {
                        @Override
                        public PageResult apply(@NonNull List<SingerBean> singerBeans) throws Exception {
                            PageResult result = new PageResult();
                            result.singers = singerBeans;
                            // Captures nextPage from this call, so the page number travels with
                            // the data even if pageNum changes before onNext runs.
                            result.page = nextPage;
                            return result;
                        }
                    })
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(new HttpObserver<PageResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            SingerListPresenter.this.addDisposable(d);
                        }

                        @Override
                        public void onError(RxCompatException e) {
                            reportError(e);
                            // A network error on the first page adds no demand, so later posts
                            // wait until loadData requests again; any other error, or a failure on
                            // a later page, lets the next event through.
                            if (!(e instanceof NetErrorException) || nextPage > 1) {
                                s.request(DEF_NEXT_LOAD);
                            }
                        }

                        @Override
                        public void onNext(PageResult pageResult) {
                            XLog.i("SingerListPresenter:" + pageResult.page);
                            List<SingerBean> singers = pageResult.singers;
                            pageNum = pageResult.page;
                            // An empty first page is reported as an error, and no demand is added
                            // on this branch, so the bus waits for loadData.
                            if (pageNum <= 1 && singers.isEmpty()) {
                                getViewer().onRequestPageError(-1000);
                            } else {
                                // Mode 1 stores the key as alphabet and passes its own mode; other
                                // modes store it as lastTag and pass flag 2, which makes
                                // handleNextCompat report the list under "1".
                                if (Request.modeOf(rxEvent.t) == 1) {
                                    alphabet = Request.keyOf(rxEvent.t);
                                    handleNextCompat(Request.modeOf(rxEvent.t), Request.keyOf(rxEvent.t), pageNum, singers);
                                } else {
                                    lastTag = Request.keyOf(rxEvent.t);
                                    handleNextCompat(2, Request.keyOf(rxEvent.t), pageNum, singers);
                                }
                                getViewer().onRequestPageSuccess();
                                // Requests exactly one more bus event once this page has been
                                // handed on.
                                s.request(DEF_NEXT_LOAD);
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the bus subscription stops further posted requests from reaching
        // subscribeSingers.
        if (subscription != null) {
            subscription.cancel();
        }
    }

    /**
     * By-first counterpart of loadSingerList: the cached v3 page is used if present, otherwise the
     * network; page 1 and below is held back 100 ms, later pages are not delayed.
     */
    private Observable<SingerListHttpResponse> loadSingerListDelayed(int page, String singerType) {
        return Observable
                .concat(
                        loadSingerListByFirst(singerType, page),
                        fetchSingerListByFirst(singerType, page)
                )
                .firstElement()
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .toObservable()
                .delay(page <= 1 ? 100 : 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public void loadSquareList(String alphabet, String tag) {
        this.alphabet = alphabet;
        eventBus.post(new RxEvent(new Request(tag, 2)));
    }

    @Override
    public void loadList(String alphabet, String tag) {
        this.alphabet = alphabet;
        XLog.i("requestFirstDataByAlphabet ===== " + tag);
        if (TextUtils.isEmpty(tag)) {
            getViewer().onRequestPageError(-1000);
        } else {
            pageNum = 0;
            totalPage = -1;
            loadedPages.clear();
            eventBus.post(new RxEvent(new Request(tag, 2)));
        }
    }

    @Override
    public void loadData(String alphabet) {
        if (TextUtils.isEmpty(alphabet)) {
            getViewer().onRequestSquareListPageError(-1000);
        } else {
            pageNum = 0;
            totalPage = -1;
            loadedPages.clear();
            eventBus.post(new RxEvent(new Request(alphabet, 1)));
            if (subscription != null) {
                subscription.request(DEF_NEXT_LOAD);
            }
        }
    }

    @Override
    public void loadMore(String alphabet) {
        eventBus.post(new RxEvent(new Request(alphabet, 1)));
    }

    /**
     * Number of bus events requested after each handled one.
     */
    private static final int DEF_NEXT_LOAD = 1;

    /**
     * Delivers a page to the view at most once per key. A new key clears the delivered set and
     * starts it with this page; for the same key, a page already in the set returns early.
     * Example: with pages 1 and 2 of key "A" delivered, a repeat of page 2 is dropped, and then
     * page 1 of key "B" resets the set to [1]. synchronized serializes calls to this method.
     */
    private synchronized void handleNextCompat(int flag, String alphabet, int pageNum, List<SingerBean> data) {
        XLog.i("SingerListPresenter:handleNextCompat:1:" + alphabet + "----->:" + pageNum);
        if (pageNum <= 1 && data.isEmpty()) {
            getViewer().onRequestSquareListPageError(-1000);
        } else {
            XLog.i("SingerListPresenter:handleNextCompat:2:");
            if (!TextUtils.equals(alphabet, lastAlphabet)) {
                loadedPages.clear();
                loadedPages.add(pageNum);
            } else {
                if (loadedPages.contains(pageNum)) {
                    XLog.i("SingerListPresenter:handleNextCompat:3:");
                    return;
                }
                loadedPages.add(pageNum);
            }
            XLog.i("SingerListPresenter:handleNextCompat:4:");
            lastAlphabet = alphabet;
            getViewer().onRequestList(flag == 2 ? String.valueOf(1) : alphabet, data);
            getViewer().onRequestPageSuccess();
        }
    }

    /**
     * Page numbers already shown for lastAlphabet; cleared by the load methods and on a key
     * change.
     */
    private List<Integer> loadedPages = new ArrayList<>();
    private String lastAlphabet;

    /**
     * Maps a failure to a view callback: null becomes -10002, a token-expired or user-not-found
     * error finishes the request, network errors get the net-error callback, and any other error
     * passes its own code.
     */
    private void reportError(RxCompatException e) {
        if (e == null) {
            getViewer().onRequestSquareListPageError(-10002);//未知异常
        } else if (e instanceof TokenExpiredException || e instanceof NotFoundUserException) {
            getViewer().onRequestFinish();
        } else if (e instanceof NetErrorException) {
            getViewer().onRequestSquareListNetError();//网络异常
        } else {
            getViewer().onRequestSquareListPageError(e.getCode());
        }
    }

    /**
     * Reads a cached v1 page keyed by type and page. A blank cache entry emits nothing and just
     * completes. A parse or business error removes the entry and also completes empty, so a concat
     * with the network fetch falls through to it.
     */
    public Observable<SingerListHttpResponse> loadSingerListV1(String type, int pageNo) {
        return Observable
                .just("")
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return Observable.create(emitter -> {
                            String json = AppCore.getInstance().getStorage().getTimedCache("/v1/singer/list/" + type + "/" + pageNo);
                            if (!TextUtils.isEmpty(json)) {
                                emitter.onNext(json);
                            }
                            emitter.onComplete();
                        });
                    }
                })
                .map(
                        json -> {
                            return GsonHolder.getAdapterGson().fromJson(json, SingerListHttpResponse.class);
                        }
                )
                .delay(100, TimeUnit.MILLISECONDS)
                .compose(SongPlaybackHelper.<SingerListHttpResponse>bizErrorTransformer())
                .onErrorResumeNext(ex -> {
                    AppCore.getInstance().getStorage().removeCacheKey("/v1/singer/list/" + type + "/" + pageNo);
                    return Observable.create(emitter -> emitter.onComplete());
                });
    }

    /**
     * Same as loadSingerListV1 but against the v3 by-first cache key.
     */
    public Observable<SingerListHttpResponse> loadSingerListByFirst(String type, int pageNo) {
        return Observable
                .just("")
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return Observable.create(emitter -> {
                            String json = AppCore.getInstance().getStorage().getTimedCache("/v3/singer/getSingerListByFirst/" + type + "/" + pageNo);
                            if (!TextUtils.isEmpty(json)) {
                                emitter.onNext(json);
                            }
                            emitter.onComplete();
                        });
                    }
                })
                .map(
                        json -> {
                            return GsonHolder.getAdapterGson().fromJson(json, SingerListHttpResponse.class);
                        }
                )
                .delay(100, TimeUnit.MILLISECONDS)
                .compose(SongPlaybackHelper.<SingerListHttpResponse>bizErrorTransformer())
                .onErrorResumeNext(ex -> {
                    AppCore.getInstance().getStorage().removeCacheKey("/v3/singer/getSingerListByFirst/" + type + "/" + pageNo);
                    return Observable.create(emitter -> emitter.onComplete());
                });
    }

    /**
     * Subscribes to the cache first and to the network only when the cache completes empty;
     * firstElement takes the first response, so a cache hit never reaches the network.
     */
    public Observable<SingerListHttpResponse> loadSingerList(String type, int pageNo) {
        return Observable
                .concat(
                        loadSingerListV1(type, pageNo),
                        fetchSingerList(type, pageNo)
                )
                .firstElement()
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .toObservable();
    }

    /**
     * defer makes each subscription issue its own API call. A response that passes the
     * business-error check is written back to the v1 cache by a task scheduled on a separate
     * worker, without holding up the stream.
     */
    public Observable<SingerListHttpResponse> fetchSingerList(String type, int pageNo) {
        return Observable
                .defer(new Callable<ObservableSource<SingerListHttpResponse>>() {
                    @Override
                    public ObservableSource<SingerListHttpResponse> call() throws Exception {
                        return AppCore.getInstance().getDownloadStore().getSingerApi().requestSingerList(type, pageNo);
                    }
                })
                .compose(SongPlaybackHelper.<SingerListHttpResponse>bizErrorTransformer())
                .doOnNext(response -> HttpRequestRegistry.getChannelCache().createWorker().schedule(new SingerListV1CacheTask(this, type, pageNo, response)));
    }

    /**
     * Network side of the by-first list; successful responses are cached by a v3 task on a
     * separate worker.
     */
    public Observable<SingerListHttpResponse> fetchSingerListByFirst(String type, int pageNo) {
        return Observable
                .defer(new Callable<ObservableSource<SingerListHttpResponse>>() {
                    @Override
                    public ObservableSource<SingerListHttpResponse> call() throws Exception {
                        return AppCore.getInstance().getDownloadStore().getSingerApi().requestSingerListByFirst(type, pageNo);
                    }
                })
                .compose(SongPlaybackHelper.<SingerListHttpResponse>bizErrorTransformer())
                .doOnNext(response -> HttpRequestRegistry.getChannelCache().createWorker().schedule(new SingerListV3CacheTask(this, type, pageNo, response)));
    }


    /**
     * Request posted on the bus: mode 1 selects the v1 alphabet list and any other value the
     * by-first tag list; key is the alphabet or tag. The presenter reads it through the static
     * accessors.
     */
    public static class Request {
        private int mode;
        private String key;

        public Request(String key, int mode) {
            this.mode = mode;
            this.key = key;
        }

        public static int modeOf(Request request) {
            return request.mode;
        }

        public static String keyOf(Request request) {
            return request.key;
        }

        public String getKey() {
            return key;
        }

        public int getMode() {
            return mode;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }

    /**
     * Page number paired with its singers, so onNext knows which page the data belongs to.
     */
    public static class PageResult {
        private int page;
        private List<SingerBean> singers;
    }
}
