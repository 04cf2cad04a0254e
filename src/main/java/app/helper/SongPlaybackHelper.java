package app.helper;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.error.CodeExpiredException;
import com.dalsaria.dbmusic.model.error.NetErrorException;
import com.dalsaria.dbmusic.model.error.music.AuditionException;
import com.dalsaria.dbmusic.model.error.music.CopyrightException;
import com.dalsaria.dbmusic.model.error.music.MvStateException;
import com.dalsaria.dbmusic.model.error.music.NeedVipException;
import com.dalsaria.dbmusic.model.error.music.OnlyPlayMvByCopyrightException;
import com.dalsaria.dbmusic.model.error.music.OnlyPlayMvException;
import com.dalsaria.dbmusic.model.error.music.RetryMvStateException;
import com.dalsaria.dbmusic.model.error.music.ShowMusicMvStateException;
import com.dalsaria.dbmusic.model.error.music.TakeOffException;
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException;
import com.dalsaria.dbmusic.model.error.user.NoFinishTokenExpiredException;
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException;
import com.dalsaria.dbmusic.model.error.user.UserInfoException;
import com.dalsaria.dbmusic.model.error.user.UserNoMoreException;
import com.dalsaria.dbmusic.model.home.VipDialog;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.login.ui.NavigatorFragment;
import com.dalsaria.dbmusic.model.my.ui.UserPresenter;
import com.dalsaria.dbmusic.model.vip.ui.VipActivity;
import com.dalsaria.dbmusic.model.vip.vm.VipDataVm;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

import app.cache2.HttpRequestRegistry;
import app.activity.ActivityTracker;
import app.base.util.ClickUtils;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.rx.HttpObserver;
import base.rx.result.DeferredCompletable;
import base.rx.transform.ResponseTransformer;
import app.paging.DataSource2;
import app.playback.jump.PlayerManager;
import app.ui.anim.ResourceUtils;
import app.ui.anim.SongInfoUtils;
import app.ui.util.ToastHelper;
import app.util.call.Action;
import app.util.call.ParamAction;
import app.util.call.ParamFunction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * Response transformers that turn failed requests into typed errors and check
 * copyright, VIP and MV state before a song is played.
 */
public final class SongPlaybackHelper {

    /**
     * Delegates to refreshUserInfo; the business and VIP code mappings call it while building the
     * 200004 error.
     */
    public static void reloadUserInfo() {
        refreshUserInfo();
    }

