/*
 * Loads and applies the user's playback settings, refreshes the logged-in user's record, and binds
 * an account by open id, all through the user API. Each request follows the same path: the
 * business-error transformer, then `getData()` to unwrap the payload, then local storage or the
 * music operator, and finally delivery on the `HttpRequestRegistry.getPlaylistCache()` scheduler.
 * `requestUserInfo` reports its outcome through callbacks, while `bindWx` returns a cold
 * `Observable<Boolean>` that does nothing until subscribed. `logout` stores the server settings,
 * calls `applyAudioSettings`, and may call `setQrBounds` to write an adjusted quality back to the
 * server.
 */
package com.dalsaria.dbmusic.model.my.ui;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.SetBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.error.music.TimeException;
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException;
import com.dalsaria.dbmusic.model.error.music.UltimateTvInitException;
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoSetHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.ui.util.ToastHelper;
import app.helper.SongPlaybackHelper;
import app.core.AppManager;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.cache2.HttpRequestRegistry;
import app.data.repository.UserSettings;
import app.player.client.MusicManager;
import app.util.call.Action;
import app.util.call.ParamAction;
import app.rx.HttpObserver;

/**
 * Presenter for any `Viewer`. It implements the user operations contract on top of
 * `BasePresenter`, whose `addDisposable` ties the `requestUserInfo` subscription to the presenter.
 */
public class UserPresenter<T extends Viewer> extends BasePresenter<T> implements UserContract.UserOperations {

    public UserPresenter(T view) {
        super(view);
    }


    @Override
    public void logout() {
        // Fetches the server-side user settings and copies them into `UserSettings`. The response
        // is otherwise ignored, so the caller gets no success or failure signal.
        AppCore.getInstance().getDownloadStore().getUserApi().requestUserSetting()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(UserInfoSetHttpResponse::getData)
                .doOnNext(new Consumer<SetBean>() {
                    @Override
                    public void accept(SetBean setBean) throws Exception {
                        // A bit rate below 1 counts as unset and becomes 2. For example, 0 gives
                        // 2, while 3 stays 3 and goes on to the VIP check below.
                        int quality = setBean.getBitRate() < 1 ? 2 : setBean.getBitRate();
                        boolean needStore = false;
                        // Quality 3 is kept only when the current user is a normal VIP and not a
                        // super VIP. In every other case it drops to 2 and is flagged so the
                        // lowered value is written back to the server.
                        if (quality == 3 && !(MusicPermissions.isCurrentNormalVip() && !MusicPermissions.isCurrentSuperVip())) {
                            quality = 2;
                            needStore = true;
                        }
                        // Runs before the new settings are stored, so the effect it applies comes
                        // from the previously stored viper value, not from this response.
                        applyAudioSettings();
                        UserSettings userSettings = AppCore.getInstance().getPlaylistStore();
                        userSettings.setSleepTimer(setBean.getBackgroundPlay());
                        userSettings.setSpeed(quality);
                        int speed = setBean.getScreensaverStartTime();
                        userSettings.setScreensaverStartTime(speed);
                        // A negative screensaver type is clamped to 0 before it is stored through
                        // `setQuality`.
                        int saveType = setBean.getScreensaverType() < 0 ? 0 : setBean.getScreensaverType();
                        userSettings.setQuality(saveType);
                        if (needStore) {
                            // Sends the adjusted quality together with the other three values just
                            // stored, so the server record matches local storage.
                            setQrBounds(quality, setBean.getBackgroundPlay(), speed, saveType);
                        }

                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<SetBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SetBean setBean) {

                    }

                });

    }

    /**
     * Applies the stored viper effect to the player. When the stored level is 4 and the user is
     * not a normal VIP, the level is reset to 0 and persisted before it is applied.
     */
    public void applyAudioSettings() {
        int lastSavedQuality = AppCore.getInstance().getStorage().getViperEffect();
        if (!MusicPermissions.isCurrentNormalVip() &&
                lastSavedQuality == 4) {
            lastSavedQuality = 0;
            AppCore.getInstance().getStorage().setViperEffect(0);
        }
        SettingInfoResponse.SettingInfoBean viperBean = AppCore.getInstance()
                .getStorage().getSettingInfo();
        // The sound key file is passed only when setting info exists and the level is non-zero.
        // For example, level 0, or a missing `SettingInfoBean`, takes the `setViperEffectOnly`
        // branch.
        if (viperBean != null && (lastSavedQuality != 0)) {
            String filePath = viperBean.getViperSoundKey();
            MusicManager.getInstance().setViperEffect(lastSavedQuality, filePath);

        } else {
            MusicManager.getInstance().setViperEffectOnly(lastSavedQuality);
        }
    }


