package app.media.convert;

import android.media.AudioManager;

import app.audio.engine.EffectController;
import app.core.media.player.base.CoreRecorder;
import app.core.media.player.base.PlayerBase;
import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;

/**
 * Holds one CoreRecorder, passes its callbacks to the registered RecordStateListeners and keeps
 * the recorder's state (PlayerBase STATE_ values). Every call on the recorder is skipped while
 * none exists.
 */
public abstract class RecordPlayerBase {
    public static final String TAG = "RecordPlayerBase";
    public CoreRecorder player;
    public final RecordStateDispatcher recordDispatcher = new RecordStateDispatcher();
    public volatile int state = PlayerBase.STATE_IDLE;
    public int recordMode;
    public int format;
    public int channelMode;
    public String configPath;

    /**
     * Focus loss pauses the recorder; regaining focus resumes it.
     */
    public final AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onAudioFocusChange: " + focusChange);
            }
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && state == PlayerBase.STATE_PAUSED) {
                resumeRecord();
            }
        }
    };

    /**
     * The recorder's start-record callback is sent as EVENT_RECORD_STOPPED and its error as
     * EVENT_STATE_CHANGED, the pairing RecordStateDispatcher's listeners read them by.
     */
    public final PlayerBase.CombinedListener recorderListener = new PlayerBase.CombinedListener() {
        @Override
        public void onInfo(PlayerBase playerBase, int what, int extra) {
            recordDispatcher.sendArgs(RecordStateDispatcher.EVENT_INFO, what, extra);
        }

        @Override
        public void onError(PlayerBase playerBase, int what, int extra) {
            state = PlayerBase.STATE_ERROR;
            recordDispatcher.sendArgs(RecordStateDispatcher.EVENT_STATE_CHANGED, what, extra);
        }

        @Override
        public void onPrepared(PlayerBase playerBase) {
            state = PlayerBase.STATE_PREPARED;
            recordDispatcher.sendWhat(RecordStateDispatcher.EVENT_PREPARED);
        }

        @Override
        public void onCompletion(PlayerBase playerBase) {
            state = PlayerBase.STATE_COMPLETE;
            recordDispatcher.sendWhat(RecordStateDispatcher.EVENT_COMPLETION);
        }

        @Override
        public void onStartRecord(PlayerBase playerBase) {
            recordDispatcher.sendWhat(RecordStateDispatcher.EVENT_RECORD_STOPPED);
        }
    };

    public abstract int getRecorderType();

    public abstract EffectController getEffectController();

    public void addRecordListener(RecordStateListener listener) {
        recordDispatcher.register(listener);
    }

    /**
     * Creates the recorder once; player stays null when the native controller cannot be made.
     */
    public void initRecordPlayer() {
        if (player == null) {
            player = CoreRecorder.create(ContextProvider.get().getContext());
            if (player != null) {
                player.setListeners(recorderListener);
            }
        }
    }

    public CoreRecorder getPlayer() {
        return player;
    }

    public boolean isReady() {
        return player != null;
    }

    public int getState() {
        return state;
    }

    public int getRecordState() {
        return isReady() ? player.getStatus() : PlayerBase.STATE_IDLE;
    }

    public boolean prepare() {
        initRecordPlayer();
        if (!isReady()) {
            return false;
        }
        player.prepareAsync();
        return true;
    }

    public void start() {
        if (isReady()) {
            player.start();
        }
    }

    public void stop() {
        stopRecording();
    }

    public void stopRecording() {
        if (isReady()) {
            player.stopRecord();
        }
        state = PlayerBase.STATE_IDLE;
    }

    public void reset() {
        stopRecording();
    }

    public void pause() {
        if (isReady()) {
            player.pause();
            state = PlayerBase.STATE_PAUSED;
            recordDispatcher.sendWhat(RecordStateDispatcher.EVENT_PAUSE);
        }
    }

    public void resumeRecord() {
        if (isReady()) {
            player.resume();
            state = PlayerBase.STATE_PREPARED;
        }
    }

    public void release() {
        if (isReady()) {
            player.release();
            player = null;
        }
        state = PlayerBase.STATE_IDLE;
    }

    public void pauseAccompanyPlay() {
        if (isReady()) {
            player.pausePlay();
        }
    }

    public void resumeAccompanyPlay() {
        if (isReady()) {
            player.resumePlay();
        }
    }

    public void stopAccompanyPlay() {
        if (isReady()) {
            player.stopPlay();
        }
    }

    public long getCurrentPosition() {
        return isReady() ? player.getCurrentPosition() : -1;
    }

    public long getRecordPosition() {
        return getCurrentPosition();
    }

    public long getDuration() {
        return isReady() ? player.getDuration() : -1;
    }

    public void seekToPlay(long positionMs) {
        if (isReady()) {
            player.seekTo(positionMs);
        }
    }

    public void setComment(String comment) {
        if (isReady()) {
            player.setComment(comment);
        }
    }

    public void setRecordMode(int mode) {
        recordMode = mode;
        if (isReady()) {
            player.setRecordType(mode);
        }
    }

    public void setFormat(int formatType) {
        format = formatType;
    }

    public void setChannelMode(int mode) {
        channelMode = mode;
    }

    public void setConfigPath(String path) {
        configPath = path;
    }

    public void setSpeakerVolume(int volume) {
        if (isReady()) {
            player.setPlayVolumeForMixer(volume);
        }
    }

    public void setTrackVolumes(int playVolume, int recordVolume) {
        if (isReady()) {
            player.setPlayVolumeForMixer(playVolume);
            player.setRecordVolumeForMixer(recordVolume);
        }
    }

    public void setRecordFlags(boolean actualRecord, boolean analysis) {
        if (isReady()) {
            player.setRealPause(actualRecord, analysis);
        }
    }

    public void enableChannels(boolean enabled) {
        if (isReady()) {
            player.enableExtendAudioTrack(enabled);
        }
    }

    /**
     * Starts the recorder on the given record type and preferred device, with no record path.
     */
    public void startRecordWithDevice(int recordType, int deviceType) {
        initRecordPlayer();
        if (isReady()) {
            player.setRecordType(recordType);
            player.setPreferRecordDeviceType(deviceType);
            player.start();
        }
    }

    public void startRecordWithParam(Object param) {
        initRecordPlayer();
        if (isReady()) {
            player.setRecordPath(param);
        }
    }

    public void startRecordingWithParam(Object param) {
        initRecordPlayer();
        if (isReady()) {
            player.setResumeRecordPath(param);
        }
    }

    public void startRecord(String recordFile, int format) {
        initRecordPlayer();
        if (isReady()) {
            player.setRecordPath(recordFile, format);
        }
    }

    public void startRecord(String recordFile, int format, int recordContextType) {
        initRecordPlayer();
        if (isReady()) {
            player.setRecordPath(recordFile, format, recordContextType);
        }
    }

    public void startRecord(String accompanyPath, String recordFile, int format) {
        initRecordPlayer();
        if (isReady()) {
            player.setRecordPath(accompanyPath, recordFile, format);
        }
    }

    public void startRecord(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordFile, int format) {
        initRecordPlayer();
        if (isReady()) {
            player.setRecordPath(accompanyPath, accompanyStartMs, accompanyEndMs, recordFile, format);
        }
    }

    /**
     * Resumes the take the recorder holds (no new recorder: RecordPlayer's initRecordPlayer stops the take).
     */
    public void startRecord(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordFile, int format,
            long startRecordMs) {
        if (isReady()) {
            player.setResumeRecordPath(accompanyPath, accompanyStartMs, accompanyEndMs, recordFile, format, startRecordMs);
            state = PlayerBase.STATE_PREPARED;
        }
    }

    public void startRecord(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordFile, int format,
            long startRecordMs, String extra) {
        initRecordPlayer();
        if (isReady()) {
            player.setRecordPath(accompanyPath, accompanyStartMs, accompanyEndMs, recordFile, format, startRecordMs, extra);
        }
    }

    public void startRecord(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordFile, int format,
            long startRecordMs, String extra, int preferRecordDeviceType) {
        initRecordPlayer();
        if (isReady()) {
            player.setPreferRecordDeviceType(preferRecordDeviceType);
            player.setRecordPath(accompanyPath, accompanyStartMs, accompanyEndMs, recordFile, format, startRecordMs, extra);
        }
    }

    public void pausePartRecord(long endMs) {
        if (isReady()) {
            player.pausePartRecord();
        }
    }

    public void stopPartRecord(long endMs) {
        if (isReady()) {
            player.stopRecord(endMs);
        }
    }

    public void endPartRecord(long endMs) {
        if (isReady()) {
            player.setEndTime(endMs);
        }
    }

    /**
     * The recorder pauses the take at positionMs; that pause is reported as pause()'s is.
     */
    public void seekToPlayNoFlush(long positionMs) {
        if (isReady()) {
            player.seekToPlayNoFlush(positionMs);
            if (player.getStatus() == RecordController.KRECORDER_STATUS_PAUSE) {
                state = PlayerBase.STATE_PAUSED;
                recordDispatcher.sendWhat(RecordStateDispatcher.EVENT_PAUSE);
            }
        }
    }

    public long getLastPlayPosition() {
        return isReady() ? player.getLastPlayPosition() : -1;
    }

    public int getAudioTrackCount() {
        return isReady() ? player.getAudioTrackCount() : 0;
    }

    public int getPlayStatus() {
        return isReady() ? player.getStatusPlay() : PlayerBase.STATE_IDLE;
    }

    public float getPlayVolumeRate() {
        return isReady() ? player.getPlayVolumeRate() : 0f;
    }

    public float getRecordVolumeRate() {
        return isReady() ? player.getRecordVolumeRate() : 0f;
    }

    public int getTrueSingJudge() {
        return isReady() ? player.getTrueSingJudge() : 0;
    }

    public boolean isExtendAudioTrackEnabled() {
        return isReady() ? player.isExtendAudioTrackEnabled() : false;
    }

    public void enableExtendAudioTrack(boolean enabled) {
        if (isReady()) {
            player.enableExtendAudioTrack(enabled);
        }
    }

    public void sendMetaDataForRtmp(String metaData) {
        if (isReady()) {
            player.sendMetaDataForRtmp(metaData);
        }
    }

    public void setEarBack(boolean first, boolean second) {
        if (isReady()) {
            player.setEarBack(first, second);
        }
    }

    public void setEarBackVolume(int volume, boolean flag) {
        if (isReady()) {
            player.setEarBackVolume(volume, flag);
        }
    }

    public void setPlayVolumeForMixer(int volume) {
        if (isReady()) {
            player.setPlayVolumeForMixer(volume);
        }
    }

    public void setRecordVolumeForMixer(int volume) {
        if (isReady()) {
            player.setRecordVolumeForMixer(volume);
        }
    }

    public void setRealPause(boolean actualRecord, boolean analysis) {
        if (isReady()) {
            player.setRealPause(actualRecord, analysis);
        }
    }

    public void setSmartAccompany(boolean enabled) {
        if (isReady()) {
            player.setSmartAccompany(enabled);
        }
    }

    public void setUseSample(int useSample) {
        if (isReady()) {
            player.setUseSample(useSample);
        }
    }

    public void setVoiceMusicAlign(int align) {
        if (isReady()) {
            player.setVoiceMusicAlign(align);
        }
    }

    public void setVolumeUpExtra(int volumeUpExtra) {
        if (isReady()) {
            player.setVolumeUpExtra(volumeUpExtra);
        }
    }

    public void setFunnySoundEffect(int effect) {
        if (getEffectController() != null) {
            getEffectController().setEffectValue(effect);
        }
    }

    public int setRayTracePreset(int preset) {
        if (getEffectController() != null) {
            getEffectController().setEffectMode(preset);
        }
        return 0;
    }

    public void setLatency(int inputLatencyMs, int outputLatencyMs) {
        if (getEffectController() != null) {
            getEffectController().setEffectLevel(inputLatencyMs, outputLatencyMs);
        }
    }

    public void setSpectrumData(int[] lyricTimes, int length) {
        if (isReady()) {
            player.setLyricTimes(lyricTimes, length);
        }
    }

    public void setHeadsetMode(boolean hasHeadset) {
        if (isReady()) {
            player.setHeadsetMode(hasHeadset ? 1 : 0);
        }
    }

    public void setSourcePaths(String configPath, String fstPath, String wordPath, String featurePath) {
        if (isReady()) {
            player.initOnekeyFix(configPath, fstPath, wordPath, featurePath);
        }
    }

    public void playSoundEffectFile(String path) {
        if (isReady()) {
            player.playEffectFile(path);
        }
    }

    public void addAudioEffectForMixer(int priority) {
        if (isReady() && getEffectController() != null) {
            player.addAudioEffectForMixer(getEffectController().getSettings(), priority);
        }
    }

    public void setAccompanyForRtmp(String accompanyPath, long startMs, long endMs) {
        if (isReady()) {
            player.setDataSource(accompanyPath, startMs, endMs);
            player.setAccompanyForRtmp(accompanyPath);
        }
    }

    public double getLoudness() {
        return isReady() ? player.getVolumeRatio() : 0;
    }

    public int quality;
    public boolean playLiveAccompany;
    public long trackAudioSource;
    public boolean userAudio;

    public int pausePlayback() {
        pauseAccompanyPlay();
        return 0;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setIsPlayLiveAccompany(boolean playLiveAccompany) {
        this.playLiveAccompany = playLiveAccompany;
    }

    public void setTrackAudioSource(long trackAudioSource) {
        this.trackAudioSource = trackAudioSource;
    }

    public void setUserAudio(boolean userAudio) {
        this.userAudio = userAudio;
    }

    /**
     * The recorder held here has no re-merge step, so this only logs the request.
     */
    public void reMergeMultiRecordFiles(String path, long startMs, long endMs, long sampleRate, boolean isLimit) {
        KGLog.d(TAG, "reMergeMultiRecordFiles not supported by this recorder, path = " + path);
    }
}
