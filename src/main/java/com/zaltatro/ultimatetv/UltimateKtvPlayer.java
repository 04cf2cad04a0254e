/*
 * Runs one karaoke session at a time: an accompaniment track played, or played and recorded,
 * through the PlaybackState engine, a muted music video through MVPlaybackUtil, and lyric and
 * pitch views driven from the accompaniment's position. loadAndPlay, nextTo, next and switchAcc
 * reset per-song state and ask AccSourceManager to load resources; its ResourceDownloadCallback
 * stores each result, and startPlay begins both players only once the accompaniment file and the
 * MV info have arrived and, for a playable MV, a surface exists. Engine events reach
 * mOnPlayerStateListener and MV events reach mMvPlayStateListener, and the two sides keep in step
 * through mCurAccState, mCurMvState and isRecordPausedCauseMvBuffer. While the accompaniment
 * plays, mMainHandler ticks every 60 ms to move lyrics and score and to pull the MV back to the
 * accompaniment's position. init must come before loadAndPlay, release makes init necessary again,
 * and the queue methods delegate to AccQueueManager and report each change.
 */
package com.zaltatro.ultimatetv;

import app.accompaniment.AccQueueManager;
import app.accompaniment.AccSourceManager;
import app.accompaniment.CachePaths;
import app.accompaniment.ResourceDownloadCallback;
import app.accompaniment.UserSessionManager;
import app.audio.effect2.AudioEffectManager;
import app.audio.engine.MergeCallback;
import app.audio.engine.PlaybackListener;
import app.audio.engine.PlaybackState;
import app.audio.engine.PlayerStateListener;
import app.ktv.score.ScoreTracker;
import app.ktv.score.ScoreUtil;
import app.lyric.LyricController;
import app.lyric.LyricErrorInfo;
import app.mv.player.MVActualPlayerManager;
import app.mv.player.MVPlaybackUtil;
import app.media.convert.EmptyPlayerCallback;
import app.media.convert.PlayStateListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zaltatro.common.player.kugouplayer.KTVAudioManager;
import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.FormSourceList;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.framework.entity.MV;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RecordUtil;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.widgets.lyric.MvLyricView;
import com.zaltatro.ultimatetv.widgets.pitch.SongPointView;
import com.zaltatro.ultimatetv.wxa.WxAppletManager;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

/**
 * A single instance from getInstance holds all session state in public mutable fields, read by the
 * main-thread handler, pool threads and both players' callbacks; the synchronized methods and
 * blocks share this object's monitor, and MV player commands run on pool threads also take
 * mMvPlayerLock.
 */
@Keep
public final class UltimateKtvPlayer {
    public static final String TAG = UltimateKtvPlayer.class.getSimpleName();

    /**
     * Resource categories passed as the first argument of KtvCallback.onLoadError, telling the
     * receiver which load failed; the error code and message follow as the second and third
     * arguments.
     */
    public static final int TYPE_ACC = 0;

    public static final int TYPE_MV = 1;

    public static final int TYPE_LYRIC = 2;

    public static final int TYPE_PITCH = 3;

    public static final int TYPE_SINGERPHOTO = 4;

    @Deprecated
    public static final int TYPE_CHECK = 10;

    @Deprecated
    public static final int TYPE_CHECK_LOGIN = 11;

    public static final int TYPE_TIP = 12;

    /**
     * Category for non-fatal notices: this class sends it for an unrecognised form source (code
     * -7) and for the fallback from high- to standard-quality accompaniment (code -14). It has the
     * same value as TYPE_TIP.
     */
    public static final int TYPE_WARN = 12;

    @Retention(RetentionPolicy.SOURCE)
    @Keep
    @IntDef({LD, SD, QHD, HD, FHD})
    public @interface MvQuality {
    }

    /**
     * MV quality levels in ascending order; getMvQualityUrl relies on this order, stepping down
     * one value at a time from the requested level, and getSupportQualities lists the levels in
     * the same order.
     */
    public static final int LD = 0;

    public static final int SD = 1;

    public static final int QHD = 2;

    public static final int HD = 3;

    public static final int FHD = 4;

    @Retention(RetentionPolicy.SOURCE)
    @Keep
    @IntDef({ACCTRACK_STATE_ACCOMPANY, ACCTRACK_STATE_ORIGINAL, ACCTRACK_STATE_SMART})
    public @interface AccTrackState {
    }

    /**
     * Track modes applied by setAccTrackState; the chosen mode is kept in mAccTrackState so
     * onPlayerPrepared applies it again to each new recording take, and resetState sets it back to
     * ACCTRACK_STATE_ACCOMPANY for each song.
     */
    public static final int ACCTRACK_STATE_ACCOMPANY = 0;

    public static final int ACCTRACK_STATE_ORIGINAL = 1;

    public static final int ACCTRACK_STATE_SMART = 2;

    /**
     * 准备
     */
    public static final int STATE_PREPARING = 1;

    /**
     * 已准备
     */
    public static final int STATE_PREPARED = 2;

    /**
     * 播放
     */
    public static final int STATE_PLAYING = 4;

    /**
     * 暂停
     */
    public static final int STATE_PAUSED = 5;

    /**
     * 完成
     */
    public static final int STATE_COMPLETED = 6;

    /**
     * 缓冲
     */
    public static final int STATE_BUFFERING = 3;

    /**
     * 空闲
     */
    public static final int STATE_IDLE = 0;

    /**
     * 错误
     */
    public static final int STATE_ERROR = -1;

    /**
     * Whole-session stage held in mCurPlayerState, separate from the STATE_ values used for each
     * player. PLAYSTATE_COMPLETED is the value other logic reads: getPlayTime and releaseKtv treat
     * a completed take differently.
     */
    public static final int PLAYSTATE_DEFAULT = 0;
    public static final int PLAYSTATE_LOADING = 1; //伴奏资源加载中
    public static final int PLAYSTATE_RECORDING = 2; //录歌中
    public static final int PLAYSTATE_MERGERING = 3; //合成中
    public static final int PLAYSTATE_PLAYING = 4; //整体播放中
    public static final int PLAYSTATE_PAUSEPLAY = 5; //暂停播放中
    public static final int PLAYSTATE_COMPLETED = 6; //播放完毕

    /**
     * Static and so shared by every instance; startPlayAcc reads it when a recording take starts,
     * so a change applies from the next take.
     */
    public static int preferredRecordDeviceType;

    /**
     * Volatile so the double-checked test in getInstance sees a fully built object from any
     * thread.
     */
    public static volatile UltimateKtvPlayer ultimateKtvPlayer;

    public int mCurPlayerState = PLAYSTATE_DEFAULT;

    /**
     * What codes handled by mMainHandler. Every sender removes pending messages of the same code
     * before sending, so at most one of each is queued at a time.
     */
    public final int MSG_REFRESH_VIEW = 100;
    public final int MSG_MV_SIZE = 101;
    public final int MSG_INIT_LYRIC = 102;
    public final int MSG_LYRIC_REFRESH_ALL = 103;
    public final int MSG_START_PLAY_TIMEOUT = 110; // 超过一定时长没有播放，触发异常回调
    /**
     * Delay in milliseconds armed by startPlayAcc and resumePlay; if onAccPlayStart has not
     * cancelled it within 5000 ms, the handler reports onPlayError with code 7. pausePlay, seekTo,
     * completion, errors and the per-song message clearing also cancel it.
     */
    public final int START_PLAY_TIMEOUT = 5000; // 超过一定时长没有播放，触发异常回调
    /**
     * Application context stored by loadAndPlay and cleared by releaseKtv; nextTo and next treat
     * it and mLyricView both being null as being outside a session.
     */
    public Context mContext;
    public String mCallerId;
    public KtvCallback mKtvCallback;
    public String mAccId;
    /**
     * Requested MV quality; getMvQualityUrl overwrites it with the level it actually used, so
     * getMvQuality can later report a lower value than was set.
     */
    public int mMvQuality = 0;
    /**
     * Kept across songs and passed to every loadAccompaniment call; only releaseKtv and
     * setHqAccQuality change it, the latter also from the HQ fallback in onAccResLoadError.
     */
    public boolean isHqAccQuality = false;
    public boolean isAccFree;
    public String freeToken;
    /**
     * Where the song request came from; checkFormSource looks up formSource, and
     * onAccompanimentResult copies both into the loaded Accompaniment when it lacks them.
     */
    public String formSource, fromSourceId;
    public boolean mForceUpdate;
    /**
     * The mTarget fields hold what the caller asked for (STATE_PLAYING or STATE_PAUSED), while the
     * mCur fields hold what each player last reported; pause and resume test the target so
     * repeated calls do nothing, and pausePlay and resumePlay test the current state so only a
     * running or paused track is acted on.
     */
    public int mTargetMvState;
    public int mTargetAccState;
    public int mAccTrackState;
    public int mCurAccState;
    public int mCurMvState;
    public int mCurAccLoadProgress;
    /**
     * Local accompaniment file from onFileResult; it is null until that result, and startPlayAcc,
     * seekTo, resumePlay and the merge all read it.
     */
    public String mAccFilepath;
    /**
     * Set by makeTempFile to CachePaths.recordDir plus "/temp_m4a"; every take records into and is
     * merged from this same path.
     */
    public String mRecordFilepath;
    /**
     * 3 when init was asked to record, otherwise 1; most engine calls branch on it, and
     * isPlayerWithRecord is simply mPlayerType == 3.
     */
    public int mPlayerType;
    public SurfaceCallback mSurfaceHolderCallback;
    public GLSurfaceView mMvGlsv;
    /**
     * isAutoMerge turns on automatic merging; isPermitMerge records that one of the two events a
     * merge waits for (the engine's completion and the record-finished info code 10) has already
     * come, so the second one starts the merge.
     */
    public boolean isAutoMerge = false;
    public boolean isPermitMerge = false;
    /**
     * Length of the last finished recording take, set in onAccPlayComplete and used as the merge
     * end and by getMergedOpusDurationMs.
     */
    public long mTotalTime;

    public ResourceDownloadCallback mMediaSourceListener;
    public AccSourceManager mAccSourceManager;

    /**
     * Fair lock held around each MV player command run on a pool thread, so opening, quality
     * switching, path changes and release issued by different calls run one after another instead
     * of interleaving.
     */
    public final Lock mMvPlayerLock = new ReentrantLock(true);
    /**
     * True once a surface the MV can draw on exists; startPlay waits on it when the MV is
     * playable, and surface destruction or releaseMv sets it back to false.
     */
    public boolean isSurfaceViewValid = false;
    public PlayStateListener mMvPlayStateListener;

    /**
     * Per-song readiness flags, all cleared by resetState. isAccReady and isLoadMvInfoCompleted
     * are the two that startPlay waits for; isLoadMvInfoCompleted turns true even when the MV
     * request fails, so a missing MV does not block the accompaniment.
     */
    public boolean isAccReady;
    /**
     * Set by doNotPlayMv and stopMvPlay; while true startPlayMv opens nothing and onPrepared does
     * not start the MV.
     */
    public boolean isNotPlayMv;
    public boolean isLoadMvInfoCompleted;
    /**
     * Set when the accompaniment was paused only to wait for the MV; the MV's onPlay,
     * onBufferingEnd or onSeekComplete, the engine's onAccPlayPause with the MV playing, or
     * stopMvPlay clears it and calls resumePlay.
     */
    public boolean isRecordPausedCauseMvBuffer;
    /**
     * True only in recording mode after a pitch result arrived; gates the score view work in
     * MSG_INIT_LYRIC and refreshScoreView.
     */
    public boolean hasPitch = false;
    public SongPointView mScoreView;

    public LyricInfo mLyric;
    public ILyricView mLyricView;

    public MvInfo mMvInfo;

    public Accompaniment mAccompaniment;

    /**
     * True from a load request until playback starts or the load fails; setHqAccQuality refuses an
     * immediate switch with -2 while it is set.
     */
    public boolean isAccResLoading = false;

    public ScoreTracker mSongScoreDelegate;
    /**
     * Set by release; loadAndPlay, restart, seekTo, pause, resume and the view lifecycle calls do
     * nothing while it is true, and only init clears it.
     */
    public boolean released = false;

    /**
     * Stored and returned only; nothing else in this class reads it.
     */
    public boolean mvAlignMode = true;

    /**
     * True only after onViewPause paused playback itself, so onViewResume does not undo a pause
     * the user made.
     */
    public boolean isResumeForPaused;

    /**
     * Subscription of the pending queue lookup in next(); disposed by nextTo, next and releaseKtv
     * so a stale lookup result can't load a song after the session moved on.
     */
    public Disposable mNextDisposable;


