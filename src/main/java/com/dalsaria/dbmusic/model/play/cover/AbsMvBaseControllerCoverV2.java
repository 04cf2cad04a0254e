/*
 * Abstract controller overlay for MV playback. It inflates the cover layout, creates three
 * presenters, and keeps the progress bar, titles and menu bar in step with player events, timer
 * ticks and shared group values. A new MV enters through handleDataSource, which runs on attach
 * and on each "data_source" value update: it sets the source in the subclass, resets the history
 * record, refreshes the menus and the break-point marker, and starts playback once checkMvTrial
 * permits. Menu-bar clicks and MvOperateEvents from the bus become pause, seek, quality-switch,
 * like, sing and related-MV actions. The position and duration fields mirror the latest progress
 * and feed seeks, quality switches and mvRecord, which is saved on detach, on play end and before
 * a new source replaces it. binding, mvRecord and the presenters are created in onCreateCoverView,
 * and addToastView, onCoverAttached and the player callbacks all dereference them.
 */
package com.dalsaria.dbmusic.model.play.cover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.widget.MPlayProgressBar;
import com.dalsaria.dbmusic.databinding.LayoutControllerMvCoverV2Binding;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MvOperateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.mv.MvRecord;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity;
import com.dalsaria.dbmusic.model.my.ui.UserPresenter;
import com.dalsaria.dbmusic.model.play.ui.AbsSongPlayBusinessActivity;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivity;
import com.dalsaria.dbmusic.model.play.ui.OverallWidthPlayContract;
import com.dalsaria.dbmusic.model.play.ui.OverallWidthPlayPresenter;
import com.dalsaria.dbmusic.model.play.ui.RelatedDialog;
import com.dalsaria.dbmusic.model.play.ui.dialog.SwitchAccOperateDialog;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.UltimateMvPlayer;
import com.zenderex.loading.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.util.call.Action;
import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.cache2.HttpRequestRegistry;
import app.config.player.event.BaseEventHandler;
import app.device.DbccReporter;
import app.playback.jump.PlayerManager;
import app.mv.cover.ctrl.AddToOrderListObserver;
import app.mv.cover.ctrl.BaseControllerCover;
import app.mv.cover.ctrl.MvInfo;
import app.mv.cover.ctrl.MvInitObserver;
import app.mv.cover.ctrl.MvPlayPermissionObserver;
import app.mv.cover.ctrl.MvSongRequestObserver;
import app.songlist.support.MvPlayHelper;
import base.common.media.player.event.BundleFactory;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;
import app.key.KeyEventHandler;
import lib.app.core.player.receiver.ReceiverGroup;
import lib.app.core.player.receiver.ValueGroup;
import lib.app.core.player.listener.TimerUpdateListener;
import app.ui.anim.FontManager;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.ui.dialog.LoadingDialogProvider;
import app.menu.bar.MenuBarCallback;
import app.ui.util.ToastHelper;
import app.rx.BaseTask;
import app.rx.HttpObserver;
import app.activity.ActivityTracker;
import app.base.util.BackgroundExecutor;
import app.base.util.ClickUtils;
import app.util.ConfigManager;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

