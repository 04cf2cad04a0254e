/*
 * Loads a singer's album list page by page for the view, reading a 24-hour cache first and the
 * network otherwise. refresh and loadMore only post an event to a private RxBus. requestAlbumPage
 * handles each event and releases the next one with s.request(1) only after the current request
 * ends. currentPage and totalPages are shared state: refresh resets them, each successful page
 * advances currentPage, and each response sets totalPages, which stops further requests past the
 * last page. A cache hit is returned at once, while a network fetch runs in the background to
 * update the cache.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import org.reactivestreams.Subscription;

import java.util.List;

import app.ui.anim.RxBus;
import app.base.music.ui.rx.observer.ViewObserver;
import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.rx.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class SingerAlbumPresenter extends BasePresenter<SingerAlbumContract.IView> implements SingerAlbumContract.Presenter{

    /**
     * Number of pages loaded since the last refresh; the next request asks for currentPage + 1.
     */
    public int currentPage = 0;
    /**
     * Total page count from the last response, or -1 while unknown, so the first page after a
     * refresh is always requested.
     */
    public int totalPages = -1;
    public RxBus rxBus;

    public SingerAlbumPresenter(SingerAlbumContract.IView viewer) {
        super(viewer);
        initRxBus();
    }

    private void initRxBus() {
        rxBus = new RxBus();
        RxBus.subscribe(rxBus, this::addDisposable, this::requestAlbumPage);
    }

    public Observable<AlbumListHttpResponse> loadAlbumList(String singerId, int paging) {
        // concat subscribes to the network source only if the cache completes without a value, and
        // firstElement keeps a single response, so a cache hit makes no foreground network call.
        return Observable.concat(loadFromCache(singerId, paging), loadFromNetwork(singerId, paging)).firstElement().toObservable();
    }


    @Override
    public void loadMore(int paging, String singerid) {
        rxBus.post(new RxEvent<String>(singerid));
    }

    @Override
    public void refresh(String singerid) {
        // Resetting both counters before posting makes the handled event fetch page 1, whatever
        // paging happened before.
        currentPage = 0;
        totalPages = -1;
        rxBus.post(new RxEvent<String>(singerid));
    }

    private void requestAlbumPage(Subscription s, RxEvent<String> event) {
        int paging = currentPage + 1;
        // Example: totalPages 3 and currentPage 3 give paging 4, so nothing is fetched. The event
        // is still consumed and the next one requested, so later events are not held up.
        if (paging > totalPages && totalPages != -1) {
            if (paging <= 1) {
                getViewer().onRequestPageEmpty();
            }
            s.request(1);
            return;
        }
        this.loadAlbumList(event.t, paging)
                .map(new Function<AlbumListHttpResponse, List<AlbumBean>>() {
                    @Override
                    public List<AlbumBean> apply(AlbumListHttpResponse albumListHttpResponse) throws Exception {
                        // totalPages is updated from every response, including cached ones, before
                        // the view is told.
                        totalPages = albumListHttpResponse.getData().getTotalPage();
                        return albumListHttpResponse.getData().getAlbums();
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<List<AlbumBean>>(getViewer()) {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public boolean onErrorCompat(RxCompatException e) {
                        // The next event is released on failure too. currentPage is not advanced,
                        // so the next event retries the same page. The returned flag is true only
                        // once more than one page has loaded.
                        s.request(1);
                        return currentPage > 1;
                    }

                    @Override
                    public void onSuccess(List<AlbumBean> albumBeans) {
                        // The page is counted as loaded even when it is empty. An empty first page
                        // shows the empty state, while an empty later page changes nothing in the
                        // view.
                        currentPage++;
                        if (0 == albumBeans.size()) {
                            if (currentPage <= 1) {
                                getViewer().onRequestPageEmpty();
                            }
                        } else {
                            getViewer().onRequestPageSuccess();
                            getViewer().onRequestAlbumListData(currentPage, albumBeans);
                        }
                        s.request(1);
                    }
                });
    }

    /**
     * Fetches one page remotely and applies the business error transformer. For each response it
     * schedules a write of the JSON to the timed cache on a separate scheduler, so saving does not
     * hold up the emission.
     */
    public Observable<AlbumListHttpResponse> loadFromNetwork(final String singerId, final int page) {
        return AppCore.getInstance().getDownloadStore().getDatabase().getSingerAlbumList(singerId, page)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnNext(new Consumer<AlbumListHttpResponse>() {
                    @Override
                    public void accept(AlbumListHttpResponse body) throws Exception {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // The key is /v1/singer/album/{singerId}/{page}, which matches
                                // loadFromCache. 24*60*60*1000 = 86,400,000 ms, a one-day
                                // lifetime.
                                AppCore.getInstance().getStorage().saveTimedCache("/v1/singer/album/" + singerId + "/" + page, GsonHolder.getPlainGson().toJson(body), 24 * 60 * 60 * 1000l);
                            }
                        };
                        HttpRequestRegistry.getChannelCache().scheduleDirect(runnable);
                    }
                });
    }

    /**
     * Emits the cached page as an AlbumListHttpResponse, or completes empty when there is no
     * usable entry.
     */
    public Observable<AlbumListHttpResponse> loadFromCache(final String singerId, final int paging) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String json = AppCore.getInstance().getStorage().getTimedCache("/v1/singer/album/" + singerId + "/" + paging);
                // An empty or missing entry completes without a value, so loadAlbumList falls
                // through to the network.
                if (!TextUtils.isEmpty(json)) {
                    emitter.onNext(json);
                }
                emitter.onComplete();
            }
        }).map(
                // data转换成javabean
                new Function<String, AlbumListHttpResponse>() {
                    @Override
                    public AlbumListHttpResponse apply(String json) throws Exception {
                        return GsonHolder.getPlainGson().fromJson(json, AlbumListHttpResponse.class);
                    }
                }
        ).onErrorResumeNext(
                new Function<Throwable, ObservableSource<? extends AlbumListHttpResponse>>() {
                    @Override
                    public ObservableSource<? extends AlbumListHttpResponse> apply(Throwable throwable) throws Exception {
                        // A parse failure drops the bad entry and completes empty, so the network
                        // is tried instead of the request failing.
                        AppCore.getInstance().getStorage().removeCacheKey("/v1/singer/album/" + singerId + "/" + paging);
                        return Observable.create(new ObservableOnSubscribe<AlbumListHttpResponse>() {
                            @Override
                            public void subscribe(ObservableEmitter<AlbumListHttpResponse> emitter) throws Exception {
                                emitter.onComplete();
                            }
                        });
                    }
                }
        ).doOnNext(new Consumer<AlbumListHttpResponse>() {
            @Override
            public void accept(AlbumListHttpResponse body) throws Exception {
                // On a cache hit, the same page is fetched again in the background. The result is
                // ignored here, but loadFromNetwork stores it, which refreshes the cache for the
                // next request.
                loadFromNetwork(singerId, paging).subscribe(new HttpObserver<AlbumListHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(AlbumListHttpResponse albumListHttpResponse) {

                    }
                });
            }
        });
    }
}
