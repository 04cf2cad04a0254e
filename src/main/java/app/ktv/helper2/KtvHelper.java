/*
 * Wraps a shared UltimateKtvPlayer singleton in static helpers for sing-along playback, covering
 * queues, scoring, volume, tone, quality and recording. Most methods pass their arguments straight
 * to UltimateKtvPlayer.getInstance(). A few add their own rules: checking the microphone, falling
 * back during init, debouncing restarts, filling in a default source and expiring free tokens. The
 * shared sessionId is given a new random UUID by restartWithCallback, playAccompanimentNext and
 * loadAndPlay2, and is set to an empty string by releasePlayer and releaseByCallerId. To start
 * playback, a caller fills a KtvBuilder and passes it to loadAndPlay2, which checks the builder's
 * required references before it touches the player.
 */
package app.ktv.helper2;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.KtvCallback;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.util.RecordUtil;
import com.zaltatro.ultimatetv.widgets.pitch.SongPointView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import app.util.call.Action;
import app.activity.ActivityTracker;
import app.base.util.ClickUtils;

import io.reactivex.Observable;

/**
 * K歌帮助类
 */
public final class KtvHelper {
    /**
     * Null until resetSessionId first runs; afterwards it is either an empty string after a
     * release or a UUID string for the current playback.
     */
    public static String sessionId;

    /**
     * Returns the field as it stands, so a caller can see null, an empty string or a UUID,
     * depending on what last ran.
     */
    public static String getSessionId() {
        return sessionId;
    }

    // 释放时清空会话ID，开始新的播放时生成新的会话ID
    public static void resetSessionId(boolean clear) {
        // Clearing stores an empty string rather than null, so a caller that has seen any reset
        // must test for emptiness, not null.
        sessionId = clear ? "" : UUID.randomUUID().toString();
    }

    public static void startIdle() {

    }

    public static void stopIdle() {

    }

    /**
     * 是否不支持KTV
     */
    public static boolean isKtvUnsupported(Context context) {
        return false;
    }

    /**
     * Capture parameters for checkAudioRecordState are 44100 Hz, stereo, 16-bit PCM; they are
     * mutable statics, so a change applies to the next check.
     */
    public static int sampleRate = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;


