/*
 * Sends the un-collect request for one MV and reports back to the view. It shows a loading dialog,
 * calls the MV API with the business-error transformer, and observes the result on the registry
 * scheduler. On success it hides the dialog and passes the row position back for removal. On error
 * it only hides the dialog. The subscription is handed to the base presenter through
 * addDisposable.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;

import io.reactivex.disposables.Disposable;

public class MyLoveMVPresenter extends BasePresenter<MyLoveMvContract.IView> implements MyLoveMvContract.Presenter {


    public MyLoveMVPresenter(MyLoveMvContract.IView viewer) {
        super(viewer);
    }

    @Override
    public void unCollect(int position, String mvId) {
        getViewer().showLoadingDialog();
        AppCore.getInstance().getDownloadStore().getMvApi().unCollectMv(mvId).compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.observeScheduler())
                .subscribe(new HttpObserver<BaseHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseHttpResponse baseHttpResponse) {
                        getViewer().cancelLoadingDialog();
                        // This is the position given to unCollect, not one looked up again when
                        // the response arrives.
                        getViewer().onRequestUnCollectMVSuccess(position);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        getViewer().cancelLoadingDialog();
                    }
                });
    }
}
