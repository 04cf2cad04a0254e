/*
 * Switches the player's equalizer and sound-effect modes and records each choice in
 * PlayerSettings. It keeps the viper modes, the normal EQ presets, the car flag and the ambient
 * virtual environment from running together. Mode events enter through applyModeEvent, which hands
 * off to applyEqMode, applyNormalEq, setViperEnabledFlag or setEqEnabled. These set the settings
 * flags and then call loadViperMode or loadNormalMode, which end in setEqPresetBands and
 * setViperEnableForMode to push band gains, three BV values and effect toggles to PlayerUtil.
 * Custom presets are stored as comma-joined strings matched by position, and the 3D-rotate options
 * are packed into one int.
 */
package app.welnenix;

import app.audio.engine.PlayerUtil;
import app.player.prefs.PlayerSettings;
import app.welnenix.preset.EqPreset;
import app.ambient.scene.SoundScene;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Stateless: every member is static and all persistent state lives in the PlayerSettings
 * singleton, so calls from anywhere see the same selection and flags.
 */
public class EqManager {
    public static final int POSITION_MIN = 20;
    public static final int DEFAULT_VOLUME_DJ = 50;
    public static final int CATEGORY_BASS = 2;
    public static final int POSITION_MAX = 900;
    public static final int CATEGORY_VOCAL = 3;
    public static final int ROTATE_SPEED_LEVELS = 16;
    /**
     * Label for the "all" entry of a preset category list; it pairs with CATEGORY_ALL.
     */
    public static final String PRESET_NAME_ALL = "全部";
    public static final int POSITION_STEP = 100;
    public static final int ROTATE_BASS_MIN = 0;
    public static final int ROTATE_BASS_MAX = 400;
    public static final String SAMPLE_URL_0 = "http://sound.download.example/sample-0.zip";
    public static final int ROTATE_BASS_DEFAULT = 0;
    public static final String SAMPLE_URL_1 = "http://sound.download.example/sample-1.zip";
    public static final int ROTATE_FIELD_MIN = 0;
    public static final String SAMPLE_URL_2 = "http://sound.download.example/sample-2.zip";
    public static final int ROTATE_FIELD_MAX = 4;
    public static final String SAMPLE_URL_3 = "http://sound.download.example/sample-3.zip";
    public static final int ROTATE_FIELD_DEFAULT = 0;
    public static final int ROTATE_BITS = 8;
    public static final int ROTATE_SHIFT = 0;
    public static final int ROTATE_MASK = 255;
    public static final int BASS_SHIFT = 8;
    /**
     * Selects bits 8 to 19 of the packed rotate setting, the bass part that decodeRotateSetting
     * shifts down by BASS_SHIFT.
     */
    public static final int BASS_SETTINGS_MASK = 1048320;
    public static final int FIELD_SHIFT = 20;
    public static final String PRESET_KEY_SEA = "sea";
    /**
     * Selects bits 20 to 23 of the packed rotate setting, the field part shifted down by
     * FIELD_SHIFT.
     */
    public static final int FIELD_SETTINGS_MASK = 15728640;
    public static final String PRESET_KEY_WINDRAIN = "windrain";
    public static final int BASS_ENABLE_BIT = 2048;
    public static final String PRESET_KEY_WINDRAIN_V2 = "windrainv2";
    public static final int BASS_ENABLE_SHIFT = 11;
    public static final String PRESET_KEY_NIGHT_SKY = "night_sky";
    public static final int BASS_VALUE_MASK = 2047;
    public static final String PRESET_KEY_CUSTOM = "custom";
    public static final int FIELD_ENABLE_BIT = 8;
    public static final String PRESET_URL_SEA = "http://sound.download.example/sea.zip";
    public static final int FIELD_ENABLE_SHIFT = 3;
    public static final String PRESET_URL_WINDRAIN_V2 = "http://sound.download.example/windrainv2.zip";
    public static final int FIELD_VALUE_MASK = 7;
    public static final String PRESET_URL_NIGHT_SKY = "http://sound.download.example/night_sky.zip";
    /**
     * The union of the CHANGE_ROTATE, CHANGE_BASS and CHANGE_FIELD bits (1|2|4).
     * setViperEnableForMode stores it in the change field so that every part of the rotate setting
     * is reapplied.
     */
    public static final int ROTATE_CHANGE_ALL = 7;
    public static final int SETTING_ON = 1;
    public static final String PRESET_URL_CUSTOM = "http://sound.download.example/custom.zip";
    public static final int SAVE_FLAG = 128;
    public static final int SETTING_OFF = 0;
    public static final int SETTING_CHANGED = 1;
    public static final String LOG_TAG = "EQManager";
    public static final int VOLUME_LEVEL_MAX = 91;
    public static final int SCENE_COUNT = 3;
    /**
     * The VIPER_MODE_* values are the keys stored through setViperEqSelect and switched on in
     * loadViperMode, getModeNameById and getActiveBands. Only -3 (custom) and 1 (off) get special
     * handling outside those switches.
     */
    public static final int VIPER_MODE_CONCERT = -14;
    public static final int SCENE_STATE_ON = 1;
    public static final String SCENE_ID_GYMNASIUM = "viper_arroom_scene_id_gymnasium";
    public static final int VIPER_MODE_ANCIENT = -13;
    public static final int SCENE_STATE_OFF = 0;
    public static final String SCENE_ID_CONCERT = "viper_arroom_scene_id_concert";
    public static final int VIPER_MODE_VIRTUAL_ENV = -12;
    public static final int SCENE_VOLUME_MAX = 100;
    public static final String SCENE_ID_OPERA_HOUSE = "viper_arroom_scene_id_operahouse";
    public static final int VIPER_MODE_VINYL = -11;
    public static final int SCENE_LEVEL_DEFAULT = 96;
    public static final int PACKED_SETTING_DEFAULT = 514560;
    public static final int VIPER_MODE_PANORAMA = -10;
    public static final long PACKED_LONG_DEFAULT = 477955548689074L;
    public static final int MODE_BITS = 8;
    public static final int VIPER_MODE_HIFI_LIVE = -9;
    public static final int BYTE1_SHIFT = 8;
    public static final int MODE_MASK = 255;
    public static final int VIPER_MODE_ROTATE_3D = -8;
    public static final int BYTE2_SHIFT = 16;
    public static final int PACKED_INT_DEFAULT = 16777266;
    public static final int VIPER_MODE_LIVE = -7;
    public static final int BYTE3_SHIFT = 24;
    public static final int GAIN_MAX = 100;
    public static final int VIPER_MODE_VOCAL = -6;
    public static final int BYTE4_SHIFT = 32;
    public static final int GAIN_MIN = -100;
    public static final int VIPER_MODE_ROCK = -5;
    public static final int BYTE5_SHIFT = 40;
    public static final int GAIN_HALF_MIN = -50;
    public static final int VIPER_MODE_POP = -4;
    public static final int BYTE6_SHIFT = 48;
    public static final int BALANCE_MAX = 100;
    public static final int VIPER_MODE_CUSTOM = -3;
    /**
     * Each BYTEn_MASK is 255 shifted left by the matching BYTEn_SHIFT, for pulling single bytes
     * out of a packed long.
     */
    public static final long BYTE0_MASK = 255L;
    public static final int BALANCE_MIN = -100;
    public static final int VIPER_MODE_PURE_VOCAL = -2;
    public static final long BYTE1_MASK = 65280L;
    public static final float SCALE_MAX = 4.0f;
    public static final int VIPER_MODE_SUPER_BASS = -1;
    public static final long BYTE2_MASK = 16711680L;
    public static final float SCALE_DEFAULT = 1.5f;
    public static final int VIPER_MODE_3D = 0;
    public static final long BYTE3_MASK = 4278190080L;
    public static final float SCALE_STEP = 10.0f;
    public static final int VIPER_MODE_OFF = 1;
    public static final long BYTE4_MASK = 1095216660480L;
    public static final int SAMPLE_STATE_NONE = -1;
    /**
     * The NORMAL_MODE_* values are the normal-EQ selection indices. Index 0 applies nothing in
     * loadNormalMode, and 8 and above select stored custom presets.
     */
    public static final int NORMAL_MODE_3D = 0;
    public static final long BYTE5_MASK = 280375465082880L;
    public static final int SAMPLE_STATE_IDLE = 0;
    public static final int NORMAL_MODE_POP = 1;
    public static final long BYTE6_MASK = 4222124650659840L;
    public static final int SAMPLE_STATE_LOADING = 1;
    public static final int NORMAL_MODE_DANCE = 2;
    public static final int FLAG_BIT = 128;
    public static final int SAMPLE_STATE_LOADED = 2;
    public static final int NORMAL_MODE_ROCK = 3;
    public static final int FLAG_VALUE_MASK = 127;
    public static final int SAMPLE_STATE_PLAYING = 3;
    public static final int NORMAL_MODE_CLASSICAL = 4;
    public static final int DEFAULT_VOLUME_SAMPLE_0 = 50;
    public static final int SAMPLE_STATE_ERROR = 4;
    public static final int NORMAL_MODE_VOCAL = 5;
    public static final int DEFAULT_VOLUME_SAMPLE_1 = 50;
    /**
     * Static category list as JSON. Ids 1 to 4 use the same values as the CATEGORY_* constants.
     */
    public static final String ENV_MODE_STRING = "{\"timestamp\":1533265608,\"info\":[{\"name\":\"设备模拟\",\"id\":4},{\"name\":\"环绕\",\"id\":1},{\"name\":\"趣味\",\"id\":5},{\"name\":\"重低音\",\"id\":2},{\"name\":\"人声\",\"id\":3},{\"name\":\"其他\",\"id\":0}]}";
    public static final int NORMAL_MODE_BASS = 6;
    public static final int DEFAULT_VOLUME_SAMPLE_2 = 50;
    public static final int CATEGORY_ALL = -1;
    public static final int NORMAL_MODE_SOFT = 7;
    public static final int DEFAULT_VOLUME_SAMPLE_3 = 50;
    public static final int CATEGORY_DEVICE = 4;
    public static final int NORMAL_MODE_CUSTOM = 8;
    public static final int DEFAULT_VOLUME_CLIMAX = 50;
    public static final int CATEGORY_SURROUND = 1;
    /**
     * Resolved once, when the class is first loaded. Every directory constant below is built from
     * it, so all of them share that storage root.
     */
    public static final String EXTERNAL_STORAGE_ROOT = Environment.getExternalStorageDirectory().toString();
    public static final String VIPER_ROOT_DIR = EXTERNAL_STORAGE_ROOT + "/musicbox/viper/";
    public static final String PANORAMA_DIR = VIPER_ROOT_DIR + ".panorama/";
    public static final String LP_DIR = VIPER_ROOT_DIR + ".lp/";
    public static final String DJ_DIR = VIPER_ROOT_DIR + "dj/";
    public static final String SAMPLE_0_DIR = DJ_DIR + ".sample-0/";
    public static final String SAMPLE_1_DIR = DJ_DIR + ".sample-1/";
    public static final String SAMPLE_2_DIR = DJ_DIR + ".sample-2/";
    public static final String SAMPLE_3_DIR = DJ_DIR + ".sample-3/";
    public static final String CLIMAX2_DIR = DJ_DIR + ".climax2/";
    public static final String WELNENIX_DIR = VIPER_ROOT_DIR + ".welnenix";
    public static final String VE_RECORD_DIR = VIPER_ROOT_DIR + "ve_record/";
    public static final String IMG_DIR = VIPER_ROOT_DIR + "img/";
    public static final String IMG_HIDDEN_DIR = VIPER_ROOT_DIR + ".img/";
    /**
     * Band tables hold ten gains each, one per equalizer band. getModeBands, getActiveBands and
     * loadViperMode copy or pass these shared arrays, so a caller that writes into a returned
     * array changes the constant for everyone.
     */
    public static final int[] PRESET_BANDS_DEFAULT = {25, 33, 25, 0, 0, 17, 25, 33, 42, 50};
    public static final int[] PRESET_BANDS_CONCERT = {58, 50, 17, 8, -25, -33, 17, 8, 33, 42};
    public static final int[] PRESET_BANDS_MOVIE = {50, 58, 8, 17, -8, 8, -33, -50, -58, -67};
    public static final int[] PRESET_BANDS_POP_DEFAULT = {-40, -40, -30, -30, 25, 17, 33, 33, 0, 0};
    public static final int[] PRESET_BANDS_DANCE = {50, 42, -25, -17, 42, 33, -33, -25, 50, 33};
    public static final int[] PRESET_BANDS_JAZZ = {33, 25, -33, -50, 0, 0, 25, 33, 33, 42};
    public static final int[] PRESET_BANDS_ROCK = {-42, -50, -33, -25, 25, 33, 42, 33, -25, -25};
    public static final int[] PRESET_BANDS_VOCAL = {67, 58, 42, 33, 0, 0, 0, 0, 0, 0};
    public static final int[] PRESET_BANDS_SUPER_BASS = {42, 42, 0, 0, 0, 0, -42, -42, -42, -42};
    /**
     * Shared all-zero band set used as the "flat" value. It is returned directly by
     * getCurrentEqBands and other methods, so it must not be modified.
     */
    public static final int[] EMPTY_BANDS = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Its length, eight, is the boundary between built-in normal presets and custom ones.
     * Selection index n at or above 8 refers to custom preset n - 8.
     */
    public static final String[] PRESET_NAMES = {"3D丽音", "流行", "舞曲", "摇滚", "古典", "人声", "低音", "柔和"};
    public static final int[] PRESET_BANDS_LIGHT = {-6, -2, -1, 0, 1, 2, 2, 2, 3, 5};
    public static final int[] PRESET_BANDS_BASS_BOOST = {2, 4, 3, -1, -3, -2, 2, 4, 5, 5};
    public static final int[] PRESET_BANDS_SOFT = {-12, -12, -4, 0, 0, 0, 0, 0, 0, 0};
    public static final int[] PRESET_BANDS_HIFI = {-12, -2, 1, 3, 5, 5, 6, -1, -1, 3};
    /**
     * BV triples are ordered as bass boost, surround and channel balance, the order in which
     * setEqPresetBands passes them to applyEqParams.
     */
    public static final int[] DEFAULT_BV_VALUES = {0, 0, 50};
    public static final int[] BOOST_BV_VALUES = {0, 39, 50};

