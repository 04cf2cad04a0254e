/*
 * Bottom playback bar for the current song: play, previous, next, favourite and add-to-playlist
 * buttons above a progress bar with elapsed and total time labels. After inflation,
 * onFinishInflate finds the children, creates the presenter, wires focus, key and click listeners
 * plus a favourite-event subscription, and then loads state from PlayerManager. Playback changes
 * arrive through the public onPlayStatusChanged and onPlayProgress, and the presenter reports
 * favourite results back through the contract callbacks. The progress bar's max doubles as the
 * known song duration, and the favourite button's collect_id tag holds the favourite flag that a
 * click sends to the presenter. mTemp remembers the last focused button, so focus requests and
 * DPAD-down land there.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.common.widget.MPlayProgressBar;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.view.MPlayButtonView;
import com.dalsaria.xfunc.XPair;

import java.util.List;
import java.util.Objects;

import app.core.AppManager;
import app.core.MusicPermissions;
import app.cache2.HttpRequestRegistry;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.ui.util.ToastHelper;
import app.ui.anim.DateUtils;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.paging.DataSource2;
import app.base.util.ClickUtils;
import app.base.util.NetworkUtils2;
import app.util.call.ParamAction;
import app.util.collection.CollectionSearch;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

import io.reactivex.disposables.Disposable;

public class ListenToWidthPlayView extends DBConstraintLayout implements
        View.OnFocusChangeListener,
        View.OnKeyListener,
        View.OnClickListener,
        LifecycleOwner,
        OverallWidthPlayContract.IView {

    /**
     * Returned by getLifecycle. It moves to CREATED in init and to DESTROYED on detach, and no
     * other state is set here.
     */
    public final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    public MPlayButtonView    layoutEverydayPlayFl;
    public MOvalWireframeView layoutEverydayLoveFl;
    public MOvalWireframeView layoutEverydayNextFl;
    public MOvalWireframeView layoutEverydayLastFl;
    public MOvalWireframeView layoutEverydayAddPlayList;
    public MPlayProgressBar   layoutEverydayPlayBar;
    public TextView           layoutEverydayTimeTv;
    public TextView           layoutEverydayTotalDurationTv;
    /**
     * Set on an add-to-playlist click and cleared when showAddDialog hands back the dialog.
     * onClick skips a new open only while this is set and the stored dialog is showing.
     */
    public boolean            isOpenAddSongListDialog;

    /**
     * The last control that gained focus. It starts as the play button, and requestFocus and
     * DPAD-down from the progress bar send focus back to it.
     */
    public View mTemp;

    /**
     * Optional. When set, it gets a chance to take DPAD-up away from this view.
     */
    public EdgeKeyListener2 onEdgeKeyRecyclerViewListener;

    public OverallWidthPlayContract.IPresenter mPresentr;
    public SongBean                            mCurrentSongBean;
    public BaseDialog                          mSongListDialog;
    public int                                 mPlayBitRate;
    public List<String>                        songHasType;
    public Disposable disposable;

    public void onPlayListChange(int type) {

    }

    public interface OverallClickListener {
        void onChanged(boolean isDown);
    }

    public OverallClickListener onClickOverallListener;

    public void setOnClickOverallListener(OverallClickListener onClickOverallListener) {
        this.onClickOverallListener = onClickOverallListener;
    }


    public ListenToWidthPlayView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ListenToWidthPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ListenToWidthPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttrs(context, attrs);
        // Only adds the children here. They are looked up later, in onFinishInflate's initView.
        inflate(getContext(), R.layout.layout_listen_tol_play, this);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

    }

    private void initView() {
        layoutEverydayTimeTv = findViewById(R.id.layout_listen_tol_play_time_tv);
        layoutEverydayTotalDurationTv = findViewById(R.id.layout_listen_tol_play_total_duration_tv);
        layoutEverydayPlayFl = findViewById(R.id.layout_listen_tol_play_play_fl);
        layoutEverydayLoveFl = findViewById(R.id.layout_listen_tol_play_love_fl);
        layoutEverydayNextFl = findViewById(R.id.layout_listen_tol_play_next_fl);
        layoutEverydayLastFl = findViewById(R.id.layout_listen_tol_play_play_last_fl);
        layoutEverydayAddPlayList = findViewById(R.id.layout_listen_tol_play_play_songList_fl);
        layoutEverydayPlayBar = findViewById(R.id.layout_listen_tol_play_play_bar);
        // A max of 100 marks a duration that is not known yet. initViewState treats 0 or 100 that
        // way, and setDuration replaces it with the real duration.
        layoutEverydayPlayBar.setMax(100);
    }

    private void initAcoustics() {

    }

    /**
     * Must run after initView, because mTemp points at the found play button. It must also run
     * before loadData, which calls the presenter created here.
     */
    private void initViewState() {
        // Lets children draw outside their own bounds and outside this view's padding.
        setClipChildren(false);
        setClipToPadding(false);
        mTemp = layoutEverydayPlayFl;
        mPresentr = new OverallWidthPlayPresenter(this);
    }

    /**
     * Rebuilds the progress, favourite state and trial marks from a song, or resets the bar,
     * labels and tag to zero when the song is null.
     */
    private void initViewState(SongBean songBean) {
        initAcoustics();
        if (songBean == null) {
            // A null tag means no favourite flag is known. onClick still forwards it to the
            // presenter as it is.
            layoutEverydayLoveFl.setTag(R.id.collect_id, null);
            layoutEverydayPlayBar.setCurrent(0);
            layoutEverydayPlayBar.setEndBreakPoint(0);
            layoutEverydayPlayBar.setBeginBreakPoint(0);
            layoutEverydayPlayBar.setMax(100);
            layoutEverydayTimeTv.setText(ResourceUtils.getStringSafe(R.string._00));
            layoutEverydayTotalDurationTv.setText(ResourceUtils.getStringSafe(R.string._00));
            return;
        }
        boolean collected;
        if (songBean.getSongInfoBean() != null) {
            collected = MusicPermissions.isSongInfoCollected(songBean.getSongInfoBean());
            // For example, a bar still at max 100 and a song duration of 215000 uses 215000. A bar
            // already at 180000 keeps 180000. A song duration of 0 falls back to 100.
            long max = layoutEverydayPlayBar.getMax();
            // 进度条还是默认最大值时，改用歌曲时长
            float duration = max != 0 && max != 100 ? max
                    : 0.0F == songBean.getSongInfoBean().getDuration() ? 100.0F
                    : songBean.getSongInfoBean().getDuration();
            // Goes through the counting gate in onPlayProgress, so early calls only count and do
            // not redraw.
            onPlayProgress(layoutEverydayPlayBar.getCurrent(), (long) duration);
        } else {
            collected = MusicPermissions.isSongCollected(songBean);
        }
        if (collected) {
            layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_collect_nor, R.drawable.icon_player_collect_foc);
        } else {
            layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor, R.drawable.icon_player_uncollect_foc);
        }
        layoutEverydayLoveFl.setTag(R.id.collect_id, collected);
        // Only a non-null song is stored. After a reset to null, modifyViewState keeps comparing
        // against the last real song.
        mCurrentSongBean = songBean;
        // Trial songs get break points at the trial start and end times. Missing song info gives 0
        // for both, the same as a non-trial song.
        if (MusicPermissions.isTrialSong(songBean)) {
            layoutEverydayPlayBar.setBeginBreakPoint(songBean.getSongInfoBean() == null ? 0 : songBean.getSongInfoBean().getTry_begin());
            layoutEverydayPlayBar.setEndBreakPoint(songBean.getSongInfoBean() == null ? 0 : songBean.getSongInfoBean().getTryEnd());
        } else {
            layoutEverydayPlayBar.setBeginBreakPoint(0);
            layoutEverydayPlayBar.setEndBreakPoint(0);
        }
    }

    private void loadData() {
        initViewState(PlayerManager.getInstance().getCurrentSong());
        // When playing it calls stop(), and when paused it calls start(). onPlayStatusChanged uses
        // the same mapping.
        if (PlayerManager.getInstance().isPlaying()) {
            layoutEverydayPlayFl.stop();
        } else {
            layoutEverydayPlayFl.start();
        }
        mPresentr.loadPlayMode();
        initAcoustics();
    }

    /**
     * Refreshes only the favourite button, and only when songBean has the same id as
     * mCurrentSongBean. It expects initViewState to have already stored a song in
     * mCurrentSongBean.
     */
    private void modifyViewState(SongBean songBean) {
        if (!TextUtils.equals(mCurrentSongBean.getSongId(), songBean.getSongId())) {
            return;
        }
        boolean collected;
        if (songBean.getSongInfoBean() != null) {
            collected = MusicPermissions.isSongInfoCollected(songBean.getSongInfoBean());
        } else {
            collected = MusicPermissions.isSongCollected(songBean);
        }
        if (collected) {
            layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_collect_nor, R.drawable.icon_player_collect_foc);
        } else {
            layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor, R.drawable.icon_player_uncollect_foc);
        }
        layoutEverydayLoveFl.setTag(R.id.collect_id, collected);
    }

    /**
     * Every button sends focus to onFocusChange (which keeps mTemp current), keys to onKey and
     * clicks to onClick. The progress bar only gets the key listener.
     */
    private void setListener() {

        layoutEverydayPlayFl.setOnFocusChangeListener(this);

        layoutEverydayLastFl.setOnFocusChangeListener(this);

        layoutEverydayLoveFl.setOnFocusChangeListener(this);

        layoutEverydayNextFl.setOnFocusChangeListener(this);

        layoutEverydayAddPlayList.setOnFocusChangeListener(this);

        layoutEverydayPlayBar.setOnKeyListener(this);
        layoutEverydayPlayFl.setOnKeyListener(this);
        layoutEverydayLastFl.setOnKeyListener(this);
        layoutEverydayLoveFl.setOnKeyListener(this);
        layoutEverydayNextFl.setOnKeyListener(this);
        layoutEverydayAddPlayList.setOnKeyListener(this);

        layoutEverydayPlayFl.setOnClickListener(this);
        layoutEverydayLastFl.setOnClickListener(this);
        layoutEverydayLoveFl.setOnClickListener(this);
        layoutEverydayNextFl.setOnClickListener(this);
        layoutEverydayAddPlayList.setOnClickListener(this);

        // Events are delivered on the scheduler from HttpRequestRegistry.getPlaylistCache(). The
        // subscriber changes layoutEverydayLoveFl only when the event's song is the current one.
        collectSongEventRxBusSubscription = RxBusHelper.observeCollectSong();
        collectSongEventRxBusSubscription
                .observe()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new CollectSongSubscriber(this, Objects.requireNonNull(collectSongEventRxBusSubscription)));

        layoutEverydayPlayBar.setProgressDrag(new MPlayProgressBar.IProgressDrag() {
            @Override
            public void onDragFinish(long dragCurrent) {
                // A negative drag position is clamped to 0 before PlayerManager checks permission
                // for it. On an error, the callback opens a song dialog for the current song.
                final long newDragCurrent = Math.max(dragCurrent, 0);
                PlayerManager.getInstance()
                        .checkPermission(newDragCurrent, error -> AppManager.getInstance().getMainInterface().createSongDialog(ListenToWidthPlayView.this.getContext(), PlayerManager.getInstance().getCurrentSong(), error));

            }

            @Override
            public void onProgress(long current, long duration) {
                // While dragging, only the elapsed-time label follows the finger position, clamped
                // at 0.
                final long newCurrent = Math.max(current, 0);
                layoutEverydayTimeTv.setText(DateUtils.formatDuration((int) newCurrent));
            }


        });
    }

    /**
     * The bus for favourite events. On detach it is unregistered from RxBus's default instance.
     */
    public RxBus2<CollectSongEvent> collectSongEventRxBusSubscription;

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return this.mLifecycleRegistry;
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils judges too fast are dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        if (id == R.id.layout_listen_tol_play_play_songList_fl) {

            if (isOpenAddSongListDialog && mSongListDialog != null && mSongListDialog.isShowing()) {
                return;
            }

            isOpenAddSongListDialog = true;
            DataSource2<SongBean> dataSource = PlayerManager.getInstance().getDataSource();
            // A missing data source sends an empty id. The callback stores the returned dialog and
            // clears the open flag.
            AppManager.getInstance().getCacheManager().showAddDialog(getContext(), dataSource == null ? "" : dataSource.id(), currentSong, new ParamAction<BaseDialog>() {
                @Override
                public void call(BaseDialog dialog) {
                    mSongListDialog = dialog;
                    isOpenAddSongListDialog = false;
                }
            });
        } else if (id == R.id.layout_listen_tol_play_love_fl) {
            // Sends the collect_id tag so the presenter knows the current favourite state. The tag
            // is a Boolean, or null after a reset.
            mPresentr.collectSong(v.getContext(), v.getTag(R.id.collect_id));
        } else if (id == R.id.layout_listen_tol_play_play_last_fl) {
            if (NetworkUtils2.isConnected()) {
                // Looks up the current song's position in the play list by matching song ids.
                XPair<Integer, SongBean> withIndex = CollectionSearch.findWithIndex(
                        PlayerManager.getInstance().getCurrentSong(),
                        PlayerManager.getInstance().getPlayList(),
                        new CollectionSearch.Matcher2<SongBean, SongBean>() {
                            @Override
                            public boolean matches(SongBean songBean, SongBean songBean2) {
                                return TextUtils.equals(songBean.getSongId(), songBean2.getSongId());
                            }
                        }
                );

                // When the current song is not in the list, the queue size decides instead, and a
                // queue of one song has no previous track.
                if (withIndex == null) {
                    // 处理当前播放的歌曲错乱的情况
                    if (MusicManager.getInstance().getQueueSize() == 1) {
                        ToastHelper.showToastOnMainThread("没有上一首歌曲");
                    } else {
                        PlayerManager.getInstance().moveTo(2);
                    }
                } else {
                    // Index 0 is the first song in the list, so nothing comes before it.
                    if (withIndex.key == 0) {
                        ToastHelper.showToastOnMainThread("没有上一首歌曲");
                    } else {
                        PlayerManager.getInstance().moveTo(2);
                    }
                }
            } else {
                ToastHelper.showToastOnMainThread("网络异常，请连接网络");
            }
        } else if (id == R.id.layout_listen_tol_play_next_fl) {
            if (NetworkUtils2.isConnected()) {
                PlayerManager.getInstance().playAt(2);
            } else {
                ToastHelper.showToastOnMainThread("网络异常，请连接网络");
            }
        } else if (id == R.id.layout_listen_tol_play_play_fl) {
            mPresentr.refreshPlayState();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the lifecycle before dropping the bus registration.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);

        if (collectSongEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(CollectSongEvent.class, collectSongEventRxBusSubscription);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
        loadData();
        countdown();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus gains are recorded, so mTemp keeps the last focused button after focus leaves
        // the row.
        if (hasFocus) {
            mTemp = v;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled here. Other key actions always pass through.
        if (!KeyEvents.isKeyDown(event)) {
            return false;
        }
        // DPAD-left on the favourite button is consumed, so focus cannot move left from it.
        if (v.getId() == R.id.layout_listen_tol_play_love_fl && KeyEvents.isDpadLeft(event.getKeyCode())) {
            return true;
        }
        // On the progress bar, DPAD-up is consumed only when the edge listener reports that it
        // handled it. Its method runs twice here, once in the test and once for the return value.
        // Otherwise DPAD-up falls through and returns false, while DPAD-down always sends focus
        // back to mTemp.
        if (v.getId() == R.id.layout_listen_tol_play_play_bar) {
            if (KeyEvents.isDpadUp(event.getKeyCode())) {
                if (onEdgeKeyRecyclerViewListener != null && onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp()) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                }
            }
            if (KeyEvents.isDpadDown(event.getKeyCode())) {
                ViewHelper.requestFocusDeep(mTemp);
                return true;
            }
        } else if (KeyEvents.isDpadUp(event.getKeyCode())) {
            if (PlayerManager.getInstance().getCurrentSong() == null) {
                if (KeyEvents.isDpadUp(event.getKeyCode())) {
                    if (onEdgeKeyRecyclerViewListener != null && onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp()) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                    }
                }
            }
            ViewHelper.requestFocusDeep(layoutEverydayPlayBar);
            return true;
        }
        return false;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        ViewHelper.requestFocusDeep(mTemp);
        return true;
    }

    /**
     * Types 30 and 31 first rebuild the view from the current song. The chain then picks a single
     * action. Type 30 stops only while playing; a 30 while paused falls to the last branch and
     * starts. Types 33, 23, 34 and 35 clear the trial marks and reset progress to 0 of 100 through
     * the counting gate.
     */
    public void onPlayStatusChanged(int type) {
        if (21 == type) {
            ToastHelper.showToastOnMainThread("没有歌曲~");
        }
        if (type == 31 || type == 30) {
            initViewState(PlayerManager.getInstance().getCurrentSong());
        }
        if (12 == type) {
            layoutEverydayPlayFl.start();
            layoutEverydayPlayFl.hideLoading();
        } else if (30 == type && PlayerManager.getInstance().isPlaying()) {
            layoutEverydayPlayFl.stop();
        } else if (type == 33) {
            layoutEverydayPlayBar.setBeginBreakPoint(0);
            layoutEverydayPlayBar.setEndBreakPoint(0);
            onPlayProgress(0, 100L);
            // Resets the bar, the time labels and the tag, but leaves mCurrentSongBean unchanged.
            initViewState(null);
        } else if (type == 23 || type == 34 || type == 35) {
            layoutEverydayPlayBar.setEndBreakPoint(0);
            layoutEverydayPlayBar.setBeginBreakPoint(0);
            onPlayProgress(0, 100L);
            layoutEverydayPlayFl.start();
        } else if (type == 32) {
            layoutEverydayPlayFl.showLoading();
            onPlayProgress(0, 100L);
        } else {
            if (PlayerManager.getInstance().isPlaying()) {
                layoutEverydayPlayFl.stop();
            } else {
                layoutEverydayPlayFl.start();
            }
        }

    }

    public void onPlayProgress(PlayStatusChangedEvent pro) {
        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();

        // Progress updates are ignored while no song is current.
        if (currentSong == null) {
            return;
        }

        long currentTime = pro.getCurrent();
        long totalTime = pro.getDuration();

        if (MusicPermissions.isTrialSong(currentSong)) {
            if (currentSong.getSongInfoBean() != null) {
                // Clamps the time into the trial window. For example, with a window of 30000 to
                // 60000, a time of 10000 shows as 30000 and a time of 70000 shows as 60000.
                currentTime = Math.max(currentSong.getSongInfoBean().getTry_begin(), Math.min(currentSong.getSongInfoBean().getTryEnd(), currentTime));
            }
        }

        onPlayProgress(currentTime, totalTime);
    }

    @Override
    public void onRequestPlayMode(int mode) {

    }

    @Override
    public void onRequestHideKtv() {

    }

    @Override
    public void onRequestCollectionSuccess(SongBean songBean) {
        modifyViewState(songBean);
    }

    @Override
    public void onRequestUnCollectionSuccess(SongBean songBean) {
        modifyViewState(songBean);
    }

    private void onPlayProgress(long currentTime, long totalTime) {

        // 前几次进度回调只计数，不刷新进度
        if (layoutEverydayPlayBar.getInterceptorCount() < 3) {
            // Each call made while the count is below 3 only adds one. Starting from a count of 0,
            // the fourth call is the first one that redraws.
            layoutEverydayPlayBar.setInterceptorCount(layoutEverydayPlayBar.getInterceptorCount() + 1);
        } else {
            // Sets max to totalTime first, so the range check below compares times in the same
            // units.
            setDuration(totalTime);
            layoutEverydayTimeTv.setText(DateUtils.formatDuration((int) currentTime));

            // With max equal to totalTime, the scaled value tracks currentTime. For example, 60000
            // of 240000 gives 240000 × 0.25 = 60000, which is inside 0..240000. A time past the
            // end, or a positive time with a totalTime of 0 (the ratio is infinite and casts to
            // Integer.MAX_VALUE), skips the update.
            int current = (int) (layoutEverydayPlayBar.getMax() * (((float) currentTime / (float) totalTime)));
            if (current >= 0 && current <= layoutEverydayPlayBar.getMax()) {
                layoutEverydayPlayBar.setCurrent(currentTime);
            }
        }
    }


    public void setDuration(long duration) {
        // Does nothing when max already equals the duration. For example, 180000 after the default
        // 100 updates both the label and max, but a second 180000 changes nothing.
        if (layoutEverydayPlayBar.getMax() != duration) {
            ViewHelper.setTextIfChanged(layoutEverydayTotalDurationTv, DateUtils.formatDuration((int) duration));
            layoutEverydayPlayBar.setMax(duration);
        }
    }

    private void createPlayBitRateBg(int bitRate, List<String> songHasType) {
    }

    /**
     * Disposes any pending countdown. If the view is hidden, it shows the view, animates its Y
     * translation back to 0 over 300 ms, and calls countdown when the animation ends.
     */
    public void showView() {

        if (disposable != null) {
            disposable.dispose();
        }
        if (this.getVisibility() != View.VISIBLE) {
            ViewHelper.setVisible(this);
            ViewPropertyAnimatorCompat viewAnimCompat = ViewCompat.animate(this);
            viewAnimCompat.cancel();
            viewAnimCompat.translationY(0)
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {

                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            ViewHelper.setVisible(ListenToWidthPlayView.this);
                            countdown();
                        }

                        @Override
                        public void onAnimationCancel(View view) {

                        }
                    })
                    .setDuration(300).start();
        }
    }


    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener2 onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public interface PlayOperate {
        /**
         * 播放下一首
         */
        void next();

        /**
         * 播放上一首
         */
        void previous();
    }

    public PlayOperate playOperate;

    public void setPlayOperate(PlayOperate playOperate) {
        this.playOperate = playOperate;
    }

    /**
     * Disposes the held subscription if there is one, and assigns no new one.
     */
    private void countdown() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
