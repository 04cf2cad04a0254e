/*
 * Runs the singer page's network work with RxJava: fetching singer info and toggling the collect
 * state, each delivering its result on the UI scheduler to the view given to the constructor.
 * Collecting first makes sure a user is logged in, which may start a login flow, and only goes on
 * when that yields true. Both requests pass through the shared business-error transformer before
 * they reach their observers.
 */
package com.dalsaria.dbmusic.model.singer.ui;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerInfoHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.base.music.ui.rx.observer.ViewObserver;
import app.ui.util.ToastHelper;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.singer.play.PlayResultHandler;
import app.main.module.core.rx.RxSchedulers;
import app.helper.SongPlaybackHelper;
import app.rx.BaseTask;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

public class SingerPlayPresenter extends BasePresenter<SingerPlayContract.IView> implements SingerPlayContract.SingerPlayActions {

    public SingerPlayPresenter(SingerPlayContract.IView viewer) {
        super(viewer);
    }

    @Override
    public void loadSingerInfo(String singerId) {
        // Unwraps the data, switches to the UI thread, hands the bean to the view and then marks
        // the page loaded; the subscription is registered with the presenter through
        // addDisposable.
        fetchSingerInfo(singerId)
                .map(SingerInfoHttpResponse::getData)
                .observeOn(RxSchedulers.ui())
                .subscribe(new ViewObserver<SingerBean>(getViewer()) {
                    @Override
                    public void onDisposable(Disposable d) {
                        SingerPlayPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onHandleSuccess(SingerBean bean) {
                        getViewer().onRequestSingerInfo(bean);
                        getViewer().onRequestPageSuccess();
                    }
                });
    }

    @Override
    public void collectSinger(final Context context, int isCollect, final String singerId) {
        ensureLogin(context)
                .filter((Predicate<Boolean>) isLogin -> isLogin)
                .flatMapSingle(new Function<Boolean, SingleSource<BaseHttpResponse>>() {
                    @Override
                    public SingleSource<BaseHttpResponse> apply(Boolean isLogin) throws Exception {
                        // isCollect 1 means the singer is already collected, so the cancel
                        // endpoint is used; any other value calls collect.
                        if (isCollect == 1) {
                            return AppCore.getInstance().getDownloadStore().getCollectApi().cancelCollectSinger(singerId);
                        } else {
                            return AppCore.getInstance().getDownloadStore().getCollectApi().collectSinger(singerId);
                        }
                    }
                }).toObservable()
                .compose(SongPlaybackHelper.<BaseHttpResponse>bizErrorTransformer())
                .observeOn(RxSchedulers.ui())
                .subscribe(new BaseTask<BaseHttpResponse>() {
                    @Override
                    public void onDisposable(Disposable d) {

                    }

                    @Override
                    public void onCompatError(RxCompatException e) {
                        // On error only the loading dialog is closed, and the view's collect tag
                        // stays unchanged.
                        getViewer().cancelLoadingDialog();
                    }

                    @Override
                    public void onCompatSuccess(BaseHttpResponse baseHttpResponse) {
                        getViewer().cancelLoadingDialog();
                        // Reports the opposite of the flag that was sent (1 becomes 0, anything
                        // else becomes 1) and posts the change with the singer id on the bus.
                        if (isCollect == 1) {
                            ToastHelper.showToast("取消收藏成功");
                            getViewer().onRequestCollectSuccess(0);
                            RxBusHelper.postCollectSinger(false, singerId);
                        } else {
                            ToastHelper.showToast("收藏成功");
                            getViewer().onRequestCollectSuccess(1);
                            RxBusHelper.postCollectSinger(true, singerId);
                        }
                    }
                });
    }

    /**
     * Emits true at once for a valid user; otherwise, on subscription, it starts login with a
     * PlayResultHandler holding the emitter, and that handler decides what the Single emits.
     */
    private Single<Boolean> ensureLogin(final Context context) {
        return MusicPermissions.isCurrentUserValid()
                ? Single.just(true)
                : Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            AppManager.getInstance().getRefreshHandler().loginWithCallback(context, new PlayResultHandler(this, emitter));
        });
    }

    /**
     * Builds the raw info request with the business-error transformer applied; loadSingerInfo adds
     * unwrapping and threading on top.
     */
    public Observable<SingerInfoHttpResponse> fetchSingerInfo(String singer_id) {
        return AppCore.getInstance()
                .getDownloadStore()
                .getSingerApi()
                .requestSingerInfo(singer_id)
                .compose(SongPlaybackHelper.<SingerInfoHttpResponse>bizErrorTransformer());
    }
}
