/*
 * Declares, with no fields and no concrete code, the operation set a converting player must
 * supply: int, long, float and double getters, byte readers, and a large family of setters grouped
 * by argument shape. Most methods take an int first parameter, usually named which, followed by
 * one to a dozen values, while a final group acts without such a selector. A subclass must
 * implement every method before it can be instantiated. Several methods share identical or
 * near-identical signatures, so callers have to pick them by name and keep argument order exact.
 */
package app.media.convert;

import app.audio.engine.KtvTrackInfoCallback;
import app.audio.engine.MergeCallback;
import app.audio.engine.PlaybackListener;
import app.audio.engine.PlayerStateListener;
import com.zaltatro.common.player.kugouplayer.OnekeyMergeInfoPublic;
import com.zaltatro.ultimatetv.framework.entity.RecordParam;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

public abstract class ConvertPlayerBase {
    /**
     * Five mode values 0 to 4 and two state values 0 and 1; each group's values are distinct, so
     * an int can be compared with ==, but the groups overlap at 0 and 1 and must not be mixed.
     */
    public static final int MODE_LOOP = 1;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_REPEAT = 2;
    public static final int MODE_SHUFFLE = 3;
    public static final int MODE_SINGLE = 4;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_IDLE = 0;

    /**
     * computeOffset and computeIndex take which plus four ints, computeSize and computeLength
     * which plus three; all four return an int.
     */
    public abstract int computeOffset(int which, int i2, int i3, int i4, int i5);

    public abstract int computeSize(int which, int i2, int i3, int i4);

    public abstract int computeIndex(int which, int i2, int i3, int i4, int i5);

    public abstract int computeLength(int which, int i2, int i3, int i4);

    /**
     * getAudioData and readBytes return raw bytes; readBytes selects them by a path and a start
     * and end passed as longs.
     */
    public abstract byte[] getAudioData();

    public abstract int getBitrate(int which);

    public abstract int getChannelCount(int which);

    public abstract int getCount();

    public abstract int getIndex();

    /**
     * Four long getters keyed by which; getIntAt, getFloatAt and getDoubleAt further down use the
     * same selector for other numeric types.
     */
    public abstract long getLongAt(int which);

    public abstract long getOffsetAt(int which);

    public abstract long getSizeAt(int which);

    public abstract long getTimestampAt(int which);

    /**
     * Each pair method takes which and a second int and returns an int.
     */
    public abstract int getPairIndex(int which, int pitch);

    public abstract int getPairCount(int which, int preset);

    public abstract int getPairValue(int which, int i2);

    public abstract float getVolume();

    public abstract boolean isReady();

    public abstract byte[] readBytes(String path, long startMs, long endMs);

    /**
     * reset and clear take no selector, unlike resetChannel, resetStream, resetBuffer,
     * resetSession and resetTrack below, which act on one which value.
     */
    public abstract void reset();

    public abstract void clear();

    public abstract int getState();

    public abstract int getMode();

    public abstract int getLevel();

    public abstract int getIndexState(int which);

    public abstract void clearIndex(int which);

    public abstract void setIndexPair(int which, int formatType);
    /**
     * Every setChannel method takes two ints; in setChannelGain the first is named samplingRate
     * rather than which, so it should not be assumed to select a channel.
     */
    public abstract void setChannelVolume(int which, int volume);
    public abstract void setChannelDelay(int which, int msec);
    public abstract void setChannelGain(int samplingRate, int channels);
    public abstract void setChannelPan(int which, int volume);
    public abstract void setChannelEffect(int which, int effect);
    public abstract void setChannelOutput(int which, int recordVolumeRate);
    public abstract void setChannelRoute(int which, int volume);
    public abstract void setChannelFilter(int which, int useSample);
    public abstract void setChannelSource(int which, int i2);
    public abstract void setChannelTarget(int which, int volume);
    public abstract void setChannelOffset(int which, int align);
    public abstract void setChannelLimit(int which, int cmd);
    public abstract void setChannelLevel(int which, int volumeUpExtra);
    public abstract void setChannelState(int which, int hasHeadset);

    /**
     * setIndexTime and setIndexLong share the signature (int, long), so only the method name tells
     * them apart.
     */
    public abstract void setIndexTime(int which, long endMs);
    public abstract void setIndexLong(int which, long positionMs);

