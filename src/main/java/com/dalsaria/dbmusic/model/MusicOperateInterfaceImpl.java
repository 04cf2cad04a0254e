/*
 * Implements the music operation interface by passing each call on to app-wide managers, the
 * player, dialogs, analytics helpers and a user presenter. The class also acts as a
 * lifecycle-owning viewer, so that presenter can be bound to it. Most asynchronous methods wrap
 * callback-style calls in RxJava Singles or Observables. isVipUser polls channel payment setup and
 * then checks the out-of-app user. loadLocalDataAsync starts the MV SDK unless it is already
 * ready, and updateUser builds a bundle and refreshes the SDK login with it. requestDisposable is
 * the state shared between isVipUser and release, which disposes any polling still running.
 */
package com.dalsaria.dbmusic.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.common.helper.DataAnalyzeHelper;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationBoxDialog;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.error.ActivationException;
import com.dalsaria.dbmusic.model.error.NoPermissionException;
import com.dalsaria.dbmusic.model.error.music.TimeException;
import com.dalsaria.dbmusic.model.error.music.UltimateTvInitException;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.my.ui.UserPresenter;
import com.dalsaria.dbmusic.model.set.dialog.FeedbookDialog;
import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zenderex.dbmusic.ultimatetv.mv.MvHelper;

import java.util.concurrent.TimeUnit;

import app.util.call.Action;
import app.util.call.ParamAction;
import app.core.AppCore;
import app.core.AppManager;
import app.core.DeviceInfo2;
import app.core.MusicPermissions;
import app.channel.ChannelManager;
import app.module.operate.MusicOperateInterface;
import app.playback.jump.PlayerManager;
import app.songlist.support.MvPlayHelper;
import app.cache2.HttpRequestRegistry;
import app.device.EventTracker;
import app.helper.LoginErrorHandler;
import app.helper.PermissionRequester;
import app.player.client.MusicManager;
import app.jump.handler.JumpCallback;
import app.music.router.result.RouterResult;

