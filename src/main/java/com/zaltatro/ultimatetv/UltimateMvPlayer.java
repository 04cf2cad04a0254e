/*
 * Drives music-video playback as a process-wide singleton. Callers call init with a caller id,
 * attach a GLSurfaceView, and then load an MV by id. The id is resolved through
 * AccompanimentRepository to per-quality URLs, one URL is picked by falling back to lower
 * qualities, and the MV is opened through the static MVPlaybackUtil facade. Player events come
 * back through mPlayStateListener, the first-frame listener and a broadcast receiver; these update
 * mCurrentState, mTargetState and mCurPlayState and then notify the single registered Callback.
 * Open and stop calls made on KGThreadPool or the RxJava io scheduler are serialized by
 * mMvPlayerLock, a main-thread Handler polls every 500 ms to end limited playback, and a simple
 * queue lets completion advance to the next MV.
 */
package com.zaltatro.ultimatetv;

import app.accompaniment.UserSessionManager;
import app.accompaniment.data.AccompanimentRepository;
import app.download.file.FileDownloadManager;
import app.media.convert.EmptyPlayerCallback;
import app.mv.player.MVActualPlayerManager;
import app.mv.player.MVPlaybackUtil;
import app.player.model.Quality;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.constant.ErrorCode;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.entity.FormSourceList;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.framework.entity.MV;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import io.reactivex.disposables.Disposable;

/**
 * 功能：音乐mv播放控制器
 */
@Keep
public final class UltimateMvPlayer {

    /**
     * player
     **/
    public static final String TAG = UltimateMvPlayer.class.getSimpleName();
    /**
     * 60000 ms. start() applies it to trial MVs, and to HD or FHD playback when the user is not
     * logged in.
     */
    public static final int TRIAL_TIME = 1 * 60 * 1000;//MV试播时长（毫秒）
    /**
     * 120000 ms. start() applies it only to HD or FHD playback for a logged-in user who is not a
     * VIP.
     */
    public static final int VIP_QUALITY_TRIAL_TIME = 2 * 60 * 1000;//vip画质试播时长（毫秒）
    /**
     * Levels are ordered so that getMvQualityUrl can fall back by decrementing. start() treats any
     * value above QHD (HD=3, FHD=4) as a limited quality.
     */
    public static final int LD = 0; // 流畅
    public static final int SD = 1; // 高清
    public static final int QHD = 2; // 超清
    public static final int HD = 3;
    public static final int FHD = 4;
    /**
     * PLAYSTATE_ values go into mCurPlayState, which is kept apart from mCurrentState. nextTo and
     * release call saveMvPlayData only when it is PLAYING or PAUSEPLAY.
     */
    public static final int PLAYSTATE_DEFAULT = 0;
    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_PAUSEPLAY = 2;
    public static final int PLAYSTATE_COMPLETED = 3;

    /**
     * What codes for mMainHandler; each is handled in its handleMessage.
     */
    public static final int MSG_PREPARE_VIEW = 11;
    public static final int MSG_CHECK_TRIAL_END = 12;
    public static final int MSG_SEND_FIRST_FRAME_RENDER_CALLBACK = 13;
    /**
     * Set by onCompletion and onStatusChanged, and cleared on prepare, load, nextTo and release.
     * When it is true and MVPlaybackUtil.isBuffering() is false, seekTo reopens the MV from mMv
     * instead of seeking.
     */
    public boolean isPlayCompletedOrError;
    /**
     * Read by openMv. When true, the URL is replaced by a FileDownloadManager proxy URL, provided
     * a non-empty one is returned.
     */
    public boolean useMvCache = false;

    @IntDef({LD, SD, QHD, HD, FHD})
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface MvQuality {
    }

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object.
     */
    public static volatile UltimateMvPlayer sInstance;

    /**
     * Installed on the GLSurfaceView by setGLSurfaceView. It only acts when the soft-decoding
     * player type is active.
     */
    public MvRenderer mSurfaceRenderer;
    public Callback mCallback;
    public GLSurfaceView mMvGlsv;
    public MvSurfaceHolderCallback mSurfaceHolderCallback;
    /**
     * Gate for start(): the native player is only started once a surface exists. Set by
     * surfaceCreated and setReusedGLSurfaceView, and cleared by release().
     */
    public boolean isSurfaceViewValid = false;

    /**
     * 播放器状态
     **/
    public int mCurrentState = STATE_IDLE;
    /**
     * The wanted state, as opposed to mCurrentState, which follows player events. onPrepared,
     * onSurfaceCreated and openMv check it for STATE_PLAYING to decide whether to open or start.
     */
    public int mTargetState = STATE_IDLE;
    /**
     * Fair lock taken around the open and stop calls made from worker threads by resetPlayer,
     * stopPlayer, reopenCurrentMv, openMv and setDataSourcePath.
     */
    public final Lock mMvPlayerLock = new ReentrantLock(true);

    /**
     * 回调状态
     **/
    public static final int STATE_ERROR = -1;
    /**
     * These values are used for mCurrentState and mTargetState. isInPlaybackState treats PREPARED,
     * PLAYING, PAUSED and PLAYBACK_COMPLETED as playable.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * error
     **/
    private static final int FORMSOURCE_IS_UNKNOWN = -7;// 播放MV时formSource 未知

    /**
     * 当前播放器的MV画质
     */
    public int mMvQuality = LD;
    /**
     * 是否自动开始播放
     */
    public boolean isAutoPlay = false;
    /**
     * 记录之前手机进入后台时正在播放的MV记录
     */
    public int mCurrentMvPosition = 0;
    /**
     * 记录是否是退后台后从新打开MV
     */
    public boolean mReopenMv2Resume = false;
    /**
     * 当前歌曲是否有试听标记
     */
    public boolean isTrialMode = false;
    /**
     * 唯一id，用于标记 正在播放的player属于哪个业务
     */
    public String mCallerId;
    /**
     * 播放队列mvId集合
     */
    public List<String> mMvIdQueue = new ArrayList<>();
    /**
     * 播放队列Mv集合
     */
    public List<Mv> mMvQueue = new ArrayList<>();
    /**
     * 当前播放的mv在当前队列中的索引位置
     */
    public int mCurMvIndex = -1;
    /**
     * Set only when the loaded id is found in the queue, so it can still point at an earlier MV
     * after an unqueued one is loaded.
     */
    public Mv mCurMv = null;
    /**
     * formSource and fromSourceId describe where the request came from. checkFormSource checks
     * them, and saveMvPlayData writes them into the play record.
     */
    public String formSource = "";
    public String fromSourceId = "";
    /**
     * Id of the MV last requested through loadMv or nextTo; it is the id written into play
     * records.
     */
    public String gMvId;