    /**
     * Maps a failed business response to the error for its code.
     */
    public static <T extends BaseHttpResponse> ResponseTransformer<T> bizErrorTransformer() {
        return withErrorHandling(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T response) throws Exception {
                // A response that passes its business check goes on unchanged; any other becomes
                // an error chosen from its code.
                if (response.isBizSucceed(false)) {
                    return Observable.just(response);
                }
                return Observable.error((Throwable) (switch (response.getCode()) {
                    case 1001, 1015, 1016 -> new NotFoundUserException();
                    case 1004 -> new TokenExpiredException();
                    case 1300 -> new TakeOffException(MusicPermissions.copyrightMessages.get(Integer.valueOf(2)));
                    case 1604 -> new UserNoMoreException();
                    case 200401 -> new CodeExpiredException();
                    // The refresh is a side effect of building the error, so it starts on every
                    // such response while the stream still fails.
                    case 200004 -> {
                        SongPlaybackHelper.reloadUserInfo();
                        yield new RxCompatException(response.getCode().intValue(), response.getMessage());
                    }
                    default -> new RxCompatException(response.getCode().intValue(), response.getMessage());
                }));
            }
        });
    }

    /**
     * Drops a failed upgrade package and maps the first failed VIP response to the error for its code.
     */
    public static <T extends VipDataVm> ResponseTransformer<T> vipDataTransformer() {
        return withErrorHandling(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T vm) throws Exception {
                // A failed upgrade package is not fatal: it is cleared to null and the two VIP
                // responses alone decide the result.
                if (!vm.getUpgradePackageData().isBizSucceed(false)) {
                    vm.setUpgradePackageData(null);
                }
                // Both the KTV and music VIP responses must pass. When both fail, only the KTV
                // code is reported because it is tested first.
                return (vm.getKtvVipData().isBizSucceed(false) && vm.getMusicVipData().isBizSucceed(false))
                        ? Observable.just(vm) :
                        !vm.getKtvVipData().isBizSucceed(false) ? handleVipError(vm.getKtvVipData()) : handleVipError(vm.getMusicVipData());
            }

            // Same code-to-error mapping as bizErrorTransformer, applied to a single VIP response.
            @NotNull
            private <T extends VipDataVm> Observable<T> handleVipError(VipHttpResponse vipData) {
                return Observable.error((Throwable) (switch (vipData.getCode()) {
                    case 1001, 1015, 1016 -> new NotFoundUserException();
                    case 1004 -> new TokenExpiredException();
                    case 1300 -> new TakeOffException(MusicPermissions.copyrightMessages.get(Integer.valueOf(2)));
                    case 1604 -> new UserNoMoreException();
                    case 200401 -> new CodeExpiredException();
                    case 200004 -> {
                        SongPlaybackHelper.reloadUserInfo();
                        yield new RxCompatException(vipData.getCode().intValue(), vipData.getMessage());
                    }
                    default -> new RxCompatException(vipData.getCode().intValue(), vipData.getMessage());
                }));
            }
        });
    }

    public static <T extends HomeSingle.HomeItemSingle> ResponseTransformer<T> homeItemTransformer() {
        return withErrorHandling(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T data) throws Exception {
                String copyrightMessage = MusicPermissions.getCopyrightMessage(data.getPlayableCode());
                if (!TextUtils.isEmpty(copyrightMessage)) {
                    return Observable.error(new TakeOffException(copyrightMessage));
                }
                return Observable.just(data);
            }
        });
    }

    /**
     * Returns a DeferredCompletable whose Single requests fresh user info through UserPresenter.
     * It succeeds with true from the success callback and with false from either of the two
     * failure callbacks, so this follow-up never ends in an error.
     */
    @NotNull
    public static DeferredCompletable updateUserInfoOnError(Throwable error) {
        XLog.i("-------测试----->" + error.getMessage());

        // The request is made inside Single.create, so it starts only when that Single is
        // subscribed, not when this method runs.
        return new DeferredCompletable(() ->
                Single.create((SingleOnSubscribe<Object>) emitter -> new UserPresenter<>(null).requestUserInfo(new ParamAction<UserBean>() {
                    @Override
                    public void call(UserBean userBean) {
                        emitter.onSuccess(true);
                        XLog.i("-------测试----->更新用户信息成功");
                    }
                }, new Action() {
                    @Override
                    public void call() {
                        emitter.onSuccess(false);
                        XLog.i("-------测试----->更新用户信息失败");
                    }
                }, new Action() {
                    @Override
                    public void call() {
                        emitter.onSuccess(false);
                        XLog.i("-------测试----->更新用户信息是token 失效 或者 找不到用户");
                    }
                })));
    }

    /**
     * Logs an error according to its type and returns at once for null. The only toasts it shows
     * are for parse errors and for RxCompatException.
     */
    public static void logErrorDetails(Throwable error) {
        if (error == null) {
            return;
        }
        // Stack traces print only once AppCore reports loaded; the same check gates the
        // parse-error toast below.
        if (AppCore.getInstance().isLoaded()) {
            error.printStackTrace();
        }
        // Parse errors end here, and a fast repeated click suppresses both the toast and the log
        // line.
        if ((error instanceof JSONException) || (error instanceof JsonSyntaxException)) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (AppCore.getInstance().isLoaded()) {
                ToastHelper.showToastOnMainThread("数据解析异常！");
            }
            XLog.d("Json解析异常！");
            return;
        }
        // No return here, so a NetErrorException goes on into the type chain below.
        if (error instanceof NetErrorException) {
            XLog.d("网络异常！");
        }
        // A fast repeated click suppresses the token log line.
        if (error instanceof TokenExpiredException) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            XLog.e("Token失效，需要重新登录！");
        } else if (error instanceof TakeOffException) {
            XLog.e("歌曲下架");
        } else if (error instanceof AuditionException) {
            XLog.e("当前用户不能播放该歌曲的正式地址，但是也没有试听地址");
        } else if (error instanceof UserInfoException) {
            XLog.e("当前用户信息和后台的信息不匹配，需要重新更新");
        } else if (!(error instanceof MvStateException)) {
            if ((error instanceof OnlyPlayMvException) || (error instanceof OnlyPlayMvByCopyrightException)) {
                XLog.e(error.getMessage());
                return;
            }
            if (error instanceof CopyrightException) {
                return;
            }
            // RxCompatException is the only type in this branch whose message reaches the user as
            // a toast.
            if (error instanceof RxCompatException) {
                ToastHelper.showToastOnMainThread(error.getMessage());
                XLog.d(error.getMessage() + "");
            }
        } else {
            // Expects the exception to carry a song bean, whose song id and MV id are logged.
            SongBean songBean = ((MvStateException) error).getSongBean();
            XLog.e(error.getMessage() + "---" + songBean.getSongId() + "----" + songBean.getMvId());
        }
    }

    /**
     * Re-emits the error unchanged when it does not ask for the MV state or when no activity is on
     * top. Otherwise it moves to the playlist scheduler and flatMaps through MvStateHandler, whose
     * dialog ends the stream with the error the user's choice produces. The argument must be an
     * MvStateException.
     */
    public static <T> Observable<T> showMvStateDialog(Throwable error) {
        if (!((MvStateException) error).isShowMvState()) {
            return Observable.error(error);
        }
        Activity activity = ActivityTracker.getTopActivity();
        if (activity == null) {
            return Observable.error(error);
        }
        // The empty string is only a trigger; MvStateHandler ignores it and builds the dialog
        // observable.
        return Observable.just("")
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .flatMap(new MvStateHandler(activity, error));
    }

    /**
     * The logger that withErrorHandling hands to ResponseTransformer for every error.
     */
    public static void logError(Throwable error) {
        logErrorDetails(error);
    }

    @Nullable
    public static DeferredCompletable showTakeOffDialog(Throwable error) {
        if ((error instanceof TakeOffException) && !((TakeOffException) error).isShowTakeOffByCopyright()) {
            return new DeferredCompletable();
        }

        final String message = error.getMessage();

        Activity activity = ActivityTracker.getTopActivity();
        if (activity == null) {
            return new DeferredCompletable();
        }
        if (activity.getClass() == VipActivity.class) {
            return new DeferredCompletable();
        }
        // Confirm and cancel both succeed with false, so the two ways of closing the dialog give
        // the same result. By contrast, RetryMvStateException yields true.
        return new DeferredCompletable(() ->
                Single.create(
                        (SingleOnSubscribe<Object>) emitter -> {
                            ConfirmationTipDialog confirmationTipDialog = new ConfirmationTipDialog(activity, message, "我知道了");
                            confirmationTipDialog.setListener(new BConfirmationTipDialog.ResultListener() {
                                @Override
                                public void onConfirm() {
                                    emitter.onSuccess(false);
                                }

                                @Override
                                public void onCancel() {
                                    emitter.onSuccess(false);
                                }
                            });
                            confirmationTipDialog.show();
                        }));

    }

    /**
     * A TokenExpiredException whose code is 10041 gets an empty DeferredCompletable. Every other
     * token error, and any other throwable such as NotFoundUserException, goes to
     * LoginErrorHandler.showLogin.
     */
    @NotNull
    public static DeferredCompletable handleTokenError(Throwable throwable) {
        if (throwable instanceof TokenExpiredException) {
            if (((TokenExpiredException) throwable).getCode() == 10041) {
                return new DeferredCompletable();
            } else {
                return LoginErrorHandler.showLogin();
            }
        }
        return LoginErrorHandler.showLogin();
    }

    /**
     * Same as songPlayTransformerWithMvCheck with the MV-priority check left on.
     */
    public static <T extends SongHttpResponse> ResponseTransformer<T> songPlayTransformer(SongBean songBean, boolean showTakeOffByCopyright, boolean showMvState) {
        return songPlayTransformerWithMvCheck(songBean, showTakeOffByCopyright, showMvState, false);
    }

    /**
     * Validates the response with checkSongResponse. When MV priority is on and skipMvCheck is
     * false, a non-empty MV id that isPongPlayable rejects fails with MvStateException, songState
     * true. The MV id comes from the response's song info, falling back to the bean's when that
     * info is null.
     */
    public static <T extends SongHttpResponse> ResponseTransformer<T> songPlayTransformerWithMvCheck(SongBean songBean,
                                                                                                    boolean showTakeOffByCopyright, boolean showMvState,
                                                                                                    boolean skipMvCheck) {
        return withErrorHandling(response -> checkSongResponse(response, showTakeOffByCopyright).
                flatMap(songHttpResponse -> {
                    if (!skipMvCheck &&
                            AppCore.getInstance().getStorage().isMvPriority()) {
                        SongInfoBean songInfoBean = response.getSongInfoBean();
                        String mvId = songInfoBean == null ? songBean.getMvId() : songInfoBean.getMvId();
                        if (!TextUtils.isEmpty(mvId) && !MusicPermissions.isSongPlayable(mvId)) {
                            // The bean takes the response's song info only when it has none, so
                            // existing info is kept.
                            if (songBean.getSongInfoBean() == null) {
                                songBean.setSongInfoBean(response.getSongInfoBean());
                            }
                            MvStateException mvStateException = new MvStateException(songBean);
                            mvStateException.setShowMvState(showMvState);
                            mvStateException.setSongState(true);
                            return Observable.error(mvStateException);
                        }
                    }
                    return Observable.just(songHttpResponse);
                }).onErrorResumeNext(error -> {
                    if ((error instanceof TakeOffException) || (error instanceof CopyrightException)) {
                        SongInfoBean songInfoBean2 = response.getSongInfoBean();
                        String mvId2 = ((error instanceof TakeOffException) && songInfoBean2 != null) ? songInfoBean2.getMvId() : "";
                        if (TextUtils.isEmpty(mvId2)) {
                            mvId2 = songBean.getMvId();
                        }
                        if (!TextUtils.isEmpty(mvId2)) {
                            boolean mvPreferred = AppCore.getInstance().getStorage().isMvPriority();
                            boolean hasCopyrightIssue = (error instanceof CopyrightException) || !TextUtils.isEmpty(MusicPermissions.getPlayableCode(songBean));
                            if (mvPreferred || hasCopyrightIssue) {
                                if (MusicPermissions.isSongPlayable(mvId2)) {
                                    return error instanceof CopyrightException ? Observable.error(new OnlyPlayMvByCopyrightException("这首歌曲暂无版权，已为您优先播放该歌曲的MV")) : Observable.error(new OnlyPlayMvException());
                                }
                                MvStateException mvStateException2 = new MvStateException(songBean);
                                mvStateException2.setSongState(false);
                                mvStateException2.setShowMvState(showMvState);
                                return Observable.error(mvStateException2);
                            }
                        }
                    }
                    // Every other error, including the MvStateException raised in the step above,
                    // passes through unchanged.
                    return Observable.error(error);
                }).observeOn(HttpRequestRegistry.getPlaylistCache()));
    }

    /**
     * Marks user info unsynced first, then calls checkUserInfo. Only a response whose business
     * check passes sets it synced again; a failed one leaves the flag false.
     */
    public static void refreshUserInfo() {
        AppCore.getInstance().getStorage().setUserInfoSynced(false);

        AppCore.getInstance().getDownloadStore().getUserApi()
                .checkUserInfo()
                .subscribe(new HttpObserver<BaseHttpResponse>() {

                    @Override
                    public void onSubscribed(Disposable disposable) {
                    }

                    @Override
                    public void onResponse(BaseHttpResponse baseHttpResponse) {
                        if (baseHttpResponse.isBizSucceed(false)) {
                            AppCore.getInstance().getStorage().setUserInfoSynced(true);
                        }
                    }
                });
    }

    public static <T extends SongHttpResponse> Observable<T> checkSongResponse(T response, boolean showTakeOffByCopyright) {
        if (!response.isBizSucceed(false)) {
            return errorForCode(response.getCode(), response.getMessage());
        }
        if (response.getSongInfoBean() == null) {
            XLog.e("handleSongInfoBeanByVip   为 it.getSongInfoBean()");
            return Observable.error(new RxCompatException(ResourceUtils.getStringSafe(com.dalsaria.dbmusic.R.string.play_failed)));
        }
        String copyrightMessage = MusicPermissions.getCopyrightMessage(response.getSongInfoBean().getPlayableCodes());
        if (!TextUtils.isEmpty(copyrightMessage)) {
            return Observable.error(new TakeOffException(copyrightMessage, showTakeOffByCopyright));
        }
        // UserInfoException, which withErrorHandling answers with updateUserInfoOnError, arises in
        // two cases. One is "1" with a local user that is invalid or not a normal VIP. The other
        // is "0" while the user is valid, a normal VIP and isKgLoggedIn is true. An empty flag
        // skips this step.
        String isVipUser = response.getIsVipUser();
        if (!TextUtils.isEmpty(isVipUser)) {
            if (TextUtils.equals(isVipUser, String.valueOf(1))) {
                if (!MusicPermissions.isCurrentUserValid() || !MusicPermissions.isCurrentNormalVip()) {
                    return Observable.error(new UserInfoException());
                }
            } else if (TextUtils.equals(isVipUser, String.valueOf(0)) && MusicPermissions.isCurrentUserValid() && MusicPermissions.isCurrentNormalVip() && MusicPermissions.isKgLoggedIn()) {
                return Observable.error(new UserInfoException());
            }
        }
        return Observable.just(response);
    }

    public static <T> Observable<T> errorForCode(int code, String message) {
        return switch (code) {
            case 1301, 1302, 1303, 1304, 1305 -> Observable.error(new CopyrightException(code, message));
            case 1001, 1016, 1015 -> Observable.error(new NotFoundUserException());
            case 200004 -> {
                SongPlaybackHelper.refreshUserInfo();
                yield Observable.error(new RxCompatException(code, message));
            }
            case 1004 -> Observable.error(new TokenExpiredException());
            default -> Observable.error(new RxCompatException(code, message));
        };
    }

    /**
     * Runs checkSongState on the timed-cache scheduler with a queue-aware filter, then applies
     * mvStateTransformer. It passes isPrev as handleMv, false as showMusicState, and mvCheck as
     * skipMvCheck.
     */
    public static <T extends SongBean> ResponseTransformer<T> songQueueTransformer(boolean skipStateCheck, boolean isPrev, boolean showMvState, boolean mvCheck, DataSource2<SongBean> queue) {
        return withErrorHandling(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T songBean) throws Exception {
                // The empty string is a trigger so that the state check runs on the scheduler
                // given to subscribeOn.
                return Observable.just("").subscribeOn(HttpRequestRegistry.getTimedCache())
                        .flatMap(s -> SongPlaybackHelper.checkSongState(songBean, skipStateCheck, song -> {
                            // Returning true runs the trial lookup. It is true with no player data
                            // source, no queue, a queue that does not match, or a song other than
                            // the current one. For example, a type-63 queue holding the current
                            // song returns false even when the ids differ.
                            DataSource2<SongBean> dataSource = PlayerManager.getInstance().getDataSource();
                            if (dataSource == null) {
                                return true;
                            }
                            if (queue == null) {
                                return true;
                            }
                            // Only the song playing from the same queue (or any singer queue) is skipped
                            if (!(queue.type() == 63 || (queue.type() == dataSource.type() &&
                                    TextUtils.equals(queue.id(), dataSource.id())))) {
                                return true;
                            }
                            SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                            return currentSong == null || !TextUtils.equals(SongInfoUtils.getSongId(currentSong), SongInfoUtils.getSongId(song));
                        }).compose(mvStateTransformer(songBean, isPrev, false, showMvState, mvCheck)));
            }
        });
    }

    /**
     * Like songQueueTransformer but with no scheduler hop and no queue comparison: the filter
     * skips the lookup only for the current song. mvStateTransformer gets showMusicState true, so
     * MV errors become ShowMusicMvStateException.
     */
    public static <T extends SongBean> ResponseTransformer<T> songTransformerWithQueueCheck(
            boolean skipStateCheck, boolean handleMv, boolean showMvState, boolean skipMvCheck) {
        return withErrorHandling(songBean ->
                SongPlaybackHelper.checkSongState(songBean, skipStateCheck, new ParamFunction() {
                            public Boolean call(SongBean songBean2) {
                                SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                                return !TextUtils.equals(SongInfoUtils.getSongId(currentSong), SongInfoUtils.getSongId(songBean2));
                            }

                            // Bridge for the raw ParamFunction type that casts each value to
                            // SongBean.
                            @Override
                            public Object call(Object value) {
                                return call((SongBean) value);
                            }
                        })
                        .compose(mvStateTransformer(songBean, handleMv, true, showMvState, skipMvCheck)));
    }


    /**
     * Fails a song with an MV state exception when MV priority is on, skipMvCheck is false, and
     * its MV id is non-empty but not playable. With handleMv it also recasts an upstream
     * TakeOffException or AuditionException as an MV outcome.
     */
    public static <T extends SongBean> ObservableTransformer<T, T> mvStateTransformer(T songBean, boolean handleMv, boolean showMusicState, boolean showMvState, boolean skipMvCheck) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.flatMap(songBean2 -> {
                    if (AppCore.getInstance().getStorage().isMvPriority() && !skipMvCheck && !TextUtils.isEmpty(songBean2.getMvId())) {
                        if (!MusicPermissions.isSongPlayable(songBean2.getMvId())) {
                            MvStateException showMusicMvStateException;
                            if (showMusicState) {
                                showMusicMvStateException = new ShowMusicMvStateException(songBean2);
                            } else {
                                showMusicMvStateException = new MvStateException(songBean2);
                            }
                            showMusicMvStateException.setShowMvState(showMvState);
                            showMusicMvStateException.setSongState(true);
                            return Observable.error(showMusicMvStateException);
                        }
                    }
                    return Observable.just(songBean2);
                }).onErrorResumeNext(error -> {
                    XLog.i("handleMvState:检查是否处理mv:" + songBean.getSongId() + ":" + handleMv);
                    // Without handleMv, every error passes through, including one just raised
                    // above.
                    if (!handleMv) {
                        return Observable.error(error);
                    }
                    // The MV id comes from MusicPermissions.getMvId2, and an empty id keeps the
                    // original error.
                    if ((error instanceof TakeOffException) || (error instanceof AuditionException)) {
                        String mvId = MusicPermissions.getMvId2(songBean);
                        if (!TextUtils.isEmpty(mvId)) {
                            if (!MusicPermissions.isSongPlayable(mvId)) {
                                MvStateException showMusicMvStateException2;
                                if (showMusicState) {
                                    showMusicMvStateException2 = new ShowMusicMvStateException(songBean);
                                } else {
                                    showMusicMvStateException2 = new MvStateException(songBean);
                                }
                                // Here songState is false and the dialog flag follows showMvState.
                                showMusicMvStateException2.setSongState(false);
                                showMusicMvStateException2.setShowMvState(showMvState);
                                return Observable.error(showMusicMvStateException2);
                            }
                            // When the MV is playable, the result is OnlyPlayMvException carrying
                            // the song rather than an MV state error.
                            OnlyPlayMvException onlyPlayMvException = new OnlyPlayMvException();
                            onlyPlayMvException.setSongBean(songBean);
                            return Observable.error(onlyPlayMvException);
                        }
                    }
                    return Observable.error(error);
                }).observeOn(HttpRequestRegistry.getPlaylistCache());
            }
        };
    }

    /**
     * Fails at once with TakeOffException when the bean has a playable code. With skipStateCheck
     * it then passes the bean unchanged. A VIP song for a non-VIP user loads song info unless the
     * filter returns false, and fails with AuditionException when isTrialLocked is true.
     */
    public static <T extends SongBean> Observable<T> checkSongState(final T bean, boolean skipStateCheck, ParamFunction<T, Boolean> queueFilter) {
        final String playableCode = MusicPermissions.getPlayableCode(bean);
        if (!TextUtils.isEmpty(playableCode)) {
            XLog.i("handlerSongBeanState:检查到歌曲没有版权:" + bean.getSongId());
            return Observable.error(new TakeOffException(playableCode));
        }

        if (skipStateCheck) {
            return Observable.just(bean);
        }

        // A VIP song without VIP rights needs its song info to decide whether a trial is possible
        return (!MusicPermissions.isVipSong(bean) || MusicPermissions.isCurrentNormalVip() || (queueFilter != null && !queueFilter.call(bean).booleanValue())) ?
                Observable.just(bean) :
                Observable.just(bean).flatMap(song -> {
                    if (song.getSongInfoBean() != null) {
                        return Observable.just(song);
                    }
                    // A failed song info response is filtered out, so nothing is emitted, the next
                    // flatMap never runs and the stream completes without the bean.
                    return AppCore.getInstance().getDownloadStore().getSongApi().requestSongInfo(SongInfoUtils.getSongId(song))
                            .filter((Predicate<SongHttpResponse>) songHttpResponse -> songHttpResponse.isBizSucceed(false))
                            .map(new SongResponseBinder(song))
                            .toObservable();
                }).flatMap(loadedSong -> {
                    if (MusicPermissions.isTrialLocked(loadedSong)) {
                        return Observable.error(new AuditionException("该歌曲暂无不支持试听，您先听听其他歌曲吧"));
                    }
                    // Emits the original argument bean, not loadedSong, which serves only the
                    // trial check.
                    return Observable.just(bean);
                });
    }


    /**
     * Copies the VIP flag, playable codes and trial flag from the response's song info onto the
     * bean in place and returns the same bean. It needs a response whose song info is present.
     */
    public static SongBean copySongInfo(SongBean songBean, SongHttpResponse response) throws Exception {
        SongInfoBean songInfoBean = response.getSongInfoBean();
        songBean.setIsVipSong(songInfoBean.getIsVipSong());
        songBean.setPlayableCode(songInfoBean.getPlayableCodes());
        songBean.setTryPlayable(songInfoBean.getTryPlayable());
        return songBean;
    }

    /**
     * Builds a ResponseTransformer from the playlist and timed-cache scheduler suppliers, the
     * content mapper, an error mapper, a follow-up chooser and a logger.
     */
    public static <T> ResponseTransformer<T> withErrorHandling(Function<T, Observable<T>> contentMapper) {
        return new ResponseTransformer<>(
                () -> HttpRequestRegistry.getPlaylistCache(),
                () -> HttpRequestRegistry.getTimedCache(),
                contentMapper,
                componentError -> {
                    // Connection, timeout and unknown-host failures all become NetErrorException.
                    // A TokenExpiredException becomes NoFinishTokenExpiredException when
                    // ClickUtils.isFastClickWithin(2000) reports true.
                    if (componentError instanceof ConnectException) {
                        return Observable.error(new NetErrorException());
                    } else if (componentError instanceof SocketTimeoutException) {
                        return Observable.error(new NetErrorException());
                    } else if (componentError instanceof UnknownHostException) {
                        return Observable.error(new NetErrorException());
                    } else if (componentError instanceof TokenExpiredException) {
                        XLog.i("errorhelper----->token 过期检查");
                        if (ClickUtils.isFastClickWithin(2000)) {
                            XLog.i("errorhelper----->token 过期检查：相同的事件过多");
                            return Observable.error(new NoFinishTokenExpiredException());
                        }
                        return Observable.error(componentError);
                    }
                    // Of the errors this mapper handles, MvStateException alone may lead to a
                    // dialog, through showMvStateDialog.
                    if (componentError instanceof MvStateException) {
                        return showMvStateDialog(componentError);
                    }
                    return Observable.error(componentError);
                },
                componentError -> {
                    // Types are tested in order, so an error matching several gets the first
                    // listed follow-up, and any unlisted type gets an empty DeferredCompletable.
                    if (componentError instanceof NeedVipException) {
                        return showVipDialog((NeedVipException) componentError);
                    }
                    if ((componentError instanceof TakeOffException) || (componentError instanceof AuditionException)) {
                        return showTakeOffDialog(componentError);
                    }
                    if ((componentError instanceof NotFoundUserException) || (componentError instanceof TokenExpiredException)) {
                        return handleTokenError(componentError);
                    } else if (componentError instanceof RetryMvStateException) {
                        // RetryMvStateException yields true at once, with no dialog.
                        return new DeferredCompletable(() -> Single.just(Boolean.valueOf(true)));
                    } else if (componentError instanceof UserInfoException) {
                        return updateUserInfoOnError(componentError);
                    }
                    return new DeferredCompletable();
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        SongPlaybackHelper.logError(e);
                    }
                }
        );
    }

    /**
     * Returns an empty DeferredCompletable when no activity or VipActivity is on top. Otherwise it
     * shows VipDialog for the exception's song. A false answer ends with false, while a true one
     * continues with NavigatorFragment's permission check, whose value becomes the result.
     */
    public static DeferredCompletable showVipDialog(NeedVipException needVipException) {
        Activity activity = ActivityTracker.getTopActivity();
        if (activity == null) {
            return new DeferredCompletable();
        }
        if (activity.getClass() == VipActivity.class) {
            return new DeferredCompletable();
        }
        return new DeferredCompletable(() ->
                Single.create(
                        (SingleOnSubscribe<Object>) emitter ->
                                VipDialog.create(activity, needVipException.getSongBean(), new ParamAction<Boolean>() {
                                    @Override
                                    public void call(Boolean bool) {
                                        emitter.onSuccess(bool);
                                    }
                                }).show())
                        .flatMap((Function) (Function<Boolean, SingleSource>) bool -> {
                            if (!bool) {
                                return Single.just(Boolean.valueOf(false));
                            }
                            // The cast requires the top activity to be a FragmentActivity.
                            FragmentActivity fragmentActivity = (FragmentActivity) activity;
                            return NavigatorFragment.getOrCreateFragment(fragmentActivity).ensurePermissions(fragmentActivity)
                                    .flatMap((Function) (Function<Boolean, Single>) Single::just);
                        })
        );
    }

    /**
     * Delegates entirely to AppCore.isSpecialErrorCode.
     */
    public static boolean isRetryableCode(int errorCode) {
        return
                AppCore.isSpecialErrorCode(errorCode);
    }
}