import app.activity.ActivityTracker;
import app.common.AppContextHolder;
import app.base.util.ClickUtils;
import app.base.util.ThreadHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class MusicOperateInterfaceImpl implements MusicOperateInterface, Viewer {

    public static final String TAG = "x-log-MusicOperateInterfaceImpl";

    /**
     * Backs getLifecycle. The constructor moves it to CREATED, and no later event is sent to it in
     * this class.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Each isVipUser subscription overwrites this field, so release can dispose only the latest
     * polling chain.
     */
    public Disposable requestDisposable;
    public UserPresenter userPresenter;

    public MusicOperateInterfaceImpl() {
        // The presenter receives this object as its viewer before the registry is moved to
        // CREATED.
        userPresenter = new UserPresenter<>(this);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }


    @Override
    public void deleteSong(String songId) {
        // Hands the song id to the playlist manager's openSearch with the application context;
        // nothing is removed here.
        AppManager.getInstance().getPlaylistManager().openSearch(AppContextHolder.getContext(), songId);
    }

    @Override
    public Single<Boolean> isLoggedIn() {
        // Gets the Single right away by invoking the callable built by showLogin and casting its
        // result.
        return (Single<Boolean>) LoginErrorHandler.showLogin().toCallable().call();
    }

    @Override
    public Single<Boolean> isVipUser() {
        // Polls channel setup every 200 ms, up to 100 times (about 20 s from an immediate first
        // tick), and takes the first status other than 2. If none arrives, switchIfEmpty fails
        // with ActivationException. Any emitted item becomes success(true) and any error becomes
        // success(false), so callers see false rather than an error.
        return Single.create(e -> {
            // 每200毫秒查询一次渠道初始化状态，最多查询100次
            requestDisposable = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                    .take(100)
                    .map(aLong -> ChannelPayHelper.requestInitSuccess(ChannelManager.currentChannel()))
                    .filter(integer -> integer != 2)
                    .take(1)
                    .switchIfEmpty(observer -> observer.onError(new ActivationException()))
                    .flatMap(thirdStatus -> {
                        // A status of -1 skips the user check, and the subscriber still turns it
                        // into true.
                        if (thirdStatus == -1) {
                            return Observable.just(thirdStatus);
                        }
                        // The resolved app channel value is used as the out-of-app user id for the
                        // check below.
                        String out_user = DeviceInfo2.getInstance().resolveAppChannel();
                        XLog.e("requestActivationWhenThirdReady out_uid:" + out_user);
                        // A null or empty id fails the chain, which the subscriber reports as
                        // false.
                        if (TextUtils.isEmpty(out_user)) {
                            return Observable.error(new ActivationException());
                        }
                        // The check errors rather than emitting false, so reaching this map means
                        // the user was accepted and the status flows on.
                        return checkPrivateNetworkUser(out_user)
                                .map(aBoolean -> thirdStatus);

                    })
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(s -> e.onSuccess(true), throwable -> e.onSuccess(false),
                            () -> {
                            });
        });
    }


    /**
     * 获取生命周期
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void openActivityPage(Activity activity, String id) {
        // A null or empty id does nothing; otherwise the id goes to openSearch with the given
        // activity.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        AppManager.getInstance().getPlaylistManager().openSearch(activity, id);
    }

    @Override
    public UserBean refreshUser(UserBean userBean) {
        // Both userBean and the stored current user must be non-null. The uid and token are filled
        // from the stored user only when missing, for example an empty incoming uid with stored
        // uid "a" is saved as "a". Token and id are always overwritten from the stored user. Then
        // the user is saved and the music service is told whether it is a normal VIP.
        UserBean localUserBean = AppCore.getInstance().getVipStore().getCurrentUser();
        if (TextUtils.isEmpty(userBean.getKgUid())) {
            userBean.setKgUid(localUserBean.getKgUid());
        }
        if (TextUtils.isEmpty(userBean.getKgToken())) {
            userBean.setKgToken(localUserBean.getKgToken());
        }
        userBean.setToken(localUserBean.getToken());
        userBean.setId(localUserBean.getId());
        AppCore.getInstance().getVipStore().saveUser(userBean);
        MusicManager.getInstance().sendUserInfo(MusicPermissions.isNormalVip(userBean));
        return userBean;
    }

    /**
     * 获取对应id的文字
     *
     * @param id
     * @return
     */
    @Override
    @Nullable
    public String getStringRes(int id) {
        // Passes the id to MusicPermissions.getCopyrightMessage; the result may be null.
        return MusicPermissions.getCopyrightMessage(id);
    }

    @Override
    public Observable<Boolean> isSongAvailable(String out_uid) {
        // Answers through the presenter's bindWx request for this id. checkPrivateNetworkUser
        // turns a false answer into ActivationException.
        return userPresenter.bindWx(out_uid);
    }

    @Override
    public boolean hasFeature(int flags) {
        // Reports no feature for any flag value.
        return false;
    }

    @Override
    public void release() {
        // Disposes the polling from the latest isVipUser call. Clearing the field makes repeated
        // calls do nothing.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        requestDisposable = null;
    }


    @Override
    public void showMessage(String message) {
    }

    @Override
    public void pause() {
        PlayerManager.getInstance().pause();
    }

    @Override
    public void stop() {
        PlayerManager.getInstance().stop();
    }

    @Override
    public void cancelRequests() {
        // Posts a main-screen selection event with value 14 at once, then opens MainActivityV2
        // after a 500 ms delay on the helper's runner.
        RxBusHelper.postMainSelect(14);
        ThreadHelper.runDelayed(new Runnable() {
            @Override public void run() {
                ActivityTracker.openActivity(MainActivityV2.class, false);
            }
        }, 500);
    }

    /**
     * 请求权限
     */
    @Override
    public Single<Boolean> requestPermission() {
        // A denied result becomes NoPermissionException, so a successful Single always carries
        // true.
        return PermissionRequester.requestAllPermissions()
                .flatMap(new Function<Boolean, SingleSource<? extends Boolean>>() {
                    @Override public SingleSource<? extends Boolean> apply(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            return Single.just(true);
                        }
                        return Single.error(new NoPermissionException());
                    }
                });
    }

    @Override
    public void openWebPage(Activity activity, String url) {
        AppManager.getInstance().getPageManager().openUrl(activity, url);
    }

    @Override
    public Single<Boolean> loadLocalDataAsync() {
        // Returns at once when isTvSdkReady holds. Otherwise each subscription calls startMvInit:
        // code 0 succeeds, and any other code fails with UltimateTvInitException carrying the code
        // and message.
        XLog.e("requestInitTvSdk ==");
        if (isTvSdkReady()) {
            XLog.e("requestInitTvSdk ===== inited");
            return Single.just(true);
        }
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Boolean> emitter) throws Exception {
                MvPlayHelper.startMvInit((integer, msg) -> {
                    if (integer == 0) {
                        emitter.onSuccess(true);
                    } else {
                        emitter.onError(new UltimateTvInitException(integer, msg));
                    }
                });
            }
        });

    }

    private boolean isTvSdkReady() {
        // Ready means the SDK reports it is initialised and MvHelper's flag is set. On top of
        // that, either the current user is not valid or the SDK has a logged-in user. So a valid
        // user without an SDK login forces initialisation again.
        return !UltimateTv.getInstance().notInitialized(AppContextHolder.getContext())
                && MvHelper.initialized
                && (!MusicPermissions.isCurrentUserValid()
                || UltimateTv.getInstance().getLoginUser() != null);
    }

    @Override
    public void refresh() {
        AppManager.getInstance().refreshUserData();
    }


    @Override
    public void openSingerPage(Context context, SingerBean item) {
        AppManager.getInstance().getAudioManager().openSinger(context, item);
    }

    @Override
    public void openActivityWithArgs(Activity activity, String url, String source) {
        // Only shows the confirmation dialog built from url and source.
        new ConfirmationBoxDialog(activity, url, source).show();
    }

    @Override
    public int getPlayerState() {
        // Returns the default MV quality from MvPlayHelper as the state value.
        return MvPlayHelper.getDefaultMvQuality();
    }

    @Override
    public void initialize(Context context) {
        // Rapid repeat calls are dropped by ClickUtils; otherwise FeedbookDialog is shown on the
        // given context.
        if (ClickUtils.isFastClick()) {
            return;
        }
        new FeedbookDialog(context).show();
    }

    @Override
    public void addKtvSong(KtvSongBean songBean) {
        // Only logs the song for analytics; no list changes here.
        DataAnalyzeHelper.logKtvSong(songBean);
    }

    @Override
    public void setActionCallback(Action action) {
        // Sends the same route request as BusinessBaseActivity.onBackPressed. The action runs only
        // after the router callback fires, and a null action is allowed.
        AppManager.getInstance().getMainInterface().showMessageWithCallback(AppContextHolder.getContext(), String.valueOf(2),
                new JumpCallback() {
                    @Override public boolean onRouterGoAfter(RouterResult routeInfo) {
                        if (action != null) {
                            action.call();
                        }
                        return false;
                    }
                });
    }

    @Override
    public void reportSongPlay(String userKgMid, String reason, String m, String url, KtvSongBean ktvSongBean) {
        // All arguments go unchanged to the analytics error logger.
        DataAnalyzeHelper.logAccError(userKgMid, reason, m, url, ktvSongBean);
    }

    /**
     * 获取用户信息
     */
    @Override
    public void loadUserInfo(ParamAction<UserBean> successAction, Action failAction, Action finish) {
        userPresenter.requestUserInfo(successAction, failAction, finish);
    }

    /**
     * 获取设置信息
     *
     * @param responseAction 设置信息回调
     * @param action         失败回调
     */
    @Override
    public void loadSettingInfo(ParamAction<SettingInfoResponse> responseAction, Action action) {
        AppManager.getInstance().fetchGlobalInfo(responseAction, action);
    }

    private Observable<Boolean> checkPrivateNetworkUser(String out_uid) {
        // A false answer becomes ActivationException, so isVipUser treats it like every other
        // failure; errors from the request pass through as they are.
        return isSongAvailable(out_uid)
                .flatMap(aBoolean -> {
                    XLog.e("requestPrivateNetworkUserInformation result:" + aBoolean);
                    if (!aBoolean) {
                        return Observable.error(new ActivationException());
                    }
                    return Observable.just(true);
                });
    }

    @Override
    public Observable<UserBean> updateUser(UserBean userBean) {
        // A null user fails with RxCompatException before any bundle or SDK work.
        return userBean == null ?
                Observable.error(new RxCompatException("用户信息不能为空")) :
                refreshUltimateTv(userBean);
    }

    private Observable<UserBean> refreshUltimateTv(UserBean userBean) {
        // Builds the SDK bundle on the timed-cache scheduler. If that fails, it fetches global
        // info and builds again, and a failed fetch becomes UltimateTvInitException with code
        // 1018. The bundle then drives MvHelper.requestRefresh, whose success emits the given user
        // and whose failure is tracked before it is turned into an error. Results are observed on
        // the playlist-cache scheduler.
        XLog.i("refreshUltimateTv:" + userBean.toString());
        return Single.
                just("")
                .map(new Function<String, Bundle>() {
                    @Override public Bundle apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                        // Returning null from map makes RxJava 2 raise NullPointerException,
                        // which, like any exception here, goes to the fallback below.
                        Bundle bundle = AppManager.getInstance().buildKgBundle();
                        XLog.i("refreshUltimateTv:bundle=" + (bundle != null ? bundle.toString() : ""));
                        return bundle;
                    }
                })
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                // 获取bundle失败时先拉取通用信息，再重新获取
                .onErrorResumeNext(throwable -> Single.create(new SingleOnSubscribe<Bundle>() {
                    @Override public void subscribe(@NonNull SingleEmitter<Bundle> emitter) throws Exception {
                        // Uses the same global-info fetch as loadSettingInfo, then builds the
                        // bundle again from the refreshed data.
                        AppManager.getInstance().fetchGlobalInfo(response -> {
                                    if (response.getData() != null) {
                                        Bundle bundle = AppManager.getInstance().buildKgBundle();
                                        emitter.onSuccess(bundle);
                                    }
                                },
                                () -> emitter.onError(new UltimateTvInitException(1018, "获取通用信息失败")));
                    }
                }))
                .flatMap((Function) ((Function<Bundle, SingleSource>)
                        bundle -> Single.create((SingleOnSubscribe<Object>) emitter -> MvHelper.requestRefresh(AppContextHolder.getContext(), bundle,
                                (integer, kgInitCallback) -> {
                                    // Emits the original user object; the callback's arguments are
                                    // not used.
                                    emitter.onSuccess(userBean);
                                },
                                (integer, errorBundle) -> {
                                    // Error details come from the bundle keys int_arg1 and
                                    // string_data, which default to 0 and an empty string.
                                    int code = errorBundle.getInt("int_arg1", 0);
                                    String reason = errorBundle.getString("string_data", "");
                                    EventTracker.trackKugouError("mv-refresh", "code:" + code + ",msg:" + reason);
                                    // A -14 result whose reason mentions the timestamp rule or a
                                    // failed chain validation becomes TimeException instead of the
                                    // generic refresh error.
                                    if (integer == -14 && (reason.contains("field:timestamp,rule:timestamp") || reason.contains("Chain validation failed"))) {
                                        emitter.onError(new TimeException());
                                        return;
                                    }
                                    emitter.onError(new UltimateTvInitException(code, "刷新酷狗信息失败:" + reason));
                                })))).toObservable()
                .observeOn(HttpRequestRegistry.getPlaylistCache());
    }

    @Override
    public Single<Boolean> isSongCollected() {
        // The top activity is captured when the Single is built, not on subscribe. A later
        // subscription still opens the VIP page from that activity, and it emits only when the
        // page's result callback fires.
        Activity activity = ActivityTracker.getTopActivity();
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Boolean> emitter) throws Exception {
                AppManager.getInstance().getMvManager().openVipPageForResult(activity, "KTV 播放跳转入口", new ParamAction<Boolean>() {
                    @Override
                    public void call(Boolean bean) {
                        emitter.onSuccess(bean);
                    }
                });
            }
        });
    }

    @Override
    public Single<Boolean> isOfflineMode() {
        // Channel pay is set up only while no app channel user resolves. After that, the same
        // polling as isVipUser runs.
        if (TextUtils.isEmpty(DeviceInfo2.getInstance().resolveAppChannel())) {
            ChannelPayHelper.init(AppContextHolder.getContext(), ChannelManager.currentChannel(), AppCore.getInstance().isLoaded());
        }
        return isVipUser();
    }
}
