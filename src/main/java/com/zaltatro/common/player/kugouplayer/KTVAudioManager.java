/*
 * Probes the platform audio layer through AudioManager get/setParameters to find which
 * device-specific ear-return (live mic monitoring) path is available. It then switches that path
 * on or off and pushes mic volume, reverb, EQ and echo settings. The constructor picks one
 * ear-return type, and the enable, disable and volume calls dispatch on it. Effect settings come
 * from a stored effect index and RecordVolume read through KtvSharedPreferencesUtil, mapped onto
 * rows of the static preset tables. Static force flags shared by all instances steer the soft and
 * hard ear-return helpers, and multi-step parameter writes are serialised on mParamLock.
 */
package com.zaltatro.common.player.kugouplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.zaltatro.ultimatetv.util.KtvSharedPreferencesUtil;
import com.zaltatro.ultimatetv.util.StringUtil;

import java.util.StringTokenizer;

/**
 * Each instance binds to one Context and fixes its ear-return type once, at construction; later
 * calls never re-detect it.
 */
public class KTVAudioManager {
    
    /**
     * Keys below are sent as "key=value" strings through AudioManager.setParameters. isKTVMode and
     * isVivoEarReturn expect the getParameters reply for a key in the same "key=value" form and
     * split it on '='.
     */
    public static final String KEY_KTV_MODE = "vivo_ktv_mode";
    public static final String KEY_MIC_SRC = "vivo_ktv_rec_source";
    public static final String KEY_VOL_MIC = "vivo_ktv_volume_mic";
    public static final String KEY_EXT_SPKR = "vivo_ktv_ext_speaker";
    public static final String TAG_REVERB = "vivo_ktv_reverb_preset";
    public static final String TAG_ECHO_ENABLE = "vivo_ktv_echo_enable";
    public static final String TAG_ECHO_GAIN = "vivo_ktv_echo_feedback";
    public static final String TAG_ECHO_DELAY = "vivo_ktv_echo_delay";
    public static final String TAG_ECHO_WET = "vivo_ktv_echo_wet";
    public static final String TAG_ECHO_DRY = "vivo_ktv_echo_dry";
    public static final String KEY_PRESET = "vivo_ktv_preset_effect";
    public static final String TAG_RB_ROOMSIZE = "vivo_ktv_rb_roomsize";
    public static final String TAG_RB_DAMP = "vivo_ktv_rb_damp";
    public static final String TAG_RB_WET = "vivo_ktv_rb_wet";
    public static final String TAG_RB_DRY = "vivo_ktv_rb_dry";
    public static final String TAG_RB_WIDTH = "vivo_ktv_rb_width";
    public static final String TAG_RB_GAIN = "vivo_ktv_rb_gain";
    public static final String KEY_MIC_TYPE = "vivo_ktv_mic_type";
    public static final String TAG_MEQ_BAND_1 = "vivo_ktv_miceq_band1";
    public static final String TAG_MEQ_BAND_2 = "vivo_ktv_miceq_band2";
    public static final String TAG_MEQ_BAND_3 = "vivo_ktv_miceq_band3";
    public static final String TAG_MEQ_BAND_4 = "vivo_ktv_miceq_band4";
    public static final String TAG_MEQ_BAND_5 = "vivo_ktv_miceq_band5";

    public static final String KEY_PLAY_SRC = "vivo_ktv_play_source";

    /**
     * These are instance constants, unlike the static keys above. The mode key takes the strings
     * "enable"/"disable", while the others are written with numbers.
     */
    public final String MIUI_KARAOKE_ENABLE = "audio_karaoke_enable";
    public final String MIUI_KARAOKE_VOLUME = "audio_karaoke_volume";
    public final String MIUI_KARAOKE_EQ = "audio_karaoke_EQ";
    public final String MIUI_KARAOKE_REVERB = "audio_karaoke_Reverb";
    public final String MIUI_KARAOKE_SUPPORT = "audio_karaoke_support";
    public final String MIUI_KARAOKE_APP_SUPPORT = "karaoke_app_support";
    public final String MIUI_KARAOKE_KTVMODE = "audio_karaoke_ktvmode";
    
