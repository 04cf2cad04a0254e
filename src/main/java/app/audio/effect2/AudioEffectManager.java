/*
 * Holds the current effect, EQ, offset and volume settings in one shared object and forwards each
 * change to MainPlayer when mode is 3 or to MainAudioEngine when mode is 1; any other mode updates
 * the field but calls neither engine. Setters clamp or map their input, store it in a field, call
 * the chosen engine, and some also persist the value through KtvSharedPreferencesUtil. The volume
 * and voice-step getters reload from preferences and overwrite the cached field. The apply methods
 * compare against that cached field to skip unchanged values. Lookup tables turn 0-based indices
 * into the numbers sent to the engines.
 */
package app.audio.effect2;

import app.audio.engine.MainAudioEngine;
import app.audio.engine.MainPlayer;

import com.zaltatro.ultimatetv.util.KtvSharedPreferencesUtil;

public class AudioEffectManager {
    /**
     * Created once when the class loads; getInstance returns this object, so every caller shares
     * its fields.
     */
    public static volatile AudioEffectManager instance = new AudioEffectManager();

    /**
     * Index-to-value maps sent to the engines; effect indices must be 0..5 and EQ indices 0..9, or
     * the lookup throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] EFFECT_VALUES = {0, 1, 2, 3, 4, 5};
    public static final int[] EQ_VALUES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    public static final String KROOM_CHANGE_KEY = "key_kroom_change";
    public static final String ACCOMPANY_TONE_KEY = "AccompanyTone";
    public static final String KROOM_REVERB_KEY = "key_kroom_reverb";
    public static final String VOICE_MOVE_STEP_KEY = "VoiceMoveStep";
    /**
     * Each of these tables has 19 entries, so setEqPreset accepts RANGE and WAVE_INDEX only in
     * 0..18.
     */
    public static final int[] MIC_GAIN_TABLE_A = {70, 76, 81, 87, 92, 98, 103, 109, 114, 120, 133, 146, 159, 172, 186, 199, 212, 225, 238};
    public static final int[] MIC_GAIN_TABLE_B = {0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 103, 117, 130, 143, 157, 170, 183, 197, 210};
    public static final int[] MIC_ECHO_TABLE_A = {63, 66, 69, 71, 74, 77, 80, 82, 85, 88, 92, 97, 101, 105, 110, 114, 118, 123, 127};
    public static final int[] MIC_ECHO_TABLE_B = {50, 61, 72, 83, 94, 106, 117, 128, 139, 150, 161, 172, 183, 194, 206, 217, 228, 239, 250};
    public static final int[] MIC_TABLE_C = {63, 66, 69, 71, 74, 77, 80, 82, 85, 88, 92, 97, 101, 105, 110, 114, 118, 123, 127};
    public static final int[] REVERB_TABLE_A = {100, 117, 133, 150, 167, 183, 200, 217, 233, 250, 267, 283, 300, 317, 333, 350, 367, 383, 400};
    public static final int[] REVERB_TABLE_B = {56, 59, 61, 64, 67, 69, 72, 75, 77, 80, 84, 87, 91, 95, 98, 102, 106, 109, 113};
    public static final int[] REVERB_TABLE_C = {350, 367, 383, 400, 417, 433, 450, 467, 483, 500, 517, 533, 550, 567, 583, 600, 617, 633, 650};
    /**
     * Cached copies of the last value sent or loaded; nothing here synchronises access beyond the
     * volatile instance reference.
     */
    public int keyShift, micOffset, accompanyOffset, effectIndex, eqIndex, ktvEffect, kroomChange, eqPresetIndex;
    public int recordVolume, playVolume, voiceMoveStep;
    public final int baseLevel = 19;

    public AudioEffectManager() {
    }

    public static AudioEffectManager getInstance() {
        return instance;
    }

