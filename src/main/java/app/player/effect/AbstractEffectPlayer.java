/*
 * Declares the effect-player contract: overall and per-channel volume, integer parameters by id,
 * and attaching an AudioEffect with or without a mode.
 */
package app.player.effect;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

public abstract class AbstractEffectPlayer {
    public abstract void setVolume(float volume);

    public abstract void setBalance(float leftBalance, float rightBalance);

    public abstract void setParam(int paramId, int value);

    public abstract boolean addEffect(AudioEffect effect);

    public abstract boolean addEffectWithMode(AudioEffect effect, int effectMode);
}