    /**
     * Process-wide values shared by every instance, written only through the static setters at the
     * end; all start at 0. FORCE_CLOSE_EARBACK 1 or 3 makes isCloseHardEarback true, and 2 or 3
     * makes isEnableSoftEarback false.
     */
    public static int CURRENT_USE_SAMPLE;
    public static int FORCE_USE_SAMPLE;
    public static int RECORDER_PRESET;
    public static int FORCE_CLOSE_EARBACK;

    /**
     * Row indexes into ReverbCustomParams and EQCustomGain, so each value must stay within 0..7 to
     * match the eight rows of each table.
     */
    public static final int MODE_CUSTOM_RECSTUDIO = 0;
    public static final int MODE_CUSTOM_KTV = 1;
    public static final int MODE_CUSTOM_WARM = 2;
    public static final int MODE_CUSTOM_ATTRACTIVE = 3;
    public static final int MODE_CUSTOM_AIRY = 4;
    public static final int MODE_CUSTOM_DISTANT = 5;
    public static final int MODE_CUSTOM_3DDRAEMY = 6;
    public static final int MODE_CUSTOM_GRAMOPHONE = 7;

    // 耳返类型
    public static final int Vivo_Ear_Return = 1;
    /**
     * Values stored in mEarReturnType. closeKTVDevice compares against the literals 1 and 2, which
     * must stay equal to Vivo_Ear_Return and Miui_Ear_Return.
     */
    public final static int Meizu_Ear_Return = 0;
    public static final int Miui_Ear_Return = 2;

    public AudioManager mAudioManager = null;
    public Context mContext = null;
    /**
     * Serialises parameter write sequences. Java monitors are reentrant, so setCustomMode can hold
     * this lock while calling setExtSpeakerParam, which takes it again.
     */
    public final Object mParamLock = new Object();

    /**
     * -1 means no supported path was detected; enableEarReturn, disableEarReturn and
     * setEarbackVolumn then only log an error.
     */
    public int mEarReturnType = -1;
    
    /**
     * 存放系统的OutputStream的采样率
     */
    public int mSamplerate = 0;
    // 混响预置效果
    public static final int[][] ReverbCustomParams = {
            // roomsize / damp / wet / dry /rb_width / gain

            { 200, 1000, 500, 4500, 1000, 1500 }, // 神马都不
            { 5000, 4500, 1200, 4500, 6500, 1200 }, // KTV七补
            { 4500, 8192, 1000, 4000, 6500, 1500 }, // 温润八补
            { 2500, 3000, 1500, 4000, 5000, 1500 }, // 魅力补偿
            { 3500, 5500, 1500, 5000, 5500, 1500 }, // 清新补偿
            { 4000, 3000, 1000, 2500, 5500, 1200 }, // 空旷
            { 500, 5000, 800, 4500, 3000, 1200 }, // 3D立体梦108
            { 20, 500, 60, 4500, 5000, 1500 } // 留声机99补偿
    };

    // 均衡音效
    public static final int[][] EQCustomGain = { { 0, 0, 0, 2, 2, }, // 神马都不补
            { 0, 0, 0, 0, 0, }, // KTV七
            { 3, 4, 2, 0, -3 }, // 温润八
            { 3, 2, 0, 0, 2, }, // 魅力补偿
            { 3, 2, 0, -1, -3, }, // 清新补偿
            { 2, 2, 2, 0, 0, }, // 空旷补偿
            { 5, 2, -2, 1, 3 }, // 3D立体梦108
            { -2, 0, 1, 2, 1, } // 留声机99补偿
    };

    // 回声
    public static final int[][] EchoCustomParams = {

            // /feedback / delay / wet / dry

            { 3200, 150, 1500, 2000 } // 回声八补偿

    };

    /**
     * Detection order decides the type when more than one probe would match: the ears_back probe
     * is tried before the name-based checks, and the first match wins. If the system service is
     * null, no probe runs and the type stays -1.
     */
    public KTVAudioManager(Context context) {
        mContext = context;
        if (null == mAudioManager) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (null != mAudioManager) {
            if (isMeizuEarReturn()) {
                mEarReturnType = Meizu_Ear_Return;
            } else if (isVivoEarReturn()) {
                mEarReturnType = Vivo_Ear_Return;
            } else if (isMiuiEarReturn()) {
                mEarReturnType = Miui_Ear_Return;
            }
        }
    }
    