    /**
     * Effects 1 to 4 each pick a pair of tables: RANGE indexes the first and WAVE_INDEX the
     * second, and both values go to getSpectrumValue. For example, effect 2 with RANGE 0 and
     * WAVE_INDEX 18 sends 63 and 250.
     */
    public void setEqPreset(int effect, int mode, int MICROPHONE, int RANGE, int WAVE_INDEX) {
        effectIndex = effect;
        int bandValue3;
        int bandValue2;
        if (effect == 1) {
            bandValue2 = MIC_GAIN_TABLE_A[RANGE];
            bandValue3 = MIC_GAIN_TABLE_B[WAVE_INDEX];
        } else if (effect == 2) {
            bandValue2 = MIC_ECHO_TABLE_A[RANGE];
            bandValue3 = MIC_ECHO_TABLE_B[WAVE_INDEX];
        } else if (effect == 3) {
            bandValue2 = MIC_TABLE_C[RANGE];
            bandValue3 = REVERB_TABLE_A[WAVE_INDEX];
        } else {
            // Any effect outside 1..4 sends only the effect level and returns early, so the table
            // arguments are ignored.
            if (effect != 4) {
                if (mode == 3) {
                    MainPlayer.getInstance().getEffectLevel(EFFECT_VALUES[effectIndex]);
                } else if (mode == 1) {
                    MainAudioEngine.getInstance().getEffectLevel(EFFECT_VALUES[effectIndex]);
                }
                return;
            } else {
                bandValue2 = REVERB_TABLE_B[RANGE];
                bandValue3 = REVERB_TABLE_C[WAVE_INDEX];
            }
        }

        if (mode == 3) {
            MainPlayer.getInstance().getSpectrumValue(EFFECT_VALUES[effectIndex], MICROPHONE, bandValue2, bandValue3);
        } else if (mode == 1) {
            MainAudioEngine.getInstance().getSpectrumValue(EFFECT_VALUES[effectIndex], MICROPHONE, bandValue2, bandValue3);
        }

    }

    /**
     * An eq of 0 clears the EQ and applies and saves the effect through the engine path. A nonzero
     * eq sets that EQ and forces effect 0 without saving it.
     */
    public void setAudioEffect(int effect, int eq) {
        if (eq == 0) {
            setEqIndex(0);
            setEffectAndSave(effect, 1);
        } else {
            setEqIndex(eq);
            effectIndex = 0;
            MainAudioEngine.getInstance().getEffectLevel(EFFECT_VALUES[effectIndex]);
        }
    }

    public void resetEffect(int mode) {
        effectIndex = 0;
        eqIndex = 0;
        int index = EFFECT_VALUES[effectIndex];
        if (mode == 3) {
            MainPlayer.getInstance().getEffectLevel(index);
        } else if (mode == 1) {
            MainAudioEngine.getInstance().getEffectLevel(index);
        }

    }

    /**
     * Codes of zero or below are ignored. Otherwise IndexConverter splits the code into a step and
     * a preset index. For example, code 8 gives step 2 and preset 0, and code 3 gives step 0 and
     * preset 2.
     */
    public void setMicLevel(int code, int mode) {
        if (code <= 0) {
            return;
        }
        setEqBandsOnDevice(IndexConverter.toStepIndex(code), IndexConverter.toPresetIndex(code), mode);

    }

    /**
     * setEqIndex always targets MainAudioEngine, while setEqPresetIndex below always targets
     * MainPlayer; each keeps its own field.
     */
    public void setEqIndex(int index) {
        eqIndex = index;
        MainAudioEngine.getInstance().setFadeLevel(EQ_VALUES[index]);
    }

    public void setEqPresetIndex(int index) {
        eqPresetIndex = index;
        MainPlayer.getInstance().setFadeLevel(EQ_VALUES[index]);
    }

    /**
     * This only records the index and persists it; no engine is called, unlike setEffectAndSave.
     */
    public void setDefaultAudioEffect(int index) {
        effectIndex = index;
        KtvSharedPreferencesUtil.putInt("DefaultAudioEffectIndex", index);
    }

    /**
     * Maps a 0..100 style level to -5..5 by integer division, so 73 becomes 7-5=2 and 100 becomes
     * 5; out-of-range results are clamped in applyRecordVolume.
     */
    public void setRecordLevel(int level, int mode) {
        applyRecordVolume((level / 10) - 5, mode);
    }

    public void setEffectAndSave(int effect, int mode) {
        effectIndex = effect;
        if (mode == 3) {
            MainPlayer.getInstance().getEffectLevel(EFFECT_VALUES[effectIndex]);
        } else if (mode == 1) {
            MainAudioEngine.getInstance().getEffectLevel(EFFECT_VALUES[effectIndex]);
        }
        KtvSharedPreferencesUtil.putInt("DefaultAudioEffectIndex", effectIndex);

    }

