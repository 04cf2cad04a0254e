package app.core.media.player.base;

import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

import java.util.List;

/**
 * Contract for a player backend. Playback, effects, recording and stream settings are left to
 * subclasses, while listener storage is shared here. Each listener slot holds one listener, and
 * setting a new one replaces the old.
 */
public abstract class PlayerBase {
    /**
     * These fields stay null until a setter runs, so any code reading them has to check for null
     * before calling.
     */
    public CompletionListener completionListener;
    public ErrorListener errorListener;
    public InfoListener infoListener;
    public PreparedListener preparedListener;
    public StartRecordListener startRecordListener;

    public abstract void clearBuffer();

    public abstract boolean attachEffect(AudioEffect audioEffect, int i);

    public abstract int getBitRate();

    public abstract int getChannelCount();

    public abstract int getAudioSessionId();

    public abstract int getBufferingPercent();

    public abstract long getDuration();

    public abstract double getLoudness();

    public abstract long getPosition();

    public abstract long getBufferedPosition();

    public abstract float getPitch();

    public abstract int getSampleRate();

    public abstract float getSpeed();

    public abstract int getState();

    /**
     * Installs the same object in all five slots and replaces any listeners set before. Passing
     * null clears all five. The order of the calls does not matter because each setter writes only
     * its own field.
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

    public abstract void setVolume(int i);

    public abstract void setVirtualizer(int i);

    public abstract boolean detachEffect(AudioEffect audioEffect, int i);

    public interface CompletionListener {
        void onCompletion(PlayerBase playerBase);
    }

    public interface ErrorListener {
        void onError(PlayerBase playerBase, int i, int i2);
    }

    public interface InfoListener {
        void onInfo(PlayerBase playerBase, int i, int i2);
    }

    public interface PreparedListener {
        void onPrepared(PlayerBase playerBase);
    }

    public interface StartRecordListener {
        void onStartRecord(PlayerBase playerBase);
    }

    /**
     * One object can receive every callback, so setListeners can install it in a single call.
     */
    public interface CombinedListener extends InfoListener, ErrorListener, PreparedListener, CompletionListener, StartRecordListener {
    }

    /**
     * Nothing here checks that startMs is at most endMs.
     */
    public static class TimeRange {
        public long startMs;
        public long endMs;
    }

    /**
     * Only the scalar fields get defaults. path, segments and pendingSegments start as null, so
     * set them before anything iterates or reads them.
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

    public abstract void setStereoBalance(int i);

    public abstract void setEqualizerPreset(int i);

    public abstract void setBassBoost(int i);

    /**
     * Each flag is a distinct single bit, so they combine with OR. For example, FLAG_LOOP |
     * FLAG_RECORDING is 12, and (flags & FLAG_RECORDING) != 0 tests one flag alone.
     */
    public static final int FLAG_LOOP = 8;
    public static final int FLAG_RECORDING = 4;
    public abstract void configureRecording(int channelCount, int sampleFormat, boolean enableRecording);
    public abstract void setProxy(String url, int port, int proxyType);
    public abstract void setBufferMode(int bufferMode);
    public abstract void setCachePath(String cachePath);
    public abstract void setBufferSize(int bufferSize);
    public abstract void setUserAgent(String url);
    public abstract void setHttpHeader(String headerName, String headerValue, String headerType);
    public abstract void setRecordName(String filepath);
    public abstract void setNPid(int npid);
    public abstract void setAudioMode(int audioMode);

    /**
     * These are plain consecutive values 3 through 8, not bit flags. Name order does not match
     * value order: MODE_SIX is 5, MODE_SEVEN is 6 and MODE_NINE is 8. Always use the constant,
     * never a number guessed from its name.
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
     * State values jump from 2 to 9, so they cannot serve as a dense range or an array index.
     */
    public static final int STATE_COMPLETE = 9;
    public static final int STATE_ERROR = 10;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PREPARED = 1;
    public abstract void setDataSource(Object dataSourceObj);
    public abstract void setStreamType(int streamType);
    public abstract void prepare();
    public abstract void rewind();
    public abstract void start();
    public abstract void stop();
    public abstract void pause();
    public abstract void skipToNext();
    public abstract void resume();
    public abstract void reset();
    public abstract void release();
    public abstract void seekTo(long positionMs);
    public abstract void setPlaybackRate(double rate);
    public abstract void setLooping(int loopCount, boolean loopFlag);
    public abstract void setRepeatMode(int repeatMode);

    public abstract boolean isLooping();
    public abstract boolean isPlaying();
    public abstract boolean isPaused();
    public abstract boolean isPrepared();

    public abstract void setDataSourcePath(String path);
    public abstract void setAudioSessionId(int audioSessionId);
    public abstract void setStartTime(long startTimeMs);
    public abstract void setRegion(int minValue, int maxValue);
    public abstract void setMute(boolean isMute);
    public abstract void setMuteChannels(boolean isLeft, boolean isRight);

    public abstract void setChannelMask(int channelFlags);
    public abstract void setFlags(boolean volume1, boolean volume2);

    public abstract void setStopTime(long time);
    public abstract void setEqualizerBands(int[] equalizerBands, int preset);
    public abstract void setEncoding(String encoding);
    public abstract void setEnabled(boolean isEnable);
    public abstract void setAutoPlay(boolean autoPlay);
    public abstract void setBandGains(int[] gains, int preset);
    public abstract void setEffectListener(Object effectListener);

    public abstract void setFormat(int format, int inputOutputType);
    public abstract void setBufferedPosition(long bufferedMs);
    public abstract byte[] readSegment(String url, long startMs, long endMs);
    public abstract void recordSegment(String filepath, long duration, long timestampMs, String recordName, int recordFlag);
    public abstract void setOption(String category, String option);
    public abstract void setOptionWithFlags(String category, String option, int flags);

    public abstract void setCredentials(String url, String credentialId, String maskedPassword, String password);
    public abstract void setHeader(String key, int value);
    public abstract int writeAudioData(byte[] data, int offset, int length, int flags);
    public abstract byte[] processBuffer(byte[] buffer, int length);
    public abstract void cutSegment(String filepath, long duration, long timestampMs);
    public abstract void recordSegmentFull(String filepath, long duration, long timestampMs, String recordName, int recordFlag, long extraFlag, String extraName);
    public abstract void recordSegmentWithOffset(String filepath, long duration, long timestampMs, String recordName, int recordFlag, long extraFlag);

    public abstract RecordController getRecordController();
    public abstract void flush();
    public abstract void abort();
}
