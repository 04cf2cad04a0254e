/*
 * Defines the abstract contract for a player that plays and records: implementations supply
 * playback control, record paths, mixer volumes, effects, scoring and status queries. This base
 * class itself only stores five event listeners and holds shared constants. Callers register
 * listeners one at a time or all at once through setListeners with a single CombinedListener.
 * TimeRange and RecordParams are plain data holders with no validation.
 */
package app.core.media.player.base;

import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

import java.util.List;

public abstract class PlayerBase {
    /**
     * Each slot is null until set and is public, so it can also be assigned directly. This class
     * only stores these references and never calls them, so code that fires an event must check
     * for null first.
     */
    public CompletionListener completionListener;
    public ErrorListener errorListener;
    public InfoListener infoListener;
    public PreparedListener preparedListener;
    public StartRecordListener startRecordListener;

    public abstract void stopPlay();

    public abstract boolean addEffect(AudioEffect audioEffect, int audioType);

    public abstract int immediatelyDisplay();

    public abstract int getAudioTrackCount();

    public abstract int getStatusPlay();

    public abstract int getTrueSingJudge();

    public abstract long getDuration();

    public abstract double getVolumeRatio();

    public abstract long getCurrentPosition();

    public abstract long getLastPlayPosition();

    public abstract float getPlayVolumeRate();

    public abstract int getAudioScore();

    public abstract float getRecordVolumeRate();

    public abstract int getStatus();

    /**
     * Puts the same object in all five slots. Each setter writes its own field, so the call order
     * does not matter, and passing null clears all five. A later single setter, such as
     * setOnErrorListener, replaces only that slot and leaves the combined listener in the others.
     */
    public void setListeners(CombinedListener combinedListener) {
        setOnCompletionListener(combinedListener);
        setOnStartRecordListener(combinedListener);
        setOnErrorListener(combinedListener);
        setOnInfoListener(combinedListener);
        setOnPreparedListener(combinedListener);
    }

    public void setOnCompletionListener(CompletionListener completionListener2) {
        this.completionListener = completionListener2;
    }

    public void setOnErrorListener(ErrorListener errorListener2) {
        this.errorListener = errorListener2;
    }

    public void setOnInfoListener(InfoListener infoListener2) {
        this.infoListener = infoListener2;
    }

    public void setOnPreparedListener(PreparedListener preparedListener2) {
        this.preparedListener = preparedListener2;
    }

    public void setOnStartRecordListener(StartRecordListener startRecordListener2) {
        this.startRecordListener = startRecordListener2;
    }

    public abstract void setVolume(int volume);

    public abstract void setPreferRecordDeviceType(int deviceType);

    public abstract boolean addAudioEffectForMixer(AudioEffect audioEffect, int priority);

    /**
     * Each callback receives the PlayerBase that raised it, so one listener instance can serve
     * several players and tell them apart.
     */
    public interface CompletionListener {
        void onCompletion(PlayerBase playerBase);
    }

    public interface ErrorListener {
        void onError(PlayerBase playerBase, int what, int extra);
    }

    public interface InfoListener {
        void onInfo(PlayerBase playerBase, int what, int extra);
    }

    public interface PreparedListener {
        void onPrepared(PlayerBase playerBase);
    }

    public interface StartRecordListener {
        void onStartRecord(PlayerBase playerBase);
    }

    /**
     * Declares no methods of its own. It lets one object that implements all five callbacks be
     * passed to setListeners as a single argument.
     */
    public interface CombinedListener extends InfoListener, ErrorListener, PreparedListener, CompletionListener, StartRecordListener {
    }

    /**
     * No check keeps startMs at or below endMs. Both default to 0, so a new TimeRange covers
     * nothing until it is filled in.
     */
    public static class TimeRange {
        public long startMs;
        public long endMs;
    }

    /**
     * The two segment lists start as null, not empty, so code that iterates them must handle null.
     */
    public static class RecordParams {
        public String path;
        public List<TimeRange> segments;
        public List<TimeRange> pendingSegments;
        public int channels = 0;
        public String comment = null;
        public long startOffset = 0;
        public long endOffset = 0;
        public String name = null;
    }

    public abstract void setBluetoothSpeaker(int isBluetoothSpeaker);

    public abstract void setPlayVolumeForMixer(int volume);

    public abstract void setRecordContextType(int recordContextType);