    /**
     * Overwrites the cached field with the stored value, defaulting to 0, so later apply calls
     * compare against what was persisted.
     */
    public int getRecordVolume() {
        recordVolume = KtvSharedPreferencesUtil.getInt("RecordVolume", 0);
        return recordVolume;
    }

    public int getPlayVolume() {
        playVolume = KtvSharedPreferencesUtil.getInt("PlayVolume", 0);
        return playVolume;
    }

    /**
     * For stored volumes in -5..5 this yields 0..100; with nothing stored it returns (0+5)*10=50.
     */
    public int getPlayVolumePercent() {
        getPlayVolume();
        return (playVolume + 5) * 10;
    }

    /**
     * Same shift as the percent form but scaled by 11, giving 0..110 for -5..5.
     */
    public int getPlayVolumeScale() {
        getPlayVolume();
        return (playVolume + 5) * 11;
    }

    public int getRecordVolumePercent() {
        getRecordVolume();
        return (recordVolume + 5) * 10;
    }

    public int getRecordVolumeScale() {
        getRecordVolume();
        return (recordVolume + 5) * 11;
    }

    public int getVoiceMoveStep() {
        voiceMoveStep = KtvSharedPreferencesUtil.getInt("VoiceMoveStep", 0);
        return voiceMoveStep;
    }

    public int getEffectValue() {
        return EFFECT_VALUES[effectIndex];
    }

    /**
     * Returns 2 when no default has been stored.
     */
    public int getDefaultAudioEffect() {
        return KtvSharedPreferencesUtil.getInt("DefaultAudioEffectIndex", 2);
    }

    public void applyEqIndex() {
        MainAudioEngine.getInstance().setFadeLevel(EQ_VALUES[eqIndex]);
    }

    /**
     * Sends the preset EQ value through setPan, not setFadeLevel as setEqPresetIndex does.
     */
    public void applyKtvEqIndex() {
        MainPlayer.getInstance().setPan(EQ_VALUES[eqPresetIndex]);
    }

    public void applyKtvEffect() {
        MainPlayer.getInstance().getEffectLevel(EFFECT_VALUES[ktvEffect]);
    }

    public void applyVoiceMoveStep() {
        getVoiceMoveStep();
        MainAudioEngine.getInstance().setInputChannels(voiceMoveStep);
    }

    /**
     * Clamps to -6..6, so an offset of 9 is sent as 6. The mic, accompany and key-shift setters
     * all call getBandValue and differ only in which field they store.
     */
    public void setAccompanyOffset(int offset, int mode) {
        if (offset < -6) {
            offset = -6;
        } else if (offset > 6) {
            offset = 6;
        }

        accompanyOffset = offset;
        if (mode == 3) {
            MainPlayer.getInstance().getBandValue(offset);
        } else if (mode == 1) {
            MainAudioEngine.getInstance().getBandValue(offset);
        }

    }

    public int getKroomChange() {
        return KtvSharedPreferencesUtil.getInt(KROOM_CHANGE_KEY, 0);
    }

    public int getKroomReverb() {
        return KtvSharedPreferencesUtil.getInt(KROOM_REVERB_KEY, 0);
    }

    public int getMicOffset() {
        return micOffset;
    }

    /**
     * The value is clamped to -5..5 and skipped when it equals the cached playVolume, so an
     * unchanged value neither reaches the engine nor is saved.
     */
    private void applyPlayVolume(int volume, int mode) {
        if (volume > 5) {
            volume = 5;
        } else if (volume < -5) {
            volume = -5;
        }
        if (playVolume == volume) {
            return;
        } else {
            playVolume = volume;
        }

        if (mode == 3) {
            MainPlayer.getInstance().setGain(playVolume);
        } else if (mode == 1) {
            MainAudioEngine.getInstance().setGain(playVolume);
        }

        // Persisted only after a real change, under the same key getPlayVolume reads.
        KtvSharedPreferencesUtil.putIntByApply("PlayVolume", playVolume);

    }

    /**
     * This shares the clamp, skip check and saved key with the two-argument form, but calls the
     * pitch methods. The voiceMoveStep parameter shadows the field and is passed through
     * unchanged.
     */
    private void applyPlayVolume(int volume, int mode, int voiceMoveStep) {
        if (volume > 5) {
            volume = 5;
        } else if (volume < -5) {
            volume = -5;
        }

        if (playVolume == volume) {
            return;
        } else {
            playVolume = volume;
        }

        if (mode == 3) {
            MainPlayer.getInstance().setPitchLevel(volume, voiceMoveStep);
        } else if (mode == 1) {
            MainAudioEngine.getInstance().adjustPitchRange(volume, voiceMoveStep);
        }

        KtvSharedPreferencesUtil.putIntByApply("PlayVolume", volume);

    }

