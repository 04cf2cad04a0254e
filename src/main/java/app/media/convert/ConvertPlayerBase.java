package app.media.convert;

import app.audio.engine.KtvTrackInfoCallback;
import app.audio.engine.MergeCallback;
import app.audio.engine.PlaybackListener;
import app.audio.engine.PlayerStateListener;
import com.zaltatro.common.player.kugouplayer.OnekeyMergeInfoPublic;
import com.zaltatro.ultimatetv.framework.entity.RecordParam;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

/**
 * Declares only constants and abstract methods, with no fields or shared code, so a concrete
 * subclass must implement every method listed here.
 */
public abstract class ConvertPlayerBase {
    /**
     * The five MODE_ values are the distinct ints 0 to 4. Code comparing against them should use
     * these names, since nothing here ties a number to a behaviour.
     */
    public static final int MODE_LOOP = 1;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_REPEAT = 2;
    public static final int MODE_SHUFFLE = 3;
    public static final int MODE_SINGLE = 4;
    /**
     * The two STATE_ values are 0 and 1. They overlap MODE_NORMAL and MODE_LOOP numerically, so a
     * mode and a state cannot be told apart by value alone.
     */
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_IDLE = 0;

    /**
     * computeOffset and computeIndex take five ints, while computeSize and computeLength take
     * four. Arguments are positional only, so their order must match the implementation.
     */
    public abstract int computeOffset(int i, int i2, int i3, int i4, int i5);

    public abstract int computeSize(int i, int i2, int i3, int i4);

    public abstract int computeIndex(int i, int i2, int i3, int i4, int i5);

    public abstract int computeLength(int i, int i2, int i3, int i4);

    public abstract byte[] getAudioData();

    public abstract int getBitrate(int i);

    public abstract int getChannelCount(int i);

    public abstract int getCount();

    public abstract int getIndex();

    public abstract long getLongAt(int i);

    public abstract long getOffsetAt(int i);

    public abstract long getSizeAt(int i);

    public abstract long getTimestampAt(int i);

    public abstract int getPairIndex(int i, int i2);

    public abstract int getPairCount(int i, int i2);

    public abstract int getPairValue(int i, int i2);

    public abstract float getVolume();

    public abstract boolean isReady();

    /**
     * Takes a String plus two longs. Nothing here fixes their units or whether a null or empty
     * result is allowed, so callers must follow the implementing class.
     */
    public abstract byte[] readBytes(String str, long j, long j2);

    public abstract void reset();

    public abstract void clear();

    public abstract int getState();

    public abstract int getMode();

    public abstract int getLevel();

    public abstract int getIndexState(int i);

    public abstract void clearIndex(int i);

    /**
     * The setChannel methods all share the (int, int) shape. Swapping the index and value
     * arguments still compiles, so call sites need care.
     */
    public abstract void setIndexPair(int i, int i2);
    public abstract void setChannelVolume(int i, int i2);
    public abstract void setChannelDelay(int i, int i2);
    public abstract void setChannelGain(int i, int i2);
    public abstract void setChannelPan(int i, int i2);
    public abstract void setChannelEffect(int i, int i2);
    public abstract void setChannelOutput(int i, int i2);
    public abstract void setChannelRoute(int i, int i2);
    public abstract void setChannelFilter(int i, int i2);
    public abstract void setChannelSource(int i, int i2);
    public abstract void setChannelTarget(int i, int i2);
    public abstract void setChannelOffset(int i, int i2);
    public abstract void setChannelLimit(int i, int i2);
    public abstract void setChannelLevel(int i, int i2);
    public abstract void setChannelState(int i, int i2);

    /**
     * setIndexTime and setIndexLong have the same (int, long) signature and differ only by name.
     */
    public abstract void setIndexTime(int i, long j);
    public abstract void setIndexLong(int i, long j);

    public abstract void setIndexQuint(int i, int i2, int i3, int i4, int i5);

    public abstract boolean isChannelEnabled(int i);
    public abstract boolean isChannelActive(int i);
    public abstract boolean isChannelMuted(int i);

    public abstract void setIndexBoolean(int i, boolean z);
    public abstract void setChannelMuted(int i, boolean z);
    public abstract void setChannelLooping(int i, boolean z);
    public abstract void setChannelEnabled(int i, boolean z);

    public abstract void setTrackPath(int i, String str);
    public abstract void setTrackName(int i, String str);
    public abstract void setTrackUrl(int i, String str);
    public abstract void setTrackId(int i, String str);
    public abstract void setTrackTag(int i, String str);
    public abstract void setTrackLabel(int i, String str);
    public abstract void setIndexString(int i, String str);

    public abstract int getTrackFormat(int i);
    public abstract int getTrackLevel(int i);
    public abstract int getTrackMode(int i);
    public abstract int getTrackError(int i);
    public abstract int getTrackFlags(int i);
    public abstract int getTrackState(int i);
    public abstract int getTrackType(int i);
    public abstract float getRatioAt(int i);
    public abstract int getIntAt(int i);
    public abstract float getFloatAt(int i);
    public abstract double getDoubleAt(int i);

