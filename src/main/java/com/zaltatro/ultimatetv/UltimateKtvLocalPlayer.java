/*
 * Plays back a locally recorded karaoke take, keeps its lyrics in step, saves play statistics and
 * merges and uploads the recording. It is a process-wide singleton. initPlayer must run first: it
 * creates the AccSourceManager and registers engine listeners that route prepared, error,
 * completion and info events into the private handlers. loadAndPlay then fetches accompaniment and
 * lyric data through callbacks that fill shared fields, which playback, refresh and upload read
 * later. Lyric work, the view refresh loop and convert-progress polling run as messages on a
 * main-looper Handler, and mCurPlayState decides whether ending a session writes a play record.
 * uploadOpus merges the recording with MediaMergeEngine, polls its progress and then hands the
 * merged file to UploadManager.
 */
package com.zaltatro.ultimatetv;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;

import app.accompaniment.AccSourceManager;
import app.accompaniment.ResourceDownloadCallback;
import app.accompaniment.UserSessionManager;
import app.accompaniment.api.ShareUrls;
import app.ui.util.QrCodeGenerator;
import app.audio.effect2.AudioEffectManager;
import app.audio.engine.MainAudioEngine;
import app.audio.engine.MainPlayer;
import app.audio.engine.PlaybackListener;
import app.audio.engine.PlayerStateListener;
import app.lyric.LyricController;
import app.media.convert.MediaMergeEngine;
import app.media.convert.PlayerEventListener;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.FormSourceList;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.upload.UploadCallback;
import com.zaltatro.ultimatetv.upload.UploadManager;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;

/**
 * Keep stops code shrinkers from removing or renaming the class, so callers that reach it by name
 * still find it.
 */
@Keep
public final class UltimateKtvLocalPlayer {
    public static final String TAG = UltimateKtvLocalPlayer.class.getSimpleName();

    /**
     * Session states held in mCurPlayState. PLAYING and PAUSEPLAY mean a session is running and
     * must be recorded when it ends. COMPLETED lets getPlayTime fall back to the other engine
     * reading.
     */
    public static final int PLAYSTATE_DEFAULT = 0;
    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_PAUSEPLAY = 2;
    public static final int PLAYSTATE_COMPLETED = 3;

    /**
     * volatile is required by the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    public static volatile UltimateKtvLocalPlayer ultimateKtvPlayer;

    /**
     * Message codes for mMainHandler. These are instance fields, but they are final ints set to
     * constants, so they are compile-time constants and valid as case labels.
     */
    public final int MSG_REFRESH_VIEW = 200;
    public final int MSG_REFRESH_ALL = 201;
    public final int MSG_INIT_LYRIC = 202;

    /**
     * Posted once a second while a merge runs, starting from the merge listener's onPrepared.
     */
    public final int MSG_UPDATE_CONVERT_PROGRESS = 103;

    /**
     * Carries the merge error's what and extra in arg1 and arg2, so the upload callback is told on
     * the main thread.
     */
    public final int MSG_CONVERT_ERROR = 104;

    /**
     * Written by play, pause, release and the engine event handlers, and read to decide whether a
     * play record is saved.
     */
    public int mCurPlayState;
    public long mDuration;

    /**
     * Filled by the accompaniment callback and set back to null by each loadAndPlay.
     * saveLocalPlayData does nothing while it is null, and refreshView adds its adjust offset to
     * the lyric time.
     */
    public AccompanimentInfo mAccompanimentInfo;
    /**
     * The lyric result of the current load. When present, prepared playback or MSG_INIT_LYRIC
     * loads its file into the LyricController.
     */
    public LyricInfo mLyric;
    public AccSourceManager mAccSourceManager;
    public Callback mCallback;
    public ILyricView mLyricView;

    public ResourceDownloadCallback mMediaSourceListener;
    public UploadCallback mUploadCallback;
    /**
     * The path of the recording to play back. uploadOpus derives the merged output path from it by
     * appending "_done.m4a".
     */
    public String mLocalRecordFilepath;
    public String mRecordConvertToOneTrackFilepath;

