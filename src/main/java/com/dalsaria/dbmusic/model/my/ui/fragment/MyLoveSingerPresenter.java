/*
 * Pages through the collected-singer list for a MyLoveSingerContract.IView. Each load request is
 * posted as an event on a private RxBus. onSingerPageRequested handles one event at a time,
 * fetching page pageCount + 1 until the reported total is reached, and pulls the next event with
 * request(1) once the fetch ends. checkCollected resets paging and resumes a stalled subscription;
 * collectSinger sends the cancel-collect call and tells the view which position to remove.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import org.reactivestreams.Subscription;

import java.util.List;

import io.reactivex.disposables.Disposable;
import app.base.music.ui.rx.observer.ViewObserver;
import app.ui.anim.RxBus;
import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.rx.BaseTask;

import io.reactivex.Observable;

public class MyLoveSingerPresenter extends BasePresenter<MyLoveSingerContract.IView> implements MyLoveSingerContract.Presenter {
    public int pageCount = 0;  //用于计算当前正在加载的页数
    public int totalPages = -1; //记录总页数
    /**
     * Holds the latest subscription from the bus so checkCollected can request another event after
     * a stall.
     */
    public Subscription pageSubscription;
    private boolean pageStalled; // true when the last event returned without requesting another
    public RxBus eventBus;

    public MyLoveSingerPresenter(MyLoveSingerContract.IView view) {
        super(view);
        registerEventBus();
    }

    private void registerEventBus() {
        // Each presenter has its own bus, so posted events reach only this presenter. The
        // subscription's disposable goes to addDisposable like the network calls below.
        eventBus = new RxBus();
        RxBus.<String>subscribe(eventBus,
                        (Disposable disposable) -> addDisposable(disposable),
                        (subscription, rxEvent) -> onSingerPageRequested(subscription, rxEvent));
    }

    /**
     * Resets paging. totalPages -1 means the total is unknown, so the next request always goes
     * out. If the last event returned without requesting another, request(1) asks for one more event.
     */
    @Override
    public void checkCollected(String singerId) {
        // Called for the first load, retries and after a collect. With pageCount 0, the next
        // fetched page is 1, which the view treats as a replacement.
        pageCount = 0;
        totalPages = -1;
        eventBus.post(new RxEvent<>(singerId));
        if (pageSubscription != null && pageStalled) {
            pageStalled = false;
            pageSubscription.request(1);
        }
    }

    /**
     * 请求指定页的收藏歌手
     *
     * @param singerId 歌手id
     * @param page     页码
     */
    public Observable<SingerListHttpResponse> requestSingerPage(String singerId, int page) {
        return AppCore.getInstance().getDownloadStore().getSingerApi()
                .requestCollectedSingers(singerId, page)
                .compose(SongPlaybackHelper.bizErrorTransformer());
    }

    private void onSingerPageRequested(final Subscription subscription, RxEvent<String> rxEvent) {
        pageSubscription = subscription;
        // Example: after checkCollected, pageCount 0 and totalPages -1 give nextPage 1, so the
        // fetch proceeds. With pageCount 3 and totalPages 3, nextPage 4 stops here.
        final int nextPage = pageCount + 1;
        /*当前加载页数大于计算出的总页数且totalPages不等于临界值-1，则走下面的逻辑*/
        if (nextPage > totalPages && totalPages != -1) {
            // Shows the empty layout only when no page has been counted but a total below 1 is
            // known. Example: totalPages 0 left by an earlier response.
            if (nextPage <= 1) {
                getViewer().onRequestPageEmpty();
            }
            // No request(1) is made, so further events wait until checkCollected resumes the
            // subscription.
            pageStalled = true;
            return;
        }
        requestSingerPage(rxEvent.t, nextPage)
                .map(response -> {
                    // Recorded before delivery so the bound check on the next event uses the
                    // latest total.
                    totalPages = response.getData().getTotalPage();
                    return response.getData().getSingers();
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<List<SingerBean>>(getViewer()) {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public boolean onErrorHandled(RxCompatException e) {
                        // Demand is renewed after a failure so later load-more events are still
                        // handled. pageCount is unchanged, so the next event retries the same
                        // page. The result is true only once more than one page has loaded.
                        subscription.request(1);
                        return pageCount > 1;
                    }

                    @Override
                    public void onDataResult(List<SingerBean> singers) {
                        // Counted before delivery, so the first page reaches the view as pageCount
                        // 1 and replaces the list.
                        pageCount++;
                        if (singers.isEmpty()) {
                            if (pageCount <= 1) {
                                getViewer().onRequestPageEmpty();
                            }
                        } else {
                            getViewer().onRequestPageSuccess();
                            getViewer().onRequestSingerListData(pageCount, singers);
                        }
                        subscription.request(1);
                    }
                });
    }

    /**
     * 请求下一页收藏歌手
     *
     * @param index
     * @param singerId 歌手id
     */
    @Override
    public void unCollectSinger(int index, String singerId) {
        // Posts the same event as checkCollected without resetting, so the page after pageCount is
        // fetched; the page number comes from pageCount, not from index.
        eventBus.post(new RxEvent<>(singerId));
    }

    @Override
    public void collectSinger(int index, String singerId) {
        // The loading dialog closes on both failure and success. Only success removes the card at
        // index, the adapter position captured when the menu opened.
        getViewer().showLoadingDialog();
        AppCore.getInstance().getDownloadStore().getCollectApi()
                .cancelCollectSinger(singerId).toObservable()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<BaseHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        getViewer().cancelLoadingDialog();
                    }

                    @Override
                    public void onNextCompat(BaseHttpResponse response) {
                        getViewer().cancelLoadingDialog();
                        getViewer().onRequestUnCollectSuccess(index); //取消收藏成功
                    }
                });
    }
}
