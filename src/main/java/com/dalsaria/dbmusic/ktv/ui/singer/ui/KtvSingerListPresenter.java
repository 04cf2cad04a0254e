/*
 * Loads the KTV singer list page by page for a type and region and pushes each page to the view.
 * Each request is posted as an event on a private RxBus. onLoadMoreEvent handles these events one
 * at a time, calling request(1) on the bus subscription only after a page arrives, fails or is
 * skipped, so fetches never overlap. pageNum and totalPage hold the paging state for these calls:
 * loadList resets them for a new query, and loadListPage continues from them. onDestroy cancels
 * the stored subscription so no further events are handled.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.ui;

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

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.ui.anim.RxBus;
import app.rx.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

public class KtvSingerListPresenter extends BasePresenter<KtvSingerListContract.IView>
        implements KtvSingerListContract.ListPresenter {

    private RxBus rxBus = RxBus.getInstance();
    /**
     * -1 means the total is not known yet, so the next event always fetches; any other value is
     * the page count from the last response.
     */
    private int totalPage = -1;
    /**
     * Number of pages already delivered; the next fetch asks for pageNum + 1, so after a reset the
     * first fetch is page 1.
     */
    private int pageNum;
    /**
     * Bus subscription handed in with the latest event, kept so the handler can request more and
     * onDestroy can cancel.
     */
    private Subscription subscription;

    public KtvSingerListPresenter(KtvSingerListContract.IView iView) {
        super(iView);
        subscribeEvents();
    }

    private void subscribeEvents() {
        // The bus built here replaces the instance from the field initializer, so later posts and
        // this subscription use one bus.
        rxBus = new RxBus();
        RxBus.subscribe(rxBus, KtvSingerListPresenter.this::showRequestError, this::onLoadMoreEvent);
    }

    /**
     * Query carried by each bus event; onLoadMoreEvent reads the type and region fields directly,
     * not through the getters.
     */
    public static class SingerQuery {
        private String type;
        private String region;

        public SingerQuery(String type, String region) {
            this.type = type;
            this.region = region;
        }

        public String getType() {
            return region;
        }

        public String getRegion() {
            return type;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    @Override
    public void loadListPage(String type, String region) {
        // Posts the query without touching the paging state, so this asks for the page after the
        // last one delivered.
        rxBus.post(new RxEvent<>(new SingerQuery(type, region)));
    }

    private void onLoadMoreEvent(Subscription subscription, RxEvent<SingerQuery> rxEvent) {
        this.subscription = subscription;
        int nextPageNum = pageNum + 1;
        // Every page is already loaded: only let the next event through
        if (nextPageNum > totalPage && totalPage != -1) {
            // With totalPage 3 and pageNum 3, nextPageNum is 4 and takes the log branch; the empty
            // callback is only for a first page beyond the total, such as totalPage 0 while
            // pageNum is 0.
            if (nextPageNum <= 1) {
                getViewer().onRequestPageEmpty();
            } else {
                XLog.i("没有更多歌手数据");
            }
            subscription.request(1);
            return;
        }

        // The total page count is stored from each response before the singer list is taken out
        // and delivered on the scheduler from getPlaylistCache.
        fetchSingers(rxEvent.t.type, rxEvent.t.region, nextPageNum)
                .doOnNext(singerListHttpResponse -> totalPage = singerListHttpResponse.getData().getTotalPage())
                .map(singerListHttpResponse -> singerListHttpResponse.getData().getSingers())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<List<SingerBean>>() {

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        KtvSingerListPresenter.this.addDisposable(disposable);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        showRequestError(e);
                        // The next event is requested after a failure too; without it the bus
                        // would stop delivering queries.
                        subscription.request(1);
                    }

                    @Override
                    public void onNextCompat(List<SingerBean> data) {
                        // pageNum advances before the next event is let through, so a queued
                        // loadListPage event computes the following page number.
                        pageNum++;
                        subscription.request(1);
                        // An empty first page is reported as error code -1000; an empty later page
                        // still goes to showSingerList.
                        if (pageNum <= 1 && data.isEmpty()) {
                            getViewer().onRequestPageError(-1000);
                        } else {
                            showSingerList(rxEvent.t.type, rxEvent.t.region, data);
                            getViewer().onRequestPageSuccess();
                        }
                    }
                });
    }

    private Observable<SingerListHttpResponse> fetchSingers(String type, String region, int pageNum) {
        // firstElement keeps only the first response; the call runs on the getChannelCache
        // scheduler, and page 1 is delayed 100 ms while later pages are not.
        return requestSingerPage(type, region, pageNum)
                .firstElement()
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .toObservable()
                .delay(pageNum <= 1 ? 100 : 0, TimeUnit.MILLISECONDS);
    }

    /**
     * Maps a failure to a view callback: null gives code -10002, an expired token or missing user
     * finishes the request, a network error shows the network state, and anything else passes the
     * exception's own code.
     */
    private void showRequestError(final RxCompatException e) {
        if (null == e) {
            getViewer().onRequestSquareListPageError(-10002);
            return;
        }
        if (e instanceof TokenExpiredException || e instanceof NotFoundUserException) {
            getViewer().onRequestFinish();
        } else if (e instanceof NetErrorException) {
            getViewer().onRequestSquareListNetError();
        } else {
            getViewer().onRequestSquareListPageError(e.getCode());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null if no event has been handled yet.
        if (subscription != null) {
            subscription.cancel();
        }

    }

    private void showSingerList(final String type, final String region, List<SingerBean> datas) {
        if (pageNum <= 1 && datas.isEmpty()) {
            getViewer().onRequestSquareListPageError(-1000);
        } else {
            getViewer().onRequestList(type, region, datas);
            getViewer().onRequestPageSuccess();
        }
    }

    @Override
    public void loadList(String type, String region) {
        // Resets paging so the posted event starts again from page 1 with an unknown total.
        this.pageNum = 0;
        this.totalPage = -1;
        rxBus.post(new RxEvent<>(new SingerQuery(type, region)));
    }

    public Observable<SingerListHttpResponse> requestSingerPage(final String type, final String region, int pageNum) {
        // defer makes the API call at subscription time, so each subscription sends a fresh
        // request for the given page.
        return Observable.defer(new Callable<ObservableSource<SingerListHttpResponse>>() {
            @Override
            public ObservableSource<SingerListHttpResponse> call() throws Exception {
                return AppCore.getInstance().getDownloadStore().getKtvApi().fetchSingerList(type, region, pageNum);
            }
        });
    }
}