    /**
     * Stored by uploadOpus and read later by the merge-complete callback when the upload starts.
     */
    public int mScore;
    public int mAverageScore;
    public String mScoreLevel;

    /**
     * Runs on the main looper, so lyric updates and upload callbacks fired from these messages run
     * on the UI thread, whichever thread posted them.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_ALL:
                    LyricController.getInstance().refresh();
                    break;
                case MSG_UPDATE_CONVERT_PROGRESS:

                    // The ratio of merge progress to total is scaled by
                    // CONVERTER_PROGRESS_PERCENT. For example, progress 30000 of 60000 gives 0.5,
                    // which reports half of that constant.
                    long totalDuration = MediaMergeEngine.getTotalDuration();
                    long progress = MediaMergeEngine.getProgress();

                    // The guard skips the report while the total is 0, where float division would
                    // give a NaN or infinite ratio.
                    if (totalDuration > 0) {
                        float curProgress = (float) progress / (float) totalDuration;
                        final int valueProgress = (int) (UploadManager.CONVERTER_PROGRESS_PERCENT * curProgress);
                        //通知上层
                        if (mUploadCallback != null) {
                            mUploadCallback.onUploadState(0, valueProgress);
                        }
                    }

                    // Polling repeats every second until progress reaches the total.
                    // onMergeComplete and onMergeError also remove pending polls, so no stale
                    // report follows them.
                    if (progress < totalDuration) {
                        sendEmptyMessageDelayed(MSG_UPDATE_CONVERT_PROGRESS, 1000);
                    }

                    break;

                case MSG_CONVERT_ERROR:
                    if (mUploadCallback != null) {
                        mUploadCallback.onUploadError(-10, "GRMergeAndConvertUtil onError, what: " + msg.arg1 + ", extra: " + msg.arg2);
                    }
                    break;

                // The refresh reschedules itself every 60 ms. It stops only when the message is
                // removed on completion, error or release.
                case MSG_REFRESH_VIEW:
                    long currPositions = MainAudioEngine.getInstance().getDurationMs();
                    refreshView(currPositions);
                    // Removing before re-posting keeps at most one refresh pending, even when
                    // onPlayerPrepared has also sent MSG_REFRESH_VIEW.
                    mMainHandler.removeMessages(MSG_REFRESH_VIEW);
                    mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH_VIEW, 60);
                    break;

                case MSG_INIT_LYRIC:
                    // Posted from the lyric callback, which may arrive before or after playback is
                    // prepared. Without both a lyric and a view, nothing is attached.
                    if (mLyric != null && mLyricView != null) {
                        LyricController.getInstance().loadLyric(mLyric.getLyricFilePath());
                        LyricController.getInstance().addLyricView(mLyricView);
                        LyricController.getInstance().refresh();
                    }
                    break;
            }

        }
    };



    /**
     * The unsynchronised check avoids locking on every call, and the second check inside the lock
     * stops two racing threads from each creating an instance.
     */
    public static UltimateKtvLocalPlayer getInstance() {
        if (ultimateKtvPlayer == null) {
            synchronized (UltimateKtvLocalPlayer.class) {
                if (ultimateKtvPlayer == null) {
                    ultimateKtvPlayer = new UltimateKtvLocalPlayer();
                }
            }
        }
        return ultimateKtvPlayer;
    }

    public UltimateKtvLocalPlayer() {

    }