    /**
     * Subscription of the pending MV info request. It is disposed before a new load and on
     * release, so its result is not delivered afterwards.
     */
    public Disposable mLoadMvDisposable;
    /**
     * Per-quality URLs of the current MV. It is set to null when each fetch starts, so
     * getMvQualityUrl and getSupportQualities return null until the response arrives.
     */
    public MvInfo mMvInfo;
    /**
     * Media object last built by openMv; seekTo and resumeMv reopen from it.
     */
    public MV mMv;
    public int mCurPlayState;
    /**
     * Position limit in ms compared by the trial poll; start() chooses it.
     */
    public int mTrialTime;

    /**
     * Stops the current playback under the lock. setDataSourceByMvId runs it on KGThreadPool
     * before fetching a new MV.
     */
    private void resetPlayer() {
        mMvPlayerLock.lock();
        try {
            MVPlaybackUtil.stopMVPlayback();
        } finally {
            mMvPlayerLock.unlock();
        }
    }

    /**
     * 强制重新打开当前MV
     */
    private void reopenCurrentMv() {
        // Stops only when MVPlaybackUtil.isBuffering() reports true. The lock is released before
        // openMv, which takes it again.
        mMvPlayerLock.lock();
        try {
            if (MVPlaybackUtil.isBuffering()) {
                MVPlaybackUtil.stopMVPlayback();
            }
        } finally {
            mMvPlayerLock.unlock();
        }

        // isAutoPlay is consumed by the next onPrepared. The reopen itself happens in openMv only
        // when mTargetState is STATE_PLAYING.
        setAutoPlay(true);
        openMv(getMvQualityUrl());
    }

    /**
     * 重置
     */
    private void stopPlayer() {
        // Same steps as resetPlayer; this copy is the one stop() schedules on KGThreadPool.
        mMvPlayerLock.lock();
        try {
            MVPlaybackUtil.stopMVPlayback();
        } finally {
            mMvPlayerLock.unlock();
        }
    }

    /**
     * Holder callback for the non-soft-decoding player types. It hands the raw SurfaceHolder to
     * the player and starts playback once the surface exists.
     */
    public static class MvSurfaceHolderCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            KGLog.d(TAG, "SurfaceHolder surfaceChanged, holder = " + holder + ", format = " + format + ", width X height= " + width + " X " + height);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            KGLog.d(TAG, "SurfaceHolder surfaceCreated, holder = " + holder);
            //兼容软解码
            if (MVPlaybackUtil.getPlayerState() != MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.setSurfaceHolder(holder);
            }
            // The surface must be marked usable before start(), because start() only calls
            // MVPlaybackUtil.startMV when isSurfaceViewValid is true. An MV that prepared before
            // the surface appeared begins here.
            UltimateMvPlayer.getInstance().isSurfaceViewValid = true;
            UltimateMvPlayer.getInstance().start();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            KGLog.d(TAG, "SurfaceHolder surfaceDestroyed, surfaceHolder = " + holder);

