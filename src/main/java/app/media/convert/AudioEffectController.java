package app.media.convert;

import app.player.effect.AbstractEffectPlayer;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

/**
 * Audio effect calls of a player manager (BasePlayerManager): effects, presets, speed and volume.
 */
public interface AudioEffectController {

    void setVolume(float leftVolume, float rightVolume);
    void setEffectMode(int effectMode);
    void setPreset(int preset);
    boolean attachEffectWithPriority(AudioEffect audioEffect, int priority);
    boolean attachEffect(AudioEffect audioEffect);
    boolean isMuted();
    void setMute(boolean mute);
    int[] getBandLevels();
    void setReverb(int reverb);
    AbstractEffectPlayer getVolumeController();
    void setSpeed(float speed);
    void setSpeedPair(int num, int den, boolean flag);
}