    public static boolean canRecordAudio() {
        boolean result = false;
        try {
            // Only a return of 0 counts as usable; any other value, or an exception from the
            // check, leaves result false, and the outcome is logged either way.
            result = RecordUtil.isAudioRecordEnable() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        XLog.i("isAudioRecordEnable=" + result);
        return result;
    }

    public static boolean isPlaying2() {
        return UltimateKtvPlayer.getInstance().isPlaying();
    }

    public static void playNext() {
        UltimateKtvPlayer.getInstance().next();
    }

    public static void mergeRecordPlayer() {
        UltimateKtvPlayer.getInstance().onRecordPlayerMerge();
    }

    public static void pausePlayback() {
        XLog.i("KtvHelper:pause");
        UltimateKtvPlayer.getInstance().pause();
    }

    /**
     * The session ID is cleared after the player release, so getSessionId returns an empty string
     * from then on.
     */
    public static void releasePlayer() {
        XLog.i("KtvHelper:release");
        UltimateKtvPlayer.getInstance().release();
        resetSessionId(true);
    }

    public static void releaseView2() {
        UltimateKtvPlayer.getInstance().releaseView();
    }

    /**
     * Goes through the same one-second debounce as restartWithCallback, with no callback.
     */
    public static void restart2() {
        restartWithCallback(null);
    }

    public static void resumePlayback() {
        XLog.i("KtvHelper:resume");
        UltimateKtvPlayer.getInstance().resume();
    }

    /**
     * When isFastClick reports a repeat, the whole call is dropped: no restart, no new session ID,
     * and the callback never runs, with nothing returned to tell the caller.
     */
    public static void restartWithCallback(@Nullable Action callback) {
        // 1秒内重复调用时忽略
        if (ClickUtils.isFastClick(1000)) {
            return;
        }
        UltimateKtvPlayer.getInstance().restart();
        // The new session ID is set before the callback runs, so the callback already sees the ID
        // of the restarted playback.
        resetSessionId(false);
        if (callback != null) {
            callback.call();
        }
    }

    public static void seekTo4(int pos) {
        UltimateKtvPlayer.getInstance().seekTo(pos);
    }

    public static void setAccState2(int state) {
        UltimateKtvPlayer.getInstance().setAccState(state);
    }

    public static void setAccTone2(int tone) {
        UltimateKtvPlayer.getInstance().setAccTone(tone);
    }

    public static void setAccVolume2(int volume) {
        UltimateKtvPlayer.getInstance().setAccVolume(volume);
    }

    public static boolean setMvQuality2(int quality) {
        return UltimateKtvPlayer.getInstance().setMvQuality(quality);
    }

    public static int getLyricBeginTimeMs2() {
        return UltimateKtvPlayer.getInstance().getLyricBeginTimeMs();
    }

    public static int getMvQuality2() {
        return UltimateKtvPlayer.getInstance().getMvQuality();
    }

    public static boolean isToSingQueueEmpty2(Context context) {
        return UltimateKtvPlayer.getInstance().isToSingQueueEmpty(context);
    }

    public static long getPlayPositionMs2() {
        return UltimateKtvPlayer.getInstance().getPlayPositionMs();
    }

    /**
     * Calls the same player method as getPlayPositionMs2, so the two return the same value.
     */
    public static long getCurrentPositionMs() {
        return UltimateKtvPlayer.getInstance().getPlayPositionMs();
    }

    public static Accompaniment getPlayingAcc2() {
        return UltimateKtvPlayer.getInstance().getPlayingAcc();
    }

    public static Observable<List<Accompaniment>> getRankAccToSingList2() {
        return UltimateKtvPlayer.getInstance().getRankAccToSingList();
    }

    public static String getScoreLevel2() {
        return UltimateKtvPlayer.getInstance().getScoreLevel();

    }

    public static List<Integer> getSupportQualities2() {
        return UltimateKtvPlayer.getInstance().getSupportQualities();

    }

    public static int getTotalScore2() {
        return UltimateKtvPlayer.getInstance().getTotalScore();
    }

    public static int getVideoHeight2() {
        return UltimateKtvPlayer.getInstance().getVideoHeight();
    }

    public static int getVideoWidth2() {
        return UltimateKtvPlayer.getInstance().getVideoWidth();
    }

    public static int getVoiceVolume2() {
        return UltimateKtvPlayer.getInstance().getVoiceVolume();
    }


    /**
     *
     * 检测AudioRecord的状态
     *
     */

    public static boolean checkAudioRecordState(){
        // If the device rejects these parameters, getMinBufferSize returns a negative error code
        // and the constructor below throws with it.
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);
        // startRecording can throw when the recorder failed to initialise; the recorder is
        // released before rethrowing, so the exception reaches the caller instead of a false
        // result.
        try {
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            audioRecord.release();
            throw e;
        }
        XLog.e("jdoe audioRecord state:"+audioRecord.getRecordingState());
        // startRecording can return without error yet leave the recorder not recording; that case
        // yields false.
        if(audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
            audioRecord.release();
            return  false;
        }else {
            // On success the recorder is stopped and released at once, so this probe never keeps
            // capturing audio after it returns.
            audioRecord.stop();
            audioRecord.release();
            return true;
        }
    }

    public static boolean isAutoMerge2() {
        return UltimateKtvPlayer.getInstance().isAutoMerge();
    }

    public static boolean isHasOriginal2() {
        return UltimateKtvPlayer.getInstance().isHasOriginal();
    }

    public static boolean isHqAccQuality2() {
        return UltimateKtvPlayer.getInstance().isHqAccQuality();
    }

    public static boolean isKtvPlayActivity() {
        Activity activity = ActivityTracker.getTopActivity();
        if (activity != null) {
            // Matches on the simple class name only, so any activity class named KtvPlayActivity
            // in any package counts; a null top activity gives false.
            return TextUtils.equals(activity.getClass().getSimpleName(), "KtvPlayActivity");
        }
        return false;
    }


    /**
     * Same call as removeAccSung2.
     */
    public static void removeAccSungById(Context context, String id) {
        UltimateKtvPlayer.getInstance().removeAccSung(context, id);

    }

    public static void topAccToSing2(Context context, Accompaniment accompaniment) {
        UltimateKtvPlayer.getInstance().topAccToSing(context, accompaniment);
    }

    public static Observable<List<Accompaniment>> getAccToSingQueue2(Context context) {
        return UltimateKtvPlayer.getInstance().getAccToSingQueue(context);
    }

    public static int getAccToSingQueueTotal2(Context context) {
        return UltimateKtvPlayer.getInstance().getAccToSingQueueTotal(context);
    }

    public static int getCurrentTimeScore2() {
        return UltimateKtvPlayer.getInstance().getCurrentTimeScore();
    }

