/*
 * Plays one downloaded opus at a time through the shared MainAudioEngine and keeps LyricController
 * in step with the playback position. initPlayer creates the AccSourceManager and registers engine
 * listeners, so it must run before loadAndPlay. loadAndPlay hands the opus to the manager, and the
 * download listener starts the engine once the file path arrives. The engine's prepared event then
 * starts playback, loads any lyric and starts a 60 ms refresh loop on the main-thread handler.
 * Completion, error and release stop that loop and record play data with MonitorManager.
 */
package com.zaltatro.ultimatetv;

import app.accompaniment.AccSourceManager;
import app.accompaniment.ContentDownloadCallback;
import app.audio.engine.MainAudioEngine;
import app.audio.engine.PlaybackListener;
import app.audio.engine.PlayerStateListener;
import app.lyric.LyricController;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.entity.Opus;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;

/**
 * 曲目播放器
 */
@Keep
public final class UltimateOpusPlayer {
    public static final String TAG = UltimateOpusPlayer.class.getSimpleName();
    /**
     * Read outside the lock in getInstance; volatile lets the double-checked locking there see a
     * fully constructed instance.
     */
    public static volatile UltimateOpusPlayer ultimateOpusPlayer;

    /**
     * Passed as the type argument of Callback.onLoadError to tell a failed audio download from a
     * failed lyric download.
     */
    public static final int TYPE_OPUS = 0;  //数据类型--曲目音频数据
    public static final int TYPE_LYRIC = 1;  //数据类型--歌词数据

    /**
     * Bound to the main looper, so lyric work posted from engine and download callbacks runs on
     * the main thread.
     */
    public Handler mMainHandler;
    public final int MSG_REFRESH_VIEW = 200;
    public final int MSG_REFRESH_ALL = 201; //刷新UI
    public final int MSG_INIT_LYRIC = 202; //初始化歌词

    public static final int PLAYSTATE_DEFAULT = 0;
    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_PAUSEPLAY = 2;
    public static final int PLAYSTATE_COMPLETED = 3;
    /**
     * The player's own state, separate from the engine's state codes. pause, play, prepare,
     * completion, error and release set it, and it decides whether play data is saved.
     */
    public int mCurPlayState = PLAYSTATE_DEFAULT;
    public Opus mOpus;
    public Callback mCallback;
    public boolean mForceUpdate = false;
    public ILyricView mLyricView;
    public long mDuration;
    public String mPlayFilePath;
    public LyricInfo mLyric;
    public AccSourceManager mAccSourceManager;
    public ContentDownloadCallback mOpusSourceListener;

