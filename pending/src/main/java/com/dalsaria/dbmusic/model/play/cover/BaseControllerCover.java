/*
 * Abstract controller overlay for MV playback. It shows a bottom bar of buttons, a progress bar
 * with time labels, a hold-to-seek overlay and a marquee title, and turns clicks, key holds, drags
 * and bus events into player requests. Setup runs in steps: onCreateCoverView inflates the layout
 * and observes the host lifecycle, onReceiverBind wires listeners and the data store, and
 * onCoverAttachedToWindow loads the stored data source and subscribes to login and operate events.
 * Unbind, detach and destroy each undo their matching step. A loaded source passes through the
 * subclass's bindDataSource and checkPlayAuthority before play starts, while player events and
 * data store keys drive quality switching, collect state and resuming after a switch. State shared
 * across methods includes the watch record saved to the database, the cached quality list,
 * pendingResumeTime and currentPosition, and subclasses supply the current MV, trial status,
 * permission checks and how a quality is applied.
 */
package com.dalsaria.dbmusic.model.play.cover;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.widget.MPlayProgressBar;
import com.dalsaria.dbmusic.databinding.LayoutControllerMvCoverBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MvOperateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.mv.MvRecord;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity;
import com.dalsaria.dbmusic.model.mv.ui.VideoPictureQualityDialog;
import com.dalsaria.dbmusic.model.my.ui.UserPresenter;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivity;
import com.dalsaria.dbmusic.model.play.ui.OverallWidthPlayContract;
import com.dalsaria.dbmusic.model.play.ui.OverallWidthPlayPresenter;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.zaltatro.ultimatetv.UltimateMvPlayer;
import com.zenderex.dbmusic.ultimatetv.mv.MvInfoBean;

import java.util.ArrayList;
import java.util.List;

import app.ui.anim.RxBus;
import app.event.bus.RxBus2;
import app.ui.util.ToastHelper;
import app.ui.anim.DateUtils;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.playback.jump.PlayerManager;
import base.music.app.module.player.cover.BaseBarCover;
import app.mv.cover.ctrl.MvInfo;
import app.songlist.support.MvPlayHelper;
import lib.music.app.model.scheduler.AppSchedulers;
import base.common.media.player.event.BundleFactory;
import base.music.app.playerkit.event.CoverEventListener;
import lib.app.core.player.receiver.ReceiverGroup;
import base.music.app.playerkit.receiver.ReceiverListener;
import app.util.call.Action;
import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.activity.ActivityTracker;
import app.base.util.BackgroundExecutor;
import app.base.util.ClickUtils;
import app.util.ConfigManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 长视频播放页面 全局的操作栏
 */