    public static int getCurrentUseSample() {
        return CURRENT_USE_SAMPLE;
    }
    
    public static int getForceUseSample() {
        return FORCE_USE_SAMPLE;
    }
    
    public static int getRecorderPreset() {
        return RECORDER_PRESET;
    }
    
    /**
     * Static, so it works without an instance; it matches either the manufacturer or the model
     * string case-insensitively.
     */
    public static boolean isHuaweiPhone() {
        String model = Build.MODEL;
        String manu = Build.MANUFACTURER;
        if (manu != null && manu.equalsIgnoreCase("HUAWEI"))
            return true;
        else if (model != null && model.equalsIgnoreCase("HUAWEI"))
            return true;
        return false;
    }
    
    /**
     * Example: a reply of "vivo_ktv_mode=1" splits into two tokens and returns true. An empty
     * reply or one without '=' yields fewer than two tokens and returns false after logging. A
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private boolean isKTVMode() {
        String result = mAudioManager.getParameters(KEY_KTV_MODE);
        Log.v("KaraokeMediaHelper", "isKTVMode: result = " + result);
        StringTokenizer token = new StringTokenizer(result, "=");
        if (2 != token.countTokens()) {
            Log.e("KaraokeMediaHelper", "isKTVMode: malformated string " + result);
        } else {
            if (token.nextToken().equals(KEY_KTV_MODE)) {
                int status = Integer.parseInt(token.nextToken());
                if (1 == status)
                    return true;
            }
        }
        return false;
    }
    
    private void openKTVDevice() {
        // enable ktv
        mAudioManager.setParameters(KEY_KTV_MODE + "=" + 1);
    }
    
    /**
     * Gate for setPreModeParam: the preset write is skipped unless the platform reports the mode
     * as on, which only openKTVDevice requests in this class.
     */
    private boolean enforceKTVMode() {
        boolean result = isKTVMode();
        if (result) {
            return true;
        } else {
            Log.d("KaraokeMediaHelper", "KTV Mode switch is not open!");
            return false;
        }
    }
    
    /**
     * Mode 7 (MODE_CUSTOM_GRAMOPHONE) selects reverb preset 4, and any other mode writes 0.
     */
    private void setGramophoneParams(int params) {
        if (params == 7)
            mAudioManager.setParameters(TAG_REVERB + "=" + 4);
        else
            mAudioManager.setParameters(TAG_REVERB + "=" + 0);
    }
    
    /**
     * Maps the stored effect index to a level of 1..3. Indices 0, 1 and unknown values give 0,
     * which returns before writing, so the previous reverb setting stays. With no stored index,
     * the default 2 gives level 1.
     */
    public void setMiuiReverb() {
        int Index = KtvSharedPreferencesUtil.getInt("DefaultAudioEffectIndex", 2);
        int Reverb = 0;
        switch (Index) {
            case 0:
            case 1:
                Reverb = 0;
                break;

            case 2:
                Reverb = 1;
                break;
            case 3:
                Reverb = 2;
                break;
            case 4:
                Reverb = 3;
                break;
            case 5:
                Reverb = 3;
                break;
            default:
                Reverb = 0;
                break;
        }
        
        if (Reverb <= 0 || Reverb > 3)
            return;
        mAudioManager.setParameters(MIUI_KARAOKE_REVERB + "=" + Reverb);
    }
    