    /**
     * 请求用户信息
     */
    @Override
    public void requestUserInfo(final ParamAction<UserBean> onSuccess, final Action onRefreshFailed,
                                final Action onTokenError) {
        // Fetches the current user, validates it, refreshes it through the music operator, then
        // saves it with `updateUser`. Exactly one of the three callbacks is chosen by the outcome,
        // and any of them may be null.
        AppCore.getInstance().getDownloadStore().getUserApi().requestUserInfo()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(UserInfoHttpResponse::getData)
                .flatMap(userBean -> {
                    // A user whose id is "-1" and whose token is empty is turned into an error, so
                    // the `retry` below fires again.
                    if (String.valueOf(-1).equals(userBean.getId()) &&
                            TextUtils.isEmpty(userBean.getToken())) {
                        return Observable.error(new NullPointerException("token 不能为空"));
                    }
                    return Observable.just(userBean);
                })
                .retry(3)
                .map(new Function<UserBean, UserBean>() {
                    @Override
                    public UserBean apply(@NonNull UserBean userBean) throws Exception {
                        return AppCore.getInstance().getFileStore().getMusicOperate().refreshUser(userBean);
                    }
                }).flatMap(new Function<UserBean, ObservableSource<UserBean>>() {
                    @Override
                    public ObservableSource<UserBean> apply(@NonNull UserBean userBean) throws Exception {
                        return AppCore.getInstance().getFileStore().getMusicOperate().updateUser(userBean)
                                .onErrorResumeNext(throwable -> throwable instanceof TimeException
                                        ? Observable.just(userBean)
                                        : Observable.error(throwable));
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<UserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered with the presenter so the request can be disposed along with
                        // it.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(UserBean userBean) {
                        XLog.i("---------用户信息查询成功------------->" + userBean.toString());
                        if (onSuccess != null) {
                            onSuccess.call(userBean);
                        }
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        // Errors with codes 200001 or 200003, or of the three listed exception
                        // types, take the token-error path and record the error text through
                        // `setKeyword`. Everything else shows a toast and calls `onRefreshFailed`.
                        if (e instanceof UltimateTvInitException
                                || e.getCode() == 200001
                                || e.getCode() == 200003
                                || e instanceof NotFoundUserException
                                || e instanceof TokenExpiredException) {
                            if (onTokenError != null) {
                                onTokenError.call();
                            }
                            AppManager.getInstance().setKeyword(e.toString());
                        } else {
                            ToastHelper.showToastOnMainThread("用户信息刷新失败，请重试");
                            if (onRefreshFailed != null) {
                                onRefreshFailed.call();
                            }
                        }
                        XLog.i("---------用户信息查询失败------------->" + e.getMessage());
                    }

                });
    }

    public void clearLoginState() {

    }

    @Override
    public Observable<Boolean> bindWx(String openId) {
        // Unlike `requestUserInfo`, this chain has no retry and no id or token check. The fetched
        // user is made current with `switchUser` before it is refreshed.
        return AppCore.getInstance().getDownloadStore().getUserApi().requestUserInfoByOpenId(openId)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(UserInfoHttpResponse::getData)
                .doOnNext(userBean -> MusicPermissions.switchUser(userBean))
                .map(userBean ->
                        AppCore.getInstance().getFileStore().getMusicOperate().refreshUser(userBean))
                .flatMap(new Function<UserBean, ObservableSource<UserBean>>() {
                    @Override
                    public ObservableSource<UserBean> apply(@NonNull UserBean userBean) throws Exception {
                        Log.e("devtag", "refreshUltimateTv === " + userBean);
                        // Any error from `updateUser` is swallowed here, not only `TimeException`,
                        // and the refreshed bean continues down the chain.
                        return AppCore.getInstance().getFileStore().getMusicOperate().updateUser(userBean)
                                .onErrorResumeNext(new Function<Throwable, ObservableSource<UserBean>>() {
                                    @Override
                                    public ObservableSource<UserBean> apply(@NonNull Throwable throwable) throws Exception {
                                        Log.e("devtag", "获取专网用户信息 refreshUltimateTv error:" + throwable);
                                        return Observable.just(userBean);
                                    }
                                });
                    }
                })
                .doOnNext(userBean -> {
                    clearLoginState();
                    // The login event is posted only after the user has been switched, refreshed
                    // and saved.
                    RxBusHelper.postLoginEvent();
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        AppManager.getInstance().setKeyword(throwable.toString());
                    }
                })
                .map(userBean -> true)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(@NonNull Throwable throwable) throws Exception {
                        return Observable.just(false);
                    }
                });

    }


    @Override
    public void setQrBounds(int quality, int auto, int shutdownTime, int saveType) {
        AppCore.getInstance().getDownloadStore().getUserApi().updateUserSetting(quality, auto, shutdownTime, saveType)
                .subscribe(new HttpObserver<BaseHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {

                    }
                });
    }

}