    public UltimateOpusPlayer() {
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each tick reads the engine position in milliseconds and pushes it into the lyric
                // controller.
                if (msg.what == MSG_REFRESH_VIEW) {
                    long curTime = MainAudioEngine.getInstance().getCurrentPosition();
                    refreshView(curTime);
                    mMainHandler.removeMessages(MSG_REFRESH_VIEW);
                    // Clearing pending ticks before re-posting keeps exactly one 60 ms refresh
                    // loop alive, even if MSG_REFRESH_VIEW was sent twice. The loop ends only when
                    // the message is removed on completion, error or release.
                    mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH_VIEW, 60);
                } else if (msg.what == MSG_REFRESH_ALL) {
                    LyricController.getInstance().refresh();
                } else if (msg.what == MSG_INIT_LYRIC) {
                    // Handles lyrics that arrive after playback was prepared. Both the lyric and a
                    // view are needed, otherwise the message does nothing.
                    if (mLyric != null && mLyricView != null) {
                        LyricController.getInstance().loadLyric(mLyric.getLyricFilePath());
                        LyricController.getInstance().addLyricView(mLyricView);
                        LyricController.getInstance().refresh();
                    }
                }

            }
        };
    }

    public static UltimateOpusPlayer getInstance() {
        if (ultimateOpusPlayer == null) {
            synchronized (UltimateOpusPlayer.class) {
                if (ultimateOpusPlayer == null) {
                    ultimateOpusPlayer = new UltimateOpusPlayer();
                }
            }
        }
        return ultimateOpusPlayer;
    }

    /**
     * Used for play data. With a duration of 180000 ms and a position of 0 after completion this
     * returns 180000; at position 179500 it returns 179500.
     */
    private long getPlayTime() {
        // A position of 0 after completion is treated as finished, so the whole duration is reported.
        return (mCurPlayState == PLAYSTATE_COMPLETED && getPlayPositionMs() == 0) ? getPlayDurationMs() : getPlayPositionMs();
    }

    /**
     * The state is set to COMPLETED before saving so that getPlayTime applies its completion rule.
     * Saving comes before engine.stop, so the position is read first. The tick loop is removed
     * before the lyric time is reset to 0, so no tick overwrites it.
     */
    private void onPlayerCompletion() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPlayerCompletion ");
        }
        mCurPlayState = PLAYSTATE_COMPLETED;
        saveOpusPlayData();
        mMainHandler.removeMessages(MSG_REFRESH_VIEW);
        // 停止播放器
        MainAudioEngine.getInstance().stop();
        // 播放结束，重置所有歌词状态
        LyricController.getInstance().reset();
        LyricController.getInstance().setPlayTime(0L);
        mMainHandler.removeMessages(MSG_REFRESH_ALL);
        mMainHandler.sendEmptyMessage(MSG_REFRESH_ALL);
        // Exceptions from the caller's callback are caught and printed so they cannot break the
        // player's own handling; every callback call in this class does the same.
        try {
            if (mCallback != null) {
                mCallback.onPlayComplete();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Play data is saved only while a session was playing or paused. Only what reaches the
     * callback; extra is dropped.
     */
    private void onPlayerError(int what, int extra) {
        mMainHandler.removeMessages(MSG_REFRESH_VIEW);
        if (mCurPlayState == PLAYSTATE_PLAYING || mCurPlayState == PLAYSTATE_PAUSEPLAY) {
            saveOpusPlayData();
        }
        mCurPlayState = PLAYSTATE_DEFAULT;
        try {
            if (mCallback != null) {
                mCallback.onPlayError(what);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onPlayerInfo(int what, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPlayerInfo, what: " + what);
        }
    }

    /**
     * Engine start, the onPlayStart notice and the state change happen before lyric setup. If the
     * lyric has already downloaded it is loaded here; otherwise MSG_INIT_LYRIC loads it later.
     * Both messages are removed before sending, so a repeated prepare leaves one pending copy of
     * each.
     */
    private void onPlayerPrepared() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPlayerPrepared ");
        }
        MainAudioEngine.getInstance().start();
        try {
            if (mCallback != null) {
                mCallback.onPlayStart();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mCurPlayState = PLAYSTATE_PLAYING;
        if (mLyric != null) {
            LyricController.getInstance().loadLyric(mLyric.getLyricFilePath());
            LyricController.getInstance().addLyricView(mLyricView);
            mMainHandler.removeMessages(MSG_REFRESH_ALL);
            mMainHandler.sendEmptyMessage(MSG_REFRESH_ALL);
        }
        mMainHandler.removeMessages(MSG_REFRESH_VIEW);
        mMainHandler.sendEmptyMessage(MSG_REFRESH_VIEW);
    }


    /**
     * An exception from setPlayTime is swallowed so that refresh still runs on every tick.
     */
    private void refreshView(long position) {
        try {
            LyricController.getInstance().setPlayTime(position);
        } catch (Exception e) {
            ;
        }

        LyricController.getInstance().refresh();
    }

    /**
     * Milliseconds as reported by the engine.
     */
    public long getPlayDurationMs() {
        MainAudioEngine player = MainAudioEngine.getInstance();
        return player.getDuration();
    }

    public long getPlayPositionMs() {
        MainAudioEngine player = MainAudioEngine.getInstance();
        return player.getCurrentPosition();
    }

    /**
     * Opus duration is in seconds and becomes milliseconds here, so 200 becomes 200000. A failure
     * to record is logged and not rethrown, so callers on the completion, error and release paths
     * continue.
     */
    private void saveOpusPlayData() {
        if (mOpus == null) {
            return;
        }

        String opusId = mOpus.getOpusId();
        int opusDuration = mOpus.getDuration() * 1000;
        long playTime = getPlayTime();
        //date
        String date = DateUtil.getDateString(System.currentTimeMillis());
        try {
            MonitorManager.getInstance().addPlayData(new PlayData(opusId, opusDuration, playTime, "/v2/accompany/opus/url", null, date,
                    3, 4, "standard", 0));
        } catch (Exception e) {
            KGLog.e(TAG, "saveOpusPlayData Exception:" + e);
        }

    }

    /**
     * 初始化播放器
     */
    public void initPlayer() {
        // loadAndPlay and release both use this manager. Calling initPlayer again replaces it and
        // re-registers both engine listeners.
        mAccSourceManager = new AccSourceManager();
        MainAudioEngine player = MainAudioEngine.getInstance();
        //初始化事件监听
        player.setOnPlayerStateListener(new PlayerStateListener.PlayerStateAdapter() {
            @Override
            public void onError(int what, int extra) {
                UltimateOpusPlayer.this.onPlayerError(what, extra);
            }

            @Override
            public void onCompletion() {
                UltimateOpusPlayer.this.onPlayerCompletion();
            }

            @Override
            public void onInfo(int what, int extra) {
                UltimateOpusPlayer.this.onPlayerInfo(what, extra);
            }

            @Override
            public void onPrepared() {
                UltimateOpusPlayer.this.onPlayerPrepared();
            }

            @Override
            public void onStopped() {}

            @Override
            public void onErrorInfo(int what, int extra, String message) {}

            @Override
            public void onStateChanged(int state) {}

            @Override
            public void onBufferingEnd() {}

            @Override
            public void onBufferingStart() {}

            @Override
            public void onBufferingUpdate(int percent) {}

            @Override
            public void onPlayStart() {}

            @Override
            public void onSeekComplete(int position) {}

            @Override
            public void onPaused() {}
        });

        // Pause requests from the engine go through pause() so mCurPlayState stays in step.
        MainAudioEngine.getInstance().setPlaybackListener(new PlaybackListener.PlayerControlAdapter() {
            @Override
            public void onPauseRequested() {
                UltimateOpusPlayer.this.pause();
            }
        });
    }

    /**
     * Checks the engine's own state code and does not read mCurPlayState.
     */
    public boolean isPlaying() {
        return MainAudioEngine.getInstance().getPlayState() == 5;
    }

    /**
     * 加载并播放
     *
     * @param opus      音频信息实体类
     * @param lyricView 歌词组件
     * @param callback  监听
     */
    public void loadAndPlay(Context context, Opus opus, ILyricView lyricView, Callback callback) {
        loadAndPlay(context, opus, lyricView, callback, true);
    }

    /**
     * @param forceUpdate 是否强制更新
     */
    public void loadAndPlay(Context context, Opus opus, ILyricView lyricView, Callback callback, boolean forceUpdate) {
        // Both checks throw before any field changes, so a rejected call leaves the current opus
        // and callback in place.
        if (UltimateTv.getInstance().notInitialized(context)) {
            throw new IllegalStateException("UltimateTv not initialized");
        }

        if (opus == null) {
            throw new IllegalArgumentException("Opus not initialized");
        }

        // The previous opus and callback are replaced. mLyric is cleared so onPlayerPrepared
        // cannot load the previous opus's lyric before the new one arrives.
        mOpus = opus;
        mCallback = callback;
        mForceUpdate = forceUpdate;
        mLyricView = lyricView;
        mLyric = null;

        // The anonymous listener captures the callback parameter, not mCallback, so its notices go
        // to the callback given in this call.
        mOpusSourceListener = new ContentDownloadCallback() {
            @Override
            public void onOpusResult(int code, Opus opus) {
                KGLog.d(TAG, "onReceiveOpus code: " + code + ", opus: " + opus);
            }

            @Override
            public void onLyricResult(int code, LyricInfo lyricInfo) {
                KGLog.d(TAG, "onReceiveLyric code: " + code + ", lyric: " + lyricInfo);
                // Code 0 means success. Lyric setup is posted to the handler, and any earlier
                // pending copy is removed first.
                if (code == 0) {
                    mLyric = lyricInfo;
                    mMainHandler.removeMessages(MSG_INIT_LYRIC);
                    mMainHandler.sendEmptyMessage(MSG_INIT_LYRIC);
                } else {
                    try {
                        if (callback != null) {
                            callback.onLoadError(TYPE_LYRIC, code);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStatus(int status) {
                try {
                    if (callback != null) {
                        callback.onLoadProgressUpdate(status);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFileResult(int code, String opusFilePath) {
                // On code 0 the path is stored for later replays by play(), load completion is
                // reported, and the engine plays from position 0. Actual start waits for the
                // engine's prepared event. Any other code is reported as a TYPE_OPUS load error.
                if (code == 0) {
                    //音频文件下载完成
                    mPlayFilePath = opusFilePath;
                    KGLog.d(TAG, "onReceiveOpusFile opusFilePath: " + opusFilePath);
                    try {
                        if (callback != null) {
                            callback.onLoadComplete();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    MainAudioEngine.getInstance().play(mPlayFilePath, 0L);
                } else {
                    try {
                        if (callback != null) {
                            callback.onLoadError(TYPE_OPUS, code);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // The call returns at once; results come back through mOpusSourceListener.
        mAccSourceManager.loadOpus(context, opus, mOpusSourceListener);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause");
        }
        // The refresh loop is not stopped here, so it keeps ticking at the paused position.
        mCurPlayState = PLAYSTATE_PAUSEPLAY;
        MainAudioEngine.getInstance().pause();
    }

    /**
     * 继续播放
     */
    public void play() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "play");
        }
        mCurPlayState = PLAYSTATE_PLAYING;
        // When the engine reports state 8 the stored file is played again from 0 and goes through
        // prepare again; otherwise start resumes the current playback.
        if (MainAudioEngine.getInstance().getPlayState() == 8) {
            MainAudioEngine.getInstance().play(mPlayFilePath, 0L);
        } else {
            MainAudioEngine.getInstance().start();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "release");
        }
        // Play data is saved before the engine is stopped, while the position can still be read.
        if (mCurPlayState == PLAYSTATE_PLAYING || mCurPlayState == PLAYSTATE_PAUSEPLAY) {
            saveOpusPlayData();
        }
        mCurPlayState = PLAYSTATE_DEFAULT;
        if (mMainHandler != null) {
            // A null token removes all pending messages, which ends the refresh loop and drops
            // queued lyric work.
            mMainHandler.removeCallbacksAndMessages(null);
        }
        mCallback = null;
        mOpusSourceListener = null;
        if (mOpus != null) {
            // Cancels the pending download of the current opus by its id.
            mAccSourceManager.cancelLoad(mOpus.getOpusId());
        }
        MainAudioEngine.getInstance().stop();
        // With the listeners removed, no engine events reach this player until initPlayer runs
        // again.
        MainAudioEngine.getInstance().setOnPlayerStateListener(null);
        MainAudioEngine.getInstance().setPlaybackListener(null);
    }

    /**
     * 移动到指定位置进行播放
     *
     * @param position 指定位置(毫秒)
     */
    public void seekTo(int position) {
        // At position 0 with engine state 8, play() restarts the stored file first, then the seek
        // is sent.
        if (position == 0 && MainAudioEngine.getInstance().getPlayState() == 8) {
            play();
        }
        MainAudioEngine.getInstance().seekTo(position);
    }

    @Keep
    public interface Callback {
        void onLoadProgressUpdate(int progress);

        void onLoadComplete();

        void onLoadError(int type, int errorCode);

        void onPlayStart();

        void onPlayComplete();

        void onPlayError(int errorCode);
    }


}
