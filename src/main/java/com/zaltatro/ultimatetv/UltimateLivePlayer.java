/*
 * Plays a live room as a process-wide singleton. init registers this player's listeners with
 * MVPlaybackUtil and a broadcast receiver. loadAndPlay then fetches the room's stream data through
 * LiveUrlApi on an io thread, picks a URL by the chosen protocol, wraps it in an MV and opens it.
 * Engine events come back through mPlayStateListener, which updates mCurrentState, mTargetState
 * and mCurPlayState and forwards them to the Callback. Surface callbacks start playback once a
 * surface exists, and release tears everything down. mLivePlayerLock serializes the open, stop and
 * release calls into MVPlaybackUtil that run on pool threads.
 */
package com.zaltatro.ultimatetv;

import app.accompaniment.api.LiveUrlApi;
import app.player.model.Quality;
import app.media.convert.EmptyPlayerCallback;
import app.mv.player.MVActualPlayerManager;
import app.mv.player.MVPlaybackUtil;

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
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.entity.FormSourceList;
import com.zaltatro.ultimatetv.entity.LiveUrl;
import com.zaltatro.ultimatetv.framework.entity.MV;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.util.ToastUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

/**
 * 直播播放器
 */
@Keep
public final class UltimateLivePlayer {
    public static final String TAG = UltimateLivePlayer.class.getSimpleName();

    // 视频清晰度
    @IntDef({LD, SD, HD, QHD, FHD})
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface MvQuality {
    }

    // 流协议
    @IntDef({HTTPHLS1, HTTPHLS2, HTTPFLV1, HTTPFLV2, HTTPSFLV1, HTTPSFLV2, HTTPSHLS1, HTTPSHLS2, RTMP1, RTMP2})
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface LiveProtocol {
    }

    /**
     * 直播清晰度
     */
    //码率等级流畅
    public static final int LD = 0X00000000;
    //码率等级标清
    public static final int SD = 0X00000001;
    //码率等级高清
    public static final int HD = 0X00000003;
    //码率等级超清
    public static final int QHD = 0X00000002;
    //码率等级蓝光
    public static final int FHD = 0X00000004;


    /**
     * 流协议
     */
    public static final int HTTPHLS1 = 0;
    /**
     * Each protocol pair picks element 0 (the "1" code) or element 1 (the "2" code) of one URL
     * list of the first stream entry in getLiveUrlByProtocolCode; e.g. HTTPFLV2 = 3 returns
     * getHttpflvList().get(1). RTMP takes 6 and 7 while HTTPS HLS takes 8 and 9.
     */
    public static final int HTTPHLS2 = 1;
    public static final int HTTPFLV1 = 2;
    public static final int HTTPFLV2 = 3;
    public static final int HTTPSFLV1 = 4;
    public static final int HTTPSFLV2 = 5;
    public static final int RTMP1 = 6;
    public static final int RTMP2 = 7;
    public static final int HTTPSHLS1 = 8;
    public static final int HTTPSHLS2 = 9;
    /*Surface*/
    public GLSurfaceView mMvGlsv;
    /**
     * Created anew for every view passed to setGLSurfaceView or setReusedGLSurfaceView, and
     * registered on the holder only when the player type is not SoftDeCodePlayer.
     */
    public SurfaceHolderCallback mSurfaceHolderCallback;
    /**
     * Only setGLSurfaceView installs a renderer; setReusedGLSurfaceView leaves the reused view's
     * renderer as it is.
     */
    public SurfaceRenderer mSurfaceRenderer;

    /**
     * The stream last built by openMv. A non-null value is required by isInPlaybackState and by
     * the reopen branch of seekTo, and release does not clear it.
     */
    public MV mMv;
    public MvInfo mMvInfo;

    /**
     * Compared against LiveUrl's status string; only the "0" value stops loading, so any other
     * status, null included, continues to URL selection.
     */
    public static final String LIVE_PLAYING = "1";
    public static final String LIVE_NOT_PLAYING = "0";

    /**
     * Message codes handled by mMainHandler on the main looper; release drops any pending ones.
     */
    public final int MSG_PREPARE_VIEW = 11;
    public final int MSG_SEND_FIRST_FRAME_RENDER_CALLBACK = 13;