    /**
     * Adds 128 when open is true, so open=true with soundId 5 gives 133 and open=false gives 5.
     * This matches the FLAG_BIT layout tested by isFlagSet.
     */
    public static long getCommonTypeValue(boolean open, int soundId) {
        return (long) (open ? 128 : 0) + soundId;
    }

    /**
     * Scales a 0-100 style value to a float: open with soundId 50 gives 50/100*2 = 1.0, or 2.0
     * when doubled. When open is false the result is always 0.
     */
    public static float getFloatValue(int soundId, boolean doubled, boolean open) {
        return open ? soundId / 100.0f * 2.0f * (doubled ? 2 : 1) : 0.0f;
    }

    public static float getFloatValue(int soundId, boolean open) {
        return open ? soundId / 100.0f * 2.0f : 0.0f;
    }

    public static void applyRotateSetting(Viper3DRotateSetting setting) {
    }

    /**
     * Returns the built-in preset label for indices 0 to 7, and null for any other index,
     * including custom preset indices.
     */
    public static String getPresetName(int position) {
        if (position < PRESET_NAMES.length && position >= 0) {
            return PRESET_NAMES[position];
        }
        return null;
    }

    /**
     * Maps a slider position back to a preset index. Positions below 100 step by 10 from 20, so 20
     * gives 0 and 90 gives 7. From 100 upward they step by 100, so 100 gives 8 and 200 gives 9.
     */
    public static int getIndexForPosition(int position) {
        if (position >= 100) {
            return (position - 100) / 100 + 8;
        }
        return (position - 20) / 10;
    }

