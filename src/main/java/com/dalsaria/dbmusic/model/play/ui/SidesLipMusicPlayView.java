/*
 * A FrameLayout that inflates a menu bar of playback controls and keeps it in step with the shared
 * player. Each constructor inflates the layout, creates two presenters that take this view as
 * their view, registers the menu bar and voice play-mode callbacks, and asks the presenter to
 * queue the current song. Player events arrive through onPlayProgress and onPlayStatusChanged,
 * which cache progress for the play bar and refresh the play and love items. Menu clicks are
 * routed by item type to request methods that open dialogs, call a presenter and send a
 * DbccReporter event. Fields such as mLoveTempDataVm, mTempProgress and the dialog references
 * carry state from a request to its later callback.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.business.widget.menuview.MenuBarView;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.LoveVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog;
import com.dalsaria.dbmusic.model.play.ui.dialog.ScreensaverSwitchDialog;
import com.dalsaria.dbmusic.model.play.ui.dialog.SwitchAccOperateDialog;
import com.zenderex.loading.dialog.LoadingDialog;

import app.util.call.Action;
import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.ui.dialog.LoadingDialogProvider;
import app.ui.anim.SongInfoUtils;
import app.paging.DataSource2;
import app.ui.util.ToastHelper;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.menu.bar.MenuBarCallback;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.playback.jump.PlayerManager;
import app.playbar.view.PlayBarView;
import app.playbar.view.PlayOperateListener;
import app.device.DbccReporter;
import app.cache2.HttpRequestRegistry;
import app.player.client.MusicManager;
import app.constants.PlaybackStateProvider;
import app.rx.HttpObserver;
import app.activity.ActivityTracker;
import app.base.util.NetworkUtils2;
import app.event.bus.RxBus2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 播放界面View
 */