    /**
     * Set by loadAndPlay and cleared by release. Every forward checks it for null because engine
     * and network events can still arrive after release.
     */
    public Callback mCallback;
    /**
     * Owner of the current session: release(callerId) returns early for any other non-empty id.
     */
    public String mCallerId;

    /**
     * Gate for start(): set true by surfaceCreated or setReusedGLSurfaceView, and cleared by init
     * and release().
     */
    public boolean isSurfaceViewValid = false;

    // 实际的播放状态
    public int mCurrentState = STATE_IDLE;
    /**
     * mCurrentState follows engine events. STATE_LOADING_TO_PLAY is only ever assigned to
     * mTargetState, by loadAndPlay.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE  = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_LOADING_TO_PLAY = 6;

    //逻辑上要实现的目标状态
    public int mTargetState  = STATE_IDLE;
    //逻辑上的播放状态，一共有4种，开始，暂停/恢复，停止，还有没有开始
    public int mCurPlayState;
    //逻辑上的播放状态常量
    public static final int PLAYSTATE_DEFAULT = 0;
    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_PAUSEPLAY = 2;
    public static final int PLAYSTATE_COMPLETED = 3;

    /**
     * Fair lock, so waiting threads acquire it in arrival order. It serializes openMv,
     * stopPlayerIfPlaying, stop and releaseByCallerId, some of which run on KGThreadPool or the io
     * scheduler.
     */
    public final Lock mLivePlayerLock = new ReentrantLock(true);

    /**
     * The pending URL request. It is disposed before every new request and in release, so a
     * response for an earlier room is dropped.
     */
    public Disposable mLoadLiveDisposable;

    /**
     * Set in handleLiveUrlResponse from the first stream's rate minus one.
     */
    public int mMvQuality = 0;
    public boolean isAutoPlay = false;