    /**
     * Inverse of getIndexForPosition: type 3 gives 3*10+20 = 50, type 8 gives 100 and type 9 gives
     * 200.
     */
    public static int getPositionForMode(int type) {
        if (type >= 8) {
            return (type - 8) * 100 + 100;
        }
        return type * 10 + 20;
    }

    /**
     * Resolves a custom selection (type 8 or above) to its band gains. If type points past the
     * stored list, it falls back to the last preset and writes that index back as the normal
     * selection. Example: with two presets, type 12 gives index 4, which is clamped to 1, and the
     * stored selection becomes 9. With no presets it returns the shared EMPTY_BANDS.
     */
    public static int[] getBandsForIndex(int type, int length) {
        ArrayList<EqPreset> list = loadEqPresetList();
        if (list.size() == 0) {
            return EMPTY_BANDS;
        }
        int index = type - PRESET_NAMES.length;
        if (index >= list.size()) {
            index = Math.max(0, list.size() - 1);
            PlayerSettings.getInstance().setNormalEqSelect(PRESET_NAMES.length + index);
        }
        return parseIntArray(list.get(index).getValues(), length);
    }

    /**
     * Builds a fresh ten-band array for a viper preset (-7 to -4), a normal preset (0 to 7) or the
     * stored custom string (8). Any other type yields ten zeros. The case numbers, not the array
     * names, decide which table each type receives.
     */
    public static int[] getModeBands(int type) {
        int[] result = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        switch (type) {
            case -7:
                for (int i = 0; i < 10; i++) {
                    result[i] = PRESET_BANDS_HIFI[i];
                }
                break;
            case -6:
                for (int i = 0; i < 10; i++) {
                    result[i] = PRESET_BANDS_SOFT[i];
                }
                break;
            case -5:
                for (int i = 0; i < 10; i++) {
                    result[i] = PRESET_BANDS_BASS_BOOST[i];
                }
                break;
            case -4:
                for (int i = 0; i < 10; i++) {
                    result[i] = PRESET_BANDS_LIGHT[i];
                }
                break;
            case 0:
                for (int i = 0; i < 10; i++) {
                    result[i] = PRESET_BANDS_DEFAULT[i];
                }
                break;
            case 1:
                for (int i = 0; i < 10; i++) {
                    result[i] = PRESET_BANDS_DANCE[i];
                }
                break;
            case 2:
                for (int i = 0; i < 10; i++) {
                    result[i] = PRESET_BANDS_JAZZ[i];
                }
                break;
            case 3:
                for (int i = 0; i < 10; i++) {
                    result[i] = PRESET_BANDS_CONCERT[i];
                }
                break;
            case 4:
                for (int i = 0; i < 10; i++) {
                    result[i] = PRESET_BANDS_MOVIE[i];
                }
                break;
            case 5:
                for (int i = 0; i < 10; i++) {
                    result[i] = PRESET_BANDS_ROCK[i];
                }
                break;
            case 6:
                for (int i = 0; i < 10; i++) {
                    result[i] = PRESET_BANDS_VOCAL[i];
                }
                break;
            case 7:
                for (int i = 0; i < 10; i++) {
                    result[i] = PRESET_BANDS_POP_DEFAULT[i];
                }
                break;
            case 8:
                result = readEqFromPrefs();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns a new copy of the BV triple. Only -7 and -5 get the boosted surround value from
     * BOOST_BV_VALUES; every other type keeps DEFAULT_BV_VALUES.
     */
    public static int[] getBoostBands(int type) {
        int[] result = DEFAULT_BV_VALUES.clone();
        switch (type) {
            case -7:
                for (int i = 0; i < result.length; i++) {
                    result[i] = BOOST_BV_VALUES[i];
                }
                break;
            case -5:
                for (int i = 0; i < result.length; i++) {
                    result[i] = BOOST_BV_VALUES[i];
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Parses the comma-separated string from getEqValue into ten ints. An empty string leaves all
     * zeros. A bad token, or an eleventh token, throws inside the try, and the exception is
     * swallowed, so the entries parsed up to that point are kept and the rest stay zero.
     */
    public static int[] readEqFromPrefs() {
        int[] result = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        try {
            String eqstr = getEqValue();
            if (KGLog.DEBUG) {
                KGLog.d("ReadStringToArray", "eqstr:" + eqstr);
            }
            if (!TextUtils.isEmpty(eqstr)) {
                StringTokenizer st = new StringTokenizer(eqstr, ",");
                int count = st.countTokens();
                if (KGLog.DEBUG) {
                    KGLog.d("ReadStringToArray", "count:" + count);
                }
                int i = 0;
                while (st.hasMoreTokens()) {
                    String val = st.nextToken();
                    if (KGLog.DEBUG) {
                        KGLog.d("ReadStringToArray", "str:" + val);
                    }
                    result[i] = Integer.valueOf(val).intValue();
                    i++;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Serializes bands as "a,b,...," with a trailing comma, appends the new preset to the caller's
     * list and rewrites the whole stored list. The caller's list is therefore changed in place.
     * Nothing happens when the name is empty or bands is null.
     */
    public static void addEqPreset(String name, int[] bands, ArrayList<EqPreset> list) {
        if (!TextUtils.isEmpty(name) && bands != null) {
            EqPreset preset = new EqPreset();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < bands.length; i++) {
                buffer.append(bands[i]);
                buffer.append(",");
            }
            preset.setName(name);
            preset.setValues(buffer.toString());
            list.add(preset);
            savePresetList(list);
        }
    }

    /**
     * Like addEqPreset, but saveBandsList persists only the values. The name is not stored here:
     * loadPresetList later pairs BV triples with the EQ preset names by position, so BV presets
     * must be added in the same order as EQ presets.
     */
    public static void addBvPreset(String name, int[] values, ArrayList<EqPreset> list) {
        if (!TextUtils.isEmpty(name) && values != null) {
            EqPreset preset = new EqPreset();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < values.length; i++) {
                buffer.append(values[i]);
                buffer.append(",");
            }
            preset.setName(name);
            preset.setValues(buffer.toString());
            list.add(preset);
            saveBandsList(list);
        }
    }

    /**
     * Writes the names and the concatenated value strings of all presets into two settings.
     * Because each preset's values already end in a comma, the value string is one flat comma list
     * that loadEqPresetList cuts back into groups of ten. A name containing a comma would split
     * into two names on reload.
     */
    public static void savePresetList(ArrayList<EqPreset> list) {
        StringBuffer presetName = new StringBuffer();
        StringBuffer presetStr = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            EqPreset preset = list.get(i);
            presetName.append(preset.getName());
            presetName.append(",");
            presetStr.append(preset.getValues());
            presetStr.append(",");
        }
        setEqValueString(presetName.toString());
        setEqPresetString(presetStr.toString());
    }

    /**
     * Persists only the concatenated BV values; names are shared with the EQ list.
     */
    public static void saveBandsList(ArrayList<EqPreset> list) {
        StringBuffer presetStr = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            presetStr.append(list.get(i).getValues());
            presetStr.append(",");
        }
        setBvString(presetStr.toString());
    }

    public static void setBvString(String bvValues) {
        PlayerSettings.getInstance().setBvCustomValues(bvValues);
    }

    /**
     * Returns "a,b,c," with a trailing comma, and an empty string for null input.
     */
    public static String joinValues(int[] values) {
        StringBuffer buffer = new StringBuffer();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                buffer.append(values[i]);
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    /**
     * Bands for the stored normal selection. Indices 1 to 7 come from getModeBands, and custom
     * indices from 8 to 7 + list size come from the stored list. Index 0 and any out-of-range
     * index return the shared EMPTY_BANDS, with no clamping as in getBandsForIndex.
     */
    public static int[] getCurrentEqBands() {
        int type = PlayerSettings.getInstance().getNormalEqSelect();
        ArrayList<EqPreset> list = loadEqPresetList();
        if (type <= PRESET_NAMES.length - 1 && type > 0) {
            return getModeBands(type);
        }
        if (type > PRESET_NAMES.length - 1 && type <= list.size() + PRESET_NAMES.length - 1) {
            EqPreset preset = list.get(type - PRESET_NAMES.length);
            return parseIntArray(preset.getValues(), 10);
        }
        return EMPTY_BANDS;
    }

    /**
     * Parses up to length comma-separated ints into a new array. Missing entries stay 0. A
     * non-numeric token, or more tokens than length, stops parsing silently and keeps what was
     * filled. Example: "3,4," with length 10 gives {3,4,0,...}.
     */
    public static int[] parseIntArray(String values, int length) {
        int[] result = new int[length];
        try {
            if (KGLog.DEBUG) {
                KGLog.d("ReadStringToArray", "eqstr:" + values);
            }
            if (!TextUtils.isEmpty(values)) {
                StringTokenizer st = new StringTokenizer(values, ",");
                int count = st.countTokens();
                if (KGLog.DEBUG) {
                    KGLog.d("ReadStringToArray", "count:" + count);
                }
                int i = 0;
                while (st.hasMoreTokens()) {
                    String val = st.nextToken();
                    if (KGLog.DEBUG) {
                        KGLog.d("ReadStringToArray", "str:" + val);
                    }
                    result[i] = Integer.valueOf(val).intValue();
                    i++;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /** Loads the custom presets with ten EQ bands each. */
    public static ArrayList<EqPreset> loadEqPresetList() {
        // Pairs the stored names with ten-value groups cut from the stored value string. The count
        // starts at 1, so every tenth token closes a group, and a final partial group of fewer
        // than ten is dropped (25 tokens make two presets). If there are more names than groups,
        // the index error is caught and the presets built so far are returned.
        ArrayList<EqPreset> list = new ArrayList<>();
        try {
            String presetStr = getEqPresetIds();
            String eqStr = getEqStepValues();
            if (!TextUtils.isEmpty(presetStr) && !TextUtils.isEmpty(eqStr)) {
                StringTokenizer st = new StringTokenizer(presetStr, ",");
                ArrayList<String> presetNames = new ArrayList<>();
                ArrayList<String> eqStrs = new ArrayList<>();
                while (st.hasMoreTokens()) {
                    presetNames.add(st.nextToken());
                }
                int count = 1;
                StringBuffer eqStringBuf = new StringBuffer();
                StringTokenizer eqst = new StringTokenizer(eqStr, ",");
                while (eqst.hasMoreTokens()) {
                    eqStringBuf.append(eqst.nextToken());
                    eqStringBuf.append(",");
                    if (count != 0 && count % 10 == 0) {
                        eqStrs.add(eqStringBuf.toString());
                        eqStringBuf.delete(0, eqStringBuf.length());
                    }
                    count++;
                }
                for (int i = 0; i < presetNames.size(); i++) {
                    EqPreset preset = new EqPreset();
                    preset.setName(presetNames.get(i));
                    preset.setValues(eqStrs.get(i));
                    list.add(preset);
                }
                return list;
            }
        } catch (Exception e) {
        }
        return list;
    }

    /** Loads the custom presets with three BV values each. */
    public static ArrayList<EqPreset> loadPresetList() {
        // Same pairing as loadEqPresetList, but over the BV string in groups of three. The names
        // come from the EQ name setting, so preset i here is the BV part of EQ preset i.
        ArrayList<EqPreset> list = new ArrayList<>();
        try {
            String presetStr = getEqPresetIds();
            String eqStr = getEqCustomString();
            if (!TextUtils.isEmpty(presetStr) && !TextUtils.isEmpty(eqStr)) {
                StringTokenizer st = new StringTokenizer(presetStr, ",");
                ArrayList<String> presetNames = new ArrayList<>();
                ArrayList<String> eqStrs = new ArrayList<>();
                while (st.hasMoreTokens()) {
                    presetNames.add(st.nextToken());
                }
                int count = 1;
                StringBuffer eqStringBuf = new StringBuffer();
                StringTokenizer eqst = new StringTokenizer(eqStr, ",");
                while (eqst.hasMoreTokens()) {
                    eqStringBuf.append(eqst.nextToken());
                    eqStringBuf.append(",");
                    if (count != 0 && count % 3 == 0) {
                        eqStrs.add(eqStringBuf.toString());
                        eqStringBuf.delete(0, eqStringBuf.length());
                    }
                    count++;
                }
                for (int i = 0; i < presetNames.size(); i++) {
                    EqPreset preset = new EqPreset();
                    preset.setName(presetNames.get(i));
                    preset.setValues(eqStrs.get(i));
                    list.add(preset);
                }
                return list;
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Builds the string even when debug logging is off; only the log call itself is guarded.
     */
    public static void logEqValues(int[] volumes) {
        String eqValue = "";
        for (int volume : volumes) {
            eqValue = eqValue + volume + ",";
        }
        if (KGLog.DEBUG) {
            KGLog.i(LOG_TAG, "currentEQValue:" + eqValue);
        }
    }

    public static void logBvValues(int[] volumes) {
        String bvValue = "";
        for (int volume : volumes) {
            bvValue = bvValue + volume + ",";
        }
        if (KGLog.DEBUG) {
            KGLog.i(LOG_TAG, "currentBVValue:" + bvValue);
        }
    }

    /**
     * BV triple for the stored normal selection. Built-in indices 1 to 7, index 0 and out-of-range
     * indices return the shared DEFAULT_BV_VALUES. Custom indices parse the matching stored
     * triple.
     */
    public static int[] getCustomEqBands() {
        int[] result = DEFAULT_BV_VALUES;
        int type = PlayerSettings.getInstance().getNormalEqSelect();
        ArrayList<EqPreset> list = loadPresetList();
        if (type <= PRESET_NAMES.length - 1 && type > 0) {
            return result;
        }
        if (type > PRESET_NAMES.length - 1 && type <= list.size() + PRESET_NAMES.length - 1) {
            EqPreset preset = list.get(type - PRESET_NAMES.length);
            result = parseIntArray(preset.getValues(), 3);
        }
        return result;
    }

    /**
     * Reapplies the stored sound state in priority order: a custom singer effect first, then the
     * viper mode, then the normal preset, then the ambient environment or flat bands. When the car
     * flag is on and nothing earlier matched, nothing is applied at all.
     */
    public static void restoreEqState() {
        int effectId = PlayerSettings.getInstance().getVipLoadSinger();
        if (effectId > 0) {
            CustomEffectManager.getInstance().applyEffect(effectId);
        } else if (PlayerSettings.getInstance().isViperEqOpen()) {
            loadViperMode(PlayerSettings.getInstance().getViperEqSelect());
        } else if (PlayerSettings.getInstance().isNormalEqOpen()) {
            loadNormalMode(PlayerSettings.getInstance().getNormalEqSelect());
        } else if (!PlayerSettings.getInstance().isCarOpen()) {
            if (PlayerSettings.getInstance().isAmbientSoundOpen()) {
                resetToVirtualEnv();
            } else {
                setEqPresetBands(EMPTY_BANDS, DEFAULT_BV_VALUES);
            }
        }
    }

    /**
     * Builds a key from the current scene's enabled audio paths joined by "-". Any path under
     * VE_RECORD_DIR is replaced by "0". Example: ["/x/a.mp3", VE_RECORD_DIR + "r1"] gives
     * "/x/a.mp3-0". Returns null when there is no scene or it has no enabled audios.
     */
    public static String getCurrentSceneKey() {
        SoundScene current = WelneNixRepository.getInstance().findCurrentScene();
        String[] paths = current == null ? null : current.getEnabledAudios();
        if (paths != null && paths.length != 0) {
            String key;
            if (paths[0].startsWith(VE_RECORD_DIR)) {
                key = "0";
            } else {
                key = paths[0];
            }
            for (int i = 1; i < paths.length; i++) {
                key = key + "-" + (paths[i].startsWith(VE_RECORD_DIR) ? "0" : paths[i]);
            }
            return key;
        }
        return null;
    }

    /**
     * Dispatches an event by type: -1 clears, 0 is a viper mode, 2 the car flag, 3 a normal preset
     * and 4 the ambient environment. A refresh event reapplies the stored state without changing
     * flags. Enabling one family then turns off the flag of the first other open family in that
     * branch's order; the closeType values reuse these same type numbers. A broadcast is sent for
     * every event. event.value must be an Integer for types 0 and 3.
     */
    public static void applyModeEvent(EqModeEvent event) {
        int type = event.type;
        // Which other effect has to be switched off after this one was turned on
        int closeType = -1;
        // Any deliberate, non-refresh change other than types 1 and -1 drops the
        // auto-close-HiFi-on-login flag.
        if (type != 1 && type != -1 && !event.refresh && PlayerSettings.getInstance().isAutoCloseHifiEqWhenLogin()) {
            PlayerSettings.getInstance().setAutoCloseHifiEqWhenLogin(false);
        }
        int eventType = event.type;
        if (eventType == -1) {
            clearEq();
        } else if (eventType == 0) {
            if (event.refresh) {
                loadViperMode(PlayerSettings.getInstance().getViperEqSelect());
            } else {
                applyEqMode(event.enable, ((Integer) event.value).intValue());
                if (event.enable) {
                    if (PlayerSettings.getInstance().isNormalEqOpen()) {
                        closeType = 3;
                    } else if (PlayerSettings.getInstance().isCarOpen()) {
                        closeType = 2;
                    } else if (PlayerSettings.getInstance().isAmbientSoundOpen()) {
                        closeType = 4;
                    }
                }
            }
        } else if (eventType == 2) {
            if (!event.refresh) {
                setViperEnabledFlag(event.enable);
                if (event.enable) {
                    if (PlayerSettings.getInstance().isNormalEqOpen()) {
                        closeType = 3;
                    } else if (PlayerSettings.getInstance().isViperEqOpen()) {
                        closeType = 0;
                    } else if (PlayerSettings.getInstance().isAmbientSoundOpen()) {
                        closeType = 4;
                    }
                }
            }
        } else if (eventType == 3) {
            if (event.refresh) {
                disableViper();
                loadNormalMode(PlayerSettings.getInstance().getNormalEqSelect());
            } else {
                applyNormalEq(event.enable, ((Integer) event.value).intValue());
                if (event.enable) {
                    if (PlayerSettings.getInstance().isViperEqOpen()) {
                        closeType = 0;
                    } else if (PlayerSettings.getInstance().isCarOpen()) {
                        closeType = 2;
                    } else if (PlayerSettings.getInstance().isAmbientSoundOpen()) {
                        closeType = 4;
                    }
                }
            }
        } else if (eventType == 4) {
            if (event.refresh) {
                resetToVirtualEnv();
            } else {
                setEqEnabled(event.enable);
                if (event.enable) {
                    if (PlayerSettings.getInstance().isNormalEqOpen()) {
                        closeType = 3;
                    } else if (PlayerSettings.getInstance().isViperEqOpen()) {
                        closeType = 0;
                    } else if (PlayerSettings.getInstance().isCarOpen()) {
                        closeType = 2;
                    }
                }
            }
        }
        // Only the stored flag is turned off here. The audio was already switched by the branch
        // above, for example through disableViper or setEqPresetBands.
        if (closeType == 0) {
            PlayerSettings.getInstance().setViperEqOpen(false);
        } else if (closeType == 2) {
            PlayerSettings.getInstance().setCarOpen(false);
        } else if (closeType == 3) {
            PlayerSettings.getInstance().setNormalEqOpen(false);
        } else if (closeType == 4) {
            PlayerSettings.getInstance().setAmbientSoundOpen(false);
        }
        BroadcastUtil.sendBroadcast(new Intent("com.zaltatro.ultimatetv.action.eq.mode.change"));
    }

    /**
     * Fetches the custom effect list; the guarded branch only reads its size.
     */
    public static void refreshEqList() {
        List<CustomEffectManager.Effect> list = CustomEffectManager.getInstance().getEffects(true);
        if (!PlayerSettings.getInstance().isAnyEffectEnabled() && list != null) {
            list.size();
        }
    }

    /**
     * Mode 1 equals none of the five toggles tested in setViperEnableForMode, so every viper
     * effect is switched off.
     */
    public static void disableViper() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "disableViper");
        }
        setViperEnableForMode(VIPER_MODE_OFF);
    }

    /**
     * Flattens the bands first, then turns every viper toggle off and pushes the current scene to
     * the player, but only when that scene exists and is valid.
     */
    public static void resetToVirtualEnv() {
        setEqPresetBands(EMPTY_BANDS, DEFAULT_BV_VALUES);
        setViperEnableForMode(VIPER_MODE_VIRTUAL_ENV);
    }

    public static void clearEq() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "onlyClearEQ");
        }
        setEqPresetBands(EMPTY_BANDS, DEFAULT_BV_VALUES);
        disableViper();
    }

    /**
     * Loads a normal preset using the stored custom values when the key is a custom index.
     */
    public static void loadNormalMode(int normalModeKey) {
        loadNormalMode(normalModeKey, null, null);
    }

    /**
     * Keys 0 and below do nothing. Keys 1 to 7 use built-in bands with default BV values. Keys 8
     * and above use the stored custom preset when both strings are empty; otherwise they parse the
     * given strings, ten bands and three BV values. If only one string is given, the other part
     * keeps its default (flat bands or DEFAULT_BV_VALUES).
     */
    public static void loadNormalMode(int normalModeKey, String eqValues, String bvValues) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "loadNornmal" + normalModeKey);
        }
        if (normalModeKey <= 0) {
            return;
        }
        int[] boostBands = DEFAULT_BV_VALUES;
        int[] modeBands = EMPTY_BANDS;
        if (normalModeKey <= 7) {
            modeBands = getModeBands(normalModeKey);
        } else if (normalModeKey >= 8) {
            if (TextUtils.isEmpty(eqValues) && TextUtils.isEmpty(bvValues)) {
                modeBands = getCurrentEqBands();
                boostBands = getCustomEqBands();
            } else {
                if (!TextUtils.isEmpty(eqValues)) {
                    modeBands = parseIntArray(eqValues, 10);
                }
                if (!TextUtils.isEmpty(bvValues)) {
                    boostBands = parseIntArray(bvValues, 3);
                }
            }
        }
        setEqPresetBands(modeBands, boostBands);
    }

    /**
     * Applies one viper mode. Engine modes flatten the bands and turn on their toggle. The EQ-only
     * modes -7 to -4 switch the engine off and apply preset bands plus BV values. -2 and -1 enable
     * their effect with their own bands. Mode -3 (custom) and unknown keys change nothing here.
     */
    public static void loadViperMode(int viperModeKey) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "loadViper mode=" + viperModeKey);
        }
        switch (viperModeKey) {
            case -14:
            case -13:
            case -9:
            case -8:
                setEqPresetBands(EMPTY_BANDS, DEFAULT_BV_VALUES);
                setViperEnableForMode(viperModeKey);
                return;
            case -12:
                resetToVirtualEnv();
                return;
            case -11:
                setEqPresetBands(EMPTY_BANDS, DEFAULT_BV_VALUES);
                setViperEnableForMode(viperModeKey);
                return;
            case -10:
                setEqPresetBands(PRESET_BANDS_DEFAULT, DEFAULT_BV_VALUES);
                setViperEnableForMode(viperModeKey);
                return;
            case -7:
            case -6:
            case -5:
            case -4:
                disableViper();
                int[] modeBands = EMPTY_BANDS;
                int[] boostBands = DEFAULT_BV_VALUES;
                switch (viperModeKey) {
                    case -4:
                        modeBands = getModeBands(-4);
                        boostBands = getBoostBands(-4);
                        break;
                    case -5:
                        modeBands = getModeBands(-5);
                        boostBands = getBoostBands(-5);
                        break;
                    case -6:
                        modeBands = getModeBands(-6);
                        boostBands = getBoostBands(-6);
                        break;
                    case -7:
                        modeBands = getModeBands(-7);
                        boostBands = getBoostBands(-7);
                        break;
                    default:
                        break;
                }
                setEqPresetBands(modeBands, boostBands);
                return;
            case -3:
                break;
            case -2:
                setViperEnableForMode(VIPER_MODE_PURE_VOCAL);
                setEqPresetBands(EMPTY_BANDS, DEFAULT_BV_VALUES);
                return;
            case -1:
                setViperEnableForMode(VIPER_MODE_SUPER_BASS);
                setEqPresetBands(PRESET_BANDS_SUPER_BASS, DEFAULT_BV_VALUES);
                return;
            case 0:
                // In 3D mode the engine is enabled only with a headset connected and the
                // isIgnoreCertExpired flag off. With no headset it is switched off. With a headset
                // but the flag on, neither call runs and the toggles keep their previous state.
                // The default bands are applied in all three cases.
                boolean isHeadsetOn = isHeadsetConnected();
                if (KGLog.DEBUG) {
                    KGLog.i("jdoe", "isEarplugMode():" + isHeadsetOn);
                }
                boolean isHeadsetOn2 = isHeadsetOn && !PlayerSettings.getInstance().isIgnoreCertExpired();
                boolean isNoviceMode = !isHeadsetOn;
                if (isHeadsetOn2) {
                    setViperEnableForMode(VIPER_MODE_3D);
                } else if (isNoviceMode) {
                    setViperEnableForMode(VIPER_MODE_OFF);
                }
                setEqPresetBands(PRESET_BANDS_DEFAULT, DEFAULT_BV_VALUES);
                return;
            default:
                if (KGLog.DEBUG) {
                    KGLog.d(LOG_TAG, "loadViper=false");
                }
                return;
        }
    }

    /**
     * True only when the stored viper selection is -9 (VIPER_MODE_HIFI_LIVE), whether or not viper
     * is currently open.
     */
    public static boolean isHifiMode() {
        return PlayerSettings.getInstance().getViperEqSelect() == -9;
    }

    /**
     * Counts a wired headset or Bluetooth A2DP output as a headset.
     */
    public static boolean isHeadsetConnected() {
        AudioManager audio = (AudioManager) ContextProvider.get().getContext().getSystemService(Context.AUDIO_SERVICE);
        return audio.isWiredHeadsetOn() || audio.isBluetoothA2dpOn();
    }

    /**
     * Each toggle is set from an equality test, so at most one of the five engine effects is on
     * afterwards, and any mode outside them turns all five off. Rotate 3D also reloads the stored
     * packed rotate setting with every change bit set, and the virtual environment pushes the
     * current valid scene with the stored volumes.
     */
    public static void setViperEnableForMode(int mode) {
        if (KGLog.DEBUG) {
            KGLog.i(LOG_TAG, "setViperEnableForMode mode:" + mode);
        }
        PlayerUtil.setSurround3dEnabled(mode == VIPER_MODE_3D);
        PlayerUtil.setSuperBassEnabled(mode == VIPER_MODE_SUPER_BASS);
        PlayerUtil.setPureVocalEnabled(mode == VIPER_MODE_PURE_VOCAL);
        PlayerUtil.setRotate3dEnabled(mode == VIPER_MODE_ROTATE_3D);
        PlayerUtil.setHifiLiveEnabled(mode == VIPER_MODE_HIFI_LIVE);
        if (mode == VIPER_MODE_ROTATE_3D) {
            Viper3DRotateSetting setting = getCurrentRotateSetting();
            setting.change = ROTATE_CHANGE_ALL;
            applyRotateSetting(setting);
        }
        if (mode == VIPER_MODE_VIRTUAL_ENV) {
            SoundScene scene = WelneNixRepository.getInstance().findCurrentScene();
            if (scene != null && scene.isValid()) {
                String[] enabledAudios = scene.getEnabledAudios();
                PlayerUtil.setWelneNix(true, PlayerSettings.getInstance().getWelneNixVolume(), PlayerSettings.getInstance().getWelneNixSongVolume(), enabledAudios, scene.getEnabledDurations(), scene.getCustomFlags(enabledAudios), null);
            }
        }
    }

    /**
     * Turning ambient sound on cancels any singer effect and loads the virtual environment.
     * Turning it off clears the EQ only when no singer effect is loaded, so an active singer
     * effect keeps its sound.
     */
    public static void setEqEnabled(boolean flag) {
        PlayerSettings.getInstance().setAmbientSoundOpen(flag);
        if (flag) {
            if (PlayerSettings.getInstance().getVipLoadSinger() > 0) {
                PlayerSettings.getInstance().setVipLoadSinger(0);
            }
            resetToVirtualEnv();
        } else if (PlayerSettings.getInstance().getVipLoadSinger() == 0) {
            clearEq();
        }
    }

    /**
     * Pushes the triple to the player and then persists it. The first value goes to bass boost,
     * the second to surround and the third to channel balance, whatever the parameter names
     * suggest.
     */
    public static void applyEqParams(int eqModeType, int bondingValue, int boostValue) {
        PlayerUtil.setBassBoost(eqModeType);
        PlayerUtil.setSurround(bondingValue);
        PlayerUtil.setChannelBalance(boostValue);
        setEqModeIndex(ContextProvider.get().getContext(), eqModeType);
        setSurroundCount(ContextProvider.get().getContext(), bondingValue);
        setBvCount(ContextProvider.get().getContext(), boostValue);
    }

    /**
     * bvValues needs at least three entries. The bands are sent before the BV triple.
     */
    public static void setEqPresetBands(int[] eqBands, int[] bvValues) {
        PlayerUtil.setEqBands(eqBands);
        applyEqParams(bvValues[0], bvValues[1], bvValues[2]);
        logEqValues(eqBands);
        logBvValues(bvValues);
    }

    /**
     * Stores the selected viper type even when disabling. On enable, any non-custom type clears
     * the four stored custom viper paths, and a loaded singer effect is cancelled with the engine
     * reset before the mode loads. On disable, the EQ is cleared only when no singer effect is
     * loaded.
     */
    public static void applyEqMode(boolean flag, int type) {
        PlayerSettings.getInstance().setViperEqSelect(type);
        if (flag) {
            PlayerSettings.getInstance().setViperEqOpen(true);
            if (type != -3) {
                PlayerSettings.getInstance().setEqCustomViperPath("");
                PlayerSettings.getInstance().setEqCustomViperVpfPath("");
                PlayerSettings.getInstance().setCustomVipViperPath("");
                PlayerSettings.getInstance().setCustomVipViperVpfPath("");
            }
            if (PlayerSettings.getInstance().getVipLoadSinger() > 0) {
                PlayerSettings.getInstance().setVipLoadSinger(0);
                disableViper();
            }
            loadViperMode(type);
            return;
        }
        PlayerSettings.getInstance().setViperEqOpen(false);
        if (PlayerSettings.getInstance().getVipLoadSinger() == 0) {
            clearEq();
        }
    }

    /**
     * The selection is stored in both paths. Enabling switches the viper engine off before loading
     * the preset, since the two are not meant to sound together. Disabling flattens the bands and
     * BV values only when no singer effect is loaded.
     */
    public static void applyNormalEq(boolean flag, int type) {
        if (flag) {
            PlayerSettings.getInstance().setNormalEqOpen(true);
            PlayerSettings.getInstance().setNormalEqSelect(type);
            disableViper();
            if (PlayerSettings.getInstance().getVipLoadSinger() > 0) {
                PlayerSettings.getInstance().setVipLoadSinger(0);
            }
            loadNormalMode(type);
            return;
        }
        PlayerSettings.getInstance().setNormalEqOpen(false);
        PlayerSettings.getInstance().setNormalEqSelect(type);
        if (PlayerSettings.getInstance().getVipLoadSinger() == 0) {
            setEqPresetBands(EMPTY_BANDS, DEFAULT_BV_VALUES);
        }
    }

    /**
     * Enabling only sets the car flag and cancels a singer effect; no audio change is made here.
     * Disabling clears the EQ unless a singer effect is loaded.
     */
    public static void setViperEnabledFlag(boolean flag) {
        if (flag) {
            PlayerSettings.getInstance().setCarOpen(true);
            if (PlayerSettings.getInstance().getVipLoadSinger() > 0) {
                PlayerSettings.getInstance().setVipLoadSinger(0);
            }
            return;
        }
        PlayerSettings.getInstance().setCarOpen(false);
        if (PlayerSettings.getInstance().getVipLoadSinger() == 0) {
            clearEq();
        }
    }

    /**
     * The stored bass-boost value, the first BV entry saved by applyEqParams.
     */
    public static int getEqCount(Context context) {
        return PlayerSettings.getInstance().getEqBassBoost();
    }

    public static String getEqValue() {
        return PlayerSettings.getInstance().getEqValue();
    }

    /**
     * Display labels for the viper modes. Custom (-3), off (1) and unknown ids return null;
     * getCurrentModeName handles custom separately.
     */
    public static String getModeNameById(int type) {
        switch (type) {
            case -14:
                return "演唱会";
            case -13:
                return "声乐古风";
            case -12:
                return "虚拟环境";
            case -11:
                return "黑胶唱片";
            case -10:
                return "5.1全景";
            case -9:
                return "HiFi现场";
            case -8:
                return "3D旋转";
            case -7:
                return "现场";
            case -6:
                return "人声";
            case -5:
                return "摇滚";
            case -4:
                return "流行";
            case -2:
                return "纯净人声";
            case -1:
                return "超重低音";
            case 0:
                return "3D丽音";
            default:
                return null;
        }
    }

    /**
     * The normal preset takes precedence over viper. Custom normal indices above 7 share one fixed
     * label. A custom viper mode uses its stored name. Returns null when neither family is open.
     */
    public static String getCurrentModeName(Context context) {
        if (PlayerSettings.getInstance().isNormalEqOpen()) {
            int normalMode = PlayerSettings.getInstance().getNormalEqSelect();
            if (normalMode > 7) {
                return "自定义";
            }
            return getPresetName(normalMode);
        }
        if (PlayerSettings.getInstance().isViperEqOpen()) {
            int viperMode = PlayerSettings.getInstance().getViperEqSelect();
            if (viperMode == VIPER_MODE_CUSTOM) {
                return PlayerSettings.getInstance().getEqCustomViperName();
            }
            return getModeNameById(viperMode);
        }
        return null;
    }

    /**
     * Writes the comma-joined value string into the custom-values setting, the one getEqStepValues
     * reads back.
     */
    public static void setEqPresetString(String eqName) {
        PlayerSettings.getInstance().setEqCustomValues(eqName);
    }

    /**
     * Writes the comma-joined names into the custom-names setting, the one getEqPresetIds reads
     * back.
     */
    public static void setEqValueString(String eqValue) {
        PlayerSettings.getInstance().setEqCustomNames(eqValue);
    }

    public static String getEqPresetIds() {
        return PlayerSettings.getInstance().getEqCustomNames();
    }

    public static String getEqStepValues() {
        return PlayerSettings.getInstance().getEqCustomValues();
    }

    public static String getEqCustomString() {
        return PlayerSettings.getInstance().getBvCustomValues();
    }

    /**
     * Reports which ten band gains should currently be in effect, without applying them. Normal
     * presets get a fresh copy, and custom normal indices (including negatives) go through
     * getBandsForIndex with its clamping. Viper engine modes and custom return the shared
     * EMPTY_BANDS, while -1 and 0 return the shared constant tables. Ambient sound, or nothing
     * open, gives zeros.
     */
    public static int[] getActiveBands() {
        int[] bands = EMPTY_BANDS.clone();
        if (PlayerSettings.getInstance().isNormalEqOpen()) {
            int type = PlayerSettings.getInstance().getNormalEqSelect();
            switch (type) {
                case 1:
                    for (int i = 0; i < bands.length; i++) {
                        bands[i] = PRESET_BANDS_DANCE[i];
                    }
                    break;
                case 2:
                    for (int i = 0; i < bands.length; i++) {
                        bands[i] = PRESET_BANDS_JAZZ[i];
                    }
                    break;
                case 3:
                    for (int i = 0; i < bands.length; i++) {
                        bands[i] = PRESET_BANDS_CONCERT[i];
                    }
                    break;
                case 4:
                    for (int i = 0; i < bands.length; i++) {
                        bands[i] = PRESET_BANDS_MOVIE[i];
                    }
                    break;
                case 5:
                    for (int i = 0; i < bands.length; i++) {
                        bands[i] = PRESET_BANDS_ROCK[i];
                    }
                    break;
                case 6:
                    for (int i = 0; i < bands.length; i++) {
                        bands[i] = PRESET_BANDS_VOCAL[i];
                    }
                    break;
                case 7:
                    for (int i = 0; i < bands.length; i++) {
                        bands[i] = PRESET_BANDS_POP_DEFAULT[i];
                    }
                    break;
                case 0:
                    break;
                default:
                    // Custom selections land here; getBandsForIndex
                    // sets the index rules.
                    bands = getBandsForIndex(type, 10);
                    break;
            }
        } else if (PlayerSettings.getInstance().isViperEqOpen()) {
            int selectIndex = PlayerSettings.getInstance().getViperEqSelect();
            // VIPER_MODE_OFF keeps the ten zeros.
            if (selectIndex != VIPER_MODE_OFF) {
                switch (selectIndex) {
                    case -14:
                    case -13:
                    case -12:
                    case -11:
                    case -10:
                    case -9:
                    case -8:
                    case -3:
                    case -2:
                        return EMPTY_BANDS;
                    case -7:
                        for (int i = 0; i < bands.length; i++) {
                            bands[i] = PRESET_BANDS_HIFI[i];
                        }
                        break;
                    case -6:
                        for (int i = 0; i < bands.length; i++) {
                            bands[i] = PRESET_BANDS_SOFT[i];
                        }
                        break;
                    case -5:
                        for (int i = 0; i < bands.length; i++) {
                            bands[i] = PRESET_BANDS_BASS_BOOST[i];
                        }
                        break;
                    case -4:
                        for (int i = 0; i < bands.length; i++) {
                            bands[i] = PRESET_BANDS_LIGHT[i];
                        }
                        break;
                    case -1:
                        return PRESET_BANDS_SUPER_BASS;
                    case 0:
                        return PRESET_BANDS_DEFAULT;
                    default:
                        break;
                }
            }
        } else if (PlayerSettings.getInstance().isAmbientSoundOpen()) {
            bands = EMPTY_BANDS;
        }
        return bands;
    }

    /**
     * Stores the given string as the raw value that readEqFromPrefs parses.
     */
    public static void setEqPresetName(Context context, String eqCustomString) {
        PlayerSettings.getInstance().setEqValue(eqCustomString);
    }

    /**
     * Sets the stored value to an empty string, after which readEqFromPrefs yields ten zeros.
     */
    public static void resetEqSettings(Context context) {
        PlayerSettings.getInstance().setEqValue("");
    }

    /**
     * Channel balance, the third BV entry saved by applyEqParams.
     */
    public static int getBvCount(Context mContext) {
        return PlayerSettings.getInstance().getEqChannelBalance();
    }

    public static void setBvCount(Context mContext, int corrCount) {
        PlayerSettings.getInstance().setEqChannelBalance(corrCount);
    }

    /**
     * Surround, the second BV entry saved by applyEqParams.
     */
    public static int getSurroundCount(Context mContext) {
        return PlayerSettings.getInstance().getEqSurroundSound();
    }

    public static void setSurroundCount(Context mContext, int count) {
        PlayerSettings.getInstance().setEqSurroundSound(count);
    }

    public static void setEqModeIndex(Context mContext, int modeIndex) {
        PlayerSettings.getInstance().setEqBassBoost(modeIndex);
    }

    /**
     * Reads a numeric file name without its extension: "/dir/12.mp3" gives 12. It returns 0 for an
     * empty path, a separator only at index 0, no dot after the first character, or a non-integer
     * base such as "b.c" from "/a/b.c.mp3".
     */
    public static int parseFileNumber(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        int lastIndexOf = filePath.lastIndexOf(File.separator);
        if (lastIndexOf > 0) {
            lastIndexOf++;
            String fileName = filePath.substring(lastIndexOf);
            if (TextUtils.isEmpty(fileName)) {
                return 0;
            }
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex > 0) {
                try {
                    return Integer.valueOf(fileName.substring(0, dotIndex));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Shifts the whole value, so it is true only for 128 to 255: 200 gives true, while 384 shifts
     * to 3 and gives false.
     */
    public static boolean isFlagSet(int value) {
        return value >> 7 == 1;
    }

    public static int clearFlag(int value) {
        // -129 is every bit except 128, so only the flag bit is cleared: 200 becomes 72.
        return value & (-129);
    }

    public static int withFlag(int value, boolean set) {
        return set ? value | 128 : value & (-129);
    }

    /**
     * Keeps only bit 7 of flagSource and ORs it into value: flagSource 130 with value 5 gives 133.
     */
    public static int combineBits(int flagSource, int value) {
        return (flagSource & 128) | value;
    }

    public static Viper3DRotateSetting getCurrentRotateSetting() {
        int rotateSetting = PlayerSettings.getInstance().getViper3dRotateSetting();
        return decodeRotateSetting(rotateSetting);
    }

    /**
     * Bits 0-7 hold the rotation, bits 8-19 the bass (bit 11 of that part enables it),
     * bits 20-23 the field (bit 3 of that part enables it).
     */
    public static Viper3DRotateSetting decodeRotateSetting(int rotateSetting) {
        // Example: rotate 10, bass on at 300 and field on at 2 are stored as 11086858. The bass
        // part is (11086858 & 1048320) >> 8 = 2348, which holds the 2048 enable bit plus 300. The
        // field part is 11086858 >> 20 = 10, which holds the 8 enable bit plus 2.
        int rotate = rotateSetting & 255;
        int bassBoostSettings = (rotateSetting & 1048320) >> 8;
        int bassBoostEnable = bassBoostSettings & 2048;
        boolean enableBassBoost = bassBoostEnable > 0;
        int bassBoostValue = bassBoostSettings & 2047;
        // The 11-bit bass value can reach 2047, so it is capped at 400 (ROTATE_BASS_MAX).
        int boost = bassBoostValue < 0 ? 0 : bassBoostValue > 400 ? 400 : bassBoostValue;
        int filedSettings = (rotateSetting & 15728640) >> 20;
        int fieldEnable = filedSettings & 8;
        boolean enableField = fieldEnable > 0;
        int field = filedSettings & 7;
        // The 3-bit field value can reach 7, so it is capped at 4 (ROTATE_FIELD_MAX).
        if (field < 0) {
            field = 0;
        } else if (field > 4) {
            field = 4;
        }
        return new Viper3DRotateSetting(rotate, enableBassBoost, boost, enableField, field);
    }

    /**
     * Inverse of decodeRotateSetting. The fields are not masked, so rotate must stay within 0 to
     * 255, bass within 0 to 2047 and field within 0 to 7, or they bleed into the neighbouring
     * parts. Only the packed int is persisted; change is not stored and nothing is applied to the
     * player.
     */
    public static void encodeRotateSetting(Viper3DRotateSetting setting) {
        int rotateSetting = setting.rotate;
        int bassBoostEnable = setting.bassEnable ? 1 : 0;
        int fieldEnable = setting.fieldEnable ? 1 : 0;
        int bassBoostSettings = (bassBoostEnable << 11) | setting.bass;
        int filedSettings = (fieldEnable << 3) | setting.field;
        int rotateSetting2 = rotateSetting | (bassBoostSettings << 8) | (filedSettings << 20);
        PlayerSettings.getInstance().setViper3dRotateSetting(rotateSetting2);
    }

    /**
     * Returns the last path segment only for paths under VIPER_ROOT_DIR + ".community/", for
     * example ".../.community/a/b.vpf" gives "b.vpf". Any other path returns null.
     */
    public static String getCommunityFileName(String customEffectFilePath) {
        if (TextUtils.isEmpty(customEffectFilePath)) {
            return null;
        }
        if (!customEffectFilePath.startsWith(VIPER_ROOT_DIR + ".community" + File.separator)) {
            return null;
        }
        return customEffectFilePath.substring(customEffectFilePath.lastIndexOf(File.separator) + 1, customEffectFilePath.length());
    }

    /**
     * Unpacked 3D-rotate options. change is a bit set of CHANGE_ROTATE, CHANGE_BASS and
     * CHANGE_FIELD that marks which parts should be applied. It is left out of equals and hashCode
     * and is not carried over by Copy.
     */
    public static class Viper3DRotateSetting {
        public static final int CHANGE_ROTATE = 1;
        public static final int CHANGE_BASS = 2;
        public static final int CHANGE_FIELD = 4;
        public static final int MAX_ROTATE_SPEED = 1024;
        public int rotate;
        public boolean bassEnable;
        public int bass;
        public boolean fieldEnable;
        public int field;
        public int change;

        public Viper3DRotateSetting(int rotate, boolean bassEnable, int bass, boolean fieldEnable, int field) {
            this.rotate = rotate;
            this.bassEnable = bassEnable;
            this.bass = bass;
            this.fieldEnable = fieldEnable;
            this.field = field;
        }

        public Viper3DRotateSetting(int rotate, boolean bassEnable, int bass, boolean fieldEnable, int field, int change) {
            this.rotate = rotate;
            this.bassEnable = bassEnable;
            this.bass = bass;
            this.fieldEnable = fieldEnable;
            this.field = field;
            this.change = change;
        }

        /**
         * The copy always has change 0, since the five-argument constructor leaves it unset.
         */
        public Viper3DRotateSetting Copy() {
            return new Viper3DRotateSetting(this.rotate, this.bassEnable, this.bass, this.fieldEnable, this.field);
        }

        /**
         * Compares the five stored options only, so two settings that differ only in change are
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || Viper3DRotateSetting.class != o.getClass()) {
                return false;
            }
            Viper3DRotateSetting that = (Viper3DRotateSetting) o;
            if (this.rotate != that.rotate || this.bassEnable != that.bassEnable || this.bass != that.bass || this.fieldEnable != that.fieldEnable || this.field != that.field) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return (((this.rotate * 31 + (this.bassEnable ? 1 : 0)) * 31 + this.bass) * 31 + (this.fieldEnable ? 1 : 0)) * 31 + this.field;
        }

        @Override
        public String toString() {
            return "Viper3DRotateSetting{change=" + this.change + ", rotate=" + this.rotate + ", bassEnable=" + this.bassEnable + ", bass=" + this.bass + ", fieldEnable=" + this.fieldEnable + ", field=" + this.field + '}';
        }
    }
}