            if (MVPlaybackUtil.getPlayerState() != MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                // On destruction, the holder is passed to setSurfaceForMvPlayPage;
                // isSurfaceViewValid is left unchanged.
                MVPlaybackUtil.setSurfaceForMvPlayPage(holder);
            }
        }
    }

    /**
     * GL renderer for the soft-decoding player, passing the GL context and viewport size to
     * MVPlaybackUtil. For other player types, each callback only logs or does nothing.
     */
    public class MvRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            KGLog.d(TAG, "GLSurfaceView onSurfaceCreated, GL10 = " + gl);
            if (MVPlaybackUtil.getPlayerState() == MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.setDisplay(gl);
            }
            // After the GL surface is recreated, playback resumes if STATE_PLAYING is still wanted
            // and MVPlaybackUtil.isBuffering() reports false.
            if (!MVPlaybackUtil.isBuffering() && mTargetState == STATE_PLAYING) {
                start();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            KGLog.d(TAG, "GLSurfaceView onSurfaceChanged, GL10 = " + gl + ", width X height= " + width + " X " + height);
            if (MVPlaybackUtil.getPlayerState() == MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.setDisplay(gl);
                // The output area spans the whole view; for example, 1920 x 1080 gives setArea(0,
                // 0, 1920, 1080).
                MVPlaybackUtil.setArea(0, 0, width, height);
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            if (MVPlaybackUtil.getPlayerState() == MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.stopMV();
            }
        }
    }

    /**
     * Lazily created singleton; the surface callback reaches the shared player state through this
     * one instance.
     */
    public static UltimateMvPlayer getInstance() {
        if (sInstance == null) {
            synchronized (UltimateMvPlayer.class) {
                if (sInstance == null) {
                    sInstance = new UltimateMvPlayer();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only affects MVs opened after the call, because openMv reads the flag while building the MV.
     */
    public void enableMvCache(boolean enable) {
        this.useMvCache = enable;
    }

    public boolean isMvCacheEnable() {
        return useMvCache;
    }

    /**
     * Passes the decode type straight to MVPlaybackUtil.setPlayState; init() later overwrites it
     * with the configured value.
     */
    public static void forceMvPlayerDeCodeType(int decodeType) {
        MVPlaybackUtil.setPlayState(decodeType);
    }

    /**
     * Maps the active player type to a number: MediaPlayer gives 1, HardDeCodePlayer 2,
     * SoftDeCodePlayer 3, and anything else 0.
     */
    public static int getMVPlayerType() {
        switch (MVActualPlayerManager.getInstance().getPlayerType()) {
            case MediaPlayer:
                return 1;
            case HardDeCodePlayer:
                return 2;
            case SoftDeCodePlayer:
                return 3;

            default:
                return 0;
        }
    }

    /**
     * Registered by init() for the single action below and unregistered by release(). It only
     * forwards a buffering start to the callback.
     */
    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "action ----> " + action);
            }
            if ("kgtvsdk.mv_pause_when_buffering".equals(action)) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onReceive PAUSE_WHEN_BUFFERING_ACTION");
                }
                if (mCallback != null) {
                    mCallback.onBufferingStart();
                }
            }
        }
    };

    /**
     * Registered with MVPlaybackUtil in init() and cleared in release(); it forwards the first
     * rendered frame to the callback.
     */
    public final PlayController.OnFirstFrameRenderListener mOnFirstFrameRenderListener =
            new PlayController.OnFirstFrameRenderListener() {
                @Override
                public void onRendered(PlayController controller) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onRendered ");
                    }
                    if (mCallback != null) {
                        mCallback.OnFirstFrameRendered();
                    }
                }
            };

    /**
     * Player event listener registered by init(). Each handler updates the state fields first and
     * then notifies mCallback if one is set.
     */
    public final EmptyPlayerCallback mPlayStateListener =
            new EmptyPlayerCallback() {
                @Override
                public void onPrepared() {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onPrepared()");
                    }
                    // Reaching PREPARED makes isInPlaybackState true, so the start() call below
                    // can actually start the native player.
                    mCurrentState = STATE_PREPARED;
                    mCurPlayState = PLAYSTATE_DEFAULT;
                    isPlayCompletedOrError = false;

                    if (mCallback != null) {
                        mCallback.onPrepared();
                        mCallback.onReceiveMvSize(getVideoWidth(), getVideoHeight());
                    }

                    // isAutoPlay is a one-shot request consumed here. Otherwise playback starts
                    // only if a start() call or an auto-play load set mTargetState to
                    // STATE_PLAYING earlier.
                    if (isAutoPlay) {
                        isAutoPlay = false;
                        start();
                    } else {
                        if (mTargetState == STATE_PLAYING) {
                            start();
                        }
                    }
                }

                @Override
                public void onSeekComplete() {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onSeekComplete()");
                    }
                    if (mCallback != null) {
                        // A completed seek also ends any buffering indication raised during the
                        // seek.
                        mCallback.onBufferingEnd();
                        mCallback.onSeekComplete();
                    }
                }

                @Override
                public void onBufferingStart() {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onBufferingStart() ");
                    }
                    // Buffering events are dropped while MVPlaybackUtil.isPlaying() reports false.
                    if (!MVPlaybackUtil.isPlaying()) {
                        return;
                    }
                    if (mCallback != null) {
                        mCallback.onBufferingStart();
                    }
                }

                @Override
                public void onBufferingEnd() {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onBufferingEnd(), " + MVPlaybackUtil.isPlaying());
                    }
                    if (!MVPlaybackUtil.isPlaying()) {
                        return;
                    }
                    if (mCallback != null) {
                        mCallback.onBufferingEnd();
                    }
                }

                @Override
                public void onCompletion() {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onCompletion()");
                    }

                    // Completion clears the wanted state and cancels the trial poll, so the trial
                    // check does not stop an MV that has already finished.
                    isPlayCompletedOrError = true;
                    mCurrentState = STATE_PLAYBACK_COMPLETED;
                    mTargetState = STATE_IDLE;
                    mCurPlayState = PLAYSTATE_COMPLETED;
                    if (mMainHandler != null) {
                        mMainHandler.removeMessages(MSG_CHECK_TRIAL_END);
                    }
                    saveMvPlayData(); // 记录一次完整MV播放数据
                    if (mCallback != null) {
                        mCallback.onPlayComplete();
                    }

                    // 此处播完MV后，自动播放队列下一个，要放在后面
                    if (mMvIdQueue != null && mCurMvIndex < mMvIdQueue.size() - 1) {
                        // Advances while the current index is before the last entry. With 3 queued
                        // MVs, index 1 loads index 2 and index 2 stops; an index of -1 loads index
                        // 0. mCurPlayState is already COMPLETED, so nextTo does not save a second
                        // play record.
                        Mv nextMv = mMvQueue.get(mCurMvIndex + 1);
                        nextTo(null, nextMv.getMvId(), nextMv.getFormSource(), nextMv.getFromSourceId());
                    }
                }

                @Override
                public void onStatusChanged(int what, int extra) {
                    if (KGLog.DEBUG) {
                        KGLog.e(TAG, "onError() what：" + what + "， extra:" + extra);
                    }
                    // Any status change reported here is handled as an error. STATE_ERROR makes
                    // isInPlaybackState false until the next prepare.
                    isPlayCompletedOrError = true;
                    mCurrentState = STATE_ERROR;
                    mTargetState = STATE_IDLE;
                    if (mMainHandler != null) {
                        mMainHandler.removeMessages(MSG_CHECK_TRIAL_END);
                    }
                    if (mCallback != null) {
                        mCallback.onPlayError(what, "extra:" + extra);
                    }
                }

                @Override
                public void onPause() {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onPause()");
                    }
                    // Only mCurPlayState changes here; mCurrentState becomes STATE_PAUSED only
                    // through pause().
                    mCurPlayState = PLAYSTATE_PAUSEPLAY;
                    if (mCallback != null) {
                        mCallback.onPlayPause();
                    }
                }

                @Override
                public void onPlay() {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onPlay()");
                    }
                    // resumeMv sets this flag after reopening the MV. The saved position is sought
                    // once, and clearing the flag keeps later play events from seeking again.
                    if (mReopenMv2Resume) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "mReopenMv2Resume seek to old position");
                        }
                        seekTo(mCurrentMvPosition);
                        mReopenMv2Resume = false;
                    }

                    mCurPlayState = PLAYSTATE_PLAYING;
                    if (mCallback != null) {
                        mCallback.onPlayStart();
                    }
                }

                @Override
                public void onInfo(int what, int extra) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onInfo(), what: " + what + ", extra: " + extra);
                    }
                    // For the MediaPlayer-type backend, a what code of 3 is forwarded as the first
                    // rendered frame. Other codes and player types are only logged.
                    if (what == 3 && MVPlaybackUtil.getPlayerState() == MVActualPlayerManager.PlayerType.MediaPlayer) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "onInfo() send first Render callback");
                        }
                        if (mCallback != null) {
                            mCallback.OnFirstFrameRendered();
                        }
                    }
                }

                @Override
                public void onStatusMessage(int type, int extra, String message) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onInfo(), what: " + type + ", extra: " + extra + ", data: " + message);
                    }
                }

                @Override
                public void onBufferingUpdate(int percent) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onBufferingUpdate()  percent:" + percent);
                    }
                    if (mCallback != null) {
                        // The buffering percentage is passed through unchanged.
                        mCallback.onBufferingUpdate(percent);
                    }
                }
            };

    //region 属性
    /**
     * 当前MV的媒体Url使用的画质
     */
    public int getMvQuality() {
        return mMvQuality;
    }

    /**
     * 设置当前MV媒体的画质，如果当前MV不是该画质则自动切换过去，需要注意MV加载播放是个异步的耗时过程
     *
     * @param quality
     */
    public void setMvQuality(int quality) {
        // The quality is stored now, but getMvQualityUrl may lower it if that URL is empty. The
        // reopen runs on KGThreadPool, so this returns before playback switches.
        this.mMvQuality = quality;
        KGThreadPool.getInstance().executeImmediately(this::reopenCurrentMv);
    }

    /**
     * 当前是否在播放mv
     */
    public boolean isPlaying() {
        // True only when a playable state has been reached and MVPlaybackUtil.isBuffering() also
        // reports true.
        return isInPlaybackState() && MVPlaybackUtil.isBuffering();
    }

    private long getPlayTime() {
        // Gives the end point in ms for the play record. A position of 0 is replaced by the full
        // duration; for example, position 0 with duration 215000 gives 215000.
        if (getMVCurrentPosition() == 0) {
            return getMVDuration();
        } else {
            return getMVCurrentPosition();
        }
    }

    /**
     * 获取当前正在播放MV的url地址
     */
    private MvQualityUrl getMvQualityUrl() {
        // Returns null until MV info has been fetched.
        if (this.mMvInfo == null) {
            return null;
        }

        String url = "";
        int quality = this.mMvQuality;
        int i;
        // Tries the requested quality and then each lower one, at most mMvQuality + 1 times. With
        // mMvQuality = HD (3), an empty HD URL and a present QHD URL, the loop stops at quality 2.
        for (i = 0; i < mMvQuality + 1; i++) {
            switch (quality) {
                case LD:
                    url = this.mMvInfo.getMvUrlLd();
                    break;
                case SD:
                    url = this.mMvInfo.getMvUrlSd();
                    break;
                case QHD:
                    url = this.mMvInfo.getMvUrlQHd();
                    break;
                case HD:
                    url = this.mMvInfo.getMvUrlHd();
                    break;
                case FHD:
                    url = this.mMvInfo.getMvUrlFhd();
                    break;
                default:
                    // Out-of-range values read the LD URL.
                    url = this.mMvInfo.getMvUrlLd();
            }

            if (!TextUtils.isEmpty(url)) {
                KGLog.d(TAG, "getMvQualityUrl() 使用画质：" + quality);
                break;
            }

            quality--;
        }

        // Writes the chosen level back, so getMvQuality, start()'s limit rule and the play record
        // see the level actually used.
        this.mMvQuality = quality;
        KGLog.d(TAG, "getMvQualityUrl() 使用画质视频资源：" + url);

        // If no level from the requested one down to LD has a URL, null is returned and openMv
        // does nothing.
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            return new MvQualityUrl(this.mMvInfo.getMvId(), quality, url);
        }
    }

    public int getVideoWidth() {
        return MVPlaybackUtil.getVideoWidth();
    }

    public int getVideoHeight() {
        return MVPlaybackUtil.getVideoHeight();
    }

    public int getMVCurrentPosition() {
        return MVPlaybackUtil.getCurrentPosition();
    }

    public int getMVDuration() {
        return MVPlaybackUtil.getDuration();
    }

    private boolean isInPlaybackState() {
        // Playable means an MV has been built by openMv and the state is PREPARED, PLAYING, PAUSED
        // or PLAYBACK_COMPLETED.
        return mMv != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    public boolean isTrialMode() {
        return isTrialMode;
    }

    //endregion 属性


    //region 播放控制
    private static final int PLAY_TIME_DELAY = 500;

    /**
     * Main-thread handler for size, trial and first-frame messages. release() and
     * setDataSourceByMvId clear all of its pending messages.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_PREPARE_VIEW:
                    if (mCallback != null) {
                        mCallback.onReceiveMvSize(getVideoWidth(), getVideoHeight());
                    }
                    break;
                case MSG_CHECK_TRIAL_END:
                    // Removing pending copies first keeps a single poll queued, even when the
                    // check was posted from several places.
                    mMainHandler.removeMessages(MSG_CHECK_TRIAL_END);
                    // Stops once the position passes mTrialTime; for example, with mTrialTime
                    // 60000, a position of 60400 stops. Otherwise it polls again in 500 ms,
                    // including while MVPlaybackUtil.isBuffering() is false.
                    if (MVPlaybackUtil.isBuffering() && MVPlaybackUtil.getCurrentPosition() > mTrialTime) {
                        stop();
                        KGLog.d(TAG, "onTrialPlayEnd");
                        if (mCallback != null) {
                            mCallback.onTrialPlayEnd();
                        }
                    } else {
                        mMainHandler.sendEmptyMessageDelayed(MSG_CHECK_TRIAL_END, PLAY_TIME_DELAY);
                    }
                    break;
                case MSG_SEND_FIRST_FRAME_RENDER_CALLBACK:
                    if (mCallback != null) {
                        mCallback.OnFirstFrameRendered();
                    }
                    break;
            }
        }
    };

    /**
     * 根据mvId开始获取URL并播放
     *
     * @param mvId
     * @param isAutoPlay 是否自动播放
     * @param callback
     */
    @Deprecated
    public synchronized void loadMv(String mvId, String formSource, String fromSourceId, boolean isAutoPlay, boolean needToReop, Callback callback) {
        // Deprecated overload; needToReop is ignored and the current mMvQuality is used.
        loadMv(mvId, formSource, fromSourceId, isAutoPlay, mMvQuality, callback);
    }

    /**
     * 根据mvId开始获取URL并播放
     *
     * @param mvId
     * @param isAutoPlay 是否自动播放
     * @param quality    画质
     * @param callback
     */
    @Deprecated
    public synchronized void loadMv(String mvId, String formSource, String fromSourceId, boolean isAutoPlay, boolean needToReop, @MvQuality int quality, Callback callback) {
        // Deprecated overload; needToReop is ignored.
        loadMv(mvId, formSource, fromSourceId, isAutoPlay, quality, callback);
    }

    /**
     * 根据mvId开始获取URL并播放
     *
     * @param mvId
     * @param isAutoPlay 是否自动播放
     * @param callback
     */
    public synchronized void loadMv(String mvId, String formSource, String fromSourceId, boolean isAutoPlay, Callback callback) {
        // Uses the current mMvQuality as the requested quality.
        loadMv(mvId, formSource, fromSourceId, isAutoPlay, mMvQuality, callback);
    }

    /**
     * 根据mvId开始获取URL并播放
     *
     * @param mvId
     * @param isAutoPlay 是否自动播放
     * @param quality    画质
     * @param callback
     */
    public synchronized void loadMv(String mvId, String formSource, String fromSourceId, boolean isAutoPlay, @MvQuality int quality, Callback callback) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "loadMv, mvId: " + mvId + ", isAutoPlay: " + isAutoPlay + ", quality: " + quality + ", formSource: " + formSource + " fromSourceId:" + fromSourceId);
        }

        // State is written before the fetch starts, so callbacks and the play record refer to this
        // MV. The given callback replaces any earlier one.
        gMvId = mvId;
        this.formSource = formSource;
        this.fromSourceId = fromSourceId;
        isPlayCompletedOrError = false;
        this.isAutoPlay = isAutoPlay;
        // Without auto-play, mTargetState keeps its previous value, so openMv opens the MV only if
        // playback was already wanted.
        if (isAutoPlay) {
            mTargetState = STATE_PLAYING;
        }
        setCurMvIndex(mvId);
        mMvQuality = quality;
        mCallback = callback;
        // An unknown source is reported through onLoadError, but the load still continues below.
        checkFormSource();
        setDataSourceByMvId(mvId);
    }

    /**
     * formSource 为unknown 时，回调加载错误
     */
    private void checkFormSource() {
        // FormSourceList maps the source to an address; the string "unknown" marks a source it
        // cannot map.
        if ("unknown".equals(FormSourceList.getFromSourceAddress(formSource))) {
            KGLog.w(TAG, "checkFormSource()>>   formSource:" + formSource + ",   formSource is unknown");
            if (mCallback != null) {
                mCallback.onLoadError(FORMSOURCE_IS_UNKNOWN, "formSource is unknown");
            }
        }
    }

    /**
     * 加载播放指定位置的mv
     *
     * @param position   mv列表中的索引位,从0开始
     * @param autoPlay   是否自动播放
     * @param needToReop 已废弃
     * @param callback
     */
    @Deprecated
    public synchronized void loadMvByQueue(int position, boolean autoPlay, boolean needToReop, Callback callback) {
        // Deprecated overload; needToReop is ignored.
        loadMvByQueue(position, autoPlay, callback);
    }

    /**
     * 加载播放指定位置的mv
     *
     * @param position 音乐列表中的索引位,从0开始
     * @param autoPlay 是否自动播放
     * @param callback
     */
    public synchronized void loadMvByQueue(int position, boolean autoPlay, Callback callback) {
        // Positions past the end are ignored without a callback. position must be 0 or more,
        // because it is passed straight to mMvQueue.get.
        if (mMvIdQueue == null) {
            return;
        }
        if (position < mMvIdQueue.size()) {
            Mv mv = mMvQueue.get(position);
            loadMv(mv.getMvId(), mv.getFormSource(), mv.getFromSourceId(), autoPlay, mMvQuality, callback);
        }
    }


    /**
     * 切换播放指定的Mv并自动播放
     *
     * @param mvId         要播放的mvId
     * @param formSource   来源
     * @param fromSourceId 来源id
     * @param mMvQuality   使用的画质
     */
    public void nextTo(Context context, String mvId, String formSource, String fromSourceId, int mMvQuality) {
        // Requires a non-empty id, a registered callback and an attached GLSurfaceView; otherwise
        // it throws IllegalArgumentException.
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "nextTo, mvId: " + mvId + ", quality: " + mMvQuality);
        }

        if (TextUtils.isEmpty(mvId)) {
            throw new IllegalArgumentException("mvId cannot be empty");
        }
        if (mCallback == null) {
            KGLog.e(TAG, "nextTo(), Error: no callback!");
            throw new IllegalArgumentException("UltimateMvPlayer Error: no callback");
        }
        if (mMvGlsv == null) {
            KGLog.e(TAG, "nextTo, Error: no GLSurfaceView!");
            throw new IllegalArgumentException("UltimateMvPlayer Error: no GLSurfaceView");
        }

        // Records the outgoing MV before its identity fields are replaced, but only if it was
        // playing or paused.
        if (mCurPlayState == PLAYSTATE_PLAYING || mCurPlayState == PLAYSTATE_PAUSEPLAY) {
            saveMvPlayData();
        }
        gMvId = mvId;
        setCurMvIndex(mvId);
        isPlayCompletedOrError = false;
        this.formSource = formSource;
        this.fromSourceId = fromSourceId;
        this.mMvQuality = mMvQuality;
        // Both the one-shot flag and the wanted state are set, so openMv opens the new MV and
        // onPrepared starts it.
        isAutoPlay = true;
        mTargetState = STATE_PLAYING;
        checkFormSource();
        setDataSourceByMvId(mvId);
    }

    /**
     * 切换播放指定的Mv并自动播放
     *
     * @param mvId         要播放的mvId
     * @param formSource   来源
     * @param fromSourceId 来源id
     * @param mMvQuality   使用的画质
     */
    @Deprecated
    public void nextTo(Context context, String mvId, String formSource, String fromSourceId, boolean isAutoPlay, int mMvQuality) {
        // Deprecated overload; isAutoPlay is ignored because nextTo always auto-plays.
        nextTo(context, mvId, formSource, fromSourceId, mMvQuality);
    }

    /**
     * 切换播放指定的Mv并自动播放，使用当前画质
     *
     * @param mvId         要播放的mvId
     * @param formSource   来源
     * @param fromSourceId 来源id
     */
    public void nextTo(Context context, String mvId, String formSource, String fromSourceId) {
        // Keeps the current mMvQuality.
        nextTo(context, mvId, formSource, fromSourceId, mMvQuality);
    }

    /**
     * 跳转播放位置
     *
     * @param msec
     */
    public void seekTo(int msec) {
        // Public seeks pass false, so in trial mode the trial poll is restarted.
        seekTo(msec, false);
    }

    /**
     * 跳转播放位置
     *
     * @param msec
     * @param isFromForceComplete
     */
    private void seekTo(int msec, boolean isFromForceComplete) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "seekTo  positionMs: " + msec + ", isFromForceComplete: " + isFromForceComplete);
        }

        // Three cases. If MVPlaybackUtil.isBuffering() reports true, a negative target seeks to 0
        // and pauses. Otherwise, if the MV has not completed or failed, it seeks directly.
        // Otherwise the MV is reopened from mMv at the target.
        if (MVPlaybackUtil.isBuffering()) {
            if (msec < 0) {
                MVPlaybackUtil.seekMVTo(0);
                MVPlaybackUtil.pauseMV();
            } else {
                MVPlaybackUtil.seekMVTo(msec);
            }
        } else if (isPlayCompletedOrError == false) {
            KGLog.d(TAG, "seekTo  22222 ");
            MVPlaybackUtil.seekMVTo(msec);
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "seekTo  3333...? no playing !");
            }
            if (mMv != null) {
                MVPlaybackUtil.openMV(mMv, msec, true);
            }
        }
        // The trial check runs again 500 ms after the seek, against the unchanged mTrialTime.
        if (!isFromForceComplete && isTrialMode) {// 播放区块重新计时
            if (mMainHandler != null) {
                mMainHandler.removeMessages(MSG_CHECK_TRIAL_END);
                mMainHandler.sendEmptyMessageDelayed(MSG_CHECK_TRIAL_END, PLAY_TIME_DELAY);
            }
        }
    }

    /**
     * 启动播放MV媒体，需要在player 初始化完成后调用
     */
    public void start() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startPlayMv");
        }
        // The native start needs both a surface and a playable state. Otherwise the wanted state
        // set below lets onPrepared, surfaceCreated or onSurfaceCreated start playback later.
        if (isSurfaceViewValid) {
            if (isInPlaybackState()) {
                MVPlaybackUtil.startMV();
                mCurrentState = STATE_PLAYING;
            }
        }
        mTargetState = STATE_PLAYING;
        // Cancels any earlier poll and schedules one only when a limit applies. Trial MVs get
        // 60000 ms; HD and FHD get 60000 ms when not logged in and 120000 ms for a logged-in
        // non-VIP. VIP users and non-trial MVs at QHD or lower get no poll.
        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_CHECK_TRIAL_END);
            if (isTrialMode) {// 试听检测
                mTrialTime = TRIAL_TIME;
                mMainHandler.sendEmptyMessageDelayed(MSG_CHECK_TRIAL_END, PLAY_TIME_DELAY);
            } else if (mMvQuality > QHD) { // 画质 FHD、HD 内嵌设置试听
                if (!UserSessionManager.getInstance().isLogin2()) {
                    mTrialTime = TRIAL_TIME;
                    mMainHandler.sendEmptyMessageDelayed(MSG_CHECK_TRIAL_END, PLAY_TIME_DELAY);
                } else {
                    if (!UserSessionManager.getInstance().isVipUser()) {
                        mTrialTime = VIP_QUALITY_TRIAL_TIME;
                        mMainHandler.sendEmptyMessageDelayed(MSG_CHECK_TRIAL_END, PLAY_TIME_DELAY);
                    }
                }
            }
        }
    }

    /**
     * 停止播放MV媒体
     */
    public void stop() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stop");
        }

        // The stop runs on KGThreadPool, so it completes after this returns; the state fields are
        // left as they are.
        KGThreadPool.getInstance().executeImmediately(this::stopPlayer);
    }

    /**
     * 释放MV资源，此操作将使播放器进入一个失效状态，需要重新调用setGLSurfaceView()、init(Context context)以及loadMv（）来恢复MV播放
     */
    public synchronized void release() {
        // An empty caller id releases unconditionally. The surface flag is cleared only here, not
        // in release(String).
        release("");
        isSurfaceViewValid = false;
    }

    /**
     * 释放MV资源，此操作将使播放器进入一个失效状态，需要重新调用setGLSurfaceView()、init(Context context)以及loadMv（）来恢复MV播放
     */
    public synchronized void release(String callerId) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "release, callerId = " + callerId + ", mCallerId = " + mCallerId);
        }
        // A non-empty id that differs from the one given to init() leaves the player untouched, so
        // one caller cannot release another caller's player.
        if (!TextUtils.isEmpty(callerId) && !callerId.equals(mCallerId)) {
            return;
        }
        // Cancels a pending info fetch before the callback is cleared, so its result is not
        // delivered afterwards.
        RxUtil.dispose(mLoadMvDisposable);
        // The play record is saved while the state fields still describe the current MV.
        if (mCurPlayState == PLAYSTATE_PLAYING || mCurPlayState == PLAYSTATE_PAUSEPLAY) {
            saveMvPlayData();
        }
        mCallback = null;
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
        mCurPlayState = PLAYSTATE_DEFAULT;
        isPlayCompletedOrError = false;
        releaseView(mMvGlsv);
        mMvGlsv = null;
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        MVPlaybackUtil.removePlayStateListener(mPlayStateListener);
        MVPlaybackUtil.setOnFirstFrameRenderListener(null);
        BroadcastUtil.unregisterReceiver(mReceiver);

        // Runs on KGThreadPool under the player lock, after the listeners and the receiver are
        // detached.
        KGThreadPool.getInstance().executeImmediately(() -> setDataSourcePath(callerId));
    }

    //endregion 播放控制

    //region init
    public synchronized void init(Context context, String callerId) {
        KGLog.d(TAG, "init, callerId = " + callerId + ", forceMvPlayerDecodeType = " + UltimateTv.getInstance().getConfig().forceMvPlayerDeCodeType + ", getMVPlayerType = " + MVPlaybackUtil.getPlayerState());
        // Releasing first detaches the listeners and the receiver, so they are removed before
        // being added again below.
        release();
        mCallerId = callerId;
        MVPlaybackUtil.updateCaller(callerId);
        // The configured decode type overrides any earlier forceMvPlayerDeCodeType call.
        MVPlaybackUtil.setPlayState(UltimateTv.getInstance().getConfig().forceMvPlayerDeCodeType);
        MVPlaybackUtil.addPlayStateListener(mPlayStateListener);
        MVPlaybackUtil.setOnFirstFrameRenderListener(mOnFirstFrameRenderListener);
        IntentFilter filter = new IntentFilter("kgtvsdk.mv_pause_when_buffering");
        BroadcastUtil.registerReceiver(mReceiver, filter);
    }

    //endregion init

    //region 其他

    private void getMvInfoAndOpenMv(String mvId) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "getMvInfoOpenMv, mvId: " + mvId);
        }
        // Clearing first stops getMvQualityUrl from using the previous MV's URLs while the request
        // runs.
        mMvInfo = null;
        // Subscription and observation both use the io scheduler. handleMvInfoResponse,
        // handleLoadError and the Callback methods they call therefore run off the main thread.
        mLoadMvDisposable = AccompanimentRepository.getInstance()
                .fetchMvInfo(mvId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> handleMvInfoResponse(response), throwable -> handleLoadError(throwable));
    }

    private void handleMvInfoResponse(Response<MvInfo> response) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "getMvInfoOpenMv: " + response.toString());
        }
        // A successful response with data but an invalid MvInfo reports -6. A failed response
        // forwards its own code and message.
        if (response.isSuccess() && response.getData() != null) {
            mMvInfo = response.getData();
            if (mMvInfo == null || mMvInfo.isInValid()) {
                if (mCallback != null) {
                    mCallback.onLoadError(-6, "mv资源url为空");
                }
            } else {
                // The trial flag comes from the fetched info and is read by start(), seekTo and
                // the play record.
                isTrialMode = mMvInfo.isTrial();
                if (mCallback != null) {
                    // Qualities are reported before openMv, which may lower mMvQuality.
                    mCallback.onReceiveSupportQualities(getSupportQualities());
                }
                openMv(getMvQualityUrl());
            }
        } else {
            if (mCallback != null) {
                mCallback.onLoadError(response.getCode(), response.getMsg());
            }
        }
    }

    private void handleLoadError(Throwable throwable) {
        KGLog.e(TAG, "throwable: " + throwable.toString());

        if (mCallback != null) {
            // Maps the throwable to a code through ErrorCode and forwards its message.
            mCallback.onLoadError(ErrorCode.getThrowableErrorCode(throwable), throwable.getMessage());
        }
    }

    private void openMv(MvQualityUrl urlData) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "openMv urlData: " + urlData);
        }
        // Cleared even when urlData is null, so an earlier resume request cannot seek within a
        // later MV.
        mReopenMv2Resume = false;
        if (urlData == null) {
            return;
        }
        mMv = new MV("");
        mMv.setUrl(urlData.url);
        // A non-numeric id, such as the empty id from testMv, leaves the id at 0.
        long longId = 0;
        try {
            longId = Long.parseLong(urlData.mvId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        mMv.setMvId(longId);
        mMv.setLevel2(Quality.fromValue(urlData.quality));
        if (useMvCache) {
            /** 使用MV 缓存 **/
            String proxyUrl = FileDownloadManager.getInstance().createProxyUrl(mMv);
            // A null or empty proxy URL keeps the direct URL.
            if (null != proxyUrl && !proxyUrl.equals("")) {
                mMv.setUrl(proxyUrl);   //设置proxyUrl 到mv
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "MV代理地址 proxyUrl = " + proxyUrl);
                }
            }
        }

        mMvPlayerLock.lock();
        try {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "openMv mTargetState: " + mTargetState);
            }
            // The MV is opened only when playback is wanted. Otherwise mMv is just kept for seekTo
            // or resumeMv.
            if (mTargetState == STATE_PLAYING) {
                MVPlaybackUtil.openMV(mMv, 0, false);
            }
        } finally {
            mMvPlayerLock.unlock();
        }
    }

    /**
     * 1、记录MV播放数据 （完整播放后，手动结束，播放错误）
     */
    private void saveMvPlayData() {
        // Gathers the end point, duration, timestamp, source address and quality name; an unknown
        // source address is replaced by a fixed path. The trial marker is 2 for trial MVs and 0
        // otherwise, and failures while adding are only logged.
        long lastEnd = getPlayTime();
        int duration = getMVDuration();
        String time = DateUtil.getDateString(System.currentTimeMillis());
        String url = FormSourceList.getFromSourceAddress(formSource);
        String definition = MonitorManager.getDefinitionName(getMvQuality());
        try {
            MonitorManager.getInstance().addPlayData(new PlayData(gMvId, duration, lastEnd,
                    "unknown".equals(url) ? "/v2/mv/url" : url, fromSourceId, time, 1, 2, definition, isTrialMode ? 2 : 0));
        } catch (Exception e) {
            KGLog.e(TAG, "saveMvPlayData Exception:" + e);
        }
    }

    private void setDataSourceByMvId(String mvId) {
        // Order matters: the old fetch is cancelled and queued messages such as trial polls are
        // dropped before the stop is scheduled and the new fetch starts.
        RxUtil.dispose(mLoadMvDisposable);
        mMainHandler.removeCallbacksAndMessages(null); // 取消可能尚在等待的其他消息
        KGThreadPool.getInstance().executeImmediately(this::resetPlayer);
        getMvInfoAndOpenMv(mvId);
    }

    private void setDataSourcePath(String callerId) {
        mMvPlayerLock.lock();
        try {
            // Hands the caller id to MVPlaybackUtil.setMvFile while holding the player lock.
            MVPlaybackUtil.setMvFile(callerId);
        } finally {
            mMvPlayerLock.unlock();
        }
    }
    //endregion 其他

    //region calllback 接口

    /**
     * Callback of player status.
     */
    @Keep
    public interface Callback {
        /**
         * Raised on an io thread for fetch results, and on the caller's thread by checkFormSource.
         */
        void onLoadError(int errorCode, String errorMsg);

        void onPrepared();

        void onPlayError(int errorCode, String errorInfo);

        void onPlayStart();

        void onPlayPause();

        void onPlayComplete();

        void onBufferingStart();

        void onBufferingEnd();

        void onBufferingUpdate(int percent);

        void onSeekComplete();

        /**
         * Raised from three places: the first-frame listener, onInfo for the MediaPlayer-type
         * backend, and the handler message.
         */
        void OnFirstFrameRendered();

        void onReceiveMvSize(int width, int height);

        void onTrialPlayEnd();

        /**
         * Receives the list built by getSupportQualities before the MV is opened.
         */
        void onReceiveSupportQualities(List<Integer> qualities);
    }

    /**
     * Class of the Url-Quality data.
     */
    public class MvQualityUrl {
        /**
         * Result of getMvQualityUrl: the MV id, the quality level chosen after fallback, and its
         * URL.
         */
        public String mvId;
        public int quality;
        public String url;

        public MvQualityUrl(String id, int quality, String url) {
            this.mvId = id;
            this.quality = quality;
            this.url = url;
        }

        @Override
        public String toString() {
            return "MvQualityUrl{" +
                    "id='" + mvId + '\'' +
                    ", quality=" + quality +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
    //endregion


    //region 队列
    public Mv getCurMv() {
        return mCurMv;
    }

    /**
     * 添加MV到播放队列
     *
     * @param mvs 需要添加的mv
     */
    public synchronized void addToMvQueue(Mv... mvs) {
        // A null array is ignored; the entries go through the list overload.
        if (mvs == null) {
            return;
        }

        addToMvQueue(Arrays.asList(mvs));
    }

    /**
     * 添加MV到播放队列
     *
     * @param toAddMvs
     */
    public synchronized void addToMvQueue(List<Mv> toAddMvs) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "addToMvQueue List toAddMvs: " + toAddMvs);
        }

        if (toAddMvs == null) {
            return;
        }

        // Skips MVs that mMvQueue.contains already reports, so mMvQueue and mMvIdQueue grow in
        // step.
        for (Mv mv : toAddMvs) {
            if (!mMvQueue.contains(mv)) {
                mMvQueue.add(mv);
                mMvIdQueue.add(mv.getMvId());
            }
        }
    }

    /**
     * 设置MV播放队列，替换之前的队列
     */
    public void setMvQueue(List<Mv> mvs) {
        // The given list itself becomes the queue, and the id list is rebuilt from it. mCurMvIndex
        // is not recalculated.
        if (mvs == null) {
            return;
        }
        mMvQueue = mvs;
        mMvIdQueue.clear();
        for (Mv mv : mMvQueue) {
            mMvIdQueue.add(mv.getMvId());
        }
    }

    /**
     * 设置当前播放队列的位置索引
     *
     * @param mvId
     * @return 返回当前所设置Mv在当前队列的位置，-1 没找到
     */
    private int setCurMvIndex(String mvId) {
        // Returns -1 and leaves mCurMvIndex and mCurMv unchanged when the id is not queued. With
        // duplicates, indexOf gives the first position.
        if (mMvIdQueue.contains(mvId)) {
            mCurMvIndex = mMvIdQueue.indexOf(mvId);
            setCurMv(mvId);
            return mCurMvIndex;
        } else {
            return -1;
        }
    }

    private void setCurMv(String mvId) {
        if (mMvQueue != null) {
            if (mvId != null) {
                for (Mv mv : mMvQueue) {
                    // Compares against the trimmed id; when several entries match, the last one
                    // wins.
                    if (mv.getMvId().equals(mvId.trim())) {
                        mCurMv = mv;
                    }
                }
            }
        }
    }

    public int getCurMvIndex() {
        return mCurMvIndex;
    }

    public List<Mv> getMvQueue() {
        return mMvQueue;
    }
    //endregion 队列


    /**
     * 记录播放数据后从头开始播放
     */
    public void restart() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "restart");
        }
        // The current run is saved as its own play record before seeking back to 0.
        this.saveMvPlayData();
        seekTo(0);
        // Auto-play is set so the next onPrepared starts playback.
        this.isAutoPlay = true;
        this.resume();
    }

    /**
     * MV播放
     */
    public void resume() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "resume");
        }
        // Marks PLAYSTATE_PAUSEPLAY; onPlay switches this to PLAYSTATE_PLAYING once the player
        // reports play. The start is sent only when MVPlaybackUtil.isBuffering() reports false.
        mCurPlayState = PLAYSTATE_PAUSEPLAY;
        if (!MVPlaybackUtil.isBuffering()) {
            MVPlaybackUtil.startMV();
        }
    }

    public void resumeMv() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "resume MV");
        }
        // Reopens the MV at its current position instead of starting it, and sets mReopenMv2Resume
        // so that onPlay seeks back there once.
        mCurPlayState = PLAYSTATE_PAUSEPLAY;
        if (!MVPlaybackUtil.isBuffering()) {
            if (mMv != null) {
                mCurrentMvPosition = MVPlaybackUtil.getCurrentPosition();
                MVPlaybackUtil.openMV(mMv, mCurrentMvPosition, true);
                mReopenMv2Resume = true;
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause");
        }
        // The native pause is sent only in a playable state while MVPlaybackUtil.isBuffering()
        // reports true. The wanted state is always set, so a pending prepare will not start
        // playback unless isAutoPlay is set.
        if (isInPlaybackState()) {
            if (MVPlaybackUtil.isBuffering()) {
                MVPlaybackUtil.pauseMV();
                mCurrentState = STATE_PAUSED;
            }
        }
        mTargetState = STATE_PAUSED;
        mCurPlayState = PLAYSTATE_PAUSEPLAY;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public synchronized void setGLSurfaceView(GLSurfaceView mvGlsv) {
        KGLog.d(TAG, "setSurfaceView, mvGlsv: " + mvGlsv);

        // Detaches the previous view's callbacks before the new view is taken.
        if (mMvGlsv != null) {
            releaseView(mMvGlsv);
            mMvGlsv = null;
        }
        mMvGlsv = mvGlsv;
        mSurfaceHolderCallback = new MvSurfaceHolderCallback();
        mMvGlsv.setZOrderMediaOverlay(true);
        // Uses an OpenGL ES 2 context, and frames are drawn only on request.
        mMvGlsv.setEGLContextClientVersion(2);
        mSurfaceRenderer = new MvRenderer();
        mMvGlsv.setRenderer(mSurfaceRenderer);
        mMvGlsv.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // The soft decoder renders through the GLSurfaceView's own holder callback and MvRenderer.
        // Other player types receive the raw holder through MvSurfaceHolderCallback, with push
        // buffers.
        if (MVActualPlayerManager.getInstance().getPlayerType() == MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
            mMvGlsv.getHolder().removeCallback(mSurfaceHolderCallback);
            mMvGlsv.getHolder().addCallback(mMvGlsv);
        } else {
            mMvGlsv.getHolder().removeCallback(mMvGlsv);
            mMvGlsv.getHolder().addCallback(mSurfaceHolderCallback);
            mMvGlsv.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * 复用以前 MvGlsv
     *
     * @param mvGlsv
     */
    public synchronized void setReusedGLSurfaceView(GLSurfaceView mvGlsv) {
        KGLog.d(TAG, "setReusedGLSurfaceView, mvGlsv: " + mvGlsv);

        // A reused view may already have a created surface. It is therefore marked usable now, and
        // a valid holder is handed to the player directly.
        isSurfaceViewValid = true;
        if (mMvGlsv != null) {
            mMvGlsv.getHolder().removeCallback(mMvGlsv);
            mMvGlsv.getHolder().removeCallback(mSurfaceHolderCallback);
            mMvGlsv = null;
        }
        mMvGlsv = mvGlsv;
        mSurfaceHolderCallback = new MvSurfaceHolderCallback();

        if (mvGlsv.getHolder() != null && mvGlsv.getHolder().getSurface() != null
                && mvGlsv.getHolder().getSurface().isValid()) {
            //兼容软解码
            if (MVPlaybackUtil.getPlayerState() != MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.setSurfaceHolder(mvGlsv.getHolder());
            }
        }
        if (MVActualPlayerManager.getInstance().getPlayerType() == MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
            mMvGlsv.getHolder().addCallback(mMvGlsv);
            mMvGlsv.getHolder().removeCallback(mSurfaceHolderCallback);
        } else {
            mMvGlsv.getHolder().removeCallback(mMvGlsv);
            mMvGlsv.getHolder().addCallback(mSurfaceHolderCallback);
            mMvGlsv.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    public void releaseView(GLSurfaceView mvGlsv) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "releaseView, mvGlsv: " + mvGlsv);
        }
        // Detaches both holder callbacks. For non-soft player types, the holder goes to
        // setSurfaceForMvPlayPage, as in surfaceDestroyed.
        if (mvGlsv != null) {
            mvGlsv.getHolder().removeCallback(mvGlsv);
            mvGlsv.getHolder().removeCallback(mSurfaceHolderCallback);


            if (MVPlaybackUtil.getPlayerState() != MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.setSurfaceForMvPlayPage(mvGlsv.getHolder());
            }
        }
    }

    public List<Integer> getSupportQualities() {
        // Lists the levels with a non-empty URL in ascending order; for example, only LD and HD
        // URLs give [0, 3]. Returns null before info is fetched.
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

    public void testMv(String url) {
        // Opens a raw URL as id "" at LD, which openMv turns into id 0. It opens only if
        // mTargetState is STATE_PLAYING.
        if (MVPlaybackUtil.isBuffering()) {
            MVPlaybackUtil.stopMVPlayback();
        }

        setAutoPlay(true);
        openMv(new MvQualityUrl("", 0, url));
    }
}