    /**
     * Each band gain is offset by 8 before sending. Example: mode 3 has gains {3,2,0,0,2}, so
     * bands 1..5 receive 11, 10, 8, 8 and 10. A mode outside 0..7 throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setEQParams(int mode) {
        mAudioManager.setParameters(TAG_MEQ_BAND_1 + "=" + (EQCustomGain[mode][0] + 8)); // 8
                                                                                         // 0dB
        mAudioManager.setParameters(TAG_MEQ_BAND_2 + "=" + (EQCustomGain[mode][1] + 8));
        mAudioManager.setParameters(TAG_MEQ_BAND_3 + "=" + (EQCustomGain[mode][2] + 8));
        mAudioManager.setParameters(TAG_MEQ_BAND_4 + "=" + (EQCustomGain[mode][3] + 8));
        mAudioManager.setParameters(TAG_MEQ_BAND_5 + "=" + (EQCustomGain[mode][4] + 8));
    }
    
    private void setMiuiVolumn(int Volumn) {
        mAudioManager.setParameters(MIUI_KARAOKE_VOLUME + "=" + Volumn);
    }
    
    /**
     * Only MODE_CUSTOM_AIRY enables echo, using the single EchoCustomParams row. Other modes leave
     * echo as setReverbParams left it, which is off.
     */
    private void setEchoParams(int mode) {
        if (mode == MODE_CUSTOM_AIRY) {
            mAudioManager.setParameters(TAG_ECHO_ENABLE + "=" + 1);
            mAudioManager.setParameters(TAG_ECHO_GAIN + "=" + EchoCustomParams[0][0]);
            mAudioManager.setParameters(TAG_ECHO_DELAY + "=" + EchoCustomParams[0][1]);
            mAudioManager.setParameters(TAG_ECHO_WET + "=" + EchoCustomParams[0][2]);
            mAudioManager.setParameters(TAG_ECHO_DRY + "=" + EchoCustomParams[0][3]);
        }
        
    }
    
    /**
     * Null-checked wrapper, used here only for the ears_back writes. Most other writers either
     * check mAudioManager themselves or assume it was set.
     */
    private void setParameters(String params) {
        if (mAudioManager == null) {
            Log.e("KaraokeSupportWrapper", "Error: cannot get AudioManager service!");
            return; /* fail */
        }
        mAudioManager.setParameters(params);
    }
    
    /**
     * Types 0 and -1 write nothing here; type 0 is switched off through ears_back in
     * disableMeizuEarReturn instead.
     */
    public void closeKTVDevice() {
        if (1 == mEarReturnType)
            mAudioManager.setParameters(KEY_KTV_MODE + "=" + 0);
        else if (2 == mEarReturnType)
            mAudioManager.setParameters(MIUI_KARAOKE_KTVMODE + "=disable");
    }

    /**
     * Converts the stored RecordVolume v to a mic level with (5 + v) * 15 / 10 in integer math.
     * Example: v = 5 gives 15, and v = 0 gives 75 / 10 = 7. With no stored value the level is 3.
     */
    public void setMicVolParam() {
        synchronized (mParamLock) {
            if (mAudioManager != null) {
                int value = 3;
                if (KtvSharedPreferencesUtil.contains("RecordVolume"))
                    value = (5 + KtvSharedPreferencesUtil.getInt("RecordVolume", 0)) * 15 / 10;
                else
                    value = 3;
                mAudioManager.setParameters(KEY_VOL_MIC + "=" + value);
            }
        }
    }

    
    public void setExtSpeakerParam(int bEnable) {
        synchronized (mParamLock) {
            if (mAudioManager != null) {
                mAudioManager.setParameters(KEY_EXT_SPKR + "=" + bEnable);
            }
        }
    }
    

    public void setVoiceOutParam(int bEnable) {
        synchronized (mParamLock) {
            if (mAudioManager != null) {
                mAudioManager.setParameters(KEY_MIC_SRC + "=" + bEnable);
            }
        }
    }

    /**
     * Writes all six columns of the mode's row, then turns echo off. setCustomMode calls this
     * before setEchoParams so that the airy mode's echo enable is not cleared again.
     */
    private void setReverbParams(int mode) {
        mAudioManager.setParameters(TAG_RB_ROOMSIZE + "=" + ReverbCustomParams[mode][0]);
        mAudioManager.setParameters(TAG_RB_DAMP + "=" + ReverbCustomParams[mode][1]);
        mAudioManager.setParameters(TAG_RB_WET + "=" + ReverbCustomParams[mode][2]);
        mAudioManager.setParameters(TAG_RB_DRY + "=" + ReverbCustomParams[mode][3]);
        mAudioManager.setParameters(TAG_RB_WIDTH + "=" + ReverbCustomParams[mode][4]);
        mAudioManager.setParameters(TAG_RB_GAIN + "=" + ReverbCustomParams[mode][5]);
        mAudioManager.setParameters(TAG_ECHO_ENABLE + "=" + 0);
    }

    
    private void enableMeizuEarReturn() {
        setParameters("ears_back=on");
    }
    
