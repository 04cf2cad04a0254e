/*
 * A base fragment that hosts an MV player view, holds playback back until a permission and
 * initialization chain has passed, and steers recovery after playback errors. onCreateView wraps
 * the player layout in a load service, and onViewCreated then builds the player, creates the
 * presenters, attaches listeners and starts requestPermissions. On success that chain shows the
 * player and opens countDownLatch, which startPlayMv waits on in the background before playing.
 * Player receiver events send retry requests to retryClickListener. It maps error and sub-codes to
 * a replay, a login, a refresh of credentials or an activation call. The shared mvId field skips
 * repeated requests until clearRecord resets it.
 */
package com.dalsaria.dbmusic.model.mv.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.databinding.FragmentMvPlayerBinding;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.error.NoPermissionException;
import com.dalsaria.dbmusic.model.error.mv.InitException;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.my.ui.UserContract;
import com.dalsaria.dbmusic.model.my.ui.UserOperatePresenter;
import com.dalsaria.dbmusic.model.play.ui.fragment.MvPlayContract;
import com.dalsaria.dbmusic.model.play.ui.fragment.MvPlayPresenter;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zaltatro.ultimatetv.UltimateMvPlayer;
import com.zenderex.dbmusic.ultimatetv.mv.MvHelper;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.concurrent.CountDownLatch;

import app.helper.PermissionRequester;
import app.core.AppManager;
import app.core.AppCore;
import app.core.DeviceInfo2;
import app.core.MusicPermissions;
import app.cache2.HttpRequestRegistry;
import app.transceiver.fragment.contract.BackPressListener;
import app.playback.jump.PlayHelper;
import app.playback.jump.PlayerManager;
import app.songlist.support.MvPlayHelper;
import app.device.EventTracker;
import app.mv.listener.MvKeyListener;
import app.util.call.Action;
import app.util.call.ParamAction;
import app.util.call.BiAction;
import app.rx.HttpObserver;
import app.rx.BaseTask;
import app.base.util.ThreadHelper;
import app.util.ConfigManager;
import app.base.util.BackgroundExecutor;
import app.common.AppContextHolder;
import app.common.media.player.receiver.ReceiverEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * MV 播放
 */
