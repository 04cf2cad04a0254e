/*
 * Drives a full-width player control bar: it inflates its layout, binds the controls, and keeps
 * them in step with the player through PlayBarView callbacks, three event-bus subscribers and the
 * presenter created during init. Status and progress events flow from onPlayStatusChanged and
 * onPlayProgress into initViewState and the progress bar. Clicks and keys flow out through onClick
 * and onKey to the presenter, PlayerManager and several dialogs. mCurrentSongBean, mPlayBitRate
 * and songHasType hold the last song and quality shown, and the click handlers read them later.
 * The constructors must run init's steps in order, and the bus subscriptions registered there are
 * released in onDetachedFromWindow.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.common.widget.MPlayProgressBar;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.OpenPlayListEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog;
import com.dalsaria.dbmusic.model.play.view.MPlayButtonView;
import com.dalsaria.dbmusic.model.play.view.RectangleButton;
import com.dalsaria.dbmusic.model.set.ui.QualitySetDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;

import app.constants.PlaybackStateProvider;
import app.ui.view.OnEdgeKeyRecyclerViewListener;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.ui.util.ToastHelper;
import app.ui.anim.DateUtils;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.paging.DataSource2;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.playback.jump.PlayerManager;
import app.playbar.view.PlayBarView;
import app.playbar.view.PlayOperateListener;
import app.cache2.HttpRequestRegistry;
import app.util.call.Action;
import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.activity.ActivityTracker;
import app.base.util.ClickUtils;
import app.base.util.NetworkUtils2;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

public class OverallWidthPlayView extends DBConstraintLayout implements PlayBarView, View.OnFocusChangeListener, View.OnKeyListener, View.OnClickListener, LifecycleOwner, OverallWidthPlayContract.IView {

    /**
     * Lifecycle returned by getLifecycle. In this class it is moved to CREATED at the end of init
     * and to DESTROYED when the view leaves the window.
     */
    public final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    public RectangleButton layoutMvPlayerView;
    public TextView layoutEverydayTimeTv;
    public TextView layoutEverydayTotalDurationTv;
    public MPlayButtonView layoutEverydayPlayFl;
    public MOvalWireframeView layoutEverydayPlayLastFl;
    public MOvalWireframeView layoutEverydayLoveFl;
    public MOvalWireframeView layoutEverydayNextFl;
    public MOvalWireframeView layoutEverydayPlayModeFl;
    public MOvalWireframeView layoutEverydayPlayListFl;
    public MOvalWireframeView layoutEverydayPlaySongListFl;
    public MOvalWireframeView layoutEverydayPlayListToneQuality;
    public MOvalWireframeView layoutEverydayPlayListScreensaverType;
    public MPlayProgressBar layoutEverydayPlayBar;
    public RectangleButton viperEffectButton;
    public MOvalWireframeView layoutEverydayKtvFl;

    /**
     * Layout variant read from the XML type attribute. Without attributes it keeps the int default
     * 0, and showPlayView and requestPlayList then treat it like FULL because they only test for
     * TRANSCEIVER.
     */
    public int mType;

    /**
     * Bus handles are kept so that onDetachedFromWindow can unregister them. Each subscriber built
     * from them holds a reference to this view.
     */
    public RxBus2<PlayModeEvent> playModeEventRxBusSubscription;
    public RxBus2<CollectSongEvent> collectSongEventRxBusSubscription;
    public RxBus2<OpenPlayListEvent> openPlayListEventRxBusSubscription;

    /**
     * The last song passed to initViewState with a non-null value. The MV button, modifyViewState
     * and jumpScreensaverPage read it. A reset with null leaves it unchanged.
     */
    public SongBean mCurrentSongBean;

    /**
     * Quality code and quality list last passed to createPlayBitRateBg. onHandlerAcousticsButton
     * chooses the dialog action from them, and initAcoustics reuses mPlayBitRate when no song is
     * current.
     */
    public int mPlayBitRate;
    public List<String> songHasType;

    /**
     * The last control that gained focus; it starts as the play button. Pressing down on the
     * progress bar returns focus here.
     */
    public View mTemp;

    /**
     * Presenter created in initViewState(); it must exist before loadData calls loadPlayMode.
     */
    public OverallWidthPlayContract.IPresenter mPresentr;

    /**
     * mSongListDialog is the add-to-song-list dialog delivered by the last request, and
     * isOpenAddSongListDialog is true while a request waits for its dialog. Together they stop
     * repeated clicks from opening a second dialog.
     */
    public BaseDialog mSongListDialog;
    public boolean isOpenAddSongListDialog;

    /**
     * Listener stored by setBasePlayOperateListener. Clicks and left or right keys call show() on
     * it, and it is also handed to the progress bar. It may be null.
     */
    public PlayOperateListener startDisappearCountdown;


    @Override
    public void requestCustomizeFocusByCenter() {

    }

    /**
     * View.requestFocus() ends in the requestFocus(int, Rect) override below, so focus lands on
     * the play button.
     */
    @Override
    public void requestCustomizeFocus() {
        requestFocus();
    }

    @Override
    public void onPlayListChange(int change) {

    }

    @Override
    public boolean hasHoldUpOpenUp() {
        return false;
    }


    /**
     * Applies a player status in two independent steps. Statuses 30 and 31 first reload the song
     * state and the quality icon. Then one branch of the chain below sets the play button and the
     * progress bar.
     */
    @Override
    public void onPlayStatusChanged(PlayStatusChangedEvent statusEvent) {
        int status = statusEvent.getState();
        // Status 21 only adds a toast. The chain below still runs and reaches its final else.
        if (21 == status) {
            ToastHelper.showToastOnMainThread("\u6ca1\u6709\u6b4c\u66f2~");
        }
        //获取最新
        if (status == 31
                || status == 30) {
            // For status 30 the event's own song is preferred. For 31, or for 30 without a song,
            // the player's current song is used; if that is null, the view resets.
            SongBean currentSongBean = null;
            if (status == 30 && statusEvent.getSongBean() != null) {
                currentSongBean = statusEvent.getSongBean();
            }
            if (currentSongBean == null) {
                currentSongBean = PlayerManager.getInstance().getCurrentSong();
            }
            initViewState(currentSongBean);
            initAcoustics();
        }
        if (12 == status) {
            layoutEverydayPlayFl.start();
            layoutEverydayPlayFl.hideLoading();
        } else if (30 == status && PlayerManager.getInstance().isPlaying()) {
            layoutEverydayPlayFl.stop();
        } else if (status == 33) {
            layoutEverydayPlayBar.setBeginBreakPoint(0);
            layoutEverydayPlayBar.setEndBreakPoint(0);
            onPlayProgress(0, 100);
            initViewState(null);
        } else if (status == 34 || status == 23 || status == 35) {
            layoutEverydayPlayBar.setBeginBreakPoint(0);
            layoutEverydayPlayBar.setEndBreakPoint(0);
            onPlayProgress(0, 100);
            layoutEverydayPlayFl.start();
        } else if (status == 32) {
            layoutEverydayPlayFl.showLoading();
            onPlayProgress(0, 100);
        } else {
            // Status 11 and every unlisted status end here. Status 11 also resets breakpoints and
            // progress, and every status here syncs the play button to isPlaying.
            if (status == 11) {
                layoutEverydayPlayBar.setBeginBreakPoint(0);
                layoutEverydayPlayBar.setEndBreakPoint(0);
                onPlayProgress(0, 100);
            }
            if (PlayerManager.getInstance().isPlaying()) {
                layoutEverydayPlayFl.stop();
            } else {
                layoutEverydayPlayFl.start();
            }
        }
    }

    @Override
    public void onPlayProgress(PlayStatusChangedEvent event) {
        // Events without a song are ignored. For a trial song the position is clamped into
        // [try_begin, tryEnd]: with 30000 and 60000, a position of 75000 becomes 60000 and 10000
        // becomes 30000.
        SongBean songBean = event.getSongBean();
        if (songBean == null) {
            return;
        }
        long current = event.getCurrent();
        // 试听歌曲
        if (MusicPermissions.isTrialSong(songBean)
                && songBean.getSongInfoBean() != null) {
            current = Math.max(songBean.getSongInfoBean().getTry_begin(),
                    Math.min(songBean.getSongInfoBean().getTryEnd(), current));
        }
        onPlayProgress(current, event.getDuration());
    }

    /**
     * While the bar's interceptor count is below 3, each call only increments it and drops the
     * update, so starting from 0 the first three calls are swallowed. The resets from
     * onPlayStatusChanged and initViewState also pass through this gate.
     */
    private void onPlayProgress(long current, long duration) {
        if (layoutEverydayPlayBar.getInterceptorCount() < 3) {
            layoutEverydayPlayBar.setInterceptorCount(layoutEverydayPlayBar.getInterceptorCount() + 1);
        } else {
            // The max and the total label are set first, so the range check below uses the new
            // duration.
            setDuration(duration);
            layoutEverydayTimeTv.setText(DateUtils.formatDuration((int) current));
            // Example: with duration 200000 and current 50000, progress is 50000, which lies
            // inside 0..max, so the bar moves. Current 250000 gives progress above the max, and a
            // negative current gives a negative value; in both cases only the time label changes.
            int progress = (int) (layoutEverydayPlayBar.getMax() * ((float) current / duration));
            if (progress >= 0 && progress <= layoutEverydayPlayBar.getMax()) {
                layoutEverydayPlayBar.setCurrent(current);
            }
        }
    }

    /**
     * Given null, it resets every song-bound control. Otherwise it sets the MV, KTV and collect
     * buttons, the duration and the trial breakpoints from the song, and remembers the song in
     * mCurrentSongBean.
     */
    private void initViewState(SongBean songBean) {
        if (songBean == null) {
            // With the collect tag cleared, a later collect click passes null to the presenter.
            layoutEverydayLoveFl.setTag(R.id.collect_id, null);
            layoutEverydayPlayBar.setCurrent(0);
            layoutEverydayPlayBar.setBeginBreakPoint(0);
            layoutEverydayPlayBar.setEndBreakPoint(0);
            layoutEverydayPlayBar.setMax(100);
            layoutEverydayTimeTv.setText(ResourceUtils.getStringSafe(R.string._00));
            layoutEverydayTotalDurationTv.setText(ResourceUtils.getStringSafe(R.string._00));
            ViewHelper.setGone(layoutEverydayKtvFl);
            ViewHelper.setGone(layoutMvPlayerView);
        } else {
            ViewHelper.setVisibleOrGone(layoutMvPlayerView, !TextUtils.isEmpty(songBean.getMvId()));
            boolean isCollection;
            if (songBean.getSongInfoBean() != null) {
                isCollection = MusicPermissions.isSongInfoCollected(songBean.getSongInfoBean());
                // A max of 0 or 100 counts as the placeholder from initView or a reset, so the
                // song's duration replaces it, or 100 when that duration is 0. Example: max 100
                // and duration 215000 give 215000. Any other max is kept.
                long max = layoutEverydayPlayBar.getMax();
                if (max == 0 || max == 100) {
                    float duration = 0.0f == songBean.getSongInfoBean().getDuration() ? 100.0f : songBean.getSongInfoBean().getDuration();
                    max = (long) duration;
                }
                // This refresh goes through onPlayProgress, so the interceptor count can drop it.
                onPlayProgress(layoutEverydayPlayBar.getCurrent(), max);
                ViewHelper.setVisibleOrGone(layoutEverydayKtvFl, songBean.getSongInfoBean().isHasAccompany());
                // The KTV click handler reads the song back from this tag. The tag is set only
                // when the song has info.
                layoutEverydayKtvFl.setTag(songBean);
            } else {
                isCollection = MusicPermissions.isSongCollected(songBean);
                ViewHelper.setGone(layoutEverydayKtvFl);
            }
            if (isCollection) {
                layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_collect_nor,
                        R.drawable.icon_player_collect_foc);
            } else {
                layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor,
                        R.drawable.icon_player_uncollect_foc);
            }
            // onClick reads this tag and passes it to collectSong, so it must match the icon
            // chosen just above.
            layoutEverydayLoveFl.setTag(R.id.collect_id, isCollection);

            mCurrentSongBean = songBean;

            // 用于试听歌曲
            if (MusicPermissions.isTrialSong(mCurrentSongBean)) {
                layoutEverydayPlayBar.setBeginBreakPoint(mCurrentSongBean.getSongInfoBean() == null ? 0 : mCurrentSongBean.getSongInfoBean().getTry_begin());
                layoutEverydayPlayBar.setEndBreakPoint(mCurrentSongBean.getSongInfoBean() == null ? 0 : mCurrentSongBean.getSongInfoBean().getTryEnd());
            } else {
                layoutEverydayPlayBar.setBeginBreakPoint(0);
                layoutEverydayPlayBar.setEndBreakPoint(0);
            }
        }
    }

    @Override
    public long getPlayBarCurrent() {
        // Exposes the bar's position and max, in the same units that setCurrent and setDuration
        // were given.
        return layoutEverydayPlayBar.getCurrent();
    }

    @Override
    public long getPlayBarMax() {
        return layoutEverydayPlayBar.getMax();
    }

    @Override
    public View view() {
        return this;
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false.
     */
    public boolean isShowing() {
        return this.getVisibility() == VISIBLE;
    }

    @Override
    public void onRequestCollectionSuccess(SongBean songBean) {
        modifyViewState(songBean);
    }

    /**
     * Precondition: mCurrentSongBean must be non-null, because it is dereferenced first. Replies
     * for a song other than the current one are dropped, so a late answer cannot change the icon
     * of the song now shown.
     */
    private void modifyViewState(SongBean songBean) {
        if (!TextUtils.equals(mCurrentSongBean.getSongId(), songBean.getSongId())) {
            return;
        }
        boolean isCollect;
        if (songBean.getSongInfoBean() != null) {
            isCollect = MusicPermissions.isSongInfoCollected(songBean.getSongInfoBean());
        } else {
            isCollect = MusicPermissions.isSongCollected(songBean);
        }
        if (isCollect) {
            layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_collect_nor,
                    R.drawable.icon_player_collect_foc);
        } else {
            layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor,
                    R.drawable.icon_player_uncollect_foc);
        }
        layoutEverydayLoveFl.setTag(R.id.collect_id, isCollect);
    }

    @Override
    public void onRequestUnCollectionSuccess(SongBean songBean) {
        modifyViewState(songBean);
    }

    /**
     * Modes 1, 3 and 2 each pick their own icon pair. Any other value falls back to the same pair
     * as mode 2.
     */
    @Override
    public void onRequestPlayMode(int playMode) {
        if (playMode == 1) {
            layoutEverydayPlayModeFl.setFocusAndNormalResource(R.drawable.icon_player_danqu_nor,
                    R.drawable.icon_player_danqu_foc);
        } else if (playMode == 3) {
            layoutEverydayPlayModeFl.setFocusAndNormalResource(R.drawable.icon_player_suiji_nor,
                    R.drawable.icon_player_suiji_foc);
        } else if (playMode == 2) {
            layoutEverydayPlayModeFl.setFocusAndNormalResource(R.drawable.icon_player_xunhuan_nor,
                    R.drawable.icon_player_xunhuan_foc);
        } else {
            layoutEverydayPlayModeFl.setFocusAndNormalResource(R.drawable.icon_player_xunhuan_nor,
                    R.drawable.icon_player_xunhuan_foc);
        }
    }

    /**
     * Clearing the tag makes a later KTV click take the hide path in onClick.
     */
    @Override
    public void onRequestHideKtv() {
        ViewHelper.setGone(layoutEverydayKtvFl);
        layoutEverydayKtvFl.setTag(null);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface IType {
        int FULL = 1;
        int TRANSCEIVER = 2;
    }

    public OverallWidthPlayView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public OverallWidthPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public OverallWidthPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Order matters. mType must be read before showPlayView, the layout must be inflated before
     * findViewById, and initViewState() must build the presenter before loadData calls it.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttrs(context, attrs);
        ViewGroup.inflate(getContext(), R.layout.layout_overall_play, this);
        initView();
        initViewState();
        showPlayView(mType);
        setListener();
        loadData();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    public OnEdgeKeyRecyclerViewListener onEdgeKeyRecyclerViewListener;

    @Override
    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener2 onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    @Override
    public void setBasePlayOperateListener(PlayOperateListener startDisappearCountdown) {
        this.startDisappearCountdown = startDisappearCountdown;
        // Also passes the listener on to the progress bar when the bar exists.
        if (layoutEverydayPlayBar != null) {
            layoutEverydayPlayBar.setHideFunc(startDisappearCountdown);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // A missing type attribute defaults to FULL. recycle() returns the TypedArray once the
            // value is read.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OverallWidthPlayView);
            mType = typedArray.getInt(R.styleable.OverallWidthPlayView_type, IType.FULL);
            typedArray.recycle();
        }
    }

    private void initView() {
        layoutMvPlayerView = findViewById(R.id.layout_overall_play_mv_fl);
        layoutEverydayTimeTv = findViewById(R.id.layout_everyday_time_tv);
        layoutEverydayTotalDurationTv = findViewById(R.id.layout_everyday_total_duration_tv);
        layoutEverydayPlayFl = findViewById(R.id.layout_everyday_play_fl);
        layoutEverydayPlayLastFl = findViewById(R.id.layout_everyday_play_last_fl);
        layoutEverydayLoveFl = findViewById(R.id.layout_everyday_love_fl);
        layoutEverydayNextFl = findViewById(R.id.layout_everyday_next_fl);
        layoutEverydayPlayModeFl = findViewById(R.id.layout_everyday_play_mode_fl);
        layoutEverydayPlayListFl = findViewById(R.id.layout_everyday_play_list_fl);
        layoutEverydayPlaySongListFl = findViewById(R.id.layout_everyday_play_songList_fl);
        viperEffectButton = findViewById(R.id.layout_overall_play_viper_fl);
        layoutEverydayKtvFl = findViewById(R.id.layout_everyday_play_ktv_fl);
        layoutEverydayPlayListToneQuality = findViewById(R.id.layout_everyday_play_list_toneQuality);
        layoutEverydayPlayListScreensaverType = findViewById(R.id.layout_everyday_play_list_screensaver_type);
        layoutEverydayPlayBar = (MPlayProgressBar) findViewById(R.id.layout_mv_cover_play_bar);
        // 100 is the placeholder max that initViewState later replaces with the song's duration.
        layoutEverydayPlayBar.setMax(100);
    }

    private void initViewState() {
        setClipChildren(false);
        setClipToPadding(false);
        mTemp = layoutEverydayPlayFl;
        // The presenter gets this view as its IView, so its replies come back through the
        // onRequest methods.
        mPresentr = new OverallWidthPlayPresenter(this);
        layoutEverydayPlayFl.setFilterMenu(false);
        layoutEverydayPlayLastFl.setFilterMenu(false);
        layoutEverydayNextFl.setFilterMenu(false);
        layoutEverydayLoveFl.setFilterMenu(false);
        layoutEverydayPlayModeFl.setFilterMenu(false);
        layoutEverydayPlayListFl.setFilterMenu(false);
        layoutEverydayPlaySongListFl.setFilterMenu(false);
        layoutEverydayPlayListToneQuality.setFilterMenu(false);
        layoutEverydayPlayListScreensaverType.setFilterMenu(false);
        layoutEverydayKtvFl.setFilterMenu(false);
        viperEffectButton.setFilterMenu(false);
    }

    /**
     * Initial sync with the player: song state, quality icon and play button first, then the play
     * mode through the presenter and the stored Viper effect.
     */
    private void loadData() {
        initViewState(PlayerManager.getInstance().getCurrentSong());
        initAcoustics();
        if (PlayerManager.getInstance().isPlaying()) {
            layoutEverydayPlayFl.stop();
        } else {
            layoutEverydayPlayFl.start();
        }
        mPresentr.loadPlayMode();
        int effectValue = AppCore.getInstance().getStorage().getViperEffect();
        handleViperEffect(effectValue);
    }

    /**
     * Without a current song, the last quality code is reused, or the stored speed while that code
     * is still 0, together with the last list. A current song without info leaves everything
     * unchanged.
     */
    private void initAcoustics() {
        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        if (currentSong == null) {
            createPlayBitRateBg(this.mPlayBitRate == 0 ? AppCore.getInstance().getPlaylistStore().getSpeed() : this.mPlayBitRate, songHasType);
            return;
        }
        if (currentSong.getSongInfoBean() != null) {
            createPlayBitRateBg(currentSong.getSongInfoBean().getSongType(), currentSong.getSongInfoBean().getSongHasType());
        }
    }

    /**
     * Stores the quality code and list, passes them to the equalizer and picks the icon for codes
     * 1 to 4. Any other code keeps the previous icon, but the button is still made visible.
     */
    private void createPlayBitRateBg(int songType, List<String> strings) {
        this.mPlayBitRate = songType;
        this.songHasType = strings;
        AppManager.getInstance().getEqualizer().updateQualityOptions(mPlayBitRate, songHasType);
        if (songType == 1) {
            layoutEverydayPlayListToneQuality.setFocusAndNormalResource(R.drawable.icon_player_biaozhun_nor,
                    R.drawable.icon_player_biaozhun_foc);
        } else if (songType == 2) {
            layoutEverydayPlayListToneQuality.setFocusAndNormalResource(R.drawable.icon_player_hq_nor,
                    R.drawable.icon_player_hq_foc);
        } else if (songType == 3) {
            layoutEverydayPlayListToneQuality.setFocusAndNormalResource(R.drawable.icon_player_sq_nor,
                    R.drawable.icon_player_sq_foc);
        } else if (songType == 4) {
            layoutEverydayPlayListToneQuality.setFocusAndNormalResource(R.drawable.icon_player_shiting_nor,
                    R.drawable.icon_player_shiting_foc);
        }
        ViewHelper.setVisible(layoutEverydayPlayListToneQuality);
    }

    private void setListener() {
        layoutMvPlayerView.setOnClickListener(this);
        layoutEverydayPlayFl.setOnFocusChangeListener(this);
        layoutEverydayPlayLastFl.setOnFocusChangeListener(this);
        layoutEverydayLoveFl.setOnFocusChangeListener(this);
        layoutEverydayNextFl.setOnFocusChangeListener(this);
        layoutEverydayPlayModeFl.setOnFocusChangeListener(this);
        layoutEverydayPlayListFl.setOnFocusChangeListener(this);
        layoutEverydayPlaySongListFl.setOnFocusChangeListener(this);
        layoutEverydayPlayListToneQuality.setOnFocusChangeListener(this);
        layoutEverydayPlayListScreensaverType.setOnFocusChangeListener(this);
        layoutEverydayKtvFl.setOnFocusChangeListener(this);
        viperEffectButton.setOnFocusChangeListener(this);

        layoutEverydayPlayBar.setOnKeyListener(this);
        layoutEverydayPlayFl.setOnKeyListener(this);
        layoutEverydayPlayLastFl.setOnKeyListener(this);
        layoutEverydayLoveFl.setOnKeyListener(this);
        layoutEverydayNextFl.setOnKeyListener(this);
        layoutEverydayPlayModeFl.setOnKeyListener(this);
        layoutEverydayPlayListFl.setOnKeyListener(this);
        layoutEverydayPlaySongListFl.setOnKeyListener(this);
        layoutEverydayPlayListToneQuality.setOnKeyListener(this);
        layoutEverydayPlayListScreensaverType.setOnKeyListener(this);
        layoutEverydayKtvFl.setOnKeyListener(this);
        viperEffectButton.setOnKeyListener(this);

        layoutEverydayKtvFl.setOnClickListener(this);
        layoutEverydayPlayFl.setOnClickListener(this);
        layoutEverydayPlayLastFl.setOnClickListener(this);
        layoutEverydayLoveFl.setOnClickListener(this);
        layoutEverydayNextFl.setOnClickListener(this);
        layoutEverydayPlayModeFl.setOnClickListener(this);
        layoutEverydayPlayListFl.setOnClickListener(this);
        layoutEverydayPlaySongListFl.setOnClickListener(this);
        layoutEverydayPlayListToneQuality.setOnClickListener(this);
        layoutEverydayPlayListScreensaverType.setOnClickListener(this);
        viperEffectButton.setOnClickListener(this);

        // Each bus is observed on the scheduler from HttpRequestRegistry.getPlaylistCache().
        playModeEventRxBusSubscription = RxBusHelper.observePlayMode();
        playModeEventRxBusSubscription
                .observable()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new PlayModeSubscriber(this, Objects.requireNonNull(playModeEventRxBusSubscription)));

        collectSongEventRxBusSubscription = RxBusHelper.observeCollectSong();
        collectSongEventRxBusSubscription
                .observable()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new CollectSongSubscriber(this, Objects.requireNonNull(collectSongEventRxBusSubscription)));

        // Unlike the other two, this subscription is registered directly on the default RxBus.
        openPlayListEventRxBusSubscription = RxBus.getDefault().register(OpenPlayListEvent.class);
        openPlayListEventRxBusSubscription
                .observable()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new OpenPlayListSubscriber(this, Objects.requireNonNull(openPlayListEventRxBusSubscription)));

        layoutEverydayPlayBar.setProgressDrag(new MPlayProgressBar.IProgressDrag() {
            @Override
            public void onDragFinish(long progress) {
                // Negative drag positions are clamped to 0 before the permission check.
                // checkPermission calls back with a result action, which goes on to the song
                // dialog built for the current song.
                progress = Math.max(progress, 0);
                PlayerManager.getInstance().checkPermission(progress, new ParamAction<ParamAction<Boolean>>() {
                    @Override
                    public void call(ParamAction<Boolean> result) {
                        AppManager.getInstance().getMainInterface().createSongDialog(getContext(),
                                PlayerManager.getInstance().getCurrentSong(),
                                result);
                    }
                });
            }

            @Override
            public void onProgress(long progress, long max) {
                // During a drag only the time label follows the thumb; the position itself is
                // applied through onDragFinish.
                progress = Math.max(progress, 0);
                layoutEverydayTimeTv.setText(DateUtils.formatDuration((int) progress));
            }
        });
    }

    /**
     * Does nothing when the max already equals the duration. Otherwise it updates the total label
     * and the max together so they stay in step.
     */
    public void setDuration(long duration) {
        if (layoutEverydayPlayBar.getMax() != duration) {
            ViewHelper.setTextIfChanged(layoutEverydayTotalDurationTv, DateUtils.formatDuration((int) duration));
            layoutEverydayPlayBar.setMax(duration);
        }
    }

    /**
     * Only TRANSCEIVER hides the play-mode and play-list buttons. FULL and the default 0 show
     * them.
     */
    private void showPlayView(@IType int playViewType) {
        if (playViewType == IType.TRANSCEIVER) {
            ViewHelper.setGone(layoutEverydayPlayModeFl);
            ViewHelper.setGone(layoutEverydayPlayListFl);
        } else {
            ViewHelper.setVisible(layoutEverydayPlayModeFl);
            ViewHelper.setVisible(layoutEverydayPlayListFl);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public boolean hasData() {
        return true;
    }

    /**
     * Only focus gains are recorded, so mTemp still holds the last control after focus moves to
     * the progress bar.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mTemp = v;
        }
    }

    @Override
    public void requestPlayByClick() {
        // Same action as clicking the play button.
        mPresentr.refreshPlayState();
        SongBean bean = PlayerManager.getInstance().getCurrentSong();
    }

    @Override
    public void requestPlayLastByClick() {
        SongBean bean = PlayerManager.getInstance().getCurrentSong();
        // Needs a network connection; without one only a toast is shown. It matches the
        // previous-button click.
        if (NetworkUtils2.isConnected()) {
            mPresentr.pausePlayback();
        } else {
            ToastHelper.showToastOnMainThread("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u8fde\u63a5\u7f51\u7edc");
        }
    }

    @Override
    public void requestPlayNextByClick() {
        SongBean bean = PlayerManager.getInstance().getCurrentSong();
        // Needs a network connection; without one only a toast is shown. It matches the
        // next-button click.
        if (NetworkUtils2.isConnected()) {
            mPresentr.stopPlayback();
        } else {
            ToastHelper.showToastOnMainThread("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u8fde\u63a5\u7f51\u7edc");
        }
    }

    @Override
    public void requestPlayList() {
        // Ignored in the TRANSCEIVER layout, which also hides the play-list button.
        if (mType != IType.TRANSCEIVER) {
            onHandlerPlayList(PlayerManager.getInstance().getCurrentSong());
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Runs for every key action, before the key-down filter below.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && !ClickUtils.isFastClick()) {
            if (startDisappearCountdown != null) {
                startDisappearCountdown.show();
            }
        }

        if (!KeyEvents.isKeyDown(event)) {
            return false;
        }
        // From the progress bar, up goes to the edge listener and is consumed only when the
        // listener reports it handled. Down returns focus to the control held in mTemp.
        if (v.getId() == R.id.layout_mv_cover_play_bar) {
            if (KeyEvents.isDpadUp(event.getKeyCode())) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    if (onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp()) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                    }
                }
            }
            if (KeyEvents.isDpadDown(event.getKeyCode())) {
                ViewHelper.requestFocusDeep(mTemp);
                return true;
            }
        } else if (KeyEvents.isDpadUp(event.getKeyCode())) {
            if (PlayerManager.getInstance().getCurrentSong() == null && KeyEvents.isDpadUp(event.getKeyCode())) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    if (onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp()) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                    }
                }
            }
            ViewHelper.requestFocusDeep(layoutEverydayPlayBar);
            return true;
        }
        // Other keys, such as left and right, are left to the default focus search.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Fast repeats are dropped before show() is called.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (startDisappearCountdown != null) {
            startDisappearCountdown.show();
        }
        int id = v.getId();
        SongBean songBean = PlayerManager.getInstance().getCurrentSong();
        if (id == R.id.layout_everyday_play_songList_fl) {
            // A click is ignored while a request is pending or while the dialog stored from an
            // earlier request is still showing.
            if (isOpenAddSongListDialog || (mSongListDialog != null && mSongListDialog.isShowing())) {
                return;
            }

            isOpenAddSongListDialog = true;
            DataSource2<SongBean> dataSource = PlayerManager.getInstance().getDataSource();
            // An empty id is passed when the player has no data source.
            AppManager.getInstance().getCacheManager().showAddDialog(getContext(), dataSource == null ? "" : dataSource.id(), songBean, new ParamAction<BaseDialog>() {
                @Override
                public void call(BaseDialog baseDialog) {
                    mSongListDialog = baseDialog;
                    isOpenAddSongListDialog = false;
                }
            });
        } else if (id == R.id.layout_everyday_play_list_fl) {
            requestPlayList();
        } else if (id == R.id.layout_everyday_love_fl) {
            // The collect tag holds the state set by initViewState or modifyViewState, or null
            // after a reset.
            mPresentr.collectSong(v.getContext(), v.getTag(R.id.collect_id));
        } else if (id == R.id.layout_everyday_play_last_fl) {
            if (NetworkUtils2.isConnected()) {
                mPresentr.pausePlayback();
            } else {
                ToastHelper.showToastOnMainThread("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u8fde\u63a5\u7f51\u7edc");
            }
        } else if (id == R.id.layout_everyday_next_fl) {
            if (NetworkUtils2.isConnected()) {
                mPresentr.stopPlayback();
            } else {
                ToastHelper.showToastOnMainThread("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u8fde\u63a5\u7f51\u7edc");
            }
        } else if (id == R.id.layout_everyday_play_fl) {
            mPresentr.refreshPlayState();
        } else if (id == R.id.layout_everyday_play_mode_fl) {
            mPresentr.switchPlayMode();
        } else if (id == R.id.layout_everyday_play_list_screensaver_type) {
            onHandlerScreensaverButton(songBean);
        } else if (id == R.id.layout_everyday_play_list_toneQuality) {
            onHandlerAcousticsButton();
        } else if (id == R.id.layout_overall_play_viper_fl) {
            onHandlerViperButton();
        } else if (id == R.id.layout_overall_play_mv_fl) {
            // The MV button needs a remembered song. When its MV is not playable, an audition
            // dialog is shown, and the MV opens only after the user confirms.
            if (mCurrentSongBean == null) {
                return;
            }
            if (MusicPermissions.isSongPlayable(mCurrentSongBean.getMvId())) {
                mPresentr.openMvPlay(getContext());
            } else {
                AuditionMvSongVipDialog.newInstance(
                                v.getContext(),
                                mCurrentSongBean,
                                confirmed -> {
                                    if (confirmed) {
                                        mPresentr.openMvPlay(getContext());
                                    }
                                }
                        )
                        .setVipEnabled(false)
                        .setNextVisible(false)
                        .show();
            }
        } else if (id == R.id.layout_everyday_play_ktv_fl) {
            // The tag is a SongBean only if initViewState saw song info. Otherwise the button is
            // hidden and its tag is cleared.
            Object tag = v.getTag();
            if (tag instanceof SongBean) {
                SongBean songInfoTag = (SongBean) tag;
                if (songInfoTag.getSongInfoBean() != null) {
                    mPresentr.checkKtvSupport(songInfoTag);
                    return;
                }
            }
            ViewHelper.setGone(layoutEverydayKtvFl);
            layoutEverydayKtvFl.setTag(null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The lifecycle becomes DESTROYED first. Each subscription is then unregistered by its
        // event class and stored handle.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);

        if (collectSongEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(CollectSongEvent.class, collectSongEventRxBusSubscription);
        }
        if (playModeEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(PlayModeEvent.class, playModeEventRxBusSubscription);
        }
        if (openPlayListEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(OpenPlayListEvent.class, openPlayListEventRxBusSubscription);
        }
    }

    /**
     * Shows the song menu on a top FragmentActivity and finishes the top activity if it is a
     * PlaybackStateProvider; both checks can hold. Exceptions are logged rather than rethrown.
     */
    private void jumpScreensaverPage() {
        try {
            Activity activity = ActivityTracker.getTopActivity();
            if (activity instanceof FragmentActivity) {
                AppManager.getInstance().getPlaylistManager().showSongMenu((FragmentActivity) activity, mCurrentSongBean, (Action) null);
            }
            if (activity instanceof PlaybackStateProvider) {
                activity.finish();
            }
        } catch (Exception e) {
            XLog.e(e.toString());
        }

    }

    private void onHandlerScreensaverButton(SongBean songBean) {
        // Once a type is chosen, the page jump runs before the presenter receives the type.
        AppManager.getInstance().getEqualizer().showScreensaverDialog(getContext(), new ParamAction<Integer>() {
            @Override
            public void call(Integer type) {
                jumpScreensaverPage();
                mPresentr.updatePlayMode(type);
            }
        });
    }

    private void onHandlerAcousticsButton() {
        // Quality 4 shows a toast and opens the VIP page instead of the dialog.
        if (mPlayBitRate == 4) {
            ToastHelper.showToastOnMainThread("\u8bd5\u542c\u6b4c\u66f2\u6682\u4e0d\u652f\u6301\u9009\u62e9\u97f3\u8d28");
            AppManager.getInstance().getMvManager().openVipPage(getContext(), "\u64ad\u653e\u9875\u9009\u4e2d\u97f3\u8d28");
            return;
        }
        String action;
        // The action is SWITCH_SET when the list is null, empty or holds only the current quality,
        // e.g. ["2"] with quality 2. It is SWITCH_PLAYER otherwise, e.g. ["3"] or any list of two
        // or more entries.
        if (songHasType == null || songHasType.isEmpty()) {
            action = "SWITCH_SET";
        } else if (songHasType.size() == 1) {
            // The single entry must parse as an int.
            int i = Integer.parseInt(songHasType.get(0));
            if (i == mPlayBitRate) {
                action = "SWITCH_SET";
            } else {
                action = "SWITCH_PLAYER";
            }
        } else {
            action = "SWITCH_PLAYER";
        }
        AppManager.getInstance()
                .getEqualizer()
                .showQualityDialog(getContext(), action, new QualitySetDialog.QualityProvider() {
                    @Override
                    public int getCurrentQuality() {
                        return mPlayBitRate;
                    }

                    @Override
                    public List<String> getQualityList(String value) {
                        return songHasType;
                    }
                }, new BiAction<Integer, List<String>>() {
                    @Override
                    public void accept(Integer integer, List<String> strings) {
                        // The icon and the stored quality update first. Then, if a song is
                        // current, the player records the new quality for it.
                        createPlayBitRateBg(integer, strings);
                        SongBean songBean = PlayerManager.getInstance().getCurrentSong();
                        if (songBean != null) {
                            PlayerManager.getInstance()
                                    .updateSongState(songBean, -1, integer);
                        }
                    }
                });
    }

    private void onHandlerViperButton() {
        // The dialog reports the chosen effect through handleViperEffect.
        ViperSetDialog.newInstance(getContext(), this::handleViperEffect).show();
    }

    /**
     * Opens a new PlayListDialogFragment under a fixed tag when the host activity is a
     * FragmentActivity; otherwise nothing happens.
     */
    final void onHandlerPlayList(SongBean songBean) {
        Activity activity = ViewHelper.getActivityOfView(this);
        if (activity instanceof FragmentActivity) {
            PlayListDialogFragment listDialogFragment = PlayListDialogFragment.newInstance();
            listDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "PlayListDialogFragment");
        }
    }

    /**
     * Every focus request on this view, whatever its direction, is redirected to the play button
     * and reported as handled.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (layoutEverydayPlayFl != null && layoutEverydayPlayFl.getHeight() == 0) {
            // not laid out yet, retry once it has a size
            layoutEverydayPlayFl.postDelayed(() -> ViewHelper.requestFocusDeep(layoutEverydayPlayFl), 300);
        } else {
            ViewHelper.requestFocusDeep(layoutEverydayPlayFl);
        }
        return true;
    }

    public void requestFocusAtPlayBar() {
        ViewHelper.requestFocusDeep(layoutEverydayPlayBar);
    }

    /**
     * Codes 0 to 4 each set their own label; any other code leaves the text unchanged. loadData
     * calls this with the stored value, and the Viper dialog calls it with the chosen effect.
     */
    public void handleViperEffect(int type) {
        switch (type) {
            case 2:
                viperEffectButton.setText(getContext().getString(R.string.viper_ultra_low_stress));
                break;
            case 1:
                viperEffectButton.setText(getContext().getString(R.string.viper_3d_beauty));
                break;
            case 3:
                viperEffectButton.setText(getContext().getString(R.string.viper_pure_vocals));
                break;
            case 4:
                viperEffectButton.setText(getContext().getString(R.string.viper_hifi_scene));
                break;
            case 0:
                viperEffectButton.setText(getContext().getString(R.string.viper_effect));
                break;
        }
    }
}
