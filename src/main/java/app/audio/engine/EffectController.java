package app.audio.engine;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the effect settings of one player (reverb, EQ, echo, compressor, gains, pitch, volumes)
 * as the player managers pass them, and hands them to the player. On a KGPlayer the settings
 * sit in one effect attached to its engine (so they show up in the engine's effect parameters),
 * and the pitch moves the voice by semitone steps. Any other player (the recorder's) only has
 * its settings held here.
 * <p>
 * The playback manager and the recorder call it under two sets of names; the members that do
 * the same thing (reset, gains, pitch) share one body.
 */
public class EffectController {

    /**
     * Settings that clearEffects() leaves in place.
     */
    private static final List<String> KEPT = Arrays.asList("primaryGains", "primaryGainsOn", "secondaryGains",
            "secondaryGainsOn", "latency", "pitch", "samplingRate", "channels", "micVolume", "trackVolume", "seekPosition");

    private final Object player;
    private final Settings settings = new Settings();
    private int pitch;

    public EffectController(Object player) {
        this.player = player;
        if (player instanceof KGPlayer) {
            ((KGPlayer) player).addEffect(settings);
        }
    }

    // ---- names used by the playback manager ----

    public synchronized void setEffectArray(int[] values) {
        settings.put("values", values == null ? null : Arrays.toString(values));
    }

    public synchronized void setPrimaryDoubles(double[] gains, boolean apply) {
        settings.put("primaryGains", gains == null ? null : Arrays.toString(gains));
        settings.put("primaryGainsOn", apply);
    }

    public synchronized void setSecondaryDoubles(double[] gains, boolean apply) {
        settings.put("secondaryGains", gains == null ? null : Arrays.toString(gains));
        settings.put("secondaryGainsOn", apply);
    }

    public synchronized void setBandWithFlag(int track, int value, boolean enabled) {
        settings.put("track" + track, enabled ? value : null);
    }

    public synchronized void setEffectFlag(int effect, boolean enabled) {
        settings.put("sound" + effect, enabled);
    }

    public synchronized void setEffectLevel(int value1, int value2) {
        settings.put("latency", new int[]{value1, value2});
    }

    public synchronized void setEffectSlot(int preset) {
        settings.put("reverbPreset", preset);
    }

    public synchronized void setEffectRange(int value1, int value2, int value3) {
        settings.put("playerValue", new int[]{value1, value2, value3});
    }

    public synchronized void setEffectValue(int effect) {
        settings.put("funnySound", effect);
    }

    public synchronized void setEffectTriple(int value1, int value2, int value3) {
        settings.put("playerRange", new int[]{value1, value2, value3});
    }

    public synchronized void setEffectParamsQuad(int value1, int value2, int value3, int value4) {
        settings.put("playerRegion", new int[]{value1, value2, value3, value4});
    }

    public synchronized void setEffectBandParams(int value1, int value2, int value3, int value4) {
        settings.put("reverbPresetThird", new int[]{value1, value2, value3, value4});
    }

    public synchronized void setEffectMode(int mode) {
        settings.put("rayTracePreset", mode);
    }

    /**
     * Keeps the pitch in semitones.
     */
    public synchronized void applyEffectValue(int semitones) {
        pitch = semitones;
        settings.put("pitch", semitones);
    }

    /**
     * Moves the singer's voice by the given semitones on a KGPlayer's engine.
     */
    public synchronized void applySoloEffectValue(int semitones) {
        if (player instanceof KGPlayer && ((KGPlayer) player).controller != null) {
            ((KGPlayer) player).controller.setVoiceMoveStep(semitones);
        }
    }

    /**
     * Drops the effect settings; volumes, gains, pitch and stream parameters stay.
     */
    public synchronized void clearEffects() {
        settings.keepOnly(KEPT);
    }

    /**
     * Back to no settings at all, the pitch at 0.
     */
    public synchronized void reset() {
        settings.clear();
        if (pitch != 0) {
            pitch = 0;
            applySoloEffectValue(0);
        }
    }

    public int getPitch() {
        return pitch;
    }

    // ---- names used by the recorder ----

    public synchronized void setPlayerParams(int samplingRate, int channels) {
        settings.put("samplingRate", samplingRate);
        settings.put("channels", channels);
    }

    public synchronized void setMicVolume(int volume) {
        settings.put("micVolume", volume);
    }

    public synchronized void setTrackVolume(int volume) {
        settings.put("trackVolume", volume);
    }

    public synchronized void setVoiceEffect(int effect) {
        settings.put("voiceEffect", effect);
    }

    public void resetPlayer() {
        reset();
    }

    public synchronized void setSeekPosition(int position) {
        settings.put("seekPosition", position);
    }

    public void setPitch(int semitones) {
        applyEffectValue(semitones);
    }

    public void applyPitch(int semitones) {
        applySoloEffectValue(semitones);
    }

    public synchronized void setReverbParams(int value1, int value2, int value3, int value4) {
        settings.put("reverb", new int[]{value1, value2, value3, value4});
    }

    public synchronized void setEqualizerParams(int value1, int value2, int value3) {
        settings.put("equalizer", new int[]{value1, value2, value3});
    }

    public synchronized void loadEffectConfig(String config) {
        settings.put("effectConfig", config);
    }

    public synchronized void setEffectEnabled(int effect, int value, boolean enabled) {
        settings.put("effect" + effect, enabled ? value : null);
    }

    public synchronized void setEchoParams(int value1, int value2, int value3, int value4) {
        settings.put("echo", new int[]{value1, value2, value3, value4});
    }

    public synchronized void setCompressorParams(int value1, int value2, int value3) {
        settings.put("compressor", new int[]{value1, value2, value3});
    }

    public void setPrimaryGains(double[] gains, boolean apply) {
        setPrimaryDoubles(gains, apply);
    }

    public void setSecondaryGains(double[] gains, boolean apply) {
        setSecondaryDoubles(gains, apply);
    }

    /**
     * The settings held, by name (arrays as text); enabled while any is held.
     */
    public AudioEffect getSettings() {
        return settings;
    }

    private static class Settings extends AudioEffect {

        void put(String name, Object value) {
            if (value instanceof int[]) {
                value = Arrays.toString((int[]) value);
            }
            if (value == null) {
                getSettings().remove(name);
            } else {
                keep(name, value);
            }
            setEnabled(!getSettings().isEmpty());
        }

        void keepOnly(List<String> names) {
            getSettings().keySet().retainAll(names);
            setEnabled(!getSettings().isEmpty());
        }

        void clear() {
            forget();
            setEnabled(false);
        }
    }
}