public abstract class MvBaseFragment extends BaseFragment
        implements MvPlayContract.IView,
        GammaCallback.OnReloadListener,
        ReceiverEventListener,
        BackPressListener,
        OnErrorEventListener,
        OnPlayerEventListener,
        UserContract.IOperateView,
        AppContextHolder.Listener {

    public static final int KEY_RETRY_MAX = 3;

    /**
     * Set in onCreateView. Every later method reaches the player through bind.mvPlayer, so none of
     * them may run before the view is created.
     */
    public FragmentMvPlayerBinding bind;
    /**
     * Wraps the player root and switches among the success, LayoutLoading and LayoutError layouts.
     * Its current callback decides whether startPlayMv schedules playback at all.
     */
    public LoadService loadService;

    /**
     * Created in initData. Its addDisposable collects the Rx subscriptions that requestPermissions
     * and requestActivate start.
     */
    public MvPlayContract.Presenter presenter;

    /**
     * Id of the last requested MV. startPlayMv ignores a request for the same id, and clearRecord
     * sets it back to null so that id can be requested again.
     */
    public String mvId;
    /**
     * Starts at count 1 and is counted down by a successful requestPermissions. Waiting tasks are
     * released then, and later awaits return at once because a CountDownLatch cannot be raised
     * again.
     */
    public CountDownLatch countDownLatch = new CountDownLatch(1);
    /**
     * Used by parameterError to fetch the current user before credentials are refreshed.
     */
    public UserOperatePresenter userOperatePresenter;

    /**
     * No dialog is used here; the loading state is shown by switching loadService to LayoutLoading
     * in onRequestLoading.
     */
    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    @CallSuper
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the load service adopts the root as
        // its content.
        bind = FragmentMvPlayerBinding.bind(inflater.inflate(R.layout.fragment_mv_player, container, false));
        // Registering this as the reload listener routes the error layout's retry to onReload.
        loadService = Gamma.getDefault().register(bind.getRoot(), this);
        // Starting in the success state lets startPlayMv accept requests at once; they then wait
        // on the latch until permissions pass.
        loadService.showSuccess();
        // The wrapper layout is returned, not the binding root, so the load service can swap
        // layouts over the player.
        return loadService.getLoadLayout();
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before setListener, which attaches listeners to the player that
        // initMvPlayer prepares.
        initView(view);
        // Presenters must exist before requestPermissions, whose subscription calls
        // presenter.addDisposable.
        initData(savedInstanceState);
        setListener();
        // Stops the player held by PlayerManager before MV playback starts.
        PlayerManager.getInstance().stop();
        requestPermissions();
    }

    @Override
    public void onForeground(Activity activity) {
    }

    /**
     * When told the app went to the background, the hosting activity is finished if the fragment
     * is still attached.
     */
    @Override
    public void onBackground(Activity activity) {
        Activity activity1 = getActivity();
        if (activity1 != null) {
            activity1.finish();
        }
    }

    /**
     * Presenter callbacks from here down to onRequestQrInfoError are left empty; subclasses may
     * override them.
     */
    @Override
    public void onRequestMvInfo(MvBeanVm mvBeanVm) {

    }

    @Override
    public void onRequestUserInfo(UserBean bean) {

    }

    @Override
    public void onRequestBindWxSuccess() {

    }

    @Override
    public void onRequestUserInfoError() {

    }

    @Override
    public void onRequestLogoutSuccess() {

    }

    @Override
    public void onRequestCollectMv(String mvId, boolean isCollect) {

    }

    @Override
    public void onRequestQr(Bitmap qrBitmap) {

    }

    @Override
    public void onRequestQrInfoError() {

    }

    /**
     * The view argument is not used; the subclass builds the player in initMvPlayer.
     */
    private void initView(View view) {
        initMvPlayer();
    }

    /**
     * Subclass overrides must call super, or presenter stays null and the first Rx subscription
     * fails on addDisposable.
     */
    @CallSuper
    public void initData(Bundle savedInstanceState) {
        presenter = new MvPlayPresenter(this);
        userOperatePresenter = new UserOperatePresenter(this);
    }

    /**
     * Registers this for player, receiver and error events and with ConfigManager; onDestroy
     * removes each registration.
     */
    @CallSuper
    public void setListener() {
        bind.mvPlayer.setOnPlayerEventListener(this);
        bind.mvPlayer.setOnReceiverEventListener(this);
        bind.mvPlayer.setOnErrorEventListener(this);
        ConfigManager.register(this);
    }

    /**
     * Called from initView during onViewCreated, before any listener is attached to the player.
     */
    public abstract void initMvPlayer();

    /**
     * 打开播放面板
     */
    public abstract void openPlayList();

    /**
     * Dispatches receiver codes from the player: -1112 opens the play list, -1120 reruns the
     * permission chain, -1121 drops the stored id, -1124 runs the retry logic and -1125 switches
     * the data source.
     */
    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        if (eventCode == -1112) {
            openPlayList();
        } else if (eventCode == -1120) {
            requestPermissions();
        } else if (eventCode == -1121) {
            // Clearing both this id and the presenter's pending id means the next request for the
            // same MV is not skipped.
            clearRecord();
            presenter.clearPendingMvId();
        } else if (eventCode == -1124) {
            retryClickListener(bundle);
        } else if (eventCode == -1125) {
            String authorizationId = bundle.getString("int_data");
            String mvQuality = bundle.getString("int_arg1");
            String authorizationIds = bundle.getString("int_arg2");
            // The new source is built from three strings in the bundle, and playback starts at the
            // current position of the UltimateMvPlayer singleton, so it continues rather than
            // starting over.
            bind.mvPlayer.setDataSource(MvPlayHelper.createDefaultDataSource(authorizationId, mvQuality, authorizationIds));
            bind.mvPlayer.start(UltimateMvPlayer.getInstance().getMVCurrentPosition());
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Only -99016 is handled; clearing the record lets the same MV be requested again.
        if (eventCode == -99016) {
            clearRecord();
        }
    }

    @Override
    public void onErrorEvent(int code, Bundle bundle) {
        // Every error clears the stored id. Tracking happens only when a bundle is given, with an
        // empty string when no message is present.
        clearRecord();
        if (bundle != null) {
            EventTracker.trackKugouError(
                    "mv", bundle.getString("string_data", "")
            );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reverses setListener: the three player listeners and the ConfigManager registration are
        // removed, then playback stops and the MvPlayHelper session and token refresh are reset.
        bind.mvPlayer.setOnPlayerEventListener(null);
        bind.mvPlayer.setOnReceiverEventListener(null);
        bind.mvPlayer.setOnErrorEventListener(null);
        bind.mvPlayer.stopPlayback();

        MvPlayHelper.resetSessionId(true);
        MvPlayHelper.disposeRefreshToken();
        ConfigManager.unregister(this);
    }


    @Override
    public boolean onBackPressed(Action action) {
        try {
            // A NullPointerException from stopping is swallowed so the state report and the
            // deferred action still run.
            bind.mvPlayer.stopPlayback();
        } catch (NullPointerException e) {

        }
        // Reports state 31 through PlayHelper before leaving.
        PlayHelper.sendStateAndClear(31);
        // The caller's action runs 100 ms later on BackgroundExecutor. The method always returns
        // true.
        BackgroundExecutor.executeDelayed(action::call, 100);
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // The subclass decides through needReleaseMv whether the MV resources are released when
        // the fragment stops.
        if (needReleaseMv()) {
            bind.mvPlayer.releaseMv();
        }
    }

    public abstract boolean needReleaseMv();


    /**
     * 清除记录，下次加载需要重新加载
     */
    public void clearRecord() {
        // Only the id is reset; the player and the latch keep their state.
        mvId = null;
    }


    /**
     * Synchronized, so two concurrent callers cannot both pass the id check. For example, calling
     * with "A" and then "A" again makes the second call return. The id is stored before the empty
     * check, so an empty request still replaces the old id. A request made while the error or
     * loading layout shows keeps its id but does not play; a retry with that id is skipped until
     * clearRecord runs.
     */
    public synchronized void startPlayMv(String tag, String mvId, String formSource) {
        XLog.i("startPlayMv:tag:" + tag);
        XLog.i("startPlayMv:mvId:" + mvId);
        XLog.i("startPlayMv:formSource:" + formSource);
        if (TextUtils.equals(this.mvId, mvId)) {
            XLog.i("startPlayMv:2:mvId 相同");
            return;
        }
        this.mvId = mvId;
        if (TextUtils.isEmpty(mvId)) {
            XLog.i("startPlayMv:1:");
            return;
        }

        if (loadService.getCurrentCallback() == SuccessCallback.class) {
            // The await runs on a ThreadHelper task, so playback is scheduled without blocking the
            // caller.
            ThreadHelper.execute(new ThreadHelper.Task<Boolean>() {
                @Override
                public void onResult(Boolean success) {
                    XLog.i("startPlayMv:onSuccess:" + success);
                    // playMv is called for any result; the Boolean is only logged.
                    MvPlayHelper.playMv(bind.mvPlayer, tag, mvId, formSource);
                }

                @Override
                public Boolean run() throws Throwable {
                    try {
                        XLog.i("startPlayMv:await:");
                        // 等待权限验证完成后再播放
                        countDownLatch.await();
                        return true;
                    } catch (Exception e) {
                        // An interrupted wait yields false instead of propagating.
                        return false;
                    }
                }
            });
        } else {
            XLog.i("startPlayMv:3:");
        }
    }

    /**
     * 权限验证
     */
    private void requestPermissions() {
        // Legacy mode stays off while the check runs and is switched on only in onSuccess.
        DeviceInfo2.getInstance().setLegacyMode(false);
        PermissionRequester.requestBasicPermissions()
                .flatMap((Boolean success) -> {
                    if (success) {
                        return Single.just(true);
                    }
                    return Single.error(new NoPermissionException("没有权限"));
                })
                .flatMap((Boolean success) -> MvPlayHelper.createMvDataObservable())
                .flatMap((Object[] objects) -> {
                    // objects[0] is the init code and objects[1] its message. Code -3 maps to
                    // NoPermissionException, any other non-zero code to an InitException carrying
                    // code and message, and 0 passes. For example, {5, "x"} gives an InitException
                    // with codes 5 and msg "x".
                    int codes = (int) objects[0];
                    String msg = (String) objects[1];
                    if (codes == -3) {
                        return Single.error(new NoPermissionException("没有权限"));
                    } else if (codes != 0) { //初始化失败
                        InitException error = new InitException();
                        error.setCodes(codes);
                        error.setMsg(msg);
                        return Single.error(error);
                    }
                    return Single.just(codes);
                })
                .doOnSuccess((Integer codes) -> AppManager.applyMvQualityForced())
                .doOnSuccess(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer codes) throws Exception {
                        UltimateMvPlayer.getInstance().enableMvCache(false);
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        presenter.addDisposable(disposable);
                    }

                    @Override
                    public void onError(RxCompatException throwable) {
                        super.onError(throwable);
                        XLog.i("startPlayMv:requestPermissions:onErrorCompat");
                        // Legacy mode is reset, and the error layout is shown before its title and
                        // retry key listener are set.
                        DeviceInfo2.getInstance().setLegacyMode(false);
                        onRequestPlayError();
                        if (throwable instanceof NoPermissionException) {
                            setErrorLoadService(R.id.layout_name_tv, "授权失败，请重试", R.id.layout_error_retry_bt);
                        } else if (throwable instanceof InitException) {
                            setErrorLoadService(R.id.layout_name_tv, "初始化失败，请重试", R.id.layout_error_retry_bt);
                            // Tagging the layout with the InitException tells onReload to fetch
                            // global info before retrying. Other error types get the error layout
                            // with its own default text.
                            loadService.getLoadLayout().setTag(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(Integer codes) {
                        XLog.i("startPlayMv:requestPermissions:onSuccessCompat");
                        // On success the player layout is shown, and the latch releases any
                        // startPlayMv task waiting on it.
                        DeviceInfo2.getInstance().setLegacyMode(true);
                        loadService.showSuccess();
                        countDownLatch.countDown();
                    }
                });
    }


    @Override
    public void onReload(View v) {
        onRequestLoading();
        // With an InitException tag the global info is fetched first. The permission chain reruns
        // only if the response has data; otherwise the init-failure layout is shown again.
        if (loadService.getLoadLayout().getTag() instanceof InitException) {
            AppManager.getInstance().fetchGlobalInfo(new ParamAction<SettingInfoResponse>() {
                @Override
                public void call(SettingInfoResponse response) {
                    if (response.getData() != null) {
                        requestPermissions();
                    } else {
                        onRequestPlayError();
                        setErrorLoadService(R.id.layout_name_tv, "初始化失败，请重试", R.id.layout_error_retry_bt);
                    }
                }
            }, new Action() {
                @Override
                public void call() {
                    onRequestPlayError();
                    setErrorLoadService(R.id.layout_name_tv, "初始化失败，请重试", R.id.layout_error_retry_bt);
                }
            });
        } else {
            requestPermissions();
        }
    }

    @Override
    public void onRequestLoading() {
        loadService.showCallback(LayoutLoading.class);
    }


    /**
     * 异常布局
     */
    @Override
    public void onRequestPlayError() {
        loadService.showCallback(LayoutError.class);
        // Each time the error layout is shown, focus moves into its retry button.
        loadService.setCallBack(LayoutError.class, (context, view1) -> ViewHelper.requestFocusDeep(view1.findViewById(R.id.layout_error_retry_bt)));
    }

    /**
     * Sets the title text and attaches an MvKeyListener to the focus view of the error layout.
     * Callers run it after onRequestPlayError.
     */
    public void setErrorLoadService(int titleId, String errorTitle, int focusId) {
        loadService.setCallBack(LayoutError.class,
                (context, view) -> {
                    ((TextView) view.findViewById(titleId)).setText(errorTitle);
                    view.findViewById(focusId).setOnKeyListener(new MvKeyListener(this));
                });
    }

    private void handleRefreshUser(int subCode) {
        // Sub-codes 200003 and -16 need a login; every other sub-code replays.
        if (subCode != 200003 && subCode != -16) {
            rePlay();
        } else {
            needLogin();
        }
    }

    private void retryClickListener(final Bundle bundle) {

        // errorCode -16 or -14 goes to handleRefreshUser, and any code besides -20 and -12
        // replays. Only -20 and -12 reach the sub-code table. For example, errorCode -12 with
        // subCode 14 clears the stored user id, reapplies MV quality and replays.
        int errorCode = bundle.getInt("int_arg1");
        int subCode = bundle.getInt("int_arg2");
        String errMsg = bundle.getString("string_data", "");

        if (errorCode != -20) {
            if (errorCode == -16 || errorCode == -14) {
                handleRefreshUser(subCode);
                return;
            }
            if (errorCode != -12) {
                rePlay();
                return;
            }
        }

        if (200003 == subCode) {
            needLogin();
        } else if (21 == subCode
                || subCode == 1
                || subCode == 14
        ) {
            AppCore.getInstance().getStorage().clearUserId();
            AppManager.applyMvQuality();
            rePlay();
        } else if (200001 == subCode) {
            // Sub-code 200001 passes the player's message on, so parameterError can detect missing
            // user id or token fields.
            parameterError(errMsg);
        } else if (-9 == subCode) {
            rePlay();
        } else if (200004 == subCode) {
            // Sub-code 200004 calls the activation API before anything else.
            requestActivate(bundle);
        } else {
            rePlay();
        }
    }

    private void requestActivate(Bundle bundle) {
        // Wraps the activate call in a Single<Boolean>. A business success emits true, while a
        // business failure or a request error emits false, so the outer Single never fails.
        Single.create((SingleOnSubscribe<Boolean>) emitter -> AppCore.getInstance().getDownloadStore().getApi().activate()
                        .observeOn(HttpRequestRegistry.getPlaylistCache())
                        .subscribe(new HttpObserver<BaseHttpResponse>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                presenter.addDisposable(disposable);
                            }

                            @Override
                            public void onNext(BaseHttpResponse response) {
                                if (response.isBizSucceed(false)) {
                                    emitter.onSuccess(true);
                                } else {
                                    emitter.onSuccess(false);
                                }
                            }

                            @Override
                            public void onError(RxCompatException throwable) {
                                emitter.onSuccess(false);
                            }
                        })
        ).subscribe(new BaseTask<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                presenter.addDisposable(disposable);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    // After activation the parameter-error path refreshes credentials, with an
                    // empty message.
                    parameterError("");
                } else {
                    // A failed activation is reported back to the player as error -20 with the
                    // original bundle.
                    bind.mvPlayer.onErrorEvent(-20, bundle);
                }
            }
        });
    }

    private void parameterError(String errMsg) {
        // A message listing the user id and token as required goes straight to login.
        if (!TextUtils.isEmpty(errMsg) && errMsg.contains("field:userid,rule:required|field:token,rule:required")) {
            needLogin();
        } else {
            if (MusicPermissions.isCurrentUserValid()) {
                // With a valid current user, fresh user info is fetched, then credentials are
                // refreshed and playback retried. A failed fetch raises error -1 on the player
                // with no bundle.
                userOperatePresenter.requestUserInfo(new ParamAction<UserBean>() {
                    @Override
                    public void call(UserBean userBean) {
                        refreshInformation(new Action() {
                            @Override
                            public void call() {
                                rePlay();
                            }
                        }, new BiAction<Integer, Bundle>() {
                            @Override
                            public void accept(Integer integer, Bundle bundle) {
                                bind.mvPlayer.onErrorEvent(integer, bundle);
                            }
                        });
                    }
                }, new Action() {
                    @Override
                    public void call() {
                        bind.mvPlayer.onErrorEvent(-1, null);
                    }
                }, null);
            } else {
                SettingInfoResponse.SettingInfoBean settingInfo = AppCore.getInstance().getStorage().getSettingInfo();
                // Without a valid user, the app key in the stored setting info is cleared, an
                // RxBus setting event is posted and the setting is saved before credentials are
                // refreshed.
                settingInfo.setKgAppKey("");
                RxBusHelper.postSettingInfo();
                AppCore.getInstance().getStorage().setSettingInfo(settingInfo);

                refreshInformation(new Action() {
                    @Override
                    public void call() {
                        rePlay();
                    }
                }, new BiAction<Integer, Bundle>() {
                    @Override
                    public void accept(Integer integer, Bundle bundle) {
                        bind.mvPlayer.onErrorEvent(integer, bundle);
                    }
                });
            }
        }
    }

    private void needLogin() {
        // User info is refreshed first and then a login is started. Whatever Boolean the login
        // returns, credentials are refreshed and playback retried.
        AppManager.getInstance().refreshUserInfo(new Action() {
            @Override
            public void call() {
                AppManager.getInstance().getRefreshHandler().loginWithCallback(getActivity(), new ParamAction<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        refreshInformation(new Action() {
                            @Override
                            public void call() {
                                rePlay();
                            }
                        }, new BiAction<Integer, Bundle>() {
                            @Override
                            public void accept(Integer integer, Bundle bundle) {
                                bind.mvPlayer.onErrorEvent(integer, bundle);
                            }
                        });
                    }
                });
            }
        });
    }

    private void refreshInformation(final Action onSuccess, final BiAction<Integer, Bundle> onError) {
        // When buildKgBundle returns null, global info is fetched and the bundle is built again. A
        // response without data, or a failed fetch, reports -14 with no bundle to onError.
        Bundle bundle = AppManager.getInstance().buildKgBundle();
        if (bundle == null) {
            AppManager.getInstance().fetchGlobalInfo(new ParamAction<SettingInfoResponse>() {
                @Override
                public void call(SettingInfoResponse response) {
                    if (response.getData() != null) {
                        final Bundle bundle = AppManager.getInstance().buildKgBundle();
                        if (bundle != null) {
                            requestRefresh(bundle, onSuccess, onError);
                        }
                    } else {
                        onError.accept(-14, null);
                    }
                }
            }, new Action() {
                @Override
                public void call() {
                    onError.accept(-14, null);
                }
            });
        } else {
            requestRefresh(bundle, onSuccess, onError);
        }
    }


    private void requestRefresh(Bundle bundle, final Action onSuccess, BiAction<Integer, Bundle> onError) {
        // The new id and source from MvHelper are ignored; only success is passed on, and errors
        // go straight to onError.
        MvHelper.requestRefresh(AppContextHolder.getContext(), bundle,
                new BiAction<Long, String>() {
                    @Override
                    public void accept(Long newMvId, String source) {
                        onSuccess.call();
                    }
                }, onError);
    }

    /**
     * 重新尝试播放
     */
    private void rePlay() {
        // Playback restarts only while the hosting activity exists, is not finishing and, from API
        // 17 on, is not destroyed.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Activity 已经关闭
        if (activity.isFinishing()) {
            return;
        }

        // 当前 activity 已经销毁
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return;
            }
        }

        // Restarts playback with argument 0.
        bind.mvPlayer.rePlay(0);
    }

}
