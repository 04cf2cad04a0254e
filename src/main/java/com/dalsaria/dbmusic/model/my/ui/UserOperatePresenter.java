/*
 * Presenter for the user info screen: it requests user details, polls the login API until a login
 * is found, builds QR bitmaps for WeChat binding and listens for login and bind events from
 * WanConnectionManager. Results go to the viewer from getViewer(), mostly wrapped in Optional so a
 * missing viewer is skipped. Subscriptions are passed to addDisposable. The disposable field
 * tracks only the current login-poll chain or its retry timer, which onPause disposes and onResume
 * answers with startPolling. wanManager is created by whichever observe method runs first and its
 * listeners are cleared in onDestroy.
 */
package com.dalsaria.dbmusic.model.my.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.wan.WanConnectionManager;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.error.music.TimeException;
import com.dalsaria.dbmusic.model.http.response.login.LoginHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.concurrent.TimeUnit;

import app.util.call.Action;
import app.util.call.ParamAction;
import app.util.optional.Optional;
import app.rx.HttpObserver;
import app.ui.anim.ResourceUtils;
import app.ui.util.QrCodeGenerator;
import app.ui.util.ToastHelper;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.channel.ChannelManager;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.util.ConfigManager;
import app.base.util.ThreadHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class UserOperatePresenter extends UserPresenter<UserContract.IOperateView> implements UserContract.UserPresenter2 {

    /**
     * Created by the first of observeUserWith or observeUser, with that method's factory; later
     * calls reuse it and only set their own listener.
     */
    public WanConnectionManager wanManager;
    /**
     * Holds either the running fetchUserInfo chain or its pending 3-second retry timer.
     */
    public Disposable disposable;
    /**
     * Set by onPause when it cut a live poll, read and reset by onResume.
     */
    public boolean needsRefresh;

    public UserOperatePresenter(UserContract.IOperateView iOperateView) {
        super(iOperateView);
    }

    private void fetchUserInfo() {
        Optional.ofNullable(getViewer()).ifPresent(LoadViewer::showLoadingDialog);
        // Each pass re-arms itself, so disposing the previous chain or timer keeps at most one
        // poll alive.
        if (disposable != null) {
            disposable.dispose();
        }
        // Each response becomes a pair {bizSucceeded, response}, and any error becomes {false,
        // null}, so a network failure retries instead of ending the loop.
        AppCore.getInstance().getDownloadStore().getLoginApi().fetchLoginInfo()
                .map(response -> new Object[]{response.isBizSucceed(false), response})
                .onErrorResumeNext((Throwable throwable) -> Observable.just(new Object[]{false, null}))
                .doOnNext(objects -> {
                    // Not logged in yet: ask again in 3 seconds
                    if (!((Boolean) objects[0])) {
                        // The timer goes into disposable so onPause can cancel a pending retry;
                        // when it fires, fetchUserInfo disposes it and starts the next pass.
                        addDisposable(disposable = Observable.just("")
                                .delay(3, TimeUnit.SECONDS)
                                .subscribeOn(HttpRequestRegistry.getChannelCache())
                                .subscribe(s -> fetchUserInfo())
                        );
                    }
                })
                .filter(objects -> (Boolean) objects[0])
                .flatMap(new Function<Object[], ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object[] objects) throws Exception {
                        LoginHttpResponse response = (LoginHttpResponse) objects[1];
                        // A success without uid or token counts as failure and yields false, which
                        // leads to the failure toast below.
                        if (TextUtils.isEmpty(response.getData().getUid()) || TextUtils.isEmpty(response.getData().getToken())) {
                            return Observable.just(false);
                        }
                        UserBean userNew = new UserBean(response.getData().getUid());
                        userNew.setToken(response.getData().getToken());
                        // The new user holding only uid and token is switched in before
                        // requestUserInfo fills in its details.
                        MusicPermissions.switchUser(userNew);
                        // requestUserInfo's success callback posts the login event and emits true;
                        // both failure callbacks emit false.
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                requestUserInfo(new ParamAction<UserBean>() {
                                    @Override
                                    public void call(UserBean param) {
                                        RxBusHelper.postLogin();
                                        emitter.onNext(true);
                                    }
                                }, new Action() {
                                    @Override
                                    public void call() {
                                        emitter.onNext(false);
                                    }
                                }, new Action() {
                                    @Override
                                    public void call() {
                                        emitter.onNext(false);
                                    }
                                });
                            }
                        });
                    }
                })
                .doOnNext(aBoolean -> clearLoginState())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Boolean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Saved so that a later fetchUserInfo call or onPause can dispose this
                        // chain.
                        disposable = d;
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(Boolean aBoolean) {
                        // The failure toast depends on the toast config being on and the channel
                        // not being third-party.
                        if (!aBoolean && ConfigManager.isToastEnabled() && !ChannelManager.isThirdPartyChannel()) {
                            ToastHelper.showToastOnMainThread("获取用户信息失败");
                        }
                        Optional.ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                        // The view is redrawn from the VIP store's current user, not from the
                        // response itself.
                        Optional.ofNullable(getViewer()).ifPresent(iLoadView -> iLoadView.onRequestUserInfo(AppCore.getInstance().getVipStore().getCurrentUser()));

                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        Optional.ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                        Optional.ofNullable(getViewer()).ifPresent(UserContract.IOperateView::onRequestUserInfoError);
                    }
                });
    }

    @Override
    public void refreshUserInfo() {
        // The loading dialog stays up until AppManager's refresh calls back; that callback always
        // ends in onRequestLogoutSuccess.
        Optional.ofNullable(getViewer()).ifPresent(iLoadView -> iLoadView.showLoadingDialog());
        AppManager.getInstance().refreshUserInfo(new Action() {
            @Override
            public void call() {
                Optional.ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                Optional.ofNullable(getViewer()).ifPresent(UserContract.IOperateView::onRequestLogoutSuccess);
            }
        });
    }

    @Override
    public void startPolling() {
        Optional.ofNullable(getViewer()).ifPresent(LoadViewer::showLoadingDialog);
        // Makes one requestUserInfo call with no timer: success draws the user, the second
        // callback shows the error state and the third shows the re-login toast.
        requestUserInfo(new ParamAction<UserBean>() {
            @Override
            public void call(UserBean param) {
                Optional.ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                Optional.ofNullable(getViewer()).ifPresent(iLoadView -> iLoadView.onRequestUserInfo(param));
            }
        }, new Action() {
            @Override
            public void call() {
                Optional.ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                Optional.ofNullable(getViewer()).ifPresent(UserContract.IOperateView::onRequestUserInfoError);
            }
        }, new Action() {
            @Override
            public void call() {
                Optional.ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                Optional.ofNullable(getViewer()).ifPresent(UserContract.IOperateView::onRequestFinish);
            }
        });
    }

    @Override
    public void setBindMode(boolean isConfirm) {
        (isConfirm ?
                AppCore.getInstance().getDownloadStore().getLoginApi().fetchLoginToken() :
                AppCore.getInstance().getDownloadStore().getLoginApi().fetchLoginStatus()
        )
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.getChannelCache())
                .map(response -> response.getData().getUrl())
                .map(pathUrl -> {
                    // One size is used for both width and height, so the QR bitmap is square.
                    int dimensionPixelOffset = ResourceUtils.getDimensionPixelOffset(670);
                    return QrCodeGenerator.createQrCode(pathUrl, dimensionPixelOffset, dimensionPixelOffset);
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Bitmap>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Not stored in disposable, so onPause does not cancel a QR request.
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Bitmap bitmap) {
                        Optional.ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                        // The bitmap reaches onRequestQr, which puts it in the bind dialog and
                        // registers the bind listener.
                        getViewer().onRequestQr(bitmap);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        Optional.ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                        getViewer().onRequestQrInfoError();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // viewerRef.get() may be null; the resulting NullPointerException is swallowed so the
        // rest of the cleanup still runs.
        try {
            // The presenter gets onPause and onResume as lifecycle events; removing it stops those
            // callbacks after destroy.
            viewerRef.get().getLifecycle().removeObserver(this);
        } catch (NullPointerException e) {
        }
        if (wanManager != null) {
            // Clearing both listeners stops WanConnectionManager from calling into this presenter
            // after destroy.
            wanManager.setLoginListener((WanConnectionManager.LoginListener) null);
            wanManager.setWxBindListener((WanConnectionManager.WxBindListener) null);
        }
        super.onDestroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Only a live poll chain or timer is cut, and only then is a refresh flagged for onResume.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            needsRefresh = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Asks again through startPolling only if a poll was cut and the current user is valid;
        // the flag is reset either way.
        if (needsRefresh && MusicPermissions.isCurrentUserValid()) {
            startPolling();
        }
        needsRefresh = false;
    }

    @Override
    public void stopPolling() {
        Optional.ofNullable(getViewer()).ifPresent(LoadViewer::showLoadingDialog);
        AppCore.getInstance().getDownloadStore().getLoginApi().isLoggedIn()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Boolean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }


                    @Override
                    public void onNextCompat(Boolean aBoolean) {
                        Optional.ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                        UserBean userBean = AppCore.getInstance().getVipStore().getCurrentUser();
                        userBean.setOpenid("");
                        AppCore.getInstance().getVipStore().saveUser(userBean);
                        Optional.ofNullable(getViewer()).ifPresent(iLoadView -> iLoadView.onRequestUserInfo(userBean));
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        Optional.ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                    }
                });
    }

    /**
     * Gives the login listener a way to restart the poll loop in fetchUserInfo.
     */
    private static void startFetchUserInfo(UserOperatePresenter userOperatePresenter) {
        userOperatePresenter.fetchUserInfo();
    }


    @Override
    public void observeUserWith(LifecycleOwner provider, final Action callback) {
        if (wanManager == null) {
            wanManager = WanConnectionManager.forLoginSuccess(provider);
        }
        wanManager.setLoginListener(new WanConnectionManager.LoginListener() {
            @Override
            public void onLoginSuccess(UserBean userBean) {
                // A login without a user, id or token falls back to the polling loop in
                // fetchUserInfo.
                if (userBean == null || TextUtils.isEmpty(userBean.getId()) || TextUtils.isEmpty(userBean.getToken())) {
                    startFetchUserInfo(UserOperatePresenter.this);
                    return;
                }
                XLog.i("requestLogin:" + userBean.getId());
                MusicPermissions.switchUser(userBean);
                // The value returned by refreshUser is kept as the fallback that is emitted when
                // updateUser fails with a TimeException.
                final UserBean oldUser = AppCore.getInstance().getFileStore().getMusicOperate().refreshUser(userBean);
                // On a timeout the locally stored user is used instead
                AppCore.getInstance().getFileStore().getMusicOperate().updateUser(userBean)
                        .onErrorResumeNext(throwable -> {
                            if (throwable instanceof TimeException) {
                                return Observable.just(oldUser);
                            }
                            // Errors other than TimeException reach onErrorCompat, which hands
                            // their text to AppManager.setKeyword.
                            return Observable.error(throwable);
                        })
                        .subscribe(new HttpObserver<UserBean>() {
                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                addDisposable(d);
                            }

                            @Override
                            public void onNextCompat(UserBean userBean) {
                                // Login state is cleared before the view redraws from the stored
                                // current user.
                                clearLoginState();
                                Optional.ofNullable(getViewer()).ifPresent(iLoadView -> {
                                    // The login event is posted only when a viewer is present.
                                    iLoadView.onRequestUserInfo(AppCore.getInstance().getVipStore().getCurrentUser());
                                    RxBusHelper.postLogin();
                                });
                            }

                            @Override
                            public void onErrorCompat(RxCompatException e) {
                                super.onErrorCompat(e);
                                AppManager.getInstance().setKeyword(e.toString());
                            }
                        });
            }

            @Override
            public void close() {
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.call();
                        }
                    }
                });
            }
        });
    }


    @Override
    public void observeUser(LifecycleOwner provider) {
        if (wanManager == null) {
            wanManager = WanConnectionManager.forWxBindSuccess(provider);
        }
        wanManager.setWxBindListener(new WanConnectionManager.WxBindListener() {
            @Override
            public void call() {
                startPolling();
                getViewer().onRequestBindWxSuccess();
            }
        });
    }


}