    /**
     * Runs on the main looper, so lyric, score and view work happen on the UI thread whatever
     * thread posted the message.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The refresh tick moves lyrics, score and MV to the engine position, then reposts
            // itself after 60 ms. It keeps running until pausePlay, completion or
            // removeCallbacksAndMessages drops it, and onPlayerPrepared or resumePlay start it
            // again.
            if (msg.what == MSG_REFRESH_VIEW) {
                long duration = PlaybackState.getInstance().getDurationMs();
                refreshView(duration);
                mMainHandler.removeMessages(MSG_REFRESH_VIEW);
                mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH_VIEW, 60);
            } else if (msg.what == MSG_MV_SIZE) {
                try {
                    if (mKtvCallback != null) {
                        // Reports the video size after the MV is prepared; a throw from the
                        // callback is caught so the handler keeps running.
                        mKtvCallback.onReceiveMvSize(getVideoWidth(), getVideoHeight());
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else if (msg.what == MSG_INIT_LYRIC) {
                // Lyric loading is done here, on the main thread, after onLyricResult posted it; a
                // null lyric or empty path only logs a warning and leaves the lyric view as it
                // was.
                if (mLyric == null || TextUtils.isEmpty(mLyric.getLyricFilePath())) {
                    KGLog.w(TAG, "mMainHandler -> MSG_INIT_LYRIC, mLyric== null or mLyric.getLyricFilePath() == null");
                    return;
                }
                String lyricFilePath = mLyric.getLyricFilePath();
                int adjust = mLyric.getAdjust();
                LyricErrorInfo lyricInfo = LyricController.getInstance().loadLyric(lyricFilePath);
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "mLyricView: " + mLyricView);
                    KGLog.d(TAG, "lyricInfo: " + lyricInfo);
                }
                LyricController.getInstance().addLyricView(mLyricView);
                LyricController.getInstance().refresh();
                if (null != mSongScoreDelegate) {
                    mSongScoreDelegate.loadLyric(lyricFilePath, adjust);
                }
                // Only with pitch data (recording mode) does the score view get the lyric's first
                // and last times, index 0 and 1 of the returned array, and start.
                if (hasPitch && null != mScoreView) {
                    long[] minMaxTime = MvLyricView.getLyricBeginTimeAndEndTime(lyricFilePath, adjust);
                    mScoreView.setLyricBeginAndEndTime(minMaxTime[0], minMaxTime[1]);
                    mScoreView.play();
                }
            } else if (msg.what == MSG_LYRIC_REFRESH_ALL) {
                LyricController.getInstance().refresh();
            } else if (msg.what == MSG_START_PLAY_TIMEOUT) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "start play timeout");
                }
                if (mKtvCallback != null) {
                    mKtvCallback.onPlayError(7, "start play timeout");
                }
            }
        }
    };

    /**
     * Runs on a pool thread from stopMvPlay; it only calls setMvPath with the caller id, under
     * mMvPlayerLock so it can't interleave with an open or release issued by another call.
     */
    private void stopMvPlayback() {
        mMvPlayerLock.lock();
        try {
            MVPlaybackUtil.setMvPath(mCallerId);
        } finally {
            mMvPlayerLock.unlock();
        }
    }

    /**
     * Runs on a pool thread from startPlayMv. Opens the URL from position 0 and mutes the MV,
     * since sound comes from the accompaniment engine; onPrepared mutes it again before starting.
     */
    private void startMvPlayback(String url) {
        mMvPlayerLock.lock();
        try {
            MVPlaybackUtil.setMvPath(mCallerId);
            MV mv = new MV("");
            mv.setUrl(url);
            MVPlaybackUtil.openMV(mv, 0, false);
            final boolean setVolumeSuccess = MVPlaybackUtil.setVolume(0.0F);
            KGLog.d(TAG, "startPlayMv setVolumeResult: " + setVolumeSuccess);
        } finally {
            mMvPlayerLock.unlock();
        }
    }