    private void disableMeizuEarReturn() {
        setParameters("ears_back=off");
    }

    /**
     * Acts only for Vivo_Ear_Return and Miui_Ear_Return, each with its own key; other types write
     * nothing.
     */
    private void setPlayFeedbackParam(int bEnable) {
        synchronized (mParamLock) {
            if (mAudioManager != null) {
                if (mEarReturnType == Vivo_Ear_Return) {
                    mAudioManager.setParameters(KEY_PLAY_SRC + "=" + bEnable);
                } else if (mEarReturnType == Miui_Ear_Return) {
                    mAudioManager.setParameters(MIUI_KARAOKE_ENABLE + "=" + bEnable);
                }
            }
        }
    }
    
    /**
     * Uses the same RecordVolume formula as setMicVolParam(). It enables the mode first, then
     * writes volume, EQ 0, playback feedback and reverb. setMiuiReverb skips its write for effect
     * indices 0 and 1.
     */
    private void enableMiuiEarReturn() {
        int value = 3;
        if (KtvSharedPreferencesUtil.contains("RecordVolume"))
            value = (5 + KtvSharedPreferencesUtil.getInt("RecordVolume", 0)) * 15 / 10;
        else
            value = 3;
        mAudioManager.setParameters(MIUI_KARAOKE_KTVMODE + "=enable");
        setMiuiVolumn(value);
        mAudioManager.setParameters(MIUI_KARAOKE_EQ + "=0");
        setPlayFeedbackParam(1);
        setMiuiReverb();
    }
    
    /**
     * Writes the mode switch first, then the effect set chosen from the stored index, playback
     * feedback on, the stored mic volume and mic source 0.
     */
    private void enableVivoEarReturn() {
        openKTVDevice();
        setCustomMode();
        setPlayFeedbackParam(1);
        setMicVolParam();
        setVoiceOutParam(0);
    }
    
    /**
     * Reverse of the enable path: feedback is switched off, then the karaoke mode is disabled
     * through closeKTVDevice.
     */
    private void disableMiuiEarReturn() {
        setPlayFeedbackParam(0);
        closeKTVDevice();
    }
    
    private void disableVivoEarReturn() {
        setPlayFeedbackParam(0);
        closeKTVDevice();
    }
       
    /**
     * Index to mode: 0, 1 and unknown map to 0; 2 to 1; 3 to 3; 4 to 5; 5 to 4. The default index
     * 2 selects MODE_CUSTOM_KTV. Example: index 4 picks row 5 of both tables, writes reverb preset
     * 0 and leaves echo off.
     */
    public void setCustomMode() {
        int mode = MODE_CUSTOM_RECSTUDIO;
        int Index = KtvSharedPreferencesUtil.getInt("DefaultAudioEffectIndex", 2);
        switch (Index) {
            case 0:
            case 1:
                mode = MODE_CUSTOM_RECSTUDIO;
                break;

            case 2:
                mode = MODE_CUSTOM_KTV;
                break;
            case 3:
                mode = MODE_CUSTOM_ATTRACTIVE;
                break;
            case 4:
                mode = MODE_CUSTOM_DISTANT;
                break;
            case 5:
                mode = MODE_CUSTOM_AIRY;
                break;
            default:
                mode = MODE_CUSTOM_RECSTUDIO;
                break;
        }

        // Holding the lock across the whole sequence keeps other locked writers from interleaving
        // between these calls. Reverb must come before echo because setReverbParams turns echo
        // off.
        synchronized (mParamLock) {
            setExtSpeakerParam(0);
            setGramophoneParams(mode);
            setReverbParams(mode);
            setEQParams(mode);
            setEchoParams(mode);
        }
    }
    
    /**
     * Does nothing unless isKTVMode reports the mode as on.
     */
    public void setPreModeParam(int bEnable) {
        if (enforceKTVMode()) {
            synchronized (mParamLock) {
                if (mAudioManager != null)
                    mAudioManager.setParameters(KEY_PRESET + "=" + bEnable);
            }
        }
    }
    