    /**
     * Takes which followed by four ints named x, y, width and height, in that order.
     */
    public abstract void setIndexQuint(int which, int x, int y, int width, int height);

    public abstract boolean isChannelEnabled(int which);
    public abstract boolean isChannelActive(int which);
    public abstract boolean isChannelMuted(int which);

    /**
     * Here the first int is named volume, while the three boolean setters after it name theirs
     * which.
     */
    public abstract void setIndexBoolean(int volume, boolean flag);
    public abstract void setChannelMuted(int which, boolean minimized);
    public abstract void setChannelLooping(int which, boolean playLiveAccompany);
    public abstract void setChannelEnabled(int which, boolean enabled);

    /**
     * All seven string setters share (int, String), so calling the wrong one still compiles.
     */
    public abstract void setTrackPath(int which, String outputPath);
    public abstract void setTrackName(int which, String outputPath);
    public abstract void setTrackUrl(int which, String url);
    public abstract void setTrackId(int which, String comment);
    public abstract void setTrackTag(int which, String outputPath);
    public abstract void setTrackLabel(int which, String path);
    public abstract void setIndexString(int which, String metaData);

    /**
     * Seven int getters keyed by which, with no default here; each subclass decides what a given
     * which returns.
     */
    public abstract int getTrackFormat(int which);
    public abstract int getTrackLevel(int which);
    public abstract int getTrackMode(int which);
    public abstract int getTrackError(int which);
    public abstract int getTrackFlags(int which);
    public abstract int getTrackState(int which);
    public abstract int getTrackType(int which);
    public abstract float getRatioAt(int which);
    public abstract int getIntAt(int which);
    public abstract float getFloatAt(int which);
    public abstract double getDoubleAt(int which);

    public abstract void flush();
    public abstract void close();
    public abstract void resetChannel(int which);
    public abstract void resetStream(int which);
    public abstract void resetBuffer(int which);
    public abstract void resetSession(int which);
    public abstract void resetTrack(int which);

    public abstract void setIndexRecord(int which, RecordParam recordParam);
    /**
     * Takes which, eight paths, a type, a time and a callback, the same parameter list as
     * setPlaybackRequest below.
     */
    public abstract void setIndexRequest(int which, String path1, String path2, String path3, String path4, String path5, String path6, String path7, String path8, int type, long timeMs, KtvTrackInfoCallback callback);

    /**
     * The count is passed beside the array instead of being taken from its length, as in
     * setIntArrayOffset.
     */
    public abstract void setIntArrayValue(int[] values, int count);

    public abstract void setTimeout(int which);
    public abstract void setBufferSize(int which);
    public abstract void setCacheSize(int which);

    public abstract void setSampleRate(int which);
    public abstract void setChannelMode(int gain);
    public abstract void setFormat(int delay);
    public abstract void setQuality(int quality);

    public abstract void setGain(int which);
    public abstract void setBalance(int which);
    public abstract void setBassLevel(int which);
    public abstract void setTrebleLevel(int which);
    public abstract void setReverbLevel(int which);
    public abstract void setEchoLevel(int which);
    public abstract void setChorusLevel(int which);
    public abstract void setFlangerLevel(int which);