    /**
     * init player
     */
    public void initPlayer() {
        // Must run before loadAndPlay, which uses the AccSourceManager created here. Calling it
        // again replaces both the manager and the engine listeners.
        mAccSourceManager = new AccSourceManager();
        // Only prepared, error, completion and info events are forwarded; the other callbacks do
        // nothing.
        MainAudioEngine.getInstance().setOnPlayerStateListener(new PlayerStateListener.PlayerStateAdapter() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onPrepared() {
                onPlayerPrepared();
            }

            @Override
            public void onError(int errorCode, int extra) {
                onPlayerError(errorCode, extra);
            }

            @Override
            public void onCompletion() {
                onPlayerCompletion();
            }

            @Override
            public void onSeek(int currentPositionMs) {
            }

            @Override
            public void onBufferingStart() {
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }

            @Override
            public void onPlayStart() {
            }

            @Override
            public void onProgress(int currentPositionMs) {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onInfo(int arg1, int arg2) {
                onPlayerInfo(arg1, arg2);
            }

            @Override
            public void onBufferingEnd() {
            }

            @Override
            public void onDebugInfo(int channels, int sampleRate, String debugInfo) {
            }
        });
        // An engine pause request goes through pause, so mCurPlayState is updated the same way as
        // for a user pause.
        MainAudioEngine.getInstance().setPlaybackListener(new PlaybackListener.PlayerControlAdapter() {

            @Override
            public void onRequestPause() {
                pause();
            }
        });
    }

    public void loadAndPlay(Context context, String accId, String recordFilePath, ILyricView lyricView, Callback callback) {
        if (UltimateTv.getInstance().notInitialized(context)) {
            throw new IllegalStateException("UltimateTv not initialized");
        }
        mCallback = callback;
        // Results from an earlier song are cleared before the asynchronous load starts. The
        // accompaniment and lyric callbacks may arrive in either order, and whichever comes second
        // copies the lyric adjust offset into the accompaniment.
        mAccompanimentInfo = null;
        mLyric = null;
        mLyricView = lyricView;
        mLocalRecordFilepath = recordFilePath;
        mMediaSourceListener = new ResourceDownloadCallback() {

            @Override
            public void onAccompanimentResult(int errorCode, AccompanimentInfo accompanimentInfo, String error) {
                KGLog.d(TAG, "onReceiveAccompaniment code: " + errorCode + ",msg:" + error
                        + "  ,accompanimentInfo: " + accompanimentInfo);

                // Only errorCode 0 counts as success; on failure the field stays null.
                if (errorCode == 0) {
                    mAccompanimentInfo = accompanimentInfo;
                    if (mLyric != null) {
                        mAccompanimentInfo.setAdjust(mLyric.getAdjust());
                    }
                    // The recording is handed to the engine at offset 0 only after the
                    // accompaniment has loaded successfully.
                    MainAudioEngine.getInstance().setTrackOffset(mLocalRecordFilepath, 0);
                }
            }

            @Override
            public void onLyricResult(int errorCode , LyricInfo lyric, String error) {
                KGLog.d(TAG, "onReceiveLyric code: " + errorCode + ", lyric: " + lyric);

                if(errorCode == 0) {
                    mLyric = lyric;
                    if (mAccompanimentInfo != null) {
                        mAccompanimentInfo.setAdjust(lyric.getAdjust());
                    }

                    // Removing any pending MSG_INIT_LYRIC first keeps a single lyric load queued.
                    mMainHandler.removeMessages(MSG_INIT_LYRIC);
                    mMainHandler.sendEmptyMessage(MSG_INIT_LYRIC);
                }
            }

            @Override
            public void onMvResult(int errorCode , MvInfo mvInfo, String error) {

            }

            @Override
            public void onPitchResult(int errorCode , PitchInfo pitch, String error) {

            }

            @Override
            public void onSingerPhotoResult(int errorCode , SingerPhotoInfo photo, String error) {

            }

            @Override
            public void onFileResult(int errorCode , String filePath, String error) {

            }

            @Override
            public void onStatus(int status) {

            }
        };

        // Relies on initPlayer having created mAccSourceManager.
        mAccSourceManager.loadAccompanimentAndLyric(context, accId, mMediaSourceListener);
    }

    public boolean isPlaying() {
        int state = MainAudioEngine.getInstance().getState();
        // Only engine state 5 counts as playing; every other state returns false.
        if (state == 5) {
            return true;
        }

        return false;
    }

