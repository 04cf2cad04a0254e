/*
 * Presenter that pages through the VIP order list. pageIndex counts pages delivered and totalPage
 * holds the server's page count, with -1 meaning not known yet; requestPage checks both plus an
 * in-flight guard before calling the API, and the response updates totalPage, signals an empty
 * list when it is zero and otherwise passes the orders and a success state to the view.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.vip.VipOrderBean;
import com.dalsaria.dbmusic.model.http.response.vip.VipOrderResponse;

import java.util.ArrayList;
import java.util.List;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.base.music.ui.rx.observer.ViewObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class OrderListPresenter extends BasePresenter<OrderListContract.IView>
        implements OrderListContract.OrderListActions {

    public Disposable disposable;
    public int pageIndex = 0;
    public int totalPage = -1;

    public OrderListPresenter(OrderListContract.IView viewer) {
        super(viewer);
    }

    private void requestPage(final int page) {
        // Stops once the page runs past a known total; with totalPage 3 and pageIndex 3,
        // loadNextPage asks for page 4 and no request is made. When this happens for page 1, the
        // empty state is shown.
        if (page > totalPage && totalPage != -1) {
            if (page == 1) getViewer().onRequestPageEmpty();
            return;
        }
        // One request at a time: while the last subscription is live, further calls, refresh
        // included, send nothing.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        AppCore.getInstance().getDownloadStore().getVipApi()
                .requestOrderList(page)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(new Function<VipOrderResponse, List<VipOrderBean>>() {
                    @Override
                    public List<VipOrderBean> apply(VipOrderResponse vipOrderResponse) throws Exception {
                        if (vipOrderResponse.getData() != null) {
                            totalPage = vipOrderResponse.getData().getTotalPage();
                            // A zero total or missing data marks the list empty; the empty
                            // callback is made here in map, ahead of the observeOn switch.
                            if (totalPage == 0) {
                                getViewer().onRequestPageEmpty();
                            }
                        } else {
                            totalPage = 0;
                            getViewer().onRequestPageEmpty();
                        }
                        VipOrderResponse.DataBean dataBean = vipOrderResponse.getData();
                        return dataBean != null ? dataBean.getData() : new ArrayList<VipOrderBean>();
                    }
                })
                .filter(new Predicate<List<VipOrderBean>>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull List<VipOrderBean> data) throws Exception {
                        // Drops the result when totalPage is 0, so onSuccess does not run and the
                        // empty layout is not replaced by the success state.
                        return totalPage != 0;
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<List<VipOrderBean>>(
                        getViewer()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<VipOrderBean> vipOrderBeans) {
                        // Counts only delivered pages, so the next loadNextPage asks for the page
                        // after this one; clearing disposable lets the next request through.
                        pageIndex++;
                        disposable = null;
                        getViewer().onRequestOrderList(vipOrderBeans);
                        getViewer().onRequestPageSuccess();
                    }
                });
    }

    @Override
    public void loadNextPage() {
        requestPage(pageIndex + 1);
    }

    @Override
    public void refresh() {
        pageIndex = 0;
        totalPage = -1;
        requestPage(1);
    }
}