    /**
     * Returns false only for the two listed model strings, compared case-insensitively.
     */
    private boolean isSupportHardEarback() {
        if (("vivo X5L".equalsIgnoreCase(Build.MODEL))) {
            return false;
        }

        if ("vivo X5MAX+".equalsIgnoreCase(Build.MODEL)) {
            return false;
        }

        return true;
    }
    
    /**
     * Raw-level overload, also used by setEarbackVolumn after scaling; it does no range check.
     */
    public void setMicVolParam(int Value) {
        synchronized (mParamLock) {
            if (mAudioManager != null) {
                mAudioManager.setParameters(KEY_VOL_MIC + "=" + Value);
            }
        }
    }
           

    /**
     * Dispatches on the type fixed in the constructor.
     */
    public void enableEarReturn() {
        switch (mEarReturnType) {
        case Meizu_Ear_Return:
            enableMeizuEarReturn();
            break;
        case Vivo_Ear_Return:
            enableVivoEarReturn();
            break;
        case Miui_Ear_Return:
            enableMiuiEarReturn();
            break;
        default:
            Log.e("KugouPlayer", "can't support ear return! ");
            break;
        }
    }
    
    public void disableEarReturn() {
        switch (mEarReturnType) {
        case Meizu_Ear_Return:
            disableMeizuEarReturn();
            break;
        case Vivo_Ear_Return:
            disableVivoEarReturn();
            break;
        case Miui_Ear_Return:
            disableMiuiEarReturn();
            break;
        default:
            Log.e("KugouPlayer", "can't support ear return! ");
            break;
        }
    }
    
    /**
     * Takes a 0..100 percentage and scales it to 0..15, truncating: 100 gives 15, and 50 gives
     * 7.5, which becomes 7. The Meizu_Ear_Return type has no volume key and ignores the call.
     */
    public void setEarbackVolumn(int Volumn) {

        switch (mEarReturnType) {
        case Meizu_Ear_Return:
            break;
        case Vivo_Ear_Return:
            setMicVolParam((int) (Volumn / 100f * 15f));
            break;
        case Miui_Ear_Return:
            setMiuiVolumn((int) (Volumn / 100f * 15f));
            break;
        default:
            Log.e("KugouPlayer", "can't support ear return! ");
            break;
        }
    }
    
    /**
     * The manufacturer is compared case-insensitively, but the model test uses contains and is
     * case-sensitive. A null Context returns false.
     */
    public boolean isSupportOppoEarback() {
        String model = Build.MODEL;
        String manu = Build.MANUFACTURER;
        if ((manu != null && manu.equalsIgnoreCase("OPPO")) || (model != null && model.contains("OPPO"))) {
            if (mContext != null) {
                return mContext.getPackageManager().hasSystemFeature("oppo.karaoke_v2.support");
            }
        }
        return false;
    }

