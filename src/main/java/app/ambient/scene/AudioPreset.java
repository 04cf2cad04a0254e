/*
 * Holds one audio-effect preset as flat public fields and stores it as a fixed-size little-endian
 * binary file. Callers pass integer hundredths (and on/off ints) to the set* methods, which turn
 * them into floats or mode constants. The to* methods turn the floats back into small integer
 * settings objects. saveToFile writes a magic header, a version and then every field in a fixed
 * order, and loadFromFile checks size, header and version before reading that same order back. Any
 * change to a field's size or to the write order must be made in both methods and in the expected
 * file length.
 */
package app.ambient.scene;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class AudioPreset {

    /**
     * The first bytes of every preset file; loadFromFile reads exactly this many bytes and returns
     * -3 unless they match byte for byte.
     */
    public final static byte[] MAGIC = {0x56, 0x69, 0x50, 0x45, 0x52, 0x34, 0x57, 0x69, 0x6E,
            0x64, 0x6F, 0x77,0x73, 0x58};

    /**
     * Written right after the magic bytes; loadFromFile returns -4 unless the four bytes match
     * exactly.
     */
    public final static byte[] VERSION = {0x00,0x00,0x00,0x01};

    /**
     * Natural logarithm of 10, so dbToGain computes exp(db * LN10 / 20), which equals 10^(db /
     * 20).
     */
    public final static float LN10 = 2.3025851f;

    /**
     * The only values setConvolver stores in convolverMode, for indexes 0, 1 and anything else.
     * Each fits in 31 bits, so the four-byte form written by longToBytes reads back unchanged
     * through bytesToLong.
     */
    public final static long MODE_ID_0 = 6226570L;
    public final static long MODE_ID_1 = 3932860L;
    public final static long MODE_ID_2 = 2949820L;

    /**
     * inputGain, type, outputGain and curve have no setter; they change only through reset and
     * loadFromFile, and saveToFile writes them as they are.
     */
    public float inputGain;
    public int type;
    public float outputGain;
    /**
     * Allocated by reset with 260 entries, which saveToFile writes as 520 bytes; the fixed file
     * length checked on load depends on this count.
     */
    public short[] curve;

    /**
     * setCompressor stores attack and release unchanged and the ratio in hundredths, so a ratio of
     * 250 is kept as 2.5.
     */
    public int compressorOn;    // int
    public int compressorAttack;           // int
    public int compressorRelease;         // int
    public float compressorRatio;   // float

    /**
     * setLimiter stores release unchanged and the threshold in hundredths, so -300 is kept as
     * -3.0.
     */
    public int limiterOn;    // int
    public int limiterRelease;       // int
    public float limiterThreshold;       // float

    /**
     * In the file these follow a different order from the declarations: bassOn, filterOn,
     * bassGain, bassWidth, filterType.
     */
    public int bassOn;       // int
    public float bassGain;            // float
    public float bassWidth;           // float,
    public int filterOn;
    public int filterType;

    /**
     * The five widths are kept in hundredths. The four reserved floats sit in the file between
     * wideningHigh and wideningCross, not after wideningBand.
     */
    public int wideningOn;    // int
    public float wideningLow;            // float
    public float wideningMid;            // float
    public float wideningHigh;           // float
    public float wideningCross;          // float
    public float wideningBand;           // float
    public float reserved1;           // float
    public float reserved2;           // float
    public float reserved3;           // float
    public float reserved4;           // float

    public int graphicEqOn;   // bool
    /**
     * Linear gains, 18 entries after reset or load. setGraphicEq writes only the even indexes 0 to
     * 16, so odd indexes keep whatever reset or the last loaded file left there.
     */
    public float[] graphicEqBands;     // float * 18

    /**
     * saveToFile writes eqOn and all five flags first and then the eleven gains, so the file order
     * differs from the order declared here.
     */
    public int eqOn;
    public float eqBand1Gain;
    public float eqBand2Gain;
    public float eqBand3Gain;

    public int eqFlag1;

    public float eqBand4Gain;

    public int eqFlag2;

    public float eqBand5Gain;

    public int eqFlag3;

    public float eqBand6Gain;

    public int eqFlag4;
    public float eqBand7Gain;
    public float eqBand8Gain;
    public float eqBand9Gain;
    public float eqBand10Gain;
    public float eqBand11Gain;
    public int eqFlag5;

    public int exciterOn;    // int
    public float exciterLow;             // float
    public float exciterMid;             // float
    public float exciterHigh;            // float

    public int convolverOn;   // bool
    /**
     * A long so the four bytes read back by bytesToLong stay unsigned, covering 0 to 4294967295.
     */
    public long convolverMode;        // uint

    public int dynamicOn;    // bool

    /**
     * Linear factor where 1 means 100 in toVolume and setMasterVolume.
     */
    public float masterVolume;      // float

    /**
     * Reverses dbToGain for positive gains: 20 * log10(gain), so a gain of 2.0 gives about 6.02 dB
     * and 1.0 gives 0. Negative gains give 0 instead.
     */
    public static float toDecibels(float  gain) {
        if (gain < 0) {
            return 0;
        }
        return (float) Math.log10(gain) * 20;
    }

    /**
     * Holds a normalized 0 or 1. It has no equals override, so two instances compare by identity.
     */
    public static class Dynamic {
        public int enabled;
    }

    /**
     * Level in hundredths of the linear master volume. equals compares only level, and hashCode
     * returns level, so equal objects hash alike.
     */
    public static class Volume {
        public int level;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Volume.class != o.getClass()) return false;

            Volume volume = (Volume) o;

            return level == volume.level;
        }

        @Override
        public int hashCode() {
            return level;
        }
    }

    /**
     * Integer view of the widening fields in hundredths. hashCode folds the six fields with
     * multiplier 31 in the same order that equals compares them.
     */
    public static class WideningSettings {
        public int enabled;    // int
        public int lowWidth;            // int
        public int midWidth;            // int
        public int highWidth;           // int
        public int crossWidth;          // int
        public int bandWidth;           // int

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || WideningSettings.class != o.getClass()) return false;

            WideningSettings that = (WideningSettings) o;

            if (enabled != that.enabled) return false;
            if (lowWidth != that.lowWidth) return false;
            if (midWidth != that.midWidth) return false;
            if (highWidth != that.highWidth) return false;
            if (crossWidth != that.crossWidth) return false;
            return bandWidth == that.bandWidth;
        }

        @Override
        public int hashCode() {
            int result = enabled;
            result = 31 * result + lowWidth;
            result = 31 * result + midWidth;
            result = 31 * result + highWidth;
            result = 31 * result + crossWidth;
            result = 31 * result + bandWidth;
            return result;
        }
    }

    /**
     * equals uses Arrays.equals, so two objects with equal band contents match even when they hold
     * different arrays, and two null arrays also match.
     */
    public static class GraphicEqSettings {
        public int enabled;   // bool
        public int[] bands;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || GraphicEqSettings.class != o.getClass()) return false;

            GraphicEqSettings that = (GraphicEqSettings) o;

            if (enabled != that.enabled) return false;
            return Arrays.equals(bands, that.bands);
        }

        @Override
        public int hashCode() {
            int result = enabled;
            result = 31 * result + Arrays.hashCode(bands);
            return result;
        }
    }


    /**
     * Gains in hundredths and flags as 0 or 1, as filled by toEqSettings. It has no equals
     * override, so instances compare by identity.
     */
    public static class EqSettings {
        public int enabled; // bool
        public int band1Gain;           // int
        public int band2Gain;           // int
        public int band3Gain;           // int
        public int flag1;            // bool
        public int band4Gain;           // int
        public int flag2;            // bool
        public int band5Gain;           // int
        public int flag3;            // bool
        public int band6Gain;           // int
        public int flag4;            // bool
        public int band7Gain;           // int
        public int band8Gain;           // int
        public int band9Gain;           // int
        public int band10Gain;          // int
        public int band11Gain;          // int
        public int flag5;            // bool
    }

    /**
     * Levels in hundredths, so 50 stands for the stored 0.5. It has no equals override.
     */
    public static class ExciterSettings {
        public int enabled;    // int
        public int lowLevel;             // int
        public int midLevel;             // int
        public int highLevel;            // int
    }

    /**
     * mode is the index 0, 1 or 2 of the MODE_ID constant, not the constant itself.
     */
    public static class ConvolverSettings {
        public int enabled;    // bool
        public int mode;         // int [0, 2]
    }

    /**
     * gain and width in hundredths of the stored floats.
     */
    public static class BassSettings {
        public int enabled;   // bool
        public int gain;             // int
        public int width;            // int

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || BassSettings.class != o.getClass()) return false;

            BassSettings that = (BassSettings) o;

            if (enabled != that.enabled) return false;
            if (gain != that.gain) return false;
            return width == that.width;
        }

        @Override
        public int hashCode() {
            int result = enabled;
            result = 31 * result + gain;
            result = 31 * result + width;
            return result;
        }
    }

    /**
     * filterType is copied without any scaling, unlike most other settings.
     */
    public static class FilterSettings {
        public int enabled;    // bool
        public int filterType; // int

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || FilterSettings.class != o.getClass()) return false;

            FilterSettings bass = (FilterSettings) o;

            if (enabled != bass.enabled) return false;
            return filterType == bass.filterType;
        }

        @Override
        public int hashCode() {
            int result = enabled;
            result = 31 * result + filterType;
            return result;
        }
    }

    /**
     * attack and release are copied raw; ratio is in hundredths, so 250 stands for a stored 2.5.
     */
    public static class CompressorSettings {
        public int enabled;  // bool
        public int attack;         // int
        public int release;        // int
        public int ratio;          // int
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || CompressorSettings.class != o.getClass()) return false;

            CompressorSettings that = (CompressorSettings) o;

            if (enabled != that.enabled) return false;
            if (attack != that.attack) return false;
            if (release != that.release) return false;
            return ratio == that.ratio;
        }

        @Override
        public int hashCode() {
            int result = enabled;
            result = 31 * result + attack;
            result = 31 * result + release;
            result = 31 * result + ratio;
            return result;
        }
    }

    /**
     * threshold is in hundredths of the stored float; release is copied raw.
     */
    public static class LimiterSettings {
        public int enabled;  // bool
        public int release;  // int
        public int threshold;// int

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || LimiterSettings.class != o.getClass()) return false;

            LimiterSettings that = (LimiterSettings) o;

            if (enabled != that.enabled) return false;
            if (release != that.release) return false;
            return threshold == that.threshold;
        }

        @Override
        public int hashCode() {
            int result = enabled;
            result = 31 * result + release;
            result = 31 * result + threshold;
            return result;
        }
    }



    /**
     * reset allocates curve and graphicEqBands; without it both stay null, and saveToFile would
     * throw from shortsToBytes after the file is already opened.
     */
    public AudioPreset() {
        reset();
    }



    /**
     * Restores every field to its default and allocates new arrays, so any array reference taken
     * earlier no longer aliases this preset. Widening widths and eq bands 1 to 3 default to 0.01,
     * which the to* methods report as 1.
     */
    public void reset() {
        inputGain = 0;
        type = 0;
        outputGain = 0;
        // 260 shorts become 520 of the 814 bytes in the file.
        curve = new short[260];
        Arrays.fill(curve, (short) 0);

        compressorOn = 0;
        compressorAttack = 2;
        compressorRelease = 50;
        compressorRatio = 0;

        limiterOn = 0;
        limiterRelease = 2;
        limiterThreshold = 0;

        bassOn = 0;
        filterOn = 0;
        bassGain = 0;
        bassWidth = 0;
        filterType = 0;

        wideningOn = 0;
        wideningLow = 0.01f;
        wideningMid = 0.01f;
        wideningHigh = 0.01f;
        reserved1 = 0;
        reserved2 = 0;
        reserved3 = 0;
        reserved4 = 0;
        wideningCross = 0.01f;
        wideningBand = 0.01f;

        graphicEqOn = 0;
        // 18 floats become 72 bytes in the file; setGraphicEq and toGraphicEq index up to 16.
        graphicEqBands = new float[18];
        Arrays.fill(graphicEqBands, 0f);

        eqOn = 0;
        eqFlag1 = 0;
        eqFlag2 = 0;
        eqFlag3 = 0;
        eqFlag4 = 0;
        eqFlag5 = 0;
        eqBand1Gain = 0.01f;
        eqBand2Gain = 0.01f;
        eqBand3Gain = 0.01f;
        eqBand4Gain = 0f;
        eqBand5Gain = 0f;
        eqBand6Gain = 0f;
        eqBand7Gain = 0f;
        eqBand8Gain = 0f;
        eqBand9Gain = 0f;
        eqBand10Gain = 0f;
        eqBand11Gain = 0f;

        exciterOn = 0;
        exciterLow = 0.5f;
        exciterMid = 1;
        exciterHigh = 1;

        convolverOn = 0;
        // Matches index 0 in toConvolver.
        convolverMode = MODE_ID_0;

        dynamicOn = 0;

        masterVolume = 1;
    }

    /**
     * Writes the int in little-endian order, least significant byte first: 1 gives {1, 0, 0, 0}
     * and 258 gives {2, 1, 0, 0}.
     */
    public static byte[] intToBytes(int value) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(value);
        return buffer.array();
    }

    // only the low 4 bytes of the value are kept
    public static byte[] longToBytes(long value) {
        // In little-endian order the four low-order bytes come first, so 0x100000005L gives {5, 0,
        // 0, 0}.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(value);
        return Arrays.copyOfRange(buffer.array(), 0, 4);
    }

    /**
     * IEEE 754 bits in little-endian order, so 1.0f gives {0x00, 0x00, 0x80, 0x3F}.
     */
    public static byte[] floatToBytes(float value) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putFloat(value);
        return buffer.array();
    }

    /**
     * Reads only the first four bytes, little-endian. A null or short array gives 0, which looks
     * the same as a stored zero.
     */
    public static int bytesToInt(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return 0;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getInt();
    }

    /**
     * The four bytes fill the low half of a zeroed 8-byte buffer, so the result is unsigned:
     * {0xFF, 0xFF, 0xFF, 0xFF} gives 4294967295, not -1.
     */
    public static long bytesToLong(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return 0;
        }
        byte b[] = new byte[8];
        Arrays.fill(b, (byte) 0);
        System.arraycopy(bytes, 0, b, 0, 4);
        ByteBuffer buffer = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getLong();
    }

    /**
     * Reads the first four bytes as a little-endian float; a null or short array gives 0.
     */
    public static float bytesToFloat(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return 0;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getFloat();
    }

    /**
     * Four bytes per element in array order, so 18 floats give 72 bytes. A null array throws.
     */
    public static byte[] floatsToBytes(float[] value) {
        ByteBuffer buffer = ByteBuffer.allocate(value.length * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (float v : value) {
            buffer.putFloat(v);
        }
        return buffer.array();
    }

    /**
     * Trailing bytes that don't fill a float are dropped: 10 bytes give 2 floats. A null array or
     * one with fewer than 4 bytes gives null instead of an empty array.
     */
    public static float[] bytesToFloats(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return null;
        }
        int size = bytes.length;
        if (bytes.length % 4 != 0) {
            size = bytes.length - bytes.length % 4;
        }
        float[] shorts = new float[size / 4];
        // The float view keeps the little-endian order of this buffer and covers only the first
        // size bytes.
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, size).order(ByteOrder.LITTLE_ENDIAN);
        buffer.asFloatBuffer().get(shorts);
        return shorts;
    }

    /**
     * Two little-endian bytes per element, so the 260-entry curve gives 520 bytes.
     */
    public static byte[] shortsToBytes(short[] value) {
        ByteBuffer buffer = ByteBuffer.allocate(value.length * 2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (short v : value) {
            buffer.putShort(v);
        }
        return buffer.array();
    }

    /**
     * A trailing odd byte is dropped: 5 bytes give 2 shorts, 520 give 260. A null array or one
     * with fewer than 2 bytes gives null.
     */
    public static short[] bytesToShorts(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return null;
        }
        int size = bytes.length;
        if (bytes.length % 2 != 0) {
            size = bytes.length - bytes.length % 2;
        }
        short[] shorts = new short[size / 2];
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, size).order(ByteOrder.LITTLE_ENDIAN);
        buffer.asShortBuffer().get(shorts);
        return shorts;
    }

    /**
     * Converts decibels to a linear gain: 6 dB gives about 1.995, 0 dB gives 1, and negative
     * values give gains below 1.
     */
    public static float dbToGain(float db){
        return  (float) Math.exp(db * LN10 * 0.05f);
    }

    /**
     * When disabled, only the flag is cleared; the earlier attack, release and ratio stay in the
     * fields and are still saved.
     */
    public void setCompressor(int enabled, int attack, int release, int ratio) {
        if (enabled == 0) {
            compressorOn = 0;
        } else {
            compressorOn = 1;
            compressorAttack = attack;
            compressorRelease = release;
            // Multiplying by 1f first forces float division; plain 250 / 100 would give the
            // integer 2 instead of 2.5. The other setters use the same pattern.
            compressorRatio =  1f * ratio/100;
        }
    }

    /**
     * Needs exactly ten entries; any other length disables the graphic EQ and leaves the stored
     * bands as they were. bands is only read when enabled is nonzero, so a null array is accepted
     * when disabling.
     */
    public void setGraphicEq(int enabled, int[] bands) {
        if (enabled == 0 || bands.length != 10) {
            graphicEqOn = 0;
        } else {
            graphicEqOn = 1;
            // The first entry is in hundredths and then tripled: 300 gives 9 dB and a gain of
            // about 2.818, which toGraphicEq turns back into 300.
            graphicEqBands[0] = dbToGain(bands[0] / 100f * 3f);
            // Entries 2 to 9 are hundredths of a dB placed in slots 2, 4, ..., 16: 250 gives 2.5
            // dB and a gain of about 1.334.
            graphicEqBands[2] = dbToGain(1f * bands[2]/100);
            graphicEqBands[4] = dbToGain(1f * bands[3]/100);
            graphicEqBands[6] = dbToGain(1f * bands[4]/100);
            graphicEqBands[8] = dbToGain(1f * bands[5]/100);
            graphicEqBands[10] = dbToGain(1f * bands[6]/100);
            graphicEqBands[12] = dbToGain(1f * bands[7]/100);
            graphicEqBands[14] = dbToGain(1f * bands[8]/100);
            graphicEqBands[16] = dbToGain(1f * bands[9]/100);
        }
    }

    /**
     * Gain and width are stored in hundredths; when disabled, the earlier values stay in place.
     */
    public void setBass(int enabled, int gain, int width) {
        if (enabled == 0) {
            bassOn = 0;
        } else {
            bassOn = 1;
            bassGain = 1f * gain/100;
            bassWidth = 1f * width/100;
        }
    }

    /**
     * When disabled, release and threshold keep their earlier values and are still written by
     * saveToFile.
     */
    public void setLimiter(int enabled, int release, int threshold) {
        if (enabled == 0) {
            limiterOn = 0;
        } else {
            limiterOn = 1;
            limiterRelease = release;
            limiterThreshold = 1f * threshold/100;
        }
    }

    /**
     * The type is stored as given, with no range check.
     */
    public void setFilter(int enabled, int type) {
        if (enabled == 0) {
            filterOn = 0;
        } else {
            filterOn = 1;
            filterType = type;
        }
    }

    /**
     * Each width is stored in hundredths, so 100 becomes 1.0; when disabled, the earlier widths
     * stay in place.
     */
    public void setWidening(int enabled, int lowWidth, int midWidth, int highWidth, int crossWidth, int bandWidth) {
        if (enabled == 0) {
            wideningOn = 0;
        } else {
            wideningOn = 1;
            wideningLow = 1f * lowWidth/100;
            wideningMid = 1f * midWidth/100;
            wideningHigh = 1f * highWidth/100;
            wideningCross = 1f * crossWidth/100;
            wideningBand = 1f * bandWidth/100;
        }
    }

    /**
     * Levels are stored in hundredths, so the reset defaults 0.5 and 1 come back as 50 and 100.
     */
    public void setExciter(int enabled, int low, int mid, int high) {
        if (enabled == 0) {
            exciterOn = 0;
        } else {
            exciterOn = 1;
            exciterLow = 1f * low/100;
            exciterMid = 1f * mid/100;
            exciterHigh = 1f * high/100;
        }
    }
    /**
     * Maps 0 and 1 to their constants, and any other mode, negative or above 2, to MODE_ID_2. When
     * disabled, the earlier mode is kept.
     */
    public void setConvolver(int enabled, int mode) {
        if (enabled == 0) {
            convolverOn = 0;
        } else {
            convolverOn = 1;
            if (mode == 0) {
                convolverMode = MODE_ID_0;
            } else if (mode == 1) {
                convolverMode = MODE_ID_1;
            } else {
                convolverMode = MODE_ID_2;
            }
        }
    }

    /**
     * Any nonzero value is stored as 1.
     */
    public void setDynamic(int enabled) {
        if (enabled == 0) {
            dynamicOn = 0;
        } else {
            dynamicOn = 1;
        }
    }

    /**
     * Gains are stored in hundredths, and each flag is set to 1 for any nonzero input, so 5
     * becomes 1. When disabled, every band and flag keeps its earlier value.
     */
    public void setEqBands(int enabled, int band1Gain, int band2Gain, int band3Gain, int flag1, int band4Gain, int flag2, int band5Gain, int flag3, int band6Gain, int flag4, int band7Gain, int band8Gain, int band9Gain, int band10Gain, int band11Gain, int flag5) {
        if (enabled == 0) {
            eqOn = 0;
        } else {
            eqOn = 1;
            eqBand1Gain = 1f * band1Gain/100;
            eqBand2Gain = 1f *  band2Gain/100;
            eqBand3Gain = 1f *  band3Gain/100;
            eqFlag1 = flag1 == 0 ? 0 : 1;
            eqBand4Gain = 1f *  band4Gain/100;
            eqFlag2 = flag2 == 0 ? 0 : 1;;
            eqBand5Gain = 1f *  band5Gain/100;
            eqFlag3 = flag3 == 0 ? 0 : 1;;
            eqBand6Gain = 1f *  band6Gain/100;
            eqFlag4 = flag4 == 0 ? 0 : 1;;
            eqBand7Gain = 1f *  band7Gain/100;
            eqBand8Gain = 1f *  band8Gain/100;
            eqBand9Gain = 1f *  band9Gain/100;
            eqBand10Gain = 1f *  band10Gain/100;
            eqBand11Gain = 1f *  band11Gain/100;
            eqFlag5 = flag5 == 0 ? 0 : 1;;
        }
    }

    /**
     * Applies with no on/off check and no clamping: 75 gives 0.75 and 150 gives 1.5.
     */
    public void setMasterVolume(int volume) {
        masterVolume = 1f * volume/100;
    }


    /**
     * Returns 0 on success, -1 for a null or empty path, -2 when the file can't be opened and -3
     * for any other I/O failure while writing.
     */
    public int saveToFile(String path) {
        if (TextUtils.isEmpty(path)) return -1;
        DataOutputStream out = null;
        int ret = 0;
        try {
            // FileOutputStream replaces any existing file, so a failure partway leaves a shorter
            // file that loadFromFile then rejects by size.
            out = new DataOutputStream(new FileOutputStream(path));
            // Header first: the magic bytes, then the version, both checked on load before any
            // field is read.
            out.write(MAGIC);
            out.write(VERSION);
            out.write(floatToBytes(inputGain));
            out.write(intToBytes(type));
            out.write(floatToBytes(outputGain));
            // The byte count here follows curve's length; any length other than 260 changes the
            // file size and breaks loading.
            out.write(shortsToBytes(curve));

            out.write(intToBytes(compressorOn));
            out.write(intToBytes(compressorAttack));
            out.write(intToBytes(compressorRelease));
            out.write(floatToBytes(compressorRatio));

            out.write(intToBytes(limiterOn));
            out.write(intToBytes(limiterRelease));
            out.write(floatToBytes(limiterThreshold));

            // Must mirror the read order in loadFromFile exactly, since fields have no tags and
            // are found only by position.
            out.write(intToBytes(bassOn));
            out.write(intToBytes(filterOn));
            out.write(floatToBytes(bassGain));
            out.write(floatToBytes(bassWidth));
            out.write(intToBytes(filterType));

            out.write(intToBytes(wideningOn));
            out.write(floatToBytes(wideningLow));
            out.write(floatToBytes(wideningMid));
            out.write(floatToBytes(wideningHigh));
            // The reserved floats are written here, between wideningHigh and wideningCross.
            out.write(floatToBytes(reserved1));
            out.write(floatToBytes(reserved2));
            out.write(floatToBytes(reserved3));
            out.write(floatToBytes(reserved4));
            out.write(floatToBytes(wideningCross));
            out.write(floatToBytes(wideningBand));

            out.write(intToBytes(graphicEqOn));
            // All 18 entries are written, including the odd slots that setGraphicEq never touches.
            out.write(floatsToBytes(graphicEqBands));

            // The flags come before the gains here, and loadFromFile reads them in this same
            // order.
            out.write(intToBytes(eqOn));
            out.write(intToBytes(eqFlag1));
            out.write(intToBytes(eqFlag2));
            out.write(intToBytes(eqFlag3));
            out.write(intToBytes(eqFlag4));
            out.write(intToBytes(eqFlag5));

            out.write(floatToBytes(eqBand1Gain));
            out.write(floatToBytes(eqBand2Gain));
            out.write(floatToBytes(eqBand3Gain));
            out.write(floatToBytes(eqBand4Gain));
            out.write(floatToBytes(eqBand5Gain));
            out.write(floatToBytes(eqBand6Gain));
            out.write(floatToBytes(eqBand7Gain));
            out.write(floatToBytes(eqBand8Gain));
            out.write(floatToBytes(eqBand9Gain));
            out.write(floatToBytes(eqBand10Gain));
            out.write(floatToBytes(eqBand11Gain));

            out.write(intToBytes(exciterOn));
            out.write(floatToBytes(exciterLow));
            out.write(floatToBytes(exciterMid));
            out.write(floatToBytes(exciterHigh));

            out.write(intToBytes(convolverOn));
            // Only four bytes are written for the long mode value.
            out.write(longToBytes(convolverMode));

            out.write(intToBytes(dynamicOn));
            // The last field, which makes 814 bytes in total.
            out.write(floatToBytes(masterVolume));

        } catch (FileNotFoundException e) {
            ret = -2;
            e.printStackTrace();
        } catch (IOException e) {
            ret = -3;
            e.printStackTrace();
        } finally {
            // A failure while closing is only printed; the returned code stays as it was.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }


    /**
     * Returns 0 on success, -1 for a null or empty path, -2 for the wrong file size, -3 for bad
     * magic, -4 for a wrong version, -5 when opening fails and -6 for a read error. Fields are
     * assigned as they are read, so a failure after the header leaves earlier fields replaced and
     * later ones unchanged.
     */
    public int loadFromFile(String path) {
        if (TextUtils.isEmpty(path)) return -1;
        int ret = 0;
        DataInputStream in = null;
        try {
            // a preset file always has this exact size in bytes
            long l = new File(path).length();
            // 14 magic + 4 version + 12 for the gains and type + 520 curve + 16 compressor + 12
            // limiter + 20 bass and filter + 40 widening + 76 graphic EQ + 24 eq switches + 44 eq
            // gains + 16 exciter + 8 convolver + 4 dynamic + 4 volume = 814.
            int x = 814;
            // File.length gives 0 for a missing file, so a missing path returns -2 here before any
            // stream is opened; -5 is reached only when opening fails after the size check.
            if (l != x) return -2;
            in = new DataInputStream(new FileInputStream(path));
            byte[] magic = new byte[AudioPreset.MAGIC.length];
            in.readFully(magic);
            // This return sits inside the try block, so the finally block still closes the stream.
            if (!Arrays.equals(AudioPreset.MAGIC, magic)) {
                return -3;
            }
            byte[] version = new byte[VERSION.length];
            in.readFully(version);
            if (!Arrays.equals(version, AudioPreset.VERSION)) {
                return -4;
            }
            byte[] inputGain = new byte[4];
            in.readFully(inputGain);
            this.inputGain = bytesToFloat(inputGain);

            byte[] type = new byte[4];
            in.readFully(type);
            this.type = bytesToInt(type);

            byte[] outputGain = new byte[4];
            in.readFully(outputGain);
            this.outputGain = bytesToFloat(outputGain);

            // 520 bytes become a new 260-entry array that replaces the current curve.
            byte[] curveBytes = new byte[520];
            in.readFully(curveBytes);
            curve = bytesToShorts(curveBytes);

            byte[] compressorOn = new byte[4];
            in.readFully(compressorOn);
            this.compressorOn = bytesToInt(compressorOn);
            byte[] compressorAttack = new byte[4];
            in.readFully(compressorAttack);
            this.compressorAttack = bytesToInt(compressorAttack);
            byte[] compressorRelease = new byte[4];
            in.readFully(compressorRelease);
            this.compressorRelease = bytesToInt(compressorRelease);
            byte[] compressorRatio = new byte[4];
            in.readFully(compressorRatio);
            this.compressorRatio = bytesToFloat(compressorRatio);

            byte[] limiterOn = new byte[4];
            in.readFully(limiterOn);
            this.limiterOn = bytesToInt(limiterOn);
            byte[] limiterRelease = new byte[4];
            in.readFully(limiterRelease);
            this.limiterRelease = bytesToInt(limiterRelease);
            byte[] limiterThreshold = new byte[4];
            in.readFully(limiterThreshold);
            this.limiterThreshold = bytesToFloat(limiterThreshold);

            // Read in the file's order, which mixes the filter fields in with the bass fields.
            byte[] bassOn = new byte[4];
            in.readFully(bassOn);
            this.bassOn = bytesToInt(bassOn);
            byte[] filterOn = new byte[4];
            in.readFully(filterOn);
            this.filterOn = bytesToInt(filterOn);
            byte[] bassGain = new byte[4];
            in.readFully(bassGain);
            this.bassGain = bytesToFloat(bassGain);
            byte[] bassWidth = new byte[4];
            in.readFully(bassWidth);
            this.bassWidth = bytesToFloat(bassWidth);
            byte[] filterType = new byte[4];
            in.readFully(filterType);
            this.filterType = bytesToInt(filterType);

            byte[] wideningOn = new byte[4];
            in.readFully(wideningOn);
            this.wideningOn = bytesToInt(wideningOn);
            byte[] wideningLow = new byte[4];
            in.readFully(wideningLow);
            this.wideningLow = bytesToFloat(wideningLow);
            byte[] wideningMid = new byte[4];
            in.readFully(wideningMid);
            this.wideningMid = bytesToFloat(wideningMid);
            byte[] wideningHigh = new byte[4];
            in.readFully(wideningHigh);
            this.wideningHigh = bytesToFloat(wideningHigh);
            byte[] reserved1 = new byte[4];
            in.readFully(reserved1);
            this.reserved1 = bytesToFloat(reserved1);
            byte[] reserved2 = new byte[4];
            in.readFully(reserved2);
            this.reserved2 = bytesToFloat(reserved2);
            byte[] reserved3 = new byte[4];
            in.readFully(reserved3);
            this.reserved3 = bytesToFloat(reserved3);
            byte[] reserved4 = new byte[4];
            in.readFully(reserved4);
            this.reserved4 = bytesToFloat(reserved4);
            byte[] wideningCross = new byte[4];
            in.readFully(wideningCross);
            this.wideningCross = bytesToFloat(wideningCross);
            byte[] wideningBand = new byte[4];
            in.readFully(wideningBand);
            this.wideningBand = bytesToFloat(wideningBand);

            byte[] graphicEqOn = new byte[4];
            in.readFully(graphicEqOn);
            this.graphicEqOn = bytesToInt(graphicEqOn);
            // 72 bytes become a new 18-entry array that replaces graphicEqBands.
            byte[] graphicEqBands = new byte[4 * 18];
            in.readFully(graphicEqBands);
            this.graphicEqBands = bytesToFloats(graphicEqBands);

            // The flags are read before the gains, matching the order saveToFile writes.
            byte[] eqOn = new byte[4];
            in.readFully(eqOn);
            this.eqOn = bytesToInt(eqOn);
            byte[] eqFlag1 = new byte[4];
            in.readFully(eqFlag1);
            this.eqFlag1 = bytesToInt(eqFlag1);
            byte[] eqFlag2 = new byte[4];
            in.readFully(eqFlag2);
            this.eqFlag2 = bytesToInt(eqFlag2);
            byte[] eqFlag3 = new byte[4];
            in.readFully(eqFlag3);
            this.eqFlag3 = bytesToInt(eqFlag3);
            byte[] eqFlag4 = new byte[4];
            in.readFully(eqFlag4);
            this.eqFlag4 = bytesToInt(eqFlag4);
            byte[] eqFlag5 = new byte[4];
            in.readFully(eqFlag5);
            this.eqFlag5 = bytesToInt(eqFlag5);

            byte[] eqBand1Gain = new byte[4];
            in.readFully(eqBand1Gain);
            this.eqBand1Gain = bytesToFloat(eqBand1Gain);
            byte[] eqBand2Gain = new byte[4];
            in.readFully(eqBand2Gain);
            this.eqBand2Gain = bytesToFloat(eqBand2Gain);
            byte[] eqBand3Gain = new byte[4];
            in.readFully(eqBand3Gain);
            this.eqBand3Gain = bytesToFloat(eqBand3Gain);
            byte[] eqBand4Gain = new byte[4];
            in.readFully(eqBand4Gain);
            this.eqBand4Gain = bytesToFloat(eqBand4Gain);
            byte[] eqBand5Gain = new byte[4];
            in.readFully(eqBand5Gain);
            this.eqBand5Gain = bytesToFloat(eqBand5Gain);
            byte[] eqBand6Gain = new byte[4];
            in.readFully(eqBand6Gain);
            this.eqBand6Gain = bytesToFloat(eqBand6Gain);
            byte[] eqBand7Gain = new byte[4];
            in.readFully(eqBand7Gain);
            this.eqBand7Gain = bytesToFloat(eqBand7Gain);
            byte[] eqBand8Gain = new byte[4];
            in.readFully(eqBand8Gain);
            this.eqBand8Gain = bytesToFloat(eqBand8Gain);
            byte[] eqBand9Gain = new byte[4];
            in.readFully(eqBand9Gain);
            this.eqBand9Gain = bytesToFloat(eqBand9Gain);
            byte[] eqBand10Gain = new byte[4];
            in.readFully(eqBand10Gain);
            this.eqBand10Gain = bytesToFloat(eqBand10Gain);
            byte[] eqBand11Gain = new byte[4];
            in.readFully(eqBand11Gain);
            this.eqBand11Gain = bytesToFloat(eqBand11Gain);


            byte[] exciterOn = new byte[4];
            in.readFully(exciterOn);
            this.exciterOn = bytesToInt(exciterOn);
            byte[] exciterLow = new byte[4];
            in.readFully(exciterLow);
            this.exciterLow = bytesToFloat(exciterLow);
            byte[] exciterMid = new byte[4];
            in.readFully(exciterMid);
            this.exciterMid = bytesToFloat(exciterMid);
            byte[] exciterHigh = new byte[4];
            in.readFully(exciterHigh);
            this.exciterHigh = bytesToFloat(exciterHigh);

            byte[] convolverOn = new byte[4];
            in.readFully(convolverOn);
            this.convolverOn = bytesToInt(convolverOn);
            byte[] convolverMode = new byte[4];
            in.readFully(convolverMode);
            // Read as an unsigned 32-bit value; toConvolver maps any value other than the first
            // two constants to index 2.
            this.convolverMode = bytesToLong(convolverMode);

            byte[] dynamicOn = new byte[4];
            in.readFully(dynamicOn);
            this.dynamicOn = bytesToInt(dynamicOn);

            byte[] volume = new byte[4];
            in.readFully(volume);
            // This last read ends exactly at byte 814.
            this.masterVolume = bytesToFloat(volume);
        } catch (FileNotFoundException e) {
            ret = -5;
            e.printStackTrace();
        } catch (IOException e) {
            ret = -6;
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure is not propagated; the current result is returned
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }


    /**
     * Each gain is multiplied by 100 and cast, which truncates toward zero, so a product just
     * below a whole number comes back one lower. The flags are normalized to 0 or 1.
     */
    public EqSettings toEqSettings() {
        EqSettings eq = new EqSettings();
        eq.enabled = eqOn == 0 ? 0 : 1;
        eq.band1Gain = (int) (100 * eqBand1Gain);
        eq.band2Gain = (int) (100 * eqBand2Gain);
        eq.band3Gain = (int) (100 * eqBand3Gain);
        eq.flag1 = eqFlag1 == 0 ? 0 : 1;
        eq.band4Gain = (int) (100 * eqBand4Gain);
        eq.flag2 = eqFlag2 == 0 ? 0 : 1;
        eq.band5Gain = (int) (100 * eqBand5Gain);
        eq.flag3 = eqFlag3 == 0 ? 0 : 1;
        eq.band6Gain = (int) (100 * eqBand6Gain);
        eq.flag4 = eqFlag4 == 0 ? 0 : 1;
        eq.band7Gain = (int) (100 * eqBand7Gain);
        eq.band8Gain = (int) (100 * eqBand8Gain);
        eq.band9Gain = (int) (100 * eqBand9Gain);
        eq.band10Gain = (int) (100 * eqBand10Gain);
        eq.band11Gain = (int) (100 * eqBand11Gain);
        eq.flag5 = eqFlag5 == 0 ? 0 : 1;
        return eq;
    }

    /**
     * The first entry divides by 3, reversing the tripling in setGraphicEq: 9 dB gives 300. The
     * second entry reads the same slot without the division, giving 900, and entries 2 to 9 come
     * from slots 2 to 16. The array must have at least 17 entries, which holds after reset or a
     * successful load.
     */
    public GraphicEqSettings toGraphicEq() {
        GraphicEqSettings eq = new GraphicEqSettings();
        eq.enabled = graphicEqOn == 0 ? 0 : 1;
        eq.bands = new int[] {
                (int) (100 * toDecibels(graphicEqBands[0]) / 3), (int) (100 * toDecibels(graphicEqBands[0])),
                (int) (100 * toDecibels(graphicEqBands[2])), (int) (100 * toDecibels(graphicEqBands[4])),
                (int) (100 * toDecibels(graphicEqBands[6])), (int) (100 * toDecibels(graphicEqBands[8])),
                (int) (100 * toDecibels(graphicEqBands[10])), (int) (100 * toDecibels(graphicEqBands[12])),
                (int) (100 * toDecibels(graphicEqBands[14])), (int) (100 * toDecibels(graphicEqBands[16])),
        };
        return eq;
    }

    /**
     * bassOn is normalized to 0 or 1; gain and width return to hundredths, truncated toward zero.
     */
    public BassSettings toBass() {
        BassSettings bass = new BassSettings();
        bass.enabled = bassOn == 0 ? 0 : 1;
        bass.gain = (int) (100 * bassGain);
        bass.width = (int) (100 * bassWidth);
        return bass;
    }

    /**
     * filterType is copied without change.
     */
    public FilterSettings toFilter() {
        FilterSettings filter = new FilterSettings();
        filter.enabled = filterOn == 0 ? 0 : 1;
        filter.filterType = filterType;
        return filter;
    }

    /**
     * Attack and release are copied raw; the ratio goes back to hundredths, so 2.5 gives 250.
     */
    public CompressorSettings toCompressor() {
        CompressorSettings compressor = new CompressorSettings();
        compressor.enabled = compressorOn == 0 ? 0 : 1;
        compressor.release = compressorRelease;
        compressor.attack = compressorAttack;
        compressor.ratio = (int) (compressorRatio * 100);
        return compressor;
    }

    /**
     * The threshold goes back to hundredths, so -3.0 gives -300.
     */
    public LimiterSettings toLimiter() {
        LimiterSettings limiter = new LimiterSettings();
        limiter.enabled = limiterOn == 0 ? 0 : 1;
        limiter.release = limiterRelease;
        limiter.threshold = (int) (limiterThreshold * 100);
        return limiter;
    }

    /**
     * Each width goes back to hundredths; the reset default 0.01 reports as 1.
     */
    public WideningSettings toWidening() {
        WideningSettings widening = new WideningSettings();
        widening.enabled = wideningOn == 0 ? 0 : 1;
        widening.lowWidth = (int) (100 * wideningLow);
        widening.midWidth = (int) (100 * wideningMid);
        widening.highWidth = (int) (100 * wideningHigh);
        widening.crossWidth = (int) (100 * wideningCross);
        widening.bandWidth = (int) (100 * wideningBand);
        return widening;
    }

    /**
     * Levels go back to hundredths, so the default low level of 0.5 reports as 50.
     */
    public ExciterSettings toExciter() {
        ExciterSettings exciter = new ExciterSettings();
        exciter.enabled = exciterOn == 0 ? 0 : 1;
        exciter.highLevel = (int) (100 * exciterHigh);
        exciter.midLevel = (int) (100 * exciterMid);
        exciter.lowLevel = (int) (100 * exciterLow);
        return exciter;
    }

    /**
     * Any stored value other than MODE_ID_0 or MODE_ID_1, including one loaded from a file,
     * reports as mode 2.
     */
    public ConvolverSettings toConvolver() {
        ConvolverSettings convolver = new ConvolverSettings();
        convolver.enabled = convolverOn == 0 ? 0 : 1;
        convolver.mode = convolverMode == MODE_ID_0 ? 0 : convolverMode == MODE_ID_1 ? 1 : 2;
        return convolver;
    }

    /**
     * dynamicOn is normalized, so any nonzero stored value gives 1.
     */
    public Dynamic toDynamic() {
        Dynamic dynamic = new Dynamic();
        dynamic.enabled = dynamicOn == 0 ? 0 : 1;
        return dynamic;
    }

    /**
     * Converts the linear volume to hundredths: 0.75 gives 75, and the default 1 gives 100.
     */
    public Volume toVolume() {
        Volume volume = new Volume();
        volume.level = (int) (masterVolume * 100);
        return volume;
    }
}
