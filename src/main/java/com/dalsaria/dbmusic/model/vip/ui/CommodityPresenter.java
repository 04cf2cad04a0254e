/*
 * Presenter that requests commodities from the VIP API, observes the result on the
 * HttpRequestRegistry.getPlaylistCache() scheduler and hands the response to its viewer.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;

import io.reactivex.disposables.Disposable;

public class CommodityPresenter extends BasePresenter<CommodityContract.IView> implements CommodityContract.CommodityActions {

    public CommodityPresenter(CommodityContract.IView viewer) {
        super(viewer);
    }

    @Override
    public void loadCommodities() {
        AppCore.getInstance().getDownloadStore().getVipApi().requestCommodity()
                .observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new HttpObserver<BaseHttpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription goes to the base presenter through addDisposable; this
                // presenter keeps no reference of its own.
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseHttpResponse baseHttpResponse) {
                // Only success is forwarded to the view; failures are left to HttpObserver's own
                // handling.
                getViewer().onCommodityLoaded(baseHttpResponse);
            }
        });
    }
}