public abstract class AbsMvBaseControllerCoverV2 extends BaseControllerCover implements OnPlayerEventListener, TimerUpdateListener, OverallWidthPlayContract.IMvInfo,
        LifecycleObserver, ValueGroup.OnValueUpdateListener, View.OnKeyListener, MPlayProgressBar.IProgressDrag, View.OnFocusChangeListener, KeyEventHandler, MvControllerContract.IView, MenuBarCallback {

    /**
     * One minute in milliseconds. When isBreakEnabled is true it becomes the progress bar's end
     * break-point marker, and seekTo sends any target beyond it through checkMvPermission instead
     * of seeking directly.
     */
    public static final int BREAK_LIMIT_MS = 60 * 1000;
    public UserPresenter userPresenter;
    public LayoutControllerMvCoverV2Binding binding;
    public OverallWidthPlayContract.IPresenter overallWidthPresenter;
    public MvControllerContract.Presenter mvControllerPresenter;
    public int position; // 当前播放进度
    public int duration; // 当前的总时长
    public int breakPoint; // 播放断点，大于0表示存在断点
    /**
     * Current picture quality. applyPictureQuality overwrites it and republishes it as the
     * "mv_picture_quality" group value, and login events replay this value through
     * onPlayTimeChanged.
     */
    public int pictureQuality = 2;
    // 开始播放后需要跳转的位置
    public int pendingPosition;
    // 历史播放记录
    public MvRecord historyRecord;
    /**
     * Live record for the MV on screen. fillHistoryRecord resets it for each data source,
     * setDuration and onTimerUpdate keep its duration and play time current, and saveHistory
     * stores clones of it.
     */
    public MvRecord mvRecord;

    // 清晰度列表
    public List<Integer> qualityList;
    public FragmentActivity activity;
    public Lifecycle lifecycle;
    public SwitchAccOperateDialog switchAccDialog;
    /**
     * Menu type 37 pushes an empty string here. The 600 ms debounce set up in onCreateCoverView
     * collapses a burst of presses into one switchPlayMode call.
     */
    public PublishSubject<String> switchModeSubject;
    public Disposable switchModeDisposable;
    /**
     * Holds the pending 100 ms pause-toast timer from fadeBarSilently. While it is not disposed,
     * no second timer is started, and fadeBarSilently(true) disposes it.
     */
    public Disposable pauseToastDisposable;
    /**
     * Set by the polling stream of onRequestBreakMv(2) and disposed in unsubscribeEvents, which
     * stops the poll if the cover detaches first.
     */
    public Disposable breakMvDisposable;
    public RxBus2<LoginEvent> loginBus;
    public RxBus2<MvOperateEvent> mvOperateBus;
    public Disposable mvOperateDisposable;
    public RxBus2<PlayModeEvent> playModeBus;

    public AbsMvBaseControllerCoverV2(Context context) {
        super(context);
        setBarShown(false);
        setBarShown(false);
    }

    /**
     * Returns the host activity's lifecycle captured in onCreateCoverView; it is null before that
     * call.
     */
    @Override
    @androidx.annotation.NonNull
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    //-----------------  生命周期方法 start -------------------------

    @Override
    public void addToastView() {
        super.addToastView();
        binding.playProgressBar.setShowBubble(true);
        binding.playProgressBar.setTypeface(FontManager.getLightFont(getView().getContext()));
        ViewHelper.setGone(binding.playProgressBar);
        // On toast dismissal the pause-toast logic runs again with the bar's visibility. The
        // progress bar stays shown only if the bar is visible or play status is 4.
        toastView.setMOnDismissListener(offset -> {
            fadeBarSilently(isBarVisible());
            ViewHelper.setVisibleOrGone(binding.playProgressBar, isBarVisible() || getPlayStatus() == 4);
        });
        bindBarListener();
        // onValueUpdate receives updates only after this registration; the null check skips
        // registration when there is no group.
        ReceiverGroup dataStore = getGroupValue();
        if (dataStore != null) {
            dataStore.registerValueUpdateListener(this);
        }
        cancelHideTimer();
    }

    @Override
    public void onCoverAttached() {
        super.onCoverAttached();
        handleDataSource((DataSource) getGroupValue().get("data_source"));
        loginBus = RxBusHelper.observeLogin();
        loginBus.observe().subscribe(new LoginEventSubscriber(this, Objects.requireNonNull(loginBus)));
        mvOperateBus = RxBus.getDefault().register(MvOperateEvent.class);
        // Each operate event goes to handleOperateEvent; a null event is dropped.
        mvOperateDisposable = mvOperateBus.observe()
                .subscribe(new Consumer<MvOperateEvent>() {
                    @Override
                    public void accept(MvOperateEvent mvOperateEvent) throws Exception {
                        if (mvOperateEvent == null) {
                            return;
                        }
                        handleOperateEvent(mvOperateEvent);
                    }
                });
        // The play-mode bus is unregistered only here and in onDestroy, not in unsubscribeEvents,
        // so it outlives a cover detach; a new attach replaces the previous one.
        if (playModeBus != null) {
            RxBus.getDefault().unregister(PlayModeEvent.class, playModeBus);
        }
        playModeBus = RxBusHelper.observePlayMode();
        // Play-mode events are observed on the playlist scheduler, and each one calls
        // onRequestPlayMode on this cover.
        playModeBus.observe()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new PlayModeEventSubscriber(this, Objects.requireNonNull(playModeBus)));
    }


    /**
     * Undoes the login and operate subscriptions from onCoverAttached, disposes the debounced
     * mode-switch subscription and any break-point poll, then saves the current record.
     * saveHistory skips a record whose Lvt it has already saved, so a detach right after
     * onPlayEnded does not store the same record twice.
     */
    public void unsubscribeEvents() {
        XLog.i("ControllerCover:onCoverDetachedToWindow");
        if (loginBus != null) {
            RxBus.getDefault().unregister(LoginEvent.class, loginBus);
        }
        if (null != mvOperateBus) {
            RxBus.getDefault().unregister(MvOperateEvent.class, mvOperateBus);
        }
        if (mvOperateDisposable != null && !mvOperateDisposable.isDisposed()) {
            mvOperateDisposable.dispose();
        }
        if (switchModeDisposable != null && !switchModeDisposable.isDisposed()) {
            switchModeDisposable.dispose();
        }

        if (breakMvDisposable != null && !breakMvDisposable.isDisposed()) {
            breakMvDisposable.dispose();
        }
        // 保存历史记录
        saveHistory(mvRecord);
    }

    @Override
    public View getBarView() {
        return binding.menuBarView;
    }

    @Override
    public View getTopBarView() {
        return binding.topLayout;
    }

    @Override
    public void onCoverDetached() {
        super.onCoverDetached();
        unsubscribeEvents();
        cancelTopAnimation();
        cancelBarAnimation();
        getGroupValue().unregisterValueUpdateListener(this);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (playModeBus != null) {
            RxBus.getDefault().unregister(PlayModeEvent.class, playModeBus);
        }
        if (null != lifecycle) {
            lifecycle.removeObserver(this);
        }
    }


    //-----------------  生命周期方法 end -------------------------


    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // After the base handling it hides the whole cover view; setViewVisible posts to the main
        // thread when called from another thread.
        super.onErrorEvent(eventCode, bundle);
        setViewVisible(false);
    }


    /**
     * Order matters here: mvRecord and binding must exist before initPresenters, because
     * setDuration there writes into mvRecord. The context has to resolve to a FragmentActivity,
     * since the result is cast and its lifecycle is read with no fallback.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateCoverView(Context context) {
        mvRecord = new MvRecord();
        View view = View.inflate(context, R.layout.layout_controller_mv_cover_v2, null);
        binding = LayoutControllerMvCoverV2Binding.bind(view);
        activity = (FragmentActivity) ViewHelper.getActivityFromContext(context);
        lifecycle = activity.getLifecycle();
        lifecycle.addObserver(this);
        initPresenters();
        switchModeSubject = PublishSubject.create();
        // Debounced mode switching: presses at 0, 300 and 500 ms yield one switchPlayMode at about
        // 1100 ms, which is 600 ms after the last press, followed by a "switch_mode" report.
        switchModeSubject.debounce(600L, TimeUnit.MILLISECONDS)
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        switchModeDisposable = disposable;
                    }

                    @Override
                    public void onNextCompat(String o) {
                        overallWidthPresenter.switchPlayMode();
                        DbccReporter.getInstance().reportCustom("controller", "switch_mode");
                    }
                });
        // While the bar is hidden, a touch only shows the bar and is consumed. Once the bar is
        // visible, touches are left to other handlers.
        view.setOnTouchListener((v, event) -> {
            if (!isBarVisible()) {
                setBarShown(true);
                return true;
            }
            return false;
        });
        return view;
    }

    private void bindBarListener() {
        binding.menuBarView.setHandlerBarListener(this);
    }

    /**
     * Each presenter receives this cover as its view. The starting duration of 100 equals the
     * fallback max that setProgressBarValue uses for a zero duration.
     */
    private void initPresenters() {
        userPresenter = new UserPresenter<>(this);
        mvControllerPresenter = new MvControllerPresenter(this);
        overallWidthPresenter = new OverallWidthPlayPresenter(this);
        setPosition(0);
        setDuration(100);
    }


    /**
     * Places the end break point at BREAK_LIMIT_MS when breaks are enabled and passes 0 otherwise.
     * It runs after each data source, login replay and quality-switch retry.
     */
    private void updateBreakPointState() {
        if (isBreakEnabled()) {
            binding.playProgressBar.setEndBreakPoint(BREAK_LIMIT_MS);
        } else {
            binding.playProgressBar.setEndBreakPoint(0);
        }
    }


    /**
     * 更新播放状态显示
     */
    private void handlePlayState(int status) {
        // Off the main thread it reposts itself with a fresh getPlayStatus() rather than the
        // passed status, so the main thread acts on the status current when it runs. At status 3
        // it pauses PlayerManager if that is playing, performs a pending seek once and closes the
        // pause toast. Statuses 5, -1, -2 and 6 discard a pending seek, and any status other than
        // 3 may schedule the pause toast while the bar is hidden.
        if (BackgroundExecutor.isMainThread()) {
            if (status == 3) {
                if (PlayerManager.getInstance().isPlaying()) {
                    PlayerManager.getInstance().pause();
                }
                // pendingPosition comes from a prepared quality switch in onValueUpdate. Clearing
                // it here limits the seek to the first status 3 that follows.
                if (pendingPosition != 0) {
                    requestSeek(pendingPosition);
                    pendingPosition = 0;
                }
                fadeBarSilently(true);
            } else {
                if (status == 5 || status == -1 || status == -2 || status == 6) {
                    pendingPosition = 0;
                }
                if (!isBarVisible()) {
                    fadeBarSilently(false);
                }
            }
            // Refreshes the play/pause item (group 3, item 36) by reading
            // UltimateMvPlayer.isPlaying rather than the status argument.
            binding.menuBarView.updateData(3, 36, mvControllerPresenter.getVmByFlag(UltimateMvPlayer.getInstance().isPlaying()), false);
        } else {
            BackgroundExecutor.runOnMainThread(() -> handlePlayState(getPlayStatus()));
        }
    }


    /**
     * When called off the main thread, the fields are written only in the posted run, so code on
     * other threads can still read the old position and duration until then.
     */
    private void updatePlayback(final int position, final int duration) {
        if (BackgroundExecutor.isMainThread()) {
            setProgressBarValue(position, duration);
            setPosition(position);
            setDuration(duration);
        } else {
            BackgroundExecutor.runOnMainThread(() -> updatePlayback(position, duration));
        }
    }

    private void setProgressBarValue(int position, int duration) {
        // A zero or negative duration falls back to a max of 100. For example, updatePlayback(0,
        // 0) from event -99007 gives max 100 and current 0.
        binding.playProgressBar.setMax(duration <= 0 ? 100 : duration);
        binding.playProgressBar.setCurrent(position);
    }

    private void setPosition(int position) {
        this.position = position;
    }

    /**
     * Also copies the duration into mvRecord, so the next saved history record carries it.
     */
    private void setDuration(int duration) {
        mvRecord.setDuration(duration);
        this.duration = duration;
    }

    private void setViewVisible(boolean visible) {
        if (BackgroundExecutor.isMainThread()) {
            ViewHelper.setVisibleOrGone(getView(), visible);
        } else {
            BackgroundExecutor.runOnMainThread(() -> ViewHelper.setVisibleOrGone(getView(), visible));
        }

    }

    /**
     * Returning false means the key event is never consumed here and passes on to other listeners.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        KeyEvents.isKeyDown(event);
        return false;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    /**
     * Seeds the seek preview with the current position and duration and starts it moving back,
     * closing the pause toast while the preview is shown. onNextHoldStart does the same but moves
     * forward.
     */
    @Override
    public void onPrevHoldStart() {
        XLog.i("progressBack");
        ViewHelper.setVisible(binding.mvProgressView);
        binding.mvProgressView.setCurrent(position);
        binding.mvProgressView.setMax(duration);
        binding.mvProgressView.back();
        fadeBarSilently(true);

    }

    @Override
    public void onNextHoldStart() {
        XLog.i("progressForward");
        ViewHelper.setVisible(binding.mvProgressView);
        binding.mvProgressView.setCurrent(position);
        binding.mvProgressView.setMax(duration);
        binding.mvProgressView.forward();
        fadeBarSilently(true);
    }

    /**
     * The preview is hidden before fadeBarSilently(false) runs, because that method returns early
     * while the preview is visible. The previewed time goes through seekTo, so the break-point
     * permission check applies to held seeks too.
     */
    @Override
    public void onHoldEnd() {
        XLog.i("progressStop");
        ViewHelper.setGone(binding.mvProgressView);
        binding.mvProgressView.stop();
        long current = binding.mvProgressView.getCurrent();
        XLog.i("progressStop current " + current);
        seekTo(current);
        fadeBarSilently(false);
    }

    @Override
    public void showAndTogglePlayback() {
        if (getPlayStatus() != 4) {
            setControllerShown(true, new ParamAction<Boolean>() {
                @Override
                public void call(Boolean v) {
                    if (v) {
                        binding.menuBarView.requestCustomizeFocus(3, 36);
                    }
                }
            });

        }
        togglePlayback();
    }


    @Override
    public boolean showBarIfHidden() {
        boolean shown = false;
        if (!isBarVisible()) {
            setControllerShown(true, new ParamAction<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    binding.menuBarView.requestCustomizeFocusByPosition(0, 0);
                }
            });
            shown = true;
        }
        return shown;
    }

    public boolean hasBreakPoint() {
        return breakPoint > 0;
    }

    /**
     * The static methods from here on expose this cover's state and private methods to other
     * classes. LoginEventSubscriber uses getPictureQuality and handlePlayTimeChanged, and
     * onValueUpdate calls updateBreakPoint.
     */
    public static Context getHostContext(AbsMvBaseControllerCoverV2 host) {
        return host.getContext();
    }

    public static MvControllerContract.Presenter getMvControllerPresenter(AbsMvBaseControllerCoverV2 host) {
        return host.mvControllerPresenter;
    }

    public static int getPlayPosition(AbsMvBaseControllerCoverV2 host) {
        return host.position;
    }

    public static Disposable setBreakMvDisposable(AbsMvBaseControllerCoverV2 host, Disposable d) {
        host.breakMvDisposable = d;
        return d;
    }

    public static int getPictureQuality(AbsMvBaseControllerCoverV2 host) {
        return host.pictureQuality;
    }

    public static FragmentActivity getActivity(AbsMvBaseControllerCoverV2 host) {
        return host.activity;
    }

    public static void handleBreakRequest(AbsMvBaseControllerCoverV2 host, int type) {
        host.onRequestBreakMv(type);
    }

    public static void updateBreakPoint(AbsMvBaseControllerCoverV2 host) {
        host.updateBreakPointState();
    }

    public static void handlePlayTimeChanged(AbsMvBaseControllerCoverV2 host, int quality) {
        host.onPlayTimeChanged(quality);
    }

    public static void applyPictureQualityExternal(AbsMvBaseControllerCoverV2 host, int quality) {
        host.applyPictureQuality(quality);
    }

    public static void setPositionExternal(AbsMvBaseControllerCoverV2 host, int position) {
        host.setPosition(position);
    }

    public static void sendEventExternal(AbsMvBaseControllerCoverV2 host, int eventCode, Bundle bundle) {
        host.notifyReceiverEvent(eventCode, bundle);
    }

    /**
     * Identical to sendEventExternal.
     */
    public static void forwardEvent(AbsMvBaseControllerCoverV2 host, int eventCode, Bundle bundle) {
        host.notifyReceiverEvent(eventCode, bundle);
    }

    public static void dispatchOperateEvent(AbsMvBaseControllerCoverV2 host, MvOperateEvent event) {
        host.handleOperateEvent(event);
    }

    public static Disposable setSwitchModeDisposable(AbsMvBaseControllerCoverV2 host, Disposable disposable) {
        host.switchModeDisposable = disposable;
        return disposable;
    }

    public static Disposable setPauseToastDisposable(AbsMvBaseControllerCoverV2 host, Disposable disposable) {
        host.pauseToastDisposable = disposable;
        return disposable;
    }


    @Override
    public void onRequestCollectionSuccess(SongBean songBean) {

    }

    @Override
    public void onRequestUnCollectionSuccess(SongBean songBean) {

    }


    /**
     * isSelected is read as the current like state. When it is true the MV is uncollected;
     * otherwise it is collected with its name, image and singer. The report is "dislike" or "like"
     * according to the state before the call, and nothing happens without MV info.
     */
    public final void toggleLike() {
        if (getMvInfo() == null) {
            return;
        }

        boolean isDisLike = getMvInfo().isSelected();
        if (isDisLike) {
            overallWidthPresenter.uncollectMv(getContext(), getMvInfo().getMvId());
        } else {
            overallWidthPresenter.collectSongInfo(getContext(), false, getMvInfo().getMvId(), getMvInfo().getMvName(), getMvInfo().getImageUrl(), getMvInfo().getSingerId(), getMvInfo().getArtistName());
        }
        DbccReporter.getInstance().reportCustom("controller", isDisLike ? "dislike" : "like");
    }


    /**
     * Besides storing the quality, it writes it into the group under "mv_picture_quality", a key
     * listed in getValueKeys that onValueUpdate has no branch for. It then rebuilds the menu items
     * from the break flag, the quality and qualityList.
     */
    private void applyPictureQuality(int pictureQuality) {
        this.pictureQuality = pictureQuality;
        getGroupValue().put("mv_picture_quality", this.pictureQuality);
        mvControllerPresenter.updateMenuItems(isBreakEnabled(), pictureQuality, qualityList);
    }


    /**
     * Reached from login events with the current quality. The quality UI and the break marker
     * always refresh. Playback restarts from the current position at that quality only when the
     * app is in the foreground and the top activity's class is exactly MusicPlayActivity or
     * MVPlayOnlyActivity, so a subclass of either does not match.
     */
    private void onPlayTimeChanged(int quality) {
        applyQualityUi(quality);
        if (getMvInfo() != null) {
            boolean foreground = ConfigManager.isAppForeground();
            Activity topActivity = ActivityTracker.getTopActivity();
            // 仅在播放页处于前台时重新请求播放
            if (foreground && (topActivity.getClass() == MusicPlayActivity.class || topActivity.getClass() == MVPlayOnlyActivity.class)) {
                long current = position;
                requestPlayMedia(getMvInfo().getMvId(), current, quality);
            }
        }
        updateBreakPointState();
    }


    /**
     * Fast repeated clicks are ignored, and play statuses -1, 0 and 5 only show a retry toast.
     * Otherwise the menu type maps to a quality: 91 to 1, 92 to 2, 93 to 3, 94 to 4, and 90 or 95
     * to 0. For example, type 93 at position 42000 with quality 3 unrestricted saves 42000, resets
     * position to 0, calls requestQualitySwitch(3, 42000) and reports "hd".
     */
    private void switchResolution(int type) {
        if (ClickUtils.isFastClick()) {
            // 快速点击
            return;
        }
        int status = getPlayStatus();
        if (status != -1 && status != 0 && status != 5) {
            try {
                // Type 95 with no valid user never switches. It shows a toast, plays the MV again
                // at the current position through checkAndPlay followed by requestResume, and
                // returns before the resolution report.
                if (type == 95) {
                    if (!MusicPermissions.isCurrentUserValid()) {
                        ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.mv_not_support_switch));
                        checkAndPlay(getMvInfo().getMvId(), position, new Action() {
                            @Override
                            public void call() {
                                requestResume(null);
                            }
                        });
                        cancelHideTimer();
                        return;
                    }
                }
                int selectedQuality;
                if (type == 91) {
                    selectedQuality = 1;
                } else if (type == 92) {
                    selectedQuality = 2;
                } else if (type == 93) {
                    selectedQuality = 3;
                } else if (type == 94) {
                    selectedQuality = 4;
                } else {
                    selectedQuality = 0;
                }
                // A restricted quality pauses playback and opens the VIP page. If that page grants
                // access, the switch proceeds with the position read when the callback runs; if
                // not, requestSeek(null) is sent instead.
                if (MusicPermissions.isQualityRestricted(selectedQuality)) {
                    requestPause((Bundle) null);
                    AppManager.getInstance().getMvManager().openVipPageForResult(getView().getContext(), "mv画质选择的弹窗", new ParamAction<Boolean>() {
                        @Override
                        public void call(Boolean permitted) {
                            if (permitted) {
                                int currentPosition = position;
                                setPositionExternal(AbsMvBaseControllerCoverV2.this, 0);
                                AbsMvBaseControllerCoverV2.this.requestQualitySwitch(selectedQuality, currentPosition);
                            } else {
                                requestSeek(null);
                            }
                        }
                    });
                } else {
                    int position = this.position;
                    setPosition(0);
                    requestQualitySwitch(selectedQuality, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reports "hd" for 93, "fhd" for 94 and "sd" for every other type. The report is sent
            // even when the switch above threw, because the exception is caught first.
            String have = null;
            if (type == 93) {
                have = "hd";
            } else if (type == 94) {
                have = "fhd";
            } else {
                have = "sd";
            }
            if (!TextUtils.isEmpty(have)) {
                DbccReporter.getInstance().reportCustom("resolution", have);
            }
        } else {
            ToastHelper.showToastOnMainThread("请重新播放");
        }
    }


    /**
     * Uses the MV tag as the song id and does nothing when it is empty. While the playable-code
     * request runs, a loading dialog is shown and playback is paused, and the presenter holds the
     * request's disposable.
     */
    private void openSongDetail() {
        String songId = getMvInfo().getTag();
        if (TextUtils.isEmpty(songId)) {
            return;
        }
        LoadingDialog.install(getContext(), new LoadingDialogProvider()).show();
        requestPause(null);
        mvControllerPresenter.fetchPlayableCode(songId).observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        AbsMvBaseControllerCoverV2.this.mvControllerPresenter.addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(String string) {
                        LoadingDialog.cancel();
                        // An empty code opens the song page from the top activity and then
                        // finishes that activity. A non-empty code is shown as a toast, followed
                        // by requestSeek(null).
                        if (TextUtils.isEmpty(string)) {
                            Activity activity = ActivityTracker.getTopActivity();
                            AppCore.getInstance().getFileStore().getMusicOperate().openActivityPage(activity, getMvInfo().getTag());
                            activity.finish();
                        } else {
                            // 不可播放的code
                            ToastHelper.showToastOnMainThread(string);
                            requestSeek(null);
                        }
                    }

                    // On failure the loading dialog is cancelled and requestSeek(null) is sent, as
                    // on the non-empty code path.
                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        LoadingDialog.cancel();
                        requestSeek(null);
                    }

                });
    }


    /**
     * Shows loading and pauses before loading the KTV song. If loadKtvSong returns false, the
     * dialog is cancelled at once and a retry toast appears; otherwise it stays up until
     * showKtvSong cancels it. The "sing" report is sent either way.
     */
    private void startSing() {
        LoadingDialog.install(getContext(), new LoadingDialogProvider()).show();
        requestPause(null);
        if (!mvControllerPresenter.loadKtvSong(getMvInfo().getLocalPath(), getMvInfo().getFormSource(), "")) {
            LoadingDialog.cancel();
            requestSeek(null);
            ToastHelper.showToastOnMainThread("请重试");
        }
        DbccReporter.getInstance().reportCustom("station", "sing");
    }


    /**
     * Expects a "time" query value for an absolute seek. A missing or empty value logs an error
     * and returns true, while an unparsable value or 0 leaves playback alone. The other paths
     * return false, and handleOperateEvent ignores the result.
     */
    private boolean handleQuickSeek(Uri data) {
        if (getMvInfo() != null && data != null) {
            String time = data.getQueryParameter("time");
            if (TextUtils.isEmpty(time)) {
                Log.e("AbsBaseControllerCover", "快进到某一分钟的参数错误,缺少TIME");
                return true;
            }
            long longTime = 0;
            try {
                if (!TextUtils.isEmpty(time)) {
                    longTime = Long.parseLong(time);
                }
            } catch (NumberFormatException e) {
            }
            if (longTime != 0) {
                seekTo(longTime);
            }
        }
        return false;
    }


    /**
     * The progress bar follows the controller's visibility at once. The caller's callback is
     * wrapped in PostDelayedCallback, which runs it and then re-evaluates the pause toast 700 ms
     * later.
     */
    @Override
    public void setControllerShown(boolean controllerShown, ParamAction<Boolean> callback) {
        ViewHelper.setVisibleOrGone(binding.playProgressBar, controllerShown);
        super.setControllerShown(controllerShown, new PostDelayedCallback(this, callback, controllerShown));
    }

    /**
     * With isNoShow true it cancels any pending pause-toast timer and closes the toast. With false
     * it acts only at play status 4, and only when no switchAccDialog is showing, neither the seek
     * preview nor the menu bar is visible, and no timer is pending. In that case it waits 100 ms
     * before showing the pause toast.
     */
    public void fadeBarSilently(boolean isNoShow) {
        XLog.i("handlePauseToast:isNoShow=" + isNoShow);
        if (isNoShow) {
            if (pauseToastDisposable != null && !pauseToastDisposable.isDisposed()) {
                pauseToastDisposable.dispose();
            }
            toastView.close();
        } else {
            if (getPlayStatus() == 4) {
                if (switchAccDialog != null && switchAccDialog.isShowing()) {
                    XLog.st(30).i("handlePauseToast:1");
                    return;
                }
                if (binding.mvProgressView.getVisibility() == View.VISIBLE) {
                    XLog.st(30).i("handlePauseToast:2");
                    return;
                }
                if (binding.menuBarView.getVisibility() == View.VISIBLE) {
                    XLog.st(30).i("handlePauseToast:3");
                    return;
                }
                if (pauseToastDisposable != null && !pauseToastDisposable.isDisposed()) {
                    return;
                }
                // The timer's disposable is stored to mark the check as pending and is also added
                // to overallWidthPresenter's disposables.
                Observable.timer(100, TimeUnit.MILLISECONDS, HttpRequestRegistry.getHomeCache()).observeOn(HttpRequestRegistry.getPlaylistCache())
                        .subscribe(new HttpObserver<Long>() {
                            @Override
                            public void onSubscribeCompat(Disposable disposable) {
                                pauseToastDisposable = disposable;
                                overallWidthPresenter.addDisposable(disposable);
                            }

                            @Override
                            public void onNextCompat(Long aLong) {
                                // The same conditions are checked again on the playlist scheduler,
                                // because the status, the dialog or the bar can change during the
                                // 100 ms wait.
                                if (getPlayStatus() == 4) {
                                    if (switchAccDialog != null && switchAccDialog.isShowing()) {
                                        XLog.st(30).i("handlePauseToast:4");
                                        return;
                                    }
                                    if (binding.menuBarView.getVisibility() == View.VISIBLE) {
                                        XLog.st(30).i("handlePauseToast:5");
                                        return;
                                    }
                                    if (binding.mvProgressView.getVisibility() == View.VISIBLE) {
                                        XLog.st(30).i("handlePauseToast:6");
                                        return;
                                    }
                                    toastView.showPause();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Subclasses that override this must call it. It requests the track panel, saves the current
     * record and shows the bar.
     */
    @CallSuper
    public void onPlayEnded() {
        requestTrackPanel();
        saveHistory(mvRecord);
        setBarVisible(true);
    }

    /**
     * Asks the presenter to refresh data set 1 for the current MV.
     */
    public void requestPlaylistUpdate() {
        mvControllerPresenter.updateData(1, getMvInfo());
    }

    /**
     * Both collect results rebuild the like item (group 3, item 33) from the MV's current
     * isSelected value; a null view model leaves the item as it is.
     */
    @Override
    public void onCollectMvSuccess(String tag) {
        ContentVm contentVm = mvControllerPresenter.getVmForMode(getMvInfo().isSelected());
        if (contentVm != null) {
            binding.menuBarView.updateData(3, 33, contentVm, false);
        }
    }

    @Override
    public void onUncollectMvSuccess(String tag) {
        ContentVm contentVm = mvControllerPresenter.getVmForMode(getMvInfo().isSelected());
        if (contentVm != null) {
            binding.menuBarView.updateData(3, 33, contentVm, false);
        }
    }

    /**
     * A null MV clears both the title and the subtitle, and the marquees restart after each text
     * change. Off the main thread the method reposts itself.
     */
    private void updateTitleText(MvInfo mvInfo) {
        if (BackgroundExecutor.isMainThread()) {
            binding.titleTextView.setText(mvInfo == null ? "" : mvInfo.title());
            binding.titleTextView.startMarquee();
            binding.subtitleTextView.setText(mvInfo != null ? mvInfo.getSingerName() : "");
            binding.subtitleTextView.startMarquee();
        } else {
            BackgroundExecutor.runOnMainThread(() -> {
                updateTitleText(mvInfo);
            });
        }
    }


    /**
     * The base class handles the event first. Event -99016 ends play through onPlayEnded, -99007
     * zeroes the progress, -99031 re-reads the play status, -99015 applies quality data for the
     * current MV, and -99001 stores a new data source after saving the old record.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        super.onPlayerEvent(eventCode, bundle);
        switch (eventCode) {
            case -99016:
                onPlayEnded();
                break;
            case -99007:
                updatePlayback(0, 0);
                break;
            case -99031:// 播放状态变化了
                handlePlayState(getPlayStatus());
                break;
            case -99015:
                // A bundle for another MV, or no MV at all, clears qualityList and returns without
                // changing the quality.
                String mvId = bundle.getString("mv_id");
                if (getMvInfo() == null || !TextUtils.equals(getMvInfo().getMvId(), mvId)) {
                    qualityList = null;
                    return;
                }
                int pictureQuality = bundle.getInt("mv_picture_quality");
                // If the payload is not a List, the cast fails, the exception is caught and the
                // previous qualityList stays.
                try {
                    qualityList = (List<Integer>) bundle.getSerializable("serializable_data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean isTryMode = bundle.getBoolean("bool_data");
                boolean haveTryMV = MusicPermissions.isQualityRestricted(pictureQuality);
                boolean b = (MusicPermissions.isCurrentUserValid() && isTryMode);

                applyQualityUi(pictureQuality);

                applyPictureQuality(pictureQuality);

                XLog.e("isTryMode:" + isTryMode + "," + "haveTryMV:" + haveTryMV + "b:" + b + ",isLogin:" + MusicPermissions.isCurrentUserValid());
                break;
            case -99001:
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                // The clone is taken before the reset because updatePlayback zeroes mvRecord's
                // duration and handleDataSource, run for a new data_source value, clears mvRecord.
                // saveHistory therefore receives the finished MV's data.
                MvRecord clone = mvRecord.clone();
                updatePlayback(0, 0);
                ReceiverGroup dataStore = getGroupValue();
                if (null != dataStore) {
                    dataStore.put("data_source", dataSource);
                }
                saveHistory(clone);
                break;
            default:
                break;
        }
    }


    /**
     * Relative seek: the step defaults to 10000 and is replaced by a parseable "time" value, and
     * type "9" moves forward while any other type moves back. For example, position 30000 with
     * type "10" and no time gives seekTo(20000). Moving back from 5000 gives a target of -5000,
     * which seekTo clamps to 0. The method always returns false.
     */
    private boolean handleQuickSeekByType(Uri data, String type) {
        if (getMvInfo() != null && data != null) {
            long step = 10000;
            String timeBuffer = data.getQueryParameter("time");
            try {
                if (!TextUtils.isEmpty(timeBuffer)) {
                    step = Long.parseLong(timeBuffer);
                }
            } catch (NumberFormatException e) {
            }
            long target = TextUtils.equals(type, String.valueOf(9)) ? (position + step) : (position - step);
            seekTo(target);
        }
        return false;
    }


    /**
     * Tracks only the position, clamped to zero and narrowed to int; the duration is updated
     * through updatePlayback.
     */
    @Override
    public void onProgress(long current, long duration) {
        setPosition((int) Math.max(current, 0));
    }


    /**
     * Resumes first, then seeks to the drop point through seekTo and its break-point check.
     */
    @Override
    public void onDragFinish(long time) {
        requestResume(null);
        seekTo(time);
    }

    /**
     * Clamps negative targets to 0 and ignores the call without MV info. With breaks enabled, a
     * target over BREAK_LIMIT_MS pauses playback and asks checkMvPermission. If permitted, the MV
     * restarts at the target with the player's current quality; otherwise requestSeek(null) is
     * sent. For example, 90000 goes through the check, while 60000 or 45000 is a direct
     * requestSeek.
     */
    private void seekTo(long time) {
        long target = Math.max(time, 0);
        if (getMvInfo() == null) {
            return;
        }
        if (isBreakEnabled()) {
            // 超过断点时需要先校验播放权限
            if (BREAK_LIMIT_MS < target) {
                requestPause(null);
                checkMvPermission(getMvInfo(), new ParamAction<Boolean>() {
                    @Override
                    public void call(Boolean permitted) {
                        if (permitted) {
                            AbsMvBaseControllerCoverV2.this.requestPlayMedia(getMvInfo().getMvId(), target, UltimateMvPlayer.getInstance().getMvQuality());
                        } else {
                            requestSeek(null);
                        }
                    }
                });
            } else {
                requestSeek((int) target);
            }
        } else {
            requestSeek((int) target);
        }
    }

    /**
     * The play time reaches mvRecord before the UI update, so a saved record holds the latest time
     * even when the UI update is posted.
     */
    @Override
    public void onTimerUpdate(int position, int duration, int sessionBufferedPercentage) {
        mvRecord.setPlayTime(position);
        updatePlayback(position, duration);
    }


    /**
     * Clicks are ignored while the bar is hidden, and each accepted click restarts the auto-hide
     * timer. Types 34 and 35 request the track panel and hide the bar, 36 toggles playback, 33
     * toggles the like, 37 feeds the debounced mode switch, and 90 to 95 go to switchResolution.
     */
    @Override
    public void onMenuBarClickListener(int groupId, List<BaseContentVm> groupData, int offset, BaseContentVm vm) {
        if (!isBarVisible()) {
            return;
        }
        int menuType = vm.getType();
        XLog.i("onMenuBarClickListener:" + groupId + ":type:" + menuType);
        resetHideTimer();
        switch (menuType) {
            case 34:
                requestTrackPanel();
                onSongSwitched();
                DbccReporter.getInstance().reportCustom("controller", "last");
                setBarShown(false);
                break;
            case 35:
                requestTrackPanel();
                setBarVisible(false);
                DbccReporter.getInstance().reportCustom("controller", "next");
                setBarShown(false);
                break;
            case 36:
                togglePlayback();
                DbccReporter.getInstance().reportCustom("controller", getPlayStatus() == 3 ? "play" : "pause");
                break;
            case 33:
                toggleLike();
                break;
            case 11:
                openPlaylist();
                break;
            case 12:
                startSing();
                setBarShown(false);
                break;
            case 37:
                if (null != switchModeSubject) {
                    switchModeSubject.onNext("");
                }
                break;
            case 14:
                onFeedbackClicked();
                setBarShown(false);
                break;
            case 32:
                onStationListen();
                DbccReporter.getInstance().reportCustom("station", "listen");
                break;
            case 123:
                openSongDetail();
                break;
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
                switchResolution(menuType);
                setBarShown(false);
                break;
            default:
                break;
        }
    }


    @Override
    public int getCoverLevel() {
        return levelLow(2);
    }


    @Override
    public void onSelectItem(int index, int type) {
        // Only type 7 reacts. The related dialog opens 100 ms later on the playlist scheduler.
        if (type == 7) {
            Observable.timer(100, TimeUnit.MILLISECONDS, HttpRequestRegistry.getTimedCache())
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(new HttpObserver<Long>() {
                        @Override
                        public void onSubscribeCompat(Disposable disposable) {
                            mvControllerPresenter.addDisposable(disposable);
                        }

                        @Override
                        public void onNextCompat(Long aLong) {
                            onSelectRelated(index);
                        }
                    });
        }
    }


    /**
     * The center key does the same as showAndTogglePlayback.
     */
    @Override
    public void onSelectCenter() {
        showAndTogglePlayback();
    }


    @Override
    public void onRequestUpdateData(MenBarVm menuData) {
        binding.menuBarView.updateData(menuData, false);
    }

    @Override
    public void onSelectMenu() {
        onPlaylistRequested();
    }


    // 相关MV
    @Override
    public void onSelectRelated(int index) {
        // The dialog opens only when the view's activity is a FragmentActivity, but the
        // "related_video" report is sent in every case.
        Activity activity = ViewHelper.getActivityOfView(getView());
        if (activity instanceof FragmentActivity) {
            RelatedDialog dialog = RelatedDialog.newInstance(activity, getMvInfo().getMvId(), getMvInfo().getMvName(), getMvInfo().getArtistName());
            // When the dialog hides without a pause, the controller comes back with focus on group
            // 9, item 91.
            dialog.setHideCallBack(new ParamAction<Boolean>() {
                @Override
                public void call(Boolean isPause) {
                    if (!isPause) {
                        setControllerShown(true, new ParamAction<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                binding.menuBarView.requestCustomizeFocus(9, 91);
                            }
                        });
                    }
                }
            }).setOnClickCallBack(new BiAction<Integer, List<MvBean>>() {
                // The chosen related MV is passed to playMvListChart with its position and the
                // list. On an AbsSongPlayBusinessActivity whose isIntercept is true, the top
                // activity finishes. On MVPlayOnlyActivity, focus returns to the first item and
                // the dialog is dismissed 500 ms later. The bar is hidden in every case.
                @Override
                public void accept(Integer position, List<MvBean> relatedMvList) {
                    Activity topActivity = ActivityTracker.getTopActivity();
                    AppManager.getInstance().getStatisticManager().playMvListChart(getHostContext(AbsMvBaseControllerCoverV2.this), "", position, relatedMvList);

                    if (topActivity instanceof AbsSongPlayBusinessActivity) {
                        if (((AbsSongPlayBusinessActivity) topActivity).isIntercept()) {
                            topActivity.finish();
                        }
                    } else if (topActivity instanceof MVPlayOnlyActivity) {
                        binding.menuBarView.requestCustomizeFocusByPosition(0, 0);
                        BackgroundExecutor.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 500);
                    }
                    ViewHelper.setGone(AbsMvBaseControllerCoverV2.this.getBarView());
                    AbsMvBaseControllerCoverV2.this.setBarShown(false);

                }
            });
            setBarShown(false);
        }
        DbccReporter.getInstance().reportCustom("related_video", "show");
    }


    /**
     * Keys this cover listens to once addToastView registers it. onValueUpdate has branches only
     * for "data_source", "mv_refresh" and "mv_switch_quality_state"; the other keys are received
     * and ignored.
     */
    @Override
    public String[] getValueKeys() {
        return new String[]{"data_source", "mv_picture_quality", "mv_refresh",
                "mv_refresh_INFO", "mv_switch_quality_state", "mv_picture_quality_list"};
    }

    @Override
    public void onValueUpdate(String key, Object data) {
        if (key.equals("data_source")) {
            handleDataSource((DataSource) data);
        } else if ("mv_refresh".equals(key)) {
            // "mv_refresh" carries {Long start position, String MV id, Integer quality}, and the
            // casts throw if the elements have other types. Only the MV on screen is rebuilt: a
            // new data source is made from its download path at that quality, set to start at the
            // given position and sent as CODE_REQUEST_PLAY_DATA_SOURCE.
            Object[] objects = (Object[]) data;
            long newDuration = (Long) objects[0];
            String mvID = (String) objects[1];
            int pictureQuality = (int) objects[2];
            // 先只处理 播放的MV
            if (getMvInfo() == null || !TextUtils.equals(mvID, getMvInfo().getMvId())) {
                return;
            }
            Bundle bundle = BundleFactory.create();
            DataSource dataSource = MvPlayHelper.createDataSource(getMvInfo().getDownloadPath(),
                    getMvInfo().getMvId(), pictureQuality, getMvInfo().getFormSource());
            dataSource.setStartPos((int) newDuration);
            bundle.putSerializable("serializable_data", dataSource);
            notifyReceiverEvent(BaseEventHandler.CODE_REQUEST_PLAY_DATA_SOURCE, bundle);
        } else if ("mv_switch_quality_state".equals(key)) {
            // "mv_switch_quality_state" carries {Boolean prepared, Integer quality, Integer
            // position}. For example, {false, 3, 42000} refreshes user info, then updates the
            // quality UI and the break marker and retries requestQualitySwitch(3, 42000); a
            // failure shows a toast. With {true, 3, 42000}, 3 becomes the stored default,
            // applyPictureQuality runs, and 42000 waits in pendingPosition for the next status 3.
            Object[] objects = (Object[]) data;
            boolean isPrepared = (boolean) objects[0];
            int targetQuality = (int) objects[1];
            int targetPosition = (int) objects[2];
            XLog.i("切换画质的状态:" + isPrepared + "===切换的画质:" + targetQuality);
            if (!isPrepared) {
                userPresenter.requestUserInfo(new ParamAction<UserBean>() {
                    @Override
                    public void call(UserBean userBean) {
                        applyQualityUi(targetQuality);
                        updateBreakPoint(AbsMvBaseControllerCoverV2.this);
                        requestQualitySwitch(targetQuality, targetPosition);
                    }
                }, new Action() {
                    @Override
                    public void call() {
                        ToastHelper.showToastOnMainThread("切换画质失败");
                    }
                }, new Action() {
                    @Override
                    public void call() {
                    }
                });
            } else {
                AppCore.getInstance().getStorage().setDefaultQuality(targetQuality);
                applyPictureQuality(targetQuality);
                pendingPosition = targetPosition;
            }
        }
    }

    /**
     * Maps bus operate types: 1 pauses, 2 sends requestSeek(null) and 3 sends a stop request.
     * Types 4 and 5 mirror menu types 35 and 34, and 7 switches play mode at once without the
     * debounce. Type 19 opens the playlist, 9 and 10 seek relatively and 11 seeks absolutely.
     * Types 12 and 13 collect or uncollect directly rather than toggling. Unknown types are
     * ignored.
     */
    private void handleOperateEvent(MvOperateEvent event) {
        int type = event.getType();
        switch (type) {
            case 1:
                requestPause(null);
                break;
            case 2:
                requestSeek(null);
                break;
            case 3:
                notifyReceiverEvent(BaseEventHandler.CODE_REQUEST_STOP, null);
                break;
            case 4:
                requestTrackPanel();
                setBarVisible(false);
                break;
            case 5:
                requestTrackPanel();
                onSongSwitched();
                break;
            case 7:
                overallWidthPresenter.switchPlayMode();
                break;
            case 19:
                openPlaylist();
                break;
            case 9:
            case 10:
                handleQuickSeekByType(event.getUri(), String.valueOf(type));
                break;
            case 11:
                handleQuickSeek(event.getUri());
                break;
            case 12:
                if (getMvInfo() != null) {
                    overallWidthPresenter.collectSongInfo(getContext(), false, getMvInfo().getMvId(), getMvInfo().getMvName(), getMvInfo().getImageUrl(), getMvInfo().getSingerId(), getMvInfo().getArtistName());
                }
                break;
            case 13:
                if (getMvInfo() != null) {
                    overallWidthPresenter.uncollectMv(getContext(), getMvInfo().getMvId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ignores null. setDataSource runs first, and every later step reads getMvInfo: the record is
     * reset, menu group 3 is rebuilt, and the break marker and titles are updated. checkMvTrial
     * then decides whether playback starts from 0 at the player's current quality or
     * requestSeek(null) is sent. Song info goes to the presenter last, without waiting for the
     * trial check.
     */
    private void handleDataSource(DataSource dataSource) {
        if (dataSource == null) {
            return;
        }
        setDataSource(dataSource);
        fillHistoryRecord();
        onRequestPlayMode(PlayerManager.getInstance().getPosition());
        updateBreakPointState();
        updateTitleText(getMvInfo());
        checkMvTrial(getMvInfo(), new ParamAction<Boolean>() {
            @Override
            public void call(Boolean permitted) {
                if (permitted) {
                    requestPlayMedia(getMvInfo().getMvId(), 0L, UltimateMvPlayer.getInstance().getMvQuality());
                } else {
                    requestSeek(null);
                }
            }
        });
        mvControllerPresenter.updateSongInfo(getMvInfo());
    }

    /**
     * Play-mode events from the bus and each new data source both end here and rebuild menu data
     * set 3 for the current MV.
     */
    @Override
    public void onRequestPlayMode(int playMode) {
        mvControllerPresenter.updateData(3, getMvInfo());

    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void showLoadingDialog() {

    }

    /**
     * Recreates the record if it is missing, clears it and fills it from the MV on screen, with
     * the current time as Lvt and a blank accompany id. getMvInfo must be non-null here.
     */
    private void fillHistoryRecord() {
        if (mvRecord == null) {
            mvRecord = new MvRecord();
        }
        mvRecord.clear();
        mvRecord.setMvId(getMvInfo().getMvId());
        mvRecord.setLvt(System.currentTimeMillis());
        mvRecord.setMvName(getMvInfo().getMvName());
        mvRecord.setSingerId(getMvInfo().getSingerId());
        mvRecord.setSongId(getMvInfo().getTag());
        mvRecord.setSingerName(getMvInfo().getArtistName());
        mvRecord.setAccompanyId("");
    }

    @Override
    public void showMenu(ArrayList<MenBarVm> dataSource) {
        binding.menuBarView.loadData(dataSource);
    }


    /**
     * Cancels the loading dialog from startSing and offers a choice dialog. Type 2 logs in first
     * when there is no valid user, then runs MvInitObserver on success and subscribes
     * MvPlayPermissionObserver with the song. Type 1 adds the song to the KTV order list on the
     * home scheduler, and any other type calls onRequestBreakMv(1). The pause toast is closed
     * while the dialog shows and re-evaluated after it closes.
     */
    @Override
    public void showKtvSong(KtvSongBean song) {
        LoadingDialog.cancel();
        switchAccDialog = SwitchAccOperateDialog.newInstance(getContext(), (type) -> {
            if (type == 2) {
                Single<Boolean> observable;
                if (!MusicPermissions.isCurrentUserValid()) {
                    observable = requestLoginCheck(getContext());
                } else {
                    observable = Single.just(true);
                }
                observable.doOnSuccess(new MvInitObserver(AbsMvBaseControllerCoverV2.this))
                        .subscribe(new MvPlayPermissionObserver(AbsMvBaseControllerCoverV2.this, song));
            } else if (type == 1) {
                AppCore.getInstance().getFileStore().getKtvInterface().addSong(song)
                        .subscribeOn(HttpRequestRegistry.getHomeCache())
                        .doOnNext(new AddToOrderListObserver(AbsMvBaseControllerCoverV2.this))
                        .subscribe(new MvSongRequestObserver(AbsMvBaseControllerCoverV2.this));
            } else {
                onRequestBreakMv(1);
            }
        });
        switchAccDialog.setOnShowListener(dialog -> {
            fadeBarSilently(true);
        });
        switchAccDialog.setOnDismissListener(dialogInterface -> {
            fadeBarSilently(isBarVisible());
        });
        switchAccDialog.show();
    }

    /**
     * 登录状态检测
     */
    public Single<Boolean> requestLoginCheck(Context context) {
        // Wraps the login callback in a Single. Each subscription starts a new login flow, and the
        // Single emits only when the callback runs.
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                AppManager.getInstance().getRefreshHandler().loginWithCallback(context, new ParamAction<Boolean>() {
                    @Override
                    public void call(Boolean valid) {
                        emitter.onSuccess(valid);
                    }
                });
            }
        });
    }

    /**
     * Called for menu type 32, before the "listen" report.
     */
    public abstract void onStationListen();

    /**
     * Type 1 sends requestSeek(null) at play status 4 and does nothing at status 3 or any other
     * status. Type 2 waits for the KTV surface to become invalid, then sends the break point as
     * event 1130. Any other type finishes the host activity, resolving it from the view when the
     * field is unset.
     */
    private void onRequestBreakMv(int type) {
        XLog.i("onRequestBreakMv:type=" + type + ":getStatus()=" + getPlayStatus());
        if (type == 1) {
            int playStatus = getPlayStatus();
            if (playStatus == 3) {
                return;
            } else if (playStatus == 4) {
                requestSeek(null);
            }
        } else if (type == 2) {
            // Polls every 200 ms until a tick finds isSurfaceViewValid false. Only that tick
            // passes, then the stream completes. It reaches onNextCompat 1 s later.
            Observable.interval(200, TimeUnit.MILLISECONDS).doOnNext(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    XLog.i("isSurfaceViewValid:" + UltimateKtvPlayer.getInstance().isSurfaceViewValid);
                }
            }).filter(new Predicate<Long>() {
                @Override
                public boolean test(@NonNull Long aLong) throws Exception {
                    return !UltimateKtvPlayer.getInstance().isSurfaceViewValid;
                }
            }).take(1).delay(1, TimeUnit.SECONDS).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new HttpObserver<Long>() {
                @Override
                public void onSubscribeCompat(Disposable disposable) {
                    breakMvDisposable = disposable;
                }

                @Override
                public void onNextCompat(Long aLong) {
                    // Sends the stored break point and zeroes it.
                    int point = breakPoint;
                    breakPoint = 0;
                    Bundle bundle = BundleFactory.create();
                    bundle.putInt("int_data", point);
                    notifyReceiverEvent(1130, bundle);
                    toastView.close();
                }
            });
        } else {
            if (null == activity) {
                activity = (FragmentActivity) ViewHelper.getActivityOfView(getView());
            }
            Activity breakActivity = activity;
            if (null != breakActivity) {
                breakActivity.finish();
            }
        }
    }


    /**
     * Skips records with an empty MV id or the same Lvt as the last saved record; the same MV
     * played again has a new Lvt and is saved.
     * Stores a clone, so later changes to the passed record do not affect historyRecord.
     */
    private void saveHistory(MvRecord mvRecord) {
        if (TextUtils.isEmpty(mvRecord.getMvId())) {
            return;
        }
        if (null != historyRecord) {
            if (historyRecord.getLvt() == mvRecord.getLvt()) {
                return;
            }
        }
        historyRecord = mvRecord.clone();
        new app.http.api.MvApi().saveMvRecord(historyRecord);
    }

    /**
     * Called to update the quality display: from event -99015, from login replays and from the
     * quality-switch retry.
     */
    public abstract void applyQualityUi(int quality);

    /**
     * Turns on the 60 s break-point marker and the permission check in seekTo, and is also passed
     * to the menu items.
     */
    public abstract boolean isBreakEnabled();

    /**
     * First step of handleDataSource; the later steps read getMvInfo.
     */
    public abstract void setDataSource(DataSource dataSource);

    /**
     * Can return null. toggleLike, seekTo, both quick seeks and event -99015 check for null before
     * use.
     */
    public abstract MvInfo getMvInfo();

    /**
     * Asked before a seek past BREAK_LIMIT_MS while breaks are enabled. A true result restarts the
     * MV at the target, and a false result sends requestSeek(null).
     */
    public abstract void checkMvPermission(MvInfo mvInfo, ParamAction<Boolean> callback);

    /**
     * Asked for each new data source. A true result starts the MV from 0, and a false result sends
     * requestSeek(null).
     */
    public abstract void checkMvTrial(MvInfo mvInfo, ParamAction<Boolean> callback);

}
