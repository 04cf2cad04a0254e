/*
 * Supplies a speaker arrangement as speaker objects, per-channel positions and a cutoff frequency.
 */
package app.ambient.scene;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;

public interface SpeakerLayout {

    ViperAREffect.SpeakerObject[] getSpeakers(int channelCount);

    float[] getSpeakerPosition(int channel);

    int getCutoffFrequency();
}