    public static void setVoiceVolume2(int volume) {
        UltimateKtvPlayer.getInstance().setVoiceVolume(volume);
    }

    public static long getPlayDurationMs2() {
        return UltimateKtvPlayer.getInstance().getPlayDurationMs();
    }

    /**
     * The second argument to the player is always false here; the player's int result is returned
     * unchanged.
     */
    public static int setHqAccQuality2(boolean quality) {
        return UltimateKtvPlayer.getInstance().setHqAccQuality(quality, false);
    }

    /**
     * Uses the index overload of topAccToSing and reports the player's boolean result.
     */
    public static boolean topAccToSingByIndex(Context context, int index) {
        return UltimateKtvPlayer.getInstance().topAccToSing(context, index);
    }

    public static int getAccVolume2() {
        return UltimateKtvPlayer.getInstance().getAccVolume();
    }

    public static int getAverageScore2() {
        // Any exception from the player becomes 0, so a 0 result does not tell an empty score
        // apart from a failure.
        try {
            return UltimateKtvPlayer.getInstance().getAverageScore();
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static @Nullable
    Accompaniment getFirstAccToSing2(Context context) {
        return UltimateKtvPlayer.getInstance().getFirstAccToSing(context);
    }

    public static String getScoreLevelTipsText2(Context context) {
        return UltimateKtvPlayer.getInstance().getScoreLevelTipsText(context);
    }

    /**
     * The session ID is cleared even though the release is scoped to one caller ID.
     */
    public static void releaseByCallerId(String callerId){
        XLog.i("KtvHelper:release(String callerId)");
        UltimateKtvPlayer.getInstance().release(callerId);
        resetSessionId(true);
    }

    public static void clearAccToSingQueue2(Context context) {
        UltimateKtvPlayer.getInstance().clearAccToSingQueue(context);
    }

    public static int getAccTone2() {
        return UltimateKtvPlayer.getInstance().getAccTone();
    }

    public static boolean getAccTrackState2() {
        return UltimateKtvPlayer.getInstance().getAccTrackState();
    }

    public static Observable<List<Accompaniment>> getAccSungQueue2(Context context) {
        return UltimateKtvPlayer.getInstance().getAccSungQueue(context);

    }

    public static String getScoreLevelTipsTextAt(Context context, int pos) {
        return UltimateKtvPlayer.getInstance().getScoreLevelTipsText(context, pos);
    }

    /**
     * Unlike playAccompanimentNext, this does not pause first, does not default an empty source
     * and does not renew the session ID.
     */
    public static void playNextTo(boolean needAutoPlay, String freeToken, String accId, String formSource, String fromSourceId) {
        UltimateKtvPlayer.getInstance().nextTo(needAutoPlay, freeToken, accId, formSource, fromSourceId);
    }

    public static void addToSungQueue2(Context context, Accompaniment accompaniment) {
        UltimateKtvPlayer.getInstance().addToSungQueue(context, accompaniment);
    }

    public static void playNextToAccompaniment(boolean needAutoPlay, Accompaniment accompaniment) {
        UltimateKtvPlayer.getInstance().nextTo(needAutoPlay, accompaniment);
    }

    public static void playAccompaniment(Accompaniment accompaniment,boolean isJumpTo) {
        // When isJumpTo is set, the free token is cleared on the caller's own Accompaniment object
        // before delegating, so the caller sees that change afterwards.
        if(isJumpTo){
           accompaniment.freeToken = "";
        }
            playAccompanimentNext(accompaniment);
    }

    public static void playAccompanimentNext(Accompaniment accompaniment) {
        try {
            // A null accompaniment fails here with a NullPointerException, which the catch below
            // swallows, so nothing is played and the session ID is left as it was.
            String formSource = accompaniment.getFormSource();
            String fromSourceId = accompaniment.getFromSourceId();
            if (TextUtils.isEmpty(formSource)) {
                // An empty source falls back to this fixed path, the same default that
                // loadAndPlay2 uses.
                formSource = "/v2/monitor/operationlisten";
            }
            // Pauses the current song before switching; the next song is requested with
            // needAutoPlay false.
            UltimateKtvPlayer.getInstance().pause();
            UltimateKtvPlayer.getInstance().nextTo(false, accompaniment.freeToken, accompaniment.getAccId(), formSource, fromSourceId);
            // Renewed only after nextTo returns, so an exception from nextTo leaves the previous
            // session ID in place.
            resetSessionId(false);
            XLog.i("nextTo:" + accompaniment.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void removeAccSung2(Context context, String id) {
        UltimateKtvPlayer.getInstance().removeAccSung(context, id);

    }

    public static void setAutoMerge2(boolean autoMerge) {
        UltimateKtvPlayer.getInstance().setAutoMerge(autoMerge);
    }

    public static void bindGlSurfaceView(@NonNull GLSurfaceView glSurfaceView) {
        UltimateKtvPlayer.getInstance().setGLSurfaceView(glSurfaceView);
    }

    public static void bindCallback(@NonNull KtvCallback callback) {
        UltimateKtvPlayer.getInstance().setKtvCallback(callback);
    }

    // 返回0：以KTV模式初始化成功；1：以普通模式初始化；-1：初始化失败
    public static int initPlayer(String path, final boolean isKtv) {
        boolean result = false;
        // Trace: with isKtv true and init(path, true) returning true, the result is 0; if that
        // init returns false or throws, control falls to normal mode, giving 1 on success or -1
        // otherwise. With isKtv false, the KTV attempt is skipped.
        if (isKtv) {
            try {
                result = UltimateKtvPlayer.getInstance().init(path, true);
                if (result) {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Normal-mode init returning false or throwing leads to -1.
            return UltimateKtvPlayer.getInstance().init(path, false) ? 1 : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static void addToSingQueue2(Context context, Accompaniment accompaniment) {
        UltimateKtvPlayer.getInstance().addToSingQueue(context, accompaniment);
    }

    public static void clearAccSungQueue2(Context context) {
        UltimateKtvPlayer.getInstance().clearAccSungQueue(context);
    }

    public static void completeRecord2() {
        UltimateKtvPlayer.getInstance().completeRecord();
    }

    public static String getScoreLevelOf(int level) {
        return UltimateKtvPlayer.getInstance().getScoreLevel(level);
    }

    public static void deleteToSingAcc2(Context context, int position) {
        UltimateKtvPlayer.getInstance().deleteToSingAcc(context, position);

    }

    public static boolean loadAndPlay2(@NonNull KtvBuilder builder) {
        // Callback, context and song point view are checked in that order, and all three throw the
        // same message, so the message does not say which one is missing; no player state changes
        // before these checks pass.
        if (builder.ktvCallback == null) {
            throw new NullPointerException("loadAndPlay error");
        }
        // A WeakReference whose context has already been collected fails the same way as one never
        // set.
        if (builder.contextRef == null || builder.contextRef.get() == null) {
            throw new NullPointerException("loadAndPlay error");

        }
        if (builder.songPointViewRef == null || builder.songPointViewRef.get() == null) {
            throw new NullPointerException("loadAndPlay error");
        }

        // Quality and callback are applied before loading, so they are in place when loadAndPlay
        // starts.
        UltimateKtvPlayer.getInstance().setMvQuality(builder.mvQuality);
        UltimateKtvPlayer.getInstance().setKtvCallback(builder.ktvCallback);
        // 超过30分钟的freeToken视为失效
        if (System.currentTimeMillis() - builder.createdAtMs > 30 * 60 * 1000) {
            // Example: created at T and called at T+31 minutes gives 1,860,000 ms, which exceeds
            // 1,800,000, so the token is cleared. If createdAtMs was never set it stays 0, the
            // difference is huge, and the token is cleared every time; the accompaniment's own
            // token is cleared as well.
            builder.freeToken = "";
            if (builder.accompaniment != null) {
                builder.accompaniment.setFreeToken("");
            }
        }
        // Without an Accompaniment, the player loads by accId, which must then be non-empty; with
        // one, the accompaniment path below is used.
        if (builder.accompaniment == null) {
            if (TextUtils.isEmpty(builder.accId)) {
                throw new NullPointerException("accId is Null");
            }
            String formSource = builder.formSource;
            String fromSourceId = builder.fromSourceId;
            if (TextUtils.isEmpty(formSource)) {
                formSource = "/v2/monitor/operationlisten";
            }
            // A missing source ID is passed as an empty string rather than null.
            if (TextUtils.isEmpty(fromSourceId)) {
                fromSourceId = "";
            }
            UltimateKtvPlayer.getInstance().loadAndPlay(builder.contextRef.get(), builder.accFree, builder.freeToken, builder.accId, formSource, fromSourceId, builder.lyricView, builder.songPointViewRef.get(), builder.forceUpdate);
        } else {
            // Builder values only fill blanks in the accompaniment, so its own non-empty token and
            // source win; an expired builder token was already cleared above and is not copied.
            if (!TextUtils.isEmpty(builder.freeToken) && TextUtils.isEmpty(builder.accompaniment.freeToken)) {
                builder.accompaniment.setFreeToken(builder.freeToken);
            }
            if (!TextUtils.isEmpty(builder.formSource) && TextUtils.isEmpty(builder.accompaniment.formSource)) {
                builder.accompaniment.setFormSource(builder.formSource);
            }
            // On this path accFree, accId and fromSourceId from the builder are not passed to the
            // player.
            UltimateKtvPlayer.getInstance().loadAndPlay(builder.contextRef.get(), builder.accompaniment, builder.lyricView, builder.songPointViewRef.get(), builder.forceUpdate);
        }
        // Renewed only after loadAndPlay returns, so an exception from the player leaves the
        // previous session ID; otherwise the method always returns true.
        resetSessionId(false);
        return true;
    }

    /**
     * Mutable holder with public fields and chained setters; context and song point view are kept
     * as weak references so the builder does not keep them alive.
     */
    public static class KtvBuilder {
        public int mvQuality;
        public boolean accFree;
        public KtvCallback ktvCallback;
        public WeakReference<Context> contextRef;
        public ILyricView lyricView;
        public WeakReference<SongPointView> songPointViewRef;

        public Accompaniment accompaniment;
        public String freeToken;
        /**
         * Required by loadAndPlay2 only when accompaniment is null; an empty value then throws.
         */
        public String accId;//歌曲ID 当accompaniment未传时accId必传
        public String formSource;//歌曲来源 为空时使用默认来源
        public String fromSourceId;//歌曲来源ID 不是必传

        public boolean forceUpdate = false;
        /**
         * Milliseconds compared with System.currentTimeMillis in loadAndPlay2; left at 0, any free
         * token is treated as expired.
         */
        public long createdAtMs;

        public KtvBuilder setCreatedAtMs(long createdAtMs) {
            this.createdAtMs = createdAtMs;
            return this;
        }

        public String getFromSourceId() {
            return fromSourceId;
        }

        public KtvBuilder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public KtvBuilder setFormSource(String formSource) {
            this.formSource = formSource;
            return this;
        }

        public KtvBuilder setFreeToken(String freeToken) {
            this.freeToken = freeToken;
            return this;
        }

        public KtvBuilder setFromSourceId(String fromSourceId) {
            this.fromSourceId = fromSourceId;
            return this;
        }

        @Override
        public String toString() {
            // fromSourceId and the two weak references are not included in this text.
            return "KtvBuilder{" +
                    "mvQuality=" + mvQuality +
                    ", isAccFree=" + accFree +
                    ", ktvCallback=" + ktvCallback +
                    ", accompaniment=" + (accompaniment == null ? "" : accompaniment.toString()) +
                    ", lyricView=" + lyricView +
                    ", freeToken='" + freeToken + '\'' +
                    ", accId='" + accId + '\'' +
                    ", formSource='" + formSource + '\'' +
                    ", forceUpdate=" + forceUpdate +
                    '}';
        }

        public static KtvBuilder create() {
            return new KtvBuilder();
        }

        public KtvBuilder setAccId(String accId) {
            this.accId = accId;
            return this;
        }


        public KtvBuilder setAccFree(boolean accFree) {
            this.accFree = accFree;
            return this;
        }

        public KtvBuilder setMvQuality3(int mvQuality) {
            this.mvQuality = mvQuality;
            return this;
        }

        public KtvBuilder setKtvCallback2(@NonNull KtvCallback ktvCallback) {
            this.ktvCallback = ktvCallback;
            return this;
        }

        public KtvBuilder setContext(@NonNull Context context) {
            // If the context is collected before loadAndPlay2 runs, that method throws just as if
            // the context had never been set.
            this.contextRef = new WeakReference<>(context);
            return this;
        }


        public KtvBuilder setAccompaniment(Accompaniment accompaniment) {
            this.accompaniment = accompaniment;
            return this;
        }

        public KtvBuilder setLyricView(ILyricView lyricView) {
            this.lyricView = lyricView;
            return this;
        }

        public KtvBuilder setSongPointView(@NonNull SongPointView songPointView) {
            // If the view is collected before loadAndPlay2 runs, that method throws its
            // NullPointerException.
            this.songPointViewRef = new WeakReference<>(songPointView);
            return this;
        }
    }
}