public class SidesLipMusicPlayView extends FrameLayout
        implements SidesLipMusicPlayContract.IView,
        MenuBarCallback,
        OverallWidthPlayContract.IView, PlayBarView, ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Injected through setBasePlayOperateListener. Every use is null-checked, so without a
     * listener the view still works but sends no show, hide, reset or dismiss signals.
     */
    public PlayOperateListener iBasePlayOperateListener;
    public MenuBarView mMenuBarView;
    public SidesLipMusicPlayContract.SidesLipActions mPresenter;
    public OverallWidthPlayContract.IPresenter mOverallWidthPlayContractPresenter;

    /**
     * Cached by onPlayProgress and read back through getPlayBarCurrent and getPlayBarMax. For
     * trial songs current is clamped into the trial window, and some status codes reset the pair
     * to 0 of 100.
     */
    public long current;
    public long duration;
    public SongBean mCurrentSongBean;
    public RxBus2<PlayModeEvent> mVoicePlayModeSubscription;
    /**
     * Starts true, so the first status event other than 30 redraws the play item with
     * getVmByFlag(false) and clears the flag. After that only state 30 sets it again.
     */
    public boolean isNoPlay = true;
    /**
     * Set when the related dialog is hidden. The next onSelectRelated consumes it and returns
     * without reopening. onSelectItem with any type but 7 clears it.
     */
    public boolean isShowHeadOffRelated;

    /**
     * Owned by this view. This class moves it only to CREATED during init and to DESTROYED on
     * detach.
     */
    public final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Pending love click. Set by requestCollect and cleared by a collection callback once its song
     * matches the current song.
     */
    public LoveTempData mLoveTempDataVm;

    /**
     * All three constructors run super and then the same initView(context, attrs), so they build
     * identical views.
     */
    public SidesLipMusicPlayView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public SidesLipMusicPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SidesLipMusicPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout must be inflated before initView() looks up men_bar_view. setListener needs
        // mMenuBarView and the presenters, and loadData needs mPresenter, which fixes the order of
        // the three calls.
        inflate(context, R.layout.dialog_overall_width_play, this);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);

        initView();
        setListener();
        loadData();
    }

    private void initView() {
        mMenuBarView = findViewById(R.id.men_bar_view);
        // Both presenters receive this view. They are created before setListener and loadData
        // because both of those use them.
        mPresenter = new SidesLipMusicPlayPresenter(this);
        mOverallWidthPlayContractPresenter = new OverallWidthPlayPresenter(this);
    }

    private void setListener() {
        mMenuBarView.setHandlerBarListener(this);
        // Looks up the host activity at construction time. If the host is not a FragmentActivity,
        // no voice play-mode subscription is made.
        registerPlayModeByVoice();
    }

    private void loadData() {
        // May be null when nothing is current. It is passed to queueSong as is.
        mCurrentSongBean = PlayerManager.getInstance().getCurrentSong();
        mPresenter.queueSong(mCurrentSongBean);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    //-----------------------------播放进度监听开始-------------------------------------

    @Override
    public void onPlayProgress(PlayStatusChangedEvent playStatusChangedEvent) {
        // Events without a song are dropped, and current and duration keep their previous values.
        SongBean songBean = playStatusChangedEvent.getSongBean();
        if (songBean == null) {
            return;
        }

        long current = playStatusChangedEvent.getCurrent();

        // Clamps current into [try_begin, tryEnd]. Example: with 30000 and 60000, a current of
        // 75000 gives min(60000, 75000) = 60000 and then max(30000, 60000) = 60000. A current of
        // 10000 gives 30000.
        if (MusicPermissions.isTrialSong(songBean) && songBean.getSongInfoBean() != null) {
            current = Math.max(songBean.getSongInfoBean().getTry_begin(), Math.min(songBean.getSongInfoBean().getTryEnd(), current));
        }
        onPlayProgress(current, playStatusChangedEvent.getDuration());
    }

    /**
     * Only stores the values and draws nothing. The play bar pulls them through the getters.
     */
    private void onPlayProgress(final long current, final long duration) {
        this.duration = duration;
        this.current = current;
    }

    //-----------------------------播放进度监听结束-------------------------------------

    //-----------------------------播放状态监听开始-------------------------------------

    @Override
    public void onPlayStatusChanged(PlayStatusChangedEvent playStatusChangedEvent) {
        // The state is compared as a raw int code below.
        int finalState = playStatusChangedEvent.getState();

        if (21 == finalState) {
            ToastHelper.showToastOnMainThread("没有歌曲~");
        }
        // For state 30 the event's song is preferred, with a fallback to the player's current song
        // when it is null. State 31 always takes the player's current song. The menu is then
        // re-queued and action 1 is run for that song.
        if (finalState == 31 || finalState == 30) {
            SongBean songBean = null;
            if (finalState == 30) {
                songBean = playStatusChangedEvent.getSongBean();
            }
            if (songBean == null) {
                songBean = PlayerManager.getInstance().getCurrentSong();
            }

            mCurrentSongBean = songBean;

            mPresenter.queueSong(mCurrentSongBean);
            mPresenter.performMenuAction(1, mCurrentSongBean);
        } else if (finalState == 33) {
            // These states reset progress to 0 of 100 and return early, so they skip the isNoPlay
            // update at the end. State 32 also resets but falls through to it.
            onPlayProgress(0L, 100L);
            return;
        } else if (finalState == 34 || finalState == 23 || finalState == 35) {
            onPlayProgress(0L, 100L);
            return;
        } else if (finalState == 32) {
            onPlayProgress(0L, 100L);
        }
        // Menu slot (3, 36) is the play item, the same one focused by
        // requestCustomizeFocusByCenter. Example sequence 30, 31, 31: the first event draws flag
        // true, the second draws flag false and clears isNoPlay, and the third draws nothing.
        if (finalState == 30) {
            isNoPlay = true;
            mMenuBarView.updateData(3, 36, mPresenter.getVmByFlag(true));
        } else if (isNoPlay) {
            mMenuBarView.updateData(3, 36, mPresenter.getVmByFlag(false));
            isNoPlay = false;
        }
    }

    @Override
    public boolean hasData() {
        return mMenuBarView.hasData();
    }

    @Override
    public long getPlayBarCurrent() {
        return current;
    }

    @Override
    public long getPlayBarMax() {
        return duration;
    }

    //-----------------------------播放状态监听结束-------------------------------------

    private void dismiss() {
        // dismiss, startCountdown and stopCountdown forward to the listener's dismiss, reset and
        // hide. Each is a no-op when no listener is set.
        if (iBasePlayOperateListener != null) {
            iBasePlayOperateListener.dismiss();
        }
    }

    private void startCountdown() {
        if (iBasePlayOperateListener != null) {
            iBasePlayOperateListener.reset();
        }
    }

    private void stopCountdown() {
        if (iBasePlayOperateListener != null) {
            iBasePlayOperateListener.hide();
        }
    }

    //----------------------------muneBar回调接口开始------------------------------------------


    @Override
    public void onMenuBarClickListener(final int index, List<BaseContentVm> contentVms, int position, BaseContentVm contentVm) {
        // Clicks are ignored while this view is not VISIBLE. Otherwise the listener is told show()
        // before dispatch.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (iBasePlayOperateListener != null) {
            iBasePlayOperateListener.show();
        }
        // Dispatches on the item type. Types that lead to another page or flow also call
        // dismiss(). Types 13, 33, 36 and 37 keep the bar open because they update the clicked
        // item in place.
        switch (contentVm.getType()) {
            case 31:
                requestPlayMv();
                dismiss();
                break;
            case 11:
                requestPlayList();
                dismiss();
                break;
            case 12:
                requestKtvBySong();
                dismiss();
                break;
            case 13:
                requestEffect(index, contentVms, position, contentVm);
                break;
            case 14:
                requestFeedBack();
                dismiss();
                break;
            case 33:
                requestCollect(index, contentVms, position, contentVm);
                break;
            case 34:
                requestPlayLastByClick();
                dismiss();
                break;
            case 35:
                requestPlayNextByClick();
                dismiss();
                break;
            case 36:
                requestPlay(index, contentVms, position, contentVm);
                break;
            case 37:
                requestMusicPlayMode(index, contentVms, position, contentVm);
                break;
            case 38:
                requestAddSongList();
                dismiss();
                break;
            // Types 51 to 57 share one path. The type itself is passed on and later mapped to a
            // report label.
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                //切换歌词展示模式
                requestSwitchLyricsMode(contentVm.getType());
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到屏保播放界面
     */
    private void jumpScreensaverPage() {
        // Exceptions are logged and swallowed. The lyric-mode callback therefore still runs
        // updatePlayMode and dismiss after this call.
        try {
            Activity topActivity = ActivityTracker.getTopActivity();
            if (topActivity instanceof FragmentActivity) {
                // The two instanceof checks are independent. The song menu opens on a
                // FragmentActivity, and a top activity that is a PlaybackStateProvider is
                // finished, whether or not the menu opened.
                AppManager.getInstance().getPlaylistManager().showSongMenu((FragmentActivity) topActivity, mCurrentSongBean, (Action) null);
            }
            if (topActivity instanceof PlaybackStateProvider) {
                topActivity.finish();
            }
        } catch (Exception e) {
            XLog.e(e.toString());
        }
    }

    private void requestCollect(final int index, final List<BaseContentVm> contentVms, final int position, final BaseContentVm contentVm) {
        // Non-LoveVm items do nothing and send no report.
        if (!(contentVm instanceof LoveVm)) {
            return;
        }
        // Records where the clicked item lives so the asynchronous collection callbacks can update
        // the same slot. A new click replaces any earlier pending one.
        LoveTempData loveTempData = new LoveTempData();
        mLoveTempDataVm = loveTempData;
        loveTempData.index = index;
        loveTempData.contentVms = contentVms;
        loveTempData.position = position;
        loveTempData.contentVm = contentVm;

        // The item's current love state is passed to collectSong. The report says dislike when the
        // song was already loved and like otherwise.
        final boolean isCollect = ((LoveVm) contentVm).isLove();
        mOverallWidthPlayContractPresenter.collectSong(getContext(), isCollect);
        DbccReporter.getInstance().reportInfo("controller", isCollect ? "dislike" : "like");
    }

    private void requestEffect(final int index, final List<BaseContentVm> contentVms, final int position, final BaseContentVm contentVm) {
        if (contentVm instanceof ContentVm) {

            // Read once before the dialog opens. Every level chosen in the dialog is compared with
            // this starting value.
            final int beginLevel = AppCore.getInstance().getStorage().getViperEffect();
            final Dialog dialog = ViperSetDialog.newInstance(getContext(), new ParamAction<Integer>() {
                @Override
                public void call(Integer level) {
                    ContentVm result = mPresenter.getVmByIndex(level);
                    // Writes the new view model into the caller's list and pushes it to the menu
                    // bar at the same index under type 13.
                    contentVms.set(position, result);
                    mMenuBarView.updateData(index, 13, result);
                    // Saves progress only when the effect toggles between 0 and non-zero. Example:
                    // begin 0 and level 2 saves current, begin 2 and level 0 saves current, but
                    // begin 2 and level 3 saves nothing. The saved value is applied by the next
                    // requestPlay.
                    if (beginLevel == 0 && level != 0 || beginLevel != 0 && level == 0) {
                        mTempProgress = current;
                    }

                    if (MusicManager.getInstance().isPaused()) {
                        PlayerManager.getInstance().hasNext();
                    }
                }
            });
            // The listener gets hide() while the dialog is shown and reset() when it closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    startCountdown();
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    stopCountdown();
                }
            });
            dialog.show();
        }

        // Sent even when the item is not a ContentVm and no dialog was shown.
        DbccReporter.getInstance().reportInfo("station", "viper_sound");
    }

    private void requestFeedBack() {
        AppCore.getInstance().getFileStore().getOperateInterface().initialize(getContext());
    }


    /**
     * Progress saved on an effect toggle. Zero means nothing is pending.
     */
    public long mTempProgress;

    private void requestPlay(final int index, final List<BaseContentVm> contentVms, final int position, final BaseContentVm contentVm) {
        // Applied to the current song and then cleared, so it is used only once. A saved progress
        // of exactly 0 looks the same as none.
        if (mTempProgress != 0) {
            PlayerManager.getInstance().updateProgress(mCurrentSongBean, mTempProgress);
            mTempProgress = 0;
        }
        mOverallWidthPlayContractPresenter.refreshPlayState();
        // The label is chosen from isPlaying() after refreshPlayState has been called.
        DbccReporter.getInstance().reportInfo("controller", PlayerManager.getInstance().isPlaying() ? "pause" : "play");
    }


    private void requestPlayMv() {
        // Without a current song nothing happens, not even the report.
        if (mCurrentSongBean == null) {
            return;
        }

        // A playable MV opens directly. Otherwise the audition dialog opens with VIP and next
        // disabled, and the MV opens only when its callback passes true.
        if (MusicPermissions.isSongPlayable(SongInfoUtils.getSongMvId(mCurrentSongBean))) {
            mOverallWidthPlayContractPresenter.openMvPlay(getContext());
        } else {
            AuditionMvSongVipDialog.newInstance(getContext(), mCurrentSongBean, new ParamAction<Boolean>() {
                @Override
                public void call(Boolean enable) {
                    //播放mv
                    if (enable) {
                        mOverallWidthPlayContractPresenter.openMvPlay(getContext());
                    }
                }
            })
                    .setVipEnabled(false)
                    .setNextVisible(false)
                    .show();

        }
        DbccReporter.getInstance().reportInfo("station", "watch");

    }


    /**
     * Together with isOpenAddSongListDialog, keeps a second add-to-songlist dialog from opening
     * over a showing one.
     */
    public BaseDialog mSongListDialog;
    public boolean isOpenAddSongListDialog;

    private void requestAddSongList() {

        // Returns only when a request is flagged and the dialog it produced is still showing. The
        // flag is set before showAddDialog and cleared when the callback hands back the dialog.
        if (isOpenAddSongListDialog && mSongListDialog != null && mSongListDialog.isShowing()) {
            return;
        }

        isOpenAddSongListDialog = true;
        DataSource2<SongBean> playList = PlayerManager.getInstance().getDataSource();
        // An empty id is passed when the player has no data source.
        AppManager.getInstance().getCacheManager().showAddDialog(
                getContext(),
                playList == null ? "" : playList.id(),
                mCurrentSongBean,
                new ParamAction<BaseDialog>() {
                    @Override
                    public void call(BaseDialog baseDialog) {
                        mSongListDialog = baseDialog;
                        isOpenAddSongListDialog = false;
                    }
                });
        DbccReporter.getInstance().reportInfo("controller", "add_to_songlist");
    }


    private void requestKtvBySong() {

        // An invalid user is sent to login, and the method returns before the loading dialog or
        // the report.
        if (!MusicPermissions.isCurrentUserValid()) {
            AppManager.getInstance().getRefreshHandler().login(getContext());
            return;
        }
        // The loading dialog is cancelled in the callback below when the song arrives, and also in
        // onDetachedFromWindow.
        LoadingDialog.install(getContext(), new LoadingDialogProvider()).show();

        // When handleKtvSong returns false, a retry toast is shown.
        if (!mPresenter.handleKtvSong(SongInfoUtils.getSongId(mCurrentSongBean), new BiAction<KtvSongBean, ParamAction<Integer>>() {
            @Override
            public void accept(KtvSongBean ktvSongBean, final ParamAction<Integer> callback) {
                LoadingDialog.cancel();
                // Kept in start so hasHoldUpOpenUp can report it while it shows. The chosen value
                // is forwarded to the presenter's callback.
                start = SwitchAccOperateDialog.newInstance(getContext(), new ParamAction<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        callback.call(integer);
                    }
                });
                // Play operations are enabled while the dialog shows. When it closes they follow
                // this view's visibility.
                start.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (iBasePlayOperateListener != null) {
                            iBasePlayOperateListener.setPlayOperateEnabled(getVisibility() == VISIBLE);
                        }
                    }
                });
                start.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        if (iBasePlayOperateListener != null) {
                            iBasePlayOperateListener.setPlayOperateEnabled(true);
                        }
                    }
                });
                start.show();
            }
        })) {
            ToastHelper.showToastOnMainThread("请重试");
        }
        DbccReporter.getInstance().reportInfo("station", "sing");
    }

    /**
     * 切换播放模式
     */
    private void requestMusicPlayMode(final int index, List<BaseContentVm> contentVms, int position, BaseContentVm contentVm) {
        // Only registers a callback. When the presenter reports a mode, item 37 at the clicked
        // index is redrawn from getVmByType.
        mPresenter.setSelectCallback(new ParamAction<Integer>() {
            @Override
            public void call(Integer integer) {
                mMenuBarView.updateData(index, 37, mPresenter.getVmByType(integer));
            }
        });
        DbccReporter.getInstance().reportInfo("controller", "switch_mode");
    }

    /**
     * 切换歌词展示模式
     */
    private void requestSwitchLyricsMode(int mode) {
        // The first callback gets the chosen mode: it opens the screensaver flow, updates the play
        // mode and dismisses. The second gets an answer hook and shows ScreensaverSwitchDialog,
        // whose two actions answer false and true.
        mPresenter.showSongMenu(getContext(), mode, new ParamAction<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        jumpScreensaverPage();
                        mOverallWidthPlayContractPresenter.updatePlayMode(integer);
                        dismiss();
                    }
                },
                new ParamAction<ParamAction<Boolean>>() {
                    @Override
                    public void call(final ParamAction<Boolean> paramAction) {
                        ScreensaverSwitchDialog.newInstance(getContext(), new Action() {
                            @Override
                            public void call() {
                                paramAction.call(false);
                            }
                        }, new Action() {
                            @Override
                            public void call() {
                                paramAction.call(true);
                            }
                        }).show();
                    }
                });

        String lyricShow;
        // Maps the lyric type to a report label. The default null label skips the report.
        switch (mode) {
            case 51:
                lyricShow = "vinyl_record";
                break;
            case 52:
                lyricShow = "singer_photo";
                break;
            case 53:
                lyricShow = "dynamic_lyric";
                break;
            case 54:
                lyricShow = "tape";
                break;
            case 55:
                lyricShow = "e-album";
                break;
            case 56:
                lyricShow = "album";
                break;
            case 57:
                lyricShow = "pure_simple";
                break;
            default:
                lyricShow = null;
                break;
        }
        if (!TextUtils.isEmpty(lyricShow)) {
            DbccReporter.getInstance().reportInfo("lyric_show", lyricShow);
        }

    }


    /**
     * 播放或暂停
     */
    @Override
    public void requestPlayByClick() {
        // Uses the same presenter call as requestPlay, but without applying pending progress or
        // sending a report.
        mOverallWidthPlayContractPresenter.refreshPlayState();
    }

    @Override
    public void requestPlayLastByClick() {
        // The presenter is called only when the network is connected, otherwise a toast is shown.
        // The report is sent in both cases.
        if (NetworkUtils2.isConnected()) {
            mOverallWidthPlayContractPresenter.pausePlayback();
        } else {
            ToastHelper.showToastOnMainThread("网络异常，请连接网络");
        }
        DbccReporter.getInstance().reportInfo("controller", "last");
    }

    @Override
    public void requestPlayNextByClick() {
        // Same connectivity rule as requestPlayLastByClick, but this calls stopPlayback.
        if (NetworkUtils2.isConnected()) {
            mOverallWidthPlayContractPresenter.stopPlayback();
        } else {
            ToastHelper.showToastOnMainThread("网络异常，请连接网络");
        }
        DbccReporter.getInstance().reportInfo("controller", "next");
    }

    /**
     * 请求播放的播放队列
     */
    @Override
    public void requestPlayList() {
        // The fragment is shown only when the host is a FragmentActivity, tagged with its simple
        // class name. The report is always sent.
        Activity activity = ViewHelper.getActivityOfView(this);
        if (activity instanceof FragmentActivity) {
            PlayListDialogFragment
                    .newInstance()
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), PlayListDialogFragment.class.getSimpleName());
        }

        DbccReporter.getInstance().reportInfo("station", "playlist");
    }

    @Override
    public void onRequestData(List<MenBarVm> menBarVms) {
        // Replaces the whole menu with the presenter's data.
        mMenuBarView.loadData(menBarVms);
    }

    @Override
    public void onRequestUpdateData(MenBarVm menBarVm) {
        mMenuBarView.updateData(menBarVm, false);
    }

    @Override
    public synchronized void onRequestCollectionSuccess(SongBean songBean) {
        // Without a pending love click this does nothing. The pending data is cleared only when
        // the song id is non-empty and matches the current song, otherwise it stays for a later
        // call.
        if (mLoveTempDataVm == null) {
            return;
        }
        String songId = SongInfoUtils.getSongId(songBean);
        if (!TextUtils.isEmpty(songId) && TextUtils.equals(songId, SongInfoUtils.getSongId(PlayerManager.getInstance().getCurrentSong()))) {
            ContentVm loveVm = mPresenter.getVmForMode(true);
            if (loveVm != null) {
                mMenuBarView.updateData(mLoveTempDataVm.index, 33, loveVm);
            }
            mLoveTempDataVm = null;
        }
    }

    @Override
    public synchronized void onRequestUnCollectionSuccess(SongBean songBean) {
        // Mirrors onRequestCollectionSuccess, but draws the love item as not loved.
        if (mLoveTempDataVm == null) {
            return;
        }
        String songId = SongInfoUtils.getSongId(songBean);
        if (!TextUtils.isEmpty(songId) && TextUtils.equals(songId, SongInfoUtils.getSongId(PlayerManager.getInstance().getCurrentSong()))) {
            ContentVm loveVm = mPresenter.getVmForMode(false);
            if (loveVm != null) {
                mMenuBarView.updateData(mLoveTempDataVm.index, 33, loveVm);
            }
            mLoveTempDataVm = null;
        }
    }

    /**
     * 同步歌曲播放的状态
     */
    @Override
    public void onRequestRefreshSong() {
        // Syncs by calling play() on the shared player.
        PlayerManager.getInstance().play();
    }

    @Override
    public void onRequestPlayMode(int mode) {

    }

    @Override
    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener2 listener) {

    }


    @Override
    public void onRequestHideKtv() {
    }

    /**
     * Type 7 opens related videos after a 100 ms timer. Its disposable goes to the presenter so it
     * is tracked with the presenter's other subscriptions. Any other type only clears
     * isShowHeadOffRelated.
     */
    @Override
    public void onSelectItem(int index, int type) {
        // 7 为相关视频入口，延迟后打开相关视频
        if (type != 7) {
            isShowHeadOffRelated = false;
        } else {
            Observable.timer(100, TimeUnit.MILLISECONDS, HttpRequestRegistry.getTimedCache())
                    .observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new HttpObserver<Long>() {
                @Override
                public void onSubscribed(Disposable d) {
                    mOverallWidthPlayContractPresenter.addDisposable(d);
                }

                @Override
                public void onResult(Long aLong) {
                    onSelectRelated(index);
                }
            });
        }
    }

    @Override
    public void onPlayListChange(int position) {
    }

    @Override
    public View view() {
        return this;
    }

    @Override
    public void onSelectRelated(int index) {
        // Consumes the flag set when the dialog was hidden. Example: hide sets it true, the next
        // type 7 returns here and resets it, and the type 7 after that opens the dialog.
        if (isShowHeadOffRelated) {
            isShowHeadOffRelated = false;
            return;
        }

        Activity topActivity = ViewHelper.getActivityOfView(this);
        if (topActivity instanceof FragmentActivity) {
            final SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
            // Built with an empty first text plus the current song's name and singer.
            RelatedDialog
                    .newInstance(
                            topActivity,
                            "",
                            SongInfoUtils.getSongName(currentSong),
                            SongInfoUtils.getSingerName(currentSong)
                    )
                    .setHideCallBack(hideResult -> {
                        // Inside the hide callback: it marks the next related request to be
                        // skipped, resets the countdown and queues focus to menu slot (5, 51).
                        isShowHeadOffRelated = true;
                        startCountdown();
                        if (iBasePlayOperateListener != null) {
                            iBasePlayOperateListener.setPlayList(new Action() {
                                @Override
                                public void call() {
                                    mMenuBarView.requestCustomizeFocus(5, 51);
                                }
                            });
                        }
                    })
                    .setOnClickCallBack((integer, musicLists) -> {
                        // Captured before the MV list starts. The callback resumes audio only if
                        // it was playing before and is not playing now.
                        final boolean playing = PlayerManager.getInstance().isPlaying();
                        AppManager.getInstance().getStatisticManager().playMvListWithCallback(
                                getContext(),
                                "",
                                integer.intValue(),
                                musicLists,
                                new Action() {
                                    @Override
                                    public void call() {
                                        if (playing && !PlayerManager.getInstance().isPlaying()) {
                                            PlayerManager.getInstance().play();
                                        }
                                    }
                                });
                    });
        }
        // Reached whenever the flag was not set, even if no dialog was shown.
        DbccReporter.getInstance().reportInfo("related_video", "show");
        dismiss();
    }

    @Override
    public void onSelectMenu() {
        requestPlayList();
    }

    @Override
    public void onSelectCenter() {
        //获取当前是否为暂停状态
        boolean isPaused = MusicManager.getInstance().isPaused();
        //选择播放暂停按钮
        requestPlayByClick();

        if (!isPaused) {
            //焦点回到播放暂停按钮
            if (iBasePlayOperateListener != null) {
                iBasePlayOperateListener.setPlayList(new Action() {
                    @Override
                    public void call() {
                        requestCustomizeFocusByCenter();
                    }
                });
            }
        }
    }

    @Override
    public boolean hasHoldUpOpenUp() {
        // True only while the SwitchAccOperateDialog from requestKtvBySong is showing.
        return start != null && start.isShowing();
    }

    @Override
    public void setBasePlayOperateListener(PlayOperateListener iBasePlayOperateListener) {
        this.iBasePlayOperateListener = iBasePlayOperateListener;

    }

    //----------------------------muneBar回调接口结束------------------------------------------

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is taken from the activity's decor view and kept in a field, so the same
        // instance is used for removal on detach.
        Activity activity = ViewHelper.getActivityOfView(this);
        if (activity != null) {

            viewTreeObserver = activity.getWindow().getDecorView().getViewTreeObserver();
            viewTreeObserver.addOnGlobalFocusChangeListener(this);
        }

    }

    public ViewTreeObserver viewTreeObserver;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnGlobalFocusChangeListener(this);
        }
        // Set to DESTROYED on every detach. Reattaching does not move it back in this class.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        LoadingDialog.cancel();
    }


    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Any focus change in the window makes the listener show().
        if (iBasePlayOperateListener != null) {
            iBasePlayOperateListener.show();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Mirrors the visibility onto the menu bar.
        super.setVisibility(visibility);
        mMenuBarView.setVisibility(visibility);
    }


    @Override
    public void requestCustomizeFocusByCenter() {
        // Focuses the play item at menu slot (3, 36).
        mMenuBarView.requestCustomizeFocus(3, 36);
    }

    @Override
    public void requestCustomizeFocus() {
        mMenuBarView.requestCustomizeFocusByPosition(0, 0);
    }

    private void registerPlayModeByVoice() {
        XLog.e("jdoe registerPlayModeByVoice");
        Activity activity = ViewHelper.getActivityOfView(this);
        if (activity instanceof FragmentActivity) {
            // Bound to the activity. Slot (3, 37) is redrawn first. Mode 1 and mode 3 each have
            // their own toast, and any other value gets the sequential-mode toast.
            RxBusHelper.bindPlayMode((FragmentActivity) activity, HttpRequestRegistry.getPlaylistCache(), data -> {
                int mode = data.getMode();
                XLog.e("jdoe registerPlayModeByVoice mode:" + mode);
                mMenuBarView.updateData(3, 37, mPresenter.getVmByType(mode));
                if (mode == 1) {
                    ToastHelper.showToastOnMainThread("已切换到单曲循环播放模式");
                } else if (mode == 3) {
                    ToastHelper.showToastOnMainThread("已切换到随机播放模式");
                } else {
                    ToastHelper.showToastOnMainThread("已切换到顺序播放模式");
                }

            });

        }
    }

    /**
     * Last SwitchAccOperateDialog created. It is read by hasHoldUpOpenUp.
     */
    public SwitchAccOperateDialog start;


    /**
     * Holds the position of a love click between requestCollect and its callback. Only index is
     * read in this class.
     */
    public static class LoveTempData implements Serializable {
        public int index;
        public List<BaseContentVm> contentVms;
        public int position;
        public BaseContentVm contentVm;

    }
}