    /**
     * Defaults to the first HLS URL. A change made via setCurLiveProtocol applies to the next URL
     * response, not to a stream already opened.
     */
    public int mCurLiveProtocolCode = HTTPHLS1;
    /**
     * Replaced by the horizontal or the vertical list of each response; only element 0 is read.
     */
    public List<LiveUrl.StreamInfo> livePlayList = new ArrayList<>();
    public String currentLiveUrl;
    public String mCurRoomId;
    public int mMediaDecodeType = 1;
    public String formSource = "";
    public String fromSourceId = "";
    /**
     * Registered with MVPlaybackUtil in init and unregistered in release. For the MediaPlayer
     * type, onInfo sends the same callback as well.
     */
    public PlayController.OnFirstFrameRenderListener mOnFirstFrameRenderListener = new PlayController.OnFirstFrameRenderListener() {
        @Override
        public void onRendered(PlayController playController) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onRendered ");
            }
            if (mCallback != null) {
                mCallback.OnFirstFrameRendered();
            }
        }
    };
    /**
     * volatile is required for the double-checked locking in getInstance, so that a thread reading
     * a non-null reference sees a fully constructed object.
     */
    public static volatile UltimateLivePlayer sInstance;

    /**
     * Takes the class lock only while the instance is still null; the second check stops two
     * racing threads from each creating one.
     */
    public static UltimateLivePlayer getInstance() {
        if (sInstance == null) {
            synchronized (UltimateLivePlayer.class) {
                if (sInstance == null) {
                    sInstance = new UltimateLivePlayer();
                }
            }
        }
        return sInstance;
    }

    /**
     * Engine event listener, added in init and removed in release. Each event updates the state
     * fields before forwarding, so a Callback that queries isPlaying sees the new state.
     */
    public final EmptyPlayerCallback mPlayStateListener = new EmptyPlayerCallback() {
        @Override
        public void onPrepared() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPrepared()");
            }
            // The logical state returns to default; the playing state is set later, by onPlay.
            mCurrentState = STATE_PREPARED;
            mCurPlayState = PLAYSTATE_DEFAULT;

            // Clearing the flag makes seekTo seek in place instead of reopening the stream.
            isPlayCompletedOrError = false;
            if (mCallback != null) {
                mCallback.onPrepared();
                // The size is reported here because the engine knows the video dimensions once it
                // is prepared.
                mCallback.onReceiveLiveSize(getVideoWidth(), getVideoHeight());
            }
            // If no surface is valid yet, start only records PLAYING as the target, and
            // surfaceCreated or onSurfaceCreated starts the engine later.
            start();
        }

        @Override
        public void onCompletion() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onCompletion()");
            }
            // With the flag set, a later seekTo reopens mMv at the requested position.
            isPlayCompletedOrError = true;

            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            mCurPlayState = PLAYSTATE_COMPLETED;

            if (mCallback != null) {
                mCallback.onPlayComplete();
            }
        }

        @Override
        public void onBufferingStart() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onBufferingStart() ");
            }
            // Buffering is reported only while the engine says it is playing, so buffering during
            // a pause stays silent.
            if (MVPlaybackUtil.isPlaying()) {
                if (mCallback != null) {
                    mCallback.onBufferingStart();
                }
            }
        }

        @Override
        public void onBufferingEnd() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onBufferingEnd(), " + MVPlaybackUtil.isPlaying());
            }
            if (MVPlaybackUtil.isPlaying()) {
                if (mCallback != null) {
                    mCallback.onBufferingEnd();
                }
            }

        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onBufferingUpdate()  percent:" + percent);
            }
            if (mCallback != null) {
                mCallback.onBufferingUpdate(percent);
            }
        }

        @Override
        public void onSeekComplete() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onSeekComplete()");
            }
        }

        @Override
        public void onStatusChanged(int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "onError() what：" + what + "， extra:" + extra);
            }
            // Errors share the completion flag, so seekTo after an error reopens mMv too.
            isPlayCompletedOrError = true;

            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;

            if (mCallback != null) {
                mCallback.onPlayError(what, "extra:" + extra);
            }
        }

        @Override
        public void onInfo(int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onInfo(), what: " + what + ", extra: " + extra);
            }
            // Only for code 3 with the MediaPlayer engine; other engine types report the first
            // frame through mOnFirstFrameRenderListener instead.
            if (what == 3) {
                if (MVPlaybackUtil.getPlayerState() == MVActualPlayerManager.PlayerType.MediaPlayer) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onInfo() send first Render callback");
                    }
                    if (mCallback != null) {
                        mCallback.OnFirstFrameRendered();
                    }
                }
            }
        }

        @Override
        public void onStatusMessage(int what, int extra, String statusList) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onInfo(), what: " + what + ", extra: " + extra + ", data: " + statusList);
            }
        }

        @Override
        public void onPlay() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPlay()");
            }
            // Tracks the logical state separately from mCurrentState, which onPlay leaves
            // unchanged.
            mCurPlayState = PLAYSTATE_PLAYING;
            if (mCallback != null) {
                mCallback.onPlayStart();
            }
        }

        @Override
        public void onPause() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPause()");
            }
            mCurPlayState = PLAYSTATE_PAUSEPLAY;
            if (mCallback != null) {
                mCallback.onPlayPause();
            }
        }


    };

    public UltimateLivePlayer() {
    }

    /**
     * 初始化播放器
     */
    public synchronized void init(Context context, String callerId) {
        // Must run before loadAndPlay, since it registers the listeners and the receiver that the
        // session depends on.
        KGLog.d(TAG, "init, callerId = " + callerId + ", getMVPlayerType = " + MVPlaybackUtil.getPlayerState());
        // Runs release("") first, which skips the owner check, so a previous caller's listeners,
        // receiver and callback are always cleared before re-registering.
        release();
        isSurfaceViewValid = false;
        mCallerId = callerId;
        MVPlaybackUtil.updateCaller(callerId);
        UltimateLivePlayer.forcePlayerDeCodeType(1);
        MVPlaybackUtil.addPlayStateListener(mPlayStateListener);
        MVPlaybackUtil.setOnFirstFrameRenderListener(mOnFirstFrameRenderListener);
        // The receiver forwards this action as buffering start; release unregisters it.
        IntentFilter filter = new IntentFilter("kgtvsdk.mv_pause_when_buffering");
        BroadcastUtil.registerReceiver(mReceiver, filter);
    }


    /**
     * 播放
     * @param roomId
     * @param fromSource
     * @param fromSourceId
     * @param callback
     */
    public synchronized void loadAndPlay(String roomId, String fromSource, String fromSourceId, Callback callback) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "loadLive, roomId: " + roomId + ", formSource: " + fromSource + ", fromSourceId:" + fromSourceId);
        }

        // openMv opens the stream only while the target is LOADING_TO_PLAY or PLAYING. If release
        // runs before the response arrives, the target becomes IDLE and the open is skipped.
        mTargetState = STATE_LOADING_TO_PLAY;

        mCurRoomId = roomId;
        formSource = fromSource;
        this.fromSourceId = fromSourceId;
        //加载播放地址
        isPlayCompletedOrError = false;
        // The callback is stored before the request starts, so load errors and the room status
        // reach it.
        mCallback = callback;
        setDataSourceByRoomId(roomId);
    }


    /**
     * 释放播放器资源
     */
    public synchronized void release() {
        // The empty id bypasses the owner check, so everything is released whoever owns it.
        release("");
        // release(String) does not clear the flag itself; only this overload and init do.
        isSurfaceViewValid = false;
    }

    /**
     * Runs on a pool thread from release, under the lock, so it cannot overlap an open or a stop;
     * the id may be empty.
     */
    private void releaseByCallerId(String callerId) {
        mLivePlayerLock.lock();
        try {
            MVPlaybackUtil.setMvFile(callerId);
        } finally {
            mLivePlayerLock.unlock();
        }
    }

    /**
     * Runs on a pool thread from setDataSourceByRoomId and stops only when the engine reports
     * playing.
     */
    private void stopPlayerIfPlaying() {
        mLivePlayerLock.lock();
        try {
            if (MVPlaybackUtil.isPlaying()) {
                MVPlaybackUtil.stopMVPlayback();
            }
        } finally {
            mLivePlayerLock.unlock();
        }
    }
    private void checkFormSource() {
        // Reports error -7 when FormSourceList maps formSource to "unknown"; otherwise it does
        // nothing.
        if ("unknown".equals(FormSourceList.getFromSourceAddress(formSource))) {
            KGLog.w(TAG, "checkFormSource()>>   formSource:" + formSource + ",   formSource is unknown");
            if (mCallback != null) {
                mCallback.onLoadError(-7, "formSource is unknown");
            }
        }
    }

    /**
     * 播放请求
     */
    public class PlayRequest {
        /**
         * Carries room id, quality and URL from handleLiveUrlResponse to openMv; quality is the
         * value already reduced by one.
         */
        public PlayRequest(String roomId, int quality, String url) {
            this.roomId = roomId;
            this.quality = quality;
            this.url = url;
        }

        public String roomId;

        /**
         * 清晰度
         * @see MvQuality
         */
        public int quality;

        public String url;
    }

    /**
     * GL callbacks, run on the GLSurfaceView render thread. For SoftDeCodePlayer they hand the GL
     * context to the engine; for other types only onSurfaceCreated may restart playback.
     */
    public class SurfaceRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            KGLog.d(TAG, "GLSurfaceView onSurfaceCreated, " + "GL10 = " + gl);
            if (MVPlaybackUtil.getPlayerState() == MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.setDisplay(gl);
            }
            // A recreated surface resumes playback only when the logical target is PLAYING and the
            // engine is idle.
            if (!MVPlaybackUtil.isPlaying() && mTargetState == STATE_PLAYING) {
                start();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            KGLog.d(TAG, "GLSurfaceView onSurfaceChanged, GL10 = " + gl + ", width X height= " + width + " X " + height);
            if (MVPlaybackUtil.getPlayerState() == MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.setDisplay(gl);
                // The drawing area covers the whole surface, e.g. a 1920 x 1080 change gives
                // setArea(0, 0, 1920, 1080).
                MVPlaybackUtil.setArea(0, 0, width, height);
            }
        }

        /**
         * With RENDERMODE_WHEN_DIRTY this runs only when a render is requested or the surface
         * changes, not continuously.
         */
        @Override
        public void onDrawFrame(GL10 gl) {
            if (MVPlaybackUtil.getPlayerState() == MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.stopMV();
            }
        }

    }

    /**
     * Static, so it reaches the player through getInstance and acts on the singleton even for a
     * view set up elsewhere.
     */
    public static class SurfaceHolderCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            KGLog.d(TAG, "SurfaceHolder surfaceCreated, holder = " + holder);
            // The holder goes to the engine only for non-soft types; the soft decoder draws
            // through SurfaceRenderer instead.
            if (MVPlaybackUtil.getPlayerState() != MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.setSurfaceHolder(holder);
            }
            UltimateLivePlayer.getInstance().isSurfaceViewValid = true;
            // Starting after the holder is handed over covers the case where onPrepared ran before
            // the surface existed.
            UltimateLivePlayer.getInstance().start();
        }


        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            KGLog.d(TAG, "SurfaceHolder surfaceChanged, holder = " + holder + ", format = " + format +
                ", width X height= " + width + " X " + height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            KGLog.d(TAG, "SurfaceHolder surfaceDestroyed, surfaceHolder = " + holder);
            // For non-soft types the holder goes to setSurfaceForMvPlayPage; isSurfaceViewValid
            // stays true here.
            if (MVPlaybackUtil.getPlayerState() != MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.setSurfaceForMvPlayPage(holder);
            }
        }
    }

    /**
     * The target is set to PLAYING even when the engine is not started. For example, if onPrepared
     * runs with no surface, start only records the target, and surfaceCreated later calls start
     * again with a valid surface, which calls startMV.
     */
    private void start() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startPlay");
        }
        if (isSurfaceViewValid && isInPlaybackState()) {
            MVPlaybackUtil.startMV();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    public synchronized void setGLSurfaceView(GLSurfaceView mvGlsv) {
        KGLog.d(TAG, "setSurfaceView, mvGlsv: " + mvGlsv);
        // The old view is detached first, so its holder no longer calls into this player.
        if (mMvGlsv != null) {
            releaseView(mMvGlsv);
            mMvGlsv = null;
        }
        mMvGlsv = mvGlsv;
        mSurfaceHolderCallback = new SurfaceHolderCallback();
        mMvGlsv.setZOrderMediaOverlay(true);
        // 设置EGL版本
        mMvGlsv.setEGLContextClientVersion(2);
        mSurfaceRenderer = new SurfaceRenderer();
        // 设置渲染器
        mMvGlsv.setRenderer(mSurfaceRenderer);
        // 设置渲染方式
        mMvGlsv.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // GLSurfaceView registers itself as a holder callback. The soft decoder keeps that, so the
        // GL pipeline owns the surface; other types replace it with SurfaceHolderCallback, which
        // passes the holder to the engine.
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
     * For a view whose surface already exists, so surfaceCreated will not fire again. It marks the
     * surface valid and hands over the holder at once when the surface is valid and the type is
     * not soft. The old view only loses its callbacks and is not passed to
     * setSurfaceForMvPlayPage.
     */
    public synchronized void setReusedGLSurfaceView(GLSurfaceView mvGlsv) {
        KGLog.d(TAG, "setReusedGLSurfaceView, mvGlsv: " + mvGlsv);
        isSurfaceViewValid = true;
        if (mMvGlsv != null) {
            mMvGlsv.getHolder().removeCallback(mMvGlsv);
            mMvGlsv.getHolder().removeCallback(mSurfaceHolderCallback);
            mMvGlsv = null;
        }
        mMvGlsv = mvGlsv;
        mSurfaceHolderCallback = new SurfaceHolderCallback();
        if (mvGlsv.getHolder() != null && mvGlsv.getHolder().getSurface() != null
            && mvGlsv.getHolder().getSurface().isValid()
            && MVPlaybackUtil.getPlayerState() != MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
            MVPlaybackUtil.setSurfaceHolder(mvGlsv.getHolder());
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

    /**
     * Detaches both possible callbacks and, for non-soft types, passes the holder to
     * setSurfaceForMvPlayPage; a null view does nothing.
     */
    public void releaseView(GLSurfaceView mvGlsv) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "releaseView, mvGlsv: " + mvGlsv);
        }
        if (mvGlsv != null) {
            mvGlsv.getHolder().removeCallback(mvGlsv);
            mvGlsv.getHolder().removeCallback(mSurfaceHolderCallback);
            if (MVPlaybackUtil.getPlayerState() != MVActualPlayerManager.PlayerType.SoftDeCodePlayer) {
                MVPlaybackUtil.setSurfaceForMvPlayPage(mvGlsv.getHolder());
            }
        }
    }

    private void openMv(PlayRequest request) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "openMv ");
        }
        if (request == null) {
            return;
        }

        // A fresh MV for each request; a room id that is not a number, e.g. "abc", ends up as id 0
        // after the caught exception.
        mMv = new MV("");
        mMv.setUrl(request.url);
        long roomId = 0;
        try {
            roomId = Long.parseLong(request.roomId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        mMv.setMvId(roomId);
        // request.quality is already reduced by one, e.g. a rate of "3" gives
        // Quality.fromValue(2).
        mMv.setLevel2(Quality.fromValue(request.quality));
        mLivePlayerLock.lock();
        try {
            // Rechecked under the lock, because release or pause may have changed the target while
            // the URL request ran on the io thread.
            if (mTargetState != STATE_LOADING_TO_PLAY && mTargetState != STATE_PLAYING) {
                return;
            }
            MVPlaybackUtil.openMV(mMv, 0, false);
        } finally {
            mLivePlayerLock.unlock();
        }
    }

    private void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause");
        }
        // The engine is paused only when it is actually playing, but the target and the logical
        // state become paused either way.
        if (isInPlaybackState() && MVPlaybackUtil.isPlaying()) {
            MVPlaybackUtil.pauseMV();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState  = STATE_PAUSED;

        mCurPlayState = PLAYSTATE_PAUSEPLAY;
    }

    public void resume() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "resume");
        }
        //暂停后续播
        mCurPlayState = PLAYSTATE_PAUSEPLAY;
        // Unlike start, this skips the surface and state checks and only asks the engine whether
        // it is already playing.
        if (!MVPlaybackUtil.isPlaying()) {
            MVPlaybackUtil.startMV();
        }
    }

    private void restart() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "restart");
        }
        // Seeking to 0 first means seekTo either seeks in place or, after completion or error,
        // reopens mMv at 0 before resuming.
        seekTo(0);
        isAutoPlay = true;
        resume();
    }

    public void stop() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stop");
        }
        // Stops unconditionally under the lock and leaves every state field unchanged.
        mLivePlayerLock.lock();
        try {
            MVPlaybackUtil.stopMVPlayback();
        } finally {
            mLivePlayerLock.unlock();
        }
    }

    public boolean isPlaying() {
        // Both this player's state and the engine must agree; a paused engine or a state of IDLE,
        // PREPARING or ERROR gives false.
        return isInPlaybackState() && MVPlaybackUtil.isPlaying();
    }

    public int getCurLiveProtocol() {
        return mCurLiveProtocolCode;
    }

    public String getCurLiveRoomId() {
        return mCurRoomId;
    }

    public synchronized void release(String callerId) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "release, callerId = " + callerId + ", mCallerId = " + mCallerId);
        }
        // Owner check: with mCallerId "A", release("B") returns at once, while release("A") or
        // release("") go on.
        if (!TextUtils.isEmpty(callerId) && !callerId.equals(mCallerId)) {
            return;
        }

        // Disposed first, so a URL response still in flight cannot reach openMv or the callbacks.
        RxUtil.dispose(mLoadLiveDisposable);

        mCallback = null;
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
        mCurPlayState = PLAYSTATE_DEFAULT;
        isPlayCompletedOrError = false;
        // releaseView ignores a null view, so releasing twice is harmless here.
        releaseView(mMvGlsv);
        mMvGlsv = null;
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        MVPlaybackUtil.removePlayStateListener(mPlayStateListener);
        MVPlaybackUtil.setOnFirstFrameRenderListener(null);
        BroadcastUtil.unregisterReceiver(mReceiver);
        // The engine release runs off the calling thread; the lambda captures callerId, which is
        // empty when called through release().
        KGThreadPool.getInstance().executeImmediately(() -> {
            releaseByCallerId(callerId);
        });
    }

    public int getVideoHeight() {
        return MVPlaybackUtil.getVideoHeight();
    }

    public int getVideoWidth() {
        return MVPlaybackUtil.getVideoWidth();
    }

    private int getMvQuality() {
        return mMvQuality;
    }

    public static void forcePlayerDeCodeType(int type) {
        // Passes the type straight to MVPlaybackUtil.setPlayState; init always forces 1.
        MVPlaybackUtil.setPlayState(type);
    }

    public static int getPlayerDecodeType() {
        // Maps MediaPlayer to 1, HardDeCodePlayer to 2, SoftDeCodePlayer to 3, and any other type
        // to 0.
        MVActualPlayerManager.PlayerType playerType = MVActualPlayerManager.getInstance().getPlayerType();
        switch (playerType) {
            case HardDeCodePlayer:
                return 2;
            case SoftDeCodePlayer:
                return 3;
            case MediaPlayer:
                return 1;
        }
        return 0;
    }

    private int getMVCurrentPosition() {
        return MVPlaybackUtil.getCurrentPosition();
    }

    private int getMVDuration() {
        return MVPlaybackUtil.getDuration();
    }

    private boolean isInPlaybackState() {
        // True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED once mMv exists; ERROR, IDLE
        // and PREPARING give false.
        return (mMv != null) &&
            (mCurrentState != STATE_ERROR) &&
            (mCurrentState != STATE_IDLE) &&
            (mCurrentState != STATE_PREPARING);
    }

    /**
     * 跳转到某个具体播放位置
     *
     */
    private void seekTo(int msec) {
        seekTo(msec, false);
    }

    /**
     * 跳转到某个具体播放位置
     *
     */
    private void seekTo(int msec, boolean isFromForceComplete) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "seekTo  positionMs: " + msec + ", isFromForceComplete: " + isFromForceComplete);
        }

        // Three cases. While playing, a negative position, e.g. -500, seeks to 0 and pauses. When
        // not playing and not finished, it seeks in place. After completion or error, it reopens
        // mMv at msec.
        if (MVPlaybackUtil.isPlaying()) {
            //在播放中
            if (msec < 0) {
                MVPlaybackUtil.seekMVTo(0);
                MVPlaybackUtil.pauseMV();
                return;
            }
            MVPlaybackUtil.seekMVTo(msec);
        } else if (!isPlayCompletedOrError) {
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
    }

    /**
     * Set by onCompletion and by engine errors, and cleared by onPrepared, loadAndPlay and
     * release; it picks the seekTo branch.
     */
    public boolean isPlayCompletedOrError;


    /*******************************LIVE************************************************************************************/
    private void handleLoadError(Throwable throwable) {
        throwable.printStackTrace();

        // Runs on the io scheduler thread, like every response handler here; code -15 is shared
        // with the empty-URL errors.
        ToastUtil.showS("直播url加载出错" + throwable.getMessage());
        if (mCallback != null) {
            mCallback.onLoadError(-15, throwable.getMessage());
        }
    }

    private void setDataSourceByRoomId(String roomId) {
        KGLog.d(TAG, "setDataSourceByRoomId roomId= " + roomId);
        // A null room id only shows a toast; no callback is notified.
        if (roomId == null) {
            ToastUtil.showS("房间号不能为空");
            return;
        }
        RxUtil.dispose(mLoadLiveDisposable);

        // The stop runs on a pool thread alongside the request; the lock keeps it from overlapping
        // openMv.
        KGThreadPool.getInstance().executeImmediately(() -> {
            stopPlayerIfPlaying();
        });

        // Both subscription and observation use the io scheduler, so handleLiveUrlResponse and
        // handleLoadError, and the callbacks they invoke, run off the main thread.
        mLoadLiveDisposable = LiveUrlApi.getInstance()
            .getLiveUrl(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
            .subscribe((response) -> {
                    handleLiveUrlResponse(roomId, response);
                }, (throwable) -> {
                    handleLoadError(throwable);
                });
    }

    private void handleLiveUrlResponse(String roomId, Response<LiveUrl> response) {
        if (response.isSuccess() && (response.getData() != null)) {
            // A room that has not started reports OnLiveRoomStatus(false) and stops before any URL
            // is chosen.
            if (LIVE_NOT_PLAYING.equals(response.getData().getStatus())) {
                //直播没有开始
                ToastUtil.showS("此房间未开播");
                if (mCallback != null) {
                    mCallback.OnLiveRoomStatus(false);
                }
                return;
            }
            if (mCallback != null) {
                mCallback.OnLiveRoomStatus(true);
            }

            // The horizontal list wins over the vertical one; when both are null or empty the load
            // fails with -15.
            if (response.getData().getHorizontalList() != null && response.getData().getHorizontalList().size() > 0) {
                //横屏
                livePlayList = response.getData().getHorizontalList();
                ToastUtil.showS("横屏链接");
            } else if (response.getData().getVerticalList() != null && response.getData().getVerticalList().size() > 0) {
                //竖屏
                livePlayList = response.getData().getVerticalList();
                ToastUtil.showS("竖屏链接");
            } else {
                KGLog.d(TAG, roomId + " 此房间未获取到相关播放链接");
                if (mCallback != null) {
                    mCallback.onLoadError(-15, "直播资源url为空");
                }
                return;
            }

            // The expiry time is only formatted for the debug log.
            String expireTime = DateUtil.getDateString(response.getData().getExpire());
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "expired Time:" + expireTime);
            }


            String url = getLiveUrlByProtocolCode(mCurLiveProtocolCode);
            KGLog.d(TAG, "liveUrl:" + url);
            if (url == null) {
                if (mCallback != null) {
                    mCallback.onLoadError(-15, "直播资源url为空");
                }
                return;
            }
            currentLiveUrl = url;

            // The rate is read from the first stream entry only.
            int quality = Integer.parseInt(livePlayList.get(0).getRate());

            //码率等级，获取到的码率是1、2、3、4，对应设置的码率分别是0、1、2、3
            quality--;
            mMvQuality = quality;
            PlayRequest playRequest = new PlayRequest(roomId, mMvQuality, url);
            openMv(playRequest);
        } else {
            ToastUtil.showS("直播url加载空" + response.getCode() + response.getMsg());
            if (mCallback != null) {
                mCallback.onLoadError(-15, "直播资源url为空");
            }
        }
    }

    /**
     * Bound to the main looper, so its callbacks run on the UI thread; release removes all pending
     * messages.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PREPARE_VIEW:
                    if (mCallback != null) {
                        mCallback.onReceiveLiveSize(getVideoWidth(), getVideoHeight());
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

    private String getLiveUrlByProtocolCode(int code) {
        // Only the first entry is used. The "2" codes need at least two URLs in the chosen list,
        // and an unknown code returns null, which the caller reports as -15.
        if (livePlayList == null || livePlayList.get(0) == null) {
            return null;
        }
        switch (code) {
            case HTTPFLV1:
                return livePlayList.get(0).getHttpflvList().get(0);
            case HTTPFLV2:
                return livePlayList.get(0).getHttpflvList().get(1);
            case HTTPHLS1:
                return livePlayList.get(0).getHlsList().get(0);
            case HTTPHLS2:
                return livePlayList.get(0).getHlsList().get(1);
            case HTTPSFLV1:
                return livePlayList.get(0).getHttpsflvList().get(0);
            case HTTPSFLV2:
                return livePlayList.get(0).getHttpsflvList().get(1);
            case RTMP1:
                return livePlayList.get(0).getRtmpList().get(0);
            case RTMP2:
                return livePlayList.get(0).getRtmpList().get(1);
            case HTTPSHLS1:
                return livePlayList.get(0).getHttpshlsList().get(0);
            case HTTPSHLS2:
                return livePlayList.get(0).getHttpshlsList().get(1);
            default:
                return null;
        }
    }


    public void setCurLiveProtocol(int protocol) {
        // No check is made: a code outside the LiveProtocol values makes the next load fail with
        // -15.
        mCurLiveProtocolCode = protocol;
    }

    @Keep
    public interface Callback {
        void OnLiveRoomStatus(boolean isPlay);

        void onLoadError(int errorCode, String errorMessage);

        void onPrepared();

        void OnFirstFrameRendered();

        void onBufferingStart();

        void onBufferingEnd();

        void onPlayStart();

        void onPlayPause();

        void onPlayError(int code, String msg);

        void onPlayComplete();

        void onReceiveLiveSize(int width, int height);

        void onBufferingUpdate(int percent);
    }

    /**
     * Registered in init and unregistered in release. Unlike the listener's onBufferingStart, it
     * forwards buffering start without checking whether the engine is playing.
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
}