    public void play() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "play");
        }
        mCurPlayState = PLAYSTATE_PLAYING;
        int state = MainAudioEngine.getInstance().getState();
        // state 8: playback has completed, so the recording is loaded again from the start
        if (state == 8) {
            MainAudioEngine.getInstance().setTrackOffset(mLocalRecordFilepath, 0);
        } else {
            MainAudioEngine.getInstance().mutePlayback();
        }
    }

    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause");
        }
        mCurPlayState = PLAYSTATE_PAUSEPLAY;
        MainAudioEngine.getInstance().resume();
    }



    /**
     * release
     */
    public void release() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "release");
        }
        // A record is saved only while a session is unfinished. Completion and error already save
        // one and move the state off PLAYING and PAUSEPLAY, so release does not save it twice.
        if (mCurPlayState == PLAYSTATE_PLAYING || mCurPlayState == PLAYSTATE_PAUSEPLAY) {
            saveLocalPlayData();
        }
        mCurPlayState = PLAYSTATE_DEFAULT;
        // Clearing every pending message stops the 60 ms refresh loop, convert-progress polling
        // and any queued lyric init.
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }

        // The accompaniment id is known only after its result arrives, so cancelLoad is called
        // only then.
        if (mAccompanimentInfo != null) {
            mAccSourceManager.cancelLoad(mAccompanimentInfo.getAccId());
        }

        mCallback = null;
        mUploadCallback = null;
        MainAudioEngine.getInstance().disableRecord();
        // Both engine listeners are detached here, so initPlayer must run again before another
        // session.
        MainAudioEngine.getInstance().setOnPlayerStateListener(null);
        MainAudioEngine.getInstance().setPlaybackListener(null);
    }

    /**
     * Stops both stages: the local merge and any upload already handed to UploadManager.
     */
    public void cancelUpload() {
        MediaMergeEngine.cancel();
        UploadManager.getInstance().cancelUpload();
    }

    public void seekTo(int position) {
        // Seeking to 0 after completion (state 8) first calls play, which reloads the recording
        // from the start.
        if (position == 0) {
            int state = MainAudioEngine.getInstance().getState();
            if (state == 8) {
                play();
            }
        }
        MainAudioEngine.getInstance().setVolume(position);
    }

    private void onPlayerError(final int arg1, int arg2) {
        // Stops the refresh loop, saves a record if a session was running and resets the state,
        // then passes only the engine error code to the caller.
        mMainHandler.removeMessages(MSG_REFRESH_VIEW);
        if (mCurPlayState == PLAYSTATE_PLAYING || mCurPlayState == PLAYSTATE_PAUSEPLAY) {
            saveLocalPlayData();
        }
        mCurPlayState = PLAYSTATE_DEFAULT;
        if (mCallback != null) {
            mCallback.onPlayError(arg1);
        }
    }

    private void onPlayerInfo(int arg1, int arg2) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onRecordPlayerInfo, what: " + arg1);
        }
        // For info code 2, effect slot 1 is reset, its volumes are restored and the current key
        // shift is applied to it again.
        if (arg1 == 2) {
            AudioEffectManager audioEffectManager = AudioEffectManager.getInstance();
            audioEffectManager.resetEffect(1);
            audioEffectManager.restoreVolumes(1);
            int keyShift = audioEffectManager.getKeyShift();
            audioEffectManager.setKeyShift(keyShift, 1);
        }
    }

    private void onPlayerPrepared() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPlayerPrepared ");
        }
        MainAudioEngine.getInstance().mutePlayback();

        // The session is marked playing before the caller is told, and the lyric is attached only
        // if it has already loaded.
        mCurPlayState = PLAYSTATE_PLAYING;

        if (mCallback != null) {
            mCallback.onPlayStart();
        }

        // If the lyric arrives later, MSG_INIT_LYRIC attaches it instead.
        if (mLyric != null) {
            LyricController.getInstance().loadLyric(mLyric.getLyricFilePath());
            LyricController.getInstance().addLyricView(mLyricView);
            mMainHandler.removeMessages(MSG_REFRESH_ALL);
            mMainHandler.sendEmptyMessage(MSG_REFRESH_ALL);
        }

        // mDuration takes the player's current-millisecond reading at the moment of preparation.
        mDuration = MainPlayer.getInstance().getCurrentMs();

        mMainHandler.removeMessages(MSG_REFRESH_VIEW);
        mMainHandler.sendEmptyMessage(MSG_REFRESH_VIEW);

    }

    private void onPlayerCompletion() {
        mCurPlayState = PLAYSTATE_COMPLETED;

        // The record is saved while the state is already COMPLETED, so getPlayTime can fall back
        // to getPlayDurationMs. Afterwards the lyric is reset to time 0 and redrawn once.
        saveLocalPlayData();

        mMainHandler.removeMessages(MSG_REFRESH_VIEW);
        MainAudioEngine.getInstance().disableRecord();
        LyricController.getInstance().reset();
        LyricController.getInstance().setPlayTime(0);
        mMainHandler.removeMessages(MSG_REFRESH_ALL);
        mMainHandler.sendEmptyMessage(MSG_REFRESH_ALL);
        if (mCallback != null) {
            mCallback.onPlayComplete();
        }
    }

    public void uploadOpus(int score, int averageScore, String level, UploadCallback callback) {

        // Relies on a loaded accompaniment. onPrepared applies the current volumes and starts
        // progress polling, onMergeComplete uploads the merged file with scores and song data, and
        // onMergeError reports through MSG_CONVERT_ERROR.
        KGLog.i(TAG, "uploadOpus()>>  " + mAccompanimentInfo.toString());

        // A zero duration is filled from getPlayDurationMs. onMergeComplete later sends it divided
        // by 1000, so 185400 ms is uploaded as 185.
        if (mAccompanimentInfo.getDuration() == 0) {
            mAccompanimentInfo.setDuration((int) getPlayDurationMs());
        }
        KGLog.i(TAG, "uploadOpus()>>  " + "mLocalRecordFilepath:" + mLocalRecordFilepath);
        // For a recording at /x/rec, the merged output goes to /x/rec_done.m4a.
        mRecordConvertToOneTrackFilepath = mLocalRecordFilepath + "_done.m4a";
        mUploadCallback = callback;
        mScore = score;
        mAverageScore = averageScore;
        mScoreLevel = level;
        MediaMergeEngine.mergeFiles(mLocalRecordFilepath, mRecordConvertToOneTrackFilepath);
        MediaMergeEngine.addListener(new PlayerEventListener.MergeConvertListener() {


            @Override
            public void onMergeComplete() {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "GRMergeAndConvertUtil onComplection()");
                }
                // The listener removes itself on completion or error, so it does not fire for a
                // later merge.
                MediaMergeEngine.removeListener(this);
                mMainHandler.removeMessages(MSG_UPDATE_CONVERT_PROGRESS);
                UploadManager.getInstance().uploadRecordFileAndOpus(mRecordConvertToOneTrackFilepath, String.valueOf(mScore),
                        String.valueOf(mAverageScore), mScoreLevel, mAccompanimentInfo.getSongName(),
                        mAccompanimentInfo.getSongName(), mAccompanimentInfo.getAccId(), mAccompanimentInfo.getDuration() / 1000, mUploadCallback);

            }

            @Override
            public void onPrepared() {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "GRMergeAndConvertUtil onPrepared()");
                }
                // The merge uses the same accompaniment and voice volumes that AudioEffectManager
                // holds for playback.
                MediaMergeEngine.setPlayVolume(AudioEffectManager.getInstance().getPlayVolume());
                MediaMergeEngine.setRecordVolume(AudioEffectManager.getInstance().getRecordVolume());
                mMainHandler.sendEmptyMessageDelayed(MSG_UPDATE_CONVERT_PROGRESS, 1000);
            }

            @Override
            public void onMergeError(int what, int extra) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "GRMergeAndConvertUtil onError, what = [" + what + "], extra = [" + extra + "]");
                }

                MediaMergeEngine.removeListener(this);

                mMainHandler.removeMessages(MSG_UPDATE_CONVERT_PROGRESS);

                // The error is forwarded through the handler so onUploadError runs on the main
                // thread.
                mMainHandler.obtainMessage(MSG_CONVERT_ERROR, what, extra).sendToTarget();
            }
        });

    }

    public void setVoiceVolume(int progress) {
        // Volume, effect and offset values are passed to AudioEffectManager with no range check
        // here.
        AudioEffectManager.getInstance().setRecordLevelSave(progress, true);
    }

    public void setAccVolume(int progress) {
        AudioEffectManager.getInstance().setPlayLevel(progress, 1);
    }

    public void setEffect(int soundEffectType) {
        AudioEffectManager.getInstance().setAudioEffect(soundEffectType, 0);
    }

    public void setVoiceOffset(int progress) {
        AudioEffectManager.getInstance().setVoiceMoveStep(progress);
    }

    public long getPlayDurationMs() {
        long currPosition = MainAudioEngine.getInstance().getCurrentMs();
        return currPosition;
    }

    public long getPlayPositionMs() {
        long durationMs = MainAudioEngine.getInstance().getDurationMs();
        return durationMs;
    }

    /**
     * This prefers the getDurationMs value and falls back to getCurrentMs when that value is 0
     * after completion.
     */
    private long getPlayTime() {
        return (mCurPlayState == PLAYSTATE_COMPLETED && getPlayPositionMs() == 0l) ? getPlayDurationMs() : getPlayPositionMs();
    }

    private void saveLocalPlayData() {
        // Does nothing before the accompaniment has loaded, so a session that ends early leaves no
        // record.
        if(mAccompanimentInfo == null){
            return;
        }
        String songId = mAccompanimentInfo.getAccId();
        long timeMs = getPlayTime();
        int totalTime = mAccompanimentInfo.getDuration();

        // The record is stamped with the wall-clock time at the moment it is saved, not when
        // playback started.
        final String date = DateUtil.getDateString(System.currentTimeMillis());
        final String fromSourceApi =  FormSourceList.getFromSourceAddress(mAccompanimentInfo.getFormSource());
        KGLog.d(TAG,"fromSourceApi:" +fromSourceApi+"  mAccompanimentInfo.getFormSource():"+mAccompanimentInfo.getFormSource());
        PlayData playData = null;
        try {
            // An "unknown" source maps to a fixed API path. Building and submitting the record is
            // wrapped, so a failure is only logged and never interrupts release, error or
            // completion handling.
            playData = new PlayData(songId, totalTime, timeMs, "unknown".equals(fromSourceApi) ? "/v2/accompany/url" : fromSourceApi, null, date, 2, 4, "standard", 0);
            MonitorManager.getInstance().addPlayData(playData);
        } catch (Exception e) {
            KGLog.e(TAG, "saveLocalPlayData Exception:" + e);
        }
    }

    /**
     * Implemented by the caller and invoked from the engine event handlers; onPlayError receives
     * the engine error code.
     */
    @Keep
    public interface Callback {

        void onPlayStart();

        void onPlayComplete();

        void onPlayError(int error);

    }


    /**
     * Returns null when no user is logged in. Otherwise a share URL is built from the user id
     * (parsed as an int), opus id and image, and encoded as a size-by-size QR bitmap.
     */
    public Bitmap getOpusShareQRCode(int opusId,String imgUrl,int size){
        User user = UserSessionManager.getInstance().getCurrentUser();
        if(user == null){
            KGLog.w(TAG,"请先登录!");
            return null;
        }
        String shareUrl = ShareUrls.buildOpusShareUrl(Integer.parseInt(user.getKugouUserId()), opusId,imgUrl,1);
        KGLog.i(TAG,"getOpusShareQRCode："+""+shareUrl);
        return QrCodeGenerator.createQrCode(shareUrl, size, size);
    }

    private void refreshView(long position){
        if (mAccompanimentInfo != null) {
            // The accompaniment's adjust offset shifts the engine time so lyric lines line up. For
            // example, position 10000 with adjust -300 gives lyric time 9700.
            position += mAccompanimentInfo.getAdjust();
        }

        // A failed time update is ignored, and the view is still refreshed below.
        try {
            LyricController.getInstance().setPlayTime(position);
        } catch (Exception e) {
            // a failed lyric progress update is ignored; the view is still refreshed below
        }

        LyricController.getInstance().refresh();
    }
}