    public void setMicOffset(int offset, int mode) {
        if (offset < -6) {
            offset = -6;
        } else if (offset > 6) {
            offset = 6;
        }
        micOffset = offset;
        if (mode == 3) {
            MainPlayer.getInstance().getBandValue(offset);
        } else if (mode == 1) {
            MainAudioEngine.getInstance().getBandValue(offset);
        }

    }

    public void setPlayLevel(int level, int mode) {
        applyPlayVolume((level / 10) - 5, mode);
    }

    public void setKtvEffect(int effect) {
        ktvEffect = effect;
        MainPlayer.getInstance().getEffectLevel(EFFECT_VALUES[effect]);
    }

    public void setEqBands(int i, int i2, int i3) {
        MainAudioEngine.getInstance().getRangeValue(i, i2, i3);
    }

    /**
     * No range check is made. An equal step returns early, so the engine call and the save happen
     * only when the step differs from the cached one.
     */
    public void setVoiceMoveStep(int step) {
        if (voiceMoveStep == step) {
            return;
        } else {
            voiceMoveStep = step;
        }
        MainAudioEngine.getInstance().setInputChannels(voiceMoveStep);
        KtvSharedPreferencesUtil.putInt("VoiceMoveStep", voiceMoveStep);

    }

    /**
     * This mirrors applyPlayVolume for recordVolume: clamp to -5..5, skip if unchanged, send it
     * with setTempo to the chosen engine, then persist it.
     */
    private void applyRecordVolume(int volume, int mode) {
        if (volume > 5) {
            volume = 5;
        } else if (volume < -5) {
            volume = -5;
        }

        if (recordVolume == volume) {
            return;
        } else {
            recordVolume = volume;
        }

        if (mode == 3) {
            MainPlayer.getInstance().setTempo(recordVolume);
        } else if (mode == 1) {
            MainAudioEngine.getInstance().setTempo(recordVolume);
        }

        KtvSharedPreferencesUtil.putIntByApply("RecordVolume", recordVolume);

    }

    /**
     * This overload always targets MainAudioEngine and persists only when save is true. It uses
     * putInt rather than putIntByApply.
     */
    private void applyRecordVolume(int volume, boolean save) {
        if (volume > 5) {
            volume = 5;
        } else if (volume < -5) {
            volume = -5;
        }

        if (recordVolume == volume) {
            return;
        } else {
            recordVolume = volume;
        }

        MainAudioEngine.getInstance().setTempo(recordVolume);
        if (save) {
            KtvSharedPreferencesUtil.putInt("RecordVolume", recordVolume);
        }

    }


    /**
     * Both getters reload the stored values first, so each apply compares against persisted state.
     * A stored -5 is raised to -4, sent and saved. Both volumes are then sent again to the chosen
     * engine even when unchanged.
     */
    public void restoreVolumes(int mode) {
        if (getRecordVolume() < -4) {
            applyRecordVolume(-4, mode);
        }
        if (getPlayVolume() < -4) {
            applyPlayVolume(-4, mode);
        }
        if (mode == 3) {
            MainPlayer.getInstance().setTempo(recordVolume);
            MainPlayer.getInstance().setGain(playVolume);
        } else if (mode == 1) {
            MainAudioEngine.getInstance().setTempo(recordVolume);
            MainAudioEngine.getInstance().setGain(playVolume);
        }

    }

    /**
     * With eqPreset 0 the reverb index becomes the active effect. Otherwise the effect is forced
     * to 0. Either way reverb must be 0..5 only on the first path.
     */
    public void setKroomEffect(int reverb, int eqPreset) {
        if (eqPreset == 0) {
            setEqPresetIndex(0);
            kroomChange = reverb;
            MainPlayer.getInstance().getEffectLevel(EFFECT_VALUES[kroomChange]);
        } else {
            setEqPresetIndex(eqPreset);
            kroomChange = 0;
            MainPlayer.getInstance().getEffectLevel(EFFECT_VALUES[kroomChange]);
        }
        // eqPreset is saved under the change key and the reverb argument is always saved as given,
        // even when it was not applied.
        KtvSharedPreferencesUtil.putInt(KROOM_CHANGE_KEY, eqPreset);
        KtvSharedPreferencesUtil.putInt(KROOM_REVERB_KEY, reverb);

    }

