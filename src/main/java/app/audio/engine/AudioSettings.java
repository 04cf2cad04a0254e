/*
 * Holds the karaoke play and record volume, pitch shift and two preset indices in a process-wide
 * instance. Volume changes go to the audio service through KtvServiceUtil and are saved with
 * KtvSharedPreferencesUtil. Volumes are kept in -5..5: setters take a value such as 0 to 100,
 * divide it by 10 and subtract 5, while the scaled getters reload the stored value and map it back
 * up. The setters compare against the cached volume fields, which hold 0 until a load or
 * syncVolumes reads the preferences.
 */
package app.audio.engine;

import com.zaltatro.ultimatetv.util.KtvSharedPreferencesUtil;

public class AudioSettings {
    public static final String ACCOMPANY_TONE_KEY = "AccompanyTone";
    public static final int[] CHANGE_INDEX = {0, 1, 2, 3, 4, 5};
    public static final String CHANGE_KEY = "key_kroom_change";
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    public static final String REVERB_KEY = "key_kroom_reverb";
    public static final int VALUE_0 = 0;
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final int VALUE_9 = 9;
    public static final int[] VOLUME_ARRAY = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    public static volatile AudioSettings sInstance = new AudioSettings();
    public int changeIndex = 0;
    public int pitchShift = 0;
    public int playVolume = 0;
    public int recordVolume = 0;
    public int volumeIndex = 0;

    public static AudioSettings getInstance() {
        return sInstance;
    }

    /**
     * Clamps, then acts only on a change: it always sets service track 1, whatever the caller, and
     * saves "RecordVolume" only when fadeRequired is true.
     */
    private void applyRecordVolume(int value, boolean fadeRequired) {
        int clamped = clampVolume(value);
        if (recordVolume != clamped) {
            recordVolume = clamped;
            KtvServiceUtil.setRecordVolume(1, clamped);
            if (fadeRequired) {
                KtvSharedPreferencesUtil.putInt("RecordVolume", clamped);
            }
        }
    }

    /**
     * A changed value goes to the given track and is saved with putIntByApply; an unchanged value
     * causes no service call and no write.
     */
    private void applyPlayVolume(int value, int track) {
        int clamped = clampVolume(value);
        if (playVolume != clamped) {
            playVolume = clamped;
            KtvServiceUtil.setPlayVolume(track, clamped);
            KtvSharedPreferencesUtil.putIntByApply("PlayVolume", clamped);
        }
    }

    private int clampVolume(int value) {
        if (value > 5) {
            return 5;
        }
        if (value < -5) {
            return -5;
        }
        return value;
    }

    /**
     * Reloads both stored volumes and pushes them to the track unconditionally, unlike the
     * setters, which skip unchanged values.
     */
    public void syncVolumes(int track) {
        loadRecordVolume();
        loadPlayVolume();
        KtvServiceUtil.setRecordVolume(track, recordVolume);
        KtvServiceUtil.setPlayVolume(track, playVolume);
    }

    /**
     * Zeroes both indices and queries preset CHANGE_INDEX[0], which is 0, on the track; the query
     * result is discarded.
     */
    public void resetAudio(int track) {
        changeIndex = 0;
        volumeIndex = 0;
        int preset = CHANGE_INDEX[0];
        KtvServiceUtil.queryValue(track, preset);
    }

    public void setPitchShift(int value, int track) {
        int shift = value;
        // Clamps to -6..6 (e.g. 9 becomes 6) and stores the clamped value before sending it to the
        // track.
        if (shift < -6) {
            shift = -6;
        } else if (shift > 6) {
            shift = 6;
        }
        pitchShift = shift;
        KtvServiceUtil.setPitchSemiTones(track, shift);
    }

    public int getPitchShift() {
        return pitchShift;
    }

    public int loadPlayVolume() {
        int stored = KtvSharedPreferencesUtil.getInt("PlayVolume", 0);
        playVolume = stored;
        return stored;
    }

    public int loadRecordVolume() {
        int stored = KtvSharedPreferencesUtil.getInt("RecordVolume", 0);
        recordVolume = stored;
        return stored;
    }

    public void setPlayVolume(int value, int track) {
        // Integer division truncates toward zero: 73 gives 7 - 5 = 2, 100 gives 5, -9 gives 0 - 5
        // = -5, and 150 gives 10, which is clamped to 5.
        applyPlayVolume((value / 10) - 5, track);
    }

    public void setRecordVolume(int value, boolean fadeRequired) {
        applyRecordVolume((value / 10) - 5, fadeRequired);
    }

    public int getPlayVolumeScaled() {
        loadPlayVolume();
        // Maps -5..5 to 0..110 in steps of 11; a stored 2 gives 77, so a value of 73 set earlier
        // reads back as 77.
        return (playVolume + 5) * 11;
    }

    public int getRecordVolumeScaled() {
        loadRecordVolume();
        return (recordVolume + 5) * 11;
    }

    public int getRecordVolumePercent() {
        loadRecordVolume();
        // Same mapping with a factor of 10, giving 0..100; a stored 2 gives 70.
        return (recordVolume + 5) * 10;
    }

    public int getVolumeStep() {
        // volumeIndex must stay within 0..9 and changeIndex within 0..5, or the lookup throws
        // ArrayIndexOutOfBoundsException; both fields are public, and only resetAudio sets them in
        // this class.
        return VOLUME_ARRAY[volumeIndex];
    }

    public int getToneLevel() {
        return CHANGE_INDEX[changeIndex];
    }
}
