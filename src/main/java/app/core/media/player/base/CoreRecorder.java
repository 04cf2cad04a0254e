/*
 * Adapts a RecordController to the PlayerBase API, and most methods simply forward to the
 * controller, some after debug logging or flag changes. The constructor creates the controller and
 * registers five adapter listeners. Each adapter logs the controller's callback and relays it to
 * the matching listener field inherited from PlayerBase, passing this recorder rather than the
 * controller as the source. A prepared flag is set by the prepared callback and cleared by errors
 * and by both stopRecord variants. While it is false, getDuration and getCurrentPosition return
 * -1, so after a new record path is set, positions read -1 until preparation completes again.
 */
package app.core.media.player.base;

import android.content.Context;

import com.zaltatro.common.player.kugouplayer.NativeAudioRecord;
import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.util.KGLog;

public class CoreRecorder extends PlayerBase {

    public static final String TAG = "KGCoreRecoder";
    /**
     * Null when RecordController.create fails. Only setPreferRecordDeviceType and
     * setRecordSampleRateAndChannels check for null, so every other method needs a recorder whose
     * controller was created, as create() below ensures.
     */
    public RecordController recordController;
    /**
     * True from the controller's onPrepared callback until an error or either stopRecord variant,
     * and it gates getDuration and getCurrentPosition.
     */
    public boolean prepared = false;

    /**
     * Instance field initializers run before this constructor body, so the adapter listeners
     * declared further down are already non-null when they are registered here. Denoising is
     * switched off on every new controller.
     */
    public CoreRecorder(final Context context) {
        recordController = RecordController.create(context);
        if (recordController != null) {
            recordController.setOnCompletionListener(completionListener2);
            recordController.setOnStartRecordListener(startRecordListener2);
            recordController.setOnErrorListener(errorListener2);
            recordController.setOnPreparedListener(preparedListener2);
            recordController.setOnInfoListener(infoListener2);
            recordController.setRecordNeedDenoise(false);
        }
    }

    /**
     * Passes what and extra through unchanged. The inherited field is read into a local once, so
     * the null check and the call use the same listener even if the field is reassigned in
     * between.
     */
    public RecordController.OnInfoListener infoListener2 = new RecordController.OnInfoListener() {
        @Override
        public void onInfo(RecordController controller, int what, int extra) {
            if (KGLog.DEBUG)
                KGLog.d(TAG, "onInfo:what=" + what + ";extra=" + extra);
            InfoListener infoListener = CoreRecorder.this.infoListener;
            if (infoListener != null) {
                infoListener.onInfo(CoreRecorder.this, what, extra);
            }
        }
    };