    public int getAccompanyOffset() {
        return accompanyOffset;
    }

    /**
     * This converts the level like setPlayLevel and passes the step to the pitch variant of
     * applyPlayVolume.
     */
    public void setPlayLevelAt(int level, int mode, int voiceMoveStep) {
        applyPlayVolume((level / 10) - 5, mode, voiceMoveStep);
    }

    public int getKeyShift() {
        return keyShift;
    }

    public int getKtvEffect() {
        return ktvEffect;
    }

    public void setEffectTableValues(int effectIndex, int TABLE_A, int TABLE_B, int TABLE_C) {
        this.effectIndex = effectIndex;
        MainAudioEngine.getInstance().getIndexedValue(effectIndex, TABLE_A, TABLE_B, TABLE_C);
    }

    public void resetKeyShift(int mode) {
        keyShift = 0;
        if (mode == 3) {
            MainPlayer.getInstance().getBandValue(keyShift);
        } else if (mode == 1) {
            MainAudioEngine.getInstance().getBandValue(keyShift);
        }
    }

    public int getEqIndexValue() {
        return EQ_VALUES[eqIndex];
    }

    /**
     * pan and level are forwarded as a pair to setPair; other modes are ignored.
     */
    public void setEqBandsOnDevice(int pan, int level, int mode) {
        if (mode == 3) {
            MainPlayer.getInstance().setPair(pan, level);
        } else if (mode == 1) {
            MainAudioEngine.getInstance().setPair(pan, level);
        }
    }

    // Ratio of record gain to play gain, clamped to [0.1, 10]
    public double getGainRatio() {
        // The 1024 factors cancel, so the ratio is 10^(r/dr)/10^(p/dp). For play 0 and record 2 it
        // is 10^0.2, about 1.58.
        double playVolume = AudioEffectManager.this.playVolume;
        double playDivisor = 10.0d;
        // A negative value is multiplied by 5 and divided by 20, so its exponent is v/4 instead of
        // v/10. For example, -4 gives 10^-1.
        if (playVolume < 0.0d) {
            playVolume *= 5.0d;
            playDivisor = 20.0d;
        }
        double recordVolume = AudioEffectManager.this.recordVolume;
        double recordDivisor = 10.0d;
        if (recordVolume < 0.0d) {
            recordVolume *= 5.0d;
            recordDivisor = 20.0d;
        }

        double playGain = Math.pow(10.0d, playVolume / playDivisor) * 1024.0d;
        double ratio = (Math.pow(10.0d, recordVolume / recordDivisor) * 1024.0d) / playGain;

        // With record 5 and play -5 the raw ratio is 10^(0.5+1.25), about 56, so it is clamped to
        // 10.
        return (ratio < 0.1 ? 0.1 : ratio > 10.0d ? 10.0d : ratio);
    }

    public void setRecordLevelSave(int level, boolean save) {
        applyRecordVolume((level / 10) - 5, save);
    }

    public void setKeyShift(int shift, int mode) {

        if (shift < -6) {
            shift = -6;
        } else if (shift > 6) {
            shift = 6;
        }

        keyShift = shift;
        if (mode == 3) {
            MainPlayer.getInstance().getBandValue(shift);
        } else if (mode == 1) {
            MainAudioEngine.getInstance().getBandValue(shift);
        }

    }

    /**
     * Always uses mode 3, so only MainPlayer is reset.
     */
    public void resetKeyShiftDefault() {
        setKeyShift(0, 3);
    }

    /**
     * Returns the chosen engine's getLatency, or 0.0 for any other mode.
     */
    public double getDeviceGain(int mode) {
        double latency = 0.0;
        if (mode == 3) {
            latency = MainPlayer.getInstance().getLatency();
        } else if (mode == 1) {
            latency = MainAudioEngine.getInstance().getLatency();
        }
        return latency;
    }

    /**
     * Passes the value to setRatio on the chosen engine.
     */
    public void setDeviceGain(double latency, int mode) {
        if (mode == 3) {
            MainPlayer.getInstance().setRatio(latency);
        } else if (mode == 1) {
            MainAudioEngine.getInstance().setRatio(latency);
        }
    }

}