    /**
     * The two values are separate single bits, 8 is 1000 and 4 is 0100 in binary, so they can be
     * joined with OR into 12 and tested apart with AND.
     */
    public static final int FLAG_LOOP = 8;
    public static final int FLAG_RECORDING = 4;
    public abstract void setRecordByZego(int sampleRate, int numChannels, boolean bRecord);
    public abstract void setRecordPath(String recordPath, int format, int recordContextType);
    public abstract void setUseSample(int useSample);
    public abstract void setComment(String comment);
    public abstract void setVolumeUpExtra(int volumeUpExtra);
    public abstract void playEffectFile(String path);
    public abstract void setLiveLocalPath(String first, String second, String third);
    public abstract void sendMetaDataForRtmp(String metaData);
    public abstract void setVoiceMusicAlign(int align);
    public abstract void setAudioMode(int audioMode);

    /**
     * Each MODE_ value is one less than the number in its name, for example MODE_FOUR is 3 and
     * MODE_NINE is 8, so use the constant and not the number its name suggests.
     */
    public static final int MODE_FOUR = 3;
    public static final int MODE_FIVE = 4;
    public static final int MODE_NINE = 8;
    public static final int MODE_SEVEN = 6;
    public static final int MODE_SIX = 5;
    public static final int MODE_EIGHT = 7;
    public static final int REPEAT_ALL = 2;
    public static final int REPEAT_NONE = 0;
    public static final int REPEAT_ONE = 1;
    /**
     * The state values are not contiguous: 0, 1 and 2, then 9 and 10. A range test such as state
     * <= STATE_PAUSED therefore leaves out STATE_COMPLETE and STATE_ERROR.
     */
    public static final int STATE_COMPLETE = 9;
    public static final int STATE_ERROR = 10;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PREPARED = 1;
    /**
     * There are two single-argument setRecordPath overloads. A call with a bare null resolves to
     * setRecordPath(String) over this Object version, because String is the more specific type.
     */
    public abstract void setRecordPath(Object recordParam);
    public abstract void setRecordVolumeForMixer(int volume);
    public abstract void prepareAsync();
    public abstract void pausePartRecord();
    public abstract void start();
    public abstract void stopRecord();
    public abstract void pause();
    public abstract void pausePlay();
    public abstract void resume();
    public abstract void resumePlay();
    public abstract void release();
    public abstract void seekTo(long positionMs);
    public abstract void setVolumeRatio(double ratio);
    public abstract void setEarBackVolume(int volume, boolean flag);
    public abstract void setHeadsetMode(int mode);

    public abstract boolean isRecording();
    public abstract boolean isExtendAudioTrackEnabled();
    public abstract boolean isPaused();
    public abstract boolean isPrepared();

    public abstract void setRecordPath(String recordPath);
    public abstract void setRecordType(int recordType);
    public abstract void seekToPlayNoFlush(long positionMs);
    public abstract void setRecordSampleRateAndChannels(int sampleRate, int channels);
    public abstract void setSmartAccompany(boolean enabled);
    public abstract void setEarBack(boolean first, boolean second);

    public abstract void setOEMEarBack(int earBack);
    public abstract void setRealPause(boolean actualRecord, boolean analysis);

    public abstract void setEndTime(long endMs);
    public abstract void setLyricTimes(int[] lyricTimes, int value);
    public abstract void setAccompanyForRtmp(String accompanyPath);
    public abstract void enableScoring(boolean enabled);
    public abstract void enableExtendAudioTrack(boolean enabled);
    public abstract void initGetScore(int[] scoreData, int param);
    public abstract void setResumeRecordPath(Object recordParam);

    public abstract void setMusicVolumeForKuqunRtmp(int musicVolume, int param);
    public abstract void stopRecord(long endMs);
    public abstract byte[] getReRecordStartTime(String recordPath, long start, long end);
    public abstract void setRecordPath(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordPath, int format);
    public abstract void setRecordPath(String accompanyPath, String recordPath);
    public abstract void setRecordPath(String accompanyPath, String recordPath, int format);

    public abstract void initOnekeyFix(String configPath, String fstPath, String wordPath, String featurePath);
    public abstract void setRecordPath(String recordPath, int format);
    public abstract int writeZegoRecordData2(byte[] audioData, int offsetInShorts, int sizeInShorts, int audioFormat);
    public abstract byte[] writeZegoRecordData(byte[] audioData, int size);
    public abstract void setDataSource(String path, long start, long end);
    public abstract void setRecordPath(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordPath, int format, long position, String extra);
    public abstract void setResumeRecordPath(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordPath, int format, long position);

    public abstract RecordController getRecordController();
    public abstract void flush();
    public abstract void setAACCodeSwitch();
}