    public RecordController.OnStartRecordListener startRecordListener2 = new RecordController.OnStartRecordListener() {
        @Override
        public void onStartRecord(RecordController controller) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onStartRecord");
            }
            // Same local-copy pattern as the info adapter: a missing listener just means the event
            // is logged and dropped.
            StartRecordListener startRecordListener = CoreRecorder.this.startRecordListener;
            if (startRecordListener != null) {
                startRecordListener.onStartRecord(CoreRecorder.this);
            }
        }
    };

    public RecordController.OnCompletionListener completionListener2 = new RecordController.OnCompletionListener() {
        @Override
        public void onCompletion(RecordController controller) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onCompletion");
            }
            // Completion is relayed with this recorder as the source, so receivers see the
            // PlayerBase wrapper, not the RecordController.
            CompletionListener completionListener = CoreRecorder.this.completionListener;
            if (completionListener != null) {
                completionListener.onCompletion(CoreRecorder.this);
            }
        }
    };

    public RecordController.OnPreparedListener preparedListener2 = new RecordController.OnPreparedListener() {

        @Override
        public void onPrepared(RecordController controller) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPrepared");
            }
            // Set before notifying, so a listener that calls getDuration or getCurrentPosition
            // from inside onPrepared gets controller values instead of -1.
            prepared = true;
            PlayerBase.PreparedListener preparedListener = CoreRecorder.this.preparedListener;
            if (preparedListener != null) {
                preparedListener.onPrepared(CoreRecorder.this);
            }
        }
    };

    public RecordController.OnErrorListener errorListener2 = new RecordController.OnErrorListener() {
        @Override
        public void onError(RecordController controller, int what, int extra) {
            // Cleared before logging and notifying, so position and duration queries made inside
            // the error callback already return -1.
            prepared = false;
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onError:what=" + what + ";extra=" + extra);
            }
            PlayerBase.ErrorListener errorListener = CoreRecorder.this.errorListener;
            if (errorListener != null) {
                errorListener.onError(CoreRecorder.this, what, extra);
            }
        }
    };

    /**
     * Resume variant of setRecordPath(Object): it does not stop the current recording or reset
     * isStopRecord. It only marks the next start as not the first, so prepared keeps its current
     * value.
     */
    @Override
    public void setResumeRecordPath(Object recordParam) {
        recordController.isFirstStartRecord = false;
        recordController.setRecordPath(recordParam);
    }

    @Override
    public void setRecordPath(String recordPath, int format) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + recordPath + ";format=" + format);
        }
        // Stops any current recording first, which clears prepared and sets isStopRecord. It then
        // clears isStopRecord again and marks the next start as the first one before handing over
        // the new path.
        stopRecord();
        recordController.isStopRecord = false;
        recordController.isFirstStartRecord = true;
        recordController.setRecordPath(recordPath, format);
    }

    @Override
    public void setRecordPath(String accompanyPath, String recordPath) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + recordPath + ";accompanyPath=" + accompanyPath);
        }
        // Stops first, but unlike the format-taking overloads it leaves isStopRecord true as
        // stopRecord set it and does not touch isFirstStartRecord.
        stopRecord();
        recordController.setRecordPath(accompanyPath, recordPath);
    }

    @Override
    public void seekToPlayNoFlush(long positionMs) {
        recordController.seekToPlayNoFlush(positionMs);
    }

    @Override
    public void setEndTime(long endMs) {
        recordController.setEndTime(endMs);
    }

    @Override
    public void setRecordPath(String accompanyPath, String recordPath, int format) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + recordPath + ";accompanyPath=" + accompanyPath + ";format=" + format);
        }
        stopRecord();
        recordController.isStopRecord = false;
        recordController.isFirstStartRecord = true;
        // Same stop, clear isStopRecord, mark-first sequence as the path-and-format overload, with
        // an accompaniment path added.
        recordController.setRecordPath(accompanyPath, recordPath, format);
    }

    @Override
    public void setComment(String comment) {
        recordController.setComment(comment);
    }

    @Override
    public void setPreferRecordDeviceType(int deviceType) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setPreferRecordDeviceType: " + deviceType);
        }
        // The controller is updated only if it exists, while the static NativeAudioRecord
        // preference is set in every case.
        if (recordController != null) {
            recordController.setPreferRecordDeviceType(deviceType);
        }
        NativeAudioRecord.setPreferRecordDeviceType(deviceType);
    }

    @Override
    public void setRecordPath(Object recordParam) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath: recordParam");
        }
        // Same stop-then-reset sequence as the other path overloads, applied to an opaque
        // parameter object.
        stopRecord();
        recordController.isStopRecord = false;
        recordController.isFirstStartRecord = true;
        recordController.setRecordPath(recordParam);
    }

    @Override
    public void setBluetoothSpeaker(int isBluetoothSpeaker) {
        recordController.setIsBlueToothSpeaker(isBluetoothSpeaker);
    }

    @Override
    public int immediatelyDisplay() {
        return recordController.immediatelyDisplay();
    }

    @Override
    public void setLiveLocalPath(String first, String second, String third) {
        recordController.setLiveLocalPath(first, second, third);
    }

    @Override
    public RecordController getRecordController() {
        // Exposes the wrapped controller itself, so calls made on it directly bypass the prepared
        // flag and the flag handling done here.
        return recordController;
    }

    @Override
    public void setVolume(int volume) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVolume:" + volume);
        }
        recordController.setVolume(volume);
    }

    @Override
    public void setRecordSampleRateAndChannels(int sampleRate, int channels) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordSampleRateAndChannels sampleRate:" + sampleRate + " channels:" + channels);
        }
        // Guarded like setPreferRecordDeviceType, so calling it on a recorder without a controller
        // is a no-op rather than a failure.
        if (recordController != null) {
            recordController.setRecordSampleRateAndChannels(sampleRate, channels);
        }
    }

    @Override
    public void setPlayVolumeForMixer(int volume) {
        recordController.setPlayVolumeForMixer(volume);
    }

    @Override
    public void setRecordContextType(int recordContextType) {
        recordController.setRecordContextType(recordContextType);
    }

    @Override
    public void setUseSample(int useSample) {
        recordController.setUseSample(useSample);
    }

    @Override
    public void setVolumeUpExtra(int volumeUpExtra) {
        recordController.setVolumeUpExtra(volumeUpExtra);
    }

    @Override
    public void setEarBack(boolean first, boolean second) {
        recordController.setEarBack(first, second);
    }

    @Override
    public void setEarBackVolume(int volume, boolean flag) {
        // Forwards to the controller's setEarBackVolumn, whose name is spelled differently from
        // this method's.
        recordController.setEarBackVolumn(volume, flag);
    }

    @Override
    public void setVoiceMusicAlign(int align) {
        recordController.setVoiceMusicAlign(align);
    }

    @Override
    public void setSmartAccompany(boolean enabled) {
        recordController.setSmartAccompany(enabled);
    }

    @Override
    public void setOEMEarBack(int earBack) {
        recordController.setOEMEarBack(earBack);
    }

    @Override
    public void setVolumeRatio(double ratio) {
        recordController.setVolumeRatio(ratio);
    }

    @Override
    public void setRecordVolumeForMixer(int volume) {
        recordController.setRecordVolumeForMixer(volume);
    }

    @Override
    public void setLyricTimes(int[] lyricTimes, int value) {
        recordController.setLyricTimes(lyricTimes, value);
    }

    @Override
    public void setHeadsetMode(int mode) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setHeadsetMode:" + mode);
        }
        recordController.setHeadsetMode(mode);
    }

    @Override
    public void enableScoring(boolean enabled) {
        recordController.enableScoring(enabled);
    }

    /**
     * Returns null when the native record controller could not be created.
     */
    public static CoreRecorder create(final Context context) {
        // Builds the recorder and returns null if the controller could not be created, so a
        // non-null result from this factory holds a controller at the time it is returned.
        CoreRecorder recorder = new CoreRecorder(context);
        if (recorder.recordController == null) {
            recorder = null;
        }
        return recorder;
    }

    @Override
    public void stopRecord() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stop");
        }
        // Full stop: isStopRecord becomes true, and prepared is cleared so duration and position
        // read -1 until the next onPrepared.
        prepared = false;
        recordController.isStopRecord = true;
        recordController.stop();
    }

    @Override
    public void playEffectFile(String path) {
        recordController.playEffectFile(path);
    }

    @Override
    public void sendMetaDataForRtmp(String metaData) {
        recordController.sendMetaDataForRtmp(metaData);
    }

    @Override
    public void setRecordType(int recordType) {
        recordController.setRecordType(recordType);
    }

    @Override
    public void stopPlay() {
        recordController.stopPlay();
    }

    @Override
    public void setAudioMode(int effectType) {
        // The audio mode value is passed unchanged as the controller's ear-back effect type.
        recordController.setEarbackEffectType(effectType);
    }

    @Override
    public void pausePartRecord() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pausePartRecord");
        }
        // Clears isStopRecord and isLastStopRecord before the partial pause, so flags left by an
        // earlier stop do not carry over into it.
        recordController.isStopRecord = false;
        recordController.isLastStopRecord = false;
        recordController.pausePartRecord();
    }

    @Override
    public void resume() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "resume");
        }
        recordController.resume();
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public void flush() {
        recordController.zegoFlush();
    }

    @Override
    public void pausePlay() {
        recordController.pausePlay();
    }

    @Override
    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause");
        }
        recordController.pause();
    }

    @Override
    public void release() {
        recordController.release();
    }

    @Override
    public boolean isExtendAudioTrackEnabled() {
        return recordController.isExtendAudioTrackEnabled();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return getStatus() == 5;
    }

    @Override
    public float getPlayVolumeRate() {
        if (KGLog.DEBUG) {
            // The controller is queried twice when debug logging is on, once for the log and once
            // for the return value.
            KGLog.d(TAG, "getPlayVolumeRate:" + recordController.getPlayVolumeRate());
        }
        return recordController.getPlayVolumeRate();
    }

    @Override
    public float getRecordVolumeRate() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getRecordVolumeRate:" + recordController.getRecordVolumeRate());
        }
        return recordController.getRecordVolumeRate();
    }

    @Override
    public int getStatus() {
        int status = recordController.getStatus();
        return status;
    }

    @Override
    public int getAudioTrackCount() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getAudioTrackCount:" + recordController.getAudioTrackCount());
        }
        return recordController.getAudioTrackCount();
    }

    @Override
    public int getStatusPlay() {
        return recordController.getStatusPlay();
    }

    @Override
    public int getTrueSingJudge() {
        return recordController.getTureSingJudge();
    }

    @Override
    public void initOnekeyFix(String configPath, String fstPath, String wordPath, String featurePath) {
        // Packs the four paths into one OnekeyFixInfo, because the controller takes them as a
        // single object.
        RecordController.OnekeyFixInfo onekeyFixInfo = new RecordController.OnekeyFixInfo();
        onekeyFixInfo.configPath = configPath;
        onekeyFixInfo.fstPath = fstPath;
        onekeyFixInfo.wordPath = wordPath;
        onekeyFixInfo.featurePath = featurePath;
        recordController.initOnekeyFix(onekeyFixInfo);
    }

    @Override
    public void setDataSource(String path, long start, long end) {
        recordController.setDataSource(path, start, end);
    }

    @Override
    public void enableExtendAudioTrack(boolean enabled) {
        recordController.enableExtendAudioTrack(enabled);
    }

    @Override
    public boolean addEffect(AudioEffect audioEffect, int i) {
        return recordController.addEffect(audioEffect, i);
    }

    @Override
    public void stopRecord(long endMs) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stop endMs:" + endMs);
        }
        // Clears prepared like stopRecord(), but sets isStopRecord false and isLastStopRecord true
        // instead, which is how the controller can tell this stop apart from a full stop.
        prepared = false;
        recordController.isStopRecord = false;
        recordController.isLastStopRecord = true;
        recordController.stop();
    }

    @Override
    public void setRecordPath(final String recordPath, final int format, final int recordContextType) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + recordPath + ";format=" + format + ";recordContextType=" + recordContextType);
        }
        // Same stop-then-reset sequence, with a record context type passed along to the
        // controller.
        stopRecord();
        recordController.isStopRecord = false;
        recordController.isFirstStartRecord = true;
        recordController.setRecordPath(recordPath, format, recordContextType);
    }

    @Override
    public long getDuration() {
        // Returns -1 before onPrepared, or after a stop or error. For example, a call made right
        // after any setRecordPath overload yields -1, because those overloads call stopRecord
        // first.
        if (prepared) {
            return recordController.getDuration();
        }
        return -1;
    }

    @Override
    public long getLastPlayPosition() {
        return recordController.getLastPlayPosition();
    }

    @Override
    public long getCurrentPosition() {
        // Gated the same way as getDuration, through isPrepared().
        if (isPrepared()) {
            return recordController.getCurrentPosition();
        }
        return -1;
    }

    @Override
    public byte[] writeZegoRecordData(byte[] audioData, int size) {
        return recordController.writeZegoRecordData(audioData, size);
    }

    @Override
    public byte[] getReRecordStartTime(String recordPath, long start, final long end) {
        return recordController.getReRecordStartTime(recordPath, start, end);
    }

    @Override
    public int writeZegoRecordData2(final byte[] audioData, final int offsetInShorts, final int sizeInShorts, final int audioFormat) {
        return recordController.writeZegoRecordData2(audioData, offsetInShorts, sizeInShorts, audioFormat);
    }

    @Override
    public void setRecordByZego(int sampleRate, int numChannels, boolean bRecord) {
        // bRecord false uses the controller's two-argument form. True selects the four-argument
        // form with fixed flags true and false.
        if (!bRecord) {
            recordController.setRecordByZEGO(sampleRate, numChannels);
        } else {
            recordController.setRecordByZEGO(sampleRate, numChannels, true, false);
        }
    }

    @Override
    public void setAccompanyForRtmp(String accompanyPath) {
        recordController.setAccompanyForRtmp(accompanyPath);
    }

    @Override
    public void setRealPause(boolean actualRecord, boolean analysis) {
        recordController.setRealPause(actualRecord, analysis);
    }

    @Override
    public void setRecordPath(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordPath, int format) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath1:" + recordPath + ";accompanyPath=" + accompanyPath + ";format=" + format + ";accompanyStartMs=" + accompanyStartMs + ";accompanyEndMs=" + accompanyEndMs);
        }
        stopRecord();
        recordController.isStopRecord = false;
        recordController.isFirstStartRecord = true;
        // Passes 0L for the position argument that setResumeRecordPath below takes from its
        // caller.
        recordController.setRecordPath(accompanyPath, accompanyStartMs, accompanyEndMs, recordPath, format, 0L);
    }

    @Override
    public void setRecordPath(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordPath, int format, long position, String extra) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath2:" + recordPath + ";accompanyPath=" + accompanyPath + ";format=" + format + ";accompanyStartMs=" + accompanyStartMs + ";accompanyEndMs=" + accompanyEndMs);
        }
        stopRecord();
        recordController.isStopRecord = false;
        recordController.isFirstStartRecord = true;
        // Stops and resets like the other overloads, then passes position and extra to the
        // controller unchanged.
        recordController.setRecordPath(accompanyPath, accompanyStartMs, accompanyEndMs, recordPath, format, position, extra);
    }

    @Override
    public void setResumeRecordPath(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordPath, int format, long position) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setResumeRecordPath3:" + recordPath + ";accompanyPath=" + accompanyPath + ";format=" + format + ";accompanyStartMs=" + accompanyStartMs + ";accompanyEndMs=" + accompanyEndMs);
        }
        // Resume path: no stop and no change to isStopRecord. It only marks the next start as not
        // the first, then hands over the position supplied by the caller.
        recordController.isFirstStartRecord = false;
        recordController.setRecordPath(accompanyPath, accompanyStartMs, accompanyEndMs, recordPath, format, position);
    }

    @Override
    public void setMusicVolumeForKuqunRtmp(int musicVolume, int param) {
        recordController.setMusicVolumeForKuqunRtmp(musicVolume, param);
    }

    @Override
    public void start() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "start");
        }
        recordController.start();
    }

    @Override
    public void resumePlay() {
        recordController.resumePlay();
    }

    @Override
    public void setAACCodeSwitch() {
        recordController.setAACCodeSwitch();
    }

    @Override
    public void prepareAsync() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "prepareAsync");
        }
        // Preparation completes asynchronously: prepared becomes true only when the controller
        // later calls back onPrepared.
        recordController.prepareAsync();
    }

    @Override
    public void initGetScore(int[] scoreData, int param) {
        // scoreData must be non-null, since its length is read here and passed to the controller
        // as the element count.
        recordController.initGetScore(scoreData, scoreData.length, param);
    }

    @Override
    public void seekTo(long seekTime) {
        // A plain seek maps to the controller's seekToPlay. The no-flush variant is
        // seekToPlayNoFlush above.
        recordController.seekToPlay(seekTime);
    }

    @Override
    public boolean addAudioEffectForMixer(AudioEffect audioEffect, int priority) {
        return recordController.addAudioEffectForMixer(audioEffect, priority);
    }

    @Override
    public int getAudioScore() {
        return recordController.getAudioScore();
    }

    @Override
    public double getVolumeRatio() {
        return recordController.getVolumeRatio();
    }

    @Override
    public void setRecordPath(String recordPath) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + recordPath);
        }
        // Like the accompany-and-record overload, it stops first but leaves isStopRecord true and
        // isFirstStartRecord unchanged.
        stopRecord();
        recordController.setRecordPath(recordPath);
    }
}