    /**
     * Only warns: an unknown form source triggers onLoadError(TYPE_WARN, -7) and loading goes on.
     * saveAccPlayData makes the same lookup and substitutes a default API path for unknown
     * sources.
     */
    private void checkFormSource() {
        String formSource = FormSourceList.getFromSourceAddress(this.formSource);
        if ("unknown".equals(formSource)) {
            KGLog.w(TAG, "checkFormSource, formSource:" + this.formSource + ", formSource is unknown");
            try {
                if (mKtvCallback != null) {
                    mKtvCallback.onLoadError(TYPE_WARN, -7, "formSource is unknown");
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public UltimateKtvPlayer() {
    }

    /**
     * Double-checked lazy singleton; internal calls such as topAccToSing's also go through this
     * instance.
     */
    public static UltimateKtvPlayer getInstance() {
        if (ultimateKtvPlayer == null) {
            synchronized (UltimateKtvPlayer.class) {
                if (ultimateKtvPlayer == null) {
                    ultimateKtvPlayer = new UltimateKtvPlayer();
                }
            }
        }
        return ultimateKtvPlayer;
    }

    /**
     * Prepares the player for one caller and must precede loadAndPlay, which uses the
     * mAccSourceManager created here. With withRecord, a non-zero RecordUtil.isAudioRecordEnable
     * result returns false before any state changes. Otherwise it picks the player type, resets
     * per-song state, registers the broadcast receiver and the engine and MV listeners, and clears
     * released, so it is also the way back after release.
     */
    public boolean init(String callerId, boolean withRecord) {
        if (KGLog.DEBUG) KGLog.d(TAG, "init, callerId: " + callerId + ", withRecord: " + withRecord);

        if (withRecord) {
            int audioRecordEnable = RecordUtil.isAudioRecordEnable();
            if (KGLog.DEBUG) KGLog.e(TAG, "init(), isAudioRecordEnable: " + audioRecordEnable);
            if (audioRecordEnable != 0) {
                return false;
            }
        }

        mPlayerType = withRecord ? 3 : 1;
        this.mCallerId = callerId;
        MVPlaybackUtil.updateCaller(callerId);
        resetState();
        isResumeForPaused = false;
        isSurfaceViewValid = false;
        mCurPlayerState = PLAYSTATE_DEFAULT;
        mSongScoreDelegate = new ScoreTracker();
        mAccSourceManager = new AccSourceManager();
        released = false;
        // Creates the record file before any take; startPlayAcc calls it again before each
        // recording take.
        makeTempFile();

        // Actions handled by mReceiver; the receiver is unregistered in releaseMv.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.ultimatetv.action.ktvservice_connected");
        filter.addAction("kgtvsdk.mv_pause_when_buffering");
        filter.addAction("com.zaltatro.ultimatetv.action.ibinder_remote_died");
        BroadcastUtil.registerReceiver(mReceiver, filter);

        PlaybackState.getInstance().setPlayerType(mPlayerType);
        // Recording mode sets the engine's sample, input device, sample rate and output mode to
        // fixed initial values before any take; setRecordType can change the sample-rate value
        // later.
        if (mPlayerType == 3) {
            KTVAudioManager.setCurrentUseSample(1);
            PlaybackState.getInstance().setUseSample(1);
            PlaybackState.getInstance().setInputDevice(-1);
            PlaybackState.getInstance().setSampleRate(0);
            PlaybackState.getInstance().setOutputMode(0);
        }
        // These listeners live on the PlaybackState singleton; releaseKtv sets both to null, and
        // mReceiver installs them again when the service reports it is connected.
        PlaybackState.getInstance().setOnPlayerStateListener(mOnPlayerStateListener);
        PlaybackState.getInstance().setPlayControlListener(mIPlayControlProtocolListener);

        // MV playback is enabled without looping, so the MV reports onCompletion at its end
        // instead of starting over.
        MVPlaybackUtil.setPlayEnabled(true);
        MVPlaybackUtil.setMvLooping(false);
        // MV events; each updates mCurMvState, which startPlayMv, onAccPlayStart, onAccPlayPause
        // and the refresh tick read to decide what to do.
        mMvPlayStateListener = new EmptyPlayerCallback() {
            @Override
            public void onStatusChanged(int what, int extra) {
                KGLog.d(TAG, "mv onError what: " + what + ", extra: " + extra);
                mCurMvState = STATE_ERROR;
                try {
                    if (mKtvCallback != null) {
                        mKtvCallback.onMvPlayError(what, "extra: " + extra);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void onBufferingEnd() {
                if (KGLog.DEBUG) KGLog.d(TAG, "mv onBufferingEnd");

                if (mCurMvState != STATE_BUFFERING) return;

                mCurMvState = STATE_PLAYING;
                try {
                    if (mKtvCallback != null) {
                        mKtvCallback.onMvBufferingEnd();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                if (KGLog.DEBUG) {
                    if (mPlayerType == 3) {
                        int recordStatus = PlaybackState.getInstance().getChannelCount();
                        KGLog.d(TAG, "mv onBufferingEnd, recordStatus: " + recordStatus + ", isRecordPausedCauseMvBuffer: "
                                + isRecordPausedCauseMvBuffer + ", mTargetAccState: " + mTargetAccState);
                    } else {
                        int playStatus = PlaybackState.getInstance().getState();
                        KGLog.d(TAG, "mv onBufferingEnd, playStatus: " + playStatus + ", isRecordPausedCauseMvBuffer: "
                                + isRecordPausedCauseMvBuffer + ", mTargetAccState: " + mTargetAccState);
                    }
                }

                if (isRecordPausedCauseMvBuffer) {
                    isRecordPausedCauseMvBuffer = false;
                    resumePlay();
                } else if (mTargetAccState != STATE_PLAYING) {
                    MVPlaybackUtil.pauseMV();
                }
            }

            @Override
            public void onBufferingStart() {
                if (KGLog.DEBUG) KGLog.d(TAG, "mv onBufferingStart mCurMvState: " + mCurMvState);

                // Buffering while the MV is still preparing is ignored, so initial loading is not
                // reported as a stall and does not pause the accompaniment.
                if (mCurMvState == STATE_PREPARING) return;

                mCurMvState = STATE_BUFFERING;
                try {
                    if (mKtvCallback != null) {
                        mKtvCallback.onMvBufferingStart();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                // MV缓冲时暂停伴奏，等MV恢复后再继续
                if (MVPlaybackUtil.isPlaying() && PlaybackState.getInstance().isAccPlaying()) {
                    KGLog.d(TAG, "mv onBufferingStart pause play");
                    isRecordPausedCauseMvBuffer = true;
                    pausePlay();
                }
            }

            @Override
            public void onCompletion() {
                KGLog.d(TAG, "mv onCompletion");
                mCurMvState = STATE_COMPLETED;
                try {
                    if (mKtvCallback != null) {
                        mKtvCallback.onMvComplete();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void onPause() {
                KGLog.d(TAG, "mv onPause");
                mCurMvState = STATE_PAUSED;
            }

            @Override
            public void onPlay() {
                KGLog.d(TAG, "mv onPlay  >>> acc playStatus:" + PlaybackState.getInstance().isAccPlaying());
                // Under the player's lock, as onAccPlayStart's check: the MV's events and the
                // accompaniment's come on different threads.
                synchronized (UltimateKtvPlayer.this) {
                    mCurMvState = STATE_PLAYING;
                    if (isRecordPausedCauseMvBuffer && mCurAccState == STATE_PAUSED) {
                        isRecordPausedCauseMvBuffer = false;
                        resumePlay();
                    }
                }
            }

            @Override
            public void onPrepared() {
                KGLog.d(TAG, "mv onPrepared");
                mCurMvState = STATE_PREPARED;
                if (mTargetMvState == STATE_PLAYING && !isNotPlayMv) {
                    mMainHandler.removeMessages(MSG_MV_SIZE);
                    mMainHandler.sendEmptyMessage(MSG_MV_SIZE);
                    final boolean setVolumeSuccess = MVPlaybackUtil.setVolume(0.0F);
                    KGLog.d(TAG, "mv onPrepared setVolumeResult: " + setVolumeSuccess);
                    MVPlaybackUtil.startMV();
                }
            }

            @Override
            public void onSeekComplete() {
                KGLog.d(TAG, "mv onSeekComplete");
                mCurMvState = STATE_PLAYING;
                if (isRecordPausedCauseMvBuffer) {
                    isRecordPausedCauseMvBuffer = false;
                    resumePlay();
                }
            }

            public void onVideoSizeChanged(int width, int height) {
                KGLog.d(TAG, "mv onVideoSizeChanged width: " + width + ", height: " + height);
            }

            public void onStopped() {
            }
        };
        MVPlaybackUtil.addPlayStateListener(mMvPlayStateListener);
        return true;
    }

    /**
     * Each Accompaniment overload stores the object after delegating, because the delegate's
     * resetState clears mAccompaniment; onAccompanimentResult then copies its album image into the
     * loaded one. These overloads take the free token, id and sources from the object, and
     * forceUpdate defaults to true.
     */
    public synchronized void loadAndPlay(Context context, Accompaniment accompaniment, ILyricView lyricView, SongPointView scoreView) {
        loadAndPlay(context, false, accompaniment.getFreeToken(), accompaniment.getAccId(), accompaniment.getFormSource(), accompaniment.getFromSourceId(), lyricView, scoreView, true);
        mAccompaniment = accompaniment;
    }

    public void loadAndPlay(Context context, Accompaniment accompaniment, ILyricView lyricView, SongPointView scoreView, boolean forceUpdate) {
        loadAndPlay(context, false, accompaniment.getFreeToken(), accompaniment.getAccId(), accompaniment.getFormSource(), accompaniment.getFromSourceId(), lyricView, scoreView, forceUpdate);
        mAccompaniment = accompaniment;
    }

    public synchronized void loadAndPlay(Context context, boolean isAccFree, String freeToken, String accId, String formSource, String fromSourceId, ILyricView lyricView, SongPointView scoreView) {
        loadAndPlay(context, isAccFree, freeToken, accId, formSource, fromSourceId, lyricView, scoreView, true);
    }

    public synchronized void loadAndPlay(Context context, boolean isAccFree, Accompaniment accompaniment, ILyricView lyricView, SongPointView scoreView) {
        loadAndPlay(context, isAccFree, accompaniment.getFreeToken(), accompaniment.getAccId(), accompaniment.getFormSource(), accompaniment.getFromSourceId(), lyricView, scoreView, true);
        mAccompaniment = accompaniment;
    }

    public synchronized void loadAndPlay(Context context, boolean isAccFree, Accompaniment accompaniment, ILyricView lyricView, SongPointView scoreView, boolean forceUpdate) {
        loadAndPlay(context, isAccFree, accompaniment.getFreeToken(), accompaniment.getAccId(), accompaniment.getFormSource(), accompaniment.getFromSourceId(), lyricView, scoreView, forceUpdate);
        mAccompaniment = accompaniment;
    }

    /**
     * Starts a new song: checks the SDK, resets per-song state, stores the request and the views,
     * then asks AccSourceManager to load; results arrive on mMediaSourceListener and playback
     * begins in startPlay. scoreView must not be null, as showRect is called on it unchecked, and
     * mKtvCallback should be set first so the early errors reach the caller.
     */
    public synchronized void loadAndPlay(Context context, boolean isAccFree, String freeToken, String accId, String formSource, String fromSourceId, ILyricView lyricView, SongPointView scoreView, boolean forceUpdate) {
        if (UltimateTv.getInstance().notInitialized(context)) {
            try {
                if (mKtvCallback != null) {
                    mKtvCallback.onLoadError(TYPE_ACC, -2, "sdk not initialized");
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return;
        }

        if (KGLog.DEBUG) KGLog.d(TAG, "loadAndPlay accId: " + accId + ", isAccFree: " + isAccFree + ", freeToken: " + (TextUtils.isEmpty(freeToken) ? "" : "***"));

        // After release this call does nothing until init runs again.
        if (released) return;

        resetState();
        this.mContext = context.getApplicationContext();
        this.mAccId = accId;
        this.isAccFree = isAccFree;
        this.freeToken = freeToken;
        this.formSource = formSource;
        this.fromSourceId = fromSourceId;
        this.mForceUpdate = forceUpdate;

        mLyricView = lyricView;
        mScoreView = scoreView;
        mScoreView.showRect();
        mScoreView.setFrameInfo(20, 10);

        this.checkFormSource();

        // Both players are wanted playing from the start; they actually start once their resources
        // and, for a playable MV, the surface are ready.
        mTargetMvState = STATE_PLAYING;
        mTargetAccState = STATE_PLAYING;
        isAccResLoading = true;

        // Built anew per loadAndPlay and reused by nextTo, next and switchAcc. onFileResult and
        // onMvResult both end in startPlay, which proceeds only after both have come, in either
        // order.
        mMediaSourceListener = new ResourceDownloadCallback() {
            @Override
            public void onAccompanimentResult(final int code, final AccompanimentInfo accompanimentInfo, final String msg) {
                if (KGLog.DEBUG)
                    KGLog.d(TAG, "onReceiveAccompaniment code: " + code + ", msg:" + msg + ", accompanimentInfo: " + accompanimentInfo);

                if (code == 0) {
                    // The album image of the Accompaniment the caller passed is carried over, then
                    // the loaded object replaces mAccompaniment; a missing form source or source
                    // id is filled from the request.
                    if (mAccompaniment != null && !TextUtils.isEmpty(mAccompaniment.getAlbumImg())) {
                        accompanimentInfo.setAlbumURL(mAccompaniment.getAlbumImg());
                    }
                    mAccompaniment = accompanimentInfo.toAccompaniment();
                    if (TextUtils.isEmpty(mAccompaniment.getFormSource())) {
                        mAccompaniment.setFormSource(UltimateKtvPlayer.this.formSource);
                    }
                    if (TextUtils.isEmpty(mAccompaniment.getFromSourceId())) {
                        mAccompaniment.setFromSourceId(UltimateKtvPlayer.this.fromSourceId);
                    }

                    try {
                        if (mKtvCallback != null) {
                            mKtvCallback.onReceiveAccompaniment(mAccompaniment);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                } else {
                    onAccResLoadError(code, msg);
                }
            }

            @Override
            public void onLyricResult(int code, LyricInfo lyricInfo, String msg) {
                if (KGLog.DEBUG) KGLog.d(TAG, "onReceiveLyric code: " + code + ", lyric: " + lyricInfo);
                // mLyric takes the result even on failure; only a successful, non-null result
                // posts MSG_INIT_LYRIC, which loads the file on the main thread.
                mLyric = lyricInfo;
                if (code == 0 && lyricInfo != null) {
                    mMainHandler.removeMessages(MSG_INIT_LYRIC);
                    mMainHandler.sendEmptyMessage(MSG_INIT_LYRIC);
                } else {
                    try {
                        if (mKtvCallback != null) {
                            mKtvCallback.onLoadError(TYPE_LYRIC, code, "歌词加载错误");
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

            @Override
            public void onPitchResult(int code, PitchInfo pitchInfo, String msg) {
                if (KGLog.DEBUG)
                    KGLog.d(TAG, "onReceivePitch code: " + code + ", pitch: " + pitchInfo);

                // Pitch is used only in recording mode: there a valid pitch fills the score view
                // and the engine's pitch data and sets hasPitch. In playback mode a valid pitch is
                // ignored without any callback; an empty pitch or an error code clears hasPitch
                // and reports TYPE_PITCH.
                if (code == 0) {
                    if (pitchInfo != null && pitchInfo.getPitch() != null) {
                        if (mPlayerType == 3) {
                            hasPitch = true;
                            if (mScoreView != null) {
                                mScoreView.initPitchContent(pitchInfo.getPitch());
                                mScoreView.play();
                                PlaybackState.getInstance().setFloatGains(mScoreView.getPitchArray());
                            } else {
                                try {
                                    if (mKtvCallback != null) {
                                        mKtvCallback.onLoadError(TYPE_PITCH, -1, "ScoreView is null");
                                    }
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            }
                        }
                    } else {
                        hasPitch = false;
                        try {
                            if (mKtvCallback != null) {
                                mKtvCallback.onLoadError(TYPE_PITCH, -1, msg);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } else {
                    hasPitch = false;
                    try {
                        if (mKtvCallback != null) {
                            mKtvCallback.onLoadError(TYPE_PITCH, code, msg);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

            @Override
            public void onSingerPhotoResult(int code, SingerPhotoInfo singerPhotoInfo, String msg) {
                if (KGLog.DEBUG) KGLog.d(TAG, "onReceiveSingerPhotos code: " + code + ", singerPhotoInfo: " + singerPhotoInfo);
                if (code == 0) {
                    try {
                        if (mKtvCallback != null) {
                            mKtvCallback.onReceiveSingerPhotos(singerPhotoInfo);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                } else {
                    try {
                        if (mKtvCallback != null) {
                            mKtvCallback.onLoadError(TYPE_SINGERPHOTO, code, msg);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

            @Override
            public void onStatus(int progress) {
                // Forwards progress only when it differs from the last value; resetState and
                // switchAcc set that value to 0, so each new load reports its progress from the
                // start.
                if (progress != mCurAccLoadProgress) {
                    mCurAccLoadProgress = progress;
                    try {
                        if (mKtvCallback != null) {
                            mKtvCallback.onLoadProgressUpdate(progress);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

            @Override
            public void onFileResult(int code, String accFilePath, String msg) {
                if (KGLog.DEBUG)
                    KGLog.d(TAG, "onReceiveAccFile code: " + code + ", accFilePath: " + accFilePath);

                // A usable file reports 100 percent, marks the accompaniment ready and tries
                // startPlay; an empty path counts as a failure even with code 0.
                if (code == 0 && !TextUtils.isEmpty(accFilePath)) {
                    try {
                        if (mKtvCallback != null) {
                            mKtvCallback.onLoadProgressUpdate(100);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    mAccFilepath = accFilePath;
                    isAccReady = true;
                    startPlay();
                } else {
                    if (KGLog.DEBUG) {
                        KGLog.e(TAG, "Error: onReceiveAccFile code: " + code + ",  msg:"+msg+", accFilePath: " + accFilePath);
                    }
                    isAccReady = false;
                    onAccResLoadError(code, msg);
                }
            }

            @Override
            public void onMvResult(int code, MvInfo mvInfo, String msg) {
                if (KGLog.DEBUG)
                    KGLog.d(TAG, "onReceiveMvInfo code: " + code + ", mvInfo: " + mvInfo);

                // isLoadMvInfoCompleted turns true on success and on failure; a null or invalid MV
                // is reported as error -6, and startPlay then starts the accompaniment alone.
                mMvInfo = mvInfo;
                isLoadMvInfoCompleted = true;
                try {
                    if (mKtvCallback != null) {
                        if (code == 0) {
                            if (mvInfo == null || mvInfo.isInValid()) {
                                mKtvCallback.onLoadError(TYPE_MV, -6, msg);
                            } else {
                                mKtvCallback.onReceiveMv(mvInfo.toMv());
                            }
                        } else {
                            mKtvCallback.onLoadError(TYPE_MV, code, msg);
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                startPlay();
            }
        };


        mAccSourceManager.loadAccompaniment(context, mAccId, isHqAccQuality, isAccFree, freeToken, isPlayerWithRecord(), mMediaSourceListener, mForceUpdate);
    }

    /**
     * Called after each resource result and on surface creation; does nothing until both the
     * accompaniment file and the MV info have arrived. With a playable MV it also waits for a
     * surface: file and MV info ready but no surface yet returns here, and
     * SurfaceCallback.surfaceCreated calls it again later. Without an MV, or with the MV turned
     * off, the accompaniment starts at once.
     */
    private synchronized void startPlay() {
        if (KGLog.DEBUG)
            KGLog.d(TAG, "startPlay, isAccReady: " + isAccReady + ", isNotPlayMv: " + isNotPlayMv + ", mCurMvState: " + mCurMvState + ", mCurAccState: " + mCurAccState);

        if (KGLog.DEBUG)
            KGLog.d(TAG, "startPlay, isSurfaceViewValid: " + isSurfaceViewValid + ", isLoadMvInfoCompleted: " + isLoadMvInfoCompleted + ", mMvInfo: " + mMvInfo);

        if (!isAccReady || !isLoadMvInfoCompleted)
            return;

        // 有可播放的MV时，等Surface可用后再一起开始播放
        if (isNotPlayMv || isSurfaceViewValid || (null == mMvInfo || mMvInfo.isInValid())) {
            // startPlayMv checks again and returns when the MV can't play; both start methods
            // return early when their player is already preparing or running.
            startPlayMv();
            startPlayAcc();
            isAccResLoading = false;
        }
    }

    private synchronized void startPlayMv() {
        if (KGLog.DEBUG)
            KGLog.d(TAG, "startPlayMv, mCurMvState: " + mCurMvState);

        if (isNotPlayMv || !isSurfaceViewValid || (null == mMvInfo || mMvInfo.isInValid()))
            return;

        // A player already preparing, prepared, buffering or playing is left alone; setting
        // PREPARING before handing off keeps a second startPlay from opening the MV twice.
        if (mCurMvState == STATE_PREPARING || mCurMvState == STATE_BUFFERING
                || mCurMvState == STATE_PLAYING
                || mCurMvState == STATE_PREPARED)
            return;

        mCurMvState = STATE_PREPARING;
        String playUrl = getMvQualityUrl();
        KGLog.d(TAG, "startPlayMv, url: " + playUrl);
        // Opening the MV runs on a pool thread, outside this object's monitor.
        KGThreadPool.getInstance().executeImmediately(() -> startMvPlayback(playUrl));
    }

    /**
     * Returns the URL for mMvQuality or the nearest lower level that has one, and stores that
     * level in mMvQuality. Example: mMvQuality HD (3) with no HD or QHD URL but an SD URL tries 3,
     * then 2, then 1, returns the SD URL and leaves mMvQuality at SD (1). Without MV info it
     * returns an empty string and leaves mMvQuality unchanged.
     */
    private String getMvQualityUrl() {
        if (mMvInfo == null) {
            return "";
        }

        // 从设置的画质开始逐级降低，直到找到可用的地址
        int qualityIndex = mMvQuality;
        String url = "";
        for (int index = 0; index <= this.mMvQuality; index++) {
            switch (qualityIndex) {
                case QHD:
                    url = mMvInfo.getMvUrlQHd();
                    break;
                case SD:
                    url = mMvInfo.getMvUrlSd();
                    break;
                case HD:
                    url = mMvInfo.getMvUrlHd();
                    break;
                case FHD:
                    url = mMvInfo.getMvUrlFhd();
                    break;
                case LD:
                default:
                    url = mMvInfo.getMvUrlLd();
                    break;
            }
            if (!TextUtils.isEmpty(url)) {
                KGLog.d(TAG, "getMvQualityUrl() 使用画质：" + qualityIndex);
                break;
            } else {
                qualityIndex--;
                continue;
            }
        }
        mMvQuality = qualityIndex;
        KGLog.d(TAG, "getMvQualityUrl() 使用画质视频资源：" + url);
        return url;
    }

    /**
     * Starts the accompaniment unless it is already preparing, prepared, playing or buffering;
     * PAUSED, IDLE, COMPLETED and ERROR pass, which lets restart begin a new take. Recording mode
     * starts a mixed play-and-record run from the accompaniment file into the temp file with the
     * preferred device; playback mode opens the file at offset 0. Either way the start timeout is
     * armed.
     */
    private synchronized void startPlayAcc() {
        if (KGLog.DEBUG)
            KGLog.d(TAG, "startPlayAcc, mCurAccState: " + mCurAccState);

        if (mCurAccState == STATE_PREPARED || mCurAccState == STATE_PLAYING
                || mCurAccState == STATE_BUFFERING || mCurAccState == STATE_PREPARING)
            return;

        mCurAccState = STATE_PREPARING;
        mCurPlayerState = PLAYSTATE_PLAYING;

        if (KGLog.DEBUG) KGLog.d(TAG, "startPlay, mPlayerType: " + mPlayerType);

        if (mPlayerType == 3) {
            makeTempFile();
            PlaybackState.getInstance().startMixingWithIndex(mAccFilepath, mRecordFilepath,
                    10, 0L, 0L, "", preferredRecordDeviceType);
        } else {
            PlaybackState.getInstance().setTrackOffset(mAccFilepath, 0L);
        }

        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_START_PLAY_TIMEOUT);
            mMainHandler.sendEmptyMessageDelayed(MSG_START_PLAY_TIMEOUT, START_PLAY_TIMEOUT);
        }
    }

    public synchronized void nextTo(@NonNull Accompaniment accompaniment) {
        nextTo(false, accompaniment);
    }

    /**
     * Switches to a song the caller already has. The old song is closed in a fixed order: its play
     * data is saved first, its load cancelled, it moves from the to-sing to the sung queue, the
     * pending next() lookup is dropped, score view, MV and recording are stopped and queued
     * messages cleared, and only then resetState runs. The new song is stored before the load so
     * onAccompanimentResult can keep its album image.
     */
    public synchronized void nextTo(boolean isAccFree, @NonNull Accompaniment accompaniment) {
        if (KGLog.DEBUG)
            KGLog.d(TAG, "nextTo, isAccFree: " + isAccFree + ", accompaniment: " + accompaniment);

        // Outside a session (context and lyric view both null, as after release) the call throws
        // instead of loading.
        if (mContext == null && mLyricView == null) {
            throw new IllegalStateException("Call only between loadAndPlay and release!");
        }

        saveAccPlayData(mAccompaniment);
        mAccSourceManager.cancelLoad(mAccId);
        if (mAccompaniment != null) {
            removeAccToSing(mContext, mAccompaniment.getAccId());
            addToSungQueue(mContext, mAccompaniment);
        }

        RxUtil.dispose(mNextDisposable);

        if (mScoreView != null) {
            mScoreView.destroy();
        }
        if (MVPlaybackUtil.isBuffering()) {
            MVPlaybackUtil.pauseMV();
        }
        MVPlaybackUtil.resetMvPlayer(false);
        if (mPlayerType == 3) {
            PlaybackState.getInstance().setBandGains(new int[0]);
            PlaybackState.getInstance().setMicEnabled(true, true);
            PlaybackState.getInstance().finishRecord();
            PlaybackState.getInstance().unmute();
        }
        // Drops every pending message of the old song: refresh ticks, the start timeout, and lyric
        // and size messages.
        mMainHandler.removeCallbacksAndMessages(null);


        LyricController.getInstance().reset();

        resetState();

        this.mAccompaniment = accompaniment;

        mAccId = mAccompaniment.getAccId();
        this.isAccFree = isAccFree;
        this.freeToken = mAccompaniment.getFreeToken();
        this.formSource = mAccompaniment.getFormSource();
        this.fromSourceId = mAccompaniment.getFromSourceId();

        this.checkFormSource();

        mTargetMvState = STATE_PLAYING;
        mTargetAccState = STATE_PLAYING;
        isAccResLoading = true;

        mAccSourceManager.loadAccompaniment(mContext, accompaniment.getAccId(), isHqAccQuality, this.isAccFree, freeToken, isPlayerWithRecord(), mMediaSourceListener, mForceUpdate);
    }

    public synchronized void nextTo(String accId, String formSource, String fromSourceId) {
        nextTo(false, "", accId, formSource, fromSourceId);
    }

    /**
     * 点选播下一首，切换文件，获取到了要切换的accompaniment，就不用再次从全局缓存读下一首
     */
    public synchronized void nextTo(boolean isAccFree, String freeToken, String accId, String formSource, String fromSourceId) {
        // Same close-down as nextTo with an Accompaniment, but the new song is known only by id:
        // mAccompaniment stays null after resetState until onAccompanimentResult delivers it, so
        // getPlayingAcc returns null meanwhile.
        if (mContext == null && mLyricView == null) {
            throw new IllegalStateException("Call only between loadAndPlay and release!");
        }

        if (KGLog.DEBUG)
            KGLog.d(TAG, "nextTo, isAccFree: " + isAccFree + ", freeToken: " + (TextUtils.isEmpty(freeToken) ? "" : "***") + ", accId: " + accId);

        saveAccPlayData(mAccompaniment);
        mAccSourceManager.cancelLoad(mAccId);

        if (mAccompaniment != null) {
            removeAccToSing(mContext, mAccompaniment.getAccId());
            addToSungQueue(mContext, mAccompaniment);
        }

        // 取消等待中的 onNext
        RxUtil.dispose(mNextDisposable);

        if (mScoreView != null) {
            mScoreView.destroy();
        }
        if (MVPlaybackUtil.isBuffering()) {
            MVPlaybackUtil.pauseMV();
        }
        MVPlaybackUtil.resetMvPlayer(false);
        if (mPlayerType == 3) {
            PlaybackState.getInstance().setBandGains(new int[0]);
            PlaybackState.getInstance().setMicEnabled(true, true);
            PlaybackState.getInstance().finishRecord();
            PlaybackState.getInstance().unmute();
        }
        mMainHandler.removeCallbacksAndMessages(null);


        LyricController.getInstance().reset();

        resetState();

        // 此处记录加载歌曲的request
        this.mAccId = accId;
        this.isAccFree = isAccFree;
        this.freeToken = freeToken;
        this.formSource = formSource;
        this.fromSourceId = fromSourceId;

        this.checkFormSource();

        mTargetMvState = STATE_PLAYING;
        mTargetAccState = STATE_PLAYING;
        mAccSourceManager.loadAccompaniment(mContext, accId, isHqAccQuality, isAccFree, freeToken, isPlayerWithRecord(), mMediaSourceListener, mForceUpdate);
    }

    public synchronized void next() {
        next(false);
    }

    /**
     * Plays the first song of the to-sing queue. The current song is removed from that queue and
     * closed down as in nextTo, then the ordered list is fetched on an io thread and
     * onNextAccompanimentsLoaded loads its first entry; mAccompaniment is null until then. Another
     * song change or release disposes the lookup.
     */
    public synchronized void next(boolean isAccFree) {
        if (KGLog.DEBUG) KGLog.d(TAG, "next, isAccFree: " + isAccFree);

        if (mContext == null && mLyricView == null) {
            throw new IllegalStateException("Call only between loadAndPlay and release!");
        }

        saveAccPlayData(mAccompaniment);
        mAccSourceManager.cancelLoad(mAccId);
        if (mAccompaniment != null) {
            removeAccToSing(mContext, mAccompaniment.getAccId());
            addToSungQueue(mContext, mAccompaniment);
        }

        // 取消等待中的 onNext
        RxUtil.dispose(mNextDisposable);

        if (mScoreView != null) {
            mScoreView.destroy();
        }
        if (MVPlaybackUtil.isBuffering()) {
            MVPlaybackUtil.pauseMV();
        }
        MVPlaybackUtil.resetMvPlayer(false);
        if (mPlayerType == 3) {
            PlaybackState.getInstance().setBandGains(new int[0]);
            PlaybackState.getInstance().setMicEnabled(true, true);
            PlaybackState.getInstance().finishRecord();
            PlaybackState.getInstance().unmute();
        }
        mMainHandler.removeCallbacksAndMessages(null);

        LyricController.getInstance().reset();

        resetState();

        mTargetMvState = STATE_PLAYING;
        mTargetAccState = STATE_PLAYING;
        isAccResLoading = true;

        // 从待唱队列取第一首继续播放
        mNextDisposable = AccQueueManager.getInstance().getOrderedAccompaniments()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(orderedAccompaniments -> onNextAccompanimentsLoaded(isAccFree, orderedAccompaniments),
                        e -> onNextError(e));
    }

    /**
     * Any failure of the queue lookup is reported as accompaniment load error -8.
     */
    private void onNextError(Throwable e) {
        onAccResLoadError(-8, "切换下一首出错");
    }

    /**
     * Runs on the io thread without this object's monitor. An empty queue or a null first entry
     * reports error -8; otherwise that entry becomes the current song and its load starts.
     */
    private void onNextAccompanimentsLoaded(boolean isAccFree, List<Accompaniment> orderedAccompaniments) {
        if (orderedAccompaniments.isEmpty() || orderedAccompaniments.get(0) == null) {
            onAccResLoadError(-8, "下一首不存在");
            return;
        }
        mAccompaniment = orderedAccompaniments.get(0);
        this.isAccFree = isAccFree;
        mAccId = mAccompaniment.getAccId();
        freeToken = mAccompaniment.getFreeToken();
        formSource = mAccompaniment.getFormSource();
        fromSourceId = mAccompaniment.getFromSourceId();
        checkFormSource();
        mAccSourceManager.loadAccompaniment(mContext, mAccId, isHqAccQuality, isAccFree, freeToken, isPlayerWithRecord(), mMediaSourceListener, mForceUpdate);
    }


    /**
     * Uses one fixed file for every take and creates it only if absent, so each take reuses the
     * same path.
     */
    private void makeTempFile() {
        mRecordFilepath = CachePaths.recordDir + "/temp_m4a";
        if (KGLog.DEBUG) KGLog.i(TAG, "mRecordFilepath： " + mRecordFilepath);
        boolean success = FileUtil.createOrExistsFile(new File(mRecordFilepath));
        if (KGLog.DEBUG) KGLog.i(TAG, "createOrExistsFile： " + success);
    }

    /**
     * Returns both players' current and target states to IDLE; switchAcc calls it alone so the MV
     * info and lyric survive.
     */
    private void resetPlayState() {
        mCurMvState = STATE_IDLE;
        mCurAccState = STATE_IDLE;
        mTargetMvState = STATE_IDLE;
        mTargetAccState = STATE_IDLE;
    }

    /**
     * Clears everything tied to the current song. Session settings stay: context, views, callback,
     * the request ids and sources, the HQ choice, player type, surface flags and MV quality.
     */
    private void resetState() {
        if (KGLog.DEBUG) KGLog.d(TAG, "resetState");

        mAccTrackState = ACCTRACK_STATE_ACCOMPANY;
        mCurAccLoadProgress = 0;
        isAccReady = false;
        isNotPlayMv = false;
        isLoadMvInfoCompleted = false;
        isRecordPausedCauseMvBuffer = false;
        hasPitch = false;
        resetPlayState();
        mLyric = null;
        mMvInfo = null;
        mAccFilepath = null;
        mAccompaniment = null;
    }


    /**
     * Sings the current song again from the start. The interrupted take's play data is saved,
     * recording disabled if playing and scores cleared; marking the accompaniment PAUSED makes
     * startPlayAcc's guard accept it even when it was PLAYING, so a fresh take starts. The MV is
     * rewound when it is running or buffering; otherwise startPlayMv opens it if it can play.
     */
    public synchronized void restart() {
        if (KGLog.DEBUG) KGLog.d(TAG, "restart");

        if (released) return;

        saveAccPlayData(mAccompaniment);

        mTargetMvState = STATE_PLAYING;
        mTargetAccState = STATE_PLAYING;

        if (mCurAccState == STATE_PLAYING) {
            PlaybackState.getInstance().disableRecord();
        }
        PlaybackState.getInstance().unmute();
        if (null != mSongScoreDelegate) {
            mSongScoreDelegate.clearScores();
        }
        mCurAccState = STATE_PAUSED;
        if (mKtvCallback != null) {
            mKtvCallback.onRestart(mMvInfo != null ? mMvInfo.toMv() : null);
        }
        if (isSurfaceViewValid && MVPlaybackUtil.isPlaying()) {
            MVPlaybackUtil.seekMVTo(0);
            MVPlaybackUtil.startMV();
        } else if (MVPlaybackUtil.isBuffering()) {
            MVPlaybackUtil.seekMVTo(0);
        } else {
            startPlayMv();
        }
        startPlayAcc();
    }


    /**
     * Reports a failed accompaniment load. isAccResLoading is cleared first, which lets the
     * fallback's setHqAccQuality(false, true) switch at once: with HQ on and code -5, quality
     * drops to standard, switchAcc reloads the same id and the caller gets TYPE_WARN -14 instead
     * of an error. Any other failure goes out as TYPE_ACC with the original code.
     */
    private void onAccResLoadError(int code, String msg) {
        if (KGLog.DEBUG) KGLog.d(TAG, "onAccResLoadError, code: " + code + ", msg: " + msg);

        isAccResLoading = false;
        try {
            // 高品质伴奏加载失败时回退到标准品质
            if (isHqAccQuality && code == -5) {
                setHqAccQuality(false, true);
                if (mKtvCallback != null) {
                    mKtvCallback.onLoadError(TYPE_WARN, -14, msg);
                }
            } else {
                if (mKtvCallback != null) {
                    mKtvCallback.onLoadError(TYPE_ACC, code, msg);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Seeks only when the accompaniment is playing, preparing, prepared or paused; otherwise
     * nothing happens. The engine's playing flag is read before the state changes, and the state
     * becomes PREPARING so the next onPlayStart sets it back to PLAYING.
     */
    public void seekTo(final int time) {
        if (KGLog.DEBUG) KGLog.d(TAG, "seekTo, positionMs: " + time);

        if (released) return;

        if (mCurAccState != STATE_PLAYING
                && mCurAccState != STATE_PREPARING
                && mCurAccState != STATE_PREPARED
                && mCurAccState != STATE_PAUSED)
            return;

        final boolean needPlay = PlaybackState.getInstance().isPlaying();

        mCurAccState = STATE_PREPARING;

        mMainHandler.removeMessages(MSG_START_PLAY_TIMEOUT);
        if (mPlayerType == 3) {
            // Recording mode restarts the take from the target time, clamped to 500 ms before the
            // end: with a 180000 ms accompaniment, a seek to 200000 becomes 179500. mAccompaniment
            // must be set here, as its duration is read unchecked.
            int max = mAccompaniment.getDuration();
            int seekTime = time;
            if (seekTime >= max) {
                seekTime = max - 500;
            }
            PlaybackState.getInstance().seekMs(PlaybackState.getInstance().getDurationMs());
            PlaybackState.getInstance().startRange(mAccFilepath, mRecordFilepath,
                    10, seekTime, 0L);
        } else {
            PlaybackState.getInstance().setVolume(time);
        }
        PlaybackState.getInstance().setPlaybackEnabled(needPlay);
    }

    /**
     * Turns the MV off for the rest of this song; resetState clears the flag for the next one.
     */
    public void doNotPlayMv() {
        if (KGLog.DEBUG) KGLog.i(TAG, "doNotPlayMv");
        isNotPlayMv = true;
        stopMvPlay();
    }

    /**
     * Stops the MV on a pool thread and marks it IDLE, so resume does not start it again.
     */
    public void stopMvPlay() {
        if (KGLog.DEBUG) KGLog.i(TAG, "stopMvPlay");

        isNotPlayMv = true;
        mCurMvState = STATE_IDLE;

        KGThreadPool.getInstance().execute(() -> stopMvPlayback());


        if (isRecordPausedCauseMvBuffer) {
            if (KGLog.DEBUG) KGLog.i(TAG, "isRecordPausedCauseMvBuffer & resumePlay");
            isRecordPausedCauseMvBuffer = false;
            resumePlay();
        }
    }

    /**
     * releaseKtv clears the callback, so it has to be set again after each release.
     */
    public void setKtvCallback(KtvCallback ktvCallback) {
        mKtvCallback = ktvCallback;
    }

    /**
     * Both overloads pass straight to PlaybackState with true as the second argument; the boolean
     * form passes the on/off switch and the int form the volume level.
     */
    public void setEarBack(boolean enable) {
        if (KGLog.DEBUG) KGLog.i(TAG, "setEarBack " + enable);
        PlaybackState.getInstance().setFlagPair(enable, true);
    }

    public void setEarBack(int volume) {
        if (KGLog.DEBUG) KGLog.i(TAG, "setEarBackVolumn: " + volume);
        PlaybackState.getInstance().setIndexedFlag(volume, true);
    }

    public void setRecordType(int type) {
        PlaybackState.getInstance().setSampleRate(type);
    }

    /**
     * Attaches a view that may already have a live surface, so the surface is marked valid at once
     * and, for hardware decoding with a valid surface, handed to the MV player right away.
     * Callbacks of the previous view are removed first. Software decoding gets the view itself as
     * holder callback, hardware decoding a new SurfaceCallback. No renderer is set and startPlay
     * is not called here; hasSetSurfaceView then blocks setGLSurfaceView.
     */
    public synchronized void setReusedGLSurfaceView(GLSurfaceView mvGlsv) {
        KGLog.d(TAG, "setReusedGLSurfaceView, mvGlsv: " + mvGlsv);
        isSurfaceViewValid = true;
        hasSetSurfaceView = true;
        if (this.mMvGlsv != null) {
            this.mMvGlsv.getHolder().removeCallback(this.mMvGlsv);
            this.mMvGlsv.getHolder().removeCallback(mSurfaceHolderCallback);
            this.mMvGlsv = null;
        }
        this.mMvGlsv = mvGlsv;
        mSurfaceHolderCallback = new SurfaceCallback();
        if (null != this.mMvGlsv.getHolder() && null != this.mMvGlsv.getHolder().getSurface() && this.mMvGlsv.getHolder().getSurface().isValid() && MVPlaybackUtil.getPlayerState() != MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
            MVPlaybackUtil.setSurfaceHolder(this.mMvGlsv.getHolder());
        }
        if (MVActualPlayerManager.getInstance().getPlayerType() == MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
            this.mMvGlsv.getHolder().addCallback(this.mMvGlsv);
            this.mMvGlsv.getHolder().removeCallback(mSurfaceHolderCallback);
        } else {
            this.mMvGlsv.getHolder().removeCallback(this.mMvGlsv);
            this.mMvGlsv.getHolder().addCallback(mSurfaceHolderCallback);
            this.mMvGlsv.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * Makes setGLSurfaceView a one-time setup per session; releaseMv resets it.
     */
    public boolean hasSetSurfaceView = false;

    /**
     * Sets up a new GLSurfaceView with a GLES 2 renderer that draws only on request; later calls
     * return at once until releaseMv. The surface becomes valid only through the callbacks:
     * GlRenderer for software decoding, SurfaceCallback for hardware decoding.
     */
    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setGLSurfaceView, surfaceView: " + glSurfaceView);
        }

        if (hasSetSurfaceView) {
            if (KGLog.DEBUG) KGLog.d(TAG, "setSurfaceView: already setSurfaceView");
            return;
        }
        hasSetSurfaceView = true;

        GlRenderer GlRenderer = new GlRenderer();
        mSurfaceHolderCallback = new SurfaceCallback();
        mMvGlsv = glSurfaceView;
        mMvGlsv.setZOrderMediaOverlay(true);
        mMvGlsv.setEGLContextClientVersion(2);
        mMvGlsv.setRenderer(GlRenderer);
        mMvGlsv.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // 软解由 GLSurfaceView 自己渲染，硬解通过 SurfaceHolder 回调设置画面
        if (MVActualPlayerManager.getInstance().getPlayerType() == MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
            mMvGlsv.getHolder().addCallback(mMvGlsv);
            mMvGlsv.getHolder().removeCallback(mSurfaceHolderCallback);
        } else {
            mMvGlsv.getHolder().removeCallback(mMvGlsv);
            mMvGlsv.getHolder().addCallback(mSurfaceHolderCallback);
            mMvGlsv.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * Pauses when the host view goes to the background, unless the user had already paused.
     */
    public void onViewPause() {
        KGLog.d(TAG, "onViewPause");

        if (released) return;

        // A pause the user already made is left for the user to undo.
        if (mTargetAccState == STATE_PAUSED) return;

        isResumeForPaused = true;
        this.pause();
    }

    /**
     * Undoes only a pause made by onViewPause, and resumes only when the MV player reports
     * playing; on API 21 and up the MV display is reset first.
     */
    public void onViewResume() {
        KGLog.d(TAG, "onViewResume, isResumeForPaused = " + isResumeForPaused);

        if (released) return;

        if (!isResumeForPaused)
            return;
        isResumeForPaused = false;

        if (MVPlaybackUtil.isPlaying()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                MVPlaybackUtil.resetDisplay();
            }
            this.resume();
        }
    }

    /**
     * User pause: the target-state check makes repeat calls do nothing, the accompaniment pause
     * goes through pausePlay, and pauseMV is called when MVPlaybackUtil reports buffering.
     */
    public void pause() {
        if (KGLog.DEBUG) KGLog.d(TAG, "pause");

        if (released) return;

        if (mTargetAccState == STATE_PAUSED) return;

        mCurPlayerState = PLAYSTATE_PAUSEPLAY;

        pausePlay();

        mTargetMvState = STATE_PAUSED;
        if (MVPlaybackUtil.isBuffering()) {
            MVPlaybackUtil.pauseMV();
        }
    }

    /**
     * User resume, mirroring pause; startMV is called unless MVPlaybackUtil reports buffering or
     * the MV is IDLE, so a stopped or never-opened MV is not started here.
     */
    public void resume() {
        if (KGLog.DEBUG) KGLog.d(TAG, "resume");

        if (released) return;

        if (mTargetAccState == STATE_PLAYING) return;

        mCurPlayerState = PLAYSTATE_PLAYING;

        resumePlay();

        mTargetMvState = STATE_PLAYING;
        if (!MVPlaybackUtil.isBuffering() && mCurMvState != STATE_IDLE) {
            MVPlaybackUtil.startMV();
        }
    }


    /**
     * Stopping the refresh tick freezes lyrics and score at the pause point, and the start timeout
     * is dropped since no start is expected. In recording mode the score view pauses and seekMs
     * receives the current position.
     */
    private synchronized void pausePlay() {
        if (KGLog.DEBUG) KGLog.d(TAG, "pausePlay, mCurAccState: " + mCurAccState);

        // Only a PLAYING accompaniment is paused. mCurAccState turns PAUSED when the player
        // reports onPlayPaused (for player type 1 within this call).
        if (mCurAccState != STATE_PLAYING) return;

        mTargetAccState = STATE_PAUSED;
        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_REFRESH_VIEW);
            mMainHandler.removeMessages(MSG_START_PLAY_TIMEOUT);
        }
        if (mPlayerType == 3) {
            if (mScoreView != null && mScoreView.isPlaying()) {
                mScoreView.pause();
            }
            PlaybackState.getInstance().seekMs(PlaybackState.getInstance().getDurationMs());
        } else {
            PlaybackState.getInstance().resume();
        }
    }

    /**
     * Resumes only a PAUSED accompaniment and restarts the refresh tick; the start timeout is
     * armed again, so a resume the engine never confirms ends in error 7. Recording mode continues
     * the take from the current position; playback mode calls setTrackOffset at 0 when the engine
     * reports state 8 and mutePlayback otherwise.
     */
    private synchronized void resumePlay() {
        if (KGLog.DEBUG) KGLog.d(TAG, "resumePlay, mCurAccState: " + mCurAccState);

        if (mCurAccState != STATE_PAUSED) return;

        mTargetAccState = STATE_PLAYING;

        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_REFRESH_VIEW);
            mMainHandler.sendEmptyMessage(MSG_REFRESH_VIEW);
            mMainHandler.removeMessages(MSG_START_PLAY_TIMEOUT);
            mMainHandler.sendEmptyMessageDelayed(MSG_START_PLAY_TIMEOUT, START_PLAY_TIMEOUT);
        }
        if (mPlayerType == 3) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "resumePlay, RecordPlayerUtil#getPlayPositionMs(): " + PlaybackState.getInstance().getDurationMs());
            }
            if (mScoreView != null && !mScoreView.isPlaying()) {
                mScoreView.resume();
            }
            PlaybackState.getInstance().startRange(mAccFilepath, mRecordFilepath, 10, PlaybackState.getInstance().getDurationMs(), 0L);
        } else {
            if (PlaybackState.getInstance().getState() == 8) {
                PlaybackState.getInstance().setTrackOffset(mAccFilepath, 0L);
            } else {
                PlaybackState.getInstance().mutePlayback();
            }
        }
    }

    /**
     * Detaches lyric, MV and score views while the session goes on; hasSetSurfaceView is not
     * reset, so a new view is attached with setReusedGLSurfaceView.
     */
    public void releaseView() {
        LyricController.getInstance().removeLyricView(mLyricView);
        mLyricView = null;

        if (mMvGlsv != null) {
            mMvGlsv.getHolder().removeCallback(mMvGlsv);
            mMvGlsv.getHolder().removeCallback(mSurfaceHolderCallback);
            mMvGlsv = null;
        }
        if (null != mScoreView) {
            mScoreView.destroy();
            mScoreView = null;
        }
    }

    /**
     * An empty caller id releases unconditionally; a different caller's id is ignored, so one
     * caller can't end another's session.
     */
    public synchronized void release(String callerId) {
        if (KGLog.DEBUG) KGLog.d(TAG, "release, callerId = " + callerId + ", mCallerId = " + mCallerId);
        if (!TextUtils.isEmpty(callerId) && !callerId.equals(mCallerId)) {
            return;
        }
        released = true;
        releaseKtv();
        releaseMv(callerId);
    }

    public synchronized void release() {
        if (KGLog.DEBUG) KGLog.d(TAG, "release");
        released = true;
        releaseKtv();
        releaseMv("");
    }

    /**
     * Ends the accompaniment side. A completed take already saved its play data in
     * onAccPlayComplete, so it is saved here only when not completed. mContext is already null for
     * the final queue calls; removeAccToSing and addToSungQueue do not read their context
     * argument.
     */
    private synchronized void releaseKtv() {
        if (KGLog.DEBUG) KGLog.d(TAG, "releaseKtv");

        // resetState() 会清空 mAccompaniment，这里先保留引用
        Accompaniment accompaniment = mAccompaniment;
        if (accompaniment != null) {
            if (mCurPlayerState != PLAYSTATE_COMPLETED) {
                saveAccPlayData(accompaniment);
            }
            mAccSourceManager.cancelLoad(mAccId);
        }
        isAccResLoading = false;

        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        RxUtil.dispose(mNextDisposable);

        mContext = null;
        mKtvCallback = null;
        isHqAccQuality = false;
        mMediaSourceListener = null;

        resetState();

        LyricController.getInstance().removeLyricView(mLyricView);
        mLyricView = null;
        if (null != mScoreView) {
            mScoreView.destroy();
            mScoreView = null;
        }
        PlaybackState.getInstance().disableRecord();
        if (mPlayerType == 3) {
            PlaybackState.getInstance().unmute();
        }

        PlaybackState.getInstance().setTimeOffset(mPlayerType);
        PlaybackState.getInstance().setOnPlayerStateListener(null);
        PlaybackState.getInstance().setPlayControlListener(null);

        if (accompaniment != null) {
            removeAccToSing(mContext, accompaniment.getAccId());
            addToSungQueue(mContext, accompaniment);
        }
    }

    /**
     * Ends the MV side: view callbacks and surface flags are dropped, the receiver and MV listener
     * removed, and the MV player is handed the caller id on a pool thread under mMvPlayerLock.
     */
    private void releaseMv(String callerId) {

        hasSetSurfaceView = false;

        if (mMvGlsv != null) {
            mMvGlsv.getHolder().removeCallback(mMvGlsv);
            mMvGlsv.getHolder().removeCallback(mSurfaceHolderCallback);
            mMvGlsv = null;
        }

        isSurfaceViewValid = false;

        BroadcastUtil.unregisterReceiver(mReceiver);

        MVPlaybackUtil.removePlayStateListener(mMvPlayStateListener);

        KGThreadPool.getInstance().executeImmediately(() -> releaseMvPlayback(callerId));

    }

    private void releaseMvPlayback(String callerId) {
        mMvPlayerLock.lock();
        try {
            MVPlaybackUtil.setMvFile(callerId);
        } finally {
            mMvPlayerLock.unlock();
        }
    }

    /**
     * Length of the merged work: mTotalTime from the last completed recording take, or the
     * engine's total from getCurrentMs while mTotalTime is 0.
     */
    public long getMergedOpusDurationMs() {
        if (mTotalTime == 0) {
            return PlaybackState.getInstance().getCurrentMs();
        } else {
            return mTotalTime;
        }

    }

    /**
     * Feeds the position field of saveAccPlayData.
     */
    private long getPlayTime() {
        // Uses getPlayPositionMs(), or getPlayDurationMs() when that is 0 after completion.
        return (mCurPlayerState == PLAYSTATE_COMPLETED && getPlayPositionMs() == 0) ? getPlayDurationMs() : getPlayPositionMs();
    }

    /**
     * Queues one playback record with MonitorManager. The position comes from getPlayTime; a form
     * source that FormSourceList does not know is replaced by a fixed API path, and the source id
     * is the session's fromSourceId, not the accompaniment's. A failure only logs, so song changes
     * and release go on.
     */
    private void saveAccPlayData(Accompaniment accompaniment) {
        if (accompaniment == null) return;
        String accId = accompaniment.getAccId();
        int duration = accompaniment.getDuration();
        long position = getPlayTime();
        String endTimeMillis = DateUtil.getDateString(System.currentTimeMillis());
        boolean isHqAccQuality = this.isHqAccQuality;
        try {
            String quality = isHqAccQuality ? "HQ" : "standard";
            String fromSourceApi = FormSourceList.getFromSourceAddress(accompaniment.getFormSource());
            KGLog.d(TAG, "saveAccPlayData, fromSourceApi: " + fromSourceApi);

            PlayData playData = new PlayData(accId, duration, position, "unknown".equals(fromSourceApi) ? "/v2/accompany/url" : fromSourceApi, fromSourceId,
                    endTimeMillis, 3, 3, quality, 0);
            MonitorManager.getInstance().addPlayData(playData);
        } catch (Exception e) {
            KGLog.e(TAG, "saveAccPlayData Exception:" + e);
        }
    }

    /**
     * Removes the entry at index src of the ordered to-sing list, fetched on an io thread, and
     * reports the list. An index outside the list throws inside the success lambda, which RxJava
     * hands to the empty error handler, so nothing changes and nothing is reported.
     */
    public void deleteToSingAcc(Context context, int src) {
        if (KGLog.DEBUG) KGLog.d(TAG, "deleteToSingAcc, index: " + src);

        AccQueueManager.getInstance().getOrderedAccompaniments()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(
                        orderedAccompaniments -> {
                            Accompaniment accompaniment = orderedAccompaniments.get(src);
                            if (null != accompaniment) {
                                AccQueueManager.getInstance().removeFromOrderQueue(accompaniment.getAccId());

                                WxAppletManager.getInstance().reportToSingSonglist();
                            }
                        },
                        e -> {

                        });
    }

    /**
     * Normally moves the entry at index src to the top of the to-sing queue and returns true. When
     * the song playing now is also first in the queue, it calls replaceAt with that first entry
     * and src instead and returns false.
     */
    public boolean topAccToSing(Context context, int src) {
        if (KGLog.DEBUG) KGLog.d(TAG, "topAccToSing, index: " + src);
        boolean isTopNext = true;
        Accompaniment playingAcc = UltimateKtvPlayer.getInstance().getPlayingAcc();
        Accompaniment nextToSingAcc = UltimateKtvPlayer.getInstance().getFirstAccToSing(context);
        if (playingAcc != null && nextToSingAcc != null && playingAcc.getAccId().equals(nextToSingAcc.getAccId())) {
            isTopNext = false;
            AccQueueManager.getInstance().replaceAt(nextToSingAcc, src);
        } else {
            AccQueueManager.getInstance().moveToTopAt(src);
        }

        WxAppletManager.getInstance().reportToSingSonglist();
        return isTopNext;
    }

    public void topAccToSing(Context context, Accompaniment accompaniment) {
        if (KGLog.DEBUG) KGLog.d(TAG, "topAccToSing, accompaniment: " + accompaniment);

        AccQueueManager.getInstance().moveToTop(accompaniment);

        WxAppletManager.getInstance().reportToSingSonglist();
    }

    /**
     * Each queue change here is followed by a report of the changed list; the context argument is
     * not used.
     */
    public void removeAccToSing(Context context, String accId) {
        if (KGLog.DEBUG) KGLog.d(TAG, "removeAccToSing, accId: " + accId);

        AccQueueManager.getInstance().removeFromOrderQueue(accId);

        WxAppletManager.getInstance().reportToSingSonglist();
    }

    public void clearAccToSingQueue(Context context) {
        if (KGLog.DEBUG) KGLog.d(TAG, "clearAccToSingQueue");

        AccQueueManager.getInstance().clearOrderQueue();

        WxAppletManager.getInstance().reportToSingSonglist();
    }

    public void clearAccSungQueue(Context context) {
        if (KGLog.DEBUG) KGLog.d(TAG, "clearAccSungQueue");

        AccQueueManager.getInstance().clearSungQueue();

        WxAppletManager.getInstance().reportSungSonglist();
    }

    /**
     * Returns AccQueueManager.shuffleOrderQueue's Observable for the caller to subscribe to.
     */
    public Observable<List<Accompaniment>> getRankAccToSingList() {
        return AccQueueManager.getInstance().shuffleOrderQueue();
    }

    /**
     * This class uses PlaybackState.getCurrentMs as the total length and getDurationMs as the
     * current position (refresh ticks, scores, pause and resume points), and these two getters
     * follow that use.
     */
    public long getPlayDurationMs() {
        return PlaybackState.getInstance().getCurrentMs();
    }

    public long getPlayPositionMs() {
        return PlaybackState.getInstance().getDurationMs();
    }

    public int getAccVolume() {
        return AudioEffectManager.getInstance().getPlayVolumePercent();
    }

    public int getVoiceVolume() {
        return AudioEffectManager.getInstance().getRecordVolumePercent();
    }

    public int getAccTone() {
        return AudioEffectManager.getInstance().getKeyShift();
    }

    public boolean isPlayerWithRecord() {
        return mPlayerType == 3;
    }

    /**
     * Volume and tone setters pass the current player type to AudioEffectManager; onPlayerInfo and
     * onRecordPlayerInfo re-apply volumes and key shift when the engine reports code 2.
     */
    public void setAccVolume(int percent) {
        if (KGLog.DEBUG) KGLog.d(TAG, "setAccVolume percent:" + percent + " mPlayerType: " + mPlayerType);
        AudioEffectManager.getInstance().setPlayLevel(percent, mPlayerType);
    }

    public void setVoiceVolume(int percent) {
        if (KGLog.DEBUG) KGLog.d(TAG, "setVoiceVolume percent:" + percent + " mPlayerType: " + mPlayerType);
        AudioEffectManager.getInstance().setRecordLevel(percent, mPlayerType);
    }

    public void setAccTone(int tone) {
        AudioEffectManager.getInstance().setKeyShift(tone, mPlayerType);
    }

    @Deprecated
    public void setAccState(int state) {
        setAccTrackState(state);
    }


    /**
     * Queue reads go straight to AccQueueManager; the context arguments are not used.
     */
    public Observable<List<Accompaniment>> getAccToSingQueue(Context context) {

        return AccQueueManager.getInstance().getOrderedAccompaniments();
    }

    public int getAccToSingQueueTotal(Context context) {
        return AccQueueManager.getInstance().getOrderCount();
    }

    public boolean isToSingQueueEmpty(Context context) {
        return AccQueueManager.getInstance().isOrderQueueEmpty();
    }

    public Observable<List<Accompaniment>> getAccSungQueue(Context context) {
        return AccQueueManager.getInstance().getSungAccompaniments();
    }

    public int getAccSungQueueTotal(Context context) {
        return AccQueueManager.getInstance().getSungCount();
    }

    public void removeAccSung(Context context, String accompanimentId) {
        if (KGLog.DEBUG) KGLog.d(TAG, "removeAccSung, accId: " + accompanimentId);
        AccQueueManager.getInstance().removeFromSungQueue(accompanimentId);

        WxAppletManager.getInstance().reportSungSonglist();
    }


    /**
     * Can be null between a song change and onAccompanimentResult or onNextAccompanimentsLoaded,
     * and after release.
     */
    public Accompaniment getPlayingAcc() {
        return mAccompaniment;
    }

    public Accompaniment getFirstAccToSing(Context context) {
        return AccQueueManager.getInstance().getNextAccompaniment();
    }


    /**
     * The queue change is handed to KGThreadPool.schedule rather than made on the calling thread,
     * so callers should not rely on the song being queued when this returns.
     */
    public void addToSingQueue(Context context, Accompaniment accompaniment) {
        if (KGLog.DEBUG) KGLog.d(TAG, "addToSingQueue, accompaniment: " + accompaniment.toString());

        KGThreadPool.schedule(() -> {
            AccQueueManager.getInstance().addToOrderQueue(accompaniment);

            WxAppletManager.getInstance().reportToSingSonglist();
        });
    }

    public void addToSungQueue(Context context, Accompaniment accompaniment) {
        if (KGLog.DEBUG) KGLog.d(TAG, "addToSungQueue, accompaniment: " + accompaniment.toString());

        KGThreadPool.schedule(() -> {
            AccQueueManager.getInstance().addToSungQueue(accompaniment);

            WxAppletManager.getInstance().reportSungSonglist();
        });
    }


    /**
     * Reports the engine's playing flag, not mAccTrackState; no getter here returns the mode set
     * by setAccTrackState.
     */
    public boolean getAccTrackState() {
        return PlaybackState.getInstance().isPlaying();
    }

    /**
     * Each mode maps to one engine call: ORIGINAL and ACCOMPANY set the playback flag to true and
     * false, SMART calls enableAudio(true). Other values are only stored.
     */
    public void setAccTrackState(@AccTrackState int trackState) {
        mAccTrackState = trackState;
        if (trackState == ACCTRACK_STATE_ORIGINAL) {
            PlaybackState.getInstance().setPlaybackEnabled(true);
        } else if (trackState == ACCTRACK_STATE_SMART) {
            PlaybackState.getInstance().enableAudio(true);
        } else if (trackState == ACCTRACK_STATE_ACCOMPANY) {
            PlaybackState.getInstance().setPlaybackEnabled(false);
        }
    }

    @Deprecated
    public boolean getAccState() {
        return getAccTrackState();
    }

    /**
     * The engine finished preparing: the accompaniment becomes PREPARED and the refresh tick
     * starts. Recording mode re-applies pitch data if the score view has it, solo mode and the
     * stored track mode, so mScoreView must be non-null here; playback mode calls mutePlayback.
     */
    private void onPlayerPrepared(int playerType) {
        if (KGLog.DEBUG) KGLog.d(TAG, "onPlayerPrepared");

        mCurAccState = STATE_PREPARED;
        mCurPlayerState = PLAYSTATE_RECORDING;

        if (playerType == 3) {
            if (mScoreView.getPitchArray() != null) {
                PlaybackState.getInstance().setFloatGains(mScoreView.getPitchArray());
                mScoreView.play();
            }
            PlaybackState.getInstance().setSoloMode(true);
            setAccTrackState(mAccTrackState);
        } else {
            PlaybackState.getInstance().mutePlayback();
        }

        mMainHandler.removeMessages(MSG_REFRESH_VIEW);
        mMainHandler.sendEmptyMessage(MSG_REFRESH_VIEW);
    }

    /**
     * Called for the engine's onPlayStart and, in recording mode, for info code 1; it cancels the
     * start timeout before anything else.
     */
    private void onAccPlayStart() {
        mCurAccState = STATE_PLAYING;
        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_START_PLAY_TIMEOUT);
        }

        try {
            if (mKtvCallback != null) {
                mKtvCallback.onPlayStart();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // The accompaniment can report start before the MV is showing frames. It is paused and
        // flagged so that the MV's onPlay, onBufferingEnd or onSeekComplete resumes it, keeping
        // both in step. stopMvPlay also clears the flag and resumes, since a stopped MV never
        // sends those events.
        // The check and the pause hold the player's lock, so an MV onPlay in between can't miss the flag.
        synchronized (this) {
            if (mCurMvState == STATE_BUFFERING || mCurMvState == STATE_PREPARING || mCurMvState == STATE_PREPARED) {
                // MV没在播放时提前播放，暂停Acc
                if (KGLog.DEBUG) KGLog.d(TAG, "pauseRecord cause mv not startPlay");
                isRecordPausedCauseMvBuffer = true;
                pausePlay();
            }
        }
    }

    /**
     * Marks the accompaniment paused and tells the caller, for user pauses and MV-driven ones
     * alike.
     */
    private void onAccPlayPause() {
        mCurAccState = STATE_PAUSED;
        try {
            if (mKtvCallback != null) {
                mKtvCallback.onPlayPause();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // A recording take's pause is reported after pausePlay returns: an MV onPlay in between left the flag for it.
        synchronized (this) {
            if (isRecordPausedCauseMvBuffer && mCurMvState == STATE_PLAYING) {
                isRecordPausedCauseMvBuffer = false;
                resumePlay();
            }
        }
    }

    /**
     * Shared by the engine's onCompletion and completeRecord. Play data is saved here, which is
     * why releaseKtv skips it for a completed take. In recording mode mTotalTime takes the engine
     * position, or its total when that is 0, and this counts as one event of the merge handshake:
     * if the record-finished info came first, merging starts now; otherwise isPermitMerge is set
     * for it.
     */
    private void onAccPlayComplete() {
        mCurPlayerState = PLAYSTATE_COMPLETED;
        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_REFRESH_VIEW);
            mMainHandler.removeMessages(MSG_START_PLAY_TIMEOUT);
        }

        try {
            if (mKtvCallback != null) {
                mKtvCallback.onPlayComplete();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        saveAccPlayData(mAccompaniment);

        if (mPlayerType == 3) {
            mTotalTime = PlaybackState.getInstance().getDurationMs();
            if (mTotalTime == 0) {
                mTotalTime = PlaybackState.getInstance().getCurrentMs();
            }

            PlaybackState.getInstance().setStartTime(mTotalTime);
            // 录音结束与播放完成都到达后才合成
            if (isAutoMerge) {
                if (isPermitMerge) {
                    onRecordPlayerMerge();
                    isPermitMerge = false;
                } else {
                    isPermitMerge = true;
                }
            }
        } else { //纯音频播放

            PlaybackState.getInstance().disableRecord();
        }
    }

    /**
     * Marks the accompaniment errored, drops the start timeout and passes what and extra to the
     * caller.
     */
    private void onAccPlayError(int what, int extra) {
        mCurAccState = STATE_ERROR;
        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_START_PLAY_TIMEOUT);
        }
        try {
            if (mKtvCallback != null) {
                mKtvCallback.onPlayError(what, "extra: " + extra);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Playback-mode info: code 2 re-applies effect and volume settings and passes the current key
     * shift back in, so the engine gets the user's settings again.
     */
    private void onPlayerInfo(int what, int extra) {
        if (KGLog.DEBUG) KGLog.d(TAG, "onPlayerInfo, what: " + what + ", extra: " + extra);
        if (what == 2) {
            AudioEffectManager effectManager = AudioEffectManager.getInstance();
            effectManager.resetEffect(mPlayerType);
            effectManager.restoreVolumes(mPlayerType);
            effectManager.setKeyShift(effectManager.getKeyShift(), mPlayerType);
        }
    }

    private boolean isMvPlaying() {
        return MVPlaybackUtil.isBuffering() && mCurMvState == STATE_PLAYING;
    }

    /**
     * Recording-mode info: code 2 enables a channel and re-applies effects as onPlayerInfo does,
     * code 1 is handled as a start through onAccPlayStart, and code 10 is the record-finished half
     * of the auto-merge handshake shared with onAccPlayComplete.
     */
    private void onRecordPlayerInfo(int what, int extra) {
        if (KGLog.DEBUG) KGLog.d(TAG, "onRecordPlayerInfo, what: " + what);

        if (what == 2) {
            KGLog.i(TAG, "onRecordPlayerInfo, KRECORDER_STATUS_INITIALIZED");
            AudioEffectManager effectManager = AudioEffectManager.getInstance();
            PlaybackState.getInstance().setChannelEnabled(0, 0, true);
            effectManager.resetEffect(mPlayerType);
            effectManager.restoreVolumes(mPlayerType);
            effectManager.setKeyShift(effectManager.getKeyShift(), mPlayerType);
        } else if (what == 1) {
            KGLog.i(TAG, "onRecordPlayerInfo, KRECORDER_INFO_RESUMEPARTRECORD_SUCCESS");
            onAccPlayStart();
        } else if (what == 10) {
            KGLog.i(TAG, "onRecordPlayerInfo, KRECORDER_INFO_RECORDER_COMPLETION");

            if (isAutoMerge) {
                if (isPermitMerge) {
                    onRecordPlayerMerge();
                    isPermitMerge = false;
                } else {
                    isPermitMerge = true;
                }
            }
        }
    }

    /**
     * Merges the record file with the accompaniment file from 0 to mTotalTime, which
     * onAccPlayComplete sets. Completion reports mRecordFilepath to the caller; exceptions from
     * the caller's callbacks are caught and printed.
     */
    public void onRecordPlayerMerge() {
        if (KGLog.DEBUG) KGLog.d(TAG, "onRecordPlayerMerge");
        PlaybackState.getInstance().mergeRecording(mRecordFilepath, mAccFilepath, "", 0L, mTotalTime,
                new MergeCallback.StubMerge() {
                    @Override
                    public void onCompletion(int status) {
                        if (KGLog.DEBUG) KGLog.d(TAG, "OnMergeSegment onCompletion: status=" + status);
                        try {
                            if (mKtvCallback != null) {
                                mKtvCallback.onMergeCompleted(mRecordFilepath);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        if (KGLog.DEBUG) KGLog.d(TAG, "OnMergeSegment onError: errorCode=" + errorCode);
                        try {
                            if (mKtvCallback != null) {
                                mKtvCallback.onMergeError(errorCode, "合成出错");
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }

                    @Override
                    public void onUpdate(int progress) {
                        if (KGLog.DEBUG) KGLog.d(TAG, "OnMergeSegment onUpdate: progress =" + progress);
                        try {
                            if (mKtvCallback != null) {
                                mKtvCallback.onMergeProgress(progress);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                });
    }


    public boolean isHasOriginal() {
        if (mAccompaniment != null) {
            return mAccompaniment.hasOrigin();
        }
        return false;
    }

    @Deprecated
    public boolean isCanRecord() {
        return isPlayerWithRecord();
    }

    /**
     * Scores are read at the engine position from getDurationMs. mSongScoreDelegate is created in
     * init, so these score getters need init first.
     */
    public int getAverageScore() {
        long duration = PlaybackState.getInstance().getDurationMs();
        return mSongScoreDelegate.getAverageScore(duration);
    }

    public int getTotalScore() {
        return mSongScoreDelegate.getTotalScore();
    }

    public String getScoreLevel() {
        int score = getAverageScore();
        return ScoreUtil.getLevelText(score);
    }

    public String getScoreLevel(int score) {
        return ScoreUtil.getLevelText(score);
    }

    public String getScoreLevelTipsText(Context context) {
        int score = getAverageScore();
        return ScoreUtil.getRandomSuccessText(context, score);
    }

    public String getScoreLevelTipsText(Context context, int score) {
        return ScoreUtil.getRandomSuccessText(context, score);
    }

    public int getCurrentTimeScore() {
        long duration = PlaybackState.getInstance().getDurationMs();
        return mSongScoreDelegate.getScoreAt(duration);
    }

    /**
     * -1 when no score view is attached.
     */
    public int getLyricBeginTimeMs() {
        if (mScoreView != null) {
            return mScoreView.getFirstPitchBeginTimeMs();
        }
        return -1;
    }

    public int getPlayableCode() {
        if (mAccompaniment != null) {
            return mAccompaniment.getPlayableCode();
        }
        return -1;
    }

    /**
     * Lists the levels that have a URL, in ascending order; null, not an empty list, before MV
     * info arrives or after a reset.
     */
    public List<Integer> getSupportQualities() {
        if (KGLog.DEBUG) KGLog.d(TAG, "getSupportQualities, mMvInfo: " + mMvInfo);

        if (mMvInfo == null) {
            return null;
        }
        List<Integer> qualities = new ArrayList<>();
        if (!TextUtils.isEmpty(mMvInfo.getMvUrlLd())) {
            qualities.add(LD);
        }
        if (!TextUtils.isEmpty(mMvInfo.getMvUrlSd())) {
            qualities.add(SD);
        }
        if (!TextUtils.isEmpty(mMvInfo.getMvUrlQHd())) {
            qualities.add(QHD);
        }
        if (!TextUtils.isEmpty(mMvInfo.getMvUrlHd())) {
            qualities.add(HD);
        }
        if (!TextUtils.isEmpty(mMvInfo.getMvUrlFhd())) {
            qualities.add(FHD);
        }
        return qualities;
    }

    public int getVideoHeight() {
        return MVPlaybackUtil.getVideoHeight();
    }

    public int getVideoWidth() {
        return MVPlaybackUtil.getVideoWidth();
    }

    /**
     * Runs the completion path without waiting for the engine: play data is saved and, in
     * recording mode, it counts as one event of the merge handshake.
     */
    public void completeRecord() {
        onAccPlayComplete();
    }

    /**
     * 是否处于整体播放状态
     */
    public boolean isPlaying() {
        return PlaybackState.getInstance().isAccPlaying();
    }

    /**
     * 设置是否选择同步mv画面
     */
    public void setMvAlignMode(boolean align) {
        mvAlignMode = align;
    }

    public boolean isMvAlignMode() {
        return mvAlignMode;
    }

    /**
     * 获取SDK预制视频MV画质数
     */
    public int getMvQuality() {
        return mMvQuality;
    }

    public boolean isHqAccQuality() {
        return isHqAccQuality;
    }

    /**
     * 录音采样率和声道数
     */
    public void setRecordSampleRateAndChannels(int sample, int channel) {
        PlaybackState.getInstance().setMixRatio(sample, channel);
    }

    /**
     * 设置伴奏音质
     *
     * @param hqAcc        是否切换为高品质
     * @param switchNow    是否立即生效（针对当前acc音频播放）
     */
    public int setHqAccQuality(boolean hqAcc, boolean switchNow) {
        // Returns -1 when HQ is asked for and UserSessionManager.isVipForKSing2 is false, leaving
        // the setting unchanged. Otherwise the flag changes; with switchNow it returns -2 while a
        // load is running, though the new flag still applies to the next load, and 0 after
        // switchAcc starts reloading the current song.
        if (KGLog.DEBUG) KGLog.d(TAG, "setHqAccQuality, isHqAccQuality: " + hqAcc + ", switchImmediately: " + switchNow);

        if (hqAcc && !UserSessionManager.getInstance().isVipForKSing2()) {
            return -1;
        }

        isHqAccQuality = hqAcc;
        if (switchNow) {
            if (isAccResLoading) {
                return -2;
            }
            switchAcc(isAccFree, freeToken, mAccId);
        }
        return 0;
    }

    /**
     * Reloads the current id at the chosen quality while keeping the song: only player states, the
     * accompaniment file and object and the load progress are reset, while mMvInfo, mLyric and
     * isLoadMvInfoCompleted stay, so startPlay can go ahead as soon as onFileResult comes. The MV
     * is rewound, lyric time set to 0 and score data reset; queues are not touched.
     */
    private synchronized void switchAcc(boolean isAccFree, String freeToken, String accId) {
        if (KGLog.DEBUG) KGLog.d(TAG, "switchAcc, isAccFree: " + isAccFree + ", freeToken: " + (TextUtils.isEmpty(freeToken) ? "" : "***") + ", accId: " + accId);

        if (MVPlaybackUtil.isBuffering()) {
            MVPlaybackUtil.seekMVTo(0);
            MVPlaybackUtil.pauseMV();
        }
        if (mPlayerType == 3) {
            PlaybackState.getInstance().setBandGains(new int[0]);
            PlaybackState.getInstance().setMicEnabled(true, true);
            PlaybackState.getInstance().finishRecord();
            PlaybackState.getInstance().unmute();
        }
        if (mScoreView != null) {
            mScoreView.resetData();
        }
        LyricController.getInstance().setPlayTime(0L);
        mMainHandler.removeMessages(MSG_LYRIC_REFRESH_ALL);
        mMainHandler.sendEmptyMessage(MSG_LYRIC_REFRESH_ALL);

        mCurAccLoadProgress = 0;
        isAccReady = false;

        resetPlayState();
        mAccFilepath = null;
        mAccompaniment = null;

        mTargetMvState = STATE_PLAYING;
        mTargetAccState = STATE_PLAYING;
        isAccResLoading = true;
        mAccSourceManager.loadAccompaniment(mContext, accId, isHqAccQuality, this.isAccFree, this.freeToken, isPlayerWithRecord(), mMediaSourceListener, mForceUpdate);
    }

    /**
     * 切换视频画质
     */
    public boolean setMvQuality(@MvQuality int mvQuality) {
        // Users without VIP can choose at most QHD. The level is stored even when no MV info
        // exists, in which case false is returned and it applies to the next MV. With a surface
        // and the accompaniment ready, the MV is reopened at the new level on a pool thread;
        // otherwise startPlayMv uses the level later.
        if (KGLog.DEBUG) KGLog.d(TAG, "setMvQuality, mvQuality: " + mvQuality);
        boolean isVip = UserSessionManager.getInstance().isVipUser();
        if (!isVip && mvQuality > QHD) {
            KGLog.w(TAG, "setMvQuality()>>非听歌或者K歌会员不允许切换QHD以上画质视频！mvQuality:" + mvQuality);
            return false;
        }
        mMvQuality = mvQuality;
        if (mMvInfo == null) {
            KGLog.w(TAG, "setMvQuality()>>设置mv画质失败，该伴奏没有Mv！");
            return false;
        }
        synchronized (this) {
            if (isSurfaceViewValid && isAccReady) {
                if (MVPlaybackUtil.isBuffering()) {
                    MVPlaybackUtil.pauseMV();
                }
                String mvQualityUrl = getMvQualityUrl();
                KGLog.d(TAG, "startPlayMv, url: " + mvQualityUrl);
                KGThreadPool.getInstance().executeImmediately(() -> switchMvQuality(mvQualityUrl));
            }
        }
        return true;
    }

    /**
     * Opens the new URL from position 0 under mMvPlayerLock and mutes it; unlike startMvPlayback
     * it does not call setMvPath first.
     */
    private void switchMvQuality(String mvQualityUrl) {
        mMvPlayerLock.lock();
        try {
            MV mv = new MV("");
            mv.setUrl(mvQualityUrl);
            MVPlaybackUtil.openMV(mv, 0, false);
            final boolean setVolumeSuccess = MVPlaybackUtil.setVolume(0.0F);
            KGLog.d(TAG, "setMvQuality setVolumeResult: " + setVolumeSuccess);
        } finally {
            mMvPlayerLock.unlock();
        }
    }

    public void setAutoMerge(boolean auto) {
        isAutoMerge = auto;
    }

    public boolean isAutoMerge() {
        return isAutoMerge;
    }

    public void setRecordAudioSource(int flag) {
        PlaybackState.getInstance().setGlobalFlag(flag);
    }

    /**
     * refreshView passes the lyric-adjusted position, so the adjust is subtracted again and the
     * score view and scorer see the engine position, clamped at 0. Example: engine at 1000 ms with
     * adjust 300 gives the lyrics 1300 and the score view 1000.
     */
    private void refreshScoreView(long time, boolean finish) {
        if (hasPitch && null != mScoreView) {
            if (mLyric != null) {
                time -= mLyric.getAdjust();
            }
            if (time <= 0) {
                time = 0;
            }
            mScoreView.setCurrentSongTimeAndPitch(time, PlaybackState.getInstance().getStaticMode());
            int cumulativeAverage = mSongScoreDelegate.getAverageScore(time);
            String levelTitle = ScoreUtil.getLevelName(cumulativeAverage);
            mScoreView.setTotalScore(cumulativeAverage, levelTitle, false);
        }
    }

    /**
     * Static, so the choice outlives release and applies to the next recording take started by
     * startPlayAcc.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setPreferRecordDevice(int micType) {
        preferredRecordDeviceType = micType;
    }

    public int getPreferRecordDevice() {
        return preferredRecordDeviceType;
    }

    /**
     * 进度
     */
    private void refreshView(long time) {
        // Lyrics run at the engine position plus the lyric's adjust, while the MV sync gets the
        // raw position; an exception from setPlayTime is ignored so the tick goes on. Example:
        // engine at 20000 ms with adjust -200 puts the lyrics at 19800.
        long positon = 0;
        int adjust = 0;
        int channelCount = PlaybackState.getInstance().getChannelCount();
        if (null != mLyric) {
            adjust = mLyric.getAdjust();
        }
        positon = adjust + time;
        refreshScoreView(positon, false);
        try {
            LyricController.getInstance().setPlayTime(positon);
        } catch (Exception ignored) {
        }
        LyricController.getInstance().refresh();

        syncToMVPosition(time, channelCount);
    }

    /**
     * The MV target is the accompaniment position plus the MV's offset. Example: accompaniment at
     * 30000 ms, offset 2000 gives 32000; when MVPlaybackUtil reports buffering, mCurMvState is
     * PLAYING and the MV is at 30200 ms, the gap of 1800 exceeds 1500 and the MV seeks to 32000,
     * while a gap of 1000 is left alone. Otherwise, with both players reporting playing and the MV
     * not completed, the MV is seeked and started.
     */
    private void syncToMVPosition(long time, int recordStatus) {
        if (mMvInfo != null && isSurfaceViewValid) {
            long mvPosition = time + mMvInfo.getOffset();
            if (MVPlaybackUtil.isBuffering()) {
                // 偏差超过1.5秒时校正MV进度
                if (mvPosition > 0 && mCurMvState == STATE_PLAYING && Math.abs(MVPlaybackUtil.getCurrentPosition() - mvPosition) > 1500) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "syncToMVPosition1, mvPosition： " + mvPosition + ", recordStatus: " + recordStatus);
                        KGLog.d(TAG, "syncToMVPosition1, RecordPlayerUtil#getPlayPositionMs： " + PlaybackState.getInstance().getDurationMs());
                        KGLog.d(TAG, "syncToMVPosition1, MVPlaybackUtil.getMVCurrentPosition()： " + MVPlaybackUtil.getCurrentPosition());
                    }
                    MVPlaybackUtil.seekMVTo((int) mvPosition);
                }
            } else if (isPlaying() && MVPlaybackUtil.isPlaying() && mCurMvState != STATE_COMPLETED) {
                if (KGLog.DEBUG)
                    KGLog.d(TAG, "syncToMVPosition2, position： " + time + ", mvPosition: " + mvPosition + ", recordStatus: " + recordStatus);
                if (mvPosition > 0) {
                    MVPlaybackUtil.seekMVTo((int) mvPosition);
                    MVPlaybackUtil.startMV();
                }
            }
        }
    }

    /**
     * Service-level broadcasts: a connect re-installs the engine listeners, an MV buffering pause
     * marks the MV buffering and tells the caller, and a dead remote process is reported as play
     * error -1.
     */
    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (KGLog.DEBUG) KGLog.e(TAG, "onReceive, action: " + action);

            if ("com.zaltatro.ultimatetv.action.ktvservice_connected".equals(action)) {
                PlaybackState.getInstance().setOnPlayerStateListener(mOnPlayerStateListener);
                PlaybackState.getInstance().setPlayControlListener(mIPlayControlProtocolListener);
            } else if ("kgtvsdk.mv_pause_when_buffering".equals(action)) {
                if (KGLog.DEBUG) KGLog.d(TAG, "onReceive PAUSE_WHEN_BUFFERING_ACTION");
                mCurMvState = STATE_BUFFERING;
                if (mKtvCallback != null) {
                    mKtvCallback.onMvBufferingStart();
                }
            } else if ("com.zaltatro.ultimatetv.action.ibinder_remote_died".equals(action)) {
                if (mKtvCallback != null) {
                    mKtvCallback.onPlayError(-1, "播放服务进程挂了");
                }
            }
        }
    };

    /**
     * A pause requested by the engine goes through pause(), so target states and mCurPlayerState
     * are updated as for a user pause.
     */
    public final PlaybackListener mIPlayControlProtocolListener = new PlaybackListener.PlayerControlAdapter() {
        @Override
        public void requestPause() {
            pause();
        }
    };

    /**
     * Engine events: info is routed by player type, and start, pause, prepare, error and
     * completion go to the matching onAcc or onPlayer methods. Buffering, reset, stop and
     * state-change events only log or do nothing.
     */
    public final PlayerStateListener mOnPlayerStateListener = new PlayerStateListener.PlayerStateAdapter() {
        @Override
        public void onInfo(int what, int extra) {
            if (KGLog.DEBUG)
                KGLog.d(TAG, "RecordPlayer onInfo, what: " + what + ", extra: " + extra);

            if (mPlayerType == 3) {
                onRecordPlayerInfo(what, extra);
            } else {
                onPlayerInfo(what, extra);
            }
        }

        @Override
        public void onInfoWithData(int what, int extra, String data) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "RecordPlayer onInfo2, what: " + what + ", extra: " + extra + ", data: " + data);
            }
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onReset() {

        }

        @Override
        public void onBufferingEnd() {
        }

        @Override
        public void onPlayStart() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPlayStart");
            }
            onAccPlayStart();
        }

        @Override
        public void onPlayPaused() {
            if (KGLog.DEBUG) KGLog.d(TAG, "RecordPlayer onPlayPaused");
            onAccPlayPause();
        }

        @Override
        public void onPrepared() {
            if (KGLog.DEBUG) KGLog.d(TAG, "RecordPlayer onPrepared");
            // Each new take starts the merge handshake from zero.
            isPermitMerge = false;
            onPlayerPrepared(mPlayerType);
        }

        @Override
        public void onPlayStop(int errorCode) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "RecordPlayer onPlayStop， errorCode： " + errorCode);
            }
        }

        @Override
        public void onPlayStateChanged(int playState) {

        }

        @Override
        public void onError(int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "RecordPlayer onError: what： " + what + ", extra： " + extra);
            }
            onAccPlayError(what, extra);
        }

        @Override
        public void onCompletion() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "RecordPlayer onCompletion");
            }
            onAccPlayComplete();
        }
    };

    /**
     * Hardware-decoding surface callbacks. Creation hands the holder to the MV player, marks the
     * surface valid and retries startPlay, which may start playback that was waiting for it;
     * destruction passes the holder to setSurfaceForMvPlayPage, marks the surface invalid and
     * pauses the MV when MVPlaybackUtil reports buffering.
     */
    public class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            KGLog.d(TAG, "SurfaceHolder surfaceCreated, holder = " + surfaceHolder);
            if (MVPlaybackUtil.getPlayerState() != MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.setSurfaceHolder(surfaceHolder);
            }
            isSurfaceViewValid = true;
            startPlay();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            KGLog.d(TAG, "SurfaceHolder surfaceChanged, holder = " + holder + ", format = " + format + ", width X height= " + width + " X " + height);
        }


        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            KGLog.d(TAG, "SurfaceHolder surfaceDestroyed, surfaceHolder = " + surfaceHolder);
            if (MVPlaybackUtil.getPlayerState() != MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.setSurfaceForMvPlayPage(surfaceHolder);
            }
            isSurfaceViewValid = false;
            if (MVPlaybackUtil.isBuffering()) {
                MVPlaybackUtil.pauseMV();
            }
        }

    }

    /**
     * Software-decoding renderer: surface creation sets the GL display and marks the surface
     * valid, and a size change sets the draw area. Unlike SurfaceCallback it does not call
     * startPlay.
     */
    public class GlRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
            KGLog.d(TAG, "GLSurfaceView onSurfaceCreated, GL10 = " + gl10);
            if (MVPlaybackUtil.getPlayerState() == MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.setDisplay(gl10);
                isSurfaceViewValid = true;
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int width, int height) {
            KGLog.d(TAG, "GLSurfaceView onSurfaceChanged, GL10 = " + gl10 + ", width X height= " + width + " X " + height);
            if (MVPlaybackUtil.getPlayerState() == MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.setArea(0, 0, width, height);
            }
        }

        @Override
        public void onDrawFrame(GL10 gl10) {
            if (MVPlaybackUtil.getPlayerState() == MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.stopMV();
            }

        }

    }

}
