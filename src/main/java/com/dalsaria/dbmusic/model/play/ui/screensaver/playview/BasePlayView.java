/*
 * Overlays playback controls on a parent view (the activity's decor view by default) and drives
 * them from keys, touch, player events and the activity lifecycle. attachToActivity must run
 * first: it builds the views, then the handlers, then the listeners, since the listeners use the
 * toast view and the hide timer uses the main handler. Whether contentLayout is VISIBLE decides
 * how keys are routed. Fading in or out moves it between VISIBLE and GONE, and a 5 s timer fades
 * it out again. Player events update the progress bar and pause toast, and an optional wave view
 * is fed from a 300 ms interval.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.widget.MPlayProgressBarV2;
import com.dalsaria.dbmusic.common.widget.MvProgressView;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayWaveEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.SidesLipMusicPlayView;
import com.dalsaria.dbmusic.model.play.view.MusicAndMvToastView;
import com.dalsaria.dbmusic.model.play.view.lyric.MusicWaveView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.constants.AnimatorListenerAdapter2;
import app.ui.base.common.edge.EdgeKeyListener;
import app.ui.anim.FontManager;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.helper.MultiClickDetector;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.cache2.HttpRequestRegistry;
import app.playback.jump.PlayerManager;
import app.lyric.callback.LyricOffsetListener;
import app.playbar.view.PlayBarTouchListener;
import app.playbar.view.PlayBarView;
import app.playbar.view.PlayOperateListener;
import app.player.client.MusicManager;
import app.util.call.Action;
import app.util.call.ParamAction;
import app.base.util.ClickUtils;
import app.base.util.DelayHandler;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class BasePlayView implements PlayBarTouchListener, LifecycleObserver {
    /**
     * Length in bytes of each wave frame built by startWaveUpdates.
     */
    public static final int WAVE_SIZE = 128;
    public FrameLayout contentLayout;
    public PlayBarView playView;
    public MvProgressView mvProgressView;
    public MusicAndMvToastView toastView;
    public MPlayProgressBarV2 playProgressBar;
    public MusicWaveView waveView;
    /**
     * Set by a key down while the controls are hidden and cleared on every key up, so a left/right
     * release only shows a toast when its press began in that state.
     */
    public boolean keyPressed = false;
    public FragmentActivity activity;
    public ViewGroup parentView;
    /**
     * Boolean listeners notified by notifyListeners; created on first addListener.
     */
    public List<ParamAction<Boolean>> callbacks;
    public DelayHandler mainHandler;
    /**
     * Receives false after a left multi-click and true after a right multi-click.
     */
    public ParamAction<Boolean> resultCallback;
    /**
     * Latest wave bytes from PlayWaveEvent; volatile because the subscriber writes it and the
     * interval's map reads it on another thread.
     */
    public volatile byte[] wave;
    /**
     * Pending 100 ms timer that shows the pause toast; disposed whenever a newer request replaces
     * it.
     */
    public Disposable disposable;
    /**
     * True only while the last status event had state 30; gates wave drawing.
     */
    public boolean playing;
    /**
     * Subscription for the 300 ms wave interval.
     */
    public Disposable waveSend;
    public Random random = new Random();
    public DelayHandler delayHandler;
    /**
     * Counts left presses so a multi-click within 1200 ms plays the previous song.
     */
    public MultiClickDetector rewindDebouncer;
    public MultiClickDetector forwardDebouncer;

    public Runnable showLastAction;
    public Runnable showNextAction;
    /**
     * Result of the last multi-click registration; when true, key up does not post the
     * single-press toast.
     */
    public boolean rewindScheduled;
    public boolean forwardScheduled;
    /**
     * Set while a left/right key is held past long press; key up then seeks instead of toasting.
     */
    public boolean longPressing;

    /**
     * parentView may be null; attachToActivity then falls back to the window's decor view.
     */
    public BasePlayView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    private void initHandlersAndState() {
        // Any message on this handler fades the controls out; restartHideTimer posts message 0
        // with a 5000 ms delay.
        mainHandler = new DelayHandler(Looper.getMainLooper(), msg -> {
            showPauseIfPlaying();
            return true;
        });
        delayHandler = new DelayHandler(Looper.getMainLooper());
        rewindDebouncer = new MultiClickDetector();
        forwardDebouncer = new MultiClickDetector();
        // These lambdas read toastView when run, so they must not run after release cleared the
        // views.
        showLastAction = () -> toastView.showLast();
        showNextAction = () -> toastView.showNext();
        // Arms the first auto-hide countdown; mainHandler must already exist or this does nothing.
        restartHideTimer();
        // Seeds the playing flag before the first status event arrives.
        playing = PlayerManager.getInstance().isPlaying();
    }

    /**
     * Children are added in z-order, since a FrameLayout draws later children on top: wave view,
     * control content, progress bar, seek overlay, then the full-screen toast. The content, seek
     * overlay and progress bar start GONE and appear only through fades or seeks.
     */
    private void createViews() {
        toastView = new MusicAndMvToastView(activity);
        playView = new SidesLipMusicPlayView(activity);
        mvProgressView = new MvProgressView(activity);
        contentLayout = new FrameLayout(activity);
        if (hasWaveView()) {
            waveView = new MusicWaveView(activity);
            // The wave strip is pinned to the bottom with a height of 178 dimension units from
            // ResourceUtils.
            FrameLayout.LayoutParams waveLp = new FrameLayout.LayoutParams(MATCH_PARENT, ResourceUtils.getDimensionPixelOffset(178), Gravity.BOTTOM);
            parentView.addView(waveView, waveLp);
        }
        contentLayout.setBackgroundResource(R.drawable.bg_base_play_view);
        contentLayout.addView(playView.view(), new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER));
        parentView.addView(contentLayout, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        if (hasProgressBar()) {
            // The progress bar starts with max 100; updateProgressBar treats a max of 0 or 100 as
            // not yet sized.
            playProgressBar = (MPlayProgressBarV2) View.inflate(activity, R.layout.view_progrees_bar, null);
            playProgressBar.setShowBubble(true);
            parentView.addView(playProgressBar, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));
            playProgressBar.setMax(100);
            playProgressBar.setTypeface(FontManager.getLightFont(activity));
        }
        parentView.addView(mvProgressView, new FrameLayout.LayoutParams(ResourceUtils.getDimensionPixelOffset(635), ResourceUtils.getDimensionPixelOffset(120), Gravity.CENTER));
        parentView.addView(toastView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER));
        ViewHelper.setGone(contentLayout);
        ViewHelper.setGone(mvProgressView);
        ViewHelper.setGone(playProgressBar);
        // Maps play view callbacks to this class: show and reset restart the 5 s hide timer, hide
        // cancels it, dismiss fades out, setPlayList fades in before running its action, and
        // setPlayOperateEnabled goes to updatePauseState.
        playView.setBasePlayOperateListener(new PlayOperateListener() {
            @Override
            public void show() {
                restartHideTimer();
            }

            @Override
            public void hide() {
                cancelHideTimer();
            }

            @Override
            public void reset() {
                restartHideTimer();
            }

            @Override
            public void dismiss() {
                showPauseIfPlaying();
            }

            @Override
            public void setPlayList(Action a_) {
                fadeInThen(a_);
            }

            @Override
            public void setPlayOperateEnabled(Boolean b1) {
                updatePauseState(b1);
            }
        });
        // Only the up edge reports true; left, right, down and back report false.
        playView.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByLeft() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                return false;
            }
        });
    }

    /**
     * Seeds the seek overlay with the play bar's position and max before it starts stepping back,
     * so the seek continues from the true position; updatePauseState(true) closes any toast and
     * cancels a pending pause toast.
     */
    private void startRewind() {
        showProgressView();
        if (playView != null) {
            mvProgressView.setCurrent(playView.getPlayBarCurrent());
            mvProgressView.setMax(playView.getPlayBarMax());
        }
        mvProgressView.back();
        updatePauseState(true);
    }

    /**
     * Same as startRewind but steps the overlay forward.
     */
    private void startForward() {
        showProgressView();
        if (playView != null) {
            mvProgressView.setCurrent(playView.getPlayBarCurrent());
            mvProgressView.setMax(playView.getPlayBarMax());
        }
        mvProgressView.forward();
        updatePauseState(true);
    }

    /**
     * Ends a long-press seek: the overlay is stopped before its position is read, so the value no
     * longer moves. The position goes to PlayerManager.checkPermission, whose callback builds a
     * song dialog with the result. Pause handling then follows the controls' visibility.
     */
    private void seekToCurrent() {
        hideProgressView();
        mvProgressView.stop();
        long currentSeekPosition = mvProgressView.getCurrent();
        PlayerManager.getInstance().checkPermission(currentSeekPosition, isOk ->
                AppManager.getInstance()
                        .getMainInterface()
                        .createSongDialog(activity, PlayerManager.getInstance().getCurrentSong(), isOk)
        );
        updatePauseState(isContainerVisible());
    }

    /**
     * Nulls the field so later checks see no pending timer; calling it again does nothing more.
     */
    private void disposePauseTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    private void clearListeners() {
        if (callbacks != null) {
            callbacks.clear();
        }
    }

    /**
     * Event action 1 is a status change, 2 progress and 3 a play list change; any other value is
     * ignored.
     */
    private void registerListeners() {
        RxBusHelper.bindPlayStatusChanged(
                activity,
                (statusChangedAction, playStatusChangedEvent) -> {
                    if (statusChangedAction == 1) {
                        handleStatusChange(playStatusChangedEvent);
                    } else if (statusChangedAction == 3) {
                        handlePlayListChange(playStatusChangedEvent.getPlayListType());
                    } else if (statusChangedAction == 2) {
                        onProgressChanged(playStatusChangedEvent);
                    }
                }
        );
        toastView.setMOnDismissListener(new LyricOffsetListener() {
            @Override
            public void onOffsetChanged(int show) {
                // When the toast reports an offset change, pause handling is redone: if the
                // controls or the seek overlay are showing, show is true, which closes the toast;
                // otherwise a pause toast may be scheduled.
                updatePauseState(isContainerVisible() || (mvProgressView != null && mvProgressView.getVisibility() == View.VISIBLE));
                ViewHelper.setVisibleOrGone(playProgressBar, isContainerVisible());
            }
        });
    }

    /**
     * The focus request runs at the start of the fade-in, or at once if the controls are already
     * visible.
     */
    private void requestFocusOnPlayView() {
        fadeInThen(() -> {
            if (playView != null) playView.requestCustomizeFocus();
        });
    }

    private void requestFocusByCenter() {
        fadeInThen(() -> {
            if (playView != null) playView.requestCustomizeFocusByCenter();
        });
    }

    /**
     * Wave updates run only while the activity is RESUMED; with no activity attached this check is
     * skipped. Resubscribing first restarts wave events before the interval begins reading them.
     */
    private void startWaveOnResume() {
        if ((activity != null) && (activity.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED)) {
            return;
        }
        if (!hasWaveView()) {
            return;
        }
        subscribeWave();
        startWaveUpdates(wave -> {
            // Frames are drawn only while playing, but the wave view is made visible on every
            // tick.
            if (playing) {
                waveView.updateWave(wave);
            }
            ViewHelper.setVisible(waveView);
        });
    }

    /**
     * Trial songs have their position clamped into the trial window. With try_begin 30000 and
     * tryEnd 60000, a current of 10000 becomes 30000 and 90000 becomes 60000. Events without a
     * song only reach the play view.
     */
    public void onProgressChanged(PlayStatusChangedEvent status) {
        if (playView != null) {
            playView.onPlayProgress(status);
        }
        SongBean songBean = status.getSongBean();
        if (null == songBean) {
            return;
        }
        long current = status.getCurrent();
        if (MusicPermissions.isTrialSong(songBean) && songBean.getSongInfoBean() != null) {
            current = Math.max(songBean.getSongInfoBean().getTry_begin(), Math.min(songBean.getSongInfoBean().getTryEnd(), current));
        }
        updateProgress(current, status.getDuration());
    }

    /**
     * Removing every pending message first keeps a single countdown, so each call pushes the
     * fade-out 5000 ms from now.
     */
    private void restartHideTimer() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.sendEmptyMessageDelayed(0, 5000L);
        }
    }

    private void cancelHideTimer() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Fades the controls out, then, if music is paused, asks updatePauseState to schedule the
     * pause toast.
     */
    private void showPauseIfPlaying() {
        fadeOutThen(new Action() {
            @Override
            public void call() {
                if (MusicManager.getInstance().isPaused()) {
                    updatePauseState(false);
                }
            }
        });
    }

    /**
     * With show true the pause toast is closed and any pending one cancelled. With show false and
     * music paused, the toast is shown after 100 ms, unless the play view is gone or reports
     * hasHoldUpOpenUp. When not paused and show is false, nothing happens.
     */
    public void updatePauseState(Boolean show) {
        if (show) {
            disposePauseTimer();
            toastView.close();
        } else if (MusicManager.getInstance().isPaused()) {
            if (playView == null || playView.hasHoldUpOpenUp()) {
                return;
            }

            disposePauseTimer();
            disposable = Observable
                    .timer(100, TimeUnit.MILLISECONDS, HttpRequestRegistry.getHomeCache())
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Rechecked because pause state or the play view may change during the
                            // 100 ms wait.
                            if (playView != null && !playView.hasHoldUpOpenUp() && MusicManager.getInstance().isPaused()) {
                                toastView.showPause();
                                ViewHelper.setVisible(playProgressBar);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            XLog.e(throwable.toString());
                        }
                    });
        }
    }

    /**
     * The first three calls only raise the bar's interceptor count. After that the bar's max
     * follows the duration and the raw position is set when it falls within it. With duration
     * 200000 and current 50000, max becomes 200000, cur is 50000 and the bar shows 50000; a
     * current of 210000 gives cur above max and is skipped.
     */
    private void updateProgress(long current, long duration) {
        if (this.playProgressBar == null) {
            return;
        }
        if (this.playProgressBar.getInterceptorCount() < 3) {
            this.playProgressBar.setInterceptorCount(this.playProgressBar.getInterceptorCount() + 1);
            return;
        }
        setProgressMax(duration);
        int cur = (int) (playProgressBar.getMax() * ((float) (current) / (float) (duration)));
        if (cur >= 0 && cur <= this.playProgressBar.getMax()) {
            this.playProgressBar.setCurrent(current);
        }
    }

    /**
     * The play view sees every event first. Any state but 31 closes the toast. States 33, 34, 23,
     * 35 and 32 reset breakpoints and progress and stop there, and 33 also clears the bar. State
     * 11 resets progress and falls through. Only 30 and 31 refresh the bar from a song.
     */
    public void handleStatusChange(PlayStatusChangedEvent status) {

        if (playView != null) {
            playView.onPlayStatusChanged(status);
        }

        int state = status.getState();
        // Set before branching, so every state but 30 stops wave frames being drawn.
        playing = (state == 30);

        if (state != 31) {
            toastView.close();
            if (state == 33) {
                setBreakPoints(0, 0);
                updateProgress(0, 100);
                updateProgressBar((SongBean) null);
                return;
            } else if (state == 34
                    || state == 23
                    || state == 35
                    || state == 32) {
                setBreakPoints(0, 0);
                updateProgress(0, 100);
                return;
            } else if (state == 11) {
                updateProgress(0, 100);
            }
        }
        if (state == 31 || state == 30) {
            // State 30 prefers the event's song; state 31, or 30 without a song, uses the player's
            // current song.
            updateProgressBar(state == 30 && status.getSongBean() != null ? status.getSongBean() : PlayerManager.getInstance().getCurrentSong());
        }
    }

    public void handlePlayListChange(int type) {
        if (playView != null) {
            playView.onPlayListChange(type);
        }
    }

    /**
     * Both points at 0 mean no trial window is marked.
     */
    private void setBreakPoints(long begin, long end) {
        if (this.playProgressBar == null) {
            return;
        }
        this.playProgressBar.setBeginBreakPoint(begin);
        this.playProgressBar.setEndBreakPoint(end);

    }

    /**
     * A null song resets the bar to 0 with no breakpoints and max 100. Otherwise, while max is
     * still 0 or 100, the song info duration becomes the max, or 100 when that duration is 0, and
     * the current position is replayed through updateProgress. Trial songs then get their
     * try_begin and tryEnd breakpoints.
     */
    private void updateProgressBar(SongBean songBean) {

        if (this.playProgressBar == null) {
            return;
        }

        if (songBean == null) {
            this.playProgressBar.setCurrent(0);
            this.playProgressBar.setBeginBreakPoint(0);
            this.playProgressBar.setEndBreakPoint(0);
            this.playProgressBar.setMax(100);
            return;
        }

        if (songBean.getSongInfoBean() != null) {
            float duration = this.playProgressBar.getMax();
            duration = duration == 0 || duration == 100 ? ((0.0f == (float) songBean.getSongInfoBean().getDuration()) ? 100 : songBean.getSongInfoBean().getDuration()) : duration;
            updateProgress(this.playProgressBar.getCurrent(), (long) duration);
        }

        if (MusicPermissions.isTrialSong(songBean)) {
            setBreakPoints(
                    songBean.getSongInfoBean() == null ? 0 : songBean.getSongInfoBean().getTry_begin(),
                    songBean.getSongInfoBean() == null ? 0 : songBean.getSongInfoBean().getTryEnd()
            );
        } else {
            setBreakPoints(0, 0);
        }
    }

    /**
     * Skips setMax when unchanged.
     */
    private void setProgressMax(long max) {
        if (this.playProgressBar == null) {
            return;
        }
        if (this.playProgressBar.getMax() != max) {
            this.playProgressBar.setMax(max);
        }
    }

    /**
     * Replaces any running wave timer. Every 300 ms a new 128-byte frame copies the latest wave
     * and fills the rest with random values from 0 to 63. A 40-byte wave fills indices 0 to 39 and
     * randomizes 40 to 127; a null wave gives an all-random frame.
     */
    public void startWaveUpdates(ParamAction<byte[]> call) {
        disposeWaveTimer();
        this.waveSend = Observable.interval(300L, TimeUnit.MILLISECONDS)
                .map(new Function<Long, byte[]>() {
                    @Override
                    public byte[] apply(Long index) throws Exception {
                        byte[] frame = new byte[WAVE_SIZE];
                        for (int i = 0; i < WAVE_SIZE; i++) {
                            // Read once per index from the volatile field, so a new event between
                            // indices may mix two waves within one frame.
                            byte[] waveData = wave;
                            if (waveData != null && waveData.length > 0 && i < waveData.length) {
                                frame[i] = waveData[i];
                            } else {
                                frame[i] = (byte) random.nextInt(64);
                            }
                        }
                        // Keeps the latest frame readable outside the subscription.
                        waveBuffer = frame;
                        return frame;
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] frame) throws Exception {
                        if (call != null) {
                            // Each tick hands out its own array, so a later refill never
                            // rewrites the one a receiver is reading.
                            call.call(frame);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XLog.e(throwable);
                    }
                });
    }

    @Deprecated
    private void noOp() {
    }

    /**
     * Calls each listener in insertion order with the paused flag.
     */
    private void notifyListeners(boolean paused) {
        if (callbacks != null) {
            for (ParamAction<Boolean> cb : callbacks) {
                cb.call(paused);
            }
        }
    }

    /**
     * Overridable hook; when it returns true createViews builds the bottom progress bar.
     */
    public boolean hasProgressBar() {
        return true;
    }

    /**
     * Overridable hook; wave view creation and wave updates run only when it returns true.
     */
    public boolean hasWaveView() {
        return false;
    }

    /** Whether the cover turns while a song plays; the album page keeps it still. */
    public boolean shouldRotateCover() {
        return true;
    }

    /**
     * Latest frame built by startWaveUpdates; starts as 128 zero bytes.
     */
    public byte[] waveBuffer = new byte[WAVE_SIZE];

    /**
     * True only when the control content exists and is VISIBLE; an INVISIBLE layout during fade-in
     * setup counts as hidden.
     */
    public boolean isContainerVisible() {
        return contentLayout != null && contentLayout.getVisibility() == View.VISIBLE;
    }

    public void showProgressView() {
        ViewHelper.setVisible(mvProgressView);
    }

    public void hideProgressView() {
        ViewHelper.setGone(mvProgressView);
    }

    public RxBus2<PlayWaveEvent> waveSubscriber;

    /**
     * Unregisters any earlier subscriber first so only one keeps writing the wave field.
     */
    @SuppressLint("CheckResult")
    public void subscribeWave() {
        unsubscribeWave();
        waveSubscriber = RxBus.getInstance().register(PlayWaveEvent.class);
        waveSubscriber
                .toObservable()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(playWaveEvent -> {
                    wave = playWaveEvent.wave;
                });
    }

    public void unsubscribeWave() {
        if (waveSubscriber != null) {
            RxBus.getInstance().unregister(PlayWaveEvent.class, waveSubscriber);
        }
    }

    /**
     * Drops view and activity references and clears both handlers' pending work; the null checks
     * elsewhere then turn most calls into no-ops.
     */
    public void release() {
        unsubscribeWave();
        cancelHideTimer();
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        activity = null;
        parentView = null;
        contentLayout = null;
        playView = null;
        mvProgressView = null;
        waveView = null;
    }

    /**
     * Order matters: animations are cancelled and the play view's listener cleared before release
     * nulls those views, and the lifecycle observer is removed so no further events arrive.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        clearListeners();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (playView != null) {
            playView.setBasePlayOperateListener(null);
            playView.view().animate().cancel();
        }
        contentLayout.animate().cancel();
        if (activity != null) {
            activity.getLifecycle().removeObserver(this);
            activity = null;
        }
        release();
        disposeWaveTimer();
    }

    /**
     * Leaving the screen fades the controls out and may schedule the pause toast.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        showPauseIfPlaying();
        noOp();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        startWaveOnResume();
    }

    /**
     * If the controls already show, the action runs at once. Otherwise the layout is made
     * INVISIBLE, and a 600 ms fade to alpha 1 begins. At its start, the views become visible,
     * alpha is reset to 0 so the fade starts from transparent, and the action runs. At its end,
     * any pause toast is closed.
     */
    private void fadeInThen(Action action) {
        if (isContainerVisible()) {
            if (action != null) {
                action.call();
            }
            return;
        }

        ViewHelper.setInvisible(contentLayout);

        contentLayout.animate().alpha(1f).setListener(new AnimatorListenerAdapter2() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if (playView != null) {
                    ViewHelper.setVisible(playView.view());
                }
                ViewHelper.setVisible(contentLayout);
                ViewHelper.setVisible(playProgressBar);
                contentLayout.setAlpha(0f);
                // A toast in state 5 is closed as the controls appear.
                if (toastView.isState(5)) {
                    toastView.close();
                }
                if (action != null) {
                    action.call();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                updatePauseState(true);
            }

        }).setDuration(600).start();
        noOp();
    }

    /**
     * Removes the first matching listener, if any.
     */
    private void removeListener(ParamAction<Boolean> action) {
        if (this.callbacks != null) {
            this.callbacks.remove(action);
        }
    }

    /**
     * Does nothing when the controls are already GONE, so the action is skipped then. Otherwise
     * wave updates are restarted, the content fades to alpha 0 over 600 ms, and the end handler
     * hides the views and runs the action.
     */
    private void fadeOutThen(Action action) {
        if (contentLayout.getVisibility() != View.GONE) {
            startWaveOnResume();

            contentLayout.animate().alpha(0).setDuration(600).setListener(new AnimatorListenerAdapter2() {
                @Override
                public void onAnimationEnd(Animator aniator) {
                    // After release the play view is null, so the end step and action are skipped.
                    if (playView == null) {
                        return;
                    }

                    final View view = playView.view();

                    if (view != null) {
                        ViewHelper.setGone(view);
                    }
                    ViewHelper.setGone(contentLayout);
                    // The progress bar stays on screen only while paused.
                    if (MusicManager.getInstance().isPaused()) {
                        ViewHelper.setVisible(playProgressBar);
                    } else {
                        ViewHelper.setGone(playProgressBar);
                    }
                    if (action != null) {
                        action.call();
                    }
                }

            }).start();
        }
    }

    /**
     * Repeat calls do nothing further, since the field is nulled after disposal.
     */
    public void disposeWaveTimer() {
        if (this.waveSend != null && !this.waveSend.isDisposed()) {
            this.waveSend.dispose();
        }
        this.waveSend = null;
    }

    public void setResultCallback(ParamAction<Boolean> action) {
        this.resultCallback = action;
    }

    /**
     * Null activities are ignored. The observer is added before views exist, so lifecycle
     * callbacks may need contentLayout before createViews runs. Views, then handlers, then
     * listeners is the required order.
     */
    @Override
    public void attachToActivity(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        this.activity = activity;

        this.activity.getLifecycle().addObserver(this);

        if (parentView == null) {
            // The decor view is cast to FrameLayout because the overlay is laid out with
            // FrameLayout parameters.
            parentView = (FrameLayout) this.activity.getWindow().getDecorView();
        }

        createViews();
        initHandlersAndState();
        registerListeners();
    }

    /**
     * A touch while the controls are hidden fades them in with focus on the play view and consumes
     * it; touches on visible controls pass through.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (null != contentLayout) {
            if (!isContainerVisible()) {
                requestFocusOnPlayView();
                return true;
            }
        }
        return false;
    }

    /**
     * Only key-down events count. With the controls hidden, enter toggles play, left/right count
     * multi-clicks, menu opens the play list, and up/down reveal the controls. With them visible,
     * back fades them out and menu opens the play list. Other keys return false.
     */
    @Override
    public boolean onViewKeyDown(int code, KeyEvent keyEvent) {
        if (!KeyEvents.isKeyDown(keyEvent)) {
            return false;
        }

        if (!isContainerVisible()) {
            keyPressed = true;
            if (KeyEvents.isEnterKey(code)) {
                if (!ClickUtils.isFastClick()) {
                    // Pause state is read before the toggle; only a key press that pauses playing
                    // music also fades in the controls with centered focus.
                    final boolean isPaused = MusicManager.getInstance().isPaused();
                    if (playView != null) {
                        playView.requestPlayByClick();
                    }
                    if (!isPaused) {
                        requestFocusByCenter();
                    }
                }
                return true;
            } else if (KeyEvents.isDpadLeft(code)) {
                // Tracking the key lets the framework deliver the long press that starts
                // rewinding; repeats are ignored so a held key counts as one click.
                keyEvent.startTracking();
                if (keyEvent.getRepeatCount() == 0) {
                    rewindScheduled = rewindDebouncer.onMultiClickWithin(1200, new Action() {
                        @Override
                        public void call() {
                            toastView.close();
                            rewindDebouncer.resetClicks();
                            if (playView != null) {
                                playView.requestPlayLastByClick();
                            }
                            delayHandler.removeCallbacks(showLastAction);
                            if (resultCallback != null)
                                resultCallback.call(false);
                        }
                    });
                }
                return true;
            } else if (KeyEvents.isDpadRight(code)) {
                keyEvent.startTracking();
                if (keyEvent.getRepeatCount() == 0) {
                    forwardScheduled = forwardDebouncer.onMultiClickWithin(1200, new Action() {
                        @Override
                        public void call() {
                            toastView.close();
                            forwardDebouncer.resetClicks();
                            if (playView != null) {
                                playView.requestPlayNextByClick();
                            }
                            delayHandler.removeCallbacks(showNextAction);
                            if (resultCallback != null)
                                resultCallback.call(true);
                        }
                    });
                }
                return true;
            } else if (KeyEvents.isMenuKey(code)) {
                if (!ClickUtils.isFastClick()) {
                    if (playView != null) playView.requestPlayList();
                }
                return true;
            } else if (KeyEvents.isDpadUp(code) || KeyEvents.isDpadDown(code)) {
                // 按上下会调起播放器
                requestFocusOnPlayView();
                return true;
            }
            return false;
        }

        if (KeyEvents.isBackKey(code)) {
            showPauseIfPlaying();
            return true;
        } else if (KeyEvents.isMenuKey(code)) {
            if (!ClickUtils.isFastClick()) {
                if (playView != null) playView.requestPlayList();
            }
            return true;
        }

        return false;
    }

    /**
     * A long left/right press cancels pending single-press toasts posted on the play view and
     * starts the seek overlay; key up then commits the seek.
     */
    @Override
    public boolean onViewKeyLongPress(int code, KeyEvent keyEvent) {
        if (playView != null) {
            playView.view().removeCallbacks(showLastAction);
            playView.view().removeCallbacks(showNextAction);
        }
        if (KeyEvents.isDpadLeft(code)) {
            longPressing = true;
            startRewind();
            return true;
        } else if (KeyEvents.isDpadRight(code)) {
            longPressing = true;
            startForward();
            return true;
        }
        return false;
    }

    @Override
    public boolean onViewKeyUp(int code, KeyEvent keyEvent) {
        // Any key release while the controls show restarts the 5 s hide countdown.
        if (isContainerVisible()) {
            restartHideTimer();
        }
        boolean handled = false;

        if (KeyEvents.isDpadLeft(code) || KeyEvents.isDpadRight(code)) {
            handled = true;
            if (longPressing) {
                seekToCurrent();
                longPressing = false;
            } else if (keyPressed) {
                // A short press posts its toast after 100 ms unless a multi-click was just
                // registered; earlier pending toasts are removed first so only one appears.
                if (KeyEvents.isDpadLeft(code)) {
                    delayHandler.removeCallbacks(showLastAction);
                    if (!rewindScheduled) {
                        delayHandler.postDelayed(showLastAction, 100);
                    }
                } else {
                    delayHandler.removeCallbacks(showNextAction);
                    if (!forwardScheduled) {
                        delayHandler.postDelayed(showNextAction, 100);
                    }
                }
            }
        }
        keyPressed = false;
        return handled;
    }

    /**
     * Synchronized so concurrent adds cannot race on the list's lazy creation; duplicates are
     * kept.
     */
    private synchronized void addListener(ParamAction<Boolean> action) {
        if (this.callbacks == null) {
            this.callbacks = new ArrayList<>();
        }
        this.callbacks.add(action);
    }

}