    public abstract void flush();
    public abstract void close();
    public abstract void resetChannel(int i);
    public abstract void resetStream(int i);
    public abstract void resetBuffer(int i);
    public abstract void resetSession(int i);
    public abstract void resetTrack(int i);

    /**
     * setIndexRecord has the same (int, RecordParam) signature as setRecordParam below.
     */
    public abstract void setIndexRecord(int i, RecordParam recordParam);
    /**
     * Has exactly the same parameter list as setPlaybackRequest. The eight Strings are positional,
     * so a misordered call still compiles.
     */
    public abstract void setIndexRequest(int i, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, int i2, long j, KtvTrackInfoCallback ktvTrackInfoCallback);

    /**
     * Takes the array first and the int second, the reverse of setIntArray and setIntArrayOffset.
     */
    public abstract void setIntArrayValue(int[] iArr, int i);

    public abstract void setTimeout(int i);
    public abstract void setBufferSize(int i);
    public abstract void setCacheSize(int i);

    public abstract void setSampleRate(int i);
    public abstract void setChannelMode(int i);
    public abstract void setFormat(int i);
    public abstract void setQuality(int i);

    public abstract void setGain(int i);
    public abstract void setBalance(int i);
    public abstract void setBassLevel(int i);
    public abstract void setTrebleLevel(int i);
    public abstract void setReverbLevel(int i);
    public abstract void setEchoLevel(int i);
    public abstract void setChorusLevel(int i);
    public abstract void setFlangerLevel(int i);

    public abstract void setMode(int i);
    public abstract void setDoubleParam(int i, double d);
    public abstract void setFloatParam(int i, float f);
    public abstract void setFloatPair(int i, float f0, float f1);
    public abstract void setIntParam(int i, int v);
    public abstract void setIntTriple(int i, int a, int b);
    public abstract void setIntFlagged(int i, int v, int a, boolean f);
    public abstract void setIntBoolean(int i, int v, boolean b);
    public abstract void setLongParam(int i, long v);
    public abstract void setLongBoolean(int i, long v, boolean b);
    public abstract void setObjectParam(int i, PlaybackListener v);
    public abstract void setMetaParam(int i, PlayerStateListener v);
    public abstract void setMergeInfo(int i, OnekeyMergeInfoPublic v, MergeCallback cb);
    public abstract void setRecordParam(int i, RecordParam v);
    public abstract void setFileRange(int i, KGFile v, long a, long b);
    public abstract void setStringParam(int i, String v);
    public abstract void setStringInt(int i, String v, int x);
    public abstract void setStringIntPair(int i, String v, int a, int b);
    public abstract void setStringLong(int i, String v, long x);
    public abstract void setStringLongPair(int i, String v, long a, long b);
    public abstract void setStringRange(int i, String v, long a, long b, long c, boolean f);
    public abstract void setStringLongRecord(int i, String v, long a, RecordParam r);
    public abstract void setStringRecord(int i, String v, RecordParam r);
    public abstract void setStringStringInt(int i, String s1, String s2, int x);
    public abstract void setTrackInfo(int i, String a, String b, int x, long y, long z);
    public abstract void setTrackInfoNamed(int i, String a, String b, int x, long y, long z, String name);
    public abstract void setTrackInfoFull(int i, String a, String b, int x, long y, long z, String n, int k);
    public abstract void setSourceRange(int i, String a, String b, long x, long y, MergeCallback cb);
    public abstract void setSourceRangeNamed(int i, String a, String b, String n, long x, long y, MergeCallback cb);
    public abstract void setSourcePaths(int i, String a, String b, String c, String d);
    public abstract void setPlaybackRequest(int i, String a, String b, String c, String d, String e, String f, String g, String h, int k, long v, KtvTrackInfoCallback cb);
    /**
     * Unlike setPlaybackRequest, this takes six Strings plus a float array, and puts the long
     * before the int.
     */
    public abstract void setPlaybackRequestFloats(int i, String a, String b, String c, String d, String e, String f, float[] arr, long v, int k, MergeCallback cb);
    public abstract void setBooleanParam(int i, boolean v);
    /**
     * The two trailing booleans are unnamed, so their order must match the implementation.
     */
    public abstract void setDoubleArray(int i, double[] arr, boolean t, boolean u);
    public abstract void setIntArray(int i, int[] arr);
    public abstract void setIntArrayOffset(int i, int[] arr, int off);
    public abstract void setLongValue(long v);
    public abstract void setPath(String p);
    public abstract void setPathInfo(String p, String n, MergeCallback cb);
    public abstract void setPathStrings(String p, String n, String m);
    public abstract void setPathFull(String p, String n, String a, String b, String c, long s, long e, int k);
    public abstract void setFlag(boolean f);
    public abstract void setFlagLong(boolean f, long v);
    public abstract void setFlagPair(boolean a, boolean b);
    public abstract void setFloatArray(float[] arr);
    public abstract void setLongTail(long v);
    public abstract void setName(String n);
    public abstract void setEnabled(boolean e);
    public abstract void setEnabledPair(boolean a, boolean b);
}