    public abstract void setMode(int priority);
    public abstract void setDoubleParam(int which, double d);
    public abstract void setFloatParam(int which, float speed);
    /**
     * setFloatPair adds two floats after which; setIntTriple takes three ints in total, which
     * being the first.
     */
    public abstract void setFloatPair(int which, float leftVolume, float rightVolume);
    public abstract void setIntParam(int which, int position);
    public abstract void setIntTriple(int which, int inputLatencyMs, int outputLatencyMs);
    /**
     * setIntFlagged and setIntBoolean end with a boolean; setIntFlagged carries two ints besides
     * which, setIntBoolean one.
     */
    public abstract void setIntFlagged(int which, int v, int value, boolean enabled);
    public abstract void setIntBoolean(int which, int effect, boolean enabled);
    public abstract void setLongParam(int which, long endMs);
    public abstract void setLongBoolean(int which, long startMs, boolean accompany);
    /**
     * These two setters differ only in listener type, PlaybackListener or PlayerStateListener.
     */
    public abstract void setObjectParam(int which, PlaybackListener playbackListener);
    public abstract void setMetaParam(int which, PlayerStateListener playerStateListener);
    public abstract void setMergeInfo(int which, OnekeyMergeInfoPublic mergeInfo, MergeCallback callback);
    public abstract void setRecordParam(int which, RecordParam recordParam);
    public abstract void setFileRange(int which, KGFile kgFile, long startMs, long endMs);
    public abstract void setStringParam(int which, String outputPath);
    public abstract void setStringInt(int which, String recordFile, int format);
    public abstract void setStringIntPair(int which, String rtmpUrl, int startPosition, int endPosition);
    public abstract void setStringLong(int which, String path, long startMs);
    public abstract void setStringLongPair(int which, String accompanyPath, long startMs, long endMs);
    /**
     * Adds a long named sampleRate and a boolean after the start and end longs, so five arguments
     * follow which.
     */
    public abstract void setStringRange(int which, String path, long startMs, long endMs, long sampleRate, boolean isLimit);
    public abstract void setStringLongRecord(int which, String path, long startMs, RecordParam recordParam);
    public abstract void setStringRecord(int which, String path, RecordParam recordParam);
    public abstract void setStringStringInt(int which, String accompanyPath, String recordFile, int format);
    /**
     * Each setTrackInfo variant grows by trailing parameters: Named appends a String, Full appends
     * that String and then an int.
     */
    public abstract void setTrackInfo(int which, String accompanyPath, String recordFile, int format, long accompanyStartMs, long startRecordMs);
    public abstract void setTrackInfoNamed(int which, String accompanyPath, String recordFile, int format, long accompanyStartMs, long startRecordMs, String extra);
    public abstract void setTrackInfoFull(int which, String accompanyPath, String recordFile, int format, long accompanyStartMs, long startRecordMs, String extra, int preferRecordDeviceType);
    public abstract void setSourceRange(int which, String output, String accompanyPath, long startMs, long endMs, MergeCallback callback);
    /**
     * Unlike the setTrackInfo variants, the Named form inserts its extra String after
     * accompanyPath and before the two longs, so a setSourceRange argument list cannot simply be
     * extended at the end.
     */
    public abstract void setSourceRangeNamed(int which, String output, String accompanyPath, String extra, long startMs, long endMs, MergeCallback callback);
    public abstract void setSourcePaths(int which, String configPath, String fstPath, String wordPath, String featurePath);
    /**
     * Here type comes before timeMs; setPlaybackRequestFloats below takes timeMs before type, and
     * six paths plus a float array instead of eight paths.
     */
    public abstract void setPlaybackRequest(int which, String path1, String path2, String path3, String path4, String path5, String path6, String path7, String path8, int type, long timeMs, KtvTrackInfoCallback callback);
    public abstract void setPlaybackRequestFloats(int which, String path1, String path2, String path3, String path4, String path5, String path6, float[] levels, long timeMs, int type, MergeCallback callback);
    public abstract void setBooleanParam(int which, boolean tokenRunning);
    /**
     * The two trailing booleans are positional, so their order must match the implementation.
     */
    public abstract void setDoubleArray(int which, double[] gains, boolean apply, boolean secondary);
    public abstract void setIntArray(int which, int[] values);
    public abstract void setIntArrayOffset(int which, int[] lyricTimes, int length);
    /**
     * From here on no method takes a which selector.
     */
    public abstract void setLongValue(long positionMs);
    public abstract void setPath(String path);
    public abstract void setPathInfo(String source, String target, MergeCallback callback);
    public abstract void setPathStrings(String path1, String path2, String path3);
    /**
     * Takes five paths, then a start and end as longs, and an int mode last.
     */
    public abstract void setPathFull(String path, String path2, String path3, String path4, String path5, long startMs, long endMs, int mode);
    public abstract void setFlag(boolean userAudio);
    public abstract void setFlagLong(boolean flag, long timeMs);
    /**
     * setFlagPair and setEnabledPair both take two booleans, so swapped arguments compile
     * silently.
     */
    public abstract void setFlagPair(boolean a, boolean b);
    public abstract void setFloatArray(float[] times);
    public abstract void setLongTail(long trackAudioSource);
    public abstract void setName(String name);
    public abstract void setEnabled(boolean enabled);
    public abstract void setEnabledPair(boolean actualRecord, boolean analysis);
}
