/*
 * Loads settings info for the settings screens, using a stored copy if one exists and otherwise
 * fetching it through AppManager. loadData puts the cache source ahead of the network source and
 * keeps the first item, so the network is asked only when the cache holds nothing. The result or a
 * failure is then reported to the viewer on the scheduler from
 * HttpRequestRegistry.getPlaylistCache().
 */
package com.dalsaria.dbmusic.model.set.ui;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;

import app.core.AppCore;
import app.core.AppManager;
import app.cache2.HttpRequestRegistry;
import app.base.observer.MaybeHttpObserver;
import app.util.call.Action;
import app.util.call.ParamAction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class SetPresenter extends BasePresenter<SetContract.IViewer> implements SetContract.IPresenter {
    public SetPresenter(SetContract.IViewer viewer) {
        super(viewer);
    }

    private Observable<SettingInfoResponse.SettingInfoBean> loadCachedInfo() {
        return Observable.create(new ObservableOnSubscribe<SettingInfoResponse.SettingInfoBean>() {
            @Override
            public void subscribe(ObservableEmitter<SettingInfoResponse.SettingInfoBean> emitter) throws Exception {
                // When no cached value exists, the source completes empty, which lets concat go on
                // to the network request.
                SettingInfoResponse.SettingInfoBean localInfo = AppCore.getInstance().getStorage().getSettingInfo();              //读取缓存
                if (localInfo != null){
                    emitter.onNext(localInfo);
                }
                emitter.onComplete();
            }
        });
    }

    private Observable<SettingInfoResponse.SettingInfoBean> requestNetInfo() {
        return Observable.create(new ObservableOnSubscribe<SettingInfoResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<SettingInfoResponse> observableEmitter) throws Exception {
                XLog.i("getGlobalInfo SetPresenter requestNetData");
                // Turns the callback-based fetch into an Observable. The success callback emits
                // the response and completes, and the failure callback emits an error that reaches
                // onFailure in loadData.
                AppManager.getInstance().fetchGlobalInfo(
                        new ParamAction<SettingInfoResponse>() {
                            @Override
                            public void call(SettingInfoResponse value) {
                                observableEmitter.onNext(value);
                                observableEmitter.onComplete();
                            }
                        },
                        new Action(){
                            @Override
                            public void call() {
                                observableEmitter.onError(new Exception("获取数据失败"));
                            }
                        }
                );
            }
        }).map(new Function<SettingInfoResponse, SettingInfoResponse.SettingInfoBean>() {
            @Override
            public SettingInfoResponse.SettingInfoBean apply(SettingInfoResponse g) throws Exception {
                // Only the data part of the response is passed on.
                return g.getData();
            }
        });
    }

    @Override
    public void loadData() {
        // firstElement disposes the concat once one item arrives, so with a cached value the
        // network source is never subscribed. An error from the network source goes to onFailure
        // and then to onRequestProtocolInfoError.
        Observable.concat(loadCachedInfo(), requestNetInfo()).firstElement().observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new MaybeHttpObserver<SettingInfoResponse.SettingInfoBean>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        // Lets the base presenter hold this subscription along with its others.
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(SettingInfoResponse.SettingInfoBean infoBean) {
                        getViewer().onRequestProtocolInfo(infoBean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getViewer().onRequestProtocolInfoError();
                    }
                });

    }

}