    /**
     * Queries ears_back and counts the device as supported only when StringUtil.toInt reads the
     * reply as 1. An empty reply, or one that falls back to the default -1, gives false.
     */
    public boolean isMeizuEarReturn() {
        if (mAudioManager == null) {
            Log.e("KaraokeSupportWrapper", "Error: cannot get AudioManager service!");
            return false;
        }
        String result = mAudioManager.getParameters("ears_back");
        if (!"".equals(result)) {
            int status = StringUtil.toInt(result, -1);
            if (status == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * AudioManager.getProperty exists from API 17, hence the version guard. Only the exact string
     * "true" counts.
     */
    public boolean isSupportHuweiEarback() {
        String manu = Build.MANUFACTURER;
        if (Build.VERSION.SDK_INT >= 17 && manu != null
                && "HUAWEI".equalsIgnoreCase(manu)) {
            if (mAudioManager != null
                    && "true".equals(mAudioManager
                            .getProperty("android.media.property.SUPPORT_HWKARAOKE_EFFECT")))
                return true;
        }
        return false;
    }
    
    /**
     * Both name tests use case-sensitive contains on trimmed strings. The reply must be
     * "vivo_ktv_mic_type=N" with N equal to 0 or 1. mAudioManager is used without a null check, so
     * callers must ensure it is set, as the constructor does.
     */
    public boolean isVivoEarReturn() {
        String model = Build.MODEL;
        String manu = Build.MANUFACTURER;
        int type = -1;
        if ((manu != null && manu.trim().contains("vivo")) || (model != null && model.trim().contains("vivo"))) {
            String result = mAudioManager.getParameters(KEY_MIC_TYPE);
            StringTokenizer token = new StringTokenizer(result, "=");
            if (2 != token.countTokens()) {
                return false;
            } else {
                if (token.nextToken().equals(KEY_MIC_TYPE)) {
                    type = Integer.parseInt(token.nextToken());
                    if (1 == type || 0 == type)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires both the global support key and the per-package query to contain "true"; the
     * package checked is the owning Context's.
     */
    public boolean isMiuiEarReturn() {
        String model = Build.MODEL;
        String manu = Build.MANUFACTURER;
        boolean ismiui = false;
        if ((manu != null && manu.trim().equalsIgnoreCase("Xiaomi"))
                || (model != null && model.trim().equalsIgnoreCase("Xiaomi"))) {
            ismiui = true;
        }
        if (ismiui) {
            if (!mAudioManager.getParameters(MIUI_KARAOKE_SUPPORT).contains("true")) {
                return false;
            }
            if (isAppSupportMiuiKaraoke(mContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The query key is "karaoke_app_support:" followed by the package name, and any reply
     * containing "true" counts.
     */
    public boolean isAppSupportMiuiKaraoke(String packageName) {
        String result = mAudioManager.getParameters(MIUI_KARAOKE_APP_SUPPORT + ":" + packageName);
        if (result.contains("true")) {
            return true;
        }
        return false;
    }
    
    /**
     * Values 1 and 3 close the hardware ear return; 3 also disables the software path in
     * isEnableSoftEarback.
     */
    public boolean isCloseHardEarback() {
        return (FORCE_CLOSE_EARBACK == 1 || FORCE_CLOSE_EARBACK == 3);
    }
    
    public boolean isEnableHardEarback() {
        return false;
    }
    
    /**
     * Checks run in this order: forced off (2 or 3), brand and model exclusions, FORCE_USE_SAMPLE
     * 1, then API 23+ returns true. Below API 23 it needs an output sample rate of at least 48000.
     * The local manu holds the model string, not the manufacturer.
     */
    public boolean isEnableSoftEarback() {
        String manu = Build.MODEL;
        String brand = Build.BRAND;
        String board = Build.BOARD;
        if ((FORCE_CLOSE_EARBACK == 2) || (FORCE_CLOSE_EARBACK == 3))
            return false;
        if (manu != null && brand != null && board != null) {
            if (brand.equals("Meitu"))
                return false;
            if (brand.equalsIgnoreCase("Meizu") && (manu.equalsIgnoreCase("M5 Note") || manu.equalsIgnoreCase("M6 Note"))) { // 魅蓝Note不能用软耳返
                return false;
            }
        }

        if (FORCE_USE_SAMPLE == 1) {
            return false;
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }

        // The rate is read once and cached. If it stays 0 (below API 17, or an unparsable
        // property), it is read again on each call. Example: 44100 returns false, and 48000
        // returns true.
        if (mSamplerate == 0) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                AudioManager audiomanager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                mSamplerate = StringUtil.toInt(audiomanager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE), 0);
            } else {
                mSamplerate = 0;
            }
        }

        if (mSamplerate >= 48000) {
            return true;
        }
        return false;
    }
    
    public int getEarReturnType() {
        return mEarReturnType;
    }
    
    /**
     * These static setters write process-wide fields that every instance reads, with no
     * synchronisation.
     */
    public static void setRecorderPreset(int preset) {
        RECORDER_PRESET = preset;
    }
    
    public static void setCurrentUseSample(int sample) {
        CURRENT_USE_SAMPLE = sample;
    }
    
    public static void setForceUseSample(int useSample) {
        FORCE_USE_SAMPLE = useSample;
    }
    
    public static void setForceCloseEarback(int earback) {
        FORCE_CLOSE_EARBACK = earback;
    }
    
}