public abstract class BaseControllerCover extends BaseBarCover implements
        CoverEventListener,
        OverallWidthPlayContract.IMvInfo,
        LifecycleObserver,
        View.OnClickListener,
        ReceiverListener.Listener,
        View.OnKeyListener,
        MPlayProgressBar.IProgressDrag,
        View.OnFocusChangeListener {
    /**
     * Trial playback limit in milliseconds. applyEndBreakPoint marks it on the progress bar, and
     * seekTo treats any target strictly above 60000 as needing a trial permission check; a target
     * of exactly 60000 seeks directly.
     */
    public static final int MV_BREAK_POINT_MS = 60 * 1000;

    /**
     * Created in onCreateCoverView; the view-touching methods below use it without a null check,
     * so they rely on the cover view having been created first.
     */
    public LayoutControllerMvCoverBinding binding;

    /**
     * Built in initPresenters with this cover as their view: overallPresenter switches play mode,
     * uncollects and sends collect info, and userPresenter refetches user info before a failed
     * quality switch is retried.
     */
    public OverallWidthPlayContract.IPresenter overallPresenter;
    public UserPresenter userPresenter;
    /**
     * Lifecycle of the hosting FragmentActivity; this cover observes it so onDestroy runs, and
     * getLifecycle hands it out.
     */
    public Lifecycle lifecycle;

    // 画质
    public int pictureQuality;

    /**
     * Watch record for the MV now playing: updateRecord refills it for each loaded source,
     * onPositionChanged and showDuration keep play time and duration current, and saveRecord
     * persists it.
     */
    public MvRecord mvRecord;
    /**
     * Copy of the last record inserted into the database, compared by lvt in saveRecord to drop a
     * repeated save.
     */
    public MvRecord lastSaveMvRecord;

    /**
     * The play mode subscription is made in bindListeners and released on unbind or destroy; the
     * login and operate subscriptions are made on attach and released on detach.
     */
    public RxBus2<PlayModeEvent> playModeSubscription;
    public RxBus2<LoginEvent> loginSubscription;
    public RxBus2<MvOperateEvent> mvOperateSubscription;
    /**
     * Subscriber handle for operate events, disposed on detach.
     */
    public Disposable operateDisposable;

    // 切换画质后需要续播的位置
    public int pendingResumeTime;

    // 当前播放的时间
    public int currentPosition;

    /**
     * Starts with the bar hidden, so the touch listener set in onCreateCoverView reveals it on the
     * first touch.
     */
    public BaseControllerCover(Context context) {
        super(context);

        setBarVisible(false);
        setBarVisible(false);
    }

    @Override
    public View onCreateCoverView(Context context) {
        // A fresh record is needed here because initPresenters below calls showDuration, which
        // writes into it.
        mvRecord = new MvRecord();
        View view = View.inflate(context, R.layout.layout_controller_mv_cover, null);
        binding = LayoutControllerMvCoverBinding.bind(view);
        // The context must resolve to a FragmentActivity, otherwise this cast throws
        // ClassCastException.
        lifecycle = ((FragmentActivity) ViewHelper.getActivityFromContext(context)).getLifecycle();
        // Registering as observer is what makes onDestroy run when the host activity is destroyed.
        lifecycle.addObserver(this);
        initPresenters();
        // 操作栏隐藏时，触摸先把操作栏显示出来
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes this first touch so it only reveals the bar; once the
                // bar is visible the touch is left unconsumed for the views beneath.
                if (!isBarVisible()) {
                    setBarVisible(true);
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public View getTopBarView() {
        return binding.topLayout;
    }

    /**
     * Long-press backward: the overlay progress view is seeded with the bar's current and max
     * values, shown, and moved by its own back(); onHoldEnd later reads where it stopped.
     */
    @Override
    public void onPrevHoldStart() {
        XLog.i("progressBack");
        binding.mvProgressView.setVisibility(View.VISIBLE);
        binding.mvProgressView.setCurrent(binding.playProgressBar.getCurrent());
        binding.mvProgressView.setMax(binding.playProgressBar.getMax());
        binding.mvProgressView.back();
    }

    /**
     * Same as onPrevHoldStart but moving the overlay forward.
     */
    @Override
    public void onNextHoldStart() {
        XLog.i("progressForward");
        binding.mvProgressView.setVisibility(View.VISIBLE);
        binding.mvProgressView.setCurrent(binding.playProgressBar.getCurrent());
        binding.mvProgressView.setMax(binding.playProgressBar.getMax());
        binding.mvProgressView.forward();
    }

    /**
     * Hides and stops the overlay, then seeks to its final position through seekTo, so hold
     * seeking obeys the same trial limit as drags.
     */
    @Override
    public void onHoldEnd() {
        XLog.i("progressStop");
        binding.mvProgressView.setVisibility(View.GONE);
        binding.mvProgressView.stop();
        long current = binding.mvProgressView.getCurrent();
        XLog.i("progressStop current " + current);
        seekTo(current);
    }

    /**
     * Calls setFilterMenu(false) on all eight bar buttons, puts the play button in its start()
     * state and shows a time of 0 against a duration of 100 until real progress arrives.
     */
    private void initPresenters() {
        userPresenter = new UserPresenter<>(this);
        overallPresenter = new OverallWidthPlayPresenter(this);

        binding.playButtonView.setFilterMenu(false);
        binding.playLastButtonView.setFilterMenu(false);
        binding.loveButtonView.setFilterMenu(false);
        binding.nextButtonView.setFilterMenu(false);
        binding.playModeButtonView.setFilterMenu(false);
        binding.playListButtonView.setFilterMenu(false);
        binding.songButton.setFilterMenu(false);
        binding.bitRateButton.setFilterMenu(false);

        binding.playButtonView.start();
        showCurrentTime(0);
        //初始化默认的总时间
        showDuration(100);
    }

    /**
     * Current MV supplied by the subclass. It may be null: callers such as toggleCollect, seekTo
     * and updateMvInfo return early in that case.
     */
    public abstract MvInfo getCurrentMv();

    /**
     * Focuses the play button, waiting 300 ms when it has not been laid out yet (height 0) so
     * focus goes to a measured view.
     */
    private void showProgressView() {
        if (getView() != null) {
            if (binding.playButtonView.getHeight() == 0) {
                getView().postDelayed(() -> ViewHelper.requestFocusDeep(binding.playButtonView), 300L);
            } else {
                ViewHelper.requestFocusDeep(binding.playButtonView);
            }
        }
    }

    /**
     * View visibility is changed on the main thread, so calls from other threads are posted there.
     */
    private void setViewVisible(boolean isVisible) {
        if (BackgroundExecutor.isMainThread()) {
            ViewHelper.setVisibleOrGone(getView(), isVisible);
        } else {
            BackgroundExecutor.runOnMainThread(() -> ViewHelper.setVisibleOrGone(getView(), isVisible));
        }
    }

    /**
     * Runs in loadDataSource right after bindDataSource. It clears the record and refills it from
     * the current MV with a new lvt timestamp, storing the MV tag as song id and blanking the
     * accompany id; the new lvt is what saveRecord compares.
     */
    private void updateRecord() {
        if (mvRecord == null) {
            mvRecord = new MvRecord();
        }
        mvRecord.clear();

        MvInfo bean = getCurrentMv();
        mvRecord.setMvId(bean.getMvId());
        mvRecord.setLvt(System.currentTimeMillis());
        mvRecord.setMvName(bean.getMvName());
        mvRecord.setSingerId(bean.getSingerId());
        mvRecord.setSongId(bean.getTag());
        mvRecord.setSingerName(bean.getSingerName());
        mvRecord.setAccompanyId("");
    }

    /**
     * Trial plays get an end marker at 60000 ms on the progress bar; full plays clear it with 0.
     */
    private void applyEndBreakPoint() {
        if (isTrialPlay()) {
            binding.playProgressBar.setEndBreakPoint(MV_BREAK_POINT_MS);
        } else {
            binding.playProgressBar.setEndBreakPoint(0);
        }
    }

    /**
     * Subclass decides whether the current play is a trial; this chooses the end marker, the seek
     * limit in seekTo and the -1 quality label.
     */
    abstract public boolean isTrialPlay();

    /**
     * Called from onReceiverBind. Clicks and focus changes of the eight bar buttons are routed to
     * this cover, so onFocusChange can remember the last focused button.
     */
    private void bindListeners() {
        binding.loveButtonView.setOnClickListener(this);
        binding.songButton.setOnClickListener(this);
        binding.playButtonView.setOnClickListener(this);
        binding.playModeButtonView.setOnClickListener(this);
        binding.playListButtonView.setOnClickListener(this);
        binding.bitRateButton.setOnClickListener(this);
        binding.nextButtonView.setOnClickListener(this);
        binding.playLastButtonView.setOnClickListener(this);

        binding.loveButtonView.setOnFocusChangeListener(this);
        binding.songButton.setOnFocusChangeListener(this);
        binding.playButtonView.setOnFocusChangeListener(this);
        binding.playModeButtonView.setOnFocusChangeListener(this);
        binding.playListButtonView.setOnFocusChangeListener(this);
        binding.bitRateButton.setOnFocusChangeListener(this);
        binding.nextButtonView.setOnFocusChangeListener(this);
        binding.playLastButtonView.setOnFocusChangeListener(this);

        binding.playProgressBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // DPAD down on the progress bar sends focus back to the button that last had it,
                // instead of letting default focus search pick one.
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadDown(keyCode)) {
                        ViewHelper.requestFocusDeep(focusedView);
                        return true;
                    }
                }

                return false;
            }
        });

        // The end of a drag is reported to onDragFinish.
        binding.playProgressBar.setProgressDrag(this);

        // 监听 播放模式 改变
        playModeSubscription = RxBusHelper.observePlayMode();
        // Play mode events are observed on the app default scheduler; PlayModeObserver passes them
        // to onRequestPlayMode, which moves to the main thread itself.
        playModeSubscription.getObservable().observeOn(AppSchedulers.defaultScheduler())
                .subscribe(new PlayModeObserver(this, playModeSubscription));
    }

    /**
     * Last bar button that gained focus: set to the play button on attach, updated by
     * onFocusChange and restored by DPAD down on the progress bar.
     */
    public View focusedView;

    /**
     * Data store keys whose changes are delivered to onDataChanged; of these, onDataChanged acts
     * on data_source, mv_refresh, mv_picture_quality_list, mv_switch_quality_state and mv_info.
     */
    @Override
    public String[] getObservedKeys() {
        return new String[]{"data_source", "mv_picture_quality", "mv_info", "mv_refresh",
                "mv_refresh_INFO", "mv_switch_quality_state", "mv_picture_quality_list"};
    }

    //播放器状态
    private void handlePlayerState(int playStatus) {
        // Status 3 switches the play button with stop(), pauses the shared player manager if it is
        // playing, and performs any seek left by a successful quality switch, clearing it so it
        // runs once; e.g. a switch reported at 42000 sets pendingResumeTime to 42000 and the next
        // status 3 seeks there.
        if (playStatus == 3) {
            binding.playButtonView.stop();

            if (PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().pause();
            }

            if (pendingResumeTime != 0) {
                XLog.i("需要续播：mCurrentTimeByQuality：" + pendingResumeTime);
                requestSeek(pendingResumeTime);
                pendingResumeTime = 0;
            }
        } else {
            // Statuses 5, -1, -2 and 6 drop any pending resume position so a later status 3 cannot
            // apply a stale one; every status other than 3 puts the play button in its start()
            // state.
            if (playStatus == 5
                    || playStatus == -1
                    || playStatus == -2
                    || playStatus == 6) {
                pendingResumeTime = 0;
            }

            binding.playButtonView.start();
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onPrepared() {
    }

    /**
     * The base handling runs first, then the event code selects the work below.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        super.onPlayerEvent(eventCode, bundle);
        switch (eventCode) {
            // Event -99031 rereads getPlayStatus and applies it on the main thread, because
            // handlePlayerState changes views.
            case -99031:
                if (BackgroundExecutor.isMainThread()) {
                    handlePlayerState(getPlayStatus());
                } else {
                    BackgroundExecutor.runOnMainThread(() -> handlePlayerState(getPlayStatus()));
                }
                break;
            case -99015:
                // Event -99015 carries quality data for an MV and is only used when its mv_id
                // matches the current MV; otherwise the cached list is dropped so the next quality
                // click calls requestQualityList.
                String mvId = bundle.getString("mv_id");
                if (getCurrentMv() != null && TextUtils.equals(getCurrentMv().getMvId(), mvId)) {
                    int quality = bundle.getInt("mv_picture_quality");
                    try {
                        // If the value is not a List, the exception is logged and the previous
                        // cached list stays in place.
                        qualityList = (List<Integer>) bundle.getSerializable("serializable_data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    boolean isVip = bundle.getBoolean("bool_data");
                    boolean vipQuality = MusicPermissions.isQualityRestricted(quality);
                    boolean isVipCo = MusicPermissions.isCurrentUserValid() && isVip;
                    // The quality is applied to the subclass player and shown on the button before
                    // any restart below.
                    applyPictureQuality(quality);
                    //设置画质按钮文字
                    setPictureQuality(quality);
                    // Replays from position 0 when the bundle's VIP flag differs from whether the
                    // quality is restricted, or when a valid user has the flag, in which case
                    // quality 2 is forced; e.g. flag true for a valid user restarts at 2, while
                    // flag false with an unrestricted quality restarts nothing.
                    if (isVip != vipQuality || isVipCo) {
                        Bundle bundle1 = BundleFactory.create();
                        DataSource dataSource = MvPlayHelper.createDataSource(getCurrentMv().getDownloadPath(), getCurrentMv().getMvId(), (isVipCo) ? 2 : quality, getCurrentMv().getFormSource());
                        dataSource.setStartPos(0);
                        bundle1.putSerializable("serializable_data", dataSource);
                        BackgroundExecutor.runOnMainThread(() -> playWithBundle(bundle1));
                    }
                } else {
                    qualityList = null;
                }
                break;
            case -99001:
                // Event -99001: the record is cloned before loadDataSource refills it, so the
                // previous MV's record is saved after the new source loads. Progress resets to
                // zero, and the source is stored under data_source so onCoverAttachedToWindow can
                // reload it.
                MvRecord mvRecord1 = mvRecord.clone();
                updateProgress(0, 0);
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                ReceiverGroup group = getDataStore();
                if (group != null) {
                    group.put("data_source", dataSource);
                }
                loadDataSource(dataSource);
                saveRecord(mvRecord1);
                break;
            case -99016:
                onPlayFinished();
                break;
            case -99007:
                // Event -99007 only resets the bar and both labels to zero.
                updateProgress(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Negative positions are clamped to 0; only the time label changes here, while the bar itself
     * moves in onPositionChanged.
     */
    @Override
    public void onProgress(long current, long duration) {
        int mCurrentTime = (int) Math.max(current, 0L);
        showCurrentTime(mCurrentTime);
    }

    @Override
    public View getBarView() {
        return binding.bottomLayout;
    }

    /**
     * Modes 1, 3 and 2 each pick their own icon pair, and any other value falls back to the mode 2
     * icons. Calls from other threads re-post themselves to the main thread.
     */
    @Override
    public void onRequestPlayMode(int playMode) {
        if (BackgroundExecutor.isMainThread()) {
            if (playMode == 1) {
                binding.playModeButtonView.setFocusAndNormalResource(R.drawable.icon_player_danqu_nor, R.drawable.icon_player_danqu_foc);
            } else if (playMode == 3) {
                binding.playModeButtonView.setFocusAndNormalResource(R.drawable.icon_player_suiji_nor, R.drawable.icon_player_suiji_foc);
            } else if (playMode == 2) {
                binding.playModeButtonView.setFocusAndNormalResource(R.drawable.icon_player_xunhuan_nor, R.drawable.icon_player_xunhuan_foc);
            } else {
                binding.playModeButtonView.setFocusAndNormalResource(R.drawable.icon_player_xunhuan_nor, R.drawable.icon_player_xunhuan_foc);
            }
        } else {
            BackgroundExecutor.runOnMainThread(() -> onRequestPlayMode(playMode));
        }
    }

    /**
     * 收藏或者取消收藏
     */
    public final void toggleCollect() {
        if (getCurrentMv() == null) {
            return;
        }
        // The collect_id tag, written by updateCollectState, holds the current state: true
        // uncollects through the presenter, anything else sends command -1114 with the MV id.
        Object tag = binding.loveButtonView.getTag(R.id.collect_id);
        if (tag != null && tag instanceof Boolean && (boolean) tag) {
            overallPresenter.uncollectMv(getContext(), getCurrentMv().getMvId());
        } else {
            Bundle bundle = BundleFactory.create();
            bundle.putString("string_data", getCurrentMv().getMvId());
            sendCommand(-1114, bundle);
        }
    }

    /**
     * Both presenter callbacks go through updateCollectState, which resets the button to
     * uncollected when the id is not the current MV's.
     */
    @Override
    public void onUncollectSuccess(final String id) {
        updateCollectState(id, false);
    }

    @Override
    public void onCollectSuccess(final String id) {
        updateCollectState(id, true);
    }

    /**
     * Overrides must call super so the record is saved, an open quality dialog is closed and
     * playNext(true) is issued.
     */
    @CallSuper
    public void onPlayFinished() {
        saveRecord(mvRecord);
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismiss();
        }
        playNext(true);
    }

    /**
     * Undoes onReceiverBind: stops bar animations, unregisters the play mode subscription and
     * nulls it so onDestroy skips it, and stops listening to the data store.
     */
    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        XLog.i("ControllerCover:onReceiverUnBind");
        cancelTopAnimation();
        cancelBarAnimation();
        if (playModeSubscription != null) {
            RxBus.getInstance().unregister(PlayModeEvent.class, playModeSubscription);
            playModeSubscription = null;
        }
        getDataStore().removeListener(this);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Listeners and a new play mode subscription are set up here, so a rebind after unbind
     * subscribes again. The data store listener feeds onDataChanged, and the hide timer is
     * cancelled.
     */
    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        bindListeners();

        ReceiverGroup group = getDataStore();
        if (group != null) {
            group.addListener(this);
        }
        cancelHideTimer();
    }

    @Override
    public int getLayerType() {
        return getLayerType(2);
    }

    /**
     * Any click first hides a visible bar, then the view id picks the action. Playlist and quality
     * clicks are ignored when ClickUtils reports a fast repeat.
     */
    @Override
    public void onClick(View view) {
        if (isBarVisible()) {
            hideBar();
        }

        if (view.getId() == R.id.layout_overall_play_song) {
            onPlaySongClick();
        } else if (view.getId() == R.id.layout_mv_cover_play_fl) {
            togglePlayback();
        } else if (view.getId() == R.id.layout_mv_cover_play_mode_fl) {
            overallPresenter.switchPlayMode();
        } else if (view.getId() == R.id.layout_mv_cover_love_fl) {
            toggleCollect();
        } else if (view.getId() == R.id.layout_mv_cover_play_list_fl) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            openPlaylist();
        }
        // 画质
        if (view.getId() == R.id.layout_overall_play_bitRate) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Statuses -1, 0 and 5 refuse the quality menu with a toast asking to replay. With a
            // non-empty cached list for the current MV the dialog opens at once; otherwise
            // requestQualityList is called, and showQualityDialog is also reached from the
            // mv_picture_quality_list key.
            int playerState = getPlayStatus();
            if (playerState == -1
                    || playerState == 0
                    || playerState == 5) {
                ToastHelper.showToastOnMainThread("请重新播放");
                return;
            }
            if (getCurrentMv() != null && qualityList != null && !qualityList.isEmpty()) {
                showQualityDialog(new Object[]{getCurrentMv().getMvId(), qualityList});
            } else {
                requestQualityList();
            }
        } else if (view.getId() == R.id.layout_mv_cover_next_fl) {
            // Next and previous both call requestTrackPanel first; next then calls playNext(false)
            // and previous calls onSongSwitched.
            requestTrackPanel();
            playNext(false);
        } else if (view.getId() == R.id.layout_mv_cover_play_last_fl) {
            requestTrackPanel();
            onSongSwitched();
        }
    }

    /**
     * On ON_DESTROY, unregisters the play mode subscription if unbind has not already cleared it,
     * and stops observing the lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (playModeSubscription != null) {
            RxBus.getInstance().unregister(PlayModeEvent.class, playModeSubscription);
        }
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
    }

    /**
     * On a player error, an open quality dialog is closed and the whole cover view is hidden, from
     * any thread.
     */
    @Override
    public void onErrorEvent(int errorCode, Bundle bundle) {
        super.onErrorEvent(errorCode, bundle);
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismiss();
        }
        setViewVisible(false);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    /**
     * Only focus gains are recorded, so focusedView still holds the last button after focus moves
     * on to the progress bar.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            focusedView = view;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (!KeyEvents.isKeyDown(event)) {
            return false;
        }

        return false;
    }

    /**
     * Mirrors onCoverAttachedToWindow: unregisters the login and operate subscriptions, disposes
     * the operate subscriber, then saves the record; if onPlayFinished already saved the same lvt,
     * saveRecord skips it.
     */
    @Override
    public void onCoverDetachedFromWindow() {
        XLog.i("ControllerCover:onCoverDetachedToWindow");
        super.onCoverDetachedFromWindow();
        if (loginSubscription != null) {
            RxBus.getInstance().unregister(LoginEvent.class, loginSubscription);
        }
        if (mvOperateSubscription != null) {
            RxBus.getInstance().unregister(MvOperateEvent.class, mvOperateSubscription);
        }
        if (operateDisposable != null && !operateDisposable.isDisposed()) {
            operateDisposable.dispose();
        }

        saveRecord(mvRecord);
    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }

    /**
     * The shape of each value is fixed by its key: mv_refresh is {Long position, String mv id,
     * Integer quality}, mv_switch_quality_state is {Boolean state, Integer quality, Integer
     * position}, and mv_picture_quality_list is {String mv id, ArrayList of qualities}.
     */
    @Override
    public void onDataChanged(String key, Object data) {
        if (key.equals("data_source")) {
            loadDataSource((DataSource) data);
        } else if ("mv_refresh".equals(key)) {
            Object[] args = (Object[]) data;
            long position = (long) args[0];
            String mvPath = (String) args[1];
            int quality = (int) args[2];
            // Replays the current MV from the given position at the given quality, e.g. {90000L,
            // id, 2} restarts at 90000 with quality 2; a refresh for another id is ignored.
            if (getCurrentMv() != null && TextUtils.equals(mvPath, getCurrentMv().getMvId())) {
                final Bundle bundle1 = BundleFactory.create();
                DataSource dataSource = MvPlayHelper.createDataSource(getCurrentMv().getDownloadPath(), getCurrentMv().getMvId(), quality, getCurrentMv().getFormSource());
                dataSource.setStartPos((int) position);
                bundle1.putSerializable("serializable_data", dataSource);
                playWithBundle(bundle1);
            }
        } else if ("mv_picture_quality_list".equals(key)) {
            showQualityDialog((Object[]) data);
        } else if ("mv_switch_quality_state".equals(key)) {
            Object[] objects = (Object[]) data;
            boolean state = (boolean) objects[0];
            int mCurrentQuality = (int) objects[1];
            int mCurrentTimeByQuality = (int) objects[2];
            XLog.i("切换画质的状态:" + state + "===切换的画质:" + mCurrentQuality + "==需要播放的位置：" + mCurrentTimeByQuality);
            // A failed switch refetches user info first. On success the quality and end marker are
            // applied again and the switch is requested again at the same position; on failure a
            // toast is shown.
            if (!state) {
                userPresenter.requestUserInfo(new ParamAction<UserBean>() {
                    @Override
                    public void call(UserBean userBean) {
                        applyPictureQuality(mCurrentQuality);
                        applyEndBreakPoint();
                        requestQualitySwitch(mCurrentQuality, mCurrentTimeByQuality);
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
                // A successful switch stores the quality as the default, relabels the button and
                // leaves the position in pendingResumeTime for handlePlayerState to seek to at
                // status 3.
                AppCore.getInstance().getStorage().setDefaultQuality(mCurrentQuality);
                setPictureQuality(mCurrentQuality);
                pendingResumeTime = mCurrentTimeByQuality;
            }
        } else if ("mv_info".equals(key)) {
            updateMvInfo(data);
        }
    }

    private void setVisibleByBar(boolean isVisible) {
        ViewHelper.setVisibleOrGone(binding.playProgressBar, isVisible);
    }

    /**
     * Stores the play time in the watch record and moves the bar and labels; a total of 0 or less
     * leaves the bar max at 100.
     */
    @Override
    public void onPositionChanged(int current, int total, int buffer) {
        mvRecord.setPlayTime(current);
        updateProgress(current, total);
    }

    /**
     * After a drag the bar hides and seekTo applies the trial limit, so in a trial, dragging to
     * 75000 pauses and asks for permission.
     */
    @Override
    public void onDragFinish(long positon) {
        hideBar();
        seekTo(positon);
    }

    @Override
    public void onRequestCollectionSuccess(SongBean bean) {

    }

    @Override
    public void onRequestUnCollectionSuccess(SongBean bean) {

    }

    /**
     * Only the current MV's id applies the requested state. Any other id forces the uncollected
     * icon and a false tag, so a late callback for an earlier MV cannot mark this one collected;
     * exceptions are logged.
     */
    public void updateCollectState(String opertorId, boolean isCollect) {
        try {
            if (getCurrentMv() != null && TextUtils.equals(opertorId, getCurrentMv().getMvId())) {
                if (isCollect) {
                    binding.loveButtonView.setFocusAndNormalResource(R.drawable.icon_player_collect_nor, R.drawable.icon_player_collect_foc);
                } else {
                    binding.loveButtonView.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor, R.drawable.icon_player_uncollect_foc);
                }
                binding.loveButtonView.setTag(R.id.collect_id, isCollect);
            } else {
                binding.loveButtonView.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor, R.drawable.icon_player_uncollect_foc);
                binding.loveButtonView.setTag(R.id.collect_id, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Action for the song button, supplied by the subclass.
     */
    abstract public void onPlaySongClick();

    /**
     * Reads the collect tag, counting a missing or non-Boolean tag as false, and passes the
     * opposite state to collectSongInfo. The bean's MV fields are used when it has an MV id, and
     * the current MV's fields otherwise.
     */
    private void updateMvInfo(Object data) {
        if (getCurrentMv() == null) {
            return;
        }
        boolean isCollect;
        Object tag = binding.loveButtonView.getTag(R.id.collect_id);
        if (tag != null && tag instanceof Boolean) {
            isCollect = (boolean) tag;
        } else {
            isCollect = false;
        }
        MvInfoBean bean = (MvInfoBean) data;
        if (bean == null || bean.getMv() == null || TextUtils.isEmpty(bean.getMv().getMvId())) {
            overallPresenter.collectSongInfo(getContext(), !isCollect, getCurrentMv().getMvId(), getCurrentMv().getMvName(), getCurrentMv().getImageUrl(), getCurrentMv().getSingerId(), getCurrentMv().getSingerName());
        } else {
            overallPresenter.collectSongInfo(getContext(), !isCollect, bean.getMv().getMvId(), bean.getMv().getMvName(), bean.getMv().getMvImg(), bean.getMv().getSingerId(), bean.getMv().getSingerName());
        }

    }

    /**
     * Only one quality dialog is shown at a time; it is dismissed when play finishes and on
     * errors.
     */
    public VideoPictureQualityDialog qualityDialog;
    /**
     * Qualities cached for the current MV by event -99015 and cleared when that event is for
     * another MV; a non-empty list lets the quality button skip requestQualityList.
     */
    public List<Integer> qualityList;

    /**
     * args is {String mv id, ArrayList of qualities}. A missing or mismatched id shows an error
     * toast, and an empty list or an already open dialog does nothing; exceptions, including a
     * failed cast, are logged.
     */
    private void showQualityDialog(final Object[] args) {
        try {
            String mvPath = (String) args[0];
            if (getCurrentMv() == null || TextUtils.isEmpty(mvPath) || !TextUtils.equals(mvPath, getCurrentMv().getMvId())) {
                ToastHelper.showToastOnMainThread("错误");
                return;
            }
            ArrayList<Integer> qualityList = (ArrayList<Integer>) args[1];
            if (qualityList.isEmpty()) {
                return;
            }
            if (qualityDialog != null && qualityDialog.isShowing()) {
                return;
            }

            Object currentQuality = binding.bitRateButton.getTag();
            // The current quality is the Integer tag set by setPictureQuality; without one it is
            // -1 for trials and 0 otherwise.
            final int currentPictureQuality = (currentQuality instanceof Integer) ? (Integer) currentQuality : isTrialPlay() ? -1 : 0;
            boolean vipValid = MusicPermissions.isCurrentUserValid();
            // A user who is not valid and is on quality -1 gets a toast, then checkAndPlay runs
            // from the bar's position and retries this method with the same args from its
            // callback.
            if (!vipValid && -1 == currentPictureQuality) {
                ToastHelper.showToastOnMainThread(ResourceUtils.getString(R.string.mv_not_support_switch));
                checkAndPlay(getCurrentMv().getMvId(), (int) binding.playProgressBar.getCurrent(), new Action() {
                    @Override
                    public void call() {
                        showQualityDialog(args);
                    }
                });
            } else {
                // When quality 1 is offered, the Integer object 0 is removed rather than index 0,
                // so [0, 1, 2] becomes [1, 2]; the list is changed in place, which on the click
                // path is the cached qualityList itself.
                Integer standardQuality = 0;
                if (qualityList.contains(1)) {
                    qualityList.remove(standardQuality);
                }
                qualityDialog = new VideoPictureQualityDialog(getContext(), currentPictureQuality, mvPath, qualityList);
                // The first callback resumes when its flag is true and pauses otherwise. The
                // second resets the time label and switches quality from the bar's position, but
                // only if the dialog's path still matches this MV.
                qualityDialog.setCallbacks(new ParamAction<Boolean>() {
                    @Override
                    public void call(Boolean isVip) {
                        if (isVip) {
                            requestResume(null);
                        } else {
                            requestPause(null);
                        }
                    }
                }, new BiAction<Integer, String>() {
                    @Override
                    public void accept(Integer quality, String path) {
                        if (TextUtils.equals(mvPath, path)) {
                            showCurrentTime(0);
                            requestQualitySwitch(quality, (int) binding.playProgressBar.getCurrent());
                        }
                    }
                });
                // Closing the dialog by any means resumes playback.
                qualityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        requestResume(null);
                    }
                });
                qualityDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Negative targets become 0, and nothing happens without a current MV. In a trial, targets
     * past 60000 pause and go through checkTrialPermission: granted replays from the target at the
     * player's current quality, refused resumes. E.g. 75000 triggers the check, while 45000 seeks
     * directly.
     */
    private void seekTo(long position) {
        final long mCurrentTime = Math.max(position, 0L);
        if (getCurrentMv() == null) {
            return;
        }
        if (isTrialPlay()) { //试听
            if (MV_BREAK_POINT_MS < mCurrentTime) {
                requestPause(null);
                checkTrialPermission(getCurrentMv(), new ParamAction<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        if (isSuccess) {
                            requestPlayMedia(getCurrentMv().getMvId(), mCurrentTime, UltimateMvPlayer.getInstance().getMvQuality());
                        } else {
                            requestResume(null);
                        }
                    }
                });
            } else {
                requestSeek((int) mCurrentTime);
            }
        } else {
            requestSeek((int) mCurrentTime);
        }

    }

    /**
     * Gates every loaded source in loadDataSource: true starts the MV from 0, false calls
     * requestResume.
     */
    abstract public void checkPlayAuthority(MvInfo mvInfo, ParamAction<Boolean> permission);

    /**
     * Gates trial seeks past the 60000 limit in seekTo.
     */
    abstract public void checkTrialPermission(MvInfo mvInfo, ParamAction<Boolean> permission);

    /**
     * Receives each non-null source first in loadDataSource, before updateRecord reads
     * getCurrentMv.
     */
    abstract public void bindDataSource(DataSource dataSource);

    /**
     * A null MV empties both titles, and each text change restarts its marquee; calls from other
     * threads re-post to the main thread.
     */
    private void showMvTitle(MvInfo mvInfo) {
        if (BackgroundExecutor.isMainThread()) {
            binding.mvTitleView.setText(mvInfo == null ? "" : mvInfo.title());
            binding.mvTitleView.startMarquee();
            binding.mvSubTitleView.setText(mvInfo != null ? mvInfo.getSubTitle() : "");
            binding.mvSubTitleView.startMarquee();
        } else {
            BackgroundExecutor.runOnMainThread(() -> showMvTitle(mvInfo));
        }
    }

    /**
     * Reached from attach, the data_source key and event -99001, and null is ignored. The subclass
     * binds the source, the record is rebuilt, the mode icon, end marker and titles refresh, then
     * checkPlayAuthority decides whether to start from 0 at the player's current quality.
     */
    private void loadDataSource(DataSource dataSource) {
        if (dataSource == null) {
            return;
        }
        bindDataSource(dataSource);

        updateRecord();
        //设置播放模式
        onRequestPlayMode(PlayerManager.getInstance().getPlayMode());
        applyEndBreakPoint();
        showMvTitle(getCurrentMv());

        checkPlayAuthority(getCurrentMv(), new ParamAction<Boolean>() {
            @Override
            public void call(Boolean isOk) {
                if (isOk) {
                    requestPlayMedia(getCurrentMv().getMvId(), 0L, UltimateMvPlayer.getInstance().getMvQuality());
                } else {
                    requestResume(null);
                }
            }
        });
    }

    /**
     * Maps operate events onto the same actions as the bar buttons. Types 9 and 10 step relative
     * to currentPosition, 11 seeks to an absolute time from the URI, 12 and 13 collect and
     * uncollect the current MV, and other types are ignored.
     */
    private void handleOperateEvent(MvOperateEvent event) {
        int type = event.getType();
        switch (type) {
            case 1:
                requestPause(null);
                break;
            case 2:
                requestResume(null);
                break;
            case 3:
                requestInfo(null);
                break;
            case 4:
                requestTrackPanel();
                playNext(false);
                break;
            case 5:
                requestTrackPanel();
                onSongSwitched();
                break;
            case 7:
                overallPresenter.switchPlayMode();
                break;
            case 19:
                openPlaylist();
                break;
            case 9:
            case 10:
                seekRelativeByUri(event.getUri(), String.valueOf(type));
                break;
            case 11:
                seekByUriTime(event.getUri());
                break;
            case 12:
                //收藏
                if (getCurrentMv() != null) {
                    Bundle bundle = BundleFactory.create();
                    bundle.putString("string_data", getCurrentMv().getMvId());
                    sendCommand(-1114, bundle);
                }
                break;
            case 13:
                //取消收藏
                if (getCurrentMv() != null)
                    overallPresenter.uncollectMv(getContext(), getCurrentMv().getMvId());
                break;
            default:
                break;
        }
    }

    /**
     * Reads an absolute target from the time query parameter, e.g. time=90000 goes through seekTo
     * to 90000; a missing value is logged, and a value that fails to parse or equals 0 leaves the
     * position unchanged.
     */
    private boolean seekByUriTime(Uri uri) {
        MvInfo mvInfo = getCurrentMv();
        if (mvInfo == null) {
            return false;
        }

        if (uri == null) {
            return false;
        }

        String time = uri.getQueryParameter("time");
        if (TextUtils.isEmpty(time)) {
            Log.e("AbsBaseControllerCover", "快进到某一分钟的参数错误,缺少TIME");
            return true;
        }

        long timeValue = 0;
        try {
            if (!TextUtils.isEmpty(time)) {
                timeValue = Long.parseLong(time);
            }
        } catch (NumberFormatException e) {
            timeValue = 0;
        }

        if (timeValue == 0) {
            return false;
        }

        seekTo(timeValue);
        return false;
    }

    /**
     * Steps from currentPosition by the time parameter, or by 10000 when it is absent or fails to
     * parse; type 9 adds and any other type subtracts. At 30000 with no parameter, 9 seeks to
     * 40000 and 10 to 20000; at 5000, 10 gives -5000, which seekTo clamps to 0.
     */
    private boolean seekRelativeByUri(Uri uri, String type) {
        MvInfo mvInfo = getCurrentMv();
        if (mvInfo == null) {
            return false;
        }

        if (uri == null) {
            return false;
        }

        long duration = 10 * 1000; // 默认10s
        String timeValue = uri.getQueryParameter("time");
        try {
            if (!TextUtils.isEmpty(timeValue)) {
                duration = Long.parseLong(timeValue);
            }
        } catch (NumberFormatException e) {
            // 解析失败时使用默认值
        }

        if (TextUtils.equals(type, String.valueOf(9))) { // 快进
            seekTo(currentPosition + duration);
        } else { // 快退
            seekTo(currentPosition - duration);
        }

        return false;
    }

    /**
     * Called on login. It applies the quality, restarts the current MV at the given position only
     * while the app is in the foreground with a play activity on top, then refreshes the end
     * marker for the current trial state.
     */
    void updatePlayPosition(long currentPosition, int currentPictureQuality) {
        applyPictureQuality(currentPictureQuality);
        if (getCurrentMv() != null) {
            boolean isForeground = ConfigManager.isForeground();
            Activity activity = ActivityTracker.getTopActivity();
            // 仅在前台且处于播放页时重新播放
            if (isForeground && (activity.getClass() == MusicPlayActivity.class || activity.getClass() == MVPlayOnlyActivity.class)) {
                requestPlayMedia(getCurrentMv().getMvId(), currentPosition, currentPictureQuality);
            }
        }
        applyEndBreakPoint();
    }

    /**
     * Subclass applies the quality to its player; called on event -99015, on login and before
     * retrying a failed switch.
     */
    public abstract void applyPictureQuality(int quality);

    /**
     * Stores the quality and publishes it under mv_picture_quality, but the label and button tag
     * use -1 during trials; that tag is what showQualityDialog reads as the current quality. Calls
     * from other threads re-post to the main thread.
     */
    void setPictureQuality(int pictureQuality) {
        if (BackgroundExecutor.isMainThread()) {
            XLog.d("UltimatetvPlayer:setCurrentPictureQuality:" + pictureQuality);
            this.pictureQuality = pictureQuality;
            int quality = isTrialPlay() ? -1 : pictureQuality;
            String qualityString = MusicPermissions.qualityNames.get(quality);
            binding.bitRateButton.setText(qualityString);
            binding.bitRateButton.setTag(quality);
            getDataStore().putInt("mv_picture_quality", this.pictureQuality);
        } else {
            BackgroundExecutor.runOnMainThread(() -> setPictureQuality(pictureQuality));
        }
    }

    /**
     * Loads whatever source the data store already holds, resets the remembered focus to the play
     * button, then subscribes to login and operate events, which onCoverDetachedFromWindow
     * releases.
     */
    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        loadDataSource((DataSource) getDataStore().get("data_source"));
        focusedView = binding.playButtonView;

        loginSubscription = RxBusHelper.observeLogin();
        loginSubscription.getObservable().subscribe(new LoginEventObserver(this, loginSubscription));

        mvOperateSubscription = RxBus.getInstance().toObservable(MvOperateEvent.class);
        operateDisposable = mvOperateSubscription.getObservable().subscribe(new Consumer<MvOperateEvent>() {
            @Override
            public void accept(MvOperateEvent event) throws Exception {
                // Null events are dropped before dispatch.
                if (event == null) {
                    return;
                }

                handleOperateEvent(event);
            }
        });
    }

    /**
     * Records without an MV id are skipped, and so is a record whose lvt equals the last one
     * saved. The clone kept in lastSaveMvRecord is the object that gets inserted.
     */
    private void saveRecord(MvRecord saveRecord) {
        //空对象
        if (TextUtils.isEmpty(saveRecord.getMvId())) {
            return;
        }
        //过滤重复
        if (lastSaveMvRecord != null) {
            // A repeat lvt is skipped; the same MV played again has a new lvt and is saved.
            if (lastSaveMvRecord.getLvt() == saveRecord.getLvt()) {
                return;
            }
        }
        lastSaveMvRecord = saveRecord.clone();
        AppCore.getInstance().getDatabase().getMvRecordDao().insert(lastSaveMvRecord);
    }

    private void setProgressValues(int current, int duration) {
        // A duration of 0 or less sets the max to 100 so the bar keeps a non-zero range; e.g.
        // (5000, 0) sets the bar to 5000 against a max of 100.
        binding.playProgressBar.setMax(duration <= 0 ? 100L : duration);
        binding.playProgressBar.setCurrent(current);
    }

    /**
     * Calls from other threads re-post themselves to the main thread with the same values.
     */
    private void updateProgress(int current, int duration) {
        if (BackgroundExecutor.isMainThread()) {
            setProgressValues(current, duration);
            showCurrentTime(current);
            showDuration(duration);
        } else {
            BackgroundExecutor.runOnMainThread(() -> updateProgress(current, duration));
        }
    }

    /**
     * Also updates currentPosition, the base for relative seeks in seekRelativeByUri.
     */
    private void showCurrentTime(int current) {
        currentPosition = current;
        binding.currentTimeView.setText(DateUtils.formatTime(current));
    }

    /**
     * Also writes the duration into the watch record, so a saved record carries the last duration
     * shown.
     */
    private void showDuration(int duration) {
        long durationValue = duration;
        mvRecord.setDuration(durationValue);
        binding.durationView.setText(DateUtils.formatTime(durationValue));
    }
}
